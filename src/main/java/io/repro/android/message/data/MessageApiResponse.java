/*
 * Turns a message API JSON object into a serializable holder for the success flag and the rendered
 * HTML. A missing results or message object, or a missing rendered_html, leaves the HTML null
 * instead of failing.
 */
package io.repro.android.message.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of the message API
 */
public class MessageApiResponse implements Serializable {

    public boolean success;

    public Results results  = new Results();

    public static class Results implements Serializable {

        public Message message = new Message();

        public static class Message implements Serializable {
            public String renderedHtml;

            /**
             * Whitespace-only HTML counts as blank as well as null.
             */
            public boolean isBlank() {
                return this.renderedHtml == null || this.renderedHtml.trim().length() == 0;
            }
        }
    }

    public static MessageApiResponse parse(JSONObject json) {
        MessageApiResponse response = new MessageApiResponse();

        // An absent or non-boolean success field becomes false.
        response.success = json.optBoolean("success", false);
        try {
            JSONObject jsonResults = json.getJSONObject("results");
            JSONObject jsonMessage = jsonResults.getJSONObject("message");
            // getString also accepts non-string values by converting them, and a JSON null comes
            // back as text rather than null.
            response.results.message.renderedHtml =
                    jsonMessage.getString("rendered_html");
        }
        catch (JSONException e) {
            response.results.message.renderedHtml = null;
        }

        return response;
    }

}
