// Stand-in for the Alipay client SDK's PayTask (com.alipay.sdk.app), which no registry here
// serves. No Alipay app or service is reachable, so every payment ends unpaid: resultStatus 6001
// (the SDK's "user cancelled" code) with the order untouched.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments and returns at once, unlike the real SDK's payment flow.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付宝不可用,支付未完成");
        result.put("result", "");
        return result;
    }
}
