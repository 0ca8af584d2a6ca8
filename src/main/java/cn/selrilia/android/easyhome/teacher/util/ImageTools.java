package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.selrilia.android.easyhome.teacher.persist.FileTraversal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageTools {

    /**
     * The device's images grouped by folder, newest first. Each image is a one-entry map from
     * its media id to its path.
     */
    public static List<FileTraversal> LocalImgFileList(Context context) {
        Map<String, List<Map<String, String>>> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String path = cursor.getString(1);
                if (StringUtil.isNullOrEmpty(path)) continue;
                File parent = new File(path).getParentFile();
                String dirName = parent != null ? parent.getName() : "";
                Map<String, String> img = new HashMap<>();
                img.put(id, path);
                List<Map<String, String>> imgs = folders.get(dirName);
                if (imgs == null) {
                    imgs = new ArrayList<>();
                    folders.put(dirName, imgs);
                }
                imgs.add(img);
            }
        }
        List<FileTraversal> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> e : folders.entrySet()) {
            list.add(new FileTraversal(e.getKey(), e.getValue()));
        }
        return list;
    }
}
