/*
 * Wraps a full date and time without truncation, unlike SmDate. It offers time-of-day formats,
 * comparison by instant, and day or second offsets that return new objects.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SmDateTime implements Comparable<SmDateTime> {
    private final Date mDate;

    public SmDateTime() {
        this.mDate = new Date();
    }

    public SmDateTime(Date date) {
        this.mDate = date;
    }

    public SmDateTime(SmDate date) {
        // Takes the midnight stored in the SmDate, so the time part is zero.
        this.mDate = date.getValue();
    }

    public SmDateTime(String str) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
        this.mDate = format.parse(str);
    }

    /**
     * Treats time as minutes since the epoch and reads that instant in the local zone. It then
     * replaces year, month and day with today's, keeping only the local clock time. Example: 90
     * gives 01:30 today when the zone is UTC; other zones shift the hour by their offset at the
     * epoch.
     */
    public SmDateTime(int time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(TimeUnit.MINUTES.toMillis(time)));

        SmDate smDate = SmDate.TODAY();
        calendar.set(Calendar.YEAR, smDate.getYear());
        calendar.set(Calendar.MONTH, smDate.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, smDate.getDayOfMonth());
        this.mDate = calendar.getTime();
    }

    public String toString() {
        SimpleDateFormat sdf = new SimpleDateFormat( "dd.MM.yyyy HH:mm:ss", Locale.getDefault() );
        return sdf.format(mDate);
    }

    public String toTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm:ss", Locale.getDefault() );
        return sdf.format(mDate);
    }

    public String toShortTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm", Locale.getDefault() );
        return sdf.format(mDate);
    }

    public String toShortExTimeString() {
        // Hours are not zero-padded, e.g. "9 ч 05 мин.".
        SimpleDateFormat sdf = new SimpleDateFormat( "H ч mm мин.", Locale.getDefault() );
        return sdf.format(mDate);
    }

    @Override
    public int compareTo(SmDateTime date) {
        return mDate.compareTo(date.getValue());
    }

    public Date getValue() {
        return mDate;
    }

    public int getHours() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.mDate);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public SmDateTime add(int days) {
        return add(mDate, days);
    }

    /**
     * Keeps the time of day; Calendar.add handles month and year rollover.
     */
    public static SmDateTime add(Date date, int days) {
        Calendar c = SmDate.getCalendar(date);
        c.add(Calendar.DATE, days);
        return new SmDateTime(c.getTime());
    }

    public static SmDateTime addSeconds(Date date, int seconds) {
        Calendar c = SmDate.getCalendar(date);
        c.add(Calendar.SECOND, seconds);
        return new SmDateTime(c.getTime());
    }
}
