package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated invite dialog layout. Instances made by bind never hold a null
 * field.
 */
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

    public static DialogInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. The root is added to parent before
     * bind runs, so it stays attached if bind throws.
     */
    public static DialogInviteBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131492989, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the five required views in order and throws naming the first one missing. A view of
     * the wrong class under one of these ids throws ClassCastException instead.
     */
    public static DialogInviteBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        id = 2131296621;
        FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296621);
        if (frameOne != null) {
            id = 2131296688;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131296688);
            if (imageOne != null) {
                id = 2131296708;
                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131296708);
                if (imageTwo != null) {
                    id = 2131297110;
                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297110);
                    if (listView != null) {
                        id = 2131297340;
                        AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297340);
                        if (textOne != null) {
                            // This cast requires the layout's top view to be a LinearLayout.
                            return new DialogInviteBinding((LinearLayout) rootView, frameOne,
                                    imageOne, imageTwo, listView, textOne);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, so id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
