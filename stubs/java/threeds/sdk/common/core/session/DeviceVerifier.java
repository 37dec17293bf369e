// Stand-in for the 3-D Secure SDK's device verifier (also app.auth.core.sdk.device.DeviceVerifier): security warnings about the device.
package threeds.sdk.common.core.session;

import android.os.Build;
import android.os.Debug;

import app.flow.FlowStep;
import c.c.c.a.keys.SecurityLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceVerifier {
    private final List<FlowStep> warnings = new ArrayList<>();

    public DeviceVerifier(boolean enableChecks) {
        if (!enableChecks) {
            return;
        }
        if (new File("/system/xbin/su").exists() || new File("/system/bin/su").exists()) {
            warnings.add(new FlowStep("SW01", "The device is jailbroken.", SecurityLevel.HIGH));
        }
        if (Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")) {
            warnings.add(new FlowStep("SW03", "An emulator is being used to run the App.", SecurityLevel.HIGH));
        }
        if (Debug.isDebuggerConnected()) {
            warnings.add(new FlowStep("SW04", "A debugger is attached to the App.", SecurityLevel.MEDIUM));
        }
    }

    public List<FlowStep> getWarnings() {
        return warnings;
    }
}
