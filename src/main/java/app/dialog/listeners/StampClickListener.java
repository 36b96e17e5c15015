/*
 * Click handler for a StampNoEntryDialogFragment. Two kinds close the dialog, and the remaining
 * kind opens a fixed page in WebViewActivity.
 */
package app.dialog.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solleria.app.activities.WebViewActivity;
import com.solleria.app.dialog.StampNoEntryDialogFragment;

// --------- StampNoEntryDialogFragment OnClickListener ----------
public final class StampClickListener implements View.OnClickListener {
    public final int kind; public final StampNoEntryDialogFragment dlg;
    public StampClickListener(StampNoEntryDialogFragment d, int kind) { this.kind=kind; this.dlg=d; }
    @Override
    public final void onClick(View v) {
        final StampNoEntryDialogFragment a = this.dlg;
        final int kind = this.kind;
        switch (kind) {
            // Kinds 0 and 1 are identical dismissals.
            case 0: { StampNoEntryDialogFragment.Companion comp = StampNoEntryDialogFragment.Companion; a.dismiss(); return; }
            case 1: { StampNoEntryDialogFragment.Companion comp = StampNoEntryDialogFragment.Companion; a.dismiss(); return; }
            // Any other kind starts WebViewActivity with the page address in the ARG_URL extra,
            // using the fragment's activity as context. If the fragment has no activity, nothing
            // starts. The dialog is not dismissed on either path.
            default: { StampNoEntryDialogFragment.Companion comp = StampNoEntryDialogFragment.Companion; Context ctx = a.getActivity(); if (ctx != null) { Intent it = new Intent(ctx, WebViewActivity.class); it.putExtra("ARG_URL", "https://www.auction.example/_cp_stamp_rally_main"); ctx.startActivity(it); } return; }
        }
    }
}
