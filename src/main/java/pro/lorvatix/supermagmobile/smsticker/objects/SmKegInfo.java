/*
 * Describes one keg: mark, barcode, article and title, volume and remainder, production and expiry
 * dates, the add, first-bottling, last-bottling and close times, and the IspersistBD and
 * IsNotCheckCRPT flags. The getters format these for display and turn null dates into empty text.
 * The error methods return an empty string when the keg can supply the requested amount.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import java.util.Calendar;
import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

public class SmKegInfo {

    public String Mark;
    public String Barcode;
    public String Article;
    public String Title;
    public float Volume;
    public float Remainder;
    public Date DateExpire;
    public Date DateProduction;
    public Date TimeLastBottling;
    public boolean IspersistBD;
    public Date TimeAdd;
    public Date TimeClose;
    public Date TimeFirstBottling;
    public boolean IsNotCheckCRPT;

    public SmKegInfo(Date aTimeAdd, Date aTimeFirstBottling, String aMark, String aBarcode, float aVolume, float aRemainder, Date aDateExpire, Date aDateProduction, boolean aIspersistBD, Date aTimeLastBottling, String aArticle, String aTitle, Date aTimeClose, boolean aIsNotCheckCRPT) {
        TimeAdd = aTimeAdd;
        TimeFirstBottling = aTimeFirstBottling;
        Mark = aMark;
        Barcode = aBarcode;
        Volume = aVolume;
        Remainder = aRemainder;
        DateExpire = aDateExpire;
        DateProduction = aDateProduction;
        IspersistBD = aIspersistBD;
        TimeLastBottling = aTimeLastBottling;
        Article = aArticle;
        Title = aTitle;
        TimeClose = aTimeClose;
        IsNotCheckCRPT = aIsNotCheckCRPT;
    }

    public String getVolumeStr() {
        // Volume is divided by 1000 for display, so 30000 shows as 30.0 and 500 as 0.5. Zero or
        // negative shows as 0.
        if (Volume<=0) return "0";
        else return String.valueOf(Volume / 1000);
    }

    /**
     * Same scaling as getVolumeStr, applied to the remainder.
     */
    public String getReminderStr() {
        if (Remainder<=0) return "0";
        else return String.valueOf(Remainder / 1000);
    }

    public String getDateExpireStr() {
        if (DateExpire==null) return "";
        return ServiceFunc.toStringData(DateExpire);
    }

    public String getDateProductionStr() {
        if (DateProduction==null) return "";
        return ServiceFunc.toStringData(DateProduction);
    }

    public String getDateAddStr() {
        if (TimeAdd==null) return "";
        return ServiceFunc.toStringData(TimeAdd);
    }

    public String getDateTappingStrEx() {
        // With no close time, a keg with IspersistBD shows just its add time and any other keg
        // shows nothing. A closed keg shows the add and close times joined by " - ".
        if (TimeClose==null) {
            if (this.IspersistBD) return ServiceFunc.toStringData(TimeAdd, false); else return "";
        } else
            return ServiceFunc.toStringData(TimeAdd, false) + " - " + ServiceFunc.toStringData(TimeClose, false);
    }

    public String getError() {
        String vError = "";
        // Only an empty keg, with a remainder of zero or below, yields a message; otherwise the
        // result is the empty string.
        if (this.Remainder<=0) return "Кег пустой";
        Calendar.getInstance().getTime();

        return vError;
    }

    public String getError(float aQuantity) {
        String vError = getError();
        // The remainder is checked only if getError found nothing. For example, remainder 300
        // against 500 gives the shortfall message, while 500 against 500 passes.
        if ((vError==null || vError.isEmpty()) && this.Remainder<aQuantity)
            return "Остаток в кеге " + ServiceFunc.toSqlNumber(this.Remainder) + " меньше требуемого значения " + ServiceFunc.toSqlNumber(aQuantity);

        return vError;
    }

    public float getNewReminder(float aQuantity) {
        // Can return a negative value when the amount exceeds the remainder; the result is not
        // clamped.
        return this.Remainder - aQuantity;
    }

    public boolean isFirst(){
        // Uses exact float equality, so this is true only while the remainder still equals the
        // volume, such as 30000 and 30000.
        return this.Remainder == this.Volume;
    }

    public String getDateCloseStr() {
        if (TimeClose==null) return "";
        return ServiceFunc.toStringData(TimeClose);
    }

    public String getMarkFull() {
        // When IsNotCheckCRPT is set, a second line is appended to the mark.
        if (IsNotCheckCRPT) return this.Mark + "\n(без проверки в ЦРПТ)";
        return this.Mark;
    }

}
