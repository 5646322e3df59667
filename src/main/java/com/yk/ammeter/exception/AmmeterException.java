/*
 * Carries a numeric error code and message on top of the akita base exception, whose own message
 * is set to the same text.
 */
package com.yk.ammeter.exception;

import org.akita.exception.AkException;

public class AmmeterException extends AkException {
    private static final long serialVersionUID = 1L;
    /**
     * 错误码
     */
    public Integer erroCode;
    public String msg;

    public AmmeterException(int erroCode, String msg) {
        super(msg);
        this.erroCode=erroCode;
        this.msg=msg;
    }
}
