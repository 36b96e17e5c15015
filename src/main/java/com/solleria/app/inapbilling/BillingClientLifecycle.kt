/*
 * Keeps one shared wrapper around the Play Billing client and reports every outcome to caller
 * callbacks as an IabResult. create() must run first, because every other method uses the lateinit
 * billingClient; isClientInitialized() lets callers check this. queryPurchases and
 * launchBillingFlow2 store their listener in a field, and the later asynchronous callbacks
 * (onQueryPurchasesResponse, onPurchasesUpdated) read it. Product details and processed purchases
 * are also posted to LiveData fields. Outcomes decided locally rather than by Play Billing use
 * negative custom codes.
 */
package com.solleria.app.inapbilling

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.solleria.app.common.DMOApplication

/**
 * Wraps the Play Billing client:
 * - Connects to Play Billing
 * - Queries product details and purchases
 * - Reports the results to the registered listeners
 */

@Suppress("RemoveSingleExpressionStringTemplate")
class BillingClientLifecycle private constructor(private val app: Application) :
    LifecycleObserver, PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * The latest processed purchases.
     */
    private val purchases = MutableLiveData<List<Purchase>>()

    /**
     * Replaced by each create() call; reading it before the first create() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Product details keyed by product id.
     */
    private val skusWithSkuDetails = MutableLiveData<Map<String, ProductDetails>>()
    /**
     * Set by queryPurchases and never cleared, so it keeps receiving later query responses until
     * replaced.
     */
    private var responseListener: OnQueryPurchaseFinishedListener? = null
    /**
     * Set by launchBillingFlow2 and nulled after one onPurchasesUpdated, so each listener hears at
     * most one result.
     */
    private var purchaseListener: OnPurchaseFinishedListener? = null


    /**
     * Custom negative codes passed in IabResult for outcomes decided in this class rather than
     * returned by Play Billing.
     */
    private var ERROR_NOT_FOUND_SKU: Int = -1012
    private var ERROR_ALREADY_ACKNOWLEDGE: Int = -1013
    private var ERROR_PENDING: Int = -1014
    private var ERROR_UNSPECIFIED_STATE: Int = -1015

    /**
     * - Called when the app's LifecycleOwner moves to the ON_CREATE state.
     * - Create the billing client.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create(listener: OnBillingClientSetUpFinishedListener) {
        Log.d(TAG, "ON_CREATE")
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        val applicationContext = app.applicationContext
        val builder = BillingClient.newBuilder(applicationContext)
        builder.setListener(this)
        // Needed so purchases can arrive in the PENDING state, which acknowledgePurchase answers
        // with ERROR_PENDING.
        builder.enablePendingPurchases()
        val client = builder.build()
        billingClient = client
        if (!client.isReady) {
            Log.d(TAG, "BillingClient: Start connection...")
            client.startConnection(object : BillingClientStateListener {

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.getResponseCode()
                    val debugMessage = billingResult.getDebugMessage()
                    Log.d(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
                    when (responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            // Code 0 equals BillingResponseCode.OK, so IabResult.isSuccess()
                            // returns true for this result.
                            listener.onSetupFinished(IabResult(0, "Setup successful."))
                        }
                        else -> {
                            // A failed setup closes the client at once and passes Play's own
                            // response code to the listener.
                            billingClient.endConnection()
                            listener.onSetupFinished(IabResult(responseCode, "Error checking for billing v3 support."))
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.d(TAG, "create : onBillingServiceDisconnected")
                    // No reconnect is attempted and the setup listener is not told; the client
                    // must be rebuilt through create().
                    billingClient.endConnection()
                }
            })
        }
    }

    /**
     * Disconnect the billing client.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        Log.d(TAG, "ON_DESTROY")
        Log.d(TAG, "BillingClient can only be used once -- closing connection")
        // BillingClient can only be used once.
        // After closing the connection, we must create a new BillingClient.
        billingClient.endConnection()
    }

    /**
     * Receives the result from [queryPurchases] and reports the purchase of the
     * first configured product, if any, to the query listener.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: List<Purchase>) {
        // Only subscriptions are queried. Each purchase's first product id is compared with the
        // configured id, and the first match is reported with code 0, then the method returns.
        // Example: for purchases [A, P], where P's first product is the configured id, P is
        // reported and A is ignored.
        if (purchasesList.size > 0) {
            for (purchase in purchasesList) {
                if (purchase.getProducts().first() == LIST_OF_SKUS[0]) {
                    responseListener?.run {
                        val purchaseDebugMessage = billingResult.getDebugMessage()
                        onQueryPurchaseFinished(IabResult(0, purchaseDebugMessage), purchase)
                    }
                    return
                }
            }
            // With no match, the listener gets Play's actual code and a null purchase, so OK
            // together with null means no purchase of the configured product was found.
            if (responseListener != null) {
                val responseCode = billingResult.getResponseCode()
                val purchaseDebugMessage = billingResult.getDebugMessage()
                responseListener!!.onQueryPurchaseFinished(IabResult(responseCode, purchaseDebugMessage), null)
            }

        } else {
            // An empty list follows the same path as the no-match case.
            Log.i(TAG, "queryPurchases: null purchase list!!")
            if (responseListener != null) {
                val responseCode = billingResult.getResponseCode()
                val purchaseDebugMessage = billingResult.getDebugMessage()
                responseListener!!.onQueryPurchaseFinished(IabResult(responseCode, purchaseDebugMessage), null)
            }
        }

    }

    /**
     * This event fires whenever there is a result after a billing flow process is initiated.
     * This could be a successful purchase, a user cancellation, etc.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        val responseCode = billingResult.getResponseCode()
        val debugMessage = billingResult.getDebugMessage()

        Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage")
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // OK without purchases still calls the listener, with a null purchase, and posts
                // null to the purchases LiveData.
                if (list == null || list.size == 0) {
                    purchaseListener?.onPurchaseFinished(IabResult(responseCode, "onPurchasesUpdated: null purchase list"), null)
                    Log.d(TAG, "onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    // The LiveData is updated before the listener runs. Only the first purchase is
                    // passed to the listener.
                    processPurchases(list)
                    purchaseListener?.onPurchaseFinished(IabResult(responseCode, "onPurchasesUpdated: Success"), list[0])
                }
            }
            // A cancellation leaves the purchases LiveData untouched.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchaseListener?.onPurchaseFinished(IabResult(responseCode, "onPurchasesUpdated: User canceled the purchase"), null)
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }
            else -> {
                purchaseListener?.onPurchaseFinished(IabResult(responseCode, "onPurchasesUpdated: Failed"), null)
            }
        }

        // Any update arriving after this point, such as one not started through
        // launchBillingFlow2, finds no listener and is only logged.
        purchaseListener = null
    }


    /**
     * Acknowledges a purchased purchase that is not acknowledged yet
     * and reports the result to the listener.
     */
    fun acknowledgePurchase(purchase: Purchase, listener: OnAcknowledgePurchaseFinishedListener) {
        Log.d(TAG, "acknowledgePurchase")
        // Only a PURCHASED, unacknowledged purchase goes to Play. Every other case is answered
        // synchronously with a custom code.
        val purchaseState = purchase.getPurchaseState()
        when (purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {

                if (!purchase.isAcknowledged()) {
                    val builder = AcknowledgePurchaseParams.newBuilder()
                    builder.setPurchaseToken(purchase.getPurchaseToken())
                    val params = builder.build()
                    billingClient.acknowledgePurchase(params, object : AcknowledgePurchaseResponseListener {
                        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                            val responseCode = billingResult.getResponseCode()
                            val debugMessage = billingResult.getDebugMessage()
                            // Carries Play's code, so isSuccess() is true only when Play accepted
                            // the acknowledgment.
                            listener.onAcknowledgeFinished(IabResult(responseCode, debugMessage))

                            Log.d(TAG, "acknowledgePurchase: $responseCode $debugMessage")
                        }
                    })
                } else {
                    // An earlier acknowledgment is reported as -1013, which isSuccess() treats as
                    // failure; callers that count it as done must check the code.
                    listener.onAcknowledgeFinished(IabResult(ERROR_ALREADY_ACKNOWLEDGE, "Already acknowledged."))
                }
            }
            Purchase.PurchaseState.PENDING -> {
                listener.onAcknowledgeFinished(IabResult(ERROR_PENDING, "PurchaseState : $purchaseState "))
            }
            else -> {
                listener.onAcknowledgeFinished(IabResult(ERROR_UNSPECIFIED_STATE, "PurchaseState : $purchaseState "))
            }
        }
    }

    fun isClientInitialized(): Boolean {
        // False until create() has run at least once on this instance.
        return this::billingClient.isInitialized
    }

    /**
     * Launch the billing flow and keep the listener that receives the purchase result.
     */
    fun launchBillingFlow2(activity: Activity, param: BillingFlowParams, purchaseListener: OnPurchaseFinishedListener) {
        // A client that is not ready is only logged; the launch is still attempted, and its result
        // code is logged, not passed to the listener.
        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        }
        val result = billingClient.launchBillingFlow(activity, param)
        val responseCode = result.getResponseCode()
        val debugMessage = result.getDebugMessage()
        this.purchaseListener = purchaseListener
        Log.d(TAG, "launchBillingFlow: BillingResponse $responseCode $debugMessage")
    }

    /**
     * Stores the purchases and logs how many of them are acknowledged.
     */
    fun processPurchases(purchasesList: List<Purchase>?) {
        Log.d(TAG, "processPurchases: ${purchasesList?.size} purchase(s)")
        // postValue delivers on the main thread later; a null list is posted as well and clears
        // the stored value.
        purchases.postValue(purchasesList)

        // The acknowledged/unacknowledged counts are only logged.
        purchasesList?.run {
            var accCount = 0
            var unAccCount = 0
            for (p in this) {
                if (p.isAcknowledged()) {
                    accCount++
                } else {
                    unAccCount++
                }
            }
            Log.d(TAG, "logAcknowledgementStatus: acknowledged=$accCount unacknowledged=$unAccCount")
        }

    }

    /**
     * Query Google Play Billing for existing purchases.
     * The result arrives in [onQueryPurchasesResponse].
     */
    fun queryPurchases(responseListener: OnQueryPurchaseFinishedListener) {

        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready")
        }
        Log.d(TAG, "queryPurchases: SUBS")
        // Stored before the async call so that onQueryPurchasesResponse finds it.
        this.responseListener = responseListener

        val builder = QueryPurchasesParams.newBuilder()
        builder.setProductType(BillingClient.ProductType.SUBS)
        val queryPurchasesParams = builder.build()

        billingClient.queryPurchasesAsync(
            queryPurchasesParams,
            this
        )

    }

    fun querySkuDetails(listener: OnGetSkuDetailsFinishedListener) {

        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        // Exactly one subscription product is requested, so the expected-count check in
        // handleSkuDetailsResponse compares against 1.
        productBuilder.setProductId(DMOApplication.inAppBillingProductId)
        productBuilder.setProductType(BillingClient.ProductType.SUBS)
        val productList = listOf(productBuilder.build())
        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        paramsBuilder.setProductList(productList)
        val params = paramsBuilder.build()
        Log.i(TAG, "querySkuDetailsAsync")
        // The one-element request list is passed along as the expected-count source.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            handleSkuDetailsResponse(productList, this, listener, billingResult, productDetailsList)
        }

    }

    interface OnGetSkuDetailsFinishedListener {
        fun onSkuDetailsFinished(result: IabResult, productDetails: ProductDetails?)
    }

    interface OnQueryPurchaseFinishedListener {
        fun onQueryPurchaseFinished(result: IabResult, purchase: Purchase?)
    }

    /**
     * The purchase is null on every non-OK path and on OK with an empty list.
     */
    interface OnPurchaseFinishedListener {
        fun onPurchaseFinished(result: IabResult, purchase: Purchase?)
    }

    interface OnBillingClientSetUpFinishedListener {
        fun onSetupFinished(result: IabResult)
    }

    interface OnAcknowledgePurchaseFinishedListener {
        fun onAcknowledgeFinished(result: IabResult)
    }

    companion object {
        private const val TAG = "BillingLifecycle"

        /**
         * The shared instance.
         */
        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        fun getInstance(app: Application): BillingClientLifecycle {
            // Double-checked locking with @Volatile creates one instance. The Application from the
            // first call is kept, and later arguments are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(app).also { INSTANCE = it }
            }
        }


        /**
         * Read once when the companion is initialized, whereas querySkuDetails reads
         * inAppBillingProductId on every call.
         */
        private val LIST_OF_SKUS = listOf<String>(DMOApplication.inAppBillingProductId)

        /**
         * Receives the result from [querySkuDetails], stores the product details in
         * [skusWithSkuDetails] and reports the details of the first product to the listener.
         */
        fun handleSkuDetailsResponse(
            list: List<Any>, lifecycle: BillingClientLifecycle, listener: OnGetSkuDetailsFinishedListener,
            billingResult: BillingResult, productDetailsList: List<ProductDetails>
        ) {
            val responseCode = billingResult.getResponseCode()
            val debugMessage = billingResult.getDebugMessage()

            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Log.i(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                    // This is the size of the request's product list; querySkuDetails always sends
                    // a list of one.
                    val expectedSkuDetailsCount = list.size
                    val skuDetailsLiveData = lifecycle.skusWithSkuDetails

                    // Make a dictionary with the SKU name as the key.
                    val newSkuDetailsListMap =
                        HashMap<String, ProductDetails>()
                    // Keyed by product id, so a repeated id keeps only the last details.
                    for (skuDetails in productDetailsList) {
                        newSkuDetailsListMap[skuDetails.getProductId()] = skuDetails
                    }
                    val map = newSkuDetailsListMap.size
                    // Example: one product is requested and one is returned, so the sizes are 1 ==
                    // 1 and the listener gets the details stored under the configured id. If none
                    // are returned, 0 != 1 and the listener gets -1012 with null.
                    if (map == expectedSkuDetailsCount) {
                        Log.i(TAG, "onSkuDetailsResponse: Found $map SkuDetails")
                        listener.onSkuDetailsFinished(
                            IabResult(0, "Success."),
                            newSkuDetailsListMap[LIST_OF_SKUS[0]]
                        )
                    } else {
                        Log.e(
                            TAG,
                            "onSkuDetailsResponse: " +
                                    "Expected ${expectedSkuDetailsCount}, " +
                                    "Found ${map} SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console."
                        )
                        listener.onSkuDetailsFinished(
                            IabResult(lifecycle.ERROR_NOT_FOUND_SKU, "Found null SkuDetails."),
                            null
                        )
                    }
                    // Posted in both branches, including an empty map.
                    skuDetailsLiveData.postValue(newSkuDetailsListMap)
                }
                // These codes forward Play's code and message with null details. Any other non-OK
                // code reaches the empty branch below, and no callback is made.
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                BillingClient.BillingResponseCode.ERROR,
                BillingClient.BillingResponseCode.USER_CANCELED,
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> listener.onSkuDetailsFinished(IabResult(responseCode, debugMessage), null).also {
                    Log.wtf(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
                }
                else -> {
                }
            }
        }
    }
}
