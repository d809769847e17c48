package com.obrofen.networklibrary.entity;

/**
 * One answer: the URL it was posted to (callers route on it), the HTTP status code and the body
 * text.
 */
public class ResponseEntity {
    private String url;
    private int code;
    private String response;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
