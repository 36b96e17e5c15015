/*
 * Inflates the auction management screen layout and keeps typed references to its child views, so
 * callers can reach them without their own findViewById calls. The static inflate method inflates
 * the layout without attaching it. It then looks up each required child by ID in a fixed order and
 * wraps the included header in its own binding. It builds an instance through the private
 * constructor only when every lookup succeeds; otherwise it throws, naming the ID that failed.
 * Callers attach the ScrollView returned by getRoot themselves.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentAuctionManagementBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; inflate casts the layout root to ScrollView,
   * so a layout with any other top element fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is assigned once and is non-null, because inflate creates no instance
   * unless all of its lookups returned a view.
   */
  @NonNull
  public final TextView bookView;

  @NonNull
  public final LinearLayout exhibitionMyPostedList;

  /**
   * A nested binding rather than a View: inflate finds the included header as a plain view and
   * wraps it with HeaderWhiteBinding.bind.
   */
  @NonNull
  public final HeaderWhiteBinding headerWhite;

  @NonNull
  public final LinearLayout socialListenProviderList;

  @NonNull
  public final LinearLayout socialListenReportTopListener;

  @NonNull
  public final LinearLayout socialListenUserList;

  @NonNull
  public final LinearLayout stampMyBoughtList;

  @NonNull
  public final LinearLayout llMyBidList;

  @NonNull
  public final LinearLayout stampMyPostedList;

  @NonNull
  public final LinearLayout stampMySoldList;

  @NonNull
  public final LinearLayout stampReportTopListener;

  @NonNull
  public final LinearLayout stampReportUserList;

  @NonNull
  public final LinearLayout stampReportDateList;

  @NonNull
  public final TextView stampMyBuyTv;

  private FragmentAuctionManagementBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView rootId, @NonNull TextView bookView,
      @NonNull LinearLayout exhibitionMyPostedList, @NonNull HeaderWhiteBinding headerWhite,
      @NonNull LinearLayout socialListenProviderList,
      @NonNull LinearLayout socialListenReportTopListener,
      @NonNull LinearLayout socialListenUserList, @NonNull LinearLayout stampMyBoughtList,
      @NonNull LinearLayout llMyBidList, @NonNull LinearLayout stampMyPostedList,
      @NonNull LinearLayout stampMySoldList, @NonNull LinearLayout stampReportTopListener,
      @NonNull LinearLayout stampReportUserList, @NonNull LinearLayout stampReportDateList,
      @NonNull TextView stampMyBuyTv) {
    // Stores the references exactly as inflate found them; no lookup or validation happens here.
    this.rootView = rootView;
    this.bookView = bookView;
    this.exhibitionMyPostedList = exhibitionMyPostedList;
    this.headerWhite = headerWhite;
    this.socialListenProviderList = socialListenProviderList;
    this.socialListenReportTopListener = socialListenReportTopListener;
    this.socialListenUserList = socialListenUserList;
    this.stampMyBoughtList = stampMyBoughtList;
    this.llMyBidList = llMyBidList;
    this.stampMyPostedList = stampMyPostedList;
    this.stampMySoldList = stampMySoldList;
    this.stampReportTopListener = stampReportTopListener;
    this.stampReportUserList = stampReportUserList;
    this.stampReportDateList = stampReportDateList;
    this.stampMyBuyTv = stampMyBuyTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call; callers add it to their container, since inflate
    // never attaches it.
    return rootView;
  }

  @NonNull
  public static FragmentAuctionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the returned view is
    // the layout's own root, not parent.
    View root = inflater.inflate(R.layout.fragment_auction_management, parent, false);

      ScrollView rootId = (ScrollView) root;
      // id always holds the ID currently being looked up, so the failure path can report exactly
      // which view was missing.
      int id = R.id.bookView;
      // findChildViewById searches below root for the ID and returns null when nothing matches;
      // each null ends the chain of checks early.
      TextView bookView = ViewBindings.findChildViewById(root, R.id.bookView);
      if (bookView != null) {
        id = R.id.exhibition_my_posted_list;
        LinearLayout exhibitionMyPostedList = ViewBindings.findChildViewById(root, R.id.exhibition_my_posted_list);
        if (exhibitionMyPostedList != null) {
          id = R.id.headerWhite;
          // The header is located as an untyped View first, and only bound once it is known to
          // exist.
          View content = ViewBindings.findChildViewById(root, R.id.headerWhite);
          if (content != null) {
            HeaderWhiteBinding headerWhite = HeaderWhiteBinding.bind(content);
            id = R.id.social_listen_provider_list;
            LinearLayout socialListenProviderList = ViewBindings.findChildViewById(root, R.id.social_listen_provider_list);
            if (socialListenProviderList != null) {
              id = R.id.social_listen_report_top_listener;
              LinearLayout socialListenReportTopListener = ViewBindings.findChildViewById(root, R.id.social_listen_report_top_listener);
              if (socialListenReportTopListener != null) {
                id = R.id.social_listen_user_list;
                LinearLayout socialListenUserList = ViewBindings.findChildViewById(root, R.id.social_listen_user_list);
                if (socialListenUserList != null) {
                  id = R.id.stamp_my_bought_list;
                  LinearLayout stampMyBoughtList = ViewBindings.findChildViewById(root, R.id.stamp_my_bought_list);
                  if (stampMyBoughtList != null) {
                    id = R.id.stamp_my_bought_title_tv;
                    LinearLayout llMyBidList = ViewBindings.findChildViewById(root, R.id.stamp_my_bought_title_tv);
                    if (llMyBidList != null) {
                      id = R.id.stamp_my_posted_list;
                      LinearLayout stampMyPostedList = ViewBindings.findChildViewById(root, R.id.stamp_my_posted_list);
                      if (stampMyPostedList != null) {
                        id = R.id.stamp_my_sold_list;
                        LinearLayout stampMySoldList = ViewBindings.findChildViewById(root, R.id.stamp_my_sold_list);
                        if (stampMySoldList != null) {
                          id = R.id.stamp_report_top_listener;
                          LinearLayout stampReportTopListener = ViewBindings.findChildViewById(root, R.id.stamp_report_top_listener);
                          if (stampReportTopListener != null) {
                            id = R.id.stamp_report_user_list;
                            LinearLayout stampReportUserList = ViewBindings.findChildViewById(root, R.id.stamp_report_user_list);
                            if (stampReportUserList != null) {
                              id = R.id.stamp_report_date_list;
                              LinearLayout stampReportDateList = ViewBindings.findChildViewById(root, R.id.stamp_report_date_list);
                              if (stampReportDateList != null) {
                                id = R.id.stampBuyTv;
                                TextView stampMyBuyTv = ViewBindings.findChildViewById(root, R.id.stampBuyTv);
                                if (stampMyBuyTv != null) {
                                  // Reached only after all fourteen lookups returned non-null
                                  // views; the same root object supplies both the root view and
                                  // the rootId argument.
                                  return new FragmentAuctionManagementBinding((ScrollView) root, rootId,
                                      bookView, exhibitionMyPostedList, headerWhite,
                                      socialListenProviderList, socialListenReportTopListener,
                                      socialListenUserList, stampMyBoughtList, llMyBidList,
                                      stampMyPostedList, stampMySoldList, stampReportTopListener,
                                      stampReportUserList, stampReportDateList, stampMyBuyTv);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached as soon as any lookup returns null; later assignments to id never ran, so it still
      // names the failing view. For example, if stamp_my_sold_list is absent, id keeps that value
      // and getResourceName turns it into its full package:type/entry name.
      String missingId = root.getResources().getResourceName(id);
      // Surfaces a mismatch between the layout resource and this binding as an exception at
      // inflate time, instead of a null field being found later.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
