/*
 * Builds a two-button alert inside a DialogFragment, so the fragment manager recreates it after a
 * configuration change. Only the positive button acts; the negative one just dismisses.
 */
package app.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for confirmation before leaving the app; "Oui" closes it.
 */
public class ConfirmationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Demande de confirmation")
                .setMessage("Voulez-vous vraiment quitter l'application ?")
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity finishes this activity and every activity below it in the
                        // same task, so the app closes instead of going back one screen.
                        getActivity().finishAffinity();
                    }
                })
                .setNegativeButton("Non", null)
                .create();
    }
}
