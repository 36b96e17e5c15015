/*
 * Volley success callback that casts the response to WatchListResponse and passes it, with the
 * captured view, listener, item, image view and text view, to a static method on WatchBtnListener.
 * kind 0 routes to applyWatchResponse; every other kind routes to applyUnwatchResponse. Nothing is
 * changed here, so all updates to the views happen inside those two methods.
 */
package app.dispatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.solleria.app.entities.WatchListResponse;
import com.solleria.app.entities.leafs.TopItem;
import com.solleria.app.utils.WatchBtnListener;

public final class WatchListSuccessListener implements Response.Listener {
    public final View view;
    public final WatchBtnListener listener;
    public final TopItem item;
    public final ImageView imageView;
    public final TextView textView;
    /**
     * Chooses watch (0) or unwatch (any other value) handling; it is fixed when the request is
     * built.
     */
    public final int kind;

    public WatchListSuccessListener(View view, WatchBtnListener watchBtnListener, TopItem topItem, ImageView imageView, TextView textView, int kind) {
        this.kind = kind;
        this.view = view;
        this.listener = watchBtnListener;
        this.item = topItem;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final void onResponse(Object watchListResponse) {
        switch (this.kind) {
            case 0: {
                // Throws ClassCastException if the request delivers anything other than a
                // WatchListResponse.
                WatchListResponse response = (WatchListResponse) watchListResponse;
                View view = this.view;
                WatchBtnListener watchBtnListener = this.listener;
                TopItem topItem = this.item;
                ImageView imageView = this.imageView;
                TextView textView = this.textView;
                WatchBtnListener.applyWatchResponse(view, watchBtnListener, topItem, imageView, textView, response);
                return;
            }
            // Any kind other than 0 lands here, so 1 or any other value all apply the unwatch
            // response.
            default: {
                WatchListResponse response = (WatchListResponse) watchListResponse;
                View view = this.view;
                WatchBtnListener watchBtnListener = this.listener;
                TopItem topItem = this.item;
                ImageView imageView = this.imageView;
                TextView textView = this.textView;
                WatchBtnListener.applyUnwatchResponse(view, watchBtnListener, topItem, imageView, textView, response);
                return;
            }
        }
    }
}
