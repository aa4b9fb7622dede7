/*
 * Writes PDF files into the app cache, opens them in ReadPDFActivity and inspects the PdfView
 * placed as the first child of llPdfRoot. One test builds a two-page PDF by hand, then checks the
 * page count and that the first page was really rendered. The others cover a file that does not
 * exist and a start with no intent data. Each test calls TestSupport.server() before building the
 * activity.
 */
package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import widget.PdfView;

/** A local PDF opened with a VIEW intent, as the manifest's PDF filter delivers it. */
@RunWith(RobolectricTestRunner.class)
public class ReadPDFActivityTest {

    @Test
    public void pdfShowsPageCountAndFirstPage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Hai trang.pdf");
        Files.write(file.toPath(), twoPagePdf());
        ReadPDFActivity reader = open(file);
        PdfView pages = pdfView(reader);
        // Pages render after setup returns, so the test waits until the PdfView has laid out at
        // least one child.
        TestSupport.waitUntil(() -> pages.getChildCount() > 0);
        assertEquals(2, pages.getAdapter().getItemCount());
        Bitmap first = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // Bitmap y grows downward while PDF y grows upward. Pixel (2,2) is in the top-left margin.
        // The point at half the width and a quarter of the height maps to about PDF (100,150),
        // inside the box spanning x 20 to 180 and y 100 to 190, so differing colours show the box
        // was drawn.
        assertNotEquals(first.getPixel(2, 2), first.getPixel(first.getWidth() / 2, first.getHeight() / 4)); // the box
        AppStart.save(reader, "pdf-reader");
    }

    @Test
    public void missingPdfShowsError() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "khong-co.pdf");
        ReadPDFActivity reader = open(file);
        // The toast is the message of the file-open failure, which is the path followed by the
        // reason. The null adapter shows that no pages were set up.
        assertEquals(file.getPath() + " (No such file or directory)", ShadowToast.getTextOfLatestToast());
        assertNull(pdfView(reader).getAdapter());
    }

    @Test
    public void aStartWithoutAFileOpensAnEmptyReader() {
        TestSupport.server();
        ReadPDFActivity reader = Robolectric.buildActivity(ReadPDFActivity.class).setup().visible().get();
        // With no file in the intent, nothing is placed in llPdfRoot.
        assertEquals(0, ((LinearLayout) reader.findViewById(R.id.llPdfRoot)).getChildCount());
    }

    private static ReadPDFActivity open(File file) {
        TestSupport.server();
        // setup() runs create, start and resume, so the file has already been handled when the
        // caller inspects the views.
        return Robolectric.buildActivity(ReadPDFActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().visible().get();
    }

    private static PdfView pdfView(ReadPDFActivity reader) {
        // The cast expects the PdfView to be the first child of llPdfRoot.
        return (PdfView) ((LinearLayout) reader.findViewById(R.id.llPdfRoot)).getChildAt(0);
    }

    /** Two 200 pt pages; the first has a black box on its upper half and a line of text below. */
    private static byte[] twoPagePdf() {
        // The content stream sets a black fill, fills a 160 by 90 rectangle at (20,100), then
        // writes one text line at (20,40) in font F1 at 24 pt.
        String ink = "0 0 0 rg 20 100 160 90 re f BT /F1 24 Tf 20 40 Td (Trang 1) Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] /Contents 5 0 R /Resources << /Font << /F1 "
                        + "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>",
                "<< /Length " + ink.length() + " >>\nstream\n" + ink + "\nendstream"};
        // The xref section has 6 entries: the required free entry 0 with generation 65535, then
        // one entry for each of objects 1 to 5.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            // Each entry holds the byte offset where its object begins, taken before the object is
            // appended. Character count equals byte count because every character is ASCII and the
            // result is encoded as US-ASCII.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        // startxref must give the offset of the xref keyword, which starts right after the last
        // object.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
