/*
 * Activity that lets the user page through the image paths the application currently holds as
 * selected, and delete them. A header shows "page/count", and a footer shows the total. prev loads
 * the layout and the application object, find looks up the views, bind attaches the page listener,
 * and rend reads the intent extras and builds the adapter; rend depends on what prev and find
 * stored. Deleting removes the current path from the application's selection and pushes the
 * remaining list to the adapter. Complete jumps to a posting screen chosen by cameratype.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zuv.android.ui.ViewStack;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.ImageBrowserAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 已选图片浏览
 * 
 */
public class ClassRingImageBrowserActivity extends UBaseActivity 
implements ImageBrowserAdapter.ImageBrowserListener,MyKidConfig {
	private static final Logger logger=LoggerFactory.getLogger(ClassRingImageBrowserActivity.class);
	private ViewPager vp_imagebrowser;
	private RelativeLayout rl_imagebrowser_upperpart,rl_imagebrowser_lowerport;
	private TextView tv_back_imagebrowser,tv_right_imagebrowser,tv_imagebrowser_del,
	tv_imagebrowser_checkcount,tv_imagebrowser_complete;
	private CheckBox cb_imagebrowser;
	
	private MyKidApplication m_application;
	private ImageBrowserAdapter adapter;
	private ArrayList<String> imagelist;
	/**
	 * Visibility to apply on the next image tap; it starts false, so the first tap hides both
	 * bars.
	 */
	private boolean showstate=false;
	private int position=0;		//图片开始位置
	private int count=0;		//图片总数
	/**
	 * One-based page shown in the header; it is 0 only when there are no images.
	 */
	private int page=0;			//当前图片页号
	
	/**相库类型*/
	int cameratype=0;
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back_imagebrowser:
				finish();
				break;
			case R.id.tv_imagebrowser_del:
				proc_del_choosed();
				break;
			case R.id.tv_imagebrowser_complete:
				// Passes cameratype on to the target screen. With CLEAR_TOP, an existing instance
				// of the target already in the task is brought forward, and the activities above
				// it are finished.
				Intent intent=new Intent(ViewStack.instance().currentActivity(), getToClass(cameratype));
				intent.putExtra("cameratype", cameratype);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			
			}
		}
	};
	/**ViewPager页面监听*/
	private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			// Turns the pager's zero-based index into the shown page; for example, index 2 of 5
			// images displays "3/5".
			page=(arg0==0&&count==0)?0:(arg0+1);
			tv_right_imagebrowser.setText(page+"/"+count);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		this.init(
				R.layout.activity_imagebrowser
				);
		this.m_application = (MyKidApplication) this.getApplication();
	}

	@Override
	public void find() {
		vp_imagebrowser=(ViewPager) findViewById(R.id.vp_imagebrowser);
		rl_imagebrowser_upperpart=(RelativeLayout) findViewById(R.id.rl_imagebrowser_upperpart);
		rl_imagebrowser_lowerport=(RelativeLayout) findViewById(R.id.rl_imagebrowser_lowerport);
		tv_back_imagebrowser=(TextView) findViewById(R.id.tv_back_imagebrowser);
		tv_right_imagebrowser=(TextView) findViewById(R.id.tv_right_imagebrowser);
		tv_imagebrowser_del=(TextView) findViewById(R.id.tv_imagebrowser_del);
		tv_imagebrowser_checkcount=(TextView) findViewById(R.id.tv_imagebrowser_checkcount);
		tv_imagebrowser_complete=(TextView) findViewById(R.id.tv_imagebrowser_complete);
		cb_imagebrowser=(CheckBox) findViewById(R.id.cb_right_imagebrowser);		
		//只做浏览，所以右上角的checkbox需要隐藏
		cb_imagebrowser.setVisibility(View.GONE);
	}

	@Override
	public void bind() {
		vp_imagebrowser.setOnPageChangeListener(onPageChangeListener);
	}

	@Override
	public void rend() {
		this.getIntentData();
		//当前已选图片路径集合
		this.imagelist = m_application.getSelectedImages();
		// The adapter is built from the list returned by the application's selection, so deletion
		// below edits that same selection.
		adapter=new ImageBrowserAdapter(imagelist,true);
		adapter.setImageBrowserListener(this);
		vp_imagebrowser.setAdapter(adapter);
		// position comes from the intent, so the pager opens on the tapped image rather than the
		// first one.
		vp_imagebrowser.setCurrentItem(position);
		
		tv_imagebrowser_del.setOnClickListener(listener);
		tv_back_imagebrowser.setOnClickListener(listener);	
		tv_imagebrowser_complete.setOnClickListener(listener);		
		//此部分定义count,page参数
		//关联viewpage的onpagechange事件更新其中的内容
		count=imagelist!=null?imagelist.size():0;
		// Uses the same zero-to-one-based rule as onPageSelected, because that listener is not
		// guaranteed to fire for the initial item.
		page=(position==0&&count==0)?0:(position+1);
		//在该页面中展示页码/图片总数
		tv_right_imagebrowser.setText(page+"/"+count);
		tv_imagebrowser_checkcount.setText(String.valueOf(count));
	}
	
	private void getIntentData(){
		// Both extras default to 0; a cameratype of 0 matches no case in getToClass.
		cameratype=getIntent().getIntExtra("cameratype", 0);
		position=getIntent().getIntExtra("position", 0);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void post() {
	}


	/**删除已选处理*/
	private void proc_del_choosed(){
		//删除已选图片
		logger.info("删除照片:postion="+position+",page="+page);
		// Clamps page to the list size so page-1 stays a valid index; for example, page 5 with 4
		// images becomes 4 and removes index 3.
		if(page>=m_application.getSelectedImages().size()){
			page=m_application.getSelectedImages().size();
		}
		// Removes by value: the path at the adapter's current index is looked up, and its first
		// equal entry is dropped from the application's selection.
		m_application.getSelectedImages().remove(adapter.getImageList().get(page-1));		
		//现在剩余的图片
		imagelist=m_application.getSelectedImages();	
		// When the last image is removed, the browser closes instead of showing an empty pager.
		if(imagelist.size()==0){
			finish();
		}else{
			//按照集合顺序排列，集合中的页号即为选中的位置
			//更新viewpage头
			count=imagelist!=null?imagelist.size():0;
			// page is not recomputed here, so the header keeps the old page number against the new
			// total.
			tv_right_imagebrowser.setText(page+"/"+count);
			tv_imagebrowser_checkcount.setText(String.valueOf(count));
			adapter.setImageList(imagelist);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onIPZClick() {
		//隐藏或显示
		rl_imagebrowser_upperpart.setVisibility(showstate?View.VISIBLE:View.GONE);
		rl_imagebrowser_lowerport.setVisibility(showstate?View.VISIBLE:View.GONE);
		showstate=!showstate;
	}

	@Override
	public void onILClick() {
	}
	
	//根据相库类型确定完成后跳转的页面
	private Class<?> getToClass(int cameratype){
		Class<?> clas=null;
		// 2305 leads to the class ring posting screen, and 2306 or 2308 lead to the announcement
		// posting screen; any other value leaves the class null.
		switch (cameratype) {
		case 2305:
			clas=ClassRingPostingActivity.class;
			break;
		case 2306:
		case 2308:
			clas=InfoSendAnnounPostingActivity.class;
			break;
		default:
			break;
		}
		return clas;
	}

}
