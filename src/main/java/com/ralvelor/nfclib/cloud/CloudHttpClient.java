/*
 * Sends one HTTP request per call and keeps the status code and body of the last reply in instance
 * fields for callers to read. Both public entry points open a connection and hand it to send. send
 * sets the timeouts and the method, writes a UTF-8 body when one applies, reads the success or
 * error stream, and disconnects.
 */
package com.ralvelor.nfclib.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends one request body to the server and keeps the reply's status code and body. A reply other
 * than 200 or 409 throws CloudRuntimeException; the code and body stay readable.
 */
final class CloudHttpClient {

    /** Connect and read timeout of a request, in milliseconds. */
    static final int REQUEST_TIMEOUT_MS = 30000;
    static final int TIMEOUT_ERROR = 1;
    static final int CONNECTION_ERROR = 2;

    /**
     * Stays -1 until a reply arrives; if a later call throws before getResponseCode, it keeps the
     * earlier call's value.
     */
    private int responseCode = -1;
    private String responseBody = "";

    /** Sends over HTTPS (the URL's scheme is https). */
    String sendMatchedSchemeRequest(String serverUrl, RestfulRequestParameters.HttpRequestType type, int timeout, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        // Only an HTTPS connection passes; the exception message is the URL itself.
        if (!(connection instanceof HttpsURLConnection)) {
            throw new IOException(serverUrl);
        }
        return send(connection, type, timeout, body);
    }

    String sendRequest(String serverUrl, RestfulRequestParameters.HttpRequestType type, int timeout, String body) throws IOException {
        return send((HttpURLConnection) new URL(serverUrl).openConnection(), type, timeout, body);
    }

    private String send(HttpURLConnection connection, RestfulRequestParameters.HttpRequestType type, int timeout, String body) throws IOException {
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(type.name());
            // GET never sends a body, and a null body sends nothing for POST or PUT either.
            if (type != RestfulRequestParameters.HttpRequestType.GET && body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            responseCode = connection.getResponseCode();
            // Codes from 400 upward are read from the error stream, which can be null; the buffer
            // then stays empty and the body is "".
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] chunk = new byte[4096];
                    for (int n; (n = stream.read(chunk)) != -1; ) {
                        buffer.write(chunk, 0, n);
                    }
                }
            }
            responseBody = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Disconnect runs even when reading throws, and before the status check below.
            connection.disconnect();
        }
        // Only 200 and 409 return normally: a 201 or a 404 both end in CloudRuntimeException
        // carrying the body.
        if (responseCode != 200 && responseCode != 409) {
            throw new CloudRuntimeException(responseBody);
        }
        return responseBody;
    }

    int getResponseCode() {
        return responseCode;
    }

    String getResponseBody() {
        return responseBody;
    }
}
