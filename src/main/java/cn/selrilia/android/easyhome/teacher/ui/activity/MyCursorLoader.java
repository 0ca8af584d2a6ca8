/*
 * Loads media rows from a content provider on a loader background thread, passing the selection,
 * one sort column, the sort direction and paging in a query Bundle. Pages are counted in rows of
 * limit, so start is a page index, not a row offset.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class MyCursorLoader extends CursorLoader {
    private Context context;
    private Uri mediaUri;
    private String[] projection;
    private String selection;
    private String[] selection_args;
    private String sortColumns;
    private int limit;
    private int start;

    public MyCursorLoader(Context context, Uri medias_uri, String[] media_project, String selection,
                          String[] selection_args, String sort_columns_orderby, int start, int limit) {
        super(context);
        this.context = context;
        this.mediaUri = medias_uri;
        this.projection = media_project;
        this.selection = selection;
        this.selection_args = selection_args;
        this.sortColumns = sort_columns_orderby;
        this.start = start;
        this.limit = limit;
    }

    @Override
    public Cursor loadInBackground() {
        ContentResolver contentResolver = context.getContentResolver();
        final Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selection_args);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{sortColumns});
        queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
        // Without a positive limit no LIMIT is sent, and the offset below becomes 0.
        if (limit > 0) {
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        }
        // Page index times page size gives the rows skipped, e.g. start 2 and limit 20 skip 40
        // rows.
        queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, start * limit);

        Cursor cursor = contentResolver.query(mediaUri, projection, queryArgs, null);
        return cursor;
    }
}
