/*
 * Binds the dialog_lott_given layout: a LinearLayout root with header, body and footer layouts, a
 * divider view and six text views. Both inflate overloads end in bind, which looks for the ten
 * children in a fixed order and stops at the first one that is absent. The constructor therefore
 * only ever receives a full set of non-null views.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogLottGivenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * The divider is declared as a plain View, so any view class at this id is accepted without a
   * cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the views exactly as given and checks nothing. That is why it is private and called
   * only from bind, after every lookup has succeeded.
   */
  private DialogLottGivenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bodyLayout, @NonNull TextView amountText, @NonNull LinearLayout footerLayout, @NonNull TextView dateText, @NonNull TextView noteText, @NonNull TextView buttonText, @NonNull TextView messageText, @NonNull LinearLayout headerLayout, @NonNull View divider, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.amountText = amountText;
    this.footerLayout = footerLayout;
    this.dateText = dateText;
    this.noteText = noteText;
    this.buttonText = buttonText;
    this.messageText = messageText;
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.titleText = titleText;
  }

  /**
   * Returns the LinearLayout that bind received, narrowing the View return type declared by the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLottGivenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLottGivenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is added at most once, by the explicit addView
    // below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.dialog_lott_given, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLottGivenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the same order as the constructor's parameters, starting with bodyLayout. A
    // layout missing several of these ids reports only the earliest one in this sequence.
    missingId: {
      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogLottGivenBinding((LinearLayout) rootView, bodyLayout, amountText, footerLayout, dateText, noteText, buttonText, messageText, headerLayout, divider, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, a missing divider is reported with a name ending in id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
