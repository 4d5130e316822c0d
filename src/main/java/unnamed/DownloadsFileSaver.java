/*
 * Writes a byte array to a named file in the device's public Downloads directory and returns that
 * file; an existing file with the same name is overwritten.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadsFileSaver {
    
    /**
     * <p/>
     * Функция записывает данные из fileBytes, в файл fileName.extension, размещенный в папке
     * Environment.DIRECTORY_DOWNLOADS системного каталога Download, возвращает ссылку на объект файла.
     */
    public static File saveFile(byte[] fileBytes, String fileName, String extension) throws Exception {
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
        );

        // The name is fileName, a dot and extension; for example "report" and "pdf" give
        // "report.pdf", whatever the extension is.
        String pdfFileName = fileName + "." + extension;
        File fileWithinMyDir = new File(path, pdfFileName);

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(fileWithinMyDir);
            fileOutputStream.write(fileBytes);

        } catch (IOException e) {
            // Any failure to open or write the file surfaces as a plain Exception with a fixed
            // message.
            throw new Exception("Не удалось сохранить файл");
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    // A failure to close is only printed, so the file is still returned.
                    System.out.println("Error while closing stream: " + e);
                }
            }
        }

        return fileWithinMyDir;
    }
}
