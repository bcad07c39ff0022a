/*
 * Binds a new phone number to the account through PhoneBindPresenter, with SMS callbacks delivered
 * through SMSSDK. initViews reports policy consent to MobSDK and starts the presenter. initData
 * registers the presenter's smsHandler, and onDestroy unregisters it. A code request goes through
 * requestCodeIfValid and is blocked during a 60-second countdown. Submitting calls bindPhone once
 * both fields are filled and the presenter's codeLimited flag is set, and success posts Event(13)
 * and closes the screen.
 */
package com.seltafen.xiaoyin.view.modify.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.SimpleEditAltBinding;
import app.util.ToastUtils;

import cn.smssdk.SMSSDK;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.mob.MobSDK;

import org.greenrobot.eventbus.EventBus;

import phone.PhoneBindPresenter;
import phone.PhoneBindView;

public class ModifyPhoneActivity extends BaseActivity implements PhoneBindView, View.OnClickListener {
	
	public SimpleEditAltBinding binding;
	public PhoneBindPresenter presenter;
	
	/**
	 * The handler runs countdown ticks on the creating thread's looper, and onDestroy clears it.
	 */
	public final Handler handler = new Handler( Looper.myLooper() );
	/**
	 * Seconds remaining before another code request. Zero allows a new request.
	 */
	public int countdown = 0;
	
	@Override
	public ViewBinding getViewBinding() {
		return binding = SimpleEditAltBinding.inflate( getLayoutInflater() );
	}
	
	@Override
	public void initViews() {
		setSwipeBackEnabled( false );
		// Consent is reported to MobSDK before the presenter starts and before SMSSDK is used in
		// initData.
		MobSDK.submitPolicyGrantResult( true );
		binding.iconImage.setOnClickListener( this );
		binding.titleText.setOnClickListener( this );
		binding.subtitleText.setOnClickListener( this );
		presenter = new PhoneBindPresenter( this );
		// The presenter must exist before the watcher and initData, since both read its fields.
		presenter.start();
		
		binding.subtitleText.setTextColor( ThemeUtils.getMaskColor() );
		
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
			
			}
			
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
			
			}
			
			@Override
			public void afterTextChanged( Editable s ) {
				// This follows the same rule as the submit check in onClick, so the colour signals
				// when submitting will be accepted.
				if( TextUtils.isEmpty( binding.codeEdit.getTextTrim() ) || TextUtils.isEmpty( binding.nameEdit.getTextTrim() ) || !presenter.codeLimited ) {
					binding.subtitleText.setTextColor( ThemeUtils.getMaskColor() );
				} else {
					binding.subtitleText.setTextColor( ThemeUtils.getTextColor() );
				}
			}
		};
		binding.codeEdit.addTextChangedListener( watcher );
		binding.nameEdit.addTextChangedListener( watcher );
	}
	
	
	@Override
	public void initData() {
		// This reads presenter.smsHandler, so the presenter must already exist. onDestroy
		// unregisters this same object.
		SMSSDK.registerEventHandler( presenter.smsHandler ); //注册短信回调
	}
	
	@Override
	public void showError( String error ) {
		// Once the activity is destroyed, every callback returns without showing a toast or
		// touching the loading state.
		if( isDestroyed() ) return;
		ToastUtils.showTextToastLong( ModifyPhoneActivity.this, error );
		dismissLoading();
	}
	
	@Override
	public void showSuccess( String success ) {
		if( isDestroyed() ) return;
		dismissLoading();
		ToastUtils.showTextToastLong( ModifyPhoneActivity.this, success );
		// Posts the same event code 13 that the email screen uses on success.
		EventBus.getDefault().post( new Event( 13 ) );
		finish();
	}
	
	@Override
	public void showWarning( String success ) {
		if( isDestroyed() ) return;
		dismissLoading();
		ToastUtils.showTextToastLong( ModifyPhoneActivity.this, success );
	}
	
	@Override
	public void showInfo( String success ) {
		if( isDestroyed() ) return;
		dismissLoading();
		ToastUtils.showTextToastLong( ModifyPhoneActivity.this, success );
		
		if( handler == null ) return;
		// The counter starts at 60. Ticks one second apart show "60 秒" down to "1 秒", and
		// countdown becomes 0 after that last tick. The following tick shows the retry text and
		// stops the chain.
		countdown = 60;
		handler.postDelayed( new Runnable() {
			@Override
			public void run() {
				// The chain ends early if the screen was destroyed mid-count.
				if( isDestroyed() ) {
					handler.removeCallbacksAndMessages( null );
					return;
				}
				if( countdown == 0 ) {
					binding.titleText.setText( "重新获取" );
					handler.removeCallbacksAndMessages( null );
				} else {
					binding.titleText.setText( String.format( "%s 秒", countdown ) );
					// Reposting before the decrement means the shown value is the one from before
					// it drops.
					handler.postDelayed( this, 1000 );
					countdown--;
				}
			}
		}, 1000 );
	}
	
	@Override
	public void onClick( View v ) {
		if( v.getId() == R.id.icon ) {
			onBackPressed();
		} else if( v.getId() == R.id.theme ) {
			// The submit is ignored until both fields have trimmed text and codeLimited is true.
			if( TextUtils.isEmpty( binding.codeEdit.getTextTrim() ) || TextUtils.isEmpty( binding.nameEdit.getTextTrim() ) || !presenter.codeLimited )
				return;
			String code = binding.codeEdit.getTextTrim();
			String name = binding.nameEdit.getTextTrim();
			showLoading2();
			presenter.bindPhone( code, name );
		} else if( v.getId() == R.id.subtitle_text ) {
			// A request is refused while countdown is above zero.
			if( countdown != 0 ) return;
			showLoading2();
			// codeEdit's trimmed text is passed as the number for the code request.
			String pho = binding.codeEdit.getTextTrim();
			presenter.requestCodeIfValid( pho );
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages( null );
		// This pairs with the registration in initData, so the SMS handler is not left registered
		// after the screen is gone.
		SMSSDK.unregisterEventHandler( presenter.smsHandler );
	}
	
	public static void start( Context context ) {
		context.startActivity( new Intent( context, ModifyPhoneActivity.class ) );
	}
}
