package barcode.qr;

import ca.a_2;
import ca.c_2;
import ca.g_2;

import ca.h_2;

import fa.b_2;

import java.util.Map;

import oa.f_2;

/**
 * Encodes text as a QR code and scales it into a matrix at least the requested size.
 */
public final class QrCodeWriter implements g_2 {

    @Override
    public b_2 a(String text, a_2 format, int width, int height,
                 Map<c_2,?> hints) throws h_2 {

        // A null text fails here with NullPointerException before any other check.
        if (text.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != a_2.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is accepted: the output then falls back to the QR size including the margin.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
                    height);
        }

        // Without hints this uses level L and a four-module quiet zone.
        na.a_2 errorLevel = na.a_2.L;
        int margin = 4; // default

        if (hints != null) {
            if (hints.containsKey(c_2.ERROR_CORRECTION)) {
                // Hint values go through toString, so an enum or its name both work; an unknown
                // name throws IllegalArgumentException.
                errorLevel = na.a_2.valueOf(hints.get(c_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(c_2.MARGIN)) {
                // A non-numeric margin hint throws NumberFormatException.
                margin = Integer.parseInt(hints.get(c_2.MARGIN).toString());
            }
        }

        f_2 code = oa.c_2.n(text, errorLevel, hints);
        return renderMatrix(code, width, height, margin);
    }

    private static b_2 renderMatrix(f_2 code, int width, int height, int quietZone) {
        oa.b_2 matrix = code.a();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.e();
        int matrixHeight = matrix.d();
        // The quiet zone is added on both sides: a 25-module matrix with margin 4 needs 33.
        int qrWidth = matrixWidth + (quietZone << 1);
        int qrHeight = matrixHeight + (quietZone << 1);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // Integer division picks the largest whole scale that fits both axes; the remainder
        // becomes padding.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
        // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
        // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
        // handle all the padding from 100x100 (the actual QR) up to 200x160.
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        b_2 output = new b_2(outputWidth, outputHeight);

        // Each module advances the output by multiple pixels; only cells equal to 1 are drawn.
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                if (matrix.b(inputX, inputY) == 1) {
                    output.n(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }
}
