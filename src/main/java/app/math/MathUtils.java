/*
 * Float-to-int rounding and min, max and clamp helpers.
 */
package app.math;

public class MathUtils {
    public MathUtils() {
    }

    public static int ceilToInt(float value) {
        // Adding 16384 keeps the sum nonnegative for values from -16384 up, so the truncating int
        // cast floors; the extra fraction just under one turns that into a ceiling, e.g. 2.3 gives
        // 16387 - 16384 = 3.
        return (int)((double)value + 16384.999999999996) - 16384;
    }

    public static int floorToInt(float value) {
        return (int)((double)value + 16384.0) - 16384;
    }

    public static float clamp(float value, float min, float max) {
        if (value <= min) {
            return min;
        } else {
            return value >= max ? max : value;
        }
    }

    public static float minFloat(float a, float b) {
        return a > b ? b : a;
    }

    public static int minInt(int a, int b) {
        return a > b ? b : a;
    }

    public static int maxInt(int a, int b) {
        return a < b ? b : a;
    }
}
