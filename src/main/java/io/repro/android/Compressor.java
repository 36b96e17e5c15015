/*
 * Compresses a string's UTF-8 bytes into the zlib deflate format at best compression, writing
 * either to a byte array or to a file. Both paths copy through deflateAndClose, which closes both
 * streams. The file path deletes a failed output and marks a successful one read-only.
 */
package io.repro.android;

import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class Compressor {

    /**
     * Serialises read-only attribute changes across threads within this class.
     */
    private static final Object fileAttributesLock = new Object();

    @Nullable
    public static byte[] deflate(String data) {
        // Null input returns null rather than an empty array.
        byte[] compressed = null;
        if (data == null) return compressed;

        try {
            InputStream in = new ByteArrayInputStream(data.getBytes("UTF-8"));
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
            deflateInner(in, new DeflaterOutputStream(bout, deflater));
            // The array is taken only after the streams are closed, which finishes the deflate
            // stream and flushes its remaining output into bout.
            compressed = bout.toByteArray();
        } catch (UnsupportedEncodingException e) {
            Log.v("Compressor: Invalid charset", e);
        }

        return compressed;
    }

    private static void deflateInner(InputStream in, OutputStream out) {
        deflateAndClose(in, out);
    }

    private static boolean deflateAndClose(InputStream in, OutputStream out) {
        boolean ok = true;
        try {
            // Copies in 8 KB chunks; for example, a 20,000-byte input takes reads of 8192, 8192
            // and 3616 bytes, then returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while((len=in.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
        } catch (IOException e1) {
            ok = false;
            Log.v("Compressor: An error occurred while reading the InputStream");
        } finally {
            // Closing the DeflaterOutputStream writes the final compressed block and closes the
            // underlying stream; a failure while closing also makes the result false.
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                ok = false;
                Log.e("Compressor: Failed to close an output stream.");
            }
        }
        return ok;
    }

    public static boolean deflate(String data, File dest)
            throws FileNotFoundException, UnsupportedEncodingException {
        if (data == null) return false;
        InputStream in = new ByteArrayInputStream(data.getBytes("UTF-8"));
        OutputStream bout = new FileOutputStream(dest);
        OutputStream bout2 = new BufferedOutputStream(bout);
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        boolean ok = deflateAndClose(in, new DeflaterOutputStream(bout2, deflater));
        // A failed copy can leave a partial file, so the file is deleted before false is returned.
        if (!ok) {
            dest.delete();
        }

        if (!ok || !dest.exists()) {
            Log.v("Failed to deflate and save the data. Will send in plain text.");
            return false;
        }

        boolean result;
        synchronized (fileAttributesLock) {
            // Marks the finished file read-only; if that fails, the method still returns false
            // even though the data was written.
            result = dest.setReadOnly();
        }

        if (!result) {
            Log.w("could not set " + dest.getName() + "to read only");
            return false;
        }

        return true;
    }
}
