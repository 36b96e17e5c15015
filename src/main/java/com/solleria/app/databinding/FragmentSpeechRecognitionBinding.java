/*
 * Inflates the speech-recognition layout and exposes its action button, status and result texts,
 * indicator and image views, panels and scroll view as final fields. inflate looks up the required
 * ids in a fixed order and throws naming the first one that is missing. Two views,
 * optionalContainer and optionalText, are looked up without any check and may be null, so callers
 * must test them before use. getRoot returns the inflated RelativeLayout root, which the caller
 * attaches itself.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentSpeechRecognitionBinding implements ViewBinding {
  /**
   * Holds the cast root, which inflate also passes as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * Nullable because inflate stores whatever the lookup returns for it, null included; read it
   * only after a null check.
   */
  @Nullable
  public final RelativeLayout optionalContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView firstIndicator;

  @NonNull
  public final ImageView secondIndicator;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final RelativeLayout resultContainer;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final LinearLayout fourthPanel;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Like optionalContainer, this is null when the inflated layout has no view with this id.
   */
  @Nullable
  public final TextView optionalText;

  /**
   * Parameter order differs from field order, with actionButton before rootLayout, so any change
   * here must be matched in the call inside inflate.
   */
  private FragmentSpeechRecognitionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionButton, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView iconImage, @Nullable RelativeLayout optionalContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView statusText,
      @NonNull ImageView firstIndicator, @NonNull ImageView secondIndicator,
      @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
      @NonNull RelativeLayout resultContainer, @NonNull LinearLayout thirdPanel,
      @NonNull LinearLayout fourthPanel, @NonNull TextView resultText,
      @NonNull ScrollView scrollView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @Nullable TextView optionalText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.optionalContainer = optionalContainer;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.firstIndicator = firstIndicator;
    this.secondIndicator = secondIndicator;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.resultContainer = resultContainer;
    this.thirdPanel = thirdPanel;
    this.fourthPanel = fourthPanel;
    this.resultText = resultText;
    this.scrollView = scrollView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.optionalText = optionalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * As with the other bindings, the root is not attached to parent, and a missing required view
   * ends in a NullPointerException that names its id.
   */
  @NonNull
  public static FragmentSpeechRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_speech_recognition, parent, false);
    int id;
    missingId: {
      // actionButton is checked before the root is cast, so a missing button is reported even when
      // the root type is also wrong.
      id = R.id.actionButton_07d8;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton_07d8);
      if (actionButton == null) {
        break missingId;
      }

      // The cast sits inside the block; a root of another type throws ClassCastException here, not
      // the missing-view exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
      if (iconImage == null) {
        break missingId;
      }

      // No id assignment and no break: an absent optionalContainer leaves the field null and is
      // never named in an error, and id keeps R.id.iconImage until the next assignment.
      RelativeLayout optionalContainer = ViewBindings.findChildViewById(rootView, R.id.optionalContainer);

      id = R.id.contentLayout_07dc;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout_07dc);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.statusText_07dd;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.statusText_07dd);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.firstIndicator;
      ImageView firstIndicator = ViewBindings.findChildViewById(rootView, R.id.firstIndicator);
      if (firstIndicator == null) {
        break missingId;
      }

      id = R.id.secondIndicator;
      ImageView secondIndicator = ViewBindings.findChildViewById(rootView, R.id.secondIndicator);
      if (secondIndicator == null) {
        break missingId;
      }

      id = R.id.firstPanel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, R.id.firstPanel);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, R.id.secondPanel);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.resultContainer;
      RelativeLayout resultContainer = ViewBindings.findChildViewById(rootView, R.id.resultContainer);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.thirdPanel;
      LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, R.id.thirdPanel);
      if (thirdPanel == null) {
        break missingId;
      }

      id = R.id.fourthPanel;
      LinearLayout fourthPanel = ViewBindings.findChildViewById(rootView, R.id.fourthPanel);
      if (fourthPanel == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, R.id.resultText);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, R.id.firstImage);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, R.id.secondImage);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, R.id.thirdImage);
      if (thirdImage == null) {
        break missingId;
      }

      // Also unchecked, so inflate can still succeed with optionalText left null.
      TextView optionalText = ViewBindings.findChildViewById(rootView, R.id.optionalText);

      // rootLayout fills both root parameters; the two optional lookups are passed through exactly
      // as found.
      return new FragmentSpeechRecognitionBinding(rootLayout, actionButton, rootLayout, iconImage,
          optionalContainer, contentLayout, statusText, firstIndicator, secondIndicator,
          firstPanel, secondPanel, resultContainer, thirdPanel, fourthPanel, resultText,
          scrollView, firstImage, secondImage, thirdImage, optionalText);
    }
    // id names the required view whose lookup came back null; with only scrollView absent, the
    // message carries the name of R.id.scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
