package com.solleria.app.entities.leafs

import java.io.Serializable

/**
 * 画像管理クラス
 */
class Photo : Serializable {
    var id: Long = 0
    var isSelected: Boolean = false
    private var isChoice: Boolean = false
    var isFocus: Boolean = false

    //原本画像パス
    var path = ""

    //サムネイル画像パス
    var pathThumb = ""

    //resize後
    var pathResize = ""

    var imageName = ""


    //カメラ画像を表すかどうかのフラグ
    private var isCamera: Boolean = false
    var canEdit = true


    /**
     * A new photo starts with empty paths and canEdit true.
     */
    constructor() {}

    /**
     * カメラを設定します.
     */
    fun markAsCamera() {
        // Only markAsCamera writes isCamera, so once it is set, nothing here clears it.
        this.isCamera = true
    }

    // Marks a photo moved in the list so that it is uploaded again
    var isImageClicked: Boolean = false
}
