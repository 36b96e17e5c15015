/*
 * Static wrappers over Window insets animation APIs: reading the SDK extension level, building
 * animation bounds, setting insets by type on a builder, and creating an animation. They share no
 * state.
 */
package app.dispatch;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationHelper {
    public static void doNothing() {
    }

    public static int getExtensionVersion() {
        // 30 is Build.VERSION_CODES.R, so this returns the extension level for the R SDK.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static WindowInsetsAnimation createWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        // typeMask selects the inset types animated; durationMillis is in milliseconds.
        return new WindowInsetsAnimation(
                typeMask,
                interpolator,
                durationMillis
        );
    }
}
