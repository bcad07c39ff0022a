/*
 * Shows one notification's page in a web view, with an optional action button taken from the
 * notification's event. start passes the Notification as a Serializable extra, and the screen
 * closes at once when the extra is missing. The button's behaviour follows the event's button
 * type: 0 hides it, 1 sends a WeChat customer-service chat request built from the run value, and 2
 * opens the run value in WebActivity.
 */
package com.seltafen.xiaoyin.view.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.WebPageBinding;
import app.util.FileUtils2;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.Notification;
import com.seltafen.xiaoyin.view.WebActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MessageEventActivity extends BaseActivity implements View.OnClickListener {
	
	public WebPageBinding binding;
	public Notification notification;
	
	@Override
	public ViewBinding getViewBinding() {
		return binding = WebPageBinding.inflate( getLayoutInflater() );
	}
	
	@Override
	public void initViews() {
		setSwipeBackEnabled( false );
		// The key must match the one used in start.
		notification = ( Notification ) getIntent().getSerializableExtra( "notification" );
		// Finishing and returning here keeps the setup below from reading a null notification.
		if( notification == null ) {
			finish();
			return;
		}
		binding.icon.setOnClickListener( this );
		binding.titleText.setOnClickListener( this );
		
		// The page address goes through the same path resolver that the message list uses for
		// images.
		binding.webView.loadUrl( FileUtils2.resolvePreImage( notification.getUrl() ) );
		
		// The button is shown only for an event with a non-zero button type, and it is labelled
		// with the event's button text.
		if( notification.getEvent() == null ) {
			binding.titleText.setVisibility( View.GONE );
		} else {
			if( notification.getEvent().getButtonType() == 0 ) {
				binding.titleText.setVisibility( View.GONE );
			} else {
				binding.titleText.setVisibility( View.VISIBLE );
				binding.titleText.setText( notification.getEvent().getButtonText() );
			}
		}
		
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	public void onClick( View v ) {
		if( v.getId() == R.id.icon ) {
			finish();
		} else if( v.getId() == R.id.title_text8 ) {
			// A missing event or button type 0 does nothing. So does any type other than 1 or 2,
			// since no branch matches it.
			if( notification.getEvent() == null ) return;
			if( notification.getEvent().getButtonType() == 0 ) {
				return;
			} else if( notification.getEvent().getButtonType() == 1 ) {
				if( TextUtils.isEmpty( notification.getEvent().getRunValue() ) ) return;
				// run value holds the corp id and the customer service url
				String[] data = notification.getEvent().getRunValue().split( "#XIAOYIN#" );
				// At least two parts are required. For example, "A#XIAOYIN#B" gives corpId A and
				// url B, while a value without the separator yields one part and is ignored. Parts
				// after the second are unused.
				if( data.length <= 1 ) {
					return;
				}
				IWXAPI iwxapi = WXAPIFactory.createWXAPI( MessageEventActivity.this, "YOUR_WECHAT_APP_ID" );
				// The request is sent only when the installed WeChat reports an API level at or
				// above this threshold; otherwise a long toast is shown instead.
				if( iwxapi.getWXAppSupportAPI() >= 671090490 ) {
					WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
					req.corpId = data[ 0 ];
					req.url = data[ 1 ];
					iwxapi.sendReq( req );
				} else {
					ToastUtils.showTextToastLong( this, "当前版本不支持唤起微信客服" );
				}
			} else if( notification.getEvent().getButtonType() == 2 ) {
				// For type 2, the whole run value is used as the page address opened by
				// WebActivity.
				WebActivity.startWithUrl( MessageEventActivity.this, notification.getEvent().getRunValue() );
			}
		}
	}
	
	/**
	 * A null notification starts nothing. The extra is read back with getSerializableExtra under
	 * the same key.
	 */
	public static void start( Context context, Notification notification ) {
		if( notification == null ) return;
		Intent intent = new Intent( context, MessageEventActivity.class );
		intent.putExtra( "notification", notification );
		context.startActivity( intent );
	}
	
}
