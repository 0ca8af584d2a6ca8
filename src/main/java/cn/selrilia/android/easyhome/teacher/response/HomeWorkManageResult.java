package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * To-do items of work management.
 */
public class HomeWorkManageResult extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Typed as ArrayList rather than List, so the getter exposes the concrete list type to
         * callers.
         */
        private ArrayList<TodoItem> items;

        public ArrayList<TodoItem> getItems() {
            return items;
        }
    }

    /**
     * A to-do item and the page that handles it.
     */
    public static class TodoItem {
        private String name;
        private String initiator;
        private long createtime;
        private String operationurl;

        public String getName() {
            return name;
        }

        public String getInitiator() {
            return initiator;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getOperationurl() {
            return operationurl;
        }
    }
}
