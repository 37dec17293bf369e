// Stand-in for androidx AlertDialog (short name) and its Builder a_2: a platform AlertDialog made
// from what the builder collected. androidx.appcompat.app.AlertDialog (and its Builder) extend these.
package b.c.b;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class d_2 extends android.app.AlertDialog {
    protected d_2(Context context) {
        super(context);
    }

    /** getButton. */
    public Button b(int whichButton) {
        return getButton(whichButton);
    }

    /** Builder; T is the builder type the chained calls return. */
    public static class a_2<T extends a_2<T>> {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        /** setTitle. */
        public T b(CharSequence title) {
            this.title = title;
            return self();
        }

        /** setMessage. */
        public T a(CharSequence message) {
            this.message = message;
            return self();
        }

        /** setPositiveButton. */
        public T c(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return self();
        }

        /** setPositiveButton with a string resource. */
        public T b(int textId, DialogInterface.OnClickListener listener) {
            return c(context.getText(textId), listener);
        }

        /** setNegativeButton. */
        public T a(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return self();
        }

        /** setCancelable. */
        public T a(boolean cancelable) {
            this.cancelable = cancelable;
            return self();
        }

        /** setView. */
        public T b(View view) {
            this.view = view;
            return self();
        }

        /** create. */
        public d_2 a() {
            d_2 dialog = new d_2(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /** show: creates and shows the dialog. */
        public d_2 c() {
            d_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
