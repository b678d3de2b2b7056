// Stand-in for the platform (ENOVIA / 3DEXPERIENCE): string helpers.
package com.matrixone.jsystem.util;

import java.util.regex.Pattern;

public class StringUtils
{
    // Splits at each occurrence of the literal separator, empty pieces kept ("" gives one empty piece)
    public static String[] split(String s, String separator)
    {
        return s.split(Pattern.quote(separator), -1);
    }
}
