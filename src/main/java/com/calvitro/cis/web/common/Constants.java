package com.calvitro.cis.web.common;

/**
 * Constants of the web layer.
 */
public final class Constants {

	/**
	 * Separates the lines of a log entry; one character long, as the log stores cut it off the end.
	 */
	public static final String LINE_SEPARATOR = "\n";

	private Constants() {
	}
}
