/*
 * Decodes PDF417 barcodes with ZXing. QrCodeDetector.detect returns candidate symbols as point
 * sets. Each set is decoded by PDF417ScanningDecoder between column-width bounds derived by
 * minWidth and maxWidth, then wrapped in a Result with metadata. decode requests a single symbol
 * and returns the first result, and reset has no state to clear.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {

  private static final Result[] EMPTY_ARRAY = new Result[0];

  private static Result[] decodeMultiple(BinaryBitmap image,
                                               Map<DecodeHintType,?> hints,
                                               boolean multiple)
      throws NotFoundException, ChecksumException, FormatException {
    List<Result> results = new ArrayList<>();
    // Detection runs once for the whole image, and each entry of getPoints is one candidate symbol
    // decoded in turn. A decode failure on any candidate propagates out of the whole call,
    // discarding results already built.
    PDF417DetectorResult detectorResult =
        QrCodeDetector.detect(image, hints, multiple);
    for (ResultPoint[] points: detectorResult.getPoints()) {
      // Points 4 to 7 are passed as the top-left, bottom-left, top-right and bottom-right corners,
      // in that order, matching the decoder's parameter order.
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(
          detectorResult.getBits(),
          points[4],
          points[5],
          points[6],
          points[7],
          minWidth(points),
          maxWidth(points));
      Result result = new Result(
          decoderResult.getText(),
          decoderResult.getRawBytes(),
          points,
          BarcodeFormat.PDF_417);
      // The error-correction level is always attached. The extra PDF417 metadata is attached only
      // when the decoder supplied it.
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      PDF417ResultMetadata pdfExtraMetadata =
          (PDF417ResultMetadata) decoderResult.getOther();
      if (pdfExtraMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdfExtraMetadata);
      }
      result.putMetadata(ResultMetadataType.ORIENTATION, detectorResult.getRotation());
      // The identifier is "]L" followed by the decoder's modifier; for example, modifier 2 gives
      // "]L2".
      result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER,
          "]L" + decoderResult.getSymbologyModifier());
      results.add(result);
    }
    // When there are candidates, toArray allocates a Result[] of the right size. When none were
    // found, the shared empty array itself is returned, and decode turns that into
    // NotFoundException.
    return results.toArray(EMPTY_ARRAY);
  }

  private static int maxWidth(ResultPoint[] points) {
    // Takes the largest of four horizontal distances. The right-hand pairs (6, 2) and (7, 3) are
    // scaled by 17/18 with the multiply done first, so 36 becomes 612 / 18 = 34.
    return Math.max(
        Math.max(columnDistance(points[0], points[4]),
                 columnDistance(points[6], points[2]) * 17 / 18),
        Math.max(columnDistance(points[1], points[5]),
                 columnDistance(points[7], points[3]) * 17 / 18));
  }

  private static int columnDistance(ResultPoint a, ResultPoint b) {
    // A missing point gives 0, which cannot raise the maximum. Otherwise the horizontal distance
    // is truncated to int; for example, x values 10.7 and 3.2 give 7.
    return a == null || b == null ? 0 : (int) Math.abs(a.getX() - b.getX());
  }

  private static int minWidth(ResultPoint[] points) {
    // The same four pairs and 17/18 scaling as maxWidth, but taking the smallest distance.
    return Math.min(
        Math.min(minColumnDistance(points[0], points[4]),
                 minColumnDistance(points[6], points[2]) * 17 / 18),
        Math.min(minColumnDistance(points[1], points[5]),
                 minColumnDistance(points[7], points[3]) * 17 / 18));
  }

  private static int minColumnDistance(ResultPoint a, ResultPoint b) {
    // Returns Integer.MAX_VALUE for a missing point, the opposite default to columnDistance's 0,
    // so an unscaled missing pair does not lower the minimum.
    return a == null || b == null ? Integer.MAX_VALUE : (int) Math.abs(a.getX() - b.getX());
  }

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    // Delegates with null hints.
    return decode(image, null);
  }
  @Override
  public Result decode(BinaryBitmap image,
                                 Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // Asks the detector for one symbol only, and throws NotFoundException when nothing decoded.
    Result[] result = decodeMultiple(image, hints, false);
    if (result.length == 0 || result[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return result[0];
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }

}
