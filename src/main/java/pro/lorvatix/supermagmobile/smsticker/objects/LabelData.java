/*
 * Fills a printer label template with the values of one SmCard and returns the result as bytes for
 * the printer. createLabelData stores the card and copy count, reads the template file, and passes
 * the bytes to convertData. convertData decodes them, measures the %NAME fields and splits the
 * card name into up to three parts. It then walks the template once: the character after a
 * backslash goes to ProcessEscape, text after '%' goes to GetReplaceValue and FindValue, and all
 * other characters are copied. All parsing helpers share the cursor mIndex; ProcessEscape and
 * GetReplaceValue leave it on the last character they consumed, so the walk's single increment
 * steps past a whole escape or placeholder. convertData1 and GetReplaceValue1 repeat this walk,
 * but decode the template in the chosen charset and pass most field values through StringCoding.
 */
package pro.lorvatix.supermagmobile.smsticker.objects;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;

public class LabelData {

    /**
     * Card whose values fill the placeholders; createLabelData sets it, and it must be set before
     * convertData or convertData1 read the card name.
     */
    private SmCard mCard;
    /**
     * Escape-letter table, built lazily by GetСhReplaceArray.
     */
    private ArrayList<CharReplace> mChReplaceArray;
    /**
     * Copy count stored by createLabelData; it is reset to 0 there after a successful conversion
     * whose template contained a COPIES placeholder.
     */
    public int mCopies;
    /**
     * When true, every recognised field value is upper-cased before width handling, including the
     * COPIES digits.
     */
    private boolean mIsUpper;
    private static final String APLICATIONCODE = "3353";
    /**
     * Placeholder names, matched right after a '%' and optionally followed by '=width'. FindValue
     * tests them with startsWith, so a name that is a prefix of another (NAME of NAME1) must be
     * tested after the longer one.
     */
    private static final String ARTICUL = "ARTICUL";
    private static final String BARPRICE = "BARPRICE";
    private static final String BARCODE = "BARCODE";
    private static final String VALIDDATE = "VALIDDATE";
    /**
     * Zero-padded width of COPIES when no '=width' follows, so 3 copies print as 0003.
     */
    private static final int COPIES_LEN = 4;
    private static final String COPIES = "COPIES";
    private static final String DESCR = "DESCR";
    private static final String DESCRNN_COMPOSITION = "DESCRNN_Sys.Composition";
    private static final String GROUPNAME = "GROUPNAME";
    private static final String GROUPNUM = "GROUPNUM";
    private static final String LABELDIR = "Label";
    private static final String MANUFACTURER = "MANUFACTURER";
    private static final String NAME = "NAME";
    private static final String NAME1 = "NAME1";
    private static final String NAME2 = "NAME2";
    private static final String COMPOSITION = "Sys.Composition";
    private static final String COUNTRY = "COUNTRY";
    private static final String MEASURE = "MEASURE";
    private static final String PRICERINT = "PRICERINT";
    private static final String PRICERFRACT = "PRICERFRACT";
    private static final String PRINTDATE = "PRINTDATE";
    private static final String PRINTTIME = "PRINTTIME";
    private static final String QUANTITY = "QUANTITY";
    private static final String COMMENT = "COMMENT";
    private static final String PRICERUB = "PRICERUB";
    private static final String UKMPREFIX = "draftBeer";
    private static final String UKMKIZ = "UKMKIZ";
    private static final String UKMICKIZ = "UKMICKIZ";
    private static final String HKIZ = "HKIZ";
    private static final String HICKIZ = "HICKIZ";
    private static final String PRICEDATESET = "PRICEDATESET";
    private static final String KIZ = "KIZ";

    public String mIpAddress = "";
    public int mPort = -1;
    public String mPrinterName = "";
    /**
     * Shared read cursor into the template; every parsing helper overwrites it, so the helpers are
     * only called from inside the conversion walk.
     */
    private int mIndex = 0;
    /**
     * Set when a COPIES placeholder is expanded and returned as LDConvertData.IsCopies.
     */
    private boolean mIsCopies = false;
    private String mLabelFilePath = "";

