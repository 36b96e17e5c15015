/*
 * Inflates the exhibition completion layout and binds twenty-two of its children into public final
 * fields: four buttons, three images, eight text views, five layouts and two nested header
 * bindings. inflate looks up twenty-three ids in a fixed nested order and constructs the binding
 * only when every one is found. The first absent id triggers a NullPointerException naming it. The
 * constructor receives views under numbered parameter names and assigns them to descriptive
 * fields, so the argument order in inflate and the assignments in the constructor must agree.
 * getRoot exposes the RelativeLayout root.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

/**
 * Fields are final and assigned once; each refers into the tree returned by getRoot.
 */
public final class FragmentExhibitionCompleteBinding implements ViewBinding {
    /**
     * confirmButton, closeButton, retryButton and doneButton are found in that order and arrive at
     * the constructor as actionButton1 through actionButton4.
     */
    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button closeButton;

    /**
     * Third lookup, after confirm_button and close_button; passed as actionButton3.
     */
    @NonNull
    public final Button retryButton;

    @NonNull
    public final Button doneButton;

    /**
     * From R.id.icon_image, passed as imageView; badgeImage (R.id.badge_image) and statusImage
     * (R.id.status_image) arrive as imageView2 and imageView1, so the numbered names do not follow
     * field order.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView badgeImage;

    /**
     * Nested binding built by HeaderCompleteDialogBinding.bind over the include under
     * R.id.dialog_header.
     */
    @NonNull
    public final HeaderCompleteDialogBinding dialogHeader;

    /**
     * The RelativeLayout found under R.id.dialogLayout, separate from the root RelativeLayout.
     */
    @NonNull
    public final RelativeLayout dialogLayout;

    /**
     * From R.id.button_layout, checked right after icon_image; received as linearLayout.
     */
    @NonNull
    public final LinearLayout buttonLayout;

    /**
     * Bound from the include whose id is R.id.complete_header_view, not R.id.headerView.
     */
    @NonNull
    public final MaterialHeaderWithCompleteBinding headerView;

    /**
     * From R.id.status_image, checked right after the header include.
     */
    @NonNull
    public final ImageView statusImage;

    /**
     * row2Layout and row1Layout come from R.id.row2_layout and R.id.row1_layout, checked row1
     * first, and reach the constructor as linearLayout5 and linearLayout4.
     */
    @NonNull
    public final LinearLayout row2Layout;

    /**
     * From R.id.label_text; received as labelText7 and checked after both row layouts.
     */
    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout row1Layout;

    /**
     * Found under R.id.complete_title_text, not title_text, and received as labelText2.
     */
    @NonNull
    public final TextView titleText;

    /**
     * From R.id.footer_text, received as labelText8; it is the second-to-last lookup.
     */
    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView amountText;

    /**
     * From R.id.subtitle_text, received as labelText3; noteText follows as labelText4.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * priceText and amountText come from R.id.price_text and R.id.amount_text, checked one after
     * the other, and arrive as labelText5 and labelText6.
     */
    @NonNull
    public final TextView priceText;

    /**
     * Found under R.id.message_text, the fifth lookup, and received as labelText1.
     */
    @NonNull
    public final TextView messageText;

    /**
     * From R.id.note_text, checked just before the dialog header include.
     */
    @NonNull
    public final TextView noteText;

    /**
     * Found under R.id.footer_layout and received as linearLayout6; footerText follows it as
     * labelText8.
     */
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * The inflated root, cast to RelativeLayout in the return statement of inflate.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    /**
     * Private; maps numbered parameters to named fields. Same-typed parameters are easy to
     * misplace: inflate passes statusImage then badgeImage, which land in imageView1 and
     * imageView2 and are assigned back to statusImage and badgeImage. Swapping either the call or
     * these assignments would compile but show the wrong views.
     */
    private FragmentExhibitionCompleteBinding(@NonNull RelativeLayout rootView,
                                              @NonNull Button actionButton1,
                                              @NonNull Button actionButton2,
                                              @NonNull Button actionButton3,
                                              @NonNull Button actionButton4,
                                              @NonNull TextView labelText1,
                                              @NonNull RelativeLayout relativeLayout,
                                              @NonNull ImageView imageView,
                                              @NonNull LinearLayout linearLayout,
                                              @NonNull MaterialHeaderWithCompleteBinding headerView,
                                              @NonNull ImageView imageView1,
                                              @NonNull ImageView imageView2,
                                              @NonNull TextView labelText2,
                                              @NonNull TextView labelText3,
                                              @NonNull TextView labelText4,
                                              @NonNull HeaderCompleteDialogBinding dialogHeader,
                                              @NonNull TextView labelText5,
                                              @NonNull TextView labelText6,
                                              @NonNull LinearLayout linearLayout4,
                                              @NonNull LinearLayout linearLayout5,
                                              @NonNull TextView labelText7,
                                              @NonNull LinearLayout linearLayout6,
                                              @NonNull TextView labelText8,
                                              @NonNull TextView labelText9) {
        this.rootView = rootView;
        this.confirmButton = actionButton1;
        this.closeButton = actionButton2;
        this.retryButton = actionButton3;
        this.doneButton = actionButton4;
        this.iconImage = imageView;
        this.badgeImage = imageView2;
        this.dialogHeader = dialogHeader;
        this.dialogLayout = relativeLayout;
        this.buttonLayout = linearLayout;
        this.headerView = headerView;
        this.statusImage = imageView1;
        this.row2Layout = linearLayout5;
        this.labelText = labelText7;
        this.row1Layout = linearLayout4;
        this.titleText = labelText2;
        this.footerText = labelText8;
        this.amountText = labelText6;
        this.subtitleText = labelText3;
        this.priceText = labelText5;
        this.messageText = labelText1;
        this.noteText = labelText4;
        this.footerLayout = linearLayout6;
    }

