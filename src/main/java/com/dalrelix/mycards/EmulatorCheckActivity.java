/*
 * Checks the device when the activity is created: it compares Build.MODEL and Build.MANUFACTURER
 * with a fixed name list and finishes on a match. It logs both values and records the result in
 * isEmulator. Subclasses read that flag because finish() does not stop their own onCreate from
 * continuing.
 */
package com.dalrelix.mycards;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Closes itself when the device model or manufacturer matches a known emulator name.
 */
@SuppressLint("Registered")
public class EmulatorCheckActivity extends AppCompatActivity {
    protected boolean isEmulator = false;

    private String[] knownEmulatorNames = {
            "batmobile",
            "unknown",
            "full on android emulator"
    };

    private void checkForEmulator() {
        String deviceName = Build.MODEL;
        String deviceMan = Build.MANUFACTURER;
        Log.i("MyCardsActivity", "deviceName: " + deviceName);
        Log.i("MyCardsActivity", "deviceMan: " + deviceMan);
        // Matches are exact apart from case. The loop keeps going after a hit, so finish() can run
        // more than once.
        for (String e : knownEmulatorNames) {
            if (deviceMan.equalsIgnoreCase(e) || deviceName.equalsIgnoreCase(e)) {
                isEmulator = true;
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs after the framework's onCreate, so a subclass sees isEmulator as soon as
        // its super.onCreate call returns.
        checkForEmulator();
    }
}
