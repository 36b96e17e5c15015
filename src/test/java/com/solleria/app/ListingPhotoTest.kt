/*
 * Tests the listing form's photo strip: filling it from the device library through the album
 * picker, refusing an empty file, the ten-photo limit, removing and reordering strip photos, and
 * the camera screen receiving and returning them. TestMediaStore answers image queries from a
 * static list, standing in for the media store Robolectric lacks. startListing takes each test
 * from login through the Exhibit tab to the loaded form. delivered passes intents through a
 * parcel, so the camera activity works on a copy, as it would between processes. Each test ends by
 * comparing photos() with the paths it put into the store, in the expected order.
 */
package com.solleria.app

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import com.solleria.app.activities.CameraActivity
import com.solleria.app.fragment.Camera2BasicFragment
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.customviews.CustomGridView
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.fragment.ExhibitionFragment
import com.solleria.app.fragment.SelectExhibitionFragment
import com.solleria.app.fragment.TopViewCategChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's media store, holding the photos a test puts in it (Robolectric has none). */
class TestMediaStore : ContentProvider() {
    /**
     * Reports the provider as ready; it keeps no storage of its own.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        // Only the external images URI is answered; any other URI gives a null cursor.
        if (uri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI) return null
        // Adds one row per entry of photos, in list order, looking up each cell by the
        // projection's column name. A column missing from a photo's map gives null. A query made
        // while photos are present needs a non-null projection because of the !!.
        return MatrixCursor(projection).apply { photos.forEach { photo -> addRow(projection!!.map { photo[it] }) } }
    }
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are refused: insert gives no URI, and delete and update report zero rows changed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * The list lives in the companion rather than on an instance, so it is seen by whatever
         * instance the system creates and keeps its entries until something clears it.
         */
        val photos = mutableListOf<Map<String, Any>>()
    }
}

/**
 * Every test starts from startListing and the ListingTestBase helpers, then checks photos()
 * against the store's files.
 */
@RunWith(RobolectricTestRunner::class)
class ListingPhotoTest : ListingTestBase() {

    /** A paid member logs in, taps the Exhibit tab and chooses the form; the listing screen it starts opens. */
    private fun startListing(): ExhibitionActivity {
        server.makePaid("test@mail.example")
        // Both library and camera permissions are granted up front, so neither path stops at a
        // permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        logIn("test@mail.example", "test1234")
        val main = launch(MainActivity::class.java)
        // The Exhibit tab is selected only after the Top page has settled in the content
        // container.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content) is TopViewCategChildFragment }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottom_navigation_exhibit
        // A lambda rather than a value, so the dialog fragment is looked up again on each call
        // while it is being added.
        val select = { main.supportFragmentManager.findFragmentByTag(SelectExhibitionFragment::class.java.name) as SelectExhibitionFragment? }
        idleUntil { select()?.dialog?.isShowing == true }
        select()!!.dialog!!.findViewById<View>(R.id.btn_form)!!.performClick()
        // Robolectric does not start the next activity itself, so the intent MainActivity started
        // is launched by hand.
        val exhibition = launch(ExhibitionActivity::class.java, startedFor(main, ExhibitionActivity::class.java))
        // The form is ready once its view exists and ExhibitionFragment.getItemResponse reports
        // the item data it loaded.
        idleUntil { form(exhibition)?.view != null && ExhibitionFragment.getItemResponse(form(exhibition)!!) != null }
        return exhibition
    }

