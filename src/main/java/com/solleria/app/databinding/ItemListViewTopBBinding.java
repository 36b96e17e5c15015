/*
 * Wraps an already inflated row whose root is a RelativeLayout and gathers its header, detail,
 * footer and side sections into one object. bind looks up twenty-two required child views by
 * resource ID, one after another, and throws NullPointerException on the first one missing. It
 * then hands them, with the root, to the private constructor. The constructor keeps nineteen of
 * them as public final fields; infoLayout, detailLayout and centerLayout are only checked for
 * presence and then dropped. The root is stored twice, as the private rootView returned by getRoot
 * and as the public topLayout field.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ItemListViewTopBBinding implements ViewBinding {
    
    /**
     * Holds the same reference as topLayout; both come from the single cast of the bound view in
     * bind.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    /**
     * Not a child view: bind passes the root itself here, so for every instance topLayout and
     * getRoot() are the same object.
     */
    @NonNull
    public final RelativeLayout topLayout;
    
    @NonNull
    public final LinearLayout headerLayout;
    
    @NonNull
    public final LinearLayout footerLayout;
    
    @NonNull
    public final LinearLayout actionLayout;
    
    @NonNull
    public final RelativeLayout bottomLayout;
    
    @NonNull
    public final RelativeLayout rightLayout;
    
    @NonNull
    public final ImageView iconView;
    
    @NonNull
    public final ImageView thumbView;
    
    @NonNull
    public final ImageView arrowView;
    
    @NonNull
    public final ImageView starView;
    
    @NonNull
    public final ImageView avatarView;
    
    @NonNull
    public final TextView titleView;
    
    @NonNull
    public final TextView subtitleView;
    
    @NonNull
    public final TextView countView;
    
    @NonNull
    public final TextView priceView;
    
    @NonNull
    public final TextView dateView;
    
    @NonNull
    public final TextView authorView;
    
    @NonNull
    public final TextView actionView;
    
    @NonNull
    public final TextView nameView;
    
    @NonNull
    public final TextView labelView;

    /**
     * Parameters follow the order in which bind looks views up, not the order of the fields.
     * infoLayout, detailLayout and centerLayout are accepted but never assigned. topLayout
     * receives the same reference as rootView, because bind passes the root in both positions.
     */
    private ItemListViewTopBBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull LinearLayout infoLayout,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView countView,
            @NonNull ImageView arrowView,
            @NonNull LinearLayout actionLayout,
            @NonNull TextView actionView,
            @NonNull LinearLayout detailLayout,
            @NonNull TextView dateView,
            @NonNull TextView authorView,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView priceView,
            @NonNull ImageView iconView,
            @NonNull ImageView thumbView,
            @NonNull TextView nameView,
            @NonNull RelativeLayout topLayout,
            @NonNull ImageView starView,
            @NonNull RelativeLayout centerLayout,
            @NonNull RelativeLayout rightLayout,
            @NonNull ImageView avatarView,
            @NonNull RelativeLayout bottomLayout,
            @NonNull TextView labelView) {
        // Plain assignments only; nothing is checked here because bind has already thrown on any
        // missing view.
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.arrowView = arrowView;
        this.actionLayout = actionLayout;
        this.actionView = actionView;
        this.dateView = dateView;
        this.authorView = authorView;
        this.footerLayout = footerLayout;
        this.priceView = priceView;
        this.iconView = iconView;
        this.thumbView = thumbView;
        this.nameView = nameView;
        this.topLayout = topLayout;
        this.starView = starView;
        this.rightLayout = rightLayout;
        this.avatarView = avatarView;
        this.bottomLayout = bottomLayout;
        this.labelView = labelView;
    }

    /**
     * Returns the cast root, identical to the topLayout field.
     */
    @Override
    @NonNull
    public final RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Every lookup uses the same pattern: set id, search the descendants of view with
     * ViewBindings.findChildViewById, and throw NullPointerException naming the full resource name
     * if nothing is found. findChildViewById does not match view itself, which is why the root is
     * taken by a cast rather than a lookup. The first missing ID in written order is the only one
     * reported; a view of the wrong class under a required ID fails with ClassCastException
     * instead.
     */
    @NonNull
    public static ItemListViewTopBBinding bind(@NonNull View view) {
        // One variable is reused for every lookup, so each exception message carries the ID that
        // failed at that step.
        int id;
        id = R.id.headerLayout_01d1;
        LinearLayout headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout == null) {
            // getResourceName yields the package:type/entry form of the ID for the message, and
            // throws Resources.NotFoundException instead if the view's resources do not know the
            // ID.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // infoLayout must exist for bind to succeed, even though the binding does not keep it;
        // removing it from the layout makes bind throw here.
        id = R.id.infoLayout;
        LinearLayout infoLayout = ViewBindings.findChildViewById(view, id);
        if (infoLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.titleView_01d3;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.subtitleView;
        TextView subtitleView = ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.countView;
        TextView countView = ViewBindings.findChildViewById(view, id);
        if (countView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.arrowView;
        ImageView arrowView = ViewBindings.findChildViewById(view, id);
        if (arrowView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.actionLayout;
        LinearLayout actionLayout = ViewBindings.findChildViewById(view, id);
        if (actionLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.actionView;
        TextView actionView = ViewBindings.findChildViewById(view, id);
        if (actionView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // Like infoLayout, detailLayout is required for bind to succeed but is not stored.
        id = R.id.detailLayout_01d9;
        LinearLayout detailLayout = ViewBindings.findChildViewById(view, id);
        if (detailLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.dateView;
        TextView dateView = ViewBindings.findChildViewById(view, id);
        if (dateView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.authorView;
        TextView authorView = ViewBindings.findChildViewById(view, id);
        if (authorView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.footerLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.priceView;
        TextView priceView = ViewBindings.findChildViewById(view, id);
        if (priceView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // The result is the iconView field; the ID constant's name differs from the field name, so
        // renaming either one does not affect the other.
        id = R.id.iconView_037a;
        ImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.thumbView;
        ImageView thumbView = ViewBindings.findChildViewById(view, id);
        if (thumbView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.nameView;
        TextView nameView = ViewBindings.findChildViewById(view, id);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // The root is cast midway through the lookups. If the bound view is not a RelativeLayout,
        // bind throws ClassCastException here, after the first sixteen checks pass and before
        // starView is examined.
        RelativeLayout topLayout = (RelativeLayout) view;
        
        id = R.id.starView;
        ImageView starView = ViewBindings.findChildViewById(view, id);
        if (starView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // centerLayout is another view that is checked for presence only; the constructor receives
        // it but drops it.
        id = R.id.centerLayout;
        RelativeLayout centerLayout = ViewBindings.findChildViewById(view, id);
        if (centerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.rightLayout;
        RelativeLayout rightLayout = ViewBindings.findChildViewById(view, id);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.avatarView;
        ImageView avatarView = ViewBindings.findChildViewById(view, id);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // The bottomLayout field gets this view, found under a suffixed ID; a plain bottomLayout
        // ID in the layout would not satisfy this check.
        id = R.id.bottomLayout_0999;
        RelativeLayout bottomLayout = ViewBindings.findChildViewById(view, id);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.labelView;
        TextView labelView = ViewBindings.findChildViewById(view, id);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // topLayout fills both the rootView slot and the topLayout slot. infoLayout, detailLayout
        // and centerLayout are passed along but discarded by the constructor.
        return new ItemListViewTopBBinding(topLayout, headerLayout, infoLayout,
                titleView, subtitleView, countView, arrowView, actionLayout, actionView,
                detailLayout, dateView, authorView, footerLayout, priceView, iconView,
                thumbView, nameView, topLayout, starView, centerLayout, rightLayout,
                avatarView, bottomLayout, labelView);
    }
}
