/*
 * Inflates the item_main_pager_category_carousel layout, whose root is a LinearLayout, and binds
 * two text views, a RecyclerView and a divider from it. inflate creates the tree without attaching
 * it to parent, then checks five child views by resource ID in order and throws
 * NullPointerException naming the first one missing. The private constructor keeps four of those
 * views as public final fields. linearLayout must be present but is not kept.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ItemMainPagerCategoryCarouselBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final TextView titleView;
    
    @NonNull
    public final TextView moreView;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final View divider;

    /**
     * Only inflate calls this. linearLayout is accepted but not assigned, so the binding keeps
     * just the root and four child views.
     */
    private ItemMainPagerCategoryCarouselBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleView,
            @NonNull TextView moreView,
            @NonNull LinearLayout linearLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull View divider) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.moreView = moreView;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null. With attachToRoot false it only supplies layout parameters, and the
     * caller must attach getRoot() itself.
     */
    @NonNull
    public static ItemMainPagerCategoryCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_pager_category_carousel, parent, false);
        
        int id;
        id = R.id.titleView_02fe;
        TextView titleView = ViewBindings.findChildViewById(root, id);
        // findChildViewById searches below root, not root itself; getResourceName gives the
        // package:type/entry form of the failing ID for the message.
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.moreView;
        TextView moreView = ViewBindings.findChildViewById(root, id);
        if (moreView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        // Required for inflate to succeed even though the binding drops it; removing it from the
        // layout makes inflate throw here.
        id = R.id.linearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(root, id);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.recyclerView_042a;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.divider_073d;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        // The cast runs only after every lookup passes, so a root that is not a LinearLayout fails
        // with ClassCastException here.
        return new ItemMainPagerCategoryCarouselBinding((LinearLayout) root, titleView, moreView,
                linearLayout, recyclerView, divider);
    }
}
