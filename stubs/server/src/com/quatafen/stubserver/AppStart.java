package com.quatafen.stubserver;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start here, where Robolectric is its host (README, "Start"): runs the stand-in
 * backend on the address of the "shoptask.server" setting, opens MainActivity as a first launch,
 * agrees to the privacy dialog, then goes through the five tabs and writes what each shows (the
 * text of its views, or of the dialog a tab raises instead) under target/start/. Robolectric's
 * native graphics, which could draw the window to a PNG, abort on this machine's JDK, so no
 * picture is written.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        out.mkdirs();
        URI address = URI.create(System.getProperty("shoptask.server"));
        StubServer server = new StubServer(address.getPort(), Paths.get("stubs/server/data.json"));
        server.start();
        try {
            // As Android does before the app starts: the providers that the manifest declares
            for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // by the tag MainActivity shows it under: the latest dialog is the dismissed loading one
            DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy");
            Dialog privacy = shown == null ? null : shown.getDialog();
            if (privacy != null && privacy.isShowing()) {
                write("0-privacy", privacy.getWindow().getDecorView());
                privacy.findViewById(R.id.ensureTv).performClick();
                settle();
            }
            RadioGroup tabs = activity.findViewById(R.id.rg_main);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                settle();
                // a guest's tap on a member's tab (the cart, the messages) raises the log-in prompt
                DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("hintLogin");
                boolean prompted = prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing();
                write((i + 1) + "-" + ((TextView) tabs.getChildAt(i)).getText(),
                        prompted ? prompt.getDialog().getWindow().getDecorView() : activity.getWindow().getDecorView());
                if (prompted) {
                    prompt.dismiss();
                    settle();
                }
            }
        } finally {
            server.stop();
        }
        System.out.println("start: what the screens showed is in " + out.getAbsolutePath());
    }

    /** Lets the requests, which run off the main thread, answer and reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private void write(String name, View root) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
