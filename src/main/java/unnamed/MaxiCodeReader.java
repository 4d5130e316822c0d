/*
 * Decodes a MaxiCode by assuming the symbol fills the bounding box of all black pixels, sampling
 * that box into a fixed 30 by 33 module grid and handing the grid to zxing's MaxiCode decoder. The
 * result carries text and raw bytes, no result points, and the error-correction level as metadata
 * when the decoder reports one. The reader keeps no state between calls, so reset has nothing to
 * do.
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
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

  @Override
  public Result decode(BinaryBitmap image)
      throws FormatException, ChecksumException, NotFoundException {
    // Decodes with no hints.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException, NotFoundException {
    BitMatrix matrix = sampleMatrix(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(matrix, hints);
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  private static BitMatrix sampleMatrix(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // No black pixel in the image means no symbol, so it fails with NotFoundException.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // the sampled matrix is 30 modules wide and 33 high
    BitMatrix matrix = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      // Row y samples the middle of the y-th of 33 equal bands: with height 66, y=0 gives
      // (0+33)/33=1 and y=32 gives (2112+33)/33=65, within the cap of 65.
      int iy = top + Math.min((y * height + height / 2) / 33, height - 1);
      // Odd rows are shifted half a module right: with width 60, x=0 samples column (0+30)/30=1 on
      // row 0 but (0+30+30)/30=2 on row 1.
      for (int x = 0; x < 30; x++) {
        // The formula below can walk off the image if left + width = the right boundary. So cap it.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) /
            30, width - 1);
        if (image.get(ix, iy)) {
          matrix.set(x, y);
        }
      }
    }
    return matrix;
  }

}
