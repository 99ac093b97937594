package com.cs.party.network;

public class ApiConstants {

    /**
     * Base URL shared by every service built in RetrofitHelper, read at run time from the system
     * property party.server.host; without it, "https://party-server.example".
     */
    public static String SERVER_HOST = System.getProperty("party.server.host", "https://party-server.example");
}
