/*
 * Collects a phone number and keeps the next button unclickable until the field holds text. A
 * TextWatcher disables the button before every change; afterwards listeningInputState() enables it
 * with the normal background when the field is non-empty, or disables it with the disabled
 * background when empty. Pressing next only shows a sent-code toast and closes the screen, and the
 * back image and text also close it.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.R;

public class ProfileEnterPhoneNumberActivity extends UBaseActivity
{
	private EditText et_epn_phonenumber;
	private Button bt_epn_next;
	private Context context=this;
	@Override
	public void prev(Bundle savedInstanceState) 
	{
		super.prev(savedInstanceState);
		init(R.layout.activity_enterphonenumber);
		setCenterTitle(R.string.enterphonenumber);
		setLeftImage(R.drawable.ic_main_title_back);
		setLeftTitle(getString(R.string.label_action_mainbar_back), listener);
		
	}
	
	@Override
	public void find() 
	{
		et_epn_phonenumber=(EditText) findViewById(R.id.et_epn_phonenumber);
		bt_epn_next=(Button) findViewById(R.id.bt_epn_next);
	}

	@Override
	public void bind()
	{
		CPTextWatcher cpTextWatcher=new CPTextWatcher(); 
		et_epn_phonenumber.addTextChangedListener(cpTextWatcher);
		bt_epn_next.setOnClickListener(listener);
	}
	
	@Override
	public void rend() 
	{
		// Starts unclickable, and the background stays as the layout sets it until the first text
		// change calls listeningInputState().
		bt_epn_next.setClickable(false);
	}

	
	@Override
	public void destroy() 
	{
		
	}

	@Override
	public void post() 
	{
		
	}
	private void listeningInputState()
	{
		// Any non-empty text enables the button, with no check of length or digits.
		if (!TextUtils.isEmpty(et_epn_phonenumber.getText())) 
		{
			bt_epn_next.setClickable(true);
			bt_epn_next.setBackgroundResource(R.drawable.selector_button_bg_normal);
		}
		else 
		{
			bt_epn_next.setClickable(false);
			bt_epn_next.setBackgroundResource(R.drawable.selector_button_bg_disabled);
		}
	}
	// 添加事件监听
	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.main_title_bar_left_btn:
			case R.id.main_title_bar_left_txt:
				ProfileEnterPhoneNumberActivity.this.finish();
				break;
			case R.id.bt_epn_next:
				Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
				ProfileEnterPhoneNumberActivity.this.finish();
				break;
			}
		}
	};
	/**
	 * 手机号输入框的文本变化监听
	 */
	class CPTextWatcher implements TextWatcher
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
			// Disabling before each edit keeps the button off until afterTextChanged has
			// re-checked the field.
			bt_epn_next.setClickable(false);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			listeningInputState();
		}
	}
}
