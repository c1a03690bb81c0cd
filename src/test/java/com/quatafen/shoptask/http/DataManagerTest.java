/*
 * Sends DataManager calls through RxUtils.rxScheduler and handleEvent against the mock server,
 * then checks both the request that went out and what reaches a TestObserver. Each test first
 * queues its answers with rule.ok or rule.answer, then makes the call and lets pending work run
 * with ServerRule.idle. After that, rule.take returns the recorded request so its path, headers
 * and body can be checked. The cases are the saved token header, empty arguments left out,
 * envelope errors turned into Rx errors, a 401 clearing the stored login, and a multipart upload.
 */
package com.quatafen.shoptask.http;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.util.RxUtils;

import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The HTTP layer as the presenters use it: DataManager's request, then RxUtils' unwrapping of the
 * server's envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Holds the mock web server and the helpers that queue answers and hand back recorded
     * requests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private TestObserver<AccountInfo> login(String phone, String pwd) {
        TestObserver<AccountInfo> observer = new TestObserver<>();
        // The last three arguments are empty, so every login here also checks that empty fields
        // are dropped.
        DataManager.getInstance().login(phone, pwd, "", "", "")
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribe(observer);
        ServerRule.idle();
        return observer;
    }

    @Test
    public void sendsTheFormWithTheSavedTokenAndHandsOnTheData() throws Exception {
        // The stored token, not the one in the answer, is expected as the request's token header.
        DataManager.getInstance().saveSpToken("t-1");
        rule.ok("{\"memberId\":\"7\",\"token\":\"t-2\"}");

        TestObserver<AccountInfo> observer = login("13800000000", "secret");

        RecordedRequest request = rule.take();
        // The path has no query, since the credentials travel in the JSON body.
        assertEquals("/app/member/memberLogin", request.getPath());
        assertEquals("t-1", request.getHeader("token"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"memberPhone\":\"13800000000\"") && body.contains("\"password\":\"secret\""));
        // empty arguments are left out of the form
        assertFalse(body, body.contains("validateCode") || body.contains("wechatOpenId"));
        observer.assertValueCount(1);
        // handleEvent unwraps the envelope and hands on its data as one AccountInfo.
        assertEquals("7", observer.values().get(0).getMemberId());
    }

    @Test
    public void anErrorCodeHandsItsMessageToTheObserver() {
        // A non-200 code in the envelope makes its msg the error's message.
        rule.answer(500, "密码错误", "null");
        login("13800000000", "wrong").assertError(e -> "密码错误".equals(e.getMessage()));

        rule.ok("null");
        // Code 200 with null data still errors, with the message "暂无数据".
        login("13800000000", "secret").assertError(e -> "暂无数据".equals(e.getMessage()));
    }

    @Test
    public void notLoggedInClearsTheSavedLogin() {
        DataManager.getInstance().saveSpToken("t-1");
        SPUtils.getInstance().put("memberId", "7");
        SPUtils.getInstance().put("role", "fans");
        rule.answer(401, "用户未登陆", "null");

        login("13800000000", "secret").assertError(e -> "用户未登陆".equals(e.getMessage()));

        // After a 401 the token, member id and role all read back as empty strings.
        assertEquals("", DataManager.getInstance().getSpToken());
        assertEquals("", SPUtils.getInstance().getString("memberId"));
        assertEquals("", SPUtils.getInstance().getString("role"));
    }

    @Test
    public void emptyFiltersAreLeftOutOfTheGoodsQuery() throws Exception {
        rule.ok("{}");
        DataManager.getInstance().selectAllGoods("橙", "", "PUTAWAY", "", "", "", "", "1", "10")
                .compose(RxUtils.rxScheduler()).compose(RxUtils.handleEvent()).subscribe(new TestObserver<>());
        ServerRule.idle();

        // The query must keep the name, status and paging parameters and leave out every empty
        // filter.
        String query = rule.take().getRequestUrl().query();
        assertTrue(query, query.contains("name=") && query.contains("status=PUTAWAY")
                && query.contains("pageNum=1") && query.contains("pageSize=10"));
        assertFalse(query, query.contains("goodsType") || query.contains("auditStatus") || query.contains("merchantsId"));
    }

    @Test
    public void anUploadSendsTheFileUnderFileWithItsEncodedName() throws Exception {
        // The name holds non-ASCII characters and a space, so the test sees how the upload encodes
        // a file name.
        File photo = new File(System.getProperty("java.io.tmpdir"), "我的 照片.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        rule.ok("\"/upload/a.jpg\"");
        TestObserver<String> observer = new TestObserver<>();
        DataManager.getInstance().uploadImage(photo.getPath())
                .compose(RxUtils.rxScheduler()).compose(RxUtils.handleEvent()).subscribe(observer);
        ServerRule.idle();

        String body = rule.take().getBody().readUtf8();
        // The part is sent under the form field "file", with the file name URL-encoded as UTF-8
        // and the space written as "+".
        assertTrue(body, body.contains("name=\"file\"; filename=\"%E6%88%91%E7%9A%84+%E7%85%A7%E7%89%87.jpg\""));
        // handleEvent hands on the data string, the uploaded path.
        observer.assertValue("/upload/a.jpg");
    }
}
