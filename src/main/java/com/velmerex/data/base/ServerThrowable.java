package com.velmerex.data.base;

/**
 * An error answered by the server inside the envelope: the message is the server's msg, the code
 * its error code.
 */
public class ServerThrowable extends Exception {
    private final int code;

    public ServerThrowable(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
