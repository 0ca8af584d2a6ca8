/*
 * A gender picker with two radio buttons. It preselects the button whose text matches the "gender"
 * intent extra. It returns RESULT_OK with a "gender" extra and finishes as soon as the user checks
 * a button. The state flag keeps the preselection in rend from counting as a choice: while it is
 * false, the checked-change listener does not submit.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.selrilia.android.easyhome.teacher.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @类功能 选择性别
 */
public class DiscoverChooseGenderActivity extends UBaseActivity {
    private static final Logger logger = LoggerFactory.getLogger(DiscoverChooseGenderActivity.class);
    private RadioButton rb_gender_female, rb_gender_male;
    private RadioGroup rg_choosegender;
    /**
     * Comes from the intent and may be null; null matches neither label, so nothing is
     * preselected.
     */
    private String gender;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        init(R.layout.activity_discover_stu_mana_info_choosegender);

        gender = getIntent().getStringExtra("gender");
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
        rg_choosegender = findViewById(R.id.rg_choosegender);
        rb_gender_male = findViewById(R.id.rb_gender_male);
        rb_gender_female = findViewById(R.id.rb_gender_female);
    }

    @Override
    public void bind() {
        rg_choosegender.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void rend() {
        // Runs before the flag is set, so if the listener is already attached, the preselection
        // does not submit.
        setRadioButtonChecked(gender);

        setCenterTitle(getString(R.string.discover_stu_manager_title_choose_gender));
        setLeftImage(R.mipmap.icon_back, listener);
        // The back image and the left title both use the listener that finishes without a result.
        setLeftTitle("  ", listener);
    }

    @Override
    public void post() {

    }

    /**
     * Matches by the localized resource text, so callers must pass the same strings that this
     * screen returns.
     */
    private void setRadioButtonChecked(String gender) {
        if (getString(R.string.discover_stu_manager_edit_male).equals(gender)) {
            rb_gender_male.setChecked(true);
        } else if (getString(R.string.discover_stu_manager_edit_female).equals(gender)) {
            rb_gender_female.setChecked(true);
        }

        // From here on, any change in the checked button is treated as the user's choice.
        this.state = true;
    }

    /**
     * The back controls finish without calling setResult.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_title_bar_left_btn:
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
            }
        }
    };

    boolean state = false;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Stays empty when checkedId matches neither button, for example -1 after the check is
            // cleared; an empty string is then submitted once state is true.
            String str = "";
            if (checkedId == R.id.rb_gender_male) {
                str = getString(R.string.discover_stu_manager_edit_male);
            } else if (checkedId == R.id.rb_gender_female) {
                str = getString(R.string.discover_stu_manager_edit_female);
            }

            if (state) {
                proc_submit_gender(str);
            }
        }
    };

    /**
     * Returns the chosen label and closes at once, so no separate confirm step is needed.
     */
    public void proc_submit_gender(String gender) {
        Intent intent = new Intent();
        intent.putExtra("gender", gender);
        setResult(RESULT_OK, intent);
        finish();
    }
}
