/*
 * Builds and holds the views of the dialog_book_sort layout: a RadiusFrameLayout root with an
 * image, a LinearLayout, a RecyclerView, two text views and a plain View. inflate creates the tree
 * and hands it to bind. bind looks up all six children, checks them in field order and throws a
 * NullPointerException naming the first id missing. It returns a binding only when all six are
 * present.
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
 * Same view ids as {@link RecyclerHeaderBinding} plus one more text view.
 */
public final class RecyclerHeaderExtBinding implements ViewBinding {
    /**
     * bind casts the root to RadiusFrameLayout, so dialog_book_sort must have that type at its
     * top.
     */
    public final RadiusFrameLayout root;
    public final ImageView         image;
    public final LinearLayout      container;
    public final RecyclerView      recyclerView;
    /**
     * textOne is read from id text_two and textTwo from id tv_title.
     */
    public final AppTextView       textOne;
    public final AppTextView       textTwo;
    /**
     * divider is read from id bottom_line and kept as a plain View, so its type is not checked.
     */
    public final View              divider;

    /**
     * The seven views are stored unchecked; bind is what guarantees they are non-null.
     */
    public RecyclerHeaderExtBinding(RadiusFrameLayout root, ImageView image,
                                      LinearLayout container, RecyclerView recyclerView,
                                      AppTextView textOne, AppTextView textTwo, View divider) {
        this.root         = root;
        this.image        = image;
        this.container    = container;
        this.recyclerView = recyclerView;
        this.textOne      = textOne;
        this.textTwo      = textTwo;
        this.divider      = divider;
    }

    @Override public RadiusFrameLayout getRoot() { return root; }

    public static RecyclerHeaderExtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerHeaderExtBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated unattached and added by hand only when asked; attaching needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_book_sort, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RecyclerHeaderExtBinding bind(View rootView) {
        // image uses id image_two and container uses id second_layout.
        ImageView    image        = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_two);
        LinearLayout container    = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_layout);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler);
        AppTextView  textOne      = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.text_two);
        AppTextView  textTwo      = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
        View         divider      = ViewBindings.findChildViewById(rootView, R.id.bottom_line);

        // Checks follow field order after every lookup has run, so a missing text_two is named
        // before a missing tv_title.
        if (image        == null) return missing(rootView, R.id.image_two);
        if (container    == null) return missing(rootView, R.id.second_layout);
        if (recyclerView == null) return missing(rootView, R.id.recycler);
        if (textOne      == null) return missing(rootView, R.id.text_two);
        if (textTwo      == null) return missing(rootView, R.id.tv_title);
        if (divider      == null) return missing(rootView, R.id.bottom_line);

        return new RecyclerHeaderExtBinding((RadiusFrameLayout) rootView, image, container,
                recyclerView, textOne, textTwo, divider);
    }

    /**
     * Always throws; the message carries the missing id's full resource name.
     */
    private static RecyclerHeaderExtBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
