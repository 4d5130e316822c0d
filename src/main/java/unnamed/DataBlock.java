/*
 * Splits a symbol's interleaved codewords into per-block arrays of data plus error-correction
 * codewords, sized from the block groups of the given version. splitBlocks deals the bytes
 * round-robin across blocks: first the data rows every block shares, then the last data row, then
 * the error-correction rows. Input whose length does not match the layout is rejected.
 */
package unnamed;

final class DataBlock {

  private final int numDataCodewords;
  private final byte[] data;

  private DataBlock(int numDataCodewords, byte[] data) {
    this.numDataCodewords = numDataCodewords;
    this.data = data;
  }

  static DataBlock[] splitBlocks(byte[] bytes, SymbolVersion version) {
    SymbolVersion.ErrorCorrectionBlocks ecBlocks = version.getErrorCorrectionBlocks();

    int totalBlocks = 0;

    SymbolVersion.BlockGroup[] array = ecBlocks.getBlockGroups();
    for (SymbolVersion.BlockGroup group : array) {
      totalBlocks += group.getCount();
    }

    DataBlock[] result = new DataBlock[totalBlocks];
    int numResultBlocks = 0;
    for (SymbolVersion.BlockGroup group : array) {
      for (int j = 0; j < group.getCount(); j++) {
        int numDataCodewords = group.getDataCodewords();
        int numBlockCodewords = ecBlocks.getErrorCorrectionCodewords() + numDataCodewords;
        result[numResultBlocks++] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
      }
    }

    // The first block's data count is taken as the longer length. Example: with 10 data and 7
    // error-correction codewords in block 0, data rows 0 to 8 go to every block first, then row 9.
    int longerBlocksNumDataCodewords = result[0].data.length - ecBlocks.getErrorCorrectionCodewords();
    int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;
    int rawCodewordsOffset = 0;
    for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        result[j].data[i] = bytes[rawCodewordsOffset++];
      }
    }

    // Version 24 symbols fill the last data row of only the first 8 blocks
    boolean specialVersion = version.getVersionNumber() == 24;
    int numLongerBlocks = specialVersion ? 8 : numResultBlocks;
    for (int j = 0; j < numLongerBlocks; j++) {
      result[j].data[shorterBlocksNumDataCodewords] = bytes[rawCodewordsOffset++];
    }
    int max = result[0].data.length;
    for (int i = longerBlocksNumDataCodewords; i < max; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        // For version 24 the error-correction rows start at block 8 and wrap around, and blocks 8
        // onward hold one data codeword fewer, so their index shifts back by one. Example: with 10
        // blocks, j=0 writes block 8 and j=2 writes block 0.
        int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;
        int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
        result[jOffset].data[iOffset] = bytes[rawCodewordsOffset++];
      }
    }

    // Every input byte must be consumed; an array that is too short fails earlier with an index
    // exception instead.
    if (rawCodewordsOffset != bytes.length) {
      throw new IllegalArgumentException();
    }

    return result;
  }

  int getNumDataCodewords() {
    return numDataCodewords;
  }

  byte[] getData() {
    return data;
  }
}
