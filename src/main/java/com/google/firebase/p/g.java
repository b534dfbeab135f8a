package com.google.firebase.p;

/**
 * A library's name and version.
 */
public final class g {
    public final String name;
    public final String version;

    private g(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static g a(String name, String version) {
        return new g(name, version);
    }
}
