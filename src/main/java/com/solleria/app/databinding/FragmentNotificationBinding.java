/*
 * Inflates the notification screen layout and binds its buttons, empty-state views, list and
 * refresh container to final fields. inflate looks up each required view in turn. It stops at the
 * first missing one with a NullPointerException that names its id; otherwise it hands everything
 * to the private constructor. getRoot returns the LinearLayout at the top of the layout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView headerText;

  /**
   * Private and called only from inflate. Three parameters share the Button type, so a reordering
   * on either side would still compile and silently bind the wrong button.
   */
  private FragmentNotificationBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button clearButton, @NonNull Button retryButton,
      @NonNull ConstraintLayout emptyStateLayout, @NonNull TextView emptyStateText,
      @NonNull LinearLayout errorState, @NonNull RecyclerView notificationList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.retryButton = retryButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.notificationList = notificationList;
    this.refreshLayout = refreshLayout;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The tree is returned detached; the caller must add getRoot() to the hierarchy or return it
    // as the fragment's view.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(root, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(root, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(root, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(root, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // There is no lookup here: the value is the root cast to LinearLayout, so this step cannot
      // break out and leaves id unchanged.
      LinearLayout errorState = (LinearLayout) root;

      id = R.id.notification_list;
      RecyclerView notificationList = ViewBindings.findChildViewById(root, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(root, id);
      if (headerText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, otherwise
      // ClassCastException is thrown after all lookups pass.
      return new FragmentNotificationBinding((LinearLayout) root, backButton, clearButton,
          retryButton, emptyStateLayout, emptyStateText, errorState, notificationList, refreshLayout,
          headerText);
    }
    // Worked case: if empty_state_text is absent, the four lookups before it succeed, id is left
    // at R.id.empty_state_text, and the message names that entry.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
