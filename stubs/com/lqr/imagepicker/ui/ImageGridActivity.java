/* Stand-in for LQR ImagePicker (com.lqr.imagepicker.ui.ImageGridActivity): lists the device's images
 * (newest first) to tick up to the limit, or takes a photo when the camera entry is on; "完成" returns
 * the ticked images as ImagePicker.EXTRA_RESULT_ITEMS. */
package com.lqr.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1001;
    private final List<ImageItem> images = new ArrayList<>();
    private ListView list;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = Math.max(1, getIntent().getIntExtra(ImagePicker.EXTRA_SELECT_LIMIT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_SHOW_CAMERA, false)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            // The intent has no EXTRA_OUTPUT, so the camera returns only its small preview bitmap
            // in the "data" extra, and onActivityResult saves that thumbnail rather than a
            // full-size photo.
            camera.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
            bar.addView(camera);
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWith(checkedItems()));
        bar.addView(done);
        root.addView(bar);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<String> names = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).exists()) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    item.createTime = c.getLong(1);
                    images.add(item);
                    names.add(new File(path).getName());
                }
            }
        }
        // The images appear as a plain list of file names with tick boxes, unlike the library's
        // grid of thumbnails.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > limit) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ArrayList<ImageItem> checkedItems() {
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (list.isItemChecked(i)) {
                picked.add(images.get(i));
            }
        }
        return picked;
    }

    private void finishWith(ArrayList<ImageItem> picked) {
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        }
        finish();
    }

    /** The camera hands back its picture as a bitmap; it is saved as a JPEG in the cache folder. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        Object shot = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (!(shot instanceof Bitmap)) {
            return;
        }
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.createTime = file.lastModified() / 1000;
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        finishWith(picked);
    }
}
