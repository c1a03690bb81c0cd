/*
 * Checks that the change-password screen sends the old password, the new one and its repeat, with
 * the stored token, then shows the server's message and closes.
 */
package com.quatafen.shoptask.activity.login;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static com.quatafen.shoptask.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Changing the password of the logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPsdActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // The token saved here is expected back in the request's token header.
        DataManager.getInstance().saveSpToken("t-1");
    }

    @Test
    public void a9SendsTheOldAndNewPasswordAndCloses() throws Exception {
        ModifyPsdActivity activity = Robolectric.buildActivity(ModifyPsdActivity.class).setup().get();
        type(activity.findViewById(R.id.et_password), "old-1");
        type(activity.findViewById(R.id.et_new_password), "new-1");
        type(activity.findViewById(R.id.et_confirm_psd), "new-1");
        // The reply is queued before the tap because the request goes out on the tap. The quoted
        // string is the message the screen then shows as a toast.
        rule.ok("\"修改成功\"");
        tap(activity.findViewById(R.id.btn_modify_psd));

        // take returns the single request that was sent; the path, the header and the body are all
        // checked from it.
        RecordedRequest request = rule.take();
        assertEquals("/app/member/updateMemberPassword", request.getPath());
        assertEquals("t-1", request.getHeader("token"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"oldPassword\":\"old-1\"") && body.contains("\"newPassword\":\"new-1\"")
                && body.contains("\"againPassword\":\"new-1\""));
        assertEquals("修改成功", toast());
        // The screen closes only after the reply's toast, which the line above confirms.
        assertTrue(activity.isFinishing());
    }
}
