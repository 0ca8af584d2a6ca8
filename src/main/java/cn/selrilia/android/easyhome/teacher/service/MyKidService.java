/*
 * Runs as an Android service that turns request events from the screens into HTTP calls through
 * SmartClient and posts the outcome back on the EventBus, while also listening to the chat SDK for
 * incoming messages. onCreate wires both inputs (EventBus registration and the chat message
 * listener) and onDestroy removes them in reverse. Every network step is asynchronous: each
 * handler builds SmartParams, and the SmartCallback either posts the answer event or starts the
 * next step, so multi-step work (sign-in, classes then contacts, file uploads then a post, one
 * notice per group) is chained through callbacks rather than loops. File uploads are shared by
 * uploads, posts and notices through the Uploaded callback, and the `sending` set is the one piece
 * of state shared by start-up resends and screen requests. Kept posts and notices leave the local
 * store only after the server accepts them.
 */
package cn.selrilia.android.easyhome.teacher.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.response.Authorize;
import cn.selrilia.android.easyhome.teacher.response.LoginSignIn;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.event.EventCacheAnnouncementReq;
import com.mykidedu.android.common.event.EventCacheAnnouncementRes;
import com.mykidedu.android.common.event.EventCacheTopicChangeReq;
import com.mykidedu.android.common.event.EventCacheTopicChangeRes;
import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.event.EventContactManUpdateRes;
import com.mykidedu.android.common.event.EventFindPassSmsReq;
import com.mykidedu.android.common.event.EventGeTuiClientIdReq;
import com.mykidedu.android.common.event.EventMessageReadedClear;
import com.mykidedu.android.common.event.EventMessageReceive;
import com.mykidedu.android.common.event.EventUpdateDispatchReq;
import com.mykidedu.android.common.event.EventUpdateDispatchRes;
import com.mykidedu.android.common.event.EventUploadFileReq;
import com.mykidedu.android.common.event.EventUploadFileRes;
import com.mykidedu.android.common.event.EventUserAuthorizeReq;
import com.mykidedu.android.common.event.EventUserAuthorizeRes;
import com.mykidedu.android.common.event.EventUserChgPassReq;
import com.mykidedu.android.common.event.EventUserChgPassRes;
import com.mykidedu.android.common.event.EventUserLogonReq;
import com.mykidedu.android.common.event.EventUserLogonRes;
import com.mykidedu.android.common.event.EventUserLogoutReq;
import com.mykidedu.android.common.persist.CacheAnnouncement;
import com.mykidedu.android.common.persist.CacheTopic;
import com.mykidedu.android.common.persist.CacheUpload;
import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.LinkUserInfo;
import com.mykidedu.android.common.persist.MessageLast;
import com.mykidedu.android.common.persist.SchoolLinkList;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.response.impl.NsmContactUsersGet;
import com.mykidedu.android.common.response.impl.NsmUsersClazzesGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The older version's background service. The older screens post requests on the EventBus
 * (sign-in steps, password change and reset, sign-out, push id, contacts, uploads, class-ring posts
 * and notices written on the phone); the service carries them out against the server and answers
 * with the matching *Res event, resultCode 1 on success and 0 on failure. Posts and notices are
 * kept in the local store until the server has them, and each start of the service (the app's
 * message broadcast, boot, unlock, network change) sends those still kept. Chat messages that reach
 * the signed-in teacher become the latest message of their conversation in the message centre.
 */
public class MyKidService extends Service implements MyKidConfig {

    private static final Logger logger = LoggerFactory.getLogger(MyKidService.class);
    /**
     * Channel id for chat-message notifications, created in received with default importance.
     */
    private static final String MESSAGE_CHANNEL = "message";
    /**
     * Channel id for the foreground notification, created at minimum importance so it stays
     * unobtrusive.
     */
    private static final String SERVICE_CHANNEL = "message_service";
    /**
     * A fixed id, so each start replaces the one foreground notification instead of adding
     * another.
     */
    private static final int SERVICE_NOTIFICATION_ID = 0x3a2;

    /**
     * Set in onCreate before EventBus registration; every handler reads the user, token, server
     * URLs and database through it.
     */
    private MainerApplication m_application;
    /**
     * One client for all requests; it is built from the application and must exist before any
     * event can arrive.
     */
    private SmartClient m_smartclient;
    // event ids of kept posts and notices being sent now, so a start does not send them twice
    private final Set<String> sending = new HashSet<String>();

