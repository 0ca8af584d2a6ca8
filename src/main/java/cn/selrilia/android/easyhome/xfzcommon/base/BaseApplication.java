/*
 * Application subclass that, in onCreate, publishes itself, the application context and a
 * main-thread Handler and thread id through static getters. It then reads manifest meta-data into
 * its configuration fields, falling back to defaults if the package lookup fails. It also sets up
 * a pretty logger gated by that configuration and initializes ToastUtils. It holds session state
 * for other code: a user cached from and persisted to XFZDataBase, the login token, the push
 * client id and network flags.
 */
package cn.selrilia.android.easyhome.xfzcommon.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 应用基类 application, 保存公共配置、提供公共方法
 */
public class BaseApplication extends Application implements BaseConfig {

    /**
     * Records the meta-data values that were loaded, or the failed package lookup.
     */
    private static final Logger logger = LoggerFactory.getLogger(BaseApplication.class);

    /**
     *  user information and configuration settings
     */
    private User user;
    private String appType;
    /**
     * Derived from appType in init_meta_info rather than read from the manifest.
     */
    private int userRole;
    private String userType;
    private String appMode;
    private boolean appLog;
    private int appDbVer;
    private int appVerCode;
    private String appVerName;
    /**
     * Starts empty rather than null, so getToken returns a non-null value until setToken is given
     * null.
     */
    private String token = "";

    /**
     * Defaults that init_meta_info replaces; a missing meta-data key makes Bundle.getString return
     * null, which overwrites them.
     */
    public String disp_server_rel_url = "https://gslb-rel.example";
    public String disp_server_dev_url = "https://gslb-dev.example";

    /**
     * The failure branch of init_meta_info resets only the dispatch URLs, so on failure these IM
     * hosts keep their initial values.
     */
    public String im_rel_server_host = "im.example";
    public String im_dev_server_host = "203.0.113.10";

    private String geTuiClientId;
    private boolean connected;
    private boolean wifi;
    private boolean mobile;

    public BaseApplication(){
        // Until setters run, the push client id is empty and connected is true.
        geTuiClientId = "";
        connected = true;
    }

    /**
     * The statics below are assigned in onCreate and stay null or zero before it runs.
     */
    private static BaseApplication mInstance = null;

    /**
     * 上下文
     */
    private static Context mContext;
    private static Handler mHandler;
    /**
     * 主线程ID
     */
    private static long mMainThreadId;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        BaseApplication.mContext = context;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        // Records the thread running Application.onCreate, which is the main thread.
        mMainThreadId = android.os.Process.myTid();
        // A Handler built without a Looper binds to the calling thread's Looper, here the main
        // one.
        mHandler = new Handler();
        // mInstance is set before initial(), so code reached from initialization can already call
        // getInstance.
        mInstance = this;

        initial(mContext);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void initial(Context context){
        // Meta-data loads first, so appLog and the other settings are in place before logging and
        // toasts are set up.
        init_meta_info(context);
        init_logger();
        ToastUtils.init(getApplicationContext());
        init_eventbus();
    }

    private void init_eventbus(){
    }

