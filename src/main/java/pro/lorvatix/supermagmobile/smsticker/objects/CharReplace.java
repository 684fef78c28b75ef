/*
 * Pairs a source character with its replacement, both stored as int char codes.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

public class CharReplace {

    public int Source;
    public int Dist;

    public CharReplace(char aSource, char aDist) {
        Source = aSource;
        Dist = aDist;
    }

}
