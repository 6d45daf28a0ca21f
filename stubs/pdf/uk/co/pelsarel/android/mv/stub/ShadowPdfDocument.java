/*
 * Stand-in for Android's PDF renderer (android.graphics.pdf.PdfDocument), which the Robolectric host
 * lacks. It keeps the text and pictures drawn on each page and writes them as a real PDF file with
 * OpenPDF, so a report can be read back. Registered in src/test/resources/robolectric.properties.
 */
package uk.co.pelsarel.android.mv.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PageCanvas> pages = new ArrayList<>();

    /** One page: what was drawn, in drawing order. */
    static class PageCanvas extends Canvas {
        final int width;
        final int height;
        final List<Runnable> ops = new ArrayList<>();
        PdfContentByte out;
        BaseFont font;

        PageCanvas(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            float size = paint.getTextSize();
            ops.add(() -> {
                out.beginText();
                // Text is always set in Helvetica at the paint's size; the paint's typeface and
                // colour are ignored, whereas Android's PdfDocument draws with them.
                out.setFontAndSize(font, size);
                out.showTextAligned(Element.ALIGN_LEFT, text, x, height - y, 0);
                out.endText();
            });
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            ops.add(() -> {
                // A bitmap becomes a filled rectangle of its size, not the picture, unlike
                // Android's PdfDocument, which draws the bitmap's pixels.
                out.rectangle(left, height - top - h, w, h);
                out.fill();
            });
        }
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) throws Exception {
        PageCanvas canvas = new PageCanvas(pageInfo.getPageWidth(), pageInfo.getPageHeight());
        pages.add(canvas);
        Constructor<PdfDocument.Page> pageConstructor = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        pageConstructor.setAccessible(true);
        return pageConstructor.newInstance(canvas, pageInfo);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws Exception {
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
        for (PageCanvas canvas : pages) {
            document.setPageSize(new Rectangle(canvas.width, canvas.height));
            if (document.isOpen()) {
                document.newPage();
            } else {
                document.open();
            }
            canvas.out = writer.getDirectContent();
            canvas.font = font;
            writer.setPageEmpty(false);
            for (Runnable op : canvas.ops) {
                op.run();
            }
        }
        document.close();
    }

    @Implementation
    protected void close() {
    }
}
