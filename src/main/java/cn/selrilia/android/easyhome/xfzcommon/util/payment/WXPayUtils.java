/*
 * Launches a WeChat Pay request from parameters a server already signed. The caller fills
 * WXPayBuilder with the seven request fields and calls build(), which hands the builder itself to
 * WXPayUtils. toWXPayNotSign() reads those fields only when it runs, so setters called on the
 * builder after build() still change the request. The only event this class posts is a PAY_FAILED
 * PayResultEvent when the request cannot be sent.
 */
package cn.selrilia.android.easyhome.xfzcommon.util.payment;

import android.content.Context;

import cn.selrilia.android.easyhome.xfzcommon.event.PayResultEvent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 微信支付. 订单参数已由服务器签名, 客户端只负责调起微信;
 * 支付结果由微信回调页以PayResultEvent发出
 */
public class WXPayUtils {

    /**
     * Shared with the builder, not copied: the request uses the builder's field values at call
     * time.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 用服务器签好的参数调起微信支付; 微信不能调起时直接发出支付失败
     */
    public void toWXPayNotSign(Context context) {
        // The API object is created and registered with the same appId that is put into the
        // request, and registration happens before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, builder.appId);
        api.registerApp(builder.appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        // A false return means the request was not delivered, so the failure is reported here; a
        // true return posts nothing from this class.
        if (!api.sendReq(request)) {
            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PAY_FAILED, "无法调起微信支付"));
        }
    }

    /**
     * Fields left unset stay null and go into PayReq as null; build() checks none of them.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }
    }
}
