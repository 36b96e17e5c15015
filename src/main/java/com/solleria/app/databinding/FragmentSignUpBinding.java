package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout selectorContainer;

  @NonNull
  public final TextView firstValueText;

  @NonNull
  public final TextView secondValueText;

  @NonNull
  public final TextView thirdValueText;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final View separator;

  @NonNull
  public final HeaderWhiteBinding header;

  @NonNull
  public final EditText primaryInput;

  @NonNull
  public final View primaryInputLine;

  @NonNull
  public final EditText secondaryInput;

  @NonNull
  public final View secondaryInputLine;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  private FragmentSignUpBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout selectorContainer, @NonNull LinearLayout firstValueLayout,
      @NonNull TextView firstValueText, @NonNull LinearLayout secondValueLayout,
      @NonNull TextView secondValueText, @NonNull LinearLayout thirdValueLayout,
      @NonNull TextView thirdValueText, @NonNull RadioButton firstRadioButton,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout firstRowLayout,
      @NonNull LinearLayout secondRowLayout, @NonNull LinearLayout thirdRowLayout,
      @NonNull RadioButton secondRadioButton, @NonNull RadioButton thirdRadioButton,
      @NonNull LinearLayout optionLayout, @NonNull Button submitButton, @NonNull View separator,
      @NonNull LinearLayout formLayout, @NonNull HeaderWhiteBinding header,
      @NonNull EditText primaryInput, @NonNull View primaryInputLine,
      @NonNull EditText secondaryInput, @NonNull View secondaryInputLine,
      @NonNull CheckBox checkBox, @NonNull TextView introText, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView trailingText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.selectorContainer = selectorContainer;
    this.firstValueText = firstValueText;
    this.secondValueText = secondValueText;
    this.thirdValueText = thirdValueText;
    this.radioGroup = radioGroup;
    this.optionLayout = optionLayout;
    this.submitButton = submitButton;
    this.separator = separator;
    this.header = header;
    this.primaryInput = primaryInput;
    this.primaryInputLine = primaryInputLine;
    this.secondaryInput = secondaryInput;
    this.secondaryInputLine = secondaryInputLine;
    this.checkBox = checkBox;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(2131493019, parent, false);
    RelativeLayout rootLayout = (RelativeLayout) rootView;
    int id;
    missingId: {
      id = 2131296479;
      RelativeLayout selectorContainer = ViewBindings.findChildViewById(rootView, 2131296479);
      if (selectorContainer == null) {
        break missingId;
      }

      id = 2131296480;
      LinearLayout firstValueLayout = ViewBindings.findChildViewById(rootView, 2131296480);
      if (firstValueLayout == null) {
        break missingId;
      }

      id = 2131296481;
      TextView firstValueText = ViewBindings.findChildViewById(rootView, 2131296481);
      if (firstValueText == null) {
        break missingId;
      }

      id = 2131296482;
      LinearLayout secondValueLayout = ViewBindings.findChildViewById(rootView, 2131296482);
      if (secondValueLayout == null) {
        break missingId;
      }

      id = 2131296483;
      TextView secondValueText = ViewBindings.findChildViewById(rootView, 2131296483);
      if (secondValueText == null) {
        break missingId;
      }

      id = 2131296484;
      LinearLayout thirdValueLayout = ViewBindings.findChildViewById(rootView, 2131296484);
      if (thirdValueLayout == null) {
        break missingId;
      }

      id = 2131296485;
      TextView thirdValueText = ViewBindings.findChildViewById(rootView, 2131296485);
      if (thirdValueText == null) {
        break missingId;
      }

      id = 2131296903;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, 2131296903);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = 2131296954;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, 2131296954);
      if (radioGroup == null) {
        break missingId;
      }

      id = 2131297282;
      LinearLayout firstRowLayout = ViewBindings.findChildViewById(rootView, 2131297282);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = 2131297283;
      LinearLayout secondRowLayout = ViewBindings.findChildViewById(rootView, 2131297283);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = 2131297285;
      LinearLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, 2131297285);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = 2131297335;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, 2131297335);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = 2131297602;
      RadioButton thirdRadioButton = ViewBindings.findChildViewById(rootView, 2131297602);
      if (thirdRadioButton == null) {
        break missingId;
      }

      id = 2131297729;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, 2131297729);
      if (optionLayout == null) {
        break missingId;
      }

      id = 2131298014;
      Button submitButton = ViewBindings.findChildViewById(rootView, 2131298014);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131298183;
      View separator = ViewBindings.findChildViewById(rootView, 2131298183);
      if (separator == null) {
        break missingId;
      }

      id = 2131298184;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, 2131298184);
      if (formLayout == null) {
        break missingId;
      }

      id = 2131298186;
      View headerView = ViewBindings.findChildViewById(rootView, 2131298186);
      if (headerView == null) {
        break missingId;
      }
      HeaderWhiteBinding header = HeaderWhiteBinding.bind(headerView);

      id = 2131298187;
      EditText primaryInput = ViewBindings.findChildViewById(rootView, 2131298187);
      if (primaryInput == null) {
        break missingId;
      }

      id = 2131298188;
      View primaryInputLine = ViewBindings.findChildViewById(rootView, 2131298188);
      if (primaryInputLine == null) {
        break missingId;
      }

      id = 2131298189;
      EditText secondaryInput = ViewBindings.findChildViewById(rootView, 2131298189);
      if (secondaryInput == null) {
        break missingId;
      }

      id = 2131298190;
      View secondaryInputLine = ViewBindings.findChildViewById(rootView, 2131298190);
      if (secondaryInputLine == null) {
        break missingId;
      }

      id = 2131298191;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, 2131298191);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131298499;
      TextView introText = ViewBindings.findChildViewById(rootView, 2131298499);
      if (introText == null) {
        break missingId;
      }

      id = 2131298500;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, 2131298500);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131298501;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, 2131298501);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131298502;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, 2131298502);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131298505;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, 2131298505);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131298506;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, 2131298506);
      if (fifthLabel == null) {
        break missingId;
      }

      id = 2131298507;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, 2131298507);
      if (sixthLabel == null) {
        break missingId;
      }

      id = 2131298510;
      TextView trailingText = ViewBindings.findChildViewById(rootView, 2131298510);
      if (trailingText == null) {
        break missingId;
      }

      id = 2131298518;
      TextView footerText = ViewBindings.findChildViewById(rootView, 2131298518);
      if (footerText == null) {
        break missingId;
      }

      return new FragmentSignUpBinding(rootLayout, rootLayout, selectorContainer,
          firstValueLayout, firstValueText, secondValueLayout, secondValueText, thirdValueLayout,
          thirdValueText, firstRadioButton, radioGroup, firstRowLayout, secondRowLayout,
          thirdRowLayout, secondRadioButton, thirdRadioButton, optionLayout, submitButton,
          separator, formLayout, header, primaryInput, primaryInputLine, secondaryInput,
          secondaryInputLine, checkBox, introText, firstLabel, secondLabel, thirdLabel,
          fourthLabel, fifthLabel, sixthLabel, trailingText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
