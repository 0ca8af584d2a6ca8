package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.xlistview.XListView;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.FragmentGroupPublicAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventCommentBack;
import cn.selrilia.android.easyhome.teacher.persist.CommentPohto;
import cn.selrilia.android.easyhome.teacher.persist.GroupImageItem;
import cn.selrilia.android.easyhome.teacher.persist.GroupShare;
import cn.selrilia.android.easyhome.teacher.persist.GroupShareItem;
import cn.selrilia.android.easyhome.teacher.ui.activity.CameraAlbumActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.ClassRingNewMessageActivity;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;
import cn.selrilia.android.easyhome.teacher.util.GridViewCloums;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.event.EventCacheTopicChangeRes;
import com.mykidedu.android.common.event.EventPushTopicAttach;
import com.mykidedu.android.common.persist.CacheTopic;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentGroupPublic extends UBaseFragment implements XListView.IXListViewListener, MyKidConfig, IConfig
{

	private static final Logger logger = LoggerFactory.getLogger( FragmentGroupPublic.class );
	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private View rootView;
	private XListView xlv_classring_share;
	private LinearLayout ll_classring_empty;
	private List<GroupShareItem> groupShareList;
	private FragmentGroupPublicAdapter fgpAdapter;
	private int pagenum = 0;
	private int pagesize = 5;
	private User m_user;
	private TextView tv_classring_newmsg;
	private long groupId = 0;
	private long totalcount;
	private String displayname = "";
	private boolean useCache = false;
	private boolean isLoading = false;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		EventBus.getDefault().register( this );

		m_application = (MyKidApplication) getActivity().getApplication();
		m_smartclient = new SmartClient( m_application );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{

		rootView = inflater.inflate( R.layout.fragment_layout_group_public, container, false );

		find();

		bind();

		rend();

		post();

		return rootView;
	}

	/**
	 * 搜索控件
	 */
	private void find()
	{
		xlv_classring_share = (XListView) rootView.findViewById( R.id.xlv_classring_share );

		tv_classring_newmsg = (TextView) rootView.findViewById( R.id.tv_classring_newmsg );
		ll_classring_empty = (LinearLayout) rootView.findViewById( R.id.ll_classring_empty );
	}

	/**
	 * 绑定
	 */
	private void bind()
	{
		tv_classring_newmsg.setOnClickListener( listener );
		xlv_classring_share.setPullLoadEnable( true );
		xlv_classring_share.setXListViewListener( this );
	}

	/**
	 * 显示
	 */
	private void rend()
	{
		groupShareList = new ArrayList<GroupShareItem>();
		fgpAdapter = new FragmentGroupPublicAdapter( getActivity(), groupShareList, m_application, FragmentGroupPublic.this );
		xlv_classring_share.setAdapter( fgpAdapter );

	}

	/**
	 * 加载数据
	 */
	private void post()
	{
		pagenum = 0;
		loadData( useCache );
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister( this );
	}

	private void loadData( boolean _useCache )
	{

		if ( !isLoading )
		{
			isLoading = true;

			m_user = m_application.getUser_2();
			groupId = m_user != null ? m_user.getLastGroupId() : 0l;
			String url = m_application.getApisServerURL() + "/coc/groups/" + groupId + "/topics";

			SmartParams params = new SmartParams();
			params.put( "pagenum", String.valueOf( pagenum ) );
			params.put( "pagesize", String.valueOf( pagesize ) );

			m_smartclient.get( url, params, new SmartCallback<GroupShare>()
			{

				@Override
				public void onFailure( int code, String message )
				{
					isLoading = false;
					logger.error( "GroupShare failure : " + code + "," + message );
					xlv_classring_share.stopRefresh();
					xlv_classring_share.stopLoadMore();

					if ( code == 1006 || code == 4 )
					{
						tokenInvalid();
					}

				}

				@Override
				public void onSuccess( int code, GroupShare result )
				{
					isLoading = false;
					if ( result.getData() != null && result.getData().getTopics() != null )
					{

						List<GroupShareItem> mgroupShareList = result.getData().getTopics();

						totalcount = result.getData().getTotalcnt();

						if ( pagenum > 0 )
						{
							fgpAdapter.addList( mgroupShareList );
						}
						else
						{
							fgpAdapter.setList( mgroupShareList );
							addCache();
							ll_classring_empty.setVisibility( fgpAdapter.getCount() > 0 ? View.GONE : View.VISIBLE );
						}

						fgpAdapter.notifyDataSetChanged();
					}
					xlv_classring_share.stopRefresh();
					xlv_classring_share.stopLoadMore();
					xlv_classring_share.setRefreshTime( DateUtil.formatDateDT( System.currentTimeMillis() ) );

					if ( fgpAdapter.getCount() >= totalcount )
					{
						xlv_classring_share.setPullLoadEnable( false );
					}

				}

			}, GroupShare.class, _useCache );

		}

	}

	private void addCache()
	{
		List<GroupShareItem> addlist = getCacheData();
		fgpAdapter.addTopList( addlist );
	}

	@Override
	public void onRefresh()
	{
		if ( !isLoading )
		{
			xlv_classring_share.setPullLoadEnable( true );
			useCache = false;
			pagenum = 0;
			loadData( useCache );
		}
	}

	@Override
	public void onLoadMore()
	{
		if ( !isLoading )
		{
			pagenum = fgpAdapter.getCount() > 0 ? (int) fgpAdapter.getCount() / pagesize : 0;
			loadData( useCache );
		}
	}

	private List<GroupShareItem> getCacheData()
	{
		List<GroupShareItem> cgroupShareList = new ArrayList<GroupShareItem>();
		m_user = m_application.getUser_2();
		if ( m_user != null )
		{
			List<CacheTopic> cachetopiclist = m_application.getCacheTopic( m_user.getUserId() );
			if ( cachetopiclist != null )
			{
				for ( int i = 0; i < cachetopiclist.size(); i++ )
				{
					CacheTopic cachetopic = cachetopiclist.get( i );
					GroupShareItem groupShareItem = new GroupShareItem();
					groupShareItem.setComments( 0l );
					groupShareItem.setContents( cachetopic.getTopicContent() );
					groupShareItem.setCreatetime( cachetopic.getCreateDate() );

					displayname = m_user.getUserRealName();
					String headfile = m_user.getUserLogoURL() != null ? m_user.getUserLogoURL() : "";
					groupShareItem.setDisplayname( displayname );
					groupShareItem.setFlowers( 0l );
					groupShareItem.setHasmyflower( false );
					groupShareItem.setHeadfile( headfile );
					groupShareItem.setMyflowerid( 0l );

					List<GroupImageItem> giilist = new ArrayList<GroupImageItem>();
					List<String> photolist = cachetopic.getTopicPhotos();
					if ( photolist != null )
					{
						for ( int j = 0; j < photolist.size(); j++ )
						{
							giilist.add( new GroupImageItem( j, photolist.get( j ) ) );
						}
					}
					groupShareItem.setPhotos( giilist );
					groupShareItem.setTopicid( Long.parseLong( cachetopic.getEventId() ) );
					groupShareItem.setUserid( m_user.getUserId() );
					groupShareItem.setIscache( true );
					cgroupShareList.add( groupShareItem );
				}

			}
		}

		return cgroupShareList;

	}

	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			Intent intent;
			switch ( v.getId() )
			{
			case R.id.tv_classring_newmsg:
				if ( tv_classring_newmsg.getVisibility() == View.VISIBLE )
				{
					tv_classring_newmsg.setVisibility( View.GONE );
				}
				intent = new Intent( getActivity(), ClassRingNewMessageActivity.class );
				intent.putExtra( "numColumns", GridViewCloums.getCloums( getActivity(), 1 ) );
				startActivity( intent );
				break;
			case R.id.main_title_bar_right_txt:
				m_application.clearSelectedImages();
				intent = new Intent( getActivity(), CameraAlbumActivity.class );
				intent.putExtra( "cameratype", 2305 );
				startActivity( intent );
				break;
			}

		}
	};

	@Override
	public void onResume()
	{
		super.onResume();
		getNewMessage();
	}

	/**
	 * 收到一条消息提醒
	 */
	private void getNewMessage()
	{

		int newmsgcout = m_application.getCacheUnread( (byte) 2 );
		if ( newmsgcout > 0 )
		{
			if ( tv_classring_newmsg.getVisibility() == View.GONE )
			{
				tv_classring_newmsg.setText( newmsgcout + "条未读信息" );
				tv_classring_newmsg.setVisibility( View.VISIBLE );
			}
			else if ( tv_classring_newmsg.getVisibility() == View.VISIBLE )
			{
				tv_classring_newmsg.setText( newmsgcout + "条未读信息" );
			}

		}
		else
		{
			if ( tv_classring_newmsg.getVisibility() == View.VISIBLE )
			{
				tv_classring_newmsg.setVisibility( View.GONE );
			}
		}

	}

	public void onEventMainThread( EventCacheTopicChangeRes res )
	{
		if ( res.getResultCode() == 1 )
		{
			Toast.makeText( getActivity(), res.getResultMsg(), Toast.LENGTH_SHORT ).show();
			List<String> selectimages = m_application.getSelectedImages();

			for ( String temp : selectimages )
			{
				m_application.removeCacheUpload( temp );
			}
			useCache = false;
			pagenum = 0;
			loadData( useCache );
		}
		else
		{
			Toast.makeText( getActivity(), res.getResultMsg(), Toast.LENGTH_SHORT ).show();
		}
	}

	public void onEventMainThread( EventPushTopicAttach res )
	{
		getNewMessage();
	}

	// 刷新单条数据
	public void onEventMainThread( EventCommentBack res )
	{
		loadSingleData( res.getTopicid() );
	}

	private void loadSingleData( final long topicid )
	{

		m_user = m_application.getUser_2();
		groupId = m_user != null ? m_user.getLastGroupId() : 0l;
		String url = m_application.getApisServerURL() + "/coc/groups/" + groupId + "/topics/" + topicid;
		m_smartclient.get( url, new SmartCallback<CommentPohto>()
		{
			@Override
			public void onFailure( int code, String message )
			{
				logger.error( "loadSingleData failure : " + code + "," + message );
				if ( code == 1006 || code == 4 )
				{
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess( int code, CommentPohto result )
			{
				if ( result.getData() != null )
				{
					GroupShareItem groupShareItem = result.getData();
					fgpAdapter.updataList( groupShareItem, topicid );
				}
			}
		}, CommentPohto.class );
	}

	public void onPageNullListener()
	{
		onRefresh();
	}

}
