/*
 * Inflates the debug settings layout and resolves its required child views by id into a binding
 * whose public final fields give typed access to them. inflate creates the view tree without
 * attaching it, then checks each id in a fixed order. It wraps the header include and the three
 * switch includes in their own bindings through bind. Every lookup must succeed before the private
 * constructor runs. The first id that finds no view ends the chain with a NullPointerException
 * naming that resource, and getRoot hands back the inflated root for the caller to attach.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

/**
 * Holds references into one inflated view tree; every field is set once by the constructor, so a
 * fresh tree needs a fresh call to inflate.
 */
public final class FragmentDebugSettingsBinding implements ViewBinding {
    @NonNull
    public final HeaderMyPageNormalBinding header;

    @NonNull
    public final EditText editText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    /**
     * Bound from the view whose id is R.id.switch_, the first id inflate checks; switchSecond and
     * switchThird come from R.id.switch_second and R.id.switch_third, the last two ids checked.
     */
    @NonNull
    public final CommonSwitchViewBinding switchFirst;

    @NonNull
    public final CommonSwitchViewBinding switchSecond;

    @NonNull
    public final CommonSwitchViewBinding switchThird;
    /**
     * Same object as the inflated layout root; inflate casts that root to LinearLayout before
     * passing it in.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    /**
     * Private, so instances come only from inflate. Arguments are positional and several share a
     * type, so swapping two CommonSwitchViewBinding or TextView arguments in the call would still
     * compile but fill the wrong fields.
     */
    private FragmentDebugSettingsBinding(@NonNull LinearLayout rootView,
                                         @NonNull CommonSwitchViewBinding switchFirst,
                                         @NonNull HeaderMyPageNormalBinding header,
                                         @NonNull EditText editText,
                                         @NonNull TextView titleText,
                                         @NonNull LinearLayout contentLayout,
                                         @NonNull TextView descriptionText,
                                         @NonNull RelativeLayout relativeLayout4,
                                         @NonNull LinearLayout rootView2,
                                         @NonNull RelativeLayout groupView,
                                         @NonNull RelativeLayout relativeLayout6,
                                         @NonNull CommonSwitchViewBinding switchSecond,
                                         @NonNull CommonSwitchViewBinding switchThird) {
        this.rootView = rootView;
        this.switchFirst = switchFirst;
        this.header = header;
        this.editText = editText;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
    }

    @NonNull
    public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: parent supplies layout parameters for the root, but the root is
        // not added to it, so the caller attaches it.
        View root = inflater.inflate(R.layout.fragment_debug_settings, parent, false);
        // Tracks the id of the current lookup so that, if the chain stops, the exception at the
        // end names exactly the view that was not found.
        int id;
        View view;
        id = R.id.switch_;
        view = ViewBindings.findChildViewById(root, id);
        if (view != null) {
            CommonSwitchViewBinding switchFirst = CommonSwitchViewBinding.bind(view);
            id = R.id.header;
            view = ViewBindings.findChildViewById(root, id);
            if (view != null) {
                HeaderMyPageNormalBinding header = HeaderMyPageNormalBinding.bind(view);
                id = R.id.edit_text;
                // findChildViewById returns null when no descendant has the id; the cast itself
                // throws ClassCastException if the view with that id is not an EditText.
                EditText editText = (EditText) ViewBindings.findChildViewById(root, id);
                if (editText != null) {
                    id = R.id.settings_title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (titleText != null) {
                        id = R.id.content_layout;
                        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (contentLayout != null) {
                            id = R.id.description_text;
                            TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, id);
                            if (descriptionText != null) {
                                // relativeLayout4, groupView and relativeLayout6 are required like
                                // every other lookup, so removing any of them from the layout
                                // makes inflate throw, even though no public field exposes them.
                                id = R.id.relativeLayout4;
                                RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                if (relativeLayout4 != null) {
                                    // The layout root itself is cast, so the layout's top-level
                                    // element must be a LinearLayout; the same reference is passed
                                    // twice to the constructor, as rootView and rootView2.
                                    LinearLayout rootView2 = (LinearLayout) root;

                                    id = R.id.groupView;
                                    RelativeLayout groupView = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                    if (groupView != null) {
                                        id = R.id.relativeLayout6;
                                        RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                        if (relativeLayout6 != null) {
                                            id = R.id.switch_second;
                                            view = ViewBindings.findChildViewById(root, id);
                                            if (view != null) {
                                                CommonSwitchViewBinding switchSecond = CommonSwitchViewBinding.bind(view);
                                                id = R.id.switch_third;
                                                view = ViewBindings.findChildViewById(root, id);
                                                if (view != null) {
                                                    CommonSwitchViewBinding switchThird = CommonSwitchViewBinding.bind(view);
                                                    return new FragmentDebugSettingsBinding(rootView2, switchFirst,
                                                            header,
                                                            editText,
                                                            titleText,
                                                            contentLayout,
                                                            descriptionText,
                                                            relativeLayout4,
                                                            rootView2,
                                                            groupView,
                                                            relativeLayout6,
                                                            switchSecond,
                                                            switchThird);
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
        // Reached only when some lookup returned null, with id still holding that lookup's id.
        // Example: if every view through R.id.switch_ exists but the header does not, id is
        // R.id.header, and getResourceName supplies its full package:id/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
