/*
 * Binds an already inflated ticket view: bind finds seven required children by id under the given
 * root, an icon and six TextViews, and passes them to the private constructor. Of those, the
 * title, subtitle and text are kept in public fields; the rest must still exist for bind to
 * succeed. The first missing child in check order becomes a NullPointerException naming its
 * resource. TopSectionHeaderBinding's constructor takes an instance of this class.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ViewCommonTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ticketSubtitle;

  @NonNull
  public final TextView ticketText;

  @NonNull
  public final TextView ticketTitle;

  private ViewCommonTicketBinding(@NonNull LinearLayout rootView, @NonNull ImageView ticketIcon,
      @NonNull TextView ticketTitle, @NonNull TextView ticketSubtitle, @NonNull TextView ticketText,
      @NonNull TextView ticketBtn, @NonNull TextView ticketLink, @NonNull TextView ticketTitle2) {
    this.rootView = rootView;
    this.ticketTitle = ticketTitle;
    this.ticketSubtitle = ticketSubtitle;
    this.ticketText = ticketText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout holding all seven ids; bind only reads the tree and returns a
   * new binding on each call.
   */
  @NonNull
  public static ViewCommonTicketBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // For a ticket lacking both ticketBtn and ticketTitle2, the error names ticketBtn, because it
    // is checked fifth and ticketTitle2 seventh.
    missingId: {
      id = R.id.ticketIcon;
      ImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = R.id.ticketTitle;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.ticketSubtitle;
      TextView ticketSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketSubtitle == null) {
        break missingId;
      }

      id = R.id.ticketText;
      TextView ticketText = ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      id = R.id.ticketBtn;
      TextView ticketBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketBtn == null) {
        break missingId;
      }

      id = R.id.ticketLink;
      TextView ticketLink = ViewBindings.findChildViewById(rootView, id);
      if (ticketLink == null) {
        break missingId;
      }

      id = R.id.ticketTitle2;
      TextView ticketTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle2 == null) {
        break missingId;
      }

      return new ViewCommonTicketBinding((LinearLayout) rootView, ticketIcon, ticketTitle,
          ticketSubtitle, ticketText, ticketBtn, ticketLink, ticketTitle2);
    }
    // Resolves the failing integer id to its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
