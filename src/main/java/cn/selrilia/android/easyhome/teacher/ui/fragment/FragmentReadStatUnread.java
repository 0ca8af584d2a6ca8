package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.UnReader;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounUnReader;
import cn.selrilia.android.easyhome.teacher.response.InfoSendAnnounUnReader.UnreadUser;
import cn.selrilia.android.easyhome.teacher.ui.activity.UBaseActivity;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentReadStatUnread extends UBaseFragment {

    private Logger logger = LoggerFactory.getLogger(FragmentReadStatUnread.class);

    private View                             rootView;
    private GridView                         gv_read_unread;
    private TextView                         tv_read_resend;
    private RadioButton                      rb_read_unread;

    private ZuvAdapter<UnreadUser>    m_adapter;
    private List<UnreadUser>          m_list;
    private DisplayImageOptions              options;
    private long                             noticeId   = 0;
    private long                             schoolid   = 0;

    private MyKidApplication                 m_application;
    private SmartClient                      m_smartclient;
    private User                             m_user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_application = (MyKidApplication) getActivity().getApplication();
        m_smartclient = new SmartClient(m_application);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_user_avatar)
                .showImageForEmptyUri(R.mipmap.icon_user_avatar)
                .showImageOnFail(R.mipmap.icon_user_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }


    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_readstat_unread, container, false);
        find(rootView);
        bind();
        rend();
        post();

        return rootView;
    }

    private void find(View rootView) {
        gv_read_unread = (GridView) rootView.findViewById(R.id.gv_read_unread);
        tv_read_resend = (TextView) rootView.findViewById(R.id.tv_read_resend);
        rb_read_unread = (RadioButton) ((UBaseActivity)getActivity()).findViewById(R.id.rb_read_unread);
    }

    private void bind() {
        tv_read_resend.setOnClickListener(onClickListener);
    }

    private void rend() {
        if (isAdded()) {
            noticeId = getArguments().getLong("noticeId");
        }

        m_list = new ArrayList<UnreadUser>();
        m_adapter = new ZuvAdapter<UnreadUser>(getActivity(), m_list, R.layout.item_readstat_unread) {

            @Override
            public void convert(ZuvViewHolder viewHolder, UnreadUser item, int position) {
                viewHolder.setImageResource(R.id.ci_readstat_avatar, StringUtils.NotEmpty(item.getHeadfile()) ? m_application.getFileURL(item.getHeadfile(), 1) : "drawable://2130903112", options);
                viewHolder.setText(R.id.ci_readstat_name, item.getDisplayname());
                viewHolder.setBackgroundResource(R.id.ll_readstat_group, R.drawable.bg_attend_grid_item_selected);
            }
        };
        gv_read_unread.setAdapter(m_adapter);
    }

    private void post() {
        getUnreader();
    }



    private void getUnreader() {

        m_user = m_application.getUser_2();
        schoolid = (m_user != null) ? m_user.getLastSchoolId() : 0;

        if(noticeId>0 && schoolid >0) {
            String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolid + "/notices/" + noticeId+"/unreads";
            SmartParams entity = new SmartParams();
            entity.put("isread", "false");
            entity.put("viewtype", "student");
            entity.put("pagenum", 0);
            entity.put("pagesize", 1000);
            m_smartclient.get(url, entity, new SmartCallback<InfoSendAnnounUnReader>() {

                @Override
                public void onSuccess(int statusCode, InfoSendAnnounUnReader result) {
                    if (result.getData() != null && result.getData().getUsers() != null) {
                        long totalCount = result.getData().getTotalcnt();
                        if(totalCount>0) {
                            rb_read_unread.setText(totalCount + "人未读");
                            tv_read_resend.setText("重新发送 (" + totalCount + ")");
                        }
                        m_list = result.getData().getUsers();
                        m_adapter.replaceAll(m_list);
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    logger.error("GroupShare failure : " + statusCode + "," + message);

                    if (statusCode == 1006) {
                        tokenInvalid();
                    } else if (statusCode == 4) {
                        tokenInvalid();
                    }
                }
            }, InfoSendAnnounUnReader.class);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_read_resend:
                    reSend();
                    break;
                default:
                    break;
            }
        }
    };

    private void reSend() {
        m_user = m_application.getUser_2();
        schoolid = (m_user != null) ? m_user.getLastSchoolId() : 0;

        if(m_list != null && m_list.size()>0 && noticeId>0) {
            String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolid + "/notices/" + noticeId+"/resends";

            ArrayList<UnReader> unReaders = new ArrayList<>();
            for (UnreadUser user: m_list){
                unReaders.add(new UnReader(user.getUserid()));
            }

            SmartParams entity = new SmartParams();
            entity.put("users",unReaders);
            m_smartclient.post(url, entity, new SmartCallback<Result>() {

                @Override
                public void onSuccess(int statusCode, Result result) {
                   Toast.makeText(m_application,"重发成功",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    logger.error("resend failure : " + statusCode + "," + message);
                    Toast.makeText(m_application,"重发失败",Toast.LENGTH_SHORT).show();

                    if (statusCode == 1006) {
                        tokenInvalid();
                    } else if (statusCode == 4) {
                        tokenInvalid();
                    }
                }
            }, Result.class);
        }
    }
}
