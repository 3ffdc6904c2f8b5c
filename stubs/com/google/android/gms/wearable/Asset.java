package com.google.android.gms.wearable;

/**
 * Stand-in for Play services' Wearable Asset: a blob, here an image, sent with a data item.
 */
public class Asset {

    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data.clone());
    }
}
