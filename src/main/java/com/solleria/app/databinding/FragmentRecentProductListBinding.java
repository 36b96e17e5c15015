package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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
        View root = inflater.inflate(2131493003, group, false);
        int id = 2131296799;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131296799);
        if (relativeLayout != null) {
            id = 2131297850;
            ListView listView = (ListView) ViewBindings.findChildViewById(root, 2131297850);
            if (listView != null) {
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
