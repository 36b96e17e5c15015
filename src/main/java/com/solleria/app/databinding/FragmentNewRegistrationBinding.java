/*
 * Inflates the new-registration layout and gathers its views into one object, so a fragment reads
 * headers, buttons, sign-in widgets and link labels through typed final fields instead of
 * repeating lookups. Callers go through the static inflate method. It inflates the layout without
 * attaching it, looks up each required view by id in a fixed order, and passes the results to the
 * private constructor. If any lookup returns null, inflate stops at that view and throws a
 * NullPointerException naming its resource id, so a partly filled binding is never built. getRoot
 * returns the top FrameLayout, which the caller then attaches or returns as the fragment's view.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.solleria.app.R;

/**
 * Instances do not change after construction: every field is final and set once in the
 * constructor. Fields are public so callers can read views directly without going through getters.
 */
public final class FragmentNewRegistrationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the single method the ViewBinding
   * interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View subtitleDivider;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  /**
   * Typed as the Google Play services SignInButton, so its own methods are available to callers
   * without a cast.
   */
  @NonNull
  public final SignInButton googleSignInButton;

  @NonNull
  public final View googleSectionSpacer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final View nextButtonSpacer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View cancelButtonSpacer;

  /**
   * Typed as the Facebook SDK LoginButton, so its own methods are available to callers without a
   * cast.
   */
  @NonNull
  public final LoginButton facebookLoginButton;

  @NonNull
  public final View facebookSectionSpacer;

  @NonNull
  public final TextView linkLabelOne;

  @NonNull
  public final TextView linkLabelTwo;

  @NonNull
  public final TextView linkLabelThree;

  @NonNull
  public final TextView linkLabelFour;

  @NonNull
  public final TextView linkLabelFive;

  /**
   * Private, so inflate is the only way to get an instance, and inflate guarantees every argument
   * was found. Many parameters share a type (View, TextView, RelativeLayout, LinearLayout), so a
   * swapped argument between this list and the call in inflate would still compile and bind the
   * wrong view; keep both lists in the same order.
   */
  private FragmentNewRegistrationBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull FrameLayout bodyFrame,
      @NonNull View topDivider, @NonNull TextView titleText, @NonNull View subtitleDivider,
      @NonNull ImageView qrCodeButton, @NonNull ImageView notificationButton,
      @NonNull LinearLayout actionLayoutParallel, @NonNull LinearLayout actionLayoutSerial,
      @NonNull LinearLayout linkSection1, @NonNull LinearLayout linkSection2,
      @NonNull LinearLayout linkSection3, @NonNull AppCompatCheckBox agreeCheckBox,
      @NonNull SignInButton googleSignInButton, @NonNull View googleSectionSpacer,
      @NonNull Button nextButton, @NonNull View nextButtonSpacer, @NonNull Button cancelButton,
      @NonNull View cancelButtonSpacer, @NonNull RelativeLayout signUpEmailButton,
      @NonNull RelativeLayout signUpPhoneButton, @NonNull RelativeLayout qrSignInButton,
      @NonNull RelativeLayout kakaoSignInButton, @NonNull LoginButton facebookLoginButton,
      @NonNull View facebookSectionSpacer, @NonNull TextView linkLabelOne,
      @NonNull TextView linkLabelOneDivider, @NonNull TextView linkLabelTwo,
      @NonNull TextView linkLabelThree, @NonNull TextView linkLabelThreeDivider,
      @NonNull TextView linkLabelFour, @NonNull TextView linkLabelFourDivider,
      @NonNull TextView linkLabelFive) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyFrame = bodyFrame;
    this.topDivider = topDivider;
    this.titleText = titleText;
    this.subtitleDivider = subtitleDivider;
    this.agreeCheckBox = agreeCheckBox;
    this.googleSignInButton = googleSignInButton;
    this.googleSectionSpacer = googleSectionSpacer;
    this.nextButton = nextButton;
    this.nextButtonSpacer = nextButtonSpacer;
    this.cancelButton = cancelButton;
    this.cancelButtonSpacer = cancelButtonSpacer;
    this.facebookLoginButton = facebookLoginButton;
    this.facebookSectionSpacer = facebookSectionSpacer;
    this.linkLabelOne = linkLabelOne;
    this.linkLabelTwo = linkLabelTwo;
    this.linkLabelThree = linkLabelThree;
    this.linkLabelFour = linkLabelFour;
    this.linkLabelFive = linkLabelFive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call: the view produced by inflate, cast from View.
    return rootView;
  }

  @NonNull
  public static FragmentNewRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters for the root and the
    // returned tree is not added to it; the caller must attach getRoot() itself. With a null
    // parent, the root gets no parent-derived layout params.
    View root = inflater.inflate(R.layout.fragment_new_registration, parent, false);
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block. That skips the return and falls through to
    // the throw below, so the only normal exit is the fully populated constructor call.
    missingId: {
      // id is assigned before each lookup because it serves both as the lookup key and as the
      // value the throw reports; it always holds the id of the most recent lookup.
      id = R.id.header_layout;
      // findChildViewById is generic and takes its type from the local variable, so a view with
      // this id but of another class fails with ClassCastException at the assignment, not with a
      // null.
      RelativeLayout headerLayout = ViewBindings.findChildViewById(root, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_frame;
      FrameLayout bodyFrame = ViewBindings.findChildViewById(root, id);
      if (bodyFrame == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(root, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_divider;
      View subtitleDivider = ViewBindings.findChildViewById(root, id);
      if (subtitleDivider == null) {
        break missingId;
      }

      id = R.id.qr_code_button;
      ImageView qrCodeButton = ViewBindings.findChildViewById(root, id);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = R.id.notification_button;
      ImageView notificationButton = ViewBindings.findChildViewById(root, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.action_layout_parallel;
      LinearLayout actionLayoutParallel = ViewBindings.findChildViewById(root, id);
      if (actionLayoutParallel == null) {
        break missingId;
      }

      id = R.id.action_layout_serial;
      LinearLayout actionLayoutSerial = ViewBindings.findChildViewById(root, id);
      if (actionLayoutSerial == null) {
        break missingId;
      }

      id = R.id.link_section_1;
      LinearLayout linkSection1 = ViewBindings.findChildViewById(root, id);
      if (linkSection1 == null) {
        break missingId;
      }

      id = R.id.link_section_2;
      LinearLayout linkSection2 = ViewBindings.findChildViewById(root, id);
      if (linkSection2 == null) {
        break missingId;
      }

      id = R.id.link_section_3;
      LinearLayout linkSection3 = ViewBindings.findChildViewById(root, id);
      if (linkSection3 == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(root, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.google_sign_in_button;
      SignInButton googleSignInButton = ViewBindings.findChildViewById(root, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.google_section_spacer;
      View googleSectionSpacer = ViewBindings.findChildViewById(root, id);
      if (googleSectionSpacer == null) {
        break missingId;
      }

      // Worked case: if the layout lacks next_button, every check from header_layout through
      // google_section_spacer passes, id is set to R.id.next_button, this lookup returns null, the
      // break runs, and the exception message names next_button.
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(root, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_spacer;
      View nextButtonSpacer = ViewBindings.findChildViewById(root, id);
      if (nextButtonSpacer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_button_spacer;
      View cancelButtonSpacer = ViewBindings.findChildViewById(root, id);
      if (cancelButtonSpacer == null) {
        break missingId;
      }

      id = R.id.sign_up_email_button;
      RelativeLayout signUpEmailButton = ViewBindings.findChildViewById(root, id);
      if (signUpEmailButton == null) {
        break missingId;
      }

      id = R.id.sign_up_phone_button;
      RelativeLayout signUpPhoneButton = ViewBindings.findChildViewById(root, id);
      if (signUpPhoneButton == null) {
        break missingId;
      }

      id = R.id.qr_sign_in_button;
      RelativeLayout qrSignInButton = ViewBindings.findChildViewById(root, id);
      if (qrSignInButton == null) {
        break missingId;
      }

      id = R.id.kakao_sign_in_button;
      RelativeLayout kakaoSignInButton = ViewBindings.findChildViewById(root, id);
      if (kakaoSignInButton == null) {
        break missingId;
      }

      id = R.id.facebook_login_button;
      LoginButton facebookLoginButton = ViewBindings.findChildViewById(root, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.facebook_section_spacer;
      View facebookSectionSpacer = ViewBindings.findChildViewById(root, id);
      if (facebookSectionSpacer == null) {
        break missingId;
      }

      // Each link label and each link divider is a separate required lookup, so removing any one
      // of these ids from the layout makes inflate throw.
      id = R.id.link_label_one;
      TextView linkLabelOne = ViewBindings.findChildViewById(root, id);
      if (linkLabelOne == null) {
        break missingId;
      }

      id = R.id.link_label_one_divider;
      TextView linkLabelOneDivider = ViewBindings.findChildViewById(root, id);
      if (linkLabelOneDivider == null) {
        break missingId;
      }

      id = R.id.link_label_two;
      TextView linkLabelTwo = ViewBindings.findChildViewById(root, id);
      if (linkLabelTwo == null) {
        break missingId;
      }

      id = R.id.link_label_three;
      TextView linkLabelThree = ViewBindings.findChildViewById(root, id);
      if (linkLabelThree == null) {
        break missingId;
      }

      id = R.id.link_label_three_divider;
      TextView linkLabelThreeDivider = ViewBindings.findChildViewById(root, id);
      if (linkLabelThreeDivider == null) {
        break missingId;
      }

      id = R.id.link_label_four;
      TextView linkLabelFour = ViewBindings.findChildViewById(root, id);
      if (linkLabelFour == null) {
        break missingId;
      }

      id = R.id.link_label_four_divider;
      TextView linkLabelFourDivider = ViewBindings.findChildViewById(root, id);
      if (linkLabelFourDivider == null) {
        break missingId;
      }

      id = R.id.link_label_five;
      TextView linkLabelFive = ViewBindings.findChildViewById(root, id);
      if (linkLabelFive == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a FrameLayout; any other type
      // throws ClassCastException here, after all lookups have already succeeded. The argument
      // order must mirror the constructor's parameter order.
      return new FragmentNewRegistrationBinding((FrameLayout) root, headerLayout, bodyFrame,
          topDivider, titleText, subtitleDivider, qrCodeButton, notificationButton,
          actionLayoutParallel, actionLayoutSerial, linkSection1, linkSection2, linkSection3,
          agreeCheckBox, googleSignInButton, googleSectionSpacer, nextButton, nextButtonSpacer,
          cancelButton, cancelButtonSpacer, signUpEmailButton, signUpPhoneButton, qrSignInButton,
          kakaoSignInButton, facebookLoginButton, facebookSectionSpacer, linkLabelOne,
          linkLabelOneDivider, linkLabelTwo, linkLabelThree, linkLabelThreeDivider, linkLabelFour,
          linkLabelFourDivider, linkLabelFive);
    }
    // Reached only through a break, so id names the view that was missing. getResourceName expands
    // it into the full package:type/entry resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never need a null
    // check on what inflate returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
