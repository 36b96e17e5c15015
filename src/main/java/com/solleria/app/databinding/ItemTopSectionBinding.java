/*
 * Binds the item_top_section layout, whose LinearLayout root must hold a RecyclerView, two texts,
 * a CardView, an image and a button. inflate searches for the six children in a fixed order, stops
 * at the first one absent and throws a NullPointerException naming it; otherwise it passes all of
 * them to the private constructor. Five of them are then reachable through public final fields,
 * and getRoot returns the root for the ViewBinding contract.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ItemTopSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final CardView card;

  public final ImageView image;

  public final Button button;

  /**
   * Private, so instances come only from inflate, which has already checked that every argument
   * was found in the tree.
   */
  private ItemTopSectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView container,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull CardView card,
      @NonNull ImageView image, @NonNull Button button) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.card = card;
    this.image = image;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Passing false for attachToRoot leaves the tree detached, and parent, which may be null, only
    // informs the root's layout parameters; adding the root to a container is the caller's job.
    View rootView = inflater.inflate(R.layout.item_top_section, parent, false);
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // The RecyclerView is searched first, so when it is absent the error names it even if later
      // views are missing as well.
      id = R.id.container_0353;
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.button_089d;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different top element fails here with
      // a ClassCastException rather than with the message below.
      return new ItemTopSectionBinding((LinearLayout) rootView, container, firstText, secondText,
          card, image, button);
    }
    // getResourceName turns the numeric id left from the failed lookup into its package:type/name
    // form so the message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
