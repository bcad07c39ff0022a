package com.haibin.verify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for {@code com.haibin.verify.Verify}, the signature helper the app calls (no library
 * here holds it). Every value is computed from the app's own signing certificate as
 * PackageManager reports it (signingInfo, or GET_SIGNATURES on older systems); when none is
 * reported, from an empty certificate. It holds no key text and decodes nothing.
 */
public final class Verify {

    private Verify() {
    }

    /** MD5 of the signing certificate, upper-case hex. */
    public static String getMd5(Context context) {
        return digest("MD5", certificate(context));
    }

    /** SHA-1 of the signing certificate, upper-case hex. */
    public static String getSha1(Context context) {
        return digest("SHA-1", certificate(context));
    }

    /** SHA-256 of the signing certificate, upper-case hex. */
    public static String getHash(Context context) {
        return digest("SHA-256", certificate(context));
    }

    /** The signing certificate's hash code, as {@link Signature#hashCode()} gives it, in decimal. */
    public static String getSign(Context context) {
        return String.valueOf(new Signature(certificate(context)).hashCode());
    }

    /** A 32-character seed: MD5 of the package name joined with the certificate's SHA-256. */
    public static String getKeySeed(Context context) {
        String source = context.getPackageName() + ":" + getHash(context);
        return digest("MD5", source.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] certificate(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures = null;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo != null) {
                    signatures = info.signingInfo.getApkContentsSigners();
                }
            }
            if (signatures == null || signatures.length == 0) {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the empty certificate
        }
        return new byte[0];
    }

    private static String digest(String algorithm, byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
