/*
 * Presents a document browser that shows one folder at a time or keyword search results, and lets
 * the user tick up to maxCount non-folder documents. The ticked documents go back to the caller in
 * the "documents" extra with RESULT_OK. Every listing or search is requested from
 * ChatChooseYunPanPresenter, and its result arrives in one of the four success or failure
 * callbacks, which refill the adapter and end the refresh spinner. rootPath holds the folder being
 * shown and is changed by folder taps, back presses, the cancel icon and searches. isLoading stops
 * a second request from starting while one is pending. The order of ids in selectedDocumentIds
 * decides the order of the returned list.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.wildfirechat.model.Conversation;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.ChatChooseYunPanContract;
import cn.selrilia.android.easyhome.teacher.presenter.ChatChooseYunPanPresenter;
import cn.selrilia.android.easyhome.teacher.response.DocumentList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Document;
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

public class ChooseYunPanActivity extends BaseModuleActivity implements ChatChooseYunPanContract.View,TeacherConfig {
    @BindView(R.id.tb_choose_yun)
    BaseTitleBar tbChooseYun;//标题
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
    @BindView(R.id.tv_selected_yun_count)
    TextView tvSelectedYunCount;
    @BindView(R.id.ll_selected_yun)
    LinearLayout llSelectedYun;
    @BindView(R.id.tv_choose_yun_determine)
    TextView tvChooseYunDetermine;
    /**
     * Trimmed text from the last keyboard search action, or empty; the cancel icon also clears it.
     */
    private String keyWords = "";
    /**
     * Label put in front of rootPath in the path bar; the path text is always set as rootName +
     * rootPath.
     */
    private String rootName = "我的文档";
    /**
     * Folder currently listed, with "/" as the top level; folder taps extend it and onBackPressed
     * trims it back one folder at a time.
     */
    private String rootPath = "/";
    /**
     * Set before each presenter request and cleared in each of the four result callbacks; every
     * handler that would start a request checks it first, so this class has at most one listing or
     * search pending.
     */
    boolean isLoading = false;


    private InputMethodManager imm;
    /**
     * Shared by the title bar's left button, the cancel icon and the confirm button, which are
     * told apart by view id.
     */
    private View.OnClickListener onClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.tv_title_left: {
                finish();
            }
            break;
            // Returns to the top folder and clears the search; setting empty text also fires
            // textWatcher with count 0, which hides this icon.
            case R.id.iv_choose_yun_cancel: {
                rootPath = "/";
                tvChooseYunPath.setText(rootName+rootPath);
                etChooseYun.setText("");
                keyWords = "";
                // While a request is pending, the path and search box are still reset but nothing
                // reloads, so the list shows whatever that pending request returns.
                if (!isLoading) {
                    isLoading = true;
                    this.presenter.getDocuments(rootPath);
                }
            }
            break;
            case R.id.tv_choose_yun_determine: {
                if(this.selectedDocuments==null||this.selectedDocuments.size()<=0){
                    ToastUtils.getInstance().showToast("请选择文档");
                    return;
                }
                // Builds the result in tick order by walking the ids. A document that was unticked
                // stays in selectedDocuments but its id is gone, so it is left out. The break
                // keeps one copy per id even if a document was added twice.
                List<Document> selects=new ArrayList<>();
                for (Long id:this.selectedDocumentIds){
                    for (Document document:this.selectedDocuments){
                        if(id==document.getId()){
                            selects.add(document);
                            break;
                        }
                    }
                }
                Intent intent=new Intent();
                // selects is created as an ArrayList just above, so this cast succeeds.
                intent.putParcelableArrayListExtra("documents", (ArrayList<? extends Parcelable>) selects);
                setResult(RESULT_OK,intent);
                finish();

            }
            break;

        }
    };
    private ChatChooseYunPanPresenter presenter;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters this edit inserted, not the total length: typing
            // "a" gives 1 and shows the icon, while a deletion gives 0 and hides it.
            ivChooseYunCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * 软件盘点击搜索的监听
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search key is handled, and only when no request is pending;
            // returning false lets any other action keep its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH&&!isLoading) {
                String key = etChooseYun.getText().toString().trim();
                if (StringUtils.isNotEmpty(key)) {
                    keyWords = key;
                } else {
                    keyWords = "";
                }
                //关闭软键盘
                if (imm != null && imm.isActive())
                    imm.hideSoftInputFromWindow(etChooseYun.getWindowToken(), 0);
                // Every search resets rootPath to "/", so a later refresh lists the top folder and
                // a back press leaves the screen.
                etChooseYun.clearFocus();
                rootPath = "/";
                tvChooseYunPath.setText(rootName+rootPath);
                // Blank input lists the top folder instead of searching: "  " trims to "", which
                // calls getDocuments("/").
                if (StringUtils.isNotEmpty(keyWords)) {
                    isLoading = true;
                    presenter.searchDocuments(keyWords);
                } else {
                    isLoading = true;
                    presenter.getDocuments(rootPath);
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // 初始化application
        m_application = (MainerApplication) this.getApplication();
        presenter=new ChatChooseYunPanPresenter(this,m_application);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_choose_yunpan;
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
        tvChooseYunDetermine.setOnClickListener(onClickListener);
        //添加文字监听，当输入的内容为空的时候，隐藏删除按钮
        etChooseYun.addTextChangedListener(textWatcher);
        //设置软键盘的搜索
        etChooseYun.setOnEditorActionListener(onEditorActionListener);
        // Load-more is switched off and onLoadMore does nothing, so each listing arrives as one
        // full replacement of the rows.
        srChooseYun.setEnableLoadMore(false);
        srChooseYun.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads rootPath, not the last search.
                if(!isLoading){
                    isLoading=true;
                    presenter.getDocuments(rootPath);
                }else {
                    // No request is started here, so the spinner is ended after 200 ms; the
                    // pending request's callback ends it again with its own result.
                    srChooseYun.finishRefresh(200);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {}
        });
        lvChooseYun.setOnItemClickListener((parent, view, position, id) -> {
            Object object=parent.getItemAtPosition(position);
            if(object==null){
                return;
            }
            Document document=(Document) object;
            if(document.getFilekind()==1){//进入下一级目录
                if(!isLoading){
                    // The child path is the item's filepath followed by its filename, e.g.
                    // "/math/" and "ch1" give "/math/ch1"; taps on folders while loading are
                    // ignored.
                    rootPath=document.getFilepath()+document.getFilename();
                    tvChooseYunPath.setText(rootName+rootPath);
                    isLoading=true;
                    presenter.getDocuments(rootPath);
                }
            }else {
                // Tapping a ticked document unticks it by id only. The (Long) cast makes
                // List.remove(Object) remove that value rather than an index. A new tick is
                // accepted only while fewer than maxCount are held, so with maxCount 0 nothing can
                // be ticked.
                if(selectedDocumentIds.contains(document.getId())){
                    selectedDocumentIds.remove((Long)document.getId());
                }else {
                    if(maxCount>selectedDocumentIds.size()){
                        selectedDocumentIds.add(document.getId());
                        selectedDocuments.add(document);
                    }
                }
                // The adapter redraws every tick from selectedDocumentIds, and the count label is
                // updated to match.
                m_adapter.notifyDataSetChanged();
                refreshCount();

            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbChooseYun.setCenterTitle("我的文档");
        tbChooseYun.setLeftTitle(R.mipmap.icon_title_back, false, true);
        // The back arrow's click goes to onClickListener, whose tv_title_left case finishes the
        // screen.
        tbChooseYun.setLeftOnclick(onClickListener);
        conversation=getIntent().getParcelableExtra("conversation");
        // Defaults to 0 when the caller passes no limit.
        maxCount=getIntent().getIntExtra("maxCount",0);
        tvChooseYunPath.setText(rootName+rootPath);
        selectedDocuments=new ArrayList<>();
        selectedDocumentIds=new ArrayList<>();
        m_list = new ArrayList<>();
        // Folder rows (filekind 1) hide the tick icon; other rows show a ticked or plain icon
        // depending on whether their id is in selectedDocumentIds.
        m_adapter =new BaseListViewAdapter<Document>(this,m_list,R.layout.item_choose_yun_pan) {
            @Override
            public void convert(BaseViewHolder helper, Document item, int position) {
                helper.setImageResource(R.id.iv_choose_yun, ChooseYunPanActivity.this.getFileIcon(item.getFilekind(), item.getFiletype(), item.getFilename()));
                helper.setText(R.id.tv_choose_yun_name, StringUtils.isNotEmpty(item.getFilename()) ? item.getFilename() : "");
                helper.setText(R.id.tv_choose_yun_date, DateUtil.formatDateDN(item.getCreatedate()));
                helper.setVisible(R.id.iv_choose_yun_select,item.getFilekind() != 1);
                helper.setImageResource(R.id.iv_choose_yun_select,selectedDocumentIds.contains(item.getId()) ? R.mipmap.icon_gou_selected: R.mipmap.icon_gou_default);

            }
        };
        lvChooseYun.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        if (!isLoading) {
            isLoading = true;
            presenter.getDocuments(rootPath);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    private Conversation conversation;
    private BaseListViewAdapter<Document> m_adapter;
    private MainerApplication m_application; // 应用程序上下文
    private List<Document> m_list; // 列表数据
    private List<Document> selectedDocuments;
    private List<Long> selectedDocumentIds;
    private int maxCount=0;

    private void refreshCount(){
        // A null or empty id list shows 0.
        int count=0;
        if(selectedDocumentIds!=null&&selectedDocumentIds.size()>0){
            count=selectedDocumentIds.size();
        }
        tvSelectedYunCount.setText("已选 "+count+" 项");
    }

    /**
     * 根据文件类型判断文件
     */
    private int getFileIcon(int filekind, int filetype, String filename) {
        // A folder (filekind 1) always gets the folder icon, whatever its filetype.
        if (filekind == 1) {
            return R.mipmap.icon_s_folder;
        } else {
            int filenameicon = R.mipmap.icon_s_default;
            // For filetype 0 the icon comes from the extension, compared case-insensitively:
            // "Plan.DOCX" gives "DOCX", which matches "docx" and so the word icon. An unlisted
            // extension such as "txt", or no extension, keeps icon_s_default, as does any filetype
            // other than 0, 2 and 3.
            switch (filetype) {
                case 0://默认 word，ppt，excel，zip，pdf
                    if (StringUtils.isNotEmpty(getFileType(filename))) {
                        String fileTypeName=getFileType(filename);
                        if ("doc".equalsIgnoreCase(fileTypeName) || "docx".equalsIgnoreCase(fileTypeName)) {//word
                            filenameicon = R.mipmap.icon_s_wps;
                        } else if ("xls".equalsIgnoreCase(fileTypeName) || "xlsx".equalsIgnoreCase(fileTypeName)){//excel
                            filenameicon = R.mipmap.icon_s_xlsx;
                        }else if ("ppt".equalsIgnoreCase(fileTypeName) || "pptx".equalsIgnoreCase(fileTypeName)){//ppt
                            filenameicon = R.mipmap.icon_s_ppt;
                        } else if ("zip".equalsIgnoreCase(fileTypeName) || "rar".equalsIgnoreCase(fileTypeName)){//zip
                            filenameicon = R.mipmap.icon_s_zip;
                        } else if ("pdf".equalsIgnoreCase(fileTypeName)) {//pdf
                            filenameicon = R.mipmap.icon_s_pdf;
                        }
                    }
                    return filenameicon;
                case 2://其他
                    return R.mipmap.icon_s_ext;
                case 3://模板
                    return R.mipmap.icon_s_biaodan;
                default:
                    return R.mipmap.icon_s_default;
            }
        }
    }

    /**
     * 获取文件扩展名
     *
     */
    private String getFileType(String fileName) {
        // Returns the text after the last dot: "a.tar.gz" gives "gz", while "README" and "notes."
        // both give "".
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        if (fileName.lastIndexOf(".") == -1) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 获取资源文件的文件夹列表
     *
     */
    @Override
    public void getDocumentsSuccess(DocumentList response) {
        // Cleared first so that the next tap, refresh or search can start a request.
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
            srChooseYun.finishLoadMore(100);
        }
        // A null response keeps the current rows; otherwise the rows are replaced rather than
        // appended to.
        if (response != null) {
            m_adapter.replaceAll(response.getList());
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取资源文件的文件夹列表失败
     *
     */
    @Override
    public void getDocumentsFailed(String msg, boolean isNetWorkError, boolean isTokenInvalid) {
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
        }
        // An invalid token goes to tokenInvalid() and shows no toast; otherwise a non-empty
        // message is shown.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * 搜索资源文件的文件夹列表
     *
     */
    @Override
    public void searchDocumentsSuccess(DocumentList response) {
        // Search results are handled like a folder listing: they replace the rows.
        isLoading = false;
        if (srChooseYun != null) {
            srChooseYun.finishRefresh(100);
            srChooseYun.finishLoadMore(100);
        }
        if (response != null) {
            m_adapter.replaceAll(response.getList());
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索资源文件的文件夹列表失败
     *
     */
    @Override
    public void searchDocumentsFailed(String msg, boolean isNetWorkError, boolean isTokenInvalid) {
        // Clears isLoading so a search can be retried; the message handling matches
        // getDocumentsFailed.
        isLoading = false;
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    @Override
    public void onBackPressed() {
        // At the top folder, or with no path, back leaves the screen as usual. Deeper down it
        // climbs one folder instead, and a press while loading does nothing.
        if (StringUtils.isEmpty(rootPath)||"/".equals(rootPath)) {
            super.onBackPressed();
        } else {
            if(!isLoading){
                isLoading=true;
                // 返回上一级目录
                int index = rootPath.lastIndexOf("/", rootPath.length() > 2 ? (rootPath.length() - 2) : rootPath.length());
                // The search for "/" starts at length-2, which skips a trailing slash. "/math/ch1"
                // (length 9) finds the slash at 5 and becomes "/math/", and "/math/" (length 6)
                // finds the slash at 0 and becomes "/".
                rootPath = rootPath.substring(0, index + 1);
                tvChooseYunPath.setText(rootName+rootPath);
                presenter.getDocuments(rootPath);
            }
        }
    }


}
