/*
 * Gives typed access to the views of one view tree whose root is a LinearLayout: 23 rows, each a
 * RelativeLayout container paired with a TextView of the same number, plus a rowValue24 TextView
 * with no container of its own, 47 child views in all. The static bind method looks each one up by
 * resource id beneath the root in a fixed order. It calls the private constructor only when all 47
 * are found; the first id that finds nothing ends the search with a NullPointerException naming
 * it. The object holds only final references, reached through its public fields and getRoot.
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

/**
 * Every field is final and set once in the constructor, so an instance describes one view tree for
 * its whole life; binding another tree needs a new call to bind.
 */
public final class ViewExhibitInfoVehicleBinding implements ViewBinding {
    /**
     * The same object that bind received, typed as LinearLayout by the cast in bind; private, and
     * read only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Rows are numbered 1 to 23, and each number has a RelativeLayout container field and a
     * TextView value field. The public final modifiers let callers change the state of those views
     * but not replace them.
     */
    @NonNull
    public final RelativeLayout rowLayout1;
    /**
     * Value view of row 1, paired with rowLayout1. It is never null in a constructed binding,
     * because bind throws before construction when the id rowValue1 is missing.
     */
    @NonNull
    public final TextView rowValue1;
    @NonNull
    public final RelativeLayout rowLayout10;
    @NonNull
    public final TextView rowValue10;
    @NonNull
    public final RelativeLayout rowLayout11;
    @NonNull
    public final TextView rowValue11;
    @NonNull
    public final RelativeLayout rowLayout12;
    @NonNull
    public final TextView rowValue12;
    @NonNull
    public final RelativeLayout rowLayout13;
    @NonNull
    public final TextView rowValue13;
    @NonNull
    public final RelativeLayout rowLayout14;
    @NonNull
    public final TextView rowValue14;
    @NonNull
    public final RelativeLayout rowLayout15;
    @NonNull
    public final TextView rowValue15;
    @NonNull
    public final RelativeLayout rowLayout16;
    @NonNull
    public final TextView rowValue16;
    @NonNull
    public final RelativeLayout rowLayout17;
    @NonNull
    public final TextView rowValue17;
    @NonNull
    public final RelativeLayout rowLayout18;
    @NonNull
    public final TextView rowValue18;
    @NonNull
    public final RelativeLayout rowLayout19;
    @NonNull
    public final TextView rowValue19;
    /**
     * Row 2 is declared between rows 19 and 20. Field order has no effect: the constructor assigns
     * each field by name, and bind sets its own lookup order separately.
     */
    @NonNull
    public final RelativeLayout rowLayout2;
    @NonNull
    public final TextView rowValue2;
    /**
     * Row 20 is the last row whose constructor parameters put the layout before the value; here it
     * keeps the same layout-then-value pattern as every other row.
     */
    @NonNull
    public final RelativeLayout rowLayout20;
    @NonNull
    public final TextView rowValue20;
    @NonNull
    public final RelativeLayout rowLayout21;
    @NonNull
    public final TextView rowValue21;
    @NonNull
    public final RelativeLayout rowLayout22;
    @NonNull
    public final TextView rowValue22;
    /**
     * Row 23 is the last paired row; this class has no RelativeLayout numbered 24.
     */
    @NonNull
    public final RelativeLayout rowLayout23;
    @NonNull
    public final TextView rowValue23;
    @NonNull
    public final RelativeLayout rowLayout3;
    @NonNull
    public final TextView rowValue3;
    @NonNull
    public final RelativeLayout rowLayout4;
    @NonNull
    public final TextView rowValue4;
    @NonNull
    public final RelativeLayout rowLayout5;
    @NonNull
    public final TextView rowValue5;
    @NonNull
    public final RelativeLayout rowLayout6;
    @NonNull
    public final TextView rowValue6;
    @NonNull
    public final RelativeLayout rowLayout7;
    @NonNull
    public final TextView rowValue7;
    @NonNull
    public final RelativeLayout rowLayout8;
    @NonNull
    public final TextView rowValue8;
    @NonNull
    public final RelativeLayout rowLayout9;
    @NonNull
    public final TextView rowValue9;
    /**
     * The only unpaired view field. bind looks it up last, so a missing rowValue24 is reported
     * only after all 46 row views were found.
     */
    @NonNull
    public final TextView rowValue24;

