// Stand-in for androidx AlertDialog under its real name: the same dialog and builder as b.c.b.d_2.
package androidx.appcompat.app;

import android.content.Context;

import b.c.b.d_2;

public class AlertDialog extends d_2 {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends d_2.a_2<Builder> {
        public Builder(Context context) {
            super(context);
        }
    }
}
