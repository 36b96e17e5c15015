package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class MaterialSimpleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleView;

  private MaterialSimpleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * backButton and titleView are required. If either is absent, bind() throws a
   * NullPointerException naming that ID. The root must be a LinearLayout.
   */
  @NonNull
  public static MaterialSimpleHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // bindMore runs only after both required views were found, so a failed bind never reaches
      // the extra lookups.
      return new MaterialSimpleHeaderBinding((LinearLayout) rootView, backButton, titleView).bindMore(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * These four fields are filled by bindMore and are not final. Each stays null when the bound
   * layout has no view with that ID.
   */
  public TextView subtitleView;

  public TextView actionView;

  public androidx.appcompat.widget.Toolbar toolbar;

  public LinearLayout contentLayout;

  // Views the fragment uses beyond the ones above; looked up once bind() has built the binding
  private MaterialSimpleHeaderBinding bindMore(View rootView) {
    subtitleView = rootView.findViewById(R.id.subtitleView);
    actionView = rootView.findViewById(R.id.actionView);
    toolbar = rootView.findViewById(R.id.toolbar);
    contentLayout = rootView.findViewById(R.id.contentLayout);
    //BINDMORE
    return this;
  }
}
