/*
 * Shows the classes the user belongs to as a checkable list, keeps the checked ones in
 * m_selectClasses, and hands them back to the calling screen with RESULT_OK when the confirm text
 * is tapped. The presenter fetches the list and answers through getUserBelongsClassListSuccess or
 * getUserBelongsClassListFailed. The success path fills the adapter built in rend, so rend must
 * have run before that answer arrives. Row taps, the select-all toggle and the confirm button all
 * share m_selectClasses, and each change redraws the check icons and the selected member total.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneSendChooseClassContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneSendChooseClassPresenter;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.persisit.BelongsClass;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选班
 */
public class ClassZoneSendChooseClassActivity extends BaseModuleActivity implements ClassZoneSendChooseClassContract.View {

	/**
	 * View fields are filled by ClassZoneSendChooseClassActivity_ViewBinding, which looks each one
	 * up by the id given here.
	 */
	@BindView(R.id.tb_z_choose_class)
	BaseTitleBar tbZChooseClass;
	@BindView(R.id.lv_z_choose_class)
	ListView lvZChooseClass;
	@BindView(R.id.tv_z_choose_selected)
	TextView tvZChooseSelected;
	@BindView(R.id.ll_z_choose_selected)
	LinearLayout llZChooseSelected;
	@BindView(R.id.tv_z_choose_determine)
	TextView tvZChooseDetermine;

	/*** applicaiton对象 */
	private MainerApplication m_application;
	/*** 全选标识 */
	boolean isAllSelect = false;
	/*** 数据 */
	private List<BelongsClass> m_list;
	/*** 选中班级 */
	private List<BelongsClass> m_selectClasses;
	/*** ListView Adapter数据源 */
	private BaseListViewAdapter<BelongsClass> m_adapter;

	/*** 控制器 */
	private ClassZoneSendChooseClassPresenter presenter;


	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);

		// The application object is kept so it can be handed to the presenter.
		m_application = (MainerApplication) (getApplication());

		//创建控制器
		presenter = new ClassZoneSendChooseClassPresenter(this, m_application);
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.activity_class_zone_send_choose_class;
	}

	@Override
	public void find() {
		super.find();
	}

	@Override
	public void bind() {
		super.bind();

		// The confirm text and the title bar buttons share one click listener that branches on the
		// clicked view's id.
		tvZChooseDetermine.setOnClickListener(onClickListener);
		lvZChooseClass.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void rend() {
		super.rend();

		// The left and right title buttons report ids tv_title_left and tv_title_right, which
		// onClickListener uses to tell them apart.
		tbZChooseClass.setLeftTitle(R.mipmap.icon_title_back, false, true);
		tbZChooseClass.setCenterTitle(R.string.contacts_choose_class);
		tbZChooseClass.setLeftOnclick(onClickListener);
		tbZChooseClass.setRightTitle(R.string.select_all, onClickListener);

		// The selection list is created before the adapter because convert reads it for every row
		// it draws.
		m_selectClasses = new ArrayList<BelongsClass>();

		m_list = new ArrayList<BelongsClass>();
		m_adapter = new BaseListViewAdapter<BelongsClass>(this, m_list, R.layout.item_class_zone_send_choose_class) {

			@Override
			public void convert(BaseViewHolder holder, BelongsClass item, int position) {
				// The check icon comes from List.contains, so whether a row shows as selected
				// follows BelongsClass.equals.
				holder.setImageResource(R.id.iv_z_choose_select, m_selectClasses.contains(item) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
				// A null or empty class name is shown as an empty label.
				holder.setText(R.id.tv_z_choose_class, StringUtils.isNotEmpty(item.getClassname()) ? item.getClassname() : "");
			}
		};
		lvZChooseClass.setAdapter(m_adapter);
	}

	@Override
	public void post() {
		presenter.getUserBelongsClassList(false, true);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	/***
	 * 统计当前已选班级下人
	 */
	private void showChooseClassUserCount() {
		// Adds up getGroupcnt over the selected classes; for example, two classes with 30 and 25
		// members give 已选55人, and an empty selection gives 已选0人.
		int countAll = 0;
		for (BelongsClass belongsClass : m_selectClasses) {
			countAll += belongsClass.getGroupcnt();
		}
		tvZChooseSelected.setText("已选" + countAll + "人");
	}

	/***
	 * 班级点击监听
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// If the list has no item at the tapped position, nothing changes.
			Object item = parent.getItemAtPosition(position);
			if (item == null) {
				return;
			}
			BelongsClass belongsClass = (BelongsClass) item;
			// A tap toggles the class: it is removed when already selected and added otherwise.
			if (m_selectClasses.contains(belongsClass)) {
				m_selectClasses.remove(belongsClass);
			} else {
				m_selectClasses.add(belongsClass);
			}

			// Redrawing the rows is what updates their check icons.
			m_adapter.notifyDataSetChanged();

			showChooseClassUserCount();
		}
	};

	/***
	 * 控制类点击监听
	 */
	private View.OnClickListener onClickListener = view -> {

		switch (view.getId()) {
			case R.id.tv_z_choose_determine:
				// m_selectClasses is only ever assigned a new ArrayList, so the Serializable cast
				// holds.
				Intent intent = new Intent(ClassZoneSendChooseClassActivity.this, ClassZoneSendActivity.class);
				intent.putExtra("selectClasses", (Serializable) m_selectClasses);
				setResult(RESULT_OK, intent);
				finish();
				break;

			case R.id.tv_title_left:
				finish();
				break;

			case R.id.tv_title_right:
				// Each tap flips between selecting every loaded class and selecting none, and the
				// right title swaps between 全选 and 取消; for example, with 3 classes loaded the
				// first tap selects all 3 and the next tap clears them.
				isAllSelect = !isAllSelect;
				tbZChooseClass.setRightTitle(isAllSelect ? "取消" : "全选");

				if (isAllSelect) {
					// Both branches build a new list rather than changing the old one.
					m_selectClasses = new ArrayList<BelongsClass>();
					m_selectClasses.addAll(m_adapter.getList());
				} else {
					m_selectClasses = new ArrayList<BelongsClass>();
				}
				m_adapter.notifyDataSetChanged();
				showChooseClassUserCount();
				break;

		}
	};

	@Override
	public void getUserBelongsClassListSuccess(BelongsClassList list) {
		// A null result is ignored; otherwise the rows are replaced, and the current selection is
		// left as it was.
		if (list != null) {
			List<BelongsClass> classes = list.getClasses();
			//刷新数据
			m_adapter.replaceAll(classes);
			m_adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void getUserBelongsClassListFailed(String error, boolean online, boolean needLogin) {
		// When needLogin is set, the session is treated as expired; otherwise a non-empty error is
		// shown as a toast, and an empty one is shown as nothing.
		if (needLogin) {
			//登录失效
			tokenInvalid();
		} else {
			//显示错误信息
			if (StringUtils.isNotEmpty(error)) {
				ToastUtils.getInstance().showToast(error);
			}
		}

	}

}
