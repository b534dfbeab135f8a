package com.google.firebase.m;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.n.b_2;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns what storage's c() returns into one gzipped, base64-encoded JSON string in a(). h() passes
 * the current time and the c_4 value to storage's e().
 */
public class g implements j, k {
    /**
     * Named threads make this executor's work easy to recognise in thread dumps.
     */
    private static final ThreadFactory f = runnable -> new Thread(runnable, "heartbeat-information-executor");
    private final b_2<l> a;
    private final Set<h> d_4;
    private final Executor e;
    private final b_2<com.google.firebase.p.i> c_4;
    private final Context b;

    private g(Context context, String key, Set<h> consumers, b_2<com.google.firebase.p.i> userAgentProvider) {
        // Core size 0, max 1 and an unbounded queue mean tasks run one at a time on a single
        // thread, which exits after 30 idle seconds.
        this(() -> new l(context, key), consumers,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), f), userAgentProvider, context);
    }

    g(b_2<l> storageProvider, Set<h> consumers, Executor executor, b_2<com.google.firebase.p.i> userAgentProvider, Context context) {
        this.a = storageProvider;
        this.d_4 = consumers;
        this.e = executor;
        this.c_4 = userAgentProvider;
        this.b = context;
    }

    /**
     * Registered under g, j and k, so a lookup of either interface gets this type. The key comes
     * from the h component's l().
     */
    public static Component<g> b() {
        Component.Builder builder = Component.b(g.class, j.class, k.class);
        builder.b(Dependency.h(Context.class));
        builder.b(Dependency.h(com.google.firebase.h.class));
        builder.b(Dependency.j(h.class));
        builder.b(Dependency.i(com.google.firebase.p.i.class));
        builder.e(container -> new g(container.a(Context.class), container.a(com.google.firebase.h.class).l(),
                container.b(h.class), container.c(com.google.firebase.p.i.class)));
        return builder.c();
    }

    @Override
    public d.a.a.a.f.h<String> a() {
        // When c.h.i.m.a(context) is false, an already-completed task is returned and storage is
        // never read.
        if (!c.h.i.m.a(this.b)) {
            return d.a.a.a.f.k.e("");
        }
        return d.a.a.a.f.k.c(this.e, () -> {
            // Both tasks lock this, so this step and h()'s write cannot interleave even if the
            // executor passed in has several threads.
            synchronized (this) {
                l storage = this.a.get();
                List<m> records = storage.c();
                // c() and b() sit under the same lock, so no h() task runs between them.
                storage.b();
                JSONArray array = new JSONArray();
                for (int i = 0; i < records.size(); i++) {
                    m record = records.get(i);
                    JSONObject object = new JSONObject();
                    object.put("agent", record.c());
                    object.put("dates", new JSONArray(record.b()));
                    array.put(object);
                }
                JSONObject header = new JSONObject();
                header.put("heartbeats", array);
                header.put("version", "2");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                     GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                    gzipOutputStream.write(header.toString().getBytes("UTF-8"));
                }
                // Base64 output is ASCII, so decoding it as UTF-8 gives the same characters.
                return byteArrayOutputStream.toString("UTF-8");
            }
        });
    }

    public d.a.a.a.f.h<Void> h() {
        // With no consumers registered, nothing is stored.
        if (this.d_4.size() <= 0) {
            return d.a.a.a.f.k.e(null);
        }
        if (!c.h.i.m.a(this.b)) {
            return d.a.a.a.f.k.e(null);
        }
        return d.a.a.a.f.k.c(this.e, () -> {
            synchronized (this) {
                this.a.get().e(System.currentTimeMillis(), this.c_4.get().a());
                return null;
            }
        });
    }
}
