/*
 * Inflates a layout with a ViewPager and a TabLayout under a RelativeLayout root and keeps both as
 * final fields. inflate checks viewPager and then tabLayout, throws naming the first one missing,
 * and only then casts the root; getRoot returns that root.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solleria.app.R;

public final class FragmentTopViewCategChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The root arrives twice, first as rootView and last as rootLayout; inflate passes the same
   * object to both.
   */
  private FragmentTopViewCategChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopViewCategChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_top_view_categ_child, parent, false);
    int id;
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      return new FragmentTopViewCategChildBinding(rootLayout, viewPager, tabLayout, rootLayout);
    }
    // When the layout lacks tabLayout, id was set to R.id.tabLayout just before the failed lookup,
    // so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
