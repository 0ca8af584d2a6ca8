/*
 * Shows the user's cloud documents as a browsable folder list with keyword search, and returns the
 * document picked for a chat conversation as a result Intent. The lifecycle hooks create the
 * presenter, wire listeners and build the list adapter, then load the root folder. Folder taps,
 * pull-to-refresh, search, the clear button and the back key all change rootPath or keyWords and
 * then call the presenter. The presenter's success and failure callbacks fill the adapter and
 * clear the shared isLoading flag. Picking a file opens a confirm dialog, which builds the link
 * and size text, sets RESULT_OK and finishes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.imkit.ChatManagerHolder;
import cn.selrilia.android.easyhome.teacher.moudle.ChatChooseYunPanContract;
import cn.selrilia.android.easyhome.teacher.presenter.ChatChooseYunPanPresenter;
import cn.selrilia.android.easyhome.teacher.response.DocumentList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Document;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述 聊天选择云盘
 */
public class ChatChooseYunPanActivity extends BaseModuleActivity implements ChatChooseYunPanContract.View, TeacherConfig {
    @BindView(R.id.tb_choose_yun)
    BaseTitleBar tbChooseYun;
    @BindView(R.id.et_choose_yun)
    EditText etChooseYun;
    @BindView(R.id.iv_choose_yun_cancel)
    ImageView ivChooseYunCancel;
    @BindView(R.id.lv_choose_yun)
    ListView lvChooseYun;
    @BindView(R.id.tv_choose_yun)
    TextView tvChooseYun;
    @BindView(R.id.sr_choose_yun)
    SmartRefreshLayout srChooseYun;
    @BindView(R.id.tv_choose_yun_path)
    TextView tvChooseYunPath;

    /**
     * Renders m_list; it is created in rend, and both success callbacks replace its contents.
     */
    private BaseListViewAdapter<Document> m_adapter;
    private List<Document> m_list;
    private MainerApplication m_application;
    /**
     * Target chat read from the "conversation" extra in rend; showPostDialog reads its type and
     * target, so the extra has to be present before a file is picked.
     */
    private Conversation conversation;
    private CustomDialog postDialog;

    private InputMethodManager imm;
    private String keyWords = "";
    /**
     * Display prefix only; the path label always shows rootName followed by rootPath, e.g.
     * "我的文档/a/".
     */
    private String rootName = "我的文档";
    /**
     * Current folder path sent to the presenter; "/" means the root, and onBackPressed only leaves
     * the screen there.
     */
    private String rootPath = "/";

    private ChatChooseYunPanPresenter presenter;

