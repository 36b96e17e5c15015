/*
 * Turns the fragment_web_view layout into a typed object holding its child views. inflate builds
 * the view tree and passes its root to bind, which looks up each required child by id in a fixed
 * order, hands the header and switch children to their own binding classes, and constructs the
 * instance. The first id not found stops binding with a NullPointerException naming it. The
 * progress bar is found like the others, but it is set after construction through a public
 * non-final field instead of the constructor.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebViewHeaderBinding header;

  @NonNull
  public final WebView webView;

  @NonNull
  public final CommonSwitchViewBinding reproSwitchLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout reproInfoContainer;

  /**
   * Private, so instances are built only by bind, which passes each view after checking that it is
   * non-null.
   */
  private FragmentWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebViewHeaderBinding header, @NonNull WebView webView, @NonNull CommonSwitchViewBinding reproSwitchLayout, @NonNull ImageView backgroundImage, @NonNull LinearLayout reproInfoContainer) {
    this.rootView = rootView;
    this.header = header;
    this.webView = webView;
    this.reproSwitchLayout = reproSwitchLayout;
    this.backgroundImage = backgroundImage;
    this.reproInfoContainer = reproInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because LayoutInflater would otherwise return the parent instead
    // of the inflated root, and bind needs the root. The parent is still passed so the root gets
    // layout params from it.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this block to the shared error path below. id holds the
    // last id tried, so at that point it identifies the missing view.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      WebViewHeaderBinding binding_header = WebViewHeaderBinding.bind(header);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.reproSwitchLayout;
      View reproSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (reproSwitchLayout == null) {
        break missingId;
      }
      CommonSwitchViewBinding binding_reproSwitchLayout = CommonSwitchViewBinding.bind(reproSwitchLayout);

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.reproInfoContainer;
      LinearLayout reproInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (reproInfoContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      FragmentWebViewBinding binding = new FragmentWebViewBinding((LinearLayout) rootView, binding_header, webView, binding_reproSwitchLayout, backgroundImage, reproInfoContainer);
      binding.progressBar = progressBar;
      return binding;
    }
    // Example: if only the web view is absent, id still equals R.id.webView, and getResourceName
    // gives a package:type/name string that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ProgressBar progressBar;
}
