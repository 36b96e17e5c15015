/*
 * Binds a layout that is already inflated: bind finds the button with id bt under the given root
 * and returns a binding exposing it as button, or throws naming bt when it is absent.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemSettingNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  private ItemSettingNoticeBinding(@NonNull LinearLayout rootView, @NonNull Button bt,
      @NonNull LinearLayout btLayout) {
    this.rootView = rootView;
    this.button = bt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt;
      Button bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      // The root itself serves as btLayout, so it needs no lookup, but rootView must be a
      // LinearLayout or this cast throws ClassCastException.
      LinearLayout btLayout = (LinearLayout) rootView;

      return new ItemSettingNoticeBinding((LinearLayout) rootView, bt, btLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
