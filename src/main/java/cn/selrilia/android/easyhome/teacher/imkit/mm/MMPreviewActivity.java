/*
 * Full-screen pager over a list of pictures and videos. startActivity stores the list in a static
 * field rather than in the intent and passes only the start index. onCreate builds a pager whose
 * pages page() makes on demand from that list. onDestroy clears the list only when the activity is
 * finishing, so a recreated instance still finds it.
 */
package cn.selrilia.android.easyhome.teacher.imkit.mm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.R;

/**
 * Pictures and videos of a chat, paged; it opens at the one tapped. A tap plays or pauses a video,
 * or closes the preview on a picture.
 */
public class MMPreviewActivity extends AppCompatActivity {
    /**
     * Shared by every instance and the pager's only data source, so startActivity must set it
     * before the activity is created.
     */
    private static List<MediaEntry> entries = new ArrayList<>();

    public static void startActivity(Context context, List<MediaEntry> mediaEntries, int current) {
        entries = mediaEntries;
        Intent intent = new Intent(context, MMPreviewActivity.class);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_mm_preview_activity);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a view belongs to an
                // object exactly when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = page(entries.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's kept range are removed here and rebuilt by page()
                // when they come back.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index refers to the list; index 0 is used when no "current"
        // extra came.
        viewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
    }

    private View page(MediaEntry entry) {
        // The local file is used when its path is set and the file exists; otherwise the remote
        // address is used.
        String source = !TextUtils.isEmpty(entry.getMediaLocalPath()) && new File(entry.getMediaLocalPath()).exists()
                ? entry.getMediaLocalPath() : entry.getMediaUrl();
        if (entry.getType() == MediaEntry.TYPE_VIDEO) {
            FrameLayout frame = new FrameLayout(this);
            VideoView videoView = new VideoView(this);
            frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            videoView.setVideoURI(Uri.parse(source.startsWith("/") ? Uri.fromFile(new File(source)).toString() : source));
            frame.setOnClickListener(v -> {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            });
            return frame;
        }
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(source)
                .placeholder(entry.getThumbnail() != null ? new BitmapDrawable(getResources(), entry.getThumbnail()) : null)
                .into(imageView);
        imageView.setOnClickListener(v -> finish());
        return imageView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            entries = new ArrayList<>();
        }
    }
}
