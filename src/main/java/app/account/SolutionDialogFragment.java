/*
 * Shows a non-cancelable alert after an answer attempt, titled and worded from the fragment
 * arguments. A "Voir la solution" button appears only after three or more attempts or once the
 * round is reached, and it asks the target fragment to show the correction. The negative button,
 * labelled from "negativeButtonName", loads a new round when "roundIsReached" is set. Both actions
 * cast getTargetFragment to QuestionAnswerFragment, so any other target type throws.
 */
package app.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public class SolutionDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getArguments().getString("phoneNumber"));

        setCancelable(false);

        // For example, attemptsNumber 2 with roundIsReached false gives no solution button, while
        // attemptsNumber 3 does. A missing attemptsNumber reads as 0.
        if(getArguments().getInt("attemptsNumber") >= 3 || getArguments().getBoolean("roundIsReached"))
        {
            builder.setPositiveButton("Voir la solution", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // Without a target fragment, pressing the button only closes the dialog.
                    if(getTargetFragment() != null)
                    {
                        ((QuestionAnswerFragment) getTargetFragment()).showCorrection();
                    }
                }
            });
        }
        builder.setNegativeButton(getArguments().getString("negativeButtonName"), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // A missing roundIsReached reads as false, so the negative button then only closes
                // the dialog.
                if(getArguments().getBoolean("roundIsReached"))
                {
                    if(getTargetFragment() != null)
                    {
                        ((QuestionAnswerFragment) getTargetFragment()).loadNewRound();
                    }
                }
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

        // The buttons can be reached only once the dialog is shown, which is why they are restyled
        // in onStart.
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTransformationMethod(null);

        alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTransformationMethod(null);
    }
}
