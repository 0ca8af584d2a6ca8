/*
 * Shows one folder's images in a grid, each with a checkbox, and writes ticks straight into
 * MyKidApplication's shared selection. rend reads the FileTraversal extra and turns each image-map
 * entry into an "id,value" string; the adapter uses the id to find a thumbnail and checks the
 * value against the selection. Each bound checkbox carries an "id,value,thumbnail" tag, which
 * onCheckedChanged splits to add or remove the value. Confirm and back both just finish, because
 * the selection is already stored in the application and the album list reads its count again on
 * resume.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.FileTraversal;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;

import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;
import com.mykidedu.android.common.ui.utility.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 选择图片类，多选返回图片
 */
public class CameraAlbumSystemAlbumChooseActivity extends UBaseActivity {
	final static private Logger				logger	= LoggerFactory.getLogger(CameraAlbumSystemAlbumChooseActivity.class);

	private GridView				gv_imgs;
	private List<String> 			items;
	private ZuvAdapter<String>				adapter;
	private MyKidApplication m_application;
	private DisplayImageOptions options;
	private TextView tv_imgs_confirm;
	/**
	 * Set in rend from the "data" extra; it is null before that and when the extra holds nothing.
	 */
	private FileTraversal fileTraversal;
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		init(R.layout.activity_imgs_chooser);

		m_application = (MyKidApplication) getApplication();
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_hp)// resource or drawable
		.showImageForEmptyUri(R.drawable.icon_default_hp)// resource or drawable
		.showImageOnFail(R.drawable.icon_default_hp)// resource or drawable
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	@Override
	public void bind() {
		// Relies on find having already assigned tv_imgs_confirm.
		tv_imgs_confirm.setOnClickListener(onClickListener);
	}

	@Override
	public void destroy() {

	}

	@Override
	public void find() {
		gv_imgs = (GridView) findViewById(R.id.gv_imgs);
		tv_imgs_confirm = (TextView)findViewById(R.id.tv_imgs_confirm);
	}

	@Override
	public void post() {
	}

	@Override
	public void rend() {
		showTitleBar(true);
		setLeftImage(R.mipmap.icon_back,new Listener());
		setLeftTitle("  ", new Listener());
		setCenterTitle(fileTraversal != null && StringUtil.isNullOrEmpty(fileTraversal.getDirName())?fileTraversal.getDirName():"选择照片");
		
		items = new ArrayList<>();
		
		Intent intent = getIntent();
		if (intent != null) {
			fileTraversal = (FileTraversal)getIntent().getExtras().getParcelable("data");
			if (fileTraversal != null && fileTraversal.getDirImgs() != null && !fileTraversal.getDirImgs().isEmpty()) {
				List<Map<String, String>> imgs = fileTraversal.getDirImgs();
				for (Map<String, String> img : imgs) {
					for (String key : img.keySet()) {
						// For example, an entry mapping 42 to v becomes "42,v"; the key must parse
						// as a long in convert, and a value containing a comma is cut at that
						// comma when split.
						items.add(key + "," +img.get(key));
					}
				}
			}
		}
		
		adapter = new ZuvAdapter<String>(ViewStack.instance().currentActivity(), items, R.layout.item_cameraalbum) {
			@Override
			public void convert(ZuvViewHolder viewholder, String item, int position) {
				String[] imgInfos = item.split(",");
				// imgInfos[0] is the media id used to look up the thumbnail path.
				String thumImgPath = ImageUtils.ThumbnailsImagePathQuery(context, Long.parseLong(imgInfos[0]));
				// Without a thumbnail the row's checkbox has its listener and tag cleared and is
				// left unchecked, so nothing from a recycled view carries over.
				if (!StringUtil.isNullOrEmpty(thumImgPath)) {
					viewholder.setImageResource(R.id.img_cameraalbum_localimg,ImageDownloader.Scheme.FILE.wrap(thumImgPath),options);
					CheckBox cb = viewholder.getView(R.id.cb_cameraalbum_check);
					// Listener and tag are set before setChecked, so any change it triggers is
					// reported for this row's image and not for the recycled row's.
					cb.setOnCheckedChangeListener(new Listener());
					cb.setTag(imgInfos[0] + "," + imgInfos[1] + "," + thumImgPath);
					// The tick reflects whether the value is already in the app-wide selection, so
					// ticks survive scrolling and reopening the folder.
					cb.setChecked(m_application.getSelectedImages().contains(imgInfos[1]));
				} else {
					CheckBox cb = viewholder.getView(R.id.cb_cameraalbum_check);
					cb.setOnCheckedChangeListener(null);
					cb.setTag(null);
					cb.setChecked(false);
				}
			}
		};
		gv_imgs.setAdapter(adapter);
		gv_imgs.setOnItemClickListener(new Listener());
	}
	
	private class Listener implements AdapterView.OnItemClickListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			// Untagged checkboxes, which belong to rows without a thumbnail, change nothing.
			if (buttonView != null && buttonView.getTag() != null) {
				String item = (String) buttonView.getTag();
				logger.info("item=" + item);
				if (!StringUtil.isNullOrEmpty(item)) {
					String[] imginfos = item.split(",");
					// The value and the thumbnail path must both be non-empty, but only the value
					// is added or removed; the thumbnail part of the tag just gates the change.
					if (imginfos.length != 0 && !StringUtil.isNullOrEmpty(imginfos[1]) && !StringUtil.isNullOrEmpty(imginfos[2])) {
						if (isChecked) {
							m_application.addSelectedImage(imginfos[1]);
						}else{
							m_application.removeSelectedImage(imginfos[1]);
						}
					}
				}
			}
		}
	}
	
}
