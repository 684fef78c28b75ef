/*
 * Splits a GS1 element string into application identifiers and their values, kept in a map keyed
 * by identifier. Decode checks how the code starts, then calls DecodeNextPart repeatedly. That
 * method picks the identifier length and value rule from the leading digits. It hands off to one
 * of three parsers, each of which removes one element from _barcode and records it in _parts.
 * Decode must run before GetGS1Part, which only reads the map; the instance keeps this state
 * between the calls, so it serves one barcode at a time.
 */
package pro.lorvatix.supermagmobile.smsticker.core;

import java.util.HashMap;
import java.util.Map;

//Класс выделяет все частицы данных из GS1 кода.
public class GS1Decoder {

    /**
     * Separator that ends a variable-length value; the parsers treat it and _FNC1 alike.
     */
    private char _PartsDelimiter = 29;
    private char _FNC1 = 232;
    private String GTIN = "01";
    private String GTINContained = "02";
    /**
     * _barcode holds the text not yet parsed and shrinks as each element is removed; _parts is
     * replaced on each Decode that reaches parsing, and keeps any elements read before a failure.
     */
    private Map<String, String> _parts; // partName, partValue
    private String _barcode;

    public boolean Decode(String barcode) {
//      Проверяем баркод и начальный код.
        if (barcode.isEmpty())
            return false;

        // Only one leading character is removed: both tests read the original first character, so
        // it is stripped whether it is _FNC1 or _PartsDelimiter.
        char ai0 = barcode.charAt(0);

        if (ai0 == _FNC1)
            barcode = barcode.substring(1);

        if (ai0 == _PartsDelimiter)
            barcode = barcode.substring(1);

        if (barcode.length() < 2)
            return false;

        // The code must begin with identifier 01 or 02, each followed by 14 digits, hence the
        // 16-character minimum; e.g. "0104601234567893" followed by "10ABC" passes these checks.
        if (!(barcode.startsWith(GTIN) || barcode.startsWith(GTINContained)))
            return false;

        if (barcode.length() < 16)
            return false;

        _parts = new HashMap<String, String>();
        _barcode = barcode;
        // Each pass must remove an element; any element that fails or has an identifier not listed
        // below makes the whole decode fail.
        while (!_barcode.isEmpty()) {
            if (!DecodeNextPart())
                return false;
        }

        return true;
    }

    /**
     * Reads an identifier of aiLength characters and exactly partValueLength digits; e.g. 2 and 14
     * turn "0104601234567893..." into 01 -> "04601234567893".
     */
    private boolean DecodeFixNumberPart(int aiLength, int partValueLength) {
        if (_barcode.length() < aiLength + partValueLength)
            return false;

        String partName = _barcode.substring(0, aiLength);
        String partValue = _barcode.substring(aiLength, aiLength + partValueLength);
        if (!partValue.matches("\\d+"))
            return false;

        _parts.put(partName, partValue);
        // A fixed-length value needs no separator, but one may still follow it, so leading
        // whitespace is removed and the separator and _FNC1 characters are given to trimStart
        // before the next identifier is read.
        _barcode = _barcode.substring(aiLength + partValueLength).replaceFirst("^\\s+","");
        _barcode = ServiceFunc.trimStart(_barcode, "" + _PartsDelimiter + _FNC1);

        return true;
    }

    /**
     * Reads a value that ends at the first separator or at the end of the text, and accepts it
     * only if it is at most partValueMaxLength long. The position counts from the start of the
     * identifier, e.g. for "10ABC", separator, "21X" with limit 20: the separator is at 5, 5 <=
     * 22, the value is "ABC" and "21X" remains.
     */
    private boolean DecodeVarStringPart(int aiLength, int partValueMaxLength) {
        if (_barcode.length() < aiLength)
            return false;

        String partName = _barcode.substring(0, aiLength);
        String[] delimiters = {_PartsDelimiter + "", _FNC1 + ""};
        int nextDelimiterPos = ServiceFunc.indexOfAny(_barcode, delimiters);
        // With no separator left, the value runs to the end, so the remainder becomes empty and
        // the decode loop stops.
        if (nextDelimiterPos < 0) {
            if (_barcode.length() <= aiLength + partValueMaxLength) {
                String partValue = _barcode.substring(aiLength);
                _parts.put(partName, partValue);
                _barcode = "";
                return true;
            }
        } else if (nextDelimiterPos <= aiLength + partValueMaxLength) {
            String partValue = _barcode.substring(aiLength, nextDelimiterPos);
            _parts.put(partName, partValue);
            _barcode = _barcode.substring(nextDelimiterPos + 1);
            return true;
        }

        return false;
    }


