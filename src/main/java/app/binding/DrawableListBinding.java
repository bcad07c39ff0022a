/*
 * Binds the dialog_edit_style layout, whose DrawableLinearLayout root holds an ImageView and a
 * RecyclerView. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each child by ID in a fixed order and builds the binding only when both are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

public final class DrawableListBinding implements ViewBinding {
    public final DrawableLinearLayout rootView;

    public final ImageView iconImage;
    public final RecyclerView recyclerView;

    public DrawableListBinding(DrawableLinearLayout rootView, ImageView iconImage, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
    }

    @Override
    public DrawableLinearLayout getRoot() {
        return rootView;
    }

    public static DrawableListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawableListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent while still returning the layout root itself, which bind needs. A null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.dialog_edit_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawableListBinding bind(View rootView) {
        int id;
        // id always holds the ID being searched for, so on a miss it names the first view that is
        // absent. For example, if icon_image is found but recycler is not, id is R.id.recycler at
        // the throw.
        missingId: {
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.recycler;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    return new DrawableListBinding((DrawableLinearLayout) rootView, iconImage, recyclerView);
                }
            }
        }
        // The exception text carries the resource name of that ID rather than its number.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
