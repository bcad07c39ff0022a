/*
 * Builds and holds the views of the dialog_book_multi_select layout: a RadiusFrameLayout root with
 * an image, a LinearLayout, a RecyclerView, a title and a plain View. inflate creates the tree and
 * hands it to bind. bind looks up all five children first, then checks them in field order and
 * throws a NullPointerException naming the first missing id. It returns a binding only when all
 * five are found.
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

/**
 * Same view ids as {@link RecyclerHeaderBinding}, inflated from another layout.
 */
public final class RecyclerHeaderAltBinding implements ViewBinding {
    /**
     * bind casts the root to RadiusFrameLayout, so the layout's top element must be that type.
     */
    public final RadiusFrameLayout root;
    public final ImageView         image;
    public final LinearLayout      container;
    public final RecyclerView      recyclerView;
    public final AppTextView       title;
    /**
     * Kept as a plain View with no cast, so any view type under id bottom_line is accepted.
     */
    public final View              bottomLine;

    /**
     * Stores the views unchecked; only bind rules out nulls.
     */
    public RecyclerHeaderAltBinding(RadiusFrameLayout root, ImageView image,
                                      LinearLayout container, RecyclerView recyclerView,
                                      AppTextView title, View bottomLine) {
        this.root         = root;
        this.image        = image;
        this.container    = container;
        this.recyclerView = recyclerView;
        this.title        = title;
        this.bottomLine   = bottomLine;
    }

    @Override public RadiusFrameLayout getRoot() { return root; }

    public static RecyclerHeaderAltBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerHeaderAltBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated unattached and added afterwards only when asked, so the returned root is always
        // the layout root; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_book_multi_select, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RecyclerHeaderAltBinding bind(View rootView) {
        // image is read from id image_two and container from id second_layout.
        ImageView    image        = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_two);
        LinearLayout container    = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_layout);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler);
        AppTextView  title        = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
        View         bottomLine   = ViewBindings.findChildViewById(rootView, R.id.bottom_line);

        // All lookups have already run, so the order of these checks alone decides which id is
        // reported, e.g. recycler before bottom_line.
        if (image        == null) return missing(rootView, R.id.image_two);
        if (container    == null) return missing(rootView, R.id.second_layout);
        if (recyclerView == null) return missing(rootView, R.id.recycler);
        if (title        == null) return missing(rootView, R.id.tv_title);
        if (bottomLine   == null) return missing(rootView, R.id.bottom_line);

        return new RecyclerHeaderAltBinding((RadiusFrameLayout) rootView, image, container,
                recyclerView, title, bottomLine);
    }

    /**
     * Always throws, with the missing id's full resource name in the message.
     */
    private static RecyclerHeaderAltBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
