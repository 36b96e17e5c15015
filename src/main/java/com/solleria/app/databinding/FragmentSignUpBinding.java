/*
 * Inflates the sign-up layout and gathers its child views into final fields, so a caller reaches
 * the two text inputs, radio group, checkbox, labels, value texts and submit button without
 * repeated lookups. inflate is the only way to build an instance. It inflates the layout without
 * attaching it, looks up each required id in a fixed order, and throws on the first id that is
 * missing, naming that id's resource. The included header is wrapped in its own
 * HeaderWhiteBinding, and getRoot returns the inflated root.
 */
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
import com.solleria.app.R;

/**
 * Every field is final and is assigned once in the constructor, so a binding always points at the
 * views of the one layout it was built from.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * inflate sets this to the inflated root after casting it to RelativeLayout; it is private and
   * read only through getRoot.
   */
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

  /**
   * A nested binding built from the view found under R.id.header_078a, so the header's own
   * children are reached through this object rather than through fields of this class.
   */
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
    // inflate passes the same cast root for this parameter and for rootLayout, so getRoot returns
    // the very view that was inflated.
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

  /**
   * The covariant RelativeLayout return type lets callers use layout methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null; because attachToRoot is false, a given parent only supplies layout
   * parameters, and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    // The cast comes before any lookup, so a layout whose root is not a RelativeLayout fails with
    // ClassCastException rather than with the missing-view exception.
    RelativeLayout rootLayout = (RelativeLayout) rootView;
    // Holds the resource being looked up; after a break it still names the view that was not
    // found, and that is what the error message reports.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and landing on the
    // throw below. The checks run in this order, so when several views are absent only the first
    // is named: with both selectorContainer and footerText missing, the message names
    // selectorContainer.
    missingId: {
      id = R.id.selectorContainer;
      // findChildViewById searches the views below the root and yields null when none matches; the
      // typed assignment casts the result, so a view of the wrong class fails with
      // ClassCastException.
      RelativeLayout selectorContainer = ViewBindings.findChildViewById(rootView, R.id.selectorContainer);
      if (selectorContainer == null) {
        break missingId;
      }

      id = R.id.firstValueLayout;
      // Views that get no field of their own, like this layout, are still required: if one is
      // absent, inflate throws just as it does for an exposed view.
      LinearLayout firstValueLayout = ViewBindings.findChildViewById(rootView, R.id.firstValueLayout);
      if (firstValueLayout == null) {
        break missingId;
      }

      id = R.id.firstValueText;
      TextView firstValueText = ViewBindings.findChildViewById(rootView, R.id.firstValueText);
      if (firstValueText == null) {
        break missingId;
      }

      id = R.id.secondValueLayout;
      LinearLayout secondValueLayout = ViewBindings.findChildViewById(rootView, R.id.secondValueLayout);
      if (secondValueLayout == null) {
        break missingId;
      }

      id = R.id.secondValueText;
      TextView secondValueText = ViewBindings.findChildViewById(rootView, R.id.secondValueText);
      if (secondValueText == null) {
        break missingId;
      }

      id = R.id.thirdValueLayout;
      LinearLayout thirdValueLayout = ViewBindings.findChildViewById(rootView, R.id.thirdValueLayout);
      if (thirdValueLayout == null) {
        break missingId;
      }

      id = R.id.thirdValueText;
      TextView thirdValueText = ViewBindings.findChildViewById(rootView, R.id.thirdValueText);
      if (thirdValueText == null) {
        break missingId;
      }

      id = R.id.firstRadioButton;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, R.id.firstRadioButton);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radioGroup);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.firstRowLayout;
      LinearLayout firstRowLayout = ViewBindings.findChildViewById(rootView, R.id.firstRowLayout);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = R.id.secondRowLayout;
      LinearLayout secondRowLayout = ViewBindings.findChildViewById(rootView, R.id.secondRowLayout);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = R.id.thirdRowLayout;
      LinearLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, R.id.thirdRowLayout);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = R.id.secondRadioButton;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, R.id.secondRadioButton);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.thirdRadioButton;
      RadioButton thirdRadioButton = ViewBindings.findChildViewById(rootView, R.id.thirdRadioButton);
      if (thirdRadioButton == null) {
        break missingId;
      }

      // Looked up under R.id.optionLayout_05c1 but exposed as optionLayout, so searching the
      // resources by the field name will not find this id.
      id = R.id.optionLayout_05c1;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, R.id.optionLayout_05c1);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.submitButton_06de;
      Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton_06de);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, R.id.formLayout);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.header_078a;
      // The header is first found as a plain View and checked here, so a missing include is
      // reported under header_078a before it is ever handed to HeaderWhiteBinding.bind.
      View headerView = ViewBindings.findChildViewById(rootView, R.id.header_078a);
      if (headerView == null) {
        break missingId;
      }
      HeaderWhiteBinding header = HeaderWhiteBinding.bind(headerView);

      id = R.id.primaryInput;
      EditText primaryInput = ViewBindings.findChildViewById(rootView, R.id.primaryInput);
      if (primaryInput == null) {
        break missingId;
      }

      id = R.id.primaryInputLine;
      View primaryInputLine = ViewBindings.findChildViewById(rootView, R.id.primaryInputLine);
      if (primaryInputLine == null) {
        break missingId;
      }

      id = R.id.secondaryInput;
      EditText secondaryInput = ViewBindings.findChildViewById(rootView, R.id.secondaryInput);
      if (secondaryInput == null) {
        break missingId;
      }

      id = R.id.secondaryInputLine;
      View secondaryInputLine = ViewBindings.findChildViewById(rootView, R.id.secondaryInputLine);
      if (secondaryInputLine == null) {
        break missingId;
      }

      id = R.id.checkBox_078f;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox_078f);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.introText;
      TextView introText = ViewBindings.findChildViewById(rootView, R.id.introText);
      if (introText == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.firstLabel);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.secondLabel);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, R.id.thirdLabel);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, R.id.fourthLabel);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, R.id.fifthLabel);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, R.id.sixthLabel);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.trailingText;
      TextView trailingText = ViewBindings.findChildViewById(rootView, R.id.trailingText);
      if (trailingText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
      if (footerText == null) {
        break missingId;
      }

      // rootLayout fills both root parameters, since the inflated root is both the binding's root
      // and the cast layout.
      return new FragmentSignUpBinding(rootLayout, rootLayout, selectorContainer,
          firstValueLayout, firstValueText, secondValueLayout, secondValueText, thirdValueLayout,
          thirdValueText, firstRadioButton, radioGroup, firstRowLayout, secondRowLayout,
          thirdRowLayout, secondRadioButton, thirdRadioButton, optionLayout, submitButton,
          separator, formLayout, header, primaryInput, primaryInputLine, secondaryInput,
          secondaryInputLine, checkBox, introText, firstLabel, secondLabel, thirdLabel,
          fourthLabel, fifthLabel, sixthLabel, trailingText, footerText);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable;
    // for a missing footerText the name ends in id/footerText.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate never returns a partly filled binding, so a layout mismatch
    // surfaces at inflation rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