    /**
     * Builds the escape table on first use, or again if it is empty: b, f, t, v, n and r map to
     * backspace, form feed (12), tab (9), vertical tab (11), line feed (10) and carriage return
     * (13). ProcessEscape checks this table before hex and octal, so \b and \f give control
     * characters even though b and f are hex digits.
     */
    public ArrayList<CharReplace> GetСhReplaceArray() {
        if (mChReplaceArray == null || mChReplaceArray.size() == 0) {
            mChReplaceArray = new ArrayList<CharReplace>();
            mChReplaceArray.add(new CharReplace('b', '\b'));
            mChReplaceArray.add(new CharReplace('f', (char) 12));
            mChReplaceArray.add(new CharReplace('t', (char) 9));
            mChReplaceArray.add(new CharReplace('v', (char) 11));
            mChReplaceArray.add(new CharReplace('n', (char) 10));
            mChReplaceArray.add(new CharReplace('r', (char) 13));
        }

        return mChReplaceArray;
    }

    /**
     * Collects the run of digits starting at i and leaves mIndex on the first non-digit. It
     * returns null when there is none, so "=abc" read from after the '=' gives null with mIndex
     * unchanged. A run above Integer.MAX_VALUE makes Integer.parseInt throw NumberFormatException.
     */
    private Integer FindIntDecValue(String label, int i) {
        String retVal = "";
        mIndex = i;
        while (mIndex < label.length()) {
            char ch = label.charAt(mIndex);
            if (Character.isDigit(ch)) {
                retVal += ch;
                mIndex++;
            } else {
                break;
            }
        }

        if (retVal == null || retVal.isEmpty())
            return null;

        return Integer.parseInt(retVal);
    }

    /**
     * Same scheme for hex digits of either case, parsed in base 16: "41;" gives 65 and leaves
     * mIndex on ';'. The run is greedy, so any hex-digit text right after a hex escape is
     * swallowed into the number.
     */
    private Integer FindIntHexValue(String label, int i) {
        String retVal = "";
        mIndex = i;
        while (mIndex < label.length()) {
            char ch = label.charAt(mIndex);
            if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F')) {
                retVal += ch;
                mIndex++;
            } else
                break;
        }

        if (!retVal.isEmpty())
            return Integer.parseInt(retVal, 16);

