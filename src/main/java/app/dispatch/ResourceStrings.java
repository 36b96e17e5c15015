package app.dispatch;

import android.view.View;

// String helpers left by the compiler: resource strings and concatenation.
public final class ResourceStrings {
    private ResourceStrings() {
    }

    // view's string resource; message names the value in the null check
    public static String getString(View view, int resId, String message) {
        String string = view.getContext().getString(resId);
        if (string == null) {
            throw new NullPointerException(message);
        }
        return string;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }
}
