/*
 * Shows a keyword's search results grouped by business category, and lets the user start a new
 * search or open a result. prev reads the "bid", "keyword" and "dataId" extras and sets up the
 * user, presenter and keyword DAO, and post then uses them to request results. The contract
 * callback search(SearchBusiness) rebuilds ll_groups with up to three rows per non-empty group,
 * and search(String, boolean, boolean) only shows a toast. A new keyword typed into the box is
 * saved once per user, logged as an EVENT_SEARCH point, and opens a fresh copy of this activity
 * while this one finishes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseModuleActivity implements SearchResultContract.View {
    // 搜索的关键字
    private String mKeyword;
    /**
     * Business id from the "bid" extra, 0 when absent; it is sent to the presenter and forwarded
     * by toSearchByWord only when greater than 0.
     */
    private int mBid;
    /**
     * When non-empty, used as the id of EVENT_SEARCH points; otherwise "WIDGET_TAB_MESSAGE" is
     * posted. toSearchByWord does not forward it, so a re-launched page posts the fallback id.
     */
    private String dataId;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.sv_data)
    ScrollView svData;
    /**
     * Container that search(SearchBusiness) clears and refills with one inflated view per
     * non-empty group.
     */
    @BindView(R.id.ll_groups)
    ViewGroup ll_groups;
    /**
     * Shown instead of svData when every returned group has an empty item list.
     */
    @BindView(R.id.ll_tip)
    ViewGroup ll_tip;


    private MainerApplication mApplication;
    private SearchResultPresenter presenter;
    private User mUser;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_search_result;
    }

    /**
     * Set in prev; the search action uses it to look up and insert per-user keyword history.
     */
    private KeyWordDao keyWordDao;
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // Each extra has a default: bid is 0, and keyword and dataId are null when missing, which
        // post and rend treat as "no keyword".
        mBid = getIntent().getIntExtra("bid", 0);
        mKeyword = getIntent().getStringExtra("keyword");
        dataId = getIntent().getStringExtra("dataId");
        mApplication = (MainerApplication) getApplication();
        // May be null; post checks for that before searching.
        mUser = mApplication.getUser_2();
        presenter = new SearchResultPresenter(mApplication, this, this);
        keyWordDao=  XFZDataBase.getDatabaseInstance(this).getKeyWordDao();

    }

    @Override
    public void find() {
        super.find();

    }

    @Override
    public void rend() {
        super.rend();
        // setCompoundDrawables draws with the drawable's own bounds, so the icon must get a 20dp
        // by 20dp box first or it would not show at the intended size.
        Drawable draw = getDrawable(R.mipmap.icon_search_contacts);
        draw.setBounds(0, 0, DeviceUtils.dp2px(this, 20), DeviceUtils.dp2px(this, 20));
        etSearch.setCompoundDrawables(draw, null, null, null);
        // Prefills the box so the keyword from the intent is visible and becomes the default text
        // for "more" and a new search.
        if(StringUtils.isNotEmpty(mKeyword)){
            etSearch.setText(mKeyword);
        }
    }

    @Override
    public void bind() {
        super.bind();
        tvCancle.setOnClickListener(clickListener);
        ivSearchClear.setOnClickListener(clickListener);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    // The text is trimmed, so input of only spaces counts as empty and shows the
                    // "enter a keyword" toast instead of searching.
                    String name = etSearch.getText().toString().trim();
                    if (StringUtils.isNotEmpty(name)) {
                        //如果存在,不存
                        List<KeyWordItem> keywordsByContentAndUser = keyWordDao.getKeywordsByContentAndUser(mUser.getUserId(), name);
                        if (keywordsByContentAndUser==null||keywordsByContentAndUser.size()==0){
                            KeyWordItem keyWordItem=new KeyWordItem();
                            keyWordItem.setUserid(mUser.getUserId());
                            keyWordItem.setContent(name);
                            keyWordDao.insertKeyWords(keyWordItem);
                        }else {
                            LogUtil.i("该关键词已存在");
                        }
                        // Same event-id choice as in post: dataId when set, else
                        // "WIDGET_TAB_MESSAGE".
                        if(StringUtils.isNotEmpty(dataId)){
                            postPoint("EVENT_SEARCH", dataId, null, getResultDevCode(SearchResultActivity.this));
                        }else{
                            postPoint("EVENT_SEARCH", "WIDGET_TAB_MESSAGE", null, getResultDevCode(SearchResultActivity.this));
                        }
                        // The search does not run here; a new instance of this activity is started
                        // with the keyword and its post does the request.
                        toSearchByWord(name);
                    } else {
                        ToastUtils.getInstance().showToast("请输入搜索关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds at least one character,
                // including spaces.
                if (s.toString().length() != 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void post() {
        // No request is made without a user, a school id above 0 and a non-empty keyword, so the
        // page keeps its layout's initial state.
        if (mUser != null) {
            if (mUser.getLastSchoolId() > 0 && StringUtils.isNotEmpty(mKeyword)) {

                if(StringUtils.isNotEmpty(dataId)){
                    postPoint("EVENT_SEARCH", dataId, null, getResultDevCode(SearchResultActivity.this));
                }else{
                    postPoint("EVENT_SEARCH", "WIDGET_TAB_MESSAGE", null, getResultDevCode(SearchResultActivity.this));
                }
                // Passes the user's last school, the business id and the intent keyword to the
                // presenter, whose result arrives through the search callbacks.
                presenter.search(mUser.getLastSchoolId(), mBid, mKeyword, 0, 4);
            }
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
    public void search(SearchBusiness searchBusiness) {
        if (searchBusiness != null && searchBusiness.getBusinessList() != null) {
            LogUtil.i("result data size=" + searchBusiness.getBusinessList().size());
        }
        // A null or empty business list leaves every view as it was: nothing is cleared and
        // neither svData nor ll_tip changes visibility.
        if (searchBusiness != null && searchBusiness.getBusinessList() != null && searchBusiness.getBusinessList().size() != 0) {
            //清空所有节点
            if (ll_groups != null) {
                // Old group views are removed first so a repeated callback replaces the results
                // rather than appending to them.
                ll_groups.removeAllViews();
            }
            List<SearchBusinessItem> mSearchBusinessItems = searchBusiness.getBusinessList();
            // Keeps only groups with at least one item; for example, groups holding 0, 2 and 5
            // items leave two entries in temp.
            List<SearchBusinessItem> temp = new ArrayList<>();
            for (int i = 0; i < mSearchBusinessItems.size(); i++) {
                if (mSearchBusinessItems.get(i).getObjList() != null && mSearchBusinessItems.get(i).getObjList().size() != 0) {
                    temp.add(mSearchBusinessItems.get(i));
                }
            }
            // With no group left after filtering, the tip is shown and the method returns before
            // any view is inflated.
            if (temp.size() != 0) {
                svData.setVisibility(View.VISIBLE);
                ll_tip.setVisibility(View.GONE);
            } else {
                svData.setVisibility(View.GONE);
                ll_tip.setVisibility(View.VISIBLE);
                return;
            }
            for (int i = 0; i < temp.size(); i++) {
                SearchBusinessItem group = temp.get(i);
                if (group != null && group.getObjList() != null && group.getObjList().size() != 0) {
                    LinearLayout inflate = (LinearLayout) LayoutInflater.from(SearchResultActivity.this)
                            .inflate(R.layout.activity_search_business_group, null, false);
                    TextView tv_b = inflate.findViewById(R.id.tv_b);
                    LinearLayout ll_childs = inflate.findViewById(R.id.ll_childs);
                    TextView tv_more = inflate.findViewById(R.id.tv_more);
                    View v_more = inflate.findViewById(R.id.v_more);
                    ImageView iv_sep = inflate.findViewById(R.id.iv_sep);
                    // The "more" row appears only when a group has over three items: 5 items shows
                    // three rows plus "more", while exactly 3 hides it.
                    if ((group.getObjList().size()) > 3) {
                        v_more.setVisibility(View.VISIBLE);
                    } else {
                        v_more.setVisibility(View.GONE);
                    }
                    // The separator is hidden under the last group only, so separators sit between
                    // groups.
                    if (i == temp.size() - 1) {
                        iv_sep.setVisibility(View.GONE);
                    } else {
                        iv_sep.setVisibility(View.VISIBLE);
                    }
                    tv_b.setText(group.getBusinessName());
                    tv_more.setText("更多" + group.getBusinessName());
                    // Opens the full list for this one group using the box's current, untrimmed
                    // text rather than mKeyword, and finishes this page.
                    v_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String keyword = etSearch.getText().toString();
                            Intent intent = new Intent(SearchResultActivity.this, SearchMoreResultActivity.class);
                            intent.putExtra("bid", group.getBusinessId());
                            intent.putExtra("bfeature",group.getSubFeatureEnum());
                            intent.putExtra("bname", group.getBusinessName());
                            intent.putExtra("keyword", keyword);
                            intent.putExtra("showStyle", group.getShowStyle());
                            startActivity(intent);
                            finish();
                        }
                    });
                    // A view over at most the first three items; for example, 5 items gives
                    // indices 0 to 2, and 2 items gives both.
                    List<SearchBusinessItem.SearchItem> searchItems = group.getObjList().subList(0, group.getObjList().size() < 3 ? group.getObjList().size() : 3);
                    if (searchItems.size() != 0) {
                        ll_childs.removeAllViews();
                        for (int m = 0; m < searchItems.size(); m++) {
                            SearchBusinessItem.SearchItem searchItem = searchItems.get(m);
                            if (searchItem != null) {
                                LinearLayout temp_inflate = (LinearLayout) LayoutInflater.from(SearchResultActivity.this)
                                        .inflate(R.layout.activity_search_result_child1, null, false);
                                ImageView iv_logo = temp_inflate.findViewById(R.id.iv_logo);
                                TextView tv_logo = temp_inflate.findViewById(R.id.tv_logo);
                                TextView tv_title = temp_inflate.findViewById(R.id.tv_title);
                                TextView tv_desc1 = temp_inflate.findViewById(R.id.tv_desc1);
                                TextView tv_desc2 = temp_inflate.findViewById(R.id.tv_desc2);

                                tv_title.setText(searchItem.getObjName());
                                // An empty desc1 is shown as an empty string; desc2 is hidden when
                                // empty so it takes no space.
                                tv_desc1.setText(StringUtils.isNotEmpty(searchItem.getDesc1()) ? searchItem.getDesc1() : "");
                                if(StringUtils.isNotEmpty(searchItem.getDesc2())){
                                    tv_desc2.setVisibility(View.VISIBLE);
                                    tv_desc2.setText(searchItem.getDesc2());
                                }else{
                                    tv_desc2.setVisibility(View.GONE);
                                    tv_desc2.setText("");
                                }
                                // Contact and work groups show the icon image when an icon file is
                                // set, and a text badge otherwise; other groups always use the
                                // image view.
                                if("COM_CONTACT_TEACHER".equalsIgnoreCase(group.getSubFeatureEnum()) || "WORK_MANAGE".equalsIgnoreCase(group.getSubFeatureEnum())){
                                    if(StringUtils.isNotEmpty(searchItem.getIconFile())){
                                        iv_logo.setVisibility(View.VISIBLE);
                                        tv_logo.setVisibility(View.GONE);
                                        ImageUtils.getInstance(MainerApplication.getContext()).setRoundCornerImageByDp(iv_logo, searchItem.getIconFile(), 20.0f,false, DiskCacheStrategy.AUTOMATIC,R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
                                    }else {
                                        iv_logo.setVisibility(View.GONE);
                                        tv_logo.setVisibility(View.VISIBLE);
                                        // The background index is (int) objId % 5, or 0 when objId
                                        // is not positive; for example, objId 12 gives index 2.
                                        tv_logo.setBackgroundResource(BgUtils.getDefaultBackgroundLogo((searchItem.getObjId()>0?(int)searchItem.getObjId()%5:0)));
                                        // The badge shows the last two characters of the name, the
                                        // single character when the name is one long, and "未知"
                                        // when it is empty; for example, "张三丰" shows "三丰".
                                        tv_logo.setText(StringUtils.isNotEmpty(searchItem.getObjName())?searchItem.getObjName().length()>1?searchItem.getObjName().substring((searchItem.getObjName().length()-2)):searchItem.getObjName():"未知");
                                    }
                                }else{
                                    iv_logo.setVisibility(View.VISIBLE);
                                    tv_logo.setVisibility(View.GONE);
                                    ImageUtils.getInstance(MainerApplication.getContext()).getRoundCornerImageByDp(iv_logo,
                                            searchItem.getIconFile(), 20.0f,false, DiskCacheStrategy.AUTOMATIC,
                                            R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
                                }
                                temp_inflate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogUtil.i("打开:"+searchItem.getObjName()+", groupid="+ group.getBusinessName());
                                        // Maps the group's feature name to a code, and any other
                                        // name leaves -1. Only code 4 has its own branch below;
                                        // every other code goes to the showStyle switch.
                                        int subfeature = -1;
                                        switch (group.getSubFeatureEnum()){
                                            case "COM_CONTACT_TEACHER":// "通讯录",
                                                subfeature = 4;
                                                break;
                                            case "MY_DOCUMENT_TEACHER":// 我的文档
                                                subfeature = 0;
                                                break;
                                            case "WORK_MANAGE":// 作业管理
                                                subfeature = 1;
                                                break;
                                            case "TEACHER_MISC_YSBD_WEB":// "演示板（Web）"
                                                subfeature = 2;
                                                break;
                                            default:
                                                break;
                                        }
                                        switch (subfeature) {
                                            case 4:// "通讯录",
                                                // Teachers open the teacher detail page with their
                                                // id and ucid; everyone else opens the student
                                                // detail page with the id as studentId.
                                                if (searchItem.isTeacher()) {//老师
                                                    Intent intent = new Intent(SearchResultActivity.this,ContactsTeacherDetailsActivity.class);
                                                    intent.putExtra("hasTeacherManage", false);
                                                    intent.putExtra("userId",searchItem.getObjId());
                                                    intent.putExtra("userUcid",searchItem.getUserUcId());
                                                    startActivity(intent);
                                                }else {//学生
                                                    Intent intent = new Intent(SearchResultActivity.this,ContactsChildDetailsActivity.class);
                                                    intent.putExtra("hasStudentManage", false);
                                                    intent.putExtra("studentId",searchItem.getObjId());
                                                    startActivity(intent);
                                                }
                                                break;
                                            default:
                                                // Only show style 1 opens anything; style 0 and all
                                                // other styles do nothing on tap.
                                                switch (group.getShowStyle()) {
                                                    case 0:
                                                        break;
                                                    case 1://可以打开文档
                                                        // Icon types 1 to 4 are treated as documents; this
                                                        // matches getIcon, which maps them to Word, Excel,
                                                        // PPT and PDF icons.
                                                        if(searchItem.getIconType()>0&&searchItem.getIconType()<5){//文档
                                                            // The download URL uses the release server base when
                                                            // the app mode is "release" and the dev base
                                                            // otherwise, then adds "/documents/download/", the
                                                            // object key and the access token as a query
                                                            // parameter.
                                                            String downloadUrl = (mApplication.getAppMode().equals("release")?mApplication.getDisp_server_rel_url ():mApplication.getDisp_server_dev_url()) + "/documents/download/"+ searchItem.getObjKey() +"?accesstoken=" + mApplication.getToken();
                                                            String fileExt = StringUtils.getFileExt(searchItem.getObjName());
                                                            Intent intent = new Intent(SearchResultActivity.this, WebDownLoadOfficeActivity.class);
                                                            intent.putExtra("downloadUrl", downloadUrl);
                                                            intent.putExtra("fileExt", fileExt);
                                                            // desc1 is passed on as the file size, the same text
                                                            // shown in tv_desc1.
                                                            intent.putExtra("fileSize", searchItem.getDesc1());
                                                            intent.putExtra("fileName", searchItem.getObjName());
                                                            intent.putExtra("editUrl", "");
                                                            intent.putExtra("showTitleRight", false);
                                                            startActivity(intent);
                                                        }else {//网页
                                                            // A web item with no URL opens nothing and shows an
                                                            // invalid-URL toast.
                                                            if(StringUtils.isNotEmpty(searchItem.getUrl())){
                                                                Intent intent = new Intent(SearchResultActivity.this, BaseWebViewActivity.class);
                                                                intent.putExtra("title", "详情");
                                                                intent.putExtra("url", searchItem.getUrl());
                                                                startActivity(intent);
                                                            }else{
                                                                ToastUtils.getInstance().showToast("非法的URL地址");
                                                            }

                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                });
                                // Each row is added to its group's child container before the
                                // group itself is added to ll_groups.
                                ll_childs.addView(temp_inflate);
                            }
                        }
                    }
                    ll_groups.addView(inflate);
                }
            }
        }
    }

    /**
     * Sets a fixed icon for types 1 to 5 and 7, loads the icon file through the application's
     * image URL for type 6, and uses the generic icon for any other type.
     */
    private void getIcon(ImageView iv_logo,SearchBusinessItem.SearchItem searchItem) {
        switch (searchItem.getIconType()) {
            case 1://WORD
                iv_logo.setImageResource(R.drawable.ic_wps);
                break;
            case 2://EXCEL
                iv_logo.setImageResource(R.drawable.ic_xlsx);
                break;
            case 3://PPT
                iv_logo.setImageResource(R.drawable.ic_ppt);
                break;
            case 4://PDF
                iv_logo.setImageResource(R.drawable.ic_pdf);
                break;
            case 5:
                iv_logo.setImageResource(R.drawable.ic_file);
                break;
            case 6://网页
                ImageUtils.getInstance(MainerApplication.getContext())
                        .setRoundCornerImageByDp(iv_logo, mApplication.getImageURL(searchItem.getIconFile()), 20.0f, false, DiskCacheStrategy.AUTOMATIC,
                                R.drawable.ic_default_round_background, R.drawable.ic_default_round_background);
                break;
            case 7:
                iv_logo.setImageResource(R.mipmap.icon_logo_char);
                break;
            default:
                iv_logo.setImageResource(R.drawable.ic_other);
                break;
        }
    }

    @Override
    public void search(String msg, boolean isResult, boolean iskeyNull) {
        // Shows msg as a toast; neither flag changes what happens.
        ToastUtils.getInstance().showToast(msg);
    }

    // 注册点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel closes the page; the clear icon empties the box and then also closes the
            // page.
            switch (v.getId()) {
                case cn.selrilia.android.easyhome.teacher.R.id.tv_cancle:
                    // 顶部取消
                    finish();
                    break;
                case cn.selrilia.android.easyhome.teacher.R.id.iv_search_clear:
                    // 清空
                    etSearch.setText("");
                    finish();
                    break;
            }
        }
    };
    // 用新的关键字重新打开搜索结果页
    private void toSearchByWord(String keyword) {
        // Only bid and keyword are carried over, so the new instance has no dataId, and bid falls
        // back to 0 when it was not positive.
        Intent intent = new Intent(this, SearchResultActivity.class);
        if (mBid > 0) {
            intent.putExtra("bid", mBid);
        }
        intent.putExtra("keyword", keyword);
        startActivity(intent);
        // This instance is finished so the back stack keeps a single result page after each new
        // search.
        finish();
    }

}
