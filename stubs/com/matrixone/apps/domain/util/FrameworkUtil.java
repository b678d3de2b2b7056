// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): encodes names into the ids of table rows.
package com.matrixone.apps.domain.util;

public class FrameworkUtil
{
    // Each character that is not a letter or digit becomes %XX for each of its bytes in charSet
    public static String encodeNonAlphaNumeric(String s, String charSet) throws Exception
    {
        StringBuilder encoded = new StringBuilder();
        for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
            int c = s.codePointAt(i);
            if (Character.isLetterOrDigit(c)) {
                encoded.appendCodePoint(c);
            } else {
                for (byte b : new String(Character.toChars(c)).getBytes(charSet)) {
                    encoded.append(String.format("%%%02X", b & 0xff));
                }
            }
        }
        return encoded.toString();
    }
}
