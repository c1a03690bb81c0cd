/*
 * Drives MainActivity under Robolectric against a per-test mock server whose replies come from a
 * path-to-body map. Shared preferences are wiped before each test, so every start is a first
 * launch by a guest unless the test saves a memberId. Each action that may reach the server is
 * followed by ServerRule.idle before anything is asserted. Fragments are found by tag: the tabs
 * start with "tab", and the dialogs are "privacy", "hintLogin" and "version".
 */
package com.quatafen.shoptask.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.login.PrivacyAgreementDialog;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.HintLoginDialog;
import com.quatafen.shoptask.dialog.VersionDialog;
import com.quatafen.shoptask.fragment.HomeFragment;
import com.quatafen.shoptask.fragment.MineFragment;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.testing.Screens.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: MainActivity with its five tabs, the privacy agreement of the first launch, the
 * cart's and the messages' log-in prompt for a guest, the unread badge and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh server per test, so requests recorded by one test never show up in another.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Tests fill or change this map after the dispatcher is set, and even from inside a dispatch.
     * They rely on answers being looked up when each request arrives.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        // The privacy acceptance lives in these preferences, because clearing them brings the
        // dialog back. Clearing therefore makes each test begin as a fresh install with no member.
        SPUtils.getInstance().clear();
        rule.server.setDispatcher(answering(answers));
    }

    private MainActivity start() {
        // setup() takes the screen through create, start and resume. The idle that follows lets
        // the start-up requests be answered before the caller looks at the views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    /**
     * A tab is the visible fragment whose tag begins with "tab". String.valueOf turns a missing
     * tag into "null", so untagged fragments are skipped rather than throwing. The method returns
     * null when every tab is hidden, which makes the instanceof checks fail cleanly.
     */
    private Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(fragment.getTag()).startsWith("tab") && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        // A saved memberId makes the launch a member's, so the member-only tabs open instead of
        // prompting.
        SPUtils.getInstance().put("memberId", "1001");
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof HomeFragment);

        RadioGroup tabs = activity.findViewById(R.id.rg_main);
        // Child 4 is the fifth tab. Selecting it should swap the visible fragment to MineFragment.
        tabs.getChildAt(4).performClick();
        ServerRule.idle();
        assertTrue(shown(activity) instanceof MineFragment);
    }

    @Test
    public void theAgreementIsAskedOnceAndRefusingLeaves() {
        MainActivity first = start();
        // With cleared preferences the agreement dialog is added at start, under the tag
        // "privacy".
        PrivacyAgreementDialog dialog = (PrivacyAgreementDialog) first.getSupportFragmentManager().findFragmentByTag("privacy");
        assertNotNull(dialog);
        // its two links open the agreement pages of the server setting
        TextView message = dialog.getDialog().findViewById(R.id.messageTv);
        // getSpans returns the links in text order. Index 0 is the registration agreement and
        // index 1 is the privacy page under HTTP_URL.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        // getNextStartedActivity removes the intent it returns, so each link's click is checked
        // against its own started screen.
        assertEquals(Constants.AGREEMENT_REGISTER, shadowOf(first).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB));
        links[1].onClick(message);
        assertEquals(Constants.HTTP_URL + "/rwds/yinsi.html", shadowOf(first).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB));
        dialog.getDialog().findViewById(R.id.ensureTv).performClick();
        ServerRule.idle();
        // A second start after accepting adds no dialog, which shows the acceptance was saved.
        assertNull(start().getSupportFragmentManager().findFragmentByTag("privacy"));

        SPUtils.getInstance().clear();
        // Forgetting the acceptance brings the dialog back. Cancelling it must then close the
        // app's screen.
        MainActivity refused = start();
        ((PrivacyAgreementDialog) refused.getSupportFragmentManager().findFragmentByTag("privacy"))
                .getDialog().findViewById(R.id.cancelTv).performClick();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void aGuestIsAskedToLogInForTheCartAndTheMessages() throws InterruptedException {
        MainActivity activity = start();
        RadioGroup tabs = activity.findViewById(R.id.rg_main);
        // Tabs 2 and 3 are the cart and the messages. For a guest, home stays visible and a log-in
        // prompt appears instead.
        for (int tab : new int[] {2, 3}) {
            tabs.getChildAt(tab).performClick();
            ServerRule.idle();
            assertTrue(shown(activity) instanceof HomeFragment);
            ((HintLoginDialog) activity.getSupportFragmentManager().findFragmentByTag("hintLogin")).getDialog()
                    .findViewById(R.id.ensureTv).performClick();
            // Confirming the prompt starts LoginActivity. The start is consumed here, so the next
            // loop pass checks its own prompt.
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // the member's tabs, never shown, asked the server nothing
        for (RecordedRequest request; (request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            // The path doubles as the failure message, so a stray cart or message request is named
            // when it fails.
            assertFalse(request.getPath(), request.getPath().matches("/app/(shoppingcart|message)/.*"));
        }
    }

    @Test
    public void theBadgeShowsUnreadMessagesUntilTheyAreListed() {
        SPUtils.getInstance().put("memberId", "1001");
        // as the server does, listing the messages reads them
        Dispatcher api = answering(answers);
        // A one-element array, because the anonymous dispatcher can only capture effectively final
        // variables but must still change the flag.
        boolean[] listed = {false};
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The or-assignment keeps the flag true once any message-list request has been
                // seen.
                listed[0] |= request.getPath().startsWith("/app/message/selectMessageList");
                // The unread count is rewritten before every dispatch. It is 2 until the list has
                // been fetched and 0 afterwards, and answering then serves the fresh value.
                answers.put("/app/message/isHavingNotRead", "{\"notReadNumber\":" + (listed[0] ? 0 : 2) + "}");
                return api.dispatch(request);
            }
        });
        MainActivity activity = start();
        // The start-up count of 2 must show the badge.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_message_badge).getVisibility());

        RadioGroup tabs = activity.findViewById(R.id.rg_main);
        // Opening the messages tab fetches the list, which drops the count to 0. Going back to
        // home lets the badge follow that count.
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(0).performClick();
        ServerRule.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.view_message_badge).getVisibility());
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneCannotBeDismissed() {
        // Version code 1 must bring no dialog, while code 2 must. Status 1 marks the second answer
        // as forced.
        answers.put("/api/version/checkVersion", "{\"versionCode\":1,\"content\":\"c\",\"url\":\"http://127.0.0.1/a.apk\",\"status\":0}");
        assertNull(start().getSupportFragmentManager().findFragmentByTag("version"));

        answers.put("/api/version/checkVersion", "{\"versionCode\":2,\"content\":\"c\",\"url\":\"http://127.0.0.1/a.apk\",\"status\":1}");
        VersionDialog forced = (VersionDialog) start().getSupportFragmentManager().findFragmentByTag("version");
        assertNotNull(forced);
        // A forced update hides the dismiss icon, so the dialog cannot be closed from it.
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.iv_version_dismiss).getVisibility());
    }

    @Test
    public void theUpdateIsDownloadedAndHandedToTheInstaller() throws InterruptedException {
        // Android creates the manifest's providers before the app starts; Robolectric leaves it to the host
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // The download URL points at this test's own server, so the file comes from the dispatcher
        // below.
        answers.put("/api/version/checkVersion", "{\"versionCode\":2,\"url\":\"" + rule.server.url("/new.apk") + "\",\"status\":0}");
        Dispatcher api = answering(answers);
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // A HEAD request for the file gets an empty answer and a GET gets the body. Every
                // other path goes to the map-based answers.
                return !request.getPath().equals("/new.apk") ? api.dispatch(request)
                        : request.getMethod().equals("HEAD") ? new MockResponse() : new MockResponse().setBody("package");
            }
        });
        MainActivity activity = start();
        ((VersionDialog) activity.getSupportFragmentManager().findFragmentByTag("version")).getDialog()
                .findViewById(R.id.btn_version).performClick();
        Intent install = null;
        // The download runs off the main thread, so this polls every 50 ms, at most 100 times
        // (about 5 s), until a started screen appears.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            ServerRule.idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        // The started intent must carry the APK MIME type and point at the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/new.apk"));
    }
}
