package pro.lorvatix.supermagmobile.smsticker.objects;

import java.util.Comparator;

/**
 * Orders kegs by Remainder ascending, the same order SmKegRemainderComparator gives.
 */
public class SmKegExpireComparator implements Comparator<SmKegInfo>

{

    @Override

    public int compare(SmKegInfo aSmKegInfo1, SmKegInfo aSmKegInfo2)

    {
        return Float.compare(aSmKegInfo1.Remainder, aSmKegInfo2.Remainder);

    }

}
