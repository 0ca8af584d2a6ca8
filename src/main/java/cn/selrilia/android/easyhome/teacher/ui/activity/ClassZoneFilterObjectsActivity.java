/*
 * Shows a filter screen where the user picks at most one class, one role and one review status,
 * then returns the choices to its caller. rend() reads the three starting values from the
 * launching intent, and post() asks the presenter for the class list. getUserClassListSuccess
 * builds the tag rows under llClassZoneFilter and preselects any tag whose id matches a starting
 * value. The shared click listener either clears the rows (reset) or, on confirm, reads the
 * selected tags back into selectedId, userType and statusType and returns them as RESULT_OK extras
 * before finishing.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneFilterObjectsContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneFilterObjectsPresenter;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.persisit.BelongsClass;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.FilterClazz;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassZoneFilterObjectsActivity extends BaseModuleActivity implements ClassZoneFilterObjectsContract.View {
    /**
     * These four fields are filled by ClassZoneFilterObjectsActivity_ViewBinding from the layout
     * returned by layoutResourceId().
     */
    @BindView(R.id.tb_clazz_zone_filter)
    BaseTitleBar tbClazzZoneFilter;
    @BindView(R.id.ll_class_zone_filter)
    LinearLayout llClassZoneFilter;
    @BindView(R.id.tv_clazz_zone_filter_reset)
    TextView tvClazzZoneFilterReset;
    @BindView(R.id.tv_clazz_zone_filter_determine)
    TextView tvClazzZoneFilterDetermine;

    private MainerApplication m_application;
    private ClassZoneFilterObjectsPresenter presenter;

    /**
     * One entry per grade row, holding the row's classes, its TagFlowLayout and the adapter
     * reapplied to clear it; null until the class list loads.
     */
    private ArrayList<FilterClazz> filterClazzList;

    /**
     * The role and status rows are built only after the class list loads; until then these stay
     * null, which the click listener checks for.
     */
    private TagFlowLayout roleFlowLayout;
    private ArrayList<Clazz> roleList;
    /**
     * role_adapter carries the incoming preselection, so reset gives the row a fresh adapter
     * instead of reusing this one.
     */
    private TagAdapter<Clazz> role_adapter;

    private TagFlowLayout statusFlowLayout;
    private ArrayList<Clazz> statusList;
    private TagAdapter<Clazz> status_adapter;

    /**
     * Filter values both passed in and returned; 0, 0 and -1 mean no class, no role and no status
     * chosen. statusType uses -1 because 0 is a real status id.
     */
    private int selectedId = 0;
    private int userType = 0;
    private int statusType = -1;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter reports back through this view's getUserClassListSuccess or
        // getUserClassListFailed.
        presenter = new ClassZoneFilterObjectsPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // Reset and confirm share one listener that dispatches on the clicked view's id.
        tvClazzZoneFilterReset.setOnClickListener(onClickListener);
        tvClazzZoneFilterDetermine.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbClazzZoneFilter.setLeftTitle(R.mipmap.icon_title_back, false, true);
        // The back arrow also uses this listener; its id tv_title_left closes the screen without
        // setting a result.
        tbClazzZoneFilter.setLeftOnclick(onClickListener);
        tbClazzZoneFilter.setCenterTitle("筛选");

        // A missing extra falls back to the no-filter default; these values decide which tags are
        // preselected when the rows are built.
        selectedId = getIntent().getIntExtra("selectedId", 0);
        userType = getIntent().getIntExtra("userType", 0);
        statusType = getIntent().getIntExtra("statusType", -1);
    }

    @Override
    public void post() {
        // The response is delivered to getUserClassListSuccess or getUserClassListFailed.
        presenter.getUserClassList();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Builds a tag adapter over list whose tags show each entry's class name and switch text
     * colour, background and check icon when selected or deselected. Each call returns a new
     * adapter with no preset selection, which the reset path relies on to clear a row.
     */
    private TagAdapter<Clazz> getAdapter(ArrayList<Clazz> list){
        TagAdapter<Clazz> adapter = new TagAdapter<Clazz>(list) {
            @Override
            public View getView(FlowLayout parent, int position, Clazz clazz) {
                FrameLayout itemFrameLayout = (FrameLayout) LayoutInflater.from(ClassZoneFilterObjectsActivity.this)
                        .inflate(R.layout.item_public_choose_checkbox_clazz, parent, false);
                TextView tvChooseName = itemFrameLayout.findViewById(R.id.tv_choose_name);
                tvChooseName.setText(clazz.getClassname());
                return itemFrameLayout;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView title = (TextView) view.findViewById(R.id.tv_choose_name);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_choose_name);
                title.setTextColor(ContextCompat.getColor(ClassZoneFilterObjectsActivity.this, R.color.text_color_public_1));
                title.setBackgroundResource(R.drawable.bg_choose_check_class_default);
                icon.setVisibility(View.GONE);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView title = (TextView) view.findViewById(R.id.tv_choose_name);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_choose_name);
                title.setTextColor(ContextCompat.getColor(ClassZoneFilterObjectsActivity.this, R.color.tag_text_class_selected));
                title.setBackgroundResource(R.drawable.bg_choose_check_class_select);
                icon.setVisibility(View.VISIBLE);
            }
        };
        return adapter;
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_clazz_zone_filter_reset://重置
                // Resets the fields, then clears every row by giving it an adapter without a
                // preset selection; the stored grade adapters are kept free of preselection for
                // this.
                selectedId = 0;
                userType = 0;
                statusType = -1;

                // Null before the class list loads, so a reset at that point only clears the
                // fields.
                if (filterClazzList != null){
                    for (int i = 0; i < filterClazzList.size(); i++){
                        TagAdapter<Clazz> adapter = filterClazzList.get(i).getAdapter();
                        filterClazzList.get(i).getTagFlowLayout().setAdapter(adapter);
                    }
                }

                if (roleFlowLayout != null){
                    TagAdapter<Clazz> adapter = getAdapter(roleList);
                    roleFlowLayout.setAdapter(adapter);
                }

                if (statusFlowLayout != null){
                    TagAdapter<Clazz> adapter = getAdapter(statusList);
                    statusFlowLayout.setAdapter(adapter);
                }
                break;
            case R.id.tv_clazz_zone_filter_determine://确定
                // Start from the no-filter defaults so that an empty row returns 0, 0 or -1 rather
                // than the incoming value.
                selectedId = 0;
                userType = 0;
                statusType = -1;

                if (filterClazzList != null){
                    for (int i = 0; i < filterClazzList.size(); i++){
                        ArrayList<Clazz> clazzes = filterClazzList.get(i).getClazzes();
                        Set<Integer> selectedClazzs = filterClazzList.get(i).getTagFlowLayout().getSelectedList();
                        // Takes the first selected index that falls inside this grade's list. The
                        // break only leaves this inner loop, so a selection in a later grade
                        // overwrites one from an earlier grade. Clicking a tag clears the other
                        // grades, so normally only one grade has a selection.
                        for (int j: selectedClazzs){
                            if (clazzes.size() > j){
                                selectedId = (int) clazzes.get(j).getClassid();
                                break;
                            }
                        }
                    }
                }

                // The flow layouts only exist once the class list has loaded
                Set<Integer> role_names = roleFlowLayout != null ? roleFlowLayout.getSelectedList() : new HashSet<>();
                // The row allows one selection, so at most one index matches; selecting the second
                // role (index 1) returns userType 2.
                if (roleList != null && roleList.size() > 0){
                    for (int i = 0; i < roleList.size(); i++){
                        if (role_names.contains(i)){
                            userType = (int) roleList.get(i).getClassid();
                        }
                    }
                }

                Set<Integer> status_names = statusFlowLayout != null ? statusFlowLayout.getSelectedList() : new HashSet<>();
                // Example: selecting index 0 returns statusType 0, while an empty row keeps -1.
                if (statusList != null && statusList.size() > 0){
                    for (int i = 0; i < statusList.size(); i++){
                        if (status_names.contains(i)){
                            statusType = (int) statusList.get(i).getClassid();
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("selectedId", selectedId);
                intent.putExtra("userType", userType);
                intent.putExtra("statusType", statusType);
                // The caller receives all three extras even when nothing is selected.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    };

    @Override
    public void getUserClassListSuccess(BelongsClassList response) {
        // A null response leaves the screen with no rows, so confirm then returns the defaults.
        if (response != null){
            List<BelongsClass> classes = response.getClasses();

            filterClazzList = new ArrayList<>();

            ArrayList<String> gradeNames = new ArrayList<>();
            // Collects distinct grade names in first-seen order, skipping classes flagged
            // isLaoshiquan; each name becomes one row.
            for (BelongsClass belongsClass: classes){
                if (!belongsClass.isLaoshiquan() && !ArrayListStringUtils.contains(gradeNames, belongsClass.getGradename())){
                    gradeNames.add(belongsClass.getGradename());
                }
            }

            for (int i = 0; i < gradeNames.size(); i++){
                String gradeName = gradeNames.get(i);
                ArrayList<Clazz> gradeClasses = new ArrayList<>();
                // Every class whose grade name matches goes into this row, in response order.
                for (BelongsClass belongsClass: classes){
                    if (gradeName.equals(belongsClass.getGradename())){
                        Clazz clazz = new Clazz();
                        clazz.setClassid(belongsClass.getClassid());
                        clazz.setClassname(belongsClass.getClassname());

                        gradeClasses.add(clazz);
                    }
                }

                // Rows are built only when the container view is bound; otherwise filterClazzList
                // stays empty.
                if (llClassZoneFilter != null){
                    TagFlowLayout flowLayout = new TagFlowLayout(ClassZoneFilterObjectsActivity.this);
                    flowLayout.setMaxSelectCount(1);
                    TagAdapter<Clazz> adapter = getAdapter(gradeClasses);

                    boolean hasSelected = false;
                    // Preselects the tag whose id equals the incoming selectedId, so only the
                    // grade containing that class gets a preset.
                    for (int j = 0; j < gradeClasses.size(); j++){
                        if (selectedId == (int) gradeClasses.get(j).getClassid()){
                            Set<Integer> pos = new HashSet<>();
                            pos.add(j);
                            adapter.setSelectedList(pos);
                            hasSelected = true;
                        }
                    }
                    flowLayout.setAdapter(adapter);
                    // Clicking a tag in this grade clears every other grade by reapplying its
                    // stored adapter, which keeps one class selected across all grades. gradeName
                    // is captured per row for this comparison.
                    flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            //重置其它年级
                            if (filterClazzList != null){
                                for (FilterClazz filterClazz: filterClazzList){
                                    if (!gradeName.equals(filterClazz.getGradleName())){
                                        filterClazz.getTagFlowLayout().setAdapter(filterClazz.getAdapter());
                                    }
                                }
                            }
                            return true;
                        }
                    });
                    TextView textView = new TextView(ClassZoneFilterObjectsActivity.this);
                    LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(textViewLayoutParams);
                    // Header text above each row; the padding is in pixels and the text size in
                    // sp.
                    textView.setPadding(20, 40, 20, 40);
                    textView.setTextSize(24);
                    textView.setTextColor(getColor(R.color.tab_text_selected));
                    textView.setText(gradeName);

                    llClassZoneFilter.addView(textView);
                    llClassZoneFilter.addView(flowLayout);

                    FilterClazz filterClazz = new FilterClazz();
                    filterClazz.setGradleName(gradeName);
                    filterClazz.setClazzes(gradeClasses);
                    filterClazz.setTagFlowLayout(flowLayout);
                    // A row with a preset selection stores a separate, unselected adapter.
                    // Reapplying it on reset, or on a click in another grade, then clears the row
                    // instead of restoring the incoming choice.
                    if (hasSelected){
                        filterClazz.setAdapter(getAdapter(gradeClasses));
                    } else {
                        filterClazz.setAdapter(adapter);
                    }
                    filterClazzList.add(filterClazz);
                }
            }

            //角色
            roleList = new ArrayList<>();
            // Role ids are fixed at 1 and 2, and these ids are what userType returns.
            Clazz roleClazz1 = new Clazz();
            roleClazz1.setClassid(1);
            roleClazz1.setClassname("家长");
            roleList.add(roleClazz1);

            Clazz roleClazz2 = new Clazz();
            roleClazz2.setClassid(2);
            roleClazz2.setClassname("教师");
            roleList.add(roleClazz2);

            roleFlowLayout = new TagFlowLayout(ClassZoneFilterObjectsActivity.this);
            roleFlowLayout.setMaxSelectCount(1);
            role_adapter = getAdapter(roleList);
            // userType 0 means no role, so only positive values are matched; for example, userType
            // 2 presets index 1.
            if (userType > 0){
                Set<Integer> pos = new HashSet<>();
                for (int i = 0; i < roleList.size(); i++){
                    if (roleList.get(i).getClassid() == userType){
                        pos.add(i);
                    }
                }
                role_adapter.setSelectedList(pos);
            }
            roleFlowLayout.setAdapter(role_adapter);

            TextView textView1 = new TextView(ClassZoneFilterObjectsActivity.this);
            LinearLayout.LayoutParams textViewLayoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView1.setLayoutParams(textViewLayoutParams1);
            textView1.setPadding(20, 40, 20, 40);
            textView1.setTextSize(24);
            textView1.setTextColor(getColor(R.color.tab_text_selected));
            textView1.setText("角色");
            llClassZoneFilter.addView(textView1);
            llClassZoneFilter.addView(roleFlowLayout);

            //状态
            statusList = new ArrayList<>();
            // Status ids 0, 1 and 2 follow list order, so an index and its id are equal here.
            Clazz statusClazz0 = new Clazz();
            statusClazz0.setClassid(0);
            statusClazz0.setClassname("待审核");
            statusList.add(statusClazz0);

            Clazz statusClazz1 = new Clazz();
            statusClazz1.setClassid(1);
            statusClazz1.setClassname("审核通过");
            statusList.add(statusClazz1);

            Clazz statusClazz2 = new Clazz();
            statusClazz2.setClassid(2);
            statusClazz2.setClassname("审核未通过");
            statusList.add(statusClazz2);

            statusFlowLayout = new TagFlowLayout(ClassZoneFilterObjectsActivity.this);
            statusFlowLayout.setMaxSelectCount(1);
            status_adapter = getAdapter(statusList);
            // Compared against -1 rather than 0 because 0 is a valid status; for example,
            // statusType 1 presets index 1.
            if (statusType > -1){
                Set<Integer> pos = new HashSet<>();
                for (int i = 0; i < statusList.size(); i++){
                    if (statusList.get(i).getClassid() == statusType){
                        pos.add(i);
                    }
                }
                status_adapter.setSelectedList(pos);
            }
            statusFlowLayout.setAdapter(status_adapter);

            TextView textView2 = new TextView(ClassZoneFilterObjectsActivity.this);
            LinearLayout.LayoutParams textViewLayoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView2.setLayoutParams(textViewLayoutParams2);
            textView2.setPadding(20, 40, 20, 40);
            textView2.setTextSize(24);
            textView2.setTextColor(getColor(R.color.tab_text_selected));
            textView2.setText("审批状态");
            // The role and status rows follow the grade rows in the container.
            llClassZoneFilter.addView(textView2);
            llClassZoneFilter.addView(statusFlowLayout);
        }
    }

    @Override
    public void getUserClassListFailed(String message, boolean isAttach, boolean isInvalid) {
        // An invalid token is handled by tokenInvalid() with no toast; otherwise a non-empty
        // message is shown and an empty one is ignored.
        if (isInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_filter_objects;
    }
}
