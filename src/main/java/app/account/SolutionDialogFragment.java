package app.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

/**
 * Builds its dialog from the arguments bundle: phoneNumber as title, message, negativeButtonName,
 * attemptsNumber and roundIsReached.
 */
public class SolutionDialogFragment extends b.n.b.c_2
{
    @Override
    public Dialog n(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(i());

        builder.setTitle(n().getString("phoneNumber"));

        n(false);

        // The solution button appears only after three or more attempts or once roundIsReached is
        // set. Otherwise only the negative button is shown.
        if(n().getInt("attemptsNumber") >= 3 || n().getBoolean("roundIsReached"))
        {
            builder.setPositiveButton("Voir la solution", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // Skipped when L() returns null. Otherwise the value is cast to
                    // QuestionAnswerFragment, so any other type throws ClassCastException.
                    if(L() != null)
                    {
                        ((QuestionAnswerFragment) L()).showCorrection();
                    }
                }
            });
        }
        builder.setNegativeButton(n().getString("negativeButtonName"), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // A new round loads only when roundIsReached is set. Otherwise the button just
                // closes the dialog.
                if(n().getBoolean("roundIsReached"))
                {
                    if(L() != null)
                    {
                        ((QuestionAnswerFragment) L()).loadNewRound();
                    }
                }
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

        // Removing the transformation method keeps the label text as written instead of all caps.
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTransformationMethod(null);

        alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTransformationMethod(null);
    }
}
