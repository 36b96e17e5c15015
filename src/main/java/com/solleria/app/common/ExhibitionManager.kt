/*
 * Stores a ProductRequest through FileManager, using a separate file for each numeric id.
 */
package com.solleria.app.common

import app.dispatch.ResourceStrings

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.solleria.app.entities.leafs.ProductRequest

/**
 * ProductRequest を保存取得するためのクラス
 */
class ExhibitionManager private constructor(context: Context, fileName: String)
    : FileManager<ProductRequest>(context, fileName) {
    companion object {
        /**
         * The file name is built from the id and EXHIBITION_MANAGER via ResourceStrings.concat.
         * Each call creates a new manager, which re-reads that file.
         */
        fun create(activity: FragmentActivity, fileName: Int): ExhibitionManager =
                ExhibitionManager(activity, ResourceStrings.concat(fileName.toString(), DMOConstant.FileConstant.EXHIBITION_MANAGER))
    }
}
