/*
 * Gson maps a speech-start reply into ImageList, a set of named ImageContent entries each holding
 * an image string and image_sentence text. ExampleSentenceList is read into private Keyword
 * entries, which callers see only as plain strings through sentences.
 */
package com.solleria.app.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * SpeechStartResponse object to get value from api
 */
class SpeechStartResponse : BaseResponse(), Serializable {

    @SerializedName("ImageList")
    @Keep
    val imageList: ImageList? = null

    @SerializedName("ExampleSentenceList")
    private val exampleSentenceList: ArrayList<Keyword>? = null

    /**
     * Returns null when the reply had no ExampleSentenceList, otherwise one string per entry in
     * order; two Keyword entries give a two-element list, and an empty array gives an empty list.
     */
    val sentences: ArrayList<String>?
        get() {
            val sentences = ArrayList<String>()
            if (exampleSentenceList == null) {
                return null
            }
            for (keyword in exampleSentenceList) {
                sentences.add(keyword.sentence)
            }
            return sentences
        }

    inner class Keyword : Serializable {
        @SerializedName("sentence")
        val sentence: String = ""
    }

    @Keep
    inner class ImageList : Serializable {
        var top: ImageContent? = null
        var search: ImageContent? = null
        var vfalse: ImageContent? = null
        var rfalse: ImageContent? = null
        var rsucces: ImageContent? = null

        @SerializedName("sasp_top_err")
        var saspTopErr: ImageContent? = null

        @SerializedName("sasp_search_err")
        var saspSearchErr: ImageContent? = null

        @SerializedName("rsucces_not_found")
        var rsuccesNotFound: ImageContent? = null
    }

    @Keep
    inner class ImageContent : Serializable {
        var image: String? = null

        @SerializedName("image_sentence")
        var imageSentence: String? = null
    }

}
