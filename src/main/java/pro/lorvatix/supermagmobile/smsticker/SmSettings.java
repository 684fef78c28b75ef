/*
 * Keeps the app's settings in a private SharedPreferences file named LocalPrefs and exposes typed
 * getters and setters over it. The server address works differently: the constructor reads it once
 * into three fields, the getters serve those fields, and only setHttpAddress writes it back, so
 * reads always reflect the in-memory copy. Printer options travel as one PrinterSettings object
 * through loadPrinterSettings and savePrinterSettings. The server version lives only in memory.
 * Every preference write uses apply, so the disk write is asynchronous while later reads in the
 * same process already see the new value.
 */
package pro.lorvatix.supermagmobile.smsticker;

import android.content.Context;
import android.content.SharedPreferences;

import pro.lorvatix.supermagmobile.smsticker.objects.PrinterSettings;

public class SmSettings {
    public static final boolean DEBUG_MODE = false;

    /**
     * Keys inside LocalPrefs; renaming any of these strings leaves values saved under the old key
     * unreachable, and callers then silently get the defaults.
     */
    private static final String KEY_IsCheckExpireDate = "key_measset_checkexpiredate";
    private static final String KEY_IsCheckNotPrint = "key_measset_checknotprint";
    private static final String KEY_IsCheckNotCRPT = "key_measset_checknotcrpt";

    private static final String KEY_HTTPAddress_Prefix = "key_httpaddress_prefix";
    private static final String KEY_HTTPAddress_IP = "key_httpaddress_ip";
    private static final String KEY_HTTPAddress_Port = "key_httpaddress_port";

    private static final String KEY_Printer_Connection = "key_printer_connection";
    private static final String KEY_Printer_Coding = "key_printer_coding";
    private static final String KEY_Printer_Ip = "key_printer_ip";
    private static final String KEY_Printer_Port = "key_printer_port";
    private static final String KEY_Printer_IsUpper = "key_printer_isupper";
    private static final String KEY_Printer_LabelPath = "key_printer_labelpath";
    private static final String KEY_Printer_PrinterBT = "key_printer_printerbt";
    private static final String KEY_Printer_IsAuto = "key_printer_isAuto";

    private static final String KEY_LicNum = "key_licnum";
    private static final String KEY_Distr_Server = "key_distr_server";

    private final SharedPreferences mPrefs;
    private String mHttpAddressIP, mHttpAddressPrefix, mHttpAddressPort;
    /**
     * Not persisted; it stays empty until setServerVersion is called, and AboutActivity checks for
     * empty to decide whether to show a server version line.
     */
    private String mServerVersion = "";

    public SmSettings(SmApplication app) {
        mPrefs = app.getApplicationContext().getSharedPreferences("LocalPrefs", Context.MODE_PRIVATE);

        //Используем первоначальное значение адреса из resources
        mHttpAddressIP = mPrefs.getString(KEY_HTTPAddress_IP, "").trim();
        // An empty stored IP selects the resource defaults for prefix and IP, with no port. The IP
        // is empty when it was never saved or was saved as whitespace, since it is trimmed. These
        // defaults are not written back, so they are loaded again on each construction until
        // setHttpAddress stores a value.
        if (mHttpAddressIP.isEmpty()) {
            mHttpAddressPrefix = app.getApplicationContext().getString(R.string.http_default_prefix);
            mHttpAddressIP = app.getApplicationContext().getString(R.string.http_default_ip);
            mHttpAddressPort = "";
        } else {
            // Prefix and port are read only when an IP was stored, because setHttpAddress always
            // writes all three together.
            mHttpAddressPrefix = mPrefs.getString(KEY_HTTPAddress_Prefix, "").trim();
            mHttpAddressPort = mPrefs.getString(KEY_HTTPAddress_Port, "").trim();
        }
    }

    //region Свойства на основе shared preferences
    public boolean getIsCheckExpireDate() {
        // Expiry checking defaults to on, while the other two check flags below default to off.
        return mPrefs.getBoolean(KEY_IsCheckExpireDate, true);
    }

