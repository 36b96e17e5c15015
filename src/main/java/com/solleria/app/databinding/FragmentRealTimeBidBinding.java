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

public final class FragmentRealTimeBidBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    public final TextView textView1;
    public final TextView textView2;
    public final RelativeLayout relativeLayout1;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final Button button;
    public final LinearLayout linearLayout1;
    public final TextView textView6;
    public final LinearLayout linearLayout2;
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
    public final RecyclerView recyclerView;
    public final EditText editText;
    public final LinearLayout linearLayout4;
    public final ImageView imageView6;
    public final TextView textView16;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final TextView textView17;
    public final NestedScrollView nestedScrollView;
    public final TextView textView18;
    public final ImageView imageView7;
    public final TextView textView19;
    public final ImageView imageView8;
    public final ImageView imageView9;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView22;
    public final TextView textView23;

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
        this.textView23 = textView23;
    }

    public static FragmentRealTimeBidBinding inflate(LayoutInflater inflater, ViewGroup group) {
        View root = inflater.inflate(2131493002, group, false);
        RelativeLayout rootLayout = (RelativeLayout) root;
        int id = 2131296282;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(root, 2131296282);
        if (textView1 != null) {
            id = 2131296404;
            RelativeLayout extraRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131296404);
            if (extraRelativeLayout != null) {
                id = 2131296405;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(root, 2131296405);
                if (textView2 != null) {
                    id = 2131296406;
                    RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(root, 2131296406);
                    if (relativeLayout1 != null) {
                        id = 2131296407;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(root, 2131296407);
                        if (textView3 != null) {
                            id = 2131296447;
                            LinearLayout extraLinearLayout1 = (LinearLayout) ViewBindings.findChildViewById(root,
                                    2131296447);
                            if (extraLinearLayout1 != null) {
                                id = 2131296451;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(root, 2131296451);
                                if (textView4 != null) {
                                    id = 2131296453;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(root, 2131296453);
                                    if (textView5 != null) {
                                        id = 2131296455;
                                        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(root,
                                                2131296455);
                                        if (imageView1 != null) {
                                            id = 2131296456;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root,
                                                    2131296456);
                                            if (imageView2 != null) {
                                                id = 2131296473;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root,
                                                        2131296473);
                                                if (imageView3 != null) {
                                                    id = 2131296525;
                                                    Button button = (Button) ViewBindings.findChildViewById(root,
                                                            2131296525);
                                                    if (button != null) {
                                                        id = 2131296614;
                                                        LinearLayout linearLayout1 = (LinearLayout) ViewBindings
                                                                .findChildViewById(root, 2131296614);
                                                        if (linearLayout1 != null) {
                                                            id = 2131296616;
                                                            TextView textView6 = (TextView) ViewBindings
                                                                    .findChildViewById(root, 2131296616);
                                                            if (textView6 != null) {
                                                                id = 2131296664;
                                                                LinearLayout extraLinearLayout2 = (LinearLayout) ViewBindings
                                                                        .findChildViewById(root, 2131296664);
                                                                if (extraLinearLayout2 != null) {
                                                                    id = 2131296665;
                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings
                                                                            .findChildViewById(root, 2131296665);
                                                                    if (linearLayout2 != null) {
                                                                        id = 2131296783;
                                                                        View view = ViewBindings.findChildViewById(root,
                                                                                2131296783);
                                                                        if (view != null) {
                                                                            id = 2131297035;
                                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings
                                                                                    .findChildViewById(root, 2131297035);
                                                                            if (relativeLayout2 != null) {
                                                                                id = 2131297036;
                                                                                TextView textView7 = (TextView) ViewBindings
                                                                                        .findChildViewById(root, 2131297036);
                                                                                if (textView7 != null) {
                                                                                    id = 2131297037;
                                                                                    TextView textView8 = (TextView) ViewBindings
                                                                                            .findChildViewById(root, 2131297037);
                                                                                    if (textView8 != null) {
                                                                                        id = 2131297039;
                                                                                        TextView textView9 = (TextView) ViewBindings
                                                                                                .findChildViewById(root, 2131297039);
                                                                                        if (textView9 != null) {
                                                                                            id = 2131297040;
                                                                                            TextView textView10 = (TextView) ViewBindings
                                                                                                    .findChildViewById(root, 2131297040);
                                                                                            if (textView10 != null) {
                                                                                                id = 2131297041;
                                                                                                TextView textView11 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297041);
                                                                                                if (textView11 != null) {
                                                                                                id = 2131297109;
                                                                                                TextView textView12 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297109);
                                                                                                if (textView12 != null) {
                                                                                                id = 2131297153;
                                                                                                ImageView imageView4 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297153);
                                                                                                if (imageView4 != null) {
                                                                                                id = 2131297215;
                                                                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings
                                                                                                        .findChildViewById(root, 2131297215);
                                                                                                if (relativeLayout3 != null) {
                                                                                                id = 2131297288;
                                                                                                TextView textView13 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297288);
                                                                                                if (textView13 != null) {
                                                                                                id = 2131297289;
                                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, 2131297289);
                                                                                                if (linearLayout3 != null) {
                                                                                                id = 2131297603;
                                                                                                TextView textView14 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297603);
                                                                                                if (textView14 != null) {
                                                                                                id = 2131297606;
                                                                                                TextView textView15 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297606);
                                                                                                if (textView15 != null) {
                                                                                                id = 2131297708;
                                                                                                ImageView imageView5 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297708);
                                                                                                if (imageView5 != null) {
                                                                                                id = 2131297938;
                                                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297938);
                                                                                                if (recyclerView != null) {
                                                                                                id = 2131297972;
                                                                                                EditText editText = (EditText) ViewBindings
                                                                                                        .findChildViewById(root, 2131297972);
                                                                                                if (editText != null) {
                                                                                                id = 2131297973;
                                                                                                LinearLayout extraLinearLayout3 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, 2131297973);
                                                                                                if (extraLinearLayout3 != null) {
                                                                                                id = 2131297974;
                                                                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, 2131297974);
                                                                                                if (linearLayout4 != null) {
                                                                                                id = 2131297975;
                                                                                                ImageView imageView6 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297975);
                                                                                                if (imageView6 != null) {
                                                                                                id = 2131297976;
                                                                                                TextView textView16 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297976);
                                                                                                if (textView16 != null) {
                                                                                                id = 2131297977;
                                                                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, 2131297977);
                                                                                                if (linearLayout5 != null) {
                                                                                                id = 2131297978;
                                                                                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings
                                                                                                        .findChildViewById(root, 2131297978);
                                                                                                if (linearLayout6 != null) {
                                                                                                id = 2131297979;
                                                                                                TextView textView17 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297979);
                                                                                                if (textView17 != null) {
                                                                                                id = 2131297980;
                                                                                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297980);
                                                                                                if (nestedScrollView != null) {
                                                                                                id = 2131297981;
                                                                                                TextView textView18 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297981);
                                                                                                if (textView18 != null) {
                                                                                                id = 2131297982;
                                                                                                ImageView imageView7 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297982);
                                                                                                if (imageView7 != null) {
                                                                                                id = 2131297983;
                                                                                                TextView textView19 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297983);
                                                                                                if (textView19 != null) {
                                                                                                id = 2131297984;
                                                                                                ImageView imageView8 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297984);
                                                                                                if (imageView8 != null) {
                                                                                                id = 2131297985;
                                                                                                ImageView imageView9 = (ImageView) ViewBindings
                                                                                                        .findChildViewById(root, 2131297985);
                                                                                                if (imageView9 != null) {
                                                                                                id = 2131297987;
                                                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings
                                                                                                        .findChildViewById(root, 2131297987);
                                                                                                if (swipeRefreshLayout != null) {
                                                                                                id = 2131298039;
                                                                                                TextView textView20 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131298039);
                                                                                                if (textView20 != null) {
                                                                                                id = 2131298043;
                                                                                                TextView textView21 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131298043);
                                                                                                if (textView21 != null) {
                                                                                                id = 2131298382;
                                                                                                TextView textView22 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131298382);
                                                                                                if (textView22 != null) {
                                                                                                id = 2131298383;
                                                                                                TextView textView23 = (TextView) ViewBindings
                                                                                                        .findChildViewById(root, 2131298383);
                                                                                                if (textView23 != null) {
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
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }
}
