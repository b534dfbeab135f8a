package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h {

    public interface a<T> {
        String a(T value);
    }

    public static Component<?> a(String name, String value) {
        return Component.intoSet(g.a(name, value), g.class);
    }

    /**
     * Unlike a(), the value comes from the extractor, applied to the container's Context only when
     * the component is created.
     */
    public static Component<?> b(final String name, final a<Context> extractor) {
        Component.Builder builder = Component.intoSetBuilder(g.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> g.a(name, extractor.a(container.get(Context.class))));
        return builder.build();
    }
}
