/*
 * Tests adding and editing a shipping address against a mock server that answers by path from
 * answers. Location comes from amap system properties, which the located-place test sets and
 * tearDown partly clears. The region tree is fetched on the first open and later read from the
 * JSON that DataManager keeps. Each test opens the screen through open, which passes the addressId
 * extra and drains pending work. sent(rule) then collects the requests, and assertSent checks the
 * body a submit produced.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.dialog.AddressDialog;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding or editing a shipping address, with the place the AMap stand-in locates, the form's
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
        // One province, city and district. Only the district carries codes: code 330106 and pcode
        // 330100.
        answers.put("/app/v1/amapArea/findAll", "[{name:'浙江省',children:[{name:'杭州市',children:"
                + "[{name:'西湖区',code:'330106',pcode:'330100',mergeName:'浙江省杭州市西湖区'}]}]}]");
        answers.put("/app/shoppingAddress/addAddress", "'添加成功'");
        rule.server.setDispatcher(answering(answers));
    }

    @After
    public void tearDown() {
        // Only amap.city is cleared, so the other amap properties set by addsTheLocatedPlace stay
        // set for later tests in the same JVM.
        System.clearProperty("amap.city");
    }

    private ActivityController<AddAddressActivity> open(String addressId) {
        // A null addressId opens the empty add form; a non-null one loads that address for
        // editing.
        ActivityController<AddAddressActivity> controller = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("addressId", addressId)).setup();
        // Drains the region fetch or single-address load started during setup.
        ServerRule.idle();
        return controller;
    }

    private static void fill(AddAddressActivity activity, String name, String detail) {
        type(activity, R.id.et_address_name, name);
        type(activity, R.id.et_address_phone, "13800001001");
        type(activity, R.id.et_address_detail, detail);
    }

    @Test
    public void addsTheLocatedPlace() throws Exception {
        System.setProperty("amap.province", "浙江省");
        System.setProperty("amap.city", "杭州市");
        System.setProperty("amap.district", "西湖区");
        System.setProperty("amap.adcode", "330106");
        ActivityController<AddAddressActivity> controller = open(null);
        AddAddressActivity activity = controller.get();
        // Drops the requests made while opening, so get(0) after the submit is the add request.
        sent(rule);

        tap(activity, R.id.click_location);
        assertEquals("浙江省杭州市西湖区", text(activity, R.id.tv_address_city));
        fill(activity, "林小满", "文三路90号");
        ((CheckBox) activity.findViewById(R.id.cb_address)).setChecked(true);
        tap(activity, R.id.tv_submit);

        // The province code 330000 does not appear in the region reply, and the located adcode
        // 330106 is sent as both cityCode and countyCode.
        assertSent("/app/shoppingAddress/addAddress", "{memberId:'1001',memberName:'林小满',memberPhone:'13800001001',"
                + "privinceCode:'330000',cityCode:'330106',countyCode:'330106',detailAddress:'文三路90号',addressType:'takeDelivery',"
                + "isDefault:'Y'}", sent(rule).get(0));
        assertEquals("添加成功", toast());
        assertTrue(activity.isFinishing());
        assertEquals(AddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void editsAnAddressKeepingItsStoredCodes() throws Exception {
        // isDefault arrives as an object with a name, and Y shows as a checked box.
        answers.put("/app/shoppingAddress/selectSingleAddress", "{addressId:1,memberName:'林小满',privinceCode:'330000',"
                + "cityCode:'330100',countyCode:'330106',fullAddress:'浙江省杭州市西湖区',detailAddress:'文三路90号',isDefault:{name:'Y'}}");
        answers.put("/app/shoppingAddress/updateAddress", "'修改成功'");
        AddAddressActivity activity = open("1").get();

        assertSent("/app/shoppingAddress/selectSingleAddress", "{addressId:'1'}", sent(rule).get(0));
        assertEquals("修改收货地址", text(activity, R.id.show_title));
        assertEquals("浙江省杭州市西湖区", text(activity, R.id.tv_address_city));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_address)).isChecked());
        type(activity, R.id.et_address_name, "林大满");
        tap(activity, R.id.tv_submit);

        // The stored codes go back as loaded, with cityCode 330100 rather than the 330106 of the
        // located add; only the name changed.
        assertSent("/app/shoppingAddress/updateAddress", "{addressId:'1',memberName:'林大满',privinceCode:'330000',"
                + "cityCode:'330100',countyCode:'330106',detailAddress:'文三路90号',isDefault:'Y'}", sent(rule).get(0));
        assertEquals("修改成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewAddressNeedsANameADetailAndARegion() throws Exception {
        ActivityController<AddAddressActivity> controller = open(null);
        AddAddressActivity activity = controller.get();
        sent(rule);

        tap(activity, R.id.tv_submit);
        assertEquals("请输入姓名", toast());
        // A single space counts as an empty detail.
        fill(activity, "林小满", " ");
        tap(activity, R.id.tv_submit);
        assertEquals("详细地址不能为空", toast());
        fill(activity, "林小满", "文三路90号");
        tap(activity, R.id.tv_submit);
        assertEquals("请选择地址", toast());

        // no place set for the AMap stand-in: locating fails and the region stays unchosen
        tap(activity, R.id.click_location);
        // Only the prefix of the failure message is fixed; the rest is not checked.
        assertTrue(toast(), toast().startsWith("定位失败:"));
        // The location button is usable again after the failure.
        assertTrue(activity.findViewById(R.id.click_location).isEnabled());
        tap(activity, R.id.tv_submit);
        assertEquals("请选择地址", toast());
        // No submit got past validation, so nothing was sent.
        assertTrue(sent(rule).isEmpty());
        controller.destroy();
    }

    @Test
    public void theRegionListIsFetchedOnceThenTakenFromTheCache() throws Exception {
        open(null);
        // The first open fetches the region list and stores its JSON through DataManager.
        assertEquals("/app/v1/amapArea/findAll", sent(rule).get(0).getRequestUrl().encodedPath());
        assertTrue(DataManager.getInstance().getSpCityJson().contains("西湖区"));

        AddAddressActivity again = open(null).get();
        // The second open sends no request, so the list comes from the stored JSON.
        assertTrue(sent(rule).isEmpty());
        tap(again, R.id.click_choose_address);
        AddressDialog dialog = (AddressDialog) again.getSupportFragmentManager().findFragmentByTag("AddressDialog");
        // Picked from the dialog, the place gives cityCode 330100, not the 330106 the located
        // place gives.
        pick(dialog, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", text(again, R.id.tv_address_city));
        fill(again, "林小满", "文三路90号");
        tap(again, R.id.tv_submit);

        // The box was left unchecked, so isDefault is N.
        assertSent("/app/shoppingAddress/addAddress", "{privinceCode:'330000',cityCode:'330100',countyCode:'330106',"
                + "isDefault:'N'}", sent(rule).get(0));
    }

    /** Taps the rows of the region dialog that show the names, then closes it. */
    static void pick(AddressDialog dialog, String... names) {
        for (String name : names) {
            // The list is looked up again on each pass, because a tap can replace the rows with
            // the next level.
            RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
            row(list, name).findViewById(R.id.item_dialog_show_address).performClick();
            ServerRule.idle();
        }
        // Closed after the last level; the idle then lets the screen update before the caller
        // reads tv_address_city.
        dialog.getDialog().findViewById(R.id.dialog_click_close).performClick();
        ServerRule.idle();
    }
}
