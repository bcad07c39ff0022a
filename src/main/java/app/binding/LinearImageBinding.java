/*
 * Builds and holds the views of the dialog_vip layout: a LinearLayout root with a FrameLayout, two
 * images and three text views below it. inflate creates the tree and hands it to bind. bind looks
 * up all six children, checks each for null in field order and throws a NullPointerException
 * naming the first missing id. Only a full set of views produces a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearImageBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so dialog_vip's top element must be a LinearLayout or a
     * subclass of it.
     */
    public final LinearLayout  root;
    public final FrameLayout   frame;
    public final ImageView     imageOne;
    public final ImageView     imageTwo;
    public final AppTextView   textOne;
    public final AppTextView   textTwo;
    public final AppTextView   textThree;

    /**
     * Stores the views unchecked; nulls can only be ruled out when the binding comes from bind.
     */
    public LinearImageBinding(LinearLayout root,
                               FrameLayout frame,
                               ImageView imageOne,
                               ImageView imageTwo,
                               AppTextView textOne,
                               AppTextView textTwo,
                               AppTextView textThree) {
        this.root      = root;
        this.frame     = frame;
        this.imageOne  = imageOne;
        this.imageTwo  = imageTwo;
        this.textOne   = textOne;
        this.textTwo   = textTwo;
        this.textThree = textThree;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static LinearImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearImageBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // R here is the imported cn.smssdk.gui.R, so the layout and every id in this class resolve
        // through that class rather than the app's own R.
        View rootView = inflater.inflate(R.layout.dialog_vip, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    public static LinearImageBinding bind(View rootView) {
        FrameLayout  frame     = (FrameLayout)  ViewBindings.findChildViewById(rootView, R.id.frame);
        // Ids map to fields as follows: left_icon to imageOne, image_two to imageTwo, message_view
        // to textOne, tv_title to textTwo and text_two3 to textThree.
        ImageView    imageOne  = (ImageView)    ViewBindings.findChildViewById(rootView, R.id.left_icon);
        ImageView    imageTwo  = (ImageView)    ViewBindings.findChildViewById(rootView, R.id.image_two);
        AppTextView  textOne   = (AppTextView)  ViewBindings.findChildViewById(rootView, R.id.message_view);
        AppTextView  textTwo   = (AppTextView)  ViewBindings.findChildViewById(rootView, R.id.tv_title);
        AppTextView  textThree = (AppTextView)  ViewBindings.findChildViewById(rootView, R.id.text_two3);

        // All six lookups have already run; checking in field order makes the reported id the
        // earliest missing one, e.g. frame before tv_title.
        if (frame == null)     return missing(rootView, R.id.frame);
        if (imageOne == null)  return missing(rootView, R.id.left_icon);
        if (imageTwo == null)  return missing(rootView, R.id.image_two);
        if (textOne == null)   return missing(rootView, R.id.message_view);
        if (textTwo == null)   return missing(rootView, R.id.tv_title);
        if (textThree == null) return missing(rootView, R.id.text_two3);

        return new LinearImageBinding((LinearLayout) rootView, frame,
                imageOne, imageTwo, textOne, textTwo, textThree);
    }

    /**
     * Never returns normally; the int id is turned into its package:id/entry name for the message.
     */
    private static LinearImageBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
