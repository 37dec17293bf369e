// Stand-in for androidx ContextCompat: a(context, permission) = checkSelfPermission.
package b.i.d;

import android.content.Context;

public class b_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
