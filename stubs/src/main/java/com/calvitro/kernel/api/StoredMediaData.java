/*
 * Stand-in for the maker's platform library com.calvitro.kernel.api (media storage), which cannot be had here.
 */
package com.calvitro.kernel.api;

import java.util.Map;

/**
 * A medium kept by {@link MediaStorage}: its id, metadata and content.
 */
public class StoredMediaData {

	private final String mediaId;
	private final Map<String, Object> metaData;
	private final byte[] content;

	StoredMediaData(final String mediaId, final Map<String, Object> metaData, final byte[] content) {
		this.mediaId = mediaId;
		this.metaData = metaData;
		this.content = content;
	}

	public String getMediaId() {
		return mediaId;
	}

	Map<String, Object> getMetaData() {
		return metaData;
	}

	byte[] getContent() {
		return content;
	}
}
