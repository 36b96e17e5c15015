/*
 * Binds fragment_registration_complete in two stages. inflate first requires 21 children by id in
 * a fixed order, building the included paid-detail block through PaidDetailLayoutBinding.bind, and
 * passes them to the private constructor. It then hands the new binding to bindNamedViews, which
 * looks up a second set of views by snake_case ids and fills the non-final public fields, building
 * the included price block through RegistrationPriceBinding.bind. A missing view in either stage
 * throws a NullPointerException naming its id, so inflate returns only after every lookup in both
 * stages found its view.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.solleria.app.R;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from inflate. The final fields are fixed by the constructor, while the later
 * public fields stay null until bindNamedViews assigns them, which inflate does before returning.
 */
public final class FragmentRegistrationCompleteBinding implements ViewBinding {
    /**
     * The same FrameLayout object inflate casts from the inflated root. getRoot returns it.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * A FrameLayout child found by R.id.frameLayout. It is distinct from rootView, since the
     * lookup never matches the root itself.
     */
    public final FrameLayout frameLayout;
    public final ImageView imageView1;
    public final LinearLayout linearLayout1;
    public final Button button1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final TextView textView1;
    public final TextView textView2;
    public final ImageView imageView2;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    /**
     * A nested binding built over the included view whose root has id
     * R.id.paidDetailLayoutBinding. The views inside that include are reached through this
     * binding, not through fields here.
     */
    public final PaidDetailLayoutBinding paidDetailLayoutBinding;
    public final LinearLayout linearLayout6;
    public final TextView textView3;
    public final ImageView imageView3;
    public final RelativeLayout relativeLayout;
    public final Button button2;
    public final TextView textView4;
    /**
     * Filled from R.id.footerView, so the field name and the id differ. The lookup keeps the
     * result as a plain View.
     */
    public final View view;
    public final TextView textView5;

