package com.cs.party.network;

import java.io.Serializable;

/**
 * Serializable response status holding a message and a string payload. The type parameter only
 * names what the payload means to a caller; the payload itself is always a string.
 */
public class CustomHttpStatus<T> implements Serializable {

    public String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
