/*
 * Shows an introduction screen before payment, driven by two intent extras: whether the "show
 * again" checkbox appears, and an order value passed on to the pay UI. The go button closes this
 * screen and hands the order to GameActivity.enterPayUI. The checkbox writes its checked state to
 * SharedPrefs on every click. Key presses are consumed, so the go button is the way to leave the
 * screen.
 */
package com.melverio.game.racingmoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.melverio.game.racingengine.Racing;
import com.gzgame.racingmoto.a.R;

public class PayIntroducionActivity extends Activity implements View.OnClickListener{
	
	private Button mBtnPayIntroduction;
	private CheckBox mCheckBoxPayIntroductionUI;
	private boolean  mIsShowPayInfo = true;
	private int mPayOrder = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		// getBoolean and getInt return false and 0 when a key is absent, so a missing extra hides
		// the checkbox and passes order 0.
		boolean isShowPayInfo = bundle.getBoolean("show_pay_info");
		mPayOrder = bundle.getInt("pay_order");
			
		setContentView(R.layout.pay_introduction_activity);
		
		mBtnPayIntroduction = (Button)findViewById(R.id.pay_introduction_go);
		mBtnPayIntroduction.setOnClickListener(this);
		
		mCheckBoxPayIntroductionUI = (CheckBox)findViewById(R.id.pay_introduction_show);
		mCheckBoxPayIntroductionUI.setOnClickListener(this);
		
		if(!isShowPayInfo){
			mCheckBoxPayIntroductionUI.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// CheckBox is a Button subclass, so both views pass this check
		if(v instanceof Button){
			int id = ((Button)v).getId();
			
			switch(id){
			
			case R.id.pay_introduction_go:
				// finish() only schedules teardown, so mPayOrder and this are still usable for the
				// enterPayUI call that follows.
				finish();
				GameActivity.enterPayUI(mPayOrder, this);
				break;
				
			case R.id.pay_introduction_show:
				boolean isChecked = mCheckBoxPayIntroductionUI.isChecked();
				SharedPrefs.saveShowPayIntroductionUI( Racing.app.getContext(), isChecked);
				break;
				
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallow all keys, including back
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return true;
	}

}
