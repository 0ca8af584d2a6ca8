/*
 * Collects the shared constants of the common module in one interface with no methods or state:
 * manifest metadata keys, server and network error codes with messages, storage path segments,
 * file-type lists, push and message type codes, request codes, handler message codes and input
 * length limits. Fields relate only by value. Code and message constants pair by suffix, and
 * several request code families are fixed offsets of one another, so changing one value can break
 * its partners.
 */
package cn.selrilia.android.easyhome.xfzcommon.base;

/**
 * Implementers see each constant by its simple name. The values are compile-time constants, so
 * code compiled against them keeps the old value until it is rebuilt.
 */
public interface BaseConfig {
    //是否发布版本并去掉打印信息
    String META_XFZ_APP_MODE = "XFZ_APP_MODE";
    /**
     * Each META_ value is the field name with the META_ prefix removed; for example
     * META_XFZ_APP_NAME holds "XFZ_APP_NAME". These are key names, not settings.
     */
    String META_XFZ_APP_VENDOR = "XFZ_APP_VENDOR";
    String META_XFZ_APP_NAME = "XFZ_APP_NAME";
    String META_XFZ_APP_TYPE = "XFZ_APP_TYPE";
    String META_XFZ_APP_LOG = "XFZ_APP_LOG";
    String META_XFZ_APP_DBVER = "XFZ_APP_DBVER";

    String META_XFZ_DISP_DEV_URL = "XFZ_DISP_DEV_URL";
    String META_XFZ_DISP_REL_URL = "XFZ_DISP_REL_URL";
    String META_XFZ_IM_DEV_SERVER_HOST = "XFZ_IM_DEV_SERVER_HOST";
    String META_XFZ_IM_REL_SERVER_HOST = "XFZ_IM_REL_SERVER_HOST";

    String META_ZUV_APP_MODE = "ZUV_APP_MODE";
    String META_ZUV_APP_VENDOR = "ZUV_APP_VENDOR";
    String META_ZUV_APP_TYPE = "ZUV_APP_TYPE";
    String META_ZUV_APP_LOG = "ZUV_APP_LOG";
    String META_ZUV_APP_DBVER = "ZUV_APP_DBVER";
    String META_ZUV_DISPATCH_URL = "ZUV_DISPATCH_URL";
    String META_ZUV_USER_TYPE = "ZUV_USER_TYPE";
    String META_ZUV_RECORD_MODE = "ZUV_RECORD_MODE";
    String META_ZUV_DISP_DEV_URL = "ZUV_DISP_DEV_URL";

    /**
     * Server result codes: 0 means success, while 4 and 1006 are the two token failures, and each
     * has the API_ERRMSG_ text with the same suffix.
     */
    int API_ERRCODE_SUCCESS = 0;
    int API_ERRCODE_TOKEN_NON = 4;
    int API_ERRCODE_TOKEN_INVALID = 1006;
    String API_ERRMSG_SUCCESS = "操作成功";
    String API_ERRMSG_TOKEN_NON = "用户身份已失效";
    String API_ERRMSG_TOKEN_INVALID = "会话失效,正在重新登录,请稍后...";

    String META_XFZ_USER_TYPE = "XFZ_USER_TYPE";
    String APP_MODE_DEBUG = "debug";
    String APP_MODE_RELEASE = "release";
    String APP_TYPE_CHILD = "child";
    /**
     * This holds "parent", not "family", so text matched against it must use that spelling.
     */
    String APP_TYPE_FAMILY = "parent";
    String APP_TYPE_TEACHER = "teacher";
    String APP_TYPE_MASTER = "master";
    String APP_TYPE_TXJY = "txjy";
    int USER_ROLE_FAMILY = 1;
    int USER_ROLE_TEACHER = 2;
    int USER_ROLE_MASTER = 3;
    int USER_ROLE_CHILD = 4;
    String XFZ_API_VER = "10";
    String APP_SERVER_ADDRESS = "http://203.0.113.10:8888";
    String SERVER_DEV_INIT_URL = "https://dispatch-dev.example";
    String SERVER_REL_INIT_URL = "https://dispatch.example";
    String XFZ_MD5 = "B0:B1:4B:65:E7:6B:C6:C2:AF:87:38:53:AC:B2:1E:B9";
    String XFZ_SHA1 = "52:9E:94:3D:61:E1:BF:E4:99:71:48:5B:C5:C9:C8:44:94:05:E8:24";

