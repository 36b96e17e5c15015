/*
 * Wraps an already inflated view tree with a RelativeLayout root and exposes six named children:
 * two bar layouts, a back image, two text views and a ViewPager. bind is the only factory, and it
 * checks the children in a fixed order. It either returns a binding with every public field set to
 * a non-null view or throws, so holders of an instance never need null checks.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solleria.app.R;

public final class ProductPhotoPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView pageCounter;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ViewPager photoPager;

  private ProductPhotoPagerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout topBar, @NonNull ImageView backButton,
      @NonNull TextView pageCounter, @NonNull TextView pageTitle,
      @NonNull RelativeLayout bottomBar, @NonNull ViewPager photoPager) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.backButton = backButton;
    this.pageCounter = pageCounter;
    this.pageTitle = pageTitle;
    this.bottomBar = bottomBar;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * bind creates no views; rootView must already contain views with all six ids, and the caller
   * keeps ownership of that tree.
   */
  @NonNull
  public static ProductPhotoPagerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the exception reports top_bar
      // before any later id such as photo_pager.
      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.page_counter;
      TextView pageCounter = ViewBindings.findChildViewById(rootView, id);
      if (pageCounter == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.photo_pager;
      ViewPager photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a RelativeLayout; a different root type throws
      // ClassCastException only after all six lookups succeeded.
      return new ProductPhotoPagerLayoutBinding((RelativeLayout) rootView, topBar, backButton,
          pageCounter, pageTitle, bottomBar, photoPager);
    }
    // The id still holds the last lookup tried, which is the first one that failed, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
