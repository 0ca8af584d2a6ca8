/*
 * Gathers the app's shared constants in one interface: request and result codes, handler message
 * ids, bundle keys, share links, input length limits, media types and file suffixes. Most values
 * are grouped by a comment or a common prefix. Only values within one group are meant to be
 * compared with each other, because small numbers such as 1 recur across unrelated groups. The
 * string forms of status and upload results also differ from one group to the other.
 */
package cn.selrilia.android.easyhome.teacher;

public interface MyKidConfig {

    /**拍照pick媒体类型**/
    int CAMERA_TYPE_CLASSR = 2305;//电子班牌 发表动态
    int CAMERA_TYPE_ANNOUN_FAMILYGAME = 2306;//彩蛋
    int CAMERA_TYPE_ANNOUN_COURSEWARE = 2307;//课件
    int CAMERA_TYPE_ANNOUN_OTHERANNOUN = 2308;//通知标记
    /**
     * The two FROM_ codes continue the announcement numbering right after ANNOUN_OTHERANNOUN
     * (1795), giving 1796 and 1797.
     */
    int FROM_ANNOUN = 1796;//通知
    int FROM_CLASSR = 1797;//班牌

    /**
     * Each int code here has a string type of matching name below, and the strings are what a type
     * field would hold.
     */
    int ANNOUN_FAMILYGAME = 1793;//彩蛋
    int ANNOUN_COURSEWARE = 1794;//课件
    int ANNOUN_OTHERANNOUN = 1795;//通知
    String ANNOUN_TYPE_FAMILYGAME = "game";
    String ANNOUN_TYPE_COURSEWARE = "courseware";
    String ANNOUN_TYPE_OTHERANNOUN = "normal";
    String SHARE_TITLE = "小方桌";
    String SHARE_IMAGE_URL = "http://www.homeschool.example/img/logo.png";
    String SHARE_IMAGE2_URL = "http://img.homeschool.example/2015/11/DBCC044F-A2E6-3C8A-7A3E-FB179B66FBB7.png";
    String SHARE_IMAGE_URL_S = "https://www.homeschool.example/img/logo.png";
    String SHARE_IMAGE2_URL_S = "https://img.homeschool.example/2015/11/DBCC044F-A2E6-3C8A-7A3E-FB179B66FBB7.png";
    String SHARE_SITE_URL = "http://www.homeschool.example";
    String SHARE_SITE_DOWNLOAD_URL = "http://www.homeschool.example/download.html";
    /**
     * These are a request code and its success result code, 2168 and 2169, so they must stay
     * distinct from each other.
     */
    int CRCA_REQUESTCODE = 2168;
    int CRCA_SUCESS = 2169;
    int REQUEST_CODE_REFRESH = 17;
    String ACTION_SERVICE_MESSAGE = "cn.selrilia.android.easyhome.teacher.action.message";

    //系统pick媒体类型
    int CAMERA_PHOTOALBUM = 802;//相册
    int CAMERA_TAKPICTURE = 801;//相机

    /**
     * MSG_TYPE_TEXT shares the value 1 with STATUS_SUCCESS, TAG_CHAT_VOICE_REQCODE,
     * FILETYPE_USERLOGO and others, so message types can only be compared against this pair.
     */
    int MSG_TYPE_TEXT = 1;    //文字消息
    int MSG_TYPE_VOICE = 2;    //语音文件消息类型
    String GENDER_FEMALE_EN = "female";
    String GENDER_FEMALE_CH = "女";
    String GENDER_MALE_EN = "male";
    String GENDER_MALE_CH = "男";
    String GENDER_UNKNOW_EN = "unknown";
    String GENDER_UNKNOW_CH = "保密";
    String PARAM_BUNDLE_BABYID = "BABYID";
    String PARAM_BUNDLE_BABYNAME = "BABYNAME";
    String PARAM_BUNDLE_ITEMIMAGE = "ITEMIMAGE";
    String PARAM_BUNDLE_ITEMNAME = "ITEMNAME";
    String PARAM_BUNDLE_ITEMFILE = "ITEMFILE";
    String PARAM_BUNDLE_ITEMID = "ITEMID";
    String PARAM_BUNDLE_ITEMTYPE = "ITEMTYPE";
    String PARAM_BUNDLE_BABYMALE = "BABYMALE";
    String PARAM_BUNDLE_CATALOGID = "CATALOGID";
    String PARAM_BUNDLE_CATALOGNAME = "CATALOGNAME";
    String PARAM_BUNDLE_SMSCODE = "SMSCODE";
    String PARAM_BUNDLE_MOBILE = "MOBILE";

