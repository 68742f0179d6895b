package com.dravetix.navigation.map.lite.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins and splits lists of strings on a literal separator (not a regular expression).
 */
public class TextJoiner {

    /**
     * Empty pieces between separators are kept; an empty text gives one empty piece.
     */
    public static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
