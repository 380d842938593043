package com.calvitro.cis.common.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the ISO 3166 two-letter code of a country from its English name or its code, in any case. The names are the
 * JDK's, with typographic apostrophes read as plain ones, so "CÔTE D'IVOIRE" gives "CI".
 */
public final class IsoCodesCountriesUtils {

    private static final Map<String, String> CODES = new HashMap<>();

    static {
        for (final String code : Locale.getISOCountries()) {
            CODES.put(code, code);
            CODES.put(normalize(new Locale("", code).getDisplayCountry(Locale.ENGLISH)), code);
        }
    }

    private IsoCodesCountriesUtils() {
    }

    /**
     * @return the two-letter code, or null when the country is unknown
     */
    public static String getIsoCode(final String country) {
        return country == null ? null : CODES.get(normalize(country));
    }

    private static String normalize(final String name) {
        return name.trim().replace('\u2019', '\'').toUpperCase(Locale.ENGLISH);
    }
}
