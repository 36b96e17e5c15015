/*
 * Builds or binds the search header layout: a LinearLayout root holding a Toolbar, a back image,
 * an ActionbarEditText input, a speech-recognition image and an autosuggestion ListView. The
 * inflate overloads turn R.layout.header_search into a view tree and then pass the new root to
 * bind. bind looks up the five children in order and throws at the first one missing, naming its
 * id. When all are found it wraps them with the root.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import com.solleria.app.customviews.ActionbarEditText;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class HeaderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ActionbarEditText edtInput;

  @NonNull
  public final ImageView imvSpeechRecognition;

  @NonNull
  public final ListView searchAutosuggestionListview;

  private HeaderSearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView backImage, @NonNull ActionbarEditText edtInput, @NonNull ImageView imvSpeechRecognition, @NonNull ListView searchAutosuggestionListview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backImage = backImage;
    this.edtInput = edtInput;
    this.imvSpeechRecognition = imvSpeechRecognition;
    this.searchAutosuggestionListview = searchAutosuggestionListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the view is inflated without parent layout params and is not
   * attached to anything.
   */
  @NonNull
  public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true,
   * parent.addView is called on it.
   */
  @NonNull
  public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. That root is what bind needs to search and to cast to LinearLayout.
    View root = inflater.inflate(R.layout.header_search, parent, false);
    if (attachToParent) {
      // The view is attached here instead of by the inflater, so the binding still wraps the
      // layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.edtInput;
      // edtInput must be an ActionbarEditText from the app's customviews package; a plain EditText
      // under this id makes the assignment fail.
      ActionbarEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.imvSpeechRecognition;
      ImageView imvSpeechRecognition = ViewBindings.findChildViewById(rootView, id);
      if (imvSpeechRecognition == null) {
        break missingId;
      }

      id = R.id.searchAutosuggestionListview;
      ListView searchAutosuggestionListview = ViewBindings.findChildViewById(rootView, id);
      if (searchAutosuggestionListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because inflate hands bind the layout's own top element
      // and this cast relies on it.
      return new HeaderSearchBinding((LinearLayout) rootView, toolbar, backImage, edtInput, imvSpeechRecognition, searchAutosuggestionListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
