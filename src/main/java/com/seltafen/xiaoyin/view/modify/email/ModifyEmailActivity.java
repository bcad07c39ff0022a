/*
 * Binds a new email address to the account through EmailPresenter, which reports back through the
 * EmailView callbacks. The subtitle button requests a code via requestEmailCode. When the
 * presenter calls showInfo, a 60-second countdown runs on the title view, and new requests are
 * ignored until the countdown is zero. Submitting calls bindEmail only when both fields hold
 * trimmed text and the presenter's emailSent flag is set. On success, an Event(13) is posted on
 * EventBus and the screen closes.
 */
package com.seltafen.xiaoyin.view.modify.email;

import app.email.EmailPresenter;
import app.email.EmailView;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.SimpleEditBinding;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyEmailActivity extends BaseActivity implements EmailView, View.OnClickListener {
	
	public SimpleEditBinding binding;
	public EmailPresenter presenter;
	
	/**
	 * This handler is bound to the looper of the thread that creates the activity. Countdown ticks
	 * run on it, and onDestroy clears them.
	 */
	public final Handler handler = new Handler( Looper.myLooper() );
	/**
	 * Seconds left before another code request is allowed. Zero means a request may be sent.
	 */
	public int countdown = 0;
	
	@Override
	public ViewBinding getViewBinding() {
		return binding = SimpleEditBinding.inflate( getLayoutInflater() );
	}
	
	@Override
	public void initViews() {
		setSwipeBackEnabled( false );
		binding.iconImage.setOnClickListener( this );
		binding.titleText.setOnClickListener( this );
		binding.subtitleText.setOnClickListener( this );
		// The presenter is created before the watcher, whose callback reads presenter.emailSent.
		presenter = new EmailPresenter( this );
		
		// The colour starts masked. The watcher switches it to the normal text colour only while
		// both fields are filled and emailSent is true.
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
				if( TextUtils.isEmpty( binding.phoneEdit.getTextTrim() ) || TextUtils.isEmpty( binding.nameEdit.getTextTrim() ) || !presenter.emailSent ) {
					binding.subtitleText.setTextColor( ThemeUtils.getMaskColor() );
				} else {
					binding.subtitleText.setTextColor( ThemeUtils.getTextColor() );
				}
			}
		};
		binding.phoneEdit.addTextChangedListener( watcher );
		binding.nameEdit.addTextChangedListener( watcher );
	}
	
	
	@Override
	public void initData() {
	
	}
	
	@Override
	public void showErrorMessage( String error ) {
		// Each callback returns early once the activity is destroyed, so no toast or loading
		// change reaches a finished screen.
		if( isDestroyed() ) return;
		ToastUtils.showTextToastLong( ModifyEmailActivity.this, error );
		dismissLoading();
	}
	
	@Override
	public void showSuccessMessage( String success ) {
		if( isDestroyed() ) return;
		dismissLoading();
		ToastUtils.showTextToastLong( ModifyEmailActivity.this, success );
		// Event code 13 is the same code the phone screen posts on success.
		EventBus.getDefault().post( new Event( 13 ) );
		finish();
	}
	
	@Override
	public void showWarning( String success ) {
		if( isDestroyed() ) return;
		dismissLoading();
		ToastUtils.showTextToastLong( ModifyEmailActivity.this, success );
	}
	
	@Override
	public void showInfo( String success ) {
		if( isDestroyed() ) return;
		dismissLoading();
		ToastUtils.showTextToastLong( ModifyEmailActivity.this, success );
		
		if( handler == null ) return;
		// Tracing the countdown: the first tick comes after one second and shows "60 秒". Each
		// later tick shows one less. After the "1 秒" tick, countdown is 0, so requests are allowed
		// again. The next tick shows the retry text and clears the handler.
		countdown = 60;
		handler.postDelayed( new Runnable() {
			@Override
			public void run() {
				// This stops the tick chain if the screen is gone before the count ends.
				if( isDestroyed() ) {
					handler.removeCallbacksAndMessages( null );
					return;
				}
				if( countdown == 0 ) {
					binding.titleText.setText( "重新获取" );
					handler.removeCallbacksAndMessages( null );
				} else {
					binding.titleText.setText( String.format( "%s 秒", countdown ) );
					// The runnable reposts itself before decrementing, so the value shown is the
					// one from before the decrement.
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
			// Submission is ignored without feedback until both fields are filled and the
			// presenter reports that the email was sent.
			if( TextUtils.isEmpty( binding.phoneEdit.getTextTrim() ) || TextUtils.isEmpty( binding.nameEdit.getTextTrim() ) || !presenter.emailSent )
				return;
			String email = binding.phoneEdit.getTextTrim();
			String name = binding.nameEdit.getTextTrim();
			showLoading2();
			presenter.bindEmail( email, name );
		} else if( v.getId() == R.id.subtitle_text ) {
			// Code requests are ignored while the countdown is running.
			if( countdown != 0 ) return;
			showLoading2();
			String email = binding.phoneEdit.getTextTrim();
			// phoneEdit holds the email address here, just as in the submit branch.
			presenter.requestEmailCode( email );
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so none runs after destruction.
		handler.removeCallbacksAndMessages( null );
	}
	
	public static void start( Context context ) {
		context.startActivity( new Intent( context, ModifyEmailActivity.class ) );
	}
}
