/*
 * Sends one HTTP GET, POST or PUT request through HttpURLConnection and returns the status code
 * and body bytes as a Response. A Builder collects the method, URL, headers, extra properties,
 * timeouts and a text or binary body, and hands them to the private constructor. execute() sends
 * the text body and executeForBinary() sends the byte body. Both first check connectivity and
 * thread interruption, then open the connection with getConnection() and read the body with
 * slurp(), falling back to the error stream when the normal read fails. Lost-network errors yield
 * null rather than an exception, and a finally block closes the streams and disconnects.
 */
package io.repro.android.http.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import io.repro.android.Assert;
import io.repro.android.Log;
import io.repro.android.Utils;
import io.repro.android.http.response.Response;
import io.repro.android.util.SSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Instances come only from Builder because the constructor is private, but requestBody and
 * binaryRequestBody are public fields and can still be reassigned after build().
 */
public class Request {

    /**
     * name() is passed straight to setRequestMethod, so each constant must spell an HTTP method
     * token exactly; a GET never sends a body, even when one is set.
     */
    public enum HttpMethod {
        GET, POST, PUT
    }

    /**
     * Builder only checks this for null; it is parsed into a URL inside getConnection, so a
     * malformed value surfaces as a MalformedURLException from execute, rethrown as an
     * IOException.
     */
    private String endpointURL;

    /**
     * Applied after headers, and setRequestProperty replaces an existing value, so when a key
     * appears in both maps the value here wins.
     */
    private Map<String, String> requestProperties;
    private Map<String, String> headers;
    private HttpMethod httpMethod;
    /**
     * Read only by execute(); executeForBinary() ignores it and sends binaryRequestBody instead,
     * and execute() likewise ignores the binary field.
     */
    public String requestBody;
    public byte[] binaryRequestBody;
    /**
     * Milliseconds; null or a negative value leaves the connection's default timeout, while 0
     * passes the check and is applied, which HttpURLConnection treats as no timeout.
     */
    private Integer connectionTimeout;
    private Integer readTimeout;

    private Response buildResponse(int responseCode, byte[] responseBytes) {
        return new Response(responseCode, responseBytes);
    }

