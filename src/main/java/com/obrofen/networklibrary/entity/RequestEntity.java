/*
 * Mutable holder of a request's headers and form fields; both maps stay null until set, and
 * OkHttpRequestManager skips a null map and any entry whose value is null.
 */
package com.obrofen.networklibrary.entity;

import java.util.Map;

/**
 * What a request sends: its headers and its form fields.
 */
public class RequestEntity {
    private Map<String, String> headers;
    private Map<String, String> formRequestBody;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getFormRequestBody() {
        return formRequestBody;
    }

    public void setFormRequestBody(Map<String, String> formRequestBody) {
        this.formRequestBody = formRequestBody;
    }
}
