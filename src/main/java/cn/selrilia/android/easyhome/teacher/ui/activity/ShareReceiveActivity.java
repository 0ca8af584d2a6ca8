/*
 * Receives a file that another app shares into this screen, lets the user browse their remote
 * document folders, and uploads the file into the folder currently shown. The incoming Uri comes
 * from the launching intent. Listing and search requests go through ShareReceivePresenter, which
 * reports back through the get/search success and failure callbacks. Folder clicks, back presses
 * and search all rewrite the shared rootPath, and the isLoading flag keeps a second listing
 * request from starting while one is running. The confirm button resolves the Uri to a path, sorts
 * it into image, video or other, and hands it to uploadToDoc. uploadToDoc may compress images
 * first, then uploads through UploadFileHelper while a progress dialog shows its progress.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.listener.ViewRenderHandlerListener;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.ShareReceiveContract;
import cn.selrilia.android.easyhome.teacher.presenter.ShareReceivePresenter;
import cn.selrilia.android.easyhome.teacher.response.DocumentList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Document;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseConfig;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.manage.ActivityManager;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ExifUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.Uri2FileUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 接收分享的文件,保存到我的文档
 */
public class ShareReceiveActivity extends BaseModuleActivity implements ShareReceiveContract.View , TeacherConfig{

    @BindView(R.id.tb_share_receive)
    BaseTitleBar tbShareReceive;
    @BindView(R.id.iv_choose_yun_cancel)
    ImageView ivChooseYunCancel;
    @BindView(R.id.tv_choose_yun)
    TextView tvChooseYun;
    @BindView(R.id.et_choose_yun)
    EditText etChooseYun;
    @BindView(R.id.tv_choose_yun_path)
    TextView tvChooseYunPath;
    @BindView(R.id.tv_choose_selected)
    TextView tvChooseSelected;
    @BindView(R.id.tv_choose_determine)
    TextView tvChooseDetermine;
    @BindView(R.id.ll_choose_selected)
    LinearLayout llChooseSelected;
    @BindView(R.id.lv_choose_yun)
    ListView lvChooseYun;
    @BindView(R.id.sr_choose_yun)
    SmartRefreshLayout srChooseYun;

    private InputMethodManager imm;
    private MainerApplication m_application;
    private ShareReceivePresenter presenter;

    /**
     * Trimmed text from the last search; it is emptied again when the search box is cleared or
     * searched with blank text.
     */
    private String keyWords = "";
    private BaseListViewAdapter<Document> m_adapter;
    private List<Document> m_list;
    private String rootName = "我的文档";
    /**
     * Current remote folder, starting and resetting at "/"; the path label always shows rootName
     * followed by this value, and upload uses it as the parent path.
     */
    private String rootPath = "/";
    private BasePopupView userTypePopupWindow;
    /**
     * Set before every presenter request and cleared in the four presenter callbacks; navigation,
     * refresh and search are ignored while it is true, so a slow reply cannot be overwritten by a
     * later one.
     */
    boolean isLoading = false;

    @Override
    protected int layoutResourceId() {return R.layout.activity_share_receive; }

