/*
 * Immutable carrier for a payment outcome. The code is meant to be one of the three constants, and
 * the message is passed through exactly as given, possibly null.
 */
package cn.selrilia.android.easyhome.xfzcommon.event;

/**
 * description: 第三方支付结果, 经EventBus发给发起支付的界面
 */
public class PayResultEvent {

    /**
     * Values start at 1, so an errCode of 0 matches none of these outcomes.
     */
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;
    public static final int PAY_CANCEL = 3;

    private final int errCode;
    private final String errorMsg;

    public PayResultEvent(int errCode, String errorMsg) {
        this.errCode = errCode;
        this.errorMsg = errorMsg;
    }

    /**
     * @return PAY_SUCCESS、PAY_FAILED 或 PAY_CANCEL
     */
    public int getErrCode() {
        return errCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