    /**
     * Parses the element as a variable string, then requires the value to be empty or all digits;
     * otherwise the recorded entry is removed and false makes Decode fail.
     */
    private boolean DecodeVarNumberPart(int aiLength, int partValueMaxLength) {
        String oldBarcode = _barcode;
        if (!DecodeVarStringPart(aiLength, partValueMaxLength))
            return false;

        // oldBarcode still holds the identifier, because _barcode has already moved past it.
        String partName = oldBarcode.substring(0, aiLength);
        String partValue = _parts.get(partName);
        if (!(partValue.isEmpty() || partValue.matches("\\d+"))) {
            _parts.remove(partName);
            return false;
        }

        return true;
    }


    /**
     * Chooses a parser from the first one to four characters. The first argument is how many
     * characters form the key; the second is the exact or maximum value length. A length check
     * runs before any 3- or 4-character substring, so short input returns false instead of
     * throwing.
     */
    private boolean DecodeNextPart() {
        if (_barcode.length() < 2)
            return false;

        switch (_barcode.charAt(0)) {
            case '0': // Fixed numeric
                switch (_barcode.charAt(1)) {
                    case '0':
                        return DecodeFixNumberPart(2, 18);
                    case '1': // GTIN
                    case '2': // GTIN inside a container
                        return DecodeFixNumberPart(2, 14);
                    default:
                        return false;
                }
            case '1': // 6 Fixed numeric or 20 Variable
                switch (_barcode.charAt(1)) {
                    case '0':
                        return DecodeVarStringPart(2, 20);
                    case '1':
                    case '2':
                    case '3':
                    case '5':
                    case '7':
                        return DecodeFixNumberPart(2, 6);
                    default:
                        return false;
                }
            case '2': // Variable string or numeric, 2 Fixed numeric
                if (_barcode.length() < 3)
                    return false;

                switch (_barcode.charAt(1)) {
                    case '0': // 2 Fixed numeric
                        return DecodeFixNumberPart(2, 2);
                    case '1': // Variable string
                        return DecodeVarStringPart(2, 20);
                    case '2': // Variable string
                        return DecodeVarStringPart(2, 29);
                    default:
                        // Identifiers that start with 2, other than 20, 21 and 22, need a third
                        // character to tell them apart.
                        switch (_barcode.substring(0, 3)) {
                            case "240":
                            case "241":
                            case "250":
                            case "251":
                            case "253":
                                return DecodeVarStringPart(3, 30);
                            case "242": // Variable numeric
                                return DecodeVarNumberPart(3, 6);
                            case "243":
                            case "254":
                                return DecodeVarStringPart(3, 20);
                            case "255": // Variable numeric
                                return DecodeVarNumberPart(3, 25);
                            default:
                                return false;
                        }
                }
            case '3': // 7 Fixed numeric or Variable numeric
                switch (_barcode.charAt(1)) {
                    case '0': // Variable numeric
                    case '7':
                        return DecodeVarNumberPart(2, 8);
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                        // Identifiers 31 to 36 are keyed by three characters and carry seven
                        // digits; e.g. "3103000500" gives 310 -> "3000500".
                        return DecodeFixNumberPart(3, 7);
                    case '9':
                        if (_barcode.length() < 4)
                            return false;

                        switch (_barcode.substring(0, 3)) {
                            case "390":
                            case "392":
                                return DecodeVarNumberPart(3, 16);
                            case "391":
                            case "393":
                                return DecodeVarNumberPart(3, 19);
                            default:
                                return false;
                        }
                    default:
                        return false;
                }
            case '4':
                if (_barcode.length() < 3)
                    return false;

                switch (_barcode.substring(0, 3)) {
                    case "400": // Variable string
                    case "401":
                    case "403":
                        return DecodeVarStringPart(3, 30);
                    case "402": // Variable numeric
                        return DecodeVarNumberPart(3, 17);
                    case "410":
                    case "411":
                    case "412":
                    case "413":
                    case "414":
                    case "415":
                        return DecodeFixNumberPart(3, 13);
                    case "420": // Variable string
                        return DecodeVarStringPart(3, 20);
                    case "421": // Variable string
                        return DecodeVarStringPart(3, 22);
                    case "422": // Variable numeric
                    case "424":
                    case "425":
                    case "426":
                        return DecodeVarNumberPart(3, 3);
                    case "423": // Variable numeric
                        return DecodeVarNumberPart(3, 15);
                    case "427": // Variable string
                        return DecodeVarStringPart(3, 3);
                    default:
                        return false;
                }
            case '7': // Variable numeric or string
                switch (_barcode.charAt(1)) {
                    case '0':
                        if (_barcode.length() < 4)
                            return false;

                        switch (_barcode.substring(0, 4)) {
                            case "7001": // Variable numeric
                                return DecodeVarNumberPart(4, 13);
                            case "7002": // Variable string
                                return DecodeVarStringPart(4, 30);
                            case "7003": // Variable numeric
                                return DecodeVarNumberPart(4, 10);
                            case "7004": // Variable numeric
                                return DecodeVarNumberPart(4, 4);
                            default:
                                switch (_barcode.substring(0, 3)) {
                                    // 703 is tested only after no four-character case matched, and
                                    // its key still takes four characters, e.g. 7030.
                                    case "703": // Variable string
                                        return DecodeVarStringPart(4, 30);
                                    default:
                                        return false;
                                }
                        }
                    case '1':
                        if (_barcode.length() < 3)
                            return false;

                        switch (_barcode.substring(0, 3)) {
                            case "710":
                            case "711":
                            case "712":
                                return DecodeVarStringPart(3, 20);
                            default:
                                return false;
                        }
                    default:
                        return false;
                }
            case '8': // Variable numeric or string
                if (_barcode.length() < 4)
                    return false;

                switch (_barcode.substring(0, 4)) {
                    case "8001": // Variable numeric
                        return DecodeVarNumberPart(4, 14);
                    case "8002": // Variable string
                        return DecodeVarStringPart(4, 20);
                    case "8003": // Variable string
                    case "8004":
                    case "8007":
                    case "8010":
                        return DecodeVarStringPart(4, 30);
                    case "8005": // 6 Fixed numeric
                        return DecodeFixNumberPart(4, 6);
                    case "8006": // Variable numeric
                        return DecodeVarNumberPart(4, 14);
                    case "8008": // Variable numeric
                    case "8011":
                        return DecodeVarNumberPart(4, 12);
                    case "8017": // Variable numeric
                    case "8018":
                        return DecodeVarNumberPart(4, 18);
                    case "8019": // Variable numeric
                    case "8101":
                        return DecodeVarNumberPart(4, 10);
                    case "8020": // Variable string
                        return DecodeVarStringPart(4, 25);
                    case "8100": // Variable numeric
                        return DecodeVarNumberPart(4, 6);
                    case "8102": // Variable numeric
                        return DecodeVarNumberPart(4, 2);
                    case "8110": // Variable string
                    case "8200":
                        return DecodeVarStringPart(4, 70);
                    default:
                        return false;
                }
            case '9': // Variable string
                if (_barcode.length() < 2)
                    return false;

                // Identifier 92 allows up to 100 characters; every other identifier starting with
                // 9 allows 30.
                if (_barcode.charAt(1) != '2')
                    return DecodeVarStringPart(2, 30);
                else
                    return DecodeVarStringPart(2, 100);
            default:
                return false;
        }
    }


    /**
     * Returns "" before any decode and for an identifier missing from the last decode, which looks
     * the same as a stored empty value.
     */
    public String GetGS1Part(String partName) {
        if (_parts == null)
            return "";
        if (_parts.containsKey(partName)) {
            return _parts.get(partName);
        }
        return "";
    }
}