    public void setIsCheckExpireDate(boolean newValue) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_IsCheckExpireDate, newValue);
        editor.apply();
    }

    public boolean getIsCheckNotPrint() {
        return mPrefs.getBoolean(KEY_IsCheckNotPrint, false);
    }

    public void setIsCheckNotPrint(boolean newValue) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_IsCheckNotPrint, newValue);
        editor.apply();
    }

    public boolean getIsCheckNotCRPT() {
        return mPrefs.getBoolean(KEY_IsCheckNotCRPT, false);
    }

    public void setIsCheckNotCRPT(boolean newValue) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_IsCheckNotCRPT, newValue);
        editor.apply();
    }
    //endregion

    //region Установка и получения адреса сервера
    public String getFullHttpAddress() {
        if (mHttpAddressPort == null || mHttpAddressPort.isEmpty())
            return mHttpAddressPrefix + mHttpAddressIP;
        else
            return mHttpAddressPrefix + mHttpAddressIP + ":" + mHttpAddressPort;
    }

    public String getHttpAddressPrefix() {
        return mHttpAddressPrefix;
    }

    public String getHttpAddressIp() {
        return mHttpAddressIP;
    }

    public String getHttpAddressPort() {
        return mHttpAddressPort;
    }

    /**
     * The fields are updated first so getters see the new address at once. Values are stored as
     * given, without trimming, and the constructor trims them on the next load.
     */
    public void setHttpAddress(String prefix, String ip, String port){
        mHttpAddressPrefix = prefix;
        mHttpAddressIP = ip;
        mHttpAddressPort = port;

        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_HTTPAddress_Prefix, prefix);
        editor.putString(KEY_HTTPAddress_IP, ip);
        editor.putString(KEY_HTTPAddress_Port, port);
        editor.apply();
    }

    /**
     * Rejects only null or empty strings; no format check is made.
     */
    public static Boolean isCorrectHttpAddress(String address) {
        return address != null && !address.isEmpty();
    }
    /**
     * The composed string is a concatenation, so it is empty only when prefix, IP and port are all
     * empty strings.
     */
    public Boolean isCorrectHttpAddress() {
        return isCorrectHttpAddress(getFullHttpAddress());
    }
    //endregion
    
    /*
    Версия сервера
     */
    public String getServerVersion() { return mServerVersion; }
    public void setServerVersion(String serverVersion){ mServerVersion = serverVersion; }

    //region Настройки принтера
    public PrinterSettings loadPrinterSettings(){
        // Each string is trimmed on load because savePrinterSettings stores the values as given.
        // Missing keys fall back to a Wi-Fi connection, DOS coding, PrinterSettings.PORT_DEFAULT,
        // an empty IP, label path and Bluetooth printer, and both flags off.
        String printerConnection = mPrefs.getString(KEY_Printer_Connection, PrinterSettings.CONNECTION_WIFI).trim();
        String printerCoding = mPrefs.getString(KEY_Printer_Coding, PrinterSettings.CODING_DOS).trim();
        String printerIp = mPrefs.getString(KEY_Printer_Ip, "").trim();
        int printerPort = mPrefs.getInt(KEY_Printer_Port, PrinterSettings.PORT_DEFAULT);
        boolean isUpper = mPrefs.getBoolean(KEY_Printer_IsUpper, false);
        String printerBT = mPrefs.getString(KEY_Printer_PrinterBT, "").trim();
        String labelPath = mPrefs.getString(KEY_Printer_LabelPath, "").trim();
        boolean isAuto = mPrefs.getBoolean(KEY_Printer_IsAuto, false);
        return new PrinterSettings(printerConnection, printerCoding, printerIp, printerPort, isUpper, printerBT, labelPath, isAuto);
    }

    public void savePrinterSettings(PrinterSettings settings){
        SharedPreferences.Editor editor = mPrefs.edit();
        // All eight values go through one editor, so a single apply commits them together.
        editor.putString(KEY_Printer_Connection, settings.mConnection);
        editor.putString(KEY_Printer_Coding, settings.mCoding);
        editor.putString(KEY_Printer_Ip, settings.mIP);
        editor.putInt(KEY_Printer_Port, settings.mPort);
        editor.putBoolean(KEY_Printer_IsUpper, settings.mIsUpperCase);
        editor.putString(KEY_Printer_PrinterBT, settings.mPrinter);
        editor.putString(KEY_Printer_LabelPath, settings.mLabelPath);
        editor.putBoolean(KEY_Printer_IsAuto, settings.mIsAuto);
        editor.apply();
    }
    //endregion

    //region Номер лицензии
    public String getLicNum() { return mPrefs.getString(KEY_LicNum, ""); }
    public void setLicNum(String licNum) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_LicNum, licNum);
        editor.apply();
    }
    //endregion

    //region Сервер обновлений
    public String getDistribServer() { return mPrefs.getString(KEY_Distr_Server, "https://updates.example/smsticker/apk/"); }
    /**
     * A stored value here replaces the built-in update server address that getDistribServer
     * otherwise falls back to.
     */
    public void setDistribServer(String serverAddress) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_Distr_Server, serverAddress);
        editor.apply();
    }
    //endregion
}
