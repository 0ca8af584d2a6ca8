/*
 * Lists work items with status 0 for the user's last school, and opens a tapped item's operation
 * URL in WebViewer. It follows the same lifecycle as FragmentWorkHaveDone. onCreate obtains the
 * application and an HTTP client. onCreateView inflates the shared layout and binds the list,
 * empty view and message text. onViewCreated then adds the click listener, creates the adapter and
 * starts both requests. Only the to-do result reaches the screen; the URL request just updates
 * workManageUrl. onDestroyView unbinds the views.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.HomeWorkManageResult;
import cn.selrilia.android.easyhome.teacher.response.WorkMangeUrlResult;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebViewer;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.mykidedu.android.common.ui.utility.StringUtils;

import java.util.ArrayList;

/**
 * 工作管理 --> 待办事项
 */
public class FragmentWorkNeedDealt extends UBaseFragment {
    /**
     * Assigned in onCreate; it provides the user, the API base URL and the app type for the
     * requests.
     */
    private MyKidApplication m_application;
    /**
     * One client per fragment instance, used by both GET requests.
     */
    private SmartClient m_smartClient;
    /**
     * Written only by getWorkManageUrl; the to-do request keeps its user in a local variable.
     */
    private User m_user;
    /**
     * Remains empty unless the URL response carries a non-empty weburl.
     */
    private String workManageUrl = ""; //工作管理的URL

    @BindView(R.id.ev_work_manage)
    LinearLayout evWorkManage;
    @BindView(R.id.tv_work_manage)
    TextView tvWorkManage;
    @BindView(R.id.lv_work_manage)
    ListView lvWorkManage;
    /**
     * Set by ButterKnife.bind in onCreateView and consumed in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Backing list for the adapter; a successful to-do response replaces its contents through the
     * adapter.
     */
    private ArrayList<HomeWorkManageResult.TodoItem> m_list;
    private ZuvAdapter<HomeWorkManageResult.TodoItem> m_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host's application object to be a MyKidApplication.
        m_application = (MyKidApplication) getActivity().getApplication();
        m_smartClient = new SmartClient(m_application);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The same layout as FragmentWorkHaveDone is inflated, so the same view ids are bound
            // here.
            View view = inflater.inflate(R.layout.fragment_havedone, container, false);
            unbinder = ButterKnife.bind(this, view);
            return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before post starts requests whose callbacks call replaceAll on
        // it.
        bind();
        rend();
        post();
    }

    private void rend() {
        tvWorkManage.setText("暂时没有待办事项");
        // While no items are loaded, evWorkManage with its pending-items message replaces the
        // list.
        lvWorkManage.setEmptyView(evWorkManage); //添加只listView的空View
        m_list = new ArrayList<>();
        // Each row shows the name, the labelled initiator, and the create time in year/month/day
        // hour:minute form.
        m_adapter = new ZuvAdapter<HomeWorkManageResult.TodoItem>(getActivity(), m_list, R.layout.item_home_workmanage) {
            @Override
            public void convert(ZuvViewHolder holder, HomeWorkManageResult.TodoItem item, int position) {

                holder.setText(R.id.tv_work_title, item.getName());
                holder.setText(R.id.tv__work_form, "发起人: "+item.getInitiator());
                holder.setText(R.id.tv__work_date, DateUtil.formatDateCustom(item.getCreatetime(),"yyyy/MM/dd HH:mm"));

            }
        };
        lvWorkManage.setAdapter(m_adapter);
    }

    private void post() {
        //获取待办事项
        proc_getHaveDone();
        //获取工作管理的URL
        getWorkManageUrl();

    }

    /**
     * 获取待办事项
     */
    private void proc_getHaveDone() {
        // No request is sent without a user or with a school id of 0 or less, which leaves the
        // empty view showing.
        User m_user = m_application.getUser_2();
        if (m_user != null) {
            if (m_user.getLastSchoolId() > 0) {

                long schoolId = m_user.getLastSchoolId();
                String url = m_application.getApisServerURL() + "/todo/school/" + schoolId + "/todo/";
                SmartParams params = new SmartParams();
                // Status 0 is what separates this list from FragmentWorkHaveDone, which sends 1
                // with the same page 0 and page size 2.
                params.put("status", 0);
                params.put("pagenum", 0);
                params.put("pagesize", 2);
                m_smartClient.get(url, params, new SmartCallback<HomeWorkManageResult>() {

                    @Override
                    public void onSuccess(int statusCode, HomeWorkManageResult result) {

                        // If the result or its data is null, the list keeps its previous contents.
                        if (result != null && result.getData() != null) {
                            ArrayList<HomeWorkManageResult.TodoItem> todoItems = result.getData().getItems();

                            m_adapter.replaceAll(todoItems);
                            // Tells the ListView to reload from the adapter, which also toggles
                            // the empty view.
                            m_adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        // Status 1006 or 4 triggers tokenInvalid before the toast.
                        if (statusCode == 1006 || statusCode == 4) {
                            tokenInvalid();
                        }
                        // A late callback after detachment would find getActivity() null, so the
                        // toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "已办事项加载失败:" + message, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, HomeWorkManageResult.class, false);


            }
        }
    }

    /**
     * 获取工作管理的URL
     */
    private void getWorkManageUrl() {
        // Uses the same user checks as the to-do request before building the URL.
        m_user = m_application.getUser_2();
        if (m_user != null) {
            if (m_user.getLastSchoolId() > 0) {
                // For school id 7 the URL is the API base followed by /pagehome/schools/7/appurl.
                String url = m_application.getApisServerURL() + "/pagehome/schools/" + m_user.getLastSchoolId() + "/appurl";

                SmartParams params = new SmartParams();
                params.put("apptype", m_application.getAppType());
                // The subfeature WORK_MANAGE together with the app type identifies the URL asked
                // for.
                params.put("subfeature", "WORK_MANAGE");

                m_smartClient.get(url, params, new SmartCallback<WorkMangeUrlResult>() {
                    @Override
                    public void onSuccess(int statusCode, WorkMangeUrlResult result) {

                        if ((result != null) && (result.getData() != null)) {
                            // A null or empty weburl leaves workManageUrl unchanged.
                            if (StringUtils.NotEmpty(result.getData().getWeburl()))
                                workManageUrl = result.getData().getWeburl();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        // The server message is shown as is, before the same 1006 or 4 check.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                        if (statusCode == 1006 || statusCode == 4) {
                            tokenInvalid();
                        }
                    }
                }, WorkMangeUrlResult.class);

            }
        }

    }

    private void bind() {

        // A tap opens WebViewer titled with the fixed detail caption and pointed at the item's
        // operationurl; rows without a URL are ignored.
        lvWorkManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (null != object) {
                    HomeWorkManageResult.TodoItem todoItem = (HomeWorkManageResult.TodoItem) object;
                    String url = todoItem.getOperationurl();
                    if (StringUtils.NotEmpty(url)) {
                        Intent intent = new Intent(getActivity(), WebViewer.class);
                        intent.putExtra("WEBVIEW.TITLE", "工作管理详情");
                        intent.putExtra("WEBVIEW.URL", url);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; unbinding the same binding again would throw.
        unbinder.unbind();
    }
}
