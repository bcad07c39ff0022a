/*
 * Recycler adapter for exported PDF rows, each showing a name, a note count with file size, and
 * share and delete buttons. The activity supplies both button listeners through the public fields,
 * and onViewHolderCreated attaches them to every new row together with the row's holder as a tag.
 */
package com.seltafen.xiaoyin.view.export;

import android.content.Context;
import android.view.View;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.PDF;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

public class PdfAdapter extends LoadMoreAdapter<PDF> {
    public ClickListener deleteClickListener;
    public ClickListener shareClickListener;

    public PdfAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_pdf;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, PDF pdf, int position) {
        pdf.getPath();
        holder.setText2(R.id.tv_name, pdf.getName());
        // Count and size joined into one label, for example 5 notes and "1.2MB" give "5篇 1.2MB".
        holder.setText2(R.id.imageSize, String.format("%s篇 %s", pdf.getCount(), pdf.getSize()));
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder2 holder) {
        View shareView = holder.getView(R.id.share);
        shareView.setTag(R.id.tagHolder, holder);
        shareView.setOnClickListener(shareClickListener);

        View deleteView = holder.getView(R.id.delete);
        deleteView.setTag(R.id.tagHolder, holder);
        deleteView.setOnClickListener(deleteClickListener);
    }
}
