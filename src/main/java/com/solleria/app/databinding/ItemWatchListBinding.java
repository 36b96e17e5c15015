/*
 * Binds the item_watch_list layout, a RelativeLayout root with thirty-two required descendants:
 * LinearLayouts, nested RelativeLayouts, images, texts and plain Views. inflate searches for them
 * one by one in the same order as the fields and, only when every one is found, passes them all to
 * the private constructor. The first missing view stops the search and raises a
 * NullPointerException carrying its resource name, so a returned binding has every field set.
 * Fields are named by type and position, not by role, so the id each is found by is the reliable
 * link to the layout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemWatchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  public final LinearLayout firstLinear;

  public final ImageView firstImage;

  public final LinearLayout secondLinear;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup, and callers get only
   * View methods without a cast.
   */
  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  /**
   * A RelativeLayout nested inside the root, distinct from the root itself, which getRoot returns.
   */
  public final RelativeLayout firstRelative;

  public final TextView firstText;

  public final TextView secondText;

  public final LinearLayout thirdLinear;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  public final TextView sixthText;

  public final LinearLayout fourthLinear;

  public final TextView seventhText;

  public final TextView eighthText;

  public final TextView ninthText;

  /**
   * Found by the starView id, not by a name matching the field.
   */
  public final ImageView fourthImage;

  public final LinearLayout fifthLinear;

  public final View fourthView;

  public final TextView tenthText;

  public final LinearLayout sixthLinear;

  public final TextView eleventhText;

  /**
   * Found by the shared title id, the same id the top horizontal image binding uses for its title.
   */
  public final TextView twelfthText;

  /**
   * Found by the avatarView id.
   */
  public final ImageView fifthImage;

  /**
   * Found by the bottomLayout_0999 id, a second nested RelativeLayout.
   */
  public final RelativeLayout secondRelative;

  /**
   * Found by the labelView id.
   */
  public final TextView thirteenthText;

  public final View fifthView;

  public final TextView fourteenthText;

  /**
   * Private; takes the root twice, once as rootView and again as rootView2 after sixthText, and
   * only the first is stored, so getRoot returns that one.
   */
  private ItemWatchListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout firstLinear, @NonNull ImageView firstImage,
      @NonNull LinearLayout secondLinear, @NonNull View firstView, @NonNull View secondView,
      @NonNull View thirdView, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull RelativeLayout firstRelative, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout thirdLinear, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull RelativeLayout rootView2, @NonNull LinearLayout fourthLinear,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull TextView ninthText,
      @NonNull ImageView fourthImage, @NonNull LinearLayout fifthLinear,
      @NonNull View fourthView, @NonNull TextView tenthText, @NonNull LinearLayout sixthLinear,
      @NonNull TextView eleventhText, @NonNull TextView twelfthText,
      @NonNull ImageView fifthImage, @NonNull RelativeLayout secondRelative,
      @NonNull TextView thirteenthText, @NonNull View fifthView,
      @NonNull TextView fourteenthText) {
    // Assignments follow the parameter order, apart from rootView2, which has no field.
    this.rootView = rootView;
    this.firstLinear = firstLinear;
    this.firstImage = firstImage;
    this.secondLinear = secondLinear;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstRelative = firstRelative;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdLinear = thirdLinear;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.fourthLinear = fourthLinear;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.fourthImage = fourthImage;
    this.fifthLinear = fifthLinear;
    this.fourthView = fourthView;
    this.tenthText = tenthText;
    this.sixthLinear = sixthLinear;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.fifthImage = fifthImage;
    this.secondRelative = secondRelative;
    this.thirteenthText = thirteenthText;
    this.fifthView = fifthView;
    this.fourteenthText = fourteenthText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so the tree is not added to parent; parent may be null and only
    // shapes the root's layout parameters.
    View rootView = inflater.inflate(R.layout.item_watch_list, parent, false);
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Lookups follow field order; if several views are missing, only the earliest in this order is
    // reported.
    missingId: {
      id = R.id.firstLinear;
      LinearLayout firstLinear = ViewBindings.findChildViewById(rootView, id);
      if (firstLinear == null) {
        break missingId;
      }

      // For typed lookups like this, a view of an incompatible class under the id fails the
      // implicit cast with a ClassCastException rather than reaching the null check.
      id = R.id.firstImage_019e;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondLinear;
      LinearLayout secondLinear = ViewBindings.findChildViewById(rootView, id);
      if (secondLinear == null) {
        break missingId;
      }

      // The plain View lookups accept any widget with the id; only absence breaks out.
      id = R.id.firstView;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.secondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.thirdView;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.secondImage_0348;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage_0349;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.firstRelative;
      RelativeLayout firstRelative = ViewBindings.findChildViewById(rootView, id);
      if (firstRelative == null) {
        break missingId;
      }

      id = R.id.firstText_0585;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText_05f3;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdLinear;
      LinearLayout thirdLinear = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinear == null) {
        break missingId;
      }

      id = R.id.thirdText_0625;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.fourthLinear;
      LinearLayout fourthLinear = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinear == null) {
        break missingId;
      }

      id = R.id.seventhText;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.eighthText;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.ninthText;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      // Assigned to fourthImage even though the id is named starView; renaming either side means
      // checking the other.
      id = R.id.starView;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifthLinear;
      LinearLayout fifthLinear = ViewBindings.findChildViewById(rootView, id);
      if (fifthLinear == null) {
        break missingId;
      }

      id = R.id.fourthView;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = R.id.tenthText;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = R.id.sixthLinear;
      LinearLayout sixthLinear = ViewBindings.findChildViewById(rootView, id);
      if (sixthLinear == null) {
        break missingId;
      }

      id = R.id.eleventhText;
      TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      // twelfthText is looked up by the title id.
      id = R.id.title;
      TextView twelfthText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthText == null) {
        break missingId;
      }

      // fifthImage comes from the avatarView id.
      id = R.id.avatarView;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      // secondRelative is the bottomLayout_0999 view.
      id = R.id.bottomLayout_0999;
      RelativeLayout secondRelative = ViewBindings.findChildViewById(rootView, id);
      if (secondRelative == null) {
        break missingId;
      }

      // thirteenthText comes from the labelView id.
      id = R.id.labelView;
      TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      id = R.id.fifthView;
      View fifthView = ViewBindings.findChildViewById(rootView, id);
      if (fifthView == null) {
        break missingId;
      }

      // Last of the thirty-two checks; passing it means every field below will be non-null.
      id = R.id.fourteenthText;
      TextView fourteenthText = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout twice, once for the stored root and once for the extra
      // root parameter; a different top element throws a ClassCastException.
      return new ItemWatchListBinding((RelativeLayout) rootView, firstLinear, firstImage,
          secondLinear, firstView, secondView, thirdView, secondImage, thirdImage, firstRelative,
          firstText, secondText, thirdLinear, thirdText, fourthText, fifthText, sixthText,
          (RelativeLayout) rootView, fourthLinear, seventhText, eighthText, ninthText, fourthImage,
          fifthLinear, fourthView, tenthText, sixthLinear, eleventhText, twelfthText, fifthImage,
          secondRelative, thirteenthText, fifthView, fourteenthText);
    }
    // Only reached by a break, so id holds the lookup that returned null, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
