/*
 * Stores and reads shipping label documents in media storage, running each call inside a tenant
 * context built from the execution context's user ID. Saving keys the stream under a fresh random
 * code, records its MIME type under the shared metadata key and returns the storage's media ID.
 * Reading uses that ID to pair the document stream with the recorded MIME type.
 */
package com.calvitro.cis.persistence.service.impl;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.persistence.service.LabelConstants;
import com.calvitro.cis.persistence.service.ShippingLabelService;
import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.kernel.api.MediaStorage;
import com.calvitro.kernel.api.StoredMediaData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * A service to save labels including its meta data in the media storage
 */
public class DefaultShippingLabelServiceImpl implements ShippingLabelService
{

	@Autowired
	private TenantContextService tenantContextService;
	@Autowired
	private CisExecutionContext executionContext;
	@Autowired
	private MediaStorage mediaStorage;

	@Override
	public String saveShippingLabelAsStream(final InputStream data, final String mimeType)
	{
		// The current user ID serves as the tenant ID, so labels are scoped per user.
		final String tenantId = executionContext.getUserId();
		return tenantContextService.executeWithTenant(new TenantContextTemplate<String>(tenantId)
		{
			@Override
			public String execute()
			{
				// A random UUID gives each stored label its own storage code.
				final String code = UUID.randomUUID().toString();
				final Map<String, Object> metaData = new HashMap<>();
				metaData.put(LabelConstants.METADATA_MIME_TYPE, mimeType);
				final StoredMediaData mediaData = mediaStorage.storeMedia(code, metaData, data);
				return mediaData.getMediaId();
			}
		});
	}

	@Override
	public Pair<InputStream, String> getLabelAsStream(final String id)
	{
		// Same tenant derivation as saving, so the ID is looked up under the tenant it was stored
		// in.
		final String tenantId = executionContext.getUserId();
		return tenantContextService.executeWithTenant(new TenantContextTemplate<Pair<InputStream, String>>(tenantId)
		{
			@Override
			public Pair<InputStream, String> execute()
			{
				final Pair<InputStream, String> result = new Pair<>();
				result.setKey(mediaStorage.getMediaAsStream(id));
				// Needs a non-null MIME entry in the metadata, as written when saving with a
				// non-null mimeType.
				result.setValue(mediaStorage.getMediaMetaData(id).get(LabelConstants.METADATA_MIME_TYPE).toString());
				return result;
			}
		});
	}
}
