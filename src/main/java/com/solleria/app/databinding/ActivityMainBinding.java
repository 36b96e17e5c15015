/*
 * Inflates the main screen layout, whose root is a DrawerLayout, and exposes its toolbar,
 * navigation, content containers and overlay as typed fields. inflate runs a fixed sequence of
 * lookups beneath the root and wraps the top toolbar and navigation drawer includes in their own
 * bindings. It calls the private constructor only once every lookup has succeeded. A missing child
 * stops the sequence with a NullPointerException naming that child's id, so later children are
 * never searched. The caller receives a detached tree and attaches getRoot() itself.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout content;

  /**
   * Refers to the same object as the private root. inflate sets it by casting the root, not by a
   * lookup, so it can never be the missing view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final NavigationDrawerBinding navigationDrawer;

  /**
   * Filled from the child whose id is footerView; renaming this field does not change which view
   * is found.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewTopToolbarBinding topToolbar;

  /**
   * Parameters arrive in the order inflate looks views up, not in field order. Several share a
   * type, so a swapped argument at the call in inflate still compiles but binds the wrong view.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView menuButton,
      @NonNull FrameLayout content, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout fragmentContainer,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView titleText,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView actionIcon,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar,
      @NonNull ViewTopToolbarBinding topToolbar, @NonNull NavigationDrawerBinding navigationDrawer,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.content = content;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.titleText = titleText;
    this.drawerLayout = drawerLayout;
    this.actionIcon = actionIcon;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.topToolbar = topToolbar;
    this.navigationDrawer = navigationDrawer;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a tree not yet in any parent, so layout
    // attributes on the root element take no effect until the caller attaches it.
    View rootView = inflater.inflate(R.layout.activity_main, null, false);
    // Looks up each required child in turn and reports the id of the first one that is missing.
    int id;
    // Worked case: if menuButton and content exist but appBar does not, id equals R.id.appBar at
    // the break. The lookups after it are skipped, and the exception message ends with the
    // resource name of appBar.
    missingId: {
      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast succeeds only while the layout's root element is a DrawerLayout; otherwise a
      // ClassCastException escapes instead of the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      View topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }
      // bind on the included view runs that binding's own lookups, so it can throw for a child
      // inside the toolbar before navigationDrawer is checked.
      ViewTopToolbarBinding binding_topToolbar = ViewTopToolbarBinding.bind(topToolbar);

      id = R.id.navigationDrawer;
      View navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }
      NavigationDrawerBinding binding_navigationDrawer = NavigationDrawerBinding.bind(navigationDrawer);

      // The overlay is the last lookup. Reaching the return below means all thirteen searched
      // children and both nested bindings exist.
      id = R.id.footerView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, menuButton, content, appBar,
          bottomNavigation, fragmentContainer, coordinatorLayout, titleText, drawerLayout,
          actionIcon, subtitleText, toolbar, binding_topToolbar, binding_navigationDrawer,
          overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
