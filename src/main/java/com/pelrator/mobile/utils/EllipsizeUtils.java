/*
 * Shortens text to a rough character-width budget, ending on a word boundary where possible and
 * appending "..."; ellipsize measures with textWidth, which counts narrow glyphs as half width.
 */
package com.pelrator.mobile.utils;

public class EllipsizeUtils {

    private static final String NON_THIN = "[^iIl1\\.,']";

    public static String ellipsize(String input, int maxWidth) {
        String output = input;

        int width = textWidth(input);
        if (width > maxWidth) {
            int index = input.lastIndexOf(' ', maxWidth - 3);
            if (index != -1) {
                // Extends the cut one word at a time while the prefix plus "..." stays below
                // maxWidth.
                while (true) {
                    int ix = input.indexOf(' ', index + 1);
                    if (ix == -1) {
                        ix = input.length();
                    }
                    String temp = input.substring(0, ix);
                    int w = textWidth(temp + "...");
                    if (w < maxWidth) {
                        index = ix;
                    } else {
                        break;
                    }
                }
                output = input.substring(0, index) + "...";
            } else {
                output = input.substring(0, maxWidth - 3) + "...";
            }
        }
        return output;
    }

    private static int textWidth(String input) {
        String thin = input.replaceAll(NON_THIN, "");
        int narrow = thin.length();
        // Narrow characters count half, rounded down: "Ill" has length 3 and 3 thin characters, so
        // its width is 3 - 1 = 2.
        return input.length() - narrow / 2;
    }
}
