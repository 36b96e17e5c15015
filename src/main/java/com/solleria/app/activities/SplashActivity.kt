/*
 * Shows the splash layout for SPLASH_DURATION_MS by posting proceedTask to a main-thread Handler,
 * and cancels that post in onDestroy. proceedFromSplash forwards the launch intent's data and
 * extras to MainActivity and finishes the splash.
 */
package com.solleria.app.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import app.dispatch2.TaskRunnable
import com.solleria.app.R
import com.solleria.app.fragment.FragmentCallbackListener

/**
 * 起動画面: ロゴを表示してからメイン画面へ進む
 */
class SplashActivity : FragmentActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val proceedTask = TaskRunnable(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!, FragmentCallbackListener(9))
        handler.postDelayed(proceedTask, SPLASH_DURATION_MS)
    }

    override fun onDestroy() {
        // Removing the pending task keeps it from firing after the activity is gone, for example
        // when the user leaves within the first second.
        handler.removeCallbacks(proceedTask)
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_DURATION_MS = 1000L

        /** メイン画面を開く。起動時のリンク（mbokscheme://）や追加情報はそのまま渡す */
        @JvmStatic
        fun proceedFromSplash(splash: SplashActivity) {
            val intent = Intent(splash, MainActivity::class.java)
            intent.data = splash.intent.data
            splash.intent.extras?.let { intent.putExtras(it) }
            splash.startActivity(intent)
            // Finishing takes the splash out of the back stack, so Back from the main screen does
            // not return here.
            splash.finish()
        }
    }
}
