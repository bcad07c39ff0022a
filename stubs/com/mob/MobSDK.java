package com.mob;

/**
 * Stand-in for Mob's {@code MobSDK} (the Mob SDK is not available here). It takes the
 * privacy-policy answer the app reports; nothing leaves the device.
 */
public final class MobSDK {

    private MobSDK() {
    }

    /** Takes whether the user accepted the privacy policy. */
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
