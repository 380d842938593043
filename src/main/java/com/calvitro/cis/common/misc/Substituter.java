package com.calvitro.cis.common.misc;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Masks sensitive data in text before it is logged: each regular expression of the map is replaced by its
 * replacement, which may refer to groups as in {@link java.util.regex.Matcher#replaceAll(String)}. A null map masks
 * nothing.
 */
public class Substituter {

    private final Map<Pattern, String> substitutions = new LinkedHashMap<>();

    public Substituter(final Map<String, String> substitutions) {
        if (substitutions != null) {
            for (final Map.Entry<String, String> entry : substitutions.entrySet()) {
                this.substitutions.put(Pattern.compile(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * @return the text with every match replaced, or null for null
     */
    public String substitute(final String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (final Map.Entry<Pattern, String> entry : substitutions.entrySet()) {
            result = entry.getKey().matcher(result).replaceAll(entry.getValue());
        }
        return result;
    }
}
