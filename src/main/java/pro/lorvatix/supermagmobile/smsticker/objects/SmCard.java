/*
 * Holds a product card for a label: article, name, barcode, unit, country, comment, price,
 * quantity, mark and an optional valid-until date, where only the quantity can change after
 * construction. The sticker-mark methods build a string from the stored mark, a filler and the
 * quantity encoded in thousandths as six digits.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SmCard {

    private String mArticle;
    private String mShortName;
    private String mBarcode;
    private float mQuantity;
    private float mPrice;
    private String mCardComment;
    private String mMeasurement;
    private String mCountry;
    private String mMark;
    private Date mValidDate;


    public SmCard(String aArticle, String aBarcode, String aShortName, String aMeasurement,
                  String aCountry, String aCardComment, float aPrice, float aQuantity, String aMark, Date aValidDate) {
        mArticle = aArticle;
        mShortName = aShortName;

        mMeasurement = aMeasurement;
        mCountry = aCountry;

        mCardComment = aCardComment;
        mPrice = aPrice;
        mBarcode = aBarcode;
        mQuantity = aQuantity;

        mMark = aMark;
        mValidDate = aValidDate;

    }

    public String getArticle() { return mArticle; }

    public String getName() { return mShortName; }

    public String getBarcode() { return mBarcode; }

    public float getQuantity() { return mQuantity; }

    public float getPrice() { return mPrice; }

    public String getComment() { return mCardComment; }

    public String getMeasure()  { return mMeasurement; }

    public String getCountry() { return  mCountry; }

    public void setQuantity(float aQuantity) { mQuantity=aQuantity; }

    public String getValidDate() {
        if (mValidDate==null) {
            return "";
        }

        // Formats as two-digit day, month and year, so 5 March 2024 becomes 05.03.24. It uses the
        // default locale and time zone, with a new formatter on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
        return dateFormat.format(mValidDate);
    }

    public String getStickerMark(String E1, String IntFiller) {
        // The quantity is scaled by 1000, rounded and zero-padded to six digits: 0.5 gives 000500
        // and 1.25 gives 001250. A quantity of 1000 or more yields more than six digits.
        String vLengthStr = String.format("%06d",Math.round(mQuantity * 1000.0F));
        return E1 + mMark + IntFiller + vLengthStr;
    }
    /**
     * Same result as getStickerMark without the E1 prefix.
     */
    public String getStickerMark1(String IntFiller) {
        String vLengthStr = String.format("%06d",Math.round(mQuantity * 1000.0F));
        return mMark + IntFiller + vLengthStr;
    }
    /**
     * Uses the shortened mark from getShortMark instead of the full mark.
     */
    public String getStickerMarkIC(String E1, String IntFiller) {
        String vLengthStr = String.format("%06d",Math.round(mQuantity * 1000.0F));

        return E1 + getShortMark(mMark) + IntFiller + vLengthStr;
    }
    public String getStickerMarkIC1(String IntFiller) {
        String vLengthStr = String.format("%06d",Math.round(mQuantity * 1000.0F));
        return getShortMark(mMark) + IntFiller + vLengthStr;
    }
    /**
     * If the mark has more than one character, one leading char 29 or 232 is dropped. The result
     * is then cut at the first remaining char 29 or 232, or else truncated to 31 characters. For
     * example, char 29 + "ABC" + char 29 + "DEF" becomes "ABC". A cut at a separator skips the
     * 31-character limit, and a null mark throws.
     */
    private String getShortMark(String aMark) {
        String vResult = aMark;
        if (vResult.length() > 1)
        {
            char tchar = vResult.charAt(0);
            if ((tchar == (char)29)|| (tchar == (char)232))
            {
                vResult = vResult.substring(1);
            }
        }

        for (int i = 0; i < vResult.length(); i++)
        {
            char tchar = vResult.charAt(i);
            if ((tchar == (char)29)|| (tchar == (char)232))
            {
                vResult = vResult.substring(0, i);
                return vResult;
            }
        }
        if (vResult.length() > 31)
        {
            vResult = vResult.substring(0, 31);
        }
        return vResult;
    }

}
