package com.google.firebase.m;

/**
 * The second interface that g is registered under.
 */
public interface k {
}
