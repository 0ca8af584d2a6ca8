/*
 * Hosts a comment screen built from two fragments, a photo area in fl_photos_crc and a comment
 * list in fl_comment_crc, chosen by the commentphotostype extra. A topic comment gets
 * FragmentCommentPhoto_Group with topicid and isopen, and a single-photo comment gets
 * FragmentCommentPhoto_Single with photoid. Any other type value adds no fragments. Leaving
 * through the title bar or a key press posts EventCommentBack with the topic id on the default
 * EventBus, and only for topic comments.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.event.EventCommentBack;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentCommentPhoto_Group;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentCommentPhoto_Single;
import cn.selrilia.android.easyhome.teacher.ui.fragment.FragmentComment_Comment;

import de.greenrobot.event.EventBus;

/**
 * 评论
 *
 */

public class ClassRingCommentActivity extends UBaseActivity {

	private int commentphotostype=MyKidConfig.COMMENTPHOTOSTYPE_GROUP;//评论类型：819 帖子，1092 单张照片
	private long topicid;//帖子 id
	private long photoid;//照片 id
	private boolean isopen=false;

	@Override
	public void prev(Bundle savedInstanceState) {
		
		super.prev(savedInstanceState);	
		init(R.layout.activity_classringcomment);		

	}

	@Override
	public void find() {

	}

	@Override
	public void bind() {

	}


	
	/**
	 * Missing extras fall back to the topic type, ids of 0 and an isopen of false.
	 */
	private void getIntentDatas(){
		
		commentphotostype=getIntent().getIntExtra("commentphotostype", MyKidConfig.COMMENTPHOTOSTYPE_GROUP);
		topicid=getIntent().getLongExtra("topicid", 0);
		photoid=getIntent().getLongExtra("photoid", 0);
		isopen=getIntent().getBooleanExtra("isopen", false);
		
		switch(commentphotostype){
		
		case MyKidConfig.COMMENTPHOTOSTYPE_SINGLE:
			break;
			
			default:
				break;
		}
	}

	@Override
	public void rend() {
		
		setLeftImage(R.mipmap.icon_back, listener);
		setLeftTitle(" ", listener);
		setCenterTitle(R.string.comment);
		
		// This has to run before the switch below, which reads the fields it fills.
		getIntentDatas();//获取参数
		
		switch(commentphotostype){
		
			case MyKidConfig.COMMENTPHOTOSTYPE_GROUP:
				Fragment gfragmentCommentPhoto_Group = new FragmentCommentPhoto_Group();
				Bundle bundle = new Bundle();
				bundle.putLong("topicid", topicid);
				bundle.putInt("commentphotostype", commentphotostype);
				bundle.putBoolean("isopen", isopen);
				gfragmentCommentPhoto_Group.setArguments(bundle);
				// commitAllowingStateLoss adds the fragment even after the activity's state was
				// saved, where commit would throw. Such a transaction can be lost if the activity
				// is later restored.
				getSupportFragmentManager().beginTransaction().add(R.id.fl_photos_crc, gfragmentCommentPhoto_Group)
						.commitAllowingStateLoss();
				
				Fragment fragmentComment_Comment=new FragmentComment_Comment();
				Bundle bundle1 = new Bundle();
				bundle1.putLong("topicid", topicid);
				bundle1.putInt("commentphotostype", commentphotostype);
				fragmentComment_Comment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().add(R.id.fl_comment_crc, fragmentComment_Comment)
						.commitAllowingStateLoss();
				break;
		
			case MyKidConfig.COMMENTPHOTOSTYPE_SINGLE:
				Fragment sFragmentCommentPhoto_Single = new FragmentCommentPhoto_Single();
				 bundle = new Bundle();
				bundle.putLong("photoid", photoid);
				sFragmentCommentPhoto_Single.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().add(R.id.fl_photos_crc, sFragmentCommentPhoto_Single)
						.commitAllowingStateLoss();
				
				// For a single photo, the comment list is keyed by photoid rather than topicid.
				Fragment sfragmentComment_Comment=new FragmentComment_Comment();
				 bundle = new Bundle();
				bundle.putLong("photoid", photoid);
				bundle.putInt("commentphotostype", commentphotostype);
				sfragmentComment_Comment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().add(R.id.fl_comment_crc, sfragmentComment_Comment)
						.commitAllowingStateLoss();
				break;
		
		}

	}

	@Override
	public void post() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// commentback runs before the base key handling, so a back press reports the topic before
		// the activity closes.
		commentback();
		return super.onKeyDown(keyCode, event);
	}

	private View.OnClickListener listener =  new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			commentback();
			ClassRingCommentActivity.this.finish();		
		}};
		
		private void commentback(){
			// Single-photo comments post nothing. topicid is 0 when the extra was absent.
			if(commentphotostype==MyKidConfig.COMMENTPHOTOSTYPE_GROUP){
				EventBus.getDefault().post(
						new EventCommentBack(topicid));
			}
		}

}
