/*
 * Binds each Notification to one row of a load-more list. A row shows an optional image in a
 * rounded frame, unread markers, an optional title and body, and the creation date. Which parts
 * are visible depends on which fields are empty. When there is neither a title nor any content,
 * the image frame's bottom corners get its top-left radius, so the image forms a card rounded at
 * the top and bottom.
 */
package com.seltafen.xiaoyin.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.DateUtils;
import app.util.FileUtils2;

import cn.smssdk.gui.R;

import com.bumptech.glide.request.RequestOptions;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Notification;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

public class MessageAdapter extends LoadMoreAdapter<Notification> {
	
	public MessageAdapter( Context context ) {
		// getLayoutId ignores viewType, so every row uses the same layout.
		super( context, 0 );
	}
	
	@Override
	public int getLayoutId( int viewType ) {
		return R.layout.item_list_message;
	}
	
	@Override
	public void bindItem( BaseViewHolder2 holder, Notification notification, int position ) {
		RadiusFrameLayout image_layout = ( RadiusFrameLayout ) holder.getView( R.id.image_layout );
		
		// The frame is hidden when there is no image path, and the Glide load below runs only when
		// there is one.
		image_layout.setVisibility( TextUtils.isEmpty( notification.getContentImg() ) ? View.GONE : View.VISIBLE );
		if( !TextUtils.isEmpty( notification.getContentImg() ) ) {
			XYApplication.glideManager.load( FileUtils2.resolvePreImage( notification.getContentImg() ) )
					.apply( new RequestOptions().centerInside() )
					.into( holder.getImageView( R.id.iv_message_image ) );
		}
		// An isReaded value of exactly 1 means read. Any other value shows both markers, though
		// the second may be hidden again below.
		holder.setVisibility2( R.id.unread_marker, notification.getIsReaded() == 1 ? View.GONE : View.VISIBLE );
		holder.setVisibility2( R.id.unread_marker_second, notification.getIsReaded() == 1 ? View.GONE : View.VISIBLE );
		
		holder.setText2( R.id.tv_title, notification.getTitle() );
		if( TextUtils.isEmpty( notification.getTitle() ) ) {
			holder.hideView( R.id.message_title_layout );
		} else {
			holder.showView( R.id.message_title_layout );
			holder.hideView( R.id.unread_marker_second );
		}
		
		holder.setText2( R.id.action_text2, notification.getContent() );
		holder.setVisibility2( R.id.action_text2, !TextUtils.isEmpty( notification.getContent() ) ? View.VISIBLE : View.GONE );
		
		// The date text is set on every bind, whatever else is empty.
		holder.setText2( R.id.tv_two, DateUtils.formatDate( notification.getCreateDate() ) );
		
		// For example, an unread notification with only an image keeps unread_marker_second
		// visible and gets rounded bottom corners. If either the title or the content is present,
		// the second marker is hidden and the bottom corners are square, with radius 0.
		if( TextUtils.isEmpty( notification.getTitle() ) && TextUtils.isEmpty( notification.getContent() ) ) {
			image_layout.setBottomRadius( image_layout.getTopLeftRadius() );
		} else {
			image_layout.setBottomRadius( 0 );
			holder.hideView( R.id.unread_marker_second );
		}
	}
}
