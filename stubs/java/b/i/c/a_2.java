// Stand-in for androidx ActivityCompat (short name): requestPermissions; the answer reaches the
// activity's onRequestPermissionsResult.
package b.i.c;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
