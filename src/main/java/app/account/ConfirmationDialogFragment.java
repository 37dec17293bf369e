package app.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for confirmation before leaving the app; "Oui" closes it.
 */
public class ConfirmationDialogFragment extends b.n.b.c_2 {

    @Override
    public Dialog n(Bundle savedInstanceState) {
        return new AlertDialog.Builder(i())
                .b("Demande de confirmation")
                .a("Voulez-vous vraiment quitter l'application ?")
                .c("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        i().finishAffinity();
                    }
                })
                .a("Non", null)
                .a();
    }
}
