/*
 * Runs one MainActivity action chosen by the code given at construction, so a single Runnable type
 * can be posted for different deferred work. Codes 1, 2 and 7 all refresh the screen, and any code
 * outside 0 to 8 shows the login prompt.
 */
package app.dispatch2

import android.os.BaseBundle
import android.os.Bundle
import com.solleria.app.activities.MainActivity

class MainActivityTask(
    val activity: MainActivity,
    val code: Int
) : Runnable {
    override fun run() {
        when (code) {
            0 -> MainActivity.selectTab(activity, 0)
            1 -> activity.refreshScreen()
            2 -> activity.refreshScreen()
            3 -> MainActivity.handleLaunch(activity)
            4 -> MainActivity.restoreState(activity)
            5 -> {
                // Route the launch intent: scheme callback, scheme link or app shortcut
                val extras: Bundle? = activity.intent.extras
                // The scheme callback flag takes precedence over a plain scheme intent, and the
                // boolean passed to handleSchemeIntent tells the two cases apart.
                if (extras != null && extras.getBoolean("IS_CALL_BACK_FROM_SCHEME", false)) {
                    activity.handleSchemeIntent(activity.intent, false)
                } else if (MainActivity.isSchemeIntent(activity.intent)) {
                    activity.handleSchemeIntent(activity.intent, true)
                } else {
                    val shortcutExtras: BaseBundle? = activity.intent.extras
                    if (shortcutExtras != null) {
                        val shortcutType: String = shortcutExtras.getString("ARG_SHORTCUT_TYPE", "")
                        // A missing ARG_SHORTCUT_TYPE returns the default, so only a non-empty
                        // type reaches the shortcut handler, which gets a 1000 ms argument.
                        if (shortcutType.length > 0) {
                            activity.handleShortcutIntent(activity.intent, 1000L)
                        }
                    }
                }
            }
            6 -> activity.showNoticeDialog()
            7 -> activity.refreshScreen()
            8 -> MainActivity.loadPaidContent(activity)
            else -> MainActivity.showLoginPrompt(activity)
        }
    }
}
