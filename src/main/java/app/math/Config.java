/*
 * Holds mutable public static settings that other code reads and assigns by name: a threshold, a
 * maximum image size, a level, scale bounds, a timeout with a retry count, and an on/off flag.
 */
package app.math;

public class Config {

    public static float threshold = 0.3f;

    /**
     * 图片缩放的最大尺寸
     */
    public static float  maxSize = 256f;

    public static int level = 7;

    static public class ScaleLimits {
        /**
         * 最大缩放尺寸
         */
        public static float maxScale = 10.0f;

        /**
         * 最小缩放尺寸
         */
        public static float minScale = 1.0f;

    }

    static public class Durations {
        /**
         * 超时
         */
        public static int timeoutMs = 60*2;

        /**
         * 超时重新尝试的次数
         */
        public static int retryCount = 6;

    }

    public static boolean enabled = false;
}
