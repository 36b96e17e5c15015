/*
 * Inflates the fragment_bid_result layout and collects its views into one object whose public
 * final fields give typed access to each one. The static inflate method builds the view tree
 * without attaching it, then looks up every required view by id in a fixed order inside a labeled
 * block. The first lookup that returns null leaves the block, and the method throws an exception
 * naming that view's resource. Included sub-layouts are found as plain views and wrapped in their
 * own binding objects before the private constructor stores all the references. The finished tree
 * is reached through getRoot, which returns the RelativeLayout the inflater produced.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

/**
 * Every field is final and set once by the private constructor, so an instance always points at
 * the single tree that inflate built; binding a fresh tree means calling inflate again.
 */
public final class FragmentBidResultBinding implements ViewBinding {
  /**
   * Top-level view of the layout; inflate casts the inflated root to RelativeLayout only when it
   * constructs the binding, so a layout with another root type fails with ClassCastException after
   * all child lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field below, this is set from a lookup of its own R.id entry among the
   * root's descendants, and it is never null once construction succeeds because inflate throws
   * rather than passing on a missing view.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Not a view but the binding of an included layout: inflate finds the include's root by
   * R.id.header and passes it to MaterialHeaderWithCompleteBinding.bind, so the header's inner
   * views are reached through that object's own fields.
   */
  @NonNull
  public final MaterialHeaderWithCompleteBinding header;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  /**
   * This is a RelativeLayout looked up by R.id.content_layout among the root's children, not the
   * root itself; code that needs the outermost view should use getRoot instead.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final TextView fifthText;

  /**
   * First of five bindings of the same included layout type; each wraps a separate include found
   * under its own id (dialog_header_1 through dialog_header_5), so they share a class but not
   * views.
   */
  @NonNull
  public final HeaderCompleteDialogBinding dialogHeader1;

  @NonNull
  public final HeaderCompleteDialogBinding dialogHeader2;

  @NonNull
  public final HeaderCompleteDialogBinding dialogHeader3;

  @NonNull
  public final HeaderCompleteDialogBinding dialogHeader4;

  @NonNull
  public final HeaderCompleteDialogBinding dialogHeader5;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  /**
   * This class sets no adapter on any of the four RecyclerView fields, so rows appear only after
   * other code attaches one.
   */
  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final RecyclerView secondRecycler;

  @NonNull
  public final LinearLayout eighthLayout;

  @NonNull
  public final RecyclerView thirdRecycler;

  @NonNull
  public final LinearLayout ninthLayout;

  @NonNull
  public final LinearLayout tenthLayout;

  @NonNull
  public final LinearLayout eleventhLayout;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final TextView twelfthText;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final TextView fourteenthText;

  @NonNull
  public final TextView fifteenthText;

  @NonNull
  public final TextView sixteenthText;

  @NonNull
  public final TextView seventeenthText;

  @NonNull
  public final TextView eighteenthText;

  @NonNull
  public final RecyclerView fourthRecycler;

  @NonNull
  public final LinearLayout twelfthLayout;

