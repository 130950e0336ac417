// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Small helpers. */
public final class Util {
    /**
     * While true, every Format built gets its language normalized: lower case, with '-' between
     * subtags ("EN_us" becomes "en-us").
     */
    public static boolean normalizeLanguageCode = true;

    private Util() {
    }

    /** "name/versionName (Linux; Android release)", with "?" when the version is unknown. */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        // Unlike ExoPlayer's user agent, no library version is appended.
        return applicationName + "/" + (versionName == null ? "?" : versionName)
                + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    /** Integer division rounded up, for positive arguments: ceilDivide(7, 2) is 4. */
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** Equality that treats two nulls as equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
