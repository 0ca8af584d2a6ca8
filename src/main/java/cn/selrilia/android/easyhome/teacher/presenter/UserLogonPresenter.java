/*
 * Drives the sign-in screen's network work: it builds JSON bodies, sends them through XFZApi on
 * the io scheduler and reports each result to UserLogonContract.View on the main thread. Password
 * sign-in is two calls in order: toAuthorize fetches a nonce, then feeds an MD5 digest of account,
 * nonce and password into toLogon. toLogon, toSMSLogon, toWeChatLogin and, after an SMS check,
 * toFirstVerification each turn a LoginSignIn into a User the same way and pass it to
 * deleteAllAndInsert. That method clears stored users, hands the token and user to
 * MainerApplication, connects the chat client and only then tells the view that sign-in succeeded.
 * The other methods fetch the privacy URL, verification codes, the user's schools and children;
 * the last two read the signed-in user back from MainerApplication.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import android.content.Context;
import android.util.Log;

import cn.wildfirechat.remote.ChatManager;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.moudle.UserLogonContract;
import cn.selrilia.android.easyhome.teacher.response.Authorize;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.LoginSignIn;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolExtraInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps no sign-in state of its own between calls: each request captures what it needs in final
 * parameters or in the LoginSignIn handed back by the view. The only shared state is reached
 * through mApplication, the view and the chat manager.
 */
public class UserLogonPresenter implements UserLogonContract.presenter {

    /**
     * Used only as the context for SharePreferenceUtils when the chat user id and token are saved
     * after sign-in; the database is opened with mApplication's application context instead.
     */
    private Context context;
    /**
     * Receives every outcome of every request; its callbacks always arrive on the Android main
     * thread, because each chain here ends in observeOn(AndroidSchedulers.mainThread()).
     */
    private UserLogonContract.View view;
    /**
     * Shared session holder: it supplies getGeTuiClientId(), getAppType() and getUser_2(), and is
     * given the new token and User on each successful sign-in.
     */
    private MainerApplication mApplication;

    /**
     * All three arguments are kept as given and used later from asynchronous callbacks, so none of
     * them may be null by the time a request method runs.
     */
    public UserLogonPresenter(Context context, UserLogonContract.View view, MainerApplication application) {
        mApplication = application;
        this.context = context;
        this.view = view;
    }


