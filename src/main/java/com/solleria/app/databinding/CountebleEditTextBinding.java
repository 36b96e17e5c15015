/*
 * Binds the counteble_edit_text layout, which can only be inflated straight into an existing
 * parent. The new views are added to that parent, and the parent itself becomes the binding's
 * root. bind then requires an EditText, a counter TextView, an ImageView and an error TextView
 * somewhere beneath whatever root it is given.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CountebleEditTextBinding implements ViewBinding {
  /**
   * This is typed as a plain View because the root is the parent the caller supplied, or whatever
   * view was passed to bind, rather than a view this class creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ImageView templateBtn;

  @NonNull
  public final TextView errorText;

  private CountebleEditTextBinding(@NonNull View rootView, @NonNull EditText editText, @NonNull TextView counterText, @NonNull ImageView templateBtn, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.editText = editText;
    this.counterText = counterText;
    this.templateBtn = templateBtn;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountebleEditTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is checked by hand despite the annotation, so a null passed from Java fails here
    // with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the root argument is non-null, this inflate overload attaches the new views to
    // parent. bind then searches all of parent, including any views it held before this call.
    inflater.inflate(R.layout.counteble_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static CountebleEditTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.templateBtn;
      ImageView templateBtn = ViewBindings.findChildViewById(rootView, id);
      if (templateBtn == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new CountebleEditTextBinding(rootView, editText, counterText, templateBtn, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
