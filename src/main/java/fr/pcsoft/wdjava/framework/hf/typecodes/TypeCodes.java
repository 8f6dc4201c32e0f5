/*
 * Converts column type numbers between an external and an internal scheme, and parses name and
 * index pairs into an array. toInternalType and fromInternalType are mostly inverse switches, but
 * several external codes share one internal type and do not map back to themselves. The two string
 * constants are built once at class load. The first becomes the regex that parseNameIndexPairs
 * compiles lazily, and the second prefixes the log line for an unknown type code.
 */
package fr.pcsoft.wdjava.framework.hf.typecodes;

import fr.pcsoft.wdjava.framework.log.Logger;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypeCodes {
    /**
     * Index 0 is the regex source for parseNameIndexPairs; index 1 is the prefix logged with an
     * unknown type code.
     */
    private static final String[] decodedStrings = {decodeChars(encodedToChars("")), decodeChars(encodedToChars(""))};
    /**
     * Compiled on the first parseNameIndexPairs call and reused afterwards.
     */
    private static Pattern tokenPattern = null;

    // Maps an external type code to its internal type; unknown codes are logged and map to 2
    public static int toInternalType(int typeCode) {
        // 2 is the result for code 2, whose case assigns nothing, and the fallback for any code
        // without a case. Example: codes 8 and 13 have no case, so they are logged and return 2.
        int internalType = 2;
        switch (typeCode) {
            case 1:
                internalType = 24;
                break;
            case 2:
                break;
            case 3:
                internalType = 3;
                break;
            case 4:
                internalType = 4;
                break;
            case 5:
                internalType = 5;
                break;
            case 6:
                internalType = 6;
                break;
            case 7:
                internalType = 7;
                break;
            case 9:
                internalType = 9;
                break;
            // Code 10 shares internal type 14 with code 14, and fromInternalType(14) returns 14.
            case 10:
                internalType = 14;
                break;
            case 11:
                internalType = 11;
                break;
            case 12:
                internalType = 36;
                break;
            case 14:
                internalType = 14;
                break;
            case 15:
                internalType = 29;
                break;
            // Codes 16, 18 and 21 all map to 30; fromInternalType(30) gives 18, so 16 and 21 come
            // back as 18.
            case 16:
                internalType = 30;
                break;
            case 17:
                internalType = 17;
                break;
            case 18:
                internalType = 30;
                break;
            case 19:
                internalType = 25;
                break;
            case 20:
                internalType = 27;
                break;
            case 21:
                internalType = 30;
                break;
            case 22:
                internalType = 26;
                break;
            // Internal type 28 has no case in fromInternalType, so code 23 comes back as 0.
            case 23:
                internalType = 28;
                break;
            case 24:
                internalType = 34;
                break;
            case 25:
                internalType = 35;
                break;
            case 26:
                internalType = 12;
                break;
            case 27:
                internalType = 37;
                break;
            case 28:
                internalType = 38;
                break;
            case 29:
                internalType = 39;
                break;
            case 30:
                internalType = 40;
                break;
            case 31:
                internalType = 41;
                break;
            default:
                // Only unmapped codes are logged; code 2 reaches 2 silently through its own empty
                // case.
                Logger.log(decodedStrings[1] + typeCode);
                break;
        }
        return internalType;
    }

    /**
     * Collects group 1 of each tokenPattern match in str and drops duplicates. It then stores each
     * entry's name at the index written after its last '#'. str must be non-null.
     */
    public static String[] parseNameIndexPairs(String str) {
        try {
            if (tokenPattern == null) {
                tokenPattern = Pattern.compile(decodedStrings[0]);
            }
        } catch (NumberFormatException e) {
            throw e;
        }
        ArrayList arrayList = new ArrayList(10);
        Matcher matcher = tokenPattern.matcher(str);
        int i = 0;
        while (true) {
            // Each search resumes at the end of the previous match's group 1, not at the end of
            // the whole match.
            int start = i;
            if (!matcher.find(start)) {
                break;
            }
            String group = matcher.group(1);
            if (group != null) {
                try {
                    // The linear contains check keeps only the first occurrence of each entry, in
                    // order of appearance.
                    if (!arrayList.contains(group)) {
                        arrayList.add(group);
                    }
                } catch (NumberFormatException e) {
                    throw e;
                }
            }
            i = matcher.end(1);
        }
        // Each entry is "name#index"; the name is stored at that index (0 when the index is not a number)
        String[] result = new String[arrayList.size()];
        for (String entry : (ArrayList<String>) arrayList) {
            // 35 is '#'. An entry with no '#', or with its last '#' at position 0, is left out.
            int lastIndexOf = entry.lastIndexOf(35);
            if (lastIndexOf > 0) {
                String substring = entry.substring(0, lastIndexOf);
                try {
                    int index = Integer.parseInt(entry.substring(lastIndexOf + 1, entry.length()));
                    result[index] = substring;
                } catch (NumberFormatException e) {
                    // A non-numeric index puts the name at 0, overwriting any name already there.
                    // Example: x#y stores x at index 0.
                    result[0] = substring;
                }
            }
        }
        return result;
    }

    // Maps an internal type back to its external code; unknown types give 0
    public static int fromInternalType(int internalType) {
        // Inverts toInternalType for most types. 99 gives 23 although toInternalType never returns
        // 99, and any unlisted type gives 0.
        int typeCode;
        switch (internalType) {
            case 2:
                typeCode = 2;
                break;
            case 3:
                typeCode = 3;
                break;
            case 4:
                typeCode = 4;
                break;
            case 5:
                typeCode = 5;
                break;
            case 6:
                typeCode = 6;
                break;
            case 7:
                typeCode = 7;
                break;
            case 9:
                typeCode = 9;
                break;
            case 11:
                typeCode = 11;
                break;
            case 12:
                typeCode = 26;
                break;
            case 14:
                typeCode = 14;
                break;
            case 17:
                typeCode = 17;
                break;
            case 24:
                typeCode = 1;
                break;
            case 25:
                typeCode = 19;
                break;
            case 26:
                typeCode = 22;
                break;
            case 27:
                typeCode = 20;
                break;
            case 29:
                typeCode = 15;
                break;
            case 30:
                typeCode = 18;
                break;
            case 34:
                typeCode = 24;
                break;
            case 35:
                typeCode = 25;
                break;
            case 36:
                typeCode = 12;
                break;
            case 37:
                typeCode = 27;
                break;
            case 38:
                typeCode = 28;
                break;
            case 39:
                typeCode = 29;
                break;
            case 40:
                typeCode = 30;
                break;
            case 41:
                typeCode = 31;
                break;
            case 99:
                typeCode = 23;
                break;
            default:
                typeCode = 0;
                break;
        }
        return typeCode;
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeChars(char[] cArr) {
        // XORs each character in place with a key chosen by its position modulo 5, then interns
        // the result.
        char key;
        int length = cArr.length;
        for (int i = 0; length > i; i++) {
            char c = cArr[i];
            switch (i % 5) {
                case 0:
                    key = 'Q';
                    break;
                case 1:
                    key = 'd';
                    break;
                case 2:
                    key = '?';
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = '=';
                    break;
            }
            cArr[i] = (char) (c ^ key);
        }
        return new String(cArr).intern();
    }

    private static char[] encodedToChars(String str) {
        char[] charArray = str.toCharArray();
        // A one-character input gets an extra XOR with the position-4 key before decodeChars.
        if (charArray.length == 1) {
            charArray[0] = (char) ('=' ^ charArray[0]);
        }
        return charArray;
    }
}
