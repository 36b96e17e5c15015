/*
 * Sends HTTP GET, POST and PUT requests and reports each result through a Callback. Connections
 * are built on the caller's thread, and a failure at that stage is reported at once on that
 * thread. The network exchange itself runs on one shared single-thread executor, so requests run
 * one at a time in the order they were submitted. handleResponse maps the status code to onSuccess
 * or onError.
 */
package io.repro.android.util;

import android.util.Base64;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class HTTPConnection {
    /**
     * Status passed to onError when no HTTP status was received, for example when setup or I/O
     * fails.
     */
    static final int HTTP_NO_RESPONSE = -1;

    private static ExecutorService executor = Utils.newSingleThreadExecutor("io.repro.android.util.HTTPConnection");

    public interface Callback {
        void onSuccess(InputStream response);
        void onError(int httpStatusCode, InputStream errorStream, Throwable throwable);
    }

    /**
     * Returns null for an empty id, which getConnection accepts as "no extra headers". NO_WRAP
     * keeps the Base64 value on one line, as a header needs.
     */
    public static Map<String, String> basicAuthorizationHeaders(final String id, String secret) {
        if (!id.isEmpty()) {
            String credential = id + ":" + secret;
            final String authHeader = Base64.encodeToString(credential.getBytes(), Base64.NO_WRAP);
            return new HashMap<String,String>() {
                {
                    put("Authorization", "Basic " + authHeader);
                }
            };
        } else {
            return null;
        }
    }

    public static void get(String url, Map<String, String> requestHeaderFields, Callback callback) {
        HttpURLConnection connection;
        try {
            connection = getConnection(url, "GET", requestHeaderFields, false);
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.v("HTTPConnection: establishing connection");
                handleResponse(connection, callback);
            }
        });
    }

    /**
     * Opening the connection here does not contact the server. The request method, headers and SSL
     * factory must all be set before any stream is requested.
     */
    private static HttpURLConnection getConnection(String url, String method, Map<String, String> requestHeaderFields, boolean doOutput) throws IOException {
        URL URL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) URL.openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(doOutput);
        if (requestHeaderFields != null) {
            for (Map.Entry<String, String> entry : requestHeaderFields.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (connection instanceof HttpsURLConnection) {
            // If no factory can be created, the failure is reported and the connection keeps its
            // default factory.
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.create();
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            } else {
                Assert.assertFailed("Failed to set own SSLSocketFactory");
            }
        }
        return connection;
    }

    /**
     * Only 200 counts as success; every other status, including other 2xx codes, goes to onError
     * with the error stream, which may be null. The callback receives the stream and is
     * responsible for closing it.
     */
    private static void handleResponse(HttpURLConnection connection, Callback callback) {
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                int responseCode = connection.getResponseCode();
                InputStream errorStream = connection.getErrorStream();
                callback.onError(responseCode, errorStream, null);
            } else {
                InputStream inputStream = connection.getInputStream();
                callback.onSuccess(inputStream);
            }
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
        }
    }

    /**
     * The body is copied in 8 KB chunks and is not closed here. A null body raises a
     * NullPointerException, which is caught and reported through onError.
     */
    public static void post(String url, Map<String, String> requestHeaderFields, final InputStream body, Callback callback) {
        final HttpURLConnection connection;
        try {
            connection = getConnection(url, "POST", requestHeaderFields, true);
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.v("HTTPConnection: establishing connection");
                    OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                    byte[] buffer = new byte[8192];
                    int byteRead;
                    while ((byteRead = body.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, byteRead);
                    }
                    outputStream.close();
                    handleResponse(connection, callback);
                } catch (IOException | NullPointerException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                }
            }
        });
    }

    public static void postJSONObject(String url, Map<String, String> requestHeaderFields, final JSONObject json, Callback callback) {
        final HttpURLConnection connection;
        try {
            connection = getConnection(url, "POST", requestHeaderFields, true);
            // Set after the caller's headers, so it replaces any Content-Type the caller gave.
            connection.setRequestProperty("Content-Type", "application/json");
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.v("HTTPConnection: establishing connection");
                    // The JSON text is written in the platform default charset.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                    outputStreamWriter.write(json.toString());
                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                    handleResponse(connection, callback);
                } catch (IOException | NullPointerException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                }
            }
        });
    }

    public static void putFile(String url, Map<String, String> requestHeaderFields, final File file, Callback callback) {
        final HttpURLConnection connection;
        try {
            connection = getConnection(url, "PUT", requestHeaderFields, true);
        } catch (IOException e) {
            callback.onError(HTTP_NO_RESPONSE, null, e);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.v("HTTPConnection: establishing connection");

                    // Fixed-length streaming sends the file without buffering it all in memory,
                    // and it must be set before getOutputStream. Its exceptions are reported
                    // through onError.
                    long contentLength = file.length();
                    connection.setFixedLengthStreamingMode(contentLength);
                    connection.setRequestProperty("Content-Length", String.valueOf(contentLength));
                    connection.setUseCaches(false);

                    OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                    InputStream inputStream = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    int byteRead;
                    while ((byteRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, byteRead);
                    }
                    outputStream.close();
                    inputStream.close();
                    handleResponse(connection, callback);
                } catch (IOException | IllegalStateException | IllegalArgumentException e) {
                    callback.onError(HTTP_NO_RESPONSE, null, e);
                }
            }
        });
    }
}