    /**
     * Fields are set before EventBus registration and before the chat listener is added, because
     * either can start delivering events as soon as it is attached.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        m_application = (MainerApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
        EventBus.getDefault().register(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Runs on every start, not only the first, so each start retries every post and notice still
     * kept; `sending` stops a retry of one already in flight. START_STICKY asks the system to
     * recreate the service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // MyKidReceiver starts the service in the foreground, which must be answered within seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so repeating this
            // on every start is harmless.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(SERVICE_CHANNEL,
                    getString(R.string.message_service_channel), NotificationManager.IMPORTANCE_MIN));
            startForeground(SERVICE_NOTIFICATION_ID, new Notification.Builder(this, SERVICE_CHANNEL)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.message_service_running))
                    .build());
        }
        // Resending needs a signed-in user: a positive user id and a non-empty token; otherwise
        // the start only keeps the service running.
        User user = m_application.getUser_2();
        if (user != null && user.getUserId() > 0 && StringUtils.isNotEmpty(m_application.getToken())) {
            // Kept class-ring posts of this user; sendTopic uploads their photos before posting.
            for (CacheTopic topic : m_application.getCacheTopic(user.getUserId())) {
                sendTopic(topic);
            }
            // Kept notices are looked up by holderId only, so those of another user who signed in
            // on this device are left alone.
            for (CacheAnnouncement announcement : m_application.getDbHelper().findAllByWhere(CacheAnnouncement.class,
                    "holderId=?", new String[]{String.valueOf(user.getUserId())}, "createDate", null)) {
                sendAnnouncement(announcement);
            }
        }
        // Sticky restarts arrive with a null intent, which this method never reads.
        return START_STICKY;
    }

    /**
     * Listener and EventBus registration are dropped so a destroyed service receives neither chat
     * messages nor events.
     */
    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returning null means the service cannot be bound; it is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // ---------------------------------------------------------------- sign-in

    /**
     * First sign-in step: the server addresses. They are the ones the application is configured
     * with, so the step succeeds when there is one. Sign-ins asked for by a screen are never
     * background ones; simulate follows the stored user.
     */
    public void onEventMainThread(EventUpdateDispatchReq req) {
        // The simulate flag of the stored user is carried forward through the later steps; with no
        // stored user it is false.
        User user = m_application.getUser_2();
        boolean simulate = user != null && user.isSimulate();
        // Both URLs are needed: authorize, sign-in, password and sign-out calls use the auth
        // server, everything else uses the APIs server.
        if (StringUtils.isNotEmpty(m_application.getApisServerURL()) && StringUtils.isNotEmpty(m_application.getAuthServerURL())) {
            // Account and encrypted password travel inside the answer so the screen can pass them
            // to the authorize step without keeping them itself.
            EventBus.getDefault().post(new EventUpdateDispatchRes(1, "", req.getAccount(), req.getEncpass(), false, simulate));
        } else {
            EventBus.getDefault().post(new EventUpdateDispatchRes(0, "没有服务器地址", req.getAccount(), req.getEncpass(), false, simulate));
        }
    }

