/*
 * Keeps the teacher app's process-wide state in the Application object: the consent flag in shared
 * preferences, values the server sends (web page version, server base, robots, upload settings,
 * face-recognition switch), the file paths picked for a post, and per-school compression settings.
 * The compression getters look up the entry whose flag matches and return 0 when none does, except
 * the video time, which falls back to the school default. Each init_ method starts one outside
 * SDK. init_im must run before any code reads ChatManagerHolder.gChatManager, and
 * setDifferentWebMenu must run before the process creates its first WebView.
 */
package cn.selrilia.android.easyhome.teacher.application;

import android.os.Build;
import android.webkit.WebView;

import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.response.persisit.CompressParams;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolCompressParams;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadParams;
import cn.selrilia.android.easyhome.xfzcommon.crash.CrashHandler;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import cn.wildfirechat.remote.ChatManager;

import com.iflytek.cloud.SpeechUtility;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The teacher app's Application, built on the older version's (MyKidApplication: the older store,
 * the picked pictures, the chat client and the message broadcast at start). Besides the login state
 * of BaseApplication it holds the privacy consent, the school's upload compression settings, the
 * files picked, and starts the outside SDKs once the user has consented.
 */
public class MainerApplication extends MyKidApplication implements TeacherConfig {

    private static final Logger logger = LoggerFactory.getLogger(MainerApplication.class);

    /**
     * Written on consent in the login screen and after WeChat binding; survives restarts.
     */
    private static final String PREF_CONSENT = "isteacherconsent";

    /**
     * Final, and getSelectedFiles hands out this same object, so a caller that adds to it directly
     * skips the duplicate check in addSelectedFile.
     */
    private final ArrayList<String> selectedFiles = new ArrayList<>();

    /**
     * The two widths are read only through their own getters; of these three defaults, only the
     * time serves as a fallback in a per-flag getter.
     */
    private int imageCompressDefaultMaxWidth;
    private int videoCompressDefaultMaxWidth;
    private float videoCompressDefaultMaxTime;
    /**
     * Never null: it starts empty and setSchoolCompressParams swaps a null list for an empty one,
     * so the lookups can loop without checking the list.
     */
    private List<SchoolCompressParams> schoolCompressParams = new ArrayList<>();
    private boolean faceRecognition;

    private String h5Version = "";
    private String serverBaseUrl = "";
    private List<?> robots = new ArrayList<>();
    private UploadParams uploadParams;

    /**
     * For example getThumbImageURL("a.jpg", 96, 96) gives base + "/file/?filename=a.jpg&thumb=96x96".
     */
    public String getThumbImageURL(String filename, int width, int height) {
        return getFileURL(filename) + "&thumb=" + width + "x" + height;
    }

    public void setServerBaseUrl(String serverBaseUrl) {
        this.serverBaseUrl = serverBaseUrl;
    }

    public boolean isConsent() {
        // The stored value is unboxed straight to boolean with false passed as the fallback, so a
        // key that was never written reads as not consented.
        return (boolean) SharePreferenceUtils.get(this, PREF_CONSENT, false);
    }

    public void setConsent(boolean consent) {
        SharePreferenceUtils.put(this, PREF_CONSENT, consent);
    }

