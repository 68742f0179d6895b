/*
 * Sells membership plans: it asks for the product list, shows up to three plans as tabs with a
 * description and a price, and starts a payment for the chosen plan through Alipay or WeChat Pay.
 * Results come back as EventBus events handled on the main thread. The product list fills the
 * tabs. A PayEvent with an order number starts a background order check, and a PayResultEvent ends
 * the progress and reports the outcome. The activity registers on the bus while building its
 * layout and unregisters in onDestroy. Selection state lives in selectedIndex and selectedProduct,
 * which startPay reads.
 */
package com.dravetix.navigation.map.lite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xiguakeji.bddh.R;
import com.dravetix.navigation.map.lite.manager.PayManager;
import com.dravetix.navigation.map.lite.pay.PayRequester;
import com.dravetix.navigation.map.lite.base.BaseActivity;
import com.dravetix.navigation.map.lite.dialog.MergeVipDialog;
import com.dravetix.navigation.map.lite.event.LoginEvent;
import com.dravetix.navigation.map.lite.event.PayEvent;
import com.dravetix.navigation.map.lite.event.PayResultEvent;
import com.dravetix.navigation.map.lite.util.NetworkUtils;
import com.dravetix.navigation.map.lite.util.VipUtils;
import com.dravetix.navigation.map.lite.net.net.CacheUtils;
import com.dravetix.navigation.map.lite.net.net.Linq;
import com.dravetix.navigation.map.lite.net.net.common.vo.ProductVO;
import com.dravetix.navigation.map.lite.net.net.constants.FeatureEnum;
import com.dravetix.navigation.map.lite.net.net.constants.PayTypeEnum;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The IWXAPIEventHandler callbacks are empty, so WeChat SDK requests and responses passed to this
 * class are ignored; this screen reacts to payments only through its PayEvent and PayResultEvent
 * subscribers.
 */
