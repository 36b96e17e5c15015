package com.solleria.app.fragment

import android.os.Bundle

object ArgsBuilder {
    // 画面の引数 Bundle (key に int 値)
    @JvmStatic
    fun ofInt(value: Int, key: String): Bundle = Bundle().apply { putInt(key, value) }
}
