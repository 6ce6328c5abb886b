/*
 * Encodes a string as a PDF417 barcode. The public entry rejects any other format and applies the
 * hints to a fresh encoder and to local margin and error-correction values. encodeMatrix then
 * produces the cell array, rotates it when its orientation disagrees with the requested area and
 * scales it by the largest whole factor that fits. buildBitMatrix copies it bottom-up into an
 * output with the margin added on every side.
 */
package app.pdf417;

import ca.a_2;
import ca.c_2;
import ca.g_2;
import ca.h_2;

import fa.b_2;

import java.nio.charset.Charset;
import java.util.Map;

import la.d_2;
import la.e_2;

public final class Pdf417Writer implements g_2 {
    @Override
    public b_2 a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) throws h_2 {
        if (format != a_2.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        e_2 encoder = new e_2();
        // Defaults when no hint overrides them: a margin of 30 per side and error-correction level
        // 2.
        int margin = 30;
        int errorCorrectionLevel = 2;
        if (hints != null) {
            if (hints.containsKey(c_2.PDF417_COMPACT)) {
                // Boolean.valueOf(String) is true only for "true" in any letter case, so any other
                // hint value passes false.
                encoder.h(Boolean.valueOf(hints.get(c_2.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(c_2.PDF417_COMPACTION)) {
                encoder.i(la.c_2.valueOf(hints.get(c_2.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(c_2.PDF417_DIMENSIONS)) {
                // This hint must hold a d_2 instance, unlike the others, which are read through
                // toString.
                d_2 dimensions = (d_2) hints.get(c_2.PDF417_DIMENSIONS);
                encoder.j(dimensions.a(), dimensions.c(), dimensions.b(), dimensions.d());
            }
            if (hints.containsKey(c_2.MARGIN)) {
                // Non-numeric margin or error-correction hints throw NumberFormatException.
                margin = Integer.parseInt(hints.get(c_2.MARGIN).toString());
            }
            if (hints.containsKey(c_2.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(c_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(c_2.CHARACTER_SET)) {
                encoder.k(Charset.forName(hints.get(c_2.CHARACTER_SET).toString()));
            }
        }
        return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    private static b_2 encodeMatrix(e_2 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin) throws h_2 {
        boolean rotated = false;
        encoder.e(contents, errorCorrectionLevel);
        // Unscaled array from arguments 1 and 4; the scaled call below keeps the same 1:4 ratio
        // with scale and scale << 2.
        byte[][] originalScale = encoder.f().b(1, 4);
        // rotate when the barcode's orientation does not match the requested area
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotateMatrix(originalScale);
            rotated = true;
        }
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);
        // When the area is smaller than the array, scale is 0 or 1 and the unscaled array is used.
        // The margin is added outside the scaled array, not taken from the requested size.
        if (scale > 1) {
            byte[][] scaledMatrix = encoder.f().b(scale, scale << 2);
            if (rotated) {
                scaledMatrix = rotateMatrix(scaledMatrix);
            }
            return buildBitMatrix(scaledMatrix, margin);
        }
        return buildBitMatrix(originalScale, margin);
    }

    private static b_2 buildBitMatrix(byte[][] input, int margin) {
        int inputHeight = input.length;
        int inputWidth = input[0].length;
        int outputWidth = inputWidth + (2 * margin);
        int outputHeight = inputHeight + (2 * margin);
        b_2 output = new b_2(outputWidth, outputHeight);
        output.b();
        // padTop starts at output.h() - margin - 1 and drops by one per input row, so the first
        // input row goes to the highest row index and the output is filled bottom-up.
        int padTop = output.h() - margin - 1;
        for (byte[] bytes : input) {
            for (int inputX = 0; inputX < inputWidth; inputX++) {
                if (bytes[inputX] == 1) {
                    output.j(inputX + margin, padTop);
                }
            }
            padTop--;
        }
        return output;
    }

    private static byte[][] rotateMatrix(byte[][] matrix) {
        // Rotates a quarter turn clockwise: element [row][col] moves to [col][rows - 1 - row], so
        // [[1,2,3],[4,5,6]] becomes [[4,1],[5,2],[6,3]].
        byte[][] rotated = new byte[matrix[0].length][matrix.length];
        int maxRow = matrix.length;
        for (int row = 0; row < matrix.length; row++) {
            int jOffset = maxRow - row - 1;
            for (int col = 0; col < matrix[0].length; col++) {
                rotated[col][jOffset] = matrix[row][col];
            }
        }
        return rotated;
    }
}
