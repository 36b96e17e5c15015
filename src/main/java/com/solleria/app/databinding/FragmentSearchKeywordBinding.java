/*
 * Binds fragment_search_keyword, whose root view is itself a StickyListHeadersListView, so inflate
 * does no child lookups and rootView and keywordList refer to the same object.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solleria.app.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final StickyListHeadersListView rootView;

  public final StickyListHeadersListView keywordList;

  private FragmentSearchKeywordBinding(@NonNull StickyListHeadersListView rootView,
      @NonNull StickyListHeadersListView keywordList) {
    this.rootView = rootView;
    this.keywordList = keywordList;
  }

  public static FragmentSearchKeywordBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_search_keyword, parent, false);
    // With no child IDs to report, the inflated result is checked directly, and the exception
    // carries only the label rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type would throw ClassCastException here.
    StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) rootView;

    return new FragmentSearchKeywordBinding(stickyListHeadersListView,
        stickyListHeadersListView);
  }

  @Override
  public final StickyListHeadersListView getRoot() {
    return rootView;
  }
}
