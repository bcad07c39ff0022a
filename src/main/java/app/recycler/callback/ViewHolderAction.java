/*
 * Single-method callback that performs some action on a RecyclerView view holder.
 */
package app.recycler.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderAction {

    void apply(RecyclerView.ViewHolder viewHolder);
}
