/*
 * Static one-line wrappers around platform and java.util.concurrent calls. They build a decorated
 * media notification style, parse HTML into a Spanned, look up a map entry with a null default,
 * and cancel or complete CompletableFutures. The class holds no state.
 */
package com.solleria.app.fragment;

import android.app.Notification;
import android.text.Html;
import android.text.Spanned;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

public abstract class AsyncHelpers {
    public static Notification.DecoratedMediaCustomViewStyle newDecoratedMediaStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static Spanned toSpanned(String str) {
        // Uses the flags overload of Html.fromHtml, which requires API level 24 or higher.
        return Html.fromHtml(str, 63);
    }

    public static Object lookupOrNull(ConcurrentHashMap concurrentHashMap, String str) {
        // ConcurrentHashMap rejects null keys, so a null str throws NullPointerException, while a
        // key that is absent yields null.
        return concurrentHashMap.getOrDefault(str, null);
    }

    public static void cancelFuture(CompletableFuture completableFuture) {
        // Passing false means a running task is not interrupted. Later get calls throw
        // CancellationException.
        completableFuture.cancel(false);
    }

    public static void completeFuture(CompletableFuture completableFuture, Object value) {
        // If the future is already complete, this call and the ones below have no effect.
        completableFuture.complete(value);
    }

    public static void completeFutureWithError(CompletableFuture completableFuture, Throwable throwable) {
        completableFuture.completeExceptionally(throwable);
    }

    public static void completeFutureWithUnit(CompletableFuture completableFuture, Unit unit) {
        completableFuture.complete(unit);
    }
}
