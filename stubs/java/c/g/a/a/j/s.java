// Stand-in for Google Play services' LocationServices: a(Activity) = getFusedLocationProviderClient.
package c.g.a.a.j;

import android.app.Activity;

public final class s {
    public static j a(Activity activity) {
        return new j(activity);
    }
}
