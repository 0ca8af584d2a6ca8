/*
 * Builds the image-folder list from a MediaStore query that returns one row per album display
 * name, counts each folder's images by listing its directory on disk, and shows the name, the
 * count and the row's image as a cover. The scan runs in getPhotoThumbnail, called from post on
 * the calling thread; it fills mImageFolders and totalCount, then pushes them into the adapter
 * created in rend, which must exist first. Tapping a folder passes the ImageFolder as a
 * serializable extra to the second picker. Confirm forwards cameratype with CLEAR_TOP to the
 * screen from getToClass, and onResume reads the chosen count from MyKidApplication.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.persist.ImageFolder;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.mykidedu.android.common.ui.utility.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 新的系统相册图片选择，直接选择主文件夹，进入选择
 */
public class CameraAlbumSystemAlbumActivity2 extends UBaseActivity implements MyKidConfig {
	final static private Logger		logger	= LoggerFactory.getLogger(CameraAlbumSystemAlbumActivity2.class);

	private ListView				lv_dirs;
	private ZuvAdapter<ImageFolder>		adapter;
	private List<ImageFolder> items;
	private MyKidApplication m_application;
	private DisplayImageOptions options;
	private TextView tv_choose_num;
	
	private int cameratype;
	
	private TextView tv_confirm;
	
	private HashSet<String> mDirPaths = new HashSet<String>();
	// 最终的文件夹集合
	private List<ImageFolder> mImageFolders = new ArrayList<ImageFolder>();
	private int mPicsSize;// 记录文件夹中最多的相片数量
	
	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		init(R.layout.activity_imgdir_list);

