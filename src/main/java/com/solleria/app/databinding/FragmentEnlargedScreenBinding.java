/*
 * Inflates the enlarged-screen layout, checks for four required children in order (container,
 * label, pager, footer), and returns a binding exposing them together with the RelativeLayout
 * root. A missing child stops the chain and raises a NullPointerException naming its id.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.ExtendedViewPager;

public final class FragmentEnlargedScreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final ExtendedViewPager pager;

    @NonNull
    public final RelativeLayout footer;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    /**
     * inflate passes the root again as the second argument; only the root and the four children
     * are stored, with footer taken from relativeLayout5.
     */
    private FragmentEnlargedScreenBinding(@NonNull RelativeLayout rootView,
                                          @NonNull RelativeLayout relativeLayout,
                                          @NonNull RelativeLayout containerView,
                                          @NonNull TextView labelText,
                                          @NonNull ExtendedViewPager viewPager,
                                          @NonNull RelativeLayout relativeLayout5) {
        this.rootView = rootView;
        this.container = containerView;
        this.label = labelText;
        this.pager = viewPager;
        this.footer = relativeLayout5;
    }

    @NonNull
    public static FragmentEnlargedScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Built with attachToRoot false, so the caller adds the returned root to a parent itself.
        View root = inflater.inflate(R.layout.fragment_enlarged_screen, parent, false);
        int id;
        // Cast before any lookup, so a layout whose top element is not a RelativeLayout fails with
        // ClassCastException before any child is checked.
        RelativeLayout relativeLayout = (RelativeLayout) root;

        id = R.id.container;
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (container != null) {
            id = R.id.label;
            TextView label = (TextView) ViewBindings.findChildViewById(root, id);
            if (label != null) {
                id = R.id.pager;
                // The view under R.id.pager must be an ExtendedViewPager or a subclass of it, or
                // this cast throws.
                ExtendedViewPager pager = (ExtendedViewPager) ViewBindings.findChildViewById(root, id);
                if (pager != null) {
                    id = R.id.footer;
                    RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                    if (footer != null) {
                        return new FragmentEnlargedScreenBinding(relativeLayout,
                                relativeLayout,
                                container,
                                label,
                                pager,
                                footer);
                    }
                }
            }
        }
        // id holds the lookup that failed; for example, a layout lacking only the footer reaches
        // here with id equal to R.id.footer.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
