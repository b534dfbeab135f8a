/*
 * Reports the bundled Kotlin runtime's version string from KotlinVersion.CURRENT, in the form
 * major.minor.patch.
 */
package com.google.firebase.p;

public final class KotlinDetector {
    // Returns null when the Kotlin runtime is not present.
    public static String detectVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
