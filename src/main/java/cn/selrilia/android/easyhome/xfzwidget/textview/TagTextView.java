/*
 * Parses markup with Html.fromHtml and a custom Html.TagHandler. For every tag that has a
 * registered TagHandler, it records where the tag's text starts and, at the closing tag, lays
 * color, size and click spans over that range. LinkMovementMethod is then installed so the
 * ClickableSpans receive taps.
 */
package cn.selrilia.android.easyhome.xfzwidget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import org.xml.sax.XMLReader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TextView for simple HTML markup with custom tags; each tag is styled and made tappable by its
 * TagHandler. Text in tags without a handler is shown plain.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMTextView(final Context context, String html, List<TagHandler> handlers) {
        // Keyed by lower-cased tag name so the case used in the markup does not matter; if two
        // handlers share a tag, the later one wins.
        final Map<String, TagHandler> byTag = new HashMap<>();
        if (handlers != null) {
            for (TagHandler handler : handlers) {
                byTag.put(handler.getTag().toLowerCase(), handler);
            }
        }
        // Start offset per open tag. A nested tag of the same name replaces the outer start, and
        // the outer closing tag then finds no entry and adds no spans.
        final Map<String, Integer> starts = new HashMap<>();
        // Null markup is treated as empty text.
        Spanned text = Html.fromHtml(html == null ? "" : html, null, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                // Html.fromHtml passes only tags it does not handle itself to this callback, so
                // standard tags keep their usual formatting.
                final TagHandler handler = byTag.get(tag.toLowerCase());
                if (handler == null) {
                    return;
                }
                if (opening) {
                    // The output's current length marks where the tag's text begins.
                    starts.put(handler.getTag(), output.length());
                    return;
                }
                Integer start = starts.remove(handler.getTag());
                int end = output.length();
                // A closing tag with no recorded start, or one that encloses no text, adds no
                // spans.
                if (start == null || start >= end) {
                    return;
                }
                // EXCLUSIVE_EXCLUSIVE keeps text appended later at either end from taking on the
                // style.
                output.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, handler.getColorRes())),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(handler.getSizeRes())),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (handler.getListener() != null) {
                            handler.getListener().onClick();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // keeps the tag's color, no underline
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
        setText(text);
        // A transparent highlight hides the selection tint that LinkMovementMethod shows on a
        // tapped span.
        setHighlightColor(Color.TRANSPARENT);
        // Without this movement method, ClickableSpans do not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
