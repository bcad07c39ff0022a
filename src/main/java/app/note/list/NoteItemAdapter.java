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
        // Every view type uses this one layout.
        return 2131493057;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Note data, int position) {
        DrawableLinearLayout layout = (DrawableLinearLayout) holder.itemView;
        AppTextView dateTV = (AppTextView) holder.getView(R.id.tv_time);
        // the first entry is highlighted
        if (position == 0) {
            holder.showView(2131296460);
            // The highlight color depends on whether dark mode is on.
            layout.setBgColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? 2131100338 : 2131099816));
            dateTV.setFakeBoldText(true);
        } else {
            layout.setBgColor(0);
            dateTV.setFakeBoldText(false);
            holder.hideView(2131296460);
        }
        dateTV.setText(DateUtils.formatDateTime(data.getUpdateDate()));
        // This view is shown for any nonzero status; the presenter sets 1 on entries that come
        // only from the local database.
        holder.setVisibility2(2131296786, data.getStatus() == 0 ? View.GONE : View.VISIBLE);
    }
    
}