    /**
     * First half of password sign-in: the request carries only the username and fixed type
     * strings, never the password, and asks the server for a nonce. usertype "unknown" and apptype
     * "xfz" are the same fixed values used by most requests in this class.
     */
    @Override
    public void toAuthorize(final String account, final String password) {
        Map<String, String> result = new HashMap<>();
        result.put("username", account);
        result.put("usertype", "unknown");
        result.put("apptype", "xfz");
        // Gson serialises the HashMap as a flat JSON object of string keys and values; HashMap
        // gives no key order, which a JSON object does not need.
        String jsonStr = new Gson().toJson(result);
        // Every JSON body in this class is built the same way, as a UTF-8 application/json
        // RequestBody from the serialised map.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // subscribeOn(io) keeps the HTTP call off the main thread, and observeOn(main) lets
        // onSuccess and onFailure call the view directly.
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .toAuthorize(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Authorize>() {
                    @Override
                    public void onSuccess(BaseResp<Authorize> response) {
                        // A success whose data is null ends here with no view callback at all, so
                        // the screen gets neither success nor failure for that response.
                        if (response != null && response.getData() != null) {
                            String tmpNonce = response.getData().getNonce();
                            // The digest input joins account, nonce and password with colons: for
                            // account teacher01, nonce ab12 and password pw9 the hashed text is
                            // teacher01:ab12:pw9. Its CodecUtils.md5 result becomes the
                            // credentials that toLogon sends.
                            String buildMd5 = CodecUtils.md5(account + ":" + tmpNonce + ":" + password);
                            // Chains straight into the second request from this callback; toLogon
                            // is also public, so a caller that already holds a digest can call it
                            // without toAuthorize.
                            toLogon(account, buildMd5);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        // isNetWorkErr is passed on so the view can tell a network problem from a
                        // server-side error; isServiceErr is not forwarded by any sign-in path in
                        // this class.
                        view.toLogonFailed(errorMsg, isNetWorkErr);
                    }
                });
    }

    /**
     * Second half of password sign-in. credentials is sent as given and is expected to be the
     * digest built in toAuthorize; on success it either hands off to SMS verification or builds
     * and stores the User.
     */
    @Override
    public void toLogon(final String account, String credentials) {
        Map<String, String> result = new HashMap<>();
        result.put("username", account);
        result.put("usertype", "unknown");
        result.put("apptype", "xfz");
        result.put("ostype", "android");
        result.put("credentials", credentials);
        // The chat client id and the fixed wfplatform value are sent in the same form by every
        // sign-in variant here (password, SMS and WeChat).
        result.put("wfclientid", ChatManager.Instance().getClientId());
        result.put("wfplatform", String.valueOf(2));
        // getuiclientid is optional: when the application has no id yet, the key is left out of
        // the body entirely rather than sent empty.
        if (StringUtils.isNotEmpty(mApplication.getGeTuiClientId())) {
            result.put("getuiclientid", mApplication.getGeTuiClientId());
        }
        String jsonStr = new Gson().toJson(result);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .toLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginSignIn>() {
                    @Override
                    public void onSuccess(BaseResp<LoginSignIn> response) {
                        // As in toAuthorize, a success with null data produces no view callback.
                        if (response != null && response.getData() != null) {
                            LoginSignIn loginSignIn = response.getData();
                            boolean smsValid = loginSignIn.isSmsvalid();
                            // When the server sets smsvalid, sign-in stops before any User is
                            // built or stored. The whole LoginSignIn goes to the view with the
                            // typed account, and the view can pass that same object back into
                            // toFirstVerification once the code is entered.
                            if (smsValid) {
                                view.toVerification(account,loginSignIn);
                                return;
                            }

                            ////登录成功解析数据
                            long temp_userId = loginSignIn.getUserid();
                            String temp_userucid = loginSignIn.getUserucid();
                            // UserToken is the access token. It is checked below, and it still
                            // reaches mApplication.setToken unchanged even when the stored User
                            // gets a blank token.
                            String UserToken = loginSignIn.getAccesstoken();
                            String temp_UserMobile = loginSignIn.getMobilephone();
                            String temp_UserLogoURL = loginSignIn.getHeadfile();
                            // expiretime_long is compared with System.currentTimeMillis() below,
                            // so it must be an epoch time in milliseconds. temp_expire_time reads
                            // the same getter and is the copy that gets stored.
                            long expiretime_long = loginSignIn.getExpiretime();
                            String temp_UserName = loginSignIn.getRealname();
                            String temp_UserNickName = loginSignIn.getNickname();
                            String temp_Gender = loginSignIn.getGender();
                            int temp_Credits = loginSignIn.getCredits();
                            long temp_expire_time = loginSignIn.getExpiretime();
                            String temp_usertype = loginSignIn.getUsertype();
                            // When changepasswd is true, the stored User's token is blanked and
                            // the flag is passed through to view.toLogonSuccess.
                            boolean isNeedUpdatePsw = loginSignIn.isChangepasswd();
                            boolean temp_isgoup = loginSignIn.isIsgroupschool();
                            long temp_group_id = loginSignIn.getGroupschoolid();
                            String temp_wftoken = loginSignIn.getWfimtoken();
                            // Defaults for a response with no school data: school id 0, empty
                            // strings and zero counts, which the fallback chain below keeps if
                            // neither source supplies a value.
                            long temp_last_schoolid = 0L;
                            String temp_useschool_name = "";
                            String temp_schooladdr = "";
                            String temp_schoollogo = "";
                            int studentcnt = 0;
                            String comnum = "";
                            int combaudrate = 0;
                            // Two optional school sources; either may be null, and each one is
                            // read only under its own null check.
                            SchoolInfo schoolInfo = loginSignIn.getSchoolinfo();
                            SchoolExtraInfo extraInfo = loginSignIn.getSchoolextra();
                            long tmp_roleSchoolId = 0L;
                            String tmp_roleSchoolName = "";
                            String tmp_roleSchoolAddress = "";
                            long tmp_extraSchoolId = 0L;
                            String tmp_extraSchoolName = "";
                            String tmp_extraSchoolAddress = "";
                            String tmp_roleSchoolSiteUrl = "";
                            String tmp_roleSchoolAnnounceUrl = "";
                            // Only schoolInfo supplies the logo, the student count and the
                            // comnum/combaudrate pair, so without it those stay empty or 0
                            // whatever extraInfo holds.
                            if(schoolInfo != null){
                                tmp_roleSchoolId = schoolInfo.getId();
                                tmp_roleSchoolName = schoolInfo.getName();
                                tmp_roleSchoolAddress = schoolInfo.getAddress();
                                temp_schoollogo = schoolInfo.getPhoto();
                                studentcnt = schoolInfo.getStudentcnt();
                                comnum = schoolInfo.getComnum();
                                combaudrate = schoolInfo.getCombaudrate();
                                schoolInfo.getAttendentertime();//上学时间，分钟数
                                schoolInfo.getAttendleavetime();//放学时间，分钟数
                            }
                            // Only extraInfo supplies siteurl and announceurl, even though their
                            // variables carry the tmp_roleSchool prefix; without extraInfo both
                            // stay empty.
                            if(extraInfo != null){
                                tmp_extraSchoolId = extraInfo.getId();
                                tmp_extraSchoolName = extraInfo.getName();
                                tmp_extraSchoolAddress = extraInfo.getAddress();
                                tmp_roleSchoolSiteUrl = extraInfo.getSiteurl();
                                tmp_roleSchoolAnnounceUrl = extraInfo.getAnnounceurl();
                                extraInfo.isSchAdmin();
                                extraInfo.isSchMaster();
                            }
                            // school info takes precedence, extra info is the fallback
                            if(tmp_roleSchoolId > 0){
                                // A schoolInfo id of 0 with an extraInfo id of 7 gives a last
                                // school id of 7; ids 3 and 7 give 3. A negative id counts as
                                // absent, like 0, and with both absent the id stays 0.
                                temp_last_schoolid = tmp_roleSchoolId;
                            }else if(tmp_extraSchoolId > 0){
                                temp_last_schoolid = tmp_extraSchoolId;
                            }
                            // Name and address fall back one field at a time, so the name can come
                            // from schoolInfo while the address comes from extraInfo when
                            // schoolInfo's address is empty.
                            if(StringUtils.isNotEmpty(tmp_roleSchoolName)){
                                temp_useschool_name = tmp_roleSchoolName;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolName)){
                                temp_useschool_name = tmp_extraSchoolName;
                            }
                            if(StringUtils.isNotEmpty(tmp_roleSchoolAddress)){
                                temp_schooladdr = tmp_roleSchoolAddress;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolAddress)){
                                temp_schooladdr = tmp_extraSchoolAddress;
                            }
                            // All three checks must hold to accept the sign-in: a positive user
                            // id, a non-empty access token and an expiry later than the device
                            // clock. An expiry one second in the past sends the view "用户信息异常" with
                            // isNetWorkErr false, and nothing is stored.
                            if( (temp_userId > 0) && StringUtils.isNotEmpty(UserToken) &&   (expiretime_long > System.currentTimeMillis()) ){

                                // Each successful sign-in builds a new User from scratch; the
                                // active and first-time flags are always set to true here.
                                User temp_user = new User();
                                //满足登录
                                temp_user.setUserId(temp_userId);
                                temp_user.setUserucid(temp_userucid);
                                // Stores the name the user typed as the account, not the mobile
                                // number from the response; SMS and WeChat sign-in store the
                                // mobile number instead.
                                temp_user.setUserAccount(account);
                                temp_user.setUserGender(temp_Gender);
                                temp_user.setUserMobile(temp_UserMobile);
                                temp_user.setUserLogoURL(temp_UserLogoURL);
                                temp_user.setUserRealName(temp_UserName);
                                temp_user.setUserNickName(temp_UserNickName);
                                // Only the stored User loses the token: deleteAllAndInsert still
                                // receives the full UserToken and hands it to
                                // mApplication.setToken.
                                temp_user.setUserToken( isNeedUpdatePsw ? "":UserToken);//需要修改密码就抹掉token
                                temp_user.setUserWFToken(temp_wftoken);//ps登入后再连接IM
                                temp_user.setActive(true);
                                temp_user.setFirstTime(true);
                                temp_user.setCredits(temp_Credits);
                                temp_user.setExpireTime(temp_expire_time);
                                // Records the device's own clock at sign-in, in milliseconds,
                                // separately from the server's expiry time.
                                temp_user.setLastLogonDate(new Date().getTime());
                                temp_user.setGroupSchool(temp_isgoup);
                                temp_user.setGroupSchoolId(temp_group_id);
                                temp_user.setLastSchoolId(temp_last_schoolid);
                                temp_user.setUserSchoolName(temp_useschool_name);
                                temp_user.setSchoolAddress(temp_schooladdr);
                                temp_user.setSchoolLogoUrl(temp_schoollogo);
                                temp_user.setStudentCount(studentcnt);
                                temp_user.setComNum(comnum);
                                temp_user.setComBaudRate(combaudrate);
                                // Site and announcement URLs come from extraInfo alone (see
                                // above), so a response with only schoolInfo stores them empty.
                                temp_user.setSiteUrl(tmp_roleSchoolSiteUrl);
                                temp_user.setAnnounceUrl(tmp_roleSchoolAnnounceUrl);
                                temp_user.setUserType(temp_usertype);
                                // Clearing old users, storing the new session, connecting to the
                                // chat server and the success callback all happen inside
                                // deleteAllAndInsert on its own io-to-main chain; this callback
                                // returns right away.
                                deleteAllAndInsert(temp_user,UserToken,temp_wftoken,isNeedUpdatePsw);


                            }else{
                                view.toLogonFailed("用户信息异常", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        // Transport and server errors from the sign-in request reach the view the
                        // same way as in toAuthorize.
                        view.toLogonFailed(errorMsg, isNetWorkErr);
                    }
                });
    }

    /**
     * Finishes every successful sign-in. On the io thread it deletes all stored users and hands
     * the token and user to mApplication. If both the ucid and the IM token are non-empty, it
     * saves them as userId and token in shared preferences and connects
     * ChatManagerHolder.gChatManager. It then emits the user, so view.toLogonSuccess runs on the
     * main thread. The delete is the only userDao call here.
     */
    private void deleteAllAndInsert(final User user, final String token, final String wfimtoken,boolean isNeedUpdatePsw){

        // The DAO is fetched on the calling thread but used only inside the emitter body, which
        // runs on the io scheduler.
        final UserDao userDao = XFZDataBase.getDatabaseInstance(mApplication.getApplicationContext()).getUserDao();
        Observable.create(new ObservableOnSubscribe<User>() {
            @Override
            public void subscribe(ObservableEmitter<User> e) throws Exception {
                // Runs before setUser, so users stored by an earlier sign-in are removed before
                // the new user is handed to mApplication.
                userDao.deleteAllUsers();
                // token is the unblanked access token, even when the User's own token field was
                // cleared because a password change is needed.
                mApplication.setToken(token);
                mApplication.setUser(user);
                LogUtil.i("userucid="+user.getUserucid());
                // The IM step depends on the wfimtoken argument, not on the User's WF token field:
                // toWeChatLogin never sets that field, yet it still passes the response's
                // wfimtoken here. An empty ucid or token skips the preferences and the connection,
                // but sign-in still succeeds.
                if(StringUtils.isNotEmpty(user.getUserucid()) && StringUtils.isNotEmpty(wfimtoken)){
                    LogUtil.i("登录后连接IM");
                    Log.i("wfxx", "[PSD登录后连接IM]");
                    // Preferences are written before connect, so the saved userId and token
                    // describe the connection being opened.
                    SharePreferenceUtils.put(context, "userId", user.getUserucid());
                    SharePreferenceUtils.put(context, "token", wfimtoken);
                    ChatManagerHolder.gChatManager.connect(user.getUserucid(), wfimtoken);
                }

                // Emits onNext only and never onComplete, so the observer below sees exactly one
                // user and its onComplete is not reached.
                e.onNext(user);

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("xxaxx","[onSubscribe]");
                    }

                    @Override
                    public void onNext(User u) {
                        Log.i("xxaxx","[user]"+u.getUserId());
                        Log.i("xxaxx","[user]"+u.getUserDispName());
                        // The password-change flag from the response reaches the view only through
                        // this call, after the session has been handed to mApplication.
                        view.toLogonSuccess(isNeedUpdatePsw);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by the delete, setUser or connect ends up here and
                        // is only logged; in that case the view gets no failure callback.
                        Log.i("xxaxx","[onError]" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("xxaxx","[onComplete]");
                    }
                });

    }

    /**
     * Signs in with a mobile number and SMS code in a single request, with no smsvalid branch.
     * Empty input fails at once with "参数错误" and no request is sent.
     */
    @Override
    public void toSMSLogon(String publicParams, String oncePwd) {
        if (StringUtils.isEmpty(publicParams) || StringUtils.isEmpty(oncePwd)) {
            view.toLogonFailed("参数错误", false);
            return;
        }
        // Both the mobile number and the code are Base64-encoded with CodecUtils before sending,
        // unlike the plain mobile number sent when the code is requested.
        String mobilephone_base64 = CodecUtils.base64_encoder(publicParams);
        String sms_code_base64 = CodecUtils.base64_encoder(oncePwd);
        Map<String, String> result = new HashMap<>();
        result.put("mobilephone", mobilephone_base64);
        result.put("smscode", sms_code_base64);
        result.put("usertype", "unknown");
        result.put("apptype", "xfz");
        result.put("ostype", "android");
        // Sends the same chat client id, wfplatform and optional getuiclientid fields as toLogon.
        result.put("wfclientid", ChatManager.Instance().getClientId());
        result.put("wfplatform", String.valueOf(2));
        if (StringUtils.isNotEmpty(mApplication.getGeTuiClientId())) {
            result.put("getuiclientid", mApplication.getGeTuiClientId());
        }
        String jsonStr = new Gson().toJson(result);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .toSMSLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginSignIn>() {
                    @Override
                    public void onSuccess(BaseResp<LoginSignIn> response) {
                        // A success with null data again produces no view callback.
                        if (response != null && response.getData() != null) {
                            LoginSignIn loginSignIn = response.getData();
                            ////登录成功解析数据
                            long temp_userId = loginSignIn.getUserid();
                            String temp_userucid = loginSignIn.getUserucid();
                            String UserToken = loginSignIn.getAccesstoken();
                            String temp_UserMobile = loginSignIn.getMobilephone();
                            String temp_UserLogoURL = loginSignIn.getHeadfile();
                            long expiretime_long = loginSignIn.getExpiretime();
                            String temp_UserName = loginSignIn.getRealname();
                            String temp_UserNickName = loginSignIn.getNickname();
                            String temp_Gender = loginSignIn.getGender();
                            int temp_Credits = loginSignIn.getCredits();
                            long temp_expire_time = loginSignIn.getExpiretime();
                            String temp_usertype = loginSignIn.getUsertype();
                            // Same password-change handling as in toLogon: the stored User's token
                            // is blanked, the flag goes to the view.
                            boolean isNeedUpdatePsw = loginSignIn.isChangepasswd();
                            boolean temp_isgoup = loginSignIn.isIsgroupschool();
                            long temp_group_id = loginSignIn.getGroupschoolid();
                            String temp_wftoken = loginSignIn.getWfimtoken();
                            long temp_last_schoolid = 0L;
                            String temp_useschool_name = "";
                            String temp_schooladdr = "";
                            String temp_schoollogo = "";
                            int studentcnt = 0;
                            String comnum = "";
                            int combaudrate = 0;
                            // School fields are resolved exactly as in toLogon: schoolInfo first,
                            // then extraInfo, field by field.
                            SchoolInfo schoolInfo = loginSignIn.getSchoolinfo();
                            SchoolExtraInfo extraInfo = loginSignIn.getSchoolextra();
                            long tmp_roleSchoolId = 0L;
                            String tmp_roleSchoolName = "";
                            String tmp_roleSchoolAddress = "";
                            long tmp_extraSchoolId = 0L;
                            String tmp_extraSchoolName = "";
                            String tmp_extraSchoolAddress = "";
                            String tmp_roleSchoolSiteUrl = "";
                            String tmp_roleSchoolAnnounceUrl = "";
                            if(schoolInfo != null){
                                tmp_roleSchoolId = schoolInfo.getId();
                                tmp_roleSchoolName = schoolInfo.getName();
                                tmp_roleSchoolAddress = schoolInfo.getAddress();
                                temp_schoollogo = schoolInfo.getPhoto();
                                studentcnt = schoolInfo.getStudentcnt();
                                comnum = schoolInfo.getComnum();
                                combaudrate = schoolInfo.getCombaudrate();
                                schoolInfo.getAttendentertime();//上学时间，分钟数
                                schoolInfo.getAttendleavetime();//放学时间，分钟数
                            }
                            if(extraInfo != null){
                                tmp_extraSchoolId = extraInfo.getId();
                                tmp_extraSchoolName = extraInfo.getName();
                                tmp_extraSchoolAddress = extraInfo.getAddress();
                                tmp_roleSchoolSiteUrl = extraInfo.getSiteurl();
                                tmp_roleSchoolAnnounceUrl = extraInfo.getAnnounceurl();
                                extraInfo.isSchAdmin();
                                extraInfo.isSchMaster();
                            }
                            // school info takes precedence, extra info is the fallback
                            if(tmp_roleSchoolId > 0){
                                temp_last_schoolid = tmp_roleSchoolId;
                            }else if(tmp_extraSchoolId > 0){
                                temp_last_schoolid = tmp_extraSchoolId;
                            }
                            if(StringUtils.isNotEmpty(tmp_roleSchoolName)){
                                temp_useschool_name = tmp_roleSchoolName;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolName)){
                                temp_useschool_name = tmp_extraSchoolName;
                            }
                            if(StringUtils.isNotEmpty(tmp_roleSchoolAddress)){
                                temp_schooladdr = tmp_roleSchoolAddress;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolAddress)){
                                temp_schooladdr = tmp_extraSchoolAddress;
                            }
                            // Same acceptance rule as in toLogon: a positive user id, a non-empty
                            // token and a future millisecond expiry.
                            if((temp_userId > 0) && StringUtils.isNotEmpty(UserToken) &&   (expiretime_long > System.currentTimeMillis()) ){
                                User temp_user = new User();
                                //满足登录
                                temp_user.setUserId(temp_userId);
                                temp_user.setUserucid(temp_userucid);
                                // The account comes from the response's mobile number, not from
                                // publicParams, so it holds whatever the server returns, including
                                // an empty value.
                                temp_user.setUserAccount(temp_UserMobile);
                                temp_user.setUserGender(temp_Gender);
                                temp_user.setUserMobile(temp_UserMobile);
                                temp_user.setUserLogoURL(temp_UserLogoURL);
                                temp_user.setUserRealName(temp_UserName);
                                temp_user.setUserNickName(temp_UserNickName);
                                temp_user.setUserToken(isNeedUpdatePsw ? "" :UserToken);//需要修改密码就抹掉token
                                // Unlike in toWeChatLogin, the WF token is also kept on the User
                                // in this path.
                                temp_user.setUserWFToken(temp_wftoken);
                                temp_user.setActive(true);
                                temp_user.setFirstTime(true);
                                temp_user.setCredits(temp_Credits);
                                temp_user.setExpireTime(temp_expire_time);
                                temp_user.setLastLogonDate(new Date().getTime());
                                temp_user.setGroupSchool(temp_isgoup);
                                temp_user.setGroupSchoolId(temp_group_id);
                                temp_user.setLastSchoolId(temp_last_schoolid);
                                temp_user.setUserSchoolName(temp_useschool_name);
                                temp_user.setSchoolAddress(temp_schooladdr);
                                temp_user.setSchoolLogoUrl(temp_schoollogo);
                                temp_user.setStudentCount(studentcnt);
                                temp_user.setComNum(comnum);
                                temp_user.setComBaudRate(combaudrate);
                                temp_user.setSiteUrl(tmp_roleSchoolSiteUrl);
                                temp_user.setAnnounceUrl(tmp_roleSchoolAnnounceUrl);
                                temp_user.setUserType(temp_usertype);
                                // The unblanked token and the IM token go separately, so storage
                                // and the chat connection do not depend on the password-change
                                // flag.
                                deleteAllAndInsert(temp_user,UserToken,temp_wftoken,isNeedUpdatePsw);



                            }else{
                                // Reached when the response data fails any of the three checks;
                                // isNetWorkErr is false because the request itself succeeded.
                                view.toLogonFailed("用户信息异常", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        view.toLogonFailed(errorMsg, isNetWorkErr);
                    }
                });

    }


    /**
     * Asks the server to send a code with reason "firstlogin", the same reason toFirstVerification
     * later submits. A success makes no view callback; only failures are reported, through
     * toLogonFailed.
     */
    @Override
    public void getFirstVerificationCode(String mobilephone) {
        if (StringUtils.isEmpty(mobilephone)) {
            view.toLogonFailed("参数错误", false);
            return;
        }
        Map<String, String> result = new HashMap<>();
        // The mobile number is sent as typed here, while toSMSLogon Base64-encodes it.
        result.put("mobilephone", mobilephone);
        result.put("reason", "firstlogin");
        result.put("usertype", "unknown");
        result.put("apptype", "xfz");
        String jsonStr = new Gson().toJson(result);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getVerificationCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerifyCode>() {
                    @Override
                    public void onSuccess(BaseResp<VerifyCode> response) {

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        view.toLogonFailed(errorMsg, isNetWorkErr);
                    }
                });

    }

    /**
     * Completes the smsvalid branch of toLogon: the server only confirms the code, and all sign-in
     * data comes from the LoginSignIn the view received from toLogon. account is sent as
     * mobilephone and also stored as the User's account.
     */
    @Override
    public void toFirstVerification(final String account, String code, final LoginSignIn inLoginSignIn) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(code)) {
            view.toLogonFailed("参数错误", false);
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("mobilephone", account);
        result.put("code", code);
        // The reason must match the one used in getFirstVerificationCode, "firstlogin", so the
        // code is checked against the request that sent it.
        result.put("reason", "firstlogin");
        String jsonStr = new Gson().toJson(result);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .toSMSVerification(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> response) {
                        // The LoginSignIn was captured earlier, so its expiry is checked against
                        // the time the code is confirmed. If a slow code entry pushes it past
                        // expiretime, the inner check fails and no view callback is made.
                        if (inLoginSignIn != null) {
                            ////登录成功解析数据
                            long temp_userId = inLoginSignIn.getUserid();
                            String temp_userucid = inLoginSignIn.getUserucid();
                            String UserToken = inLoginSignIn.getAccesstoken();
                            String temp_UserMobile = inLoginSignIn.getMobilephone();
                            String temp_UserLogoURL = inLoginSignIn.getHeadfile();
                            long expiretime_long = inLoginSignIn.getExpiretime();
                            String temp_UserName = inLoginSignIn.getRealname();
                            String temp_UserNickName = inLoginSignIn.getNickname();
                            String temp_Gender = inLoginSignIn.getGender();
                            int temp_Credits = inLoginSignIn.getCredits();
                            long temp_expire_time = inLoginSignIn.getExpiretime();
                            String temp_usertype = inLoginSignIn.getUsertype();
                            // The password-change flag still comes from the original toLogon
                            // response, not from this verification response.
                            boolean isNeedUpdatePsw = inLoginSignIn.isChangepasswd();
                            boolean temp_isgoup = inLoginSignIn.isIsgroupschool();
                            long temp_group_id = inLoginSignIn.getGroupschoolid();
                            String temp_wftoken = inLoginSignIn.getWfimtoken();
                            long temp_last_schoolid = 0L;
                            String temp_useschool_name = "";
                            String temp_schooladdr = "";
                            String temp_schoollogo = "";
                            int studentcnt = 0;
                            String comnum = "";
                            int combaudrate = 0;
                            SchoolInfo schoolInfo = inLoginSignIn.getSchoolinfo();
                            SchoolExtraInfo extraInfo = inLoginSignIn.getSchoolextra();
                            long tmp_roleSchoolId = 0L;
                            String tmp_roleSchoolName = "";
                            String tmp_roleSchoolAddress = "";
                            long tmp_extraSchoolId = 0L;
                            String tmp_extraSchoolName = "";
                            String tmp_extraSchoolAddress = "";
                            String tmp_roleSchoolSiteUrl = "";
                            String tmp_roleSchoolAnnounceUrl = "";
                            if(schoolInfo != null){
                                tmp_roleSchoolId = schoolInfo.getId();
                                tmp_roleSchoolName = schoolInfo.getName();
                                tmp_roleSchoolAddress = schoolInfo.getAddress();
                                temp_schoollogo = schoolInfo.getPhoto();
                                studentcnt = schoolInfo.getStudentcnt();
                                comnum = schoolInfo.getComnum();
                                combaudrate = schoolInfo.getCombaudrate();
                                schoolInfo.getAttendentertime();//上学时间，分钟数
                                schoolInfo.getAttendleavetime();//放学时间，分钟数
                            }
                            if(extraInfo != null){
                                tmp_extraSchoolId = extraInfo.getId();
                                tmp_extraSchoolName = extraInfo.getName();
                                tmp_extraSchoolAddress = extraInfo.getAddress();
                                tmp_roleSchoolSiteUrl = extraInfo.getSiteurl();
                                tmp_roleSchoolAnnounceUrl = extraInfo.getAnnounceurl();
                                extraInfo.isSchAdmin();
                                extraInfo.isSchMaster();
                            }
                            // school info takes precedence, extra info is the fallback
                            if(tmp_roleSchoolId > 0){
                                temp_last_schoolid = tmp_roleSchoolId;
                            }else if(tmp_extraSchoolId > 0){
                                temp_last_schoolid = tmp_extraSchoolId;
                            }
                            if(StringUtils.isNotEmpty(tmp_roleSchoolName)){
                                temp_useschool_name = tmp_roleSchoolName;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolName)){
                                temp_useschool_name = tmp_extraSchoolName;
                            }
                            if(StringUtils.isNotEmpty(tmp_roleSchoolAddress)){
                                temp_schooladdr = tmp_roleSchoolAddress;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolAddress)){
                                temp_schooladdr = tmp_extraSchoolAddress;
                            }
                            // Same three checks as in the other sign-in paths; this block has no
                            // else, so failing them reports nothing to the view.
                            if((temp_userId > 0) && StringUtils.isNotEmpty(UserToken) &&   (expiretime_long > System.currentTimeMillis()) ) {
                                User temp_user = new User();
                                //满足登录
                                temp_user.setUserId(temp_userId);
                                temp_user.setUserucid(temp_userucid);
                                temp_user.setUserAccount(account);
                                temp_user.setUserGender(temp_Gender);
                                temp_user.setUserMobile(temp_UserMobile);
                                temp_user.setUserLogoURL(temp_UserLogoURL);
                                temp_user.setUserRealName(temp_UserName);
                                temp_user.setUserNickName(temp_UserNickName);
                                // As in the other paths, only the stored User's token is blanked;
                                // deleteAllAndInsert still gets the full UserToken.
                                temp_user.setUserToken(isNeedUpdatePsw ? "" :UserToken);//需要修改密码就抹掉token
                                temp_user.setUserWFToken(temp_wftoken);
                                temp_user.setActive(true);
                                temp_user.setFirstTime(true);
                                temp_user.setCredits(temp_Credits);
                                temp_user.setExpireTime(temp_expire_time);
                                temp_user.setLastLogonDate(new Date().getTime());
                                temp_user.setGroupSchool(temp_isgoup);
                                temp_user.setGroupSchoolId(temp_group_id);
                                temp_user.setLastSchoolId(temp_last_schoolid);
                                temp_user.setUserSchoolName(temp_useschool_name);
                                temp_user.setSchoolAddress(temp_schooladdr);
                                temp_user.setSchoolLogoUrl(temp_schoollogo);
                                temp_user.setStudentCount(studentcnt);
                                temp_user.setComNum(comnum);
                                temp_user.setComBaudRate(combaudrate);
                                temp_user.setUserType(temp_usertype);
                                temp_user.setSiteUrl(tmp_roleSchoolSiteUrl);
                                temp_user.setAnnounceUrl(tmp_roleSchoolAnnounceUrl);
                                // Reuses the same finishing step, so a verified first sign-in
                                // stores the user and connects to the chat server exactly as a
                                // direct password sign-in does.
                                deleteAllAndInsert(temp_user, UserToken, temp_wftoken,isNeedUpdatePsw);

                            }
                        }else{
                            view.toLogonFailed("用户信息异常", false);
                            view.toSMSVerificationSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        view.toLogonFailed(errorMsg, isNetWorkErr);
                    }
                });

    }

    /**
     * Signs in with a WeChat appId and unionId. nickName and avatarUrl are not sent; they are used
     * only when the server reports the account as not yet bound, and are then passed to
     * view.toBindWeChat with the unionId.
     */
    @Override
    public void toWeChatLogin(final String appId, final String unionId, final String nickName, final String avatarUrl) {
        // Both ids are required; an empty one fails at once with "参数错误" and no request is sent.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(unionId)) {
            view.toLogonFailed("参数错误", false);
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("appid", appId);
        result.put("unionid", unionId);
        result.put("usertype", "unknown");
        result.put("apptype", "xfz");
        result.put("ostype", "android");
        result.put("wfclientid", ChatManager.Instance().getClientId());
        result.put("wfplatform", String.valueOf(2));
        if (StringUtils.isNotEmpty(mApplication.getGeTuiClientId())) {
            result.put("getuiclientid", mApplication.getGeTuiClientId());
        }
        String jsonStr = new Gson().toJson(result);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .toWeChatLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginSignIn>() {
                    @Override
                    public void onSuccess(BaseResp<LoginSignIn> response) {
                        // A success with null data produces no view callback, as in the other
                        // sign-in paths.
                        if (response != null && response.getData() != null) {
                            LoginSignIn loginSignIn = response.getData();

                            ////登录成功解析数据
                            long temp_userId = loginSignIn.getUserid();
                            String temp_userucid = loginSignIn.getUserucid();
                            String UserToken = loginSignIn.getAccesstoken();
                            String temp_UserMobile = loginSignIn.getMobilephone();
                            String temp_UserLogoURL = loginSignIn.getHeadfile();
                            long expiretime_long = loginSignIn.getExpiretime();
                            String temp_UserName = loginSignIn.getRealname();
                            String temp_UserNickName = loginSignIn.getNickname();
                            String temp_Gender = loginSignIn.getGender();
                            int temp_Credits = loginSignIn.getCredits();
                            long temp_expire_time = loginSignIn.getExpiretime();
                            String temp_usertype = loginSignIn.getUsertype();
                            boolean isNeedUpdatePsw = loginSignIn.isChangepasswd();
                            boolean temp_isgoup = loginSignIn.isIsgroupschool();
                            long temp_group_id = loginSignIn.getGroupschoolid();
                            String temp_wftoken = loginSignIn.getWfimtoken();
                            long temp_last_schoolid = 0L;
                            String temp_useschool_name = "";
                            String temp_schooladdr = "";
                            String temp_schoollogo = "";
                            int studentcnt = 0;
                            String comnum = "";
                            int combaudrate = 0;
                            SchoolInfo schoolInfo = loginSignIn.getSchoolinfo();
                            SchoolExtraInfo extraInfo = loginSignIn.getSchoolextra();
                            long tmp_roleSchoolId = 0L;
                            String tmp_roleSchoolName = "";
                            String tmp_roleSchoolAddress = "";
                            long tmp_extraSchoolId = 0L;
                            String tmp_extraSchoolName = "";
                            String tmp_extraSchoolAddress = "";
                            String tmp_roleSchoolSiteUrl = "";
                            String tmp_roleSchoolAnnounceUrl = "";
                            if(schoolInfo != null){
                                tmp_roleSchoolId = schoolInfo.getId();
                                tmp_roleSchoolName = schoolInfo.getName();
                                tmp_roleSchoolAddress = schoolInfo.getAddress();
                                temp_schoollogo = schoolInfo.getPhoto();
                                studentcnt = schoolInfo.getStudentcnt();
                                comnum = schoolInfo.getComnum();
                                combaudrate = schoolInfo.getCombaudrate();
                                schoolInfo.getAttendentertime();//上学时间，分钟数
                                schoolInfo.getAttendleavetime();//放学时间，分钟数
                            }
                            if(extraInfo != null){
                                tmp_extraSchoolId = extraInfo.getId();
                                tmp_extraSchoolName = extraInfo.getName();
                                tmp_extraSchoolAddress = extraInfo.getAddress();
                                tmp_roleSchoolSiteUrl = extraInfo.getSiteurl();
                                tmp_roleSchoolAnnounceUrl = extraInfo.getAnnounceurl();
                                extraInfo.isSchAdmin();
                                extraInfo.isSchMaster();
                            }
                            // school info takes precedence, extra info is the fallback
                            if(tmp_roleSchoolId > 0){
                                temp_last_schoolid = tmp_roleSchoolId;
                            }else if(tmp_extraSchoolId > 0){
                                temp_last_schoolid = tmp_extraSchoolId;
                            }
                            if(StringUtils.isNotEmpty(tmp_roleSchoolName)){
                                temp_useschool_name = tmp_roleSchoolName;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolName)){
                                temp_useschool_name = tmp_extraSchoolName;
                            }
                            if(StringUtils.isNotEmpty(tmp_roleSchoolAddress)){
                                temp_schooladdr = tmp_roleSchoolAddress;
                            }else if(StringUtils.isNotEmpty(tmp_extraSchoolAddress)){
                                temp_schooladdr = tmp_extraSchoolAddress;
                            }
                            // Same acceptance rule as in the other sign-in paths; a failed check
                            // reports "用户信息异常".
                            if( (temp_userId > 0) && StringUtils.isNotEmpty(UserToken) &&   (expiretime_long > System.currentTimeMillis()) ) {

                                User temp_user = new User();
                                //满足登录
                                temp_user.setUserId(temp_userId);
                                temp_user.setUserucid(temp_userucid);
                                // Like SMS sign-in, the account is the mobile number from the
                                // response, since no typed account exists on this path.
                                temp_user.setUserAccount(temp_UserMobile);
                                temp_user.setUserGender(temp_Gender);
                                temp_user.setUserMobile(temp_UserMobile);
                                temp_user.setUserLogoURL(temp_UserLogoURL);
                                temp_user.setUserRealName(temp_UserName);
                                temp_user.setUserNickName(temp_UserNickName);
                                // The User's WF token field is not set on this path; the IM token
                                // still goes to deleteAllAndInsert as a separate argument.
                                temp_user.setUserToken(isNeedUpdatePsw ? "" :UserToken);//需要修改密码就抹掉token
                                temp_user.setActive(true);
                                temp_user.setFirstTime(true);
                                temp_user.setCredits(temp_Credits);
                                temp_user.setExpireTime(temp_expire_time);
                                temp_user.setLastLogonDate(new Date().getTime());
                                temp_user.setGroupSchool(temp_isgoup);
                                temp_user.setGroupSchoolId(temp_group_id);
                                temp_user.setLastSchoolId(temp_last_schoolid);
                                temp_user.setUserSchoolName(temp_useschool_name);
                                temp_user.setSchoolAddress(temp_schooladdr);
                                temp_user.setSchoolLogoUrl(temp_schoollogo);
                                temp_user.setStudentCount(studentcnt);
                                temp_user.setComNum(comnum);
                                temp_user.setComBaudRate(combaudrate);
                                temp_user.setUserType(temp_usertype);
                                temp_user.setSiteUrl(tmp_roleSchoolSiteUrl);
                                temp_user.setAnnounceUrl(tmp_roleSchoolAnnounceUrl);
                                deleteAllAndInsert(temp_user, UserToken, temp_wftoken,isNeedUpdatePsw);

                            }else{
                                view.toLogonFailed("用户信息异常", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        // Called for failures that onErrorInfo passes on to BaseObserver's default
                        // handling, and for transport errors.
                        view.toLogonFailed(errorMsg, isNetWorkErr);
                    }

                    // Overrides BaseObserver's error-code hook: one code is routed to the binding
                    // flow and every other code keeps the default handling through super.
                    @Override
                    public void onErrorInfo(int errCode, int infoType, String errorMsg) {
                        // 1040: WeChat account not yet bound
                        if (errCode == 1040) {
                            view.toBindWeChat(unionId,nickName,avatarUrl);
                        } else {
                            super.onErrorInfo(errCode, infoType, errorMsg);
                        }
                    }
                });
    }


    /**
     * Fetches the schools of the user held by mApplication.getUser_2(). A user id of 0 or less
     * fails with "参数错误" before any request, with both error flags false.
     */
    @Override
    public void getSchoolList() {
        User user = mApplication.getUser_2();
        if (user.getUserId() <= 0) {
            view.getSchoolListFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserSchoolList(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BelongSchoolList>() {
                    @Override
                    public void onSuccess(BaseResp<BelongSchoolList> response) {
                        // Only the BaseResp is null-checked; getData() is passed on as it is, so
                        // the view may receive a null list.
                        if (response != null) {
                            view.getSchoolListSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        // Unlike the sign-in failures, this passes both isNetWorkErr and
                        // isServiceErr to the view.
                        view.getSchoolListFailed(errorMsg, isNetWorkErr, isServiceErr);
                    }
                });
    }

    /**
     * Sends apptype from mApplication.getAppType() rather than the fixed "xfz" used elsewhere, as
     * a Map argument instead of a JSON body.
     */
    @Override
    public void getPrivacyUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("apptype", mApplication.getAppType());
        map.put("ostype", "android");
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getPrivacyUrl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Privacy>() {
                    @Override
                    public void onSuccess(BaseResp<Privacy> response) {
                        if (response != null) {
                            // As with the school list, getData() is forwarded without its own null
                            // check.
                            view.getPrivacySuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        view.getPrivacyFailed(errorMsg, isNetWorkErr);
                    }
                });
    }

    /**
     * Same request as getFirstVerificationCode except that the reason is "login", with its own
     * success and failure callbacks on the view; the code it sends is what toSMSLogon later
     * submits.
     */
    @Override
    public void getLogonVerificationCode(String mobilephone) {
        if (StringUtils.isEmpty(mobilephone)) {
            view.getLogonVerificationCodeFailed("参数错误", false);
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("mobilephone", mobilephone);
        result.put("reason", "login");
        result.put("usertype", "unknown");
        result.put("apptype", "xfz");
        String jsonStr = new Gson().toJson(result);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getVerificationCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerifyCode>() {
                    @Override
                    public void onSuccess(BaseResp<VerifyCode> response) {
                        if (response != null) {
                            // The VerifyCode data is forwarded to the view as received, which may
                            // be null.
                            view.getLogonVerificationCodeSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        view.getLogonVerificationCodeFailed(errorMsg, isNetWorkErr);
                    }
                });

    }

    /**
     * Fetches the current user's children with the same pattern as getSchoolList: a user id of 0
     * or less fails with "参数错误" and both flags false, before any request.
     */
    @Override
    public void getUserChildren() {
        User user = mApplication.getUser_2();
        if (user.getUserId() <= 0) {
            view.getUserChildrenFailed("参数错误", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .getUserChildren(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserChildren>() {
                    @Override
                    public void onSuccess(BaseResp<UserChildren> response) {
                        if (response != null) {
                            // getData() is forwarded without a null check, so the view may receive
                            // null.
                            view.getUserChildrenSuccess(response.getData());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkErr, boolean isServiceErr) {
                        // Both error flags reach the view, as in getSchoolList.
                        view.getUserChildrenFailed(errorMsg, isNetWorkErr, isServiceErr);
                    }
                });


    }


}
