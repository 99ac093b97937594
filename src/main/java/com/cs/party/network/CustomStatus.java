package com.cs.party.network;

import java.io.Serializable;

/**
 * Serializable response status holding a message and a string payload.
 */
public class CustomStatus implements Serializable {

    public String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
