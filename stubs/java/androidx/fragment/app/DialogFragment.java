// Stand-in for androidx DialogFragment: a fragment shown as the dialog its onCreateDialog builds;
// dismissing the dialog removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean cancelable = true;
    private FragmentManager shownBy;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    /** Adds the fragment (found by tag) to the manager; the dialog appears once it starts. */
    public void show(FragmentManager manager, String tag) {
        shownBy = manager;
        // This replaces into container 0, where androidx's show adds the fragment by tag without a
        // container.
        manager.beginTransaction().replace(0, this, tag).commit();
    }

    public void dismiss() {
        // Without a dialog nothing happens here, unlike androidx, whose dismiss also removes the
        // fragment.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = onCreateDialog(savedInstanceState);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                shownBy.remove(DialogFragment.this);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }
}
