/*
 * Inflates the login layout and resolves its inputs, buttons, dividers and third-party sign-in
 * widgets into one holder whose root is kept as a plain View. Most children are required and are
 * checked in a fixed order; the first one missing aborts inflation with an exception naming its
 * id. Two container layouts, btn_login_layout and btn_go_register_layout, are looked up without a
 * check and may be null, so the layout can omit them. The included header is wrapped in its own
 * binding, while the Facebook LoginButton and Google SignInButton are taken as declared in the
 * layout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.solleria.app.R;

/**
 * Built only through inflate; callers get views from the public fields and the whole tree from
 * getRoot().
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View accountDivider;

  @NonNull
  public final View accountLine;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final View forgotTextLine;

  /**
   * Typed as the Facebook SDK LoginButton, so the layout must declare that widget at btnFacebook;
   * a view of a different class fails the cast during inflate.
   */
  @NonNull
  public final LoginButton btnFacebook;

  /**
   * A plain View, separate from btnGoogleSign; both ids must exist in the layout.
   */
  @NonNull
  public final View btnGoogle;

  @NonNull
  public final SignInButton btnGoogleSign;

  /**
   * Nested binding over the included header; its children are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final HeaderWhiteBinding includeHeader;

  @NonNull
  public final Button btnGoRegister;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final EditText tvPassword;

  @NonNull
  public final EditText userName;

  @NonNull
  public final CheckBox rember;

  private FragmentLoginBinding(@NonNull View rootView, @NonNull View accountDivider,
      @NonNull RelativeLayout accountInputLayout, @NonNull View accountLine,
      @NonNull RelativeLayout accountLineLayout,
      @NonNull Button btnLogin, @Nullable RelativeLayout btnLoginLayout, @NonNull View divider,
      @NonNull TextView forgotText, @NonNull View forgotTextLine,
      @NonNull RelativeLayout forgotTextLayout, @NonNull LoginButton btnFacebook,
      @NonNull View btnGoogle, @NonNull RelativeLayout btnGoogleLayout,
      @NonNull SignInButton btnGoogleSign, @NonNull HeaderWhiteBinding includeHeader,
      @NonNull Button btnGoRegister, @Nullable RelativeLayout btnGoRegisterLayout,
      @NonNull RelativeLayout imageLogoLayout, @NonNull View loginMainLayout,
      @NonNull ImageView logoImage, @NonNull TextView textLogin, @NonNull EditText tvPassword,
      @NonNull RelativeLayout tvPasswordLayout, @NonNull EditText userName,
      @NonNull CheckBox rember) {
    this.rootView = rootView;
    this.accountDivider = accountDivider;
    this.accountLine = accountLine;
    this.btnLogin = btnLogin;
    this.divider = divider;
    this.forgotText = forgotText;
    this.forgotTextLine = forgotTextLine;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnGoogleSign = btnGoogleSign;
    this.includeHeader = includeHeader;
    this.btnGoRegister = btnGoRegister;
    this.logoImage = logoImage;
    this.textLogin = textLogin;
    this.tvPassword = tvPassword;
    this.userName = userName;
    this.rember = rember;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching; parent only supplies layout parameters.
    View rootView = inflater.inflate(R.layout.fragment_login, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_divider;
      View accountDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountDivider == null) {
        break missingId;
      }

      id = R.id.account_input_layout;
      RelativeLayout accountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountInputLayout == null) {
        break missingId;
      }

      id = R.id.account_line;
      View accountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountLine == null) {
        break missingId;
      }

      id = R.id.account_line_layout;
      RelativeLayout accountLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLineLayout == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Optional: neither id nor a break is involved, so a null result is passed on and never
      // triggers the missing-view exception.
      RelativeLayout btnLoginLayout = ViewBindings.findChildViewById(rootView, R.id.btn_login_layout);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.forgotText;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.forgot_text_line;
      View forgotTextLine = ViewBindings.findChildViewById(rootView, id);
      if (forgotTextLine == null) {
        break missingId;
      }

      id = R.id.forgot_text_layout;
      RelativeLayout forgotTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotTextLayout == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      LoginButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      View btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_google_layout;
      RelativeLayout btnGoogleLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLayout == null) {
        break missingId;
      }

      id = R.id.btn_google_sign;
      SignInButton btnGoogleSign = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSign == null) {
        break missingId;
      }

      id = R.id.includeHeader;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // bind runs only after the null check above, so the header view handed to it is never null.
      HeaderWhiteBinding binding_includeHeader = HeaderWhiteBinding.bind(includeHeader);

      id = R.id.btnGoRegister;
      Button btnGoRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnGoRegister == null) {
        break missingId;
      }

      // Optional like btnLoginLayout; its lookup leaves id at R.id.btnGoRegister, and no break
      // follows it.
      RelativeLayout btnGoRegisterLayout = ViewBindings.findChildViewById(rootView, R.id.btn_go_register_layout);

      id = R.id.imageLogoLayout;
      RelativeLayout imageLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoLayout == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      EditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPassword_layout;
      RelativeLayout tvPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.rember;
      CheckBox rember = ViewBindings.findChildViewById(rootView, id);
      if (rember == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once for the loginMainLayout parameter, so
      // that argument is the root itself rather than a looked-up child.
      return new FragmentLoginBinding(rootView, accountDivider, accountInputLayout, accountLine,
          accountLineLayout, btnLogin, btnLoginLayout, divider, forgotText, forgotTextLine,
          forgotTextLayout, btnFacebook, btnGoogle, btnGoogleLayout, btnGoogleSign,
          binding_includeHeader, btnGoRegister, btnGoRegisterLayout, imageLogoLayout, rootView,
          logoImage, textLogin, tvPassword, tvPasswordLayout, userName, rember);
    }
    // id holds the last required id assigned before the break. For instance, with userName absent
    // it is R.id.userName, since the optional lookups never overwrite id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
