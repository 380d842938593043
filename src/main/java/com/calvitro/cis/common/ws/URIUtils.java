package com.calvitro.cis.common.ws;

import java.net.URI;

/**
 * Helpers for URIs.
 */
public final class URIUtils {

    private URIUtils() {
    }

    /**
     * @return the URI of the given text
     * @throws IllegalArgumentException if the text is no URI
     */
    public static URI createNewUri(final String uri) {
        return URI.create(uri);
    }
}
