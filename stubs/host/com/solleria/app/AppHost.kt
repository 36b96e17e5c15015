/*
 * Stand-in for the Android device that hosts the app: it does the system's part of a start and no more.
 * It launches the launcher activity (or delivers a mbokscheme:// link to the activity that handles it,
 * as the system would), follows the activities the app starts, lets the app settle, prints the texts on
 * the screen it reached and saves a PNG screenshot. Run: see README ("Start the app").
 */
package com.solleria.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.volley.RequestQueue
import com.solleria.stub.server.AuctionServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppHost {

    /** The app's requests to the server that have not finished yet. */
    private val requests = java.util.concurrent.atomic.AtomicInteger()

    @Test
    fun start() {
        val server = AuctionServer.start()
        try {
            launch()
        } finally {
            server.stop()
        }
    }

    private fun launch() {
        val link = System.getProperty("link").orEmpty()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch = if (link.isEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        }
        val target = context.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        (context as com.solleria.app.common.DMOApplication).requestQueue.addRequestEventListener { _, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) requests.incrementAndGet()
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requests.decrementAndGet()
        }
        launch.setClassName(context, target)

        var activity = start(launch)
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            if (next.component == null) {
                // an implicit intent: the system starts what handles it, which is another app unless it is this one's
                val handler = context.packageManager.resolveActivity(next, 0)?.activityInfo
                if (handler?.packageName != context.packageName) {
                    println("The app asked another app for: $next")
                    continue
                }
                next.setClassName(context, handler.name)
            }
            activity = start(next)
        }

        println("Screen reached: " + activity.javaClass.name)
        collectTexts(activity.window.decorView).forEach { println("  " + it) }
        val out = File(System.getProperty("screenshot", "target/screenshot.png")).absoluteFile
        screenshot(activity.window.decorView, out)
        println("Screenshot: $out")
    }

    private fun start(intent: Intent): Activity {
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        settle(activity)
        return activity
    }

    /**
     * Runs the app until it has handled the link it was started with (the activity's intent no longer holds it), no request
     * to the server is under way, and its screens (the activity and its fragments) have not changed for [SETTLE_MS], or at
     * most [MAX_SETTLE_MS].
     */
    private fun settle(activity: Activity) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + MAX_SETTLE_MS
        var shown = ""
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
            val now = screens(activity)
            if (now != shown || requests.get() > 0) {
                shown = now
                since = System.currentTimeMillis()
            } else if (activity.intent.data == null && System.currentTimeMillis() - since >= SETTLE_MS) {
                break
            }
        }
    }

    private fun screens(activity: Activity): String {
        fun of(manager: androidx.fragment.app.FragmentManager): String =
            manager.fragments.joinToString { it.javaClass.name + "[" + of(it.childFragmentManager) + "]" }
        return activity.javaClass.name + "[" + ((activity as? androidx.fragment.app.FragmentActivity)?.let { of(it.supportFragmentManager) } ?: "") + "]"
    }

    private fun collectTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { collectTexts(view.getChildAt(it)) }
        return emptyList()
    }

    private fun screenshot(view: View, out: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        private const val SETTLE_MS = 3000L
        private const val MAX_SETTLE_MS = 60_000L
    }
}
