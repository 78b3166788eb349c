package com.ixvoro.oasis.carrier.service.base;

/**
 * A failure to report to the client: a message and an optional code (e.g. "NOT_LOGINED").
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String code;

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
