/*
 * Key listener for a progress dialog that swallows the back key by returning true, so back cannot
 * dismiss it. Every other key returns false and keeps its default handling.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solleria.app.dialog.ProgressDialogFragment;

public final class ProgressKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ProgressDialogFragment.Companion comp = ProgressDialogFragment.Companion;
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