    /**
     * Asks the auth server for a one-time nonce for this account; the answer repeats the account,
     * encpass and both flags so the logon step can be built from it.
     */
    public void onEventMainThread(final EventUserAuthorizeReq req) {
        SmartParams params = new SmartParams();
        params.put("username", req.getAccount());
        params.put("usertype", req.getUserType());
        params.put("apptype", m_application.getAppType());
        m_smartclient.post(m_application.getAuthServerURL() + "/account/login/authorize", params, new SmartCallback<AuthorizeResult>() {
            @Override
            public void onSuccess(int statusCode, AuthorizeResult result) {
                // A missing data block and an empty nonce are treated alike.
                String nonce = result.data != null ? result.data.getNonce() : null;
                if (StringUtils.isNotEmpty(nonce)) {
                    EventBus.getDefault().post(new EventUserAuthorizeRes(1, "", req.getAccount(), req.getEncpass(), nonce,
                            req.isBackground(), req.isSimulate()));
                } else {
                    // Routes through this callback's own onFailure, so the screen gets one failure
                    // shape (code 0, null nonce) and the error is logged.
                    onFailure(statusCode, "没有登录随机码");
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("authorize failure : " + statusCode + "," + message);
                EventBus.getDefault().post(new EventUserAuthorizeRes(0, message, req.getAccount(), req.getEncpass(), null,
                        req.isBackground(), req.isSimulate()));
            }
        }, AuthorizeResult.class);
    }

    /**
     * Signs in with md5(account:nonce:encpass) and keeps the user with the session token; the
     * class chosen before stays.
     */
    public void onEventMainThread(final EventUserLogonReq req) {
        // Sends the sign-in request, builds or refreshes the stored User from the answer and posts
        // EventUserLogonRes.
        SmartParams params = new SmartParams();
        params.put("username", req.getAccount());
        params.put("usertype", req.getUserType());
        params.put("apptype", m_application.getAppType());
        params.put("ostype", "android");
        // The password is never sent as is, only hashed with the nonce; e.g. account "t1", nonce
        // "n9", encpass "e5" gives md5("t1:n9:e5").
        params.put("credentials", CodecUtils.md5(req.getAccount() + ":" + req.getNonce() + ":" + req.getEncpass()));
        // The push client id is optional and added only when present.
        if (StringUtils.isNotEmpty(req.getClientId())) {
            params.put("getuiclientid", req.getClientId());
        }
        m_smartclient.post(m_application.getAuthServerURL() + "/account/login/signin", params, new SmartCallback<SignInResult>() {
            @Override
            public void onSuccess(int statusCode, SignInResult result) {
                LoginSignIn data = result.data;
                // An answer without a positive user id or an access token counts as a failure even
                // though the HTTP call succeeded.
                if (data == null || data.getUserid() <= 0 || !StringUtils.isNotEmpty(data.getAccesstoken())) {
                    onFailure(statusCode, "用户信息异常");
                    return;
                }
                // When a different teacher signs in, a fresh User is started so none of the
                // previous teacher's fields carry over.
                User user = m_application.getUser_2();
                if (user == null || user.getUserId() != data.getUserid()) {
                    user = new User();
                    user.setUserId(data.getUserid());
                }
                // a simulated sign-in uses a marked account; the stored one stays as it was
                if (!req.isSimulate()) {
                    user.setUserAccount(req.getAccount());
                }
                // The encrypted password is stored even on a simulated sign-in, unlike the
                // account.
                user.setUserEncpass(req.getEncpass());
                user.setAutoLogin(true);
                user.setActive(true);
                user.setUserucid(data.getUserucid());
                user.setUserMobile(data.getMobilephone());
                user.setUserLogoURL(data.getHeadfile());
                user.setUserRealName(data.getRealname());
                user.setUserNickName(data.getNickname());
                user.setUserGender(data.getGender());
                user.setUserType(data.getUsertype());
                user.setUserWFToken(data.getWfimtoken());
                user.setCredits(data.getCredits());
                user.setLastLogonDate(System.currentTimeMillis());
                user.setUserToken(data.getAccesstoken());
                // The user is saved before the token so anything reacting to the token finds the
                // new user in place.
                m_application.setUser(user);
                m_application.setToken(data.getAccesstoken(), data.getExpiretime());
                // The server's changepasswd flag is handed to the screen unchanged.
                EventBus.getDefault().post(new EventUserLogonRes(1, "", req.isBackground(), data.isChangepasswd()));
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("logon failure : " + statusCode + "," + message);
                // A failed sign-in never reports the change-password flag.
                EventBus.getDefault().post(new EventUserLogonRes(0, message, req.isBackground(), false));
            }
        }, SignInResult.class);
    }

    /**
     * Binds the push client id to this teacher; no answer event is posted in any case, and the
     * result is only logged.
     */
    public void onEventMainThread(EventGeTuiClientIdReq req) {
        User user = m_application.getUser_2();
        // Silently skipped with no stored user or an empty client id.
        if (user == null || !StringUtils.isNotEmpty(req.getClientId())) {
            return;
        }
        SmartParams params = new SmartParams();
        params.put("devcode", req.getClientId());
        params.put("userid", user.getUserId());
        params.put("usertype", "teacher");
        params.put("apptype", m_application.getAppType());
        params.put("clienttype", "GETUI");
        // Sent as PUT, unlike the other calls here.
        m_smartclient.put(m_application.getApisServerURL() + "/devices/bound", params, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                logger.info("push client id bound");
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("bind push client id failure : " + statusCode + "," + message);
            }
        }, Result.class);
    }

    // ---------------------------------------------------------------- password and sign-out

    /**
     * The old password comes encrypted, the new one as typed; the server and the stored user keep
     * its md5.
     */
    public void onEventMainThread(EventUserChgPassReq req) {
        // Hashed once so the request and the stored user get the same value; final so the callback
        // can read it.
        final String newpass = CodecUtils.md5(req.getNewpass());
        SmartParams params = new SmartParams();
        // The account comes from the application, not from the request.
        params.put("username", m_application.getUserAccount());
        params.put("oldpassword", req.getOldpass());
        params.put("newpassword", newpass);
        m_smartclient.post(m_application.getAuthServerURL() + "/account/login/updatePassword", params, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                // The stored password changes only after the server accepts; with no stored user
                // only the answer is posted.
                User user = m_application.getUser_2();
                if (user != null) {
                    user.setUserEncpass(newpass);
                    m_application.setUser(user);
                }
                EventBus.getDefault().post(new EventUserChgPassRes(1, ""));
            }

            @Override
            public void onFailure(int statusCode, String message) {
                EventBus.getDefault().post(new EventUserChgPassRes(0, message));
            }
        }, Result.class);
    }

    /**
     * Requests a reset SMS code; no answer event is posted: success is only logged and failure is
     * shown as a toast with the server message.
     */
    public void onEventMainThread(EventFindPassSmsReq req) {
        SmartParams params = new SmartParams();
        params.put("apptype", m_application.getAppType());
        params.put("mobilephone", req.getMobile());
        params.put("usertype", m_application.getUserType());
        m_smartclient.post(m_application.getAuthServerURL() + "/account/login/requestPasswordResetSmsCode", params, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                logger.info("reset code sent");
            }

            @Override
            public void onFailure(int statusCode, String message) {
                Toast.makeText(getApplicationContext(), "验证码发送失败:" + message, Toast.LENGTH_SHORT).show();
            }
        }, Result.class);
    }

    /**
     * Signs out of the chat server and the app's server; the session ends here whether or not the
     * server answers. The screen that asked opens the login screen itself.
     */
    public void onEventMainThread(EventUserLogoutReq req) {
        // Local sign-out comes first and does not wait for the server: chat logout, notifications
        // cleared, and autoLogin and active turned off and saved.
        EMClient.getInstance().logout(true);
        m_application.notifierCancelAll();
        User user = m_application.getUser_2();
        if (user != null) {
            user.setAutoLogin(false);
            user.setActive(false);
            m_application.setUser(user);
        }
        SmartParams params = new SmartParams();
        // The account is still readable here because only the flags of the user were changed.
        params.put("username", m_application.getUserAccount());
        params.put("apptype", m_application.getAppType());
        m_smartclient.post(m_application.getAuthServerURL() + "/account/login/signout", params, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                endSession();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("signout failure : " + statusCode + "," + message);
                endSession();
            }
        }, Result.class);
    }

    /**
     * Runs from both callbacks, so the token is cleared (expiry 0) and the signed-in flag dropped
     * even when the server call fails.
     */
    private void endSession() {
        m_application.setToken(null, 0);
        m_application.setUserLogined(false);
    }

    // ---------------------------------------------------------------- contacts and messages

    /**
     * Loads the user's classes again (kept for the class lists) and then the contacts, keeping for
     * the group the school's teachers (role 2) and the parents of its class (role 1).
     */
    public void onEventMainThread(final EventContactManUpdateReq req) {
        // The class list of the requested user is fetched first; the class bound to the requested
        // group is found here and used to pick parents in loadContacts.
        String url = m_application.getApisServerURL() + "/nsm/users/" + req.getUserId() + "/classes";
        m_smartclient.get(url, new SmartCallback<NsmUsersClazzesGet>() {
            @Override
            public void onSuccess(int statusCode, NsmUsersClazzesGet result) {
                List<Clazz> clazzes = new ArrayList<Clazz>();
                long classId = 0;
                if (result.getData() != null && result.getData().getClasses() != null) {
                    for (NsmUsersClazzesGet.Item item : result.getData().getClasses()) {
                        Clazz clazz = new Clazz();
                        clazz.setGroupId(item.getGroupid());
                        clazz.setRoleName(item.getRolename());
                        clazz.setClassId(item.getClassid());
                        clazz.setClassName(item.getClassname());
                        clazz.setGradeId(item.getGradeid());
                        clazz.setGradeName(item.getGradename());
                        clazz.setSchoolId(item.getSchoolid());
                        clazz.setSchoolName(item.getSchoolname());
                        clazzes.add(clazz);
                        // A class is chosen by matching groupid; if none matches classId stays 0,
                        // so in practice only teachers are kept. If several items match, the last
                        // one wins.
                        if (item.getGroupid() == req.getGroupId()) {
                            classId = item.getClassid();
                        }
                    }
                }
                // The class list is replaced whenever the call succeeds, even with an empty list.
                m_application.setClazzList(clazzes);
                // Contacts load only after the classes succeed; a class failure answers at once
                // and the saved contacts stay as they were.
                loadContacts(req, classId);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("classes failure : " + statusCode + "," + message);
                EventBus.getDefault().post(new EventContactManUpdateRes(0, message));
            }
        }, NsmUsersClazzesGet.class);
    }

    /**
     * Teachers of every school in the answer become role 2; parents come only from the class whose
     * id matches classId and become role 1.
     */
    private void loadContacts(final EventContactManUpdateReq req, final long classId) {
        String url = m_application.getApisServerURL() + "/nsm/users/" + req.getUserId() + "/linkmen";
        m_smartclient.get(url, new SmartCallback<NsmContactUsersGet>() {
            @Override
            public void onSuccess(int statusCode, NsmContactUsersGet result) {
                List<ContactItem> contacts = new ArrayList<ContactItem>();
                if (result.getData() != null && result.getData().getSchoolLinkList() != null) {
                    for (SchoolLinkList school : result.getData().getSchoolLinkList()) {
                        if (school.getTeacherlist() != null) {
                            for (LinkUserInfo info : school.getTeacherlist()) {
                                contacts.add(contact(req, info, 2));
                            }
                        }
                        if (school.getClasslist() != null) {
                            for (SchoolLinkList.ClassLinkInfo clazz : school.getClasslist()) {
                                if (clazz.getClassid() == classId && clazz.getLinklist() != null) {
                                    for (LinkUserInfo info : clazz.getLinklist()) {
                                        contacts.add(contact(req, info, 1));
                                    }
                                }
                            }
                        }
                    }
                }
                // Old rows are deleted only inside onSuccess, so a failed request leaves the
                // previous contacts in place; an empty answer clears this holder's contacts for
                // the group.
                m_application.getDbHelper().deleteByWhere(ContactItem.class, "holderId=? and groupId=?",
                        String.valueOf(req.getUserId()), String.valueOf(req.getGroupId()));
                for (ContactItem contact : contacts) {
                    m_application.getDbHelper().save(contact);
                }
                EventBus.getDefault().post(new EventContactManUpdateRes(1, ""));
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("linkmen failure : " + statusCode + "," + message);
                EventBus.getDefault().post(new EventContactManUpdateRes(0, message));
            }
        }, NsmContactUsersGet.class);
    }

    /**
     * A parent shows as "student的relation" when both are known, anyone else by name; the letter
     * the lists sort by is the first character of what is shown.
     */
    private static ContactItem contact(EventContactManUpdateReq req, LinkUserInfo info, int role) {
        // For example a parent with student "Amy" and relation "Mother" shows as "Amy的Mother" with
        // letter "A"; if either part is empty the username is shown instead.
        String display = info.getUsername();
        if ("parent".equals(info.getUsertype()) && StringUtils.isNotEmpty(info.getStudentname()) && StringUtils.isNotEmpty(info.getRelation())) {
            display = info.getStudentname() + "的" + info.getRelation();
        }
        ContactItem contact = new ContactItem();
        contact.setUserId(info.getUserid());
        contact.setUserDisplay(display);
        contact.setUserLogoURL(info.getUserheader());
        contact.setUserMobile(info.getTel());
        contact.setUserRole(role);
        // Takes the first UTF-16 char; a display that is empty or null gets an empty letter, and
        // characters without case stay as they are.
        contact.setUserLetter(StringUtils.isNotEmpty(display) ? display.substring(0, 1).toUpperCase() : "");
        contact.setGroupId(req.getGroupId());
        contact.setHolderId(req.getUserId());
        return contact;
    }

    /**
     * Zeroes the unread count of one conversation of the signed-in holder; nothing is posted back.
     */
    public void onEventMainThread(EventMessageReadedClear req) {
        ContentValues values = new ContentValues();
        values.put("unreadNum", 0);
        m_application.getDbHelper().update(MessageLast.class, values, "holderId=? and userId=?",
                String.valueOf(m_application.getUserId_2()), String.valueOf(req.getUserId()));
    }

    /**
     * After the whole batch is stored one EventMessageReceive is posted, even if every message in
     * it was skipped.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                received(message);
            }
            EventBus.getDefault().post(new EventMessageReceive());
        }
    };

    /**
     * A text (type 1) or voice (type 2) message to the signed-in teacher from another user is kept
     * as the latest of their conversation with one more unread, and notified; the notification
     * opens the screen the application names for the type.
     */
    private void received(EMMessage message) {
        // Addresses are built as USERNAME_EASE_PREFIX + user id + suffix; the teacher suffix is
        // used to test the recipient, and a sender may carry either suffix.
        long holderId = m_application.getUserId_2();
        String from = message.getFrom();
        // Picking the suffix the sender already ends with makes the endsWith test below fail only
        // when the sender ends with neither suffix.
        String suffix = from.endsWith(USERNAME_EASE_SUFFIX_T) ? USERNAME_EASE_SUFFIX_T : USERNAME_EASE_SUFFIX_P;
        // Messages for any address other than the signed-in teacher's, or from addresses of
        // another form, are dropped before anything is stored.
        if (!(USERNAME_EASE_PREFIX + holderId + USERNAME_EASE_SUFFIX_T).equals(message.getTo())
                || !from.startsWith(USERNAME_EASE_PREFIX) || !from.endsWith(suffix)) {
            return;
        }
        // The id is what lies between prefix and suffix; e.g. USERNAME_EASE_PREFIX + "7" +
        // USERNAME_EASE_SUFFIX_P gives 7.
        long userId = Long.parseLong(from.substring(USERNAME_EASE_PREFIX.length(), from.length() - suffix.length()));
        // Only text and voice are kept; other types pass the address check but change nothing.
        if (message.getType() != EMMessage.Type.TXT && message.getType() != EMMessage.Type.VOICE) {
            return;
        }
        // Type 1 stores the message text, type 2 the voice file's local URL.
        byte type = message.getType() == EMMessage.Type.TXT ? (byte) 1 : (byte) 2;
        String data = type == 1 ? ((EMTextMessageBody) message.getBody()).getMessage()
                : ((EMVoiceMessageBody) message.getBody()).getLocalUrl();
        // Read, delete, then save replaces the single latest row of this conversation; e.g. a kept
        // row with unreadNum 3 becomes a new row with 4, and no kept row gives 1.
        String[] where = {String.valueOf(holderId), String.valueOf(userId)};
        List<MessageLast> kept = m_application.getDbHelper().findAllByWhere(MessageLast.class, "holderId=? and userId=?", where, null, null);
        m_application.getDbHelper().deleteByWhere(MessageLast.class, "holderId=? and userId=?", where);
        m_application.getDbHelper().save(new MessageLast(holderId, userId, type, data, message.getMsgTime(),
                kept.isEmpty() ? 1 : kept.get(0).getUnreadNum() + 1));

        // The contact is looked up in the group last used; with no match the title falls back to
        // the channel name string.
        ContactItem contact = m_application.getContactItem(holderId, m_application.getUser_2().getLastGroupId(), userId, true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist from API 26 on; older systems use the builder without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(MESSAGE_CHANNEL, getString(R.string.discover_mess),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, MESSAGE_CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // Which screen opens is decided by the application from the message type.
        Intent open = new Intent().setComponent(m_application.getNotifierComponent(type)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The sender's id is both the notification id and the PendingIntent request code, so a new
        // message from the same sender replaces that sender's notification and updates its intent
        // instead of stacking.
        manager.notify((int) userId, builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(m_application.getNotifierLargeIcon())
                .setContentTitle(contact != null ? contact.getUserDisplay() : getString(R.string.discover_mess))
                .setContentText(type == 1 ? data : "[语音]")
                .setContentIntent(PendingIntent.getActivity(this, (int) userId, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }

    // ---------------------------------------------------------------- uploads, posts and notices

    /**
     * Uploads the files one after another; each uploaded file is kept as a CacheUpload of its type.
     * The answer maps every local path to its name on the server.
     */
    public void onEventMainThread(final EventUploadFileReq req) {
        // On error the answer carries only the files uploaded before the failure and nothing is
        // saved; on success one CacheUpload row is saved per file.
        upload(req.getFilePaths(), req.getFileType(), new Uploaded() {
            @Override
            public void done(Map<String, String> fileMap, String error) {
                if (error != null) {
                    EventBus.getDefault().post(new EventUploadFileRes(0, error, req.getEventId(), fileMap));
                    return;
                }
                // fileMap is a LinkedHashMap, so rows are saved in upload order.
                for (String path : fileMap.keySet()) {
                    m_application.getDbHelper().save(new CacheUpload(System.currentTimeMillis(), req.getEventId(), path,
                            req.getFileType(), req.getUserId()));
                }
                EventBus.getDefault().post(new EventUploadFileRes(1, "", req.getEventId(), fileMap));
            }
        });
    }

    /**
     * Saved before sending, so if the send fails the post stays in the store and the next start
     * retries it.
     */
    public void onEventMainThread(EventCacheTopicChangeReq req) {
        m_application.getDbHelper().save(req.getTopic());
        sendTopic(req.getTopic());
    }

    /**
     * Same order as for posts: the notice is stored first so a failure leaves it for a resend.
     */
    public void onEventMainThread(EventCacheAnnouncementReq req) {
        m_application.getDbHelper().save(req.getCacheAnnouncement());
        sendAnnouncement(req.getCacheAnnouncement());
    }

    /**
     * Uploads the post's photos, then posts it to its group; every outcome ends in topicSent.
     */
    private void sendTopic(final CacheTopic topic) {
        // A post already in flight is not sent twice, and this call posts no answer event.
        if (!sending.add(topic.getEventId())) {
            return;
        }
        upload(topic.getTopicPhotos(), FILETYPE_COCIMAGE, new Uploaded() {
            @Override
            public void done(Map<String, String> fileMap, String error) {
                if (error != null) {
                    topicSent(topic, 0, "发表失败:" + error);
                    return;
                }
                SmartParams params = new SmartParams();
                // The body names a single receiving group, as a list of one map {groupid: id}.
                params.put("groups", Collections.singletonList(Collections.singletonMap("groupid", topic.getGroupId())));
                params.put("contents", topic.getTopicContent());
                params.put("photos", photos(fileMap));
                m_smartclient.post(m_application.getApisServerURL() + "/coc/v2/groups/topics", params, new SmartCallback<Result>() {
                    @Override
                    public void onSuccess(int statusCode, Result result) {
                        // The kept post is removed only after the server accepts it; on any
                        // failure it stays for the next start.
                        m_application.removeCacheTopic(topic.getEventId());
                        topicSent(topic, 1, "发表成功");
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        topicSent(topic, 0, "发表失败:" + message);
                    }
                }, Result.class);
            }
        });
    }

    /**
     * Clearing the event id is what allows a later start to retry; every path of sendTopic ends
     * here.
     */
    private void topicSent(CacheTopic topic, int code, String message) {
        sending.remove(topic.getEventId());
        EventBus.getDefault().post(new EventCacheTopicChangeRes(code, message));
    }

    /**
     * Photos are uploaded again on every attempt, then posting resumes at the row's submitNum.
     */
    private void sendAnnouncement(final CacheAnnouncement announcement) {
        if (!sending.add(announcement.getEventId())) {
            return;
        }
        upload(announcement.getAnnounPhotos(), FILETYPE_COCIMAGE, new Uploaded() {
            @Override
            public void done(Map<String, String> fileMap, String error) {
                if (error != null) {
                    announcementSent(announcement, 0, "发送失败:" + error);
                    return;
                }
                // The group count starts at the announcement's stored submitNum, not at zero.
                postNotice(announcement, photos(fileMap), announcement.getSubmitNum());
            }
        });
    }

    /**
     * One notice per receiving group, in turn. The saved row's submitNum counts the groups sent, so a
     * resend after a failure starts with the group that failed.
     */
    private void postNotice(final CacheAnnouncement announcement, final List<Map<String, String>> photos, final int index) {
        // Null groups count as none, so the row is deleted and success reported at once. E.g.
        // groups {11, 12, 13} with submitNum 1: posts go to 12 and 13, submitNum becomes 2 then 3,
        // and index 3 ends the run.
        long[] groups = announcement.getRecvgroupids() != null ? announcement.getRecvgroupids() : new long[0];
        if (index >= groups.length) {
            m_application.getDbHelper().deleteByWhere(CacheAnnouncement.class, "eventId=?", announcement.getEventId());
            announcementSent(announcement, 1, "发送成功");
            return;
        }
        // Courseware ids go out as a list of {coursewareid: id} maps, rebuilt for each group.
        List<Map<String, Long>> coursewares = new ArrayList<Map<String, Long>>();
        if (announcement.getAnnounCourseware() != null) {
            for (Long id : announcement.getAnnounCourseware()) {
                coursewares.add(Collections.singletonMap("coursewareid", id));
            }
        }
        SmartParams params = new SmartParams();
        params.put("recvgroupid", groups[index]);
        params.put("title", announcement.getAnnounTitle());
        params.put("contents", announcement.getAnnounContent());
        params.put("noticetype", announcement.getAnnounType());
        params.put("readertype", announcement.getReadertype());
        params.put("isSendSMS", announcement.isSendSMS());
        params.put("coursewares", coursewares);
        params.put("photos", photos);
        String url = m_application.getApisServerURL() + "/nsm/schools/" + announcement.getSchoolId() + "/notices";
        m_smartclient.post(url, params, new SmartCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                // Progress is saved before the next group is posted, so a failure on a later group
                // does not resend this one; the in-memory submitNum is not changed because the
                // index is passed on instead.
                ContentValues values = new ContentValues();
                values.put("submitNum", index + 1);
                m_application.getDbHelper().update(CacheAnnouncement.class, values, "eventId=?", announcement.getEventId());
                postNotice(announcement, photos, index + 1);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // A failure stops the run with the row kept and submitNum pointing at the group
                // that failed.
                announcementSent(announcement, 0, "发送失败:" + message);
            }
        }, Result.class);
    }

    /**
     * Like topicSent, this is where every notice path ends and the event id is released.
     */
    private void announcementSent(CacheAnnouncement announcement, int code, String message) {
        sending.remove(announcement.getEventId());
        EventBus.getDefault().post(new EventCacheAnnouncementRes(code, message));
    }

    /**
     * Keeps only the server names, in upload order; e.g. {"/a.jpg"→"x1", "/b.jpg"→"x2"} gives
     * [{filename: x1}, {filename: x2}].
     */
    private static List<Map<String, String>> photos(Map<String, String> fileMap) {
        List<Map<String, String>> photos = new ArrayList<Map<String, String>>();
        for (String name : fileMap.values()) {
            photos.add(Collections.singletonMap("filename", name));
        }
        return photos;
    }

    /**
     * On failure fileMap holds the files uploaded before the error, and error holds the message.
     */
    private interface Uploaded {
        /**
         * error is null when every file was uploaded.
         */
        void done(Map<String, String> fileMap, String error);
    }

    /**
     * A null list counts as empty, so done is called at once with an empty map and no error and a
     * post without photos goes straight to the server.
     */
    private void upload(List<String> paths, int fileType, Uploaded uploaded) {
        upload(paths != null ? paths : new ArrayList<String>(), 0, fileType, new LinkedHashMap<String, String>(), uploaded);
    }

    /**
     * Uploads one file at a time: each success starts the next index, so only one request is open,
     * and the first missing file or failed request ends the run.
     */
    private void upload(final List<String> paths, final int index, final int fileType, final Map<String, String> fileMap,
                        final Uploaded uploaded) {
        if (index >= paths.size()) {
            uploaded.done(fileMap, null);
            return;
        }
        final String path = paths.get(index);
        File file = new File(path);
        // A missing or non-regular file stops the run before any request for it is made.
        if (!file.isFile()) {
            uploaded.done(fileMap, "文件不存在:" + path);
            return;
        }
        SmartParams params = new SmartParams();
        params.put("filetype", fileType);
        m_smartclient.upload(m_application.getApisServerURL() + "/file", params, file, new SmartCallback<UploadResult>() {
            @Override
            public void onSuccess(int statusCode, UploadResult result) {
                // A success with no file name counts as a failure through the same callback.
                if (result.data == null || !StringUtils.isNotEmpty(result.data.getFilename())) {
                    onFailure(statusCode, "上传结果为空");
                    return;
                }
                // Keyed by local path, so a path listed twice is uploaded twice but kept once.
                fileMap.put(path, result.data.getFilename());
                upload(paths, index + 1, fileType, fileMap, uploaded);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                logger.error("upload " + path + " failure : " + statusCode + "," + message);
                uploaded.done(fileMap, message);
            }
        }, UploadResult.class);
    }

    /**
     * Answer wrappers: SmartClient is given the class to build the answer into, and data holds the
     * typed payload that the callbacks read.
     */
    static class AuthorizeResult extends Result {
        Authorize data;
    }

    static class SignInResult extends Result {
        LoginSignIn data;
    }

    static class UploadResult extends Result {
        UploadDoc data;
    }
}