    /** ########################## handler what INDEX ############## */
    int TAG_CHAT_VOICE_REQCODE = 1;
    /**
     * The status strings pair with these ints by name, but STATUS_FAIL_MSG is "failure" while
     * UPLOAD_FILE_FAIL_STR is "fail", so the two result vocabularies cannot be mixed in string
     * comparisons.
     */
    int STATUS_FAIL = 0;
    int STATUS_SUCCESS = 1;
    int STATUS_CANCLE = 2;
    /**
     * The upload codes run 0x1041 to 0x1046 (4161 to 4166), which keeps them apart from the small
     * handler tags.
     */
    int UPLOAD_FILE_SUCCESS = 0x1041;
    String UPLOAD_FILE_SUCCESS_STR = "success";
    int UPLOAD_FILE_FAIL = 0x1042;
    String UPLOAD_FILE_FAIL_STR = "fail";
    int UPLOAD_FILE_CANCEL = 0x1043;
    String UPLOAD_FILE_CANCEL_STR = "cancle";
    int UPLOAD_FILE_OVER_SIZE = 0x1044;
    int UPLOAD_FILE_NOT_FOUND = 0x1045;
    int UPLOAD_FILE_START = 0x1046;

    String STATUS_SUCCESS_MSG = "success";
    String STATUS_FAIL_MSG = "failure";
    String STATUS_CANCLE_MSG = "cancle";
    int COMMENTPHOTOSTYPE_GROUP = 0x333;
    int COMMENTPHOTOSTYPE_SINGLE = 0x444;
    int IMAGESVIEWER_GROUP = 0x555;
    int IMAGESVIEWER_SINGLE = 0x666;
    //录音最大时间
    int RECORD_MAX_TIME = 60;
    //录音最小时间
    int RECORD_MIN_TIME = 2;
    String PASSWORD_EASE_SUFFIX = "YOUR_PASSWORD_SUFFIX";
    String USERNAME_EASE_PREFIX = "eh.";
    String USERNAME_EASE_SUFFIX_P = ".prnt";//用户名称尾缀
    String USERNAME_EASE_SUFFIX_T = ".tchr";//教员名称尾缀


    int POINT_STATE_NORMAL = 0;//点图片状态  一般状态
    int POINT_STATE_SELECTED = 1;//点图片状态  选中
    int POINT_STATE_WRONG = 2;//点图片状态  密码错误

    /**
     * Valid mobile numbers are 11 to 13 characters long, passwords 8 to 16 and SMS codes 4 to 6.
     * Each MIN/MAX pair bounds the same input, inclusive of both ends.
     */
    int MAX_MOBILE_LENGTH = 13;//最大手机号长度
    int MIN_NAME_LENGTH = 2;//最小限制的用户名长度
    int MIN_MOBILE_LENGTH = 11;//最小限制的手机号码长度
    int MAX_PASSWORD_LENGTH = 16;//最大密码长度
    int MIN_PASSWORD_LENGTH = 8;//最小密码长度
    int MAX_SMSCODE_LENGTH = 6;//最大验证码长度
    int MIN_SMSCODE_LENGTH = 4;//最小验证码长度
    int SMS_RESEND_INTERVAL = 60;//secs 短信重发间隔

    String TAG_IMGS_VIEWER = "imgs";
    String TAG_IMGS_VIEWER_INDEX = "index";

    int HANDLER_TO_SHARE = 1109;//一键分享
    int HANDLER_SHARE_SUCCESS = 1110;//分享结果
    int HANDLER_SHARE_FAIL = 1111;
    int HANDLER_SHARE_CANCLE = 1112;

    /**
     * These item view types are consecutive, from 0 to 4, the form that list view type indexes
     * need.
     */
    int typeNotice = 0;
    int typeClassN = 1;
    int typeAttend = 2;
    int typeManage = 3;
    int typeTitle = 4;

    int GROUP_FRAGMENT_PUBLIC_TAB_INDEX = 0;
    int GROUP_FRAGMENT_PRIVATE_TAB_INDEX = 1;

    String LESSON_FORMAT_HTML = "html";//课程格式
    String LESSON_FORMAT_NORMAL = "normal";//课程格式

    // 微信开放平台appID
    String WX_PAY_APPID = "YOUR_WX_APP_ID";
    String PCM_SUFFIX = ".pcm";
    String WAV_SUFFIX = ".wav";
    String M4A_SUFFIX = ".m4a";//根据MP4这个是一个打包的文件，会带有一些编码信息等；而M4A就是一个纯的音轻文件

    /**
     * These file categories (1 to 3) and the FILE_TYPE_ values (5 to 7) are separate numbering
     * schemes and do not overlap.
     */
    int FILETYPE_USERLOGO = 0x0001;           //用用头像 用户头像的fileConst 文件分类必须为1
    int FILETYPE_COCIMAGE = 0x0002;           //学校
    int FILETYPE_IMFILE = 0x0003;             //图片语音视频等通信内容
    int FILE_TYPE_PIC = 5;
    int FILE_TYPE_VOICE = 6;
    int FILE_TYPE_VIDEO = 7;

    int RESULT_CODE_ISNEED = 0x0001;
    int RESULT_CODE_NOTNEED = 0x0002;

    /**
     * The handler tags restart at 1, so they are only unique among themselves.
     */
    int TAG_HANDLE_RESEND = 0x0001;
    int TAG_HANDLE_SOFTINPUT = 0x0002;
    int TAG_HANDLE_AUTOSEND = 0x0003;
    int TAG_HANDLE_PLAYER_OVER = 0x0004;

}
