/*
 * Read-only holder for code, message and payload with no setters; toString prints all three, with
 * data through its own toString.
 */
package com.library.base;

/**
 * The envelope of every server answer: a code ("1", "ok" or "OK" on success), a message and the
 * data itself.
 */
public class BaseResposeBean<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResposeBean{code='" + code + "', message='" + message + "', data=" + data + "}";
    }
}
