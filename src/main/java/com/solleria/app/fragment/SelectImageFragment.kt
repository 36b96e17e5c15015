/*
 * Shows an album's photos in a grid and lets the user pick up to a limit, keeping the picks in a
 * list held by the companion object, so every instance shares it. onCreate reads the album name,
 * album id and choice type from the arguments, and after recreation it restores the scroll
 * position and the selection. onResume needs storage permission (request code 105) before it loads
 * the photos. It then drops selected local files that no longer exist, marks the remaining picks
 * in the grid, and refreshes the title and the confirm button. onItemClick toggles a photo in both
 * its isSelected flag and the shared list, and the add button hands that list to the target
 * fragment.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.solleria.app.R
import com.solleria.app.adapters.SelectImageAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.PermissionHelper
import com.solleria.app.customviews.CustomGridView
import com.solleria.app.databinding.FragmentSelectImageBinding
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.ViewUtil

import java.io.File

@SuppressLint("UseRequireInsteadOfGet")
class SelectImageFragment : DMOBaseFragment(), View.OnClickListener, AdapterView.OnItemClickListener {
  private var _binding: FragmentSelectImageBinding? = null
  private val binding get() = _binding!!

  private var albumName = ""
  private var albumID = ""
  /**
   * Choice type from the arguments: 0 allows ten photos and any other value allows one, while 1
   * and -1 make onResume show 0 or 1 as the count instead of the list size.
   */
  private var typeChoice: Byte = 0

  // using to return which item in list of photos is item at top currently
  private var listPosition = 0

  // using to know current screen is finished from rotate screen or not ?
  private var isRotateScreen = false
  /**
   * Assigned only in onResume after the permission check passes, so onItemClick, which indexes
   * into it, relies on that having happened.
   */
  private lateinit var photos: ArrayList<Photo>
  /**
   * Denominator shown in the title; onCreate raises it to 10 for choice type 0.
   */
  private var limit = 1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val bundle = arguments
    albumName = if (bundle == null) "" else bundle.getString(ARG_ALBUM_NAME, "")
    albumID = if (bundle == null) "" else bundle.getString(ARG_ALBUM_ID, "")
    typeChoice = bundle?.getByte(ARG_TYPE_CHOICE) ?: 0
    if (savedInstanceState == null) {
      isRotateScreen = false
    } else {
      // Restoring here replaces the companion list, so the selection outlives recreation; the cast
      // matches what onSaveInstanceState writes.
      listPosition = savedInstanceState.getInt(ARG_SAVE_LIST_POSITION, 0)
      @Suppress("UNCHECKED_CAST")
      selectedPhotos =
        savedInstanceState.getSerializable(ARG_SAVE_ARRAY_SELECTED) as ArrayList<Photo>
      isRotateScreen = true
    }
    if (typeChoice.toInt() == 0) {
      limit = 10
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Throws if the container is null.
    _binding = FragmentSelectImageBinding.inflate(inflater, container!!)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onResume() {
    super.onResume()
    // When requestPermission returns false nothing is built yet; a grant in
    // onRequestPermissionsResult calls onResume again.
    if (!PermissionHelper.requestPermission(this, 105)) {
      return
    }
    activity?.also {
      // A null result becomes an empty list, and null entries are dropped.
      photos = ArrayList(FileUtils.getPhotos(it, albumID)?.filterNotNull() ?: emptyList())
      // Walks backwards so that removeAt never shifts an index not yet visited; paths starting
      // with "http" are kept without a file check.
      var j = selectedPhotos.size - 1
      if (j >= 0) {
        do {
          if (!selectedPhotos[j].path.startsWith("http") && !File(selectedPhotos[j].path).exists()) {
            selectedPhotos.removeAt(j)
          }
          j--
        } while (j >= 0)
      }
      // Marks each selected photo in the freshly loaded list by matching ids, because the loaded
      // Photo objects are new. For example, selected id 7 and loaded ids [3, 7] mark index 1.
      if (photos.isNotEmpty() && selectedPhotos.isNotEmpty()) {
        val count1 = selectedPhotos.size
        var k = 0
        while (k < count1) {
          val id = selectedPhotos[k].id
          var count = photos.size
          var i = 0
          var index = -1
          while (i < count) {
            if (photos[i].id == id) {
              index = i
              break
            }
            ++i
          }
          if (index != -1) {
            count = photos.size
            i = 0
            index = -1
            while (i < count) {
              if (photos[i].id == id) {
                index = i
                break
              }
              ++i
            }
            photos[index].isSelected = true
          }
          ++k
        }
      }
      val adapter = SelectImageAdapter(it, photos)
      binding.imageGrid.adapter = adapter
      // For types 1 and -1 the title caps the count at 1, so two selected photos with type 1 show
      // "(1/1)"; other types show the real list size.
      if (typeChoice.toInt() != 1 && typeChoice.toInt() != -1) {
        updateTitle(selectedPhotos.size)
        if (selectedPhotos.size == 0) {
          updateConfirmButton(false)
        } else {
          updateConfirmButton(true)
        }
      } else {
        var isEnable = 0
        if (selectedPhotos.size >= 1) {
          isEnable = 1
        }
        updateConfirmButton(isEnable == 1)
        updateTitle(isEnable)
      }
    }
    // Enlarges the back button's touch area by 30.
    ViewUtil.expandTouchArea(binding.header.backButton, 30)
    binding.header.backButton.setOnClickListener(this)
    // Set after updateConfirmButton, so the add button responds only when something is selected.
    binding.header.addButton.setOnClickListener(if (selectedPhotos.isEmpty()) null else this)
    binding.imageGrid.onItemClickListener = this
    binding.imageGrid.setOnScrollListener(object : AbsListView.OnScrollListener {
      override fun onScrollStateChanged(absListView: AbsListView, i: Int) {}
      override fun onScroll(
        absListView: AbsListView,
        i: Int,
        j: Int,
        k: Int
      ) {
      }
    })

    // if current screen is back from rotate screen
    // and position of item top is smaller item count in list of photo
    // then set focus to item has "listPosition"
    if (!isRotateScreen) {
      // On a first display the grid jumps to photos.size, its end; after recreation it restores
      // the saved top item only if it lies within 1..count.
      binding.imageGrid.setSelection(photos.size)
    } else if (listPosition > 0 && listPosition <= binding.imageGrid.count) {
      binding.imageGrid.setSelection(listPosition)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // The position is captured only while the view exists and the grid has items; otherwise the
    // last known value is saved.
    _binding?.takeIf { it.imageGrid.count > 0 }?.also {
      listPosition = it.imageGrid.firstVisiblePosition
    }
    outState.putInt(ARG_SAVE_LIST_POSITION, listPosition)
    outState.putSerializable(ARG_SAVE_ARRAY_SELECTED, selectedPhotos)
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // fails early if the fragment is not attached
    requireContext()
    DMOApplication.setScreenName("A-03-2-画像選択画面")
  }

  override fun onClick(view: View) {
    if (view.id == binding.header.backButton.id) {
      removeFragmentFromStack()
    } else if (view.id == binding.header.addButton.id) {
      popBackToFragment(ImageLibraryFragment::class.java)
      // The result is delivered 300 ms later on the current thread's looper, after the pop back to
      // ImageLibraryFragment has been requested.
      Handler().postDelayed({ finishWithSelection(this) }, 300)
    }
  }

  override fun onItemClick(adapterView: AdapterView<*>?, listView: View, position: Int, l: Long) {
    val photo = photos[position]
    // Mirrors limit. Deselecting is always allowed, but selecting only works below the maximum, so
    // with limit 1 and one pick a click on another photo does nothing.
    var maxNumOfPhotos = 1
    if (typeChoice.toInt() == 0) {
      maxNumOfPhotos = 10
    }
    //check limit
    if (photo.isSelected || selectedPhotos.size < maxNumOfPhotos) {
      //ignore clicks while updating
      binding.imageGrid.onItemClickListener = null

      // find selectedPhotos contain current photo or not ?
      val count = selectedPhotos.size
      // The match is by id, not by reference, because the shared list may hold different Photo
      // objects for the same image.
      val photoId = photo.id
      var i = 0
      var index = -1
      while (i < count) {
        if (selectedPhotos[i].id == photoId) {
          index = i
          break
        }
        ++i
      }

      // if the photo is selected -> remove it
      // else if the photo is NOT selected -> select it and add to selected list
      if (photo.isSelected) {
        photo.isSelected = false
        // the photo is contained in selectedPhotos list
        if (index != -1) {
          selectedPhotos.removeAt(index)
        }
      } else {
        //check if the photo is broken
        val provider = File(photo.path)
        // File.length is 0 for a missing file too, so a missing or empty file shows the alert, and
        // the click listener is restored before the return.
        if (provider.length() <= 0L) {
          showSimpleAlertDialog(null, getString(R.string.alert_image_broken), getString(R.string.alert_image_btn_ok))
          //accept clicks again
          binding.imageGrid.onItemClickListener = this
          return
        }
        photo.isSelected = true
        // the photo is NOT contained in selectedPhotos list
        if (index == -1) {
          selectedPhotos.add(photo)
        }
      }
      val isSelected = photo.isSelected
      val grid: CustomGridView = binding.imageGrid
      var view: View? = null
      val first = grid.firstVisiblePosition
      val last = grid.lastVisiblePosition
      // Only a visible cell is updated directly, via child index position - first; for example,
      // first 12 and position 15 give child 3. Off-screen cells pick up isSelected when the
      // adapter binds them.
      if (position in first..last) {
        grid.smoothScrollToPosition(position)
        view = grid.getChildAt(position - first)
      }
      view?.apply {
        (findViewById<View>(R.id.sym_image_selected) as ImageView?)?.apply {
          visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
      }
      // Unlike onResume, this always shows the list size, whatever the type.
      updateTitle(selectedPhotos.size)
      if (selectedPhotos.size <= 0) {
        updateConfirmButton(false)
      } else {
        updateConfirmButton(true)
      }
      binding.imageGrid.onItemClickListener = this
    }
  }

  override fun onRequestPermissionsResult(code: Int, permissions: Array<String>, result: IntArray) {
    if (code == 105) {
      // An empty result or a denial pops the back stack inclusively to the entry at
      // getFragmentLevel() - 2; a grant reruns onResume to build the grid.
      if (result.isEmpty() || result[0] == PackageManager.PERMISSION_DENIED) {
        activity?.apply {
          val fm = supportFragmentManager
          val position = getFragmentLevel() - 2
          val entry = fm.getBackStackEntryAt(position)
          fm.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
      } else {
        onResume()
      }
    }
  }

  /**
   * Enabling attaches this fragment as the add button's click listener and colours the count light
   * blue; disabling removes the listener and greys the text.
   */
  private fun updateConfirmButton(enabled: Boolean) {
    if (enabled) {
      binding.header.addButton.setOnClickListener(this)
      binding.header.countText.setTextColor(
        ContextCompat.getColor(binding.header.countText.context, R.color.text_color_light_blue)
      )
    } else {
      binding.header.addButton.setOnClickListener(null)
      binding.header.countText.setTextColor(
        ContextCompat.getColor(binding.header.countText.context, R.color.text_color_grey)
      )
    }
  }

  private fun updateTitle(selectCount: Int) {
    // For example, album "Summer" with 3 picks and limit 10 gives "Summer(3/10)".
    val title = "$albumName($selectCount/$limit)"
    binding.header.titleText.text = title
  }

  companion object {
    fun getTag(): String {
      return TAG
    }

    private const val TAG = "SelectImageFragment"
    //selected photos
    private var selectedPhotos = ArrayList<Photo>()
    //set selected photos
    fun setSelectedPhotos(photos: ArrayList<Photo>) {
      // Stores the caller's list itself, so later toggles mutate that same list.
      Companion.selectedPhotos = photos
    }
    //deliver the selected photos to the target fragment
    @Suppress("DEPRECATION")
    fun finishWithSelection(fragment: SelectImageFragment) {
      val intent = Intent()
      // Sent with request code 2000 and RESULT_OK; nothing is delivered when there is no target
      // fragment.
      intent.putExtra("PHOTO_KEY", selectedPhotos)
      intent.putExtra("TYPE_CHOICE_KEY", fragment.typeChoice)
      fragment.targetFragment?.onActivityResult(2000, Activity.RESULT_OK, intent)
    }

    //get selected photos User selected from screen SelectImageFragment
    fun getSelectedPhotos(): ArrayList<Photo> {
      // Returns the live shared list, not a copy.
      return selectedPhotos
    }

    private const val ARG_ALBUM_NAME = "ARG_ALBUM_NAME"
    private const val ARG_ALBUM_ID = "ARG_ALBUM_ID"
    private const val ARG_TYPE_CHOICE = "ARG_TYPE_CHOICE"
    private const val ARG_SAVE_LIST_POSITION = "ARG_SAVE_LIST_POSITION"
    private const val ARG_SAVE_ARRAY_SELECTED = "ARG_SAVE_ARRAY_SELECTED"
  }
}
