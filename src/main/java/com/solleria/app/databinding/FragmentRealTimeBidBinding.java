/*
 * Binds the views of the fragment_real_time_bid layout to typed fields, so callers can reach them
 * without their own lookups. The static inflate method inflates the layout without attaching it
 * and looks up each required child by id in one fixed order. It then hands every view it found to
 * the private constructor, which stores most of them in public final fields. If any lookup returns
 * null, inflate stops at that view and throws a NullPointerException naming its resource id, so a
 * binding exists only when every required view was found. getRoot returns the inflated
 * RelativeLayout, under which every bound view was found.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

/**
 * Instances come only from inflate, because the constructor is private. Every field is final and
 * set once, so a binding keeps pointing at the same views for its whole life. Calling inflate
 * again builds a new tree and a new binding.
 */
public final class FragmentRealTimeBidBinding implements ViewBinding {
    /**
     * The root of the inflated tree, returned by getRoot. inflate passes the RelativeLayout it
     * cast from the inflater's result, so this is never one of the child views found by the
     * lookups.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Found first, by R.id.textView1. A layout lacking this id fails before any other lookup runs,
     * and the exception then names textView1 even if later views are missing too.
     */
    public final TextView textView1;
    public final TextView textView2;
    /**
     * A child RelativeLayout found by R.id.relativeLayout1. It is a separate object from rootView,
     * because the lookup searches only below the root.
     */
    public final RelativeLayout relativeLayout1;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    /**
     * imageView1 to imageView3 are filled from three back-to-back lookups, so if more than one is
     * missing, the one earliest in that order is reported.
     */
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    /**
     * Typed as Button, so the view under R.id.button must be a Button or a subclass. Any other
     * type makes the cast in inflate throw ClassCastException instead of the missing-view
     * exception.
     */
    public final Button button;
    public final LinearLayout linearLayout1;
    public final TextView textView6;
    public final LinearLayout linearLayout2;
    /**
     * Typed as plain View. inflate applies no cast for R.id.view, so any widget under that id is
     * accepted, and callers needing a subclass method must cast it themselves.
     */
    public final View view;
    public final RelativeLayout relativeLayout2;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final ImageView imageView4;
    public final RelativeLayout relativeLayout3;
    public final TextView textView13;
    public final LinearLayout linearLayout3;
    public final TextView textView14;
    public final TextView textView15;
    public final ImageView imageView5;
    /**
     * Filled from R.id.recyclerView_0692, not from an id matching the field name. inflate attaches
     * no adapter or layout manager to it, leaving both to the caller.
     */
    public final RecyclerView recyclerView;
    /**
     * Must be an EditText or a subclass. Since EditText extends TextView, a plain TextView under
     * R.id.editText fails the cast rather than being accepted.
     */
    public final EditText editText;
    public final LinearLayout linearLayout4;
    public final ImageView imageView6;
    public final TextView textView16;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final TextView textView17;
    /**
     * Filled from R.id.nestedScrollView. The stored object is whatever view carries that id below
     * the root, provided it passes the NestedScrollView cast.
     */
    public final NestedScrollView nestedScrollView;
    public final TextView textView18;
    public final ImageView imageView7;
    public final TextView textView19;
    public final ImageView imageView8;
    public final ImageView imageView9;
    /**
     * inflate registers no refresh listener on this SwipeRefreshLayout; wiring refresh behaviour
     * is left to whoever holds the binding.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView22;
    /**
     * Found last. Its lookup is the innermost step, and the binding is constructed only once it
     * succeeds.
     */
    public final TextView textView23;

