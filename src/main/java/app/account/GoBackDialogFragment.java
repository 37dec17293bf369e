package app.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

/**
 * A single-button dialog built from the bundle: phoneNumber as title, message, and an optional
 * flag.
 */
public class GoBackDialogFragment extends b.n.b.c_2
{
    @Override
    public Dialog n(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(i());

        builder.setTitle(n().getString("phoneNumber"));

        n(false);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Only the flag "goBack" runs i().i().j(). A missing or different flag just
                // dismisses the dialog.
                if(n().getString("flag") != null)
                {
                    if(n().getString("flag").equals("goBack"))
                    {
                        i().i().j();
                    }
                }

                dialog.dismiss();
            }
        });

        builder.setMessage(n().getString("message"));

        return builder.create();
    }

    @Override
    public void m0()
    {
        super.m0();

        AlertDialog alertDialog = (AlertDialog) J0();

        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        // Removing the transformation method keeps the label text as written instead of all caps.
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTransformationMethod(null);
    }
}
