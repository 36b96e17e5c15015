/*
 * Stand-in for the Repro SDK's news feed entry (io.repro.android.newsfeed.NewsFeedEntry), which no public
 * registry serves. One message of the Repro news feed as the app reads it; only the members the app uses.
 */
package io.repro.android.newsfeed;

import android.net.Uri;

import java.util.Date;

public class NewsFeedEntry {

    public final long id;
    public final String title;
    public final String body;
    public final Uri linkUrl;
    public final Uri imageUrl;
    public final Date deliveredAt;
    public boolean shown;

    public NewsFeedEntry(long id, String title, String body, Uri linkUrl, Uri imageUrl, Date deliveredAt, boolean shown) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.deliveredAt = deliveredAt;
        this.shown = shown;
    }
}
