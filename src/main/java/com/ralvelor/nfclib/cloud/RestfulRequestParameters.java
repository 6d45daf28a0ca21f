/*
 * Pairs a server URL with the HTTP method to use; both are fixed at construction.
 */
package com.ralvelor.nfclib.cloud;

/**
 * Where and how a cloud request is sent.
 */
public class RestfulRequestParameters {

    /**
     * send passes the constant's name as the request method, so each name must be an exact HTTP
     * verb.
     */
    public enum HttpRequestType {
        GET, POST, PUT
    }

    private final String serverUrl;
    private final HttpRequestType httpRequestType;

    public RestfulRequestParameters(String serverUrl, HttpRequestType httpRequestType) {
        this.serverUrl = serverUrl;
        this.httpRequestType = httpRequestType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public HttpRequestType getHttpRequestType() {
        return httpRequestType;
    }
}
