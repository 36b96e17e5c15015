/*
 * Handles both callbacks of the Facebook sign-up flow. The Graph "me" response becomes a
 * FacebookGraphUser that is sent to signUpWithFacebook, and the sign-up response goes to
 * handleSignUpResponse. Depending on the role, argument holds either an AccessToken or that user.
 */
package callbacks

import android.os.Parcel
import com.android.volley.Response
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.FacebookGraphUser
import com.solleria.app.entities.SignUpResponse
import org.json.JSONObject

/**
 * NewRegistrationDialogFragment の Facebook 登録用コールバック
 * - 7: Graph API (me) の応答 → FacebookGraphUser を作って signUpWithFacebook()
 * - 8: _registUser の応答 → handleSignUpResponse()
 */
class FragmentResponseCallback(
    val kind: Int,
    val fragment: NewRegistrationDialogFragment,
    val argument: Any?
) : Response.Listener<SignUpResponse>, GraphRequest.GraphJSONObjectCallback {

    override fun onResponse(response: SignUpResponse?) {
        NewRegistrationDialogFragment.handleSignUpResponse(fragment, argument as FacebookGraphUser?, response)
    }

    override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
        if (!fragment.isAdded || fragment.activity == null) return
        // A missing body, a missing response or a Graph error all end the flow the same way: hide
        // the progress dialog, log out and close.
        if (obj == null || response == null || response.error != null) {
            fragment.dismissProgressDialog()
            fragment.logOutAndClose()
            return
        }
        // The fields are written here and read back by FacebookGraphUser's Parcel constructor, so
        // the write order must match its read order. Rewinding to 0 lets the constructor read from
        // the start.
        val parcel = Parcel.obtain()
        try {
            parcel.writeString(obj.optString("id", null))
            parcel.writeString(obj.optString("email", null))
            parcel.writeString(obj.optString("gender", null))
            parcel.writeParcelable(argument as AccessToken?, 0)
            parcel.setDataPosition(0)
            fragment.signUpWithFacebook(FacebookGraphUser(parcel))
        } finally {
            parcel.recycle()
        }
    }
}
