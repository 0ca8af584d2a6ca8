/*
 * Lists the device's image folders, each row showing a folder name, its image count and a cover
 * thumbnail, and opens that folder's picker when a row is tapped. loadDatas starts a background
 * thread that fills items from ImageTools.LocalImgFileList and then posts to handler, which copies
 * the list into the adapter on the main thread and closes the progress indicator. The selected
 * images are held in MyKidApplication, so onResume refreshes the chosen-count label after
 * returning from the picker. Confirm forwards cameratype to the screen chosen by getToClass with
 * FLAG_ACTIVITY_CLEAR_TOP, which closes activities above that screen if it is already in the task.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.FileTraversal;
import cn.selrilia.android.easyhome.teacher.util.ImageTools;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.mykidedu.android.common.ui.utility.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取系统相册图片
 */
public class CameraAlbumSystemAlbumActivity extends UBaseActivity implements MyKidConfig {
	final static private Logger		logger	= LoggerFactory.getLogger(CameraAlbumSystemAlbumActivity.class);

	private ListView				lv_dirs;
	private ZuvAdapter<FileTraversal>		adapter;
	/**
	 * Folder list read by the handler refresh and by onItemClick; the loader thread replaces it
	 * with a new list instead of changing it in place.
	 */
	private List<FileTraversal> items;
	private MyKidApplication m_application;
	private DisplayImageOptions options;
	private TextView tv_choose_num;
	
	/**
	 * Destination code from the caller, read in rend with 2305 as the default; getToClass maps it
	 * to the next screen.
	 */
	private int cameratype;
	
	private TextView tv_confirm;
	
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
		
		// Starts empty so the adapter built in rend has a list before loading finishes.
		items = new ArrayList<FileTraversal>();
	}

	@Override
	public void bind() {
		// Relies on find having already assigned tv_confirm.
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
	public void post() {
	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftImage(R.mipmap.icon_back,new Listener());
		setLeftTitle("  ", new Listener());
		setCenterTitle("系统相册");
		
		cameratype = getIntent().getIntExtra("cameratype",2305);
		adapter = new ZuvAdapter<FileTraversal>(ViewStack.instance().currentActivity(), items, R.layout.activity_imgdir_item){
			@Override
			public void convert(ZuvViewHolder viewholder, FileTraversal item, int position) {
				// A row is filled only when its folder's first image map exists and is non-empty;
				// that map's keys are parsed as media ids to look up the cover thumbnail.
				if (item != null && item.getDirImgs() != null && !item.getDirImgs().isEmpty() && item.getDirImgs().get(0) != null && !item.getDirImgs().get(0).isEmpty()) {
					viewholder.setText(R.id.tv_dir_name, item.getDirName());
					viewholder.setText(R.id.tv_dir_img_num, item.getDirImgs().size() + "张");
					Map<String, String> firstMap = item.getDirImgs().get(0);
					Set<String> ids = firstMap.keySet();
					if (ids != null && !ids.isEmpty()) {
						// Each id with a thumbnail sets the cover again, so with several ids the
						// one iterated last wins.
						for (String id : ids) {
							String thumImgPath = ImageUtils.ThumbnailsImagePathQuery(context, Long.parseLong(id));
							if (!StringUtil.isNullOrEmpty(thumImgPath)) {
								
								viewholder.setImageResource(R.id.iv_cover,"file://" + thumImgPath,options);
							}
						}
					}
				}
			}
		};
		lv_dirs.setAdapter(adapter);
		
		lv_dirs.setOnItemClickListener(new Listener());
		
		// Loading starts only after the adapter is attached, so the handler's refresh always has
		// an adapter to fill.
		loadDatas();
		
	}
	
	private void loadDatas(){
		// This progress indicator is closed only by handler, after the thread posts its message.
		UIProgressUtil.showProgress(this);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the main thread and replaces the field with the list the loader
				// returns, or an empty list when it gives none. The handler is always told.
				List<FileTraversal> loaded = ImageTools.LocalImgFileList(CameraAlbumSystemAlbumActivity.this);
				items = loaded != null ? loaded : new ArrayList<FileTraversal>();
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Counts the whole app-wide selection, not just one folder, so returning from a picker
		// shows the running total.
		List<String> imgs = m_application.getSelectedImages();
		
		if (imgs != null) {
			tv_choose_num.setText("选择了" + imgs.size() + "张");
		}
	}
	
	/**
	 * Created while the activity is constructed, so it handles messages on that thread and can
	 * touch the adapter; the message content is ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			logger.info("刷新数据");
			// Clearing before addAll keeps a second load from duplicating rows.
			adapter.clear();
			adapter.addAll(items);
			adapter.notifyDataSetChanged();
			UIProgressUtil.cancelProgress();
		};
	};
	
	private class Listener implements AdapterView.OnItemClickListener,View.OnClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Toast.makeText(CameraAlbumSystemAlbumActivity.this, "查看相册图片", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(CameraAlbumSystemAlbumActivity.this, CameraAlbumSystemAlbumChooseActivity.class);
			Bundle bundle = new Bundle();
			// Positions line up with items because handler fills the adapter from this same list
			// in the same order.
			bundle.putParcelable("data",items.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			case R.id.tv_confirm:
				Intent intent = new Intent(CameraAlbumSystemAlbumActivity.this, getToClass(cameratype));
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
	 * Returns null for any code other than 2305, 2306 or 2308.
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
	
}
