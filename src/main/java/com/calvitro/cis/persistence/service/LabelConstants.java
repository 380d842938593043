package com.calvitro.cis.persistence.service;

/**
 * The constant class with common label service metadata keys.
 */
public final class LabelConstants
{
	/**
	 * Metadata key for the MIME type of a shipping label document
	 */
	public static final String METADATA_MIME_TYPE = "mimeType";

	/**
	 * Not instantiable; save and read must share the keys held here.
	 */
	private LabelConstants()
	{
		// Utility Classes only have a private constructor
	}
}
