/*
 * Connects MainActivity's bottom navigation bar and window insets to the activity's static
 * handlers. It holds the activity so one object can be registered for both callbacks.
 */
package app.dispatch2;

import android.view.View;

import android.view.MenuItem;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.navigation.NavigationBarView;
import com.solleria.app.activities.MainActivity;

public final class MainNavigationListener implements NavigationBarView.OnItemSelectedListener, OnApplyWindowInsetsListener
{
    public final MainActivity activity;
    public MainNavigationListener(MainActivity a) { this.activity = a; }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true marks the tapped item as selected, and false leaves the selection
        // unchanged, as NavigationBarView defines.
        return MainActivity.onBottomNavigationItemSelected(activity, menuItem);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Insets are returned as received so they still reach child views.
        MainActivity.applyWindowInsets(activity, v, insets);
        return insets;
    }
}