    public String getH5Version() {
        return h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    public void setFaceRecognition(boolean faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    public void setRobots(List<?> robots) {
        this.robots = robots;
    }

    public void setUploadParams(UploadParams uploadParams) {
        this.uploadParams = uploadParams;
    }

    // ---- files picked for the post being written (the pictures are kept by the older Application) ----

    public ArrayList<String> getSelectedFiles() {
        return selectedFiles;
    }

    public void addSelectedFile(String path) {
        // Duplicates are ignored, so picking the same path twice keeps one entry at its first
        // position; this is also why a single remove clears a path.
        if (!selectedFiles.contains(path)) {
            selectedFiles.add(path);
        }
    }

    public void removeSelectedFile(String path) {
        selectedFiles.remove(path);
    }

    public boolean containsSelectedFile(String path) {
        return selectedFiles.contains(path);
    }

    public void clearSelectedFiles() {
        selectedFiles.clear();
    }

    // ---- compression settings of the current school ----

    public int getImageCompressDefaultMaxWidth() {
        return imageCompressDefaultMaxWidth;
    }

    public void setImageCompressDefaultMaxWidth(int imageCompressDefaultMaxWidth) {
        this.imageCompressDefaultMaxWidth = imageCompressDefaultMaxWidth;
    }

    public int getVideoCompressDefaultMaxWidth() {
        return videoCompressDefaultMaxWidth;
    }

    public void setVideoCompressDefaultMaxWidth(int videoCompressDefaultMaxWidth) {
        this.videoCompressDefaultMaxWidth = videoCompressDefaultMaxWidth;
    }

    public void setVideoCompressDefaultMaxTime(float videoCompressDefaultMaxTime) {
        this.videoCompressDefaultMaxTime = videoCompressDefaultMaxTime;
    }

    /**
     * One entry per kind of upload, keyed by flag ("default", "notice", "coc"). A null list
     * clears them.
     */
    public void setSchoolCompressParams(List<SchoolCompressParams> params) {
        // The given list is kept as it is, not copied, so later changes the caller makes to it
        // show up in the lookups.
        this.schoolCompressParams = params != null ? params : new ArrayList<>();
    }

    /**
     * The first entry whose flag equals the argument wins, so later duplicates are never seen.
     * Null entries and a null flag never match, so a null flag yields null here and 0, or the
     * default time, from the public getters.
     */
    private CompressParams getImageParams(String flag) {
        for (SchoolCompressParams p : schoolCompressParams) {
            if (p != null && flag != null && flag.equals(p.getFlag())) return p.getImg();
        }
        return null;
    }

    private CompressParams getVideoParams(String flag) {
        for (SchoolCompressParams p : schoolCompressParams) {
            if (p != null && flag != null && flag.equals(p.getFlag())) return p.getVideo();
        }
        return null;
    }

    /**
     * The getters below give 0 when the school sets nothing for the flag, so callers fall back to
     * their own defaults.
     */
    public int getImageCompressMaxWidth(String flag) {
        CompressParams p = getImageParams(flag);
        return p != null ? p.getWidth() : 0;
    }

    public int getImageCompressQuality(String flag) {
        CompressParams p = getImageParams(flag);
        return p != null ? p.getQuality() : 0;
    }

    public int getVideoCompressMaxWidth(String flag) {
        CompressParams p = getVideoParams(flag);
        return p != null ? p.getWidth() : 0;
    }

    public float getVideoCompressBitrate(String flag) {
        CompressParams p = getVideoParams(flag);
        return p != null ? p.getBitrate() : 0;
    }

    /**
     * In MB.
     */
    public float getVideoCompressMaxSize(String flag) {
        CompressParams p = getVideoParams(flag);
        return p != null ? p.getSize() : 0;
    }

    /**
     * In seconds; without a time for the flag the school's default video time applies.
     */
    public float getVideoCompressMaxTime(String flag) {
        CompressParams p = getVideoParams(flag);
        // A time of 0 or below counts as unset. For example, a "notice" entry with time 0 and a
        // default of 15 gives 15, while time 30 gives 30, and a flag with no entry gives 15.
        return p != null && p.getTime() > 0 ? p.getTime() : videoCompressDefaultMaxTime;
    }

    // ---- outside services, started only after consent ----

    public void init_im() {
        // init has to come before Instance(); the instance is then stored in the static holder for
        // code that has no reference to this Application.
        ChatManager.init(this);
        ChatManagerHolder.gChatManager = ChatManager.Instance();
    }

    public void init_voice() {
        // 请勿在“=”与appid之间添加任何空字符或者转义符
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
    }

    public void init_TBS() {
        HashMap<String, Object> map = new HashMap<>();
        // Both settings go to QbSdk before initX5Environment, so loading the core runs with them.
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // Only logs whether the X5 core was loaded; nothing else depends on the flag.
                logger.info("[TBS] x5 core loaded: " + isX5);
            }
        });
    }

    /**
     * Crash reports: writes each uncaught throwable to the crash log folder and restarts nothing.
     */
    public void init_bugly() {
        CrashHandler handler = CrashHandler.instance();
        // The callback passed here only writes the path it is given to the log.
        handler.initial(this, path -> logger.error("[crash] " + path), false, null);
        // Replaces the process-wide default handler, so whichever code last calls
        // setDefaultUncaughtExceptionHandler wins.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Web views in a second process of the app get their own data folder, named after the
     * process; the main process keeps the default one.
     */
    public void setDifferentWebMenu() {
        // getProcessName and setDataDirectorySuffix exist only from API 28, and from Android 9 one
        // WebView data folder can't be shared by several processes of an app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // For example, in the main process the name equals the package name and nothing
            // changes, while a process named pkg:remote gets its own suffixed folder. The suffix
            // call throws once a WebView exists in the process, so this has to run first.
            if (StringUtils.isNotEmpty(processName) && !getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
