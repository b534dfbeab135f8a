/*
 * Runs DefaultHeartBeatController and LibraryVersionComponent inside a real ComponentRuntime under
 * Robolectric. The heartbeat tests build a runtime with a fixed user agent, inline executors and,
 * optionally, one consumer, then read the header back by undoing its base64 and gzip layers. The
 * version test collects the LibraryVersion set into name/version strings.
 */
package com.google.firebase.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.p.KotlinDetector;
import com.google.firebase.p.LibraryVersion;
import com.google.firebase.p.LibraryVersionComponent;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {
    /**
     * Robolectric's application, whose package name is the one the version test expects.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test passes its own app name, because a FirebaseApp name can be initialised only once
     * per process.
     */
    private ComponentRuntime heartbeats(String appName, boolean withConsumer) {
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:1234567890:android:0123456789abcdef").setApiKey("key").setProjectId("project").build(), appName);
        ComponentRuntime.Builder runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.of(app, FirebaseApp.class))
                .addComponent(Component.of((UserAgentPublisher) () -> "test-agent/1.0", UserAgentPublisher.class))
                .addComponent(DefaultHeartBeatController.component())
                .addComponent(com.google.firebase.heartbeatinfo.DefaultHeartBeatController.component())
                .addComponent(Component.of((Executor) Runnable::run, Qualified.qualified(Background.class, Executor.class)));
        // Without a consumer, registerHeartBeat stores nothing, which the second test relies on.
        if (withConsumer) {
            runtime.addComponent(Component.intoSet(new HeartBeatConsumer() {
            }, HeartBeatConsumer.class));
        }
        return runtime.build();
    }

    /**
     * Polls instead of blocking, because the controller under test runs its tasks on its own pool
     * thread; it fails after five seconds, and getResult throws if the task failed.
     */
    private static <T> T await(Task<T> task) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!task.isComplete()) {
            assertTrue("task did not complete", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
        return task.getResult();
    }

    private static JSONArray header(DefaultHeartBeatController heartbeats) throws Exception {
        // Undoes the encoding in reverse order: base64 with the same flags, then gunzip, then
        // UTF-8 JSON.
        byte[] gzipped = Base64.decode(await(heartbeats.getHeartBeatsHeader()), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        byte[] json = new GZIPInputStream(new ByteArrayInputStream(gzipped)).readAllBytes();
        JSONObject header = new JSONObject(new String(json, "UTF-8"));
        assertEquals("2", header.getString("version"));
        return header.getJSONArray("heartbeats");
    }

    @Test
    public void heartbeatIsStoredOncePerDayReadAsHeaderAndCleared() throws Exception {
        ComponentRuntime runtime = heartbeats("with-consumer", true);
        await(runtime.get(com.google.firebase.heartbeatinfo.DefaultHeartBeatController.class).registerHeartBeat()); // the library's own storage, same key
        DefaultHeartBeatController heartbeats = (DefaultHeartBeatController) runtime.get(HeartBeatController.class);
        await(heartbeats.registerHeartBeat());
        // A second call on the same UTC day hits the day check and adds nothing, so dates holds a
        // single entry.
        await(heartbeats.registerHeartBeat());
        JSONArray stored = header(heartbeats);
        assertEquals(1, stored.length());
        assertEquals("test-agent/1.0", stored.getJSONObject(0).getString("agent"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The expected day is formatted exactly as storage formats it: UTC, yyyy-MM-dd, UK locale.
        assertEquals("[\"" + day.format(new Date()) + "\"]", stored.getJSONObject(0).getJSONArray("dates").toString());
        // Reading the header cleared storage, so a second read has an empty heartbeats array.
        assertEquals(0, header(heartbeats).length());
    }

    @Test
    public void withoutConsumersNothingIsStored() throws Exception {
        DefaultHeartBeatController heartbeats = (DefaultHeartBeatController) heartbeats("without-consumer", false).get(HeartBeatController.class);
        await(heartbeats.registerHeartBeat());
        // Even with nothing stored, the header decodes to version 2 with an empty array.
        assertEquals(0, header(heartbeats).length());
    }

    @Test
    public void libraryVersionComponentsJoinTheirSet() {
        // fromContext's extractor runs when the runtime creates that component, giving the test
        // application's package name.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryVersionComponent.create("fixed-lib", "1.2"))
                .addComponent(LibraryVersionComponent.fromContext("context-lib", Context::getPackageName))
                .build();
        Set<String> versions = new HashSet<>();
        for (LibraryVersion library : runtime.setOf(LibraryVersion.class)) {
            versions.add(library.name + "/" + library.version);
        }
        assertEquals(Set.of("fixed-lib/1.2", "context-lib/com.obnenix.mathtablesbook"), versions);
        // Needs the Kotlin runtime on the test classpath; without it detectVersion returns null
        // and matches throws.
        assertTrue(KotlinDetector.detectVersion().matches("\\d+\\.\\d+\\.\\d+"));
    }
}
