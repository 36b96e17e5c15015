/*
 * Binds an existing view tree whose LinearLayout root holds two text views, suggest_title and
 * suggest_subtitle. bind looks them up in that order and returns a binding exposing both, or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class SearchItemSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView suggestTitle;

  @NonNull
  public final TextView suggestSubtitle;

  private SearchItemSuggestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView suggestTitle, @NonNull TextView suggestSubtitle) {
    this.rootView = rootView;
    this.suggestTitle = suggestTitle;
    this.suggestSubtitle = suggestSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSuggestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The title is checked first, so if both views are absent the message names suggest_title,
      // not suggest_subtitle.
      id = R.id.suggest_title;
      TextView suggestTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestTitle == null) {
        break missingId;
      }

      id = R.id.suggest_subtitle;
      TextView suggestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestSubtitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type throws ClassCastException even
      // when both text views were found.
      return new SearchItemSuggestBinding((LinearLayout) rootView, suggestTitle, suggestSubtitle
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
