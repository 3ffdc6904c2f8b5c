/*
 * Web addresses the app opens, held as public static strings: its store listing, release notes,
 * getting-started guide, terms and privacy policy.
 */
package com.dalrelix.mycards.helpers;

public class Urls {

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.dalrelix.mycards";
    public static String RELEASE_NOTES_URL = "https://wallet-app.example/mobile/release-notes.html";
    public static String GET_STARTED_URL = "https://wallet-app.example/mobile/get-started.html";
    public static String TERMS_URL = "https://wallet-app.example/mobile/terms.html";
    public static String PRIVACY_URL = "https://wallet-app.example/mobile/privacy.html";
}