    /**
     * Set before every presenter request and cleared in all four callbacks, so at most one list
     * request runs at a time; taps and back presses that arrive while it is set are dropped.
     */
    boolean isLoading = false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter reports back through this activity's View callbacks, so it has to exist
        // before any listener below fires.
        presenter = new ChatChooseYunPanPresenter(this, m_application);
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
        // Only pull-to-refresh is used; the list arrives in one response, so onLoadMore is left
        // empty.
        srChooseYun.setEnableLoadMore(false);
        srChooseYun.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!isLoading) {
                    isLoading = true;
                    presenter.getDocuments(rootPath);
                } else {
                    // A request is already running, so the spinner is closed here; otherwise no
                    // callback would stop it.
                    srChooseYun.finishRefresh(200);
                }
            }
        });
        // Folders (filekind 1) are opened in place by setting rootPath to filepath plus filename,
        // e.g. "/a/" + "b" gives "/a/b". Any other kind opens the send dialog.
        lvChooseYun.setOnItemClickListener((adapterView, view, i, l) -> {
            Object item = adapterView.getItemAtPosition(i);
            if (item == null) {
                return;
            }
            Document document = (Document) item;
            //判断是否为文件夹
            if (document.getFilekind() == 1) {
                if (!isLoading) {
                    rootPath = document.getFilepath() + document.getFilename();
                    tvChooseYunPath.setText(rootName + rootPath);
                    isLoading = true;
                    //获取该文件夹下的文档列表数据
                    presenter.getDocuments(rootPath);
                }
            } else {
                showPostDialog(document);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbChooseYun.setCenterTitle("我的文档");
        tbChooseYun.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChooseYun.setLeftOnclick(onClickListener);
        conversation = getIntent().getParcelableExtra("conversation");
        tvChooseYunPath.setText(rootName + rootPath);
        m_list = new ArrayList<>();
        // convert picks the icon from kind, type and extension, and falls back to an empty name
        // when the filename is missing.
        m_adapter = new BaseListViewAdapter<Document>(ChatChooseYunPanActivity.this, m_list, R.layout.item_chat_choose_yun_pan) {
            @Override
            public void convert(BaseViewHolder viewHolder, Document item, int position) {
                viewHolder.setImageResource(R.id.iv_choose_yun, getFileIcon(item.getFilekind(), item.getFiletype(), item.getFilename()));
                viewHolder.setText(R.id.tv_choose_yun_name, StringUtils.isNotEmpty(item.getFilename()) ? item.getFilename() : "");
                viewHolder.setText(R.id.tv_choose_yun_date, DateUtil.formatDateDN(item.getCreatedate()));
            }
        };
        lvChooseYun.setAdapter(m_adapter);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_chat_choose_yunpan;
    }

    /**
     * Loads the root folder once the screen is set up; the guard skips this if a request is
     * already running.
     */
    @Override
    public void post() {
        //获取根文档列表
        if (!isLoading) {
            isLoading = true;
            presenter.getDocuments(rootPath);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Closes a dialog that is still open so it does not outlive the activity window.
        if (postDialog != null && postDialog.isShowing()) {
            postDialog.cancel();
        }
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            // The clear button resets both the folder and the search term, then reloads the root
            // listing.
            case R.id.iv_choose_yun_cancel:
                rootPath = "/";
                tvChooseYunPath.setText(rootName + rootPath);
                etChooseYun.setText("");
                keyWords = "";//清除以便重新获取完整的根目录文件夹
                if (!isLoading) {
                    isLoading = true;
                    presenter.getDocuments(rootPath);
                }
                break;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
            // count is the number of characters just inserted, so typing shows the clear button
            // and any deletion hides it.
            ivChooseYunCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only the search IME action is handled, and only when no request is running;
            // otherwise false lets the editor apply its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !isLoading) {
                String key = etChooseYun.getText().toString().trim();
                if (StringUtils.isNotEmpty(key)) {
                    keyWords = key;
                } else {
                    keyWords = "";
                }
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(etChooseYun.getWindowToken(), 0);
                }
                etChooseYun.clearFocus();
                // Search results are not tied to a folder, so the path goes back to root; a later
                // back press then leaves the screen and a refresh reloads the root.
                rootPath = "/";
                tvChooseYunPath.setText(rootName + rootPath);
                if (StringUtils.isNotEmpty(keyWords)) {
                    isLoading = true;
                    presenter.searchDocuments(keyWords);
                } else {
                    isLoading = true;
                    //还原根目录文档列表
                    presenter.getDocuments(rootPath);
                }
                // Returning true consumes the search action.
                return true;
            }
            return false;
        }
    };


    /**
     * Builds a fresh confirm dialog on each file tap. It shows the conversation's avatar and name,
     * the file name and an optional message box. Confirm returns the file to the caller and
     * finishes.
     */
    private void showPostDialog(Document document) {
        postDialog = new CustomDialog(this, R.style.cDialog);
        postDialog.setContentView(R.layout.dialog_post_yun_pan);
        Button btDetermine = postDialog.findViewById(R.id.bt_dialog_determine);
        Button btCancel = postDialog.findViewById(R.id.bt_dialog_cancel);
        AvatarView ivUserAvatar = postDialog.findViewById(R.id.av_user_avatar);
        TextView tvUserName = postDialog.findViewById(R.id.tv_user_name);
        TextView tvYunPanFile = postDialog.findViewById(R.id.tv_yun_pan_file);
        EditText etYunPan = postDialog.findViewById(R.id.et_yun_pan);
        //初始化页面信息
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = ChatManagerHolder.gChatManager.getGroupInfo(conversation.target, false);
            ivUserAvatar.setAvatarImageUrl(this, groupInfo != null ? groupInfo.portrait : "", R.mipmap.ic_group_cheat);
            tvUserName.setText(groupInfo != null && StringUtils.isNotEmpty(groupInfo.name) ? groupInfo.name : "");
        } else {
            UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(conversation.target, false);
            // The avatar text is the last two characters of the display name, e.g. "Wang Li" gives
            // "Li"; one-character names are used whole, and empty names show "未知".
            String userAvatarContent = StringUtils.isEmpty(userInfo.displayName) ? "未知" :
                    (userInfo.displayName.length() > 1 ? userInfo.displayName.substring(userInfo.displayName.length() - 2) : userInfo.displayName);
            long userId = 0;
            // A uid like "u-42" gives the numeric id 42 for the avatar; other uids keep 0, and a
            // non-numeric remainder makes parseLong throw.
            if (userInfo.uid != null && userInfo.uid.startsWith("u-")) {
                String userIdString = userInfo.uid.substring(2);
                userId = Long.parseLong(userIdString);
            }
            ivUserAvatar.setAvatarContent(this, userInfo.portrait, userAvatarContent, userId);
            tvUserName.setText(StringUtils.isNotEmpty(userInfo.displayName) ? userInfo.displayName : "");
        }
        tvYunPanFile.setText(StringUtils.isNotEmpty(document.getFilename()) ? document.getFilename() : "");
        //提交
        btDetermine.setOnClickListener(view -> {
            // setResult runs inside finishChooseYunPan before finish, so the caller receives the
            // extras; if the document is null, only a toast is shown and no result is set.
            String message = etYunPan.getText().toString();
            finishChooseYunPan(document, message);
            postDialog.cancel();
            finish();
        });

        //取消
        btCancel.setOnClickListener(view -> postDialog.cancel());
        postDialog.show();
    }

    /**
     * Puts the link, name, size text, path, key and message into the result Intent. The link base
     * depends on whether the app mode equals "release".
     */
    private void finishChooseYunPan(Document document, String message) {
        if (document == null) {
            ToastUtils.getInstance().showToast("文档异常,请联系管理人员处理");
            return;
        }

        Intent intent = new Intent();
        String appMode = m_application.getAppMode();
        String localUrl = appMode.equals("release") ? "https://release.example/hrwbmobile/#" : "https://dev.example/hrwbmobile/#";
        int filetype = document.getFiletype();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(localUrl);
        // filetype 0 is an uploaded file. PDF and Office extensions use the filekey viewer route
        // with an "a" before the key. Other extensions use the detail route with name, date,
        // holder, key and suffix as query parameters. Any other filetype links by doctype and
        // relateid.
        if (filetype == 0) {
            //获取文件类型
            String fileType = getFileType(document.getFilename());
            if ("pdf".equalsIgnoreCase(fileType)) {
                stringBuilder.append("/container/officefull?filekey=a");
                stringBuilder.append(document.getFilekey());
            } else if ("doc".equalsIgnoreCase(fileType)
                    || "xls".equalsIgnoreCase(fileType)
                    || "ppt".equalsIgnoreCase(fileType)
                    || "docx".equalsIgnoreCase(fileType)
                    || "xlsx".equalsIgnoreCase(fileType)
                    || "pptx".equalsIgnoreCase(fileType)
            ) {
                stringBuilder.append("/container/officefull?filekey=a");
                stringBuilder.append(document.getFilekey());
            } else {
                stringBuilder.append("/container/userdoc/detail/other/articlid/");
                stringBuilder.append(document.getId());
                stringBuilder.append("?");
                stringBuilder.append("filename=");//文件名称
                stringBuilder.append(document.getFilename());
                stringBuilder.append("&");
                stringBuilder.append("filedate=");
                stringBuilder.append(document.getFiledate());
                stringBuilder.append("&");
                stringBuilder.append("holdername=");//持有者
                stringBuilder.append(document.getHoldername());
                stringBuilder.append("&");
                stringBuilder.append("filekey=");//key
                stringBuilder.append(document.getFilekey());
                stringBuilder.append("&");
                stringBuilder.append("suffix=");//后缀
                stringBuilder.append(fileType);
            }
        } else {
            stringBuilder.append("/container/userdoc/detail/doctype/");
            stringBuilder.append(document.getFiletype());
            stringBuilder.append("/articlid/");
            stringBuilder.append(document.getRelateid());
        }
        long fileSizebyte = document.getFilesize();
        String fileSize = "";
        // Sizes of 0 or less leave the text empty. Sizes under 1024 are shown as the bare number
        // with "k". Larger sizes are shown in megabytes to two decimals, e.g. 1572864 gives
        // 1572864/1048576 = "1.50M".
        if (fileSizebyte > 0) {
            if ((fileSizebyte / (float) 1024) < 1) {
                fileSize = fileSizebyte + "k";
            } else {
                fileSize = String.format(Locale.CHINA, "%.2fM", fileSizebyte / (1024.0 * 1024));
            }
        }
        intent.putExtra("fileUrl", String.valueOf(stringBuilder));
        intent.putExtra("fileName", document.getFilename());
        intent.putExtra("fileContent", fileSize);
        intent.putExtra("filePath", document.getFilepath());
        intent.putExtra("fileKey", document.getFilekey());
        intent.putExtra("message", message);
        setResult(RESULT_OK, intent);
    }

    /**
     * 获取文件图标
     *
     * @param filekind
     * @param filetype
     * @param fileName
     * @return
     */
    private int getFileIcon(int filekind, int filetype, String fileName) {
        // Folders always get the folder icon. For type 0 the icon follows the extension,
        // case-insensitively. Types 2 and 3 have fixed icons, and anything unmatched gets the
        // default.
        int resId = R.mipmap.icon_s_default;
        if (filekind == 1) {
            return R.mipmap.icon_s_folder;
        } else {
            switch (filetype) {
                case 0:
                    //获取文件的类型
                    if (StringUtils.isNotEmpty(getFileType(fileName))) {
                        String fileType = getFileType(fileName);
                        if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
                            return R.mipmap.icon_s_wps;
                        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
                            return R.mipmap.icon_s_xlsx;
                        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
                            return R.mipmap.icon_s_ppt;
                        } else if ("zip".equalsIgnoreCase(fileType) || "rar".equalsIgnoreCase(fileType)) {
                            return R.mipmap.icon_s_zip;
                        } else if ("pdf".equalsIgnoreCase(fileType)) {
                            return R.mipmap.icon_s_pdf;
                        } else {
                            return resId;
                        }
                    } else {
                        return resId;
                    }
                case 2:
                    return R.mipmap.icon_s_ext;
                case 3:
                    return R.mipmap.icon_s_biaodan;
                default:
                    return resId;
            }
        }
    }

    /**
     * 获取url中问件的类型
     *
     * @param url
     * @return
     */
    private String getFileType(String url) {
        // Returns the text after the last dot, e.g. "plan.v2.docx" gives "docx". Names with no
        // dot, and null or empty names, give "".
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        int index = url.lastIndexOf(".");
        if (index == -1) {
            return "";
        }
        return url.substring(index + 1);
    }

    @Override
    public void getDocumentsSuccess(DocumentList documentList) {
        isLoading = false;
        // The view field is checked for null because the callback may arrive after the bindings
        // have been cleared.
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
            srChooseYun.finishLoadMore(100);
        }
        // A null list leaves the previous items on screen; only the flag and the spinner are
        // reset.
        if (documentList != null) {
            m_adapter.replaceAll(documentList.getList());
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDocumentsFailed(String errorCode, boolean isParamError, boolean isTokenError) {
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
        }
        // Token errors go to tokenInvalid. Other errors show the server's message when it is not
        // empty.
        if (isTokenError) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorCode)) {
                ToastUtils.getInstance().showToast(errorCode);
            }
        }
    }

    @Override
    public void searchDocumentsSuccess(DocumentList documentList) {
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
            srChooseYun.finishLoadMore(100);
        }
        if (documentList != null) {
            m_adapter.replaceAll(documentList.getList());
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchDocumentsFailed(String errorCode, boolean isParamError, boolean isTokenError) {
        isLoading = false;
        if (isTokenError) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorCode)) {
                ToastUtils.getInstance().showToast(errorCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only at the root. Otherwise it moves up one folder, and does
        // nothing while a request is running.
        if (StringUtils.isEmpty(rootPath) || "/".equals(rootPath)) {
            super.onBackPressed();
        } else {
            if (!isLoading) {
                isLoading = true;
                // The search starts two characters before the end, so a trailing slash is skipped.
                // For example, "/a/b" gives index 2 and "/a/", and "/a/" gives index 0 and "/".
                int index = rootPath.lastIndexOf("/", rootPath.length() > 2 ? rootPath.length() - 2 : rootPath.length());
                rootPath = rootPath.substring(0, index + 1);
                tvChooseYunPath.setText(rootName + rootPath);
                presenter.getDocuments(rootPath);
            }
        }
    }
}
