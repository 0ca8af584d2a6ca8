/*
 * Opens the ShareSDK one-key share panel for a title, text, image and URL, either directly as a
 * link share or, for remote content, after probing the URL to choose a share type from its file
 * extension and size. Content sent as a file is first downloaded into app-specific external
 * storage and handed on as a path or, on API 30 and up, as a FileProvider content URI. toShare
 * builds the panel and hides platforms by channel name, and ShareContentCustomize then sets
 * per-platform parameters from the type code: 2 image, 4 link, 6 video, 8 file.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShareSDKUtils implements TeacherConfig {

    private static final Logger logger = LoggerFactory.getLogger(ShareSDKUtils.class);

    /**
     * Link share with no channel filter: the URL doubles as the title link, and the fixed site
     * name and site URL fill the remaining fields.
     */
    public static void showShare(PlatformActionListener pListener, Context context, String title, String text, String img, String url) {
        showShare(pListener, context, title, url, text, img, url, "示例应用", "http://www.share-site.example", "", true);
    }

    /**
     * Same as the shorter overload, but the channel name limits which platforms the panel offers;
     * see toShare.
     */
    public static void showShare(PlatformActionListener pListener, Context context, String title, String text, String img, String url, String channelName) {
        showShare(pListener, context, title, url, text, img, url, "示例应用", "http://www.share-site.example", channelName, true);
    }

    /**
     * Entry point for all sharing. When isLocal is true the content goes out as a link (type 4)
     * with no network access; otherwise the URL is probed and classified, and the panel opens
     * either right away or from the download callback, so it may appear asynchronously or not at
     * all.
     */
    public static void showShare(PlatformActionListener pListener, Context context, String title, String titleUrl, String text, String img, String url, String site, String siteUrl, String channelName, Boolean isLocal) {
        if (isLocal) {
            toShare(context, pListener, title, img, titleUrl, url, text, site, siteUrl, channelName, "", 4);
        } else {
            long length = 0L;
            String realUrl = url;
            URL aURL = null;
            try {
                // The connection is made on the calling thread and blocks until a response
                // arrives, so this branch must not run on the Android main thread.
                aURL = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
                conn.getHeaderField("Content-Type");
                conn.getHeaderField("Content-Disposition");
                conn.setInstanceFollowRedirects(true);
                conn.setConnectTimeout(30000);
                // Reading the response code sends the request; after it, the content length and
                // the final URL reflect any redirects followed.
                conn.getResponseCode();
                // getContentLength gives -1 when the server sends no length, and -1 passes the
                // under-1 MiB test for documents below.
                length = conn.getContentLength();
                realUrl = conn.getURL().toString();
                conn.disconnect();
            } catch (IOException e) {
                // On failure the original URL and a length of 0 are kept, so classification still
                // runs on the URL as given.
                Log.e("hhxhh", "[未找到资源 IOException]" + e.getMessage(), e);
            }

            String[] imgArray = {"jpg", "jpeg", "png", "gif", "tif"};
            String[] audArray = {"mp3", "m4a", "wav", "ogg"};
            String[] vidArray = {"3gp", "mpg", "mpeg", "mp4", "avi"};
            String[] docArray = {"doc", "xls", "ppt", "docx", "xlsx", "pptx", "pdf", "rar", "zip"};
            // Later loops overwrite earlier matches, and an extension in no list keeps the default
            // link share. Example: "notes.pdf" reported at 300000 bytes becomes 8, while the same
            // file at 2000000 bytes stays 4.
            int fileType = 4;//4 链接分享, 2 图片分享, 8 文件分享, 6 视频分享

            String fileExt = StringUtils.getFileExt(realUrl);
            // Without an extension the method returns and no share panel is shown.
            if (StringUtils.isEmpty(fileExt)) {
                return;
            }
            for (int i = 0; i < imgArray.length; i++) {
                if (fileExt.equalsIgnoreCase(imgArray[i])) {
                    fileType = 2;
                }
            }
            for (int i = 0; i < audArray.length; i++) {
                if (fileExt.equalsIgnoreCase(audArray[i])) {
                    fileType = 8;
                }
            }
            for (int i = 0; i < vidArray.length; i++) {
                if (fileExt.equalsIgnoreCase(vidArray[i])) {
                    fileType = 6;
                }
            }
            for (int i = 0; i < docArray.length; i++) {
                // Documents and archives are sent as files only below 1048576 bytes (1 MiB);
                // larger ones fall back to a link share. Audio becomes a file share at any size.
                if (fileExt.equalsIgnoreCase(docArray[i]) && (length < 1048576)) {
                    fileType = 8;
                }
            }
            // Only file shares need local content, so only they download before the panel opens.
            if (fileType == 8) {
                // App-specific external storage, so no storage permission is involved; the folder
                // is created before the download writes into it.
                File file = context.getExternalFilesDir("/user");
                FileIoUtils.makeFolder(file.getPath());
                new DownloadHelper(new DownloadListener() {
                    @Override
                    public void onStartDownload(String path, String downloadUrl) {

                    }

                    @Override
                    public void onStartDownload() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    // The share starts only here, once the download has finished and the file
                    // exists.
                    @Override
                    public void onFinishDownload(String downloadUrl, File pdfFile) {
                        if (pdfFile.exists()) {
                            Log.i("xxhxx", "[download--onFinishDownload]" + pdfFile.getPath());
                            String filePath = pdfFile.getPath();
                            if (Build.VERSION.SDK_INT >= 30) {
                                //ScopedStorage
                                filePath = getFileUri(context, pdfFile);
                            }
                            Log.i("xxhxx", "[filePath]" + filePath);
                            toShare(context, pListener, title, img, titleUrl, url, text, site, siteUrl, channelName, filePath, 8);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // A failed download is only logged, so the user sees no share panel.
                        Log.i("xxhxx", "[download--onFail]" + throwable.getMessage());
                    }

                    @Override
                    public void onSize(long length) {

                    }
                }).downloadFile(realUrl, file.getPath(), title);
            } else {
                // Image, video and link types share immediately, with the remote URL itself as the
                // shared content.
                toShare(context, pListener, title, img, titleUrl, url, text, site, siteUrl, channelName, "", fileType);
            }
        }
    }

    /**
     * Builds and shows the panel. The title, image and URL set here are defaults;
     * ShareContentCustomize overrides them per platform using filePath and fileType.
     */
    private static void toShare(Context context, PlatformActionListener pListener, String title, String img, String titleUrl, String url, String text, String site, String siteUrl, String channelName, String filePath, int fileType) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        oks.setImageUrl(img);
        oks.setUrl(url);

        oks.setSite(site);
        oks.setSiteUrl(siteUrl);
        oks.setVenueName("示例应用");
        oks.setVenueDescription("示例应用教育");
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setCallback(pListener);
        oks.setShareContentCustomizeCallback(new ShareContentCustomize(context, title, img, url, filePath, fileType));
        // A channel name narrows the panel to one of three named platforms: the other listed
        // platforms, WechatMoments included, are always hidden, and the named one is hidden as
        // well when its client app is not installed. Any other name, or an empty one, hides
        // nothing.
        if (!StringUtils.isEmpty(channelName)) {
            //是否已经安装微信(QQ)
            switch (channelName) {
                case "weibo":
                    if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
                        oks.addHiddenPlatform(SinaWeibo.NAME);
                    }
                    oks.addHiddenPlatform(Wechat.NAME);
                    oks.addHiddenPlatform(QQ.NAME);
                    oks.addHiddenPlatform(WechatMoments.NAME);
                    break;
                case "weixin":
                    if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                        oks.addHiddenPlatform(Wechat.NAME);
                    }
                    oks.addHiddenPlatform(SinaWeibo.NAME);
                    oks.addHiddenPlatform(QQ.NAME);
                    oks.addHiddenPlatform(WechatMoments.NAME);
                    break;
                case "qq":
                    if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                        oks.addHiddenPlatform(QQ.NAME);
                    }
                    oks.addHiddenPlatform(Wechat.NAME);
                    oks.addHiddenPlatform(SinaWeibo.NAME);
                    oks.addHiddenPlatform(WechatMoments.NAME);
                    break;
                default:
                    break;
            }
        }

        // 启动分享
        oks.show(context);
    }

    /**
     * Per-platform parameter hook that ShareSDK calls when the user picks a platform; it holds the
     * values captured in toShare, and a new instance is created for each share.
     */
    private static class ShareContentCustomize implements ShareContentCustomizeCallback {
        private Context m_context;
        private String m_title;
        private String m_imgUrl;
        private String m_shareUrl;
        private String m_filePath;
        private int m_shareType;

        public ShareContentCustomize(Context context, String title, String imgUrl, String shareUrl, String filePath, int shareType) {
            this.m_context = context;
            this.m_title = title;
            this.m_imgUrl = imgUrl;
            this.m_shareUrl = shareUrl;
            this.m_filePath = filePath;
            this.m_shareType = shareType;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Only the Wechat platform gets type-specific content; other platforms keep the
            // defaults from toShare, apart from the SinaWeibo text below.
            if (cn.sharesdk.wechat.friends.Wechat.NAME.equals(platform.getName())) {
                switch (m_shareType) {
                    case 4:
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setTitle(m_title);
                        paramsToShare.setImageUrl(m_imgUrl);
                        paramsToShare.setUrl(m_shareUrl);
                        break;
                    case 5:
                        paramsToShare.setShareType(Platform.SHARE_MUSIC);
                        paramsToShare.setTitle(m_title);
                        paramsToShare.setImageUrl(m_imgUrl);
                        paramsToShare.setMusicUrl(m_shareUrl);
                        break;
                    case 6:
                        paramsToShare.setShareType(Platform.SHARE_VIDEO);
                        paramsToShare.setTitle(m_title);
                        paramsToShare.setImageUrl(m_imgUrl);
                        paramsToShare.setUrl(m_shareUrl);
                        break;
                    // For an image share the shared URL is itself the image, so the web URL is
                    // cleared and the URL is passed as the image URL.
                    case 2:
                        paramsToShare.setTitle(m_title);
                        paramsToShare.setShareType(Platform.SHARE_IMAGE);
                        paramsToShare.setUrl("");
                        paramsToShare.setImageUrl(m_shareUrl);
                        break;
                    case 8:
                        File file = new File(m_filePath);
                        //检查是否存在此文件
                        if (StringUtils.isNotEmpty(m_filePath) && (file.exists() || m_filePath.startsWith("content://"))) {
                            paramsToShare.setShareType(Platform.SHARE_FILE);
                            paramsToShare.setTitle(m_title);
                            paramsToShare.setImageUrl(m_imgUrl);
                            paramsToShare.setFilePath(m_filePath);
                        }
                        break;
                }
            }
            // SinaWeibo receives the title followed directly by the share URL as its text, along
            // with the image URL.
            if (SinaWeibo.NAME.equals(platform.getName())) {
                m_title = m_title + m_shareUrl;
                paramsToShare.setText(m_title);
                paramsToShare.setImageUrl(m_imgUrl);
            }
        }
    }

    /**
     * Turns a downloaded file into a content URI through the app's FileProvider, whose authority
     * is the package name plus ".fileprovider" and has to match the provider declared for the app;
     * returns null when the file is missing.
     */
    private static String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
            // Read access is granted directly to the Wechat client's package, because the URI
            // string is handed to the share SDK rather than sent in an intent carrying the grant
            // flag.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        } else {
            return null;
        }
    }
}
