/*
 * Instances come only from ALiPayBuilder.build(), since the constructor is private. toALiPay()
 * runs PayTask.payV2 on a new thread, turns the returned status into one of three PayResultEvent
 * kinds and posts it on the default EventBus, so callers subscribe to that event instead of
 * reading a return value.
 */
package cn.selrilia.android.easyhome.xfzcommon.util.payment;

import android.app.Activity;

import cn.selrilia.android.easyhome.xfzcommon.event.PayResultEvent;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * description: 支付宝支付. 订单串已由服务器签名; 支付在子线程进行, 结果以PayResultEvent发出
 */
public class AliPayUtils {

    private AliPayUtils() {
    }

    /**
     * @param orderInfo 服务器返回的已签名订单串
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        // payV2 blocks until the user leaves the payment flow, so it runs off the calling thread;
        // the event is therefore posted from this background thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result != null ? result.get("resultStatus") : null;
            String memo = result != null ? result.get("memo") : null;
            PayResultEvent event;
            // Status 9000 maps to success and 6001 to cancel; any other status, or a null result
            // map, becomes a failure that carries the SDK's memo when one is present.
            if ("9000".equals(status)) {
                event = new PayResultEvent(PayResultEvent.PAY_SUCCESS, "支付成功");
            } else if ("6001".equals(status)) {
                event = new PayResultEvent(PayResultEvent.PAY_CANCEL, memo != null ? memo : "支付已取消");
            } else {
                event = new PayResultEvent(PayResultEvent.PAY_FAILED, memo != null ? memo : "支付失败");
            }
            EventBus.getDefault().post(event);
        }).start();
    }

    public static class ALiPayBuilder {
        public AliPayUtils build() {
            return new AliPayUtils();
        }
    }
}
