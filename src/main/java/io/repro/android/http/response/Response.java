/*
 * Holds an HTTP status code and a response body as byte arrays. Both are fixed at construction and
 * returned unchanged; the body getter may return null.
 */
package io.repro.android.http.response;

import androidx.annotation.Nullable;

/**
 * A simple data class for the HTTP response.
 */
public class Response {

    private int mStatus;

    private byte[] mResponseBody;

    public Response(int status, byte[] responseBody) {
        this.mStatus = status;
        this.mResponseBody = responseBody;
    }

    @Nullable
    public byte[] getResponseBody() {
        return mResponseBody;
    }

    public int getStatus() {
        return mStatus;
    }

}
