/*
 * Shows a teacher two lesson-plan sections for one chapter: the teacher's own plan for the current
 * teach plan, and a list of recommended plans. The host sets teachplanId, bookId and chapterId
 * through the setters. onCreateView inflates the layout and picks up the user and HTTP client, and
 * each onResume calls loadDatas, which fires both GET requests. Each callback fills its own
 * section and tags the views with the response item, and the shared Listener reads that tag to
 * open the detail activity.
 */
package cn.selrilia.android.easyhome.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolMyCurris;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolRecommCurris;
import cn.selrilia.android.easyhome.teacher.ui.activity.InformLessonPlanDetailActivity;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentCurriTeaching extends UBaseFragment implements MyKidConfig, IConfig {
	private static final Logger logger = LoggerFactory.getLogger(FragmentCurriTeaching.class);

	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private LayoutInflater mInflater;
	private User m_user;
	
	private LinearLayout rootLayout;
	private View ll_mycurri;
	private LinearLayout ll_recommend;
	
	private TextView tv_title_my;
	private TextView tv_author_my;
	private ImageView iv_heart_my;
	private TextView tv_heartnum_my;
	private TextView tv_commentnum_my;
	
	/**
	 * Ids supplied by the host before the fragment resumes; any that is still at its default 0
	 * makes the matching loader return before sending a request.
	 */
	private long teachplanId;
	private long bookId;
	private long chapterId;
		
	public long getTeachplanId() {
		return teachplanId;
	}
	public void setTeachplanId(long teachplanId) {
		this.teachplanId = teachplanId;
	}
	public long getBookId() {
		return bookId;
	}
	public void setBookId(long bookId) {
		this.bookId = bookId;
	}
	public long getChapterId() {
		return chapterId;
	}
	public void setChapterId(long chapterId) {
		this.chapterId = chapterId;
	}
	public FragmentCurriTeaching(){
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		logger.info("onAttach");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Kept so the recommend callback can inflate one row per item after this method has
		// returned.
		mInflater = inflater;		
		
		m_application = (MyKidApplication) getActivity().getApplication();
		m_smartclient = new SmartClient(m_application);
		// Read once per view creation; both loaders check it for null and for positive ids before
		// each request.
		m_user = m_application.getUser_2();
		
		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_layout_curri_teaching, container, false);
		
		// The recommended rows use the same child ids (tv_title, tv_author and the rest), so these
		// lookups are scoped to ll_mycurri.
		ll_mycurri = rootLayout.findViewById(R.id.ll_mycurri);
		tv_title_my = (TextView) ll_mycurri.findViewById(R.id.tv_title);
		tv_author_my = (TextView) ll_mycurri.findViewById(R.id.tv_author);
		iv_heart_my = (ImageView) ll_mycurri.findViewById(R.id.iv_heart);
		tv_heartnum_my = (TextView) ll_mycurri.findViewById(R.id.tv_heartnum);
		tv_commentnum_my = (TextView) ll_mycurri.findViewById(R.id.tv_commentnum);
		
		ll_recommend = (LinearLayout) rootLayout.findViewById(R.id.ll_recommend);
		
		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		logger.info("onResume");
		
		// Refetches both sections on every resume, including each return from the detail activity.
		loadDatas(rootLayout);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	/**
	 * Starts both requests back to back without waiting; each callback updates only its own
	 * section, so they may finish in either order.
	 */
	private void loadDatas(View rootLayout){
			
		getMyCurri();		
		getRecommendCurris();
		
	}
	
	/**
	 * Requests page 0 with page size 1, so at most one plan is shown: the first one the server
	 * returns.
	 */
	private void getMyCurri() {
		logger.info("获取我的教案");
		
		long userId = 0L;
		long schoolId = 0L;
		int pagenum = 0;
		int pagesize = 1;
		
		// Each guard returns silently without touching ll_mycurri, so the card keeps whatever
		// visibility it already had when the user, its school or teachplanId is missing.
		if(m_user == null) {
			return;
		}
		if(m_user.getUserId() <= 0){
			return;
		}
		userId = m_user.getUserId();
		
		if(m_user.getLastSchoolId() <= 0){
			return;
		}
		schoolId = m_user.getLastSchoolId();
		
		if(teachplanId <=0){
			return;
		}
		
		String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId
				+ "/mylessonplans";
		
		
		SmartParams params = new SmartParams();
		params.put("viewtype", "teachplan");
		params.put("teachplanid", teachplanId);
		params.put("userid", userId);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		
		m_smartclient.get(url, params, new SmartCallback<NsmSchoolMyCurris>() {

			@Override
			public void onFailure(int statusCode, String erroInfo) {
				// A detached fragment has no activity to host a toast, so only the progress
				// dismissal and the status check run then.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), erroInfo, Toast.LENGTH_SHORT)
							.show();
				}
				UIProgressUtil.cancelProgress();
				
				if(statusCode == 1006 || statusCode == 4 ){
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, NsmSchoolMyCurris result) {
				UIProgressUtil.cancelProgress();
				
				// Needs a non-empty lessonplans list; a null result, missing data or an empty list
				// hides the card instead.
				if(result != null && result.getData() != null &&   result.getData().getLessonplans() != null && !result.getData().getLessonplans().isEmpty()) {
					NsmSchoolMyCurris.Item item = (NsmSchoolMyCurris.Item) result.getData().getLessonplans().get(0);
					
					ll_mycurri.setVisibility(View.VISIBLE);
					
					tv_title_my.setText(item.getChapter());
					// The author line is hidden on this card, while recommended rows fill it in.
					tv_author_my.setVisibility(View.GONE);
					// Example: flowerscnt 3 gives the selected flower icon and the text "3";
					// flowerscnt 0 gives the default icon and "0".
					iv_heart_my.setImageResource(item.getFlowerscnt()>0?R.mipmap.icon_flower_selected:R.mipmap.icon_flower_default);
					tv_heartnum_my.setText(String.valueOf(item.getFlowerscnt()));
					tv_commentnum_my.setText(String.valueOf(item.getCommentscnt()));					
					// The tag carries the item into Listener, which casts it back according to the
					// clicked view's id.
					ll_mycurri.setTag(item);
					ll_mycurri.setOnClickListener(new Listener());
				}else{
					ll_mycurri.setVisibility(View.GONE);
				}
			}
		}, NsmSchoolMyCurris.class);
	}

		
	/**
	 * Needs the school, bookId and chapterId, and unlike getMyCurri it sends no user id; a missing
	 * value returns before any request and leaves the list as it was.
	 */
	private void getRecommendCurris() {
		logger.info("获取推荐教案");
		
		long schoolId = 0L;
		int pagenum = 0;
		// DEFAULT_PAGE_SIZE is 4, so at most four recommended plans from page 0 are requested.
		int pagesize = DEFAULT_PAGE_SIZE;
	
		if(m_user == null) {
			return;
		}
		if(m_user.getLastSchoolId() <= 0){
			return;
		}
		schoolId = m_user.getLastSchoolId();
		
		if(bookId <= 0){		
			return;
		}
		if(chapterId <= 0){
			return;
		}
		
		String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId
				+ "/rclessonplans/book";
		
		
		SmartParams params = new SmartParams();
		params.put("bookid", bookId);
		params.put("chapterid", chapterId);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		
		
		m_smartclient.get(url, params, new SmartCallback<NsmSchoolRecommCurris>() {

			@Override
			public void onFailure(int statusCode, String erroInfo) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), erroInfo, Toast.LENGTH_SHORT)
							.show();
				}
				UIProgressUtil.cancelProgress();
				
				if(statusCode == 1006 || statusCode == 4 ){
					tokenInvalid();
				}
			}

			@Override
			public void onSuccess(int statusCode, NsmSchoolRecommCurris result) {
				UIProgressUtil.cancelProgress();
				
				// Cleared before rebuilding so that a repeated resume does not append a second
				// copy of the rows; on an empty result the list stays empty.
				ll_recommend.removeAllViews();
								
				if(result != null && result.getData() != null && result.getData().getLessonplans() != null && !result.getData().getLessonplans().isEmpty()) {
					List<NsmSchoolRecommCurris.Item> items = result.getData().getLessonplans();
					for (NsmSchoolRecommCurris.Item item : items) {
						// One row is inflated per item, and each row gets its own Listener
						// instance, although all rows share the same dispatch by id.
						View recommendItemView = mInflater.inflate(
								R.layout.fragment_layout_curri_teaching_item, null);
						TextView tv_title_recommend = (TextView) recommendItemView.findViewById(R.id.tv_title);
						TextView tv_author_recommend = (TextView) recommendItemView.findViewById(R.id.tv_author);
						ImageView iv_heart_recommend = (ImageView) recommendItemView.findViewById(R.id.iv_heart);
						TextView tv_heartnum_recommend = (TextView) recommendItemView.findViewById(R.id.tv_heartnum);
						TextView tv_commentnum_recommend = (TextView) recommendItemView.findViewById(R.id.tv_commentnum);
						
						tv_title_recommend.setText(item.getChapter());
						tv_author_recommend.setText(item.getAuthorname());
						iv_heart_recommend.setImageResource(item.getFlowerscnt()>0?R.mipmap.icon_flower_selected:R.mipmap.icon_flower_default);
						tv_heartnum_recommend.setText(String.valueOf(item.getFlowerscnt()));
						tv_commentnum_recommend.setText(String.valueOf(item.getCommentscnt()));
						recommendItemView.setTag(item);
						recommendItemView.setOnClickListener(new Listener());
						
						ll_recommend.addView(recommendItemView);
					}					
									 
				} else {
					
					// An empty or missing list leaves ll_recommend empty and shows a short toast
					// in its place.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "暂无推荐教案", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		}, NsmSchoolRecommCurris.class);
	}
	
	/**
	 * Dispatches on the clicked view's id. ll_mycurri expects a NsmSchoolMyCurris.Item tag, the
	 * fragment_layout_curri_teaching_item case expects a NsmSchoolRecommCurris.Item, and any other
	 * id does nothing.
	 */
	private class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A view with no tag does nothing, so nothing opens until a load has tagged it.
			if (v == null || v.getTag() == null) {
				return;
			}

			Object obj = v.getTag();
			
			switch (v.getId() ) {
			 
			case R.id.ll_mycurri:
				NsmSchoolMyCurris.Item item_my = (NsmSchoolMyCurris.Item) obj;	
				Intent intent_my = new Intent(getActivity(),
						InformLessonPlanDetailActivity.class);
				// Both branches pass teachplanId as CATALOGID rather than a value from the item;
				// only ITEMID and ITEMTYPE come from the tag.
				intent_my.putExtra("CATALOGID", teachplanId);
				intent_my.putExtra("ITEMID", item_my.getLessonplanid());
				intent_my.putExtra("ITEMTYPE", item_my.getLessonplantype());
				startActivity(intent_my);
				break;
			case R.id.fragment_layout_curri_teaching_item:
				NsmSchoolRecommCurris.Item item_recom = (NsmSchoolRecommCurris.Item) obj;	
				Intent intent_recom = new Intent(getActivity(),
						InformLessonPlanDetailActivity.class);
				intent_recom.putExtra("CATALOGID", teachplanId);
				intent_recom.putExtra("ITEMID", item_recom.getLessonplanid());
				intent_recom.putExtra("ITEMTYPE", item_recom.getLessonplantype());
				startActivity(intent_recom);
				break;
			default:
				break;
			}
		}
	}

	private static final int DEFAULT_PAGE_SIZE = 4;
}
