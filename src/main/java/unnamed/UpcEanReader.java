/*
 * Decodes one scanned row of a UPC/EAN-family barcode. decodeRow first finds a start guard that
 * has a white quiet zone before it. Then the subclass's decodeMiddle reads the digits into a
 * reused buffer. Next, an end guard with its own quiet zone must follow, and the length and check
 * digit are validated. Digits are matched by comparing measured bar and space widths against width
 * tables. Checked decoder exceptions are rethrown unchecked.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

public abstract class UpcEanReader extends OneDReader {

  /**
   * These are relative widths in modules: the start/end guard is bar-space-bar, the middle guard
   * has five alternating elements and the center guard has six.
   */
  static final int[] startEndGuard = {1, 1, 1};
  static final int[] middleGuard = {1, 1, 1, 1, 1};
  static final int[] centerGuard = {1, 1, 1, 1, 1, 1};
  /**
   * Each row holds four alternating element widths and is indexed by digit value; every row sums
   * to 7 modules, for example 1+4+1+1 for digit 3.
   */
  static final int[][] digitPatterns = {
      {3, 2, 1, 1}, // 0
      {2, 2, 2, 1}, // 1
      {2, 1, 2, 2}, // 2
      {1, 4, 1, 1}, // 3
      {1, 1, 3, 2}, // 4
      {1, 2, 3, 1}, // 5
      {1, 1, 1, 4}, // 6
      {1, 3, 1, 2}, // 7
      {1, 2, 1, 3}, // 8
      {3, 1, 1, 2}  // 9
  };
  /**
   * Indices 0 to 9 share the arrays above, and 10 to 19 hold the same widths reversed, so a match
   * at index 13 means digit 3 read as {1,1,4,1}.
   */
  static final int[][] allDigitPatterns = new int[20][];
  static {
    System.arraycopy(digitPatterns, 0, allDigitPatterns, 0, 10);
    for (int i = 10; i < 20; i++) {
      int[] widths = digitPatterns[i - 10];
      int[] reversedWidths = new int[widths.length];
      for (int j = 0; j < widths.length; j++) {
        reversedWidths[j] = widths[widths.length - j - 1];
      }
      allDigitPatterns[i] = reversedWidths;
    }
  }

  /**
   * There is one buffer per reader, and it is cleared at the start of each row decode, so an
   * instance decodes one row at a time.
   */
  private final StringBuilder decodeRowStringBuffer = new StringBuilder(20);
  private final ExtensionReader extensionReader = new ExtensionReader();
  private final CountryLookup countryLookup = new CountryLookup();

  protected UpcEanReader() {
  }

  /**
   * Empty input returns false. Otherwise the last character is compared with the checksum of the
   * rest; a non-digit there makes Character.digit return -1, so the check fails.
   */
  static boolean checkStandardChecksum(CharSequence s) throws FormatException {
    int len = s.length();
    if (len == 0) {
      return false;
    }
    return getStandardChecksum(s.subSequence(0, len - 1)) == Character.digit(s.charAt(len - 1), 10);
  }

  /**
   * Weights the rightmost digit and every second digit to its left by 3 and the others by 1, then
   * returns what brings the total to a multiple of 10. For "12" the sum is 2*3+1 = 7, so the
   * result is 3. Any non-digit throws FormatException.
   */
  static int getStandardChecksum(CharSequence s) throws FormatException {
    int len = s.length();
    int sum = 0;
    for (int i = len - 1; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    sum *= 3;
    for (int i = len - 2; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    return (1000 - sum) % 10;
  }

  /**
   * Measures four run widths, starting at rowOffset, into the caller's counters, which keep those
   * widths afterwards. It returns the pattern index with the lowest variance below 0.48; on a tie
   * the earlier index wins, and no match throws NotFoundException.
   */
  static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
    OneDReader.recordPattern(row, rowOffset, counters);
    float bestVariance = 0.48f;
    int bestMatch = -1;
    int max = patterns.length;
    for (int i = 0; i < max; i++) {
      int[] pattern = patterns[i];
      float variance = OneDReader.patternMatchVariance(counters, pattern, 0.7f);
      if (variance < bestVariance) {
        bestVariance = variance;
        bestMatch = i;
      }
    }
    if (bestMatch >= 0) {
      return bestMatch;
    } else {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Accepts a bar-space-bar match only if a white stretch as wide as the guard comes before it.
   * For example, a guard spanning 40 to 43 needs pixels 37 to 40 to be white, and a guard too near
   * the left edge is skipped.
   */
  static int[] findStartGuardPattern(BitArray row) {
    boolean foundStart = false;
    int[] startRange = null;
    int nextStart = 0;
    int[] counters = new int[startEndGuard.length];
    while (!foundStart) {
      Arrays.fill(counters, 0, startEndGuard.length, 0);
      startRange = findGuardPatternInternal(row, nextStart, false, startEndGuard, counters);
      int start = startRange[0];
      // The next search resumes at the end of this candidate, so a rejected guard is never tried
      // again; reaching the end of the row ends the loop with NotFoundException.
      nextStart = startRange[1];
      // Make sure there is a quiet zone at least as big as the start pattern before the barcode.
      // If this check would run off the left edge of the image, do not accept this barcode.
      int quietStart = start - (nextStart - start);
      if (quietStart >= 0) {
        foundStart = row.isRange(quietStart, start, false);
      }
    }
    return startRange;
  }

  /**
   * This is an instance method, so subclasses may override it. By default it looks for the start
   * pattern, searching black-first from rowOffset.
   */
  int[] findEndGuardPattern(BitArray row, int rowOffset) {
    return findGuardPattern(row, rowOffset, false, startEndGuard);
  }

  static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern) {
    return findGuardPatternInternal(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
  }

  /**
   * Slides a window of pattern.length runs along the row, starting at the first black pixel (or
   * the first white one if whiteFirst) from rowOffset. It returns {start, end}, where end is the
   * first pixel after the match.
   */
  private static int[] findGuardPatternInternal(BitArray row,
                                                       int rowOffset,
                                                       boolean whiteFirst,
                                                       int[] pattern,
                                                       int[] counters) {
    try {
      int width = row.getSize();
      int patternStart = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
      int counterPosition = 0;
      int patternLength = pattern.length;
      boolean isWhite = whiteFirst;
      for (int x = patternStart; x < width; x++) {
        if (row.get(x) != isWhite) {
          counters[counterPosition]++;
        } else {
          if (counterPosition == patternLength - 1) {
            // A window is tested only when a colour change closes its last run, so a pattern that
            // touches the right edge of the row is never matched.
            if (OneDReader.patternMatchVariance(counters, pattern, 0.7f) < 0.48f) {
              return new int[]{patternStart, x};
            }
            // Dropping the first two runs keeps the window starting on the same colour, and
            // patternStart moves past their combined width.
            patternStart += counters[0] + counters[1];
            System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
            counters[counterPosition - 1] = 0;
            counters[counterPosition] = 0;
            counterPosition--;
          } else {
            counterPosition++;
          }
          counters[counterPosition] = 1;
          isWhite = !isWhite;
        }
      }
      throw NotFoundException.getNotFoundInstance();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints) {
    return decodeRowWithGuards(rowNumber, row, findStartGuardPattern(row), hints);
  }

  public Result decodeRowWithGuards(int rowNumber,
                                                  BitArray row,
                                                  int[] startGuardRange,
                                                  Map<DecodeHintType, ?> hints) {
    try {
      ResultPointCallback resultPointCallback =
          hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

      if (resultPointCallback != null) {
        resultPointCallback.foundPossibleResultPoint(new ResultPoint((startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
      }

      StringBuilder result = decodeRowStringBuffer;
      result.setLength(0);
      int endStart = decodeMiddle(row, startGuardRange, result);

      if (resultPointCallback != null) {
        resultPointCallback.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
      }

      int[] endRange = findEndGuardPattern(row, endStart);

      if (resultPointCallback != null) {
        resultPointCallback.foundPossibleResultPoint(new ResultPoint((endRange[0] + endRange[1]) / 2.0f, rowNumber));
      }

      // Make sure there is a quiet zone at least as big as the end pattern after the barcode.
      int end = endRange[1];
      // The quiet zone after the end guard must be as wide as the guard, completely white and
      // inside the row. For example, an end guard from 95 to 98 needs pixels 98 to 101 to be white
      // and a row size above 101.
      int quietEnd = end + (end - endRange[0]);
      if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
        throw NotFoundException.getNotFoundInstance();
      }

      String resultString = result.toString();
      // UPC/EAN should never be less than 8 chars anyway
      if (resultString.length() < 8) {
        throw FormatException.getFormatInstance();
      }
      // checkChecksum may be overridden; with the default, a wrong check digit throws
      // ChecksumException.
      if (!checkChecksum(resultString)) {
        throw ChecksumException.getChecksumInstance();
      }

      float left = (float) (startGuardRange[1] + startGuardRange[0]) / 2.0f;
      float right = (float) (endRange[1] + endRange[0]) / 2.0f;

      BarcodeFormat format = getBarcodeFormat();
      Result decodeResult = new Result(
          resultString,
          null, // no natural byte representation for these barcodes
          new ResultPoint[]{
              new ResultPoint(left, rowNumber),
              new ResultPoint(right, rowNumber),
          },
          format);

      int extensionLength = 0;

      try {
        // The trailing extension is optional: any ReaderException is ignored, and extensionLength
        // stays 0.
        Result extensionResult = extensionReader.decodeExtension(rowNumber, row, endRange[1]);
        decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
        decodeResult.putAllMetadata(extensionResult.getResultMetadata());
        decodeResult.addResultPoints(extensionResult.getResultPoints());
        extensionLength = extensionResult.getText().length();
      } catch (ReaderException ignored) {
      }

      int[] allowedExtensions =
          hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
      // A missing extension counts as length 0, so an allowed list such as {2, 5} rejects barcodes
      // that have no extension.
      if (allowedExtensions != null) {
        boolean valid = false;
        for (int length : allowedExtensions) {
          if (extensionLength == length) {
            valid = true;
            break;
          }
        }
        if (!valid) {
          throw NotFoundException.getNotFoundInstance();
        }
      }

      if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
        String countryID = countryLookup.lookupCountry(resultString);
        if (countryID != null) {
          decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
        }
      }

      // EAN-8 gets modifier 4 and every other format gets 0, which gives "]E4" or "]E0".
      int symbologyModifier = format == BarcodeFormat.EAN_8 ? 4 : 0;
      decodeResult.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]E" + symbologyModifier);
      return decodeResult;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  boolean checkChecksum(String s) throws FormatException {
    return checkStandardChecksum(s);
  }

  /**
   * Must append the decoded digits to resultString and return the row offset just after the middle
   * section, where the search for the end guard starts.
   */
  protected abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString) throws NotFoundException;

  abstract BarcodeFormat getBarcodeFormat();

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked, so the original throwable is thrown unchanged;
    // the RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

}
