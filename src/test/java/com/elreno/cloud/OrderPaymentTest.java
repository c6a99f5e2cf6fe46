package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.elreno.cloud.model.Order;
import com.elreno.cloud.pay.OrderActivity;
import com.elreno.cloud.user.RealNameActivity;
import com.elreno.cloud.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.ui.dialog.ActionDialog;
import di.ApiClient;

/** J18: the order screen and paying for it; no path marks an order paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static ApiService api() {
        return ApiClient.instance.create(ApiService.class);
    }

    /** A new order of 2 × 周卡 for the signed-in user, optionally after the real-name check. */
    private static Order newOrder(String mobile, boolean verified) {
        TestBackend.signIn(mobile);
        if (verified) {
            // The code type is 3, and the code is read back from the backend for the real-name
            // submission.
            api().sendCode(mobile, 3, "test-device").blockingFirst();
            Map<String, Object> check = new HashMap<>();
            check.put("name", "张三");
            check.put("mobile", mobile);
            check.put("id_card", "110101199003074514");
            check.put("code", TestBackend.smsCode(mobile));
            api().submitRealName(check).blockingFirst();
        }
        Map<String, String> params = new HashMap<>();
        params.put("order_type", "1");
        params.put("product_id", "101");
        params.put("order_quantity", "2");
        params.put("pay_way", "1");
        params.put("pay_type", "4");
        params.put("support_service", "");
        return api().createOrder(params).blockingFirst();
    }

    /**
     * Hands over the Order object itself with Type 1, so the screen has no order to fetch.
     */
    private static OrderActivity open(Order order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("Order", order);
        intent.putExtra("Type", 1);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** The order as the server holds it, with what the app's Order model leaves out. */
    private static String held(int orderId) {
        try {
            // The order/detail path is appended directly to cloud.baseUrl.
            URL url = new URL(System.getProperty("cloud.baseUrl") + "order/detail?id=" + orderId);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Sends the signed-in user's token in the "token" header.
            connection.setRequestProperty("token", CloudApplication.getInstance().getToken());
            try (InputStream in = connection.getInputStream()) {
                // Returns the raw body, so tests match on fragments of JSON text.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // An IOException fails the test as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void theOrderScreenShowsTheOrderFetchedById() {
        Order order = newOrder("16400000201", false);
        // Launched with the order id only, so the screen has to fetch the order itself.
        OrderActivity.LAUNCHER.startWithOrderId(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                order.getOrderId(), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        TestBackend.waitUntil(() -> activity.getOrder() != null);
        assertEquals("新购 瑞驰云手机", activity.binding.tvOrderType.getText().toString());
        assertEquals("x2", activity.binding.tvQuantity.getText().toString());
        // A total of 19.80 for quantity 2, which is 9.90 each.
        assertEquals("Total: ￥19.80", activity.binding.tvPrice.getText().toString());
        assertEquals("Unknown", activity.binding.tvService.getText().toString());
    }

    @Test
    public void payingWithoutRealNameOpensTheCheckFirst() {
        Order order = newOrder("16400000202", false);
        OrderActivity activity = open(order);
        activity.binding.btnPay.performClick();
        // The switch to the real-name check comes after an answer, so the test waits for it.
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RealNameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Please verify your name first", TestBackend.latestToast());
        // The order is still the user's unpaid one.
        assertEquals(order.getOrderId(), api().getUnPayOrder().blockingFirst().getOrderId());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        Order order = newOrder("16400000203", true);
        OrderActivity activity = open(order);
        activity.binding.btnPay.performClick();
        // The same message the handler shows for result 6001 in the table below.
        TestBackend.waitUntil(() -> "支付取消".equals(TestBackend.latestToast()));
        // The pay method is already recorded on the server.
        assertTrue(held(order.getOrderId()).contains("\"PayName\":\"支付宝\""));
        assertEquals(order.getOrderId(), api().getUnPayOrder().blockingFirst().getOrderId());
        assertEquals("待支付", api().getOrderList(1, 24, 0).blockingFirst().get(0).getPayStatusName());
    }

    @Test
    public void weChatPayFailureIsReportedToTheServer() {
        Order order = newOrder("16400000204", true);
        OrderActivity activity = open(order);
        // Switches the pay method before paying.
        activity.binding.ivOtherPay.performClick();
        activity.binding.btnPay.performClick();
        TestBackend.waitUntil(() -> held(order.getOrderId()).contains("微信支付"));

        // WeChat answers through WXPayEntryActivity; here: the user left the payment (-2).
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        entry.onResp(resp);
        // The entry screen finishes as soon as it has handled the response.
        assertTrue(entry.isFinishing());
        // The failure count becomes 1, and the order stays unpaid.
        TestBackend.waitUntil(() -> held(order.getOrderId()).contains("\"PayFailures\":1"));
        assertEquals(order.getOrderId(), api().getUnPayOrder().blockingFirst().getOrderId());
    }

    @Test
    public void eachAlipayResultCodeHasItsMessage() {
        OrderActivity activity = open(newOrder("16400000205", true));
        String[][] cases = {{"8000", "支付结果确认中"}, {"6001", "支付取消"}, {"6002", "网络异常"},
                {"5000", "重复请求"}, {"4000", "支付失败"}};
        for (String[] c : cases) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", c[0]);
            result.put("result", "");
            // Posts each result map to the screen's handler, then drains the main looper so the
            // toast is up before the check. The assertion message is the result code.
            activity.getPayHandler().sendMessage(Message.obtain(activity.getPayHandler(), activity.getPayMsgWhat(), result));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(c[0], c[1], TestBackend.latestToast());
        }
        // 9000 is not in the table. It shows an ActionDialog fragment instead of a toast.
        Map<String, String> done = new HashMap<>();
        done.put("resultStatus", "9000");
        done.put("result", "");
        activity.getPayHandler().sendMessage(Message.obtain(activity.getPayHandler(), activity.getPayMsgWhat(), done));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof ActionDialog;
        }
        assertTrue(shown);
    }
}
