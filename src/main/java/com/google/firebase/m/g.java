package com.google.firebase.m;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.inject.Provider;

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
    private final Provider<l> a;
    private final Set<HeartBeatConsumer> d_4;
    private final Executor e;
    private final Provider<com.google.firebase.platforminfo.UserAgentPublisher> c_4;
    private final Context b;

    private g(Context context, String key, Set<HeartBeatConsumer> consumers, Provider<com.google.firebase.platforminfo.UserAgentPublisher> userAgentProvider) {
        // Core size 0, max 1 and an unbounded queue mean tasks run one at a time on a single
        // thread, which exits after 30 idle seconds.
        this(() -> new l(context, key), consumers,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), f), userAgentProvider, context);
    }

    g(Provider<l> storageProvider, Set<HeartBeatConsumer> consumers, Executor executor, Provider<com.google.firebase.platforminfo.UserAgentPublisher> userAgentProvider, Context context) {
        this.a = storageProvider;
        this.d_4 = consumers;
        this.e = executor;
        this.c_4 = userAgentProvider;
        this.b = context;
    }

    /**
     * Registered under g, j and k, so a lookup of either interface gets this type. The key comes
     * from FirebaseApp.getPersistenceKey().
     */
    public static Component<g> b() {
        Component.Builder builder = Component.builder(g.class, j.class, k.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.required(com.google.firebase.FirebaseApp.class));
        builder.add(Dependency.setOf(HeartBeatConsumer.class));
        builder.add(Dependency.requiredProvider(com.google.firebase.platforminfo.UserAgentPublisher.class));
        builder.factory(container -> new g(container.get(Context.class), container.get(com.google.firebase.FirebaseApp.class).getPersistenceKey(),
                container.setOf(HeartBeatConsumer.class), container.getProvider(com.google.firebase.platforminfo.UserAgentPublisher.class)));
        return builder.build();
    }

    @Override
    public Task<String> a() {
        // When UserManagerCompat.isUserUnlocked(context) is false, an already-completed task is
        // returned and storage is never read.
        if (!UserManagerCompat.isUserUnlocked(this.b)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.e, () -> {
            // Both tasks lock this, so this step and h()'s write cannot interleave even if the
            // executor passed in has several threads.
            synchronized (this) {
                l storage = this.a.get();
                List<HeartBeatResult> records = storage.c();
                // c() and b() sit under the same lock, so no h() task runs between them.
                storage.b();
                JSONArray array = new JSONArray();
                for (int i = 0; i < records.size(); i++) {
                    HeartBeatResult record = records.get(i);
                    JSONObject object = new JSONObject();
                    object.put("agent", record.getUserAgent());
                    object.put("dates", new JSONArray(record.getUsedDates()));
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

    public Task<Void> h() {
        // With no consumers registered, nothing is stored.
        if (this.d_4.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!UserManagerCompat.isUserUnlocked(this.b)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.e, () -> {
            synchronized (this) {
                this.a.get().e(System.currentTimeMillis(), this.c_4.get().getUserAgent());
                return null;
            }
        });
    }
}
