/*
 * Encodes a license end date-time into a 16-digit number tied to a 12-character device key, and
 * decodes it back. getLic splits each date part into ones and tens digits and adds them mod 10
 * onto scattered positions of the key. It then appends four check digits, each built from a triple
 * of those 12 digits. getLicDate verifies the check digits, undoes the addition and range-checks
 * the fields. The static helpers wrap decoding with dialog reporting, keep the entered number in a
 * file in the output folder, and copy a valid file-stored number into the app settings when these
 * hold none.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;

public class License {

    /**
     * File name that is appended to ServiceFunc.GetPathOut() for both saving and loading the
     * license number.
     */
    public static String LIC_NUMFILE = "LicNum.lic";

    /**
     * Empty until a decode fails; every failing path of getLicDate sets a message here. The field
     * is never reset on the same instance, so the static helpers create a fresh License for each
     * check.
     */
    private String mError = "";

    public String getError(){
        return mError;
    }

    /**
     * Any deviceID that is not exactly 12 characters is returned unchanged. Characters are
     * converted by subtracting '0', so hex letters A to F from serialToKey count as 17 to 22, and
     * only their value mod 10 affects the result.
     */
    public static String getLic(String deviceID, Date licTo) {
        if (deviceID.length() != 12)
            return deviceID;
        int[] inArray=new int[deviceID.length()];
        int[] outArray=new int[deviceID.length()+4];
        for(int i=0;i<deviceID.length();i++){
            inArray[i] = ((int)deviceID.charAt(i))-((int)'0');
        }
        int[] cArray = new int[deviceID.length()];
        Calendar cal = Calendar.getInstance();
        cal.setTime(licTo);
        // getArray yields {ones, tens}. For example, hour 15 gives {5,1}, so cArray[6]=5 and
        // cArray[5]=1. The year is stored as an offset from 2000.
        int[] p = getArray(cal.get(Calendar.HOUR_OF_DAY));
        cArray[6]=p[0];
        cArray[5]=p[1];
        p = getArray(cal.get(Calendar.MINUTE));
        cArray[8]=p[0];
        cArray[3]=p[1];
        p = getArray(cal.get(Calendar.SECOND));
        cArray[0]=p[0];
        cArray[11]=p[1];
        p = getArray(cal.get(Calendar.YEAR) - 2000);
        cArray[9]=p[0];
        cArray[1]=p[1];
        // Calendar.MONTH is zero-based (January is 0) and is encoded as given.
        p = getArray(cal.get(Calendar.MONTH));
        cArray[2]=p[0];
        cArray[10]=p[1];
        p = getArray(cal.get(Calendar.DAY_OF_MONTH));
        cArray[4]=p[0];
        cArray[7]=p[1];

        // Example: a key digit 7 at position 6 with hour 15 gives (7+5)%10=2.
        for(int i=0;i<deviceID.length();i++){
            int n = ( inArray[i]+cArray[i])%10;
            outArray[i]=n;
        }
        // Positions 12 to 15 each hold a triple of digits summed mod 10. For example,
        // out[9..11]=4,8,9 gives ((4+8)%10+9)%10=1. getLicDate recomputes the same triples in the
        // same order.
        int s = ((outArray[9]+outArray[10])%10+outArray[11])%10;
        outArray[12]=s;
        s = ((outArray[0]+outArray[1])%10+outArray[2])%10;
        outArray[13]=s;
        s = ((outArray[6]+outArray[7])%10+outArray[8])%10;
        outArray[14]=s;
        s = ((outArray[3]+outArray[4])%10+outArray[5])%10;
        outArray[15]=s;
        String licNum = "";
        for (int aVal : outArray) {
            licNum += String.valueOf(aVal);
        }
        return licNum;
    }

    /**
     * Dashes are stripped first, so grouped input is accepted. Numbers longer than 16 digits pass,
     * but only the first 16 are read. deviceID is expected to be the 12-character key, because its
     * length drives the decoding loops.
     */
    public Date getLicDate(String deviceID, String licNum){
        licNum = licNum.replaceAll("-", "");
        if (licNum.length() < 16) {
            mError = "Неверный код лицензии. Лицензия должна содержать 16 цифр!";
            return null;
        }
        // check that lic fits right format
        if (!licNum.matches("[0-9]+")) {
            mError = "Неверный код лицензии. Лицензия должна содержать только цифры!";
            return null;
        }
        int[] deviceIDArray=new int[deviceID.length()];
        for (int i = 0; i < deviceID.length(); i++) {
            deviceIDArray[i] = ((int)deviceID.charAt(i))-((int)'0');
        }
        int[] licNumArray=new int[licNum.length()];
        for (int i = 0; i < licNum.length(); i++) {
            licNumArray[i] = ((int)licNum.charAt(i))-((int)'0');
        }
        // Recomputes the four check digits from digits 0 to 11 and compares them with digits 12 to
        // 15, rejecting mistyped numbers before any date is read.
        int[] vLic = new int[4];
        vLic[0] = ((licNumArray[9]+licNumArray[10])%10+licNumArray[11])%10;
        vLic[1] = ((licNumArray[0]+licNumArray[1])%10+licNumArray[2])%10;
        vLic[2] = ((licNumArray[6]+licNumArray[7])%10+licNumArray[8])%10;
        vLic[3] = ((licNumArray[3]+licNumArray[4])%10+licNumArray[5])%10;
        if (vLic[0] != licNumArray[12] || vLic[1] != licNumArray[13] ||
                vLic[2] != licNumArray[14] || vLic[3] != licNumArray[15]) {
            mError = "Неверный код лицензии. Ошибка контрольной суммы!";
            return null;
        }
        // Subtracting mod 10 reverses the encoding. Java's % keeps the sign, so a negative
        // remainder is raised by 10. For example, (2-7)%10=-5 becomes 5, which recovers the hour
        // ones digit from the example in getLic.
        int[] reconsArray = new int[deviceID.length()];
        for (int i = 0; i < deviceID.length(); i++) {
            int q = (licNumArray[i] - deviceIDArray[i]) % 10;
            reconsArray[i] = q;
            if (q < 0)
                reconsArray[i] = q + 10;
        }

        // Each field is rebuilt as tens*10+ones from the same positions getLic wrote. The month
        // value has one subtracted after assembly.
        int hour = reconsArray[5] * 10 + reconsArray[6];
        int minute = reconsArray[3] * 10 + reconsArray[8];
        int second = reconsArray[11] * 10 + reconsArray[0];
        int year = reconsArray[1] * 10 + reconsArray[9] + 2000;
        int month = reconsArray[10] * 10 + reconsArray[2] - 1;
        int day = reconsArray[7] * 10 + reconsArray[4];
        // Rejects fields that cannot form a valid date-time. Years are accepted only from 2024 to
        // 2043.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 ||
                second < 0 ||second >= 60 ||
                year < 2024 || year >= 2044 ||
                month < 0 || month > 12 ||
                day < 0 || day >= 32) {
            mError = "Неверный код лицензии. Ошибка данных!";
            return null;
        }

        // The fields are formatted as "yyyy-MM-dd HH:mm:ss" text and parsed by fromSqlDateTime in
        // the default time zone.
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%04d", year)).append("-");
        sb.append(String.format("%02d", month)).append("-");
        sb.append(String.format("%02d", day)).append(" ");
        sb.append(String.format("%02d", hour)).append(":");
        sb.append(String.format("%02d", minute)).append(":");
        sb.append(String.format("%02d", second));
        SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date licDate = ServiceFunc.fromSqlDateTime(sb.toString());
        Date currDate = Calendar.getInstance().getTime();
        // compareTo returning less than 1 covers both earlier and equal dates, so only an end date
        // strictly after the current moment is accepted.
        if (licDate.compareTo(currDate) < 1) {
            mError = "Действие лицензии закончилось " + ServiceFunc.toShortDateString(licDate) +
                    ". Деморежим - без печати этикеток!";
            licDate = null;
        }
        return licDate;
    }

    /**
     * Shows the decode error in a dialog on failure. It then saves the entered number to the
     * license file whether or not it decoded, so checkLic can find it later. A write failure is
     * shown and logged, but the decode result is still returned.
     */
    public static Date getLicDate(SmActivity parent, String deviceID, String licNum) {
        License l = new License();
        Date res = l.getLicDate(deviceID, licNum);
        if (res == null && !l.getError().isEmpty())
            parent.showMessageInfoDlg(l.getError());
        try {
            saveLicFIle(licNum);
        } catch (Exception e) {
            parent.showMessageInfoDlg("Ошибка записи файла лицензии в Downloads!");
            MainActivity.getInstance().getLog().logExeption(e);
        }
        return res;
    }

    /**
     * Digits are collected least significant first. Two-digit values give {ones, tens}, one-digit
     * values give {digit, 0}, and zero gives {0, 0}. For example, 37 gives l=[7,3] and returns
     * {7,3}.
     */
    private static int[] getArray(int value) {
        int[] res = new int[] {0, 0};
        List<Integer> l = new ArrayList<Integer>();
        int v = value;
        while (v > 0) {
            int n = v % 10;
            l.add(n);
            v = v / 10;
        }
        if (l.size() > 0) {
            if (l.size() == 2) {
                res[0] = l.get(l.size() - 2);
                res[1] = l.get(l.size() - 1);
            } else {
                res[0] = l.get(l.size() - 1);
            }
        }
        return res;
    }

    /**
     * Overwrites the file with the number's bytes in the platform default charset. The stream is
     * closed even if the write fails, and an IOException reaches the caller.
     */
    private static void saveLicFIle(String num) throws IOException {
        File file = new File(ServiceFunc.GetPathOut() + LIC_NUMFILE);
        FileOutputStream os = new FileOutputStream(file);
        try {
            byte[] buffer = num.getBytes();
            os.write(buffer);
        } finally {
            os.close();
        }
    }

    /**
     * Returns an empty string when the file is absent or reading fails (the failure is logged).
     * checkLic treats an empty result as having no stored number.
     */
    private static String loadFromLicFile() {
        File file = new File(ServiceFunc.GetPathOut() + LIC_NUMFILE);
        if (!file.exists())
            return "";
        String text = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            text = convertStreamToString(fis);
            fis.close();
            return text;
        } catch (Exception e) {
            MainActivity.getInstance().getLog().logExeption(e);
            return "";
        }
    }

    /**
     * Lines are rejoined with "\n" and no trailing newline, so a stored number followed by a line
     * break comes back without it. Closing the reader also closes the given stream.
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        boolean firstLine = true;
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            if (firstLine) {
                sb.append(line);
                firstLine = false;
            } else
                sb.append("\n").append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Acts only when the settings hold no number. It derives the device key the same way
     * isLicValid does, and stores the file's number only if it decodes to a future date.
     */
    public static void checkLic(SmActivity parent) {
        if (((SmApplication) parent.getApplication()).getSmSettings().getLicNum().isEmpty()) {
            String licNum = loadFromLicFile();
            if (licNum.isEmpty())
                return;
            License l = new License();
            String DeviceID = ServiceFunc.serialToKey(new DeviceInfo().getID(parent.getContentResolver()));
            Date res = l.getLicDate(DeviceID, licNum);
            if (res != null && l.getError().isEmpty()) {
                ((SmApplication) parent.getApplication()).getSmSettings().setLicNum(licNum);
            }
        }
    }

    /**
     * Decodes the stored number on every call. An empty stored number fails the length check, so
     * the result is false.
     */
    public static boolean isLicValid(SmActivity parent) {
        String licNum = ((SmApplication) parent.getApplication()).getSmSettings().getLicNum();
        License l = new License();
        String DeviceID = ServiceFunc.serialToKey(new DeviceInfo().getID(parent.getContentResolver()));
        Date res = l.getLicDate(DeviceID, licNum);
        return res != null && l.getError().isEmpty();
    }

}
