/*
 * Builds a popup menu from ContactOpMenu entries, where each row shows the entry's icon and its
 * name rendered as HTML. The constructor inflates the list layout, attaches the adapter and stores
 * the window as the ListView's tag, so an item click listener can reach the window through its
 * AdapterView. Offsets set by setOff are read later by show. show widens the window to a multiple
 * of the anchor's width and places it below the anchor; on API 24 and above the placement uses
 * absolute screen coordinates instead of showAsDropDown.
 */
package cn.selrilia.android.easyhome.teacher.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.response.persisit.ContactOpMenu;
import cn.selrilia.android.easyhome.teacher.ui.widget.MyPopWindow;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单弹出式菜单，用于联系人
 *
 */
public class PopupWindowUtil {

    private MyPopWindow window;
    private ListView listView;

    /**
     * These default to 0 and are only read in show, so setOff must be called before show to have
     * any effect.
     */
    private int xOff = 0;
    private int yOff = 0;

    /**
     * 若弹出窗口无消失事件处理，则传参数 listener 为空即可，否则传 WinListener 实现 winDismiss 回调方法
     * @param ctx
     * @param datas
     * @param listener
     */
    public PopupWindowUtil(Context ctx, List<ContactOpMenu> datas, WinListener listener) {

        window = new MyPopWindow(ctx);
        window.setWinListener(listener);

        // WRAP_CONTENT is only a starting value, because show replaces the width with one based on
        // the anchor.
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽，这里设置的是变宽
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置高

        window.setFocusable(true);//获取焦点
        //注意 一定要设置这个背景，要不点击外部不会消失的
        window.setBackgroundDrawable(new BitmapDrawable());// 点击外部消失
        View view = LayoutInflater.from(ctx).inflate(R.layout.popu_list_menu, null);
        listView = (ListView) view.findViewById(R.id.lv_pop_list);
        listView.setAdapter(new MyAdapter(ctx, datas));

        // Any click handler can read getTag on its parent to dismiss the menu.
        listView.setTag(window);
        //设置窗口的布局
        window.setContentView(view);
    }

    /**
     * 设置 item 事件
     * @param listener
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener){
        this.listView.setOnItemClickListener(listener);
    }


    public void dismiss(){
        Log.i("POPWin", "dismiss");
        window.dismiss();
    }

    public void setOff(int xOff, int yOff) {
        this.xOff = xOff;
        this.yOff = yOff;
    }

    public void show(View view, int widthScale) {
        // Width is the anchor width times widthScale. A 200 px anchor with scale 2 gives a 400 px
        // window. update then applies the new size to the showing window.
        window.setWidth(view.getWidth() * widthScale);//设置宽，这里设置的是变宽
        showAsDropDownFor_N(window, view, xOff, yOff);
        window.update();
    }

    public static void showAsDropDownFor_N(MyPopWindow xPopupWindow, View anchor, int xOff, int yOff){
        if (Build.VERSION.SDK_INT >= 24) { // 7.0 解决 popup 超出手机版本
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            if (Build.VERSION.SDK_INT == 25){
                // On API 25 the height is capped to the space below the anchor. With a 1920 px
                // display height, anchor top 300, anchor height 100 and yOff 0, the result is
                // 1520.
                int targetHeight = ((WindowManager) xPopupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                xPopupWindow.setHeight(targetHeight - location[1] - anchor.getHeight() - yOff);
            }

            // The x position is xOff measured from the screen's left edge, not from the anchor. y
            // is the anchor's bottom on screen plus yOff.
            xPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    xOff,
                    location[1] + anchor.getHeight() + yOff);
        } else {
            xPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    /**
     * listview 的适配器
     */
    class MyAdapter extends BaseAdapter {

        private List<ContactOpMenu> mDatas;
        private Context context;

        public MyAdapter(Context ctx, List<ContactOpMenu> data) {
            this.context = ctx;
            // A null list becomes an empty list, so the adapter shows no rows instead of failing
            // in getCount.
            this.mDatas = data == null ? new ArrayList<ContactOpMenu>() : data;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public ContactOpMenu getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.popu_item_menu, viewGroup, false);

                viewHolder.ivItem = (ImageView) view.findViewById(R.id.iv_item_pw_menu);
                viewHolder.tvItem = (TextView) view.findViewById(R.id.tv_item_pw_menu);
                view.setTag(viewHolder);
            } else {
                // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a
                // row is first inflated.
                viewHolder = (ViewHolder) view.getTag();
            }
            final ContactOpMenu menu = getItem(i);
            viewHolder.ivItem.setImageResource(menu.getResId());

            String name = StringUtils.isNotEmpty(menu.getOpName())? menu.getOpName(): "";
            // A missing name becomes "". Html.fromHtml interprets any markup in the menu text.
            viewHolder.tvItem.setText(Html.fromHtml(name));
            return view;
        }

        class ViewHolder {
            ImageView ivItem;
            TextView tvItem;
        }
    }


    public interface WinListener {

        /**
         * 当 window dismiss 时事件
         */
        void winDismiss();

    }
}
