/*
 * Holds one specification line (article, title, volume, remainder and keg count) and formats the
 * remainder against the volume for display.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

public class SmSpec {
    public String Article;
    public String Title;
    public float Volume;
    public float Remainder;
    public int CountKeg;
    public SmSpec(String article, String title, float volume, float remainder, int countKeg){
        Article = article;
        Title= title;
        Volume = volume;
        Remainder = remainder;
        CountKeg = countKeg;
    }

    /**
     * Divides both figures by 1000, so Remainder 1500 and Volume 30000 give "1.5 из 30.0 л.".
     */
    public String getValue(){
        return String.valueOf(Remainder / 1000F)+" из " +String.valueOf(Volume / 1000F)+" л.";
    }
}
