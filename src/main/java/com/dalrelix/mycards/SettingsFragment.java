package com.dalrelix.mycards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;

import com.dalrelix.mycards.firebase.analytics.AnalyticsEvents;
import com.dalrelix.mycards.helpers.Urls;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.wear.WearSyncService;
import com.takisoft.fix.support.v7.preference.e_2;

/**
 * Settings screen. It wires the card-present listeners, the link preferences, the feedback email
 * and the wear sync switch. settings must be injected before b runs.
 */
public class SettingsFragment extends e_2 {

    AppPreferences settings;

    private Preference.OnPreferenceChangeListener preferenceChangeListener = new SettingsChangeListener(this);

    /**
     * If the package lookup fails, systemInfo stays null and the email is sent without the device
     * block.
     */
    private static void sendFeedbackEmail(Context context) {
        String systemInfo = null;
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            systemInfo = "For help and support inquiries, please do not remove the information below so we can better assist you.\n\n" +
                    "-----------------------------\n" +
                    "Device OS: Android\n" +
                    "OS Version: " + Build.VERSION.RELEASE + "\n" +
                    "App Version: " + versionName + "\n" +
                    " Device : " + Build.BRAND + "\n" +
                    " Model: " + Build.MODEL + "\n" +
                    "Manufacturer: " + Build.MANUFACTURER + "\n" +
                    "-----------------------------\n \n \n";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // only email apps should handle this
        emailIntent.setData(Uri.parse("mailto:feedback@loyaltywallet.example"));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, systemInfo);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.send_feedback_subject));
        // The chooser starts only when at least one app handles the mailto intent. Otherwise a
        // toast is shown instead.
        if (context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email_chooser)));
        } else {
            Toast.makeText(context, context.getString(R.string.no_email_clients_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(Bundle savedInstanceState, String rootKey) {
        // Every key looked up below must exist in this resource.
        a(R.xml.settings);
        setHasOptionsMenu(true);

        Preference pref = a("card_present_mode");
        pref.setOnPreferenceChangeListener(preferenceChangeListener);
        // Calling the listener with the stored value fills in the summary. It also stores the
        // value again and logs an analytics event each time the screen is built.
        preferenceChangeListener.onPreferenceChange(pref, settings.getCardPresentMode());

        pref = a("card_present_brightness");
        pref.setOnPreferenceChangeListener(preferenceChangeListener);
        preferenceChangeListener.onPreferenceChange(pref, settings.getCardPresentBrightness());


        pref = a("version");
        // The version text is a literal here, while the feedback email reads versionName from the
        // package manager.
        pref.a("2.2.2 Build No. 282220001");

        pref = a("feedback");
        pref.setOnPreferenceClickListener(preference -> {
            sendFeedbackEmail(preference.n());
            return true;
        });

        pref = a("kudos");
        pref.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), KudosActivity.class));
            return true;
        });


        pref = a("release_notes");
        pref.setOnPreferenceClickListener(preference -> {
            // Every link preference follows the same pattern: log, then open the URL. A missing
            // handler is caught, and the click still counts as handled.
            AnalyticsEvents.logContentSelected(preference.n(), "release_notes");
            try {

                b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
                builder.a(b.h.a.a_2.a(preference.n(), R.color.colorPrimary));
                builder.a(true);
                b.c.a.a_2 customTabsIntent = builder.a();

                customTabsIntent.a(preference.n(), Uri.parse(Urls.RELEASE_NOTES_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });
        pref = a("privacy");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.n(), "privacy");
            try {

                b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
                builder.a(b.h.a.a_2.a(preference.n(), R.color.colorPrimary));
                builder.a(true);
                b.c.a.a_2 customTabsIntent = builder.a();

                customTabsIntent.a(preference.n(), Uri.parse(Urls.PRIVACY_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });
        pref = a("terms");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.n(), "terms");
            try {

                b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
                builder.a(true);
                builder.a(b.h.a.a_2.a(preference.n(), R.color.colorPrimary));
                b.c.a.a_2 customTabsIntent = builder.a();
                customTabsIntent.a(preference.n(), Uri.parse(Urls.TERMS_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });

        pref = a("rate");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.n(), "rating");
            try {

                b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
                builder.a(b.h.a.a_2.a(preference.n(), R.color.colorPrimary));
                builder.a(true);
                b.c.a.a_2 customTabsIntent = builder.a();

                customTabsIntent.a(preference.n(), Uri.parse(Urls.PLAY_STORE_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });

        pref = a("get_started");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.n(), "get_started");
            try {

                b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
                builder.a(b.h.a.a_2.a(preference.n(), R.color.colorPrimary));
                builder.a(true);
                b.c.a.a_2 customTabsIntent = builder.a();

                customTabsIntent.a(preference.n(), Uri.parse(Urls.GET_STARTED_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });

        pref = a(getString(R.string.pref_key_wear_sync));
        pref.setOnPreferenceChangeListener((preference, newValue) -> {
            // Non-Boolean values are ignored but still accepted. The setting is stored before the
            // sync service is asked to change.
            if (newValue instanceof Boolean) {
                AnalyticsEvents.logEvent(preference.n(), "wear_sync", ((Boolean) newValue) ? "true" : "false");
                if ((Boolean) newValue) {
                    settings.setWearSync(true);
                    WearSyncService.requestEnableSync(getActivity());
                } else {
                    settings.setWearSync(false);
                    WearSyncService.requestDisableSync(getActivity());
                }
            }
            return true;
        });

    }

    @Override
    public void onAttach(Context context) {
        // Inject this when we attach, even before super.onAttach() or onCreate().
        dagger.android.a.a_2.a(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
