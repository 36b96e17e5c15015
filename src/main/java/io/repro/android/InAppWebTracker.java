/*
 * Handles navigation inside an HTML in-app message WebView and turns page links into SDK actions
 * on the hosting HtmlMessageFragment. URLs with the repro scheme are dispatched by host name to
 * callSDKMethod, with a JSON payload taken from the data query parameter: closeDialog closes the
 * message, and clickCta runs CTA 1 or 2, first enqueuing a Silver Egg forwarder call when the
 * payload carries valid Silver Egg parameters. URLs that match the universal link pattern go to
 * the registered open-URL callback, and any other URL is opened as an ACTION_VIEW intent from the
 * fragment. mIsTappedButton records a successful close or CTA so that later taps of either are
 * ignored.
 */
package io.repro.android;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.repro.android.message.HtmlMessageFragment;
import io.repro.android.message.data.ForwarderApi;
import io.repro.android.message.data.SilverEggIntegration;
import io.repro.android.message.model.InAppMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppWebTracker extends WebViewClient {
    private static final String REPRO_SCHEME = "repro";

    private final HtmlMessageFragment mFragment;
    private final InAppMessage mInAppMessage;
    /**
     * Passed unchanged to every forwarder task this tracker enqueues.
     */
    private final String mSilverEggCookie;
    // Whether a button of the HTML in-app message has already been tapped.
    private boolean mIsTappedButton = false;

    public InAppWebTracker(HtmlMessageFragment fragment, InAppMessage inAppMessage, String cookie) {
        this.mFragment = fragment;
        this.mInAppMessage = inAppMessage;
        this.mSilverEggCookie = cookie;
    }

    /**
     * Enqueue Silver Egg task to call Forwarder API.
     */
    private void callForwarderApi(JSONObject jsonData) {
        // getString throws if either key is missing or null; the assertion reports that case
        // instead of enqueuing a task.
        try {
            String silverEggProd = jsonData.getString("silverEggProd");
            String silverEggCref = jsonData.getString("silverEggCref");

            ForwarderApi.enqueueForwarderApiTask(mInAppMessage, silverEggProd, silverEggCref, mSilverEggCookie);
        } catch (JSONException e) {
            Assert.assertFailed("InAppWebTracker: Could not get silverEggProd or silverEggCref.", e);
        }
    }

    /**
     * Tap CTA button.
     */
    private boolean clickCta(JSONObject jsonData) {
        // Checks Silver Egg parameters and enqueue Forwarder API task.
        if (SilverEggIntegration.isSilverEggParameters(jsonData)) {
            // Parameters that are present but invalid are only logged, and the CTA handling below
            // still runs.
            if (SilverEggIntegration.hasValidSilverEggParameters(jsonData)) {
                callForwarderApi(jsonData);
            } else {
                Log.e("HTML InApp: Received invalid parameters for Silver Egg recommendation. data=" + jsonData.toString());
            }
        }

        // A missing or non-integer ctaNumber becomes -1.
        int ctaNumber = jsonData.optInt("ctaNumber", -1);

        if (ctaNumber == -1) {
            if (SilverEggIntegration.isSilverEggParameters(jsonData)) {
                // A Silver Egg tap without a CTA number closes the dialog with true; otherwise the
                // missing number is logged and closeDialog gets false.
                return mFragment.closeDialog(true);
            } else {
                    Log.e("HTML InApp: Received invalid CTA number. data=" + jsonData.toString());
                return mFragment.closeDialog(false);
            }
        }

        // Only 1 and 2 are accepted; for example, 3 is logged and the dialog is closed with false.
        if (ctaNumber != 1 && ctaNumber != 2) {
            Log.e("HTML InApp: Received invalid CTA number. data=" + jsonData.toString());
            return mFragment.closeDialog(false);
        }

        Log.d("HTML InApp: CTA " + ctaNumber + " button tapped.");
        // CTA numbers start at 1 and the fragment's action index starts at 0, so ctaNumber 2 calls
        // performAction(1).
        return mFragment.performAction(ctaNumber - 1);
    }

    private boolean isReproScheme(Uri uri) {
        String scheme = uri.getScheme();
        return REPRO_SCHEME.equals(scheme);
    }

    private boolean isSDKMethod(@NonNull String host) {
        // Only these two hosts are guarded by mIsTappedButton; other hosts are never blocked by
        // it.
        return host.equals("closeDialog") || host.equals("clickCta");
    }

    public void callSDKMethod(@Nullable String host, @Nullable String param) {
        if (host == null) {
            Log.v("InAppWebTracker: Passed host was null.");
            return;
        }

        // Once a close or CTA has returned true, further taps from the page are dropped.
        if (isSDKMethod(host) && mIsTappedButton) {
            Log.v("InAppWebTracker: Already tapped html in app button.");
            return;
        }

        try {
            switch (host) {
                case "closeDialog":
                    Log.d("HTML InApp: Close button tapped.");
                    // The fragment's return value becomes the tapped flag, so a false result lets
                    // a later tap try again.
                    mIsTappedButton = mFragment.closeDialog(true);
                    break;
                case "clickCta":
                    // A param that is not a valid JSON object throws here and is handled by the
                    // catch below.
                    JSONObject jsonData = new JSONObject(param);
                    mIsTappedButton = clickCta(jsonData);
                    break;
                default:
                    Log.v("InAppWebTracker: Passed host name is not supported one, host name: " + host);
                    break;
            }
        } catch (Exception e) {
            // Catch every error so that the WebView callback does not crash.
            Assert.assertFailed("Failed to call SDK method via WebView", e);
            // Clearing the flag after a failure lets the user tap again.
            mIsTappedButton = false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        final Uri uri = Uri.parse(urlString);

        // Call SDK method via WebView.
        if (isReproScheme(uri)) {
            String host = uri.getHost();
            String param = uri.getQueryParameter("data");
            callSDKMethod(host, param);
            return true;
        }

        if (UniversalLinkVolatileStorage.getInstance().isMatchUniversalLinkUrlPattern(urlString)) {
            Repro.OpenUrlCallback openUrlCallback = UniversalLinkVolatileStorage.getInstance().getOpenUrlCallback();
            // True is returned even when no callback is registered, so a matching URL is never
            // loaded in the WebView.
            if (openUrlCallback != null) {
                openUrlCallback.onOpened(uri);
            }
            return true;
        }

        // Open external application Intent.
        try {
            // If no activity can handle the URI, the default WebViewClient behaviour decides
            // instead.
            mFragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignore) {
            return super.shouldOverrideUrlLoading(view, urlString);
        }
        return true;
    }

    /**
     * Same handling as the String overload, for API 24 and later, where the WebView passes a
     * WebResourceRequest.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final Uri uri = request.getUrl();

        // Call SDK method via WebView.
        if (isReproScheme(uri)) {
            String host = uri.getHost();
            String param = uri.getQueryParameter("data");
            callSDKMethod(host, param);
            return true;
        }

        if (UniversalLinkVolatileStorage.getInstance().isMatchUniversalLinkUrlPattern(uri.toString())) {
            Repro.OpenUrlCallback openUrlCallback = UniversalLinkVolatileStorage.getInstance().getOpenUrlCallback();
            if (openUrlCallback != null) {
                openUrlCallback.onOpened(uri);
            }
            return true;
        }

        // Open external application Intent.
        try {
            mFragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignore) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        return true;
    }
}
