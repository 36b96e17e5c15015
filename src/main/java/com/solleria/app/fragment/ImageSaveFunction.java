/*
 * A Kotlin one-argument function that hands a list result to a LeadBarcodeFragment.ImageSaver and
 * returns Unit. This lets Java code supply the saver wherever a Function1 is expected.
 */
package com.solleria.app.fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageSaveFunction implements Function1{
    public final LeadBarcodeFragment.ImageSaver imageSaver;

    public final LeadBarcodeFragment fragment;

    public ImageSaveFunction(LeadBarcodeFragment.ImageSaver imageSaver, LeadBarcodeFragment leadBarcodeFragment) {
        this.imageSaver = imageSaver;
        this.fragment = leadBarcodeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LeadBarcodeFragment.ImageSaver imageSaver = this.imageSaver;
        LeadBarcodeFragment leadBarcodeFragment = this.fragment;
        // A non-List argument fails with ClassCastException before the saver is reached.
        imageSaver.handleBarcodeResult((List) obj);
        return Unit.INSTANCE;
    }
}
