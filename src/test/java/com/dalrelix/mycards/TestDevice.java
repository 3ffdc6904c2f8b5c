package com.dalrelix.mycards;

import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /**
     * Waits up to 20 s of real time for work on other threads, running the main looper and letting
     * stepMillis of its clock pass each round, until done holds.
     */
    public static void waitFor(BooleanSupplier done, long stepMillis) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
        }
    }
}
