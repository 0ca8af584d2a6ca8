/*
 * Extends BaseApplication with the older screens' state. getUser_2 turns the stored user into this
 * package's User and merges the copy kept in the "mykid" preferences, and setUser writes such
 * users back there. Server and file addresses follow the app mode, and the picked pictures and the
 * draft live in memory only. Cached rows go through one lazily built DbHelper, each query scoped
 * by holderId. onCreate sets up the image loader before any screen can show a picture.
 */
package com.mykidedu.android.common.application;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import cc.zuv.android.fileio.StorageUtil;

import cn.selrilia.android.easyhome.xfzcommon.base.BaseApplication;

import com.google.gson.Gson;
import com.mykidedu.android.common.EventIdRender;
import com.mykidedu.android.common.persist.CacheTopic;
import com.mykidedu.android.common.persist.CacheUpload;
import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.ContactItem;
import com.mykidedu.android.common.persist.DbHelper;
import com.mykidedu.android.common.persist.MessageLast;
import com.mykidedu.android.common.persist.PushInform;
import com.mykidedu.android.common.persist.PushTopicAttach;
import com.mykidedu.android.common.persist.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The older version's Application: the signed-in user with the class last chosen, the server
 * addresses, the pictures picked for a post and the draft being written, and the local store of
 * cached posts, uploads, contacts, messages and pushed notices. It sets up the image loader the
 * older lists show pictures with; the subclass names the screen and icon of its notifications.
 */
public abstract class MainerApplication extends BaseApplication {

    /**
     * Preferences file holding one JSON copy of each user, keyed PREF_USER plus the user id, e.g.
     * "user.42".
     */
    private static final String PREFS = "mykid";
    private static final String PREF_USER = "user.";
    /**
     * One Gson instance shared by getUser_2 and setUser.
     */
    private static final Gson GSON = new Gson();

    /**
     * Kept for the life of the process, so pictures picked on one screen are still there on the
     * next; only removeSelectedImage and clearSelectedImages take entries out.
     */
    private final ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Empty, never null, unless setPostTitle is handed null.
     */
    private String postTitle = "";
    private String postContent = "";
    /**
     * Built on first use by getDbHelper, so read it through that method and not directly.
     */
    private DbHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once at start, so ImageLoader.getInstance() is ready before any list asks it for a
        // picture.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public abstract ComponentName getNotifierComponent(byte type);

    public abstract Bitmap getNotifierLargeIcon();

    /**
     * The stored user, with the fields only the older screens keep; null before anyone signed in.
     */
    @Override
    public User getUser_2() {
        cn.selrilia.android.easyhome.xfzcommon.database.bean.User stored = super.getUser_2();
        // Nothing stored yet, or already converted on an earlier call: returned as it is.
        if (stored == null || stored instanceof User) {
            return (User) stored;
        }
        // Converts the base user to this package's User by a JSON round trip, copying every field
        // the two share.
        User user = GSON.fromJson(GSON.toJson(stored), User.class);
        // Looks up the copy that setUser saved for this id; there is none before the first save.
        String saved = prefs().getString(PREF_USER + user.getUserId(), null);
        if (saved != null) {
            user.keepOlderFields(GSON.fromJson(saved, User.class));
        }
        // Stores the converted user through the base class only, so the next call takes the early
        // return above without writing the preferences again.
        super.setUser(user);
        return user;
    }

    @Override
    public void setUser(cn.selrilia.android.easyhome.xfzcommon.database.bean.User user) {
        super.setUser(user);
        // Only this package's User with a positive id is saved, so a base user or id 0 never
        // reaches the preferences; apply writes in the background.
        if (user instanceof User && user.getUserId() > 0) {
            prefs().edit().putString(PREF_USER + user.getUserId(), GSON.toJson(user)).apply();
        }
    }

    public long getUserId_2() {
        User user = getUser_2();
        // 0 stands for no signed-in user and also ends up in the folder path built by userFile.
        return user != null ? user.getUserId() : 0;
    }

    public String getUserAccount() {
        User user = getUser_2();
        return user != null ? user.getUserAccount() : "";
    }

    /**
     * Sets the session token and when it expires (0: no known expiry) on the signed-in user.
     */
    public void setToken(String token, long expireTime) {
        // The token goes to the base class first, then onto the user, and setUser saves it to the
        // preferences as well; with no stored user only the first step happens.
        setToken(token);
        User user = getUser_2();
        if (user != null) {
            user.setUserToken(token);
            user.setExpireTime(expireTime);
            setUser(user);
        }
    }

    public void setUserLogined(boolean logined) {
        User user = getUser_2();
        if (user != null) {
            user.setActive(logined);
            setUser(user);
        }
    }

    /**
     * The server of the current mode (the manifest's XFZ_APP_MODE), as the current screens use it.
     */
    public String getApisServerURL() {
        // Any mode but APP_MODE_RELEASE, even none, gives the dev address; getAuthServerURL and
        // the file URLs follow the same choice.
        return APP_MODE_RELEASE.equals(getAppMode()) ? getDisp_server_rel_url() : getDisp_server_dev_url();
    }

    public String getAuthServerURL() {
        return getApisServerURL();
    }

    public String getFileURL(String filename) {
        // With server S, getFileURL("a.jpg") gives S/file/?filename=a.jpg, and getFileURL("a.jpg",
        // 2) adds &thumb=2.
        return getApisServerURL() + "/file/?filename=" + filename;
    }

    public String getFileURL(String filename, int thumb) {
        return getFileURL(filename) + "&thumb=" + thumb;
    }

    public String getVideoURL(String filename) {
        return getFileURL(filename);
    }

    /**
     * A new file name for a picture the user takes, under the user's own folder.
     */
    public String getUserImageFilePath() {
        return userFile("image", ".jpg");
    }

