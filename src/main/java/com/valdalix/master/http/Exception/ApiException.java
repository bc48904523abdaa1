package com.valdalix.master.http.Exception;

/**
 * A failed server call: the server's (or ExceptionConverter's) code and a message to show.
 */
public class ApiException extends Exception {

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(code + ": " + displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