    private void init_logger(){
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .methodCount(0)         // (Optional) How many method line to show. Default 2
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset. Default 5
                .tag("xfzlog")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();

        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override public boolean isLoggable(int priority, String tag) {
                // appLog is read on every log call, for every priority and tag, so all
                // pretty-logger output switches on or off together. It is false until meta-data
                // sets it.
                return appLog;
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public User getUser_2() {

        // The user is loaded lazily: if nothing is cached, the first stored user is taken, but
        // only when its token is non-empty and its id is above 0. Otherwise null is returned and
        // the database is queried again on the next call; for example, a stored user with id 0
        // yields null.
        if (user == null) {
            List<User> users = XFZDataBase.getDatabaseInstance(getApplicationContext()).getUserDao().loadAllUsers();
            if (users != null && users.size() > 0) {
                User store_user = users.get(0);
                if (StringUtils.isNotEmpty(store_user.getUserToken()) && store_user.getUserId() > 0) {
                    user = store_user;
                }
            }
        }
        return user;
    }

    public void setUser(User user) {

        this.user = user;
        UserDao userDao = XFZDataBase.getDatabaseInstance(getContext()).getUserDao();
        if (userDao != null) {
            // A null user or a non-positive id only updates the cached field and leaves stored
            // rows untouched; only users with a positive id are inserted.
            if (user == null || user.getUserId() <= 0) {// user logout
            } else {
                userDao.insertUsers(user);
            }
        }
    }

    /**
     * 本次登陆的token
     *
     * @return
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取推送的token
     *
     * @return
     */
    public String getGeTuiClientId() {
        return geTuiClientId;
    }

    public void setGeTuiClientId(String geTuiClientId) {
        this.geTuiClientId = geTuiClientId;
    }

    /**
     * ready meta information in AndroidManifest.xml file.
     * 读取清单文件中的 meta-data 信息
     */
    private void init_meta_info(Context context){

        String packageName = context.getPackageName();

        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;

        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled in.
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            im_rel_server_host = appInfo.metaData.getString("XFZ_IM_REL_SERVER_HOST");
            im_dev_server_host = appInfo.metaData.getString("XFZ_IM_DEV_SERVER_HOST");

            disp_server_rel_url = appInfo.metaData.getString("XFZ_DISP_REL_URL");
            disp_server_dev_url = appInfo.metaData.getString("XFZ_DISP_DEV_URL");

            appType = appInfo.metaData.getString("XFZ_APP_TYPE");
            userType = appInfo.metaData.getString("XFZ_USER_TYPE");

            // Role mapping is case-insensitive: teacher→2, master→3, child→4, and anything else,
            // including null, →1; e.g. "Teacher" gives 2.
            if("teacher".equalsIgnoreCase(appType)){
                userRole = 2;
            }else if("master".equalsIgnoreCase(appType)){
                userRole = 3;
            }else if("child".equalsIgnoreCase(appType)){
                userRole = 4;
            }else{
                userRole = 1;
            }

            appMode = appInfo.metaData.getString("XFZ_APP_MODE");
            // Missing keys give false and 0 here, so logging is off and the DB version is 0 unless
            // the manifest sets them.
            appLog = appInfo.metaData.getBoolean("XFZ_APP_LOG");
            appDbVer = appInfo.metaData.getInt("XFZ_APP_DBVER");

            appVerCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            appVerName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;

            logger.info("MetaInfo ("+packageName+") : appType="+appType+",verCode=" + appVerCode + ", DispatchURL=" + disp_server_rel_url);

        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure, version code and name stay at 0 and null, and the IM hosts keep
            // their initial values.
            logger.error("Could not found package : " + packageName);
            /** init default value  **/
            disp_server_rel_url = "https://gslb-rel.example";
            disp_server_dev_url = "https://gslb-dev.example";

            appType = "parent";
            userRole = 1;
            userType = "parent";
            appMode = "debug";
            appLog = true;
            appDbVer = 0;
        }
    }

    public String getDisp_server_rel_url() {
        return disp_server_rel_url;
    }

    public String getDisp_server_dev_url() {
        return disp_server_dev_url;
    }

    public String getAppType() {
        return appType;
    }

    public String getUserType() {
        return userType;
    }

    public String getAppMode() {
        return appMode;
    }

    public int getUserRole() {
        return userRole;
    }

    public boolean isAppLog() {
        return appLog;
    }

    public int getAppDbVer() {
        return appDbVer;
    }

    public void setAppDbVer(int appDbVer) {
        this.appDbVer = appDbVer;
    }

    public int getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getImageURL(String filename){
        // Always built from the release dispatch URL; for "a.jpg" the result is that URL plus
        // "/file/?filename=a.jpg", with the name appended as given.
        return disp_server_rel_url + "/file/?filename="+ filename;
    }

    public String getThumbImageUrl(String filename, int size){
        // Adds the size as a thumb parameter, e.g. size 200 appends "&thumb=200".
        return disp_server_rel_url + "/file/?filename="+ filename + "&thumb="+ size;
    }

    public boolean isConnected() {
        return true;
    }
    public void setConnected(boolean connected) {
        this.connected = connected;
    }
    public boolean isWifi() {
        return wifi;
    }

    public boolean isMobile() {
        return mobile;
    }

    /**
     * Both flags are replaced together, so callers must pass the full current state.
     */
    public void setNetState(boolean wifi, boolean mobile) {
        this.wifi = wifi;
        this.mobile = mobile;
    }

    @Override
    public void onLowMemory() {
        // Only logs; no memory is released here.
        super.onLowMemory();
        // 低内存的时候执行
        Log.i("xxaxx","[application]--------------------内存不够时触发----------------onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 程序终止的时候执行
        Log.i("xxaxx","[application]--------------------当终止程序时调用 但是不能保证一定调用----------------onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        // Logs every trim level alike without acting on the level.
        super.onTrimMemory(level);
        // 程序在内存清理的时候执行
        Log.i("xxaxx","[application]--------------------在内存清理时触发----------------onTrimMemory");
    }
}
