/*
 * Checks how BaseObserver routes a response envelope or an error to its three callbacks, recording
 * each call as a string in calls and comparing the whole list afterwards. receive parses JSON with
 * Gson into BaseResp<String> and passes it to onNext, while onError is handed an exception
 * directly. JUnit makes a fresh instance per test, so each test starts with an empty list.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The envelope rule for codes other than success and the illegal requests (MainPresenterEnvelopeTest):
 * they fail with message, or description when message is empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseObserverTest {

    private final List<String> calls = new ArrayList<>();

    private final BaseObserver<String> observer = new BaseObserver<String>() {
        @Override
        public void onSuccess(BaseResp<String> value) {
            calls.add("success:" + value.getData());
        }

        @Override
        public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean illegal) {
            calls.add("failure:" + errorMsg + ":" + isNetWorkError + ":" + illegal);
        }

        @Override
        public void onErrorInfo(int result, int errcode, String message) {
            calls.add("info:" + result + ":" + errcode + ":" + message);
        }
    };

    private void receive(String json) {
        BaseResp<String> resp = new Gson().fromJson(json, new TypeToken<BaseResp<String>>() {}.getType());
        observer.onNext(resp);
    }

    @Test
    public void otherCodesShowMessageElseDescription() {
        receive("{\"result\":7,\"errcode\":1,\"message\":\"bad name\",\"description\":\"desc\"}");
        receive("{\"result\":7,\"errcode\":2,\"message\":\"\",\"description\":\"desc only\"}");
        // This envelope has no message field, so Gson leaves it null; for result 1040 the expected
        // list holds only an info call carrying the description and no failure call.
        receive("{\"result\":1040,\"errcode\":3,\"description\":\"info only\"}");
        assertEquals("[failure:bad name:false:false, info:7:1:bad name, failure:desc only:false:false, "
                + "info:7:2:desc only, info:1040:3:info only]", calls.toString());
    }

    @Test
    public void connectErrorIsNetworkFailure() {
        observer.onError(new ConnectException("refused"));
        // A ConnectException gives the fixed network message with isNetWorkError true, and no info
        // call follows it.
        assertEquals("[failure:网络连接失败,请稍后重试:true:false]", calls.toString());
    }
}
