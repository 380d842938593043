package com.calvitro.cis.common.utils;

/**
 * String helpers of commons-lang, under the CIS package.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
