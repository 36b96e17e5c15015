/*
 * Binds the product_detail_text_block layout, whose required textLayout and textView children are
 * both typed as LinearLayout, and adds an optional bodyText TextView. bind resolves the required
 * pair in order and builds the binding. It then calls bindMore on it to look up bodyText before
 * the instance is returned.
 */
package com.solleria.app.databinding;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ProductDetailTextBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final LinearLayout textView;

  private ProductDetailTextBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout textLayout, @NonNull LinearLayout textView) {
    this.rootView = rootView;
    this.textLayout = textLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailTextBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailTextBlockBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail_text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attachment above happens before bind, so if bind throws, the root is already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ProductDetailTextBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      LinearLayout textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Chaining makes the returned value the same instance that bindMore filled in.
      return new ProductDetailTextBlockBinding((LinearLayout) rootView, textLayout, textView).bindMore(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Not final and not checked: it stays null if the inflated tree has no bodyText id, because
   * bindMore uses plain findViewById rather than the throwing path in bind.
   */
  public TextView bodyText;

  // Views the fragment uses beyond the ones above; looked up once bind() has built the binding
  private ProductDetailTextBlockBinding bindMore(View rootView) {
    // Runs after construction, so this lookup cannot affect whether bind succeeds, and a missing
    // bodyText raises no error.
    bodyText = rootView.findViewById(R.id.bodyText);
    //BINDMORE
    return this;
  }
}