    String IM_DEV_SERVER_HOST = "203.0.113.10";
    String IM_SERVER_HOST = "203.0.113.10";
    String IM_REL_SERVER_HOST = "im.example";
    int IM_SERVER_PORT = 80;

    /**
     * Local network error codes 0x5001 to 0x5005 are 20481 to 20485, far from the server codes 0,
     * 4 and 1006. Each ERRMSG_ below shares its code's suffix, though the messages list timeout
     * third.
     */
    int ERRCODE_NETWORK_UNAVALLABLE = 0x5001;
    int ERRCODE_REQUEST_FAILURE = 0x5002;
    int ERRCODE_FORMAT_INVALID = 0x5003;
    int ERRCODE_ENCODE_INVALID = 0x5004;
    int ERRCODE_REQUEST_TIMEOUT = 0x5005;
    String ERRMSG_NETWORK_UNAVALLABLE = "无可用网络,请检查网络设置后再试.";
    String ERRMSG_REQUEST_FAILURE = "网络请求失败,请稍后重试.";
    String ERRMSG_REQUEST_TIMEOUT = "网络不给力,请稍后再试.";
    String ERRMSG_FORMAT_INVALID = "JSON格式转换错误.";
    String ERRMSG_ENCODE_INVALID = "不支持的字符集.";
    //Storage
    String XFZ_LOG = "xfzlog";
    /**
     * Storage segments start with a slash and have no trailing one. The CACHE_ entries already
     * contain "/cache", so joining them onto CACHE_PATH would give "/cache/cache/...".
     */
    String CACHE_PATH = "/cache";
    String CACHE_COMMON_PATH = "/cache/common";
    String CACHE_HYBIRD_PATH = "/cache/hybird";
    String CACHE_VIDEOS_PATH = "/cache/videos";
    String CACHE_AUDIOS_PATH = "/cache/audios";
    String CACHE_IMAGES_PATH = "/cache/images";
    String CACHE_FILD_PATH = "/cache/file";
    String USER_PATH = "/user";
    String CRASH_PATH = "/crash";
    String DB_PATH ="/db";
    String UPDATE_PATH ="/apk";
    String DCIM = "/DCIM";
    String C_IMAGE_CAMERA_PATH = "/camera";
    String C_FILE_PATH = "/files";
    String C_IMAGE_SAVE_PATH = "/images";
    String C_VIDEO_SAVE_PATH = "/videos";
    /**
     * 老师端
     */
    //联系老师
    String COM_CONTACT_TEACHER = "COM_CONTACT_TEACHER";
    //我的档案
    String MY_DOCUMENT_TEACHER = "MY_DOCUMENT_TEACHER";
    // 作业管理
    String WORK_MANAGE = "WORK_MANAGE";
    // 扫一扫
    String YSBD_WEB = "TEACHER_MISC_YSBD_WEB";
    // 图片
    String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".JPG", ".JPEG", ".PNG", ".GIF"};
    //音频格式
    String[] AUDIO_TYPES = {".mp3", ".wav", ".midi", ".ogg", ".m4a"};
    //视频格式
    String[] VIDEO_TYPES = {".mp4", ".mpeg", ".mpg4", ".m4u", ".avi", ".mov", ".MP4", ".MPEG", ".MPG4", ".M4U", ".MOV", ".AVI"};
    //办公文档
    String[] OFFICE_TYPES = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".DOC", ".DOCX", ".XLS", ".XLSX", ".PPT", ".PPTX", ".PDF"};

    String PUSH_CLIENTTYPE_GETUI = "GETUI";
    String PUSH_CLIENTTYPE_XIAOMI = "MIPUSH";
    String PUSH_CLIENTTYPE_HUAWEI = "HWPUSH";
    String PUSH_CLIENTTYPE_OPPO = "OPPOPUSH";
    String PUSH_CLIENTTYPE_VIVO = "VIVOPUSH";
    String PUSH_CLIENTTYPE_HUANX = "HUANX";