		m_application = (MyKidApplication) getApplication();
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();

	}

	@Override
	public void bind() {
		tv_confirm.setOnClickListener(new Listener());
	}

	@Override
	public void destroy() {
	}

	@Override
	public void find() {
		lv_dirs = (ListView) findViewById(R.id.lv_imgdir);
		tv_choose_num = (TextView)findViewById(R.id.tv_choose_num);
		tv_confirm = (TextView)findViewById(R.id.tv_confirm);
	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftImage(R.mipmap.icon_back,new Listener());
		setLeftTitle("  ", new Listener());
		setCenterTitle("系统相册");
		
		// Defaults to 2305 when the caller passes no code.
		cameratype = getIntent().getIntExtra("cameratype",2305);
		// Created here, together with the adapter that wraps it, so both exist before post runs
		// the scan.
		items = new ArrayList<ImageFolder>();
		adapter = new ZuvAdapter<ImageFolder>(ViewStack.instance().currentActivity(), items, R.layout.activity_imgdir_item){
			@Override
			public void convert(ZuvViewHolder viewholder, ImageFolder item, int position) {
				if (item != null) {
					// Folders with no display name are labelled "文件夹".
					viewholder.setText(R.id.tv_dir_name, StringUtil.isNullOrEmpty(item.getName())?"文件夹":item.getName());
					viewholder.setText(R.id.tv_dir_img_num, item.getCount() + "张");
					// The cover is the representative image path taken from the query row, used
					// directly as a file URI.
					if (!StringUtil.isNullOrEmpty(item.getFirstImagePath())) {
						viewholder.setImageResource(R.id.iv_cover,"file://" + item.getFirstImagePath(),options);
					}
				}
			}
		};
		lv_dirs.setAdapter(adapter);
		
		lv_dirs.setOnItemClickListener(new Listener());
		
	}
	
	@Override
	public void post() {
		// Runs the scan synchronously here, after rend has created the adapter it fills.
		getPhotoThumbnail();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		List<String> imgs = m_application.getSelectedImages();
		
		if (imgs != null) {
			tv_choose_num.setText("选择了" + imgs.size() + "张");
		}
	}
	
	private class Listener implements AdapterView.OnItemClickListener,View.OnClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Null items are ignored; otherwise the folder is put under "data" for
			// CameraAlbumSystemAlbumChooseActivity2.
			Object obj = parent.getItemAtPosition(position);
			if (obj != null) {
				ImageFolder folder = (ImageFolder) parent.getItemAtPosition(position);
				
				Intent intent = new Intent(ViewStack.instance().currentActivity(), CameraAlbumSystemAlbumChooseActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data",folder);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			case R.id.tv_confirm:
				Intent intent = new Intent(CameraAlbumSystemAlbumActivity2.this, getToClass(cameratype));
				intent.putExtra("cameratype", cameratype);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * 2305 picks ClassRingPostingActivity, 2306 and 2308 pick InfoSendAnnounPostingActivity, and
	 * any other code yields null.
	 */
	private Class<?> getToClass(int cameratype){
		Class<?> clas = null;
		switch(cameratype){
		case 2305:
			clas = ClassRingPostingActivity.class;
			break;
		case 2306:
		case 2308:
			clas = InfoSendAnnounPostingActivity.class;
			break;
		}
		return clas;
	}
	
	/**
	 * On message 272 it shows the total and swaps in the folder list only when there is at least
	 * one folder, closes the progress indicator in either case, and ignores other message codes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 272:
				if(mImageFolders != null&& !mImageFolders.isEmpty()){
					setRightTitle("一共"+totalCount+"张", null);
					adapter.replaceAll(mImageFolders);
					adapter.notifyDataSetChanged();
				}
				UIProgressUtil.cancelProgress();
				break;
			}
		}
	};
	
	/**
	 * Sum of the per-folder counts, shown on the right of the title; for folders of 3 and 5 images
	 * it becomes 8 and the title reads 一共8张.
	 */
	private int totalCount = 0;
	/**
	 * 利用ContentProvider扫描手机中的图片，按相册统计每个文件夹中的图片数量
	 */
	private void getPhotoThumbnail() {
		UIProgressUtil.showProgress(this);
		Cursor cursor = null;
		try {
			// Because each album name yields a single row, two directories that share one display
			// name collapse into one entry.
			String[] projection={
					MediaStore.Images.Media._ID, 
					MediaStore.Images.Media.BUCKET_ID, 
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME, 
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.DATA, 
					"count(" + MediaStore.Images.Media._ID + ")", 
			};
			// 通过selection拼接出group by，每个相册只返回一行
			String selection = " 0==0) group by bucket_display_name --(";
			
			ContentResolver cr =getContentResolver();
			// Any exception here or inside the loop, including from a null cursor, jumps to the
			// catch before the adapter update, so the screen then shows no folders.
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, "");
			
			while (cursor.moveToNext()) {
				String folder=cursor.getString((cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
				
				String path=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				File imgFile = new File(path);
				// Stays empty when the representative file no longer exists; that folder then gets
				// an empty dir and a count of 0.
				String dirPath = "";
			    if (imgFile.exists()) {
			    	if(imgFile.getParentFile()!=null){
			    		dirPath=imgFile.getParentFile().getAbsolutePath();
			    	}
			    }
				// 初始化imageFolder
				ImageFolder imageFolder = new ImageFolder();
				imageFolder.setName(folder);
				imageFolder.setDir(dirPath);
				imageFolder.setFirstImagePath(path);
				
				int picSize = 0;
				if(StringUtils.NotEmpty(dirPath)){
					File file = new File(dirPath);
					// Matches suffixes ignoring case and without a dot. For example, a.jpg,
					// b.PNG and c.jpeg count as 3, and "xjpg" would also count.
					File[] files = file.listFiles(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							// Lower-casing with Locale.US keeps the suffix match stable under
							// locales with special case rules, such as Turkish.
							filename = filename.toLowerCase(Locale.US);
							if( filename.endsWith("jpg") ||  filename.endsWith("jpeg") || filename.endsWith("png")){
								return true;
							}
							return false;
						}
					});
					// listFiles returns null when the path is not a readable directory, which
					// counts as 0.
					picSize = files ==null?0:files.length;
				}

				// 方便展示某个文件夹下面的相片数量
				imageFolder.setCount(picSize);
				mImageFolders.add(imageFolder);
				
				totalCount += picSize;

				// 记录图片最多的文件夹的图片数量
				if (picSize > mPicsSize) {
					mPicsSize = picSize;
				}
			} // end iterator

			// mImageFolders is never null here; the empty check leaves the title and adapter
			// untouched when the query found no album.
			if(mImageFolders != null&& !mImageFolders.isEmpty()){
				setRightTitle("一共"+totalCount+"张", null);
				adapter.replaceAll(mImageFolders);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e("error", e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// Placed after the finally block, so the indicator closes both on success and after a
		// caught exception.
		UIProgressUtil.cancelProgress();
	}
	
}
