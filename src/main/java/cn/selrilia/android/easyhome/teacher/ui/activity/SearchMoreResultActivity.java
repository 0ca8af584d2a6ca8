/*
 * Shows paged search results for one business category, chosen by intent extras (bid, bname,
 * keyword, bfeature, showStyle), and lets the user search again inside it. The values read in prev
 * feed the hint, the first query and how rows are drawn and opened. post runs the first search
 * when a keyword arrived. The keyboard search action, pull-to-refresh and load-more call
 * presenter.search with the user's last school id, the business id and a page index. The two
 * search callbacks append results to the shared mList drawn by the adapter and recompute hasMore.
 * Each typed keyword is stored once per user in the local keyword table.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.SearchResultContract;
import cn.selrilia.android.easyhome.teacher.presenter.SearchResultPresenter;
import cn.selrilia.android.easyhome.teacher.response.SearchBusiness;
import cn.selrilia.android.easyhome.teacher.response.persisit.SearchBusinessItem;
import cn.selrilia.android.easyhome.teacher.util.BgUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.KeyWordItem;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.KeyWordDao;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//点击了查看更多
public class SearchMoreResultActivity extends BaseModuleActivity implements SearchResultContract.View {
    /**
     * Log tag used when a row is tapped.
     */
    private static final String TAG = "SearchMoreResult";


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.sr_more)
    SmartRefreshLayout srMore;
    @BindView(R.id.lv_more)
    ListView lvMore;

    @BindView(R.id.ll_tip)
    ViewGroup ll_tip;

    /**
     * Keyword passed in by the caller; post searches with it only when it is non-empty, and rend
     * pre-fills the input with it.
     */
    private String mKeyword;
    /**
     * Category name shown in the search hint; empty when the extra is missing.
     */
    private String mBname;
    /**
     * Business id from the "bid" extra, 0 when absent; every search path requires it to be greater
     * than 0, so with 0 nothing is ever requested.
     */
    private int mBid;
    /**
     * Zero-based page index: reset to 0 by refresh and by a new search, incremented by load-more,
     * and stepped back by the failure callback.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * Recomputed after each successful response by comparing rows held with the reported total;
     * load-more asks for another page only while this is true.
     */
    private boolean hasMore = true;
    /**
     * Only the value 1 lets taps on file, notice or homework rows open anything; -1 is used when
     * the extra is absent.
     */
    private int showStyle = -1;

    /**
     * Adapter over mList; callbacks and the clear button refresh it with replaceAll plus
     * notifyDataSetChanged.
     */
    private BaseListViewAdapter mAdapter;
    /**
     * Rows shared by the adapter, the paging listeners and the result callback; cleared whenever a
     * search starts over from page 0.
     */
    private List<SearchBusinessItem.SearchItem> mList;

    /**
     * Feature key from the "bfeature" extra that picks both the row logo style and the tap target;
     * empty when absent.
     */
    private String subFeatureEnum;

    private SearchResultPresenter presenter;

    private MainerApplication mApplication;
    private User mUser;

    /**
     * Room-style DAO holding per-user search keyword history.
     */
    private KeyWordDao keyWordDao;

    /**
     * Reads every extra before the UI is built, because rend needs mBname and mKeyword and bind
     * needs subFeatureEnum and showStyle.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        mBid = getIntent().getIntExtra("bid", 0);
        mBname = StringUtils.isNotEmpty(getIntent().getStringExtra("bname"))?getIntent().getStringExtra("bname"):"";
        mKeyword = StringUtils.isNotEmpty(getIntent().getStringExtra("keyword"))?getIntent().getStringExtra("keyword"):"";
        subFeatureEnum = StringUtils.isNotEmpty(getIntent().getStringExtra("bfeature"))?getIntent().getStringExtra("bfeature"):"";
        showStyle = getIntent().getIntExtra("showStyle",-1);
        mApplication = (MainerApplication) getApplication();
        // May be null; every search path checks mUser before using it.
        mUser = mApplication.getUser_2();

        // The presenter receives this activity as its view, so results arrive in the two search
        // methods at the end of this class.
        presenter = new SearchResultPresenter(mApplication,this,this);

        keyWordDao = XFZDataBase.getDatabaseInstance(this).getKeyWordDao();
    }

    @Override
    public void find() {
        super.find();
        etSearch.setOnFocusChangeListener(editFocusChangeListener);
    }

    /**
     * Sizes the search icon, fills the hint and keyword, and builds the adapter over the empty
     * mList that later callbacks fill.
     */
    @Override
    public void rend() {
        super.rend();
        Drawable drawable = getDrawable(R.mipmap.icon_search_contacts);
        // Without explicit bounds setCompoundDrawables would draw nothing, so the icon is fixed at
        // 20dp square.
        drawable.setBounds(0,0,DeviceUtils.dp2px(this,20),DeviceUtils.dp2px(this,20));
        etSearch.setCompoundDrawables(drawable,null,null,null);
        etSearch.setHint("搜索"+mBname);
        if(StringUtils.isNotEmpty(mKeyword)){
            etSearch.setText(mKeyword);
        }

        mList = new ArrayList<>();
        mAdapter = new BaseListViewAdapter<SearchBusinessItem.SearchItem>(this,mList,R.layout.activity_search_result_child1) {
            @Override
            public void convert(BaseViewHolder helper, SearchBusinessItem.SearchItem item, int position) {
                helper.setText(R.id.tv_title,item.getObjName());
                helper.setText(R.id.tv_desc1,item.getDesc1());
                if(StringUtils.isNotEmpty(item.getDesc2())){
                    helper.setText(R.id.tv_desc2,item.getDesc2());
                }

                ImageView ivLogo = helper.getView(R.id.iv_logo);
                TextView tvLogo = helper.getView(R.id.tv_logo);
                // Contact and homework rows fall back to a coloured text badge when there is no
                // icon; every other feature always loads the icon URL.
                if("COM_CONTACT_TEACHER".equalsIgnoreCase(subFeatureEnum)||"WORK_MANAGE".equalsIgnoreCase(subFeatureEnum)){
                    if(StringUtils.isNotEmpty(item.getIconFile())){
                        ivLogo.setVisibility(View.VISIBLE);
                        tvLogo.setVisibility(View.GONE);
                        ImageUtils.getInstance(MainerApplication.getContext()).setRoundCornerImageByDp(ivLogo, item.getIconFile(), 20, false, DiskCacheStrategy.AUTOMATIC, R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
                    }else{
                        ivLogo.setVisibility(View.GONE);
                        tvLogo.setVisibility(View.VISIBLE);
                        tvLogo.setBackgroundResource(
                                BgUtils.getDefaultBackgroundLogo(item.getObjId()>0?((int)item.getObjId())%5:0));
                        // Badge shows the last two characters of the name, for example "ABCD"
                        // gives "CD"; a one-character name is kept whole, and an empty name shows
                        // the fallback text.
                        tvLogo.setText(StringUtils.isNotEmpty(item.getObjName())?(item.getObjName().length()>1?item.getObjName().substring(item.getObjName().length()-2):item.getObjName()):"未知");
                    }
                }else{
                    ivLogo.setVisibility(View.VISIBLE);
                    tvLogo.setVisibility(View.GONE);
                    ImageUtils.getInstance(MainerApplication.getContext()).getRoundCornerImageByDp(ivLogo, item.getIconFile(), 20, false, DiskCacheStrategy.AUTOMATIC, R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
                }
            }
        };
        lvMore.setAdapter(mAdapter);
    }

    /**
     * Wires paging, row taps, the three buttons, the keyboard search action and clear-button
     * visibility.
     */
    @Override
    public void bind() {
        super.bind();
        srMore.setEnableLoadMore(true);
        srMore.setEnableRefresh(true);
        srMore.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(hasMore){
                    // The page index moves forward even when the guard below skips the request.
                    pageNum++;
                    String keyword = StringUtils.isNotEmpty(etSearch.getText().toString())?etSearch.getText().toString():"";
                    if(mUser!=null&&mUser.getLastSchoolId()>0&&mBid>0&&StringUtils.isNotEmpty(keyword)){
                        presenter.search(mUser.getLastSchoolId(),mBid,keyword ,pageNum,pageSize);
                    }
                }

                // Ends the load-more animation after 1000 ms whatever the request does, so the
                // spinner never waits on the network.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0 and empties the rows so the response is not
                // appended to stale results.
                pageNum = 0;

                mList.clear();
                String keyword = StringUtils.isNotEmpty(etSearch.getText().toString())?etSearch.getText().toString():"";
                if(mUser!=null&&mUser.getLastSchoolId()>0&&mBid>0&&StringUtils.isNotEmpty(keyword)){
                    presenter.search(mUser.getLastSchoolId(),mBid,keyword,pageNum,pageSize);
                }

                refreshLayout.finishRefresh(1000);
            }
        });
        // Maps the feature key to a flag, then opens a target based on that flag.
        lvMore.setOnItemClickListener((parent, view, position, id) -> {
            Object o = parent.getItemAtPosition(position);
            if (o == null) {
                return;
            }
            SearchBusinessItem.SearchItem object = (SearchBusinessItem.SearchItem)o;
            if(StringUtils.isNotEmpty(subFeatureEnum)){
                Log.i(TAG, mList.get(position).getObjName());
                // Any feature key not listed keeps flag 0 and is handled like the cloud-drive
                // case.
                int flag = 0;
                switch (subFeatureEnum) {
                    case "TEACHER_MISC_YSBD_WEB"://校内通知
                        flag = 2;
                        break;
                    case "MY_DOCUMENT_TEACHER"://云盘
                        flag = 0;
                        break;
                    case "WORK_MANAGE"://作业布置
                        flag = 1;
                        break;
                    case "COM_CONTACT_TEACHER"://用户
                        flag = 4;
                        break;
                }
                switch (flag) {
                    case 0://云盘
                    case 2://校内通知
                    case 1://作业布置
                        // For these three flags a tap does nothing unless showStyle is 1.
                        if(showStyle==1){
                            // Icon types 1 to 4 open the document download screen; any other type
                            // opens the row's URL in a web view.
                            if(object.getIconType()>0&&object.getIconType()<5){
                                String url ;
                                // Release mode uses the release server base URL, every other mode
                                // the dev one; both append the object key and the current token.
                                if(mApplication.getAppMode().equals("release")){
                                    url = mApplication.getDisp_server_rel_url()+"/documents/download/"+ object.getObjKey()+"?accesstoken="+mApplication.getToken();
                                }else{
                                    url = mApplication.getDisp_server_dev_url()+"/documents/download/"+ object.getObjKey()+"?accesstoken="+mApplication.getToken();
                                }

                                String fileExt = StringUtils.getFileExt(object.getObjName());

                                Intent intent = new Intent(SearchMoreResultActivity.this, WebDownLoadOfficeActivity.class);
                                intent.putExtra("downloadUrl",url);
                                intent.putExtra("fileExt",fileExt);
                                intent.putExtra("fileSize",object.getDesc1());
                                intent.putExtra("fileName",object.getObjName());
                                intent.putExtra("editUrl","");
                                intent.putExtra("showTitleRight",false);
                                startActivity(intent);
                            }else{
                                if(StringUtils.isNotEmpty(object.getUrl())){
                                    Intent intent = new Intent(this, BaseWebViewActivity.class);
                                    intent.putExtra("title","详情");
                                    intent.putExtra("url", object.getUrl());
                                    startActivity(intent);
                                }else{
                                    ToastUtils.getInstance().showToast("非法的URL地址");
                                }
                            }
                        }
                        break;
                    case 4://用户

                        // User rows open teacher details (id plus ucid) or student details (id
                        // only), with management turned off.
                        if(object.isTeacher()) {
                            Intent intent = new Intent(SearchMoreResultActivity.this, ContactsTeacherDetailsActivity.class);
                            intent.putExtra("hasTeacherManage",false);
                            intent.putExtra("userId",object.getObjId());
                            intent.putExtra("userUcid",object.getUserUcId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchMoreResultActivity.this, ContactsChildDetailsActivity.class);
                            intent.putExtra("hasStudentManage",false);
                            intent.putExtra("studentId",object.getObjId());
                            startActivity(intent);
                        }
                        break;
                }
            }else{
                ToastUtils.getInstance().showToast("非法的数据信息");
            }
        });
        ivBack.setOnClickListener(clickListener);
        tvCancle.setOnClickListener(clickListener);
        ivSearchClear.setOnClickListener(clickListener);
        // Only the IME search action is consumed; returning false for other actions leaves them to
        // default handling.
        etSearch.setOnEditorActionListener((v,actionId,event)->{
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The keyword is trimmed, so input of only spaces counts as empty and shows the
                // prompt toast.
                String keyWord = etSearch.getText().toString().trim();
                if(StringUtils.isNotEmpty(keyWord)){
                    if(StringUtils.isNotEmpty(subFeatureEnum)){
                        // Records a search event tagged with the feature key, or with the message
                        // tab key when no feature was given.
                        postPoint("EVENT_SEARCH",subFeatureEnum, null, getResultDevCode(this));
                    }else{
                        postPoint("EVENT_SEARCH","WIDGET_TAB_MESSAGE", null, getResultDevCode(this));
                    }

                    if(mUser!=null){
                        // Checks the history first so the same keyword is stored at most once per
                        // user.
                        List<KeyWordItem> keyWordItems = keyWordDao.getKeywordsByContentAndUser(mUser.getUserId(),keyWord);
                        if(keyWordItems != null && keyWordItems.size() != 0){
                            LogUtil.i("该关键词已存在");
                        }else{
                            KeyWordItem keyWordItem = new KeyWordItem();
                            keyWordItem.setUserid(mUser.getUserId());
                            keyWordItem.setContent(keyWord);
                            keyWordDao.insertKeyWords(keyWordItem);
                        }
                    }

                    if(mUser!=null&&mUser.getLastSchoolId()>0&&mBid>0&&StringUtils.isNotEmpty(keyWord)){
                        // Old rows are removed so the new results replace them. The search starts
                        // again from page 0.
                        pageNum = 0;
                        mList.clear();
                        presenter.search(mUser.getLastSchoolId(),mBid,keyWord ,pageNum,pageSize);
                    }else{
                        ToastUtils.getInstance().showToast("非法的搜索参数");
                    }
                }else{
                    ToastUtils.getInstance().showToast("请输入搜索关键词");
                }
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the input holds text.
                ivSearchClear.setVisibility(s.toString().length()!=0? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Runs the first search for a keyword passed in by the caller; pageNum is still 0 here.
     */
    @Override
    public void post() {
        if(mUser!=null&&mUser.getLastSchoolId()>0&&mBid>0&&StringUtils.isNotEmpty(mKeyword)){
            if(StringUtils.isNotEmpty(subFeatureEnum)){
                postPoint("EVENT_SEARCH",subFeatureEnum, null, getResultDevCode(this));
            }else{
                postPoint("EVENT_SEARCH","WIDGET_TAB_MESSAGE", null, getResultDevCode(this));
            }
            // This sends the same analytics event as a typed search before requesting page 0.
            presenter.search(mUser.getLastSchoolId(),mBid,mKeyword ,pageNum,pageSize);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_search_more_result;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back://返回
                    finish();
                    break;
                // Clearing hides the result list, shows the tip view and empties both mList and
                // the adapter.
                case R.id.iv_search_clear://清除
                    etSearch.setText("");
                    srMore.setVisibility(View.GONE);
                    ll_tip.setVisibility(View.VISIBLE);
                    mList.clear();
                    mAdapter.replaceAll(mList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_cancle://取消
                    finish();
                    break;
            }
        }
    };

    /**
     * Failure callback: steps the page back so the next load-more asks for the same page again;
     * for example, a failed page 2 returns pageNum to 1, and the next load-more requests 2.
     */
    @Override
    public void search(String msg, boolean hasMore, boolean hasError) {
        LogUtil.i("search fail:" + msg);
        if (pageNum > 0) {
            pageNum--;
        }
        ToastUtils.getInstance().showToast("搜索失败:" + msg);
    }

    /**
     * Only the first business block is read. A total of 0 hides the list and shows the tip view.
     * Non-empty rows are appended to mList, never replacing it.
     */
    @Override
    public void search(SearchBusiness data) {
        if(data!=null&&data.getBusinessList()!=null&&data.getBusinessList().size()!=0){
            List<SearchBusinessItem> businessList = data.getBusinessList();
            if(businessList.get(0).getTotalResult()>0){
                List<SearchBusinessItem.SearchItem> objList = data.getBusinessList().get(0).getObjList();
                if(objList.size() != 0){
                    srMore.setVisibility(View.VISIBLE);
                    ll_tip.setVisibility(View.GONE);
                    mList.addAll(objList);
                    mAdapter.replaceAll(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                srMore.setVisibility(View.GONE);
                ll_tip.setVisibility(View.VISIBLE);
            }

            // For example, 10 rows held against a total of 25 keeps hasMore true; after the third
            // page, 25 rows against 25 makes it false.
            hasMore = mList.size() < data.getBusinessList().get(0).getTotalResult();
        }
    }
}
