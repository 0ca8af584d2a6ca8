/*
 * Shows the signed-in user's contacts as a three-level tree of schools, then classes, then people,
 * and lets the user search it by name and open a person. The UBaseActivity hooks set things up in
 * order: prev inflates and binds views, bind wires the search box, rend builds the nested adapters
 * and reads the "from" extra, and post makes the first request. getContactUsers fetches the tree
 * from the server and puts each school's teachers into a synthetic first class. Each user row is
 * rendered by an adapter created inside the class adapter, which in turn is created inside the
 * school adapter. Any expand or collapse redraws the whole tree through the outer adapter. Tapping
 * a person either opens a chat and closes this screen, or opens a contact dialog, depending on
 * "from".
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zuv.android.wspace.widget.multiplelineslistview.MultipleLinesListView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.LinkUserInfo;
import com.mykidedu.android.common.persist.SchoolLinkList;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.impl.NsmContactUsersGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAddressActivity3 extends UBaseActivity implements IConfig {

    @BindView(R.id.iv_address_cancel)
    ImageView ivAddressCancel;
    @BindView(R.id.sr_address)
    SwipeRefreshLayout srAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lv_address)
    ListView lvAddress;


    private InputMethodManager imm;//输入法管理器

    /**
     * Overwritten in rend from the "from" extra, which defaults to 0 there. A value of 1 opens a
     * chat when a person is tapped; any other value opens the contact dialog.
     */
    private int from = 1;

    /**
     * Sent as the "searchname" query parameter only when non-empty. It is set by the keyboard
     * search action and reset by the clear button.
     */
    private String keyWords = "";

    private MyKidApplication m_application;
    private DisplayImageOptions options;

    private SmartClient m_smartClient;
    private User m_user;

    /**
     * Backing list handed to m_adapter; later loads go through replaceAll instead of this
     * reference.
     */
    private List<SchoolLinkList> m_list;

    private ZuvAdapter<SchoolLinkList> m_adapter;


    /**
     * Keeps a second getContactUsers call from starting while a request is still in flight; the
     * callbacks reset it.
     */
    private boolean loading = false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_address);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        m_application = (MyKidApplication) getApplication();
        m_smartClient = new SmartClient(m_application);

        // ButterKnife looks up the @BindView ids in this activity, so it has to run after init has
        // been given the layout.
        ButterKnife.bind(this);

        // 用户头像
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_user_avatar) // resource or drawable
                .showImageForEmptyUri(R.mipmap.icon_user_avatar) // resource or drawable
                .showImageOnFail(R.mipmap.icon_user_avatar) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public void find() {

    }

    @Override
    public void bind() {

        // 刷新
        srAddress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; the list is not reloaded here.
                if (srAddress.isRefreshing()) {
                    srAddress.setRefreshing(false);
                }
            }
        });

        // 清空搜索内容
        ivAddressCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also resets keyWords before reloading, so the request carries no search
                // filter and the full list comes back.
                etAddress.setText("");
                keyWords = "";
                getContactUsers();
                ivAddressCancel.setVisibility(View.GONE);
            }
        });

        // 监听 搜索框
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Typing shows the clear button,
                // and a pure deletion (count 0) hides it.
                ivAddressCancel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 搜索
        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Returns true only for the search action, so other editor actions keep their default
            // handling.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean doSearch = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input trims to empty and so clears the filter instead of
                    // searching for spaces.
                    String _keywords = etAddress.getText().toString().trim();
                    if (StringUtils.NotEmpty(_keywords)) {
                        keyWords = _keywords;
                    } else {
                        keyWords = "";
                    }

                    // Hides the keyboard and drops focus before the results arrive, so the list is
                    // not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(etAddress.getWindowToken(), 0);
                    }

                    etAddress.clearFocus();
                    doSearch = true;

                    // 搜索联系人
                    getContactUsers();

                }
                return doSearch;
            }
        });
    }

    @Override
    public void rend() {

        showTitleBar(true);
        setLeftImage(R.mipmap.icon_back, onClickListener);
        setLeftTitle("  ", onClickListener);

        setCenterTitle(R.string.discover_address);

        // 获取当前用户信息
        m_user = m_application.getUser_2();

        // 从哪儿来的数据
        from = getIntent().getIntExtra("from", 0);

        m_list = new ArrayList<>();

        // Outer adapter with one row per school. Each bind builds fresh inner adapters from the
        // row's data, so notifyDataSetChanged on this adapter re-renders every level.
        m_adapter = new ZuvAdapter<SchoolLinkList>(this, m_list, R.layout.item_contact) {
            @Override
            public void convert(ZuvViewHolder holder, SchoolLinkList item, int position) {

                holder.setText(R.id.tv_contact_schoolname, item.getSchoolname());

                holder.setOnClickListener(R.id.ll_contact_school, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 切换到另一个状态
                        item.setOpen(!item.isOpen());

                        // 让适配器 重绘  数据
                        m_adapter.notifyDataSetChanged();
                    }
                });

                // The class list is shown while the flag is false and hidden while it is true.
                holder.setVisible(R.id.lv_contact_class, !item.isOpen());

                // 班级联系人的列表
                MultipleLinesListView lv_contact_class = (MultipleLinesListView) holder.getView(R.id.lv_contact_class);
                // Not null for rows loaded by getContactUsers, which replaces a missing class list
                // with an empty one.
                final List<SchoolLinkList.ClassLinkInfo> classLinkInfos = item.getClasslist();

                ZuvAdapter<SchoolLinkList.ClassLinkInfo> item_adapter = new ZuvAdapter<SchoolLinkList.ClassLinkInfo>(DiscoverAddressActivity3.this, classLinkInfos, R.layout.item_contact_class) {
                    @Override
                    public void convert(ZuvViewHolder viewHolder, final SchoolLinkList.ClassLinkInfo item, int position) {
                        // The label shows how many people the class holds. For example, 3 entries
                        // give "name ( 3 )", and a null link list shows 0.
                        viewHolder.setText(R.id.tv_contact_clazz, item.getClassname() + " ( " + (item.getLinklist() != null ? item.getLinklist().size() : 0) + " )");

                        viewHolder.setOnClickListener(R.id.ll_contact_clazz, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 切换到另一个状态
                                item.setOpen(!item.isOpen());

                                // 刷新数据
                                m_adapter.notifyDataSetChanged();
                            }
                        });

                        List<LinkUserInfo> linkUserInfos = item.getLinklist();
                        MultipleLinesListView lv_contact_user = (MultipleLinesListView) viewHolder.getView(R.id.lv_contact_user);

                        // The arrow and the user list both follow the class flag: while the flag
                        // is false the user list is visible.
                        viewHolder.setImageResource(R.id.iv_contact_arrow, item.isOpen() ? R.mipmap.icon_four_next : R.mipmap.icon_four_down);
                        viewHolder.setVisible(R.id.lv_contact_user, !item.isOpen());

                        ZuvAdapter<LinkUserInfo> user_adapter = new ZuvAdapter<LinkUserInfo>(DiscoverAddressActivity3.this, linkUserInfos, R.layout.item_contact_user) {
                            @Override
                            public void convert(ZuvViewHolder userHolder, LinkUserInfo item, final int position) {
                                // 头像
                                String icon;
                                // Headers are turned into full URLs by the application. Users
                                // without one get a fixed drawable URI, and the display options
                                // also fall back to the default avatar on empty or failed loads.
                                if (!StringUtil.isNullOrEmpty(item.getUserheader())) {
                                    icon = m_application.getFileURL(item.getUserheader(), 1);
                                } else {
                                    icon = "drawable://2130903112";
                                }
                                userHolder.setImageResource(R.id.ci_contact_avatar, icon, options);

                                // 联系人姓名 学生姓名+的关系
                                String userName = "";
                                // Parents are labelled by student and relation joined by "的". For
                                // example, student "Lily" and relation "妈妈" give "Lily的妈妈". If
                                // either part is empty the label stays blank; everyone else uses
                                // their username.
                                if ("parent".equals(item.getUsertype())) {
                                    if (StringUtils.NotEmpty(item.getStudentname()) && StringUtils.NotEmpty(item.getRelation())) {
                                        userName = item.getStudentname() + "的" + item.getRelation();
                                    }

                                } else {
                                    if (StringUtils.NotEmpty(item.getUsername())) {
                                        userName = item.getUsername();
                                    }
                                }
                                userHolder.setText(R.id.tv_contact_name, userName);

                                // 虚线
                                userHolder.setVisible(R.id.vv_contact_line, position == linkUserInfos.size() - 1 ? false : true);
                            }
                        };

                        lv_contact_user.setAdapter(user_adapter);

                        // 点击监听
                        lv_contact_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Object object = parent.getItemAtPosition(position);
                                if (object != null) {

                                    LinkUserInfo linkUserInfo = (LinkUserInfo) object;

                                    // Chat mode needs a positive user id, otherwise it shows a
                                    // toast. The dialog branch below does nothing for such ids.
                                    if (from == 1) {

                                        if (linkUserInfo.getUserid() > 0) {

                                            int userRole = 0;

                                            // Role 1 is passed for parents and role 2 for every
                                            // other user type. The same rule is repeated in both
                                            // branches.
                                            if ("parent".equals(linkUserInfo.getUsertype())) {
                                                userRole = 1;
                                            } else {
                                                userRole = 2;
                                            }

                                            String userName = "";

                                            if ("parent".equals(linkUserInfo.getUsertype())) {
                                                if (StringUtils.NotEmpty(linkUserInfo.getStudentname()) && StringUtils.NotEmpty(linkUserInfo.getRelation())) {
                                                    userName = linkUserInfo.getStudentname() + "的" + linkUserInfo.getRelation();
                                                }

                                            } else {
                                                if (StringUtils.NotEmpty(linkUserInfo.getUsername())) {
                                                    userName = linkUserInfo.getUsername();
                                                }
                                            }

                                            Intent intent_chat = new Intent(DiscoverAddressActivity3.this, DiscoverChatEaseActivity.class);
                                            intent_chat.putExtra("userId", linkUserInfo.getUserid());
                                            intent_chat.putExtra("title", userName);
                                            intent_chat.putExtra("role", userRole);
                                            startActivity(intent_chat);
                                            // This screen is closed so that going back from the
                                            // chat skips the picker.
                                            finish();
                                        } else {
                                            toast("请选择联系人");
                                        }

                                    } else {
                                        if (linkUserInfo.getUserid() > 0) {

                                            int userRole = 0;

                                            if ("parent".equals(linkUserInfo.getUsertype())) {
                                                userRole = 1;
                                            } else {
                                                userRole = 2;
                                            }

                                            String userName = "";

                                            if ("parent".equals(linkUserInfo.getUsertype())) {
                                                if (StringUtils.NotEmpty(linkUserInfo.getStudentname()) && StringUtils.NotEmpty(linkUserInfo.getRelation())) {
                                                    userName = linkUserInfo.getStudentname() + "的" + linkUserInfo.getRelation();
                                                }
                                            } else {
                                                if (StringUtils.NotEmpty(linkUserInfo.getUsername())) {
                                                    userName = linkUserInfo.getUsername();
                                                }
                                            }

                                            // The contact dialog also gets the phone number, and
                                            // this screen stays open beneath it.
                                            Intent intent_op = new Intent(DiscoverAddressActivity3.this, DiscoverContactsDialogActivity.class);
                                            intent_op.putExtra("userId", linkUserInfo.getUserid());
                                            intent_op.putExtra("phone", linkUserInfo.getTel());
                                            intent_op.putExtra("role", userRole);
                                            intent_op.putExtra("name", userName);
                                            startActivity(intent_op);
                                        }
                                    }
                                }
                            }
                        });
                    }
                };

                lv_contact_class.setAdapter(item_adapter);
            }
        };

        // 适配器
        lvAddress.setAdapter(m_adapter);
    }

    @Override
    public void post() {

        // 加载数据
        getContactUsers();
    }

    @Override
    public void destroy() {

    }

    /**
     * 视图点击形监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Only the title-bar back image and text are routed here, and both simply close the
            // screen.
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 获取联系人列表
     */
    private void getContactUsers() {

        // 加载列表
        if (!loading) {
            // Sets the flag before any early return. The success and failure callbacks are what
            // clear it.
            loading = true;
        } else {
            return;
        }

        // 强制重新获取
        m_user = m_application.getUser_2();
        // Without a valid signed-in user no request is made.
        if (m_user == null || m_user.getUserId() <= 0) {
            return;
        }

        SmartParams params = new SmartParams();
        if (StringUtils.NotEmpty(keyWords)) {
            params.put("searchname", keyWords);
        }

        // 获取联系人列表
        String url = m_application.getApisServerURL() + "/nsm/users/" + m_user.getUserId() + "/linkmen";
        // GET on the user's linkmen endpoint. The response is parsed into NsmContactUsersGet and
        // handed to the callbacks below.
        m_smartClient.get(url, params, new SmartCallback<NsmContactUsersGet>() {

            @Override
            public void onSuccess(int statusCode, NsmContactUsersGet result) {

                // Cleared first so that the next search can start, even if the result turns out to
                // be empty.
                loading = false;

                if (result != null && result.getData() != null) {

                    List<SchoolLinkList> schoolLinkLists = result.getData().getSchoolLinkList();

                    for (SchoolLinkList schoolLinkList : schoolLinkLists) {
                        List<SchoolLinkList.ClassLinkInfo> classLinkInfos = schoolLinkList.getClasslist();

                        // A missing class list becomes an empty list, so the teacher group can
                        // still be inserted and the adapter never gets null.
                        if (classLinkInfos == null) {
                            classLinkInfos = new ArrayList<>();
                        }

                        // 处理老师数据
                        List<LinkUserInfo> teacherList = schoolLinkList.getTeacherlist();
                        if (teacherList != null && teacherList.size() > 0) {
                            SchoolLinkList.ClassLinkInfo teacherClassInfo = new SchoolLinkList.ClassLinkInfo();
                            // The synthetic id is the school id times ten; for example, school 7
                            // gives class id 70.
                            teacherClassInfo.setClassid(schoolLinkList.getSchoolid() * 10L);
                            teacherClassInfo.setClassname("老师");
                            teacherClassInfo.setTeacher(true);
                            teacherClassInfo.setLinklist(teacherList);

                            // Inserted at index 0 so that teachers appear as the first group in
                            // every school that has any.
                            classLinkInfos.add(0, teacherClassInfo);
                        }
                        schoolLinkList.setClasslist(classLinkInfos);
                    }

                    // The processed schools replace the previous contents, including earlier
                    // search results.
                    m_adapter.replaceAll(schoolLinkLists);
                    m_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading = false;

                // Only these two status codes lead to tokenInvalid(); other failures just clear
                // the loading flag.
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();
                }
            }
        }, NsmContactUsersGet.class);
    }
}
