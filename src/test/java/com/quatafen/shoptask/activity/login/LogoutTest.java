/*
 * Drives the two logout paths under Robolectric against the mock server from ServerRule and checks
 * one shared end state for both. setUp seeds a logged-in member in SPUtils, a token through
 * DataManager and a push alias. It answers every request from an empty map and registers the test
 * on EventBus so that onLogout counts LogoutEvent posts. Each test builds its screen, drains
 * pending work with ServerRule.idle and taps through the logout dialog. It then hands the hosting
 * activity to assertLoggedOut, which checks storage, the event count, the alias and the restart of
 * MainActivity.
 */
package com.quatafen.shoptask.activity.login;

import android.app.Activity;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.mine.MineDetailsActivity;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.testing.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;

import static com.quatafen.shoptask.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging out from the Mine tab and from the profile screen: the token and the saved keys
 * are cleared, LogoutEvent goes out, the push alias is deleted and the app starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Counted by onLogout. JUnit makes a fresh instance for every test, so the count starts at
     * zero and assertLoggedOut's expected 1 means exactly one event per logout.
     */
    private int logoutEvents;
    /** Destroyed after the test, so its fragments leave EventBus. */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Clearing first means only the values seeded here exist, so the removal checks in
        // assertLoggedOut are not affected by keys left by an earlier test.
        SPUtils.getInstance().clear();
        // agreedPrivacy is not among the keys assertLoggedOut requires to be gone, so the test
        // does not care whether logout keeps it.
        SPUtils.getInstance().put("agreedPrivacy", true);
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("role", "fans");
        SPUtils.getInstance().put("name", "林");
        SPUtils.getInstance().put("phone", "13800000000");
        SPUtils.getInstance().put("isBusiness", false);
        // The token goes through DataManager rather than SPUtils directly; assertLoggedOut reads
        // it back the same way and expects the empty string.
        DataManager.getInstance().saveSpToken("t-1");
        // The alias is set to the member id, so a null alias afterwards shows that logout deleted
        // it.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, "1001");
        // No path has a configured body here; these tests check only local effects, not request
        // contents.
        rule.server.setDispatcher(Screens.answering(Collections.emptyMap()));
        // Registered after the state is seeded; tearDown unregisters it so events from later tests
        // do not reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Only logsOutFromTheMineTab sets main, so the profile test skips the destroy.
        if (main != null) {
            main.destroy();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logoutEvents++;
    }

    /** The alias the push stand-in holds for this device. */
    static String jpushAlias() throws Exception {
        // Reads the static field alias by reflection. get(null) works because the field is static,
        // and a missing field throws NoSuchFieldException.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        return (String) alias.get(null);
    }

    private void assertLoggedOut(Activity host) throws Exception {
        assertEquals("", DataManager.getInstance().getSpToken());
        // Each key is passed as the assertion message, so a failure names the saved value that
        // survived.
        for (String key : new String[]{"memberId", "role", "name", "phone", "isBusiness"}) {
            assertFalse(key, SPUtils.getInstance().contains(key));
        }
        assertEquals(1, logoutEvents);
        assertNull(jpushAlias());
        // The host must be finishing and its next started intent must target MainActivity.
        // Together these mean the app starts again at the main screen.
        assertTrue(host.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsOutFromTheMineTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Drains the work MainActivity starts during setup before the tab switch.
        ServerRule.idle();
        ((RadioGroup) activity.findViewById(R.id.rg_main)).getChildAt(4).performClick();
        ServerRule.idle();
        tap(activity.findViewById(R.id.click_logout));
        // The confirmation is found by its tag commonDialog; a null here would mean the tap did
        // not show it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commonDialog");
        RecyclerView items = dialog.getDialog().findViewById(R.id.recyclerView);
        // Row 1 of the dialog's list is the one that confirms the logout.
        tap(items.findViewHolderForAdapterPosition(1).itemView);
        assertLoggedOut(activity);
    }

    @Test
    public void logsOutFromTheProfile() throws Exception {
        MineDetailsActivity details = Robolectric.buildActivity(MineDetailsActivity.class).setup().get();
        ServerRule.idle();
        // Unlike the Mine tab, the profile's dialog confirms with a tv_confirm button rather than
        // a list row.
        tap(details.findViewById(R.id.tv_loginout));
        DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("commonDialog");
        tap(dialog.getDialog().findViewById(R.id.tv_confirm));
        assertLoggedOut(details);
    }
}