  /**
   * Private, so inflate is the only way to create an instance. The parameter list is positional
   * and must stay in the same order as the arguments inflate passes: several neighbouring
   * parameters share a type, so a swap would still compile while wiring the wrong view to a field.
   */
  private FragmentBidResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull MaterialHeaderWithCompleteBinding header,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull Button fourthButton, @NonNull Button fifthButton, @NonNull Button sixthButton,
      @NonNull RelativeLayout contentLayout, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull LinearLayout spareLayout,
      @NonNull LinearLayout sixthLayout, @NonNull TextView fifthText,
      @NonNull HeaderCompleteDialogBinding dialogHeader1,
      @NonNull HeaderCompleteDialogBinding dialogHeader2,
      @NonNull HeaderCompleteDialogBinding dialogHeader3,
      @NonNull HeaderCompleteDialogBinding dialogHeader4,
      @NonNull HeaderCompleteDialogBinding dialogHeader5, @NonNull ImageView sixthImage,
      @NonNull LinearLayout seventhLayout, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull TextView ninthText,
      @NonNull TextView tenthText, @NonNull RecyclerView firstRecycler,
      @NonNull LinearLayout spareLayout2, @NonNull RecyclerView secondRecycler,
      @NonNull LinearLayout eighthLayout, @NonNull RecyclerView thirdRecycler,
      @NonNull LinearLayout ninthLayout, @NonNull LinearLayout tenthLayout,
      @NonNull LinearLayout eleventhLayout, @NonNull TextView eleventhText,
      @NonNull TextView twelfthText, @NonNull TextView thirteenthText,
      @NonNull TextView fourteenthText, @NonNull TextView fifteenthText,
      @NonNull TextView sixteenthText, @NonNull TextView seventeenthText,
      @NonNull TextView eighteenthText, @NonNull RecyclerView fourthRecycler,
      @NonNull LinearLayout twelfthLayout) {
    // These are plain reference assignments with no checks; the non-null guarantee comes entirely
    // from inflate having verified each lookup first.
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.header = header;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.contentLayout = contentLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.sixthLayout = sixthLayout;
    this.fifthText = fifthText;
    this.dialogHeader1 = dialogHeader1;
    this.dialogHeader2 = dialogHeader2;
    this.dialogHeader3 = dialogHeader3;
    this.dialogHeader4 = dialogHeader4;
    this.dialogHeader5 = dialogHeader5;
    this.sixthImage = sixthImage;
    this.seventhLayout = seventhLayout;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.eighthLayout = eighthLayout;
    this.thirdRecycler = thirdRecycler;
    this.ninthLayout = ninthLayout;
    this.tenthLayout = tenthLayout;
    this.eleventhLayout = eleventhLayout;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.thirteenthText = thirteenthText;
    this.fourteenthText = fourteenthText;
    this.fifteenthText = fifteenthText;
    this.sixteenthText = sixteenthText;
    this.seventeenthText = seventeenthText;
    this.eighteenthText = eighteenthText;
    this.fourthRecycler = fourthRecycler;
    this.twelfthLayout = twelfthLayout;
  }

  /**
   * Returns the same RelativeLayout on every call; because inflate does not attach it, this view
   * has no parent until the caller places it in a hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree and the binding in one pass; parent may be null. Throws NullPointerException
   * naming the first absent view when the layout lacks any required id.
   */
  @NonNull
  public static FragmentBidResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false keeps the new tree detached; parent, when given, is used only to produce
    // layout parameters for the root.
    View rootView = inflater.inflate(R.layout.fragment_bid_result, parent, false);
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned just before each lookup, so on a break it always holds the id that failed. If
    // the block completes, the method returns from inside it, so the code after the block runs
    // only on failure.
    missingId: {
      id = R.id.first_image;
      // The generic result of findChildViewById is checked against the declared local type at this
      // assignment, so a view of another class registered under this id throws ClassCastException
      // here instead of yielding null.
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first miss. If first_image exists but
      // second_image does not, id is R.id.second_image at the break, the remaining lookups never
      // run, and the exception names only second_image even if later views are also absent.
      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.header;
      // An included layout is found as a plain View because its root type belongs to the included
      // file; only its presence is checked here, and its inner views are resolved by the nested
      // bind call that follows.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Binding the include only after the null check means bind never receives null.
      MaterialHeaderWithCompleteBinding header = MaterialHeaderWithCompleteBinding.bind(headerInclude);

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifth_button;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.sixth_button;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.spare_layout;
      LinearLayout spareLayout = ViewBindings.findChildViewById(rootView, id);
      if (spareLayout == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The five dialog header includes are each checked and bound in turn, so a failure on
      // dialog_header_3 leaves the first two bindings created but discarded along with the
      // exception.
      id = R.id.dialog_header_1;
      View dialogHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader1 == null) {
        break missingId;
      }
      HeaderCompleteDialogBinding binding_dialogHeader1 = HeaderCompleteDialogBinding.bind(dialogHeader1);

      id = R.id.dialog_header_2;
      View dialogHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader2 == null) {
        break missingId;
      }
      HeaderCompleteDialogBinding binding_dialogHeader2 = HeaderCompleteDialogBinding.bind(dialogHeader2);

      id = R.id.dialog_header_3;
      View dialogHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader3 == null) {
        break missingId;
      }
      HeaderCompleteDialogBinding binding_dialogHeader3 = HeaderCompleteDialogBinding.bind(dialogHeader3);

      id = R.id.dialog_header_4;
      View dialogHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader4 == null) {
        break missingId;
      }
      HeaderCompleteDialogBinding binding_dialogHeader4 = HeaderCompleteDialogBinding.bind(dialogHeader4);

      id = R.id.dialog_header_5;
      View dialogHeader5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader5 == null) {
        break missingId;
      }
      HeaderCompleteDialogBinding binding_dialogHeader5 = HeaderCompleteDialogBinding.bind(dialogHeader5);

      id = R.id.sixth_image;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.seventh_text;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.eighth_text;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.ninth_text;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = R.id.tenth_text;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      // The order of these checks, not the views' positions on screen, decides which missing view
      // is reported when several are absent.
      id = R.id.first_recycler;
      RecyclerView firstRecycler = ViewBindings.findChildViewById(rootView, id);
      if (firstRecycler == null) {
        break missingId;
      }

      id = R.id.spare_layout_2;
      LinearLayout spareLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (spareLayout2 == null) {
        break missingId;
      }

      id = R.id.second_recycler;
      RecyclerView secondRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secondRecycler == null) {
        break missingId;
      }

      id = R.id.eighth_layout;
      LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.third_recycler;
      RecyclerView thirdRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecycler == null) {
        break missingId;
      }

      id = R.id.ninth_layout;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.tenth_layout;
      LinearLayout tenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenthLayout == null) {
        break missingId;
      }

      id = R.id.eleventh_layout;
      LinearLayout eleventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLayout == null) {
        break missingId;
      }

      id = R.id.eleventh_text;
      TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      id = R.id.twelfth_text;
      TextView twelfthText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthText == null) {
        break missingId;
      }

      id = R.id.thirteenth_text;
      TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      id = R.id.fourteenth_text;
      TextView fourteenthText = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthText == null) {
        break missingId;
      }

      id = R.id.fifteenth_text;
      TextView fifteenthText = ViewBindings.findChildViewById(rootView, id);
      if (fifteenthText == null) {
        break missingId;
      }

      id = R.id.sixteenth_text;
      TextView sixteenthText = ViewBindings.findChildViewById(rootView, id);
      if (sixteenthText == null) {
        break missingId;
      }

      id = R.id.seventeenth_text;
      TextView seventeenthText = ViewBindings.findChildViewById(rootView, id);
      if (seventeenthText == null) {
        break missingId;
      }

      id = R.id.eighteenth_text;
      TextView eighteenthText = ViewBindings.findChildViewById(rootView, id);
      if (eighteenthText == null) {
        break missingId;
      }

      id = R.id.fourth_recycler;
      RecyclerView fourthRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fourthRecycler == null) {
        break missingId;
      }

      // This is the last required check; reaching the return below means every lookup above
      // produced a non-null view of the expected type.
      id = R.id.twelfth_layout;
      LinearLayout twelfthLayout = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all child lookups, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message. The argument order must mirror
      // the constructor's parameter order exactly.
      return new FragmentBidResultBinding((RelativeLayout) rootView, firstImage, secondImage, header,
          firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, firstText, secondText,
          firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton,
          contentLayout, thirdText, fourthText, spareLayout, sixthLayout, fifthText,
          binding_dialogHeader1, binding_dialogHeader2, binding_dialogHeader3, binding_dialogHeader4,
          binding_dialogHeader5, sixthImage, seventhLayout, sixthText, seventhText, eighthText,
          ninthText, tenthText, firstRecycler, spareLayout2, secondRecycler, eighthLayout,
          thirdRecycler, ninthLayout, tenthLayout, eleventhLayout, eleventhText, twelfthText,
          thirteenthText, fourteenthText, fifteenthText, sixteenthText, seventeenthText,
          eighteenthText, fourthRecycler, twelfthLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message points at the layout entry rather than at a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; the failure surfaces at
    // inflation rather than later, at first access to a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
