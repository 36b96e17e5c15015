package com.solleria.app

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.solleria.app.activities.CameraActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.fragment.ExhibitionFragment
import com.solleria.app.fragment.LeadBarcodeFragment
import com.solleria.app.fragment.SelectExhibitionFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListingTest : ServerTestBase() {

    @Before
    fun resetServer() = server.reset()


    private lateinit var main: MainActivity
    private lateinit var started: android.content.Intent

    /** Logs in, taps the Exhibit tab, chooses the form and opens the listing screen it starts. */
    private fun startListing(mail: String, password: String): ExhibitionActivity {
        logIn(mail, password)
        main = launch(MainActivity::class.java)
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is TopViewCategChildFragment }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottom_navigation_exhibit
        val select = { main.supportFragmentManager.findFragmentByTag(SelectExhibitionFragment::class.java.name) as SelectExhibitionFragment? }
        idleUntil { select()?.dialog?.isShowing == true }
        select()!!.dialog!!.findViewById<View>(R.id.btn_form)!!.performClick()
        started = startedFor(main, ExhibitionActivity::class.java)
        val exhibition = launch(ExhibitionActivity::class.java, started)
        idleUntil { form(exhibition) != null && ExhibitionFragment.getItemResponse(form(exhibition)!!) != null }
        return exhibition
    }

    /** The intent of the activity [from] started for a result, of class [target]. */
    private fun startedFor(from: android.app.Activity, target: Class<*>): android.content.Intent {
        var found: android.content.Intent? = null
        idleUntil {
            val next = shadowOf(from).nextStartedActivityForResult
            if (next?.intent?.component?.className == target.name) found = next.intent
            found != null
        }
        return found!!
    }

    private fun form(activity: ExhibitionActivity) = activity.supportFragmentManager.fragments.filterIsInstance<ExhibitionFragment>().firstOrNull()

    /** Taps a view of a screen that takes one tap a second. */
    private fun tap(view: View) {
        Thread.sleep(1100)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
    }

    /** What ML Kit hands the scanner's callback for an EAN barcode on the device (ML Kit cannot run under Robolectric). */
    private fun scanned(jan: String) = Barcode(java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, m, _ ->
        when (m.name) { "getRawValue", "getDisplayValue" -> jan; "getFormat" -> Barcode.FORMAT_EAN_13; "getValueType" -> Barcode.TYPE_PRODUCT; else -> null }
    } as BarcodeSource)

    /** The camera frame the barcode was read from. */
    private val frame = object : android.media.Image() {
        override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<android.media.Image.Plane> = arrayOf()
        override fun close() {}
    }

    @Test
    fun aScannedBarcodeFillsTheFormFromItsProduct() {
        val exhibition = startListing("taro@mail.example", "taro1234")
        shadowOf(exhibition.application).grantPermissions(android.Manifest.permission.CAMERA)
        tap(exhibition.findViewById<View>(R.id.scan_button)!!)
        val camera = startedFor(exhibition, CameraActivity::class.java)
        val cameraActivity = launch(CameraActivity::class.java, camera)
        val scanner = cameraActivity.supportFragmentManager.fragments.filterIsInstance<LeadBarcodeFragment>().single()
        scanner.ImageSaver(frame, null).handleBarcodeResult(listOf(scanned("4901234567894")))
        idleUntil { visibleTexts(scanner.requireView()).contains("ボードゲーム 日本語版") }
        tap(scanner.requireView().findViewById<View>(R.id.captionText)!!)
        assertTrue(cameraActivity.isFinishing)
        shadowOf(exhibition).receiveResult(camera, android.app.Activity.RESULT_OK, shadowOf(cameraActivity).resultIntent)
        idleUntil { ExhibitionActivity.productRequest!!.title == "ボードゲーム 日本語版" }
        assertEquals(3100, ExhibitionActivity.productRequest!!.choice)
        assertEquals("4901234567894", ExhibitionActivity.productRequest!!.posCode)
    }
}
