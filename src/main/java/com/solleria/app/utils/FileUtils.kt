/*
 * Works with images in the device media store and in app storage. getAlbums and getPhotos query
 * MediaStore: they group images into albums by bucket and swap in mini-thumbnail paths where the
 * thumbnail table has one. getMediaUri and getImagePath translate between file paths and content
 * URIs. compressAndSaveImage writes a temp_<messageId>_<millis> copy into the app's files
 * directory and uses getExifMatrix to decide whether to reorient the image. deleteTempFiles
 * removes those copies by the same messageId prefix, so the two methods must keep the same naming.
 */
package com.solleria.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.BaseColumns
import android.provider.MediaStore
import android.provider.MediaStore.Images
import android.provider.MediaStore.Images.Thumbnails
import androidx.fragment.app.FragmentActivity
import com.solleria.app.entities.leafs.Album
import com.solleria.app.entities.leafs.Photo
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    /**
     * getMediaUri appends a numeric _ID to this prefix to form a content URI string.
     */
    private const val IMAGE_BASE_PATH = "content://media/external/images/media/"

    /**
     * Take in an image file, figure out the image orientation, then return
     * the matrix that fixes it.
     *
     * @param file - the image file
     * @return null if the file is null or its EXIF data can't be read
     */
    fun getExifMatrix(file: File?): Matrix? {
        if (file == null) return null

        var exifInterface: ExifInterface
        try {
            exifInterface = ExifInterface(file.absolutePath)
        } catch (exception: IOException) {
            // A failure to read EXIF returns null, which compressAndSaveImage treats as no
            // reorientation needed.
            return null
        }
        // A missing tag reads as ORIENTATION_UNDEFINED, which matches no branch below.
        val orientation: Int = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        val matrix = Matrix()

        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                // flip the bitmap left to right
                matrix.postScale(-1.0f, 1.0f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                // rotate 180 cw the bitmap
                matrix.postRotate(180.0f)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                // flip the bitmap top to bottom
                matrix.postScale(1.0f, -1.0f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                // rotate 90 cw the bitmap first and then flip vertical
                matrix.postRotate(90.0f)
                // postRotate and then postScale apply to points in that order: rotation first,
                // then the vertical flip.
                matrix.postScale(1.0f, -1.0f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                // rotate 90 cw
                matrix.postRotate(90.0f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                // rotate 90 ccw the bitmap first and then flip vertical
                matrix.postRotate(-90.0f)
                matrix.postScale(1.0f, -1.0f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                // rotate 270 cw
                matrix.postRotate(-90f)
            }
        }

        // Orientations not matched above, such as NORMAL and UNDEFINED, return an identity matrix
        // rather than null. compressAndSaveImage treats any non-null matrix as a reason to
        // re-encode.
        return matrix
    }

    /**
     * Delete temporary images.
     * @param context
     * @param messageId
     */
    fun deleteTempFiles(context: Context, messageId: Int) {
        val dir = context.filesDir
        // Assigning to a non-null Array<String> makes a null directory listing throw.
        val files: Array<String> = dir.list()

        for (file in files) {
            // Check if file is temp, and corresponds to the current message
            if (file.startsWith("temp_$messageId")) {
                try {
                    // Failures are ignored, and the boolean result of delete is not checked.
                    File(context.filesDir.toString() + File.separator + file).delete()
                } catch (e: Exception) {
                }
            }
        }
    }


    @SuppressLint("Recycle")
    fun getAlbums(context: Context): ArrayList<Album> {

        // Broadcasts a media scan request for the external storage root before querying.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())))

        val

                albumList = ArrayList<Album>()


        val contentUri = Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(BaseColumns._ID, Images.Media.DATA, Images.Media.BUCKET_ID, Images.Media.BUCKET_DISPLAY_NAME)

        // With no selection or sort order, the query returns every external image row.
        var cursor = context.contentResolver.query(contentUri, projection, null, null, null)


        // The !! throws when the resolver returns null, which aborts the method before any album
        // is built.
        cursor!!

        val index = cursor.getColumnIndex(Images.Media.DATA)
        // ids runs in parallel with albumList: the same bucket id sits at the same position in
        // both, so indexOf on ids finds the album to update.
        var ids: MutableList<String> = ArrayList()

        while (cursor.moveToNext()) {
                  var album = Album()

            var id = cursor.getColumnIndex(Images.Media.BUCKET_ID)
            // Rows without a bucket id are skipped and create no album.
            if (cursor.getString(id) == null)
                continue
            album.id = cursor.getString(id)

            // The first accepted row for a bucket supplies the album's name, cover id and paths;
            // later rows only increment its count.
            if (!ids.contains(album.id)) {

                id = cursor.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME)
                album.name = cursor.getString(id)

                id = cursor.getColumnIndexOrThrow(Images.Media._ID)
                album.coverID = cursor.getLong(id)

                id = cursor.getColumnIndex(Images.Media.DATA)
                album.coverPath = cursor.getString(id)
                // thumbnailPath starts as the full image path and may be replaced by a mini
                // thumbnail in the second pass.
                album.thumbnailPath = cursor.getString(id)

                // Only images with a non-null path outside data/data and /data/user/ create an
                // album. A rejected row's bucket id is not recorded, so the next row of that
                // bucket is tried as the cover.
                if (cursor.getString(id) != null &&
                        cursor.getString(id).startsWith("data/data") == false &&
                        cursor.getString(id).startsWith("/data/user/") == false) {
                                 albumList.add(album)
                    ids.add(album.id)
                }
            } else
                if (album.id.length > 0) {
                    if (albumList.get(ids.indexOf(album.id)) != null)
                        // Reached only for bucket ids already recorded, so indexOf returns a valid
                        // position in albumList.
                        albumList.get(ids.indexOf(album.id)).incrementCount()
                }
        }

        // The second pass looks up a mini thumbnail for each album's cover image.
        if (albumList!!.size > 0) {
            var imageCursor: Cursor? = null
            try {
                for (i in albumList!!.indices) {
                    // Closes the previous iteration's cursor before replacing it; the finally
                    // block closes the last one.
                    imageCursor?.close()
                    // Selects the MINI_KIND thumbnail row whose image id equals the album's cover
                    // id.
                    imageCursor = context.contentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI, arrayOf<String>(Thumbnails.DATA), Thumbnails.IMAGE_ID + " = " + albumList!!.get(i).coverID + " AND " + Thumbnails.KIND + " = " + Thumbnails.MINI_KIND, null, null)

                    if (imageCursor != null) {

                        imageCursor.moveToFirst()
                        val dataIndex = imageCursor.getColumnIndex(Thumbnails.DATA)

                        // The thumbnail replaces thumbnailPath only when exactly one row matches;
                        // zero or several rows keep the full path.
                        if (imageCursor.getCount() == 1) {

                            val imagePath = imageCursor.getString(dataIndex)
                            if (imagePath != null) {
                                if(  albumList!!.get(i) != null) {
                                    albumList!!.get(i).thumbnailPath = imagePath
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception ends the thumbnail pass, and albums not yet reached keep their
                // full-image thumbnail paths.
                e.toString()
            } finally {
                if (imageCursor != null)
                    imageCursor.close()
            }
        }

        // The album cursor is closed only here, after both passes.
        cursor.close()

        return albumList
    }

    /**
     * Lists every image in one bucket, then loads the whole MINI_KIND thumbnail table into a map
     * keyed by image id and uses it to swap in thumbnail paths. It returns an empty list rather
     * than null when a query yields nothing.
     */
    fun getPhotos(context : Context, albumID : String): ArrayList<Photo?>? {
        var mPhotos  = ArrayList<Photo?>()

        // The bucket id is bound as a selection argument rather than concatenated into the query.
        val cursor = context.contentResolver.query(
                Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(Images.Media._ID, Images.Media.DATA),
                Images.Media.BUCKET_ID + " = ?",
                arrayOf(albumID),
                null)
        if (cursor != null) {
            val idColumn = cursor.getColumnIndexOrThrow(Images.Media._ID)
            val pathColumn = cursor.getColumnIndexOrThrow(Images.Media.DATA)
            // moveToFirst followed by a counted loop visits each row once; with zero rows the loop
            // does not run.
            cursor.moveToFirst()
            val count = cursor.count
            for (i in 0 until count) {
                val photo = Photo()
                photo.id = cursor.getLong(idColumn)
                photo.path = cursor.getString(pathColumn)
                photo.pathThumb = cursor.getString(pathColumn)
                mPhotos.add(photo)
                cursor.moveToNext()
            }
            cursor.close()
        }
        // The map lets each photo find its thumbnail by id without rescanning the thumbnail
        // cursor.
        val thumbnailPhotos: MutableMap<Long, String?> = HashMap()
        val thumbData = context.contentResolver.query(
                Thumbnails.EXTERNAL_CONTENT_URI,
                arrayOf(Thumbnails.IMAGE_ID, Thumbnails.DATA),
                Thumbnails.KIND + " = " + Thumbnails.MINI_KIND,
                null,
                null)
        if (thumbData != null) {
            val idColumn = thumbData.getColumnIndexOrThrow(Thumbnails.IMAGE_ID)
            val pathColumn = thumbData.getColumnIndexOrThrow(Thumbnails.DATA)
            thumbData.moveToFirst()
            val thumbCount = thumbData.count
            for (i in 0 until thumbCount) {
                // If several thumbnail rows share an image id, the last row read wins.
                thumbnailPhotos[thumbData.getLong(idColumn)] = thumbData.getString(pathColumn)
                thumbData.moveToNext()
            }
            thumbData.close()
        }
        val startTime = System.currentTimeMillis()
        for (photo in mPhotos!!) {
            val thumb = thumbnailPhotos[photo!!.id]
            // Photos without a thumbnail keep the full path copied into pathThumb above.
            if (thumb != null) photo.pathThumb = thumb
        }

        return  mPhotos
    }

    /**
     * Finds the media row whose DATA column equals filePath and builds a URI string from its _ID.
     * It returns null when the query is null, no row matches, or reading fails.
     */
    fun getMediaUri(context: Context, filePath : String ) : String?  {
        //uri = content://media/external/images/media/31316
        var finalUrl : String? = null
        var contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var mediaSelection = MediaStore.Images.Media.DATA + " = ?"
        val cur: Cursor? = context.contentResolver.query(contentUri, null, mediaSelection, arrayOf<String?>(filePath), null)

        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    val id: Int = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID))
                    finalUrl = IMAGE_BASE_PATH + id
                }
            }catch ( e : Exception ){


                e.toString()
            }finally{
                cur.close()
            }
        }
        return finalUrl
    }


    /**
     * Resolves a content URI to a file path through its DATA column. A null cursor returns null.
     * An empty cursor or a missing column throws inside the try, is caught, and also yields null.
     * The cursor is always closed in finally.
     */
    fun getImagePath(context: Context, uri: Uri ): String? {
        var cursor: Cursor? = null

        cursor = context.contentResolver.query(uri, null, null, null, null)
        try {
            if (cursor != null) {
                cursor.moveToFirst()
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
        }catch ( e : Exception){
            e.toString()
        }finally {
            if ( cursor != null )cursor.close()
        }

        return null
    }


    /**
     * Returns the path to use. Files over 1 MB get a raw byte copy. Otherwise, when getExifMatrix
     * returns a matrix, the image is re-encoded as a reoriented JPEG. In all other cases, or when
     * writing fails, the original path is returned.
     */
    fun compressAndSaveImage(activity: FragmentActivity, messageId: Int, imagePath: String): String {
        // Check orientation of image first
        val imageFile = File(imagePath)
        // The matrix is read from the original file before any copy is made.
        val matrix = getExifMatrix(imageFile)

        /*
         * Copy files over 1MB into a temporary file
         */
        if (imageFile.length() > 1.0 * 1024 * 1024) {    //1.0MB = 1024*1024
            // The whole file is buffered in memory in 1 KB reads; an IOException keeps whatever
            // was read up to that point.
            val baos = ByteArrayOutputStream()
            try {
                FileInputStream(imageFile).use { fis ->
                    BufferedInputStream(fis).use { bis ->
                        val buf = ByteArray(1024)
                        var read = bis.read(buf)
                        while (-1 != read) {
                            baos.write(buf, 0, read)
                            read = bis.read(buf)
                        }
                    }
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            val imageByte = baos.toByteArray()

            // The millisecond timestamp separates successive copies, and the temp_<messageId>
            // prefix is what deleteTempFiles matches.
            val filename = "temp_" + messageId + "_" + System.currentTimeMillis()
            val f = File(activity.filesDir.toString() + File.separator + filename + ".png") //For png file
            try {
                // If creating or writing the file fails, control falls through to the orientation
                // step below.
                f.createNewFile()
                val fileOutputStream = BufferedOutputStream(FileOutputStream(f))
                //write the bytes in file
                fileOutputStream.write(imageByte)
                fileOutputStream.close()
                // Returning here means large files are copied byte for byte, with no decoding or
                // reorienting.
                return f.path
            } catch (e: IOException) {
            }
        }
        /*
       * If image orientation is weird, update the image
       */
        if (matrix != null) {
            // decodeFile returns null for unreadable or non-image data, in which case the original
            // path is returned.
            val bm = BitmapFactory.decodeFile(imageFile.path)
            if (bm != null) {
                val baos = ByteArrayOutputStream()
                // With filter set to true, transformed pixels are smoothed. A 90-degree matrix
                // swaps the dimensions, so a 4000x3000 image becomes 3000x4000.
                val updatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
                // The image is re-encoded as JPEG at quality 85, whatever the source format.
                updatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos)
                val imageByte = baos.toByteArray()
                val filename = "temp_" + messageId + "_" + System.currentTimeMillis()
                val f = File(activity.filesDir.toString() + File.separator + filename + ".jpg")
                //save file
                try {
                    f.createNewFile()
                    val fileOutputStream = BufferedOutputStream(FileOutputStream(f))
                    //write the bytes in file
                    fileOutputStream.write(imageByte)
                    fileOutputStream.close()
                    return f.path
                } catch (e: IOException) {
                }

            }
            // Reached when decoding returned null or writing the re-encoded file failed.
            return imageFile.path
        } else {
            return imageFile.path
        }
    }

}
