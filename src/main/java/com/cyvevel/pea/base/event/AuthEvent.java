package com.cyvevel.pea.base.event;

/**
 * The WeChat auth answer: the code to exchange at /app/open/auth.
 */
public class AuthEvent {
    public String code;

    public AuthEvent(String code) {
        this.code = code;
    }
}
