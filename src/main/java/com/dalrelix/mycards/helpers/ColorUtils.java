/*
 * Darkens a colour by lowering its HSL lightness. Android only offers HSV, so the colour goes HSV
 * to HSL, is adjusted, then goes back.
 */
package com.dalrelix.mycards.helpers;

import android.graphics.Color;

public class ColorUtils {

    public static int darken(int color, int percent) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float[] hsl = hsvToHsl(hsv);
        // The percent is taken off absolute lightness, so 10 turns lightness 0.5 into 0.4, and the
        // value is clamped at 0.
        hsl[2] -= (percent/(float)100);
        if(hsl[2] < 0) hsl[2] = 0;
        return Color.HSVToColor(hslToHsv(hsl));
    }

    private static float[] hslToHsv(float[] hsl) {

        float h = hsl[0];
        float s = hsl[1];
        float l = hsl[2];

        l *= 2;
        s *= (l <= 1) ? l : 2 - l;
        // For s=1, l=0.4: l becomes 0.8, s becomes 0.8, saturation is 1.6/1.6=1 and value is 0.8.
        // The ternary avoids dividing by zero for black.
        return new float[]{ h, l + s == 0 ? 0 : 2 * s / (l + s), (l + s) / 2 };
    }

    private static float[] hsvToHsl(float[] hsv) {

        float h = hsv[0];
        float s = hsv[1];
        float v = hsv[2];

        // For pure red, s=1 and v=1 give l=1, s stays 1, and lightness halves to 0.5.
        float l = (2 - s) * v;

        s *= v;
        // White and black have no saturation; dividing would give 0 / 0.
        if (s != 0) s /= (l <= 1) ? l : 2 - l;
        l /= 2;

        return new float[]{ h, s > 1 ? 1 : s, l };
    }
}
