/*
 * Derives MIME information in two ways. The first parses a file extension from a URL string and
 * looks it up in the platform MimeTypeMap. The second opens the media at a path with
 * MediaMetadataRetriever and reads its MIME metadata.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    public static String getFileExtensionFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Lowercasing means an extension is returned in lowercase. "a/Photo.JPG" gives "jpg".
            url = url.toLowerCase();
            int fragment = url.lastIndexOf('#');
            // The fragment is cut first and then the query, and only when the mark is not at
            // position 0. "x/p.mp3?s=1#t" becomes "x/p.mp3".
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }

            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }

            int filenamePos = url.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? url.substring(filenamePos + 1) : url;

            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                // Only the text after the last dot is kept. "a.tar.gz" gives "gz", "a." gives "",
                // and a name with no dot falls through to "".
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }

        return "";
    }

    public static String getMimeTypeFromUrl(String url){
        // MimeTypeMap returns null for an unknown or empty extension, so callers can get null
        // here.
        return MimeTypeMap.getSingleton().
                getMimeTypeFromExtension(MimeTypeMapUtils.getFileExtensionFromUrl(url));
    }

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getMimeType(String url){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // "text/plain" is returned when the path is null or when setDataSource throws a
        // RuntimeException. extractMetadata itself may still return null.
        String type = "text/plain";
        if (url != null) {
            try {
                retriever.setDataSource(url);
                type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException ex) {}
        }

        return type;
    }

}
