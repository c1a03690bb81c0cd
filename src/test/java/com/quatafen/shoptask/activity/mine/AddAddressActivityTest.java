package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.dialog.AddressDialog;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F5: adding or editing a shipping address, with the place the AMap stand-in locates, the form's
 * checks, and the region list that AddressPresenter caches.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        DataManager.getInstance().saveSpCityJson("");
        answers.put("/app/v1/amapArea/findAll", "[{\"name\":\"浙江省\",\"children\":[{\"name\":\"杭州市\",\"children\":"
                + "[{\"name\":\"西湖区\",\"code\":\"330106\",\"pcode\":\"330100\",\"mergeName\":\"浙江省杭州市西湖区\"}]}]}]");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getPath().split("\\?")[0]);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":" + (data == null ? 500 : 200) + ",\"msg\":\"失败\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.province");
        System.clearProperty("amap.city");
        System.clearProperty("amap.district");
        System.clearProperty("amap.adcode");
    }

    private ActivityController<AddAddressActivity> open(String addressId) {
        Intent intent = new Intent().putExtra("addressId", addressId);
        ActivityController<AddAddressActivity> controller = Robolectric.buildActivity(AddAddressActivity.class, intent).setup();
        ServerRule.idle();
        return controller;
    }

    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request;
        while ((request = rule.server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            if (request.getPath().startsWith(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private void fill(AddAddressActivity activity, String name, String phone, String detail) {
        ((EditText) activity.findViewById(R.id.et_address_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_address_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_address_detail)).setText(detail);
    }

    private void click(AddAddressActivity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    @Test
    public void addsTheLocatedPlace() throws Exception {
        System.setProperty("amap.province", "浙江省");
        System.setProperty("amap.city", "杭州市");
        System.setProperty("amap.district", "西湖区");
        System.setProperty("amap.adcode", "330106");
        answers.put("/app/shoppingAddress/addAddress", "\"添加成功\"");
        ActivityController<AddAddressActivity> controller = open(null);
        AddAddressActivity activity = controller.get();

        click(activity, R.id.click_location);
        assertEquals("浙江省杭州市西湖区", ((TextView) activity.findViewById(R.id.tv_address_city)).getText().toString());
        fill(activity, "林小满", "13800001001", "文三路90号");
        ((CheckBox) activity.findViewById(R.id.cb_address)).setChecked(true);
        click(activity, R.id.tv_submit);

        String body = sent("/app/shoppingAddress/addAddress").getBody().readUtf8();
        assertTrue(body, body.contains("\"memberName\":\"林小满\"") && body.contains("\"memberPhone\":\"13800001001\"")
                && body.contains("\"privinceCode\":\"330000\"") && body.contains("\"cityCode\":\"330106\"")
                && body.contains("\"countyCode\":\"330106\"") && body.contains("\"detailAddress\":\"文三路90号\"")
                && body.contains("\"addressType\":\"takeDelivery\"") && body.contains("\"isDefault\":\"Y\""));
        assertEquals("添加成功", toast());
        assertTrue(activity.isFinishing());
        assertEquals(AddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void editsAnAddressKeepingItsStoredCodes() throws Exception {
        answers.put("/app/shoppingAddress/selectSingleAddress", "{\"addressId\":1,\"memberName\":\"林小满\",\"memberPhone\":\"13800001001\","
                + "\"privinceCode\":\"330000\",\"cityCode\":\"330100\",\"countyCode\":\"330106\",\"fullAddress\":\"浙江省杭州市西湖区\","
                + "\"detailAddress\":\"文三路90号\",\"isDefault\":{\"name\":\"Y\"}}");
        answers.put("/app/shoppingAddress/updateAddress", "\"修改成功\"");
        AddAddressActivity activity = open("1").get();

        assertTrue(sent("/app/shoppingAddress/selectSingleAddress").getBody().readUtf8().contains("\"addressId\":\"1\""));
        assertEquals("修改收货地址", ((TextView) activity.findViewById(R.id.show_title)).getText().toString());
        assertEquals("浙江省杭州市西湖区", ((TextView) activity.findViewById(R.id.tv_address_city)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_address)).isChecked());
        ((EditText) activity.findViewById(R.id.et_address_name)).setText("林大满");
        click(activity, R.id.tv_submit);

        String body = sent("/app/shoppingAddress/updateAddress").getBody().readUtf8();
        assertTrue(body, body.contains("\"addressId\":\"1\"") && body.contains("\"memberName\":\"林大满\"")
                && body.contains("\"privinceCode\":\"330000\"") && body.contains("\"cityCode\":\"330100\"")
                && body.contains("\"countyCode\":\"330106\"") && body.contains("\"detailAddress\":\"文三路90号\"")
                && body.contains("\"isDefault\":\"Y\""));
        assertEquals("修改成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewAddressNeedsANameADetailAndARegion() throws Exception {
        ActivityController<AddAddressActivity> controller = open(null);
        AddAddressActivity activity = controller.get();

        click(activity, R.id.tv_submit);
        assertEquals("请输入姓名", toast());
        fill(activity, "林小满", "13800001001", " ");
        click(activity, R.id.tv_submit);
        assertEquals("详细地址不能为空", toast());
        fill(activity, "林小满", "13800001001", "文三路90号");
        click(activity, R.id.tv_submit);
        assertEquals("请选择地址", toast());

        // no place set for the AMap stand-in: locating fails and the region stays unchosen
        click(activity, R.id.click_location);
        assertTrue(toast(), toast().startsWith("定位失败:"));
        assertTrue(activity.findViewById(R.id.click_location).isEnabled());
        click(activity, R.id.tv_submit);
        assertEquals("请选择地址", toast());
        assertEquals(1, rule.server.getRequestCount());
        controller.destroy();
    }

    @Test
    public void theRegionListIsFetchedOnceThenTakenFromTheCache() throws Exception {
        answers.put("/app/shoppingAddress/addAddress", "\"添加成功\"");
        open(null);
        assertTrue(sent("/app/v1/amapArea/findAll").getPath().startsWith("/app/v1/amapArea/findAll"));
        assertTrue(DataManager.getInstance().getSpCityJson().contains("西湖区"));

        AddAddressActivity again = open(null).get();
        assertEquals(1, rule.server.getRequestCount());
        click(again, R.id.click_choose_address);
        AddressDialog dialog = (AddressDialog) again.getSupportFragmentManager().findFragmentByTag("AddressDialog");
        pick(dialog, "浙江省");
        pick(dialog, "杭州市");
        pick(dialog, "西湖区");
        dialog.getDialog().findViewById(R.id.dialog_click_close).performClick();
        ServerRule.idle();
        assertEquals("浙江省杭州市西湖区", ((TextView) again.findViewById(R.id.tv_address_city)).getText().toString());
        fill(again, "林小满", "13800001001", "文三路90号");
        click(again, R.id.tv_submit);

        String body = sent("/app/shoppingAddress/addAddress").getBody().readUtf8();
        assertTrue(body, body.contains("\"privinceCode\":\"330000\"") && body.contains("\"cityCode\":\"330100\"")
                && body.contains("\"countyCode\":\"330106\"") && body.contains("\"isDefault\":\"N\""));
    }

    /** Taps the row of the dialog's list that shows the name. */
    static void pick(AddressDialog dialog, String name) {
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.item_dialog_show_address);
            if (row != null && name.equals(row.getText().toString())) {
                row.performClick();
                ServerRule.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
