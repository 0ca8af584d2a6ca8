/*
 * Lists the textbooks of the user's last-used school and class and returns the picked book to the
 * calling activity. The intent's bookId and bookName describe the current choice: bookName becomes
 * the title and a check mark shows on the row whose id matches bookId. The list is fetched from
 * the API server on every onResume and fills the adapter that rend creates over items. Tapping a
 * row puts the book's name, id and subject into a RESULT_OK intent and finishes, while the left
 * title button finishes without setting a result.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.Textbook;
import cn.selrilia.android.easyhome.teacher.response.NsmSchoolTextbooks;
import cn.selrilia.android.easyhome.teacher.util.StringUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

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

/********************************
 * Description: 教材选择列表
 ********************************/
public class CurriBookChooserActivity extends UBaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(CurriBookChooserActivity.class);

    private MyKidApplication m_application;
    private SmartClient m_smartclient;

    private ListView lv_books;
    private TextView tv_nocontent;
    private Listener listener;

    private long bookId;
    private String bookName;

    private List<Textbook> items;
    private ZuvAdapter<Textbook> itemadapter;
    private User m_user;

    /**
     * items and listener are created here so they already exist when rend builds the adapter on
     * items and registers listener.
     */
    public CurriBookChooserActivity() {
        super();
        this.items = new ArrayList<Textbook>();
        this.listener = new Listener();
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        this.init(R.layout.activity_curri_choose_chapter);

        m_application = (MyKidApplication) this.getApplication();
        m_smartclient = new SmartClient(m_application);

        m_user = m_application.getUser_2();

        Intent intent = getIntent();
        if (intent != null) {
            // bookId defaults to 0 when absent, so then a row is checked only if a book has id 0.
            this.bookId = intent.getLongExtra("bookId", 0);
            this.bookName = intent.getStringExtra("bookName");
        }

    }

    @Override
    public void find() {
        this.lv_books = (ListView) this.findViewById(R.id.lv_data);
        this.tv_nocontent = (TextView) this.findViewById(R.id.tv_nocontent);
    }

    @Override
    public void bind() {

    }

    @Override
    public void rend() {
        this.showTitleBar(true);
        this.setLeftTitle(this.getString(R.string.cancel), listener);
        // The title falls back to a fixed prompt when no book name was passed.
        this.setCenterTitle((StringUtil.isNullOrEmpty(bookName)) ? "请选择教材" : bookName);

        this.lv_books.setOnItemClickListener(listener);

        this.itemadapter = new ZuvAdapter<Textbook>(ViewStack.instance().currentActivity(), items,
                R.layout.activity_curri_chapter_item) {
            @Override
            public void convert(ZuvViewHolder viewholder, Textbook item, int position) {
                viewholder.setText(R.id.tv_chapter_name, item.getBookname());
                // Compares against the field bookId, so the check mark follows the choice passed
                // in.
                viewholder.setVisible(R.id.iv_checked, (bookId == item.getBookid()));
            }
        };
        this.lv_books.setAdapter(this.itemadapter);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here reloads the list each time the screen returns to the foreground.
        getBooks();
    }

    // 获取教材
    private void getBooks() {

        logger.info("获取教材信息");

        UIProgressUtil.showProgress(this, true);

        // A request is sent only with a user, a school id above 0 and a class id above 0;
        // otherwise a toast and the empty view are shown.
        if (m_user != null && m_user.getLastSchoolId() > 0 && m_user.getLastClassId() > 0) {

            long schoolId = m_user.getLastSchoolId();

            // E.g. school id 12 gives the API server URL followed by /nsm/schools/12/textbooks.
            String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId
                    + "/textbooks";

            SmartParams params = new SmartParams();
            // The query sends viewtype=classbook and the user's last class id as classid.
            params.put("viewtype", "classbook");
            params.put("classid", m_user.getLastClassId());

            m_smartclient.get(url, params, new SmartCallback<NsmSchoolTextbooks>() {

                @Override
                public void onFailure(int statusCode, String errorResponse) {
                    UIProgressUtil.cancelProgress();
                    tv_nocontent.setVisibility(View.VISIBLE);
                    lv_books.setVisibility(View.GONE);

                    // tokenInvalid is called only for status codes 1006 and 4; any other failure
                    // just shows the empty view.
                    if (statusCode == 1006 || statusCode == 4) {
                        tokenInvalid();
                    }

                }

                @Override
                public void onSuccess(int statusCode, NsmSchoolTextbooks result) {

                    UIProgressUtil.cancelProgress();

                    // A null result, null data, null books or an empty list all show the empty
                    // view.
                    if (result != null && result.getData() != null && result.getData().getBooks() != null
                            && !result.getData().getBooks().isEmpty()) {

                        tv_nocontent.setVisibility(View.GONE);
                        lv_books.setVisibility(View.VISIBLE);

                        List<Textbook> items = result.getData().getBooks();
                        // Clearing before adding replaces the rows, so repeated resumes do not
                        // duplicate them.
                        itemadapter.clear();
                        for (Textbook item : items) {
                            itemadapter.add(item);
                        }
                        itemadapter.notifyDataSetChanged();

                    }

                    else {
                        tv_nocontent.setVisibility(View.VISIBLE);
                        lv_books.setVisibility(View.GONE);
                    }

                }

            }, NsmSchoolTextbooks.class);

        }

        else {
            UIProgressUtil.cancelProgress();
            Toast.makeText(this, "请求参数不合法", Toast.LENGTH_SHORT).show();
            tv_nocontent.setVisibility(View.VISIBLE);
            lv_books.setVisibility(View.GONE);
        }

    }

    private class Listener implements ListView.OnItemClickListener, View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.main_title_bar_left_txt:
                CurriBookChooserActivity.this.finish();
                break;
            default:
                break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View itemview, int index, long id) {

            // Reads the row's Textbook through the adapter; a null item is ignored.
            Object obj = parent.getItemAtPosition(index);

            if (obj != null) {
                Textbook book = (Textbook) obj;

                CurriBookChooserActivity.this.bookId = book.getBookid();

                // The intent goes to setResult rather than startActivity, so the caller receives
                // the book's name, id and subject as the result.
                Intent intent = new Intent(CurriBookChooserActivity.this, CurriDayEditActivity.class);
                intent.putExtra("bookName", book.getBookname());
                intent.putExtra("bookId", book.getBookid());
                intent.putExtra("subjectName", book.getSubjectname());
                CurriBookChooserActivity.this.setResult(Activity.RESULT_OK, intent);
                CurriBookChooserActivity.this.finish();

            }

        }
    }

}
