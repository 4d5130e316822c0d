package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>
 * Decodes Codabar barcodes.
 * </p>
 */
public final class CodabarReader extends OneDReader {

  /**
   * Positions match CHARACTER_ENCODINGS. The last four entries, A to D, are the only start and
   * stop characters.
   */
  static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();

  /**
   * These represent the encodings of characters, as patterns of wide and narrow bars. The 7 least-significant bits of
   * each int correspond to the pattern of wide and narrow.
   */
  static final int[] CHARACTER_ENCODINGS = {
          0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9
          0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E  // -$:/.+ABCD
  };

  // official start and end patterns
  private static final char[] START_END_CHARS = {'A', 'B', 'C', 'D'};

  private final StringBuilder result;
  private int[] counters;
  private int counterLength = 0;

  public CodabarReader() {
    this.result = new StringBuilder(20);
    // Starts at 80 run lengths. counterAppend doubles the array when it fills.
    this.counters = new int[80];
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints) {
    try {
      // Clears run lengths left from the previous row before this row is read.
      Arrays.fill(counters, 0);
      setCounters(row);
      int startOffset = findStartPattern();

      result.setLength(0);

      int nextStart = startOffset;

      int index;
      do {
        // Each character is 7 runs (4 bars, 3 spaces) plus one gap, which is why the position
        // moves by 8.
        index = toNarrowWidePattern(nextStart);
        if (index == -1) {
          throw NotFoundException.getNotFoundInstance();
        }
        // Stores the table index for now. The loop below turns it into the real character.
        result.append((char) index);

        nextStart += 8;

        // The length check stops the start character from ending the scan. The next A to D
        // character is taken as the stop character.
        if (result.length() > 1 && arrayContains(START_END_CHARS, ALPHABET[index])) {
          break;
        }

      } while (nextStart < counterLength); // no fixed end pattern so keep on reading while data is available

      // Look for trailing whitespace after the last character, unless the row ends there.
      int lastStart = nextStart - 1;
      // This is the gap run just after the last character.
      int trailingWhitespace = counters[lastStart];
      int lastPatternSize = 0;
      // Adds up the 7 runs of the last character, from nextStart-8 to nextStart-2.
      for (int k = -8; k < -1; k++) {
        lastPatternSize += counters[nextStart + k];
      }
      // A quiet zone at least half the stop character's width is required, unless the row ends
      // right there.
      if (nextStart < counterLength && trailingWhitespace < lastPatternSize / 2) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Validate the stripe widths of the decoded characters.
      validatePattern(startOffset);

      // Translate character table offsets to actual characters.
      for (int k = 0; k < result.length(); k++) {
        result.setCharAt(k, ALPHABET[result.charAt(k)]);
      }

      // Test for whether it starts with a start character.
      char firstCharacter = result.charAt(0);
      if (!arrayContains(START_END_CHARS, firstCharacter)) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Test for whether the last character is appropriate.
      char lastCharacter = result.charAt(result.length() - 1);
      if (!arrayContains(START_END_CHARS, lastCharacter)) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Require more than three characters, including start and stop characters.
      if (result.length() <= 3) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Start and stop characters are removed unless the caller asks to keep them.
      if (hints == null || !hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
        result.deleteCharAt(result.length() - 1);
        result.deleteCharAt(0);
      }

      int runningCount = 0;
      for (int k = 0; k < startOffset; k++) {
        runningCount += counters[k];
      }
      // left is the pixel offset where the start character begins. right is where the last
      // character's runs end.
      float left = (float) runningCount;
      for (int k = startOffset; k < lastStart; k++) {
        runningCount += counters[k];
      }
      float right = runningCount;
      Result resultObject = new Result(
              result.toString(),
              null,
              new ResultPoint[]{
                      new ResultPoint(left, (float) rowNumber),
                      new ResultPoint(right, (float) rowNumber)
              },
              BarcodeFormat.CODABAR);
      resultObject.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]F0");
      return resultObject;
    } catch (Throwable thrown) {
      // Rethrows any throwable unchanged, including checked ones.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * @param arr     array of {@code char}s to check for a specific {@code char} {@code key}
   * @param key     to check in {@code arr} of {@code char}s
   */
  static boolean arrayContains(char[] arr, char key) {
    if (arr != null) {
      int length = arr.length;
      for (int i = 0; i < length; i++) {
        char c = arr[i];
        if (c == key) {
          return true;
        }
      }
    }
    return false;
  }

  private void setCounters(BitArray row) throws NotFoundException {
    counterLength = 0;
    // Start from the first white bit.
    int i = row.getNextUnset(0);
    int end = row.getSize();
    // A row with no white bit has no bars to decode.
    if (i >= end) {
      throw NotFoundException.getNotFoundInstance();
    }
    // i is the first white pixel, so counters[0] holds the leading white run, and bars sit at odd
    // indices.
    boolean isWhite = true;
    int count = 0;
    while (i < end) {
      if (row.get(i) ^ isWhite) { // that is, exactly one is true
        count++;
      } else {
        counterAppend(count);
        count = 1;
        isWhite = !isWhite;
      }
      i++;
    }
    counterAppend(count);
  }

  private void counterAppend(int e) {
    counters[counterLength] = e;
    counterLength++;
    // Grows as soon as the array is full, so the next append always has room. For example, 80
    // entries become 160.
    if (counterLength >= counters.length) {
      int[] temp = new int[counterLength * 2];
      System.arraycopy(counters, 0, temp, 0, counterLength);
      counters = temp;
    }
  }

  private int findStartPattern() throws NotFoundException {
    // Only odd indices are tried, because those are bars.
    for (int i = 1; i < counterLength; i += 2) {
      int charOffset = toNarrowWidePattern(i);
      if (charOffset != -1 && arrayContains(START_END_CHARS, ALPHABET[charOffset])) {
        // Look for whitespace before start pattern, >= 50% of width of start pattern
        // We make an exception if the whitespace is the first element.
        int patternSize = 0;
        for (int j = i; j < i + 7; j++) {
          patternSize += counters[j];
        }
        // Requires white space before the start pattern of at least half its width. Index 1 is
        // exempt because counters[0] is the leading run at the row edge.
        if (i == 1 || counters[i - 1] >= patternSize / 2) {
          return i;
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  // Assumes that counters[position] is a bar.
  private int toNarrowWidePattern(int position) {
    // Reads runs position to position+6. Index position+7 must also exist, because the caller
    // steps over it as the gap.
    int end = position + 7;
    if (end >= counterLength) {
      return -1;
    }

    int[] theCounters = counters;

    int maxBar = 0;
    int minBar = Integer.MAX_VALUE;
    for (int j = position; j < end; j += 2) {
      int currentCounter = theCounters[j];
      if (currentCounter < minBar) {
        minBar = currentCounter;
      }
      if (currentCounter > maxBar) {
        maxBar = currentCounter;
      }
    }
    // A bar wider than the midpoint counts as wide. For example, bars 2,2,6,2 give a threshold of
    // 4, so only the 6 is wide.
    int thresholdBar = (minBar + maxBar) / 2;

    int maxSpace = 0;
    int minSpace = Integer.MAX_VALUE;
    for (int j = position + 1; j < end; j += 2) {
      int currentCounter = theCounters[j];
      if (currentCounter < minSpace) {
        minSpace = currentCounter;
      }
      if (currentCounter > maxSpace) {
        maxSpace = currentCounter;
      }
    }
    int thresholdSpace = (minSpace + maxSpace) / 2;

    // The shift happens before first use, so run 0 sets 0x40 and run 6 sets 0x01. For example,
    // 0x003 means only the last two runs are wide.
    int bitmask = 1 << 7;
    int pattern = 0;
    for (int i = 0; i < 7; i++) {
      // Even offsets are bars and odd offsets are spaces. Each kind has its own threshold.
      int threshold = (i & 1) == 0 ? thresholdBar : thresholdSpace;
      bitmask >>= 1;
      if (theCounters[position + i] > threshold) {
        pattern |= bitmask;
      }
    }

    for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
      if (CHARACTER_ENCODINGS[i] == pattern) {
        return i;
      }
    }
    return -1;
  }

  private void validatePattern(int start) throws NotFoundException {
    // First, sum up the total size of our four categories of stripe sizes;
    int[] sizes = {0, 0, 0, 0};
    int[] counts = {0, 0, 0, 0};
    int end = result.length() - 1;

    int pos = start;
    for (int i = 0; i <= end; i++) {
      int pattern = CHARACTER_ENCODINGS[result.charAt(i)];
      for (int j = 6; j >= 0; j--) {
        // Even j = bars, while odd j = spaces. Categories 2 and 3 are for
        // long stripes, while 0 and 1 are for short stripes.
        int category = (j & 1) + (pattern & 1) * 2;
        // j runs from 6 down to 0 while the pattern shifts right, so bit 0 always belongs to run
        // j.
        sizes[category] += counters[pos + j];
        counts[category]++;
        pattern >>= 1;
      }
      pos += 8;
    }

    // Calculate our allowable size thresholds.
    float[] maxes = new float[4];
    float[] mins = new float[4];
    // Define the threshold of acceptability to be the midpoint between the average
    // small stripe and the average large stripe. No stripe lengths should be
    // on the wrong side of that line.
    for (int i = 0; i < 2; i++) {
      mins[i] = 0.0f;  // Accept arbitrarily small "short-short" stripes.
      // The narrow/wide cutoff is the midpoint of the average narrow width and the average wide
      // width of the same stripe kind.
      mins[i + 2] = ((float) sizes[i] / counts[i] + (float) sizes[i + 2] / counts[i + 2]) / 2.0f;
      // Wide stripes may be up to twice the average wide width plus 1.5/count. For example, 4 wide
      // bars totalling 24 allow (48+1.5)/4 = 12.375.
      maxes[i] = mins[i + 2];
      // Accept arbitrarily large "long-long" stripes, as long as they aren't too long.
      maxes[i + 2] = (sizes[i + 2] * 2.0f + 1.5f) / counts[i + 2];
    }

    // Now verify that all of the stripes are within the thresholds.
    pos = start;
    for (int i = 0; i <= end; i++) {
      int pattern = CHARACTER_ENCODINGS[result.charAt(i)];
      for (int j = 6; j >= 0; j--) {
        // Even j = bars, while odd j = spaces. Categories 2 and 3 are for
        // long stripes, while 0 and 1 are for short stripes.
        int category = (j & 1) + (pattern & 1) * 2;
        int size = counters[pos + j];
        // A stripe outside its category's range rejects the whole row.
        if (size < mins[category] || size > maxes[category]) {
          throw NotFoundException.getNotFoundInstance();
        }
        pattern >>= 1;
      }
      pos += 8;
    }
  }

}
