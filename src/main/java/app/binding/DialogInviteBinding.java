/*
 * Turns the dialog_invite_share layout into an object that holds its root LinearLayout and five
 * child views as final fields. inflate builds the view tree and hands it to bind. bind finds each
 * child by id in a fixed order and passes them all to the constructor only when every lookup
 * succeeds. Otherwise it throws, naming the first view that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogInviteBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final FrameLayout frameOne;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final RecyclerView listView;

    public final AppTextView textOne;

    public DialogInviteBinding(LinearLayout rootLayout, FrameLayout frameOne,
                               ImageView imageOne, ImageView imageTwo,
                               RecyclerView listView, AppTextView textOne) {
        this.rootLayout = rootLayout;
        this.frameOne = frameOne;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.listView = listView;
        this.textOne = textOne;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Builds a tree with no parent: null and false mean addView is never reached, so the caller
     * must place getRoot() in the hierarchy itself.
     */
    public static DialogInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInviteBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the new root itself, which bind
        // can cast; a given parent only supplies layout params. Attaching happens below, and with
        // attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_invite_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout with all five ids below it. A view found under an id but of
     * another class makes that cast throw ClassCastException before the null check is reached.
     */
    public static DialogInviteBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        id = R.id.frame_one2;
        FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_one2);
        if (frameOne != null) {
            id = R.id.left_icon;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.left_icon);
            if (imageOne != null) {
                id = R.id.image_two;
                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_two);
                if (imageTwo != null) {
                    id = R.id.recycler_view;
                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                    if (listView != null) {
                        id = R.id.text_one5;
                        AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_one5);
                        if (textOne != null) {
                            return new DialogInviteBinding((LinearLayout) rootView, frameOne,
                                    imageOne, imageTwo, listView, textOne);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. For example, if left_icon is absent, id still holds
        // R.id.left_icon and the message ends with that resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
