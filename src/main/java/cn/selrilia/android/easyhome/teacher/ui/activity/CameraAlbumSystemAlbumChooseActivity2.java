/*
 * Shows the JPG, JPEG and PNG files of one image folder as a checkable grid, newest first, and
 * records each check in the application's selected-image set. rend reads the ImageFolder passed
 * under "data" and builds the adapter; post starts loadDatas, whose worker thread lists and sorts
 * the files and messages mHandler, which fills the adapter on the main thread and dismisses the
 * progress dialog. Checking a cell adds or removes its absolute path through MyKidApplication, so
 * tapping a cell previews it and the confirm and back controls only finish.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.persist.ImageFolder;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraAlbumSystemAlbumChooseActivity2 extends UBaseActivity{

private static final Logger logger = LoggerFactory.getLogger(CameraAlbumSystemAlbumChooseActivity2.class);
private MyKidApplication m_application;
private GridView gv_imgs;
private TextView tv_imgs_confirm;

/**
 * files holds the worker thread's listing. items starts as the empty list made in rend and, after
 * a non-empty listing, is replaced by Arrays.asList(files), a fixed-size list backed by that
 * array.
 */
private File[] files;
private List<File> items;
private ImageFolder imageFolder;

private ZuvAdapter<File> adapter;
private DisplayImageOptions options;

/**
 * A no-argument Handler binds to the looper of the thread that creates it, here the main thread
 * building the activity, so the adapter is changed off the worker. An empty item list leaves the
 * grid as it was, but every message cancels the progress dialog.
 */
private Handler mHandler=new Handler(){

	@Override
	public void handleMessage(Message msg) {

		if(items!=null && !items.isEmpty()){
			adapter.clear();
			adapter.addAll(items);
			adapter.notifyDataSetChanged();
		}
		UIProgressUtil.cancelProgress();
	}
	
};

@Override
public void prev(Bundle savedInstanceState) {

	super.prev(savedInstanceState);
	init(R.layout.activity_imgs_chooser);
	
	m_application=(MyKidApplication)this.getApplication();
	// RGB_565 uses two bytes per pixel against four for ARGB_8888, so a 200x200 thumbnail takes
	// about 80 KB instead of 160 KB. Memory and disk caching avoid decoding a file again when its
	// cell scrolls back.
	options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.icon_default_hp) // 设置图片下载期间显示的图片
	.showImageForEmptyUri(R.drawable.icon_default_hp) // 设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.icon_default_hp) // 设置图片加载或解码过程中发生错误显示的图片	
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.EXACTLY)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();
}

@Override
public void bind() {

	tv_imgs_confirm.setOnClickListener(onClickListener);
}

@Override
public void destroy() {

}

@Override
public void find() {

	gv_imgs=(GridView)findViewById(R.id.gv_imgs);
	tv_imgs_confirm=(TextView)findViewById(R.id.tv_imgs_confirm);
}

@Override
public void rend() {

	showTitleBar(true);
	setLeftImage(R.mipmap.icon_back,new Listener());
	setLeftTitle("  ",new Listener());
	
	items=new ArrayList<File>();
	Intent intent=getIntent();
	if(intent!=null){
		Bundle bundle=getIntent().getExtras();
		if(bundle.getSerializable("data")!=null){
			imageFolder=(ImageFolder)bundle.getSerializable("data");
		}
	}
	// Falls back to the literal 相册 when no folder arrived or its name is empty.
	setCenterTitle(imageFolder!=null&&!StringUtil.isNullOrEmpty(imageFolder.getName())?imageFolder.getName():"相册");
	
	adapter=new ZuvAdapter<File>(ViewStack.instance().currentActivity(), items, R.layout.item_cameraalbum) {

		@Override
		public void convert(ZuvViewHolder viewholder, File item, int position) {

			if(item!=null&&item.exists()){

				viewholder.setImageResource(R.id.img_cameraalbum_localimg, ImageDownloader.Scheme.FILE.wrap(item.getAbsolutePath()) , options);
				CheckBox cb=(CheckBox)viewholder.getView(R.id.cb_cameraalbum_check);
				// Cells are recycled, so the listener is attached before the tag and check state
				// are set. setChecked may fire it, but the tag already holds this item's path and
				// the state comes from getSelectedImages, so the same path and state go back to
				// the application.
				cb.setOnCheckedChangeListener(new Listener());
				cb.setTag(item.getAbsolutePath());
				cb.setChecked(m_application.getSelectedImages().contains(item.getAbsolutePath()));
			}
		}};
	gv_imgs.setAdapter(adapter);

	gv_imgs.setOnItemClickListener(new Listener());
}

