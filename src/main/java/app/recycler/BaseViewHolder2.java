/*
 * A RecyclerView view holder that caches child views by id in a SparseArray, so each id is
 * searched with findViewById once per holder and later calls hit the cache. The typed getters, the
 * visibility helpers and setText2 all go through that cache, and their casts throw
 * ClassCastException if the id belongs to another kind of view.
 */
package app.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    public Context context;

    public SparseArray<View> views;

    public LayoutInflater inflater;

    public BaseViewHolder2(LayoutInflater inflater, Context context, View itemView) {
        super(itemView);

        this.inflater = inflater;
        this.context = context;
        views = new SparseArray<View>();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is cached as null, which get also returns for an absent key, so the search
        // is repeated on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText2(int viewId, CharSequence text) {
        TextView textView = (TextView) views.get(viewId);
        if (textView == null) {
            textView = getTextView(viewId);
            views.put(viewId, textView);
        }
        textView.setText(text);
    }


    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }


    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public void hideView(int viewId) {
        getView(viewId).setVisibility(View.GONE);
    }

    public void setVisibility2(int viewId, int visiable) {
        getView(viewId).setVisibility(visiable);
    }

    public void showView(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
    }
}
