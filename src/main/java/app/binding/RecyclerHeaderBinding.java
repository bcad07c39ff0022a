/*
 * Builds and holds the views of the dialog_book_move layout: a RadiusFrameLayout root with an
 * image, a LinearLayout, a RecyclerView, a title and a plain View. inflate creates the tree and
 * hands it to bind. bind looks up and checks four children, then looks up and checks bottom_line.
 * A NullPointerException names the first id found missing, so any returned binding has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerHeaderBinding implements ViewBinding {
    /**
     * The cast in bind requires dialog_book_move's top element to be a RadiusFrameLayout.
     */
    public final RadiusFrameLayout root;
    public final ImageView         image;
    public final LinearLayout      container;
    public final RecyclerView      recyclerView;
    public final AppTextView       title;
    /**
     * A plain View, so bind accepts any view type under id bottom_line.
     */
    public final View              bottomLine;

    /**
     * Stores the views unchecked; bind is the path that validates them.
     */
    public RecyclerHeaderBinding(RadiusFrameLayout root,
                                   ImageView image,
                                   LinearLayout container,
                                   RecyclerView recyclerView,
                                   AppTextView title,
                                   View bottomLine) {
        this.root         = root;
        this.image        = image;
        this.container    = container;
        this.recyclerView = recyclerView;
        this.title        = title;
        this.bottomLine   = bottomLine;
    }

    @Override public RadiusFrameLayout getRoot() { return root; }

    public static RecyclerHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerHeaderBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater is not asked to attach, so it returns the layout root; the root is added to
        // parent by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_book_move, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerHeaderBinding bind(View rootView) {
        // image comes from id image_two and container from id second_layout, the same ids the
        // alternate binding uses.
        ImageView      image        = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_two);
        LinearLayout   container    = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_layout);
        RecyclerView   recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler);
        AppTextView    title        = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);

        // These four checks run before bottom_line is even looked up, so a missing recycler is
        // reported ahead of a missing bottom_line.
        if (image        == null) return missing(rootView, R.id.image_two);
        if (container    == null) return missing(rootView, R.id.second_layout);
        if (recyclerView == null) return missing(rootView, R.id.recycler);
        if (title        == null) return missing(rootView, R.id.tv_title);
        // bottom_line binding
        View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
        // Because its lookup comes after the other checks, the reported id matches that of the
        // lookup-all-then-check order, e.g. tv_title is named when both tv_title and bottom_line
        // are missing.
        if (bottomLine == null) return missing(rootView, R.id.bottom_line);

        return new RecyclerHeaderBinding((RadiusFrameLayout) rootView, image, container,
                recyclerView, title, bottomLine);
    }

    /**
     * Never returns normally; it resolves the id to its package:id/entry name for the message.
     */
    private static RecyclerHeaderBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
