package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated panel layout. Instances made by bind never hold a null field.
 */
public final class PanelBinding implements ViewBinding {
    public final FrameLayout rootFrame;

    public final FrameLayout frameOne;

    public final ImageView imageOne;

    public final LinearLayout linearOne;

    public final AppTextView textOne;

    public final AppTextView textTwo;

    public PanelBinding(FrameLayout rootFrame, FrameLayout frameOne,
                        ImageView imageOne, LinearLayout linearOne,
                        AppTextView textOne, AppTextView textTwo) {
        this.rootFrame = rootFrame;
        this.frameOne = frameOne;
        this.imageOne = imageOne;
        this.linearOne = linearOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }

    public static PanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. The root is added to parent before
     * bind runs, so it stays attached if bind throws.
     */
    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                    boolean attachToParent) {
        View root = inflater.inflate(2131492936, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the five required views in order and throws naming the first one missing. The root
     * itself is not looked up, only cast.
     */
    public static PanelBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        id = 2131296610;
        FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296610);
        if (frameOne != null) {
            id = 2131296696;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131296696);
            if (imageOne != null) {
                id = 2131296820;
                LinearLayout linearOne = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296820);
                if (linearOne != null) {
                    id = 2131297383;
                    AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297383);
                    if (textOne != null) {
                        id = 2131297408;
                        AppTextView textTwo = (AppTextView) ViewBindings.findChildViewById(rootView, 2131297408);
                        if (textTwo != null) {
                            // This cast requires the layout's top view to be a FrameLayout.
                            return new PanelBinding((FrameLayout) rootView, frameOne, imageOne,
                                    linearOne, textOne, textTwo);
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
