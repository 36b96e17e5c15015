/*
 * Loads Bitmaps either from a URL through HTTPConnection.get or from a local file. Download
 * results arrive on HTTPConnection's executor thread, and each failure is turned into a
 * DownloadCallback error. Local loading returns null on failure after reporting it through Assert.
 */
package io.repro.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.repro.android.Assert;
import io.repro.android.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ImageLoader {

    public interface DownloadCallback {
        void onSuccess(Bitmap bitmap);
        void onError(Throwable throwable);
    }

    public static void fetch(String url, final BitmapFactory.Options bitmapOptions, final DownloadCallback callback) {
        Log.v("Fetch image: " + url);
        // No extra headers are sent. The decode runs on HTTPConnection's executor thread, so
        // DownloadCallback is also called there.
        HTTPConnection.get(url, new HashMap<>(), new HTTPConnection.Callback() {
            @Override
            public void onSuccess(InputStream response) {
                try {
                    // decodeStream returns null when the data is not an image it can decode, and
                    // that null is passed to onSuccess.
                    Bitmap bitmap = BitmapFactory.decodeStream(response, null, bitmapOptions);
                    callback.onSuccess(bitmap);
                } catch (OutOfMemoryError error) {
                    callback.onError(error);
                } catch (Throwable throwable) {
                    callback.onError(throwable);
                } finally {
                    // The response stream is closed whether decoding succeeds or fails.
                    try {
                        response.close();
                    } catch (IOException e) {
                        Assert.assertFailed("Fetch image: failed to data stream for url " + url);
                    }
                }
            }

            @Override
            public void onError(int httpStatusCode, InputStream errorStream, Throwable throwable) {
                // For a non-200 status the throwable is null, so the caller gets onError(null) and
                // neither the status code nor the body.
                callback.onError(throwable);
            }
        });
    }

    /**
     * options must be non-null, because its out fields are read after decoding. Returns null when
     * the file is missing, when memory runs out, or when the decoded width or height is zero.
     */
    public static Bitmap load(String filePath, BitmapFactory.Options options) {
        Log.v("Get image: " + filePath);
        File imageFile = new File(filePath);

        if (!imageFile.exists()) {
            Assert.assertFailed("Get image: " + imageFile.getAbsolutePath() + " did not exist.");
            return null;
        }

        Bitmap bitmap;

        try {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            Assert.assertFailed("Get image: loading of " + imageFile.getAbsolutePath() + " was failed due to out of memory error.");
            return null;
        }

        if (options.outWidth == 0 || options.outHeight == 0) {
            Assert.assertFailed("Get image: loading of " + imageFile.getAbsolutePath() + " was failed.");
            return null;
        }
        return bitmap;
    }
}
