package com.solleria.app

import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.customviews.CustomGridView
import com.solleria.app.fragment.ExhibitionFragment
import com.solleria.app.fragment.ImageLibraryFragment
import com.solleria.app.fragment.SelectImageFragment
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The steps of the listing screen that ListingTest and ListingPhotoTest share: its form, its taps and its photo library. */
abstract class ListingTestBase : ServerTestBase() {

    /**
     * Items and paid flags from an earlier test would otherwise carry over.
     */
    @Before
    fun resetServer() = server.reset()

    /** The intent of the activity [from] started for a result, of class [target]. */
    protected fun startedFor(from: android.app.Activity, target: Class<*>): android.content.Intent {
        var found: android.content.Intent? = null
        idleUntil {
            // Each poll takes the next recorded start off the list, so a start of another class is
            // dropped.
            found = shadowOf(from).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == target.name }
            found != null
        }
        return found!!
    }

    /**
     * Null until the form fragment has been added.
     */
    protected fun form(activity: ExhibitionActivity) = activity.supportFragmentManager.fragments.filterIsInstance<ExhibitionFragment>().firstOrNull()

    /** Taps a view of a screen that takes one tap a second. */
    protected fun tap(view: View) {
        // Both the wall clock and the looper clock advance 1100 ms, just over the one-second gap a
        // screen requires between taps.
        Thread.sleep(1100)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
    }

    /** Taps the control labelled [label] of a screen of [activity] that takes one tap a second, as a user does. */
    protected fun tap(activity: android.app.Activity, label: String) {
        // The same gap as a tap on a view, before the label is looked up on the whole window.
        Thread.sleep(1100)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        tap(activity.window.decorView, label)
    }

    /** Puts JPEG photos in the camera album of the device's media store. */
    protected fun putPhotos(vararg names: String): List<String> {
        // Created if missing, so the JPEG files below can be written.
        val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
        // Photos from an earlier call are cleared, leaving only the ones named here.
        TestMediaStore.photos.clear()
        // "media" is the authority MediaStore queries use, so the app's queries reach
        // TestMediaStore.
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
        return names.mapIndexed { i, name ->
            val file = File(album, name)
            // Each photo is a 64x48 JPEG at quality 90.
            file.outputStream().use { android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
            // Ids count up from 1 in the order given. All photos share bucket "1", so the library
            // shows exactly one album.
            TestMediaStore.photos += mapOf(MediaStore.Images.Media._ID to i + 1L, MediaStore.Images.Media.DATA to file.path,
                MediaStore.Images.Media.BUCKET_ID to "1", MediaStore.Images.Media.BUCKET_DISPLAY_NAME to "Camera")
            file.path
        }
    }

    /** Taps slot [index] of the form's photo strip. */
    protected fun tapSlot(exhibition: ExhibitionActivity, index: Int) {
        val strip = form(exhibition)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waits until the slot at index has been laid out.
        idleUntil { strip.findViewHolderForAdapterPosition(index) != null }
        tap(strip.findViewHolderForAdapterPosition(index)!!.itemView)
    }

    protected fun photos() = ExhibitionActivity.productRequest!!.listImgFullPath.map { it.path }

    /** From the strip's empty slot, the library's one album: the photo grid it opens. */
    protected fun openAlbum(exhibition: ExhibitionActivity): View {
        // The first empty slot comes right after the filled ones: with no photos it is slot 0,
        // with two photos it is slot 2.
        tapSlot(exhibition, photos().size)
        val fm = exhibition.supportFragmentManager
        idleUntil { (fm.findFragmentByTag(ImageLibraryFragment.getTagName()) as ImageLibraryFragment?)?.view != null }
        val albums = fm.findFragmentByTag(ImageLibraryFragment.getTagName())!!.requireView().findViewById<ListView>(R.id.listView)!!
        // Exactly one album, because every photo shares a bucket.
        idleUntil { albums.adapter?.count == 1 }
        albums.performItemClick(albums.adapter.getView(0, null, albums), 0, 0)
        idleUntil { (fm.findFragmentByTag(SelectImageFragment.getTag()) as SelectImageFragment?)?.isResumed == true }
        return fm.findFragmentByTag(SelectImageFragment.getTag())!!.requireView()
    }

    /** From the strip's empty slot: the library's album, then the photos [picked] in that order, then 完了. */
    protected fun pickFromLibrary(exhibition: ExhibitionActivity, vararg picked: Int) {
        val select = openAlbum(exhibition)
        val grid = select.findViewById<CustomGridView>(R.id.imageGrid)!!
        // Photos are picked in the order given, and that order is the one the form keeps.
        picked.forEach { grid.performItemClick(grid.adapter.getView(it, null, grid), it, it.toLong()) }
        tap(select, "完了")
        // Done once the form has one photo per pick and is resumed again.
        idleUntil { photos().size == picked.size && form(exhibition)!!.isResumed }
    }
}
