/*
 * Stores heartbeat days through HeartBeatInfoStorage and later drains all stored days into a
 * compressed header string. Both public methods hand their work to one background executor and
 * take the controller's lock inside the task, so a read-and-clear never interleaves with a store.
 * Each task asks the storage provider for a storage object. The private constructor's provider
 * makes a new object on every call, so storage's own synchronized methods do not serialise tasks;
 * only this lock does. Nothing is stored or read while the device user is still locked.
 */
package com.google.firebase.m;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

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
 * Turns what storage's getAllHeartBeats() returns into one gzipped, base64-encoded JSON string in
 * getHeartBeatsHeader(). registerHeartBeat() passes the current time and the user agent to storage's
 * storeHeartBeat().
 */
public class DefaultHeartBeatController implements HeartBeatController, HeartBeatInfo {
    /**
     * Named threads make this executor's work easy to recognise in thread dumps.
     */
    private static final ThreadFactory THREAD_FACTORY = runnable -> new Thread(runnable, "heartbeat-information-executor");
    /**
     * Queried inside each task rather than at construction, so storage is not touched before the
     * first task runs.
     */
    private final Provider<HeartBeatInfoStorage> storageProvider;
    /**
     * Only its size is used: an empty set turns registerHeartBeat into a no-op.
     */
    private final Set<HeartBeatConsumer> consumers;
    private final Executor backgroundExecutor;
    /**
     * Resolved lazily, only when a heartbeat is stored.
     */
    private final Provider<UserAgentPublisher> userAgentProvider;
    /**
     * Used only to check whether the user is unlocked.
     */
    private final Context applicationContext;

    private DefaultHeartBeatController(Context context, String key, Set<HeartBeatConsumer> consumers, Provider<UserAgentPublisher> userAgentProvider) {
        // Core size 0, max 1 and an unbounded queue mean tasks run one at a time on a single
        // thread, which exits after 30 idle seconds.
        this(() -> new HeartBeatInfoStorage(context, key), consumers,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY), userAgentProvider, context);
    }

    /**
     * Lets a caller supply its own storage provider and executor; the private constructor feeds it
     * the defaults.
     */
    DefaultHeartBeatController(Provider<HeartBeatInfoStorage> storageProvider, Set<HeartBeatConsumer> consumers, Executor executor, Provider<UserAgentPublisher> userAgentProvider, Context context) {
        this.storageProvider = storageProvider;
        this.consumers = consumers;
        this.backgroundExecutor = executor;
        this.userAgentProvider = userAgentProvider;
        this.applicationContext = context;
    }

    /**
     * Registered under DefaultHeartBeatController, HeartBeatController and HeartBeatInfo, so a lookup
     * of either interface gets this type. The key comes from FirebaseApp.getPersistenceKey().
     */
    public static Component<DefaultHeartBeatController> component() {
        Component.Builder builder = Component.builder(DefaultHeartBeatController.class, HeartBeatController.class, HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.required(FirebaseApp.class));
        // setOf accepts an empty set, so the controller is still built when no consumer is
        // registered.
        builder.add(Dependency.setOf(HeartBeatConsumer.class));
        builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
        // The persistence key becomes part of the preferences name, so each FirebaseApp gets its
        // own storage.
        builder.factory(container -> new DefaultHeartBeatController(container.get(Context.class), container.get(FirebaseApp.class).getPersistenceKey(),
                container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class)));
        return builder.build();
    }

    @Override
    public Task<String> getHeartBeatsHeader() {
        // When UserManagerCompat.isUserUnlocked(context) is false, an already-completed task is
        // returned and storage is never read.
        if (!UserManagerCompat.isUserUnlocked(this.applicationContext)) {
            // An empty string rather than a failed task, so callers see success with nothing to
            // send.
            return Tasks.forResult("");
        }
        return Tasks.call(this.backgroundExecutor, () -> {
            // Both tasks lock this, so this step and registerHeartBeat()'s write cannot interleave even
            // if the executor passed in has several threads.
            synchronized (this) {
                HeartBeatInfoStorage storage = this.storageProvider.get();
                List<HeartBeatResult> records = storage.getAllHeartBeats();
                // Reading and deleting sit under the same lock, so no registerHeartBeat() task runs
                // between them.
                storage.deleteAllHeartBeats();
                // Each record becomes {"agent": user agent, "dates": [sorted days]}; with no
                // records the array stays empty, but the header is still built and encoded.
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
                // Bytes flow from JSON text to UTF-8, then to gzip, then to URL-safe base64
                // without padding or line breaks; gzip wraps the base64 stream, so compressed
                // output is encoded as it is written.
                try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                     GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                    // Resources close in reverse order: gzip first writes its trailer into the
                    // base64 stream, which then flushes its last group, so reading the buffer
                    // before the try block ends would miss both.
                    gzipOutputStream.write(header.toString().getBytes("UTF-8"));
                }
                // Base64 output is ASCII, so decoding it as UTF-8 gives the same characters.
                return byteArrayOutputStream.toString("UTF-8");
            }
        });
    }

    public Task<Void> registerHeartBeat() {
        // With no consumers registered, nothing is stored.
        if (this.consumers.size() <= 0) {
            // Completes at once with null; no task is queued.
            return Tasks.forResult(null);
        }
        // A locked user also skips storing; this is checked after the consumer test.
        if (!UserManagerCompat.isUserUnlocked(this.applicationContext)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.backgroundExecutor, () -> {
            synchronized (this) {
                // The time is read when the task runs on the executor, not when registerHeartBeat
                // was called.
                this.storageProvider.get().storeHeartBeat(System.currentTimeMillis(), this.userAgentProvider.get().getUserAgent());
                return null;
            }
        });
    }
}
