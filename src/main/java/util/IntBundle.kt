package util

import android.os.Bundle

/** `value intBundle "KEY"`: a Bundle holding one Int under the given key */
infix fun Int.intBundle(key: String): Bundle {
    val bundle = Bundle()
    bundle.putInt(key, this)
    return bundle
}
