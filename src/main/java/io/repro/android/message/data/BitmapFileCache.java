/*
 * Keeps downloaded image bytes as files in a private app directory, one file per URL, and reads
 * them back as Bitmaps. getFileKey turns a URL into a file name, and mCachedFileKeys records which
 * names count as cached. The set is seeded from the directory listing when the instance is built,
 * and saveBitmap and deleteBitmapWithFileKey keep it up to date. Reads go through getCachedFile,
 * which returns a File only for a registered key, and entries that fail to decode are deleted.
 * Public operations are synchronized on the instance from getInstance, which also serializes use
 * of the shared digest.
 */
package io.repro.android.message.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Base64;

import io.repro.android.Assert;
import io.repro.android.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

class BitmapFileCache {
    private static BitmapFileCache sInstance;

    /**
     * Wraps a file name. Equality and hash use only mRaw, so keys built separately for the same
     * URL match inside mCachedFileKeys.
     */
    public class FileKey {
        String mRaw;

        public FileKey(String raw) {
            mRaw = raw;
        }

        @Override
        public boolean equals(Object otherObj) {
            if (otherObj instanceof FileKey) {
                return mRaw.equals(((FileKey)otherObj).mRaw);
            }
            return super.equals(otherObj);
        }

        @Override
        public int hashCode() {
            return mRaw.hashCode();
        }
    }

    private static final String FILE_PREFIX = "RPR_IMG_";
    private final File mDirectory;
    private final MessageDigest mDigest;
    /**
     * Size limit in bytes for saveBitmap; data of this length or more is not written.
     */
    private static final int MAX_BITMAP_SIZE = 10000000; // 10megs
    /**
     * Names of the files treated as cached. Lookups never check the disk, so this set alone
     * decides what getCachedFile resolves.
     */
    private HashSet<FileKey> mCachedFileKeys = new HashSet<>();

    private BitmapFileCache(Context context, String cacheDirectoryName) {
        mDirectory = context.getDir(cacheDirectoryName, Context.MODE_PRIVATE);
        MessageDigest localDigest;
        try {
            localDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            Assert.assertFailed("Images won't be stored because this platform doesn't supply a SHA1 hash function");
            localDigest = null;
        }
        mDigest = localDigest;

        // Every file already in the directory is registered as a key, whatever its name, so
        // entries written in an earlier run stay readable.
        File[] files = mDirectory.listFiles();

        for (File file:files) {
            FileKey fileKey = new FileKey(file.getName());
            mCachedFileKeys.add(fileKey);
        }

    }

    private synchronized File getCachedFile(FileKey fileKey) {
        if (fileKey == null) {
            Assert.assertFailed("fileKey is null");
            return null;
        }

        if (!mCachedFileKeys.contains(fileKey)) {
            Log.v("fileKey is not in mCachedFileKeys: " + fileKey.mRaw);
            return null;
        }
        return new File(mDirectory, fileKey.mRaw);
    }


    /**
     * The first call creates the instance; later calls return it and ignore their arguments, so
     * the first directory name is the one used.
     */
    public static BitmapFileCache getInstance(Context context, String cacheDirectoryName) {
        if (sInstance == null) {
            sInstance = new BitmapFileCache(context, cacheDirectoryName);
        }
        return sInstance;
    }

    public synchronized boolean deleteBitmap(String url) {
        return deleteBitmapWithFileKey(getFileKey(url));
    }

    /**
     * The key leaves the set only after the file is deleted, so a failed delete leaves the entry
     * registered and returns false.
     */
    public synchronized boolean deleteBitmapWithFileKey(FileKey fileKey) {
        if (fileKey == null || !mCachedFileKeys.contains(fileKey)) {
            return false;
        }

        File fileToBeRemoved = getCachedFile(fileKey);

        if (fileToBeRemoved == null || !fileToBeRemoved.delete()) {
            return false;
        }

        Log.v("fileKey is removed from cache: " + fileKey.mRaw);
        mCachedFileKeys.remove(fileKey);
        return true;
    }

    /**
     * Returns null when the key is unknown or the file is gone. A decode that runs out of memory
     * or yields null deletes both the file and its key, so a later call returns null without
     * decoding again.
     */
    public synchronized Bitmap getBitmap(String url) {
        FileKey fileKey = getFileKey(url);
        File bitmapFile = getCachedFile(fileKey);

        if (bitmapFile != null && bitmapFile.exists()) {
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), null);
            } catch (OutOfMemoryError e) {
                deleteBitmap(url);
                Log.v("Bitmap on disk can't be opened due to out of memory error");
                return null;
            }
            if (bitmap == null) {
                deleteBitmap(url);
            }
            return bitmap;
        } else {
            return null;
        }

    }

    /**
     * Reads only the image header through inJustDecodeBounds, so no pixel memory is allocated.
     * Returns (0, 0) when nothing is cached or memory runs out. A zero width or height deletes the
     * entry but still returns the decoded dimensions.
     */
    public synchronized Point getBitmapSize(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        File bitmapFile = getCachedFile(getFileKey(url));
        if (bitmapFile != null && bitmapFile.exists()) {
            try {
                BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
            } catch (OutOfMemoryError e) {
                deleteBitmap(url);
                Log.v("Bitmap on disk can't be opened due to out of memory error");
                Point size = new Point(0, 0);
                return size;
            }
            if (options.outWidth == 0 || options.outHeight == 0) {
                deleteBitmap(url);
            }
            Point size = new Point(options.outWidth, options.outHeight);
            return size;
        }
        else {
            Point size = new Point(0, 0);
            return size;
        }
    }

    public synchronized Set<FileKey> getCachedFileKeys() {
        return new HashSet<>(mCachedFileKeys);
    }

    /**
     * Hashes the URL's bytes in the default charset with SHA1, giving 20 bytes. These are
     * Base64-encoded URL-safe without wrapping into 28 characters with no '/' or newline, so each
     * name is 36 characters with the prefix. Returns null when no digest could be created.
     */
    public synchronized FileKey getFileKey(String url) {
        if (mDigest == null) {
            return null;
        }
        byte[] digestBytes = mDigest.digest(url.getBytes());
        String s = Base64.encodeToString(digestBytes, Base64.URL_SAFE|Base64.NO_WRAP);
        FileKey key = new FileKey(FILE_PREFIX + s);
        return key;
    }

    public synchronized void saveBitmap(String url,  byte[] data) {
        FileKey fileKey = getFileKey(url);

        // The key is registered before writing because getCachedFile resolves only registered
        // keys; the catch blocks remove it again when writing or closing fails.
        mCachedFileKeys.add(fileKey);

        File file = getCachedFile(fileKey);

        if (file == null) {
            return;
        }

        if (data.length >= MAX_BITMAP_SIZE) {
            return;
        }

        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            fo.write(data);
        } catch (FileNotFoundException e) {
            mCachedFileKeys.remove(fileKey);
            Log.v("It appears that BitmapFileCache is misconfigured, or disk storage is unavailable- can't write to bitmap directory");
        } catch (IOException e) {
            mCachedFileKeys.remove(fileKey);
            Log.v("Can't store bitmap");
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    mCachedFileKeys.remove(fileKey);
                    Log.v("Problem closing output file", e);
                }
            }
        }
    }

}
