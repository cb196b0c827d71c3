package com.velmerex.data.base;

/**
 * Envelope of every server answer: {"code":0,"msg":"ok","data":...}. Only RxResultHandler reads it;
 * code 0 is success, any other code is a server error whose msg is shown to the user.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
}
