/*
 * Wraps a Kotlin one-argument function as a java.util.function.Predicate, turning the function's
 * Boolean result into the test outcome.
 */
package com.solleria.app.fragment;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final int kind;
    public final Function1 function;

    public FunctionPredicate(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object t) {
        // Both kinds cast the function to SizeFunction and unbox its Boolean result. The kind only
        // changes which fragment companion is referenced, not the test itself. A null result would
        // throw on unboxing.
        switch (kind) {
            case 0:
                SizeFunction sizeFunction = (SizeFunction) function;
                Camera2BasicFragment.Companion companion = Camera2BasicFragment.Companion;
                return ((Boolean) sizeFunction.invoke(t)).booleanValue();
            default:
                SizeFunction sizeFunction2 = (SizeFunction) function;
                LeadBarcodeFragment.Companion companion2 = LeadBarcodeFragment.Companion;
                return ((Boolean) sizeFunction2.invoke(t)).booleanValue();
        }
    }
}
