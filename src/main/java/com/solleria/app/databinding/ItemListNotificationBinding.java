/*
 * Wraps an already inflated notification row so its parts can be reached without repeated
 * findViewById calls. bind looks up ten required child views by resource ID, in a fixed order, and
 * throws on the first one it cannot find. It then passes them with the row's root to the private
 * constructor, which stores each one in a public final field. The root must be a RelativeLayout,
 * because bind casts it only after all lookups succeed, and getRoot returns that same object.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemListNotificationBinding implements ViewBinding {
    
    /**
     * Private, and reachable only through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final AppCompatCheckBox checkBox;
    
    @NonNull
    public final LinearLayout contentLayout;
    
    /**
     * Found among the root's descendants, so this is a different view from rootView even though
     * both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout itemLayout;
    
    @NonNull
    public final View divider;
    
    @NonNull
    public final View separator;
    
    @NonNull
    public final ImageView iconView;
    
    @NonNull
    public final TextView titleView;
    
    @NonNull
    public final TextView timeView;
    
    @NonNull
    public final TextView contentView;
    
    @NonNull
    public final TextView badgeView;

    /**
     * Only bind calls this, after rejecting nulls, so every field is non-null by construction;
     * parameters map one to one onto fields with no further checks.
     */
    private ItemListNotificationBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatCheckBox checkBox,
            @NonNull LinearLayout contentLayout,
            @NonNull RelativeLayout itemLayout,
            @NonNull View divider,
            @NonNull View separator,
            @NonNull ImageView iconView,
            @NonNull TextView titleView,
            @NonNull TextView timeView,
            @NonNull TextView contentView,
            @NonNull TextView badgeView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.itemLayout = itemLayout;
        this.divider = divider;
        this.separator = separator;
        this.iconView = iconView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.contentView = contentView;
        this.badgeView = badgeView;
    }

    @Override
    @NonNull
    public final RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListNotificationBinding bind(@NonNull View view) {
        // One variable is reused for every lookup, so each message names the ID that just failed.
        int id;
        id = R.id.checkbox;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox == null) {
            // getResourceName turns the integer ID into its full package:type/entry name for the
            // message. An ID unknown to the view's resources makes it throw
            // Resources.NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.contentLayout_0157;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.itemLayout;
        RelativeLayout itemLayout = ViewBindings.findChildViewById(view, id);
        if (itemLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.separator_0557;
        View separator = ViewBindings.findChildViewById(view, id);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.iconView;
        ImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.titleView;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.timeView;
        TextView timeView = ViewBindings.findChildViewById(view, id);
        if (timeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.contentView;
        TextView contentView = ViewBindings.findChildViewById(view, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        id = R.id.badgeView;
        TextView badgeView = ViewBindings.findChildViewById(view, id);
        if (badgeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        
        // The cast runs only after all ten lookups pass, so a root that is not a RelativeLayout
        // fails here with ClassCastException, not NullPointerException.
        return new ItemListNotificationBinding((RelativeLayout) view, checkBox, contentLayout,
                itemLayout, divider, separator, iconView, titleView, timeView,
                contentView, badgeView);
    }
}