    @NonNull
    public static FragmentExhibitionCompleteBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the root stays detached until the caller adds it to a parent.
        View root = inflater.inflate(R.layout.fragment_exhibition_complete, parent, false);
        // Updated before each lookup; the throw at the end reads it to name the id that produced
        // null.
        int id;
        // Reused for the two include roots, which go to bind methods instead of a cast.
        View view;
        id = R.id.confirm_button;
        // A view of the wrong type under any id throws ClassCastException at its cast rather than
        // reaching the NullPointerException at the end.
        Button confirmButton = (Button) ViewBindings.findChildViewById(root, id);
        if (confirmButton != null) {
            id = R.id.close_button;
            Button closeButton = (Button) ViewBindings.findChildViewById(root, id);
            if (closeButton != null) {
                id = R.id.retry_button;
                Button retryButton = (Button) ViewBindings.findChildViewById(root, id);
                if (retryButton != null) {
                    id = R.id.done_button;
                    Button doneButton = (Button) ViewBindings.findChildViewById(root, id);
                    if (doneButton != null) {
                        id = R.id.message_text;
                        TextView messageText = (TextView) ViewBindings.findChildViewById(root, id);
                        if (messageText != null) {
                            id = R.id.dialogLayout;
                            RelativeLayout dialogLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                            if (dialogLayout != null) {
                                id = R.id.icon_image;
                                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (iconImage != null) {
                                    id = R.id.button_layout;
                                    LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                    if (buttonLayout != null) {
                                        // The header include's id is complete_header_view, which
                                        // differs from the field name headerView, so renaming that
                                        // id in the layout means updating this lookup.
                                        id = R.id.complete_header_view;
                                        view = ViewBindings.findChildViewById(root, id);
                                        if (view != null) {
                                            MaterialHeaderWithCompleteBinding headerView = MaterialHeaderWithCompleteBinding.bind(view);
                                            id = R.id.status_image;
                                            ImageView statusImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                            if (statusImage != null) {
                                                id = R.id.badge_image;
                                                ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                                if (badgeImage != null) {
                                                    id = R.id.complete_title_text;
                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (titleText != null) {
                                                        id = R.id.subtitle_text;
                                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (subtitleText != null) {
                                                            id = R.id.note_text;
                                                            TextView noteText = (TextView) ViewBindings.findChildViewById(root, id);
                                                            if (noteText != null) {
                                                                id = R.id.dialog_header;
                                                                view = ViewBindings.findChildViewById(root, id);
                                                                if (view != null) {
                                                                    // bind takes the include's root view; the nested
                                                                    // binding resolves that include's own children.
                                                                    HeaderCompleteDialogBinding dialogHeader = HeaderCompleteDialogBinding.bind(view);
                                                                    id = R.id.price_text;
                                                                    TextView priceText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                    if (priceText != null) {
                                                                        id = R.id.amount_text;
                                                                        TextView amountText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                        if (amountText != null) {
                                                                            id = R.id.row1_layout;
                                                                            LinearLayout row1Layout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                                            if (row1Layout != null) {
                                                                                id = R.id.row2_layout;
                                                                                LinearLayout row2Layout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                                                if (row2Layout != null) {
                                                                                    id = R.id.label_text;
                                                                                    TextView labelText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                    if (labelText != null) {
                                                                                        id = R.id.footer_layout;
                                                                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                                                        if (footerLayout != null) {
                                                                                            id = R.id.footer_text;
                                                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                            if (footerText != null) {
                                                                                                // extra_text must exist like every other id, or
                                                                                                // inflate throws, even though no public field
                                                                                                // exposes it.
                                                                                                id = R.id.extra_text;
                                                                                                TextView extraText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                                if (extraText != null) {
                                                                                                    // Reached only after all twenty-three lookups
                                                                                                    // succeed; root is cast to RelativeLayout here, so a
                                                                                                    // different top-level element throws
                                                                                                    // ClassCastException only now, after the child
                                                                                                    // searches.
                                                                                                    return new FragmentExhibitionCompleteBinding((RelativeLayout) root,
                                                                                                            confirmButton,
                                                                                                            closeButton,
                                                                                                            retryButton,
                                                                                                            doneButton,
                                                                                                            messageText,
                                                                                                            dialogLayout,
                                                                                                            iconImage,
                                                                                                            buttonLayout,
                                                                                                            headerView,
                                                                                                            statusImage,
                                                                                                            badgeImage,
                                                                                                            titleText,
                                                                                                            subtitleText,
                                                                                                            noteText,
                                                                                                            dialogHeader,
                                                                                                            priceText,
                                                                                                            amountText,
                                                                                                            row1Layout,
                                                                                                            row2Layout,
                                                                                                            labelText,
                                                                                                            footerLayout,
                                                                                                            footerText,
                                                                                                            extraText);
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
        // Falls through from whichever lookup returned null. Example: if the four buttons,
        // message_text and dialogLayout exist but icon_image is missing, id equals
        // R.id.icon_image, the remaining sixteen ids are never checked, and the message ends with
        // that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
