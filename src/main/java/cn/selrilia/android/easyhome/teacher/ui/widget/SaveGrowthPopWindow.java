/*
 * Shows a full-screen popup in which the user files a post into a child's growth archive, either
 * as a stash (verNo 1) or as a publication to a chosen archive column. The constructor stores its
 * arguments, inflates the views through initView, and sets up the column tag picker and the child
 * grid. For non-teachers it also loads the user's own children over the network. The
 * selected-student list is shared state: grid taps, setSelectedChildren and all four buttons read
 * or replace it, and showSelectedChildren renders it as text. Results leave the popup only through
 * SaveGrowthListener callbacks.
 */
package cn.selrilia.android.easyhome.teacher.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Column;
import cn.selrilia.android.easyhome.teacher.response.persisit.UserStudent;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

    public class SaveGrowthPopWindow extends PopupWindow {
        private final static Logger logger = LoggerFactory.getLogger(SaveGrowthPopWindow.class);


        private View rootView;

        private ImageView iv_growth_cancel;

        private TextView tv_growth_cancel;

        private TextView tv_growth_determine;  /*发布或者暂存*/

        private TextView tv_select_children;

        private TagFlowLayout tf_select_tag;

        /**
         * Created only in publish mode, so it stays null when verNo is 1.
         */
        private TagAdapter<Column> m_adapter;

        private long growthTagId = 0L; /*当前发布到那个档案版块*/

        private int verNo = 1; /*1 暂存 2 发布*/

        private Context context;

        private MainerApplication m_application;

        private View subView ;
        private TextView tv_growth_children;
        private LinearLayout ll_growth_module;    /*类型*/
        private TextView tv_growth_module;  /*版块名称*/
        private TextView tv_growth_title;        /*整个标题*/
        private FixedGridView gv_growth_child;

        /**
         * Backing list for the child grid. It has no initializer, so the constructor creates it
         * empty, and only the non-teacher network load fills it, through replaceAll.
         */
        private List<ChildInfo> babys;

        private long userId;

        private List<Column> columnList;

        /**
         * Boxed, but always assigned from the primitive constructor argument, so it is never null
         * after construction.
         */
        private Boolean isTeacher;

        private BaseListViewAdapter<ChildInfo> babyAdapter;

        /**
         * Starts as the caller's own list object, so grid taps that add a child change that same
         * object. Deselection and setSelectedChildren swap in a different list, so callers get the
         * current selection through the listener callbacks.
         */
        private List<UserStudent> m_growth_selectStudents ; /*标记选中的已选中的小朋友*/

        private SaveGrowthListener saveGrowthListener;


        /**
         * Order matters here: initView must run before any view field such as ll_growth_module is
         * touched. The adapters are attached before showSelectedChildren renders the initial
         * selection. The constructor treats every verNo other than 1 as publish mode for the
         * layout, while the click handler tests for 2.
         */
        public SaveGrowthPopWindow(Context context, MainerApplication application, long userId, boolean isTeacher, int verNoIn, List<Column> columnListIn,
                                   long tagId, List<UserStudent> growth_selectStudents, SaveGrowthListener listener) {
            super(context);

            this.context = context;
            this.m_application = application;
            this.userId = userId;
            this.columnList = columnListIn;
            this.growthTagId = tagId;
            this.verNo = verNoIn;
            this.saveGrowthListener = listener;
            this.m_growth_selectStudents = growth_selectStudents;
            this.isTeacher = isTeacher;

            initView(context);

            // Stash mode hides the column picker entirely and sets no tag adapter on it, so the
            // stored growthTagId is what gets reported back.
            if (verNo == 1) {
                ll_growth_module.setVisibility(View.GONE);
                tv_growth_module.setVisibility(View.GONE);
                tf_select_tag.setVisibility(View.GONE);
                tv_growth_title.setText("暂存至幼儿成长档案");
                tv_growth_determine.setText("暂存");

            } else {
                ll_growth_module.setVisibility(View.VISIBLE);
                tv_growth_module.setVisibility(View.VISIBLE);
                tf_select_tag.setVisibility(View.VISIBLE);
                tv_growth_title.setText("发布至幼儿成长档案");
                tv_growth_determine.setText("发布");

                // Each column becomes one tag view. Selecting or unselecting a tag only changes
                // its text color and background; the TagFlowLayout itself tracks which positions
                // are selected.
                m_adapter = new TagAdapter<Column>(columnList) {
                    @Override
                    public View getView(FlowLayout parent, int position, Column column) {

                        FrameLayout tv = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_public_choose_tag, parent, false);
                        TextView tag = (TextView) tv.findViewById(R.id.tv_tag_name);
                        tag.setText(column.getName());
                        return tv;
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);

                        TextView tag = (TextView) view.findViewById(R.id.tv_tag_name);
                        tag.setTextColor(ContextCompat.getColor(context, R.color.tag_text_default));
                        tag.setBackgroundResource(R.drawable.bg_choose_tag_default);
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        TextView tag = (TextView) view.findViewById(R.id.tv_tag_name);
                        tag.setTextColor(ContextCompat.getColor(context, R.color.tag_text_selected));
                        tag.setBackgroundResource(R.drawable.bg_choose_tag_select);
                    }
                };

                tf_select_tag.setAdapter(m_adapter);
                /*设置体裁选中*/
                if (growthTagId > 0 && columnList != null && columnList.size() > 1) {
                    // Finds the position whose column id equals the incoming tag id. If several
                    // match, the last one wins; if none match, nothing is preselected. E.g. tag id
                    // 7 with column ids [3, 7, 9] selects position 1.
                    int selectpostion = -1;
                    int columnSize = columnList.size();
                    for (int i = 0; i < columnSize; i++) {
                        Column m_column = columnList.get(i);
                        if(growthTagId == m_column.getId() ){
                            selectpostion = i;
                        }
                    }
                    if(selectpostion > -1){
                        m_adapter.setSelectedList(selectpostion);
                    }
                }

                    /*如果只有一条数据默认选择*/
                if (growthTagId == 0 && columnList != null &&columnList.size() == 1){
                    // A single column with no incoming tag is selected automatically, so
                    // publishing needs no tap on the picker.
                    if(m_adapter.getCount() > 0)
                    m_adapter.setSelectedList(0);
                }
            }

            if (!isTeacher) //如果是老师需要选择孩子
                tv_select_children.setVisibility(View.GONE);

            // Gives the grid adapter a non-null list; since babys has no initializer, this branch
            // always runs.
            if(babys == null) {
                babys = new ArrayList<>();
            }

            babyAdapter = new BaseListViewAdapter<ChildInfo>(context, babys, R.layout.item_class_zone_user_child) {

                @Override
                public void convert(BaseViewHolder holder, ChildInfo info, int position) {
                    // A cell shows the checked icon when its student id is in the current
                    // selection, which is why each tap ends with notifyDataSetChanged to redraw
                    // the marks.
                    boolean hasChild = hasChild(m_growth_selectStudents,info);
                    holder.setImageResource(R.id.iv_user_child_check, hasChild ? R.mipmap.icon_check_round_selected1 : R.mipmap.icon_check_round_default);
                    String avatarUrl = StringUtils.isNotEmpty(info.getHeadfile()) ? m_application.getThumbImageUrl(info.getHeadfile(), 1) : "";
                    // The avatar label is the last two characters of the name. E.g. a
                    // three-character name shows its final two characters, a one-character name
                    // stays whole, and an empty name gets a fixed fallback label.
                    String avatarName = StringUtils.isEmpty(info.getBabyname()) ? "未知" : info.getBabyname().length() > 1 ? info.getBabyname().substring(info.getBabyname().length() - 2) : info.getBabyname();
                    ((AvatarView) holder.getView(R.id.av_user_child_avatar)).setAvatarContent(context, avatarUrl, avatarName, info.getBabyid());
                    holder.setText(R.id.tv_user_child_name, info.getBabyname());
                }
            };


            gv_growth_child.setAdapter(babyAdapter);

            //选择发布人员
            gv_growth_child.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, final View view,
                                                int position, long id) {

                            Object obj = parent.getItemAtPosition(position);
                            if(obj == null) {
                                return;
                            }
                            ChildInfo childInfo = (ChildInfo) obj;

                            // Tapping the only selected child does nothing, so once one child is
                            // selected at least one stays selected. With two children selected,
                            // tapping either one removes it.
                            boolean hasSelected = hasChild(m_growth_selectStudents,childInfo);

                            /*判断当前是否有选中的*/
                            if(m_growth_selectStudents.size() == 1 && hasSelected ){
                                return ;
                            }

                            // A new selection copies the id, name and head file from the ChildInfo
                            // into a UserStudent, which is appended to the current list.
                            if(!hasSelected){
                                UserStudent userStudent = new UserStudent();
                                userStudent.setStudentid(childInfo.getStudentid());
                                userStudent.setRealname(childInfo.getBabyname());
                                userStudent.setHeadfile(childInfo.getHeadfile());
                                m_growth_selectStudents.add(userStudent);
                            }else{
                                // Deselection rebuilds the list without any entry that shares the
                                // tapped student id, then replaces the field. Any earlier
                                // reference to the old list is left unchanged.
                                List<UserStudent> tempList = new ArrayList<UserStudent>();
                                for (int i1 = 0,j = m_growth_selectStudents.size(); i1 < j; i1++) {// 遍历所有选中的幼儿，记录未被取消的幼儿
                                    if (m_growth_selectStudents.get(i1).getStudentid() != childInfo.getStudentid()) {
                                        tempList.add(m_growth_selectStudents.get(i1));
                                    }
                                }
                                m_growth_selectStudents = tempList;

                            }
                            babyAdapter.notifyDataSetChanged();

                        }
                    }

            );

            // Only non-teachers load children here, keyed by userId. The request runs on an IO
            // thread and the result is applied on the main thread. Failures are ignored, which
            // leaves the grid empty. Teachers instead pick children through the selectChildren
            // callback, and the result comes back via setSelectedChildren.
            if (!isTeacher) {

                RetrofitHelper.getInstance().initRetrofit(XFZApi.class).getUserChildren(userId).
                        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserChildren>() {
                    @Override
                    public void onSuccess(BaseResp<UserChildren> result) {
                        if (result != null && result.getData()!= null){
                            UserChildren userChildren = result.getData();
                            List<ChildInfo> tempList = userChildren.getBabys();
                            // replaceAll swaps the adapter's data set. notifyDataSetChanged then
                            // redraws the grid, taking the check marks from the current selection.
                            babyAdapter.replaceAll(tempList);
                            babyAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean isNetWorkError, boolean isTokenOverdue) {

                    }
                });
            }
           /*初始化选择小朋友*/
            showSelectedChildren();

            // The content view is set only after every view is configured. Width and height match
            // the parent, so rootView covers the screen and the visible panel sits inside it.
            setContentView(rootView);
            // 设置宽度
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置高度
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // 设置可触摸弹出框
            this.setFocusable(true);

            // 让点击背景时退出
            this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.half_transparent_black));

            // Every touch on rootView is consumed. On release, a y coordinate above the top edge
            // of the panel (subView) dismisses the popup; other actions are only logged. E.g. with
            // the panel top at 600 px, lifting a finger at y 400 closes the popup, while lifting
            // at 700 keeps it open.
            rootView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = subView.getTop();
                    int y = (int) event.getY();
                    v.performClick();
                    logger.info(height+","+y);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }

                    return true;
                }

            });
        }


        /**
         * Compares student ids in a linear scan. It returns false for a null list and keeps
         * scanning after a match, so it always walks the whole list.
         */
        private boolean hasChild(List<UserStudent> selectChildList,ChildInfo childInfo){
            boolean hasSelected = false;
            /*判断当前是否有选中的*/
            if(selectChildList != null){
                for(UserStudent userStudent:selectChildList){
                    if(userStudent.getStudentid() == childInfo.getStudentid()){
                        hasSelected = true;
                    }
                }
            }
           return hasSelected;
        }

        /*当选择小朋友回来的时候调用*/
        public void setSelectedChildren(List<UserStudent> selectStudents){
            // Replaces the selection with the list returned from the child picker and refreshes
            // the summary text. The grid's check marks are not redrawn by this call.
            m_growth_selectStudents = selectStudents; /*赋值*/
            showSelectedChildren();

        }

        /**
         * Builds the summary from the first six names, each followed by a space, and adds a count
         * suffix when more than six are selected. E.g. eight students give six names plus a suffix
         * carrying 8, while exactly six give six names and no suffix. A null list leaves the text
         * unchanged.
         */
        private void showSelectedChildren(){
            if(m_growth_selectStudents != null){
                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < m_growth_selectStudents.size(); i++) {
                    if (i <= 5) {   // 临时显示6个
                        UserStudent m_selTeacher = m_growth_selectStudents.get(i);
                        temp.append(m_selTeacher.getRealname());
                        temp.append(" ");
                    }
                }
                if (m_growth_selectStudents.size() > 6) {
                    temp.append("等"+m_growth_selectStudents.size()+"人");
                }
                String tempStr = temp.toString();
                tv_growth_children.setText(!StringUtils.isNotEmpty(tempStr) ? "" :tempStr );
            }

        }


        /**
         * Inflates the popup layout against a throwaway RelativeLayout so its layout params
         * resolve without attaching it. It then caches the child views and routes all four buttons
         * to the shared onClickListener.
         */
        private void initView(Context context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_pop_save_growth, new RelativeLayout(context), false);
            subView = rootView.findViewById(R.id.ll_sub_growth);
            iv_growth_cancel = (ImageView) rootView.findViewById(R.id.iv_growth_cancel);
            tv_growth_cancel = (TextView) rootView.findViewById(R.id.tv_growth_cancel);
            tv_growth_determine = (TextView) rootView.findViewById(R.id.tv_growth_determine);
            tv_select_children = (TextView) rootView.findViewById(R.id.tv_select_children);
            tf_select_tag = (TagFlowLayout) rootView.findViewById(R.id.tf_select_tag);
            tv_growth_children = (TextView) rootView.findViewById(R.id.tv_growth_children);
            ll_growth_module = (LinearLayout) rootView.findViewById(R.id.ll_growth_module);
            tv_growth_module = (TextView) rootView.findViewById(R.id.tv_growth_module);
            tv_growth_title = (TextView) rootView.findViewById(R.id.tv_growth_title);
            gv_growth_child = (FixedGridView) rootView.findViewById(R.id.gv_growth_child);

            iv_growth_cancel.setOnClickListener(onClickListener);
            tv_growth_cancel.setOnClickListener(onClickListener);
            tv_select_children.setOnClickListener(onClickListener);
            tv_growth_determine.setOnClickListener(onClickListener);
        }

        /**
         * Dispatches on the view id. Both cancel views report the current tag and selection, then
         * dismiss the popup. The children link hands the selection to the listener without
         * closing. The confirm button validates, then calls saveClassZoneAndGrowth and leaves
         * dismissal to the listener.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                long tempTagId = 0L; /*版块id*/
                switch (view.getId()) {
                    case R.id.iv_growth_cancel:
                    case R.id.tv_growth_cancel:
                        // Takes the column id at the highest selected tag position. In stash mode
                        // the picker is ignored and the incoming growthTagId is reported instead.
                        Set<Integer> tempSelected = tf_select_tag.getSelectedList();
                        int selectSize = columnList.size();
                        for (int i = 0; i < selectSize; i++) {
                            if (tempSelected.contains(i)) {
                                tempTagId = columnList.get(i).getId();
                            }
                        }
                        tempTagId = (verNo == 2) ? tempTagId : growthTagId;
                        saveGrowthListener.cancelGrowthPopWindow(tempTagId,m_growth_selectStudents);
                        dismiss();
                        break;
                    case R.id.tv_select_children:
                        saveGrowthListener.selectChildren(m_growth_selectStudents);
                        break;
                    case R.id.tv_growth_determine:


                        Set<Integer> tempSelectedTag = tf_select_tag.getSelectedList();
                        int select1 = columnList.size();

                        for (int i = 0; i < select1; i++) {
                            if (tempSelectedTag.contains(i)) {
                                tempTagId = columnList.get(i).getId();
                            }
                        }

                        // Publishing needs a chosen column, detected as an id of 0 left after the
                        // scan. In that case a toast asks for a column and nothing is sent.
                        if (verNo == 2 && tempTagId == 0L) {
                            ToastUtils.getInstance().showToast("请选择版块");
                            return;
                        }

                        // Both modes need at least one selected child; otherwise a toast asks for
                        // one and no callback runs.
                        if (m_growth_selectStudents != null && m_growth_selectStudents.size() > 0 ) {
                            tempTagId = (verNo == 2) ? tempTagId : growthTagId;
                            saveGrowthListener.saveClassZoneAndGrowth(tempTagId,m_growth_selectStudents);

                        } else {
                            ToastUtils.getInstance().showToast("请选择幼儿");
                        }

                        break;
                    default:
                        break;
                }
            }
        };


        /**
         * Each callback gets the current selection list object. The two with a tagId get the
         * picked column's id in publish mode and the constructor's tagId in stash mode.
         */
        public interface SaveGrowthListener {


            /*暂存和发布*/
            void saveClassZoneAndGrowth(long tagId, List<UserStudent> children);

            /*取消*/
            void cancelGrowthPopWindow(long tagId, List<UserStudent> children);

            /*选择幼儿*/
            void selectChildren(List<UserStudent> children);

        }


        public void setColumnList(ArrayList<Column> m_columnList) {

        }

    }
