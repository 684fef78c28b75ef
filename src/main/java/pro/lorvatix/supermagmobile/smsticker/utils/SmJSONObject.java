/*
 * Wraps a JSONObject that must not be null and reads its fields in ways that tolerate absent or
 * null values. The plain readers return a neutral default (empty array, empty string, false or 0)
 * where isNull reports no usable value, and otherwise defer to the matching JSONObject getter. The
 * money, quantity, date and date-time readers read the field as text, build the value type from
 * it, and rewrap any failure with the key and the text read. formatJSONStr re-indents the object's
 * compact serialization by scanning it one character at a time.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmJSONObject {

    private final JSONObject mJson;

    public SmJSONObject(JSONObject jsonObject) {
        if (null == jsonObject)
            throw new IllegalArgumentException("jsonObject is null");
        mJson = jsonObject;
    }

    public JSONObject getJSON() {
        return mJson;
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so callers cannot tell
     * the two apart from the returned default.
     */
    public JSONArray getJSONArray(String name) throws Exception {
        return mJson.isNull(name) ? new JSONArray() : mJson.getJSONArray(name);
    }

    public String getString(String name) throws Exception {
        return mJson.isNull(name) ? "" : mJson.getString(name);
    }

    public boolean getBoolean(String name) throws Exception {
        return mJson.isNull(name) ? false : mJson.getBoolean(name);
    }

    public Integer getInt(String name) throws Exception {
        return mJson.isNull(name) ? 0 : mJson.getInt(name);
    }

    public Long getLong(String name) throws Exception {
        return mJson.isNull(name) ? 0L : mJson.getLong(name);
    }

    public SmMoney getMoney(String name) throws Exception {
        // Declared before the try so the catch can report it; if getString fails, for example on a
        // missing key, the message shows this initial value. Unlike the plain readers, these typed
        // readers give no default for a missing key.
        String strValue = "";
        try {
            strValue = mJson.getString(name);
            return new SmMoney(strValue);
        } catch (Exception e) {
            // The original exception is kept as the cause, so a parse failure inside the value
            // type stays visible.
            throw new Exception("Ошибка чтения значения типа SmMoney: name=" + name + ", value=" + strValue, e);
        }
    }

    public SmQuantity getQuantity(String name) throws Exception {
        String strValue = "";
        try {
            strValue = mJson.getString(name);
            return new SmQuantity(strValue);
        } catch (Exception e) {
            throw new Exception("Ошибка чтения значения типа SmQuantity: name=" + name + ", value=" + strValue, e);
        }
    }

    public SmDate getDate(String name) throws Exception {
        String strValue = "";
        try {
            strValue = mJson.getString(name);
            return new SmDate(strValue);
        } catch (Exception e) {
            throw new Exception("Ошибка чтения значения типа SmDate: name=" + name + ", value=" + strValue, e);
        }
    }

    public SmDateTime getDateTime(String name) throws Exception {
        String strValue = "";
        try {
            strValue = mJson.getString(name);
            return new SmDateTime(strValue);
        } catch (Exception e) {
            throw new Exception("Ошибка чтения значения типа SmDateTime: name=" + name + ", value=" + strValue, e);
        }
    }

    /**
     * Output for {"a":1} with numSpace 2 is three lines: "{", then two spaces and "a": 1 in quotes
     * as written, then "}". Each opening bracket starts a new line one step deeper, each comma a
     * new line at the same depth, and each closing bracket a new line one step shallower before
     * the bracket.
     */
    public String formatJSONStr(int numSpace) {

        char[] chars = mJson.toString().toCharArray();
        String endl = System.lineSeparator();

        StringBuilder formated = new StringBuilder();

        // Current indent, counted in spaces rather than nesting levels.
        int deep = 0;
        // While true, structural characters are copied as plain text, so commas or braces inside
        // string values do not break lines.
        boolean inQuota = false;

        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            String spc = "";
            switch (ch) {
                case '"':
                    formated.append(ch);
                    inQuota ^= true;
                    break;
                case ',':
                    if (inQuota) {
                        formated.append(ch);
                    } else {
                        formated.append(ch);
                        formated.append(endl);

                        // The guard is needed because a format of "%0s" has a zero flag but no
                        // width and throws; at depth zero the line simply gets no indent.
                        if (deep > 0)
                            spc = String.format("%" + deep + "s", "");

                        formated.append(spc);
                    }
                    break;
                case '{':
                case '[':
                    if (inQuota) {
                        formated.append(ch);
                    } else {
                        formated.append(ch);
                        formated.append(endl);
                        deep += numSpace;
                        spc = String.format("%" + deep + "s", "");
                        formated.append(spc);
                    }
                    break;
                case '}':
                case ']':
                    if (inQuota) {
                        formated.append(ch);
                    } else {
                        formated.append(endl);
                        deep -= numSpace;
                        if (deep > 0)
                            spc = String.format("%" + deep + "s", "");
                        formated.append(spc);
                        formated.append(ch);
                    }
                    break;
                case ':':
                    if (inQuota) {
                        formated.append(ch);
                    } else {
                        formated.append(ch);
                        formated.append(" ");
                    }
                    break;
                default:
                    // whitespace is dropped only outside of string literals
                    if (inQuota || !Character.isWhitespace(ch)) {
                        formated.append(ch);
                        // The escaped character is copied straight away and skipped by the loop,
                        // so an escaped quote inside a string does not toggle inQuota.
                        if (ch == '\\') {
                            formated.append(chars[++i]);
                        }
                    }
                    break;
            }
        }
        return formated.toString();

    }

}