//    GETUI＝个推
//    HWPUSH＝华为push
//    MIPUSH＝小米push
//    OPPOPUSH＝OPPO push
//    VIVOPUSH＝VIVO PUSH
//    HUANX＝环信推送
    //系统消息
    String PUSH_MESSAGE_TYPE_NOTICE = "101";
    /**
     * Message types are held as numeric Strings, so they compare by text. They fall in blocks: 101
     * to 105, 110 to 112, 121 to 123, then 321 and 322.
     */
    String PUSH_MESSAGE_TYPE_ATTEND = "102";
    String PUSH_MESSAGE_TYPE_LEAVE = "103";
    String PUSH_MESSAGE_TYPE_T_SGIFT = "104";
    String PUSH_MESSAGE_TYPE_T_GGIFT = "105";
    //个人消息
    String PUSH_MESSAGE_TYPE_TODO = "110";
    String PUSH_MESSAGE_TYPE_T_COMMENT = "111";//评论点赞
    String PUSH_MESSAGE_TYPE_T_FLOWER = "112";//鲜花插到
    //群园圈消息
    String PUSH_MESSAGE_TYPE_TOPIC = "121";
    String PUSH_MESSAGE_TYPE_COMMENT = "122";
    String PUSH_MESSAGE_TYPE_FLOWER = "123";
    //环信消息推送
    String PUSH_MESSAGE_TYPE_HUANXIN = "322";
    //任务消息
    String PUSH_MESSAGE_TYPE_TASK_WORK = "321";
    String SHARE_PREF_PARAM_PUSHHOST = "pushhost";
    String SHARE_PREF_PARAM_PUSHPORT = "pushport";
    String IM_TOKEN = "token";
    String IM_USER_ID = "userId";

    String SHARE_PREF_PARAM_FILE = "file";
    String SHARE_PREF_PARAM_EXCEPTIONFILE = "exceptionfile";

    String SHARE_PREF_PARAM_EXCEPTIONDONE = "exceptiondone";
    /***
     * 服务器配置参数
     */

    //权限
    String SHARE_PREF_PARAM_AUTH = "auth";
    //APIS
    String SHARE_PREF_PARAM_APIS = "apis";
    //ICE IP
    String ICE_ADDRESS = "turn:im.example:3478";
    //ICE username
    String ICE_USERNAME = "YOUR_ICE_USERNAME";
    //ICE password
    String ICE_PASSWORD = "YOUR_ICE_PASSWORD";
    //native和js中间层参数
    int FILE_CHOOSER_RESULT_CODE = 8888;
    int REQUEST_OPEN_SYS_FILE_CHOOSER = 90;
    int REQUEST_OPEN_SYS_FILES_CHOOSER = 91;
    int REQUEST_MULIT_CHOOSER_PIC = 92;
    int REQUEST_CROP_PICTURE = 94;
    /**
     * From here to REQUEST_FILE_SYS_CHOOSER_DOC the codes cover 6 to 27 exactly once each, and the
     * four above use 90, 91, 92 and 94. A new chooser code must avoid those values and 8888.
     */
    int REQUEST_OPEN_CUSTOMER_FILE_CHOOSER = 7;
    int REQUEST_FILE_CHOOSER_DOC = 6;
    int REQUEST_FILE_CHOOSER_DOCUMENT_NEW = 27;
    int REQUEST_FILE_CHOOSER_PIC = 8;
    int REQUEST_FILE_CHOOSER_PIC_NEW = 21;
    int REQUEST_FILE_CHOOSER_TAKE_PIC = 9;
    int REQUEST_FILE_CHOOSER_TAKE_PIC_NEW = 22;
    int REQUEST_FILE_CHOOSER_VIDEO = 11;
    int REQUEST_FILE_CHOOSER_VIDEO_NEW = 26;
    int REQUEST_FILE_CHOOSER_RE_VIDEO_NEW = 25;
    int REQUEST_FILE_CHOOSER_VOICE = 10;
    int REQUEST_FILE_CHOOSER_VOICE_NEW = 24;
    int REQUEST_FILE_CHOOSER_RE_VOICE_NEW = 23;
    int REQUEST_FILE_RECORD_VOICE = 12;
    int REQUEST_FILE_RECORD_VIDEO = 13;
    int REQUEST_FILE_SYS_CHOOSER_PIC = 14;
    int REQUEST_FILE_SYS_CHOOSER_TAKE_PIC = 15;
    int REQUEST_FILE_SYS_CHOOSER_VOICE = 16;
    int REQUEST_FILE_SYS_RECORD_VOICE = 17;
    int REQUEST_FILE_SYS_CHOOSER_VIDEO = 18;
    int REQUEST_FILE_SYS_RECORD_VIDEO = 19;
    int REQUEST_FILE_SYS_CHOOSER_DOC = 20;
    String M4A_SUFFIX = ".m4a";
    String WAV_SUFFIX = ".wav";
    String MP3_SUFFIX = ".mp3";
    String PCM_SUFFIX = ".pcm";
    // 自定义上传
    int REQUEST_FILE_All_UPLOAD_2024 = 0x3E8;
    int REQUEST_FILE_All_UPLOAD_2025 = 0x7D0;

    int REQUEST_FILE_IMAGE_UPLOAD_2024 = 0x3E9;
    int REQUEST_FILE_IMAGE_UPLOAD_2025 = 0x7D1;

    int REQUEST_FILE_AUDIO_UPLOAD_2024 = 0x3EA;
    int REQUEST_FILE_AUDIO_UPLOAD_2025 = 0x7D2;

    int REQUEST_FILE_VIDEO_UPLOAD_2024 = 0x3EB;
    int REQUEST_FILE_VIDEO_UPLOAD_2025 = 0x7D3;

    int REQUEST_TAKE_PHOTO_UPLOAD_2024 = 0x3EC;
    int REQUEST_TAKE_PHOTO_UPLOAD_2025 = 0x7D4;

    int REQUEST_RECORD_AUDIO_UPLOAD_2024 = 0x3ED;
    int REQUEST_RECORD_AUDIO_UPLOAD_2025 = 0x7D5;

    int REQUEST_RECORD_VIDEO_UPLOAD_2024 = 0x3EE;
    int REQUEST_RECORD_VIDEO_UPLOAD_2025 = 0x7D6;

    int REQUEST_WEB_RECORD_AUDIO_UPLOAD_2024 = 0x3FD;
    /**
     * No _2024 name pairs with this one, yet 0x7E5 (2021) is the line above, 0x3FD (1021), plus
     * 1000.
     */
    int REQUEST_WEB_RECORD_AUDIO_ING_UPLOAD = 0x7E5;

    int REQUEST_FILE_CHOOSER_IMAGE_2024 = 0x3F3;
    /**
     * Written as 0x7D3 (2003, the value of REQUEST_FILE_VIDEO_UPLOAD_2025) plus 8, 9 and 10,
     * giving 2011 to 2013. These are the _2024 chooser codes 1011 to 1013 plus 1000.
     */
    int REQUEST_FILE_CHOOSER_IMAGE_2025 = 0x7D3 + 0x8;

    int REQUEST_FILE_CHOOSER_AUDIO_2024 = 0x3F4;
    int REQUEST_FILE_CHOOSER_AUDIO_2025 = 0x7D3 + 0x9;

    int REQUEST_FILE_CHOOSER_VIDEO_2024 = 0x3F5;
    int REQUEST_FILE_CHOOSER_VIDEO_2025 = 0x7D3 + 0xA;

    /**
     * 0x407 is 1031, the same value as IMG_DOWNLOAD_SUCCESS, so the two cannot be separate case
     * labels in one switch.
     */
    int REQUEST_WEB_SCAN_2024 = 0x407;

    /**
     * Selection codes 0x301 to 0x308 are 769 to 776, and SELECT_FILE_CHOOSE_VOICE takes 0x308
     * although it is listed fifth.
     */
    int SELECT_FILE_SYSTEM_IMAGE = 0x301;
    int SELECT_FILE_TAKE_PICTURE = 0x302;
    int SELECT_FILE_SYSTEM_VOICE = 0x303;
    int SELECT_FILE_RECORD_VOICE = 0x304;
    int SELECT_FILE_CHOOSE_VOICE = 0x308;
    int SELECT_FILE_SYSTEM_VIDEO = 0x305;
    int SELECT_FILE_RECORD_VIDEO = 0x306;
    int SELECT_FILE_CHOOSE_DOC = 0x307;

    int UPLOAD_TO_DOC_PROGRESS = 0x378;
    //录制语音最大时长，单位：秒
    int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 120;
    //图片下载成功1031
    int IMG_DOWNLOAD_SUCCESS = 0x407;
    int IMG_DOWNLOAD_FAIL = 0x408;
    //微信支付参数
    String WX_PAY_APPID = "YOUR_WX_PAY_APPID";

    //上传文件
    int UPLOAD_FILE_SUCCESS = 0x1041;
    /**
     * Upload outcome codes run 0x1041 to 0x1046, which is 4161 to 4166. String forms exist only
     * for success, fail and cancel, and cancel is spelled "cancle", which any side matching it
     * must copy.
     */
    int UPLOAD_FILE_FAIL = 0x1042;
    //上传文件取消
    int UPLOAD_FILE_CANCEL = 0x1043;
    //文件过大
    int UPLOAD_FILE_OVER_SIZE = 0x1044;
    //文件未找到
    int UPLOAD_FILE_NOT_FOUND = 0x1045;
    //开始上传
    int UPLOAD_FILE_START = 0x1046;
    String UPLOAD_FILE_SUCCESS_STR = "success";
    String UPLOAD_FILE_FAIL_STR = "fail";
    //上传文件取消
    String UPLOAD_FILE_CANCEL_STR = "cancle";

    //下载文件进度
    int DOWNLOAD_PROGRESS = 0x369;
    //获取下载文件名
    int DOWNLOAD_GET_FILE_NAME = 0x1051;
    //获取下载失败
    int DOWNLOAD_GET_FILE_FAIL = 0x1052;
    //文件类型
    int FILE_TYPE_OTHER = 4;
    /**
     * File type numbers run 4 to 7 and are separate from the FILE_ strings below, which have both
     * "audio" and "voice".
     */
    int FILE_TYPE_PIC = 5;
    int FILE_TYPE_VOICE = 6;
    int FILE_TYPE_VIDEO = 7;

    String FILE_OTHER = "other";
    String FILE_IMAGE = "image";
    String FILE_AUDIO = "audio";
    String FILE_VOICE = "voice";
    String FILE_VIDEO = "video";
    // dispatch filetype
    int FILETYPE_USERLOGO = 0x1;
    int FILETYPE_COCIMAGE = 0x2;
    int FILETYPE_IMFILE = 0x3;
    // Status
    int STATUS_FAIL = 0x0;
    int STATUS_SUCCESS = 0x1;
    int STATUS_CANCLE = 0x2;
    String STATUS_FAIL_MSG = "failure";
    String STATUS_SUCCESS_MSG = "success";
    String STATUS_CANCLE_MSG = "cancle";
    /***
     * dialog 动作
     */
    int KP_DIALOG_SHOW = 0x270F;
    /**
     * Dialog codes 0x270F, 0x270D and 0x270C are 9999, 9997 and 9996, and 9998 is unused among
     * them.
     */
    int KP_DIALOG_LABEL = 0x270D;
    int KP_DIALOG_CANCEL = 0x270C;
    //添加权限调用
    int PERMISSIONS_GLOBAL_REQUST = 0x9;
    //暂无权限
    int PERMISSIONS_DENIED = 0x1;
    //同意权限
    int PERMISSIONS_GRANTED = 0x0;

    /**
     * Compression codes are 990 for fail, 991 for start, 992 for progress and 999 for complete,
     * leaving 993 to 998 free below the 1000-based upload codes.
     */
    int COMPRESS_START = 0x3df;
    int COMPRESS_PROGRESS = 0x3e0;
    int COMPRESS_COMPLETE = 0x3e7;
    int COMPRESS_FAIL = 0x3de;

    //搜索关键字
    String SEARCH_KEY_WORDS ="searchkeywords";

    //视频最大选择数量
    int MAX_VIDEO_PARTICIPANT_COUNT = 9;
    //音频最大参与数量
    int MAX_AUDIO_PARTICIPANT_COUNT = 9;

    //每页数量,用于缓存
    String API_PAGENUM_TAG = "pagenum";
    int MAX_PAGENUM_4_CACHE = 4;

    /**
     * Length limits come as pairs: mobile 11 to 13, SMS code 4 to 6, password 8 to 16. A name has
     * only a minimum of 2.
     */
    int MAX_MOBILE_LENGTH = 13;
    int MIN_MOBILE_LENGTH = 11;
    int MIN_SMSCODE_LENGTH = 4;
    int MAX_SMSCODE_LENGTH = 6;
    int MIN_NAME_LENGTH = 2;
    int MIN_PASSWORD_LENGTH = 8;
    int MAX_PASSWORD_LENGTH = 16;

    /****
     * local 预回调
     ****/
    //MAIN
    int PREHTTP_CALLBACK_MSG_ERROR = 0x3E9;//回调异常
    /**
     * 0x3E9 and 0x3EA are 1001 and 1002, the same values as REQUEST_FILE_IMAGE_UPLOAD_2024 and
     * REQUEST_FILE_AUDIO_UPLOAD_2024, so these callback codes cannot share a switch with those
     * request codes.
     */
    int PREHTTP_CALLBACK_MSG_MOVE = 0x3EA;//短时间内不再请求

    String SHARE_PREF_FILENAME = "router";
    String SHARE_PREF_USERINFO = "userinfo";
}
