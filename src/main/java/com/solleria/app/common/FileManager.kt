/*
 * Keeps one Serializable object in memory and mirrors it to a private app file using Java
 * serialization. Construction reads the file if it exists, then passes the result to save. The
 * file is therefore rewritten at once, or written with null when nothing could be read. After
 * that, getFileObject returns the in-memory copy, and save replaces both the copy and the file.
 */
package com.solleria.app.common

import android.content.Context

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

open class FileManager<T : Serializable> constructor(private val context: Context?, private val fileName: String) {

    companion object {
        private var sInstance: FileManager<*>? = null
    }

    private var fileObject: T? = null

    fun getFileObject(): T? {
        return fileObject
    }

    init {
        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        var data: Any? = null
        // Any read or deserialization failure is swallowed and leaves data null. The finally block
        // closes both streams whether or not reading succeeded.
        try {
            if (context!!.getFileStreamPath(fileName).exists()) {
                fis = context.openFileInput(fileName)
                ois = ObjectInputStream(fis)
                data = ois!!.readObject()
                ois.close()
                fis!!.close()
            }
        } catch (e: Exception) {
        } finally {
            try {
                if (ois != null) {
                    ois.close()
                }
            } catch (ignored: IOException) {
            }

            try {
                if (fis != null) {
                    fis.close()
                }
            } catch (ignored: IOException) {
            }
        }

        save(data as T?)
    }

    open fun save(fileObject: T?) {
        // The in-memory value is set before writing, so it changes even if the file write then
        // fails.
        this.fileObject = fileObject
        var fos: FileOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            fos = context!!.openFileOutput(fileName, Context.MODE_PRIVATE)
            oos = ObjectOutputStream(fos)
            oos.writeObject(fileObject)
            oos.close()
            fos!!.close()
        } catch (e: Exception) {
        } finally {
            try {
                if (oos != null) {
                    oos.close()
                }
            } catch (ignored: IOException) {
            }

            try {
                if (fos != null) {
                    fos.close()
                }
            } catch (ignored: IOException) {
            }

        }
    }
}
