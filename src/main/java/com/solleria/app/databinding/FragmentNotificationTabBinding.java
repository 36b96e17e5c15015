/*
 * Inflates the notification tab layout and binds its ViewPager and material TabLayout to final
 * fields. inflate looks up both by id and throws a NullPointerException naming the first one that
 * is missing; otherwise it builds the binding around the RelativeLayout root.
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

public final class FragmentNotificationTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentNotificationTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager viewPager, @NonNull RelativeLayout mainLayout,
      @NonNull TabLayout tabLayout) {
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
  public static FragmentNotificationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The tree is returned detached from parent; the caller attaches getRoot().
    View root = inflater.inflate(R.layout.fragment_notification_tab, parent, false);
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      // Taken from root itself rather than looked up, so this step cannot fail and leaves id at
      // R.id.view_pager.
      RelativeLayout mainLayout = (RelativeLayout) root;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentNotificationTabBinding((RelativeLayout) root, viewPager, mainLayout,
          tabLayout);
    }
    // Worked case: a layout with view_pager but no tab_layout reaches here with id set to
    // R.id.tab_layout, and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
