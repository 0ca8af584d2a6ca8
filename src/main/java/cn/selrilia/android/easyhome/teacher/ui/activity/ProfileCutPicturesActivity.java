/*
 * Lets the user crop a local image to a fixed ratio, preview the cut, then save it and hand it off
 * for upload. rend() reads the intent extras, picks the crop ratio from fileType, decodes the file
 * at localimageUrl with downsampling or upscaling, and loads it into the CropImageView. The
 * buttons drive the rest: rotate, cut into croppedImage (shown in the preview), and send, which
 * needs a prior cut. saveBitmap() writes croppedImage as a PNG to the application's user image
 * path, posts an EventUploadFileReq carrying that path and the mylogoid extra on the default
 * EventBus, and closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cc.zuv.android.wspace.widget.cropper.CropImageView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.ui.widget.MImageView;
import cn.selrilia.android.easyhome.teacher.util.BitMapUtil;
import cn.selrilia.android.easyhome.teacher.util.UIProgressUtil;

import com.mykidedu.android.common.event.EventUploadFileReq;
import com.mykidedu.android.common.persist.User;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProfileCutPicturesActivity extends UBaseActivity 
{

	/**
	 * Bundle keys for the current crop ratio, written in onSaveInstanceState and read back in
	 * onRestoreInstanceState.
	 */
	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	private static final int ROTATE_NINETY_DEGREES = 90;
	private static final int WIDTH_AUTOGRAPH=450;//签名默认宽度
	private static final int HEIGHT_AUTOGRAPH=150;//签名默认高度
	private MyKidApplication application;
	private User user;
	private CropImageView civ_cutpicture_cropimageview;
	private MImageView img_cutpicture_picture;
	private Button bt_cutpicture_rotating;
	private Button bt_cutpicture_cut;
	private Button bt_cutpicture_send;
	/**
	 * Result of the last cut; it stays null until the cut button is pressed, and send refuses to
	 * proceed while it is null.
	 */
	private Bitmap croppedImage;

	private  Context context=this;
	/**
	 * Crop ratio chosen in rend() from fileType: 10:10 for 1, 9:3 for 5, and left at 0:0 for any
	 * other value.
	 */
	private int mAspectRatioX=0;
	private int mAspectRatioY=0;
	@Override
	public void prev(Bundle savedInstanceState) 
	{
		super.prev(savedInstanceState);
		init(R.layout.activity_profilecutpictures);
		application = (MyKidApplication) getApplication();
		// The user may be null; saveBitmap() then still writes the file but posts no upload event.
		user = application.getUser_2();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) 
	{
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt(ASPECT_RATIO_X, mAspectRatioX);
		savedInstanceState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
		mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
	};

	@Override
	public void find() 
	{
		civ_cutpicture_cropimageview=(CropImageView) findViewById(R.id.civ_cutpicture_cropimageview);
		img_cutpicture_picture=(MImageView) findViewById(R.id.img_cutpicture_picture);
		bt_cutpicture_rotating=(Button) findViewById(R.id.bt_cutpicture_rotating);
		bt_cutpicture_cut=(Button) findViewById(R.id.bt_cutpicture_cut);
		bt_cutpicture_send=(Button) findViewById(R.id.bt_cutpicture_send);
	}

	@Override
	public void bind() 
	{

		bt_cutpicture_rotating.setOnClickListener(listener);
		bt_cutpicture_cut.setOnClickListener(listener);
		bt_cutpicture_send.setOnClickListener(listener);
	}
	@Override
	public void rend() 
	{

		// A 10:10 fixed ratio is set first, and the call after the fileType switch replaces it
		// with mAspectRatioX:mAspectRatioY.
		civ_cutpicture_cropimageview.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
				DEFAULT_ASPECT_RATIO_VALUES);
		civ_cutpicture_cropimageview.setFixedAspectRatio(true);
		// fileType selects the ratio and post-processing, localimageUrl is the source file path,
		// localimageType gates loading, and mylogoid is passed on unchanged as the upload event
		// id.
		fileType=getIntent().getIntExtra("fileType", 0);
		localimageUrl=getIntent().getStringExtra("localimageUrl");
		localimageType=getIntent().getIntExtra("localimageType",0);
		mylogoid=getIntent().getStringExtra("mylogoid");
		switch (fileType) 
		{

		case 1:
			mAspectRatioX = 10;
			mAspectRatioY = 10;
			img_cutpicture_picture.setRatio(1);
			break;

		case 5:
			mAspectRatioX = 9;
			mAspectRatioY = 3;
			// 0.33 mirrors the 9:3 crop ratio, since 3/9 is about one third.
			img_cutpicture_picture.setRatio((float)0.33);
			break;
		default:
			break;
		}

		civ_cutpicture_cropimageview.setAspectRatio(mAspectRatioX,mAspectRatioY);
		switch (localimageType) 
		{
		// Only localimageType 801 or 802 loads an image; any other value leaves the crop view
		// empty.
		case 801:
		case 802:
			if (localimageUrl!=null) 
			{
				File filePath = new File(localimageUrl);
				if (!filePath.exists()) 
				{
					toast("图片不存在");
					break;
				}

				BitmapFactory.Options options = new BitmapFactory.Options(); 
				options.inJustDecodeBounds = true;//先不读入内容，只读入长和宽
				BitmapFactory.decodeFile(localimageUrl, options);
				int imageWidth = options.outWidth;
				int imageHeight = options.outHeight;
				
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the decoded
				// size.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;

				// Downsampling happens only when a side exceeds 720x1280, and the larger integer
				// quotient wins: 1500x4000 gives 2 and 3, so inSampleSize is 3. A quotient of 0 or
				// 1 keeps full size.
				if (imageWidth > 720 || imageHeight > 1280) 
				{
					int width_Multiple = imageWidth / 720;
					int height_Multiple = imageHeight / 1280;

					if (width_Multiple >= height_Multiple)
						opt.inSampleSize = width_Multiple;
					else
						opt.inSampleSize = height_Multiple;
				} 
				try 
				{
					fileInput = new FileInputStream(localimageUrl);
					bitmap = BitmapFactory.decodeStream(fileInput, null, opt);
					Bitmap mBitmap = null;
					// Small images are scaled up by the smaller of 1000/width and 1000/height. For
					// example, 300x200 gives 3 and 5, so 3 goes to zoomDrawable. The test uses the
					// original bounds, and images this small never hit the downsampling branch
					// above.
					if (imageWidth < 500 && imageHeight < 500) 
					{
						int width_Multiple = 1000/imageWidth;
						int height_Multiple = 1000/imageHeight;
						int multiple = 0;
						if (width_Multiple>=height_Multiple) 
							multiple = height_Multiple;
						else
							multiple = width_Multiple;
						mBitmap = BitMapUtil.zoomDrawable(bitmap, imageWidth,imageHeight, multiple);
					} 
					else
						mBitmap = bitmap;
					// For fileType 5 the image shown for cropping is first passed through
					// getBinaryzationBitmap.
					if (fileType == 5) 
					{
						mBitmap = BitMapUtil.getBinaryzationBitmap(mBitmap);
					}
					civ_cutpicture_cropimageview.setImageBitmap(mBitmap);
				} 
				catch (FileNotFoundException e) 
				{
					// Covers the file becoming unreadable between the exists() check and opening
					// the stream.
					toast("图片没有找到");
				}

		
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void post()
	{
		
	}

	@Override
	public void destroy() 
	{
		// Only the decoded source bitmap is recycled here; croppedImage and any scaled copy are
		// left alone.
		if (bitmap!=null && !bitmap.isRecycled()) 
		{
			bitmap.recycle();
			bitmap=null;
		}

	}
	private View.OnClickListener listener=new View.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.bt_cutpicture_rotating:
				// Rotates only the image inside the crop view; the preview keeps the previous cut
				// until cut is pressed again.
				civ_cutpicture_cropimageview.rotateImage(ROTATE_NINETY_DEGREES);
				break;
			case R.id.bt_cutpicture_cut:
				croppedImage = civ_cutpicture_cropimageview.getCroppedImage();
				// For fileType 5 the cut is converted by getImageToChange and resized to the
				// 450x150 defaults before preview and upload.
				if (fileType==5) 
				{
					croppedImage = BitMapUtil.getImageToChange(croppedImage);
					croppedImage = BitMapUtil.resizeImage(croppedImage, WIDTH_AUTOGRAPH, HEIGHT_AUTOGRAPH);
				}
				img_cutpicture_picture.setImageBitmap(croppedImage);
				break;
			case R.id.bt_cutpicture_send:
				if (croppedImage != null) 
				{
					// The progress dialog opened here is cancelled by saveBitmap() on both success
					// and failure.
					UIProgressUtil.showProgress(context);
					saveBitmap(croppedImage);
				}
				else
					Toast.makeText(context, "请先截取图片", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	private FileInputStream fileInput=null;
	private Bitmap bitmap=null;
	private String localimageUrl;
	private int localimageType=0;
	private int fileType=0;
	private String mylogoid="";
	String mylogo="";
	public void saveBitmap(Bitmap bm) 
	{
		// Any existing file at this path is deleted first, so each send overwrites the previous
		// picture.
		mylogo=application.getUserImageFilePath();
		File f = new File(mylogo);
		if (f.exists())
			f.delete();
		try 
		{
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so compress() ignores the quality value 90.
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			// mylogoid ties this request to its response: ProfileDetailActivity accepts an
			// EventUploadFileRes only when its event id equals the id it generated.
			if (user!=null) 
			{
				EventUploadFileReq eventUploadFileReq=new EventUploadFileReq();
				eventUploadFileReq.setUserId(user.getUserId());
				eventUploadFileReq.setEventId(mylogoid);
				eventUploadFileReq.setFileType(fileType);
				List<String>mList=new ArrayList<String>();
				mList.add(mylogo);
				eventUploadFileReq.setFilePaths(mList);
				EventBus.getDefault().post(eventUploadFileReq);
			}
			UIProgressUtil.cancelProgress();
			// The screen closes right after posting; the upload result goes to subscribers of the
			// response event, not to this activity.
			finish();
		} 
		catch (FileNotFoundException e) 
		{
			// On a write failure the screen stays open, so the user can press send again.
			UIProgressUtil.cancelProgress();
			e.printStackTrace();
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
		} 
		catch (IOException e) 
		{
			UIProgressUtil.cancelProgress();
			e.printStackTrace();
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
		}

	}

}
