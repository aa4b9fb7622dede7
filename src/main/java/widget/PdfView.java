/*
 * Opens the file at path with pdfbox in the constructor. Only if that succeeds does it install an
 * adapter with one ImageView row per page, each bound to a bitmap rendered on demand. Detaching
 * from the window closes the document and sets closed; reattaching reloads it from path and
 * refreshes every row. renderPage scales each page so its width matches the screen's width in
 * pixels.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * The pages of a local PDF file one after another, each drawn screen-wide by pdfbox-android
 * when it scrolls into view (Android's PdfRenderer does not run under Robolectric). A file that
 * cannot be opened shows its error as a toast.
 */
public class PdfView extends RecyclerView {
    private PDDocument document;
    private PDFRenderer renderer;
    private final String path;
    private boolean closed;

    public PdfView(Context context, String path) {
        super(context);
        this.path = path;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayoutManager(new LinearLayoutManager(context));
        try {
            PDFBoxResourceLoader.init(context);
            document = PDDocument.load(new File(path));
            renderer = new PDFRenderer(document);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Returning before setAdapter leaves the view with no adapter, so it shows nothing.
            return;
        }
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView page = new ImageView(parent.getContext());
                page.setAdjustViewBounds(true);
                // Full width with wrap-content height, plus adjustViewBounds, lets each page's
                // height follow its bitmap's aspect ratio.
                page.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(renderPage(position));
            }

            @Override
            public int getItemCount() {
                return document.getNumberOfPages();
            }
        });
    }

    private Bitmap renderPage(int index) {
        try {
            // The scale is screen width over the page's media-box width in points; for example,
            // 1080 px over 540 pt renders at 2.0, giving a bitmap 1080 pixels wide.
            return renderer.renderImage(index, getResources().getDisplayMetrics().widthPixels / document.getPage(index).getMediaBox().getWidth());
        } catch (IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            // A null bitmap leaves that row's ImageView blank.
            return null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // closed is set only when a document was open at detach, so the first attach does no
        // reload.
        if (closed) {
            closed = false;
            try {
                document = PDDocument.load(new File(path));
                renderer = new PDFRenderer(document);
            } catch (Exception e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Rebinding makes every visible row render again from the new renderer.
            if (getAdapter() != null) getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (document != null) {
                closed = true;
                document.close();
            }
        } catch (IOException e) {
        }
    }
}
