/*
 * Hosts the notification list screen. It inflates a two-frame layout, turns off swipe-back, clears
 * any fragments already attached and puts a fresh NotificationFragment into the container.
 */
package com.seltafen.xiaoyin.view.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.TwoFrameBinding;
import app.notification.NotificationFragment;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
	
	public TwoFrameBinding binding;
	
	@Override
	public ViewBinding getViewBinding() {
		// The binding is kept in the field as it is returned, so later methods such as initViews
		// can reach its views.
		return binding = TwoFrameBinding.inflate( getLayoutInflater() );
	}
	
	@Override
	public void initViews() {
		
		setSwipeBackEnabled( false );
		// This runs before switchFragment, so the fragment added below goes into a cleared
		// container.
		removeAllFragments();
		binding.ivAddPic.setOnClickListener( this );
		
		switchFragment( R.id.container, NotificationFragment.newInstance() );
		
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	public void onClick( View v ) {
		// A view with id icon triggers back navigation, and clicks from any other id leave the
		// screen as it is.
		if( v.getId() == R.id.icon ) {
			onBackPressed();
		} else {
			v.getId();
		}
	}
	
	/**
	 * Starts this screen from the given Context with no extras.
	 */
	public static void start( Context context ) {
		context.startActivity( new Intent( context, MessageActivity.class ) );
	}
	
}
