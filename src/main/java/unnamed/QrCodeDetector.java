/*
 * Finds the start and stop patterns of a PDF417 barcode in a black-and-white matrix. detect tries
 * rotations in the order 0, 180, 270 and 90 and returns the first one where findPatterns finds
 * anything, together with that angle. If none matches, it returns an empty result for the
 * unrotated matrix. Each finder set holds eight points: findCorner locates the first pattern, then
 * searches for the second from the first pattern's top-right point, and copyPoints places both
 * corner sets into fixed slots. In multi mode the search continues after each hit and then moves
 * below every set already found.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Ищет на изображении шаблоны начала и конца штрихкода, перебирая повороты изображения.
 */
public final class QrCodeDetector {

  /**
   * Slots for the first pattern's corners: top-left goes to slot 0, top-right to 4, bottom-left to
   * 1 and bottom-right to 5.
   */
  private static final int[] topLeftOrder = {0, 4, 1, 5};

  /**
   * Slots for the second pattern's corners: top-left goes to slot 6, top-right to 2, bottom-left
   * to 7 and bottom-right to 3.
   */
  private static final int[] topRightOrder = {6, 2, 7, 3};
  private static final int RIGHT_CORNER_PATTERN_INDEX = 3;
  private static final int[] leftPatternWidths = { 8, 1, 1, 1, 1, 1, 1, 3 };

  private static final int[] bottomPatternWidths = { 7, 1, 1, 3, 1, 1, 1, 2, 1 };
  private static final int[] rotationAngles = { 0, 180, 270, 90 };

  private static BitMatrix rotateMatrix(BitMatrix getMatrix, int rotationAngle) {
	  if (rotationAngle % 360 == 0) {
		  return getMatrix;
	  }
	  // The matrix is cloned so that the original stays unrotated for the next angle tried.
	  BitMatrix clone = getMatrix.clone();
	  clone.rotate(rotationAngle);
	  return clone;
  }
  private static void copyPoints(ResultPoint[] points3, ResultPoint[] points4, int[] order) {
	  for (int i = 0; i< order.length; i++) {
		  points3[order[i]] = points4[i];
	  }

  }

  public static PDF417DetectorResult detect(BinaryBitmap qrReader, Map<DecodeHintType, ?> map, boolean multi) throws NotFoundException {

    BitMatrix matrix = qrReader.getBlackMatrix();

    // Try to find the rotation that matches
    for (int deg : rotationAngles) {
      BitMatrix rotated = rotateMatrix(matrix, deg);
      List<ResultPoint[]> patterns = findPatterns(multi, rotated);
      if (!patterns.isEmpty()) {
        return new PDF417DetectorResult(rotated, patterns, deg);
      }
    }

    return new PDF417DetectorResult(matrix, new ArrayList<>(), 0);
  }

  private static List<ResultPoint[]> findPatterns(boolean multi, BitMatrix rotated) {
    List<ResultPoint[]> patterns = new ArrayList<>();

    int y = 0;
    int startX = 0;
    boolean needSkip = false;
    while (y < rotated.getHeight()) {
      ResultPoint[] temp = findFinderSet(rotated, y, startX);

      // Slot 0 holds the first pattern's top-left corner and slot 3 the second pattern's
      // bottom-right corner. The search stops when both are missing, unless the previous pass
      // found a set and a skip is still pending.
      if (temp[0] == null && temp[RIGHT_CORNER_PATTERN_INDEX] == null) {
        if (!needSkip) {
          break;
        }
        // Продолжаем поиск ниже всех уже найденных шаблонов
        needSkip = false;
        startX = 0;
        for (ResultPoint[] found : patterns) {
          if (found[1] != null) {
            // Takes the lowest bottom edge of the sets found so far, then moves 5 rows below it
            // for the next attempt.
            y = (int) Math.max(y, found[1].getY());
          }
          if (found[3] != null) {
            y = Math.max(y, (int) found[3].getY());
          }
        }
        y += 5;
        continue;
      }
      patterns.add(temp);

      if (!multi) {
        break;
      }
      needSkip = true;
      float nextStepPosition;
      // The next search starts at the second pattern's top-right corner, or at the first pattern's
      // top-right corner when the second pattern was not found.
      if (temp[2] != null) {
        startX = (int) temp[2].getX();
        nextStepPosition = temp[2].getY();
      } else {
        startX = (int) temp[4].getX();
        nextStepPosition = temp[4].getY();
      }
      y = (int) nextStepPosition;
    }

    return patterns;
  }

	/**
	 * Ищет в строке y, начиная с x, участок, ширины полос которого соответствуют curPattern.
	 *
	 * @return {начало, конец} участка или null, если он не найден
	 */
  	private static int[] findPatternRange(BitMatrix getMatrix, int x, int y, int upper, int[] curPattern, int[] finderPatternLengths) {
		int patternLength = 0;
		Arrays.fill(finderPatternLengths, 0, finderPatternLengths.length, 0);
		int startArea = x;
		// Сдвигаемся влево не более чем на 3 тёмных пикселя
		while (getMatrix.get(startArea, y) && startArea > 0 && patternLength++ < 3) {
		  --startArea;
		}

		int end = 0;
		int length = finderPatternLengths.length;
		boolean lastBit = false;
		int maxX = upper;
		int j = startArea;
		for (; j < maxX; j++) {
		  if (getMatrix.get(j, y) != lastBit) {
			finderPatternLengths[end]++;
		  } else {
			if (end == length - 1) {
			  float widthBarrier = patternVariance(finderPatternLengths, curPattern);
			  if (widthBarrier < 0.42f) {
				int[] newArea = {startArea, j};
				return newArea;
			  }

			  // Сдвигаем счётчики на две полосы
			  startArea += finderPatternLengths[0] + finderPatternLengths[1];
			  // Drops the first two runs and keeps the rest, so the window slides by one bar and
			  // one gap without rescanning.
			  System.arraycopy(finderPatternLengths, 2, finderPatternLengths, 0, end - 1);
			  finderPatternLengths[end - 1] = 0;
			  finderPatternLengths[end] = 0;
			  end--;
			} else {
				end++;
			}
			finderPatternLengths[end] = 1;
			lastBit = !lastBit;
		  }
		}
		// Checks the final set of runs when the row ends before a run change.
		if (end == length - 1 && patternVariance(finderPatternLengths, curPattern) < 0.42f) {
		  return new int[] {startArea, j - 1};
		}
		return null;
	}

