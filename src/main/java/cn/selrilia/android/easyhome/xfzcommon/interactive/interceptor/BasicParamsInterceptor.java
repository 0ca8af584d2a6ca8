/*
 * Adds a fixed set of key/value pairs to every request passing through OkHttp. The pairs are
 * gathered with the nested Builder before the interceptor is registered. intercept then puts them
 * in exactly one place: appended to a form body, or appended to the URL query for any other
 * request.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 为每个请求加上公共参数: 表单请求加在表单里, 其他请求加在url的查询参数里
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * Filled only by Builder.addParamsMap, where a key given twice keeps the later value. HashMap
     * gives no fixed order for the appended pairs.
     */
    private final Map<String, String> paramsMap = new HashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (paramsMap.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        // Existing pairs are copied with addEncoded because they are already encoded, and add
        // would encode them a second time. The new pairs go through add, which encodes them.
        // Multipart bodies, other bodies and a missing body all take the query branch.
        if (request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (int i = 0; i < oldBody.size(); i++) {
                bodyBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.method(request.method(), bodyBuilder.build());
        } else {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {

        private final BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        public Builder addParamsMap(Map<String, String> paramsMap) {
            if (paramsMap != null) {
                interceptor.paramsMap.putAll(paramsMap);
            }
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
