/*
 * Adapts a Kotlin two-argument function into a java.util.Comparator so it can be used for sorting.
 * The function's numeric result becomes the compare result.
 */
package com.solleria.app.fragment;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final int kind;
    public final Function2 function;

    public FunctionComparator(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Function2 function = this.function;
        // Every kind takes the same path: the stored function is cast to FragmentComparator,
        // invoked with both objects, and its returned Number is narrowed with intValue. A function
        // of another type throws ClassCastException, and a null result throws
        // NullPointerException.
        switch (kind) {
            case 0:
                Camera2BasicFragment.Companion companion = Camera2BasicFragment.Companion;
                return ((Number) ((FragmentComparator) function).invoke(o1, o2)).intValue();
            case 1:
                LeadBarcodeFragment.Companion companion2 = LeadBarcodeFragment.Companion;
                return ((Number) ((FragmentComparator) function).invoke(o1, o2)).intValue();
            case 2:
                RealTimeBidFragment.Companion companion3 = RealTimeBidFragment.Companion;
                return ((Number) ((FragmentComparator) function).invoke(o1, o2)).intValue();
            default:
                RealTimeBidFragment.Companion companion4 = RealTimeBidFragment.Companion;
                return ((Number) ((FragmentComparator) function).invoke(o1, o2)).intValue();
        }
    }
}
