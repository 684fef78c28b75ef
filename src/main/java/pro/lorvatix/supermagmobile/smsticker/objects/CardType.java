/*
 * Lists three card kinds: keg, pint, and an unknown fallback.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

public enum CardType {

    KEGA,
    PINT,
     UNKNOWN;

}