    /**
     * Private, so inflate is the only caller. Arguments arrive in lookup order and most are stored
     * unchanged. Many neighbouring parameters share a type such as TextView or LinearLayout, so
     * reordering here without matching the call in inflate would still compile yet attach fields
     * to the wrong views.
     */
    private FragmentRealTimeBidBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
            @NonNull TextView textView1, @NonNull RelativeLayout extraRelativeLayout, @NonNull TextView textView2,
            @NonNull RelativeLayout relativeLayout1, @NonNull TextView textView3,
            @NonNull LinearLayout extraLinearLayout1, @NonNull TextView textView4, @NonNull TextView textView5,
            @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull Button button, @NonNull LinearLayout linearLayout1, @NonNull TextView textView6,
            @NonNull LinearLayout extraLinearLayout2, @NonNull LinearLayout linearLayout2, @NonNull View view,
            @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView7, @NonNull TextView textView8,
            @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11,
            @NonNull TextView textView12, @NonNull ImageView imageView4, @NonNull RelativeLayout relativeLayout3,
            @NonNull TextView textView13, @NonNull LinearLayout linearLayout3, @NonNull TextView textView14,
            @NonNull TextView textView15, @NonNull ImageView imageView5, @NonNull RecyclerView recyclerView,
            @NonNull EditText editText, @NonNull LinearLayout extraLinearLayout3,
            @NonNull LinearLayout linearLayout4, @NonNull ImageView imageView6, @NonNull TextView textView16,
            @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull TextView textView17,
            @NonNull NestedScrollView nestedScrollView, @NonNull TextView textView18,
            @NonNull ImageView imageView7, @NonNull TextView textView19, @NonNull ImageView imageView8,
            @NonNull ImageView imageView9, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView textView20, @NonNull TextView textView21, @NonNull TextView textView22,
            @NonNull TextView textView23) {
        // The field takes the first parameter. inflate supplies the root RelativeLayout in both
        // the first and second positions.
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.relativeLayout1 = relativeLayout1;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.button = button;
        this.linearLayout1 = linearLayout1;
        this.textView6 = textView6;
        this.linearLayout2 = linearLayout2;
        // Stored as a plain View, matching the uncast lookup in inflate.
        this.view = view;
        this.relativeLayout2 = relativeLayout2;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.imageView4 = imageView4;
        this.relativeLayout3 = relativeLayout3;
        this.textView13 = textView13;
        this.linearLayout3 = linearLayout3;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.imageView5 = imageView5;
        this.recyclerView = recyclerView;
        this.editText = editText;
        this.linearLayout4 = linearLayout4;
        this.imageView6 = imageView6;
        this.textView16 = textView16;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.textView17 = textView17;
        this.nestedScrollView = nestedScrollView;
        this.textView18 = textView18;
        this.imageView7 = imageView7;
        this.textView19 = textView19;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        // After this the binding is complete. The constructor does no lookups or checks of its own
        // and relies on inflate having found every view.
        this.textView23 = textView23;
    }

    /**
     * Inflates fragment_real_time_bid and binds it in one pass. Before each lookup, the id of the
     * wanted view is written to id. When a lookup returns null, its if fails and control drops out
     * of every enclosing if to the throw at the end, with id still naming that view. The result is
     * never null: inflate returns a complete binding or throws.
     */
    public static FragmentRealTimeBidBinding inflate(LayoutInflater inflater, ViewGroup group) {
        // attachToRoot is false, so the tree is not added to group; group, which may be null, only
        // supplies layout parameters for the root. The caller decides when and where the returned
        // root is attached.
        View root = inflater.inflate(R.layout.fragment_real_time_bid, group, false);
        // This cast runs before any lookup. If the layout's root element is not a RelativeLayout,
        // inflate fails here with ClassCastException rather than with the missing-view message.
        RelativeLayout rootLayout = (RelativeLayout) root;
        // Example: suppose textView1 through textView4, and the views looked up between them, all
        // exist but textView5 does not. Then the last assignment before the chain exits sets id to
        // R.id.textView5, the message names textView5, and no later view is searched.
        int id = R.id.textView1;
        // findChildViewById looks only among the root's children and their descendants, never at
        // root itself, and returns null when nothing carries the id. The explicit cast throws
        // ClassCastException if a view of another type owns the id, a failure separate from the
        // null check below.
        TextView textView1 = (TextView) ViewBindings.findChildViewById(root, R.id.textView1);
        if (textView1 != null) {
            // The id here is R.id.extraRelativeLayout_0094, which differs from the local's name.
            // The id, not the variable, decides which view is found and which name any error
            // message shows.
            id = R.id.extraRelativeLayout_0094;
            RelativeLayout extraRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.extraRelativeLayout_0094);
            if (extraRelativeLayout != null) {
                id = R.id.textView2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.textView2);
                if (textView2 != null) {
                    // A second RelativeLayout below the root, found independently by its own id;
                    // it is never confused with the root, which the search skips.
                    id = R.id.relativeLayout1;
                    RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.relativeLayout1);
                    if (relativeLayout1 != null) {
                        id = R.id.textView3;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(root, R.id.textView3);
                        if (textView3 != null) {
                            // Required like any other view: if extraLinearLayout1 is absent,
                            // inflate throws here even though the views before it exist.
                            id = R.id.extraLinearLayout1;
                            LinearLayout extraLinearLayout1 = (LinearLayout) ViewBindings.findChildViewById(root,
                                    R.id.extraLinearLayout1);
                            if (extraLinearLayout1 != null) {
                                id = R.id.textView4;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(root, R.id.textView4);
                                if (textView4 != null) {
                                    id = R.id.textView5;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(root, R.id.textView5);
                                    if (textView5 != null) {
                                        // The three image lookups run as imageView1, imageView2,
                                        // imageView3, each inside the previous one's success
                                        // branch.
                                        id = R.id.imageView1;
                                        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(root,
                                                R.id.imageView1);
                                        if (imageView1 != null) {
                                            id = R.id.imageView2;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root,
                                                    R.id.imageView2);
                                            if (imageView2 != null) {
                                                id = R.id.imageView3;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root,
                                                        R.id.imageView3);
                                                if (imageView3 != null) {
                                                    // R.id.button must resolve to a Button or a
                                                    // subclass. A plain View or other widget under that
                                                    // id fails the cast before the null check is
                                                    // reached.
                                                    id = R.id.button;
                                                    Button button = (Button) ViewBindings.findChildViewById(root,
                                                            R.id.button);
                                                    if (button != null) {
                                                        id = R.id.linearLayout1;
                                                        LinearLayout linearLayout1 = (LinearLayout) ViewBindings
                                                                .findChildViewById(root, R.id.linearLayout1);
                                                        if (linearLayout1 != null) {
                                                            id = R.id.textView6;
                                                            TextView textView6 = (TextView) ViewBindings
                                                                    .findChildViewById(root, R.id.textView6);
                                                            if (textView6 != null) {
                                                                // extraLinearLayout2 is checked like its neighbours,
                                                                // and its absence ends the chain here.
                                                                id = R.id.extraLinearLayout2;
                                                                LinearLayout extraLinearLayout2 = (LinearLayout) ViewBindings
                                                                        .findChildViewById(root, R.id.extraLinearLayout2);
                                                                if (extraLinearLayout2 != null) {
                                                                    id = R.id.linearLayout2;
                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings
                                                                            .findChildViewById(root, R.id.linearLayout2);
                                                                    if (linearLayout2 != null) {
                                                                        // No cast: the result stays a View, so any widget
                                                                        // type under R.id.view passes, and only its absence
                                                                        // can fail this step.
                                                                        id = R.id.view;
                                                                        View view = ViewBindings.findChildViewById(root,
                                                                                R.id.view);
                                                                        if (view != null) {
                                                                            id = R.id.relativeLayout2;
                                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings
                                                                                    .findChildViewById(root, R.id.relativeLayout2);
                                                                            if (relativeLayout2 != null) {
                                                                                // textView7 through textView12 follow back to back.
                                                                                // Because each if nests inside the last, a missing
                                                                                // textView7 skips every remaining lookup, so at most
                                                                                // one missing view is reported per call.
                                                                                id = R.id.textView7;
                                                                                TextView textView7 = (TextView) ViewBindings
                                                                                        .findChildViewById(root, R.id.textView7);
                                                                                if (textView7 != null) {
                                                                                    id = R.id.textView8;
                                                                                    TextView textView8 = (TextView) ViewBindings
                                                                                            .findChildViewById(root, R.id.textView8);
                                                                                    if (textView8 != null) {
                                                                                        id = R.id.textView9;
                                                                                        TextView textView9 = (TextView) ViewBindings
                                                                                                .findChildViewById(root, R.id.textView9);
                                                                                        if (textView9 != null) {
                                                                                            id = R.id.textView10;
                                                                                            TextView textView10 = (TextView) ViewBindings
                                                                                                    .findChildViewById(root, R.id.textView10);
                                                                                            if (textView10 != null) {
                                                                                                id = R.id.textView11;
                                                                                                TextView textView11 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView11);
                                                                                                if (textView11 != null) {
                                                                                                // The indentation stops growing here, yet each if
                                                                                                // still nests inside the previous one. All of them
                                                                                                // close in the long run of braces after the return.
                                                                                                id = R.id.textView12;
                                                                                                TextView textView12 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView12);
                                                                                                if (textView12 != null) {
                                                                                                id = R.id.imageView4;
                                                                                                ImageView imageView4 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.imageView4);
                                                                                                if (imageView4 != null) {
                                                                                                // relativeLayout3 is the third RelativeLayout child
                                                                                                // looked up, again by its own id, so the three never
                                                                                                // stand in for one another.
                                                                                                id = R.id.relativeLayout3;
                                                                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings
                                                                                                        .findChildViewById(root, R.id.relativeLayout3);
                                                                                                if (relativeLayout3 != null) {
                                                                                                id = R.id.textView13;
                                                                                                TextView textView13 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView13);
                                                                                                if (textView13 != null) {
                                                                                                id = R.id.linearLayout3;
                                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, R.id.linearLayout3);
                                                                                                if (linearLayout3 != null) {
                                                                                                id = R.id.textView14;
                                                                                                TextView textView14 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView14);
                                                                                                if (textView14 != null) {
                                                                                                id = R.id.textView15;
                                                                                                TextView textView15 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView15);
                                                                                                if (textView15 != null) {
                                                                                                id = R.id.imageView5;
                                                                                                ImageView imageView5 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.imageView5);
                                                                                                if (imageView5 != null) {
                                                                                                // The cast needs the androidx RecyclerView class
                                                                                                // imported above. A view of another class under this
                                                                                                // id fails it even though the id matches.
                                                                                                id = R.id.recyclerView_0692;
                                                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.recyclerView_0692);
                                                                                                if (recyclerView != null) {
                                                                                                id = R.id.editText;
                                                                                                EditText editText = (EditText) ViewBindings
                                                                                                        .findChildViewById(root, R.id.editText);
                                                                                                if (editText != null) {
                                                                                                // extraLinearLayout3 is checked like the others. Its
                                                                                                // absence ends the chain here, before the remaining
                                                                                                // lookups.
                                                                                                id = R.id.extraLinearLayout3;
                                                                                                LinearLayout extraLinearLayout3 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, R.id.extraLinearLayout3);
                                                                                                if (extraLinearLayout3 != null) {
                                                                                                id = R.id.linearLayout4;
                                                                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, R.id.linearLayout4);
                                                                                                if (linearLayout4 != null) {
                                                                                                id = R.id.imageView6;
                                                                                                ImageView imageView6 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.imageView6);
                                                                                                if (imageView6 != null) {
                                                                                                id = R.id.textView16;
                                                                                                TextView textView16 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView16);
                                                                                                if (textView16 != null) {
                                                                                                id = R.id.linearLayout5;
                                                                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, R.id.linearLayout5);
                                                                                                if (linearLayout5 != null) {
                                                                                                id = R.id.linearLayout6;
                                                                                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, R.id.linearLayout6);
                                                                                                if (linearLayout6 != null) {
                                                                                                id = R.id.textView17;
                                                                                                TextView textView17 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView17);
                                                                                                if (textView17 != null) {
                                                                                                // Must be the androidx NestedScrollView. A framework
                                                                                                // ScrollView under this id is not a NestedScrollView
                                                                                                // and fails the cast.
                                                                                                id = R.id.nestedScrollView;
                                                                                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.nestedScrollView);
                                                                                                if (nestedScrollView != null) {
                                                                                                id = R.id.textView18;
                                                                                                TextView textView18 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView18);
                                                                                                if (textView18 != null) {
                                                                                                id = R.id.imageView7;
                                                                                                ImageView imageView7 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.imageView7);
                                                                                                if (imageView7 != null) {
                                                                                                id = R.id.textView19;
                                                                                                TextView textView19 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView19);
                                                                                                if (textView19 != null) {
                                                                                                id = R.id.imageView8;
                                                                                                ImageView imageView8 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.imageView8);
                                                                                                if (imageView8 != null) {
                                                                                                id = R.id.imageView9;
                                                                                                ImageView imageView9 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.imageView9);
                                                                                                if (imageView9 != null) {
                                                                                                // Must be the androidx SwipeRefreshLayout class
                                                                                                // imported above. A view of any other class with
                                                                                                // this id fails the cast.
                                                                                                id = R.id.swipeRefreshLayout;
                                                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings
                                                                                                        .findChildViewById(root, R.id.swipeRefreshLayout);
                                                                                                if (swipeRefreshLayout != null) {
                                                                                                id = R.id.textView20;
                                                                                                TextView textView20 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView20);
                                                                                                if (textView20 != null) {
                                                                                                id = R.id.textView21;
                                                                                                TextView textView21 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView21);
                                                                                                if (textView21 != null) {
                                                                                                id = R.id.textView22;
                                                                                                TextView textView22 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView22);
                                                                                                if (textView22 != null) {
                                                                                                // The last lookup. id is set to it, so a layout
                                                                                                // missing only this view still gets a message naming
                                                                                                // textView23.
                                                                                                id = R.id.textView23;
                                                                                                TextView textView23 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, R.id.textView23);
                                                                                                if (textView23 != null) {
                                                                                                // Reached only when all 51 lookups succeeded.
                                                                                                // rootLayout fills both the first and second
                                                                                                // parameters, and the remaining arguments follow the
                                                                                                // constructor's order exactly. Binding a new view
                                                                                                // means adding a lookup, a parameter, an argument
                                                                                                // and usually a field, each in a matching place.
                                                                                                return new FragmentRealTimeBidBinding(rootLayout,
                                                                                                        rootLayout, textView1, extraRelativeLayout,
                                                                                                        textView2, relativeLayout1, textView3,
                                                                                                        extraLinearLayout1, textView4, textView5,
                                                                                                        imageView1, imageView2, imageView3, button,
                                                                                                        linearLayout1, textView6, extraLinearLayout2,
                                                                                                        linearLayout2, view, relativeLayout2,
                                                                                                        textView7, textView8, textView9, textView10,
                                                                                                        textView11, textView12, imageView4,
                                                                                                        relativeLayout3, textView13, linearLayout3,
                                                                                                        textView14, textView15, imageView5,
                                                                                                        recyclerView, editText, extraLinearLayout3,
                                                                                                        linearLayout4, imageView6, textView16,
                                                                                                        linearLayout5, linearLayout6, textView17,
                                                                                                        nestedScrollView, textView18, imageView7,
                                                                                                        textView19, imageView8, imageView9,
                                                                                                        swipeRefreshLayout, textView20, textView21,
                                                                                                        textView22, textView23);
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
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, because the success path returns above.
        // getResourceName turns the int id into a string of the form package:id/name, so the
        // message shows the layout's id name rather than a raw number.
        String resourceName = root.getResources().getResourceName(id);
        // The exception leaves inflate before any binding is built, so callers never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root without
     * casting. It is the same object the constructor stored as rootView.
     */
    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }
}
