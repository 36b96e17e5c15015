/*
 * Inflates the exhibition layout and gathers twenty child references into one binding. Plain views
 * are cast directly, while seven included sections (barcode, about, price, header, action bar,
 * sale, vehicle) are wrapped by their own bind methods. inflate checks ids strictly in the order
 * written, nesting each lookup inside the previous success, so only a fully populated layout
 * reaches the constructor. The first absent id aborts with a NullPointerException carrying its
 * resource name. getRoot yields the LinearLayout root, which the caller must attach.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.CountableEditText;
import com.solleria.app.customviews.ExhibitionGuideText;

/**
 * Every public field is final and set once by the constructor after a successful inflate, so each
 * one refers into the same view tree as getRoot.
 */
public final class FragmentExhibitionBinding implements ViewBinding {
    /**
     * Found under R.id.info_layout; it reaches the constructor as its linearLayout parameter.
     */
    @NonNull
    public final LinearLayout infoLayout;

    /**
     * backButton and shareButton come from R.id.back_button and R.id.share_button and reach the
     * constructor as actionButton1 and actionButton2, in that order.
     */
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton shareButton;

    /**
     * Found under R.id.title_text and passed to the constructor as labelText.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Nested binding built by ViewExhibitionBarcodeBinding.bind over the view under
     * R.id.barcodeView; its own children are resolved by that class, not here.
     */
    @NonNull
    public final ViewExhibitionBarcodeBinding barcodeView;

    /**
     * Nested binding over the include under R.id.aboutView, resolved right after barcodeView.
     */
    @NonNull
    public final ViewExhibitionAboutBinding aboutView;

    /**
     * Found under R.id.submit_button and passed as actionButton3; cancelButton, from
     * R.id.cancel_button, is actionButton4.
     */
    @NonNull
    public final Button submitButton;

    @NonNull
    public final ImageView imageView;

    /**
     * Found under R.id.list_layout and passed as linearLayout5; it is a different view from
     * infoLayout.
     */
    @NonNull
    public final LinearLayout listLayout;

    /**
     * Located under R.id.scroll_view and checked after listLayout and before priceView.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Built by ExhibitionPriceBinding.bind from the include under R.id.priceView.
     */
    @NonNull
    public final ExhibitionPriceBinding priceView;

    @NonNull
    public final ExhibitionGuideText guideText;

    /**
     * Bound from the include under R.id.headerView; actionbarView, saleView and vehicleView are
     * likewise nested bindings over their include roots.
     */
    @NonNull
    public final MaterialHeaderWithCompleteBinding headerView;

    @NonNull
    public final CommonActionbarLayoutBinding actionbarView;

    /**
     * Found under R.id.recycler_view and checked between actionbarView and firstInput.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * CountableEditText views from R.id.first_input and R.id.second_input, received by the
     * constructor as editText1 and editText2.
     */
    @NonNull
    public final CountableEditText firstInput;

    @NonNull
    public final CountableEditText secondInput;

    @NonNull
    public final ViewExhibitionAboutSaleBinding saleView;

    @NonNull
    public final Button cancelButton;

