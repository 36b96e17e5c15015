/*
 * Binds fragment_recent_product_list. inflate inflates the layout unattached and requires a
 * RelativeLayout child and a ListView child by id. It throws a NullPointerException naming the
 * first of the two it cannot find, and otherwise returns a binding rooted at the layout's
 * RelativeLayout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentRecentProductListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    public final RelativeLayout relativeLayout;
    public final ListView listView;

    private FragmentRecentProductListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relativeLayout,
            @NonNull ListView listView, @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.listView = listView;
    }

    public static FragmentRecentProductListBinding inflate(LayoutInflater inflater, ViewGroup group) {
        View root = inflater.inflate(R.layout.fragment_recent_product_list, group, false);
        // id follows the lookup in progress. If relativeLayout is absent, the second lookup never
        // runs and the message names relativeLayout.
        int id = R.id.relativeLayout;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.relativeLayout);
        if (relativeLayout != null) {
            id = R.id.listView;
            ListView listView = (ListView) ViewBindings.findChildViewById(root, R.id.listView);
            if (listView != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before a wrong root type could raise ClassCastException.
                RelativeLayout rootLayout = (RelativeLayout) root;
                return new FragmentRecentProductListBinding(rootLayout, relativeLayout, listView, rootLayout);
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }
}
