/*
 * Inflates the item_follow_header layout and binds a FollowButton and a LinearLayout from it by
 * ID. The root is cast to RelativeLayout first, then follow_btn and follow_data_container are
 * looked up in turn. A null result for either jumps out of the labeled block to a
 * NullPointerException naming that ID. Otherwise the private constructor stores the root and the
 * two children.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.FollowButton;

public final class ItemFollowHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Taken from the follow_btn view.
   */
  @NonNull
  public final FollowButton followButton;

  /**
   * Taken from the follow_data_container view.
   */
  @NonNull
  public final LinearLayout infoContainer;

  /**
   * In inflate, custom is the same object as rootView. The field names here differ from the
   * parameter names, so follow each mapping in the body below.
   */
  private ItemFollowHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout custom, @NonNull FollowButton followBtn,
      @NonNull LinearLayout followDataContainer) {
    this.rootView = rootView;
    this.followButton = followBtn;
    this.infoContainer = followDataContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_follow_header, parent, false);
    int id;
    missingId: {
      // The cast runs before any ID lookup, so a wrong root type fails with ClassCastException
      // rather than with the missing-view message.
      RelativeLayout custom = (RelativeLayout) rootView;
      id = R.id.follow_btn;
      FollowButton followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.follow_data_container;
      LinearLayout followDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (followDataContainer == null) {
        break missingId;
      }

      return new ItemFollowHeaderBinding((RelativeLayout) rootView, custom, followBtn,
          followDataContainer);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
