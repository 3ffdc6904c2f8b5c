/*
 * Builds the settings screen from R.xml.settings and attaches behavior to its preferences. The two
 * card-present lists share one SettingsChangeListener, and several link entries log an analytics
 * event and then open a web page in a Custom Tab. Feedback opens an email chooser filled with
 * device details, and the wear sync switch stores its flag and asks WearSyncService to enable or
 * disable sync. Each preference is looked up with findPreference and used without a null check, so
 * each key must exist in the XML.
 */
package com.dalrelix.mycards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.dalrelix.mycards.firebase.analytics.AnalyticsEvents;
import com.dalrelix.mycards.helpers.Urls;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.wear.WearSyncService;
import com.takisoft.preferencex.PreferenceFragmentCompat;

import dagger.android.support.AndroidSupportInjection;

/**
 * Settings screen. It wires the card-present listeners, the link preferences, the feedback email
 * and the wear sync switch. settings must be injected before onCreatePreferencesFix runs.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Assigned by SettingsFragment_MembersInjector during the injection in onAttach.
     */
    AppPreferences settings;

    /**
     * Created when the fragment is constructed; it reaches settings through the fragment only once
     * a change arrives.
     */
    private Preference.OnPreferenceChangeListener preferenceChangeListener = new SettingsChangeListener(this);

    /**
     * Builds a SENDTO mailto intent whose body lists the OS version, app version, brand, model and
     * manufacturer. If the package lookup fails, the body extra is null.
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
        emailIntent.putExtra(Intent.EXTRA_TEXT, systemInfo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_feedback_subject));
        // The chooser starts only when at least one activity can handle the intent, because
        // startActivity with no handler throws ActivityNotFoundException. Otherwise a toast is
        // shown.
        if (context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.email_chooser)));
        } else {
            Toast.makeText(context, context.getString(R.string.no_email_clients_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
        setHasOptionsMenu(true);

        Preference pref = findPreference("card_present_mode");
        pref.setOnPreferenceChangeListener(preferenceChangeListener);
        // Calling the listener by hand with the stored value fills in the summary at startup. It
        // also writes the value back to settings and records the analytics property again.
        preferenceChangeListener.onPreferenceChange(pref, settings.getCardPresentMode());

        pref = findPreference("card_present_brightness");
        pref.setOnPreferenceChangeListener(preferenceChangeListener);
        preferenceChangeListener.onPreferenceChange(pref, settings.getCardPresentBrightness());


        pref = findPreference("version");
        // The summary is a fixed string, not read from the package info.
        pref.setSummary("2.2.2 Build No. 282220001");

        pref = findPreference("feedback");
        pref.setOnPreferenceClickListener(preference -> {
            sendFeedbackEmail(preference.getContext());
            return true;
        });

        pref = findPreference("kudos");
        pref.setOnPreferenceClickListener(preference -> {
            // Opens KudosActivity from the hosting activity.
            startActivity(new Intent(getActivity(), KudosActivity.class));
            return true;
        });


        // Each link entry logs its own analytics label, then opens its URL in a Custom Tab with a
        // primary-color toolbar and the page title shown. A missing handler is only printed.
        pref = findPreference("release_notes");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.getContext(), "release_notes");
            try {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(preference.getContext(), R.color.colorPrimary));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(preference.getContext(), Uri.parse(Urls.RELEASE_NOTES_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });
        pref = findPreference("privacy");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.getContext(), "privacy");
            try {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(preference.getContext(), R.color.colorPrimary));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(preference.getContext(), Uri.parse(Urls.PRIVACY_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });
        pref = findPreference("terms");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.getContext(), "terms");
            try {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(preference.getContext(), R.color.colorPrimary));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(preference.getContext(), Uri.parse(Urls.TERMS_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });

        pref = findPreference("rate");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.getContext(), "rating");
            try {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(preference.getContext(), R.color.colorPrimary));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(preference.getContext(), Uri.parse(Urls.PLAY_STORE_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });

        pref = findPreference("get_started");
        pref.setOnPreferenceClickListener(preference -> {
            AnalyticsEvents.logContentSelected(preference.getContext(), "get_started");
            try {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(preference.getContext(), R.color.colorPrimary));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(preference.getContext(), Uri.parse(Urls.GET_STARTED_URL));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        });

        // This key comes from a string resource rather than a literal.
        pref = findPreference(getString(R.string.pref_key_wear_sync));
        pref.setOnPreferenceChangeListener((preference, newValue) -> {
            // Non-Boolean values are ignored, yet the method still returns true, so the change is
            // saved.
            if (newValue instanceof Boolean) {
                AnalyticsEvents.setUserProperty(preference.getContext(), "wear_sync", ((Boolean) newValue) ? "true" : "false");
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
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        // Only delegates to the superclass.
        super.onResume();
    }


}
