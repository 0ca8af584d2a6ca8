/*
 * Shows a small choice dialog for adding attachments to a notice: pick local files, pick files
 * from the cloud drive, or cancel. Either pick launches a chooser activity for a result and passes
 * on the maxCount limit from the launching intent. onActivityResult turns the returned file paths
 * or Document objects into Enclosure objects, returns them under "enclosureList" with RESULT_OK,
 * then closes the dialog. The click listener relies on m_application, which prev sets.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.response.persisit.Document;
import cn.selrilia.android.easyhome.teacher.response.persisit.Enclosure;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 通知发送处理附件的类
 */

public class NoticeSendEnclosureOpDialogActivity extends BaseModuleActivity {
    /**
     * Request codes that let onActivityResult tell the local chooser's reply from the cloud-drive
     * chooser's reply; the two values only need to differ.
     */
    private static final int CHOOSE_SYSTEM_FILE_CODE = 0x720;
    private static final int CHOOSE_DOCUMENT_FILE_CODE = 0x721;
    private MainerApplication m_application;
    /**
     * 文件选择的最大数量
     */
    private int maxCount = 0;
    private String opType;
    @BindView(R.id.tv_enclosure_local)
    TextView tvEnclosureLocal;
    @BindView(R.id.tv_enclosure_document)
    TextView tvEnclosureDocument;
    @BindView(R.id.tv_enclosure_cancel)
    TextView tvEnclosureCancel;

    /**
     * One listener serves all three options and dispatches on the clicked view's id; the two
     * choosers get the same limit under different extra keys, maxSelectCount for local files and
     * maxCount for the cloud drive.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_enclosure_local:
                // 本地
                m_application.clearSelectedFiles();
                Intent intent = new Intent(NoticeSendEnclosureOpDialogActivity.this, WebUseChooseFileActivity.class);
                intent.putExtra("nonce", "notice");
                intent.putExtra("maxSelectCount", maxCount);
                intent.putExtra("compress", true);
                intent.putExtra("noNeedUpload", true);
                // The local chooser is opened with compress and noNeedUpload set, and its reply is
                // read as a selectFiles list of path strings.
                startActivityForResult(intent, CHOOSE_SYSTEM_FILE_CODE);
                break;
            case R.id.tv_enclosure_document:
                // 云盘
                intent = new Intent(NoticeSendEnclosureOpDialogActivity.this, ChooseYunPanActivity.class);
                intent.putExtra("maxCount", maxCount);
                startActivityForResult(intent, CHOOSE_DOCUMENT_FILE_CODE);
                break;
            case R.id.tv_enclosure_cancel:
                // Cancel closes the dialog without setting a result, so the caller receives
                // RESULT_CANCELED.
                finish();
                break;
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();

    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvEnclosureLocal.setOnClickListener(onClickListener);
        tvEnclosureDocument.setOnClickListener(onClickListener);
        tvEnclosureCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        opType = getIntent().getStringExtra("opType");
        // maxCount is 0 when the caller leaves it out, and that value is passed on unchanged to
        // whichever chooser is opened.
        maxCount = getIntent().getIntExtra("maxCount", 0);

    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of a chooser, falls through and
        // leaves this dialog open so the user can pick again or cancel.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_SYSTEM_FILE_CODE:
                    // A null reply returns early without finishing, while a reply that has no
                    // selectFiles list still finishes with an empty enclosureList.
                    if (data == null) { return; }
                    ArrayList<String> files = data.getStringArrayListExtra("selectFiles");
                    // 把选择后的文件信息转换成附件列表返回
                    List<Enclosure> enclosureList = new ArrayList<>();
                    if (files != null) {
                        for (String file : files) {
                            // Local picks leave the first two arguments empty, put the path third
                            // and the name from getFileName fourth, and pass true last;
                            // "/sdcard/Download/plan.pdf" becomes path "/sdcard/Download/plan.pdf"
                            // with name "plan.pdf".
                            enclosureList.add(new Enclosure("", "", file, getFileName(file), true));
                        }
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("enclosureList", (ArrayList<Enclosure>) enclosureList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case CHOOSE_DOCUMENT_FILE_CODE:
                    if (data == null) { return; }
                    List<Document> resource = data.getParcelableArrayListExtra("documents");
                    // Unlike the local branch, a missing documents list returns without finishing,
                    // so the dialog stays up.
                    if (resource == null) { return; }
                    List<Enclosure> enclosureList2 = new ArrayList<>();
                    for (Document document : resource) {
                        // Cloud picks fill the first two arguments with the document's filename
                        // and filekey, leave the path empty, reuse the filename as the name and
                        // pass false last.
                        enclosureList2.add(new Enclosure(document.getFilename(), document.getFilekey(), "",
                                document.getFilename(), false));
                    }
                    Intent intent2 = new Intent();
                    intent2.putParcelableArrayListExtra("enclosureList", (ArrayList<Enclosure>) enclosureList2);
                    setResult(Activity.RESULT_OK, intent2);
                    finish();
                    break;
            }
        }
    }

    /**
     * Returns the text after the last slash: "a/b/c.txt" gives "c.txt", a path ending in "/" gives
     * "", and an empty or slash-free string also gives "" rather than the input.
     */
    private String getFileName(String filePath) {
        if (StringUtils.isEmpty(filePath)) { return ""; }
        int lastIndex = filePath.lastIndexOf("/");
        if (lastIndex == -1) { return ""; }
        return filePath.substring(lastIndex + 1);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_dialog_notice_enclosure_op;
    }
}
