/*
 * Checks that each agreement, privacy, help and about-us link starts WebViewActivity and that the
 * page loads the matching Constants URL. setUp marks privacy as agreed and grants the three
 * permissions, since LoginActivityTest shows a denied one closes the login screen, and answers
 * every request from an empty map so MainActivity's startup calls need no queued answers. The test
 * walks the login screen, the register screen and then MainActivity's Mine tab, whose controller
 * is kept in a field so tearDown destroys it.
 */
package com.quatafen.shoptask.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static com.quatafen.shoptask.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service agreement, privacy policy, help and about-us pages, opened in WebViewActivity
 * from the login and register screens and from the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /** Destroyed after the test, so its fragments leave EventBus. */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        rule.server.setDispatcher(Screens.answering(Collections.emptyMap()));
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
    }

    /** Taps the link and checks that the page it starts loads the url. */
    private static void opens(Activity host, int link, String url) {
        tap(host.findViewById(link));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void a11EachLinkOpensItsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        opens(login, R.id.tvService, Constants.AGREEMENT_REGISTER);
        opens(login, R.id.tvPrivacy, Constants.AGREEMENT_PRIVACY);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        opens(register, R.id.tvService, Constants.AGREEMENT_REGISTER);
        opens(register, R.id.tvPrivacy, Constants.AGREEMENT_PRIVACY);

        // Kept in the field before any assertion so tearDown destroys it even when a later check
        // fails.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ServerRule.idle();
        MainActivity mine = main.get();
        ((RadioGroup) mine.findViewById(R.id.rg_main)).getChildAt(4).performClick();
        ServerRule.idle();
        opens(mine, R.id.helpTv, Constants.HELP);
        opens(mine, R.id.aboutUsTv, Constants.ABOUT_US);
    }
}
