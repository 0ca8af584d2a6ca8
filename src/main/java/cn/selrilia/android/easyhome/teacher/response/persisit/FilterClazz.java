/*
 * Ties one grade's classes to the tag view that shows them. The list, its TagAdapter and the
 * TagFlowLayout sit side by side, so whoever changes clazzes also decides when the adapter or
 * layout is refreshed. This class does not do it.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Classes of one grade in the filter page, with the tag view showing them.
 */
public class FilterClazz {
    /**
     * Holds the grade name shown above its class tags.
     */
    private String gradleName;
    /**
     * Typed as ArrayList rather than List, so callers must supply that type; the setter stores the
     * reference, not a copy.
     */
    private ArrayList<Clazz> clazzes;
    /**
     * Stored and handed back as given; nothing here links it to clazzes.
     */
    private TagAdapter<Clazz> adapter;
    private TagFlowLayout tagFlowLayout;

    public String getGradleName() {
        return gradleName;
    }

    public void setGradleName(String gradleName) {
        this.gradleName = gradleName;
    }

    public ArrayList<Clazz> getClazzes() {
        return clazzes;
    }

    public void setClazzes(ArrayList<Clazz> clazzes) {
        this.clazzes = clazzes;
    }

    public TagAdapter<Clazz> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<Clazz> adapter) {
        this.adapter = adapter;
    }

    public TagFlowLayout getTagFlowLayout() {
        return tagFlowLayout;
    }

    public void setTagFlowLayout(TagFlowLayout tagFlowLayout) {
        this.tagFlowLayout = tagFlowLayout;
    }
}
