/*
 * Inflates a dialog layout with no parent and checks that six child views exist before building a
 * binding. inflate searches for each child in a fixed order and records the ID it is about to look
 * for. It then either returns a binding or throws naming the first ID that was absent. The binding
 * keeps the root twice, as rootView and contentLayout, plus the message text, divider and button
 * layout. The title text, left icon and button text are checked and then dropped.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class DialogStampNoEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because inflate passes the inflated root for both arguments
   * rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout buttonLayout;

  private DialogStampNoEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull View divider,
      @NonNull ConstraintLayout buttonLayout, @NonNull ImageView leftIcon,
      @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.divider = divider;
    this.buttonLayout = buttonLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStampNoEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no ViewGroup to turn the root's layout attributes into
    // LayoutParams, so the returned root carries none until it is added to a container.
    View root = inflater.inflate(R.layout.dialog_stamp_no_entry, null, false);
      // Throws ClassCastException if the layout's top element is not a ConstraintLayout; this
      // happens before any child is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) root;

      // id always holds the ID being searched for, so a null result leaves it naming exactly that
      // view. For example, if only message_text is absent, id is message_text when control falls
      // out of the nested ifs.
      int id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, R.id.title_text);
      if (titleText != null) {
        id = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(root, R.id.message_text);
        if (messageText != null) {
          id = R.id.divider;
          View divider = ViewBindings.findChildViewById(root, R.id.divider);
          if (divider != null) {
            id = R.id.button_layout;
            ConstraintLayout buttonLayout = ViewBindings.findChildViewById(root, R.id.button_layout);
            if (buttonLayout != null) {
              id = R.id.left_icon;
              ImageView leftIcon = ViewBindings.findChildViewById(root, R.id.left_icon);
              if (leftIcon != null) {
                id = R.id.button_text;
                TextView buttonText = ViewBindings.findChildViewById(root, R.id.button_text);
                if (buttonText != null) {
                  return new DialogStampNoEntryBinding((ConstraintLayout) root, contentLayout,
                      titleText, messageText, divider, buttonLayout, leftIcon, buttonText);
                }
              }
            }
          }
        }
      }
      // Reached only when some lookup returned null; getResourceName turns the numeric ID into its
      // package:type/entry name for the exception message.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
