/*
 * Lists the textbooks of the user's current class for the first term and opens the next search
 * step for the tapped book. prev starts the request through initData, rend creates the adapter
 * over lists and the row click listener, and a successful response replaces the adapter's rows.
 * The tapped book's id and name travel on as CATALOGID and CATALOGNAME.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Textbook;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolTextbooks;

import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.mykidedu.android.common.ui.adapter.ZuvAdapter;
import com.mykidedu.android.common.ui.adapter.ZuvViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformLessonPlanSearch1Activity extends UBaseActivity {

    private final static Logger logger = LoggerFactory.getLogger(InformLessonPlanSearch1Activity.class);

    private MyKidApplication m_application;
    private SmartClient m_smartclient;
    private User m_user;

    private ListView container;
    /**
     * Created in rend. initData's success callback writes through it, so it must exist before the
     * textbook response arrives.
     */
    private ZuvAdapter<Textbook> listadapter;

    /**
     * Backing list handed to listadapter in rend. The click handler reads the tapped row through
     * the list view, whose pull header (shared layout with a pull list) comes before these rows.
     */
    private List<Textbook> lists = new ArrayList<Textbook>();


    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        logger.info("prev");

        init(R.layout.activity_inform_coursesearch1);

        m_application = (MyKidApplication) getApplication();
        m_smartclient = new SmartClient(m_application);
        m_user = m_application.getUser_2();

        initData();
    }

    @Override
    public void destroy() {
        logger.info("destroy");
    }

    @Override
    public void find() {
        logger.info("find");

        container = (ListView) findViewById(R.id.layout_lv_container);
    }

    @Override
    public void bind() {
        logger.info("bind");
    }

    @Override
    public void rend() {
        logger.info("rend");

        // Each row shows only the book name, using the item_inform_common layout.
        listadapter = new ZuvAdapter<Textbook>(ViewStack.instance().currentActivity(), lists, R.layout.item_inform_common) {

            @Override
            public void convert(ZuvViewHolder viewholder, Textbook item, int position) {
                viewholder.setText(R.id.id_tv_title, item.getBookname());
            }
        };
        container.setAdapter(listadapter);

        container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                logger.info("pos : " + position);
                Textbook item = (Textbook) parent.getItemAtPosition(position);
                // A null row item opens nothing.
                if (item != null) {
                    Intent intent = new Intent(ViewStack.instance().currentActivity(), InformLessonPlanSearch2Activity.class);
                    // The book id goes out as CATALOGID and its name as CATALOGNAME, for the next
                    // search step to read.
                    intent.putExtra("CATALOGID", item.getBookid());
                    intent.putExtra("CATALOGNAME", item.getBookname());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void post() {
        logger.info("post");

        setCenterTitle("选择教材");
        setLeftTitle("返回", listener);
        setLeftImage(R.drawable.ic_main_title_back, listener);
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the left title text finishes the screen here.
                case R.id.main_title_bar_left_txt:
                    finish();
                    break;
            }
        }
    };

    private void initData() {
        // Both a school id and a class id are required. With either at 0, no request is made and
        // the list stays empty.
        if (m_user == null || m_user.getLastSchoolId() == 0L) {
            return;
        }
        if (m_user.getLastClassId() == 0L) {
            return;
        }

        SmartParams params = new SmartParams();
        // The query asks for viewtype classbook for the last class and term first. Example: class
        // 12 at school 3 requests /nsm/schools/3/textbooks with classid 12.
        params.put("viewtype", "classbook");
        params.put("classid", m_user.getLastClassId());
        params.put("term", "first");

        String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/textbooks";
        m_smartclient.get(url, params, new SmartCallback<NsmSchoolTextbooks>() {
            @Override
            public void onSuccess(int statusCode, NsmSchoolTextbooks result) {
                // A reply without data or without books leaves the rows as they were; otherwise
                // replaceAll swaps in the new list.
                if (result.getData() != null && result.getData().getBooks() != null) {
                    listadapter.replaceAll(result.getData().getBooks());
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // Failures are only logged and show no toast; status 1006 or 4 additionally calls
                // tokenInvalid.
                logger.error("NsmSchoolTextbooks failure : " + statusCode + "," + message);
                if (statusCode == 1006 || statusCode == 4) {
                    tokenInvalid();// 令牌失效
                }
            }
        }, NsmSchoolTextbooks.class);
    }
}
