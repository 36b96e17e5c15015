/*
 * Wraps a LinearLayout root as a ViewBinding, with getRoot returning it; the private constructor
 * also takes a button, a list view and a text view, but stores only the root.
 */
package com.solleria.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentDeleteBidBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    private FragmentDeleteBidBinding(@NonNull LinearLayout rootView,
                                     @NonNull Button actionButton,
                                     @NonNull ListView listView,
                                     @NonNull TextView infoText) {
        this.rootView = rootView;
    }

}
