/*
 * Shows a non-cancelable alert whose title, message and button behaviour come from the fragment
 * arguments "phoneNumber", "message" and "flag". Pressing Ok dismisses it, and with the "goBack"
 * flag it first pops the host activity's fragment back stack. onStart restyles the Ok button once
 * the dialog exists.
 */
package app.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public class GoBackDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getArguments().getString("phoneNumber"));

        // Because the dialog can't be cancelled, back press or an outside tap can't close it, so
        // Ok is the only exit.
        setCancelable(false);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Only the flag "goBack" pops the back stack. A missing or different flag just
                // dismisses the dialog.
                if(getArguments().getString("flag") != null)
                {
                    if(getArguments().getString("flag").equals("goBack"))
                    {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }

                dialog.dismiss();
            }
        });

        builder.setMessage(getArguments().getString("message"));

        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        AlertDialog alertDialog = (AlertDialog) getDialog();

        // The buttons can be reached only after the dialog is shown, hence onStart. A null
        // transformation method shows the label as written rather than transformed by the theme.
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTransformationMethod(null);
    }
}
