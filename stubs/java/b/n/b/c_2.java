// Stand-in for androidx DialogFragment (short name): a fragment shown as the dialog its
// n(Bundle) (onCreateDialog) builds; dismissing the dialog removes the fragment.
package b.n.b;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class c_2 extends Fragment {
    private Dialog dialog;
    private boolean cancelable = true;
    private FragmentManager shownBy;

    /** onCreateDialog. */
    public Dialog n(Bundle savedInstanceState) {
        return new Dialog(i());
    }

    /** show: adds the fragment (found by tag) to the manager; the dialog appears once it starts. */
    public void a(FragmentManager manager, String tag) {
        shownBy = manager;
        manager.a().b(0, this, tag).f();
    }

    public void show(FragmentManager manager, String tag) {
        a(manager, tag);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** getDialog. */
    public Dialog J0() {
        return dialog;
    }

    /** setCancelable. */
    public void n(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = n(savedInstanceState);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                shownBy.remove(c_2.this);
            }
        });
        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    public void m0() {
        super.m0();
        dialog.show();
    }

    @Override
    public void g0() {
        super.g0();
        dialog.dismiss();
    }
}