public class PayVipActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * One instance is shared by all three tab containers; it reads back the index each container
     * stores as its tag.
     */
    private TabClickListener tabListener;

    private LinearLayout monthContainer1;
    private LinearLayout monthContainer2;
    private LinearLayout monthContainer3;
    private TextView priceView1;
    private TextView priceView2;
    private TextView priceView3;
    private TextView monthView1;
    private TextView monthView2;
    private TextView monthView3;
    private TextView vipDesView;

    private TextView alipayButton;
    private TextView wechatButton;

    /**
     * Starts at -1 so that the first selectTab(0) call counts as a change and marks tab 0 as
     * selected.
     */
    private int selectedIndex = -1;//选中的下标
    /**
     * Stays null until the first non-empty product event; later events add to this same list
     * rather than replacing it.
     */
    private List<ProductVO> productList;//产品集合
    /**
     * Read by startPay; it is null until showProducts selects a tab from a non-empty list.
     */
    ProductVO selectedProduct;//选中的产品
    /**
     * Set to true when an order check thread starts.
     */
    AtomicBoolean paying = new AtomicBoolean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout does all the wiring, including EventBus registration and the first product
        // request.
        setLayout(R.layout.activity_pay_vip);
    }

    @Override
    protected void setLayout(int layoutID) {
        super.setLayout(layoutID);
        // Registered before initData asks for products, so the login and product events that
        // follow have a subscriber.
        EventBus.getDefault().register(this);

        final Toolbar toolbar = this.findViewOf(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews(); //初始化控件
        // Created before any products are shown, because setTabClickable attaches this listener to
        // each filled tab.
        tabListener = new TabClickListener();
        initData();

        //初始化微信支付按钮
        boolean wxAppIdEmpty = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        // The WeChat Pay button is shown only when the cached login config holds a non-empty
        // wxappId.
        wechatButton.setVisibility(wxAppIdEmpty ? View.GONE : View.VISIBLE);

        //支付宝支付按钮
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        // Alipay stays visible unless the config sets disableAlipay to true; a missing key
        // defaults to false.
        alipayButton.setVisibility(disableAlipay ? View.GONE : View.VISIBLE);

        TextView tvDes = findViewById(R.id.tvDes);
        // A configured vipDes replaces the built-in text; if it is configured as empty, the
        // description view is hidden instead.
        String desStr = CacheUtils.getLoginData().getConfig("vipDes", "也许您平时愿意花几十元抽盒烟，喝一杯咖啡，愿意花几百元请人吃顿饭，但是如此优秀的一个作品，您难道不舍得打赏几十甚至几百或者更多吗？");
        if (!TextUtils.isEmpty(desStr)) {
            tvDes.setText(desStr);
        } else {
            tvDes.setVisibility(View.GONE);
        }
    }

    //初始化控件
    private void initViews() {
        alipayButton = findViewById(R.id.btAliyPay);
        wechatButton = findViewById(R.id.btWechatPay);
        vipDesView = findViewById(R.id.tvVipDes);

        priceView1 = findViewById(R.id.priceCurrent1);
        priceView2 = findViewById(R.id.priceCurrent2);
        priceView3 = findViewById(R.id.priceCurrent3);
        monthContainer1 = findViewById(R.id.llMonthContainer1);
        monthContainer2 = findViewById(R.id.llMonthContainer2);
        monthContainer3 = findViewById(R.id.llMonthContainer3);
        monthView1 = findViewById(R.id.tvMonth1);
        monthView2 = findViewById(R.id.tvMonth2);
        monthView3 = findViewById(R.id.tvMonth3);

        alipayButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        findViewById(R.id.tvMergeVip).setOnClickListener(this);

        // Users who already have the BEIDOU feature see their membership description; others see a
        // prompt to subscribe.
        vipDesView.setText(CacheUtils.canUse(FeatureEnum.BEIDOU) ? VipUtils.getVipDescription() : "订购会员，解锁最佳权益");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in setLayout simply closes the screen.
        if (android.R.id.home == id) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //tab选择
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the Integer stored by setTabClickable; a view with no tag would throw
            // here when null is unboxed.
            int index = (int) v.getTag();
            selectTab(index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAliyPay:
                startPay(PayTypeEnum.ALIPAY_APP);
                break;
            case R.id.btWechatPay:
                startPay(PayTypeEnum.WXPAY_APP);
                break;
            case R.id.tvMergeVip:
                // Merging needs a logged-in user id; without one the dialog is never opened.
                String userId = CacheUtils.getLoginData().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // After a successful merge the screen closes without setting a result, unlike
                // showPaySuccess, which sets RESULT_OK.
                new MergeVipDialog(this).setOnMergeSuccessListener(() -> {
                    Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
                    finish();
                }).show();
                break;
        }
    }


    //支付
    private void startPay(PayTypeEnum payTypeEnum) {
        // Checked first so that no dialog or request starts while offline.
        if (!NetworkUtils.isConnected(PayVipActivity.this)) {
            Toast.makeText(this, "请链接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing BEIDOU member must confirm a renewal; the purchase starts only from the
        // dialog's confirm button, and cancelling does nothing.
        if (CacheUtils.canUse(FeatureEnum.BEIDOU)) {
            showConfirmDialog("温馨提示！", "当前已是VIP会员，是否续期购买？", "续期购买", "取消购买", new ConfirmCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    PayRequester.pay(PayVipActivity.this, selectedProduct, payTypeEnum, "", "");
                }
            });
            return;
        }
        // Non-members pay for the selected plan directly; a missing selection only shows a toast.
        if (selectedProduct != null) {
            PayRequester.pay(this, selectedProduct, payTypeEnum, "", "");
        } else {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    //显示产品列表
    private void showProducts(List<ProductVO> productVOList) {
        // All three containers are hidden first, and setTabSelected then shows only the ones it
        // fills, so with two products the third tab stays hidden.
        if (null != productVOList) {
            monthContainer1.setVisibility(View.GONE);
            monthContainer2.setVisibility(View.GONE);
            monthContainer3.setVisibility(View.GONE);
            // 依次填充各选项卡的描述和价格
            for (int i = 0; i < productVOList.size(); i++) {
                setTabClickable(i); //设置选项卡可点击
                setTabSelected(false, i); //显示选项卡并取消选中
                setTabMonth(describeProduct(productVOList.get(i)), i); //填充描述语
                setTabPrice(productVOList.get(i), i); // 填充当前价格
            }
        }
        // Also runs for a null list; selectTab then marks tab 0 but leaves selectedProduct
        // unchanged.
        selectTab(0);
    }

    // 描述一个套餐服务
    private String describeProduct(ProductVO productVO) {
        // Maps each product feature to one line and joins the lines with newlines: an
        // amount-limited feature shows its amount description, and every other feature shows the
        // product name.
        return Linq.of(productVO.getProductFeatures()).map(productFeatureVO -> {
            StringBuilder stringBuilder = new StringBuilder();
            if (productFeatureVO.isLimitAmount()) {
                stringBuilder.append(productFeatureVO.getAmountDesc());
            } else if (productFeatureVO.isLimitExpireTime()) {
                stringBuilder.append(productVO.getName());
            } else {
                stringBuilder.append(productVO.getName());
            }
            return stringBuilder.toString();
        }).join("\n");
    }

    // 选中Tab
    private void selectTab(int selectedIndex) {
        // Selecting the current tab again skips the view update but still refreshes
        // selectedProduct from productList.
        if (selectedIndex != this.selectedIndex) {
            // The previous index is clamped so that the initial -1 maps to tab 0. The first
            // selectTab(0) therefore deselects tab 0 and then selects it again, and a later
            // selectTab(2) deselects tab 0 and selects tab 2.
            setTabSelected(false, this.selectedIndex > 0 ? this.selectedIndex : 0); // 取消之前的选中状态
            setTabSelected(true, selectedIndex); // 选中当前状态
        }
        // An index past the end of the list keeps the previous product, while selectedIndex still
        // moves to the new value.
        if (productList != null && productList.size() > selectedIndex) {
            this.selectedProduct = productList.get(selectedIndex);
        }
        this.selectedIndex = selectedIndex;
    }

    // 设置选项卡选中状态
    private void setTabSelected(boolean selected, int index) {
        // Also forces the tab visible, which is how showProducts reveals the tabs it fills; an
        // index outside 0 to 2 does nothing.
        switch (index) {
            case 0:
                monthContainer1.setSelected(selected);
                monthContainer1.setVisibility(View.VISIBLE);
                break;
            case 1:
                monthContainer2.setSelected(selected);
                monthContainer2.setVisibility(View.VISIBLE);
                break;
            case 2:
                monthContainer3.setSelected(selected);
                monthContainer3.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 设置选项卡可点击状态
    private void setTabClickable(int index) {
        // Stores the index as the view tag for TabClickListener to read back.
        switch (index) {
            case 0:
                monthContainer1.setTag(index);
                monthContainer1.setOnClickListener(tabListener);
                break;
            case 1:
                monthContainer2.setTag(index);
                monthContainer2.setOnClickListener(tabListener);
                break;
            case 2:
                monthContainer3.setTag(index);
                monthContainer3.setOnClickListener(tabListener);
                break;
        }
    }

    // 微信回调，此处无需处理
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    //Rsp的回调
    public void onResp(BaseResp baseResp) {
    }

    // 填充服务类型描述
    private void setTabMonth(String text, int index) {
        switch (index) {
            case 0:
                monthView1.setText(text);
                break;
            case 1:
                monthView2.setText(text);
                break;
            case 2:
                monthView3.setText(text);
                break;
        }
    }

    // 填充服务当前价格
    private void setTabPrice(@Nullable ProductVO productVO, int index) {
        if (productVO == null) {
            return;
        }
        // Keeps one decimal place, so a price of 30 shows as 30.0元 and 19.99 rounds to 20.0元.
        DecimalFormat decimalFormat = new DecimalFormat("0.0"); //保留一位小数
        String currentPrice = decimalFormat.format(productVO.getPrice()) + "元"; //计算当前价格
        switch (index) {
            case 0:
                priceView1.setText(currentPrice);
                break;
            case 1:
                priceView2.setText(currentPrice);
                break;
            case 2:
                priceView3.setText(currentPrice);
                break;
        }
    }

    final void initData() {
        // The progress indicator shown here is dismissed by productsEvent, or by loginEvent when login is
        // null or fails; the retry button of showInitError calls this method again.
        showLoading();
        // Nothing is returned; the tabs are filled by the List<ProductVO> event that productsEvent
        // handles.
        PayRequester.loadProducts();
    }

    private void showConfirmDialog(String title, String content, String confirm, String cancel, final ConfirmCallback dialogClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(true)
                .setPositiveButton(confirm, (dialog1, which) -> {
                    // Both buttons dismiss the dialog before calling back, and the callback may be
                    // null.
                    dialog1.dismiss();
                    if (dialogClickListener != null) dialogClickListener.onConfirm();
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogClickListener != null) dialogClickListener.onCancel();
                    }
                }).create();

        // Overrides the builder's setCancelable(true), so neither the back key nor a tap outside
        // can close the dialog; one of the two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A successful login asks for products again; a null or failed login ends the progress
     * indicator, and only a failure shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEvent(LoginEvent loginEvent) {
        if (loginEvent == null) {
            dismissLoading();
            return;
        }
        if (!loginEvent.isSuccess()) {
            dismissLoading();
            Toast.makeText(this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        PayRequester.loadProducts();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void productsEvent(List<ProductVO> result) {
        // Each product is inserted at position 0, so the tabs show the received list in reverse: a
        // result of [A, B, C] becomes [C, B, A]. A later event adds to the same list.
        dismissLoading();
        // A null or empty result opens a retry dialog whose cancel button closes the screen.
        if (result != null && result.size() > 0) {
            if (productList == null) productList = new ArrayList<>();
            for (ProductVO productVO : result) {
                productList.add(0, productVO);
            }
            showProducts(productList);
        } else {
            showInitError();
        }
    }

    private void showInitError() {
        showConfirmDialog("提示", "初始化数据失败，请重试！", "重试", "退出", new ConfirmCallback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                initData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payEvent(PayEvent payEvent) {
        // On success the event carries an order number that is checked on a background thread; on
        // failure only the message is shown.
        if (payEvent.isSuccess()) {
            //开始检测订单
            startOrderCheck(payEvent.getOrderNo());
        } else {
            Toast.makeText(this, payEvent.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //检测完订单结果
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payResultEvent(PayResultEvent payResultEvent) {
        dismissLoading();
        // A null event is reported with a general data-sync failure toast.
        if (payResultEvent != null) {
            if (payResultEvent.isSuccess()) {
                showPaySuccess();
            } else {
                // Concatenating with an empty string shows a null message as the text "null".
                Toast.makeText(this, "" + payResultEvent.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPaySuccess() {
        showConfirmDialog("提示", "开通成功", (dialog, which) -> {
            // RESULT_OK tells the calling screen that the purchase went through.
            setResult(Activity.RESULT_OK);
            finish();
        }, null);
    }


    private void startOrderCheck(String orderNo) {
        // The progress indicator stays up until payResultEvent dismisses it.
        showLoading();
        paying.set(true);
        // OrderCheckRunnable runs on a new thread, off the main thread, and gets this activity and
        // the order number.
        new Thread(new OrderCheckRunnable(this, orderNo)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the activity held by PayManager and stops event delivery, so neither of them
        // keeps referring to this destroyed screen.
        PayManager.getInstance().setActivity(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets callers of showConfirmDialog react to each of the two buttons.
     */
    interface ConfirmCallback {
        void onCancel();

        void onConfirm();
    }
}
