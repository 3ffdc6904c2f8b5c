package com.dalrelix.mycards;

import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

/** Test support: sets the Robolectric device up as a real phone with Google Play services installed. */
public final class TestDevice {
    private TestDevice() {
    }

    public static void setUpPhone() {
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 7");
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(playServices);
    }
}