@Override
public void post() {

	loadDatas();
}

private class Listener implements android.widget.AdapterView.OnItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		Object obj=parent.getItemAtPosition(position);
		if(obj!=null){
			
			File file=(File)obj;
			Intent intent = new Intent(CameraAlbumSystemAlbumChooseActivity2.this, ClassRingImgShowActivity.class);
			intent.putExtra("img", file.getAbsolutePath());
			CameraAlbumSystemAlbumChooseActivity2.this.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		// Both left title bar controls close the screen. No result is returned because each check
		// already updated MyKidApplication.
		case R.id.main_title_bar_left_txt:
		case R.id.main_title_bar_left_btn:
			CameraAlbumSystemAlbumChooseActivity2.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The tag is the absolute path set in convert. A view with no tag or an empty path changes
		// nothing.
		if(buttonView!=null && buttonView.getTag()!=null){
			String imgPath=(String)buttonView.getTag();
			logger.info("imgPath="+imgPath);
			if(!StringUtil.isNullOrEmpty(imgPath)){
				
				if(isChecked){
					m_application.addSelectedImage(imgPath);
				}else{
					m_application.removeSelectedImage(imgPath);
				}
			}
		}
	}}

private View.OnClickListener onClickListener = new View.OnClickListener(){

	@Override
	public void onClick(View v) {
		
		CameraAlbumSystemAlbumChooseActivity2.this.finish();		
	}};
	
	
private void loadDatas(){
	
	// Only mHandler closes the progress dialog opened here, so every path through the worker sends
	// it a message.
	UIProgressUtil.showProgress(ViewStack.instance().currentActivity());
	
	new Thread(new Runnable() {
		
		@Override
		public void run() {

			// This runs off the main thread. listFiles returns null for a missing or unreadable
			// directory, and then an empty result is posted so the progress dialog is dismissed.
			if(imageFolder!=null && !StringUtil.isNullOrEmpty(imageFolder.getDir())){
				
				File selectedFolder=new File(imageFolder.getDir());
				files=selectedFolder.listFiles(new FilenameFilter(){
					@Override
					public boolean accept(File dir, String filename) {
						// The suffix match ignores case and has no dot, so "a.JPG" is kept
						// and "xjpg" is kept.
						String name=filename.toLowerCase(Locale.US);
						return name.endsWith("jpg")||name.endsWith("jpeg")||name.endsWith("png");
					}});
				
				if(files!=null && files.length>0){
					
					//按文件最后修改时间降序排序
					Arrays.sort(files, new Comparator<File>(){
						public int compare(File f1, File f2) {
							// Sorts newest first. With f1 modified at 1000 and f2 at 3000, diff is
							// 2000 and compare returns 1, so f2 goes before f1. Mapping the long
							// difference to its sign avoids casting it to an int.
							long diff = f2.lastModified() - f1.lastModified();
							if (diff > 0)
								return 1;
							else if (diff == 0)
								return 0;
							else
								return -1;
							}
						});
					
					items=Arrays.asList(files);
					
					if(items!=null && !items.isEmpty()){
						
						// A non-empty listing is posted here, so the check below sends nothing
						// more.
						mHandler.sendEmptyMessage(0);
					}
				}
			}
			if(files==null || files.length==0){
				mHandler.sendEmptyMessage(0);
			}
		}
	}).start();
}


}
