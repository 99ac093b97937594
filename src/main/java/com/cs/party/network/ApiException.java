/*
 * Unchecked exception that pairs a server error code with its message.
 */
package com.cs.party.network;

public class ApiException extends RuntimeException {

    private int mErrorCode;

    public ApiException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.mErrorCode = errorCode;
    }
}
