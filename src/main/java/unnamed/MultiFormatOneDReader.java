/*
 * Combines several ZXing one-dimensional barcode readers into one. The constructor picks readers
 * from the POSSIBLE_FORMATS hint, and decodeRow tries them in that order on the same row,
 * returning the first result it gets. When the hints name none of the supported formats, all eight
 * readers are used. reset passes through to every reader, so their state is cleared together.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.Code93Reader;
import com.google.zxing.oned.ITFReader;
import com.google.zxing.oned.MultiFormatUPCEANReader;
import com.google.zxing.oned.OneDReader;
import com.google.zxing.oned.rss.RSS14Reader;
import com.google.zxing.oned.rss.expanded.RSSExpandedReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatOneDReader extends OneDReader {

    private static final OneDReader[] EMPTY_READERS = new OneDReader[0];
    private final OneDReader[] readers;

    public MultiFormatOneDReader(Map<DecodeHintType, ?> map) {
        // With no hint map, or no POSSIBLE_FORMATS entry, collection stays null and the full
        // reader list below is chosen.
        Collection<BarcodeFormat> collection = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        // Only the presence of the key matters: any non-null value, even Boolean.FALSE, turns on
        // the Code 39 check-digit handling.
        boolean flag = map != null && map.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
        ArrayList arraylist = new ArrayList();
        if (collection != null) {
            // One UPC/EAN reader covers all four of these formats and receives the whole hint map.
            if (collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.UPC_E)) {
                arraylist.add(new MultiFormatUPCEANReader(map));
            }
            if (collection.contains(BarcodeFormat.CODE_39)) {
                // The check-digit flag reaches Code 39 only here; the fallback list below builds
                // Code39Reader without it.
                arraylist.add(new Code39Reader(flag));
            }
            if (collection.contains(BarcodeFormat.CODE_93)) {
                arraylist.add(new Code93Reader());
            }
            if (collection.contains(BarcodeFormat.CODE_128)) {
                arraylist.add(new Code128Reader());
            }
            if (collection.contains(BarcodeFormat.ITF)) {
                arraylist.add(new ITFReader());
            }
            if (collection.contains(BarcodeFormat.CODABAR)) {
                arraylist.add(new CodabarReader());
            }
            if (collection.contains(BarcodeFormat.RSS_14)) {
                arraylist.add(new RSS14Reader());
            }
            if (collection.contains(BarcodeFormat.RSS_EXPANDED)) {
                arraylist.add(new RSSExpandedReader());
            }
        }
        // Also reached when formats are given but none is one-dimensional, for example only
        // QR_CODE, so there is always something to try. In this list Codabar comes right after
        // Code 39, unlike the order above.
        if (arraylist.isEmpty()) {
            arraylist.add(new MultiFormatUPCEANReader(map));
            arraylist.add(new Code39Reader());
            arraylist.add(new CodabarReader());
            arraylist.add(new Code93Reader());
            arraylist.add(new Code128Reader());
            arraylist.add(new ITFReader());
            arraylist.add(new RSS14Reader());
            arraylist.add(new RSSExpandedReader());
        }
        // The array is fixed after construction; decodeRow and reset only read it.
        readers = (OneDReader[]) arraylist.toArray(EMPTY_READERS);
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) {
        try {
            OneDReader[] readers = this.readers;
            // Order matters: the first reader that decodes the row wins, even if a later one could
            // also read it.
            for (OneDReader reader : readers) {
                try {
                    // the readers throw ReaderException without declaring it
                    if (false) {
                        throw (ReaderException) null;
                    }
                    return reader.decodeRow(rowNumber, row, hints);
                } catch (ReaderException e) {
                    // try the next reader
                }
            }
            // Reached only when every reader has failed on this row.
            throw NotFoundException.getNotFoundInstance();
        } catch (Throwable thrown) {
            // Rethrows whatever was raised, including the checked NotFoundException, through
            // sneakyThrow without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        OneDReader[] readers = this.readers;
        for (OneDReader reader : readers) {
            reader.reset();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
