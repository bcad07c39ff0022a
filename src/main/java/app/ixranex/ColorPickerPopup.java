/*
 * A dropdown popup shows a horizontal row of color swatches for the current user. The row starts
 * with an entry for the current text color and ends with an empty entry drawn as an add button.
 * The constructor inflates the layout, themes the container and calls setup, which wires the
 * adapter and fills it through loadColors. The first entry's color depends on selectedLocalId,
 * which the constructor sets and findPager overwrites. Selection lives in the adapter: selectByHex
 * searches only the middle swatches, and selectColorHex and updateSelectedColor fall back to
 * position 0 when the hex equals the pager's or the theme's text color.
 */
package app.ixranex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.CircleView;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import java.util.List;

import app.pager.PagerManager;
import app.cache.PagerReader;
import app.cache.UserIxraNexReader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.UserHolder;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

public class ColorPickerPopup extends PopupWindow {

    public final DrawableLinearLayout container;
    public final RecyclerView recyclerView;
    public ColorAdapter2 adapter;

    /**
     * Set true by showAt and reset to false only 100 ms after dismiss.
     */
    public boolean popupVisible;
    /**
     * Id of the pager whose text color fills position 0; empty means the theme color is used
     * instead.
     */
    public String selectedLocalId;

    @SuppressLint("InflateParams")
    public ColorPickerPopup(Context context, String localId) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_colors, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches, enabled next, can dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        View contentView = getContentView();
        recyclerView = contentView.findViewById(R.id.list_recycler_view);
        container = contentView.findViewById(R.id.popup_container);

