/*
 * Displays a local office document inside the page with the TbsFileInterfaceImpl reader, using a
 * file path and extension from the starting intent. It can also open an online editing page for
 * the document. rend fills the title bar, checks the file and calls openFile, which waits for
 * layout before opening the reader in flPreviewOffice. The reader is resized on configuration
 * changes and closed by destroy, which onPause triggers early when the page is finishing.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.io.File;

public class WebPreviewOfficeActivity extends BaseModuleActivity {

    @BindView(R.id.tb_preview_office)
    BaseTitleBar tbPreviewOffice;
    @BindView(R.id.fl_preview_office)
    FrameLayout flPreviewOffice;
    private String fileExt; // 文件后缀名
    private String fileName; // 文件名
    private String filePath; // 文件路径
    private String editUrl; // 在线编辑文档地址

    /**
     * Ensures that destroy closes the reader and clears the container at most once.
     */
    private boolean isDestroyed = false;

    private boolean showTitleRight = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_web_preview_office;
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();
        filePath = getIntent().getStringExtra("filePath");
        fileExt = getIntent().getStringExtra("fileExt");
        fileName = getIntent().getStringExtra("fileName");
        editUrl = getIntent().getStringExtra("editUrl");
        showTitleRight = getIntent().getBooleanExtra("showTitleRight", false);
        // 标题栏
        tbPreviewOffice.setCenterTitle(StringUtils.isNotEmpty(fileName) ? fileName : "文档详情");
        tbPreviewOffice.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbPreviewOffice.setLeftOnclick(onClickListener);
        // The edit entry and its click handler are added only when the intent asks for them.
        if (showTitleRight) {
            tbPreviewOffice.setRightTitle("编辑");
            tbPreviewOffice.setRightTitleColor(getColor(R.color.common_use_color_6));
            tbPreviewOffice.setRightOnclick(onClickListener);
        }
        // The reader opens only for a path that exists and a non-empty extension. Each failing
        // case shows its own toast and leaves the container empty.
        if (!StringUtils.isEmpty(filePath) && new File(filePath).exists()) {
            if (StringUtils.isEmpty(fileExt)) {
                ToastUtils.getInstance().showToast("未知的文件类型");
                return;
            }

            openFile(filePath, fileExt);
        } else {
            ToastUtils.getInstance().showToast("文件不存在");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleaning up while finishing releases the reader before the page is torn down; the
        // isDestroyed flag makes any later destroy call skip the cleanup.
        if (isFinishing()) {
            destroy();
        }
    }

    @Override
    public void destroy() {
        // super.destroy runs on every call; only the reader cleanup below is skipped after the
        // first call.
        super.destroy();
        if (isDestroyed) return;
        if (flPreviewOffice != null) {
            flPreviewOffice.removeAllViews();
        }
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed = true;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_title_left:
                    finish();
                    break;
                case R.id.tv_title_right:
                    // Opens the editing URL in BaseWebViewActivity with the file name as its
                    // title; editUrl may be null if the extra was absent.
                    Intent intent = new Intent(WebPreviewOfficeActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("title", fileName);
                    intent.putExtra("url", editUrl);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Packs the path and extension into the Bundle the reader expects, with an empty tempPath. It
     * also registers a callback that reacts only when its argument is a Bundle.
     */
    private void openFile(final String path, final String ext) {
        final Bundle param = new Bundle();
        // 传递文件路径
        param.putString("filePath", path);
        // 传递格式
        param.putString("fileExt", ext);
        // 传递临时文件路径
        param.putString("tempPath", "");
        ITbsReaderCallback callback = new ITbsReaderCallback() {

            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                if (args instanceof Bundle) {
                    switch (((Bundle) args).getInt("typeId")) {
                        case 1:
                            // typeId 为 1 时关闭页面
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            }

        };
        // 布局完成后按容器高度打开文件
        flPreviewOffice.post(new Runnable() {
            @Override
            public void run() {
                // Before layout getHeight returns 0, so reading it inside the posted run gives the
                // reader the container's measured height.
                int h = flPreviewOffice.getHeight();
                param.putInt("set_content_view_height", h);
                TbsFileInterfaceImpl.getInstance().openFileReader(WebPreviewOfficeActivity.this, param, callback, flPreviewOffice);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        // The reader gets the full screen width and the screen height minus the title bar. For
        // example, a 1080×2340 screen with a 144-pixel title bar gives 1080×2196.
        int h = displayMetrics.heightPixels - tbPreviewOffice.getHeight();
        TbsFileInterfaceImpl.getInstance().onSizeChanged(w, h);
    }

    @Override
    public void post() {

    }
}
