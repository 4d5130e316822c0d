package unnamed;

import java.util.Map;

/**
 * {@link QrDecoder} decodes a QR code using the optionally given decoding hints.
 * The {@link QrMatrixParser} reads the version, format information and codewords; afterwards
 * errors in the codewords are corrected and the data is decoded.
 */
public final class QrDecoder {

    /**
     * One corrector over the QR Galois field, reused for every block.
     */
    private final ReedSolomonCorrector decoder = new ReedSolomonCorrector(GaloisField.QR_CODE_FIELD);


    /**
     * Corrects the error codewords in given byte array.
     */
    private void correctErrors(byte[] codewordBytes, int numDataCodewords) throws PreallocatedException {
        int numCodewords = codewordBytes.length;
        // First read into an arrays of ints, then convert to bytes
        int[] codewordsInts = new int[numCodewords];
        for (int i = 0; i < numCodewords; i++) {
            // Masking with 0xFF turns signed bytes into 0 to 255. For example, (byte) 0xC8 becomes
            // 200 instead of -56.
            codewordsInts[i] = codewordBytes[i] & 0xFF;
        }
        // The rest of the block is error correction. For example, 26 codewords with 19 data
        // codewords leave 7.
        int numECCodewords = codewordBytes.length - numDataCodewords;
        try {
            decoder.decode(codewordsInts, numECCodewords);
        } catch (CorrectionException ignored) {
            // A correction failure is reported as the preallocated checksum exception.
            throw PreallocatedException.getInstance();
        }

        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for (int i = 0; i < numDataCodewords; i++) {
            // The cast keeps the low 8 bits. Corrected values fit because the field's elements are
            // below 256.
            codewordBytes[i] = (byte) codewordsInts[i];
        }
    }


    /**
     * Reads the version, error correction level and data blocks from the parser, corrects each
     * block and decodes the joined data codewords.
     */
    private DecodedContent decodeBlocks(QrMatrixParser parser, Map<DecodeHintType, ?> hints)
            throws InvalidFormatException, PreallocatedException {
        QrVersion version = parser.readVersion();
        CorrectionLevel ecLevel = parser.readFormatInformation().getErrorCorrectionLevel();

        DataBlock2[] dataBlocks = DataBlock2.splitIntoBlocks(parser.readCodewords(), version, ecLevel);

        // The first pass sizes the output as the sum of all blocks' data codewords.
        int totalByteNumbers = 0;
        for (DataBlock2 dataBlock : dataBlocks) {
            totalByteNumbers += dataBlock.getNumDataCodewords();
        }
        byte[] resultBytes = new byte[totalByteNumbers];
        int resultOffset = 0;
        for (DataBlock2 dataBlock : dataBlocks) {
            byte[] codewordBytes = dataBlock.getCodewords();
            int numDataCodewords = dataBlock.getNumDataCodewords();
            // Corrects in place, so only corrected data is copied out below.
            correctErrors(codewordBytes, numDataCodewords);

            for (int j = 0; j < numDataCodewords; j++) {
                resultBytes[resultOffset++] = codewordBytes[j];
            }
        }
        return QrBitStreamDecoder.decode(resultBytes, version, ecLevel, hints);
    }


    /**
     * Decodes a QR code. If the first attempt fails, the code is read again mirrored; if that
     * fails as well, the error of the first attempt is thrown.
     *
     * @param owner the QR code to decode
     * @param hints containing optional flags or parameters
     * @return the decoded content
     */
    public final DecodedContent decode(PolicyOwner owner, Map<DecodeHintType, ?> hints)
            throws InvalidFormatException, PreallocatedException {
        QrMatrixParser parser = new QrMatrixParser(owner);
        // The first attempt's error is kept, so if the mirrored read also fails the caller sees
        // the original error.
        InvalidFormatException formatException = null;
        PreallocatedException checksumException = null;
        try {
            return decodeBlocks(parser, hints);
        } catch (InvalidFormatException e) {
            formatException = e;
        } catch (PreallocatedException e) {
            checksumException = e;
        }
        try {
            // Undoes the data mask applied during the first read before the matrix is read again.
            parser.remask();
            parser.setMirror(true);

            // Version and format are re-read with mirroring on before the matrix itself is
            // mirrored. decodeBlocks then reads them from the mirrored matrix.
            parser.readVersion();
            parser.readFormatInformation();
            parser.mirror();
            DecodedContent result = decodeBlocks(parser, hints);
            // Marks the result as decoded from the mirrored image.
            result.setMetadata(new QrMetadata(true));
            return result;
        } catch (InvalidFormatException | PreallocatedException e) {
            // The first attempt threw, so exactly one of the two saved errors is set.
            if (formatException != null) {
                throw formatException;
            }
            throw checksumException;
        }
    }

}
