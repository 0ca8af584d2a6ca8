/*
 * Lists every video in the device's external media store in a grid, newest added first, and
 * returns the one tapped to the calling activity. onCreateView loads the list into videos before
 * it builds the adapter, so the grid and the empty-state text both read the same filled list.
 * VideoAdapter and onItemClick both index that list by grid position. Results go back through the
 * host activity, which this fragment finishes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ease.domain.VideoEntity;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos, newest first, with thumbnail and length. Picking one ends the screen with
 * RESULT_OK and the video's "path" and "dur" (milliseconds).
 */
public class EImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	private List<VideoEntity> videos = new ArrayList<VideoEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_eimage_grid, container, false);
		// Must run before the visibility check below, which shows tv_nocontent only when the query
		// found no videos.
		loadVideos();
		GridView gv_videos = (GridView) root.findViewById(R.id.gv_videos);
		gv_videos.setAdapter(new VideoAdapter(inflater));
		gv_videos.setOnItemClickListener(this);
		root.findViewById(R.id.tv_nocontent).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
		return root;
	}

	private void loadVideos() {
		// Cleared first so that a second onCreateView, as when the fragment's view is rebuilt,
		// does not append the same videos again.
		videos.clear();
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE },
				null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
		// The resolver's query can return null; the list then stays empty and the no-content text
		// shows.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				VideoEntity entity = new VideoEntity();
				// The column indexes follow the projection above: 0 _ID, 1 TITLE, 2 DATA, 3
				// DURATION, 4 SIZE.
				entity.ID = cursor.getInt(0);
				entity.title = cursor.getString(1);
				entity.filePath = cursor.getString(2);
				entity.duration = cursor.getInt(3);
				entity.size = cursor.getInt(4);
				videos.add(entity);
			}
		} finally {
			// Runs even if a read throws, so the cursor is always closed.
			cursor.close();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoEntity video = videos.get(position);
		Intent intent = new Intent();
		intent.putExtra("path", video.filePath);
		intent.putExtra("dur", video.duration);
		// The caller receives path and duration in milliseconds with RESULT_OK; finishing the
		// activity, not just this fragment, is what delivers them.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	private class VideoAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		VideoAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled, so the thumbnail and duration are set again on every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_eimage_grid, parent, false);
			}
			VideoEntity video = videos.get(position);
			ImageView iv_video_thumb = (ImageView) convertView.findViewById(R.id.iv_video_thumb);
			Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(getActivity().getContentResolver(), video.ID,
					MediaStore.Video.Thumbnails.MINI_KIND, null);
			if (thumb != null) {
				iv_video_thumb.setImageBitmap(thumb);
			} else {
				// The placeholder replaces any thumbnail left over from the recycled view's
				// previous video.
				iv_video_thumb.setImageResource(R.drawable.em_empty_photo);
			}
			((TextView) convertView.findViewById(R.id.tv_video_duration)).setText(DateUtil.formateDate(video.duration, "mm:ss"));
			return convertView;
		}
	}
}
