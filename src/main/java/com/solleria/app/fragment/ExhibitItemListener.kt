/*
 * Handles the server answer for an item that is about to be exhibited again. It first closes the
 * fragment's progress dialog. It then shows a maintenance, login-expiry or error dialog, or opens
 * ExhibitionActivity in re-exhibition mode. The values passed to the constructor go along as
 * extras on that launch. When the activity is null, nothing runs after the dialog is dismissed.
 */
package com.solleria.app.fragment

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.android.volley.Response
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.entities.ExhibitItemResponse

class ExhibitItemListener(
    private val fragment: DMOBaseFragment,
    private val activity: FragmentActivity?,
    private val position: Int,
    private val isLoggedIn: Boolean,
    private val extraValue: String,
    private val requestCode: Int,
) : Response.Listener<Any> {

    override fun onResponse(response: Any) {
        run {

            with(fragment) {

                dismissProgressDialog()
            }


            activity?.run {

                // The cast assumes the request was built to yield an ExhibitItemResponse, and any
                // other type throws here.
                val _response = (response as ExhibitItemResponse)
                // This stays false unless a dialog was actually shown, and false means the
                // exhibition screen is opened below.
                var showErrorDialog = false

                // Maintenance is checked before login expiry. Either one skips the error handling
                // and the launch.
                when {
                    _response.MAINTAIN_FLAG == 1 -> {
                        fragment.showMaintenanceDialog(_response)

                    }
                    _response.LOGIN_PERIOD_OVER_FLAG == 1 -> fragment.onLoginPeriodOver()
                    else -> {

                        //a billing error code shows its own dialog instead of opening the exhibition screen
                        when {
                            (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isFinishing) ->{
                                // A null or empty error list leaves showErrorDialog false, so a
                                // response with no errors goes straight to the launch.
                                if (_response.error_list != null && !_response.error_list!!.isEmpty()) {
                                    var containNewDeviceError = false
                                    // The first matching code wins: its message is shown with an
                                    // OK button, the loop stops, and later entries are never
                                    // examined.
                                    for (item in _response.error_list!!) {
                                        val errCode = item.errorCode
                                        if (!TextUtils.isEmpty(errCode)) {

                                            if(errCode!!.startsWith("ErrKakin", ignoreCase = true) || errCode.startsWith("ErrKakin_FP", ignoreCase = true)){
                                                fragment.showErrorDialogWithTag(null, item.errorMessage, fragment.getString(R.string.OK), "")
                                                containNewDeviceError = true
                                                showErrorDialog = true
                                                break
                                            }
                                        }
                                    }
                                    if (!containNewDeviceError) {
                                        // When no code matches, the whole response goes to the
                                        // fragment's general error handler. Its return value
                                        // decides whether the launch is skipped.
                                        showErrorDialog =fragment.showErrorDialogs(_response)
                                    }
                                }
                            }else->{
                                // A detached fragment or a finishing activity shows no dialog, so
                                // the launch below still runs.
                                showErrorDialog = false
                            }
                        }

                        if (!showErrorDialog) {

                            val i = Intent(this, ExhibitionActivity::class.java).apply {
                                putExtra(ExhibitionActivity.TYPE, ExhibitionActivity.RE_EXHIBITION)
                                putExtra(ExhibitionActivity.ITEM_ID, position)
                                putExtra(ExhibitionActivity.ISFROM_MYPAGE, isLoggedIn)
                                putExtra(ExhibitionActivity.ARG_RESPONSE, _response)
                                putExtra(ExhibitionActivity.ARG_THUMBNAIL, extraValue)
                                putExtra(ExhibitionActivity.ARG_BID_NUM, requestCode)
                            }

                            // The launch is started from the host activity with request code 1000,
                            // so the result comes back to that activity's onActivityResult.
                            this.startActivityForResult(i, 1000)
                        }


                    }
                }

            }
        }
    }
}
