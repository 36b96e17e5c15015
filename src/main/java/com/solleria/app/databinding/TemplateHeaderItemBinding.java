/*
 * Inflates the template_header_item layout and binds its header container, header layout, divider,
 * title and section-bottom views to final fields. inflate looks up each child by id and calls the
 * private constructor once all five are found. The first missing one ends the lookups and is
 * reported through a NullPointerException carrying its resource name. The inflated tree is not
 * attached to any parent.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class TemplateHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerContainer;

  /**
   * Typed as plain View, so any view class under R.id.headerDivider satisfies the lookup;
   * sectionBottom works the same way.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final View sectionBottom;

  private TemplateHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerContainer, @NonNull RelativeLayout headerLayout,
      @NonNull View headerDivider, @NonNull TextView headerTitle, @NonNull View sectionBottom) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.sectionBottom = sectionBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null; when it is given it supplies layout parameters only, and the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static TemplateHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.template_header_item, parent, false);
    // A missing view leaves the block with its id for the error below.
    int id;
    // id is updated before each lookup so that leaving the block carries the id that failed; if
    // headerTitle is missing while the three earlier views exist, the message names headerTitle.
    missingId: {
      id = R.id.headerContainer;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(root, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout_052b;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(root, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(root, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(root, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.sectionBottom;
      View sectionBottom = ViewBindings.findChildViewById(root, id);
      if (sectionBottom == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException even
      // though all five children were found.
      return new TemplateHeaderItemBinding((LinearLayout) root, headerContainer, headerLayout,
          headerDivider, headerTitle, sectionBottom);
    }
    // getResourceName turns the integer id into its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
