package com.solleria.app.utils

import java.io.Closeable
import java.io.IOException

/**
 * A Closeable collector.
 *
 */
class Closer() : Closeable {

    private val closeables: MutableList<Closeable?> = ArrayList()

    /**
     * Null entries are skipped. Every closeable is tried even after one fails.
     */
    override fun close() {
        var caught: IOException? = null
        // Close a reversed copy of the list, keeping the first failure
        val cloneClosables: MutableList<Closeable?> = ArrayList(closeables)
        cloneClosables.reverse()
        for (closeable in cloneClosables) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                // Later failures are dropped; only the first is rethrown, after all closes have
                // run.
                if (caught == null) caught = e
            }
        }

        if (caught != null) throw caught
    }

}
