/*
 * Stand-in for the maker's platform library com.calvitro.kernel.api (media storage), which cannot be had here:
 * an in-memory store of media content with its metadata.
 */
package com.calvitro.kernel.api;

import com.calvitro.commons.tenant.TenantContextService;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps media by the tenant that stored them: a medium is found only under the tenant of the thread that stored it
 * ({@link TenantContextService#getCurrentTenant()}).
 */
public class MediaStorage {

	private final Map<List<String>, StoredMediaData> media = new ConcurrentHashMap<>();
	private final TenantContextService tenantContextService;

	public MediaStorage(final TenantContextService tenantContextService) {
		this.tenantContextService = tenantContextService;
	}

	/**
	 * Reads the stream to its end and keeps its content with the metadata; the code becomes the media id.
	 */
	public StoredMediaData storeMedia(final String code, final Map<String, Object> metaData, final InputStream data) {
		final StoredMediaData stored;
		try {
			stored = new StoredMediaData(code, metaData, ByteStreams.toByteArray(data));
		} catch (final IOException ex) {
			throw new UncheckedIOException(ex);
		}
		media.put(key(stored.getMediaId()), stored);
		return stored;
	}

	public InputStream getMediaAsStream(final String mediaId) {
		return new ByteArrayInputStream(get(mediaId).getContent());
	}

	public Map<String, Object> getMediaMetaData(final String mediaId) {
		return get(mediaId).getMetaData();
	}

	private StoredMediaData get(final String mediaId) {
		final StoredMediaData stored = media.get(key(mediaId));
		if (stored == null) {
			throw new NoSuchElementException("No media with id " + mediaId);
		}
		return stored;
	}

	private List<String> key(final String mediaId) {
		return Arrays.asList(tenantContextService.getCurrentTenant(), mediaId);
	}
}
