/*
 * A relation picker with six radio buttons: mother, father, grandma, grandpa, grandmother,
 * grandfather. It preselects the button whose resource text equals the "relation" intent extra.
 * Checking a button returns that text as a "relation" extra with RESULT_OK and finishes. The state
 * flag, set at the end of the preselection, keeps the listener from submitting during that step.
 * The back controls finish without a result.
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
 * @类功能 选择关系
 */
public class DiscoverChooseRelationActivity extends UBaseActivity {
    private static final Logger logger = LoggerFactory.getLogger(DiscoverChooseRelationActivity.class);
    private RadioButton rb_relation_mother, rb_relation_father;

    private RadioButton rb_relation_grandma, rb_relation_grandpa;

    private RadioButton rb_relation_grandmother, rb_relation_grandfather;
    private RadioGroup rg_chooserelation;
    /**
     * May be null when the caller passes no extra; nothing is then preselected.
     */
    private String relation;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // The layout is inflated here, before find looks up the buttons.
        init(R.layout.activity_discover_stu_mana_info_chooserelation);

        relation = getIntent().getStringExtra("relation");
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
        rg_chooserelation = findViewById(R.id.rg_chooserelation);
        rb_relation_mother = findViewById(R.id.rb_relation_mother);
        rb_relation_father = findViewById(R.id.rb_relation_father);
        rb_relation_grandma = findViewById(R.id.rb_relation_grandma);
        rb_relation_grandpa = findViewById(R.id.rb_relation_grandpa);
        rb_relation_grandmother = findViewById(R.id.rb_relation_grandmother);
        rb_relation_grandfather = findViewById(R.id.rb_relation_grandfather);
    }

    @Override
    public void bind() {
        // The listener is attached once; at most one button per group is checked at a time.
        rg_chooserelation.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void rend() {
        setRadioButtonChecked(relation);

        // The title is a literal string, unlike the gender screen, which reads its title from a
        // resource.
        setCenterTitle("请选择关系");
        setLeftImage(R.mipmap.icon_back, listener);
        setLeftTitle("  ", listener);
    }

    @Override
    public void post() {

    }

    /**
     * Chains equals checks against the resource strings; the first match wins, and an unknown or
     * null value leaves every button unchecked. Example: passing the text of R.string.grandpa
     * checks rb_relation_grandpa only.
     */
    private void setRadioButtonChecked(String relation) {
        if (getString(R.string.mother).equals(relation)) {
            rb_relation_mother.setChecked(true);
        } else if (getString(R.string.father).equals(relation)) {
            rb_relation_father.setChecked(true);
        } else if (getString(R.string.grandma).equals(relation)) {
            rb_relation_grandma.setChecked(true);
        } else if (getString(R.string.grandpa).equals(relation)) {
            rb_relation_grandpa.setChecked(true);
        } else if (getString(R.string.grandmother).equals(relation)) {
            rb_relation_grandmother.setChecked(true);
        } else if (getString(R.string.grandfather).equals(relation)) {
            rb_relation_grandfather.setChecked(true);
        }
        // Enables submission only after the initial check, so the preselection alone never closes
        // the screen.
        state = true;
    }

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

    /**
     * Package-private flag that gates submission. It is false until setRadioButtonChecked has run.
     */
    boolean state = false;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked id back to the same resource text that setRadioButtonChecked
            // compares against, so a returned value can be passed in again to preselect it. An
            // unmatched id, such as -1 after clearing, yields an empty string.
            String str = "";
            if (checkedId == R.id.rb_relation_mother) {
                str = getString(R.string.mother);
            } else if (checkedId == R.id.rb_relation_father) {
                str = getString(R.string.father);
            } else if (checkedId == R.id.rb_relation_grandma) {
                str = getString(R.string.grandma);
            } else if (checkedId == R.id.rb_relation_grandpa) {
                str = getString(R.string.grandpa);
            } else if (checkedId == R.id.rb_relation_grandmother) {
                str = getString(R.string.grandmother);
            } else if (checkedId == R.id.rb_relation_grandfather) {
                str = getString(R.string.grandfather);
            }

            if (state) {
                proc_submit_relation(str);
            }
        }
    };

    /**
     * Sends the label back under the same key used for input, then closes.
     */
    public void proc_submit_relation(String relation) {
        Intent intent = new Intent();
        intent.putExtra("relation", relation);
        setResult(RESULT_OK, intent);
        finish();
    }
}
