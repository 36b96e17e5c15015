/*
 * Static wrappers over WindowInsets.Builder creation and its per-type setters, plus three separate
 * platform calls: turning off status bar contrast enforcement, saving CoordinatorLayout styleable
 * data, and enabling TLS session tickets. A caller creates a builder with newBuilder or
 * newBuilderFrom, applies setters to that same builder, then builds it. Each setter replaces the
 * insets for its type on the passed builder. No method keeps state.
 */
package app.dispatch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.R;

import javax.net.ssl.SSLSocket;

public abstract class WindowInsetsHelper {
    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        // Starts from the given insets' values, so setters change only the types they name.
        return new WindowInsets.Builder(insets);
    }

    public static void disableStatusBarContrast(Window window) {
        // false lets the status bar be drawn without the system's added contrast scrim.
        window.setStatusBarContrastEnforced(false);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray a) {
        // Passes defStyleAttr 0 with a fixed default style resource, so attributes fall back to
        // that style.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, a, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void saveStyleableAttributesWithIndex(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray a, int defStyleAttr) {
        // The reverse of saveStyleableAttributes: the caller's defStyleAttr is used and
        // defStyleRes is 0.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, a, defStyleAttr, 0);
    }

    public static void setUseSessionTickets(SSLSocket socket) {
        // true turns on session ticket use for this socket's later handshakes.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        // Sets the system gesture insets on the given builder.
        builder.setSystemGestureInsets(insets);
    }
}
