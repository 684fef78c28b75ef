/*
 * Holds a calendar day as a Date set to local midnight, so comparisons work per day rather than
 * per instant. Every constructor and add pass through trunc, so every instance keeps that form.
 * The formatting and weekday helpers then read the fields of that midnight in the default time
 * zone.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SmDate implements Comparable<SmDate> {

    private final Date mDate;

    public SmDate() {
        mDate = trunc(new Date());
    }

    public SmDate(Date date) {
        mDate = trunc(date);
    }

    public SmDate(String str) throws ParseException {
        // Expects ISO-style text with milliseconds and a zone offset; text without milliseconds
        // fails with ParseException. After parsing, the time of day is dropped in the local zone,
        // so an instant late at night at one offset can land on the next local day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
        mDate = trunc(format.parse(str));
    }

    private Calendar getCalendar() {
        return getCalendar(mDate);
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public String toString() {
        SimpleDateFormat sdf = new SimpleDateFormat( "dd.MM.yyyy", Locale.getDefault() );
        return sdf.format(mDate);
    }

    public String toShortString() {
        SimpleDateFormat sdf = new SimpleDateFormat( "dd.MM", Locale.getDefault() );
        return sdf.format(mDate);
    }

    public String toLongString() {
        // Indexed by the 0-based Calendar.MONTH value, so January is index 0.
        String[] monthName = { "января", "февраля", "марта", "апреля",
                "мая", "июня", "июля", "августа", "сентября",
                "октября", "ноября", "декабря" };

        String dayStr = (new SimpleDateFormat( "dd", Locale.getDefault() )).format(mDate);

        String weekDay = getDayOfWeekName();

        // Produces the weekday name, a comma, the two-digit day and the month name.
        return weekDay + ", " + dayStr + " " + monthName[getCalendar().get(Calendar.MONTH)];
    }

    @Override
    public int compareTo(SmDate date) {
        // Both sides are midnights, so 0 means the same day.
        return mDate.compareTo(date.getValue());
    }

    public Date getValue() {
        return mDate;
    }

    public int getYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    public int getMonth() {
        return getCalendar().get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Zeroes the time fields in the default time zone and keeps the date part.
     */
    private static Date trunc(Date date) {
        Calendar c = getCalendar(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static SmDate TODAY() {
        return new SmDate();
    }

    public static SmDate YESTERDAY() {
        return TODAY().add(-1);
    }

    public SmDate add(int days) {
        return add(mDate, days);
    }

    /**
     * Calendar.add rolls over month and year ends: adding 1 to the last day of a month gives the
     * first day of the next. The result is truncated again by the constructor.
     */
    public static SmDate add(Date date, int days) {
        Calendar c = getCalendar(date);
        c.add(Calendar.DATE, days);
        return new SmDate(c.getTime());
    }

    public String getDayOfWeekName() {
        switch (getWeekDay()) {
            case 1:
                return "понедельник";
            case 2:
                return "вторник";
            case 3:
                return "среда";
            case 4:
                return "четверг";
            case 5:
                return "пятница";
            case 6:
                return "суббота";
            case 7:
                return "воскресенье";
            default:
                return "";
        }
    }

    public String getDayOfWeekShortName() {
        switch (getWeekDay()) {
            case 1:
                return "Пн";
            case 2:
                return "Вт";
            case 3:
                return "Ср";
            case 4:
                return "Чт";
            case 5:
                return "Пт";
            case 6:
                return "Сб";
            case 7:
                return "Вс";
            default:
                return "";
        }
    }

    /**
     * Maps Calendar's Sunday=1 to Saturday=7 numbering onto Monday=1 to Sunday=7: Monday, which is
     * 2, becomes 1, and Sunday, which is 1, becomes 7. Both name switches rely on this numbering,
     * and their default branch is not reached for these values.
     */
    public int getWeekDay() {
        Calendar c = getCalendar();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY)
            dayOfWeek = 7;
        else
            dayOfWeek -= 1;
        return dayOfWeek;
    }
}
