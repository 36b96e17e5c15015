/*
 * Dispatches clicks on the exhibition-complete screen by an integer action code fixed at
 * construction, so one class can serve many buttons. Each branch calls into the held
 * ExhibitionCompleteFragment. The link branches clear its exhibition data, open a web view and
 * then log an event through the DMOApplication singleton. The remaining branches only close,
 * navigate back or share.
 */
package com.solleria.app.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solleria.app.R;
import com.solleria.app.common.DMOApplication;

import java.util.LinkedHashMap;

public final class ExhibitionCompleteClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 8 have their own cases, and any other value falls
     * to the default help-article branch.
     */
    public final int action;
    public final ExhibitionCompleteFragment fragment;

    public ExhibitionCompleteClickListener(ExhibitionCompleteFragment exhibitionCompleteFragment, FragmentActivity fragmentActivity, int i) {
        this.action = i;
        this.fragment = exhibitionCompleteFragment;
    }

    public ExhibitionCompleteClickListener(FragmentActivity fragmentActivity, ExhibitionCompleteFragment exhibitionCompleteFragment, int i) {
        this.action = i;
        this.fragment = exhibitionCompleteFragment;
    }

    public ExhibitionCompleteClickListener(ExhibitionCompleteFragment exhibitionCompleteFragment, int i) {
        this.action = i;
        this.fragment = exhibitionCompleteFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ExhibitionCompleteFragment exhibitionCompleteFragment = this.fragment;
        switch (this.action) {
            case 0: {
                ExhibitionCompleteFragment.Companion companion = ExhibitionCompleteFragment.Companion;
                // Clears the exhibition data first, then opens the fixed help page, then logs the
                // event; branches 7, 8 and the default repeat this order with their own page and
                // event.
                exhibitionCompleteFragment.clearExhibitionData();
                exhibitionCompleteFragment.returnToWebView("https://help.app.example/hc/ja/categories/360000102293");
                DMOApplication.Companion.getClass();
                DMOApplication.getInstance().logEvent(exhibitionCompleteFragment.getString(R.string.event_06dc));
                return;
            }
            // Actions 1 and 4 both close the screen through onCloseAction.
            case 1:
                exhibitionCompleteFragment.onCloseAction();
                return;
            case 2: {
                ExhibitionCompleteFragment.Companion companion2 = ExhibitionCompleteFragment.Companion;
                exhibitionCompleteFragment.clearExhibitionData();
                // Opens the banner's own link rather than a fixed help page, read from the view
                // model after the data has been cleared.
                exhibitionCompleteFragment.returnToWebView(exhibitionCompleteFragment.getViewModel().getBannerLinkUrl());
                // The event parameters are the banner image URL and its link URL, each keyed by a
                // string resource; LinkedHashMap keeps that insertion order when the map is
                // iterated.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put(exhibitionCompleteFragment.getString(R.string.param_key_06e1), exhibitionCompleteFragment.getViewModel().getBannerUrl());
                linkedHashMap.put(exhibitionCompleteFragment.getString(R.string.param_key_06e2), exhibitionCompleteFragment.getViewModel().getBannerLinkUrl());
                DMOApplication.Companion.getClass();
                DMOApplication.getInstance().logEventWithParams(exhibitionCompleteFragment.getString(R.string.event_06e0), linkedHashMap);
                return;
            }
            // Actions 3, 5 and 6 only navigate or share, and log nothing.
            case 3:
                exhibitionCompleteFragment.returnToProductDetail();
                return;
            case 4:
                exhibitionCompleteFragment.onCloseAction();
                return;
            case 5:
                exhibitionCompleteFragment.shareProduct();
                return;
            case 6:
                exhibitionCompleteFragment.returnToMyPage();
                return;
            case 7: {
                ExhibitionCompleteFragment.Companion companion3 = ExhibitionCompleteFragment.Companion;
                exhibitionCompleteFragment.clearExhibitionData();
                exhibitionCompleteFragment.returnToWebView("https://help.app.example/hc/ja/articles/360000753173");
                DMOApplication.Companion.getClass();
                DMOApplication.getInstance().logEvent(exhibitionCompleteFragment.getString(R.string.event_06db));
                return;
            }
            case 8: {
                ExhibitionCompleteFragment.Companion companion4 = ExhibitionCompleteFragment.Companion;
                exhibitionCompleteFragment.clearExhibitionData();
                exhibitionCompleteFragment.returnToWebView("https://help.app.example/hc/ja/articles/360000842874");
                DMOApplication.Companion.getClass();
                DMOApplication.getInstance().logEvent(exhibitionCompleteFragment.getString(R.string.event_06da));
                return;
            }
            // Any code outside 0 to 8 lands here and opens a further help article.
            default: {
                ExhibitionCompleteFragment.Companion companion5 = ExhibitionCompleteFragment.Companion;
                exhibitionCompleteFragment.clearExhibitionData();
                exhibitionCompleteFragment.returnToWebView("https://help.app.example/hc/ja/articles/360000763994");
                DMOApplication.Companion.getClass();
                DMOApplication.getInstance().logEvent(exhibitionCompleteFragment.getString(R.string.event_06d9));
                return;
            }
        }
    }
}
