/*
 * Shows a document's name, size and type icon, downloads the file from a URL given in the starting
 * intent into a folder under the shared Downloads directory, and then hands the finished file to
 * another app through a view intent. rend reads the intent extras, fills the bound views and calls
 * downloadFile. downloadFile builds a DownloadHelper whose listener feeds progress into the
 * circular bar. When the download completes, the listener builds a view intent and launches an app
 * that can handle it. The file details are held in fields that only rend fills, and the listener
 * reads them from there.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.utils.FileUtils;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.progress.CircleProgressBar;

import java.io.File;

public class WebDownLoadOfficeActivity extends BaseModuleActivity {
    @BindView(R.id.tb_office_title)
    BaseTitleBar tbOfficeTitle; //标题栏

    @BindView(R.id.iv_office_type)
    ImageView ivOfficeType;
    @BindView(R.id.tv_office_name)
    TextView tvOfficeName;
    @BindView(R.id.tv_office_size)
    TextView tvOfficeSize;
    @BindView(R.id.pb_office_progress)
    CircleProgressBar pbOfficeProgress;

    private MainerApplication mApplication;

    private DownloadHelper mDownLoadFileHelper;
    private String fileExt; // 文件后缀名
    private String fileSize; // 文件大小
    private String fileName; // 文件名
    private String downloadUrl; // 下载地址
    private String editUrl; // 在线编辑文档地址
    private Boolean showTitleRight; // 是否显示在线编辑入口
    private String nonce;

    /**
     * Closes the page when the title bar's back item (id tv_title_left) is tapped; clicks with any
     * other id are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_title_left) {
                finish();
            }
        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_web_download_office;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        mApplication = (MainerApplication) getApplication();
    }

    @Override
    public void bind() {
        super.bind();

    }

    @Override
    public void rend() {
        super.rend();
        // Every detail of the document comes from the starting intent, and a missing string extra
        // leaves its field null.
        nonce = getIntent().getStringExtra("nonce");
        fileExt = getIntent().getStringExtra("fileExt");
        fileName = getIntent().getStringExtra("fileName");
        fileSize = getIntent().getStringExtra("fileSize");
        downloadUrl = getIntent().getStringExtra("downloadUrl");
        editUrl = getIntent().getStringExtra("editUrl");
        showTitleRight = getIntent().getBooleanExtra("showTitleRight", false);
        Log.i("xxaxx", "[fileExt]:" + fileExt
                + "[fileName]:" + fileName
                + "[fileSize]:" + fileSize
                + "[downloadUrl]:" + downloadUrl
                + "[editUrl]:" + editUrl
                + "[showTitleRight]:" + showTitleRight);
        // 标题栏
        tbOfficeTitle.setCenterTitle(StringUtils.isNotEmpty(fileName) ? fileName : "文档详情");
        tbOfficeTitle.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbOfficeTitle.setLeftOnclick(onClickListener);

        // 文件图标
        tvOfficeName.setText(StringUtils.isNotEmpty(fileName) ? fileName : "文档详情");
        // The size line is hidden when no size was passed; in that case the setText fallback below
        // would show "0M".
        tvOfficeSize.setVisibility(StringUtils.isNotEmpty(fileSize)||"0".equals(fileSize) ? View.VISIBLE : View.GONE);
        tvOfficeSize.setText(StringUtils.isNotEmpty(fileSize) ? fileSize : "0M");
        // The icon depends only on the extension extra; getFileIcon sets the matching rules.
        ivOfficeType.setImageResource(getFileIcon(fileExt));

        // 组装savePath
        File saveFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + File.separator + "xfz");
        // The target folder is the xfz subfolder of the shared Downloads directory. It is created
        // if needed, and the download starts only if the folder then exists, so a folder that
        // cannot be made skips the download without any message.
        FileIoUtils.makeFolder(saveFile.getPath());
        if (saveFile.exists()) {
            Log.i("xxaxx", "savePath=" + saveFile.getPath());
            //下载文件
            downloadFile(downloadUrl, saveFile.getPath(), fileName);
        }
    }

    @Override
    public void post() {

    }

    /**
     * 获取对应文件图标
     */
    private int getFileIcon(String fileExt) {
        // A switch on a null String throws NullPointerException, so null is mapped to the default
        // icon before the switch.
        if (fileExt == null) {
            return R.mipmap.icon_s_default;
        }
        // Matching is exact and only all-lower or all-upper spellings are listed. Mixed case such
        // as "Pdf" or "Docx" falls to the default icon, as does any unlisted extension such as
        // "txt".
        switch (fileExt) {
            case "PPT":
            case "PPTX":
            case "ppt":
            case "pptx":
                return R.mipmap.icon_s_ppt;
            case "DOC":
            case "DOCX":
            case "doc":
            case "docx":
                return R.mipmap.icon_s_wps;
            case "XLS":
            case "xls":
            case "XLSX":
            case "xlsx":
                return R.mipmap.icon_s_xlsx;
            case "PDF":
            case "pdf":
                return R.mipmap.icon_s_pdf;
            default:
                return R.mipmap.icon_s_default;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    /**
     * Shows a toast and returns when the URL, folder or name is empty. Otherwise it deletes any
     * earlier file of the same name so the helper writes a fresh copy, then starts the download;
     * the listener's callbacks update this activity's views.
     */
    private void downloadFile(String url, String savePath, String fileName) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(savePath) || StringUtils.isEmpty(fileName)) {
            ToastUtils.getInstance().showToast("下载地址或文件名错误");
            return;
        }
        // Makes sure the folder exists even for a path that rend did not prepare.
        FileIoUtils.makeFolder(savePath);
        File temp = new File(savePath, fileName);
        if (temp.exists()) {
            temp.delete();
        }
        mDownLoadFileHelper = new DownloadHelper(new DownloadListener() {
            @Override
            public void onStartDownload(String url, String savePath) {

            }

            @Override
            public void onStartDownload() {
                //开始下载
                Log.i("xxaxx", "[onStartDownload]");
            }

            @Override
            public void onSize(long fileSize) {
                Log.i("xxaxx", "[download onSize]:" + fileSize);

            }

            @Override
            public void onProgress(int progress) {
                // The binding sets the view fields to null on unbind, so a progress event that
                // arrives after that is dropped instead of failing.
                if (pbOfficeProgress != null) {
                    pbOfficeProgress.setProgress(progress);
                }

            }

            @Override
            public void onFinishDownload(String resultName, File result) {
                //下载完成
                Log.i("xxaxx", "[onFinishDownload] -- fileName" + fileName);
                String officeFileExt = WebDownLoadOfficeActivity.this.fileExt;
                // A view intent is built only for a file that exists. If no installed app resolves
                // it, a toast is shown instead of calling startActivity, which would throw
                // ActivityNotFoundException.
                if (result.exists()) {
                    StringUtils.getFileExt(result.getName());
                    Intent intent = FileUtils.getViewIntent(WebDownLoadOfficeActivity.this, result);

                    // 启动外部应用打开该文件
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        Toast.makeText(WebDownLoadOfficeActivity.this, "找不到能打开此文件的应用", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFail(Throwable e) {
                // The exception's message is logged with its stack trace and also shown to the
                // user as a toast.
                Log.e("xxaxx", "[download Fail]:" + e.getMessage(), e);
                ToastUtils.getInstance().showToast(e.getMessage());
            }
        });
        // The download starts only after the listener is attached; savePath and fileName tell the
        // helper where to write the file.
        mDownLoadFileHelper.downloadFile(url, savePath, fileName);
    }
}
