package pro.lorvatix.supermagmobile.smsticker.objects;

import java.util.Comparator;

/**
 * Orders kegs by DateExpire ascending; kegs without an expiry date come last.
 */
public class SmKegExpireComparator implements Comparator<SmKegInfo>

{

    @Override

    public int compare(SmKegInfo aSmKegInfo1, SmKegInfo aSmKegInfo2)

    {
        if (aSmKegInfo1.DateExpire == null || aSmKegInfo2.DateExpire == null)
            return Boolean.compare(aSmKegInfo1.DateExpire == null, aSmKegInfo2.DateExpire == null);
        return aSmKegInfo1.DateExpire.compareTo(aSmKegInfo2.DateExpire);

    }

}
