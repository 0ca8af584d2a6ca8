/*
 * Lets a teacher compose a class-ring post from text and photos, then hands it off as a cached
 * topic over EventBus. The draft text and the selected photo paths are kept in the application
 * object, so they survive trips to the camera/album and image-browser screens. onResume reloads
 * both into the edit box and the photo grid. Submitting checks the photo count, that the post is
 * not empty and the pixel size of each photo, then builds a CacheTopic, posts it, clears the draft
 * and returns to ContainerActivity with openIndex 2. Leaving while text or photos are present asks
 * for confirmation through a dialog first.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ClassRingPostingAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;

import com.mykidedu.android.common.EventIdRender;
import com.mykidedu.android.common.event.EventCacheTopicChangeReq;
import com.mykidedu.android.common.persist.CacheTopic;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * 班圈发帖 
 */
public class ClassRingPostingActivity extends UBaseActivity implements MyKidConfig{
	private final static Logger logger = LoggerFactory.getLogger(ClassRingPostingActivity.class);
	/**
	 * Enforced by the text watcher, which truncates longer input, and shown in the counter as
	 * "n/500".
	 */
	private static final int CONTENT_MAX_LENGTH = 500;
	private Context context = this;
	private EditText et_posting;
	private GridView gv_posting;
	private MyKidApplication m_application;
	private User user;
	private ClassRingPostingAdapter adapter;
	private List<String> imageList;
	private TextView tv_bar_right;
	private TextView tv_posting_count;
	private CustomDialog dialog;
	
	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_classringposting);
		m_application = (MyKidApplication) getApplication();		
	}
	@Override
	public void find() {
		et_posting = (EditText) findViewById(R.id.et_posting);
		gv_posting = (GridView) findViewById(R.id.gv_posting);
		tv_bar_right = (TextView) findViewById(R.id.main_title_bar_right_txt);
		tv_posting_count = (TextView) findViewById(R.id.tv_posting_count);
	}
	@Override
	public void bind() {
		gv_posting.setOnItemClickListener(onItemClickListener);
		et_posting.addTextChangedListener(textwatcher);
	}
	
	@Override
	public void destroy() {
		
	}
	@Override
	public void post() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//回显输入的帖子内容
		if(!"".equals(m_application.getPostContent())) {
			et_posting.setText(m_application.getPostContent());
		}
		//回显照片    先清除再添加，避免添加后再次添加照片活生第一次进入此页面都会添加相同的照片数据
		adapter.getImagelist().clear();
		if(!m_application.getSelectedImages().isEmpty()) {
			for(String selectedimagepath: m_application.getSelectedImages()) {
				adapter.getImagelist().add(selectedimagepath);
			}
		}
		// The trailing empty path becomes the last grid cell, which the item click handler opens
		// as the add-photo entry; fileMapToPhotos drops it before posting.
		adapter.getImagelist().add("");
		adapter.notifyDataSetChanged();
	}
	@Override
	public void rend() {
		setCenterTitle(R.string.label_tv_group);
		setLeftImage(R.mipmap.icon_back,listener);
		setLeftTitle("  ",listener);
		setRightTitle(getString(R.string.changepassword_determine), listener);
		// The user supplies the group and holder ids at submit time, so submission stops early
		// when it is null.
		user = m_application.getUser_2();
		imageList = new ArrayList<String>();
		adapter = new ClassRingPostingAdapter(context,imageList);
		gv_posting.setAdapter(adapter);
	}
	
	/**
	 * 文件路径集合转照片对象集合，去掉空路径
	 * @param imageList
	 * @return
	 */
	private List<String> fileMapToPhotos(List<String> imageList) {
		// Keeps only non-null, non-empty paths in a new list, so the result is never null and the
		// grid placeholder is excluded.
		List<String> photos = new ArrayList<String>();
		for(String str : imageList) {
			if(str != null && !"".equals(str)) {
				photos.add(str);
			}
		}	
		return photos;
	}
	
	/**
	 * 点击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				// This is the same exit rule as the back key: leave directly only when no images
				// are selected and the box is empty, otherwise confirm.
				if(m_application.getSelectedImages().isEmpty() && TextUtils.isEmpty(et_posting.getText())) {
					Intent intent = new Intent();
					intent.setClass(context, ContainerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("openIndex", 2);
					startActivity(intent);
					finish();
				} else {
					cancelDialog();
				}
				
				break;
			case R.id.main_title_bar_right_txt:
				//按钮变灰，点击后不可再点击
				tv_bar_right.setClickable(false);
				tv_bar_right.setEnabled(false);
				
				if(user == null)
					return;
				
				/**如果输入是空白就赋空字符串*/
				String topicContent = TextUtils.isEmpty(et_posting.getText())?""
										:et_posting.getText().toString();
				List<String> m_imageList = fileMapToPhotos(imageList);
				//验证照片数量
				if(m_imageList!= null && m_imageList.size() > 32) {
					Toast.makeText(context, "照片超出最大限制 32张，请筛选后重发！", Toast.LENGTH_SHORT).show();
					/**按钮变绿，点击后可再点击*/
					tv_bar_right.setClickable(true);
					tv_bar_right.setEnabled(true);
					return;
				}
				
				// A post needs either text or at least one photo; whitespace-only text is not
				// treated as empty here.
				if("".equals(topicContent) && (m_imageList == null || m_imageList.size() == 0)) {
					Toast.makeText(context, "请添加帖子内容！", Toast.LENGTH_SHORT).show();
					/**按钮变绿，点击后可再点击*/
					tv_bar_right.setClickable(true);
					tv_bar_right.setEnabled(true);
					return;
				}
				//照片过大时提示label
				for(String path : m_imageList) {
					
					ExifInterface exifInterface;
					try {
						exifInterface = new ExifInterface(path);
						String FImageLength =exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);// 像素高度
						String FImageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);//像素宽度
						if (StringUtils.NotEmpty(FImageLength) && StringUtils.NotEmpty(FImageWidth)) {
							// The values are held in long variables so the product cannot overflow
							// int. For example, 6000x5000 gives 30,000,000 and passes, while
							// 6000x5001 gives 30,006,000 and is rejected. Images without EXIF
							// dimensions skip the check.
							long mImageLength = Integer.valueOf(FImageLength);
							long mImageWidth = Integer.valueOf(FImageWidth);
							if (mImageLength * mImageWidth > 30000000L) {
								Toast.makeText(context, "图片分辨率过大 :" + path, Toast.LENGTH_LONG).show();
								/** 按钮变绿，点击后可再点击 */
								tv_bar_right.setClickable(true);
								tv_bar_right.setEnabled(true);
								return;
							}
						}
					} catch (IOException e) {
						// A path that cannot be read is reported but does not stop the loop or the
						// post; it stays in the photo list.
						logger.error("图片已不存在:"+path);
						ClassRingPostingActivity.this.toast("图片已不存在:"+path);
					}
				}
				
				
				CacheTopic topic = new CacheTopic();
				topic.setCreateDate(System.currentTimeMillis());
				topic.setGroupId(user.getLastGroupId());
				// Each topic gets a fresh event id from EventIdRender, and submitNum starts at 0.
				topic.setEventId(EventIdRender.render());
				topic.setHolderId(user.getUserId());
				topic.setSubmitNum(0);
				topic.setTopicContent(topicContent);
				topic.setTopicPhotos(m_imageList);
				
				EventCacheTopicChangeReq req = new EventCacheTopicChangeReq();
				req.setTopic(topic);
				
				// The request is posted without waiting for any result; the activity navigates
				// away right after.
				EventBus.getDefault().post(req);
				
				// Clears the application-held draft so the next visit to this screen starts fresh.
				m_application.clearPostContent();
				
				//成功发帖后转清空输入内容后跳至班圈界面
				Intent intent = new Intent();
				intent.setClass(context,ContainerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("openIndex", 2);
				startActivity(intent);
				finish();
				
				break;
			}
		}
	};
	
	/**
	 * gridview条目点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//保存输入框中的数据便于在浏览大图的页面取出
			record();
			// The last cell opens camera/album selection. Any other cell opens the browser at that
			// position with NO_HISTORY, so the browser is not kept on the back stack.
			if (adapter.getCount() != 0 && position == (adapter.getCount() - 1)) {
				Intent intent = new Intent();
				intent.setClass(context, CameraAlbumActivity.class);
				intent.putExtra("cameratype", 2305);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, ClassRingImageBrowserActivity.class);
				intent.putExtra("cameratype", 2305);
				intent.putExtra("position", position);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		}
		
	};
	
	
	/**
	 * 实例化一个文本观察者便于监听EditText的输入，自动判断是否达到最大输入长度
	 */
	private TextWatcher textwatcher = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Calling setText re-enters this method with exactly 500 characters, which sets the
			// normal-colour counter; the outer call then overrides it in red. For example, pasting
			// 520 characters keeps the first 500, puts the cursor at the end and shows a red
			// "500/500".
			if(s.length() > CONTENT_MAX_LENGTH) {
				et_posting.setText(s.subSequence(0, CONTENT_MAX_LENGTH));
				//输入达到最大值时，不能继续在EditText中输入，但仍能删除
				et_posting.setSelection(CONTENT_MAX_LENGTH);
				tv_posting_count.setText(CONTENT_MAX_LENGTH + "/" + CONTENT_MAX_LENGTH);
				tv_posting_count.setTextColor(getResources().getColor(R.color.red));
			}else {
				tv_posting_count.setText(s.length() + "/" + CONTENT_MAX_LENGTH);
				tv_posting_count.setTextColor(getResources().getColor(R.color.text_color_3));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	};
	
	/**
	 * 重写此方法实现返回键的一些监听功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same direct-exit-or-confirm rule as the title-bar back button.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(m_application.getSelectedImages().isEmpty() && TextUtils.isEmpty(et_posting.getText())) {
				Intent intent = new Intent();
				intent.setClass(context, ContainerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("openIndex", 2);
				startActivity(intent);
				finish();
			}else {
				cancelDialog();
			}
		}
		return true;
	}
	
	//取消编辑Dialog
	private void cancelDialog() {
		// A new dialog is built on each call and kept in a field so the cancel button's listener
		// can close it.
		dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_exit);
        Button bt_exit_determine = (Button) dialog.findViewById(R.id.bt_exit_determine);
        Button bt_exit_cancel = (Button) dialog.findViewById(R.id.bt_exit_cancel);
        TextView tv_exit_dialogcontent = (TextView) dialog.findViewById(R.id.tv_exit_dialogcontent);
        
        //设置dialog中的文本
        tv_exit_dialogcontent.setText("退出此次编辑？");
        
        bt_exit_determine.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Confirming discards the draft, then returns to ContainerActivity with openIndex
				// 2 and CLEAR_TOP.
				m_application.clearPostContent();
				Intent intent = new Intent();
				intent.setClass(context, ContainerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("openIndex", 2);
				startActivity(intent);
				finish();
			}
        	
        });
        bt_exit_cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
        });
        dialog.show();
	}
	
	/**
	 * 保存输入的帖子内容
	 */
	private void record() {
		// Only non-empty text is saved; an empty box leaves any previously stored content in
		// place.
		if(StringUtils.NotEmpty(et_posting.getText().toString()))
			m_application.setPostContent(et_posting.getText().toString());
	}
}
