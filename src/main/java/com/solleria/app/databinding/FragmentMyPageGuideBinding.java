/*
 * Inflates the guide page layout and binds its header and six row containers to public fields.
 * inflate resolves the ids in a fixed order and wraps the header view in its own binding. It
 * builds the instance through the private constructor only after all seven lookups succeed, and
 * the first missing id is reported in a NullPointerException. getRoot then gives the caller the
 * inflated LinearLayout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentMyPageGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderMyPageNormalBinding header;

  @NonNull
  public final RelativeLayout item1;

  @NonNull
  public final RelativeLayout item2;

  @NonNull
  public final RelativeLayout item3;

  @NonNull
  public final RelativeLayout item4;

  @NonNull
  public final RelativeLayout item5;

  @NonNull
  public final RelativeLayout item6;

  /**
   * Called from inflate after every lookup has returned non-null, so none of the NonNull fields
   * can hold null.
   */
  private FragmentMyPageGuideBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderMyPageNormalBinding header, @NonNull RelativeLayout item1,
      @NonNull RelativeLayout item2, @NonNull RelativeLayout item3, @NonNull RelativeLayout item4,
      @NonNull RelativeLayout item5, @NonNull RelativeLayout item6) {
    this.rootView = rootView;
    this.header = header;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the root comes back unattached and the caller must add it. A given
    // parent only supplies its layout parameters.
    View rootView = inflater.inflate(R.layout.fragment_my_page_guide, parent, false);
    // A missing required view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The header is checked first, so a layout missing both header and item1 reports header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The raw header view is not kept; only its HeaderMyPageNormalBinding wrapper is stored.
      HeaderMyPageNormalBinding binding_header = HeaderMyPageNormalBinding.bind(header);

      id = R.id.item1;
      RelativeLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      RelativeLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      RelativeLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      RelativeLayout item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      RelativeLayout item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      RelativeLayout item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMyPageGuideBinding((LinearLayout) rootView, binding_header, item1, item2,
          item3, item4, item5, item6);
    }
    // The message carries the full resource name, such as com.solleria.app:id/item4, rather than
    // the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
