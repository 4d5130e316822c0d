package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Tries a fixed set of one-dimensional barcode readers in turn for each row and returns the first
 * successful decode.
 */
public final class MultiFormatOneDReader extends BarcodeReader {

    private static final BarcodeReader[] EMPTY_READERS = new BarcodeReader[0];
    private final BarcodeReader[] readers;

    public MultiFormatOneDReader(Map<DecodeHintType, ?> map) {
        // A null hint map is allowed; then no formats are chosen and every reader is used.
        Collection<BarcodeFormat> collection = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        // The check-digit option is on whenever the hint key is present, whatever its value.
        boolean flag = map != null && map.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
        ArrayList arraylist = new ArrayList();
        if (collection != null) {
            // One UPC/EAN reader covers all four UPC and EAN formats, so it is added once even if
            // several are requested.
            if (collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.UPC_E)) {
                arraylist.add(new MultiFormatUpcEanReader(map));
            }
            if (collection.contains(BarcodeFormat.CODE_39)) {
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
        // An empty result, from no hints, no formats or only formats handled elsewhere, falls back
        // to every reader in a fixed order.
        if (arraylist.isEmpty()) {
            arraylist.add(new MultiFormatUpcEanReader(map));
            arraylist.add(new Code39Reader());
            arraylist.add(new CodabarReader());
            arraylist.add(new Code93Reader());
            arraylist.add(new Code128Reader());
            arraylist.add(new ITFReader());
            arraylist.add(new RSS14Reader());
            arraylist.add(new RSSExpandedReader());
        }
        // The reader array is fixed here, and that order sets decode priority.
        readers = (BarcodeReader[]) arraylist.toArray(EMPTY_READERS);
    }

    @Override
    public BarcodeResult decodeRow(int rowNumber, EncodingOptions row, Map<DecodeHintType, ?> hints) {
        try {
            BarcodeReader[] readers = this.readers;
            for (BarcodeReader reader : readers) {
                try {
                    // the readers throw ReaderException without declaring it
                    if (false) {
                        throw (ReaderException) null;
                    }
                    // The first reader that decodes wins; later readers are not tried.
                    return reader.decodeRow(rowNumber, row, hints);
                } catch (ReaderException e) {
                    // try the next reader
                }
            }
            // Reached only when every reader failed on this row.
            throw NotFoundException.getInstance();
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged without declaring them on decodeRow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        BarcodeReader[] readers = this.readers;
        // Resets every reader so none keeps state from a previous decode.
        for (BarcodeReader reader : readers) {
            reader.reset();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
