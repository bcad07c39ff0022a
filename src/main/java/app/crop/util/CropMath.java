package app.crop.util;

/**
 * Geometry helpers for the crop-window edge handlers; aspect is width / height.
 */
public final class CropMath {

    private CropMath() {
    }

    /**
     * Straight-line distance between (x1, y1) and (x2, y2).
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The height that the width from left to right has at this aspect ratio.
     */
    public static float widthLimit(float left, float right, float aspect) {
        return (right - left) / aspect;
    }

    /**
     * The width that the height from top to bottom has at this aspect ratio.
     */
    public static float heightLimit(float top, float bottom, float aspect) {
        return (bottom - top) * aspect;
    }
}
