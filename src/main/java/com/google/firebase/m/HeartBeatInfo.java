package com.google.firebase.m;

/**
 * The second interface that DefaultHeartBeatController is registered under.
 */
public interface HeartBeatInfo {
}
