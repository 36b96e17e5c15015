/*
 * Connects the views of the fragment_vehicle_input2 layout to typed fields, so calling code can
 * reach each widget without doing its own ID lookups. The static inflate method inflates the
 * layout without attaching it to a parent. It then looks up each required child by ID in a fixed
 * order and wraps the header and the three switch sections in their own binding classes. Finally
 * it hands everything to the private constructor. If any lookup returns null, it stops and throws
 * a NullPointerException naming the resource of that ID. The inflated root is a ScrollView that
 * serves as both the private root and the public scrollView field.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.AppendingEditText;

/**
 * Holds one final reference per required view. The constructor is private, so instances only come
 * from inflate, and every field is non-null once an instance exists.
 */
public final class FragmentVehicleInput2Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It refers to the same object as scrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * A nested binding built from the view with ID header, so the header's own children are
     * reached through this object rather than through fields here.
     */
    @NonNull
    public final MaterialHeaderWithCompleteBinding header;

    @NonNull
    public final AppendingEditText appendingInput;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final AppCompatCheckBox checkBox2;

    @NonNull
    public final AppCompatCheckBox checkBox3;

    @NonNull
    public final AppCompatCheckBox checkBox4;

    @NonNull
    public final EditText input1;

    @NonNull
    public final EditText input2;

    @NonNull
    public final RelativeLayout layoutRow1;

    @NonNull
    public final RelativeLayout layoutRow2;

    @NonNull
    public final RelativeLayout layoutRow3;

    @NonNull
    public final RelativeLayout layoutRow4;

    @NonNull
    public final RelativeLayout layoutRow5;

    @NonNull
    public final RelativeLayout layoutRow6;

    @NonNull
    public final RelativeLayout layoutRow7;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final TextView label10;

    /**
     * All three switch sections use the same nested binding type, each bound to a different
     * included view, so their children are reached through separate instances.
     */
    @NonNull
    public final CommonSwitchViewBinding switchSection1;

    @NonNull
    public final CommonSwitchViewBinding switchSection2;

    @NonNull
    public final CommonSwitchViewBinding switchSection3;

    /**
     * Set from the same inflated root that fills rootView, so scrollView and getRoot() return one
     * and the same ScrollView.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Only stores references and does no null checks, because inflate has already rejected every
     * null lookup. Parameters follow lookup order, not field declaration order. When adding or
     * moving a view, the parameter list and the call in inflate must change at matching positions.
     * Swapping two arguments of the same type, such as two TextViews, still compiles but connects
     * the fields to the wrong widgets.
     */
    private FragmentVehicleInput2Binding(@NonNull ScrollView rootView, @NonNull MaterialHeaderWithCompleteBinding header,
            @NonNull AppCompatCheckBox checkBox, @NonNull RelativeLayout layoutRow1, @NonNull TextView label1,
            @NonNull RelativeLayout layoutRow2, @NonNull TextView label2, @NonNull RelativeLayout layoutRow3,
            @NonNull TextView label3, @NonNull EditText input1, @NonNull CommonSwitchViewBinding switchSection1,
            @NonNull AppendingEditText appendingInput, @NonNull AppCompatCheckBox checkBox2,
            @NonNull RelativeLayout layoutRow4, @NonNull TextView label4, @NonNull AppCompatCheckBox checkBox3,
            @NonNull EditText input2, @NonNull RelativeLayout layoutRow5, @NonNull TextView label5,
            @NonNull TextView label6, @NonNull AppCompatCheckBox checkBox4,
            @NonNull CommonSwitchViewBinding switchSection2, @NonNull RelativeLayout layoutRow6,
            @NonNull TextView label7, @NonNull RelativeLayout layoutRow7, @NonNull TextView label8,
            @NonNull TextView label9, @NonNull TextView label10,
            @NonNull CommonSwitchViewBinding switchSection3, @NonNull ScrollView scrollView) {
        // Each assignment copies a reference only. The views stay owned by the inflated hierarchy
        // under rootView.
        this.rootView = rootView;
        this.header = header;
        this.checkBox = checkBox;
        this.layoutRow1 = layoutRow1;
        this.label1 = label1;
        this.layoutRow2 = layoutRow2;
        this.label2 = label2;
        this.layoutRow3 = layoutRow3;
        this.label3 = label3;
        this.input1 = input1;
        this.switchSection1 = switchSection1;
        this.appendingInput = appendingInput;
        this.checkBox2 = checkBox2;
        this.layoutRow4 = layoutRow4;
        this.label4 = label4;
        this.checkBox3 = checkBox3;
        this.input2 = input2;
        this.layoutRow5 = layoutRow5;
        this.label5 = label5;
        this.label6 = label6;
        this.checkBox4 = checkBox4;
        this.switchSection2 = switchSection2;
        this.layoutRow6 = layoutRow6;
        this.label7 = label7;
        this.layoutRow7 = layoutRow7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.switchSection3 = switchSection3;
        this.scrollView = scrollView;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers get the
     * concrete root type without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVehicleInput2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the inflater uses parent only to build layout parameters, and
        // the caller must add the root to a container itself. With a null parent, no layout
        // parameters from a parent are applied to the root.
        View rootView = inflater.inflate(R.layout.fragment_vehicle_input2, parent, false);
        // Holds the ID currently being looked up. After a failed lookup it still holds that ID,
        // which lets the code after the nested checks report which view was missing.
        int id;
        id = R.id.header;
        // Searches the descendants of the inflated root. The result is kept as a plain View
        // because it is converted into a binding object next.
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // The header view is turned into its binding before the next lookup begins, so the
            // binding exists by the time the constructor is called.
            MaterialHeaderWithCompleteBinding headerBinding = MaterialHeaderWithCompleteBinding.bind(header);
            // Every later step follows the same pattern: set id, look up the view, and continue
            // only if it is non-null. Otherwise control drops out of the nest to the throw at the
            // end.
            id = R.id.checkBox;
            // findChildViewById is generic, so the cast to the declared type happens at this
            // assignment. A view with this ID but a different class fails here with a
            // ClassCastException, not with the missing-view error below.
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.layout_row_1;
                RelativeLayout layoutRow1 = ViewBindings.findChildViewById(rootView, id);
                if (layoutRow1 != null) {
                    id = R.id.label1;
                    TextView label1 = ViewBindings.findChildViewById(rootView, id);
                    if (label1 != null) {
                        id = R.id.layout_row_2;
                        RelativeLayout layoutRow2 = ViewBindings.findChildViewById(rootView, id);
                        if (layoutRow2 != null) {
                            id = R.id.label2;
                            TextView label2 = ViewBindings.findChildViewById(rootView, id);
                            if (label2 != null) {
                                id = R.id.layout_row_3;
                                RelativeLayout layoutRow3 = ViewBindings.findChildViewById(rootView, id);
                                if (layoutRow3 != null) {
                                    id = R.id.label3;
                                    TextView label3 = ViewBindings.findChildViewById(rootView, id);
                                    if (label3 != null) {
                                        id = R.id.input1;
                                        EditText input1 = ViewBindings.findChildViewById(rootView, id);
                                        if (input1 != null) {
                                            id = R.id.switch_section1;
                                            // Like the header, the switch section is first found
                                            // as a plain View and only then bound, because its
                                            // field holds a binding rather than the view.
                                            View switchSection1 = ViewBindings.findChildViewById(rootView, id);
                                            if (switchSection1 != null) {
                                                // The first of three CommonSwitchViewBinding.bind
                                                // calls. Each wraps a different included view,
                                                // identified by switch_section1, switch_section2 or
                                                // switch_section3.
                                                CommonSwitchViewBinding switchSection1Binding = CommonSwitchViewBinding.bind(switchSection1);
                                                id = R.id.appendingInput;
                                                // Typed as the app's AppendingEditText rather than a
                                                // platform widget. The view declared under this ID
                                                // must be of that class, or the assignment's cast
                                                // fails.
                                                AppendingEditText appendingInput = ViewBindings.findChildViewById(rootView, id);
                                                if (appendingInput != null) {
                                                    id = R.id.checkBox2;
                                                    AppCompatCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (checkBox2 != null) {
                                                        id = R.id.layout_row_4;
                                                        RelativeLayout layoutRow4 = ViewBindings.findChildViewById(rootView, id);
                                                        if (layoutRow4 != null) {
                                                            id = R.id.label4;
                                                            TextView label4 = ViewBindings.findChildViewById(rootView, id);
                                                            if (label4 != null) {
                                                                id = R.id.checkBox3;
                                                                AppCompatCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
                                                                if (checkBox3 != null) {
                                                                    id = R.id.input2;
                                                                    // input2 is looked up between checkBox3 and
                                                                    // layout_row_5. This order only affects which
                                                                    // missing ID is reported first, not the resulting
                                                                    // binding.
                                                                    EditText input2 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (input2 != null) {
                                                                        id = R.id.layout_row_5;
                                                                        RelativeLayout layoutRow5 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (layoutRow5 != null) {
                                                                            id = R.id.label5;
                                                                            TextView label5 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (label5 != null) {
                                                                                id = R.id.label6;
                                                                                TextView label6 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (label6 != null) {
                                                                                    id = R.id.checkBox4;
                                                                                    AppCompatCheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (checkBox4 != null) {
                                                                                        id = R.id.switch_section2;
                                                                                        View switchSection2 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (switchSection2 != null) {
                                                                                            // Bound immediately after the lookup succeeds, as
                                                                                            // with the other two switch sections.
                                                                                            CommonSwitchViewBinding switchSection2Binding = CommonSwitchViewBinding.bind(switchSection2);
                                                                                            id = R.id.layout_row_6;
                                                                                            RelativeLayout layoutRow6 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (layoutRow6 != null) {
                                                                                                id = R.id.label7;
                                                                                                TextView label7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (label7 != null) {
                                                                                                    id = R.id.layout_row_7;
                                                                                                    RelativeLayout layoutRow7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (layoutRow7 != null) {
                                                                                                        id = R.id.label8;
                                                                                                        TextView label8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (label8 != null) {
                                                                                                            id = R.id.label9;
                                                                                                            TextView label9 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (label9 != null) {
                                                                                                                id = R.id.label10;
                                                                                                                TextView label10 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (label10 != null) {
                                                                                                                    id = R.id.switch_section3;
                                                                                                                    View switchSection3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (switchSection3 != null) {
                                                                                                                        // The last lookup and bind. Reaching this point
                                                                                                                        // means all 28 child lookups returned non-null.
                                                                                                                        CommonSwitchViewBinding switchSection3Binding = CommonSwitchViewBinding.bind(switchSection3);
                                                                                                                        // No ID lookup is needed because the root is the
                                                                                                                        // inflated view itself. If the layout's top-level
                                                                                                                        // element is not a ScrollView, this cast throws a
                                                                                                                        // ClassCastException.
                                                                                                                        ScrollView scrollView = (ScrollView) rootView;
                                                                                                                        // Casts rootView again for the first argument, so
                                                                                                                        // the root parameter and scrollView receive the same
                                                                                                                        // object. The argument order must match the
                                                                                                                        // constructor's parameter order exactly.
                                                                                                                        return new FragmentVehicleInput2Binding((ScrollView) rootView, headerBinding, checkBox, layoutRow1, label1, layoutRow2, label2, layoutRow3, label3, input1, switchSection1Binding, appendingInput, checkBox2, layoutRow4, label4, checkBox3, input2, layoutRow5, label5, label6, checkBox4, switchSection2Binding, layoutRow6, label7, layoutRow7, label8, label9, label10, switchSection3Binding, scrollView);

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
        // Reached only when some lookup returned null, because the single successful path returns
        // above. getResourceName gives the package:type/entry form. For example, if label4 is
        // absent, id still holds R.id.label4 and the name reads com.solleria.app:id/label4.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of inflate are not forced to handle it. Inflating a
        // layout that lacks any required view fails immediately, instead of leaving a null field
        // for later code to trip over.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
