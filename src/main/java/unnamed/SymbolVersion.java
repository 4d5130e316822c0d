/*
 * Data Matrix version data as plain records: a version number paired with an
 * ErrorCorrectionBlocks, which holds a codeword count and an array of BlockGroup entries. Every
 * field is final and set only in a constructor. Every getter returns the stored reference itself,
 * so a caller receives the very groups array that was passed in.
 */
package unnamed;

// Written for DataBlock: a Data Matrix symbol version, its number and its error-correction block layout.
public final class SymbolVersion {
    private final int versionNumber;
    private final ErrorCorrectionBlocks ecBlocks;

    public SymbolVersion(int versionNumber, ErrorCorrectionBlocks ecBlocks) {
        this.versionNumber = versionNumber;
        this.ecBlocks = ecBlocks;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    ErrorCorrectionBlocks getErrorCorrectionBlocks() {
        return ecBlocks;
    }

    /** The error-correction codewords of each block and the groups of blocks. */
    static final class ErrorCorrectionBlocks {
        private final int ecCodewords;
        private final BlockGroup[] groups;

        /**
         * The varargs groups are kept as passed; for example 7 with groups (2, 5) and (1, 6)
         * describes 3 blocks holding 2 × 5 + 1 × 6 = 16 data codewords, each block carrying 7
         * error-correction codewords.
         */
        ErrorCorrectionBlocks(int ecCodewords, BlockGroup... groups) {
            this.ecCodewords = ecCodewords;
            this.groups = groups;
        }

        int getErrorCorrectionCodewords() {
            return ecCodewords;
        }

        BlockGroup[] getBlockGroups() {
            return groups;
        }
    }

    /** A number of blocks with the same count of data codewords. */
    static final class BlockGroup {
        private final int count;
        private final int dataCodewords;

        BlockGroup(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }

        int getCount() {
            return count;
        }

        int getDataCodewords() {
            return dataCodewords;
        }
    }
}