    private View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.tv_title_left) {
            this.finish();
        } else if(id == R.id.iv_choose_yun_cancel){
            // The clear icon drops the keyword and jumps back to the root listing, because search
            // results are not tied to any folder.
            rootPath = "/";
            tvChooseYunPath.setText(rootName + rootPath);
            etChooseYun.setText("");
            keyWords = "";
            if(!isLoading){
                isLoading = true;
                presenter.getFolderList(rootPath);
            }
        }
    };

    /**
     * 监听搜索框输入内容改变
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The last argument is the number of characters just inserted, so the clear icon
            // appears after typing and is hidden by a change that only deletes.
            ivChooseYunCancel.setVisibility(i2 > 0 ? View.VISIBLE : View.GONE);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 搜索框按下软键盘的搜索点
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Handles only the keyboard's search action and only when no request is running;
            // returning false otherwise lets the editor apply its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !isLoading) {
                String trim = etChooseYun.getText().toString().trim();
                if(StringUtils.isNotEmpty(trim)){
                    keyWords = trim;
                }else {
                    keyWords = "";
                }

                if (imm != null && imm.isActive()) {
                    //如果键盘是打开的,则关闭之
                    imm.hideSoftInputFromWindow(etChooseYun.getWindowToken(), 0);
                }
                etChooseYun.clearFocus(); //取消焦点
                // A search always resets the folder path to the root; a later pull-to-refresh
                // therefore lists "/" rather than repeating the search.
                rootPath = "/";
                tvChooseYunPath.setText(rootName + rootPath);
                // Blank input falls back to the root folder listing instead of searching with an
                // empty keyword.
                if(StringUtils.isNotEmpty(keyWords)){
                    isLoading = true;
                    presenter.searchDocuments(keyWords);
                }else{
                    isLoading = true;
                    presenter.getFolderList(rootPath);
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter gets this activity as its view, so its results come back through
        // getFolderListSuccess, searchDocumentsSuccess and their failure methods.
        presenter = new ShareReceivePresenter(this,m_application);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        etChooseYun.setOnFocusChangeListener(editFocusChangeListener);
        ivChooseYunCancel.setOnClickListener(onClickListener);
        etChooseYun.addTextChangedListener(textWatcher);
        etChooseYun.setOnEditorActionListener(onEditorActionListener);

        //刷新控件设置
        srChooseYun.setEnableLoadMore(false);
        srChooseYun.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current folder; if a request is already running, the
                // spinner is closed after 200 ms so it does not hang.
                if (!isLoading) {
                    isLoading = true;
                    presenter.getFolderList(rootPath);
                } else {
                    srChooseYun.finishRefresh(200);
                }
            }
        });

        lvChooseYun.setOnItemClickListener((parent, view, position, id) -> {
            Object itemAtPosition = parent.getItemAtPosition(position);
            if(itemAtPosition == null){
                return;
            }
            final Document coll = (Document) itemAtPosition;
            // Only rows with filekind 1 are folders and open on click; clicks on plain files do
            // nothing.
            if(coll.getFilekind() == 1 && !isLoading){ //文件夹
                // The child path joins the row's parent path and name, so the back handlers later
                // trim it one segment at a time.
                rootPath = coll.getFilepath() + coll.getFilename();
                tvChooseYunPath.setText(rootName + rootPath);
                isLoading = true;
                presenter.getFolderList(rootPath);
            }
        });

        tvChooseDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveUri is filled in rend() from the launch intent; with no Uri there is nothing
                // to upload, and the toast shows that.
                if (saveUri != null) {
                    String filePath = Uri2FileUtils.getPath(ShareReceiveActivity.this, saveUri);
                    Log.i("xxaxx", "[saveUri]" + saveUri);
                    Log.i("xxaxx", "[filePath]" + filePath);
                    //判断媒体类型
                    String[] imageTypes = {"jpg", "jpeg", "png", "gif", "tif", "bmp", "tif", "gif",
                            "pcx", "tga", "exif", "fpx", "svg",
                            "raw", "WMF", "webp", "avif", "apng"};
                    String[] videoTypes = {"3gp", "mpg", "mpeg", "mp4", "avi"};

                    String mMediaType = "";
                    //获取文件后缀名
                    String extName = StringUtils.getFileExt(filePath);
                    // With no extension nothing is uploaded and no message is shown; otherwise the
                    // extension is matched case-insensitively against both lists, and a file in
                    // neither list is uploaded with an empty media type.
                    if (StringUtils.isNotEmpty(extName)) {
                        for (int i = 0; i < imageTypes.length; i++) {
                            if (extName.equalsIgnoreCase(imageTypes[i])) {
                                mMediaType = "image";
                            }
                        }
                        for (int i = 0; i < videoTypes.length; i++) {
                            if (extName.equalsIgnoreCase(videoTypes[i])) {
                                mMediaType = "video";
                            }
                        }
                        // Without a logged-in user the school id stays 0 and is still passed to
                        // the upload.
                        User user = m_application.getUser_2();
                        long lastSchoolId = 0;
                        if(user != null){
                            lastSchoolId = user.getLastSchoolId();
                        }
                        // The file goes into the folder currently shown, so the user picks the
                        // destination by browsing before pressing confirm.
                        uploadToDoc(mMediaType, filePath, rootPath,lastSchoolId);
                    }
                } else {
                    // The toast shows the raw variable name.
                    ToastUtils.getInstance().showToast( "[saveUri == null]");
                }
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbShareReceive.setCenterTitle("保存到我的文档");
        tbShareReceive.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbShareReceive.setLeftOnclick(view -> {
            if(StringUtils.isEmpty(rootPath) || "/".equals(rootPath)){
                this.finish();
            }else{
                if(!isLoading){
                    isLoading = true;
                    // Moves up one folder. The search starts two characters before the end so a
                    // trailing "/" is skipped: "/a/b" (length 4) searches from index 2, finds "/"
                    // at 2 and becomes "/a/"; "/a/" (length 3) searches from 1, finds 0 and
                    // becomes "/"; "/a" (length 2) searches from 2, finds 0 and becomes "/".
                    int indexOf = rootPath.lastIndexOf("/",rootPath.length()>2?rootPath.length()-2:rootPath.length());
                    rootPath = rootPath.substring(0,indexOf+1);
                    tvChooseYunPath.setText(rootName + rootPath);
                    presenter.getFolderList(rootPath);
                }
            }
        });

        User user = m_application.getUser_2();
        if(user != null){
            String userType = user.getUserType();
            // A user who is not a teacher gets a prompt, and both confirm and cancel close the
            // activity; with no user at all the check is skipped.
            if(StringUtils.isEmpty(userType) || !UserTypeUtils.isTeacher(userType)){
                userTypePopupWindow = new XPopup.Builder(this).asConfirm("温馨提示", "仅有教师才有此功能",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if(finishPopupWindow != null){
                            finishPopupWindow.dismiss();
                        }
                        ShareReceiveActivity.this.finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        if(finishPopupWindow != null){
                            finishPopupWindow.dismiss();
                        }
                        ShareReceiveActivity.this.finish();
                    }
                });
                userTypePopupWindow.show();
            }
        }

        //解析外部intent
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        //优先取分享的文件流,没有则取intent的数据
        saveUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // EXTRA_STREAM, the usual key for a shared file, is read first; intent data covers
        // launches that open a file by Uri.
        if (saveUri == null) {
            saveUri = intent.getData();
        }
        // uploadToDoc posts compression messages through this handler, so it must exist before the
        // confirm button is used.
        handler = new BaseModuleFragment.SafeHandler(this, handlerListener);
        tvChooseYunPath.setText(rootName + rootPath);
        m_list = new ArrayList<>();
        // Each row shows an icon chosen by getFileIcon, the name or an empty string, and the
        // creation date.
        m_adapter = new BaseListViewAdapter<Document>(this, m_list, R.layout.item_chat_choose_yun_pan) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, Document doc, int position) {
                baseViewHolder.setImageResource(R.id.iv_choose_yun,getFileIcon(doc.getFilekind(),doc.getFiletype(),doc.getFilename()));
                baseViewHolder.setText(R.id.tv_choose_yun_name,StringUtils.isNotEmpty(doc.getFilename())?doc.getFilename():"");
                baseViewHolder.setText(R.id.tv_choose_yun_date,DateUtil.formatDateDN(doc.getCreatedate()));
            }
        };
        lvChooseYun.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        //尝试从数据库加载用户
        List<User> users = XFZDataBase.getDatabaseInstance(this).getUserDao().loadAllUsers();
        // Only the first stored user is used, and only when it has a non-empty token; the token is
        // set on the application before the first listing request goes out.
        if (users != null && users.size() > 0) {
            User user = users.get(0);
            if (user != null && StringUtils.isNotEmpty(user.getUserToken())) {
                m_application.setUser(user);
                m_application.setToken(user.getUserToken());
            }
        }
        // Loads the root folder for the first screen unless a request is already running.
        if(!isLoading){
            isLoading = true;
            presenter.getFolderList(rootPath);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dismisses any open dialog or popup so none is left attached to the finished activity.
        if(dialog_upload_progress != null && dialog_upload_progress.isShowing()){
            dialog_upload_progress.dismiss();
        }
        if(finishPopupWindow != null && finishPopupWindow.isShow()){
            finishPopupWindow.dismiss();
        }
        if(userTypePopupWindow != null && userTypePopupWindow.isShow()){
            userTypePopupWindow.dismiss();
        }
    }

    @Override
    public void getFolderListSuccess(DocumentList data) {
        // Clears the busy flag and closes both refresh states after 100 ms whether or not data
        // arrived.
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
            srChooseYun.finishLoadMore(100);
        }
        // A null reply keeps the current rows; otherwise the whole list is replaced, not appended.
        if(data != null){
            m_adapter.replaceAll(data.getList());
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFolderListFailed(String throwable,boolean cache,boolean tokenInvalid) {
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
            srChooseYun.finishLoadMore(100);
        }
        // An invalid token goes to the shared tokenInvalid handling; other errors show their
        // message only when it is not empty.
        if(tokenInvalid) {
            tokenInvalid();
        }else {
            if (StringUtils.isNotEmpty(throwable)) {
                ToastUtils.getInstance().showToast(throwable);
            }
        }
    }

    @Override
    public void searchDocumentsSuccess(DocumentList data) {
        // Search results replace the list the same way a folder listing does, so the path label
        // keeps showing the root.
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
            srChooseYun.finishLoadMore(100);
        }
        if(data != null){
            m_adapter.replaceAll(data.getList());
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchDocumentsFailed(String throwable,boolean cache, boolean tokenInvalid) {
        // Clears the busy flag so navigation and refresh work again after a failed search.
        isLoading = false;
        if(tokenInvalid) {
            tokenInvalid();
        }else {
            if (StringUtils.isNotEmpty(throwable)) {
                ToastUtils.getInstance().showToast(throwable);
            }
        }
    }

    /***********************  分割线  ***********************/
    public static final long MAX_UPLOAD_FILESIZE = 1024 * 1024 * 200; //200M
    private UploadFileHelper mUploadFileHelper;
    private CustomDialog dialog_upload_progress;
    /**
     * Uri of the shared file, read from the launch intent; null when the intent carried neither a
     * stream nor data.
     */
    private android.net.Uri saveUri;
    private BasePopupView finishPopupWindow;
    private ProgressBar pb_upload_pro;
    private TextView tv_upload_tip;
    private TextView tv_upload_cancle;
    private TextView tv_upload_title;

    /**
     * SafeHandler delivers messages to handlerListener, which updates the progress dialog title.
     */
    private Handler handler;

    //显示进度条
    private void showUploadProgressDialog(String file) {
        // Each call builds a new dialog that the user cannot dismiss by back or by touching
        // outside; only its cancel button or the upload callbacks close it.
        dialog_upload_progress = new CustomDialog(ShareReceiveActivity.this, R.style.cDialog);
        dialog_upload_progress.setContentView(R.layout.dialog_upload_progress);
        dialog_upload_progress.setCancelable(false);
        dialog_upload_progress.setCanceledOnTouchOutside(false);

        tv_upload_title = dialog_upload_progress.findViewById(R.id.tv_upload_title);
        tv_upload_tip = dialog_upload_progress.findViewById(R.id.tv_upload_tip);
        pb_upload_pro = dialog_upload_progress.findViewById(R.id.pb_upload_pro);
        tv_upload_cancle = dialog_upload_progress.findViewById(R.id.tv_upload_cancle);
        if (StringUtils.isNotEmpty(file)) {
            tv_upload_tip.setText("上传文件: " + file);
        }

        // Cancel closes the dialog and disposes the upload helper in use.
        tv_upload_cancle.setOnClickListener(view -> {
            disUploadProgressDialog();
            if(mUploadFileHelper != null){
                mUploadFileHelper.dispose();
            }
        });
        dialog_upload_progress.show();
    }

    //取消进度条
    private void disUploadProgressDialog() {
        // Resets title and progress before dismissing, so the next dialog or a late progress
        // callback starts from a clean state.
        if (tv_upload_title != null) {
            tv_upload_title.setText("正在上传...");
        }
        if (pb_upload_pro != null) {
            pb_upload_pro.setProgress(0);
        }
        if(dialog_upload_progress != null) {
            dialog_upload_progress.dismiss();
        }
    }

    /**
     * 上传文件
     * @param mediaType 媒体类型 image video
     * @param filePath 文件地址
     * @param parentPath 父路径
     * @param lastSchoolId 学校id
     */
    private void uploadToDoc(String mediaType, String filePath, String parentPath,long lastSchoolId) {
        // Rejects an empty path and any path inside this app's private data directory;
        // isInAppDataDir also answers true when the check itself fails.
        if (StringUtils.isNotEmpty(filePath) && !isInAppDataDir(filePath)) {
            File file = new File(filePath);
            // The limit is 1024 * 1024 * 200 = 209,715,200 bytes; a missing file reports length 0,
            // passes this check and is caught by the exists test below.
            if (file.length() > MAX_UPLOAD_FILESIZE) {
                ToastUtils.getInstance().showToast("您上传的文件超过最大限制200M");
                return;
            }
            // Stays the original path unless image compression succeeds and swaps in the
            // compressed copy.
            String uploadFilePath = filePath;
            if (file.exists()) {
                String fileNameResult = "";
                String fileName = new File(filePath).getName();
                //获得文件后缀 .pdf等
                String fileext = StringUtils.getFileExt(fileName, true);
                // Image names use the current time: a file shared at 14:05:09 becomes
                // "图片_yyyy-MM-dd_14_05_09" plus the original extension with its dot.
                if ("image".equals(mediaType)) {
                    String imageName = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
                    imageName = imageName + fileext;
                    // Compression status goes through the handler; its text appears only if a
                    // progress dialog has already been built, because the title view is created
                    // with the dialog.
                    handler.obtainMessage(BaseConfig.COMPRESS_START).sendToTarget();
                    //获取图片的角度
                    int picRotate = ImageUtils.getPicRotate(filePath);
                    //超过2M或者角度不等于0进行压缩并保存exif
                    if (file.length() > 2 * 1024 * 1024 || picRotate != 0) {
                        // Images over 2 * 1024 * 1024 = 2,097,152 bytes, or with a non-zero
                        // rotation, are compressed into a timestamped copy in the app's external
                        // pictures folder.
                        File file2 = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                        //创建保存压缩图片的目录
                        FileIoUtils.makeFolder(file2.getPath());
                        //根据时间拼接压缩文件的存放路径
                        String newpath = file2.getPath() + "/图片"
                                + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + fileext;
                        //压缩图片在压缩目录中
                        if (ImageUtils.compressQuality(filePath, newpath, 1920, 90)) {
                            //把原图的exif保存到压缩图片中
                            try {
                                ExifUtils.saveExif(filePath,newpath,true);//原文件，存放路径
                            }catch (Exception e){
                                LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
                            }
                            // On success the copy, with the original EXIF written into it, is
                            // uploaded; if compression fails the original path is uploaded and no
                            // complete message is sent.
                            handler.obtainMessage(BaseConfig.COMPRESS_COMPLETE).sendToTarget();
                            uploadFilePath = newpath;
                        }
                    } else {
                        // Small, unrotated images are uploaded as they are under the generated
                        // time-stamped name.
                        handler.obtainMessage(BaseConfig.COMPRESS_COMPLETE).sendToTarget();
                        fileNameResult = imageName;
                    }
                } else if (mediaType.equals("video")) {
                    // Videos get a time-stamped name like images but are uploaded from the
                    // original path without changes.
                    fileNameResult = "视频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss");
                    fileNameResult = fileNameResult + fileext;
                    handler.obtainMessage(BaseConfig.COMPRESS_START).sendToTarget();
                    File file2 = getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
                    FileIoUtils.makeFolder(file2.getPath());
                    String newpath = file2.getPath() + "/" + DateUtil.formatDateCustom(
                            new Date().getTime(), "yyyy_MM_dd_HH_mm_ss");
                    handler.obtainMessage(BaseConfig.COMPRESS_COMPLETE).sendToTarget();
                }
                // A new helper is made for every upload and kept in a field so the dialog's cancel
                // button can dispose it.
                mUploadFileHelper = new UploadFileHelper(new UploadFileListener() {
                    @Override
                    public void onStartUpload() {
                        // All callbacks switch to the main thread with runOnUiThread before
                        // touching views, whichever thread calls them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //取消过一次,避免没有取消的.
                                disUploadProgressDialog();
                                showUploadProgressDialog(fileName);
                            }
                        });
                    }

                    // The value is written both as a percentage in the title and as the progress
                    // bar position.
                    @Override
                    public void onProgress(int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tv_upload_title != null) {
                                    tv_upload_title.setText("正在上传("+progress+"%)");
                                }
                                if (pb_upload_pro != null) {
                                    pb_upload_pro.setProgress(progress);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinishUpload(UploadDoc uploadResultDoc) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disUploadProgressDialog();
                                ToastUtils.getInstance().showToast("保存成功");
                                if(srChooseYun != null){
                                    // The refresh reloads the current folder so the new file shows
                                    // up, and the popup then offers to leave.
                                    srChooseYun.autoRefresh();
                                    //弹出是否关闭当前页PopupWindow
                                    finishPopupWindow = new XPopup.Builder(ShareReceiveActivity.this)
                                        .asConfirm("已保存成功", "是否离开当前页面?", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                finishPopupWindow.dismiss();
                                                // Confirming asks ActivityManager to pop all
                                                // activities, not just this one; dismissing the
                                                // popup keeps the page open.
                                                ActivityManager.getInstance().popAllActivity();
                                            }
                                        })
                                        .show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Throwable throwable, boolean isLoginInvalid, boolean showMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the exception message and closes the dialog; the page
                                // stays open so the user can retry.
                                ToastUtils.getInstance().showToast("上传失败:" + throwable.getMessage());
                                disUploadProgressDialog();
                            }
                        });
                    }
                });
                // Parent path, name and school id come from the caller; the name is empty for
                // compressed images and for files that are neither image nor video.
                mUploadFileHelper.uploadDoc(uploadFilePath, parentPath, fileNameResult,lastSchoolId);
            }else {
                // The path resolved but the file is gone or cannot be read, so nothing is
                // uploaded.
                ToastUtils.getInstance().showToast("文件已不存在");
            }
        } else {
            // Also shown for files inside the private data directory, since they fail the same
            // check.
            ToastUtils.getInstance().showToast("没有获取到文件路径");
        }
    }

    /**
     * 判断文件是否位于本应用的私有数据目录
     * @param path 文件地址
     * @return 位于私有数据目录或无法判断时返回true
     */
    private boolean isInAppDataDir(String path) {
        // Canonical paths resolve "." and ".." segments and symlinks, so a path that only looks
        // outside the data directory cannot slip past the prefix test.
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator keeps a sibling directory whose name merely begins with the
            // same characters from counting as inside.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as private and the upload is
            // refused.
            return true;
        }
    }

    /**
     * 获取文件图标
     * @param fileKind 1为文件夹
     * @param fileType 文件类型
     * @param fileName 文件名
     * @return 图标资源id
     */
    private int getFileIcon(int fileKind,int fileType,String fileName) {
        // Starts with the default icon, which remains for file types without a case below.
        int res = R.mipmap.icon_s_default;
        //文件夹
        if(fileKind == 1){
            res = R.mipmap.icon_s_folder;
        }else {
            // For files, type 0 is sorted further by extension, while types 3 and 2 each have a
            // fixed icon.
            switch (fileType){
                case 0:
                    // A type-0 name with no extension keeps the default icon; otherwise extensions
                    // match case-insensitively, so "Report.DOCX" gets the wps icon.
                    if(StringUtils.isNotEmpty(getFileType(fileName))){
                        String fileExt = getFileType(fileName);
                        if ("doc".equalsIgnoreCase(fileExt) || "docx".equalsIgnoreCase(fileExt)) {
                            res = R.mipmap.icon_s_wps;
                        } else if ("xls".equalsIgnoreCase(fileExt) || "xlsx".equalsIgnoreCase(fileExt)) {
                            res = R.mipmap.icon_s_xlsx;
                        } else if ("ppt".equalsIgnoreCase(fileExt) || "pptx".equalsIgnoreCase(fileExt)) {
                            res = R.mipmap.icon_s_ppt;
                        } else if ("zip".equalsIgnoreCase(fileExt) || "rar".equalsIgnoreCase(fileExt)) {
                            res = R.mipmap.icon_s_zip;
                        } else if ("pdf".equalsIgnoreCase(fileExt)) {
                            res = R.mipmap.icon_s_pdf;
                        } else {
                            res = R.mipmap.icon_s_default;
                        }
                    }
                    break;
                case 3:
                    res = R.mipmap.icon_s_biaodan;
                    break;
                case 2:
                    res = R.mipmap.icon_s_ext;
                    break;
            }
        }
        return res;
    }

    /**
     * 获取后缀
     * @param fullName 包括后缀的名称
     * @return
     */
    private String getFileType(String fullName) {
        // Returns the text after the last dot: "report.final.PDF" gives "PDF", while "README" and
        // "a." both give an empty string.
        String type = "";
        if (StringUtils.isEmpty(fullName)) {
            return type;
        }
        int dotIndex = fullName.lastIndexOf(".");
        if (dotIndex == -1) {
            return type;
        } else {
            type = fullName.substring(dotIndex + 1);
        }
        return type;
    }


    /**
     * handler相关
     */
    private ViewRenderHandlerListener handlerListener = new ViewRenderHandlerListener() {
        @Override
        public void handleMessage(Message message) {
            // Compression start and complete only change the dialog title; other message codes are
            // ignored.
            switch (message.what) {
                case BaseConfig.COMPRESS_COMPLETE: //正在上传
                    if (tv_upload_title != null) {
                        tv_upload_title.setText("正在上传中...");
                    }
                    break;
                case BaseConfig.COMPRESS_START: //正在压缩文件
                    if (tv_upload_title != null) {
                        tv_upload_title.setText("正在压缩文件中...");
                    }
                    break;
            }
        }
    };

    /**
     * 监听返回事件
     */
    @Override
    public void onBackPressed() {
        // Back works like the title bar back button: at the root, or with an empty path, the
        // activity closes normally, otherwise the listing moves up one folder.
        if(StringUtils.isEmpty(rootPath) || "/".equals(rootPath)){
            super.onBackPressed();
        }else{
            if(!isLoading){
                isLoading = true;
                // Same trim as the title bar: "/a/b" becomes "/a/", and "/a/" or "/a" becomes "/";
                // while a request is running the press is ignored.
                int indexOf = rootPath.lastIndexOf("/",rootPath.length()>2?rootPath.length()-2:rootPath.length());
                rootPath = rootPath.substring(0,indexOf+1);
                tvChooseYunPath.setText(rootName + rootPath);
                presenter.getFolderList(rootPath);
            }
        }
    }

}
