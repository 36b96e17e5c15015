/*
 * Inflates the item_list_view_top layout and binds it in one step. inflate builds the view tree
 * without attaching it to parent, then looks up twenty-two required child views by resource ID and
 * throws NullPointerException on the first one missing. The private constructor stores eleven of
 * them in public final fields. Two more, topWatchBtn and tvWatchCount, are set on public non-final
 * fields after construction, and the remaining nine are only checked for presence. getRoot returns
 * the inflated root, cast to RelativeLayout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ItemListViewTopBinding implements ViewBinding {
    
    /**
     * Private, and reachable only through getRoot; it is the same object the constructor also
     * receives as rootLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final RelativeLayout headerLayout;
    
    @NonNull
    public final RelativeLayout contentLayout;
    
    @NonNull
    public final ImageView leftIconView;
    
    @NonNull
    public final ImageView rightIconView;
    
    @NonNull
    public final ImageView statusView;
    
    @NonNull
    public final ImageView badgeView;
    
    @NonNull
    public final TextView titleView;
    
    @NonNull
    public final TextView subtitleView;
    
    @NonNull
    public final TextView timeView;
    
    @NonNull
    public final TextView summaryView;
    
    @NonNull
    public final ImageView thumbView;

    /**
     * Receives every looked-up view except topWatchBtn and tvWatchCount, plus the root twice, as
     * the first and the last parameter. Only rootView and eleven child views are assigned.
     * topDivider, topLayout, bottomLayout, middleDivider, iconLayout, textLayout, summaryLayout,
     * leftDivider, rightDivider and rootLayout are accepted and dropped.
     */
    private ItemListViewTopBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View topDivider,
            @NonNull RelativeLayout topLayout,
            @NonNull ImageView leftIconView,
            @NonNull ImageView rightIconView,
            @NonNull RelativeLayout headerLayout,
            @NonNull RelativeLayout bottomLayout,
            @NonNull View middleDivider,
            @NonNull RelativeLayout contentLayout,
            @NonNull ImageView statusView,
            @NonNull ImageView badgeView,
            @NonNull RelativeLayout iconLayout,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView timeView,
            @NonNull ImageView thumbView,
            @NonNull LinearLayout textLayout,
            @NonNull TextView summaryView,
            @NonNull LinearLayout summaryLayout,
            @NonNull View leftDivider,
            @NonNull View rightDivider,
            @NonNull RelativeLayout rootLayout) {
        // Plain assignments only; inflate has already thrown on any missing view, so there are no
        // checks here.
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.leftIconView = leftIconView;
        this.rightIconView = rightIconView;
        this.statusView = statusView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.summaryView = summaryView;
        this.thumbView = thumbView;
    }

    @Override
    @NonNull
    public final RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null. Because attachToRoot is false, parent only supplies layout parameters,
     * and the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static ItemListViewTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // If any lookup below fails, the exception propagates and the freshly inflated tree is
        // never returned to the caller.
        View root = inflater.inflate(R.layout.item_list_view_top, parent, false);
        
        // One variable is reused for every lookup, so each exception message names the ID of the
        // step that failed.
        int id;
        id = R.id.topDivider;
        // findChildViewById searches the descendants of root and does not match root itself, which
        // is why the root is taken by a cast further down.
        View topDivider = ViewBindings.findChildViewById(root, id);
        if (topDivider == null) {
            // getResourceName gives the package:type/entry form of the ID for the message, and
            // throws Resources.NotFoundException instead if the ID is unknown to the root's
            // resources.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.topLayout_0374;
        RelativeLayout topLayout = ViewBindings.findChildViewById(root, id);
        if (topLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.leftIconView;
        ImageView leftIconView = ViewBindings.findChildViewById(root, id);
        if (leftIconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.rightIconView;
        ImageView rightIconView = ViewBindings.findChildViewById(root, id);
        if (rightIconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        // The headerLayout field comes from this suffixed ID, and contentLayout, badgeView,
        // titleView, subtitleView, timeView and thumbView below follow the same pattern; each must
        // match the ID exactly as written.
        id = R.id.headerLayout_03be;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(root, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.bottomLayout_071f;
        RelativeLayout bottomLayout = ViewBindings.findChildViewById(root, id);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.middleDivider;
        View middleDivider = ViewBindings.findChildViewById(root, id);
        if (middleDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.contentLayout_088f;
        RelativeLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.statusView;
        ImageView statusView = ViewBindings.findChildViewById(root, id);
        if (statusView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.badgeView_0891;
        ImageView badgeView = ViewBindings.findChildViewById(root, id);
        if (badgeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.iconLayout;
        RelativeLayout iconLayout = ViewBindings.findChildViewById(root, id);
        if (iconLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.titleView_08ad;
        TextView titleView = ViewBindings.findChildViewById(root, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.subtitleView_08ae;
        TextView subtitleView = ViewBindings.findChildViewById(root, id);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.timeView_08af;
        TextView timeView = ViewBindings.findChildViewById(root, id);
        if (timeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.thumbView_08b1;
        ImageView thumbView = ViewBindings.findChildViewById(root, id);
        if (thumbView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.textLayout;
        LinearLayout textLayout = ViewBindings.findChildViewById(root, id);
        if (textLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.summaryView;
        TextView summaryView = ViewBindings.findChildViewById(root, id);
        if (summaryView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.summaryLayout;
        LinearLayout summaryLayout = ViewBindings.findChildViewById(root, id);
        if (summaryLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.leftDivider;
        View leftDivider = ViewBindings.findChildViewById(root, id);
        if (leftDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        id = R.id.rightDivider;
        View rightDivider = ViewBindings.findChildViewById(root, id);
        if (rightDivider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        
        // topWatchBtn and tvWatchCount are required just like the views above, so their absence
        // also aborts inflate, but they are not constructor parameters.
        id = R.id.topWatchBtn;
        ImageView topWatchBtn = ViewBindings.findChildViewById(root, id);
        if (topWatchBtn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }

        id = R.id.tvWatchCount;
        TextView tvWatchCount = ViewBindings.findChildViewById(root, id);
        if (tvWatchCount == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }

        // The cast runs only after all twenty-two lookups pass, so a root of another type fails
        // with ClassCastException rather than NullPointerException.
        RelativeLayout rootView = (RelativeLayout) root;
        // rootView is passed for both the rootView and the rootLayout parameters.
        ItemListViewTopBinding binding = new ItemListViewTopBinding(rootView, topDivider, topLayout, leftIconView,
                rightIconView, headerLayout, bottomLayout, middleDivider, contentLayout,
                statusView, badgeView, iconLayout, titleView, subtitleView, timeView,
                thumbView, textLayout, summaryView, summaryLayout, leftDivider,
                rightDivider, rootView);
        // Until these two assignments run, both fields are null. Being non-final, they can also be
        // reassigned by other code after inflate returns.
        binding.topWatchBtn = topWatchBtn;
        binding.tvWatchCount = tvWatchCount;
        return binding;
    }

    /**
     * Declared after inflate and without final, unlike the other public fields; inflate fills it
     * right after the constructor returns.
     */
    @NonNull
    public ImageView topWatchBtn;

    @NonNull
    public TextView tvWatchCount;
}
