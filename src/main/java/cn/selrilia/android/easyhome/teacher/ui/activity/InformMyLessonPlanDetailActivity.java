/*
 * Shows one lesson plan's details and lets the teacher toggle a flower on it, open its comments,
 * or fork it into a teach plan. prev reads the ids and type from the CATALOGID, ITEMID and
 * ITEMTYPE extras, then calls initData. The initData callback fills the views looked up in find,
 * so those views must exist before the reply arrives. Toggling a flower and returning from the
 * comment screen with result 1 both refetch through initData. That refetch also refreshes
 * hasmyflower, the flag that decides whether the next flower tap adds or removes. One shared click
 * listener routes the title bar tap and the action taps.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.LessonPlan;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolLeasonplansItem;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformMyLessonPlanDetailActivity extends UBaseActivity implements MyKidConfig
{

	private static final Logger logger = LoggerFactory.getLogger(InformMyLessonPlanDetailActivity.class);
	
	private MyKidApplication		m_application;
	private User 					m_user;
	private SmartClient				m_smartclient;
	
	/**
	 * Set while a flower request is in flight so repeated taps don't send a second one; both
	 * callbacks of each flower request clear it.
	 */
	private boolean 				processing;
	
	//user inputs
	private long teachplanid;
	/**
	 * Comes from the ITEMID extra and is 0 when that extra is missing; the flower and comment
	 * actions do nothing while it is 0.
	 */
	private long lessonplanid;
	private String lessonplantype;
	
	//use for display
	private TextView 				tvitemtitle;
	private TextView 				tvitemsubject;
	private TextView 				tvitemauthor;
	private TextView 				tvitemcontent;
	private WebView 				wvitemcontent;
	private TextView 				tvitemflower;
	private ImageView 				ivitemflower;
	
	private TextView 				tvitemcomment;
	private TextView 				tvitemfork;
	
	/**
	 * Last flower state reported by the server: true makes procFlower send a DELETE, false makes
	 * it send a POST.
	 */
	private boolean 				hasmyflower;
	
	
	@Override
	public void prev(Bundle savedInstanceState)
	{
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_inform_lessonplandetail);
		m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
        m_user = m_application.getUser_2();
        
		teachplanid = this.getIntent().getLongExtra("CATALOGID", 0);
		lessonplanid = this.getIntent().getLongExtra("ITEMID", 0);
		lessonplantype = this.getIntent().getStringExtra("ITEMTYPE");
		
		initData();
	}
	@Override
	public void destroy()
	{
		logger.info("destroy");	
	}
	@Override
	public void find()
	{
		logger.info("find");	
		tvitemtitle = (TextView) findViewById(R.id.id_tv_title);
		tvitemsubject = (TextView) findViewById(R.id.id_tv_subject);
		tvitemauthor = (TextView) findViewById(R.id.id_tv_author);
		tvitemcontent = (TextView) findViewById(R.id.id_tv_content);
		wvitemcontent = (WebView) findViewById(R.id.id_wv_content);
		tvitemflower = (TextView) findViewById(R.id.id_tv_action_flower);
		ivitemflower = (ImageView) findViewById(R.id.id_iv_action_flower);
		tvitemcomment = (TextView) findViewById(R.id.id_tv_action_comment);
		tvitemfork = (TextView) findViewById(R.id.id_tv_action_fork);
	}
	@Override
	public void bind()
	{
		logger.info("bind");	
		tvitemflower.setOnClickListener(listener);
		ivitemflower.setOnClickListener(listener);
		tvitemcomment.setOnClickListener(listener);
		tvitemfork.setOnClickListener(listener);
	}
	@Override
	public void rend()
	{
		logger.info("rend");	
		// With no teach plan to add into (teachplanid 0 when the CATALOGID extra is missing), the
		// fork action is hidden; procFork checks the same id again.
		tvitemfork.setVisibility(teachplanid>0?
				View.VISIBLE
				:View.GONE);

	}

	@Override
	public void post()
	{
		logger.info("post");	
		setCenterTitle("教案详情");
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode){
			// returning from the comment screen
			case 17:
				// Result code 1 triggers a reload, so the counts and content shown come back fresh
				// from the server.
				if(resultCode==1){
					initData();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Both branches target the same /flowers URL of this lesson plan. The method is skipped when
	 * the user, school id or lesson plan id is missing, or when a flower request is still pending.
	 */
	private void procFlower()
	{
		if(m_user!=null
				&&m_user.getLastSchoolId()!=0
				&&lessonplanid!=0
				&& ! processing)
		{
			this.processing = true;
			String url = m_application.getApisServerURL()+"/nsm/schools/"+
					m_user.getLastSchoolId()+"/lessonplans/"+
					lessonplanid
					+"/flowers";
			
			if(this.hasmyflower){
				m_smartclient.delete(url, new SmartCallback<Result>()
				{
					@Override
					public void onSuccess(int statusCode, Result result)
					{
						// initData only starts the reload, so hasmyflower keeps its old value
						// until that reply arrives, even though processing is cleared here.
						initData();
						processing =false;
					}

					@Override
					public void onFailure(int statusCode, String message)
					{
						processing =false;
						logger.error("lessonplan fork failure : " + statusCode+","+message);
						
						Toast.makeText(getApplicationContext(),
								message,
								Toast.LENGTH_LONG).show();
						
						// Codes 1006 and 4 go to tokenInvalid() after the message toast is shown.
						if(statusCode == 1006||statusCode ==4){
							tokenInvalid();
						}
					}
				}, Result.class);
			}
			else{
				m_smartclient.post(url,  new SmartCallback<Result>()
				{
					@Override
					public void onSuccess(int statusCode, Result result)
					{
						initData();
						processing =false;
					}
	
					@Override
					public void onFailure(int statusCode, String message)
					{
						processing =false;
						logger.error("lessonplan fork failure : " + statusCode+","+message);
						
						Toast.makeText(getApplicationContext(),
								message,
								Toast.LENGTH_LONG).show();
						
						if(statusCode == 1006||statusCode ==4){
							tokenInvalid();
						}
					}
				}, Result.class);
			}
			
			
		}
	}
	
	/**
	 * Asks the server to add this lesson plan to the teach plan with opertype fork, passing the
	 * source id and type. It needs nonzero teach plan and lesson plan ids. Success only shows a
	 * toast and reloads nothing on screen.
	 */
	private void procFork(){
		if(m_user!=null
				&&m_user.getLastSchoolId()!=0
				&&teachplanid!=0
				&&lessonplanid!=0 )
		{
			SmartParams params = new SmartParams();
			
			params.put("teachplanid", teachplanid);
			params.put("rclessonplanid", lessonplanid);
			params.put("rclessonplantype", lessonplantype);
			params.put("opertype", "fork");
			String url = m_application.getApisServerURL()+"/nsm/schools/"+
					m_user.getLastSchoolId()+"/mylessonplans";
			m_smartclient.post(url, params, new SmartCallback<Result>()
			{
				@Override
				public void onSuccess(int statusCode, Result result)
				{
					Toast.makeText(getApplicationContext(),
							"加入成功",
							Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailure(int statusCode, String message)
				{
					logger.error("lessonplan fork failure : " + statusCode+","+message);
					
					Toast.makeText(getApplicationContext(),
							message,
							Toast.LENGTH_LONG).show();
					
					if(statusCode == 1006||statusCode ==4){
						tokenInvalid();
					}
				}
			}, Result.class);
		}
	}
	
	/**
	 * Opens the comment screen with request code 17, so onActivityResult can reload this screen
	 * when the comment screen returns with result code 1.
	 */
	private void procComment(){
		if(m_user!=null
				&&m_user.getLastSchoolId()!=0
				&&lessonplanid!=0 )
		{
			Intent intent = new Intent(ViewStack.instance().currentActivity(), 
					InformLessonPlanCommentActivity.class);
					
				intent.putExtra("ITEMID", lessonplanid);
			this.startActivityForResult(intent, 17);
		}
	}
	
	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch(view.getId())
			{
				case R.id.main_title_bar_left_txt:
					// Reports result code 1 to the screen that started this one before closing.
					InformMyLessonPlanDetailActivity.this.setResult(1);
					InformMyLessonPlanDetailActivity.this.finish();
					break;
				// Both the flower icon and its count text toggle the flower.
				case R.id.id_iv_action_flower:
				case R.id.id_tv_action_flower:
					procFlower();
					break;
				case R.id.id_tv_action_comment:
					procComment();
					break;
				case R.id.id_tv_action_fork:
					procFork();
					break;
			}
		}
		
	};
	
	/**
	 * Fetches the lesson plan from /mylessonplans/ followed by lessonplanid, sending its type, and
	 * fills every view. It requires only a user with a nonzero last school id.
	 */
	private void initData()
	{
		
		if(m_user!=null
				&&m_user.getLastSchoolId()!=0
				)
		{
					SmartParams params = new SmartParams();
					params.put("lessonplantype", lessonplantype);
					String url = m_application.getApisServerURL()+"/nsm/schools/"+
							m_user.getLastSchoolId()+"/mylessonplans/"+lessonplanid;
					m_smartclient.get(url, params, new SmartCallback<NsmSchoolLeasonplansItem>()
					{
						@Override
						public void onSuccess(int statusCode, NsmSchoolLeasonplansItem result)
						{
							if(result.getData()!=null)
							{
								LessonPlan lessonplan = result.getData();
								
								tvitemflower.setText(""+lessonplan.getFlowerscnt());
								// The icon follows the server's flag, so the picture matches what
								// the next procFlower call will do.
								hasmyflower = lessonplan.isHasmyflower();
								if(hasmyflower){
									ivitemflower.setImageResource(R.mipmap.icon_flower_selected);
								}else{
									ivitemflower.setImageResource(R.mipmap.icon_flower_default);
								}
						
								tvitemcomment.setText(""+lessonplan.getCommentscnt());
								
								tvitemtitle.setText(lessonplan.getChapter());
								tvitemsubject.setText("科目："+lessonplan.getSubject());
								tvitemauthor.setText("作者："+lessonplan.getAuthorname());
								
								// Content in html format goes to the WebView as UTF-8 with no base
								// URL, and normal format goes to the TextView. These views are
								// only made visible here, so a null or any other format shows no
								// body.
								if(lessonplan.getFormat()!=null && "html".equals(lessonplan.getFormat())){
									wvitemcontent.setVisibility(View.VISIBLE);
									wvitemcontent.getSettings().setDefaultTextEncodingName("UTF-8") ;
									wvitemcontent.loadDataWithBaseURL(null, lessonplan.getContents(), "text/html", "UTF-8", "");
								}else if(lessonplan.getFormat()!=null && "normal".equals(lessonplan.getFormat())){
									tvitemcontent.setVisibility(View.VISIBLE);
									tvitemcontent.setText(lessonplan.getContents());
								}
								
							}
						}

						@Override
						public void onFailure(int statusCode, String message)
						{
							logger.error("failure : " + statusCode+","+message);
							Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
							
							// As in the other callbacks, codes 1006 and 4 go to tokenInvalid()
							// after the toast.
							if(statusCode == 1006|| statusCode ==4){
								tokenInvalid();
							}
							
							
						}
					}, NsmSchoolLeasonplansItem.class);
		 }
	}
}
