/*
 * Talks to the news feed HTTP API. getNewsFeeds fetches a page of entries for one campaign type,
 * and updateNewsFeeds sends each entry's shown and read flags back with one request per entry.
 * URLs come from the configured news feed endpoint plus the device id, while opening and sending
 * connections is left to the NewsFeedAPIRequestListener passed to the constructor. Network, JSON
 * and main-thread failures are logged and then either rethrown as IOException or wrapped in
 * RuntimeException, and a 404 on fetch is treated as an empty feed.
 */
package io.repro.android.newsfeed;

import android.net.Uri;
import android.os.NetworkOnMainThreadException;

import io.repro.android.Config;
import io.repro.android.Log;
import io.repro.android.Repro;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedAPIRequest {

    private NewsFeedAPIRequestListener listener;
    private static final int REQUEST_LIMIT_MIN = 1;
    private static final int REQUEST_LIMIT_MAX = 200;

    public NewsFeedAPIRequest(NewsFeedAPIRequestListener listener) {
        this.listener = listener;
    }

    /**
     * limit and offset_newsfeed_id are added only when non-null, but campaign_type is always
     * added, so type must be non-null.
     */
    private URL buildGetUrl(Integer limit, Long offsetID, NewsFeedCampaignType type) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(Config.env.getNewsFeedsApiUrl()).buildUpon()
                .appendQueryParameter("device_id", Repro.getDeviceID());
        if (limit != null) {
            builder.appendQueryParameter("limit", limit.toString());
        }
        if (offsetID != null) {
            builder.appendQueryParameter("offset_newsfeed_id", offsetID.toString());
        }
        builder.appendQueryParameter("campaign_type", type.getValue());

        return new URL(builder.build().toString());
    }

    /**
     * Targets one entry by appending its id as a path segment; shown and read travel as query
     * parameters rather than in a body.
     */
    private URL buildPatchUrl(NewsFeedEntry e) throws MalformedURLException {
        final Uri.Builder baseUri = Uri.parse(Config.env.getNewsFeedsApiUrl()).buildUpon()
                .appendPath(String.valueOf(e.id))
                .appendQueryParameter("device_id", Repro.getDeviceID())
                .appendQueryParameter("shown", String.valueOf(e.shown))
                .appendQueryParameter("read", String.valueOf(e.read));
        return new URL(baseUri.build().toString());
    }

    public List<NewsFeedEntry> getNewsFeeds(int limit, Long offsetID, NewsFeedCampaignType type) throws IOException {
        // Bounds are inclusive: 1 and 200 pass, while 0 and 201 throw before any request is made.
        if (limit < REQUEST_LIMIT_MIN || limit > REQUEST_LIMIT_MAX) {
            Log.d("Bad limit number: " + limit);
            throw new IllegalArgumentException(
                    String.format(Locale.US, "Invalid argument: limit is out of range. It should be %d <= limit <= %d.", REQUEST_LIMIT_MIN, REQUEST_LIMIT_MAX)
            );
        }
        // offsetID is optional, but when given it must be positive, so 0 is rejected.
        if (offsetID != null && offsetID <= 0) {
            Log.d("Bad offsetID: " + offsetID);
            throw new IllegalArgumentException("Invalid argument: offsetID");
        }
        if (type == null || type == NewsFeedCampaignType.Unknown) {
            throw new IllegalArgumentException("Invalid argument: campaignTypes");
        }

        HttpURLConnection connection = null;
        try {
            // URL building sits inside the try, so a MalformedURLException, being an IOException,
            // reaches the same handler with connection still null.
            URL url = buildGetUrl(limit, offsetID, type);
            connection = listener.buildConnection(url, "GET");
            String responseStr = listener.sendRequest(connection);
            // The body must be a JSON array of entry objects; a non-array body or a non-object
            // element raises JSONException, which is reported as a RuntimeException.
            JSONArray json = new JSONArray(responseStr);
            List<NewsFeedEntry> entries = new ArrayList<>();
            for (int i=0; i<json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);
                NewsFeedEntry entry = new NewsFeedEntry(obj);
                entries.add(entry);
            }

            return entries;
        } catch (IOException e) {
            // When a connection exists, a 404 status means no feed and yields an empty list. Any
            // other status rethrows the original exception, and so does a failure to read the
            // status, in place of that new error.
            if (connection != null) {
                try {
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 404) {
                        // treat as no NewsFeed cases
                        return new ArrayList<>();
                    }
                } catch (IOException err) {
                    Log.d("error in getNewsFeeds(): " + err.getMessage());
                    throw e;
                }
            }
            Log.d("error in getNewsFeeds(): " + e.getMessage());
            throw e;
        } catch (JSONException je) {
            Log.d("error in getNewsFeeds(): " + je.getMessage());
            throw new RuntimeException("Response JSON error");
        } catch (NullPointerException ne) {
            Log.d("error in getNewsFeeds(): " + ne.getMessage());
            throw new RuntimeException("Response JSON error");
        } catch (NetworkOnMainThreadException ne) {
            Log.d("error in getNewsFeeds(): " + ne.getMessage());
            throw new RuntimeException("This API should not be called on main thread.");
        }
    }

    /**
     * Sends one PATCH per entry in list order and stops at the first failure, so earlier entries
     * stay updated. A response whose "updated" is false throws a RuntimeException, which none of
     * the handlers below catch.
     */
    public void updateNewsFeeds(List<NewsFeedEntry> targets) throws IOException {
        try {
            for (NewsFeedEntry e : targets) {
                URL url = buildPatchUrl(e);
                HttpURLConnection connection = listener.buildConnection(url, "PATCH");
                String responseStr = listener.sendRequest(connection);

                JSONObject json = new JSONObject(responseStr);
                boolean updated = json.getBoolean("updated");
                if (!updated) {
                    throw new RuntimeException("Update error: The NewsFeeds might not registered on the server.");
                }
            }
        } catch (IOException e) {
            Log.d("error in updateNewsFeeds(): " + e.getMessage());
            throw e;
        } catch (JSONException e) {
            Log.d("error in updateNewsFeeds(): " + e.getMessage());
            throw new RuntimeException("Response JSON error");
        } catch (NullPointerException e) {
            Log.d("error in updateNewsFeeds(): " + e.getMessage());
            throw new RuntimeException("Response JSON error");
        } catch (NetworkOnMainThreadException ne) {
            Log.d("error in updateNewsFeeds(): " + ne.getMessage());
            throw new RuntimeException("This API should not be called on main thread.");
        }
    }


}