    /** [intent] as another activity receives it: through a parcel, so its photo list is a copy. */
    private fun delivered(intent: android.content.Intent): android.content.Intent {
        val parcel = android.os.Parcel.obtain()
        // After writing the intent and rewinding to position zero, the parcel is read back into a
        // new Intent that shares no extras objects with the one given, and then the parcel is
        // recycled.
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return android.content.Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun aPhotoPickedFromTheLibraryShowsInTheFormsPhotoStrip() {
        val files = putPhotos("IMG_0001.jpg", "IMG_0002.jpg")
        val exhibition = startListing()
        // The strip follows pick order, not library order: picking index 1 and then 0 gives
        // files[1] before files[0].
        pickFromLibrary(exhibition, 1, 0)
        assertEquals(listOf(files[1], files[0]), photos())
    }

    @Test
    fun aBrokenPhotoIsRefusedWithTheLibrarysAlert() {
        // Emptying the first file to zero bytes leaves its store entry in place, so the picker
        // lists a photo that holds no image data.
        File(putPhotos("IMG_0001.jpg", "IMG_0002.jpg")[0]).writeBytes(ByteArray(0))
        val exhibition = startListing()
        val select = openAlbum(exhibition)
        val grid = select.findViewById<CustomGridView>(R.id.imageGrid)!!
        // The click is simulated with a view built fresh from the adapter, at position 0 with id
        // 0.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        idleUntil { shownAlertMessage(exhibition) != null }
        assertEquals("この画像は壊れているため選択できません", shownAlertMessage(exhibition))
        // The counter stays at 0/10, so the refused photo was not counted.
        assertEquals("Camera(0/10)", select.findViewById<TextView>(R.id.subtitleText_02ed)!!.text.toString())
        repeat(2) { grid.performItemClick(grid.adapter.getView(1, null, grid), 1, 1) } // a photo picked and unpicked
        tap(select, "完了") // with no photo picked, 完了 does nothing
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // After a second of idling the picker is still on screen, so 完了 did not close it.
        assertTrue(select.isShown)
        assertEquals(emptyList<String>(), photos())
    }

    @Test
    fun aPickedPhotoShowsItsMarkAndASecondTapHidesIt() {
        putPhotos("IMG_0001.jpg", "IMG_0002.jpg")
        val grid = openAlbum(startListing()).findViewById<CustomGridView>(R.id.imageGrid)!!
        // Waits until both photos have child views, so that getChildAt(1) is valid.
        idleUntil { grid.childCount == 2 }
        // Looked up again on each call, in case the grid rebinds its child views after a tap.
        val mark = { grid.getChildAt(1).findViewById<ImageView>(R.id.sym_image_selected)!! }
        assertFalse(mark().isShown)
        grid.performItemClick(grid.getChildAt(1), 1, 1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Being shown is not enough here: the mark must also have a laid-out width and a drawable
        // with a real intrinsic width.
        assertTrue(mark().isShown && mark().width > 0 && mark().drawable.intrinsicWidth > 0)
        grid.performItemClick(grid.getChildAt(1), 1, 1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(mark().isShown)
    }

    @Test
    fun theLibraryTakesAtMostTenPhotos() {
        // Eleven files, IMG_0000.jpg to IMG_0010.jpg, one more than the limit.
        val files = putPhotos(*Array(11) { "IMG_%04d.jpg".format(it) })
        val exhibition = startListing()
        val select = openAlbum(exhibition)
        val grid = select.findViewById<CustomGridView>(R.id.imageGrid)!!
        // All eleven photos are clicked in order, but the counter reads 10/10, so the eleventh
        // click added nothing.
        files.indices.forEach { grid.performItemClick(grid.adapter.getView(it, null, grid), it, it.toLong()) }
        assertEquals("Camera(10/10)", select.findViewById<TextView>(R.id.subtitleText_02ed)!!.text.toString())
        tap(select, "完了")
        // Waits for both conditions: ten photos in the strip and the form resumed again.
        idleUntil { photos().size == 10 && form(exhibition)!!.isResumed }
        // The first ten in click order are kept, and files[10] is the one left out.
        assertEquals(files.take(10), photos())
    }

    /** Taps photo [index] of the strip and chooses [choice] in its menu. */
    private fun chooseFromMenu(exhibition: ExhibitionActivity, index: Int, choice: Int) {
        // The menu dialog lives among the form's child fragments, under ImageSelectionDialog.tag.
        tapSlot(exhibition, index)
        val menu = { form(exhibition)!!.childFragmentManager.findFragmentByTag(ImageSelectionDialog.tag) as ImageSelectionDialog? }
        idleUntil { menu()?.dialog?.isShowing == true }
        val rows = menu()!!.dialog!!.findViewById<ListView>(R.id.image_selection_list)!!
        // Rows are matched by text against the string resource choice, so row order does not
        // matter. first throws if no row matches.
        val row = (0 until rows.adapter.count).first { rows.adapter.getItem(it) == exhibition.getString(choice) }
        // Taps the inner clickable layout of a freshly built row view rather than clicking the
        // ListView row.
        tap(rows.adapter.getView(row, null, rows).findViewById<View>(R.id.image_selection_row_item_layout_click)!!)
        // Returns only once the menu fragment has been removed.
        idleUntil { menu() == null }
    }

    @Test
    fun aPhotoOfTheStripIsRemovedFromItsMenu() {
        val files = putPhotos("IMG_0001.jpg", "IMG_0002.jpg")
        val exhibition = startListing()
        pickFromLibrary(exhibition, 0, 1)
        chooseFromMenu(exhibition, 0, R.string.delete)
        // After picking photo 0 and then photo 1, deleting slot 0 leaves only files[1].
        assertEquals(listOf(files[1]), photos())
    }

    /** Long-presses slot [from] of the strip and drags it a little past the middle of slot [to], as a finger does. */
    private fun drag(exhibition: ExhibitionActivity, from: Int, to: Int) {
        val strip = form(exhibition)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // The item views of the source and target slots; the !! fails if either view holder is not
        // laid out.
        val (a, b) = listOf(from, to).map { strip.findViewHolderForAdapterPosition(it)!!.itemView }
        fun touch(action: Int, step: Float) {
            // step moves the touch point from the source slot's centre toward the target's. For
            // slots at left 0 and 200 with width 200, x is 100 at step 0, 300 at step 1 and 350 at
            // step 1.25, past the target's centre.
            val x = a.left + a.width / 2f + (b.left - a.left) * step
            val y = a.top + a.height / 2f + (b.top - a.top) * step
            strip.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0))
            // 600 ms of main-looper time after each event, which gives the first press time to
            // become a long press before the moves.
            looper.idleFor(java.time.Duration.ofMillis(600))
        }
        touch(android.view.MotionEvent.ACTION_DOWN, 0f)
        listOf(0.5f, 1f, 1.25f).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it) }
        touch(android.view.MotionEvent.ACTION_UP, 1.25f)
        // Drains whatever the drop posted before the strip is read.
        looper.idle()
    }

    @Test
    fun aPhotoOfTheStripIsDraggedToAnotherPlace() {
        val files = putPhotos("IMG_0001.jpg", "IMG_0002.jpg")
        val exhibition = startListing()
        pickFromLibrary(exhibition, 0, 1)
        // Dragging slot 0 onto slot 1 swaps the two picked photos.
        drag(exhibition, 0, 1)
        assertEquals(listOf(files[1], files[0]), photos())
    }

    @Test
    fun theCameraHandsThePhotosBackAfterTheScreenTurns() {
        val files = putPhotos("IMG_0001.jpg")
        val exhibition = startListing()
        pickFromLibrary(exhibition, 0)
        chooseFromMenu(exhibition, 0, R.string.multi_shot)
        // The CameraActivity intent that ExhibitionActivity started after the multi_shot choice.
        val started = startedFor(exhibition, CameraActivity::class.java)
        // recreate() rebuilds the camera activity before it is used, so the photos it hands back
        // must survive that rebuild.
        val camera = launchController(CameraActivity::class.java, delivered(started)).recreate().get()
        // The header's subtitle view must read 次へ before it is tapped.
        tap(camera.findViewById<TextView>(R.id.subtitleText_02ed)!!.also { assertEquals("次へ", it.text) })
        // The camera's result intent is copied through a parcel and fed back to ExhibitionActivity
        // as the result of the intent it started.
        shadowOf(exhibition).receiveResult(started, android.app.Activity.RESULT_OK, delivered(shadowOf(camera).resultIntent))
        idleUntil { form(exhibition)!!.isResumed }
        assertEquals(files, photos())
    }

    @Test
    fun theCameraOpensFromAPhotosMenuWithTheFormsPhotosAndHandsThemBack() {
        val files = putPhotos("IMG_0001.jpg")
        // A back-facing camera description for Robolectric's CameraManager, with output sizes so
        // the fragment can pick capture and preview sizes.
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(0x21, Size(1600, 1200)).addOutputSize(0x22, Size(1440, 1080)).build()) // the camera's JPEG (BLOB) and preview sizes
        val exhibition = startListing()
        // The camera is registered with the listing activity's CameraManager service before the
        // camera screen starts.
        shadowOf(exhibition.getSystemService(CameraManager::class.java)).addCamera("0", back)
        pickFromLibrary(exhibition, 0)
        chooseFromMenu(exhibition, 0, R.string.multi_shot)
        val started = startedFor(exhibition, CameraActivity::class.java)
        val camera = launch(CameraActivity::class.java, delivered(started))
        // single() requires exactly one Camera2BasicFragment in the camera activity.
        val shooter = camera.supportFragmentManager.fragments.filterIsInstance<Camera2BasicFragment>().single()
        // The fragment receives the form's photos through the intent, so photoList's paths equal
        // the library files.
        assertEquals(files, shooter.photoList!!.map { it.path })
        // The display reports the preview surface ready; the fragment then opens Robolectric's back camera.
        val preview = shooter.requireView().findViewById<TextureView>(R.id.texture_view)!!
        val surface = SurfaceTexture(false)
        preview.setSurfaceTexture(surface)
        // The texture's listener is called by hand at 1080 by 1080, as the view would when its
        // surface becomes ready.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 1080, 1080)
        // Waits for the fragment's capture session to be set.
        idleUntil { shooter.captureSession != null }
        val strip = shooter.requireView().findViewById<RecyclerView>(R.id.thumbnail_list)!!
        idleUntil { strip.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first thumbnail shows overlay_image, and switch_image then shows
        // capture_button again.
        tap(strip.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(View.VISIBLE, shooter.requireView().findViewById<View>(R.id.overlay_image)!!.visibility)
        tap(shooter.requireView().findViewById<View>(R.id.switch_image)!!)
        assertEquals(View.VISIBLE, shooter.requireView().findViewById<View>(R.id.capture_button)!!.visibility)
        tap(camera.findViewById<TextView>(R.id.subtitleText_02ed)!!.also { assertEquals("次へ", it.text) })
        shadowOf(exhibition).receiveResult(started, android.app.Activity.RESULT_OK, delivered(shadowOf(camera).resultIntent))
        idleUntil { form(exhibition)!!.isResumed }
        assertEquals(files, photos())
    }
}