    /**
     * Nested binding over R.id.vehicleView, the last id inflate checks.
     */
    @NonNull
    public final ViewExhibitionAboutVehicleBinding vehicleView;
    /**
     * The inflated root cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    /**
     * Private and positional: parameter names differ from field names, so each assignment below
     * maps one parameter to its field. Arguments of the same type, such as the four buttons or the
     * two CountableEditText inputs, must stay in this order, or fields swap without any compile
     * error.
     */
    private FragmentExhibitionBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout linearLayout,
                                      @NonNull ImageButton actionButton1,
                                      @NonNull ImageButton actionButton2,
                                      @NonNull TextView labelText,
                                      @NonNull ViewExhibitionBarcodeBinding barcodeView,
                                      @NonNull ViewExhibitionAboutBinding aboutView,
                                      @NonNull Button actionButton3,
                                      @NonNull ImageView imageView,
                                      @NonNull LinearLayout linearLayout5,
                                      @NonNull ScrollView scrollView,
                                      @NonNull ExhibitionPriceBinding priceView,
                                      @NonNull ExhibitionGuideText guideText,
                                      @NonNull MaterialHeaderWithCompleteBinding headerView,
                                      @NonNull CommonActionbarLayoutBinding actionbarView,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull CountableEditText editText1,
                                      @NonNull CountableEditText editText2,
                                      @NonNull ViewExhibitionAboutSaleBinding saleView,
                                      @NonNull Button actionButton4,
                                      @NonNull ViewExhibitionAboutVehicleBinding vehicleView) {
        this.rootView = rootView;
        this.infoLayout = linearLayout;
        this.backButton = actionButton1;
        this.shareButton = actionButton2;
        this.titleText = labelText;
        this.barcodeView = barcodeView;
        this.aboutView = aboutView;
        this.submitButton = actionButton3;
        this.imageView = imageView;
        this.listLayout = linearLayout5;
        this.scrollView = scrollView;
        this.priceView = priceView;
        this.guideText = guideText;
        this.headerView = headerView;
        this.actionbarView = actionbarView;
        this.recyclerView = recyclerView;
        this.firstInput = editText1;
        this.secondInput = editText2;
        this.saleView = saleView;
        this.cancelButton = actionButton4;
        this.vehicleView = vehicleView;
    }

    @NonNull
    public static FragmentExhibitionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout parameters, and the caller attaches
        // the returned root.
        View root = inflater.inflate(R.layout.fragment_exhibition, parent, false);
        // Holds the id being looked up; it is reassigned before each lookup so that the final
        // throw names the one that failed.
        int id;
        // Scratch reference for included sections, reused across the seven bind calls; each result
        // is checked for null before binding.
        View view;
        // Lookups start at R.id.info_layout; the nesting order below decides which id is reported
        // when several are absent, since only the first miss is reached.
        id = R.id.info_layout;
        LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (infoLayout != null) {
            id = R.id.back_button;
            // Each cast throws ClassCastException if the found view is of another type; only
            // absence becomes the NullPointerException at the end.
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (backButton != null) {
                id = R.id.share_button;
                ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                if (shareButton != null) {
                    id = R.id.title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (titleText != null) {
                        id = R.id.barcodeView;
                        view = ViewBindings.findChildViewById(root, id);
                        if (view != null) {
                            // bind receives the include's root view and builds the nested binding
                            // from it, in place of a direct cast.
                            ViewExhibitionBarcodeBinding barcodeView = ViewExhibitionBarcodeBinding.bind(view);
                            id = R.id.aboutView;
                            view = ViewBindings.findChildViewById(root, id);
                            if (view != null) {
                                ViewExhibitionAboutBinding aboutView = ViewExhibitionAboutBinding.bind(view);
                                id = R.id.submit_button;
                                Button submitButton = (Button) ViewBindings.findChildViewById(root, id);
                                if (submitButton != null) {
                                    id = R.id.imageView;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
                                    if (imageView != null) {
                                        id = R.id.list_layout;
                                        LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (listLayout != null) {
                                            id = R.id.scroll_view;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, id);
                                            if (scrollView != null) {
                                                id = R.id.priceView;
                                                view = ViewBindings.findChildViewById(root, id);
                                                if (view != null) {
                                                    ExhibitionPriceBinding priceView = ExhibitionPriceBinding.bind(view);
                                                    id = R.id.guide_text;
                                                    // Cast to the app's ExhibitionGuideText; a plain
                                                    // TextView under R.id.guide_text would throw
                                                    // ClassCastException here.
                                                    ExhibitionGuideText guideText = (ExhibitionGuideText) ViewBindings.findChildViewById(root, id);
                                                    if (guideText != null) {
                                                        id = R.id.headerView;
                                                        view = ViewBindings.findChildViewById(root, id);
                                                        if (view != null) {
                                                            MaterialHeaderWithCompleteBinding headerView = MaterialHeaderWithCompleteBinding.bind(view);
                                                            id = R.id.actionbarView;
                                                            view = ViewBindings.findChildViewById(root, id);
                                                            if (view != null) {
                                                                CommonActionbarLayoutBinding actionbarView = CommonActionbarLayoutBinding.bind(view);
                                                                id = R.id.recycler_view;
                                                                // Only located here; this class sets no adapter or
                                                                // layout manager on it.
                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                if (recyclerView != null) {
                                                                    id = R.id.first_input;
                                                                    CountableEditText firstInput = (CountableEditText) ViewBindings.findChildViewById(root, id);
                                                                    if (firstInput != null) {
                                                                        id = R.id.second_input;
                                                                        CountableEditText secondInput = (CountableEditText) ViewBindings.findChildViewById(root, id);
                                                                        if (secondInput != null) {
                                                                            id = R.id.saleView;
                                                                            view = ViewBindings.findChildViewById(root, id);
                                                                            if (view != null) {
                                                                                ViewExhibitionAboutSaleBinding saleView = ViewExhibitionAboutSaleBinding.bind(view);
                                                                                id = R.id.cancel_button;
                                                                                Button cancelButton = (Button) ViewBindings.findChildViewById(root, id);
                                                                                if (cancelButton != null) {
                                                                                    id = R.id.vehicleView;
                                                                                    view = ViewBindings.findChildViewById(root, id);
                                                                                    if (view != null) {
                                                                                        ViewExhibitionAboutVehicleBinding vehicleView = ViewExhibitionAboutVehicleBinding.bind(view);
                                                                                        // Reached only after all twenty lookups succeed;
                                                                                        // root is cast to LinearLayout here, so a different
                                                                                        // top-level element fails at this point, after every
                                                                                        // child was found.
                                                                                        return new FragmentExhibitionBinding((LinearLayout) root,
                                                                                                infoLayout,
                                                                                                backButton,
                                                                                                shareButton,
                                                                                                titleText,
                                                                                                barcodeView,
                                                                                                aboutView,
                                                                                                submitButton,
                                                                                                imageView,
                                                                                                listLayout,
                                                                                                scrollView,
                                                                                                priceView,
                                                                                                guideText,
                                                                                                headerView,
                                                                                                actionbarView,
                                                                                                recyclerView,
                                                                                                firstInput,
                                                                                                secondInput,
                                                                                                saleView,
                                                                                                cancelButton,
                                                                                                vehicleView);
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
        // Reached when any lookup returns null, with id still set to it. Example: if everything
        // through R.id.scroll_view is present but R.id.priceView is not, id equals R.id.priceView
        // and the message ends with that resource's full name; later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
