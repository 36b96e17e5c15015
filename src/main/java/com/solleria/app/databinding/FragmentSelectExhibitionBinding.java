/*
 * Holds the root LinearLayout of a fragment layout and returns it from getRoot, the single method
 * that the ViewBinding interface requires.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentSelectExhibitionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The constructor is private, so only code inside this class can create an instance.
     */
    private FragmentSelectExhibitionBinding(@NonNull LinearLayout rootView,  @NonNull ImageView imageView,
                                            @NonNull RelativeLayout Card_ale, @NonNull TextView secim1,
                                            @NonNull TextView textView2, @NonNull LinearLayout linearLayout,
                                            @NonNull ImageView imageView2, @NonNull RelativeLayout Card_ale2,
                                            @NonNull TextView secim2, @NonNull TextView textView4,
                                            @NonNull TextView textView5) {
        this.rootView = rootView;

    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout passed to the constructor, which the final field keeps for the
        // life of the binding.
        return this.rootView;
    }

}
