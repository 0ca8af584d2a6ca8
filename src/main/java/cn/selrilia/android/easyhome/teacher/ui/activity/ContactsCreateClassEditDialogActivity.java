/*
 * Action sheet for a single class, started with the gradeName, className, classId and groupId
 * extras. Edit forwards all four values to ContactsEditClassActivity and closes this sheet. Delete
 * closes it with RESULT_OK, the class id and name, and isDelete set to true, so the calling screen
 * can ask for confirmation. Cancel simply closes the sheet with no result set.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;

public class ContactsCreateClassEditDialogActivity extends BaseModuleActivity {
    //region ui
    @BindView(R.id.tv_class_edit)
    TextView tvClassEdit;
    @BindView(R.id.tv_class_delete)
    TextView tvClassDelete;
    @BindView(R.id.bt_class_cancel)
    Button btClassCancel;
    //endregion
    //region member
    private String gradeName = "";
    private String className = "";
    private long classId = 0;
    private long groupId = 0;
    //endregion

    @Override
    protected int layoutResourceId() {
        return R.layout.dialog_contacts_create_class_edit;
    }

    @Override
    protected void setScreenOrientation() {
        // Portrait is requested on every SDK level except 26 and 27, where the orientation is left
        // as it is.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        tvClassEdit.setOnClickListener(onClickListener);
        tvClassDelete.setOnClickListener(onClickListener);
        btClassCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();

        // A missing string extra overwrites the empty default with null, while a missing id extra
        // becomes 0.
        gradeName = getIntent().getStringExtra("gradeName");
        className = getIntent().getStringExtra("className");
        classId = getIntent().getLongExtra("classId", 0);
        groupId = getIntent().getLongExtra("groupId", 0);

    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_class_edit:
                Intent intent = new Intent(this, ContactsEditClassActivity.class);
                intent.putExtra("gradeName", gradeName);
                intent.putExtra("classId", classId);
                intent.putExtra("className", className);
                intent.putExtra("groupId", groupId);

                startActivity(intent);
                // Finishing right after starting the editor sets no result, so the caller sees a
                // canceled result and shows no delete dialog.
                finish();
                break;
            case R.id.tv_class_delete:
                Intent data = new Intent();
                data.putExtra("classId", classId);
                data.putExtra("className", className);
                data.putExtra("isDelete", true);
                // The deletion itself is not done here; the caller reads isDelete and confirms
                // before asking its presenter to delete.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case R.id.bt_class_cancel:
                finish();
                break;
            default:
                break;
        }
    };
}
