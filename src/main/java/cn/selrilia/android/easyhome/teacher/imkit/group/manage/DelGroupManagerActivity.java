/*
 * Lets the user pick managers to remove from a group and sends all picks in one request. rend
 * reads the manager list, the owner id and the group from the launching Intent, then builds the
 * adapter. The click listener from bind toggles uids in a shared selection list that convert reads
 * to draw check marks. The title bar's right action sends the selection with the remove flag and,
 * on success, finishes with RESULT_OK.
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

public class DelGroupManagerActivity extends BaseModuleActivity {

     @BindView(R.id.tb_del_manager)
     BaseTitleBar tbDelManager;

     @BindView(R.id.lv_del_manager)
     ListView lvDelManager;

     /**
      * Managers shown in the list, from the "all_managers" extra; rend replaces a missing extra
      * with an empty list.
      */
     private ArrayList<UserInfo> m_list;
     /**
      * Owner uid from the "ownerId" extra. rend sets it to "" when the extra is missing, so the
      * equals calls in the click listener and convert never run on null.
      */
     private String ownerId;
     /**
      * Uids picked for removal, in click order; created in rend, edited by the click listener,
      * read by convert and sent by the submit call.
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

          // A click on an unpicked non-owner row adds its uid and a second click removes it. The
          // right title then shows the count, e.g. three picks give 确定(3), or is cleared when the
          // selection is empty; notifyDataSetChanged redraws the check marks.
          lvDelManager.setOnItemClickListener((adapterView, view, i, l) -> {
               Object itemObj = adapterView.getItemAtPosition(i);
               if (null == itemObj) {
                    return;
               }
               UserInfo mUserInfo = (UserInfo) itemObj;
               // the group owner cannot be selected
               if (ownerId.equals(mUserInfo.uid)) {
                    return;
               }
               if (ArrayListStringUtils.contains(m_selectedUcIds, mUserInfo.uid)) {
                    ArrayListStringUtils.removeString(m_selectedUcIds, mUserInfo.uid);
               } else {
                    m_selectedUcIds.add(mUserInfo.uid);
               }

               if (null != m_selectedUcIds && m_selectedUcIds.size() > 0) {
                    tbDelManager.setRightTitle("确定(" + m_selectedUcIds.size() + ")");
               } else {
                    tbDelManager.setRightTitle("");
               }

               m_adapter.notifyDataSetChanged();
          });
     }

     @Override
     public void rend() {
          super.rend();
          tbDelManager.setCenterTitle("移除管理员");
          tbDelManager.setLeftTitle(R.mipmap.icon_title_back, false, true);
          tbDelManager.setLeftOnclick(onClickListener);
          tbDelManager.setRightOnclick(onClickListener);

          this.m_list = getIntent().getParcelableArrayListExtra("all_managers");
          this.groupInfo = getIntent().getParcelableExtra("groupInfo");
          this.ownerId = getIntent().getStringExtra("ownerId");
          if (null == this.m_list) {
               this.m_list = new ArrayList<>();
          }
          if (null == this.ownerId) {
               this.ownerId = "";
          }

          // m_selectedUcIds and m_adapter are assigned only here, and the click listener from bind
          // uses both, so clicks depend on rend having run.
          this.m_selectedUcIds = new ArrayList<>();
          m_adapter = new BaseListViewAdapter<UserInfo>(this, m_list, R.layout.item_choose_group_del_member) {

               @Override
               public void convert(BaseViewHolder helper, UserInfo item, int position) {
                    // The owner's row gets the alternate background and no selector, matching the
                    // click listener that ignores it.
                    if (ownerId.equals(item.uid)) {
                         helper.setBackgroundColor(R.id.ll_c_group_select, getColor(R.color.common_use_color_7));
                         helper.setVisible(R.id.iv_c_group_select, false);
                    } else {
                         helper.setBackgroundColor(R.id.ll_c_group_select, getColor(R.color.white));
                         helper.setVisible(R.id.iv_c_group_select, true);
                    }

                    helper.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(item.displayName) ? item.displayName : "");
                    // The check mark comes from m_selectedUcIds, so the click listener only has to
                    // edit that list and notify the adapter.
                    helper.setBackgroundResource(R.id.iv_c_group_select,
                            ArrayListStringUtils.contains(m_selectedUcIds, item.uid) ?
                                    R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);

                    AvatarView icGroupAvatar = (AvatarView) helper.getView(R.id.av_c_group_avatar);
                    String portrait = StringUtils.isNotEmpty(item.portrait) ? item.portrait : "";
                    // Avatar text: an empty name becomes 未知, a longer name keeps its last two
                    // characters, e.g. "Alice" gives "ce", and a single character stays as it is.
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
                    // A uid like "u-42" yields 42 and any other uid yields 0. A "u-" uid with a
                    // non-numeric remainder makes Long.parseLong throw NumberFormatException.
                    long userId = 0;
                    if (null != item.uid && item.uid.startsWith("u-")) {
                         userId = Long.parseLong(item.uid.substring(2));
                    }
                    icGroupAvatar.setAvatarContent(DelGroupManagerActivity.this, portrait, displayName, userId);
               }
          };
          lvDelManager.setAdapter(m_adapter);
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
          return R.layout.activity_del_group_manager;
     }

     /**
      * Serves both title bar sides, told apart by view id. As a field initializer it is ready
      * before rend passes it to the title bar.
      */
     private View.OnClickListener onClickListener = v -> {
          switch (v.getId()) {
               case R.id.tv_title_left:
                    finish();
                    break;
               case R.id.tv_title_right:
                    GroupViewModel groupViewModel = new GroupViewModel();
                    // Checked before the non-cancelable dialog appears, so a missing group cannot
                    // leave it on screen.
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
                    // Passes false here, where the add screen passes true. The lifecycle-bound
                    // observer dismisses the dialog, then either finishes with RESULT_OK and an
                    // empty Intent or shows the error code and keeps the screen open.
                    groupViewModel.setGroupManager(groupInfo.target, false, m_selectedUcIds, null, Collections.singletonList(0))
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