        return null;
    }

    /**
     * Same scheme for digits 0 to 7; the for-loop increment also leaves mIndex on the first
     * non-octal character. "101" gives 65, and "8" gives null.
     */
    private Integer FindIntOctValue(String label, int i) {
        String retVal = "";
        mIndex = i;
        for (; mIndex < label.length(); mIndex++) {
            char ch = label.charAt(mIndex);

            if (ch >= '0' && ch <= '7') {
                retVal += ch;
            } else
                break;
        }
        if (!retVal.isEmpty())
            return Integer.parseInt(retVal, 8);

        return null;
    }

    /**
     * Reads a width written as '=digits' at i, giving 20 for "=20". It returns -1 when no '=' or
     * no digit follows, and FormatName treats -1 as no limit for that piece.
     */
    private int FindNameLengthValue(String label, int i) {
        mIndex = i;
        if (i < label.length() && label.charAt(i) == '=') {
            Integer val = FindIntDecValue(label, ++i);
            if (val != null)
                return val.intValue();
        }

        return -1;
    }

    /**
     * Returns the widths {NAME, NAME1, NAME2} for FormatName. NAME1 and NAME2 use only their first
     * occurrence and stay 0 when absent. NAME starts at 0 and is overwritten by each plain
     * occurrence. A field present without '=width' gives -1.
     */
    private int[] FindNameFields(String label) {
        int len = 0;
        int ind = 0;
        int ind1 = 0;
        int ind2 = 0;
        int len1 = 0;
        int len2 = 0;
        char ch;

        // the last plain %NAME field (not %NAME1/%NAME2) determines the length
        while (ind >= 0) {
            ind = label.indexOf("%NAME", ind);
            if (ind >= 0) {
                ind += 5;
                // A %NAME at the very end has no next character; 0 is used instead, so that
                // occurrence counts as a plain NAME.
                ch = ind < label.length() ? label.charAt(ind) : 0;
                if (ch != '1' && ch != '2') {
                    len = FindNameLengthValue(label, ind);
                }
            }
        }

        ind1 = label.indexOf("%NAME1");
        if (ind1 >= 0)
            len1 = FindNameLengthValue(label, ind1 + 6);
        ind2 = label.indexOf("%NAME2");
        if (ind2 >= 0)
            len2 = FindNameLengthValue(label, ind2 + 6);

        return new int[]{len, len1, len2};
    }

    /**
     * Splits Name into three consecutive pieces for NAME, NAME1 and NAME2, using the widths from
     * FindNameFields. A width of 0 leaves that piece empty and passes the text on to the next
     * piece. A negative width, or one longer than the remaining text, puts all of it into that
     * piece and leaves the later pieces empty.
     */
    private String[] FormatName(String Name, int name1_len, int name2_len, int name3_len) {
        String[] nameStr = new String[3];
        String name1 = "", name2 = "", name3 = "";
        String name = Name;

        if (name1_len >= 0 && name1_len <= name.length()) {
            if (name1_len > 0) {
                name1 = name.substring(0, name1_len);
                // A cut piece is shortened to its last space when a later piece can take the rest,
                // so words are not split. "Milk pasteurized" with widths 10, 20, 0 gives "Milk"
                // rather than "Milk paste"; with both later widths 0 the hard cut "Milk paste" is
                // kept. A space at index 0 is ignored, so the piece never becomes empty.
                if (name1.length() < name.length() && (name2_len != 0 || name3_len != 0)) {
                    int ind = name1.lastIndexOf(' ');
                    if (ind > 0)
                        name1 = name1.substring(0, ind);
                }
                // The rest starts after the piece actually kept and goes through
                // ServiceFunc.trimStart before the next width is applied.
                name = name.substring(name1.length());
                name = ServiceFunc.trimStart(name);
            }
            if (name2_len >= 0 && name2_len <= name.length()) {
                if (name2_len > 0) {
                    name2 = name.substring(0, name2_len);
                    // Same word-boundary rule, but only the NAME2 width decides whether a later
                    // piece exists.
                    if (name2.length() < name.length() && name3_len != 0) {
                        int ind = name2.lastIndexOf(' ');
                        if (ind > 0)
                            name2 = name2.substring(0, ind);
                    }
                    name = name.substring(name2.length());
                    name = ServiceFunc.trimStart(name);
                }
                // The third piece is a hard cut, with no word-boundary step.
                if (name3_len >= 0 && name3_len <= name.length()) {
                    if (name3_len > 0)
                        name3 = name.substring(0, name3_len);
                } else
                    name3 = name;
            } else
                name2 = name;
        } else
            name1 = name;

        nameStr[0] = name1;
        nameStr[1] = name2;
        nameStr[2] = name3;

        return nameStr;
    }

    /**
     * Decodes the character after a backslash, at position i. Letters found in the escape table are
     * replaced from it, and hex or octal numbers by the character of that code. Any other character
     * that is not 'x' or an octal digit yields "", so both the backslash and that character are
     * dropped.
     */
    private String ProcessEscape(String label, int i) {
        String retVal = "";
        mIndex = i;
        int j;
        // Calling GetСhReplaceArray in the loop condition builds the table before mChReplaceArray
        // is read below. On a match mIndex stays on the letter, and the caller's increment steps
        // past it.
        for (j = 0; j < GetСhReplaceArray().size(); j++) {
            CharReplace rep = mChReplaceArray.get(j);
            if (label.charAt(mIndex) == rep.Source) {
                retVal += String.valueOf((char) rep.Dist);
                break;
            }
        }

        // j equal to the size means no table letter matched.
        if (j == mChReplaceArray.size()) {
            if (label.charAt(mIndex) == 'x') {
                // Hex digits start after the 'x'. mIndex-- then puts the cursor on the last
                // consumed digit, or back on the 'x' when no digit followed. A code of 0 is
                // dropped, and a code above 0xFFFF keeps only its low 16 bits through the char
                // cast.
                Integer res = FindIntHexValue(label, ++mIndex);
                if (res == null || res == 0) {
                    mIndex--;
                    return "";
                }
                mIndex--;
                retVal = String.valueOf((char) res.intValue());
            } else if (label.charAt(mIndex) >= '0' && label.charAt(mIndex) <= '7') {
                // The first character is known to be an octal digit, so res cannot be null here;
                // "\101" yields the character with code 65, and "\0" is dropped.
                Integer res = FindIntOctValue(label, mIndex);
                if (res == 0) {
                    mIndex--;
                    return "";
                }
                mIndex--;
                retVal = String.valueOf((char) res.intValue());
            }
        }

        return retVal;
    }

    /**
     * Tests for pattern at i. On a match it moves mIndex past the pattern; on a miss it resets
     * mIndex to i, which is why FindValue can pass either i or mIndex.
     */
    private boolean IsFindStr(String label, int i, String pattern) {
        boolean retVal;
        mIndex = i;
        if ((retVal = label.startsWith(pattern, i))) {
            mIndex += pattern.length();
        }

        return retVal;
    }

    /**
     * Builds a format such as "%04d", so copies 3 with len 4 gives "0003"; a wider number is not
     * cut, so 12345 stays "12345".
     */
    private String GetCopiesVal(int copies, int len) {
        String formatStr = "%0" + String.format("%d", len) + "d";
        return String.format(formatStr, copies);
    }

    /**
     * Maps the placeholder name at i to its card value plus the matched name, leaving mIndex just
     * past the name. Longer names come before their prefixes: NAME2 and NAME1 before NAME,
     * FOODVALUE2 and FOODVALUE1 before FOODVALUE. Names listed with a literal empty value, such as
     * SIZE or OLDPRICE, are consumed and print as nothing. An unknown name returns two empty
     * strings with mIndex back at i.
     */
    private String[] FindValue(String label, int i, String name, String name1, String name2) {
        mIndex = i;
        if (IsFindStr(label, i, ARTICUL)) {
            return new String[]{mCard.getArticle(), ARTICUL};
        } else if (IsFindStr(label, mIndex, NAME2)) {
            return new String[]{name2, NAME2};
        } else if (IsFindStr(label, mIndex, NAME1)) {
            return new String[]{name1, NAME1};
        } else if (IsFindStr(label, mIndex, NAME)) {
            return new String[]{name, NAME};
        } else if (IsFindStr(label, mIndex, BARCODE)) {
            return new String[]{mCard.getBarcode(), BARCODE};
        } else if (IsFindStr(label, i, QUANTITY)) {
            return new String[]{ServiceFunc.floatToString(mCard.getQuantity()), QUANTITY};
        } else if (IsFindStr(label, i, PRICERUB)) {
            // Formats with the default locale, so 12.5 prints as "12.50", or as "12,50" in locales
            // that use a decimal comma.
            return new String[]{String.format("%.2f", mCard.getPrice()), PRICERUB};
        } else if (IsFindStr(label, i, COMMENT)) {
            return new String[]{mCard.getComment(), COMMENT};
        } else if (IsFindStr(label, i, MEASURE)) {
            return new String[]{mCard.getMeasure(), MEASURE};
        } else if (IsFindStr(label, i, PRICERINT)) {
            // A zero price prints both the integer and the fraction part as empty rather than 0
            // and 00; a price of 12.29 gives "12" here.
            if (mCard.getPrice() == 0) {
                return new String[]{"", PRICERINT};
            } else {
                return new String[]{String.valueOf(((int) (Math.floor(mCard.getPrice())))), PRICERINT};
            }
        } else if (IsFindStr(label, i, PRICERFRACT)) {
            if (mCard.getPrice() == 0) {
                return new String[]{"", PRICERFRACT};
            } else {
                // The fraction is rounded to whole kopecks, so 12.29 gives "29" despite float error.
                return new String[]{String.format("%02d", Math.round((mCard.getPrice() - (int) mCard.getPrice()) * 100)), PRICERFRACT};
            }
        } else if (IsFindStr(label, i, PRINTDATE)) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy");
            return new String[]{format.format(date), PRINTDATE};
        } else if (IsFindStr(label, i, PRINTTIME)) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            return new String[]{format.format(date), PRINTTIME};
        } else if (IsFindStr(label, i, COUNTRY)) {
            return new String[]{mCard.getCountry(), COUNTRY};
        } else if (IsFindStr(label, i, "SIZE")) {
            return new String[]{"", "SIZE"};
        } else if (IsFindStr(label, i, "PRICECUR")) {
            return new String[]{"", "PRICECUR"};
        } else if (IsFindStr(label, i, "OLDPRICE")) {
            return new String[]{"", "OLDPRICE"};
        } else if (IsFindStr(label, i, "DOCDATE")) {
            return new String[]{"", "DOCDATE"};
        } else if (IsFindStr(label, i, "PACKSIZE")) {
            return new String[]{"", "PACKSIZE"};
        } else if (IsFindStr(label, i, VALIDDATE)) {
            return new String[]{mCard.getValidDate(), VALIDDATE};
        } else if (IsFindStr(label, i, "BARDATE")) {
            return new String[]{"", "BARDATE"};
        } else if (IsFindStr(label, i, "PRICECINT")) {
            return new String[]{"", "PRICECINT"};
        } else if (IsFindStr(label, i, "PRICECFRACT")) {
            return new String[]{"", "PRICECFRACT"};
        } else if (IsFindStr(label, i, "FOODVALUE2")) {
            return new String[]{"", "FOODVALUE2"};
        } else if (IsFindStr(label, i, "FOODVALUE1")) {
            return new String[]{"", "FOODVALUE1"};
        } else if (IsFindStr(label, i, "FOODVALUE")) {
            return new String[]{"", "FOODVALUE"};
        } else if (IsFindStr(label, i, UKMICKIZ)) {
            // IC variants are tested before their plain forms and KIZ last; each value comes from
            // mCard using the shared prefix and code constants.
            return new String[]{mCard.getStickerMarkIC(UKMPREFIX, APLICATIONCODE), UKMICKIZ};
        } else if (IsFindStr(label, i, HICKIZ)) {
            return new String[]{mCard.getStickerMarkIC1(APLICATIONCODE), HICKIZ};
        } else if (IsFindStr(label, i, UKMKIZ)) {
            return new String[]{mCard.getStickerMark(UKMPREFIX, APLICATIONCODE), UKMKIZ};
        } else if (IsFindStr(label, i, HKIZ)) {
            return new String[]{mCard.getStickerMark1(APLICATIONCODE), HKIZ};
        } else if (IsFindStr(label, i, KIZ)) {
            return new String[]{mCard.getStickerMark1(APLICATIONCODE), KIZ};
        }

        return new String[]{"", ""};
    }

    /**
     * Expands the placeholder at i, just after '%'. A recognised field may be followed by
     * '=width': COPIES is zero-padded to it, and other values are space-padded and cut to it, so
     * %COUNTRY=5 gives "Italy" from "Italy republic" and "RU   " from "RU". With '=0' or a bare
     * '=', COPIES prints unpadded and other values print whole; the '=' and any digits are
     * consumed either way.
     */
    private String GetReplaceValue(String label, int i, String name, String name1, String name2, int copies) {
        String retVal = "";
        String field = "";
        mIndex = i;

        if (IsFindStr(label, i, COPIES)) {
            // Recorded for createLabelData. COPIES is checked here because FindValue does not
            // handle it.
            mIsCopies = true;
            retVal = GetCopiesVal(copies, COPIES_LEN);
            field = COPIES;
        } else {
            String[] retValStr = FindValue(label, mIndex, name, name1, name2);
            retVal = retValStr[0];
            field = retValStr[1];
        }

        if (!field.isEmpty()) {
            if (mIsUpper) {
                retVal = retVal.toUpperCase();
            }

            if (mIndex < label.length() && label.charAt(mIndex) == '=') {
                Integer val = FindIntDecValue(label, ++mIndex);
                if (val != null && val.intValue() > 0) {
                    if (field.equals(COPIES)) {
                        retVal = GetCopiesVal(copies, val);
                    } else {
                        while (retVal.length() < val.intValue()) {
                            retVal += " ";
                        }
                        retVal = retVal.substring(0, val.intValue());
                    }
                } else if (field.equals(COPIES)) {
                    retVal = String.valueOf(copies);
                }

            }
            // Steps back onto the last consumed character, so the caller's mIndex++ lands on the
            // next unread one. For an unknown name mIndex stays at i, and the caller detects that.
            mIndex--;
        }

        return retVal;
    }

    /**
     * Same expansion as GetReplaceValue. Then every value except UKMICKIZ, HICKIZ and KIZ goes
     * through StringCoding with the target charset, so characters that charset cannot encode are
     * replaced before the label is encoded.
     */
    private String GetReplaceValue1(String label, int i, String name, String name1, String name2, int copies, String encoding) {
        String retVal = "";
        String field = "";
        mIndex = i;

        if (IsFindStr(label, i, COPIES)) {
            mIsCopies = true;
            retVal = GetCopiesVal(copies, COPIES_LEN);
            field = COPIES;
        } else {
            String[] retValStr = FindValue(label, mIndex, name, name1, name2);
            retVal = retValStr[0];
            field = retValStr[1];
        }

        if (!field.isEmpty()) {
            if (mIsUpper) {
                retVal = retVal.toUpperCase();
            }

            if (mIndex < label.length() && label.charAt(mIndex) == '=') {
                Integer val = FindIntDecValue(label, ++mIndex);
                if (val != null && val.intValue() > 0) {
                    if (field.equals(COPIES)) {
                        retVal = GetCopiesVal(copies, val);
                    } else {
                        while (retVal.length() < val.intValue()) {
                            retVal += " ";
                        }
                        retVal = retVal.substring(0, val.intValue());
                    }
                } else if (field.equals(COPIES)) {
                    retVal = String.valueOf(copies);
                }

            }
            mIndex--;
        }
        if (!field.equals(UKMICKIZ) && !field.equals(HICKIZ) && !field.equals(KIZ))
            retVal = StringCoding(retVal, encoding);

        return retVal;
    }

    /**
     * Produces the printer bytes for the current card. The template is decoded with the platform
     * default charset, and the output is encoded with codeStr: CODING_UTF8 selects UTF-8,
     * CODING_DOS selects Cp866, and anything else windows-1251. Each failure shows a dialog and
     * returns a result with Result false.
     */
    public LDConvertData convertData(SmActivity activity, byte[] LabelData, int copies, boolean isUpper, String encoding) {
        String label = "";
        mIsUpper = isUpper;
        String codeStr = "windows-1251";
        try {
            if (encoding.equals(PrinterSettings.CODING_UTF8)) {
                codeStr = "UTF-8";
            } else if (encoding.equals(PrinterSettings.CODING_DOS)) {
                codeStr = "Cp866";
            }
            label = new String(LabelData);
        } catch (Exception e) {
            String errText = "Невозможно напечатать этикетку. Отсутствует кодировка ";
            if (encoding.equals(PrinterSettings.CODING_UTF8)) {
                errText += "UTF-8";
            } else if (encoding.equals(PrinterSettings.CODING_DOS)) {
                errText += "DOS";
            } else
                errText += codeStr;
            MainActivity.getInstance().showMessageInfoDlg(activity, errText);
            return new LDConvertData(false, null, false);
        }
        int[] flds = FindNameFields(label);
        if (flds != null && flds.length >= 3) {
            // The card name is split once, before the walk, so every NAME, NAME1 or NAME2
            // placeholder prints the same piece.
            String[] names = FormatName(mCard.getName(), flds[0], flds[1], flds[2]);
            mIndex = 0;

            boolean isReplace = false;
            int last = label.length();
            String labelStr = "";
            // Single pass. isReplace sends the character after a backslash to ProcessEscape, and a
            // backslash that ends the template is dropped.
            while (mIndex < last) {
                if (isReplace) {
                    labelStr += ProcessEscape(label, mIndex);
                    isReplace = false;
                } else {
                    if (label.charAt(mIndex) == '\\') {
                        isReplace = true;
                    } else if (label.charAt(mIndex) == '%') {
                        // A '%' as the last character is dropped by the break.
                        mIndex++;
                        if (mIndex >= label.length())
                            break;

                        int tmpIndex = mIndex;
                        if (names != null && names.length > 2)
                            labelStr += GetReplaceValue(label, mIndex, names[0], names[1], names[2], copies);

                        // An unchanged cursor means no placeholder matched, so '%' and the next
                        // character are copied literally: "%%" stays "%%" and "%5" stays "%5".
                        if (tmpIndex == mIndex) {
                            labelStr += "%" + label.charAt(mIndex);
                        }

                    } else {
                        labelStr += label.charAt(mIndex); // без преобразования
                    }

                }
                mIndex++;
            }
            try {
                String temp = mCard.getStickerMark(UKMPREFIX, APLICATIONCODE);
                byte b_[] = temp.getBytes(codeStr);
                // String.getBytes replaces characters the charset cannot encode with its
                // replacement byte instead of failing; an unsupported charset name throws and is
                // reported by the catch below.
                byte[] bytes = labelStr.getBytes(codeStr);

                List<Byte> byteList = new ArrayList<Byte>();
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] == 29) {
                        byteList.add((byte) 232);
                    } else {
                        byteList.add(bytes[i]);
                    }
                }
                byte[] bytes1 = ArrayUtils.toPrimitive(byteList.toArray(new Byte[0]));
                return new LDConvertData(true, bytes, mIsCopies);
            } catch (Exception e) {
                String errText = "Невозможно напечатать этикетку. " + e.getMessage();
                MainActivity.getInstance().showMessageInfoDlg(activity, errText);
                return new LDConvertData(false, null, false);
            }

        }

        return new LDConvertData(false, null, false);
    }

    /**
     * Same walk as convertData, but the template bytes are decoded with codeStr, so an unavailable
     * charset is reported before parsing, with CODING_DOS named as DOS. Placeholders are expanded
     * by GetReplaceValue1.
     */
    public LDConvertData convertData1(SmActivity activity, byte[] LabelData, int copies, boolean isUpper, String encoding) {
        String label = "";
        mIsUpper = isUpper;
        String codeStr = "windows-1251";
        try {
            if (encoding.equals(PrinterSettings.CODING_UTF8)) {
                codeStr = "UTF-8";
            } else if (encoding.equals(PrinterSettings.CODING_DOS)) {
                codeStr = "Cp866";
            }
            label = new String(LabelData, codeStr);
        } catch (Exception e) {
            String errText = "Невозможно напечатать этикетку. Отсутствует кодировка ";
            if (encoding.equals(PrinterSettings.CODING_UTF8)) {
                errText += "UTF-8";
            } else if (encoding.equals(PrinterSettings.CODING_DOS)) {
                errText += "DOS";
            } else
                errText += codeStr;
            MainActivity.getInstance().showMessageInfoDlg(activity, errText);
            return new LDConvertData(false, null, false);
        }
        int[] flds = FindNameFields(label);
        if (flds != null && flds.length >= 3) {
            String[] names = FormatName(mCard.getName(), flds[0], flds[1], flds[2]);

            mIndex = 0;

            boolean isReplace = false;
            int last = label.length();
            String labelStr = "";
            while (mIndex < last) {
                if (isReplace) {
                    labelStr += ProcessEscape(label, mIndex);
                    isReplace = false;
                } else {
                    if (label.charAt(mIndex) == '\\') {
                        isReplace = true;
                    } else if (label.charAt(mIndex) == '%') {
                        mIndex++;
                        if (mIndex >= label.length())
                            break;

                        int tmpIndex = mIndex;
                        if (names != null && names.length > 2)
                            labelStr += GetReplaceValue1(label, mIndex, names[0], names[1], names[2], copies, codeStr);

                        if (tmpIndex == mIndex) {
                            labelStr += "%" + label.charAt(mIndex);
                        }

                    } else {
                        labelStr += label.charAt(mIndex); // без преобразования
                    }

                }
                mIndex++;
            }
            try {
                byte[] bytes = labelStr.getBytes(codeStr);

                return new LDConvertData(true, bytes, mIsCopies);
            } catch (Exception e) {
                String errText = "Невозможно напечатать этикетку. " + e.getMessage();
                MainActivity.getInstance().showMessageInfoDlg(activity, errText);
                return new LDConvertData(false, null, false);
            }

        }

        return new LDConvertData(false, null, false);
    }

    /**
     * Round-trips retval through charset code, so characters it cannot represent come back as its
     * replacement character, typically '?'. When code is not supported, the exception is swallowed
     * and retval is returned unchanged.
     */
    private String StringCoding(String retval, String code) {
        String retStr = retval;
        try {
            retStr = new String(retval.getBytes(code), code);
        } catch (Exception e) {

        }
        return retStr;
    }

    /**
     * Takes the label path from the stored printer settings and returns it only if it is non-empty
     * and the file exists; otherwise it shows a dialog naming the problem and returns "".
     */
    private String GetLabelFilePath(SmActivity activity) {
        String filePath = "";

        PrinterSettings p = activity.getSmSettings().loadPrinterSettings();
        filePath = p.mLabelPath;
        if (filePath.isEmpty()) {
            String error = "Файл этикетки не задан.";
            MainActivity.getInstance().showMessageInfoDlg(activity, error);
            return "";
        }

        File labelFile = new File(filePath);
        if (!labelFile.exists()) {
            String error = "Невозможно прочесть файл этикетки " + filePath;
            MainActivity.getInstance().showMessageInfoDlg(activity, error);
            return "";
        }

        return filePath;
    }

    /**
     * Reads the file into an array sized from File.length(), using a single read call. On error it
     * shows a dialog and still returns the array: a missing file has length 0, so the caller gets
     * an empty array and createLabelData skips conversion.
     */
    public byte[] ReadFile(SmActivity activity, String filePath) {
        File file = new File(filePath);
        byte b[] = new byte[(int) file.length()];
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
            buf.read(b, 0, b.length);
        } catch (FileNotFoundException e) {
            String error = "Ошибка чтения этикетки: " + e.getMessage();
            activity.showMessageInfoDlg(activity, error);
        } catch (IOException e) {
            String error = "Ошибка чтения этикетки: " + e.getMessage();
            activity.showMessageInfoDlg(activity, error);
        }

        return b;
    }

    /**
     * Records the path and reads that file; an empty path gives null.
     */
    protected byte[] getLabelData(SmActivity activity, String path) {

        mLabelFilePath = path;
        if (!mLabelFilePath.isEmpty()) {
            return ReadFile(activity, mLabelFilePath);
        } else
            return null;
    }

    /**
     * Stores the card and copy count, reads the template at path, converts it and returns the
     * printer bytes. It returns null when the path is empty, the file is empty or unreadable, or
     * conversion fails. mCopies is set to 0 only after a successful conversion whose template
     * contained COPIES.
     */
    public byte[] createLabelData(SmActivity activity, SmCard card, int cop, boolean isUpper, String encoding, String path) {
        mCard = card;
        mCopies = cop;
        byte[] ldata = null;

        byte[] labelData = getLabelData(activity, path);
        if (labelData != null && labelData.length > 0) {
            LDConvertData convData = convertData(activity, labelData, mCopies, isUpper, encoding);
            if (convData.Result) {
                if (convData.IsCopies)
                    mCopies = 0;
                ldata = convData.LabelData;
            }
        }
        return ldata;
    }

}
