/*
 * Builds and holds the views of the activity_pdf_preview layout: an image, a DrawableFrameLayout,
 * a PDFView from the pdfviewer library and a text view under a FrameLayout root. inflate creates
 * the tree and hands it to bind. bind finds the four children, checks them in field order and
 * throws a NullPointerException on the first that is missing. It returns a binding only when all
 * four are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdfPageBinding implements ViewBinding {
    public final FrameLayout         root;
    public final ImageView           image;
    /**
     * contentFrame is read from id badge_frame, pdfView from id content_frame3 and pageLabel from
     * id pdf_view.
     */
    public final DrawableFrameLayout contentFrame;
    public final PDFView             pdfView;
    public final AppTextView         pageLabel;

    /**
     * Stores the views unchecked; bind is the path that guarantees they are non-null.
     */
    public PdfPageBinding(FrameLayout root,
                           ImageView image,
                           DrawableFrameLayout contentFrame,
                           PDFView pdfView,
                           AppTextView pageLabel) {
        this.root         = root;
        this.image        = image;
        this.contentFrame = contentFrame;
        this.pdfView      = pdfView;
        this.pageLabel    = pageLabel;
    }

    @Override public FrameLayout getRoot() { return root; }

    public static PdfPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PdfPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated without attaching and added by hand afterwards, so the returned root is always
        // the layout root; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_pdf_preview, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PdfPageBinding bind(View rootView) {
        ImageView         image        = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        DrawableFrameLayout contentFrame = (DrawableFrameLayout) ViewBindings.findChildViewById(rootView, R.id.badge_frame);
        // The cast needs the view under content_frame3 to be a PDFView; any other type throws
        // ClassCastException before the null checks run.
        PDFView           pdfView      = (PDFView) ViewBindings.findChildViewById(rootView, R.id.content_frame3);
        AppTextView       pageLabel    = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.pdf_view);

        // Checks stop at the first null, so if both icon and pdf_view are absent only icon is
        // named.
        if (image        == null) return missing(rootView, R.id.icon);
        if (contentFrame == null) return missing(rootView, R.id.badge_frame);
        if (pdfView      == null) return missing(rootView, R.id.content_frame3);
        if (pageLabel    == null) return missing(rootView, R.id.pdf_view);

        return new PdfPageBinding((FrameLayout) rootView, image, contentFrame, pdfView, pageLabel);
    }

    /**
     * Always throws; the message holds the full resource name of the missing id.
     */
    private static PdfPageBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
