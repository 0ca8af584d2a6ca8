/*
 * Shows the chapters of one book as a list and opens the lesson plans of the tapped chapter. prev
 * reads the book id and name from the CATALOGID and CATALOGNAME extras and starts the chapter
 * request. find looks up the list view, rend builds the adapter over lists and wires row taps, and
 * post sets the title bar. The request's success callback writes through listadapter, so the
 * adapter built in rend must exist by the time the reply arrives.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Chapter;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolBookchapters;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformLessonPlanSearch2Activity extends UBaseActivity
{

	private static final Logger logger = LoggerFactory.getLogger(InformLessonPlanSearch2Activity.class);
	
	private MyKidApplication		m_application;
	private User 					m_user;
	private SmartClient				m_smartclient;
	
	private ListView				container;
	private ZuvAdapter<Chapter>  	listadapter;
	
	/**
	 * Defaults to 0 when the CATALOGID extra is missing; it is sent as is in the request and
	 * forwarded unchanged to the chapter screen.
	 */
	private long bookid ;
	private String bookname;
	
	@Override
	public void prev(Bundle savedInstanceState)
	{
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_inform_coursesearch1);
		m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
        m_user = m_application.getUser_2();
        
        bookid = this.getIntent().getLongExtra("CATALOGID",0);
		bookname = this.getIntent().getStringExtra("CATALOGNAME");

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
		container = (ListView) findViewById(R.id.layout_lv_container);
	}
	@Override
	public void bind()
	{
		logger.info("bind");	
	}
	@Override
	public void rend()
	{
		logger.info("rend");	
		// Click positions count the list view's pull header too, so the row is read through the
		// list view rather than as an index into lists.
		listadapter = new ZuvAdapter<Chapter>(ViewStack.instance().currentActivity(),lists, 
				R.layout.item_inform_common)
		{

			@Override
			public void convert(ZuvViewHolder viewholder, Chapter item,int position)
			{
				
				// The title shows the chapter name, and the right-hand text shows the chapter's
				// lesson plan count turned into text with String.valueOf.
				viewholder.setText(R.id.id_tv_title,item.getChaptername());
				
				viewholder.setText(R.id.id_tv_more,String.valueOf(item.getLessonplanscnt()));
				
			}
		};
		container.setAdapter(listadapter);
		container.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				logger.info("pos : "+position);
				// The null check skips taps on positions that map to no chapter, so no intent is
				// built for them.
				Chapter item = (Chapter) parent.getItemAtPosition(position);
				if(item!=null)
				{
					Intent intent = new Intent(ViewStack.instance().currentActivity(), 
							InformLessonPlanByChapterActivity.class);
						// The book id and name are passed on under the same keys this screen
						// received them with, while ITEMID and ITEMNAME carry the tapped chapter.
						intent.putExtra("CATALOGID",bookid);
						intent.putExtra("CATALOGNAME",bookname);
						intent.putExtra("ITEMID",item.getChapterid());
						intent.putExtra("ITEMNAME",item.getChaptername());
						InformLessonPlanSearch2Activity.this.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void post()
	{
		logger.info("post");	
		setCenterTitle(bookname);
		setLeftTitle("返回", listener);
		setLeftImage(R.drawable.ic_main_title_back, listener);
	}

	

	
	/**
	 * Only taps whose view id is main_title_bar_left_txt close the screen; any other id falls
	 * through the switch with no effect.
	 */
	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch(view.getId())
			{
				case R.id.main_title_bar_left_txt:
					InformLessonPlanSearch2Activity.this.finish();
					break;
			}
		}
		
	};
	
	/**
	 * Initialised at declaration, so it is already non-null when rend hands it to the adapter,
	 * even though the rows arrive later.
	 */
	private List<Chapter> lists = new ArrayList<Chapter>();
	
	private void initData()
	{
		// No request is made unless a user with a nonzero last school id and last class id is
		// present; otherwise the list stays empty.
		if(m_user!=null
				&&m_user.getLastSchoolId()!=0
				&&m_user.getLastClassId()!=0
				)
		{
					SmartParams params = new SmartParams();
					params.put("bookid", bookid);
					// For example, with school id 12 the request goes to the API server's
					// /nsm/schools/12/bookchapters, with bookid sent as a parameter.
					String url = m_application.getApisServerURL()+"/nsm/schools/"+
							m_user.getLastSchoolId()+"/bookchapters";
					m_smartclient.get(url, params, new SmartCallback<NsmSchoolBookchapters>()
					{
						@Override
						public void onSuccess(int statusCode, NsmSchoolBookchapters result)
						{
							// A reply with null data or null chapters leaves the current rows
							// untouched; otherwise replaceAll swaps the rows for the new chapters.
							if(result.getData()!=null){
								if(result.getData().getChapters()!=null)
								{
									listadapter.replaceAll(result.getData().getChapters());
								}
							}
						}

						@Override
						public void onFailure(int statusCode, String message)
						{
							logger.error("NsmSchoolTextbooks failure : " + statusCode+","+message);
							// Status codes 1006 and 4 are handed to tokenInvalid(); other failures
							// are only logged.
							if(statusCode == 1006|| statusCode ==4){
								tokenInvalid();
							}
						}
					}, NsmSchoolBookchapters.class);
		 }
	}
}