        // Dark mode uses a fixed opaque near-black instead of the theme's edit bar color.
        int bgColor = ThemeUtils.isDarkMode() ?
                 0xFF1A1A1A : AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getEditBarColor());
        container.setBgColor(bgColor);

        selectedLocalId = localId;

        // Runs after the views and selectedLocalId are assigned, because loadColors reads both.
        setup(context);
    }

    /**
     * Stores localId as selectedLocalId even when the lookup returns null. An empty id returns
     * null without any lookup; otherwise the pager cache is tried before a database query by
     * localId.
     */
    public Pager findPager(String localId) {
        selectedLocalId = localId;
        if (TextUtils.isEmpty(localId)) return null;

        Pager cached = PagerManager.getCachedPager(localId);
        if (cached != null) return cached;

        QueryBuilder<Pager> builder = new PagerReader();
        builder.setWhereClause(String.format("localId='%s'", localId));
        return AppDatabase.getInstance().queryOne(builder);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // For 100 ms after dismissing, isPopupVisible still reports true.
        DeviceUtils.postDelayedLater(this::markHidden, 100L);
    }

    /**
     * Uses 16 dp between items and 12 dp at both ends of the row. The default click listener only
     * moves the selection; setOnColorSelectedListener replaces it.
     */
    public final void setup(Context context) {
        adapter = new ColorAdapter2(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                DeviceUtils.dpToPx(context, 16.0f), DeviceUtils.dpToPx(context, 12.0f)));
        adapter.setItemClickListener(this::onColorClicked);

        loadColors();
    }

    /**
     * Works like selectColorHex for an explicit id; through findPager it also stores localIdVar as
     * selectedLocalId. Example: items [current, "#FF0000", "#00FF00", add] with "#00ff00" selects
     * 2; with "#123456" the selection becomes -1, then 0 if the pager's text color matches.
     */
    public void updateSelectedColor(String localIdVar, String textColorHex) {
    	// First, select the correct color position in the adapter
        adapter.selectByHex(textColorHex);
        // A middle swatch matched, so position 0 is not considered.
        if (adapter.getSelectedPosition() >= 0) return;
        
        // If localId is empty
        if (TextUtils.isEmpty(localIdVar)) {
            if (textColorHex.equalsIgnoreCase(ThemeUtils.getCurrentTheme().getThemeTextColor())) {
                adapter.setSelectedPosition(0);
            }
            return;
        }

        // Try to get Pager information
        Pager pager = findPager(localIdVar);
        if (pager == null) return;

        // Check if the Pager's text color matches and update selection
        if (textColorHex.equalsIgnoreCase(pager.getTextColor())) {
            adapter.setSelectedPosition(0);
        }
    }
    
    public void showAt(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The x offset of -location[0] puts the popup's left edge at the window's left edge; for
        // an anchor at x=200 it is -200. Subtracting the anchor height moves the popup from below
        // the anchor to its top, and the extra 56.5 dp raises it higher.
        showAsDropDown(anchor, -location[0],
                -anchor.getHeight() - DeviceUtils.dpToPx(getContentView().getContext(), 56.5f));
        popupVisible = true;
    }

    /**
     * With three saved colors, the list ends up with five items: the current color at 0, the saved
     * colors at 1 to 3 in ascending sort order, and the add entry at 4.
     */
    public void loadColors() {
        QueryBuilder<UserIxraNex> builder = new UserIxraNexReader();
        builder.setWhereClause(String.format("userGuid='%s'",
                        UserHolder.getUser().getGuid()))
                .setOrderColumn("sort")
                .setOrderDirection("ASC");

        List<UserIxraNex> colors = AppDatabase.getInstance().queryList(builder);
        adapter.clearItems();

        UserIxraNex c = new UserIxraNex();
        if (TextUtils.isEmpty(selectedLocalId)) {
            String color = ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor() :
                    ThemeUtils.getCurrentTheme().getThemeTextColor();
            c.setColorHex(color);
        } else {
            // PagerManager.findPager is used here, so unlike this class's findPager it leaves
            // selectedLocalId unchanged.
            Pager pager = PagerManager.findPager(selectedLocalId);
            if (pager != null) {
                c.setColorHex(pager.getTextColor());
            } else {
                String color = ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor() :
                        ThemeUtils.getCurrentTheme().getThemeTextColor();
                c.setColorHex(color);
            }
        }
        adapter.addItem(c);
        adapter.addItems(colors);
        // The blank item becomes the add button; bindItem never reads its color, and selectByHex
        // skips it.
        adapter.addItem(new UserIxraNex());
    }

    /**
     * Searches the middle swatches first, then compares against the text color of the stored
     * pager, or of the theme when no pager id is set.
     */
    public void selectColorHex(String textColor) {
        adapter.selectByHex(textColor);
        if (adapter.getSelectedPosition() >= 0) return;

        if (TextUtils.isEmpty(selectedLocalId)) {
            if (textColor.equalsIgnoreCase(ThemeUtils.getCurrentTheme().getThemeTextColor())) {
                adapter.setSelectedPosition(0);
            }
            return;
        }
        Pager pager = findPager(selectedLocalId);
        if (pager == null) return;
        if (textColor.equalsIgnoreCase(pager.getTextColor())) {
            adapter.setSelectedPosition(0);
        }
    }

    /**
     * Changes only the color of position 0 and leaves the selection as it is. A null pager gets
     * the same theme fallback that loadColors uses.
     */
    public void applyPagerColor(Pager pager) {
        if (pager == null) {
        	String hex = ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor() : ThemeUtils.getCurrentTheme().getThemeTextColor();
            adapter.setFirstColorHex(hex);
            return;
        }
        adapter.setFirstColorHex(pager.getTextColor());
    }

    private void markHidden() { popupVisible = false; }

    /**
     * Any position is selected here, including 0 and the add button.
     */
    private void onColorClicked(View view, int position, long id) {
        adapter.setSelectedPosition(position);
    }

    public ColorAdapter2 getAdapter() {
        return adapter;
    }
    public boolean isPopupVisible() {
        return popupVisible;
    }
    /**
     * Replaces the default listener set in setup, so clicks only move the selection if the new
     * listener does so.
     */
    public void setOnColorSelectedListener(LoadMoreAdapter.OnItemClickListener lis) {
        adapter.setItemClickListener(lis);
    }
    public void selectIndex(int index) {
        adapter.setSelectedPosition(index);
    }

    public void setContainerColor(int color) {
        // In dark mode the given color is ignored.
        int c = ThemeUtils.isDarkMode() ? 0xFF1A1A1A : color;
        container.setBgColor(c);
    }

    /**
     * Position 0 is the current-color icon, the last position is the add button, and every
     * position in between is a color swatch.
     */
    public static class ColorAdapter2 extends LoadMoreAdapter<UserIxraNex> {
        @Override public int getLayoutId(int viewType) { return R.layout.listitem_circle_color; }

        // Position 0 shows the pager's current text color, the last position is the add button.
        @Override
        public void bindItem(BaseViewHolder2 holder, UserIxraNex item, int position) {
            // This CircleView is the selection ring around the item.
            CircleView circleView = (CircleView) holder.getView(R.id.container);
            if (position == 0) {
                holder.showView(R.id.more_icon);
                holder.getImageView(R.id.more_icon).setImageResource(R.mipmap.ic_mode);
                holder.getImageView(R.id.more_icon).setColorFilter(AppResources.parseThemeColor(item.getColorHex()), PorterDuff.Mode.SRC_IN);
                holder.hideView(R.id.color_container);
                circleView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            } else if (position == getItemCount() - 1) {
                holder.getImageView(R.id.more_icon).setImageResource(R.mipmap.plus_circle_outline);
                int color = ThemeUtils.isDarkMode() ? 0x1AFFFFFF : 0x99000000;
                holder.getImageView(R.id.more_icon).setColorFilter(color, PorterDuff.Mode.SRC_IN);
                holder.showView(R.id.more_icon);
                holder.hideView(R.id.container);
                holder.hideView(R.id.color_container);
            } else {
                holder.hideView(R.id.more_icon);
                holder.showView(R.id.color_container);
                ((CircleView) holder.getView(R.id.color_container)).setColor(AppResources.parseThemeColor(item.getColorHex()));
                circleView.setStroke(AppResources.parseThemeColor(item.getColorHex()));
                circleView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            }
    
            if (position == selectedPosition && position == 0) {
            	if (ThemeUtils.isDarkMode()) {
            	    circleView.setColor(0x1AFFFFFF);
            	    circleView.setStroke(0x1AFFFFFF);
            	} else {
            	    // In light mode the fill color is parsed from the item hex with "33"
            	    // prepended.
            	    circleView.setColor(AppResources.parseThemeColor("33"+ item.getColorHex()));
                    circleView.setStroke(0x00FFFFFF);
            	}
            } else {
            	// The fill is reset on every other bind because recycled holders can keep a fill
            	// from a previous position.
            	circleView.setColor(0x00FFFFFF);
            }
        }

        /**
         * Does nothing when getItem(0) yields null; otherwise it rebinds position 0 with the new
         * color.
         */
        public void setFirstColorHex(String hex) {
            UserIxraNex c = getItem(0);
            if (c == null) return;
            c.setColorHex(hex);
            notifyItemChangedSafely(0);
        }

        /**
         * Checks only indices 1 to size-2, so the first and last entries never match. On duplicate
         * colors the first case-insensitive match wins; no match sets the selection to -1.
         */
        public void selectByHex(String textColor) {
            for (int i = 1; i < items.size() - 1; i++) {
                if (items.get(i).getColorHex().equalsIgnoreCase(textColor)) {
                    setSelectedPosition(i);
                    return;
                }
            }
            setSelectedPosition(-1);
        }

        public ColorAdapter2(Context context) {
            super(context, 0);
        }
    }
}
