/*
 * Turns text into a scaled Aztec barcode bit matrix. encode reads an optional character set,
 * error-correction percentage and layer count from the hints, encodeBytes rejects any other format
 * and hands the text's bytes to Encoder, and toBitMatrix enlarges the matrix from the resulting
 * AztecCode by one whole-number factor and centers it in the requested size.
 */
package aztec;

import zxing.BarcodeFormat;
import zxing.EncodeHintType;
import zxing.Writer;

import encoder.AztecCode;
import encoder.Encoder;

import common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) {

        // Hint values are read through toString, so strings and numbers both work; a non-numeric
        // value throws NumberFormatException and an unknown charset name throws from
        // Charset.forName.
        Charset charset = StandardCharsets.ISO_8859_1;
        // default error correction percentage
        int errorCorrection = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrection = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeBytes(contents, format, width, height, charset, errorCorrection, layers);
    }

  private static BitMatrix encodeBytes(String contents,
            BarcodeFormat format,
            int width,
            int height,
            Charset charset,
            int eccPercent,
            int layers) {

        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        return toBitMatrix(Encoder.encode(contents.getBytes(charset), eccPercent, layers), width, height);
    }
  
  private static BitMatrix toBitMatrix(AztecCode aztec, int width, int height) {
    BitMatrix input = aztec.a();
    if (input == null) {
      throw new IllegalStateException();
    }

    int inputWidth = input.i();
    int inputHeight = input.h();
    // The output is never smaller than the input matrix, so a requested size of 0 or less still
    // gives a scale of at least 1.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // One scale for both axes keeps modules square, and the leftover space is split as padding.
    // Example: a 23×23 matrix in 100×80 gives scale min(4, 3) = 3, left padding (100 − 69) / 2 =
    // 15 and top padding (80 − 69) / 2 = 5.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        // Each input position for which this test holds is drawn as a square block with side
        // length multiple; other positions stay clear.
        if (input.f(inputX, inputY)) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

}
