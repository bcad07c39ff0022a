/*
 * Binds each Note of the history list into an item_list_history_diary row showing its formatted
 * update time, with the row at position 0 marked by a tinted background, a bold date and
 * color_view.
 */
package app.note.list;

import android.content.Context;
import android.view.View;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DateUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

public final class NoteItemAdapter extends LoadMoreAdapter<Note> {

    public NoteItemAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_history_diary;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Note data, int position) {
        DrawableLinearLayout layout = (DrawableLinearLayout) holder.itemView;
        AppTextView dateTV = (AppTextView) holder.getView(R.id.tv_time);
        // the first entry is highlighted
        if (position == 0) {
            holder.showView(R.id.color_view);
            // The tint is chosen by ThemeUtils.isDarkMode at bind time, so a mode change shows
            // only once the row is bound again.
            layout.setBgColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_transparent_05_color : R.color.light_transparent_05_color));
            dateTV.setFakeBoldText(true);
        } else {
            // This branch resets every property the first branch sets, so a holder bound earlier
            // at position 0 does not keep the highlight.
            layout.setBgColor(0);
            dateTV.setFakeBoldText(false);
            holder.hideView(R.id.color_view);
        }
        dateTV.setText(DateUtils.formatDateTime(data.getUpdateDate()));
        // Status 0 hides note_status_view; NotePresenter sets status 1 on history entries found
        // only locally.
        holder.setVisibility2(R.id.note_status_view, data.getStatus() == 0 ? View.GONE : View.VISIBLE);
    }
    
}
