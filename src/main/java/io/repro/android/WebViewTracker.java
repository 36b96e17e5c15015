/*
 * Sits between a WebView and the app's own WebViewClient. Every callback is passed on to the
 * wrapped client, or to the WebViewClient default when no client was given, except for URLs whose
 * scheme is repro. Either shouldOverrideUrlLoading overload intercepts those URLs and splits each
 * into a method name, taken from the host, and a JSON payload, taken from the data query
 * parameter. callSDKMethod then routes the payload to one private track method per event, and each
 * of those checks the opt-in status, converts the payload and hands it to Tracker. The only
 * instance state is the wrapped client, fixed at construction.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.repro.android.tracking.WebViewStandardEventPropertiesConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper class of user's {@link WebViewClient}.
 * <p>
 * This tracker forwards any callback method calls to user's instance.
 * If one of the `shouldOverrideUrlLoading` methods receives a Repro SDK call URL,
 * the call is dispatched to the SDK; otherwise those callback methods are
 * forwarded to the user instance.
 * User instance can be null so each public methods must check it is null or not
 * before forwarding.
 */
final class WebViewTracker extends WebViewClient {

    /**
     * The scheme of the URL for calling Repro Android SDK
     * methods from WebView JavaScript.
     */
    private static String REPRO_SCHEME = "repro";

    /**
     * The instance of user's {@link WebViewClient}.
     * User instance can be null so each public methods must check it
     * is null or not before forwarding.
     */
    private final WebViewClient mClient;

    /**
     * Initializes a WebView Tracker with a specified {@link WebViewClient}.
     * @param client user's {@link WebViewClient}
     */
    public WebViewTracker(WebViewClient client) {
        mClient = client;
    }

    private void callSDKMethod(WebView view, String sdkMethod, String data) {
        try {
            // A String switch compares with equals, so the match is case-sensitive. A null host
            // makes the switch throw NullPointerException, which the catch below also handles.
            switch (sdkMethod) {
                case "track":
                    // The JSONObject is built before the callee runs its opt-in check, so
                    // malformed data fails here even when the end user has opted out.
                    this.track(new JSONObject(data));
                    break;
                case "trackViewContent":
                    this.trackViewContent(new JSONObject(data));
                    break;
                case "trackSearch":
                    this.trackSearch(new JSONObject(data));
                    break;
                case "trackAddToCart":
                    this.trackAddToCart(new JSONObject(data));
                    break;
                case "trackAddToWishlist":
                    this.trackAddToWishlist(new JSONObject(data));
                    break;
                case "trackInitiateCheckout":
                    this.trackInitiateCheckout(new JSONObject(data));
                    break;
                case "trackAddPaymentInfo":
                    this.trackAddPaymentInfo(new JSONObject(data));
                    break;
                case "trackPurchase":
                    this.trackPurchase(new JSONObject(data));
                    break;
                case "trackShare":
                    this.trackShare(new JSONObject(data));
                    break;
                case "trackLead":
                    this.trackLead(new JSONObject(data));
                    break;
                case "trackCompleteRegistration":
                    this.trackCompleteRegistration(new JSONObject(data));
                    break;
            }
        } catch (Exception e) {
            // This catch receives JSON parse errors, JSONExceptions thrown by a track method for a
            // missing key, and runtime exceptions from Tracker, so no failure propagates back into
            // the WebView callback.
            Assert.assertFailed("Failed to call SDK method via WebView", e);
        }
    }

    private boolean isCallingSDKMethod(Uri uri) {
        return REPRO_SCHEME.equals(uri.getScheme());
    }

