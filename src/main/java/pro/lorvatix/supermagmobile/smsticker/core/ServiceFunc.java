/*
 * Provides static helpers shared across the program: the output folder under external storage,
 * string trimming and searching, and conversion of strings, dates and numbers to and from
 * SQL-literal text and display formats. It also holds a windows-1251 file copy and the derivation
 * of the 12-character hex device key. The date helpers use the default time zone, and two of them
 * treat an exact midnight time as a date without time. The only state is the public PATH_PROG_OUT
 * field read by GetPathOut.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public class ServiceFunc {

    /**
     * Begins and ends with a slash, so GetPathOut() results can have file names appended directly.
     */
    public static String PATH_PROG_OUT = "/Download/SMSticker/";

    public static String GetPathOut() {
        return Environment.getExternalStorageDirectory() + ServiceFunc.PATH_PROG_OUT;
    }

    public static void checkFolders() {
        final String path = GetPathOut();
        File dir = new File(path);

        // mkdir creates only the last folder level. If a parent is missing, it returns false and
        // nothing is reported.
        if (!dir.exists() || !dir.isDirectory())
            dir.mkdir();
    }

    /**
     * Strips leading whitespace plus any character listed in trimChars; null means whitespace
     * only. When nothing is stripped, the same string is returned.
     */
    public static String trimStart(String source, String trimChars) {
        int i = 0;
        while (i < source.length()) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c) && (trimChars == null || trimChars.indexOf(c) < 0))
                break;
            i++;
        }
        if (i == 0)
            return source;
        else
            return source.substring(i);
    }

    public static String trimStart(String source) {
        return trimStart(source, null);
    }

    /**
     * Returns -1 when startPos is past the last index. Otherwise the match index found in the
     * substring is shifted back by startPos into the full string.
     */
    public static int indexOfAny(String str, String[] searchStrs, int startPos) {
        if (str.length() < startPos + 1)
            return -1;
        String substr = str.substring(startPos);
        int pos = StringUtils.indexOfAny(substr, searchStrs);
        return pos < 0 ? pos : pos + startPos;
    }

    public static int indexOfAny(String str, String[] searchStrs) {
        return indexOfAny(str, searchStrs, 0);
    }

    /**
     * Doubles each single quote before wrapping the value in quotes, so O'Neil becomes 'O''Neil'.
     */
    public static String toSQLString(String value) {
        String ret = value.replace("'", "''");
        return "'" + ret + "'";
    }


    public static String toSQLDateStr(Date d) {
        String ret;
        SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        ret = f.format(d);
        return "'" + ret + "'";
    }


    /**
     * Produces day.month.year with a two-digit year and an unpadded day. For example, day 5 of
     * month 3 of 2031 gives "5.03.31". The time fields are read but not used.
     */
    public static String toShortDateString(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        int year = c.get(Calendar.YEAR) - 2000;
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return String.format("%d.%02d.%02d", day, month, year);
    }

    /**
     * A time of exactly 00:00:00 yields the quoted date alone, and any other time yields the
     * quoted date-time. Milliseconds are ignored.
     */
    public static String toSQLDateTimeStr(Date d) {
        Calendar dc = GregorianCalendar
                .getInstance();
        dc.setTime(d);
        int h = dc.get(GregorianCalendar.HOUR_OF_DAY);
        int m = dc.get(GregorianCalendar.MINUTE);
        int s = dc.get(GregorianCalendar.SECOND);
        String ret;
        if (h == 0 && m == 0 && s == 0)
            ret = ServiceFunc.toSQLDateStr(d);
        else {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            ret = f.format(d);
            ret = "'" + ret + "'";
        }
        return ret;
    }

    /**
     * A colon selects the date-time pattern, and its absence selects the date-only pattern. Null,
     * empty or unparsable input yields null.
     */
    public static Date fromSqlDateTime(String sqldate) {
        if (sqldate == null)
            return null;
        if (sqldate.isEmpty())
            return null;
        Date res = null;
        try {
            if (sqldate.indexOf(':') >= 0) {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                res = f.parse(sqldate);
            } else {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
                res = f.parse(sqldate);
            }
        } catch (Exception e) {
            // ignore error
        }
        return res;
    }

    /**
     * Truncates toward zero with the "#" pattern and compares the result with the input. Equal
     * means whole, so 3.0f gives "3", while 2.5f goes through the string overload and gives "2.5".
     */
    public static String toSqlNumber(float f) {
        DecimalFormat decimalFormat = new DecimalFormat("#");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        float f1 = Float.valueOf(decimalFormat.format(f));
        if (f1 == f)
            return String.valueOf((int) f1);
        else
            return toSqlNumber(String.valueOf(f));
    }


    /**
     * Empty input becomes the SQL literal null, and decimal commas become dots.
     */
    public static String toSqlNumber(String value) {
        String ret;
        if (value.isEmpty())
            ret = "null";
        else
            ret = value.replace(',', '.');
        return ret;
    }

    /**
     * Empty input yields 0. Non-numeric text makes Float.parseFloat throw a NumberFormatException.
     */
    public static float fromSQLNumber(String value) {
        float res = 0;
        if (!value.isEmpty()) {
            res = Float.parseFloat(value);
        }
        return res;

    }

    public static String toStringData(Date date) {
        return toStringData(date, true);
    }

    /**
     * Exact midnight prints the date only. Otherwise timefirst puts the time before the date.
     */
    public static String toStringData(Date date, boolean timefirst) {
        String pattern = "";
        Calendar dc = GregorianCalendar.getInstance();
        dc.setTime(date);
        int h = dc.get(GregorianCalendar.HOUR_OF_DAY);
        int m = dc.get(GregorianCalendar.MINUTE);
        int s = dc.get(GregorianCalendar.SECOND);
        if (h == 0 && m == 0 && s == 0)
            pattern = "dd.MM.yy";
        else
            pattern = timefirst ? "HH:mm dd.MM.yy" : "dd.MM.yy HH:mm";
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        return f.format(date);
    }

    /**
     * Returns the start of the current day in the default time zone, with all time fields
     * including milliseconds set to zero.
     */
    public static Date GetCurrentDateOnly() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /* Округляем до трёх знаков после запятой */
    public static float RoundToVolume(float value) {
        // For example, 1.23456 becomes 1234.56, rounds to 1235 and is divided back to 1.235.
        return (float) Math.round(value * 1000) / 1000;
    }

    /* проверяет необходимость обрезать входную строку исходя из разрешённой длины */
    public static String CheckLength(String value, int length) {
        // Values already within length are returned unchanged.
        String res = value;
        if (value.length() > length) {
            res = res.substring(0, length);
        }
        return res;
    }


    /**
     * Copies text decoded and re-encoded as windows-1251 in 2048-character chunks. The input
     * stream is opened before the try, so it is closed even if opening the output fails.
     */
    public static void copyFile(File source, File dest) throws IOException {
        InputStreamReader in = new InputStreamReader(new FileInputStream(source), "windows-1251");
        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(dest), "windows-1251");

            final char[] bff = new char[2048];
            int len;

            while ((len = in.read(bff)) > 0) {
                out.write(bff, 0, len);
            }

            out.flush();
        } finally {
            if (out != null)
                out.close();
            in.close();
        }
    }

    /**
     * Each character contributes two hex digits of its low byte, so "ab" becomes "6162". The
     * result keeps the last 12 digits and is left-padded with zeros, for example "000000006162".
     * The output is always 12 characters long, which is the length getLic requires.
     */
    public static String serialToKey(String serial) {
        String[] hexBuffer = new String[16];
        hexBuffer[0] = "0";
        hexBuffer[1] = "1";
        hexBuffer[2] = "2";
        hexBuffer[3] = "3";
        hexBuffer[4] = "4";
        hexBuffer[5] = "5";
        hexBuffer[6] = "6";
        hexBuffer[7] = "7";
        hexBuffer[8] = "8";
        hexBuffer[9] = "9";
        hexBuffer[10] = "A";
        hexBuffer[11] = "B";
        hexBuffer[12] = "C";
        hexBuffer[13] = "D";
        hexBuffer[14] = "E";
        hexBuffer[15] = "F";
        String ret = "";
        for (int i = 0; i < serial.length(); i++) {
            char ch = serial.charAt(i);
            ret += hexBuffer[((int) ch & 0xFF) >> 4 & 0xF];
            ret += hexBuffer[(int) ch & 0xF];
        }
        if (ret.length() > 12)
            ret = ret.substring(ret.length() - 12);
        while (ret.length() < 12)
            ret = "0" + ret;
        return ret;
    }

    /**
     * Splits the 12-character key into three groups of four separated by dashes.
     */
    public static String toKeyLongFormat(String serial) {
        String key = serialToKey(serial);
        return key.substring(0, 4) + "-" + key.substring(4, 8) + "-" + key.substring(8, 12);
    }

    /**
     * Whole values print without a decimal point, so 2.0f gives "2" and 2.5f gives "2.5".
     */
    public static String floatToString(float value) {
        if (value == (long) value)
            return String.format("%d", (long) value);
        else
            return String.format("%s", value);
    }

}
