/*
 * Inflates the notification settings layout and binds a header, the scroll container and sixteen
 * switch rows. Header and switch rows are found as plain Views by id. Each is then passed to the
 * static bind of HeaderMyPageNormalBinding or CommonSwitchViewBinding, and the returned nested
 * binding is kept instead of the view. Lookups run in a fixed order, and the first missing view
 * aborts inflate with a NullPointerException naming its id; only when all succeed does the private
 * constructor store the results. getRoot returns the LinearLayout at the top of the layout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the view with id my_page_header, not that view itself.
   */
  @NonNull
  public final HeaderMyPageNormalBinding headerBinding;

  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final LinearLayout settingsContainer;

  /**
   * The sixteen switch fields all share one binding type. Which setting a field controls depends
   * only on the id it was bound from in inflate, so renaming a field does not change which row it
   * points at.
   */
  @NonNull
  public final CommonSwitchViewBinding switchPush;

  @NonNull
  public final CommonSwitchViewBinding switchEmail;

  @NonNull
  public final CommonSwitchViewBinding switchSms;

  @NonNull
  public final CommonSwitchViewBinding switchMarketing;

  @NonNull
  public final CommonSwitchViewBinding switchSound;

  @NonNull
  public final CommonSwitchViewBinding switchVibration;

  @NonNull
  public final CommonSwitchViewBinding switchBadge;

  @NonNull
  public final CommonSwitchViewBinding switchPreview;

  @NonNull
  public final CommonSwitchViewBinding switchLockScreen;

  @NonNull
  public final CommonSwitchViewBinding switchAutoUpdate;

  @NonNull
  public final CommonSwitchViewBinding switchNews;

  @NonNull
  public final CommonSwitchViewBinding switchEvent;

  @NonNull
  public final CommonSwitchViewBinding switchReminder;

  @NonNull
  public final CommonSwitchViewBinding switchPromotion;

  @NonNull
  public final CommonSwitchViewBinding switchWeekly;

  @NonNull
  public final CommonSwitchViewBinding switchDaily;

  /**
   * Every CommonSwitchViewBinding parameter has the same type, so the compiler cannot catch a
   * swapped argument between this signature and the call in inflate; keep both lists in the same
   * order.
   */
  private FragmentNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderMyPageNormalBinding headerBinding, @NonNull LinearLayout mainContainer,
      @NonNull ScrollView settingsScrollView, @NonNull LinearLayout settingsContainer,
      @NonNull CommonSwitchViewBinding switchPush, @NonNull CommonSwitchViewBinding switchEmail,
      @NonNull CommonSwitchViewBinding switchSms,
      @NonNull CommonSwitchViewBinding switchMarketing,
      @NonNull CommonSwitchViewBinding switchSound,
      @NonNull CommonSwitchViewBinding switchVibration, @NonNull CommonSwitchViewBinding switchBadge,
      @NonNull CommonSwitchViewBinding switchPreview,
      @NonNull CommonSwitchViewBinding switchLockScreen,
      @NonNull CommonSwitchViewBinding switchAutoUpdate, @NonNull CommonSwitchViewBinding switchNews,
      @NonNull CommonSwitchViewBinding switchEvent,
      @NonNull CommonSwitchViewBinding switchReminder,
      @NonNull CommonSwitchViewBinding switchPromotion,
      @NonNull CommonSwitchViewBinding switchWeekly,
      @NonNull CommonSwitchViewBinding switchDaily) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.settingsScrollView = settingsScrollView;
    this.settingsContainer = settingsContainer;
    this.switchPush = switchPush;
    this.switchEmail = switchEmail;
    this.switchSms = switchSms;
    this.switchMarketing = switchMarketing;
    this.switchSound = switchSound;
    this.switchVibration = switchVibration;
    this.switchBadge = switchBadge;
    this.switchPreview = switchPreview;
    this.switchLockScreen = switchLockScreen;
    this.switchAutoUpdate = switchAutoUpdate;
    this.switchNews = switchNews;
    this.switchEvent = switchEvent;
    this.switchReminder = switchReminder;
    this.switchPromotion = switchPromotion;
    this.switchWeekly = switchWeekly;
    this.switchDaily = switchDaily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the tree is returned detached, and parent, if non-null, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    // Holds the id of the current lookup so a missing view can be reported by name.
    int id;
    // Any break leaves this labeled block and falls to the throw at its end; the return inside is
    // the only other exit.
    missingId: {
      // The header is looked up as a plain View. The typed binding is built only after the null
      // check, so bind is never handed null.
      id = R.id.my_page_header;
      View header_layout = ViewBindings.findChildViewById(root, id);
      if (header_layout == null) {
        break missingId;
      }
      HeaderMyPageNormalBinding headerBinding = HeaderMyPageNormalBinding.bind(header_layout);

      // Taken from root directly rather than looked up, so this step has no id and cannot fail.
      LinearLayout mainContainer = (LinearLayout) root;

      id = R.id.settings_scroll_view;
      ScrollView settingsScrollView = ViewBindings.findChildViewById(root, id);
      if (settingsScrollView == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(root, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // Every switch row follows the same pattern: set id, find the view, break on null, then
      // bind. id must be set first because it is both the lookup key and the value the throw
      // reports.
      id = R.id.switch_push;
      View switch_push = ViewBindings.findChildViewById(root, id);
      if (switch_push == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchPush = CommonSwitchViewBinding.bind(switch_push);

      id = R.id.switch_email;
      View switch_email = ViewBindings.findChildViewById(root, id);
      if (switch_email == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchEmail = CommonSwitchViewBinding.bind(switch_email);

      id = R.id.switch_sms;
      View switch_sms = ViewBindings.findChildViewById(root, id);
      if (switch_sms == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchSms = CommonSwitchViewBinding.bind(switch_sms);

      id = R.id.switch_marketing;
      View switch_marketing = ViewBindings.findChildViewById(root, id);
      if (switch_marketing == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchMarketing = CommonSwitchViewBinding.bind(switch_marketing);

      id = R.id.switch_sound;
      View switch_sound = ViewBindings.findChildViewById(root, id);
      if (switch_sound == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchSound = CommonSwitchViewBinding.bind(switch_sound);

      id = R.id.switch_vibration;
      View switch_vibration = ViewBindings.findChildViewById(root, id);
      if (switch_vibration == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchVibration = CommonSwitchViewBinding.bind(switch_vibration);

      id = R.id.switch_badge;
      View switch_badge = ViewBindings.findChildViewById(root, id);
      if (switch_badge == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchBadge = CommonSwitchViewBinding.bind(switch_badge);

      id = R.id.switch_preview;
      View switch_preview = ViewBindings.findChildViewById(root, id);
      if (switch_preview == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchPreview = CommonSwitchViewBinding.bind(switch_preview);

      id = R.id.switch_lock_screen;
      View switch_lock_screen = ViewBindings.findChildViewById(root, id);
      if (switch_lock_screen == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchLockScreen = CommonSwitchViewBinding.bind(switch_lock_screen);

      id = R.id.switch_auto_update;
      View switch_auto_update = ViewBindings.findChildViewById(root, id);
      if (switch_auto_update == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchAutoUpdate = CommonSwitchViewBinding.bind(switch_auto_update);

      id = R.id.switch_news;
      View switch_news = ViewBindings.findChildViewById(root, id);
      if (switch_news == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchNews = CommonSwitchViewBinding.bind(switch_news);

      id = R.id.switch_event;
      View switch_event = ViewBindings.findChildViewById(root, id);
      if (switch_event == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchEvent = CommonSwitchViewBinding.bind(switch_event);

      id = R.id.switch_reminder;
      View switch_reminder = ViewBindings.findChildViewById(root, id);
      if (switch_reminder == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchReminder = CommonSwitchViewBinding.bind(switch_reminder);

      id = R.id.switch_promotion;
      View switch_promotion = ViewBindings.findChildViewById(root, id);
      if (switch_promotion == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchPromotion = CommonSwitchViewBinding.bind(switch_promotion);

      id = R.id.switch_weekly;
      View switch_weekly = ViewBindings.findChildViewById(root, id);
      if (switch_weekly == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchWeekly = CommonSwitchViewBinding.bind(switch_weekly);

      // Worked case: if every earlier row is found but switch_daily is missing, the break leaves
      // id at R.id.switch_daily and the exception names it. The fifteen row bindings already built
      // are dropped along with everything else.
      id = R.id.switch_daily;
      View switch_daily = ViewBindings.findChildViewById(root, id);
      if (switch_daily == null) {
        break missingId;
      }
      CommonSwitchViewBinding switchDaily = CommonSwitchViewBinding.bind(switch_daily);

      // The layout's top-level element must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FragmentNotificationSettingsBinding((LinearLayout) root, headerBinding,
          mainContainer, settingsScrollView, settingsContainer, switchPush, switchEmail, switchSms,
          switchMarketing, switchSound, switchVibration, switchBadge, switchPreview,
          switchLockScreen, switchAutoUpdate, switchNews, switchEvent, switchReminder,
          switchPromotion, switchWeekly, switchDaily);
    }
    // Only the break path reaches here. getResourceName expands id to the package:type/entry form
    // used in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
