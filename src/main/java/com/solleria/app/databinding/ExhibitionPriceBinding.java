/*
 * Binds a price-section layout whose root must be a LinearLayout. bind walks 23 required child IDs
 * in a fixed order and either builds the binding or throws naming the first one that is absent.
 * Fourteen of those views become public final fields; the rest are only checked for presence. A
 * second group of getters ignores those fields entirely and searches the tree under rootView by ID
 * on every call. The views those getters return are neither checked by bind nor cached.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ExhibitionPriceBinding implements ViewBinding {
  /**
   * Holds the exact View passed to bind, cast to LinearLayout; every getter below searches from
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Name views for items 01 through 06 are stored, but their matching value views are only checked
   * in bind and then discarded, so no field gives access to a value text.
   */
  @NonNull
  public final TextView adViewPriceItem01Name;

  @NonNull
  public final TextView adViewPriceItem02Name;

  @NonNull
  public final LinearLayout adViewPriceItemRld;

  /**
   * Of the six RelativeLayouts bind looks up, only this one, bookViewSearchBookSnsBtn and
   * secondBookViewSearchBookBtn are stored. bookView_searchBookBtn and both report buttons are
   * required but not kept.
   */
  @NonNull
  public final RelativeLayout vidViewSearchBookLibraryBtn;

  @NonNull
  public final TextView adViewPriceItem03Name;

  @NonNull
  public final TextView adViewPriceItem04Name;

  @NonNull
  public final RelativeLayout bookViewSearchBookSnsBtn;

  @NonNull
  public final TextView adViewPriceItem05Name;

  /**
   * A descendant of rootView found by ll_root; because the lookup searches below the root, this is
   * never the same object as rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout secondBookViewSearchBookBtn;

  @NonNull
  public final TextView adViewPriceItem06Name;

  /**
   * Checked after all six price items, so a missing notice view is reported only when every
   * earlier ID was found.
   */
  @NonNull
  public final TextView noticeTv01;

  @NonNull
  public final TextView noticeTv02;

  @NonNull
  public final TextView payAtr;

  /**
   * Receives all 23 looked-up views in lookup order but stores 14 of them; being private, it is
   * reachable only through bind.
   */
  private ExhibitionPriceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bookViewSearchBookBtn, @NonNull TextView adViewPriceItem01Name,
      @NonNull TextView adViewPriceItem01Value, @NonNull RelativeLayout bookViewSearchBookReportBtn01,
      @NonNull TextView adViewPriceItem02Name, @NonNull TextView adViewPriceItem02Value,
      @NonNull LinearLayout adViewPriceItemRld, @NonNull RelativeLayout vidViewSearchBookLibraryBtn,
      @NonNull TextView adViewPriceItem03Name, @NonNull TextView adViewPriceItem03Value,
      @NonNull RelativeLayout bookViewSearchBookReportBtn02,
      @NonNull TextView adViewPriceItem04Name, @NonNull TextView adViewPriceItem04Value,
      @NonNull RelativeLayout bookViewSearchBookSnsBtn, @NonNull TextView adViewPriceItem05Name,
      @NonNull TextView adViewPriceItem05Value, @NonNull LinearLayout llRoot,
      @NonNull RelativeLayout secondBookViewSearchBookBtn,
      @NonNull TextView adViewPriceItem06Name, @NonNull TextView adViewPriceItem06Value,
      @NonNull TextView noticeTv01, @NonNull TextView noticeTv02, @NonNull TextView payAtr) {
    this.rootView = rootView;
    this.adViewPriceItem01Name = adViewPriceItem01Name;
    this.adViewPriceItem02Name = adViewPriceItem02Name;
    this.adViewPriceItemRld = adViewPriceItemRld;
    this.vidViewSearchBookLibraryBtn = vidViewSearchBookLibraryBtn;
    this.adViewPriceItem03Name = adViewPriceItem03Name;
    this.adViewPriceItem04Name = adViewPriceItem04Name;
    this.bookViewSearchBookSnsBtn = bookViewSearchBookSnsBtn;
    this.adViewPriceItem05Name = adViewPriceItem05Name;
    this.llRoot = llRoot;
    this.secondBookViewSearchBookBtn = secondBookViewSearchBookBtn;
    this.adViewPriceItem06Name = adViewPriceItem06Name;
    this.noticeTv01 = noticeTv01;
    this.noticeTv02 = noticeTv02;
    this.payAtr = payAtr;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup must succeed before construction. For example, if only ad_view_priceItem03_name
   * is absent, the first eight lookups pass and id is set to that ID. The lookup then returns
   * null, control falls through to the break, and the message names ad_view_priceItem03_name.
   */
  @NonNull
  public static ExhibitionPriceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the last ID attempted.
    int id;
    // The labeled block lets every failed check fall through to a single break instead of
    // repeating the throw at each nesting level; success returns from inside it.
    missingId: {
      id = R.id.bookView_searchBookBtn;
      // findChildViewById searches rootView's descendants, not rootView itself, so the bound
      // view's own ID can never satisfy a lookup.
      RelativeLayout bookViewSearchBookBtn = ViewBindings.findChildViewById(rootView, R.id.bookView_searchBookBtn);
      if (bookViewSearchBookBtn != null) {
        id = R.id.ad_view_priceItem01_name;
        TextView adViewPriceItem01Name = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem01_name);
        if (adViewPriceItem01Name != null) {
          id = R.id.ad_view_priceItem01_value;
          TextView adViewPriceItem01Value = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem01_value);
          if (adViewPriceItem01Value != null) {
            id = R.id.bookView_searchBookReportBtn01;
            RelativeLayout bookViewSearchBookReportBtn01 = ViewBindings.findChildViewById(rootView, R.id.bookView_searchBookReportBtn01);
            if (bookViewSearchBookReportBtn01 != null) {
              id = R.id.ad_view_priceItem02_name;
              TextView adViewPriceItem02Name = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem02_name);
              if (adViewPriceItem02Name != null) {
                id = R.id.ad_view_priceItem02_value;
                TextView adViewPriceItem02Value = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem02_value);
                if (adViewPriceItem02Value != null) {
                  id = R.id.ad_view_priceItem_rld;
                  LinearLayout adViewPriceItemRld = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem_rld);
                  if (adViewPriceItemRld != null) {
                    id = R.id.vidView_searchBookLibraryBtn;
                    RelativeLayout vidViewSearchBookLibraryBtn = ViewBindings.findChildViewById(rootView, R.id.vidView_searchBookLibraryBtn);
                    if (vidViewSearchBookLibraryBtn != null) {
                      id = R.id.ad_view_priceItem03_name;
                      TextView adViewPriceItem03Name = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem03_name);
                      if (adViewPriceItem03Name != null) {
                        id = R.id.ad_view_priceItem03_value;
                        TextView adViewPriceItem03Value = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem03_value);
                        if (adViewPriceItem03Value != null) {
                          id = R.id.bookView_searchBookReportBtn02;
                          RelativeLayout bookViewSearchBookReportBtn02 = ViewBindings.findChildViewById(rootView, R.id.bookView_searchBookReportBtn02);
                          if (bookViewSearchBookReportBtn02 != null) {
                            id = R.id.ad_view_priceItem04_name;
                            TextView adViewPriceItem04Name = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem04_name);
                            if (adViewPriceItem04Name != null) {
                              id = R.id.ad_view_priceItem04_value;
                              TextView adViewPriceItem04Value = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem04_value);
                              if (adViewPriceItem04Value != null) {
                                id = R.id.bookView_searchBookSnsBtn;
                                RelativeLayout bookViewSearchBookSnsBtn = ViewBindings.findChildViewById(rootView, R.id.bookView_searchBookSnsBtn);
                                if (bookViewSearchBookSnsBtn != null) {
                                  id = R.id.ad_view_priceItem05_name;
                                  TextView adViewPriceItem05Name = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem05_name);
                                  if (adViewPriceItem05Name != null) {
                                    id = R.id.ad_view_priceItem05_value;
                                    TextView adViewPriceItem05Value = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem05_value);
                                    if (adViewPriceItem05Value != null) {
                                      id = R.id.ll_root;
                                      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, R.id.ll_root);
                                      if (llRoot != null) {
                                        id = R.id.second_bookView_searchBookBtn;
                                        RelativeLayout secondBookViewSearchBookBtn = ViewBindings.findChildViewById(rootView, R.id.second_bookView_searchBookBtn);
                                        if (secondBookViewSearchBookBtn != null) {
                                          id = R.id.ad_view_priceItem06_name;
                                          TextView adViewPriceItem06Name = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem06_name);
                                          if (adViewPriceItem06Name != null) {
                                            id = R.id.ad_view_priceItem06_value;
                                            TextView adViewPriceItem06Value = ViewBindings.findChildViewById(rootView, R.id.ad_view_priceItem06_value);
                                            if (adViewPriceItem06Value != null) {
                                              id = R.id.notice_tv_01;
                                              TextView noticeTv01 = ViewBindings.findChildViewById(rootView, R.id.notice_tv_01);
                                              if (noticeTv01 != null) {
                                                id = R.id.notice_tv_02;
                                                TextView noticeTv02 = ViewBindings.findChildViewById(rootView, R.id.notice_tv_02);
                                                if (noticeTv02 != null) {
                                                  id = R.id.pay_atr;
                                                  TextView payAtr = ViewBindings.findChildViewById(rootView, R.id.pay_atr);
                                                  if (payAtr != null) {
                                                    // The cast to LinearLayout runs only after all
                                                    // children are found, so a root of another type
                                                    // throws ClassCastException here rather than the
                                                    // missing-view exception.
                                                    return new ExhibitionPriceBinding((LinearLayout) rootView,
                                                        bookViewSearchBookBtn, adViewPriceItem01Name,
                                                        adViewPriceItem01Value, bookViewSearchBookReportBtn01,
                                                        adViewPriceItem02Name, adViewPriceItem02Value,
                                                        adViewPriceItemRld, vidViewSearchBookLibraryBtn,
                                                        adViewPriceItem03Name, adViewPriceItem03Value,
                                                        bookViewSearchBookReportBtn02, adViewPriceItem04Name,
                                                        adViewPriceItem04Value, bookViewSearchBookSnsBtn,
                                                        adViewPriceItem05Name, adViewPriceItem05Value,
                                                        llRoot, secondBookViewSearchBookBtn,
                                                        adViewPriceItem06Name, adViewPriceItem06Value,
                                                        noticeTv01, noticeTv02, payAtr);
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
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached on any null lookup, since none of the nested ifs has an else branch.
      break missingId;
    }
    // getResourceName yields the package:type/entry form of whichever ID was last assigned, which
    // is the first one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Views read by ExhibitionFragment, looked up in the bound layout
  @NonNull
  public View getLlChoicePrice() {
    // A fresh findViewById on each call; none of these getter IDs is among those bind requires,
    // and findViewById tests rootView's own ID before its descendants.
    return rootView.findViewById(R.id.ll_choice_price);
  }

  @NonNull
  public View getLlRootFix() {
    // Nothing here holds on to the result, so two calls return the same view only if the tree has
    // not changed between them.
    return rootView.findViewById(R.id.ll_root_fix);
  }

  @NonNull
  public View getLlRootNonPredicament() {
    return rootView.findViewById(R.id.ll_root_non_predicament);
  }

  @NonNull
  public View getLlUnitPrice() {
    return rootView.findViewById(R.id.ll_unit_price);
  }

  @NonNull
  public TextView getPriceFreePriceTitle() {
    // findViewById is generic, so the TextView return type inserts a cast here; if the view under
    // this ID is some other class, ClassCastException is thrown inside this getter.
    return rootView.findViewById(R.id.price_free_price_title);
  }

  @NonNull
  public TextView getPriceFreePriceRequire() {
    return rootView.findViewById(R.id.price_free_price_require);
  }

  @NonNull
  public TextView getPriceFreePriceBody() {
    return rootView.findViewById(R.id.price_free_price_body);
  }

  @NonNull
  public View getPriceHelpButton() {
    // Typed as View, so no cast is applied and any view class under this ID is accepted.
    return rootView.findViewById(R.id.price_help_button);
  }

  @NonNull
  public View getPriceInput() {
    return rootView.findViewById(R.id.price_input);
  }

  @NonNull
  public View getPriceInputButton() {
    return rootView.findViewById(R.id.price_input_button);
  }

  @NonNull
  public TextView getRlMtBody() {
    // Returned as TextView, so the view found by rl_mt_body must be a TextView or a subclass for
    // this getter to return normally.
    return rootView.findViewById(R.id.rl_mt_body);
  }

  @NonNull
  public TextView getTvDayAndCountModel() {
    return rootView.findViewById(R.id.tv_day_and_count_model);
  }

  @NonNull
  public TextView getTvPriceFixValue() {
    return rootView.findViewById(R.id.tv_price_fix_value);
  }

  @NonNull
  public TextView getTvPriceGram() {
    return rootView.findViewById(R.id.tv_price_gram);
  }

  @NonNull
  public TextView getTvProductCount() {
    // This and getTvProductCountAmount are separate lookups, so reading both costs two searches of
    // the tree.
    return rootView.findViewById(R.id.tv_product_count);
  }

  @NonNull
  public TextView getTvProductCountAmount() {
    return rootView.findViewById(R.id.tv_product_count_amount);
  }

  @NonNull
  public TextView getTvRetryTimes() {
    return rootView.findViewById(R.id.tv_retry_times);
  }

  @NonNull
  public View getCountContainer() {
    // Resolved independently of getCountText, so neither getter depends on the other having been
    // called first.
    return rootView.findViewById(R.id.count_container);
  }

  @NonNull
  public TextView getCountText() {
    return rootView.findViewById(R.id.count_text);
  }

  @NonNull
  public View getNormalPriceContainer() {
    return rootView.findViewById(R.id.normal_price_container);
  }

  @NonNull
  public View getPriceCard() {
    // A View-typed lookup like the other container getters; it only requires that some view in the
    // tree carries price_card.
    return rootView.findViewById(R.id.price_card);
  }

  @NonNull
  public View getPriceCountContainer() {
    return rootView.findViewById(R.id.price_count_container);
  }

  @NonNull
  public TextView getPriceCountText() {
    // Looked up separately from getPriceCountContainer, not searched inside it, so the match can
    // come from anywhere under rootView.
    return rootView.findViewById(R.id.price_count_text);
  }

  @NonNull
  public View getPriceFreeContainer() {
    return rootView.findViewById(R.id.price_free_container);
  }

  @NonNull
  public View getPriceLayout() {
    return rootView.findViewById(R.id.price_layout);
  }

  @NonNull
  public View getPriceOption() {
    return rootView.findViewById(R.id.price_option);
  }

  @NonNull
  public TextView getPriceValueText() {
    // Text getters such as this one apply the same implicit TextView cast as
    // getPriceFreePriceTitle.
    return rootView.findViewById(R.id.price_value_text);
  }

  @NonNull
  public TextView getReturnDaysText() {
    return rootView.findViewById(R.id.return_days_text);
  }

  @NonNull
  public TextView getShippingText() {
    return rootView.findViewById(R.id.shipping_text);
  }

  @NonNull
  public View getUnitPriceContainer() {
    return rootView.findViewById(R.id.unit_price_container);
  }

  @NonNull
  public TextView getUnitPriceText() {
    // Each getter's cost grows with the size of the tree under rootView, since findViewById walks
    // it depth-first until the first match.
    return rootView.findViewById(R.id.unit_price_text);
  }
}
