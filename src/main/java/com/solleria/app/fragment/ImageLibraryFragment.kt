/*
 * Shows the device's photo albums as a list and opens an image selection screen one fragment level
 * deeper for the tapped album. Albums load only once storage permission is granted, either at once
 * in onViewCreated or later in onRequestPermissionsResult under the same request code. The type
 * choice, the albums, the fragment level and the selected photos held by SelectImageFragment are
 * saved in onSaveInstanceState and restored in onCreate. newInstance resets those selected photos
 * before the screen is shown.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.solleria.app.adapters.AlbumAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.PermissionHelper
import com.solleria.app.databinding.FragmentImageLibraryBinding
import com.solleria.app.entities.leafs.Album
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.utils.FileUtils

@SuppressLint("UseRequireInsteadOfGet")
class ImageLibraryFragment : DMOBaseFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener {
    // View binding
    private var _binding: FragmentImageLibraryBinding? = null
    /**
     * Passed on unchanged to the image selection screen.
     */
    private var typeChoice: Byte = 0
    /**
     * The adapter is built from this same list, so a click position indexes it directly; it is set
     * only after permission is granted or state is restored.
     */
    private lateinit var albums: ArrayList<Album>

    // View
    private lateinit var albumAdapter: AlbumAdapter
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get arguments
        if (savedInstanceState == null) {
            val args = arguments
            // Becomes 0 both when there are no arguments and when the key is absent, since getByte
            // defaults to 0.
            typeChoice = args?.getByte("ARG_TYPE_CHOICE") ?: 0
        } else {
            typeChoice = savedInstanceState.getByte(ARG_SAVE_TYPE_CHOICE)
            // onSaveInstanceState writes an empty list when albums were never loaded, so this
            // restore still yields a list.
            albums = savedInstanceState.getSerializable(ARG_SAVE_ALBUMS) as ArrayList<Album>

            // Get fragment level management
            setFragmentLevel(savedInstanceState.getInt(ARG_SAVE_FRAGMENT_LEVEL))

            // Get selected photo
            val selectedPhotos: ArrayList<Photo> =
                savedInstanceState.getSerializable(ARG_SAVE_SELECT_PHOTO) as ArrayList<Photo>
            // Restores the shared selection, so the image selection screen sees the photos picked
            // before recreation.
            SelectImageFragment.setSelectedPhotos(selectedPhotos)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            FragmentImageLibraryBinding.inflate(inflater, container)
        return _binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each key written here is read back in the else branch of onCreate.
        outState.putByte(ARG_SAVE_TYPE_CHOICE, typeChoice)

        // Save fragment level management
        outState.putInt(ARG_SAVE_FRAGMENT_LEVEL, getFragmentLevel())

        // Save albums
        outState.putSerializable(ARG_SAVE_ALBUMS, if (::albums.isInitialized) albums else ArrayList<Album>())

        // Save selected photo
        outState.putSerializable(ARG_SAVE_SELECT_PHOTO, SelectImageFragment.getSelectedPhotos())
        super.onSaveInstanceState(outState)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Get context
        val context = activity
        if (context != null) {
            val binding: FragmentImageLibraryBinding = _binding!!
            binding.headerLibrary.contentFrame.setVisibility(View.INVISIBLE)

            // Request storage permission
            if (PermissionHelper.requestPermission(
                    this,
                    105
                )
            ) {
                // Reached when requestPermission returns true. When it returns false, the albums
                // load in onRequestPermissionsResult with request code 105 instead.
                albums = FileUtils.getAlbums(context)

                // Create adapter
                albumAdapter = AlbumAdapter(context, albums)

                // Set adapter
                val binding: FragmentImageLibraryBinding =
                    _binding!!
                binding.listView.setAdapter(albumAdapter)
            }
        }

        // Register action button
        val binding: FragmentImageLibraryBinding = _binding!!
        // Listeners are registered even without an activity or permission, so the back button
        // works while the list is empty.
        binding.headerLibrary.backButton.setOnClickListener(this)

        // Register item click
        val binding1: FragmentImageLibraryBinding = _binding!!
        binding1.listView.setOnItemClickListener(this)
        requireContext()
        DMOApplication.setScreenName("A-03-4-写真ライブラリ選択画面")
    }

    public override fun onClick(view: View) {
        val id = view.id
        val binding: FragmentImageLibraryBinding = _binding!!
        if (id == binding.headerLibrary.backButton.getId()) {
            // Finish current screen
            removeFragmentFromStack()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Get album name
        val albumName = albums[position].name
        val albumId = albums[position].id
        val typeChoice = typeChoice

        // Go to select image screen
        val fragment: SelectImageFragment =
            SelectImageFragment()
        // The album name, album id and type choice go to SelectImageFragment as arguments. This
        // screen's own target fragment is passed on with request code 2000, so results go to the
        // fragment that targeted this one.
        val bundle: Bundle =
            Bundle().apply {
                putString("ARG_ALBUM_NAME", albumName)
                putString("ARG_ALBUM_ID", albumId)
            }
        bundle.putByte("ARG_TYPE_CHOICE", typeChoice)
        fragment.setArguments(bundle)
        fragment.setTargetFragment(targetFragment, 2000)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragmentWithTag(
            activity,
            fragment,
            SelectImageFragment.getTag()
        )
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 105) {
            // Check user decision
            if (grantResults.size == 0 || grantResults.get(0) == -1) {
                // When user don't allow storage permission,
                // -> Close this screen
                removeFragmentFromStack()
                return
            }

            // Get context
            val context = activity
            // Mirrors the loading in onViewCreated, so permission granted from the dialog fills
            // the list the same way.
            if (context != null) {
                // Get albums
                albums = FileUtils.getAlbums(context)

                // Create adapter
                albumAdapter = AlbumAdapter(context, albums)

                // Set adapter
                _binding!!.listView.setAdapter(albumAdapter)
            }
        }
    }

    companion object {
        private const val TAG = "ImageLibraryFragment"
        private const val ARG_SAVE_TYPE_CHOICE = "ARG_SAVE_TYPE_CHOICE"
        private const val ARG_SAVE_ALBUMS = "ARG_SAVE_ALBUMS"
        private const val ARG_SAVE_FRAGMENT_LEVEL = "ARG_SAVE_FRAGMENT_LEVEL"
        private const val ARG_SAVE_SELECT_PHOTO = "ARG_SAVE_SELECT_PHOTO"
        fun getTagName(): String {
            return TAG
        }

        /**
         * A null selection is replaced by an empty list, so a selection left over from an earlier
         * use is cleared rather than kept.
         */
        fun newInstance(args: Bundle?, selectedPhotos: ArrayList<Photo>?): ImageLibraryFragment {
            val fragment = ImageLibraryFragment()

            // Set arguments
            fragment.setArguments(args)

            // Set previous selected image
            if (selectedPhotos == null) {
                SelectImageFragment.setSelectedPhotos(ArrayList<Photo>())
            } else {
                SelectImageFragment.setSelectedPhotos(selectedPhotos)
            }
            return fragment
        }
    }
}
