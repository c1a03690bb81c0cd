/*
 * Readies the app's backend for one Robolectric test and hands answers to it in order. before and
 * after are called by JUnit around each test, and the static idle is what Screens calls after each
 * user action.
 */
package com.quatafen.shoptask.testing;

import com.quatafen.shoptask.http.DataManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * The app's server for a test: a MockWebServer on the address of the "shoptask.server" setting,
 * with the requests run on the test's thread, so a test queues answers, acts, then idles the
 * main looper to deliver them. Each test starts with no saved token and no cached region list
 * (DataManager outlives the test's application); afterwards EventBus starts anew, so the screens a test left open
 * don't answer the next test's events with requests of their own.
 */
public class ServerRule extends ExternalResource {

    /**
     * Each test gets a new server, because a MockWebServer cannot be started again once it has
     * been shut down.
     */
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        // The property must be set, or URI.create is given null and throws.
        URI uri = URI.create(System.getProperty("shoptask.server"));
        // Binding the exact host and port of the app's configured address means the app needs no
        // change. The start fails if another process holds the port.
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
        // The trampoline scheduler runs work meant for Schedulers.io() on the calling thread, so a
        // request has been sent by the time the tapping call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        DataManager.getInstance().saveSpToken("");
        DataManager.getInstance().saveSpCityJson("");
    }

    @Override
    protected void after() {
        // reset restores every RxJava hook, so later tests get the real io scheduler back unless
        // their own rule sets it again.
        RxJavaPlugins.reset();
        try {
            // getDefault builds a new bus once the static defaultInstance is null. The lookup
            // depends on that private field's name and throws IllegalStateException if it changes.
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            server.shutdown();
        } catch (Exception ignored) {
            // the next test starts its own
        }
    }

    /** Queues one answer in the server's envelope; data is JSON text or null. */
    public void answer(int code, String msg, String data) {
        // msg is put between quotes unescaped, so it must hold no quote or backslash. data goes in
        // raw, so a null gives the JSON literal null.
        String body = "{\"code\":" + code + ",\"msg\":" + (msg == null ? "null" : "\"" + msg + "\"")
                + ",\"data\":" + data + "}";
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    public void ok(String data) {
        // The code 200 and the msg are the envelope the app takes as success.
        answer(200, "成功", data);
    }

    /** The next request the app sent, waiting a little for it. */
    public RecordedRequest take() throws InterruptedException {
        // Waits up to five seconds for the app's request. A null result means none came in time,
        // and the test then fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("the app sent no request");
        }
        return request;
    }

    public static void idle() {
        // Runs the tasks posted to the main looper that are due, which delivers the answers to the
        // screens.
        ShadowLooper.idleMainLooper();
    }
}
