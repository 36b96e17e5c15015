/*
 * Inflates the template_item layout and binds its name, description, tag and price views to final
 * fields. inflate checks seven children in a fixed order and passes them to the private
 * constructor only when all are present. The first null lookup ends the sequence and becomes a
 * NullPointerException naming that id. The result is never attached to parent, so placing it is up
 * to the caller.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class TemplateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descriptionText;

  /**
   * tagLayout and tagText are separate lookups, so both must exist; finding the text does not
   * stand in for its container. The price pair works the same way.
   */
  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceText;

  private TemplateItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView descriptionText, @NonNull LinearLayout tagLayout, @NonNull TextView tagText,
      @NonNull ImageView image, @NonNull LinearLayout priceLayout, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null; with attachToRoot false it only shapes the layout parameters of the
   * inflated root.
   */
  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.template_item, parent, false);
    // A missing view leaves the block with its id for the error below.
    int id;
    // With nameText present but tagLayout and priceText both absent, the checks stop at tagLayout,
    // the earlier of the two, and the message names it.
    missingId: {
      id = R.id.nameText_0841;
      TextView nameText = ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(root, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(root, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(root, id);
      if (tagText == null) {
        break missingId;
      }

      // Required like the others: a layout lacking an ImageView under this id makes inflate throw.
      id = R.id.image_084c;
      ImageView image = ViewBindings.findChildViewById(root, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.priceLayout_0848;
      LinearLayout priceLayout = ViewBindings.findChildViewById(root, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceText_084a;
      TextView priceText = ViewBindings.findChildViewById(root, id);
      if (priceText == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout, or this cast throws a ClassCastException after
      // all lookups passed.
      return new TemplateItemBinding((LinearLayout) root, nameText, descriptionText, tagLayout,
          tagText, image, priceLayout, priceText);
    }
    // The failing integer id becomes a resource name so the message identifies the view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
