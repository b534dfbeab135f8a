/*
 * An immutable name and version pair, built only through create() since the constructor is
 * private; LibraryVersionComponent adds instances to a set.
 */
package com.google.firebase.p;

/**
 * A library's name and version.
 */
public final class LibraryVersion {
    public final String name;
    public final String version;

    private LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static LibraryVersion create(String name, String version) {
        return new LibraryVersion(name, version);
    }
}
