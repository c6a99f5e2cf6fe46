// Stand-in for Alipay's payment SDK (PayTask), a billing service that cannot be had here: every
// payment answers resultStatus 6001 (cancelled by the user), so no order is ever paid through it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Always 6001, unlike Alipay, which takes payment.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
