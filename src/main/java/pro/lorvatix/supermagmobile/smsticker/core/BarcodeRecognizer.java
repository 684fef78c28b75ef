/*
 * Classifies a scanned string as GS1, EAN-13, EAN-8 or invalid, and derives a product key from the
 * GTIN in a GS1 code. Each GS1 check builds a fresh GS1Decoder, and GetGS1Key reads the GTIN
 * through GetGS1Part.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

//Методы для проверки разных типов ШК
public class BarcodeRecognizer {

    public static int EAN13Length = 13;
    public static int EAN8Length = 8;
    public static String GTIN = "01";

    public static BarcodeType GetType(String barcode) {
        if (barcode.isEmpty())
            return BarcodeType.Invalid;

        // GS1 is tried first; the decoder needs at least 16 characters after its prefix, so a 13-
        // or 8-digit string never matches it and falls through to the length-and-digit checks.
        if (BarcodeRecognizer.IsGS1(barcode))
            return BarcodeType.GS1;
        else if (BarcodeRecognizer.IsEAN13(barcode))
            return BarcodeType.EAN13;
        else if (BarcodeRecognizer.IsEAN8(barcode))
            return BarcodeType.EAN8;
        else
            return BarcodeType.Invalid;
    }

    public static boolean IsGS1(String barcode) {
        if (barcode.isEmpty())
            return false;

        GS1Decoder decoder = new GS1Decoder();
        if (!decoder.Decode(barcode))
            return false;
        else
            return true;
    }

    private static boolean IsEAN13(String barcode) {
        if (barcode.isEmpty())
            return false;

        if (barcode.length() != EAN13Length)
            return false;

        if (!barcode.matches("\\d+"))
            return false;

        return true;
    }



    private static boolean IsEAN8(String barcode) {
        if (barcode.isEmpty())
            return false;

        if (barcode.length() != EAN8Length)
            return false;

        if (!barcode.matches("\\d+"))
            return false;

        return true;
    }



    private static String GetGS1Part(String partName, String barcode) {
        GS1Decoder decoder = new GS1Decoder();
        if (!decoder.Decode(barcode))
            return "";
        else
            return decoder.GetGS1Part(partName);
    }

    /**
     * Shortens a 14-digit GTIN: the first digit is dropped, and when the next five are zeros only
     * the last eight remain; e.g. 00000012345670 gives 12345670, while 04601234567893 gives
     * 4601234567893.
     */
    public static String GetGS1Key(String barcode) {
        String gtin = GetGS1Part(GTIN, barcode);

        if (gtin.isEmpty())
            return "";
        else if ((gtin.charAt(0) != '0') && (gtin.charAt(0) != '1') && (gtin.charAt(0) != '2'))
            return "";
        else if (gtin.length() != 14)
            return "";
        else if (gtin.substring(1, 1+5).equals("00000"))
            return gtin.substring(6);
        else
            return gtin.substring(1);
    }
}
