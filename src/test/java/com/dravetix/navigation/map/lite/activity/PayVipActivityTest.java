/*
 * Checks PayVipActivity against the local StubServer, whose UserStore and PayHandler.orders the
 * tests read and change directly. The activity signs in, fetches products, fills three tabs and
 * pays or merges membership, all through background requests. The helpers therefore wait instead
 * of checking at once. register() waits for a new user id, open(true) waits for a selected
 * product, toast() waits for an exact toast text, and initError waits for a fresh retry dialog.
 * Every opened activity is kept in opened and destroyed after the test, and each test gets a new
 * EventBus first.
 */
package com.dravetix.navigation.map.lite.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.dravetix.navigation.map.lite.Looping;
import com.dravetix.navigation.map.lite.manager.AccountService;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.common.vo.LoginVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.ProductVO;
import com.dravetix.navigation.map.lite.net.net.common.vo.UserPasswordVO;
import com.dravetix.navigation.map.lite.util.JsonUtils;
import com.xiguakeji.bddh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stubserver.PayHandler;
import stubserver.StubServer;
import stubserver.UserStore;

@RunWith(RobolectricTestRunner.class)
public class PayVipActivityTest {

    /**
     * A test may open more than one activity; all are destroyed in close().
     */
    private final List<ActivityController<PayVipActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void freshBus() {
        Looping.freshEventBus();
    }

    @After
    public void close() {
        for (ActivityController<PayVipActivity> c : opened) c.destroy();
    }

    private static String register() {
        // The id before registering may be null; Objects.equals handles that, and the wait ends
        // once a different id is stored.
        String before = CacheUtils.getLoginData().getUserId();
        AccountService.register();
        Looping.until(() -> !Objects.equals(before, CacheUtils.getLoginData().getUserId()));
        return CacheUtils.getLoginData().getUserId();
    }

