/*
 * Hosts EnlargedScreenFragment full screen, with transparent dark system bars and the enlarge
 * animation on entry and on pause. It finishes when a photo is tapped, and finishes at once with
 * RESULT_CANCELED when its extras lack the URL list.
 */
package com.solleria.app.activities

import android.graphics.Color
import android.os.Bundle
import com.solleria.app.R
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.EnlargedPhotoFragment
import com.solleria.app.fragment.EnlargedScreenFragment

class EnlargedScreenActivity : DMOBaseActivity(),
    EnlargedPhotoFragment.OnEnlargedPhotoClickedListener {

    /**
     * Empty implementations satisfy the dialog listener interface inherited from DMOBaseActivity.
     */
    override fun onPositive(dialog: AlertDialogFragment) {}
    override fun onNegative(dialog: AlertDialogFragment) {}
    override fun onNeutral(dialog: AlertDialogFragment) {}
    override fun onDialogDismissed(fragment: AlertDialogFragment) {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        overridePendingTransition(R.anim.enlarge_enter, R.anim.enlarge_exit)
        setContentView(R.layout.activity_enlarged_screen)
        val window = window
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        val args = intent.extras
        // Extras without the URL list end the activity as cancelled; with no extras at all, it
        // stays open with no fragment shown.
        if (args != null && args.getStringArrayList("ARGS_ENLARGED_URLS") == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // Adding the fragment only on a fresh start avoids a duplicate after recreation, when the
        // FragmentManager restores the existing one.
        if (savedInstanceState == null && args != null) {
            val enlargedScreenFragment = EnlargedScreenFragment()
            enlargedScreenFragment.arguments = args
            DMOBaseFragment.showFragmentInActivity(this, enlargedScreenFragment)
        }

    }

    override fun onPhotoClicked() {
        finish()
    }

    /**
     * Applying the transition again in onPause gives leaving the screen the same enlarge
     * animation.
     */
    public override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.enlarge_enter, R.anim.enlarge_exit)
    }
}
