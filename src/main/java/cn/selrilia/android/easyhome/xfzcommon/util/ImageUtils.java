/*
 * Groups three jobs: Glide loading with rounded corners, lookup of a media-store Uri for an image
 * path, and downscaling of a photo file on disk. The two loaders need the singleton from
 * getInstance, because they share roundOptions, which converts a dp radius to pixels through the
 * stored context. The static helpers need no instance. compressQuality hands rotation and writing
 * to PhotoBitmapUtils.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * description: 图片加载、压缩与媒体库Uri
 */
public class ImageUtils {

    /**
     * Created once. Later getInstance calls ignore their context argument.
     */
    private static ImageUtils mInstance;
    private final Context mContext;

    private ImageUtils(Context context) {
        // Keeping only the application context means the cached instance never holds on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageUtils(context);
        }
        return mInstance;
    }

    private RequestOptions roundOptions(float dp, boolean skipMemoryCache, DiskCacheStrategy strategy,
                                        int placeholder, int error) {
        // Glide's RoundedCorners rejects a radius of 0, so tiny or zero dp values become 1 px.
        int radius = Math.max(1, DeviceUtils.dp2px(mContext, dp));
        // CenterCrop runs first, so the corners are cut on the cropped frame that fills the view.
        return new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(strategy)
                .placeholder(placeholder)
                .error(error);
    }

    /**
     * 加载圆角图片(居中裁剪后切圆角)
     *
     * @param dp 圆角半径(dp)
     */
    public void setRoundCornerImageByDp(ImageView view, String url, float dp, boolean skipMemoryCache,
                                        DiskCacheStrategy strategy, int placeholder, int error) {
        Glide.with(view.getContext()).load(url)
                .apply(roundOptions(dp, skipMemoryCache, strategy, placeholder, error))
                .into(view);
    }

    /**
     * 先把图片取成位图再切圆角显示, 用于不能按Drawable解码的图标地址
     */
    public void getRoundCornerImageByDp(ImageView view, String url, float dp, boolean skipMemoryCache,
                                        DiskCacheStrategy strategy, int placeholder, int error) {
        // asBitmap makes Glide decode to a Bitmap instead of a Drawable, then the same crop and
        // corner options apply.
        Glide.with(view.getContext()).asBitmap().load(url)
                .apply(roundOptions(dp, skipMemoryCache, strategy, placeholder, error))
                .into(view);
    }

    /**
     * 图片路径对应的媒体库Uri; 媒体库中没有时为文件Uri, 文件不存在时返回null
     */
    public static Uri getImageContentUri(Context context, String path) {
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Finds the row whose DATA column equals the path exactly. The cursor is closed by
        // try-with-resources on every exit.
        try (Cursor cursor = context.getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                // Only the first matching row is used, and its id is appended to the images
                // collection Uri.
                return Uri.withAppendedPath(base, String.valueOf(id));
            }
        }
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // SDK 29+ refuses to write the _data column, so a file outside the media store is answered as a file Uri
        return Uri.fromFile(new File(path));
    }

    /**
     * 照片的旋转角度
     */
    public static int getPicRotate(String path) {
        return PhotoBitmapUtils.readPictureDegree(path);
    }

    /**
     * 压缩图片: 长边缩到maxWidth以内, 按EXIF角度转正, 以JPEG(目标为.png时PNG)保存
     *
     * @param quality 压缩质量 0-100
     * @return 是否保存成功
     */
    public static boolean compressQuality(String srcPath, String destPath, int maxWidth, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight. An unreadable file leaves them at -1,
        // so the method returns false before allocating any pixels.
        BitmapFactory.decodeFile(srcPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0 || maxWidth <= 0) {
            return false;
        }
        int sample = 1;
        // Picks the largest power of two that keeps the decoded long side at or above maxWidth.
        // For example, 4000 px with maxWidth 1080 stops at sample 2 and decodes 2000 px.
        while (longSide / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only halves, so an exact fit needs this scale. For example, 2000 px becomes
        // 1080 by a factor of 0.54, and each side stays at least 1 px.
        if (side > maxWidth) {
            float scale = (float) maxWidth / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // Rotation comes after scaling, so the maxWidth limit applies to the long side whatever
        // the photo's orientation.
        bitmap = PhotoBitmapUtils.rotateBitmap(bitmap, getPicRotate(srcPath));
        Bitmap.CompressFormat format = destPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return PhotoBitmapUtils.saveBitmap(bitmap, destPath, format, quality);
    }
}
