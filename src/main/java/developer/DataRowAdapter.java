/*
 * Renders any object as one table row whose cells come from the object's reflected fields. The
 * first bind of a row view builds the cells: a row-number cell, then one text cell per
 * ColumnField, each followed by a thin divider. Later binds reuse those children and only refresh
 * the row number, the cell texts, the stored values and the click listeners. A value longer than
 * its column's maxLength is shortened to its tail for display. Tapping a cell copies its full
 * value to the clipboard.
 */
package developer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.table.Column;
import app.table.ColumnField;
import app.table.DataReflector;
import app.util.DeviceUtils;
import androidx.core.content.ContextCompat;

public class DataRowAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public DataRowAdapter() {
        super(LayoutResources.tableRowLayout);
    }

    /**
     * Maps a column index to its view id: indices 0 through 28 each get their own id, and every
     * index from 29 up shares columnFallback.
     */
    private int columnViewId(int index) {
        switch (index) {
            case 0:
                return ViewIds.column0;
            case 1:
                return ViewIds.column1;
            case 2:
                return ViewIds.column2;
            case 3:
                return ViewIds.column3;
            case 4:
                return ViewIds.column4;
            case 5:
                return ViewIds.column5;
            case 6:
                return ViewIds.column6;
            case 7:
                return ViewIds.column7;
            case 8:
                return ViewIds.column8;
            case 9:
                return ViewIds.column9;
            case 10:
                return ViewIds.column10;
            case 11:
                return ViewIds.column11;
            case 12:
                return ViewIds.column12;
            case 13:
                return ViewIds.column13;
            case 14:
                return ViewIds.column14;
            case 15:
                return ViewIds.column15;
            case 16:
                return ViewIds.column16;
            case 17:
                return ViewIds.column17;
            case 18:
                return ViewIds.column18;
            case 19:
                return ViewIds.column19;
            case 20:
                return ViewIds.column20;
            case 21:
                return ViewIds.column21;
            case 22:
                return ViewIds.column22;
            case 23:
                return ViewIds.column23;
            case 24:
                return ViewIds.column24;
            case 25:
                return ViewIds.column25;
            case 26:
                return ViewIds.column26;
            case 27:
                return ViewIds.column27;
            case 28:
                return ViewIds.column28;
            default:
                return ViewIds.columnFallback;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        //获取item 类对应的属性值
        List<String> fieldValues = DataReflector.getFieldValues(item);

        LinearLayout dataLayout = helper.getView(ViewIds.rowLayout);
        Context context = dataLayout.getContext();
        // Cells are built only on a fresh row view, because recycled holders keep their children.
        // Reuse therefore assumes that every item yields the same columns, in the same order, as
        // the item that first built the row.
        if (dataLayout.getChildCount() == 0) {
            //初始化
            Class itemClass = item.getClass();
            List<ColumnField> columnFields = DataReflector.getFieldInfos(itemClass);

            // Child 0 is a 30dp-wide cell for the row number, found later by the rowIndex id.
            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 30), LinearLayout.LayoutParams.MATCH_PARENT));
            tv.setTextColor(Color.parseColor("#90ffffff"));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(10);
            tv.setId(ViewIds.rowIndex);
            dataLayout.addView(tv);

            // Child 1 is a 0.5dp divider, which places the first column cell at child 2.
            View siv1 = new View(context);
            siv1.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 0.5f), LinearLayout.LayoutParams.MATCH_PARENT));
            siv1.setBackground(ContextCompat.getDrawable(context, DrawableResources.dividerDrawable));
            dataLayout.addView(siv1);

            for (int i = 0; i < columnFields.size(); i++) {
                Column column = columnFields.get(i).getColumn();
                TextView tv1 = new TextView(context);
                // The default tag carries the ColumnField, so later binds can read the column's
                // maxLength without reflecting again.
                tv1.setTag(columnFields.get(i));
                tv1.setId(columnViewId(i));
                tv1.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, column.width()), ViewGroup.LayoutParams.MATCH_PARENT));
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextColor(ContextCompat.getColor(context, ColorResources.textColor));
                tv1.setTextSize(12);
                tv1.setText(fieldValues.get(i));
                dataLayout.addView(tv1);

                // Every cell is followed by a divider, so column i sits at child 2 + 2i.
                View siv2 = new View(context);
                siv2.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 0.5f), LinearLayout.LayoutParams.MATCH_PARENT));
                siv2.setBackground(ContextCompat.getDrawable(context, DrawableResources.dividerDrawable));
                dataLayout.addView(siv2);
            }
        }

        //赋值
        helper.setText(ViewIds.rowIndex, String.valueOf(helper.getAdapterPosition() + 1));
        for (int i = 0; i < fieldValues.size(); i++) {
            // The cell's id is registered for child click dispatch on every bind.
            addChildClickViewIds(columnViewId(i));
            // This skips the number cell and the first divider, then steps over cell-divider
            // pairs: column 3 is child 2 + 2×3 = 8.
            TextView viewById = (TextView) dataLayout.getChildAt(2 + 2 * i);
            ColumnField columnField = (ColumnField) viewById.getTag();
            Column column = columnField.getColumn();
            String value = fieldValues.get(i);
            // The full value is kept under a keyed tag, separate from the default tag that holds
            // the ColumnField.
            viewById.setTag(ViewIds.cellValueTag, value);
            if (TextUtils.isEmpty(value)) {
                viewById.setText("");
            } else {
                // A maxLength of -1 means no limit. Otherwise a value at least maxLength long
                // keeps only its last maxLength characters: "abcdef" with maxLength 4 shows
                // "cdef", while "abc" shows whole.
                if (column.maxLength() == -1) {
                    viewById.setText(value);
                } else if (value.length() < column.maxLength()) {
                    viewById.setText(value);
                } else {
                    String last = value.substring(value.length() - column.maxLength());
                    viewById.setText(last);
                }
            }
            // Each bind replaces the previous listener. The new one copies the full value, not the
            // possibly shortened text, to the clipboard and confirms with a short toast.
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", value);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

}
