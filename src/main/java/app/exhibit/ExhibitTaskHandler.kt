/*
 * One class serves four callback interfaces: a billing product-details listener, a Volley response
 * listener, a transport critical section and a Task continuation. Each callback casts the untyped
 * slots first, second and third to its own types. The caller must therefore fill the slots to
 * match whichever callback will fire, or a ClassCastException follows. Only onResponse reads
 * types, choosing between the exhibit-item branch (2) and the item-list branch (anything else).
 * The other callbacks pass their slots on to static helpers or to the task objects.
 */
package app.exhibit

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.volley.Response
import com.facebook.R
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.FailureCallback
import com.solleria.app.fragment.FragmentCallbackDispatcher
import com.solleria.app.fragment.MyPageEndExhibitedFragment
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.fragment.SearchTopFragment
import com.solleria.app.inapbilling.BillingClientLifecycle
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ExhibitTaskHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val types: Int
) : ProductDetailsResponseListener, Continuation<Any?, Any?>, Response.Listener<Any?>,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * The slots become fragment, target item and list, and types is fixed at 2 so that onResponse
     * takes the exhibit-item branch.
     */
    constructor(
        fragment: MyPageEndExhibitedFragment,
        api: ExhibitItemAPI,
        targetItem: TopItem,
        temp: ArrayList<*>
    ) : this(fragment, targetItem, temp, 2)

    /**
     * Here first is the requested String list, second the BillingClientLifecycle and third the
     * finished listener, and everything is handed straight to the static handler.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, skuDetailsList: List<ProductDetails>) {
        val listener = third as BillingClientLifecycle.OnGetSkuDetailsFinishedListener
        BillingClientLifecycle.handleSkuDetailsResponse(
            first as List<String>,
            second as BillingClientLifecycle,
            listener,
            billingResult,
            skuDetailsList,
        )
    }

    override fun onResponse(response: Any?) {
        when (types) {
            2 -> {
                val exhibitItemResponse = response as ExhibitItemResponse
                val fragment2 = first as MyPageEndExhibitedFragment
                // When handleResponse returns false, reExhibitItem is called with a query built
                // from the target item's id and the response's JSON string and crumb key. The list
                // in third goes to the success dispatcher and failures go to FailureCallback.
                // Otherwise the fragment's ExhibitItemApiEvent(3) is given to EventBus.
                if (!fragment2.handleResponse(exhibitItemResponse, true)) {
                    val listener = FragmentCallbackDispatcher(2, fragment2, third as ArrayList<TopItem>)
                    val errorListener = FailureCallback(fragment2, 0)
                    val jsonString = exhibitItemResponse.getJsonString()
                    ExhibitItemAPI.reExhibitItem(
                        ExhibitItemAPI.buildJsonQuery((second as TopItem).getItemId(), jsonString, exhibitItemResponse.getCrumb_key()),
                        listener,
                        errorListener
                    )
                } else {
                    EventBus.b().i(fragment2.ExhibitItemApiEvent(3))
                }
            }
            else -> {
                val itemListResponse = response as GetItemListResponse
                val fragment = first as SearchTopFragment
                // Nothing happens once the view model reports loaded, or when the current fragment
                // is a SearchResultFragment.
                if (!fragment.viewModel.isLoaded()) {

                    val currentFragment = fragment.r0()?.supportFragmentManager?.Q(R.id.content)
                    if (currentFragment == null || currentFragment !is SearchResultFragment) {
                        if (itemListResponse.getTopItemList() != null) {
                            val iterator = itemListResponse.getTopItemList()!!.iterator()
                            // Fill one page of at most 10 items, then store it
                            while (true) {
                                val temp = second as ArrayList<TopItem>
                                if (iterator.hasNext()) {
                                    val item = iterator.next()
                                    if (temp.size != 10) {
                                        temp.add(item)
                                        continue
                                    }
                                }
                                fragment.viewModel.getItemPages().add(temp)
                                break
                            }
                        }
                        // loadSearchItems runs even when getTopItemList was null, with an
                        // unchanged page count. It gets the list in third and the current number
                        // of pages.
                        val size = fragment.viewModel.getItemPages().size
                        fragment.loadSearchItems(third as ArrayList<TopItem>, size)
                    }
                }
            }
        }
    }

    /**
     * The scheduler, transport context and event from the three slots go to DefaultScheduler.b,
     * and the result is always null.
     */
    override fun execute(): Any? {
        DefaultScheduler.b(first as DefaultScheduler, second as TransportContext, third as EventInternal)
        return null
    }

    /**
     * The checks are tried in order. The first passes task.m() to e() on the completion source,
     * and the second passes task.l() to d(). The third calls a() on the token source only if the
     * AtomicBoolean was already true, because getAndSet(true) returns the previous value while
     * setting it for later calls. Every path returns Tasks.f(null).
     */
    override fun then(task: Task<Any?>): Any? {
        val nextSuccess = first as TaskCompletionSource<Any?>
        if (task.q()) {
            nextSuccess.e(task.m())
        } else if (task.l() != null) {
            nextSuccess.d(task.l())
        } else if ((second as AtomicBoolean).getAndSet(true)) {
            (third as CancellationTokenSource).a()
        }
        return Tasks.f<Any?>(null)
    }
}
