/*
 * Plain data record for one bottling event. It holds the bottling time, barcode, mark, volume,
 * article, title and validity date, all in public fields filled by the single constructor.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import java.util.Date;

import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

public class SmLog {
    public Date TimeBottling;
    /**
     * Returns an empty string when no bottling time is set, and otherwise the text from
     * ServiceFunc.toStringData, so callers can show it without a null check.
     */
    public String getTimeBottlingStr(){
        if(this.TimeBottling == null)
            return  "";
        else
            return ServiceFunc.toStringData(TimeBottling);
    }
    public String Barcode;
    public String Mark;
    public float Volume;
    public String Article;
    public String Title;
    public Date ValidDate;

    public SmLog(Date timeBottling, String barcode, String mark, float volume, String article, String title, Date validDate) {
        TimeBottling = timeBottling;
        Barcode = barcode;
        Mark = mark;
        Volume = volume;
        Article = article;
        Title = title;
        ValidDate = validDate;
    }
}
