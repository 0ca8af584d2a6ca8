/*
 * Builds Retrofit service proxies over OkHttp through a lazily created singleton. The one-argument
 * initRetrofit takes the token, app mode and server URLs from BaseApplication and adds header,
 * parameter and logging interceptors with TLS from the platform trust store. The three-argument
 * variant takes the URL and token from the caller instead. Every call builds a new client and
 * Retrofit and stores them in the shared fields, replacing the previous ones.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive;

import android.content.Context;
import android.util.Log;

import cn.selrilia.android.easyhome.xfzcommon.base.BaseApplication;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.interactive.interceptor.BasicParamsInterceptor;
import cn.selrilia.android.easyhome.xfzcommon.interactive.interceptor.CustomLoggerInterceptor;
import cn.selrilia.android.easyhome.xfzcommon.interactive.interceptor.HeaderInterceptor;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description: Retrofit帮助类
 * <p>
 */
@SuppressWarnings("unchecked")
public class RetrofitHelper implements BaseConfig, HttpLoggingInterceptor.Logger {

    /**
     * Set through double-checked locking in getInstance; volatile makes other threads see a fully
     * constructed helper.
     */
    private volatile static RetrofitHelper mInstance;

    /**
     * Replaced by each initRetrofit call, so it holds only the most recently built instance.
     */
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private HttpLoggingInterceptor mHttpLoggingInterceptor;
    private Context mContext;
    private BaseApplication mApp;
    /**
     * Set only by the one-argument initRetrofit; the three-argument variant adds no parameter
     * interceptor.
     */
    private BasicParamsInterceptor mBasicParamsInterceptor;

    //使用系统默认的证书校验
    X509TrustManager x509TrustManager = platformTrustManager();

    /**
     * A null KeyStore makes the factory load the system default CA store, and the first
     * X509TrustManager found is returned. Any failure becomes IllegalStateException, which
     * surfaces from the constructor and so from getInstance.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates a new TLS context on each call with default key managers and random source, trusting
     * only through x509TrustManager.
     */
    private SSLSocketFactory platformSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 单例模式获取Retrofit
     *
     * @return Retrofit辅助类
     */
    public static RetrofitHelper getInstance() {
        // The unsynchronised first check keeps calls lock-free once the instance exists.
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取RetrofitService
     *
     * @param <T> 服务接口类型
     * @param cls 服务接口类
     * @return RetrofitService
     */
    public <T> T initRetrofit(Class<T> cls) {
        // The token is read once below and fixed into HeaderInterceptor, so a changed token
        // applies only after initRetrofit runs again.
        mApp = BaseApplication.getInstance();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new CustomLoggerInterceptor());
        // IOApi file transfers log only request and response lines, so multipart and streamed
        // bodies are not read into the log; other services log full bodies.
        if (IOApi.class.equals(cls)) {
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        } else {
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        //参数处理
        Map<String, String> basicParams = getBaseParams();
        // getBaseParams yields an empty map, so this interceptor is built with no parameters.
        mBasicParamsInterceptor = new BasicParamsInterceptor.Builder()
                .addParamsMap(basicParams)
                .build();
        //okHttp构造
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .sslSocketFactory(platformSslSocketFactory(), x509TrustManager)
                .retryOnConnectionFailure(true)
                .addInterceptor(new HeaderInterceptor(mApp.getToken()))
                .addNetworkInterceptor(mHttpLoggingInterceptor)
                .addInterceptor(mBasicParamsInterceptor)
                .build();

        //构造Retrofit
        mRetrofit = new Retrofit.Builder()
                //添加BaseUrl，baseUrl必须以'/'结尾，否则会抛出异常。
                .baseUrl(mApp.getAppMode().equals("release") ? mApp.getDisp_server_rel_url(): mApp.getDisp_server_dev_url())
                //设置数据解析器,添加Gson支持
                .addConverterFactory(GsonConverterFactory.create())
                //设置使用Rxjava
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
        // App mode "release" selects the release URL and any other mode the dev URL; getAppMode()
        // must be non-null because equals is called on it.
        return mRetrofit.create(cls);

    }

    /**
     * 获取RetrofitService
     *
     * @param <T>     服务接口类型
     * @param baseUrl 业务服务，登录，更新，上传文件等
     * @param token   身份凭证
     * @param cls     服务接口类
     * @return RetrofitService
     */
    public <T> T initRetrofit(String baseUrl, String token, Class<T> cls) {
        mApp = BaseApplication.getInstance();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new CustomLoggerInterceptor());
        // Always BASIC here, whatever service is requested.
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // No read timeout or SSL factory is set, so OkHttp defaults apply here, unlike the other
        // overload.
        builder.connectTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true);
        // Without a non-empty token no header interceptor is added.
        if (StringUtils.isNotEmpty(token)) builder.addInterceptor(new HeaderInterceptor(token));
        // As a network interceptor it logs requests after application interceptors such as the
        // header one have run.
        builder.addNetworkInterceptor(mHttpLoggingInterceptor);
        mOkHttpClient = builder.build();

        //构造Retrofit
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
        return mRetrofit.create(cls);
    }

    /**
     * 获得基本参数
     *
     * @return 基本参数
     */
    private Map<String, String> getBaseParams() {
        // Returns a new empty mutable map on every call.
        return new HashMap<>();
    }

    @Override
    public void log(String message) {
        // Writes at debug level under tag newretrofit with an "OkHttp: " prefix.
        Log.d("newretrofit", "OkHttp: " + message);
    }
}
