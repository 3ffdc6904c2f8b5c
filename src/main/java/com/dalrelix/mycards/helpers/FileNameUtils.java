package com.dalrelix.mycards.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Card image file names and the network state.
 */
public class FileNameUtils {

    /**
     * The name of a card's image inside the app's BarCodes directory: the last part of the stored
     * name, so a name stored with a path ("dir/a.png") or one reaching out of the directory
     * ("../a.png") resolves to "a.png" there.
     */
    public static String toSafeFileName(String fileName) {
        return fileName.substring(fileName.lastIndexOf('/') + 1);
    }

    /**
     * Whether the device has a network connection.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
