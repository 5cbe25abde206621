package com.zenverio.hr.util2.text;

public class CharUtil {

    /**
     * True for a CJK unified ideograph (basic block).
     */
    public static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
