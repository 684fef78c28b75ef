/*
 * Turns a JSON reply about one scanned code into a verdict. The constructor copies the fields of
 * the first entry in "codes" into a string map, parses the dates, sold flag and unit count from
 * it, and runs errorLoad. Only if no error was set does it build the short text. responseStatus,
 * getErrorString and toShortString read the state left by that single pass, and nothing changes it
 * later. Any exception while parsing is logged and turns the result into error code -1 with the
 * exception's message.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.SmApplication;

public class SmCrptResponse {

    /**
     * Status values returned by responseStatus.
     */
    public static int CRPTRESPONSE_OK = 0;
    public static int CRPTRESPONSE_ERROR = 1;
    public static int CRPTRESPONSE_WARNING = 2;

    /**
     * Every key of the first "codes" entry, kept as strings; the later steps read from this map
     * rather than from the JSON.
     */
    private final HashMap<String, String> mResponseMap = new HashMap<>();
    private String mShortText = "";
    private final HashMap<Integer, String> mErrorMap = new HashMap<>();
    /**
     * 0 means the code passed. Positive values come from the reply's errorCode, and -1 marks a
     * local failure: expired, sold, or an exception while parsing.
     */
    private Integer mErrorCode = 0;
    private String mErrorMsg = "";
    /**
     * Stays -1 when the reply has no innerUnitCount.
     */
    private float mVolume = -1;
    final SmApplication mApplication;
    private final SmJSONObject mJson;
    private SmDate mExpireDate;
    private SmDate mProduceDate;
    private boolean mIsSold;

    public SmCrptResponse(SmApplication app, JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new IllegalArgumentException("jsonObject is null");
        }

        // Fills the code-to-description table that getErrorString looks up.
        errorMapInit();
        mApplication = app;
        mJson = new SmJSONObject(jsonObject);
        try {
            JSONArray jsonArray = mJson.getJSONArray("codes");
            // An empty "codes" array leaves every field at its default, so the result counts as a
            // correct mark with empty short text.
            if (jsonArray.length() > 0) {
                SmJSONObject json = new SmJSONObject(jsonArray.getJSONObject(0));
                for (Iterator<String> i = json.getJSON().keys(); i.hasNext(); ) {
                    String key = i.next();
                    mResponseMap.put(key, json.getString(key));
                }

                String strValue = mResponseMap.get("expireDate");
                if (strValue != null && !strValue.isEmpty()) {
                    mExpireDate = new SmDate(strValue);
                }

                strValue = mResponseMap.get("productionDate");
                if (strValue != null && !strValue.isEmpty()) {
                    mProduceDate = new SmDate(strValue);
                }

                strValue = mResponseMap.get("sold");
                if (strValue != null && !strValue.isEmpty()) {
                    // Any value other than "true" (case ignored) leaves the code unsold.
                    mIsSold = strValue.equalsIgnoreCase("true");
                }

                strValue = mResponseMap.get("innerUnitCount");
                if (strValue != null && !strValue.isEmpty()) {
                    // A non-numeric value throws NumberFormatException, which the catch below
                    // turns into error -1.
                    mVolume = Float.valueOf(strValue);
                }

                // Must follow the parsing above, because it checks the parsed expiry date and sold
                // flag.
                errorLoad();

                if (isCorrectMark()) {
                    shortTextLoad();
                }
            }
        } catch (Exception e) {
            MainActivity.getInstance().getLog().logExeption(e);
            mErrorCode = -1;
            mErrorMsg = e.getMessage();
        }
    }

    public float GetVolume() { return mVolume; }
    public Date GetProduceDate() { return (mProduceDate != null) ? mProduceDate.getValue() : null; }
    public Date GetExpireDate() { return (mExpireDate != null) ? mExpireDate.getValue() : null; }

    private void errorMapInit() {
        mErrorMap.clear();
        mErrorMap.put(1, "ошибка валидации КМ");
        mErrorMap.put(2, "КМ не содержит GTIN");
        mErrorMap.put(3, "КМ не содержит серийный номер");
        mErrorMap.put(4, "КМ содержит недопустимые символы");
        mErrorMap.put(5, "ошибка верификации криптоподписи КМ (формат крипто-подписи не соответствует типу КМ)");
        mErrorMap.put(6, "ошибка верификации криптоподписи КМ (крипто-подпись не валидная)");
        mErrorMap.put(7, "ошибка верификации криптоподписи КМ (крипто-ключ не валиден)");
        mErrorMap.put(8, "КМ не прошел верификацию в стране эмитента");
        mErrorMap.put(9, "Найденные AI в КМ не поддерживаются");
        mErrorMap.put(10, "КМ не найден в ГИС МТ");
    }

    /**
     * A positive errorCode from the reply wins and stops the checks, keeping the reply's message.
     * Otherwise the expiry check, which runs only when enabled in settings, and then the sold
     * check may each set -1. When both hit, the sold message overwrites the expiry one. Example:
     * an expiry date of yesterday, with the setting on and sold false, gives -1 with the expiry
     * text.
     */
    private void errorLoad() {
        if (mResponseMap.containsKey("errorCode")) {
            mErrorCode = Integer.valueOf(Objects.requireNonNull(mResponseMap.get("errorCode")));
            if (mErrorCode > 0) {
                mErrorMsg = mResponseMap.get("message");
                return;
            }
        }

        if (mExpireDate != null) {
            if (mApplication.getSmSettings().getIsCheckExpireDate() &&
                    mExpireDate.compareTo(new SmDate()) < 0) {
                mErrorCode = -1;
                mErrorMsg = "Товар просрочен.\nГоден до: " + mExpireDate.toString();
            }
        }

        if (mIsSold) {
            mErrorCode = -1;
            mErrorMsg = "Товар уже продан.";
        }
    }

    /**
     * Builds production and expiry lines with dd.MM.yyyy dates; an absent date just drops its
     * line.
     */
    private void shortTextLoad() throws ParseException {
        String str = "";

        String strProduceDate = mResponseMap.get("productionDate");
        if (strProduceDate != null && !strProduceDate.isEmpty()) {
            str += "Дата пр-ва:  " + new SmDate(strProduceDate) + "\n";
        }

        if (mExpireDate != null) {
            str += "Годен до:    " + mExpireDate + "\n";
        }

        mShortText += str;
    }

    /**
     * Dates are truncated to midnight, so a code expiring today compares equal and gets a warning.
     * An earlier date becomes an error only through errorLoad, so with the expiry check turned off
     * an already expired code still returns OK.
     */
    public int responseStatus() {
        if (!isCorrectMark())
            return CRPTRESPONSE_ERROR;
        else if (mExpireDate != null && mExpireDate.compareTo(new SmDate()) == 0)
            return CRPTRESPONSE_WARNING;
        else
            return CRPTRESPONSE_OK;
    }

    private boolean isCorrectMark() {
        return mErrorCode == 0;
    }

    /**
     * Error -1 has no number and no table entry, so only the message is returned. For a reply code
     * such as 3 the result is "Ошибка 3", the table text in parentheses, a newline and the
     * message. An unknown code such as 12 gets the number with no description.
     */
    public String getErrorString() {
        String errorStatus = "";
        if (isCorrectMark())
            return errorStatus;
        if (mErrorCode != -1) {
            errorStatus = "Ошибка " + mErrorCode;
        }
        if (mErrorMap.containsKey(mErrorCode))
            errorStatus += " (" + mErrorMap.get(mErrorCode) + ")";
        if (!errorStatus.isEmpty())
            errorStatus += "\n";
        errorStatus += mErrorMsg;
        return errorStatus;
    }

    @Override
    public String toString() {
        // Formats the whole original reply, not just the first code.
        if (mJson != null)
            return mJson.formatJSONStr(2);
        return "";
    }

    public String toShortString() {
        return mShortText;
    }
}
