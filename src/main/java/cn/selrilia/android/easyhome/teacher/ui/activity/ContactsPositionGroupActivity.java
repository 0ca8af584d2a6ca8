/*
 * Shows the teacher contacts grouped by position: each row carries a role name, its member count
 * and its teachers' names joined into one line, and tapping a row opens that role's detail screen.
 * The presenter loads the groups and calls back with success or failure. The list is reloaded in
 * three cases: a pull-to-refresh, a detail screen returning RESULT_OK, and an
 * EventRefreshPositionList event. The school id and face-management flag arrive as intent extras.
 * They are passed on to the detail screen together with the teacher-management flag from the
 * latest response.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshPositionList;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsPositionGroupContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsPositionGroupPresenter;
import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.teacher.response.persisit.PositionGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.Teacher;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>类说明: 通讯录 -> 职务分组 <p/>
 */
public class ContactsPositionGroupActivity extends BaseModuleActivity implements ContactsPositionGroupContract.View{

    /**
     * Request code for the detail screen. onActivityResult matches it to know that returning
     * screen may have changed the groups.
     */
    private static final int MODIFY_POST = 291;

    @BindView(R.id.tb_contact_post)BaseTitleBar tbContactPost;
    @BindView(R.id.lv_contact_post) ListView lvContactPost;
    @BindView(R.id.sr_contact_post) SmartRefreshLayout srContactPost;
    @BindView(R.id.tv_contact_post) TextView tvContactPost;

    private List<PositionGroup> m_list;
    private BaseListViewAdapter<PositionGroup> m_adapter;
    private ContactsPositionGroupPresenter presenter;
    private MainerApplication m_application;
    /**
     * Read from the "schoolId" extra in rend. It stays 0 when the extra is absent, and is
     * forwarded unchanged to the detail screen.
     */
    private long m_schoolId = 0L;
    /**
     * Overwritten on every non-null successful response, so the detail screen gets the permission
     * from the most recent load.
     */
    private boolean hasTeacherManage = false;
    private boolean hasAttendFaceMng =false;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsPositionGroupPresenter(this,m_application);
        // Registration must be undone in destroy. Otherwise the bus keeps a reference to a
        // finished activity and keeps triggering reloads on it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // The whole group list comes back in one response, so only pull-to-refresh is offered.
        srContactPost.setEnableLoadMore(false);
        lvContactPost.setOnItemClickListener(onItemClickListener);
        srContactPost.setOnRefreshListener(refresh -> {
            presenter.getContactsPositionGroup();
            // Closes the refresh indicator after 2000 ms whatever the request outcome, since the
            // result callbacks never touch it.
            srContactPost.finishRefresh(2000);
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbContactPost.setCenterTitle(R.string.contacts_position_group);
        tbContactPost.setLeftTitle(R.mipmap.icon_title_back,true,true);
        tbContactPost.setLeftOnclick(onClickListener);

        m_schoolId = getIntent().getLongExtra("schoolId",0L);
        hasAttendFaceMng = getIntent().getBooleanExtra("hasAttendFaceMng",false);
        m_list = new ArrayList<>();
        // The adapter shares m_list, and the success callback needs it, so rend must run before
        // any response arrives.
        m_adapter = new BaseListViewAdapter<PositionGroup>(this, m_list,R.layout.item_contact_position_group) {
            @Override
            public void convert(BaseViewHolder helper, PositionGroup item, int position) {
                // Renders the title as name(count), e.g. role "Head" with count 5 gives "Head(5)".
                helper.setText(R.id.tv_post_group,String.format("%s(%s)",item.getRoleName(),item.getCntNum()));
                List<Teacher> teacherList = item.getTeacherList();
                StringBuilder builder = new StringBuilder();
                // Each name is followed by "、". For teachers A and B the builder holds "A、B、",
                // which is trimmed to "A、B". A null or empty list leaves the text empty.
                if(teacherList!=null&&teacherList.size()>0){
                    for (Teacher teacher:teacherList) {
                        builder.append(teacher.getTeachername());
                        builder.append("、");
                    }
                }
                // drop the trailing separator
                helper.setText(R.id.tv_post_teachers,builder.length()>0?builder.toString().substring(0,builder.toString().length()-1):"");
            }
        };

        lvContactPost.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        presenter.getContactsPositionGroup();
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, so backing out of the detail screen without a
        // confirmed change keeps the current list.
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case MODIFY_POST:
                    presenter.getContactsPositionGroup();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getContactsPositionGroupSuccess(PositionGroupList positionGroupList) {
        // A null response is ignored, leaving whatever list or empty view was showing.
        if(positionGroupList!=null){
            int totalCnt = positionGroupList.getTotalCnt();
            hasTeacherManage = positionGroupList.isTeacherMng();
            List<PositionGroup> list = positionGroupList.getRoleList();
            // The server's total count decides between list and empty view, not the size of the
            // role list. When it is 0 the adapter keeps its old rows, just hidden.
            if(totalCnt>0){
                lvContactPost.setVisibility(View.VISIBLE);
                tvContactPost.setVisibility(View.GONE);
                m_adapter.replaceAll(list);
                m_adapter.notifyDataSetChanged();
            }else{
                lvContactPost.setVisibility(View.GONE);
                tvContactPost.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getContactsPositionGroupFailed(String msg, boolean isNetworkError, boolean isTokenInvalid) {
        // An invalid token goes to the base class's tokenInvalid handling. Any other failure shows
        // the message only when it is non-empty.
        if(isTokenInvalid){
            tokenInvalid();
        }else{
            if(StringUtils.isNotEmpty(msg)){
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    private View.OnClickListener onClickListener = v -> {
        // Only the left title item closes the screen, and the title bar uses this same listener.
        if(v.getId() == R.id.tv_title_left){
            finish();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = ((parent, view, position, id) -> {
        Object itemObj = parent.getItemAtPosition(position);
        // Rows with no backing item do nothing.
        if(itemObj == null){
            return;
        }
        PositionGroup positionGroup = (PositionGroup) itemObj;
        Intent intent = new Intent(ContactsPositionGroupActivity.this,ContactsPositionDetailsActivity.class);
        intent.putExtra("hasTeacherManage",hasTeacherManage);
        intent.putExtra("hasAttendFaceMng",hasAttendFaceMng);
        intent.putExtra("schoolId",m_schoolId);
        intent.putExtra("roleId",positionGroup.getRoleId());
        intent.putExtra("title",positionGroup.getRoleName());
        // Started for a result with MODIFY_POST so that a confirmed change on the detail screen
        // reloads this list.
        startActivityForResult(intent,MODIFY_POST);
    });

    @Subscribe
    public void onEventMainThread(EventRefreshPositionList event){
        presenter.getContactsPositionGroup();
    }
}
