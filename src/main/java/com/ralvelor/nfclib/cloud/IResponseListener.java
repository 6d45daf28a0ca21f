package com.ralvelor.nfclib.cloud;

/**
 * Receives the outcome of an asynchronous cloud request.
 */
public interface IResponseListener {

    void onStatusOk(String message);

    void onServerError(int responseCode, String message);

    /** errorCode is CloudHttpClient.TIMEOUT_ERROR or CONNECTION_ERROR. */
    void onError(int errorCode);
}
