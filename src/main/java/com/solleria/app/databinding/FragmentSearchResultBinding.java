/*
 * Inflates the fragment_search_result layout without attaching it to the parent and gathers its
 * child views into public fields, so callers reach each widget through one object. The private
 * constructor leaves the static inflate method as the only way to build an instance. It looks up
 * each required ID in a fixed order inside a labeled block, and the first lookup that returns null
 * ends the block, so its resource name goes into a NullPointerException. Two included layouts are
 * wrapped in their own binding objects, and the root is cast to LinearLayout and stored as both
 * rootView and layoutContent.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.solleria.app.customviews.SortListView;

public final class FragmentSearchResultBinding implements ViewBinding {
  /**
   * The same object as layoutContent. inflate passes false for attachToRoot, so this view is not
   * yet in any parent when the binding is returned.
   */
  @NonNull
  private final LinearLayout rootView;

  public final RelativeLayout emptyLayout;

  public final TextView emptyText;

  public final RecyclerView historyList;

  public final RecyclerView resultList;

  public final TextView oldPriceText;

  /**
   * A nested binding made by CommonActionbarLayoutBinding.bind on the view found under the action
   * bar ID. The included layout's own children are reached through this object, not through fields
   * here.
   */
  public final CommonActionbarLayoutBinding actionbar;

  public final CheckBox checkBox;

  /**
   * A nested binding from HeaderSearchBinding.bind, built the same way as actionbar from the view
   * found under the header ID.
   */
  public final HeaderSearchBinding header;

  public final LinearLayout layoutContent;

  public final SwipeRefreshLayout refresh;

  public final RecyclerView suggestionList;

  public final SkeletonLayout test;

  public final LinearLayout filterOptions;

  public final LinearLayout sortLayout;

  public final SortListView sortList;

  public final ToggleButton switchView;

  public final LinearLayout wholeLayout;

  public final TextView writeReview;

  /**
   * The content argument is checked for in inflate but not stored, and rootView and layoutContent
   * receive the same root object. The eight views declared at the end of the class are not
   * parameters and are assigned after construction.
   */
  private FragmentSearchResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull RelativeLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull RecyclerView historyList, @NonNull RecyclerView resultList,
      @NonNull TextView oldPriceText, @NonNull CommonActionbarLayoutBinding actionbar,
      @NonNull CheckBox checkBox, @NonNull HeaderSearchBinding header,
      @NonNull LinearLayout layoutContent, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView suggestionList, @NonNull SkeletonLayout test,
      @NonNull LinearLayout filterOptions, @NonNull LinearLayout sortLayout,
      @NonNull SortListView sortList, @NonNull ToggleButton switchView,
      @NonNull LinearLayout wholeLayout, @NonNull TextView writeReview) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.historyList = historyList;
    this.resultList = resultList;
    this.oldPriceText = oldPriceText;
    this.actionbar = actionbar;
    this.checkBox = checkBox;
    this.header = header;
    this.layoutContent = layoutContent;
    this.refresh = refresh;
    this.suggestionList = suggestionList;
    this.test = test;
    this.filterOptions = filterOptions;
    this.sortLayout = sortLayout;
    this.sortList = sortList;
    this.switchView = switchView;
    this.wholeLayout = wholeLayout;
    this.writeReview = writeReview;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With false for attachToRoot, parent only supplies layout parameters for the root and does
    // not gain it as a child.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    // Declared outside the block so that, after a break, it still holds the ID whose lookup
    // failed.
    int id;
    // Each step sets id and then breaks on null, and the block returns only when every view is
    // found. For example, if historyList is not found, id holds R.id.historyList, the lookups
    // after it never run, and control goes to the exception below.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(root, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(root, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyText_028d;
      TextView emptyText = ViewBindings.findChildViewById(root, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(root, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView resultList = ViewBindings.findChildViewById(root, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.oldPriceText;
      TextView oldPriceText = ViewBindings.findChildViewById(root, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.actionbar_054e;
      // The action bar is fetched as a plain View because it is the root of an included layout and
      // is wrapped by bind on the next step.
      View actionbar = ViewBindings.findChildViewById(root, id);
      if (actionbar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_actionbar = CommonActionbarLayoutBinding.bind(actionbar);

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(root, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.header_0747;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      HeaderSearchBinding binding_header = HeaderSearchBinding.bind(header);

      // No lookup is made here, because the root itself is this layout. The cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      LinearLayout layoutContent = (LinearLayout) root;

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(root, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.suggestionList;
      RecyclerView suggestionList = ViewBindings.findChildViewById(root, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.test;
      SkeletonLayout test = ViewBindings.findChildViewById(root, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.filterOptions;
      LinearLayout filterOptions = ViewBindings.findChildViewById(root, id);
      if (filterOptions == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(root, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sortList;
      SortListView sortList = ViewBindings.findChildViewById(root, id);
      if (sortList == null) {
        break missingId;
      }

      id = R.id.switchView_0871;
      ToggleButton switchView = ViewBindings.findChildViewById(root, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.wholeLayout;
      LinearLayout wholeLayout = ViewBindings.findChildViewById(root, id);
      if (wholeLayout == null) {
        break missingId;
      }

      id = R.id.writeReview;
      TextView writeReview = ViewBindings.findChildViewById(root, id);
      if (writeReview == null) {
        break missingId;
      }

      // The next eight views are required just like the earlier ones. A null here also aborts
      // inflation, even though these views are stored in non-final fields instead of through the
      // constructor.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(root, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(root, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(root, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.mySearchBar;
      LinearLayout mySearchBar = ViewBindings.findChildViewById(root, id);
      if (mySearchBar == null) {
        break missingId;
      }

      id = R.id.expandableSearchLayout;
      LinearLayout expandableSearchLayout = ViewBindings.findChildViewById(root, id);
      if (expandableSearchLayout == null) {
        break missingId;
      }

      id = R.id.skeletonRecycler;
      RecyclerView skeletonRecycler = ViewBindings.findChildViewById(root, id);
      if (skeletonRecycler == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(root, id);
      if (headerDivider == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once for layoutContent. The order of the
      // arguments must match the constructor's parameter list, since several adjacent parameters
      // share a type.
      FragmentSearchResultBinding binding = new FragmentSearchResultBinding(layoutContent, content, emptyLayout, emptyText,
          historyList, resultList, oldPriceText, binding_actionbar, checkBox, binding_header,
          layoutContent, refresh, suggestionList, test, filterOptions, sortLayout, sortList,
          switchView, wholeLayout, writeReview);
      // These assignments must run before return, because until then these fields are null despite
      // their NonNull annotations.
      binding.titleText = titleText;
      binding.footerText = footerText;
      binding.bottomLayout = bottomLayout;
      binding.filterLayout = filterLayout;
      binding.mySearchBar = mySearchBar;
      binding.expandableSearchLayout = expandableSearchLayout;
      binding.skeletonRecycler = skeletonRecycler;
      binding.headerDivider = headerDivider;
      return binding;
    }
    // getResourceName turns the failing numeric ID into its full resource name for the message. It
    // throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout held in layoutContent.
    return rootView;
  }

  /**
   * Non-final so that inflate can set it after the constructor runs, which also means code holding
   * the binding can reassign it.
   */
  @NonNull
  public TextView titleText;

  @NonNull
  public TextView footerText;

  @NonNull
  public LinearLayout bottomLayout;

  @NonNull
  public LinearLayout filterLayout;

  @NonNull
  public LinearLayout mySearchBar;

  @NonNull
  public LinearLayout expandableSearchLayout;

  @NonNull
  public RecyclerView skeletonRecycler;

  @NonNull
  public View headerDivider;
}
