package app.privacy;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.xiaoyin.R;

import java.util.Arrays;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.DeviceUtils;

/**
 * The 3-column keypad of the privacy-lock screen: digits 1-9, then "forgot password" (position
 * 9, blank when setting a password), 0, and delete (position 11). getItem gives a key's digit.
 */
public class PwdGridAdapter extends LoadMoreAdapter<String> {
    /** True when the screen sets a new password instead of checking one. */
    public boolean fromSetting;

    public PwdGridAdapter(Context context, boolean fromSetting) {
        super(context, NORMAL_ADAPTER);
        this.fromSetting = fromSetting;
        setItems(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""));
    }

    @Override
    public int getLayoutId(int type) {
        return 0;
    }

    /**
     * The keys are plain text views, built here instead of inflated.
     */
    @Override
    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        TextView key = new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 64.0F)));
        BaseViewHolder2 holder = new BaseViewHolder2(inflater, context, key);
        holder.itemView.setTag(R.id.tagHolder, holder);
        holder.itemView.setOnLongClickListener(longClickHandler);
        holder.itemView.setOnClickListener(clickHandler);
        onViewHolderCreated(holder);
        return holder;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, String item, int position) {
        TextView key = (TextView) holder.itemView;
        if (position == 9) {
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            key.setText(fromSetting ? "" : "忘记密码");
        } else if (position == 11) {
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            key.setText("删除");
        } else {
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            key.setText(item);
        }
    }
}
