/*
 * Gson fills status, msg and data; ApiRequest checks status and reports msg.
 */
package com.elretra.manager.commonmodule.response;

public class BaseModel<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
}
