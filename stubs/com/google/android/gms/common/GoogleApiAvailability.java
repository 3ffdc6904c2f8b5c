/*
 * Only presence and enabled state are checked; Play services also checks the version, so
 * SERVICE_VERSION_UPDATE_REQUIRED never comes back here.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for Play services' GoogleApiAvailability: Play services is usable when its package,
 * com.google.android.gms, is installed and enabled on the device.
 */
public class GoogleApiAvailability {

    static final String PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE, 0);
            return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /** A dialog telling the user to get or enable Play services, with a button to its store page. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // Any code, even SUCCESS, gets a dialog here, where Play services returns null.
        String message = errorCode == ConnectionResult.SERVICE_DISABLED
                ? "This app won't run unless you enable Google Play services."
                : "This app won't run without Google Play services, which are missing from your phone.";
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)), requestCode))
                .create();
    }
}
