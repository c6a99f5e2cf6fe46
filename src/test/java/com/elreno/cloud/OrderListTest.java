package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elreno.cloud.pay.OrderActivity;
import com.elreno.cloud.pay.OrderListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import di.ApiClient;

/** J19: the order list, its three tabs and its pages. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void tabsPagesAndARowThatOpensItsOrder() {
        TestBackend.signIn("16400000301");
        ApiService api = ApiClient.instance.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("order_type", "1");
        params.put("pay_way", "1");
        params.put("pay_type", "4");
        params.put("support_service", "");
        int last = 0;
        // 27 orders alternate products 102 and 101, with quantities cycling 2, 3, 4, 5, 1.
        for (int i = 1; i <= 27; i++) {
            params.put("product_id", i % 2 == 0 ? "101" : "102");
            params.put("order_quantity", String.valueOf(i % 5 + 1));
            last = api.createOrder(params).blockingFirst().getOrderId();
        }
        // After this cancel, 26 stay unpaid: 24 on page 1 and 2 on page 2.
        api.cancelOrder(last).blockingFirst();

        // Paused and resumed while the first page loads: the page still comes, its loading goes.
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class)
                .create().start().postCreate(null).resume().pause().resume().visible().get();
        // Page 1 holds 24 orders.
        TestBackend.waitUntil(() -> activity.getOrders().size() == 24);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unpaid", ((TextView) activity.binding.tabs.getTabAt(0).getCustomView()).getText().toString());
        // 24 rows plus the load-more footer make 25 items.
        assertEquals(25, activity.getLoadmoreAdapter().getItemCount());                // and the footer

        // Scrolling to the end loads page 2, whose rows are inserted after the first 24.
        activity.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        activity.binding.recyclerView.layout(0, 0, 1080, 1600);
        // Position 24 is the footer, and reaching it asks for the next page.
        activity.binding.recyclerView.smoothScrollToPosition(24);
        // 40 steps of 50 ms give the smooth scroll 2 s of main-looper time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        TestBackend.waitUntil(() -> activity.getOrders().size() == 26);
        assertEquals(2, activity.getPage());

        activity.binding.tabs.getTabAt(1).select();                  // nothing is ever paid
        TestBackend.waitUntil(() -> activity.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.getOrders().size());

        activity.binding.tabs.getTabAt(2).select();                  // the cancelled order
        TestBackend.waitUntil(() -> activity.getOrders().size() == 1);
        // The cancelled tab holds only the last order created.
        assertEquals(last, activity.getOrders().get(0).getId());
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
        ProductPurchaseTest.clickRow(activity.binding.recyclerView, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(last, intent.getIntExtra("Order_id", -1));
    }
}
