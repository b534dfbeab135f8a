/*
 * Offers the heartbeat header as an asynchronous Task of String.
 */
package com.google.firebase.m;

/**
 * Implemented by DefaultHeartBeatController, whose getHeartBeatsHeader() yields a gzipped,
 * base64-encoded JSON string.
 */
public interface HeartBeatController {
    com.google.android.gms.tasks.Task<String> getHeartBeatsHeader();
}
