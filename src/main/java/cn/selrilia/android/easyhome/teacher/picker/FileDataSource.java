/*
 * Loads files of one kind from the MediaStore through a CursorLoader, optionally narrowed to one
 * folder path and to one page, newest first, and groups them by parent directory for a picker. A
 * constructor starts or restarts the loader. onCreateLoader builds the query from fileType and the
 * loader id, and newCursorLoader picks how the page is applied on the running API level.
 * onLoadFinished turns the rows into FileItems and FileFolders and hands them to the
 * OnFileLoadListener. The folder lists live in fields and are reused across loads, so the listener
 * always sees the same list instance.
 */
package cn.selrilia.android.easyhome.teacher.picker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cn.selrilia.android.easyhome.teacher.picker.bean.FileFolder;
import cn.selrilia.android.easyhome.teacher.picker.bean.FileItem;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileDataSource implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The columns are read by position: 0 is the display name, 1 the path on disk, 2 the size, 3
     * the MIME type and 4 the date added. The selections, the sort order and onLoadFinished all
     * index this array, so reordering it changes what each of them reads.
     */
    private final String[] FILE_PROJECTION = {
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED
    };

    // 加载所有文件
    public static final int LOADER_ALL = 0;
    // 加载文件夹里的文件
    public static final int LOADER_CATEGORY = 1;


    private FragmentActivity activity;
    /**
     * Called once for each finished load with the grouped folders.
     */
    private OnFileLoadListener loadedListener;

    /**
     * The result list is reused across loads. Each load that returns rows clears and refills it,
     * and the listener receives this same instance.
     */
    private ArrayList<FileFolder> fileFolders = new ArrayList<>();
    /**
     * Holds the parent directory paths that already have a FileFolder. It is filled in step with
     * fileFolders, so each directory gets only one entry.
     */
    private ArrayList<String> folderList = new ArrayList<>();
    /**
     * "image", "audio" and "video" pick those media tables. Any other value, null included, reads
     * the files table with a fixed MIME list.
     */
    private String fileType;

    /**
     * startTime and endTime are used only to log how long a load took.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * start and limit are the page offset and page size. A limit of 0, which the first constructor
     * leaves in place, means no paging, so the whole result is loaded.
     */
    private int start = 0;
    private int limit = 0;

    /**
     * A null path loads everything of the chosen kind under LOADER_ALL; otherwise the path goes
     * into the bundle for LOADER_CATEGORY. initLoader reuses a loader the activity's LoaderManager
     * already keeps under that id without calling onCreateLoader again, so a later instance can
     * get the earlier query's result.
     */
    public FileDataSource(FragmentActivity activity, String path, OnFileLoadListener loadedListener, String fileType) {
        this.activity = activity;
        this.loadedListener = loadedListener;
        this.fileType = fileType;

        LoaderManager loaderManager = activity.getSupportLoaderManager();
        if (path == null) {
            loaderManager.initLoader(LOADER_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            loaderManager.initLoader(LOADER_CATEGORY, bundle, this);
        }

        startTime = new Date().getTime();
        Log.i("xxkxx", "[start] -" + DateUtil.formatDateDT(startTime));
    }


    /**
     * restartLoader drops any loader kept under that id and builds a new one through
     * onCreateLoader, so the new start and limit are used in the query.
     */
    public FileDataSource(FragmentActivity activity, String path, OnFileLoadListener loadedListener, String fileType,
                          int start, int limit) {
        this.activity = activity;
        this.loadedListener = loadedListener;
        this.fileType = fileType;
        this.start = start;
        this.limit = limit;

        LoaderManager loaderManager = activity.getSupportLoaderManager();
        if (path == null) {
            loaderManager.restartLoader(LOADER_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            loaderManager.restartLoader(LOADER_CATEGORY, bundle, this);
        }

        startTime = new Date().getTime();
        Log.i("xxkxx", "[start] -" + DateUtil.formatDateDT(startTime));
    }





    /**
     * fileType picks the content uri and a MIME filter. The loader id then decides whether that
     * filter is kept or replaced by a match on the path.
     */
    @Override
    public @NonNull
    Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;

        Uri uri = null;
        String selection = null;
        String[] selectionArgs = null;
        // Audio and video keep a null selection, so every row of those tables is read.
        if("image".equals(fileType)) {
            // 默认加载所有图片
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // 只加载jpg和png图片
            selection = "(" + FILE_PROJECTION[3] + "=? OR "
                    + FILE_PROJECTION[3] + "=?)";
            selectionArgs = new String[]{"image/jpeg", "image/png"};
        } else if("audio".equals(fileType)) {
            // 默认加载音频文件
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if("video".equals(fileType)) {
            // 默认加载视频
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            // 默认加载files文件
            uri = MediaStore.Files.getContentUri("external");
            // 限制加载files的条件
            selection = "(" + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=? OR "
                    + FILE_PROJECTION[3]
                    + "=?)";
            // There is one argument for each ? in the selection above, nine in all. Adding a MIME
            // type needs both a new "=? OR" term and an entry here.
            selectionArgs = new String[]{"image/jpeg",
                    "image/png",
                    "audio/mp4",
                    "video/mp4",
                    "video/avi",
                    "text/xml",
                    "application/zip",
                    "application/pdf",
                    "text/plain"};
        }

        if (id == LOADER_ALL) {
            // 加载所有文件
            Log.i("xxaxx", "[LOADER_ALL]");

            // A negative start or a limit of 0 leaves limitStr empty, and newCursorLoader then
            // runs a plain, unpaged query.
            String limitStr = "";
            // Before API 30 the limit rides on the sort order string (see newCursorLoader). For
            // example, start 20 and limit 10 give "date_added DESC limit 20,10".
            if (start >= 0 && limit > 0) {
                limitStr = " limit " + start + "," + limit;
            }
            cursorLoader = newCursorLoader(uri, selection, selectionArgs, limitStr);


        }

        // The type filter built above is replaced by a path match here. For image, audio and video
        // the uri still limits the kind of file, but the files table returns every MIME type under
        // the path.
        if (id == LOADER_CATEGORY) {
            // 加载指定文件夹的文件
            Log.i("xxaxx", "[LOADER_CATEGORY]");

            String limitStr = "";
            if (start >= 0 && limit > 0) {
                limitStr = " limit " + start + "," + limit;
            }
            // The % on both sides matches the path anywhere in the DATA column, so "DCIM" also
            // matches /storage/emulated/0/DCIM/Camera/a.jpg. The bundle always carries "path" for
            // this id, because the constructors only choose it when path is non-null.
            cursorLoader = newCursorLoader(uri,
                    FILE_PROJECTION[1] + " like ?",
                    new String[]{"%" + bundle.getString("path") + "%"},
                    limitStr);
        }
        return cursorLoader;
    }

    /**
     * Newest first. limitStr (empty for no page) is added to the sort order before API 30; from
     * API 30 the media provider refuses a limit there, so the page goes to the query as
     * ContentResolver.QUERY_ARG_OFFSET and QUERY_ARG_LIMIT instead.
     */
    private CursorLoader newCursorLoader(Uri uri, String selection, String[] selectionArgs, String limitStr) {
        // date_added DESC puts the newest rows first, and onLoadFinished relies on that order to
        // choose covers.
        String sortOrder = FILE_PROJECTION[4] + " DESC";
        // With an empty limitStr the sort order is passed unchanged, so this one loader serves
        // both unpaged queries and paging before API 30.
        if (Build.VERSION.SDK_INT < 30 || limitStr.isEmpty()) {
            return new CursorLoader(activity, uri, FILE_PROJECTION, selection, selectionArgs, sortOrder + limitStr);
        }
        // The subclass keeps CursorLoader's uri, projection, selection and sort order and replaces
        // only the query call.
        return new CursorLoader(activity, uri, FILE_PROJECTION, selection, selectionArgs, sortOrder) {
            // Made here on the main thread, as CursorLoader makes its own: it needs a Looper.
            private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

            @Override
            public Cursor loadInBackground() {
                // createSqlQueryBundle puts the selection, its arguments and the sort into one
                // Bundle so that the offset and limit can be added next to them. start and limit
                // are read from the outer object when the query runs.
                Bundle queryArgs = ContentResolver.createSqlQueryBundle(getSelection(), getSelectionArgs(), getSortOrder());
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, start);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                Cursor cursor = getContext().getContentResolver().query(getUri(), getProjection(), queryArgs, null);
                if (cursor != null) {
                    // Calling getCount fills the cursor window on the background thread, so the
                    // main thread does not pay for it when onLoadFinished reads the rows.
                    cursor.getCount();
                    // With the observer registered, a later change in the provider forces a
                    // reload, as CursorLoader does for the cursors it queries itself.
                    cursor.registerContentObserver(observer);
                }
                return cursor;
            }
        };
    }


    /**
     * Runs with the finished cursor. It builds one FileItem per row that is still on disk, groups
     * the items by parent folder, and then calls the listener even when nothing was added.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        Log.i("xxkxx", "[data]" + data.getCount());
        endTime = new Date().getTime();
        Log.i("xxkxx", "[end] -" + DateUtil.formatDateDT(endTime));
        Log.i("xxkxx", "[时长] -" + (endTime - startTime));

        // An empty cursor reports isAfterLast as true. In that case the clears below are skipped
        // and the listener receives the lists as the previous load left them.
        if (data != null && !data.isAfterLast()) {
            // 清空缓存和集合
            folderList.clear();
            fileFolders.clear();

            ArrayList<FileItem> allFileItems = new ArrayList<>();
            while (data.moveToNext()) {
                String displayName = data.getString(data.getColumnIndexOrThrow(FILE_PROJECTION[0]));
                String fileName = data.getString(data.getColumnIndexOrThrow(FILE_PROJECTION[1]));
                long size = data.getLong(data.getColumnIndexOrThrow(FILE_PROJECTION[2]));
                String mimeType = data.getString(data.getColumnIndexOrThrow(FILE_PROJECTION[3]));
                long dateAdded = data.getLong(data.getColumnIndexOrThrow(FILE_PROJECTION[4]));

                File mFile = new File(fileName);

                // Rows whose file is no longer on disk are skipped, so the media index can list
                // more files than are passed on.
                if (fileName == null || "".equals(fileName) || !mFile.exists()) {
                    continue;
                }

                FileItem fileItem = new FileItem();
                fileItem.name = displayName;
                fileItem.path = fileName;
                fileItem.size = size;
                fileItem.mimeType = mimeType;
                fileItem.createTime = dateAdded;
                allFileItems.add(fileItem);

                // Files are grouped by their parent directory. For example, /sd/a/x.jpg,
                // /sd/b/y.jpg and /sd/a/z.jpg give folder a holding x and z, and folder b holding
                // y.
                File sourceParentFile = new File(fileName).getParentFile();
                FileFolder fileFolder = new FileFolder();
                fileFolder.name = sourceParentFile.getName();
                fileFolder.path = sourceParentFile.getAbsolutePath();

                Log.i("xxaxx","[fileName]" + fileName);
                Log.i("xxaxx","[sourceParentFile]" + sourceParentFile);

                // This string of the folders seen so far is built only for the log line below.
                StringBuilder builder = new StringBuilder();
                for (String fn : folderList) {
                    builder.append(fn);
                    builder.append(",");
                }
                Log.i("xxaxx","[folderList]"+ builder.toString());

                // For a parent path seen before, the file is appended to the FileFolder whose path
                // matches it exactly. Because folderList and fileFolders are filled together, that
                // folder was made when the path first appeared.
                if (ArrayListStringUtils.contains(folderList, sourceParentFile.getPath())) {
                    Log.i("xxaxx","包含[fileFolder.name]" + fileFolder.name);
                    for (FileFolder fileFolder1 : fileFolders) {
                        if (fileFolder1.path.equals(sourceParentFile.getPath())) {

                            fileFolder1.fileItems.add(fileItem);
                        }
                    }
                } else {
                    Log.i("xxaxx","不包含[fileFolder.name]" + fileFolder.name);
                    // The first file in a new folder becomes its cover. Since rows come newest
                    // first, the cover is the folder's newest file.
                    ArrayList<FileItem> fileItems = new ArrayList<>();
                    fileItems.add(fileItem);

                    // 封装文件夹信息
                    fileFolder.cover = fileItem;
                    fileFolder.fileItems = fileItems;
                    fileFolders.add(fileFolder);
                    folderList.add(sourceParentFile.getPath());
                }

            }

            // 有文件夹时在最前面加入全部文件
            if (fileFolders.size() > 0) {
                // The all-files entry goes to index 0 and is added only when a folder exists. That
                // also guarantees allFileItems has an item for get(0), so its cover is the newest
                // file overall. Its path is set to "/" rather than to a shared parent.
                FileFolder allFiles = new FileFolder();
                allFiles.name = "全部文件";
                allFiles.path = "/";
                allFiles.cover = allFileItems.get(0);
                allFiles.fileItems = allFileItems;
                fileFolders.add(0, allFiles);
            }
        }

        // The listener gets the field list itself, which the next load clears and refills.
        this.loadedListener.onFileLoad(fileFolders);
    }


    /**
     * No cursor is kept after onLoadFinished, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        System.out.println("--------");
    }

    /**
     * When folders exist, index 0 of the list holds the all-files entry.
     */
    public interface OnFileLoadListener {
        void onFileLoad(List<FileFolder> folders);
    }
}
