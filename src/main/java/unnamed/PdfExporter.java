/*
 * Exports a view as a PDF into the public Downloads folder. captureView draws the view into a
 * bitmap, and exportBitmapToPdf places that bitmap on a single page of the same size. savePdf then
 * writes the file, registers it with DownloadManager and reports the outcome through
 * ExportCallback.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.view.View;

import com.noveogroup.android.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfExporter {

    private ExportCallback callback;
    private Context context;
    private final File downloadDir;

    public PdfExporter(ExportCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        // Resolved once; every export writes into this folder.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public interface ExportCallback {
        void onSaved();
        void onError(String msg);
    }

    private void addToDownloads(File file, String mimeType) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            // The title and description are both the file name. The file is marked as scannable by
            // the media scanner and a notification is shown. Nothing is registered if the service
            // is unavailable.
            downloadManager.addCompletedDownload(file.getName(), file.getName(), true,
                    mimeType, file.getAbsolutePath(), file.length(), true);
        }
    }

    private void savePdf(PdfDocument pdfDocument, String fileName) {
        String filename = fileName+".pdf";
        final File file = new File(downloadDir, filename);
        // An existing file with the same name is overwritten. onSaved runs only after writing and
        // registering succeed. An IOException instead logs the error and calls onError with its
        // message.
        try (final FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            pdfDocument.writeTo(fileOutputStream);
            addToDownloads(file, "application/pdf");
            callback.onSaved();
        } catch (IOException e) {
            Log.e("Error: %s", e.getMessage());
            callback.onError(e.getMessage());
        }
        // The document is closed on both paths, after the stream has closed.
        pdfDocument.close();
    }

    /**
     * Ex: <pre>exportBitmapToPdf(bitmap, "myImage")</pre>
     */
    public void exportBitmapToPdf(Bitmap bitmap, String fileName){
        PdfDocument pdfDocument = new PdfDocument();
        // Add page info
        final PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        final PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        // задний фон белый
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        pdfDocument.finishPage(page);
        savePdf(pdfDocument, fileName);

    }

    public Bitmap captureView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. Its background is drawn first, or white when it has none, and then the view
        // itself.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null)
            background.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
