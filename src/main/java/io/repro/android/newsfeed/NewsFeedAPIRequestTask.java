/*
 * Default HttpURLConnection transport for NewsFeedAPIRequest: buildConnection opens a connection
 * and sets its timeouts, method and token header, and sendRequest connects and reads the whole
 * body as a string.
 */
package io.repro.android.newsfeed;

import io.repro.android.Config;
import io.repro.android.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewsFeedAPIRequestTask implements NewsFeedAPIRequestListener {

    /**
     * Timeouts are in milliseconds: one second to connect and twenty seconds to read.
     */
    private static final int READ_TIMEOUT = 1000 * 20;
    private static final int CONNECT_TIMEOUT = 1000;

    @Override
    public HttpURLConnection buildConnection(URL url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Repro-Token", Config.getToken());
        return connection;
    }

    @Override
    public String sendRequest(HttpURLConnection connection) throws IOException {
        connection.connect();

        // getInputStream throws an IOException for error statuses such as 404, which lets
        // NewsFeedAPIRequest check the response code in its handler.
        InputStream inputStream = connection.getInputStream();
        String content = Utils.readString(inputStream);
        inputStream.close();

        return content;
    }
}
