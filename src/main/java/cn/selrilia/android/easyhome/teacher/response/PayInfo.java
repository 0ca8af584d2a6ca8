/*
 * Holds an order number string, a channel string and two payment payloads: wxpay as a nested WxPay
 * object and alipay as a single String. WxPay is a plain holder of seven strings, str_package and
 * str_timestamp among them.
 */
package cn.selrilia.android.easyhome.teacher.response;

public class PayInfo {
    private String myorderno;
    /**
     * A plain String; the class does not check that it matches whichever of wxpay or alipay is
     * filled.
     */
    private String paychannel;
    /**
     * WxPay is an inner, non-static class, so an instance made outside PayInfo must be built
     * through an existing PayInfo, as payInfo.new WxPay().
     */
    private WxPay wxpay;
    /**
     * Unlike wxpay, this payload is one String, so no separate fields are split out for it.
     */
    private String alipay;

    public String getMyorderno() {
        return myorderno;
    }

    public void setMyorderno(String myorderno) {
        this.myorderno = myorderno;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }

    public WxPay getWxpay() {
        return wxpay;
    }

    public void setWxpay(WxPay wxpay) {
        this.wxpay = wxpay;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    /**
     * Holds its values as Strings only; even str_timestamp is text, so any code that needs a
     * number must parse it.
     */
    public class WxPay {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String str_package;
        private String noncestr;
        private String str_timestamp;
        /**
         * Stored as given; nothing here computes it or checks it against the other fields.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getStr_package() {
            return str_package;
        }

        public void setStr_package(String str_package) {
            this.str_package = str_package;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getStr_timestamp() {
            return str_timestamp;
        }

        public void setStr_timestamp(String str_timestamp) {
            this.str_timestamp = str_timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
