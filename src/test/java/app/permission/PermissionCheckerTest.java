/*
 * Checks that PermissionChecker reports true only for the permissions granted through
 * Robolectric's shadow, here fine location and Bluetooth, and false for coarse location and phone
 * state.
 */
package app.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void reportsWhichPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Coarse location is left ungranted, so holding fine location alone does not make the
        // coarse getter true.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH);
        PermissionChecker checker = new PermissionChecker(app);
        assertTrue(checker.getFineLocation());
        assertTrue(checker.getBluetooth());
        assertFalse(checker.getCoarseLocation());
        assertFalse(checker.getPhoneState());
    }
}
