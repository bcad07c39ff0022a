/*
 * Confirmation dialog that previews a color series beside the user's current saved colors, then
 * reports the choice through one of two callbacks. setSeries fills both previews and reads the
 * user's saved entries from the local database synchronously. The two bottom labels route clicks
 * to onClick, which notifies either the confirm listener or the color listener and then dismisses
 * the dialog.
 */
package com.seltafen.xiaoyin.view.store.color;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.model.util.UserHolder;
import app.binding.ColorResBinding;
import app.cache.UserIxraNexReader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import java.util.List;

public class ReplaceColorDialog extends Dialog implements View.OnClickListener {

    public final ColorResBinding binding;
    public OnColorSelectedListener listener;
    public View.OnClickListener confirmListener;
    public int selectedColor;

    @SuppressLint("InflateParams")
    public ReplaceColorDialog(Context context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.ChooseColorDialog_Dark
                : R.style.ChooseColorDialog_Light);
        binding = ColorResBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        // The window is widened to the full screen width and its decor background made
        // transparent, so only the layout's own background shows.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        binding.labelTwo.setOnClickListener(this);
        binding.labelThree.setOnClickListener(this);
    }

    public void setSeries(String[] colors, String seriesLabel) {
        binding.firstColorView.setColors(colors);
        // The label asks whether to replace the current text color bar's scheme with the named
        // series.
        binding.labelOne.setText(String.format("确认将当前文字色彩栏的色彩方案替换成【%s】系列吗？", seriesLabel));

        QueryBuilder<UserIxraNex> builder = new UserIxraNexReader();
        // quotes are doubled so the value stays inside the SQL literal
        builder.setWhereClause(String.format("userGuid='%s'",
                        String.valueOf(UserHolder.getUser().getGuid()).replace("'", "''")))
                .setOrderColumn("sort")
                .setOrderDirection("desc");
        // Saved entries for the current user come back in descending sort order, and their hex
        // strings feed the second preview in that order. With no entries, that preview stays
        // empty.
        List<UserIxraNex> items = AppDatabase.getInstance().query(builder);

        String[] userColors = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            UserIxraNex item = items.get(i);
            userColors[i] = item.getColorHex();
        }
        binding.secondColorView.setColors(userColors);
    }

    @Override
    public void onClick(View v) {
        // A click on the view with id time_text goes to the confirm listener; any other registered
        // view reports the stored selectedColor. Either way the dialog closes, even when no
        // listener is set.
        if (v.getId() == R.id.time_text) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
            return;
        }
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        dismiss();
    }

    /**
     * The setters return the dialog so calls can be chained before it is shown.
     */
    public ReplaceColorDialog setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public ReplaceColorDialog setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor);
    }
}
