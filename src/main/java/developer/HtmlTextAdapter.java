/*
 * Binds each string to a list row, renders it as HTML-formatted text, and shows a 1-based row
 * number derived from the adapter position beside it.
 */
package developer;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HtmlTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HtmlTextAdapter() {
        super(LayoutResources.textRowLayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(ViewIds.htmlText, Html.fromHtml(item))
                .setText(ViewIds.rowIndex, String.valueOf(helper.getAdapterPosition() + 1));
    }
}
