/*
 * Builds fixed sets of ZXing barcode formats once, in a static initializer, and hands them out to
 * configure the decoder. The one-dimensional set is the union of the product and industrial sets,
 * so it must be built after both, and the QR set holds only QR_CODE.
 */
package cn.alveria.util.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Groups of barcode formats used to configure the decoder.
 */
public class BarcodeFormats {
    private static final Set<BarcodeFormat> PRODUCT_FORMATS;
    private static final Set<BarcodeFormat> INDUSTRIAL_FORMATS;
    private static final Set<BarcodeFormat> ONE_D_FORMATS;
    private static final Set<BarcodeFormat> QR_FORMATS;

    static {
        PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED);
        INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.ITF,
                BarcodeFormat.CODABAR);
        // copyOf makes a separate set, so adding the industrial formats here leaves
        // PRODUCT_FORMATS unchanged, and the union holds 11 formats.
        ONE_D_FORMATS = EnumSet.copyOf(PRODUCT_FORMATS);
        ONE_D_FORMATS.addAll(INDUSTRIAL_FORMATS);
        QR_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    }

    public static Collection<BarcodeFormat> getQrFormats() {
        return QR_FORMATS;
    }

    public static Collection<BarcodeFormat> getOneDFormats() {
        return ONE_D_FORMATS;
    }
}
