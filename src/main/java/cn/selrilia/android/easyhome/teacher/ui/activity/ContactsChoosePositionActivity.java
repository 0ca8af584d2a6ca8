/*
 * Shows the roles returned by the presenter as selectable tags and returns the chosen role names
 * to the caller. rend reads the names to preselect from the "postList" extra, and post asks the
 * presenter for the role list. getPositionListSuccess stores that list in m_arrayList and builds a
 * TagAdapter over it. Tag positions are indices into m_arrayList, so confirm maps the selected
 * positions back to role names and returns them under the same "postList" key the screen reads on
 * entry. Back returns RESULT_CANCELED with no names.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChoosePositionContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsChoosePositionPresenter;
import cn.selrilia.android.easyhome.teacher.response.PositionList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Position;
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

public class ContactsChoosePositionActivity extends BaseModuleActivity implements ContactsChoosePositionContract.View {
    @BindView(R.id.tb_choose_position)
    BaseTitleBar tbChoosePosition;//标题栏
    @BindView(R.id.tf_choose_position)
    TagFlowLayout tfChoosePosition;//职位流式布局

    private MainerApplication m_application;
    private ContactsChoosePositionPresenter presenter;

    /**
     * Roles in tag order; a selected tag position indexes this list on confirm. The server's list
     * replaces it as a whole.
     */
    private List<Position> m_arrayList;
    /**
     * Role names, not ids, identify both preselected and returned roles, so two roles that share a
     * name are matched together.
     */
    private List<String> m_selectList;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

        m_application = (MainerApplication) getApplication();
        presenter = new ContactsChoosePositionPresenter(this, m_application);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_choose_position;
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();

        tbChoosePosition.setCenterTitle(R.string.contacts_choose_position);
        tbChoosePosition.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChoosePosition.setLeftOnclick(onClickListener);
        tbChoosePosition.setRightTitle("确定", onClickListener);

        m_arrayList = new ArrayList<>();//职位list
        m_selectList = new ArrayList<>();//选择的职位list

        // Preselected role names from the caller; when present, this replaces the empty list created above.
        m_selectList = getIntent().getStringArrayListExtra("postList");
        // A missing extra yields null, so an empty list is put back to give the contains calls in
        // setPosition a list to search.
        if (m_selectList == null) {
            m_selectList = new ArrayList<>();
        }
    }

    @Override
    public void post() {
        // There is a single data source here; the results arrive in getPositionListSuccess or
        // getPositionListFailed.
        presenter.getPositionList();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left:
                    // Back sets RESULT_CANCELED explicitly, with an intent that carries no
                    // "postList".
                    Intent intent1 = new Intent();
                    setResult(RESULT_CANCELED, intent1);
                    finish();
                    break;
                case R.id.tv_title_right: {
                    // Selected positions index m_arrayList. For example, with roles named [A, B,
                    // C] and selected {1}, postList becomes [B]; names follow list order, not
                    // click order.
                    Set<Integer> integers = tfChoosePosition.getSelectedList();
                    ArrayList<String> postList = new ArrayList<>();
                    for (int i = 0; i < m_arrayList.size(); i++) {
                        if (integers.contains(i)) {
                            postList.add(m_arrayList.get(i).getRolename());
                        }
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("postList", postList);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
            }
        }
    };

    /**
     * Builds one tag per role in classes and preselects each index whose role name is in
     * m_selectList. For example, the names [B] against roles [A, B, C] give the set {1}. The tags
     * use the same checkbox item layout and selected styling as the class chooser.
     */
    private void setPosition(List<Position> classes) {
        TagAdapter tagAdapter = new TagAdapter<Position>(classes) {
            @Override
            public View getView(FlowLayout parent, int position, Position Position) {
                FrameLayout view = (FrameLayout) LayoutInflater.from(ContactsChoosePositionActivity.this).
                        inflate(R.layout.item_public_choose_checkbox, parent, false);

                TextView tvChooseName = (TextView) view.findViewById(R.id.tv_choose_name);
                tvChooseName.setText(Position.getRolename());

                return view;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);

                TextView textView = (TextView) view.findViewById(R.id.tv_choose_name);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_choose_name);

                textView.setTextColor(ContextCompat.getColor(ContactsChoosePositionActivity.this, R.color.text_color_public_1));
                textView.setBackgroundResource(R.drawable.bg_choose_check_default);
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView textView = (TextView) view.findViewById(R.id.tv_choose_name);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_choose_name);

                textView.setTextColor(ContextCompat.getColor(ContactsChoosePositionActivity.this, R.color.white));
                textView.setBackgroundResource(R.drawable.bg_choose_check_select);
                imageView.setVisibility(View.VISIBLE);
            }
        };
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < classes.size(); i++) {
            if (m_selectList.contains(classes.get(i).getRolename())) {
                set.add(i);
            }
        }
        tagAdapter.setSelectedList(set);
        // The adapter is attached only when the layout field is non-null; otherwise nothing is
        // drawn, though m_arrayList already holds the new roles.
        if(tfChoosePosition!=null) {
            tfChoosePosition.setAdapter(tagAdapter);
        }
    }

    @Override
    public void getPositionListSuccess(PositionList list) {
        if (list != null) {
            // The role list is used as received, with no filtering, so confirm indices follow
            // exactly the order in which the tags were built.
            m_arrayList = list.getRoles();

            setPosition(m_arrayList);
        }
    }

    @Override
    public void getPositionListFailed(String msg, boolean isValid, boolean isTokenInvalid) {
        // A token failure goes to tokenInvalid; any other failure shows msg as a toast only when
        // it is non-empty. isValid is not read.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }
}
