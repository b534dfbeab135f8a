package com.google.firebase.p;

public final class f_2 {
    // Returns null when the Kotlin runtime is not present.
    public static String a() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
