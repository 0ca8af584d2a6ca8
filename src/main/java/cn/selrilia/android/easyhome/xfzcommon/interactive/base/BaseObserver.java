/*
 * Turns an RxJava Observer of BaseResp into result-code callbacks with an optional progress HUD.
 * onNext routes each response to onSuccess, onFailure and onErrorInfo by result code, and onError
 * maps thrown exceptions to onFailure with a network flag. The HUD appears in the context
 * constructor, gets its label in onSubscribe, and is dismissed in onComplete or onError, never in
 * onNext.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.base;

import android.accounts.NetworkErrorException;
import android.content.Context;

import cn.selrilia.android.easyhome.xfzcommon.dialog.ProgressHUD;
import cn.selrilia.android.easyhome.xfzcommon.util.BaseExceptionUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * description: 创建BaseObserver,处理共通的网络请求结果
 */
public abstract class BaseObserver<T> implements Observer<BaseResp<T>> {

    protected Context mContext;
    private KProgressHUD progressHUD;
    private String labelTxt;

    /**
     * Leaves mContext and progressHUD null, so onRequestStart and onRequestEnd do nothing.
     */
    public BaseObserver(){}

    /**
     * Shows the HUD immediately, before subscription; the label is applied later in
     * onRequestStart.
     */
    public BaseObserver(Context context, String label) {
        mContext = context;
        labelTxt = label;
        progressHUD = ProgressHUD.show(mContext);
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseResp<T> value) {

        // Code 0 is success; 4 and 1006 report failure with needReLogin true and pass the raw
        // message without the description fallback.
        if (value.getResult() == 0) {
            onSuccess(value);
        } else if (value.getResult() == 4 || value.getResult() == 1006) {
            onFailure(null, value.getMessage(), false, true);
            onErrorInfo(value.getResult(), value.getErrcode(), value.getMessage());
        } else {
            // Example: result 1040 with an empty message and description "busy" calls only
            // onErrorInfo(1040, errcode, "busy").
            if(value.getResult() == 1040){
                String message = "";
                if (StringUtils.isNotEmpty(value.getMessage())) {
                    message = value.getMessage();
                } else if (StringUtils.isNotEmpty(value.getDescription())) {
                    message = value.getDescription();
                }
                // 1040只回传错误信息，不走onFailure
                onErrorInfo(value.getResult() , value.getErrcode() ,message);
            }else{
                // The message falls back to the description, then to an empty string.
                String message = "";
                if (StringUtils.isNotEmpty(value.getMessage())) {
                    message = value.getMessage();
                } else if (StringUtils.isNotEmpty(value.getDescription())) {
                    message = value.getDescription();
                }
                onFailure(null,message, false ,false );
                onErrorInfo(value.getResult() , value.getErrcode() ,message);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();

        // These exception types set isNetWorkError; any other is reported as a non-network
        // failure, both with text from BaseExceptionUtils.
        if (e instanceof ConnectException || e instanceof TimeoutException
                || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
            //网络错误
            onFailure(e, BaseExceptionUtils.exceptionHandler(e), true, false);
        } else {
            // 未知错误
            onFailure(e, BaseExceptionUtils.exceptionHandler(e), false, false);
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    protected void onRequestStart() { if (progressHUD != null) progressHUD.setLabel(this.labelTxt);
    }

    /**
     * Nulling the HUD makes repeated calls harmless.
     */
    protected void onRequestEnd() { if (progressHUD != null) { progressHUD.dismiss(); progressHUD  =  null;}
    }

    public abstract void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean needReLogin);

    /**
     * Empty by default; override it to receive every non-zero result code with its errcode and
     * message.
     */
    public void onErrorInfo(int result , int errcode ,String message){
    }

    /**
    * 请求成功(result为0)时回调
    */
    public abstract void onSuccess(BaseResp<T> value);
}
