/*
 * Builds components that each add one LibraryVersion to the runtime's LibraryVersion set, with
 * either a fixed version or one computed from the Context.
 */
package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {

    /**
     * Computes a version string from a dependency, here the Context.
     */
    public interface VersionExtractor<T> {
        String extract(T value);
    }

    public static Component<?> create(String name, String value) {
        // The version is fixed when this is called, and no dependency is declared.
        return Component.intoSet(LibraryVersion.create(name, value), LibraryVersion.class);
    }

    /**
     * Unlike create(), the value comes from the extractor, applied to the container's Context only when
     * the component is created.
     */
    public static Component<?> fromContext(final String name, final VersionExtractor<Context> extractor) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> LibraryVersion.create(name, extractor.extract(container.get(Context.class))));
        return builder.build();
    }
}