    private PayVipActivity open(boolean filled) {
        opened.add(Robolectric.buildActivity(PayVipActivity.class).setup());
        PayVipActivity a = opened.get(opened.size() - 1).get();
        // A selected product appears only after login and the product list have both come back.
        if (filled) Looping.until(() -> a.selectedProduct != null);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Matches the whole text of the latest toast; a different later toast keeps it waiting
        // until the timeout.
        Looping.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a retry dialog other than the one given; the loading indicator is an AlertDialog too. */
    private static AlertDialog initError(AlertDialog before) {
        // The loading indicator is an AlertDialog too, so a match needs the retry message, and d
        // != before skips the dialog already handled.
        Looping.until(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && "初始化数据失败，请重试！".equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void loggedInFillsTabsReversedAndTapSelects() {
        register();
        PayVipActivity a = open(true);
        View tab1 = a.findViewById(R.id.llMonthContainer1), tab2 = a.findViewById(R.id.llMonthContainer2),
                tab3 = a.findViewById(R.id.llMonthContainer3);
        // Products fill the tabs in reverse: vip_times lands on tab 1 and is selected first, and
        // vip_month ends on tab 3 at 20.0.
        assertEquals("vip_times", a.selectedProduct.getId());
        assertTrue(tab1.isSelected());
        assertEquals("北斗定位1000次\n次数会员", text(a, R.id.tvMonth1));
        assertEquals("年度会员", text(a, R.id.tvMonth2));
        assertEquals("30.0元", text(a, R.id.priceCurrent1));
        assertEquals("98.8元", text(a, R.id.priceCurrent2));
        assertEquals("20.0元", text(a, R.id.priceCurrent3));
        // Tapping a tab selects its product and deselects every other tab.
        tab3.performClick();
        assertEquals("vip_month", a.selectedProduct.getId());
        assertFalse(tab1.isSelected());
        tab2.performClick();
        assertFalse(tab3.isSelected());
        assertTrue(tab2.isSelected());
    }

    @Test
    public void loadingShownTwiceClosesWithOneDismiss() {
        PayVipActivity a = open(true);
        // Two shows and one dismiss leave no dialog showing, so a second show does not stack a
        // second indicator.
        a.showLoading();
        a.showLoading();
        a.dismissLoading();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void notLoggedInRegistersAndAsksAgain() {
        open(true);
        // With no login data, open(true) still ends with products, and the server knows the stored
        // id, so the activity registered on its own.
        assertNotNull(UserStore.findById(CacheUtils.getLoginData().getUserId()));
    }

    @Test
    public void failedLoginToastsAndMergeNeedsLogin() {
        // An account the server does not know, so login fails.
        CacheUtils.setUserPassword("nobody", "x");
        PayVipActivity a = open(false);
        toast("登录失败，请重试！");
        a.findViewById(R.id.tvMergeVip).performClick();
        // Merging is refused with an immediate toast while not logged in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedProductListOffersRetryAndExit() {
        // An unknown user id makes the product request fail.
        CacheUtils.setLoginData(JsonUtils.fromJson("{\"userId\":\"unknown\"}", LoginVO.class));
        PayVipActivity a = open(false);
        AlertDialog first = initError(null);
        // Retry fails again, and the negative button on the second dialog closes the activity.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        initError(first).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Looping.until(a::isFinishing);
    }

    @Test
    public void configDecidesButtonsAndDescription() {
        String userId = register();
        PayVipActivity a = open(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btWechatPay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btAliyPay).getVisibility());
        assertEquals(UserStore.findById(userId).config.get("vipDes"), text(a, R.id.tvDes));
        // Config is changed on the server, then a fresh login brings it into the login data; the
        // wait ends when vipDes reads back empty.
        UserStore.findById(userId).config.put("wxappId", "");
        UserStore.findById(userId).config.put("disableAlipay", "true");
        UserStore.findById(userId).config.put("vipDes", "");
        UserPasswordVO account = CacheUtils.getUserPassword();
        AccountService.login(account.getUserName(), account.getPassword());
        Looping.until(() -> CacheUtils.getLoginData().getConfig("vipDes", null).isEmpty());
        // A new activity reads the new config: no WeChat app id and disableAlipay hide both
        // buttons, and an empty description hides tvDes.
        a = open(true);
        assertEquals(View.GONE, a.findViewById(R.id.btWechatPay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btAliyPay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvDes).getVisibility());
    }

    @Test
    public void payChecksOrderAndReportsFailures() {
        register();
        PayVipActivity a = open(true);
        a.findViewById(R.id.btWechatPay).performClick();
        // The server reports the new order unpaid.
        toast("订单未支付");
        ProductVO selected = a.selectedProduct;
        // An id the server does not know yields its product-missing error.
        a.selectedProduct = JsonUtils.fromJson("{\"id\":\"none\"}", ProductVO.class);
        a.findViewById(R.id.btAliyPay).performClick();
        toast("商品不存在");
        a.selectedProduct = null;
        a.findViewById(R.id.btAliyPay).performClick();
        // No selected product and no active network are both caught before any request, so their
        // toasts appear at once.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        a.selectedProduct = selected;
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.btAliyPay).performClick();
        assertEquals("请链接网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderSucceedsAndMemberSeesRenewal() {
        String userId = register();
        PayVipActivity a = open(true);
        a.findViewById(R.id.btAliyPay).performClick();
        toast("订单未支付");
        // The order is found by user id and marked paid in the server's store, then
        // OrderCheckRunnable runs on the test thread instead of waiting for a scheduled check.
        PayHandler.Order order = PayHandler.orders.values().stream().filter(o -> o.userId.equals(userId)).findFirst().get();
        order.paid = true;
        new OrderCheckRunnable(a, order.orderNo).run();
        // The success dialog is an androidx AlertDialog, so it is cast to that type to reach its
        // button.
        Looping.until(() -> message(ShadowDialog.getLatestDialog()).equals("开通成功"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Looping.until(a::isFinishing);
        // Confirming success finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        PayVipActivity member = open(true);
        // A second activity sees the new membership and asks to renew instead of paying straight
        // away.
        assertEquals("VIP会员，永久有效", text(member, R.id.tvVipDes));
        member.findViewById(R.id.btAliyPay).performClick();
        assertEquals("当前已是VIP会员，是否续期购买？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void mergeRefusedStaysAndMergedCloses() {
        // The first account becomes the merge source; the second registration leaves the other
        // account logged in.
        String otherId = register();
        UserPasswordVO other = CacheUtils.getUserPassword();
        register();
        PayVipActivity a = open(true);
        a.findViewById(R.id.tvMergeVip).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.etMergeUserName)).setText(other.getUserName());
        ((TextView) d.findViewById(R.id.etMergePassword)).setText("wrong");
        d.findViewById(R.id.btMerge).performClick();
        toast("账号或密码错误");
        // A wrong password and an account without membership both keep the dialog and activity
        // open.
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        ((TextView) d.findViewById(R.id.etMergePassword)).setText(other.getPassword());
        d.findViewById(R.id.btMerge).performClick();
        toast("该账号没有可合并的会员");
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        // Giving the source account the BEIDOU feature lets the same merge succeed, which finishes
        // the activity.
        UserStore.findById(otherId).addFeature("BEIDOU", null);
        d.findViewById(R.id.btMerge).performClick();
        toast("开通成功");
        assertTrue(a.isFinishing());
    }
}
