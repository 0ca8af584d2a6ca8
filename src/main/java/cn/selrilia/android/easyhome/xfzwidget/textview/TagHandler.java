/*
 * Immutable holder that pairs a tag name with a color resource, a dimension resource and an
 * optional click listener. TagTextView looks handlers up by their lower-cased tag and applies
 * these values when the tag closes.
 */
package cn.selrilia.android.easyhome.xfzwidget.textview;

/**
 * Styling for one custom tag in a TagTextView's markup: text inside {@code <tag>...</tag>} gets
 * this color and size, and a tap on it runs the listener.
 */
public class TagHandler {

    public interface OnTagClickListener {
        void onClick();
    }

    private final String tag;
    private final int colorRes;
    private final int sizeRes;
    /**
     * May be null; the click span then does nothing.
     */
    private final OnTagClickListener listener;

    /**
     * @param tag      tag name in the markup (lower case)
     * @param colorRes color resource of the text
     * @param sizeRes  dimension resource of the text size
     */
    public TagHandler(String tag, int colorRes, int sizeRes, OnTagClickListener listener) {
        this.tag = tag;
        this.colorRes = colorRes;
        this.sizeRes = sizeRes;
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getSizeRes() {
        return sizeRes;
    }

    public OnTagClickListener getListener() {
        return listener;
    }
}
