/*
 * Inflates the barcode-lead layout and collects its caption, icon, camera preview and claim text
 * views into one holder rooted at a RelativeLayout. Eleven children are looked up by id in the
 * order the fields are declared. The first one missing stops the lookup and raises an exception
 * naming it. The parent field is not looked up; it is the inflated root itself, cast to
 * RelativeLayout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.AutoFitTextureView;

public final class FragmentLeadBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain TextView, not as a nested action-bar binding like the action bars on other
   * screens, so it is written directly with setText.
   */
  @NonNull
  public final TextView barcodeActionbar;

  @NonNull
  public final ImageView barcodeIcon;

  /**
   * Custom texture view from the app's customviews package; the layout must declare that class at
   * this id.
   */
  @NonNull
  public final AutoFitTextureView cameraPreview;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout mainClaim;

  /**
   * Same object as getRoot(), exposed under a second name.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final LinearLayout relativeClaimTitle;

  @NonNull
  public final TextView tvClaimNumber;

  @NonNull
  public final TextView tvClaimNumberDesc;

  @NonNull
  public final TextView tvClaimsDate;

  @NonNull
  public final TextView tvClaimsDateDesc;

  @NonNull
  public final LinearLayout tvClaiumName;

  private FragmentLeadBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView barcodeActionbar, @NonNull ImageView barcodeIcon,
      @NonNull AutoFitTextureView cameraPreview, @NonNull TextView captionText,
      @NonNull LinearLayout mainClaim, @NonNull RelativeLayout parent,
      @NonNull LinearLayout relativeClaimTitle, @NonNull TextView tvClaimNumber,
      @NonNull TextView tvClaimNumberDesc, @NonNull TextView tvClaimsDate,
      @NonNull TextView tvClaimsDateDesc, @NonNull LinearLayout tvClaiumName) {
    this.rootView = rootView;
    this.barcodeActionbar = barcodeActionbar;
    this.barcodeIcon = barcodeIcon;
    this.cameraPreview = cameraPreview;
    this.captionText = captionText;
    this.mainClaim = mainClaim;
    this.parent = parent;
    this.relativeClaimTitle = relativeClaimTitle;
    this.tvClaimNumber = tvClaimNumber;
    this.tvClaimNumberDesc = tvClaimNumberDesc;
    this.tvClaimsDate = tvClaimsDate;
    this.tvClaimsDateDesc = tvClaimsDateDesc;
    this.tvClaiumName = tvClaiumName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeadBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup group) {
    View rootView = inflater.inflate(R.layout.fragment_lead_barcode, group, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.barcodeActionbar;
      TextView barcodeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (barcodeActionbar == null) {
        break missingId;
      }

      id = R.id.barcodeIcon;
      ImageView barcodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (barcodeIcon == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      // The generic lookup casts to the declared type at this assignment, so a view of another
      // class under cameraPreview throws ClassCastException here instead of returning null.
      AutoFitTextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.main_claim;
      LinearLayout mainClaim = ViewBindings.findChildViewById(rootView, id);
      if (mainClaim == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so no id is set and this step never causes
      // the missing-view exception. A root that is not a RelativeLayout throws ClassCastException
      // instead.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.relative_claim_title;
      LinearLayout relativeClaimTitle = ViewBindings.findChildViewById(rootView, id);
      if (relativeClaimTitle == null) {
        break missingId;
      }

      id = R.id.tvClaimNumber;
      TextView tvClaimNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimNumber == null) {
        break missingId;
      }

      id = R.id.tvClaimNumberDesc;
      TextView tvClaimNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimNumberDesc == null) {
        break missingId;
      }

      id = R.id.tvClaimsDate;
      TextView tvClaimsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimsDate == null) {
        break missingId;
      }

      id = R.id.tvClaimsDateDesc;
      TextView tvClaimsDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimsDateDesc == null) {
        break missingId;
      }

      id = R.id.tv_claium_name;
      LinearLayout tvClaiumName = ViewBindings.findChildViewById(rootView, id);
      if (tvClaiumName == null) {
        break missingId;
      }

      return new FragmentLeadBarcodeBinding((RelativeLayout) rootView, barcodeActionbar,
          barcodeIcon, cameraPreview, captionText, mainClaim, parent,
          relativeClaimTitle, tvClaimNumber, tvClaimNumberDesc, tvClaimsDate, tvClaimsDateDesc,
          tvClaiumName);
    }
    // For example, if only tvClaimsDate is absent, every earlier lookup succeeds and id holds
    // R.id.tvClaimsDate, so the message ends in that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
