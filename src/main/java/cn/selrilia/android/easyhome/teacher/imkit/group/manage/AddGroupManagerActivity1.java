/*
 * Lets the user pick group members to make managers and sends all picks in one request. rend reads
 * the member list, the existing manager ids and the group from the launching Intent, then builds
 * the list adapter. The item click listener set in bind toggles uids in a shared selection list
 * and refreshes the adapter, whose convert reads that same list to draw check marks. The title
 * bar's right action sends the selection and, on success, finishes with RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.imkit.group.GroupViewModel;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;

public class AddGroupManagerActivity1 extends BaseModuleActivity {

     @BindView(R.id.tb_add_manager)
     BaseTitleBar tbAddManager;
     @BindView(R.id.lv_add_manager)
     ListView lvAddManager;

     /**
      * All members shown in the list, from the "allUserList" extra; rend swaps in an empty list
      * when the extra is missing, so the adapter never gets null.
      */
     private ArrayList<UserInfo> m_list;
     /**
      * Uids of current managers, from the "managerIds" extra; their rows are drawn greyed without
      * a selector and clicks on them are ignored.
      */
     private ArrayList<String> managerIds;
     /**
      * Uids picked on this screen, in click order. The click listener edits it, convert reads it
      * and the submit call sends it; it is created in rend, so clicks only work once rend has run.
      */
     private ArrayList<String> m_selectedUcIds;
     private BaseListViewAdapter<UserInfo> m_adapter;
     private GroupInfo groupInfo;

     @Override
     public void prev(Bundle arg0) {
          super.prev(arg0);
     }

     @Override
     public void find() {
          super.find();
     }

     @Override
     public void bind() {
          super.bind();

          // A click on an unpicked non-manager adds its uid and a second click removes it. The
          // right title then shows the count, e.g. two picks give 确定(2), or is cleared when
          // nothing is picked. notifyDataSetChanged makes convert redraw the check marks.
          lvAddManager.setOnItemClickListener((adapterView, view, i, l) -> {
               Object itemObj = adapterView.getItemAtPosition(i);
               if (null == itemObj) {
                    return;
               }
               UserInfo mUserInfo = (UserInfo) itemObj;
               // existing managers cannot be selected
               if (ArrayListStringUtils.contains(managerIds, mUserInfo.uid)) {
                    return;
               }
               if (ArrayListStringUtils.contains(m_selectedUcIds, mUserInfo.uid)) {
                    ArrayListStringUtils.removeString(m_selectedUcIds, mUserInfo.uid);
               } else {
                    m_selectedUcIds.add(mUserInfo.uid);
               }
               if (null != m_selectedUcIds && m_selectedUcIds.size() > 0) {
                    tbAddManager.setRightTitle("确定(" + m_selectedUcIds.size() + ")");
               } else {
                    tbAddManager.setRightTitle("");
               }
               m_adapter.notifyDataSetChanged();
          });
     }

     @Override
     public void rend() {
          super.rend();
          tbAddManager.setCenterTitle("添加管理员");
          tbAddManager.setLeftTitle(R.mipmap.icon_title_back, false, true);
          tbAddManager.setLeftOnclick(onClickListener);
          tbAddManager.setRightOnclick(onClickListener);

          // m_selectedUcIds and m_adapter are assigned only in this method, and the click listener
          // from bind uses both.
          this.m_list = getIntent().getParcelableArrayListExtra("allUserList");
          this.managerIds = getIntent().getStringArrayListExtra("managerIds");
          this.groupInfo = getIntent().getParcelableExtra("groupInfo");
          if (null == this.m_list) {
               this.m_list = new ArrayList<>();
          }

          this.m_selectedUcIds = new ArrayList<>();
          m_adapter = new BaseListViewAdapter<UserInfo>(this, m_list, R.layout.item_choose_group_del_member) {

               @Override
               public void convert(BaseViewHolder helper, UserInfo item, int position) {
                    // Existing managers get the alternate background and a hidden selector, which
                    // matches the click listener ignoring them.
                    if (ArrayListStringUtils.contains(managerIds, item.uid)) {
                         helper.setBackgroundColor(R.id.ll_c_group_select, getResources().getColor(R.color.common_use_color_7));
                         helper.setVisible(R.id.iv_c_group_select, false);
                    } else {
                         helper.setBackgroundColor(R.id.ll_c_group_select, getResources().getColor(R.color.white));
                         helper.setVisible(R.id.iv_c_group_select, true);
                    }

                    helper.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(item.displayName) ? item.displayName : "");
                    // The selector image is drawn from m_selectedUcIds, so editing that list and
                    // calling notifyDataSetChanged is enough to update it.
                    helper.setBackgroundResource(R.id.iv_c_group_select,
                            ArrayListStringUtils.contains(m_selectedUcIds, item.uid) ?
                                    R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

                    AvatarView icGroupAvatar = (AvatarView) helper.getView(R.id.av_c_group_avatar);
                    String portrait = StringUtils.isNotEmpty(item.portrait) ? item.portrait : "";
                    // Avatar text: an empty name becomes 未知, a longer name keeps its last two
                    // characters, e.g. "Alice" gives "ce", and a one-character name is used as it
                    // is.
                    String displayName;
                    if (StringUtils.isEmpty(item.displayName)) {
                         displayName = "未知";
                    } else {
                         if (item.displayName.length() > 1) {
                              displayName = item.displayName.substring(item.displayName.length() - 2);
                         } else {
                              displayName = item.displayName;
                         }
                    }
                    // Only uids shaped like "u-123" yield a numeric id, here 123; any other uid
                    // leaves 0. A "u-" uid whose remainder is not a valid long makes
                    // Long.parseLong throw NumberFormatException.
                    long userId = 0;
                    if (null != item.uid && item.uid.startsWith("u-")) {
                         userId = Long.parseLong(item.uid.substring(2));
                    }
                    icGroupAvatar.setAvatarContent(AddGroupManagerActivity1.this, portrait, displayName, userId);
               }
          };
          lvAddManager.setAdapter(m_adapter);
     }

     @Override
     public void post() {

     }

     @Override
     public void destroy() {
          super.destroy();
     }

     @Override
     protected int layoutResourceId() {
          return R.layout.activity_add_group_manager;
     }

     /**
      * Shared by both title bar sides and told apart by view id. As a field initializer it already
      * exists when rend hands it to the title bar.
      */
     private View.OnClickListener onClickListener = v -> {
          switch (v.getId()) {
               case R.id.tv_title_left:
                    finish();
                    break;
               case R.id.tv_title_right:
                    GroupViewModel groupViewModel = new GroupViewModel();
                    // Checked before the dialog is shown, so a missing group never leaves the
                    // non-cancelable dialog on screen.
                    if (groupInfo == null) {
                         ToastUtils.getInstance().showToast("没有获取到群组信息");
                         return;
                    }
                    MaterialDialog dialog = new MaterialDialog.Builder(this)
                            .content("添加中...")
                            .progress(true, 100)
                            .cancelable(false)
                            .build();
                    dialog.show();
                    // Passes true here, where the remove screen passes false. The observer is tied
                    // to this activity's lifecycle and dismisses the dialog first, then either
                    // finishes with RESULT_OK and an empty Intent or toasts the error code and
                    // stays open.
                    groupViewModel.setGroupManager(groupInfo.target, true, m_selectedUcIds, null, Collections.singletonList(0))
                            .observe(this, (result) -> {
                                 dialog.dismiss();
                                 if (result.isSuccess()) {
                                      Intent intent = new Intent();
                                      setResult(Activity.RESULT_OK, intent);
                                      finish();
                                 } else {
                                      Toast.makeText(this, "设置管理员错误 " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                                 }
                            });
                    break;
          }
     };
}
