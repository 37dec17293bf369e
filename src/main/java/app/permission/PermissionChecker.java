package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

/**
 * Snapshot of which permissions were granted when the instance was built; the flags are never
 * refreshed afterwards.
 */
public class PermissionChecker {
    public final Context context;

    //permissions
    public boolean accounts = false;
    public boolean storage = false;
    public boolean bluetooth = false;
    public boolean phoneState = false;
    public boolean coarseLocation = false;
    public boolean fineLocation = false;
    public boolean locationExtraCommands = false;

    /**
     * constructor that checks the permissions right away
     *
     * @param context app context
     */
    public PermissionChecker(Context context) {
        // The context must be assigned before checkPermissions runs, because every lookup reads
        // it.
        this.context = context;
        // Runs once per instance, so a permission granted or revoked later shows up only in a new
        // instance.
        checkPermissions();
    }

    /**
     * check every permission the app looks at
     */
    private void checkPermissions() {
        // A false flag means this result differed from PERMISSION_GRANTED at construction. Each
        // check is independent: a granted fine location does not set the coarse flag.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            this.setPhoneState(true);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.setCoarseLocation(true);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.setFineLocation(true);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) == PackageManager.PERMISSION_GRANTED) {
            this.setLocationExtraCommands(true);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            this.setAccounts(true);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            this.setStorage(true);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
            this.setBluetooth(true);
        }
    }

    /**
     * gatekeeper for bluetooth permission
     *
     * @param bluetooth has permission to use bluetooth
     */
    private void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    /**
     * verification if bluetooth is permitted
     *
     * @return true if bluetooth is available
     */
    public boolean getBluetooth() {
        return bluetooth;
    }

    /**
     * gatekeeper for phone state permission
     *
     * @param phoneState has permission to phone state
     */
    private void setPhoneState(boolean phoneState) {
        this.phoneState = phoneState;
    }

    /**
     * verification if phone state is permitted
     *
     * @return true if phone state is able to be used
     */
    public boolean getPhoneState() {
        return phoneState;
    }

    /**
     * gatekeeper to coarse location permission
     *
     * @param coarseLocation has permission to coarse location
     */
    private void setCoarseLocation(boolean coarseLocation) {
        this.coarseLocation = coarseLocation;
    }

    /**
     * gatekeeper to COARSE location permission
     *
     * @return true if coarse location is able to be used
     */
    public boolean getCoarseLocation() {
        return coarseLocation;
    }

    /**
     * gatekeeper to fine location permission
     *
     * @param fineLocation has permission to fine location
     */
    private void setFineLocation(boolean fineLocation) {
        this.fineLocation = fineLocation;
    }

    /**
     * gatekeeper to FINE location permission
     *
     * @return true if application can use fine location
     */
    public boolean getFineLocation() {
        return fineLocation;
    }

    /**
     * gatekeeper to location extra commands permission
     *
     * @param locationExtraCommands has permission to use extra commands
     */
    private void setLocationExtraCommands(boolean locationExtraCommands) {
        this.locationExtraCommands = locationExtraCommands;
    }

    /**
     * gatekeeper to get accounts permission
     *
     * @param accounts has permission to fetch user's accounts
     */
    private void setAccounts(boolean accounts) {
        this.accounts = accounts;
    }

    /**
     * gatekeeper to storage access
     *
     * @param storage has permission to access device storage
     */
    private void setStorage(boolean storage) {
        this.storage = storage;
    }
}
