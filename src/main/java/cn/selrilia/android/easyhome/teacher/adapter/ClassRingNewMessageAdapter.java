/*
 * Binds PushTopicAttach notifications into list rows showing the sender avatar, the sender name, a
 * formatted time, an attached photo and a content line. Images go through the shared ImageLoader
 * with one set of options. The content line depends on the attach type: types 2 and 18 show the
 * text content with no icon, and types 3 and 19 show a flower icon with empty text. The caller
 * swaps data with setList and must then notify the adapter.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zuv.android.wspace.widget.imagemask.PorterShapeImageView;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.util.DateUtil;

import com.mykidedu.android.common.IConfig;
import com.mykidedu.android.common.persist.PushTopicAttach;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassRingNewMessageAdapter extends BaseAdapter implements IConfig {

    private LayoutInflater mInflater;
    private List<PushTopicAttach> attachs;
    private Context context;
    private MyKidApplication m_application;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ClassRingNewMessageAdapter(Context context, List<PushTopicAttach> list, MyKidApplication application) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.attachs = list;
        this.context = context;
        m_application = application;
        imageLoader = ImageLoader.getInstance();
        // The avatar icon is the loading, empty and failure image. Because these options are
        // reused for the attached photo, a photo that is still loading or has failed also shows
        // the avatar icon.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_user_avatar)
                .showImageForEmptyUri(R.mipmap.icon_user_avatar)
                .showImageOnFail(R.mipmap.icon_user_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return attachs != null ? attachs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return attachs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_classringnewmessage, parent,
                    false);
            holder.img_newmessage_headportrait = (PorterShapeImageView) convertView.findViewById(R.id.img_newmessage_headportrait);
            holder.tv_newmessage_sendername = (TextView) convertView.findViewById(R.id.tv_newmessage_sendername);
            holder.tv_newmessage_sendcontent = (TextView) convertView.findViewById(R.id.tv_newmessage_sendcontent);
            holder.tv_newmessage_sendtime = (TextView) convertView.findViewById(R.id.tv_newmessage_sendtime);
            holder.img_newmessage = (ImageView) convertView.findViewById(R.id.img_newmessage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PushTopicAttach attach = (PushTopicAttach) getItem(position);
        String displayURI;
        // A non-empty logo is resolved through getFileURL with 1 as its second argument. Otherwise
        // a fixed drawable resource id is shown.
        displayURI = StringUtils.NotEmpty(attach.getFromUserLogo()) ? m_application.getFileURL(attach.getFromUserLogo(), 1) : "drawable://2130903112";
        imageLoader.displayImage(displayURI, holder.img_newmessage_headportrait, options);
        holder.tv_newmessage_sendername.setText(attach.getFromUserName());
        holder.tv_newmessage_sendtime.setText(DateUtil.getDate(context, attach.getCreateDate()));

        // When the attach has no photo file, the photo_4 drawable is shown in its place.
        displayURI = StringUtils.NotEmpty(attach.getPhotoFile()) ? m_application.getFileURL(attach.getPhotoFile(), 1) : "drawable://" + R.drawable.photo_4;
        imageLoader.displayImage(displayURI, holder.img_newmessage, options);

        int type = attach.getType();
        switch (type) {

            // replies
            case 2:
            case 18:
                // Clearing the compound drawables removes a flower icon left on a recycled row
                // that last showed a praise.
                holder.tv_newmessage_sendcontent.setCompoundDrawables(null, null, null, null);
                String content = attach.getContent();
                holder.tv_newmessage_sendcontent.setText(content);
                break;

            // praises
            case 3:
            case 19:
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_flower_default);
                // setCompoundDrawables draws with the drawable's own bounds, so without this call
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_newmessage_sendcontent.setCompoundDrawables(drawable, null, null, null);
                // Praise rows show only the icon, so the text is emptied to drop any reply text
                // left from a recycled row.
                content = "";
                holder.tv_newmessage_sendcontent.setText(content);
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * Swaps the list reference only; notifyDataSetChanged is still needed to refresh the rows.
     */
    public void setList(List<PushTopicAttach> list) {
        attachs = list;
    }

    /**
     * Holds the five row views found once at inflate time and reused on every rebind.
     */
    class ViewHolder {
        private PorterShapeImageView img_newmessage_headportrait;
        private TextView tv_newmessage_sendername;
        private TextView tv_newmessage_sendcontent;
        private TextView tv_newmessage_sendtime;
        private ImageView img_newmessage;
    }
}
