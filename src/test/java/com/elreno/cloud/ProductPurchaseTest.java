package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.model.Order;
import com.elreno.cloud.pay.OrderActivity;
import com.elreno.cloud.pay.ProductActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.binding.FourTextBinding;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PriceListDialog;
import di.ApiClient;

/** J16/J17: the product screen (new purchase and renewals), its prices and quantity, placing orders. */
@RunWith(RobolectricTestRunner.class)
public class ProductPurchaseTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static ApiService api() {
        return ApiClient.instance.create(ApiService.class);
    }

    /**
     * RecyclerView only creates view holders during layout, so the list is measured and laid out
     * by hand: 1080 wide, up to 4000 high. Without that, findViewHolderForAdapterPosition returns
     * null.
     */
    static void clickRow(RecyclerView list, int position) {
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Takes the intent off the queue, so a second call returns the launch after it.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen a renewal is started from (the home list's, another area's). */
    static android.app.Activity caller() {
        // A bare activity whose started intent is read from the application shadow and rebuilt
        // into a ProductActivity.
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    private static String header(ProductActivity activity) {
        return activity.binding.headerText.getText().toString();
    }

    /**
     * Returns the first attached fragment of the type, or null when there is none.
     */
    private static <T extends Fragment> T dialog(ProductActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<DeviceModel> devices() {
        return api().getDevices(1, 50, 0).blockingFirst();
    }

    @Test
    public void newPurchasePricesThePackageTimesQuantityAndPlacesTheOrder() {
        TestBackend.signIn("16400000101");
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        TestBackend.waitUntil(() -> activity.getPackages().size() == 2);
        assertEquals("At most 10", activity.binding.maxNum.getText().toString());

        clickRow(activity.binding.secondList, 1);           // 月卡 39.90
        activity.binding.titleText.performClick();           // +
        activity.binding.titleText.performClick();           // +
        // Quantity starts at 1 and two "+" make it 3, so 39.90 × 3 = 119.70, shown without the
        // trailing zero.
        assertEquals("From ￥119.7", header(activity));
        activity.binding.footerText.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(dialog(activity, PriceListDialog.class));
        // The price list holds the unit price in fen (3990), not the total.
        assertEquals(1, activity.getPriceInfos().size());
        assertEquals(3990, activity.getPriceInfos().get(0).getPriceFen());

        activity.binding.noteText.performClick();
        // The order is created through the server, so the launch comes later and has to be waited
        // for.
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        // A new purchase sends Type 1. The renewal test below expects 2.
        assertEquals(1, intent.getIntExtra("Type", 0));
        Order order = intent.getParcelableExtra("Order");
        Order held = api().getOrder(order.getOrderId()).blockingFirst();
        assertEquals(3, held.getOrderQuantity());
        // The server keeps the total as a two-decimal string.
        assertEquals("119.70", held.getTotalPrice());
        assertEquals(order.getOrderId(), api().getUnPayOrder().blockingFirst().getOrderId());
    }

    @Test
    public void renewingOnePhoneAsksTheServerForItsPriceAndPlacesARenewal() {
        TestBackend.signIn("16400000102");
        // A phone with a support service is picked so that its service adds a second price entry.
        DeviceModel device = devices().stream().filter(d -> !d.getSupportServiceList().isEmpty()).findFirst().get();
        ProductActivity.Launcher.startForDevice(caller(), device.getId(), false);
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, nextStarted()).setup().get();
        TestBackend.waitUntil(() -> activity.getPackages().size() == 2 && activity.getSelectedProduct() != null);
        assertEquals(View.GONE, activity.binding.container.getVisibility());
        assertEquals("Pay now", activity.binding.actionText.getText().toString());

        // No package chosen: the renewal is not sent with product_id "null".
        activity.binding.noteText.performClick();
        assertEquals("Choose a package", TestBackend.latestToast());
        // Order id 0 means the account has no unpaid order, so nothing was placed.
        assertEquals(0, api().getUnPayOrder().blockingFirst().getOrderId());

        clickRow(activity.binding.secondList, 0);           // 周卡: 9.90 from getSinglePrice
        // The header changes only after the single-price reply arrives, so this waits instead of
        // asserting.
        TestBackend.waitUntil(() -> header(activity).equals("From ￥9.9"));
        assertEquals(2, activity.getPriceInfos().size());    // the package and the phone's 云安全 service
        activity.binding.noteText.performClick();
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(2, intent.getIntExtra("Type", 0));
        Order order = intent.getParcelableExtra("Order");
        assertTrue(api().getOrder(order.getOrderId()).blockingFirst().getOrderTypeName().startsWith("续费"));
    }

    @Test
    public void renewingAllPhonesListsEachPhoneInFenWithoutLosingOne() {
        TestBackend.signIn("16400000103");
        int phones = devices().size();
        // An empty id list with the last flag true renews every phone of the account.
        ProductActivity.Launcher.startForIds(caller(), new ArrayList<>(), false, true);
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, nextStarted()).setup().get();
        TestBackend.waitUntil(() -> activity.getPackages().size() == 2);

        clickRow(activity.binding.secondList, 0);           // 周卡 990 fen, 1290 with 云安全 ("12.90")
        // One price entry per phone, each in fen.
        TestBackend.waitUntil(() -> activity.getPriceInfos().size() == phones);
        int withService = 0;
        for (int i = 0; i < phones; i++) {
            int fen = activity.getPriceInfos().get(i).getPriceFen();
            assertTrue(String.valueOf(fen), fen == 990 || fen == 1290);
            withService += fen == 1290 ? 1 : 0;
        }
        // Exactly two of this account's phones carry the service.
        assertEquals(2, withService);

        activity.binding.noteText.performClick();
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Order order = nextStarted().getParcelableExtra("Order");
        // The expected total is built from fen. For 3 phones: 2970 → "29" + "." + "7" + "0" =
        // "29.70". The trailing "0" holds because 990 × n always ends in 0.
        assertEquals(990 * phones / 100 + "." + 990 * phones % 100 / 10 + "0", api().getOrder(order.getOrderId()).blockingFirst().getTotalPrice());
    }

    @Test
    public void quantityStaysWithinItsBounds() {
        TestBackend.signIn("16400000104");
        // Paused and resumed while the products load: they still come.
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class)
                .create().start().postCreate(null).resume().pause().resume().visible().get();
        TestBackend.waitUntil(() -> activity.getPackages().size() == 2);
        clickRow(activity.binding.secondList, 0);

        // "-" stops at 0, not 1, so submitting has to reject 0 itself.
        activity.binding.labelText.performClick();           // 1 -> 0
        activity.binding.labelText.performClick();           // stays 0
        assertEquals("0", activity.binding.searchInput.getText().toString());
        activity.binding.noteText.performClick();
        assertEquals("Enter a quantity", TestBackend.latestToast());
        // Eleven digits exceed the largest int (2147483647). This must come back as an
        // out-of-range message, not a parse failure.
        activity.binding.searchInput.setText("99999999999");   // longer than an Int holds
        activity.binding.noteText.performClick();
        assertEquals("Quantity: 1 to 10", TestBackend.latestToast());

        activity.binding.searchInput.setText("10");
        activity.binding.titleText.performClick();           // already at the maximum
        assertEquals("Quantity: 1 to 10", TestBackend.latestToast());
        // 9.90 × 10 = 99.0. The refused "+" left the quantity at 10.
        assertEquals("From ￥99.0", header(activity));

        activity.binding.searchInput.setText("11");
        activity.binding.noteText.performClick();
        assertEquals("Quantity: 1 to 10", TestBackend.latestToast());
        // None of the rejected submits created an order.
        assertEquals(0, api().getUnPayOrder().blockingFirst().getOrderId());
    }

    @Test
    public void anUnpaidOrderFoundOnResumeIsContinuedOrCancelled() {
        TestBackend.signIn("16400000105");
        Map<String, String> params = new HashMap<>();
        params.put("order_type", "1");
        params.put("product_id", "101");
        params.put("order_quantity", "2");
        params.put("pay_way", "1");
        params.put("pay_type", "4");
        params.put("support_service", "");
        // An unpaid order made straight through the API, so that opening the product screen finds
        // it.
        int first = api().createOrder(params).blockingFirst().getOrderId();

        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        TestBackend.waitUntil(() -> dialog(activity, ConfirmDialog.class) != null);
        ConfirmDialog confirm = dialog(activity, ConfirmDialog.class);
        assertEquals("You have an unpaid order.", ((FourTextBinding) confirm.binding).unit.getText().toString());
        ((FourTextBinding) confirm.binding).label.performClick();          // cancel: the order is cancelled
        TestBackend.waitUntil(() -> api().getUnPayOrder().blockingFirst().getOrderId() == 0);
        // The cancelled order heads the list asked for with the third argument 2.
        assertEquals(first, api().getOrderList(1, 24, 2).blockingFirst().get(0).getId());

        int second = api().createOrder(params).blockingFirst().getOrderId();
        ProductActivity again = Robolectric.buildActivity(ProductActivity.class).setup().get();
        TestBackend.waitUntil(() -> dialog(again, ConfirmDialog.class) != null);
        ((FourTextBinding) dialog(again, ConfirmDialog.class).binding).unit.performClick();   // continue
        Intent intent = nextStarted();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        // -1 as the default makes a missing id fail the check instead of matching.
        assertEquals(second, intent.getIntExtra("Order_id", -1));
    }
}