    /**
     * The name key is required: getString throws JSONException when it is missing, and that
     * exception propagates to callSDKMethod. The properties key is optional: optJSONObject yields
     * null when it is absent or not an object. For example, {"name":"signup"} tracks signup with
     * null properties.
     */
    private void track(JSONObject data) throws JSONException {
        // The opt-in check comes first, so an opted-out end user produces no event; the early
        // return only logs at verbose level.
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling track method via WebView: end user opted out.");
            return;
        }
        String eventName = data.getString("name");
        JSONObject properties = data.optJSONObject("properties");
        Tracker.track(eventName, properties);
        Log.i("WebView: track " + eventName + " with " + properties);
    }

    /**
     * The properties key must exist, because data.get throws JSONException when it is absent. That
     * exception leaves this method for callSDKMethod rather than reaching the ConvertException
     * handler. A ConvertException from the converter is logged, and the event is dropped.
     */
    private void trackAddPaymentInfo(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackAddPaymentInfo method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackAddPaymentInfo(
                    WebViewStandardEventPropertiesConverter.convertToAddPaymentInfoProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * contentId is looked up in the top-level payload, while the remaining fields come from its
     * properties object, as in {"contentId":"sku-1","properties":{...}}.
     */
    private void trackAddToCart(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackAddToCart method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackAddToCart(
                    WebViewStandardEventPropertiesConverter.getStringProperty(data, "contentId"),
                    WebViewStandardEventPropertiesConverter.convertToAddToCartProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Same shape as trackAddPaymentInfo: only the properties object is converted, and no top-level
     * field is read.
     */
    private void trackAddToWishlist(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackAddToWishlist method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackAddToWishlist(
                    WebViewStandardEventPropertiesConverter.convertToAddToWishlistProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Same shape as trackAddPaymentInfo. A missing properties key throws JSONException to
     * callSDKMethod, and a conversion failure is only logged.
     */
    private void trackCompleteRegistration(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackCompleteRegistration method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackCompleteRegistration(
                    WebViewStandardEventPropertiesConverter.convertToCompleteRegistrationProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Same shape as trackAddPaymentInfo, with the checkout converter applied to the properties
     * object.
     */
    private void trackInitiateCheckout(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackInitiateCheckout method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackInitiateCheckout(
                    WebViewStandardEventPropertiesConverter.convertToInitiateCheckoutProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Same shape as trackAddPaymentInfo, with the lead converter applied to the properties object.
     */
    private void trackLead(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackLead method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackLead(
                    WebViewStandardEventPropertiesConverter.convertToLeadProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Arguments are evaluated left to right: contentId from the top level, then value and currency
     * from inside properties, then the purchase properties. The first ConvertException stops
     * evaluation, so Tracker.trackPurchase runs only when all four lookups succeed. For example,
     * {"contentId":"a","properties":{"value":10.0,"currency":"USD"}} supplies the three separately
     * read inputs.
     */
    private void trackPurchase(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackPurchase method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackPurchase(
                    WebViewStandardEventPropertiesConverter.getStringProperty(data, "contentId"),
                    WebViewStandardEventPropertiesConverter.getDoubleProperty(data.get("properties"),"value"),
                    WebViewStandardEventPropertiesConverter.getStringProperty(data.get("properties"), "currency"),
                    WebViewStandardEventPropertiesConverter.convertToPurchaseProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Same shape as trackAddPaymentInfo, with the search converter applied to the properties
     * object.
     */
    private void trackSearch(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackSearch method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackSearch(
                    WebViewStandardEventPropertiesConverter.convertToSearchProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Same shape as trackAddPaymentInfo, with the share converter applied to the properties
     * object.
     */
    private void trackShare(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackShare method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackShare(
                    WebViewStandardEventPropertiesConverter.convertToShareProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    /**
     * Like trackAddToCart, this method reads contentId from the top-level payload and converts
     * only the properties object.
     */
    private void trackViewContent(JSONObject data) throws JSONException {
        if (!OptInStatus.isOptedIn()) {
            Log.v("Ignore calling trackViewContent method via WebView: end user opted out.");
            return;
        }
        try {
            Tracker.trackViewContent(
                    WebViewStandardEventPropertiesConverter.getStringProperty(data, "contentId"),
                    WebViewStandardEventPropertiesConverter.convertToViewContentProperties(data.get("properties")));
        } catch (WebViewStandardEventPropertiesConverter.ConvertException exception) {
            Log.e("Didn't track standard event: " + exception.getMessage());
        }
    }

    // WebViewClient

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Without a wrapped client, the WebViewClient base implementation runs, so the WebView
        // gets the platform's default handling.
        if (mClient == null) {
            super.doUpdateVisitedHistory(view, url, isReload);
            return;
        }
        mClient.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // The WebViewClient default answers with dontResend, so without a wrapped client the form
        // is not posted again.
        if (mClient == null) {
            super.onFormResubmission(view, dontResend, resend);
            return;
        }
        mClient.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mClient == null) {
            super.onLoadResource(view, url);
            return;
        }
        mClient.onLoadResource(view, url);
    }

    /**
     * NewApi lint is suppressed because this callback and its super implementation exist only from
     * a later API level, and the WebView invokes the override only on such levels.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (mClient == null) {
            super.onPageCommitVisible(view, url);
            return;
        }
        mClient.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mClient == null) {
            super.onPageFinished(view, url);
            return;
        }
        mClient.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mClient == null) {
            super.onPageStarted(view, url, favicon);
            return;
        }
        mClient.onPageStarted(view, url, favicon);
    }

    /**
     * NewApi is suppressed for the same reason as onPageCommitVisible; the request must be
     * answered by whichever client handles it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (mClient == null) {
            super.onReceivedClientCertRequest(view, request);
            return;
        }
        mClient.onReceivedClientCertRequest(view, request);
    }

    /**
     * This is the older error callback with an integer code. The WebResourceRequest overload below
     * is forwarded on its own, so the wrapped client receives whichever form the platform calls.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mClient == null) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            return;
        }
        mClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mClient == null) {
            super.onReceivedError(view, request, error);
            return;
        }
        mClient.onReceivedError(view, request, error);
    }

    /**
     * The WebViewClient default cancels the authentication request, so credentials are supplied
     * only by a wrapped client that handles it.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mClient == null) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            return;
        }
        mClient.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * NewApi is suppressed because this HTTP error callback exists only from a later API level.
     */
    @SuppressLint("NewApi")
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (mClient == null) {
            super.onReceivedHttpError(view, request, response);
            return;
        }
        mClient.onReceivedHttpError(view, request, response);
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (mClient == null) {
            super.onReceivedLoginRequest(view, realm, account, args);
            return;
        }
        mClient.onReceivedLoginRequest(view, realm, account, args);
    }

    /**
     * The WebViewClient default cancels the load on an SSL error; forwarding leaves that decision
     * to the wrapped client.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
        if (mClient == null) {
            super.onReceivedSslError(view, handler, e);
            return;
        }
        mClient.onReceivedSslError(view, handler, e);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (mClient == null) {
            super.onScaleChanged(view, oldScale, newScale);
            return;
        }
        mClient.onScaleChanged(view, oldScale, newScale);
    }

    /**
     * The WebViewClient default sends cancelMsg, stopping the redirect chain.
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (mClient == null) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
            return;
        }
        mClient.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (mClient == null) {
            super.onUnhandledKeyEvent(view, event);
            return;
        }
        mClient.onUnhandledKeyEvent(view, event);
    }

    /**
     * A null response, which is what the WebViewClient default returns, tells the WebView to load
     * the resource itself.
     */
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mClient == null) {
            return super.shouldInterceptRequest(view, request);
        }
        return mClient.shouldInterceptRequest(view, request);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This String overload follows the same rule: null means the WebView performs the load.
        if (mClient == null) {
            return super.shouldInterceptRequest(view, url);
        }
        return mClient.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // Returning true keeps the key event from the WebView; the WebViewClient default returns
        // false.
        if (mClient == null) {
            return super.shouldOverrideKeyEvent(view, event);
        }
        return mClient.shouldOverrideKeyEvent(view, event);
    }

    /**
     * The repro check comes before the null check, so SDK calls are handled even when no client
     * was wrapped, and the wrapped client never sees these URLs.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Uri.parse does not validate the string, so a URL without a usable scheme simply fails
        // the scheme test and is forwarded.
        Uri uri = Uri.parse(url);
        if (this.isCallingSDKMethod(uri)) {
            callSDKMethod(view, uri.getHost(), uri.getQueryParameter("data"));
            // Returning true tells the WebView the URL was handled, so it never navigates to a
            // repro URL, even when the host named no known method or the call failed.
            return true;
        }
        if (mClient == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return mClient.shouldOverrideUrlLoading(view, url);
    }

    /**
     * This is the API 24 overload. The URL comes already parsed from the request, and the same
     * repro check and dispatch apply as in the String overload.
     */
    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (this.isCallingSDKMethod(uri)) {
            callSDKMethod(view, uri.getHost(), uri.getQueryParameter("data"));
            return true;
        }
        if (mClient == null) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        return mClient.shouldOverrideUrlLoading(view, request);
    }
}
