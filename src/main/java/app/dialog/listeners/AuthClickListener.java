/*
 * Button click handler for a basic authentication dialog. Whichever button it is attached to, it
 * hands the two captured text fields to submitCredentials and ignores the button id.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.solleria.app.dialog.BasicAuthenticationDialogFragment;

public final class AuthClickListener implements DialogInterface.OnClickListener {
    public final BasicAuthenticationDialogFragment dlg;
    public final EditText firstField;
    public final EditText secondField;
    public AuthClickListener(BasicAuthenticationDialogFragment d, EditText first, EditText second) { this.dlg=d; this.firstField=first; this.secondField=second; }
    /**
     * The fields are the ones given at construction, so they must be the dialog's own inputs.
     */
    @Override public final void onClick(DialogInterface i, int w) {
        this.dlg.submitCredentials(this.firstField, this.secondField);
    }
}
