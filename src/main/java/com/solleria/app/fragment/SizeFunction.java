/*
 * Kotlin one-argument function over android.util.Size that asks a fragment whether a size
 * qualifies. Kind 0 uses Camera2BasicFragment's allowed-size check, and any other kind uses
 * LeadBarcodeFragment's smaller-than-failed-size check. The fragment is cast to match the kind.
 */
package com.solleria.app.fragment;

import android.util.Size;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

public final class SizeFunction implements Function1 {
    public final int kind;
    public final Fragment fragment;

    public SizeFunction(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object size) {
        switch (kind) {
            case 0:
                return Camera2BasicFragment.isSizeAllowed((Camera2BasicFragment) fragment, (Size) size);
            default:
                return ((LeadBarcodeFragment) fragment).isSmallerThanFailedSize((Size) size);
        }
    }
}
