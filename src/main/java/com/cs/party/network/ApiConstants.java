package com.cs.party.network;

public class ApiConstants {

    /**
     * Base URL shared by every service built in RetrofitHelper.
     */
    public final static String SERVER_HOST = "https://party-server.example";
}
