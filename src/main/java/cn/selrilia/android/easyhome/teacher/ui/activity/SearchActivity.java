/*
 * Search screen that takes the signed-in user from the application, shows a grid of business
 * scopes fetched through SearchPresenter for that user's last school, and keeps a per-user keyword
 * history in the KeyWordDao database. The IME search action stores a keyword that is not yet saved
 * for the user, rebuilds the history chips and opens SearchResultActivity. Tapping a grid cell
 * opens SearchMoreResultActivity with that business and the current text. The hooks prev, rend,
 * bind and post come from BaseModuleActivity; rend needs mList, mApplication and keyWordDao set by
 * prev before it builds the adapter and chips. refreshKeywordsList keeps the chip layout, the tip
 * view and the delete-history icon in step, so that either the history or the tip is shown.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.SearchContract;
import cn.selrilia.android.easyhome.teacher.presenter.SearchPresenter;
import cn.selrilia.android.easyhome.teacher.response.Business;
import cn.selrilia.android.easyhome.teacher.response.persisit.BusinessItem;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.KeyWordItem;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.KeyWordDao;
import cn.selrilia.android.easyhome.xfzcommon.util.DeviceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchActivity extends BaseModuleActivity implements SearchContract.View {

    private static final Logger logger = LoggerFactory.getLogger(SearchActivity.class);
    @BindView(R.id.ll_tip)
    ViewGroup ll_tip;
    @BindView(R.id.v_scope)
    ViewGroup vScope;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_scope)
    TextView tvScope;
    @BindView(R.id.gr_scope)
    FixedGridView grScope;
    @BindView(R.id.iv_del_his)
    ImageView ivDelHis;
    @BindView(R.id.fl_search_history)
    FlowLayout fl_search_history;


    /**
     * Signed-in user read in prev. When null, onResume skips reloading history, the search action
     * saves no keyword, and post requests no scope config.
     */
    private User mUser;
    /**
     * Backing list for the scope grid; the grid click handler looks up the clicked position in
     * this list, and searchConfigs swaps in the response list.
     */
    private List<BusinessItem> mList;
    private BaseListViewAdapter<BusinessItem> mAdapter;
    private BusinessItem mBItem;
    private MainerApplication mApplication;
    /**
     * Cached history used by clearHis to decide whether there is anything to delete. It is set in
     * prev, rend, onResume and clearHis, but not after a keyword is added.
     */
    private List<KeyWordItem> mHisList;
    private SearchPresenter presenter;
    private KeyWordDao keyWordDao;
    private String mKeyWord;


    /**
     * One listener shared by the cancel text, the clear-text icon and the delete-history icon; it
     * dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancle:
                    SearchActivity.this.finish();
                    break;
                case R.id.iv_search_clear:
                    // Emptying the field fires the TextWatcher below, which hides this clear icon
                    // again.
                    etSearch.setText("");
                    break;
                case R.id.iv_del_his:
                    clearHis();
                    break;
            }
        }
    };

    /**
     * Re-queries the current user's keywords every time the activity resumes, so the chips match
     * the database after returning from a results screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mUser != null) {
            mHisList = XFZDataBase.getDatabaseInstance(this).getKeyWordDao().getUserKeyWords(mUser.getUserId());
            // The empty branch hides the delete icon itself; the non-empty branch relies on
            // refreshKeywordsList to show it.
            if (mHisList == null || mHisList.size() <= 0) {
                //没有搜索记录
                fl_search_history.setVisibility(View.GONE);
                ll_tip.setVisibility(View.VISIBLE);
                ivDelHis.setVisibility(View.GONE);
            } else {
                //有搜索记录
                ll_tip.setVisibility(View.GONE);
                fl_search_history.setVisibility(View.VISIBLE);
                refreshKeywordsList(mHisList);
            }
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The cast requires the app's Application class to be MainerApplication, otherwise it
        // throws ClassCastException.
        mApplication = (MainerApplication) getApplication();
        mUser = mApplication.getUser_2();
        presenter = new SearchPresenter(mApplication, this, this);
        mList = new ArrayList<>();
        mHisList = new ArrayList<>();
        //是否教师判断
        vScope.setVisibility(mUser != null && StringUtils.isNotEmpty(mUser.getUserType()) && UserTypeUtils.isTeacher(mUser.getUserType()) ? View.VISIBLE : View.GONE);
        keyWordDao = XFZDataBase.getDatabaseInstance(SearchActivity.this).getKeyWordDao();
    }


    @Override
    public void find() {
        super.find();
    }

    @Override
    public void rend() {
        super.rend();
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to a 20dp
        // square first; without bounds the icon would not show at a usable size.
        Drawable drawable = getDrawable(R.mipmap.icon_search_contacts);
        drawable.setBounds(0, 0, DeviceUtils.dp2px(this, 20), DeviceUtils.dp2px(this, 20));
        etSearch.setCompoundDrawables(drawable, null, null, null);
        if (mUser != null) {
            tvScope.setVisibility(UserTypeUtils.isTeacher(mUser.getUserType()) ? View.VISIBLE : View.GONE);
        }
        // Each grid cell shows the business icon from the URL built by the application, with the
        // default background used both while loading and on failure, plus the business name.
        mAdapter = new BaseListViewAdapter<BusinessItem>(this, mList, R.layout.item_business) {
            @Override
            public void convert(BaseViewHolder viewHolder, BusinessItem item, int position) {
                viewHolder.setImageResource(R.id.iv_b, mApplication.getImageURL(item.getIcon()), R.drawable.ic_default_background, R.drawable.ic_default_background);
                viewHolder.setText(R.id.tv_b, item.getBusinessName());
            }
        };
        grScope.setAdapter(mAdapter);
        mHisList = keyWordDao.loadAllKeyWords();
        // A null or empty result leaves the initial layout visibility untouched.
        if (mHisList != null && mHisList.size() > 0) {
            refreshKeywordsList(mHisList);
        }
    }

    @Override
    public void bind() {
        super.bind();
        etSearch.setOnFocusChangeListener(editFocusChangeListener);
        grScope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = mList.get(position);
                if (object != null) {
                    BusinessItem item = (BusinessItem) object;
                    // The field text is passed as is, not trimmed, and may be empty; for example,
                    // "  math " is sent with its spaces.
                    String mKw = etSearch.getText().toString();
                    Intent intent = new Intent(SearchActivity.this, SearchMoreResultActivity.class);
                    intent.putExtra("bid", item.getBusinessId());
                    intent.putExtra("bfeature", item.getSubFeatureEnum());
                    intent.putExtra("bname", item.getBusinessName());
                    intent.putExtra("keyword", mKw);
                    intent.putExtra("showStyle", item.getShowstyle());
                    startActivity(intent);
                }

            }
        });
        tvCancle.setOnClickListener(clickListener);
        ivSearchClear.setOnClickListener(clickListener);
        ivDelHis.setOnClickListener(clickListener);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled. Returning true consumes it; any other action
                // returns false so the system's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            v.getWindowToken(),
                            0);
                    // Trimming means "  math " is saved and searched as "math", and input made
                    // only of spaces counts as empty and shows the toast.
                    String keyword = etSearch.getText().toString().trim();
                    if (StringUtils.isNotEmpty(keyword)) {
                        if (mUser != null) {
                            // Duplicate check by user id and content, so the same word can be
                            // stored once per user.
                            List<KeyWordItem> list = keyWordDao.getKeywordsByContentAndUser(mUser.getUserId(), keyword);

                            if (list != null && list.size() != 0) {
                                //该关键词已存在，不执行操作
                                logger.info("该关键词已存在，不执行操作");
                            } else {
                                KeyWordItem mToKeyWordItem = new KeyWordItem();
                                mToKeyWordItem.setUserid(mUser.getUserId());
                                mToKeyWordItem.setContent(keyword);
                                keyWordDao.insertKeyWords(mToKeyWordItem);
                                // Reads the id of the latest stored keyword to confirm the insert;
                                // the chips are rebuilt from a fresh per-user query only when that
                                // id is positive.
                                long insertId = keyWordDao.getLastKeyWord().getId();
                                logger.info("新增关键词:id=" + insertId);
                                if (insertId > 0) {
                                    List<KeyWordItem> refreshList = keyWordDao.getUserKeyWords(mUser.getUserId());
                                    refreshKeywordsList(refreshList);
                                }
                            }
                        }
                        // The search event is posted even when no user is set, and always before
                        // navigating.
                        postPoint("EVENT_SEARCH", "WIDGET_TAB_MESSAGE", null, getResultDevCode(SearchActivity.this));
                        toSearchByWord(keyword);
                    } else {
                        ToastUtils.getInstance().showToast("请输入搜索关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        // Only afterTextChanged does work: it shows the clear icon while the field has any text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivSearchClear.setVisibility(s.toString().length() != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void post() {
        // Config is requested only for a positive last school id; the reply arrives through one of
        // the two searchConfigs callbacks.
        if (mUser != null && mUser.getLastSchoolId() > 0) {
            presenter.searchConfigs(mUser.getLastSchoolId(), 2);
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
    public void searchConfigs(Business response) {
        logger.info("data size=" + response.getTotalCnt());
        mList = response.getBusinessList();
        if (mList != null && mList.size() > 0) {
            mAdapter.replaceAll(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchConfigs(String errormsg, boolean errorNet, boolean isTokenInvalid) {
        logger.error("errmsg=" + errormsg);
        if (errorNet) {
            ToastUtils.getInstance().showToast("请检查网络设置");
        }
        if (isTokenInvalid) {
            tokenInvalid();
        }
    }

    private void clearHis() {
        // Does nothing when the cached history is empty or no user is set. Otherwise it deletes
        // all of the user's keywords, re-queries, and lets refreshKeywordsList show the tip when
        // nothing is left.
        if (mHisList != null && mHisList.size() != 0 && mUser != null) {
            //删除当前用户的所有关键词
            keyWordDao.deleteAllKeyWords(mUser.getUserId());
            //刷新相关list及页面
            mHisList = keyWordDao.getUserKeyWords(mUser.getUserId());
            refreshKeywordsList(mHisList);
        }
    }

    /*
     *刷新关键词页面;
     **自定义的标签布局FlowLayout
     */
    private void refreshKeywordsList(List<KeyWordItem> list) {

        // Exactly one of the chip layout and the tip is visible; the delete icon follows the chip
        // layout.
        if (list == null || list.size() == 0) {
            ivDelHis.setVisibility(View.GONE);
            fl_search_history.setVisibility(View.GONE);
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ivDelHis.setVisibility(View.VISIBLE);
            fl_search_history.setVisibility(View.VISIBLE);
            ll_tip.setVisibility(View.GONE);
        }
        int horizontalMargin = DeviceUtils.px2dp(this, 50);
        int verticalMargin = DeviceUtils.px2dp(this, 30);

        // One LayoutParams instance is shared by every chip, giving each the same top, bottom and
        // right margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, verticalMargin, horizontalMargin, verticalMargin);
        if (fl_search_history != null) {
            // Old chips are removed before re-adding, so repeated refreshes do not stack duplicate
            // chips.
            fl_search_history.removeAllViews();
        }
        //每一个关键词都addViews
        for (int i = 0; i < list.size(); i++) {
            //关键词view
            RelativeLayout mView = (RelativeLayout) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_keyword, null);
            mView.setLayoutParams(params);
            //关键词TextView
            TextView mTextView = (TextView) mView.findViewById(R.id.tv_b);
            //删除该关键词图标
            ImageView mImageView = (ImageView) mView.findViewById(R.id.iv_b);
            mTextView.setText(list.get(i).getContent());
            // Captures the position for the delete handler; it indexes the list passed to this
            // call, so it stays tied to the chips built from that list.
            final int index = i;
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    // The keyword is read back from the chip's text rather than from the list,
                    // then trimmed before the empty check.
                    String mKw = tv.getText().toString().trim();
                    if (StringUtils.isNotEmpty(mKw)) {
                        postPoint("EVENT_SEARCH", "WIDGET_TAB_MESSAGE", null, getResultDevCode(SearchActivity.this));
                        toSearchByWord(tv.getText().toString().trim());
                    } else {
                        ToastUtils.getInstance().showToast("搜索关键词不能为空");
                    }
                }
            });
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.info("删除了关键词:" + list.get(index).getContent());
                    KeyWordItem mKeyWord = list.get(index);
                    // Only a stored item with a positive id triggers a lookup and a rebuild of the
                    // chips from a fresh per-user query.
                    if (mKeyWord != null && mKeyWord.getId() > 0) {
                        keyWordDao.getUserKeyWordById(list.get(index).getId());

                        //刷新相关list及页面
                        List<KeyWordItem> rList = keyWordDao.getUserKeyWords(mUser.getUserId());
                        refreshKeywordsList(rList);
                    }
                }
            });
            fl_search_history.addView(mView);
        }
    }

    private void toSearchByWord(String keyword) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        // The business id and sub-feature extras are added only when mBItem is set; otherwise
        // SearchResultActivity receives just the keyword.
        if (mBItem != null && mBItem.getBusinessId() > 0) {
            intent.putExtra("bid", mBItem.getBusinessId());
        }
        if (mBItem != null)
            intent.putExtra("dataId", mBItem.getSubFeatureEnum());
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }
}
