package com.itextpdf.text;

/**
 * Stand-in for iText 5's {@code com.itextpdf.text.BaseColor} (iText is AGPL and not used here):
 * an opaque RGB colour value, with the one named colour the app uses.
 */
public class BaseColor {

    public static final BaseColor WHITE = new BaseColor(255, 255, 255);

    private final int argb;

    /** Components 0-255; the colour is opaque. */
    public BaseColor(int red, int green, int blue) {
        argb = 0xff000000 | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
    }

}
