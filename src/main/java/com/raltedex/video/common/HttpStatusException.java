/*
 * A checked exception carrying only a message, meant for HTTP status failures.
 */
package com.raltedex.video.common;

public class HttpStatusException extends Exception {
    public HttpStatusException(String msg) {
        super(msg);
    };
};
