/*
 * Binds the fragment_pager_manager layout, whose root must be a FrameLayout, to an object exposing
 * a RecyclerView and an AppTextView found by id. inflate creates the tree and calls bind, which
 * checks the two ids in order and throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerManagerBinding implements ViewBinding {
    public final FrameLayout rootFrame;

    public final RecyclerView listView;

    public final AppTextView textOne;

    public PagerManagerBinding(FrameLayout rootFrame, RecyclerView listView,
                               AppTextView textOne) {
        this.rootFrame = rootFrame;
        this.listView = listView;
        this.textOne = textOne;
    }

    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }

    public static PagerManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerManagerBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView. The one-argument inflate never
        // reaches that call because it passes false.
        View root = inflater.inflate(R.layout.fragment_pager_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagerManagerBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        id = R.id.recycler;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler);
        if (listView != null) {
            id = R.id.text_one;
            AppTextView textOne = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_one);
            if (textOne != null) {
                return new PagerManagerBinding((FrameLayout) rootView, listView, textOne);
            }
        }
        // For example, if R.id.recycler is found but R.id.text_one is not, id was last set to
        // R.id.text_one, so that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