    public String getUserAudioFilePath() {
        return userFile("audio", ".spx");
    }

    private String userFile(String kind, String suffix) {
        // For user 42 and kind image this is <storage root>/easyhome/42/image; with no user the
        // folder is easyhome/0/image.
        File dir = new File(StorageUtil.getAvaRoot() + "/easyhome/" + getUserId_2() + "/" + kind);
        dir.mkdirs();
        // Only a name is built and no file is created; EventIdRender keeps two names made in one
        // millisecond apart, e.g. 1000000.jpg then 1000001.jpg.
        return new File(dir, EventIdRender.render() + suffix).getPath();
    }

    public ArrayList<String> getSelectedImages() {
        // The live list, not a copy: changes made by the caller show up for every screen.
        return selectedImages;
    }

    public void addSelectedImage(String path) {
        // Duplicates are skipped, so picking the same path twice keeps one entry.
        if (!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
    }

    public void removeSelectedImage(String path) {
        selectedImages.remove(path);
    }

    public boolean containsSelectedImage(String path) {
        return selectedImages.contains(path);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void clearPostTitle() {
        postTitle = "";
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void clearPostContent() {
        postContent = "";
    }

    /**
     * Synchronized so that two threads asking at once share one helper on mykid.db.
     */
    public synchronized DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(this, "mykid.db");
        }
        return dbHelper;
    }

    /**
     * Keeps the classes loaded for the user holding them, in place of the ones kept before.
     */
    public void setClazzList(List<Clazz> clazzes) {
        long userId = getUserId_2();
        // Replaces only the current user's rows, and other users' classes stay; an empty list
        // leaves this user with none.
        getDbHelper().deleteByWhere(Clazz.class, "holderId=?", String.valueOf(userId));
        for (Clazz clazz : clazzes) {
            // holderId is overwritten with the current user, whatever value the caller set.
            clazz.setHolderId(userId);
            getDbHelper().save(clazz);
        }
    }

    public List<Clazz> getClazzes(long userId) {
        return getDbHelper().findAllByWhere(Clazz.class, "holderId=?", args(userId), null, null);
    }

    public Clazz getClazz(long classId) {
        // Scoped to the current user, so the same classId kept for another user is not found.
        List<Clazz> list = getDbHelper().findAllByWhere(Clazz.class, "holderId=? and classId=?",
                args(getUserId_2(), classId), null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public void clear_clazzs() {
        // Unlike setClazzList, this removes the classes of every user.
        getDbHelper().deleteByWhere(Clazz.class, null);
    }

    /**
     * The contacts of a class group with the given role (1 parents, 2 teachers).
     */
    public List<ContactItem> getContactList(long userId, long groupId, int role) {
        // The three numbers become strings through args, e.g. role 2 as "2".
        return getDbHelper().findAllByWhere(ContactItem.class, "holderId=? and groupId=? and userRole=?",
                args(userId, groupId, role), "userLetter", null);
    }

    /**
     * The contact otherId of the group; with anyGroup, of any group of the user when the given group
     * does not have it.
     */
    public ContactItem getContactItem(long userId, long groupId, long otherId, boolean anyGroup) {
        List<ContactItem> list = getDbHelper().findAllByWhere(ContactItem.class, "holderId=? and groupId=? and userId=?",
                args(userId, groupId, otherId), null, "1");
        // The second search drops the group: if user 7 is not in group 5 but is in group 9,
        // anyGroup true returns the group 9 entry and false returns null.
        if (list.isEmpty() && anyGroup) {
            list = getDbHelper().findAllByWhere(ContactItem.class, "holderId=? and userId=?", args(userId, otherId), null, "1");
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public List<MessageLast> getMessageLastList(long userId) {
        // Takes the user as a parameter, unlike getClazz and getCacheUnread, which use the
        // signed-in one.
        return getDbHelper().findAllByWhere(MessageLast.class, "holderId=?", args(userId), "time desc", null);
    }

    public List<CacheUpload> getCacheUploadList(long userId, int fileType) {
        return getDbHelper().findAllByWhere(CacheUpload.class, "holderId=? and fileType=?", args(userId, fileType), "id", null);
    }

    public void removeCacheUpload(String filePath) {
        // Deletes every row with this path, whichever user holds it.
        getDbHelper().deleteByWhere(CacheUpload.class, "filePath=?", filePath);
    }

    public List<CacheTopic> getCacheTopic(long userId) {
        return getDbHelper().findAllByWhere(CacheTopic.class, "holderId=?", args(userId), "createDate desc", null);
    }

    public void removeCacheTopic(String eventId) {
        // Deletes by eventId alone, whichever user holds the post.
        getDbHelper().deleteByWhere(CacheTopic.class, "eventId=?", eventId);
    }

    /**
     * How many pushed class-ring events of this type the user has not seen.
     */
    public int getCacheUnread(byte type) {
        // readed=0 counts only unread rows; the byte type goes in as its decimal text, e.g. 3 as
        // "3".
        return getDbHelper().count(PushTopicAttach.class, "holderId=? and type=? and readed=0", args(getUserId_2(), type));
    }

    /**
     * Marks the pushed notice noticeId as read.
     */
    public void initPushInformCacheUnread(int noticeId) {
        ContentValues values = new ContentValues();
        values.put("readed", 1);
        // Sets readed to 1 on the current user's rows with this id (column infromId), so other
        // users' copies stay unread.
        getDbHelper().update(PushInform.class, values, "holderId=? and infromId=?", args(getUserId_2(), noticeId));
    }

    public void notifierCancelAll() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private SharedPreferences prefs() {
        // Private mode, so only this app reads the file.
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns a null value into the text "null".
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
}
