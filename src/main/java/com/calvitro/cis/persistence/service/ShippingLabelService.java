package com.calvitro.cis.persistence.service;

import com.calvitro.cis.api.model.Pair;

import java.io.InputStream;

/**
 * Service to save shipping labels including its meta data information
 */
public interface ShippingLabelService
{

	/**
	 * Stores the given InputStream as label including the relevant meta data.
	 * 
	 * @param data
	 *           Input data stream
	 * @param mimeType
	 *           MIME type of the document
	 * @return Unique ID of the stored data stream
	 */
	String saveShippingLabelAsStream(final InputStream data, final String mimeType);

	/**
	 * Retrieve the label data including its meta information based on the label ID.
	 * 
	 * @param id
	 *           Unique ID of the stream
	 * @return InputStream representing the label document and a separate MIME information.
	 */
	Pair<InputStream, String> getLabelAsStream(final String id);

}
