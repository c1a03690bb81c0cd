/*
 * Drives the supply-address screen under Robolectric against a mock server whose answers are
 * looked up by request path in the answers map. When the stored-address lookup returns an address,
 * the form is prefilled, and submitting sends an update carrying its addressId. Otherwise the
 * region is picked in AddressDialog, and submitting adds a new address. The SPUtils values set up
 * front supply the member id, name and phone that the requests carry.
 */
package com.quatafen.shoptask.activity.mine;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.dialog.AddressDialog;
import com.quatafen.shoptask.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.quatafen.shoptask.activity.mine.AddAddressActivityTest.pick;
import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;

/**
 * The merchant's supply (ship-from) address, changed when one is stored, added otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyAddressActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Path-to-JSON answers. Tests add entries after setDispatcher and rely on later requests
     * seeing them.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        SPUtils.getInstance().put("name", "鲜果时光");
        SPUtils.getInstance().put("phone", "13900002001");
        answers.put("/app/v1/amapArea/findAll", "[{name:'广东省',children:[{name:'深圳市',children:[{name:'南山区',"
                + "code:'440305',pcode:'440300',mergeName:'广东省深圳市南山区'}]}]}]");
        answers.put("/app/shoppingAddress/updateDelivery", "{}");
        answers.put("/app/shoppingAddress/takeDeliveryAddress", "{}");
        rule.server.setDispatcher(answering(answers));
    }

    private SupplyAddressActivity open() throws InterruptedException {
        SupplyAddressActivity activity = Robolectric.buildActivity(SupplyAddressActivity.class).setup().get();
        ServerRule.idle();
        // Exactly two requests are made at startup and counted after idle(). The later get(0)
        // checks rely on this call having taken them.
        assertEquals(2, sent(rule).size());
        return activity;
    }

    @Test
    public void changesTheStoredAddress() throws Exception {
        answers.put("/app/shoppingAddress/selectTakeDelivery", "{addressId:'7',fullAddress:'浙江省杭州市余杭区',"
                + "detailAddress:'古墩路1888号',privinceCode:'330000',cityCode:'330100',countyCode:'330110'}");
        SupplyAddressActivity activity = open();
        assertEquals("浙江省杭州市余杭区", text(activity, R.id.addressTv));
        assertEquals("古墩路1888号", text(activity, R.id.addressDetailEt));

        type(activity, R.id.addressDetailEt, "古墩路1888号2号仓");
        tap(activity, R.id.tv_submit);
        // addressId 7 and the three codes come from the stored-address answer, and memberId from
        // SPUtils. Only the detail changed.
        assertSent("/app/shoppingAddress/updateDelivery", "{addressId:'7',memberId:'2001',privinceCode:'330000',"
                + "cityCode:'330100',countyCode:'330110',detailAddress:'古墩路1888号2号仓'}", sent(rule).get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addsOneWithThePickedRegionAndADetail() throws Exception {
        SupplyAddressActivity activity = open();
        tap(activity, R.id.addressTv);
        pick((AddressDialog) activity.getSupportFragmentManager().findFragmentByTag("AddressDialog"), "广东省", "深圳市", "南山区");
        assertEquals("广东省深圳市南山区", text(activity, R.id.addressTv));

        tap(activity, R.id.tv_submit);
        assertEquals("请填写详细地址", toast());
        assertTrue(sent(rule).isEmpty());

        type(activity, R.id.addressDetailEt, "科技园1号");
        tap(activity, R.id.tv_submit);
        // The region answer has code 440305 and pcode 440300 but no province code, so 440000 is
        // derived by the screen. The name and phone come from SPUtils.
        assertSent("/app/shoppingAddress/takeDeliveryAddress", "{memberId:'2001',memberName:'鲜果时光',memberPhone:'13900002001',"
                + "privinceCode:'440000',cityCode:'440300',countyCode:'440305',detailAddress:'科技园1号'}", sent(rule).get(0));
        assertTrue(activity.isFinishing());
    }
}