  /**
   * Ищет шаблон сверху вниз и возвращает углы его верхней и нижней границы.
   */
  private static ResultPoint[] findCorner(BitMatrix getMatrix, int maxY, int maxX, int startY, int startX, int[] curPattern) {
	int positiveError = 0;
	ResultPoint[] pattern = new ResultPoint[4];
	int[] finderPatternLengths = new int[curPattern.length];
	// Scans every fifth row for a first hit, then climbs up one row at a time while the pattern is
	// still found, which locates the top edge.
	for (; startY < maxY; startY += 5) {
	  int[] newArea = findPatternRange(getMatrix, startX, startY, maxX, curPattern, finderPatternLengths);
	  if (newArea == null) {
		continue;
	  }

	  // Поднимаемся вверх, пока шаблон ещё находится
	  while (startY > 0) {
		startY--;
		int[] nextNewArea = findPatternRange(getMatrix, startX, startY, maxX, curPattern, finderPatternLengths);
		if (nextNewArea == null) {
		  startY++;
		  break;
		}
		newArea = nextNewArea;
	  }

	  pattern[0] = new ResultPoint(newArea[0], startY);
	  pattern[1] = new ResultPoint(newArea[1], startY);
	  positiveError = 1;
	  break;
	}

	int stopY = startY + 1;

	if (positiveError != 0) {
	  int[] newArea = { (int) pattern[0].getX(), (int) pattern[1].getX() };
	  int negativeError = 0;
	  // Walks down, accepting rows whose range start and end both lie within 5 pixels of the last
	  // accepted row. Up to 26 consecutive misses are tolerated.
	  for (; stopY < maxY; stopY++) {
		int[] nextNewArea = findPatternRange(getMatrix, newArea[0], stopY, maxX, curPattern, finderPatternLengths);
		if (nextNewArea != null &&
			Math.abs(newArea[0] - nextNewArea[0]) < 5 &&
			Math.abs(newArea[1] - nextNewArea[1]) < 5) {
		  newArea = nextNewArea;
		  negativeError = 0;
		} else {
		  if (negativeError > 25) {
			break;
		  }
			negativeError++;
		}
	  }

	  // Steps back to the last accepted row. Example: if the last match was row r, the misses run
	  // from r+1 to r+26, and the break comes at r+27 with 26 misses, so subtracting 27 gives r.
	  stopY -= negativeError + 1;
	  pattern[2] = new ResultPoint(newArea[0], stopY);
	  pattern[3] = new ResultPoint(newArea[1], stopY);
	}

	// A pattern spanning fewer than 10 rows is discarded; when nothing was found the difference is
	// 1, so the result stays all null.
	if (stopY - startY < 10) {
	  Arrays.fill(pattern, null);
	}
	
	return pattern;
  }
  private static ResultPoint[] findFinderSet(BitMatrix getMatrix, int y, int x) {
	  int maxX = getMatrix.getHeight();
	  int maxY = getMatrix.getWidth();

	  ResultPoint[] foundPoints = new ResultPoint[8];

	  copyPoints(foundPoints, findCorner(getMatrix, maxX, maxY, y, x, leftPatternWidths), topLeftOrder);

	  if (foundPoints[4] != null) {
		x = (int) foundPoints[4].getX();
		y = (int) foundPoints[4].getY();
	  }

	  copyPoints(foundPoints, findCorner(getMatrix, maxX, maxY, y, x, bottomPatternWidths), topRightOrder);

	  return foundPoints;
  }
  private static float patternVariance(int[] counters, int[] scaledPattern) {
    int width = counters.length;
    int totalWidth = 0;
	int filledPixelCount = 0;
    for (int i = 0; i < width; i++) {
      totalWidth += counters[i];
      filledPixelCount += scaledPattern[i];
    }
	if (totalWidth < filledPixelCount) {
	  return Float.POSITIVE_INFINITY;
	}
    // Допустимое отклонение одной полосы — 0.8 ширины модуля
    float unitBarWidth = (float) totalWidth / filledPixelCount;
	float positiveMaxVariance = unitBarWidth * 0.8f;
    float totalVariance = 0.0f;
    for (int i = 0; i < width; i++) {
      int counter = counters[i];
      float scaledPixelCount = scaledPattern[i] * unitBarWidth;
	  float variance;
	  if (counter > scaledPixelCount) {
		variance = counter - scaledPixelCount;
	  } else {
		variance = scaledPixelCount - counter;
		}
      if (variance > positiveMaxVariance) {
        return Float.POSITIVE_INFINITY;
      }
      totalVariance += variance;
    }
    return totalVariance / totalWidth;
  }
}
