package com.zenverio.hr.error;

/**
 * Keeps the server's error code next to the message.
 */
public class ApiException extends Exception {

    private int code;
    private String description;

    public ApiException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

}