    /**
     * Private, so inflate is the only caller. Argument order must match the call in inflate.
     * Several neighbours are LinearLayouts, so a swap compiles and quietly binds the wrong view.
     */
    private FragmentRegistrationCompleteBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull ImageView imageView1, @NonNull LinearLayout linearLayout1, @NonNull Button button1,
            @NonNull LinearLayout extraLinearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3, @NonNull TextView textView1, @NonNull TextView textView2,
            @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
            @NonNull PaidDetailLayoutBinding paidDetailLayoutBinding, @NonNull LinearLayout linearLayout6,
            @NonNull TextView textView3, @NonNull ImageView imageView3, @NonNull RelativeLayout relativeLayout,
            @NonNull Button button2, @NonNull TextView textView4, @NonNull View view, @NonNull TextView textView5) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView1 = imageView1;
        this.linearLayout1 = linearLayout1;
        this.button1 = button1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.imageView2 = imageView2;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.paidDetailLayoutBinding = paidDetailLayoutBinding;
        this.linearLayout6 = linearLayout6;
        this.textView3 = textView3;
        this.imageView3 = imageView3;
        this.relativeLayout = relativeLayout;
        this.button2 = button2;
        this.textView4 = textView4;
        this.view = view;
        this.textView5 = textView5;
    }

    /**
     * Runs the 21 positional lookups, then bindNamedViews. As in the other bindings, id tracks the
     * lookup in progress, so the throw at the end names the first view not found. The result is
     * never null.
     */
    public static FragmentRegistrationCompleteBinding inflate(LayoutInflater inflater, ViewGroup group) {
        // attachToRoot is false, so group, which may be null, only supplies layout parameters. The
        // returned root is not added to it.
        View root = inflater.inflate(R.layout.fragment_registration_complete, group, false);
        int id = R.id.frameLayout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.frameLayout);
        if (frameLayout != null) {
            // Ids in this layout carry suffixes such as _02b3. The lookup must use the suffixed
            // id, and any error message shows that suffixed name.
            id = R.id.imageView1_02b3;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(root, R.id.imageView1_02b3);
            if (imageView1 != null) {
                id = R.id.linearLayout1_02b4;
                LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayout1_02b4);
                if (linearLayout1 != null) {
                    id = R.id.button1;
                    Button button1 = (Button) ViewBindings.findChildViewById(root, R.id.button1);
                    if (button1 != null) {
                        id = R.id.extraLinearLayout;
                        LinearLayout extraLinearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.extraLinearLayout);
                        if (extraLinearLayout != null) {
                            id = R.id.linearLayout2_03f8;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayout2_03f8);
                            if (linearLayout2 != null) {
                                id = R.id.linearLayout3_03f9;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(root,
                                        R.id.linearLayout3_03f9);
                                if (linearLayout3 != null) {
                                    id = R.id.textView1_03fa;
                                    TextView textView1 = (TextView) ViewBindings.findChildViewById(root, R.id.textView1_03fa);
                                    if (textView1 != null) {
                                        id = R.id.textView2_03fb;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.textView2_03fb);
                                        if (textView2 != null) {
                                            id = R.id.imageView2_0547;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root,
                                                    R.id.imageView2_0547);
                                            if (imageView2 != null) {
                                                id = R.id.linearLayout4_0548;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings
                                                        .findChildViewById(root, R.id.linearLayout4_0548);
                                                if (linearLayout4 != null) {
                                                    id = R.id.linearLayout5_0552;
                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings
                                                            .findChildViewById(root, R.id.linearLayout5_0552);
                                                    if (linearLayout5 != null) {
                                                        // Only the include's root view is checked here. The
                                                        // views inside it are bound by
                                                        // PaidDetailLayoutBinding.bind from that subtree.
                                                        id = R.id.paidDetailLayoutBinding;
                                                        View paidDetailView = ViewBindings.findChildViewById(root,
                                                                R.id.paidDetailLayoutBinding);
                                                        if (paidDetailView != null) {
                                                            // bind runs only after the null check, so it always
                                                            // receives the found include root. id moves on only
                                                            // once bind has returned.
                                                            PaidDetailLayoutBinding paidDetailLayoutBinding = PaidDetailLayoutBinding
                                                                    .bind(paidDetailView);
                                                            id = R.id.linearLayout6_05c7;
                                                            LinearLayout linearLayout6 = (LinearLayout) ViewBindings
                                                                    .findChildViewById(root, R.id.linearLayout6_05c7);
                                                            if (linearLayout6 != null) {
                                                                id = R.id.textView3_05c8;
                                                                TextView textView3 = (TextView) ViewBindings
                                                                        .findChildViewById(root, R.id.textView3_05c8);
                                                                if (textView3 != null) {
                                                                    id = R.id.imageView3_06e1;
                                                                    ImageView imageView3 = (ImageView) ViewBindings
                                                                            .findChildViewById(root, R.id.imageView3_06e1);
                                                                    if (imageView3 != null) {
                                                                        id = R.id.relativeLayout_06e2;
                                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings
                                                                                .findChildViewById(root, R.id.relativeLayout_06e2);
                                                                        if (relativeLayout != null) {
                                                                            id = R.id.button2;
                                                                            Button button2 = (Button) ViewBindings
                                                                                    .findChildViewById(root, R.id.button2);
                                                                            if (button2 != null) {
                                                                                id = R.id.textView4_06e4;
                                                                                TextView textView4 = (TextView) ViewBindings
                                                                                        .findChildViewById(root, R.id.textView4_06e4);
                                                                                if (textView4 != null) {
                                                                                    // The id is R.id.footerView, while the local and
                                                                                    // field are named view.
                                                                                    id = R.id.footerView;
                                                                                    View view = ViewBindings.findChildViewById(root,
                                                                                            R.id.footerView);
                                                                                    if (view != null) {
                                                                                        id = R.id.textView5_081c;
                                                                                        TextView textView5 = (TextView) ViewBindings
                                                                                                .findChildViewById(root, R.id.textView5_081c);
                                                                                        if (textView5 != null) {
                                                                                            // bindNamedViews runs on the fully built binding
                                                                                            // before it is returned, so callers never see it
                                                                                            // with the named fields still null. The cast of root
                                                                                            // to FrameLayout happens only after all 21 lookups
                                                                                            // passed, so a wrong root type is noticed only then.
                                                                                            return bindNamedViews(root, new FragmentRegistrationCompleteBinding((FrameLayout) root,
                                                                                                    frameLayout, imageView1, linearLayout1, button1,
                                                                                                    extraLinearLayout, linearLayout2, linearLayout3,
                                                                                                    textView1, textView2, imageView2, linearLayout4,
                                                                                                    linearLayout5, paidDetailLayoutBinding,
                                                                                                    linearLayout6, textView3, imageView3,
                                                                                                    relativeLayout, button2, textView4, view,
                                                                                                    textView5));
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
        // Covers only the first stage. Failures inside bindNamedViews throw there through missing,
        // with the same message format.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Narrows the return type to FrameLayout, giving callers the root without a cast.
     */
    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }

    // the views the dialog uses by name (and the price block included from registration_price)

    public View statusBarSpace;
    /**
     * Unlike the fields above, statusBarSpace and these fields are neither final nor set by the
     * constructor. bindNamedViews assigns each one right after construction, and any code holding
     * the binding can reassign them later.
     */
    public LinearLayout registrationContainer;
    public ImageView imgRibbonMain;
    public ImageView imgRibbonSub;
    public Button registrationCompleteStart;
    public ImageView registrationClose;
    public ImageView registrationCompleteClose;
    public TextView registrationCompleteTop;
    public TextView txtTop;
    public LinearLayout layoutPaidPrice;
    public TextView freeTrialTitle;
    public TextView freeTrialDescription;
    public TextView freeTrialNote;
    public TextView freeTrialCaution;
    public TextView txtAppPrice;
    public LinearLayout layoutBenefit;
    public LinearLayout layoutNoBenefit;
    public LinearLayout layoutAccountStatus;
    public TextView txtBenefit;
    /**
     * Holds a RegistrationPriceBinding rather than a View. bindNamedViews builds it from the view
     * with id R.id.include_price.
     */
    public RegistrationPriceBinding includePrice;

    /**
     * Each step writes the wanted id into id inside the call's argument, then checks the result,
     * so the first absent view in this order is the one reported. Example: if txt_top is missing,
     * the eight fields before it are already set on b, the exception names txt_top, and b is never
     * returned to inflate's caller.
     */
    private static FragmentRegistrationCompleteBinding bindNamedViews(View root, FragmentRegistrationCompleteBinding b) {
        int id;
        // status_bar_space is kept as a plain View, so only its absence can fail this step.
        b.statusBarSpace = ViewBindings.findChildViewById(root, id = R.id.status_bar_space);
        if (b.statusBarSpace == null) throw missing(root, id);
        b.registrationContainer = ViewBindings.findChildViewById(root, id = R.id.registration_container);
        if (b.registrationContainer == null) throw missing(root, id);
        // findChildViewById is generic, so its result goes into the typed field without a written
        // cast. A view of the wrong type under the id fails at this assignment with
        // ClassCastException rather than at the null check.
        b.imgRibbonMain = ViewBindings.findChildViewById(root, id = R.id.img_ribbon_main);
        if (b.imgRibbonMain == null) throw missing(root, id);
        b.imgRibbonSub = ViewBindings.findChildViewById(root, id = R.id.img_ribbon_sub);
        if (b.imgRibbonSub == null) throw missing(root, id);
        // registration_complete_start must be a Button or a subclass for the assignment to
        // succeed.
        b.registrationCompleteStart = ViewBindings.findChildViewById(root, id = R.id.registration_complete_start);
        if (b.registrationCompleteStart == null) throw missing(root, id);
        b.registrationClose = ViewBindings.findChildViewById(root, id = R.id.registration_close);
        if (b.registrationClose == null) throw missing(root, id);
        b.registrationCompleteClose = ViewBindings.findChildViewById(root, id = R.id.registration_complete_close);
        if (b.registrationCompleteClose == null) throw missing(root, id);
        b.registrationCompleteTop = ViewBindings.findChildViewById(root, id = R.id.registration_complete_top);
        if (b.registrationCompleteTop == null) throw missing(root, id);
        b.txtTop = ViewBindings.findChildViewById(root, id = R.id.txt_top);
        if (b.txtTop == null) throw missing(root, id);
        // layout_paid_price must be a LinearLayout. It is found by id anywhere below the root,
        // including inside included layouts.
        b.layoutPaidPrice = ViewBindings.findChildViewById(root, id = R.id.layout_paid_price);
        if (b.layoutPaidPrice == null) throw missing(root, id);
        b.freeTrialTitle = ViewBindings.findChildViewById(root, id = R.id.free_trial_title);
        if (b.freeTrialTitle == null) throw missing(root, id);
        b.freeTrialDescription = ViewBindings.findChildViewById(root, id = R.id.free_trial_description);
        if (b.freeTrialDescription == null) throw missing(root, id);
        b.freeTrialNote = ViewBindings.findChildViewById(root, id = R.id.free_trial_note);
        if (b.freeTrialNote == null) throw missing(root, id);
        b.freeTrialCaution = ViewBindings.findChildViewById(root, id = R.id.free_trial_caution);
        if (b.freeTrialCaution == null) throw missing(root, id);
        b.txtAppPrice = ViewBindings.findChildViewById(root, id = R.id.txt_app_price);
        if (b.txtAppPrice == null) throw missing(root, id);
        b.layoutBenefit = ViewBindings.findChildViewById(root, id = R.id.layout_benefit);
        if (b.layoutBenefit == null) throw missing(root, id);
        b.layoutNoBenefit = ViewBindings.findChildViewById(root, id = R.id.layout_no_benefit);
        if (b.layoutNoBenefit == null) throw missing(root, id);
        b.layoutAccountStatus = ViewBindings.findChildViewById(root, id = R.id.layout_account_status);
        if (b.layoutAccountStatus == null) throw missing(root, id);
        b.txtBenefit = ViewBindings.findChildViewById(root, id = R.id.txt_benefit);
        if (b.txtBenefit == null) throw missing(root, id);
        // The include's root is held only in a local. The field stores the binding that
        // RegistrationPriceBinding.bind builds from it, and the null check comes first, so bind
        // never receives null.
        View includePrice = ViewBindings.findChildViewById(root, id = R.id.include_price);
        if (includePrice == null) throw missing(root, id);
        b.includePrice = RegistrationPriceBinding.bind(includePrice);
        // Returns the same object it was given, which lets inflate return the call's result
        // directly.
        return b;
    }

    /**
     * Builds the exception but does not throw it; callers write throw missing(...), so each null
     * branch ends in a throw statement. The message matches the one in inflate, so failures from
     * both stages read alike.
     */
    private static NullPointerException missing(View root, int id) {
        // getResourceName gives the package:id/name form. For example, when txt_top is absent, the
        // message ends in id/txt_top.
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