    /**
     * Closes the input stream, then the writer, then disconnects; each failed close is logged and
     * swallowed so the later steps still run. Any argument may be null, which is how callers close
     * only the error stream.
     */
    private void cleanup(HttpURLConnection connection, InputStream inputStream, OutputStreamWriter outputStreamWriter) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.v("Failed to close InputStream.", e);
            }
        }

        if (outputStreamWriter != null) {
            try {
                outputStreamWriter.close();
            } catch (IOException e) {
                Log.v("Failed to close OutputStreamWriter.", e);
            }
        }

        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * openConnection does not contact the server yet; this only configures the method, headers,
     * properties, timeouts and TLS factory. For a URL whose connection is not an
     * HttpURLConnection, such as a file: URL, the cast throws ClassCastException.
     */
    private HttpURLConnection getConnection() throws IOException {
        URL url = new URL(endpointURL);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(httpMethod.name());

        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        if (requestProperties != null) {
            for (Map.Entry<String, String> requestProperty : requestProperties.entrySet()) {
                connection.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
            }
        }

        if (connectionTimeout != null && connectionTimeout >= 0) {
            connection.setConnectTimeout(connectionTimeout);
        }

        if (readTimeout != null && readTimeout >= 0) {
            connection.setReadTimeout(readTimeout);
        }

        // HTTPS connections get the factory from SSLSocketFactory.create(); when that returns
        // null, Assert.assertFailed is reported and no factory is set here.
        if (connection instanceof HttpsURLConnection) {
            SSLSocketFactory sf = SSLSocketFactory.create();
            if (sf != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sf);
            } else {
                Assert.assertFailed("Failed to set own SSLSocketFactory");
            }
        }

        return connection;
    }

    /**
     * On API 23 and later the active network must report both INTERNET and VALIDATED, and a
     * missing capabilities object counts as disconnected; older versions rely on
     * NetworkInfo.isConnected. A null application context also yields false, so both execute
     * methods return null.
     */
    private boolean isNetworkConnected() {
        Context context = Utils.getApplication();
        if (context == null) {
            Log.v("Request: failed to get context");
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            isConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            @SuppressLint("MissingPermission")
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = (activeNetwork != null && activeNetwork.isConnected());
        }

        return isConnected;
    }

    /**
     * Reads the stream in 8 KiB chunks until read returns -1. A 20,000-byte body takes at least
     * three reads (8192, 8192, 3616), and read may return fewer bytes per call. A null stream, or
     * an interrupt seen before or between chunks, yields null and discards any partial data, so a
     * Response may carry a null body.
     */
    private byte[] slurp(final InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }

        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(  );
        final byte[] buff = new byte[8 * 1024];

        if (Thread.currentThread().isInterrupted()) {
            return null;
        }

        int read;
        while ( (read = inputStream.read(buff, 0, buff.length)) != -1 ) {
            if (Thread.currentThread().isInterrupted()) {
                return null;
            }
            byteArrayOutputStream.write(buff, 0, read);
        }

        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null when there is no network, the thread is interrupted, or UnknownHostException or
     * SocketException occurs at any stage; it throws when the connection cannot be created or the
     * response code cannot be read.
     */
    public Response execute() throws IOException {

        if (!isNetworkConnected()) {
            Log.v("Request: no internet connection.");
            return null;
        }

        if (Thread.currentThread().isInterrupted()) {
            Log.v("Request: requesting thread is interrupted.");
            return null;
        }

        // Declared outside the try so the finally block can release whatever was opened before a
        // failure or early return.
        HttpURLConnection connection = null;
        OutputStreamWriter outputStreamWriter = null;
        InputStream inputStream = null;

        try {

            // 読み取りに失敗した段階を記録し、errorStreamからレスポンスを読み直すかを判断する
            enum ErrorStateType {
                None, Prepare, BuildResponse
            }
            // Prepare and BuildResponse lead to the same error-stream fallback below; only None
            // skips it.
            ErrorStateType errorStateType = ErrorStateType.None;

            // 接続を取得
            try {
                connection = getConnection();
            } catch (UnknownHostException | SocketException e) {
                Log.v("Request: failed to request due to lost network connection.", e);
                return null;
            } catch (IOException | IllegalStateException e) {
                Log.v("Request: failed to get connection", e);
                throw e;
            }

            // リクエストのbodyの準備
            try {
                // setDoOutput must precede getOutputStream. The writer encodes the string with the
                // platform default charset.
                if (requestBody != null && httpMethod != HttpMethod.GET) {
                    connection.setDoOutput(true);
                    outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                    outputStreamWriter.write(requestBody);
                    outputStreamWriter.flush();
                }

                // This sends the request and waits for the reply; for an error status such as 404
                // it throws FileNotFoundException, which lands in the IOException branch below.
                inputStream = connection.getInputStream();

            } catch (UnknownHostException | SocketException e) {
                Log.v("Request: failed to request due to lost network connection.", e);
                return null;
            } catch (IOException | IllegalStateException e) {
                // Not logged, because the error stream below usually still holds the server's
                // reply.
                errorStateType = ErrorStateType.Prepare;
            }

            Response response = null;

            if (errorStateType == ErrorStateType.None) {

                // Java evaluates the arguments left to right, so the status code is read before
                // slurp drains the body.
                try {
                    // レスポンスbodyをbyte[]として取得する
                    response = buildResponse(connection.getResponseCode(), slurp(inputStream));
                } catch (UnknownHostException | SocketException e) {
                    Log.v("Request: failed to request due to lost network connection.", e);
                    return null;
                } catch (IOException | IllegalStateException e) {
                    errorStateType = ErrorStateType.BuildResponse;
                }

            }

            // エラーステータスの場合は、urlConnection.getInputStream()でIOExceptionを発生させる
            // そのときにinputStreamにnullが入ってしまっているので、代わりにerrorStreamを使う
            if (errorStateType != ErrorStateType.None) {

                InputStream errorStream = null;
                try {
                    // Reading the code again works after a failed getInputStream because the
                    // connection already holds the status line. If it still fails, the IOException
                    // is rethrown after the finally closes the error stream.
                    int responseCode = connection.getResponseCode();
                    // getErrorStream can return null, for example when the server sent no error
                    // body; slurp then returns null and the Response keeps the code with a null
                    // body.
                    errorStream = connection.getErrorStream();
                    byte[] responseBytes = slurp(errorStream);
                    response = new Response(responseCode, responseBytes);
                } catch (UnknownHostException | SocketException e) {
                    Log.v("Request: failed to request due to lost network connection.", e);
                    return null;
                } catch (IOException e) {
                    Log.v("Request: failed to get response code", e);
                    throw e;
                } finally {
                    // Closes only the error stream; the connection is left for the outer finally.
                    cleanup(null, errorStream, null);
                }

            }

            // response is set whenever this line is reached, because every failure branch above
            // either assigns it, returns null, or throws.
            return response;

        } finally {
            // Runs on the early returns inside the try as well, so the connection is disconnected
            // on every path.
            cleanup(connection, inputStream, outputStreamWriter);
        }

    }

    /**
     * Follows the same stages and fallback as execute(), but writes binaryRequestBody through a
     * DataOutputStream and also turns a ClassCastException at each stage into a logged null
     * result.
     */
    public Response executeForBinary() throws IOException {

        if (!isNetworkConnected()) {
            Log.v("Request: no internet connection.");
            return null;
        }

        if (Thread.currentThread().isInterrupted()) {
            Log.v("Request: requesting thread is interrupted.");
            return null;
        }

        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;

        try {

            // 読み取りに失敗した段階を記録し、errorStreamからレスポンスを読み直すかを判断する
            enum ErrorStateType {
                None, Prepare, BuildResponse
            }
            ErrorStateType errorStateType = ErrorStateType.None;

            // 接続を取得
            try {
                connection = getConnection();
            } catch (ClassCastException e) {
                Log.v("Request: failed to cast an event chunk as byte[].", e);
                return null;
            } catch (UnknownHostException | SocketException e) {
                Log.v("Request: failed to request due to lost network connection.", e);
                return null;
            } catch (IOException | IllegalStateException e) {
                Log.v("Request: failed to get connection", e);
                throw e;
            }

            // リクエストのbodyの準備
            try {
                // An empty array still sets doOutput and opens the output stream, so the request
                // carries a zero-length body.
                if (binaryRequestBody != null && httpMethod != HttpMethod.GET) {
                    connection.setDoOutput(true);
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(binaryRequestBody, 0, binaryRequestBody.length);
                    outputStream.flush();
                }

                inputStream = connection.getInputStream();

            } catch (ClassCastException e) {
                Log.v("Request: failed to cast an event chunk as byte[].", e);
                return null;
            } catch (UnknownHostException | SocketException e) {
                Log.v("Request: failed to request due to lost network connection.", e);
                return null;
            } catch (IOException | IllegalStateException e) {
                errorStateType = ErrorStateType.Prepare;
            }

            Response response = null;

            if (errorStateType == ErrorStateType.None) {

                try {
                    response = buildResponse(connection.getResponseCode(), slurp(inputStream));
                } catch (ClassCastException e) {
                    Log.v("Request: failed to cast an event chunk as byte[].", e);
                    return null;
                } catch (UnknownHostException | SocketException e) {
                    Log.v("Request: failed to request due to lost network connection.", e);
                    return null;
                } catch (IOException | IllegalStateException e) {
                    errorStateType = ErrorStateType.BuildResponse;
                }

            }

            // エラーステータスの場合は、urlConnection.getInputStream()でIOExceptionを発生させる
            // そのときにinputStreamにnullが入ってしまっているので、代わりにerrorStreamを使う
            if (errorStateType != ErrorStateType.None) {

                InputStream errorStream = null;
                try {
                    int responseCode = connection.getResponseCode();
                    errorStream = connection.getErrorStream();
                    byte[] responseBytes = slurp(errorStream);
                    response = new Response(responseCode, responseBytes);
                } catch (UnknownHostException | SocketException e) {
                    Log.v("Request: failed to request due to lost network connection.", e);
                    return null;
                } catch (IOException e) {
                    Log.v("Request: failed to get response code", e);
                    throw e;
                } finally {
                    cleanup(null, errorStream, null);
                }

            }

            return response;


        } finally {
            // cleanup accepts only an OutputStreamWriter, so the DataOutputStream is closed here
            // separately, after the connection has been disconnected.
            cleanup(connection, inputStream, null);
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

    /**
     * Uses Locale.US so the text does not depend on the device locale; the body and headers are
     * left out.
     */
    @Override
    @NonNull
    public String toString() {
        return String.format(Locale.US,
                "HTTP Method: '%s', URL: '%s'", httpMethod.name(), endpointURL);
    }

    /**
     * The method and URL are required by the constructor; every other value is optional. Setters
     * return this for chaining and store maps and arrays by reference, without copying them.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private Map<String, String> requestProperties = null;
        private Map<String, String> headers = null;
        private String requestBody = null;
        private byte[] binaryRequestBody = null;

        private Integer connectionTimeout;
        private Integer readTimeout;

        private HttpMethod httpMethod;
        private String endpointURL;

        /**
         * Rejects only null; an empty or malformed URL string is accepted here and fails later,
         * when getConnection parses it.
         */
        public Builder(HttpMethod method, String endpointURL) {
            if (method == null) {
                throw new IllegalArgumentException("Request: must set Http Method");
            } else {
                this.httpMethod = method;
            }

            if (endpointURL == null) {
                throw new IllegalArgumentException("Request: must set endpointURL");
            } else {
                this.endpointURL = endpointURL;
            }
        }

        /**
         * Can be called repeatedly; each Request built this way shares the same map and array
         * references held by this Builder.
         */
        public Request build() {
            return new Request(this);
        }

        public Builder setBinaryRequestBody(byte[] binaryRequestBody) {
            this.binaryRequestBody = binaryRequestBody;
            return this;
        }

        /**
         * Passing null restores the default, because getConnection skips null timeouts.
         */
        public Builder setConnectionTimeout(Integer connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setReadTimeout(Integer readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setRequestBody(String requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public Builder setRequestProperties(Map<String, String> properties) {
            this.requestProperties = properties;
            return this;
        }

    }

    /**
     * The null checks only skip copying values that would leave the fields null anyway, so the
     * result equals a plain copy. Both bodies may be set at once; the execute method the caller
     * chooses decides which one is sent.
     */
    private Request(Builder builder) {
        this.httpMethod = builder.httpMethod;
        this.endpointURL = builder.endpointURL;

        if (builder.requestProperties != null) {
            this.requestProperties = builder.requestProperties;
        }

        if (builder.headers != null) {
            this.headers = builder.headers;
        }

        if (builder.connectionTimeout != null) {
            this.connectionTimeout = builder.connectionTimeout;
        }

        if (builder.readTimeout != null) {
            this.readTimeout = builder.readTimeout;
        }

        this.requestBody = builder.requestBody;
        this.binaryRequestBody = builder.binaryRequestBody;
    }


}