    /**
     * Private, so within this class only bind calls it, after every argument has passed a null
     * check. Arguments follow bind's lookup order, which is not the field order: rows 1, 2 and 10
     * to 20 pass the RelativeLayout first, while rows 21 to 23 and 3 to 9 pass the TextView first.
     * Because of that switch, rowValue20 and rowValue21 are adjacent TextView parameters. Swapping
     * such same-typed neighbours would still compile but bind the wrong view to each field.
     */
    private ViewExhibitInfoVehicleBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rowLayout1, @NonNull TextView rowValue1, @NonNull RelativeLayout rowLayout10, @NonNull TextView rowValue10, @NonNull RelativeLayout rowLayout11, @NonNull TextView rowValue11, @NonNull RelativeLayout rowLayout12, @NonNull TextView rowValue12, @NonNull RelativeLayout rowLayout13, @NonNull TextView rowValue13, @NonNull RelativeLayout rowLayout14, @NonNull TextView rowValue14, @NonNull RelativeLayout rowLayout15, @NonNull TextView rowValue15, @NonNull RelativeLayout rowLayout16, @NonNull TextView rowValue16, @NonNull RelativeLayout rowLayout17, @NonNull TextView rowValue17, @NonNull RelativeLayout rowLayout18, @NonNull TextView rowValue18, @NonNull RelativeLayout rowLayout19, @NonNull TextView rowValue19, @NonNull RelativeLayout rowLayout2, @NonNull TextView rowValue2, @NonNull RelativeLayout rowLayout20, @NonNull TextView rowValue20, @NonNull TextView rowValue21, @NonNull RelativeLayout rowLayout21, @NonNull TextView rowValue22, @NonNull RelativeLayout rowLayout22, @NonNull TextView rowValue23, @NonNull RelativeLayout rowLayout23, @NonNull TextView rowValue3, @NonNull RelativeLayout rowLayout3, @NonNull TextView rowValue4, @NonNull RelativeLayout rowLayout4, @NonNull TextView rowValue5, @NonNull RelativeLayout rowLayout5, @NonNull TextView rowValue6, @NonNull RelativeLayout rowLayout6, @NonNull TextView rowValue7, @NonNull RelativeLayout rowLayout7, @NonNull TextView rowValue8, @NonNull RelativeLayout rowLayout8, @NonNull TextView rowValue9, @NonNull RelativeLayout rowLayout9, @NonNull TextView rowValue24) {
        // Only reference assignments, no copies or checks: each field aliases a view that remains
        // in the hierarchy, so a change made through the field shows up in that view.
        this.rootView = rootView;
        this.rowLayout1 = rowLayout1;
        this.rowValue1 = rowValue1;
        // Assignments run row 1, rows 10 to 19, row 2, rows 20 to 23, rows 3 to 9, then
        // rowValue24, matching the field declarations. None of them reads another field, so their
        // order can change freely.
        this.rowLayout10 = rowLayout10;
        this.rowValue10 = rowValue10;
        this.rowLayout11 = rowLayout11;
        this.rowValue11 = rowValue11;
        this.rowLayout12 = rowLayout12;
        this.rowValue12 = rowValue12;
        this.rowLayout13 = rowLayout13;
        this.rowValue13 = rowValue13;
        this.rowLayout14 = rowLayout14;
        this.rowValue14 = rowValue14;
        this.rowLayout15 = rowLayout15;
        this.rowValue15 = rowValue15;
        this.rowLayout16 = rowLayout16;
        this.rowValue16 = rowValue16;
        this.rowLayout17 = rowLayout17;
        this.rowValue17 = rowValue17;
        this.rowLayout18 = rowLayout18;
        this.rowValue18 = rowValue18;
        this.rowLayout19 = rowLayout19;
        this.rowValue19 = rowValue19;
        this.rowLayout2 = rowLayout2;
        this.rowValue2 = rowValue2;
        this.rowLayout20 = rowLayout20;
        this.rowValue20 = rowValue20;
        // Here row 21 assigns the layout before the value, the reverse of its parameter order;
        // that works because each assignment targets its field by name.
        this.rowLayout21 = rowLayout21;
        this.rowValue21 = rowValue21;
        this.rowLayout22 = rowLayout22;
        this.rowValue22 = rowValue22;
        this.rowLayout23 = rowLayout23;
        this.rowValue23 = rowValue23;
        this.rowLayout3 = rowLayout3;
        this.rowValue3 = rowValue3;
        this.rowLayout4 = rowLayout4;
        this.rowValue4 = rowValue4;
        this.rowLayout5 = rowLayout5;
        this.rowValue5 = rowValue5;
        this.rowLayout6 = rowLayout6;
        this.rowValue6 = rowValue6;
        this.rowLayout7 = rowLayout7;
        this.rowValue7 = rowValue7;
        this.rowLayout8 = rowLayout8;
        this.rowValue8 = rowValue8;
        this.rowLayout9 = rowLayout9;
        this.rowValue9 = rowValue9;
        this.rowValue24 = rowValue24;
    }

    /**
     * Returns the LinearLayout stored by the constructor. The override narrows ViewBinding's
     * declared View return type, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Resolves all 47 child views of a view tree or throws. Each lookup is nested inside the
     * non-null branch of the previous one, so the first null ends the search and falls through
     * every closing brace to the throw at the bottom; nothing found earlier is kept. Example: if
     * the first 24 lookups succeed and rowLayout20, the 25th, returns null, i holds
     * R.id.rowLayout20 and the message names that view, even when later views such as rowLayout21
     * are also missing.
     */
    @NonNull
    public static ViewExhibitInfoVehicleBinding bind(@NonNull View rootView) {
        // Kept outside the nest and overwritten just before every lookup, so after an early exit
        // it still holds the id that came back null.
        int i = R.id.rowLayout1;
        // findChildViewById searches beneath rootView, not rootView itself, and returns null when
        // no view has the id. A view that has the id but is not a RelativeLayout makes this cast
        // throw ClassCastException, which escapes bind instead of the missing-view error.
        RelativeLayout rowLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
        if (rowLayout1 != null) {
            i = R.id.rowValue1;
            TextView rowValue1 = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (rowValue1 != null) {
                // After row 1 the order is rows 10 to 19, then 2, then 20 to 23, then 3 to 9, then
                // rowValue24. With both rowLayout3 and rowLayout10 absent, the error therefore
                // names rowLayout10.
                i = R.id.rowLayout10;
                RelativeLayout rowLayout10 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                if (rowLayout10 != null) {
                    i = R.id.rowValue10;
                    TextView rowValue10 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (rowValue10 != null) {
                        // Lookup 5. Earlier successful lookups leave no trace when a later one
                        // fails: their locals go out of scope, and the only output is the
                        // exception.
                        i = R.id.rowLayout11;
                        RelativeLayout rowLayout11 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                        if (rowLayout11 != null) {
                            i = R.id.rowValue11;
                            TextView rowValue11 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (rowValue11 != null) {
                                i = R.id.rowLayout12;
                                RelativeLayout rowLayout12 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                if (rowLayout12 != null) {
                                    i = R.id.rowValue12;
                                    TextView rowValue12 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (rowValue12 != null) {
                                        i = R.id.rowLayout13;
                                        RelativeLayout rowLayout13 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (rowLayout13 != null) {
                                            i = R.id.rowValue13;
                                            TextView rowValue13 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (rowValue13 != null) {
                                                // Lookup 11 of 47; by this point rows 1 and 10 to 13
                                                // have both views present.
                                                i = R.id.rowLayout14;
                                                RelativeLayout rowLayout14 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (rowLayout14 != null) {
                                                    i = R.id.rowValue14;
                                                    TextView rowValue14 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (rowValue14 != null) {
                                                        i = R.id.rowLayout15;
                                                        RelativeLayout rowLayout15 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                        if (rowLayout15 != null) {
                                                            i = R.id.rowValue15;
                                                            TextView rowValue15 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (rowValue15 != null) {
                                                                // Lookup 15. Failures are reported one at a time, so
                                                                // a tree missing rows 16 and 17 reports only
                                                                // rowLayout16 until that view is added, then
                                                                // rowLayout17 on the next call.
                                                                i = R.id.rowLayout16;
                                                                RelativeLayout rowLayout16 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                if (rowLayout16 != null) {
                                                                    i = R.id.rowValue16;
                                                                    TextView rowValue16 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (rowValue16 != null) {
                                                                        i = R.id.rowLayout17;
                                                                        RelativeLayout rowLayout17 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                        if (rowLayout17 != null) {
                                                                            i = R.id.rowValue17;
                                                                            TextView rowValue17 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (rowValue17 != null) {
                                                                                // Lookup 19. If this is the only missing view, 18
                                                                                // views were found and dropped before the
                                                                                // NullPointerException naming rowLayout18.
                                                                                i = R.id.rowLayout18;
                                                                                RelativeLayout rowLayout18 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                if (rowLayout18 != null) {
                                                                                    i = R.id.rowValue18;
                                                                                    TextView rowValue18 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (rowValue18 != null) {
                                                                                        // Lookup 21. Each check adds one nesting level, and
                                                                                        // the closing braces below mirror all 47 of them.
                                                                                        // Adding a view means adding one level here and one
                                                                                        // constructor argument in the matching position.
                                                                                        i = R.id.rowLayout19;
                                                                                        RelativeLayout rowLayout19 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (rowLayout19 != null) {
                                                                                            i = R.id.rowValue19;
                                                                                            TextView rowValue19 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (rowValue19 != null) {
                                                                                                // Row 2 is checked only after rows 1 and 10 to 19,
                                                                                                // as the 23rd lookup. A tree lacking both rowValue2
                                                                                                // and rowValue15 therefore reports rowValue15.
                                                                                                i = R.id.rowLayout2;
                                                                                                RelativeLayout rowLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (rowLayout2 != null) {
                                                                                                    i = R.id.rowValue2;
                                                                                                    TextView rowValue2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (rowValue2 != null) {
                                                                                                        i = R.id.rowLayout20;
                                                                                                        RelativeLayout rowLayout20 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (rowLayout20 != null) {
                                                                                                            i = R.id.rowValue20;
                                                                                                            TextView rowValue20 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (rowValue20 != null) {
                                                                                                                // From row 21 on, the TextView is looked up before
                                                                                                                // its RelativeLayout, so when a row lacks both views
                                                                                                                // the message names the rowValue id. For example,
                                                                                                                // with rowValue21 and rowLayout21 both missing, i
                                                                                                                // stops at R.id.rowValue21, lookup 27.
                                                                                                                i = R.id.rowValue21;
                                                                                                                TextView rowValue21 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (rowValue21 != null) {
                                                                                                                    i = R.id.rowLayout21;
                                                                                                                    RelativeLayout rowLayout21 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (rowLayout21 != null) {
                                                                                                                        // Lookup 29. Like rows 21 and 23, row 22 checks its
                                                                                                                        // TextView first, so a missing rowValue22 is
                                                                                                                        // reported before anything is known about
                                                                                                                        // rowLayout22.
                                                                                                                        i = R.id.rowValue22;
                                                                                                                        TextView rowValue22 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (rowValue22 != null) {
                                                                                                                            i = R.id.rowLayout22;
                                                                                                                            RelativeLayout rowLayout22 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (rowLayout22 != null) {
                                                                                                                                i = R.id.rowValue23;
                                                                                                                                TextView rowValue23 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                if (rowValue23 != null) {
                                                                                                                                    i = R.id.rowLayout23;
                                                                                                                                    RelativeLayout rowLayout23 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                    if (rowLayout23 != null) {
                                                                                                                                        // Rows 3 to 9 keep the value-first order started at
                                                                                                                                        // row 21, and they are checked only after rows 20 to
                                                                                                                                        // 23. With rowValue3 and rowLayout23 both missing,
                                                                                                                                        // rowLayout23 is named, since it is lookup 32 and
                                                                                                                                        // rowValue3 is lookup 33.
                                                                                                                                        i = R.id.rowValue3;
                                                                                                                                        TextView rowValue3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                        if (rowValue3 != null) {
                                                                                                                                            i = R.id.rowLayout3;
                                                                                                                                            RelativeLayout rowLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                            if (rowLayout3 != null) {
                                                                                                                                                // Lookups 35 and 36 cover row 4. Even when row 4 is
                                                                                                                                                // complete, a missing view in rows 5 to 9 or
                                                                                                                                                // rowValue24 still ends bind with an exception
                                                                                                                                                // naming that later id.
                                                                                                                                                i = R.id.rowValue4;
                                                                                                                                                TextView rowValue4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                if (rowValue4 != null) {
                                                                                                                                                    i = R.id.rowLayout4;
                                                                                                                                                    RelativeLayout rowLayout4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                    if (rowLayout4 != null) {
                                                                                                                                                        i = R.id.rowValue5;
                                                                                                                                                        TextView rowValue5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                        if (rowValue5 != null) {
                                                                                                                                                            i = R.id.rowLayout5;
                                                                                                                                                            RelativeLayout rowLayout5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                            if (rowLayout5 != null) {
                                                                                                                                                                // Lookup 39. Under the value-first pattern, a row
                                                                                                                                                                // missing only its container, such as rowLayout6, is
                                                                                                                                                                // reached one lookup later than a row missing only
                                                                                                                                                                // its value.
                                                                                                                                                                i = R.id.rowValue6;
                                                                                                                                                                TextView rowValue6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                if (rowValue6 != null) {
                                                                                                                                                                    i = R.id.rowLayout6;
                                                                                                                                                                    RelativeLayout rowLayout6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                    if (rowLayout6 != null) {
                                                                                                                                                                        i = R.id.rowValue7;
                                                                                                                                                                        TextView rowValue7 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                        if (rowValue7 != null) {
                                                                                                                                                                            i = R.id.rowLayout7;
                                                                                                                                                                            RelativeLayout rowLayout7 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                            if (rowLayout7 != null) {
                                                                                                                                                                                // Lookup 43. At this depth 42 views are already held
                                                                                                                                                                                // in locals, and they reach the constructor only if
                                                                                                                                                                                // this lookup and the four after it succeed.
                                                                                                                                                                                i = R.id.rowValue8;
                                                                                                                                                                                TextView rowValue8 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                if (rowValue8 != null) {
                                                                                                                                                                                    i = R.id.rowLayout8;
                                                                                                                                                                                    RelativeLayout rowLayout8 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                    if (rowLayout8 != null) {
                                                                                                                                                                                        i = R.id.rowValue9;
                                                                                                                                                                                        TextView rowValue9 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                        if (rowValue9 != null) {
                                                                                                                                                                                            // Lookup 46, the last paired view; success here
                                                                                                                                                                                            // means every row from 1 to 23 is complete.
                                                                                                                                                                                            i = R.id.rowLayout9;
                                                                                                                                                                                            RelativeLayout rowLayout9 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                            if (rowLayout9 != null) {
                                                                                                                                                                                                // Lookup 47, the one unpaired view. If it alone is
                                                                                                                                                                                                // missing, 46 views were found and the error still
                                                                                                                                                                                                // names rowValue24.
                                                                                                                                                                                                i = R.id.rowValue24;
                                                                                                                                                                                                TextView rowValue24 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                                                                if (rowValue24 != null) {
                                                                                                                                                                                                    // rootView is cast to LinearLayout only here, after
                                                                                                                                                                                                    // all 47 children were found. A tree with another
                                                                                                                                                                                                    // root type but every child present fails with
                                                                                                                                                                                                    // ClassCastException at this point rather than with
                                                                                                                                                                                                    // the missing-view message. Arguments are passed in
                                                                                                                                                                                                    // lookup order, matching the constructor's parameter
                                                                                                                                                                                                    // list.
                                                                                                                                                                                                    return new ViewExhibitInfoVehicleBinding((LinearLayout) rootView, rowLayout1, rowValue1, rowLayout10, rowValue10, rowLayout11, rowValue11, rowLayout12, rowValue12, rowLayout13, rowValue13, rowLayout14, rowValue14, rowLayout15, rowValue15, rowLayout16, rowValue16, rowLayout17, rowValue17, rowLayout18, rowValue18, rowLayout19, rowValue19, rowLayout2, rowValue2, rowLayout20, rowValue20, rowValue21, rowLayout21, rowValue22, rowLayout22, rowValue23, rowLayout23, rowValue3, rowLayout3, rowValue4, rowLayout4, rowValue5, rowLayout5, rowValue6, rowLayout6, rowValue7, rowLayout7, rowValue8, rowLayout8, rowValue9, rowLayout9, rowValue24);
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
        // Reached only when some lookup returned null, because every success path returns above.
        // getResourceName turns i into a readable resource name, so the message names the first
        // missing view in lookup order rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
