/*
 * Click handler for CameraActivity's two buttons, chosen by the kind fixed at construction.
 */
package app.dispatch2;

import android.view.View;

import com.solleria.app.activities.CameraActivity;

// ---------------- OnClickListener shims ----------------
public final class CameraClickListener implements View.OnClickListener {
    public final int kind; public final CameraActivity activity;
    public CameraClickListener(CameraActivity target, int kind) { this.activity=target; this.kind=kind; }
    @Override public final void onClick(View v) {
        final CameraActivity a = this.activity;
        final int kind = this.kind;
        // Kind 0 acts like the system back key by calling onBackPressed. Any other kind goes to
        // handleConfirm, so an unexpected kind confirms rather than leaves.
        switch (kind) {
            case 0: {
                // back button
                final int anchor = CameraActivity.DEFAULT_VALUE;
                a.onBackPressed();
                return;
            }
            default: {
                a.handleConfirm();
                return;
            }
        }
    }
}
