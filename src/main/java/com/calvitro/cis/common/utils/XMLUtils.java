package com.calvitro.cis.common.utils;

import java.io.InputStream;

/**
 * Helpers for XML files.
 */
public final class XMLUtils {

    private XMLUtils() {
    }

    /**
     * Opens an XML file from the class path.
     *
     * @param path the absolute class path of the file
     * @return its stream, or null when there is no such file
     */
    public static InputStream readXmlOrGenerateException(final String path) {
        return XMLUtils.class.getResourceAsStream(path);
    }
}
