/*
 * Shows the signed-in user's account, real name and avatar, and lets the user start an avatar
 * change and record the uploaded picture on the server. Tapping the avatar row generates a fresh
 * event id in mylogoid and opens ProfileChangeLogoDialogActivity with it. The activity is
 * registered on the default EventBus from prev() to destroy(), and onEventMainThread drops upload
 * results whose event id differs from mylogoid. On success it posts the returned file URL to the
 * account API through SmartClient; when that succeeds, it stores the user in the application and
 * redraws the avatar.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.mykidedu.android.common.EventIdRender;
import com.mykidedu.android.common.event.EventUploadFileRes;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileDetailActivity extends UBaseActivity 
{
	private static final Logger logger = LoggerFactory   .getLogger(ProfileDetailActivity.class); 
	
	private MyKidApplication    m_application;	
	private SmartClient           m_smartclient;
	private User                  m_user;
	
	private Context context=this;
	
	private LinearLayout ll_pi_headportrait;
	private TextView tv_pi_account;
	private TextView tv_pi_name;
	private CircleImageView ci_user_avatar;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private String mylogoid="";
 
	
	@Override
	public void prev(Bundle savedInstanceState) 
	{
		super.prev(savedInstanceState);
		logger.info("prev");
		// Paired with unregister in destroy(); without this registration onEventMainThread never
		// receives upload results.
		EventBus.getDefault().register(this);		
		init(R.layout.activity_personalinformation);
		
		m_application = (MyKidApplication) getApplication(); 
		m_smartclient = new SmartClient(m_application);
		
		//image loader 加载
		imageLoader 	= ImageLoader.getInstance();
		// The same default icon is shown while loading, for an empty URI and on failure, and
		// loaded images are cached in memory and on disk.
		options 	= new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_default_hp)
			.showImageForEmptyUri(R.drawable.icon_default_hp)
			.showImageOnFail(R.drawable.icon_default_hp)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		
	}

	@Override
	public void find() 
	{
		ll_pi_headportrait = (LinearLayout) findViewById(R.id.ll_pi_headportrait);
		tv_pi_account=(TextView) findViewById(R.id.tv_pi_account);
		tv_pi_name=(TextView) findViewById(R.id.tv_pi_name);
		ci_user_avatar = (CircleImageView)findViewById(R.id.ci_user_avatar);
	}

	@Override
	public void bind()
	{	
		ll_pi_headportrait.setOnClickListener(listener);
	}
	
	@Override
	public void rend() 
	{
		setCenterTitle(R.string.personalinformation);// 设置主标题文本
		setLeftImage(R.mipmap.icon_back, listener);
		setLeftTitle("  ", listener);
		
		// The user is read here rather than in prev() and may be null, in which case only the
		// fallback avatar is shown.
		m_user=m_application.getUser_2();
		
		showHeadPortrait();

		if (m_user!=null)
		{
			tv_pi_account.setText(m_user.getUserAccount());
			tv_pi_name.setText(m_user.getUserRealName());
		}
		
	}
	
	@Override
	public void post() 
	{
		
	}	
	
	@Override
	public void destroy() 
	{
		logger.info("destory");
		EventBus.getDefault().unregister(this);
	}
	
	// 点击事件
	private View.OnClickListener listener = new View.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.main_title_bar_left_btn:
				case R.id.main_title_bar_left_txt:
				{
					ProfileDetailActivity.this.finish();
					break;
				}
				case R.id.ll_pi_headportrait:
				{
					Intent intent=new Intent();
					// A new id per tap means a result from an earlier, abandoned upload no longer
					// matches and is ignored.
					mylogoid=String.valueOf(EventIdRender.render());
					intent.putExtra("mylogoid",mylogoid);
					intent.setClass(context,ProfileChangeLogoDialogActivity.class);
					startActivity(intent);
					break;
				}
			}
		}
	};
	/**
	 * 接受上传结果事件，通过EventId匹配本次上传
	 */
	public void onEventMainThread(EventUploadFileRes res) {
		// EventBus delivers this on the UI thread because of the onEventMainThread name. Result
		// code 1 is treated as success and 0 as failure; any other code is ignored.
		if (res.getResultCode() == 1&&mylogoid.equals(res.getEventId())) 
		{
			if (m_user!=null) 
			{
				
				Map<String, String>fileMap=res.getFileMap();
				String userLogoURL="";
				// Only the last entry iterated survives: with one uploaded file that is its URL,
				// and an empty map leaves the URL empty.
				for (Map.Entry<String, String> entry: fileMap.entrySet()) 
				{
					userLogoURL=entry.getValue();
				}
				// The URL is set locally before the server call and again in onSuccess, but only
				// onSuccess hands the user to the application.
				m_user.setUserLogoURL(userLogoURL);
				//提交到服务器上
				sendHeadPortrait(userLogoURL);
			}
		}
		else if (res.getResultCode() == 0&&mylogoid.equals(res.getEventId())) 
		{
			Toast.makeText(context, "头像发送失败:"+res.getResultMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void showHeadPortrait() 
	{
		String url;
		if (m_user != null && StringUtils.NotEmpty(m_user.getUserLogoURL()))
		{
			url	= m_application.getFileURL(m_user.getUserLogoURL(), 1);
		}
		else
		{
			url	= "drawable://2130903112";
		}	
		
		imageLoader.displayImage(url, ci_user_avatar, options);
		
	}	

	
	private void sendHeadPortrait(final String userLogoURL)
	{
		// m_user is non-null here because the only caller checks it first.
		String url = m_application.getApisServerURL() + "/account/users/" + m_user.getUserId() ;
		//网络操作
		SmartParams params	= new SmartParams();
		// An empty nickname is sent alongside the new icon file URL.
		params.put("nickname", "");
		params.put("iconfile", userLogoURL);
		
		m_smartclient.post(url, params, new SmartCallback<Result>() 
		{
			@Override
			public void onFailure(int statusCode, String content) 
			{
				logger.error("GroupShare failure : "  + statusCode + "," + content);

				Toast.makeText(context, "头像修改失败", Toast.LENGTH_SHORT).show();
				// These two status codes are routed to tokenInvalid() after the failure toast.
				if(statusCode==1006||statusCode==4)
				{
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int code, Result result) 
			{
				// The updated user is handed to the application, and showHeadPortrait then reloads
				// the avatar from the new URL.
				m_user.setUserLogoURL(userLogoURL);
				m_application.setUser(m_user);
				Toast.makeText(context, "头像修改成功", Toast.LENGTH_SHORT).show();
				
				showHeadPortrait();
			}
		}, Result.class);
	}

	
	
}
