/*
 * Unchecked exception that keeps the response code passed to its constructor.
 */
package com.library.base;

public class ResponseCodeNotOKException extends RuntimeException {

    private String code;


    public ResponseCodeNotOKException(String code) {
        this.code = code;
    }
}
