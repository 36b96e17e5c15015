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

public final class FragmentSpeechRecognitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView iconImage;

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

  @Nullable
  public final TextView optionalText;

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

  @NonNull
  public static FragmentSpeechRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(2131493020, parent, false);
    int id;
    missingId: {
      id = 2131298264;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, 2131298264);
      if (actionButton == null) {
        break missingId;
      }

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = 2131298266;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, 2131298266);
      if (iconImage == null) {
        break missingId;
      }

      RelativeLayout optionalContainer = ViewBindings.findChildViewById(rootView, 2131298267);

      id = 2131298268;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131298268);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298269;
      TextView statusText = ViewBindings.findChildViewById(rootView, 2131298269);
      if (statusText == null) {
        break missingId;
      }

      id = 2131298270;
      ImageView firstIndicator = ViewBindings.findChildViewById(rootView, 2131298270);
      if (firstIndicator == null) {
        break missingId;
      }

      id = 2131298271;
      ImageView secondIndicator = ViewBindings.findChildViewById(rootView, 2131298271);
      if (secondIndicator == null) {
        break missingId;
      }

      id = 2131298272;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, 2131298272);
      if (firstPanel == null) {
        break missingId;
      }

      id = 2131298273;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, 2131298273);
      if (secondPanel == null) {
        break missingId;
      }

      id = 2131298274;
      RelativeLayout resultContainer = ViewBindings.findChildViewById(rootView, 2131298274);
      if (resultContainer == null) {
        break missingId;
      }

      id = 2131298275;
      LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, 2131298275);
      if (thirdPanel == null) {
        break missingId;
      }

      id = 2131298276;
      LinearLayout fourthPanel = ViewBindings.findChildViewById(rootView, 2131298276);
      if (fourthPanel == null) {
        break missingId;
      }

      id = 2131298277;
      TextView resultText = ViewBindings.findChildViewById(rootView, 2131298277);
      if (resultText == null) {
        break missingId;
      }

      id = 2131298278;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131298278);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131298279;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, 2131298279);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131298280;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, 2131298280);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131298281;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, 2131298281);
      if (thirdImage == null) {
        break missingId;
      }

      TextView optionalText = ViewBindings.findChildViewById(rootView, 2131298282);

      return new FragmentSpeechRecognitionBinding(rootLayout, actionButton, rootLayout, iconImage,
          optionalContainer, contentLayout, statusText, firstIndicator, secondIndicator,
          firstPanel, secondPanel, resultContainer, thirdPanel, fourthPanel, resultText,
          scrollView, firstImage, secondImage, thirdImage, optionalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
