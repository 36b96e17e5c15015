/*
 * Inflates the settings page layout and binds its header, thirteen row containers, two section
 * containers and a version label to public fields. inflate looks the ids up in a fixed order,
 * wraps the header view in its own binding, and passes everything to the private constructor once
 * every lookup succeeds. The first missing id ends construction with a NullPointerException that
 * names it. The constructor stores the child found under R.id.section2 in the section2 field,
 * while the root is passed under the section2 parameter name and is reached through getRoot.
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

public final class FragmentMyPageSettingsBinding implements ViewBinding {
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
  public final LinearLayout section1;

  @NonNull
  public final RelativeLayout item4;

  @NonNull
  public final RelativeLayout item5;

  @NonNull
  public final RelativeLayout item6;

  @NonNull
  public final RelativeLayout item7;

  @NonNull
  public final RelativeLayout item8;

  @NonNull
  public final RelativeLayout item9;

  @NonNull
  public final RelativeLayout item10;

  @NonNull
  public final RelativeLayout item11;

  @NonNull
  public final RelativeLayout item12;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final RelativeLayout item13;

  @NonNull
  public final TextView versionText;

  /**
   * Parameter order follows the lookup order in inflate, including the root cast between item4 and
   * item5. Arguments are therefore matched by position, not by name, and reordering either side
   * silently swaps views of the same type.
   */
  private FragmentMyPageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderMyPageNormalBinding header, @NonNull RelativeLayout item1,
      @NonNull RelativeLayout item2, @NonNull RelativeLayout item3,
      @NonNull LinearLayout section1, @NonNull RelativeLayout item4,
      @NonNull LinearLayout section2, @NonNull RelativeLayout item5, @NonNull RelativeLayout item6,
      @NonNull RelativeLayout item7, @NonNull RelativeLayout item8, @NonNull RelativeLayout item9,
      @NonNull RelativeLayout item10, @NonNull RelativeLayout item11,
      @NonNull RelativeLayout item12, @NonNull LinearLayout section3,
      @NonNull RelativeLayout item13, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.header = header;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.section1 = section1;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.item9 = item9;
    this.item10 = item10;
    this.item11 = item11;
    this.item12 = item12;
    // The section3 argument is the view inflate looked up under R.id.section2, so this field
    // refers to that child and not to the root.
    this.section2 = section3;
    this.item13 = item13;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root produced by inflate, which is left unattached for the caller to add.
    return rootView;
  }

  @NonNull
  public static FragmentMyPageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, the parent only provides layout parameters, and the returned root
    // is not yet in the hierarchy.
    View rootView = inflater.inflate(R.layout.fragment_my_page_settings, parent, false);
    // A missing required view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Lookups stop at the first failure, so only the earliest missing id in this sequence is
      // ever reported.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderMyPageNormalBinding binding_header = HeaderMyPageNormalBinding.bind(header);

      // The suffixed ids are separate resources from the plain item ids that the guide binding
      // uses. A lookup succeeds only for the exact id the row carries in this layout.
      id = R.id.item1_04f7;
      RelativeLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2_04f8;
      RelativeLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3_04f9;
      RelativeLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.section1;
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = R.id.item4_04fb;
      RelativeLayout item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      // The root is cast here without a lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout section2 = (LinearLayout) rootView;

      id = R.id.item5_0501;
      RelativeLayout item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6_0502;
      RelativeLayout item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      RelativeLayout item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.item8;
      RelativeLayout item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }

      id = R.id.item9;
      RelativeLayout item9 = ViewBindings.findChildViewById(rootView, id);
      if (item9 == null) {
        break missingId;
      }

      id = R.id.item10;
      RelativeLayout item10 = ViewBindings.findChildViewById(rootView, id);
      if (item10 == null) {
        break missingId;
      }

      id = R.id.item11;
      RelativeLayout item11 = ViewBindings.findChildViewById(rootView, id);
      if (item11 == null) {
        break missingId;
      }

      id = R.id.item12;
      RelativeLayout item12 = ViewBindings.findChildViewById(rootView, id);
      if (item12 == null) {
        break missingId;
      }

      // Looked up under R.id.section2 but held in the local section3, because section2 is already
      // taken in this block by the root cast above.
      id = R.id.section2;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = R.id.item13;
      RelativeLayout item13 = ViewBindings.findChildViewById(rootView, id);
      if (item13 == null) {
        break missingId;
      }

      // Checked last, so a missing version label is reported only when all earlier views exist.
      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Here section2 is the root and section3 is the looked-up child, which matches how the
      // constructor maps them to fields.
      return new FragmentMyPageSettingsBinding((LinearLayout) rootView, binding_header, item1, item2,
          item3, section1, item4, section2, item5, item6, item7, item8, item9, item10, item11,
          item12, section3, item13, versionText);
    }
    // getResourceName produces a readable name such as com.solleria.app:id/section2 for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
