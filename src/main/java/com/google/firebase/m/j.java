package com.google.firebase.m;

/**
 * Implemented by g, whose a() yields a gzipped, base64-encoded JSON string.
 */
public interface j {
    com.google.android.gms.tasks.Task<String> a();
}
