package com.calvitro.cis.common.utils;

/**
 * Helpers for address fields.
 */
public final class AddressUtils {

    private AddressUtils() {
    }

    /**
     * Cuts the country prefix off an ISO 3166-2 subdivision code: "US-NY" gives "NY". A code without a prefix comes
     * back unchanged.
     */
    public static String getTwoLetterStateCode(final String state) {
        if (state == null) {
            return null;
        }
        return state.substring(state.lastIndexOf('-') + 1);
    }
}
