/*
 * Keeps the web file chooser's callback, its parameters and the chosen Uri. A pending upload can
 * then be completed after the fragment is recreated. The class also holds review trigger state.
 */
package com.solleria.app.model

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.lifecycle.ViewModel

class WebViewFragmentViewModel: ViewModel() {

    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var uploadUris: Uri? = null
    var fileParams: WebChromeClient.FileChooserParams? = null
    var reviewTrigger = 0
    var showReview = false
}
