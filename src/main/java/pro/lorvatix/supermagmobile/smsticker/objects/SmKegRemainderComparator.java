/*
 * Orders kegs by ascending remainder using Float.compare, so NaN sorts last and -0.0 before 0.0.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import java.util.Comparator;

public class SmKegRemainderComparator implements Comparator<SmKegInfo> {

    @Override

    public int compare(SmKegInfo aSmKegInfo1, SmKegInfo aSmKegInfo2) {
        return Float.compare(aSmKegInfo1.Remainder, aSmKegInfo2.Remainder);
    }

}
