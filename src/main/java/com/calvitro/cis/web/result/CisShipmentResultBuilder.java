package com.calvitro.cis.web.result;

import com.calvitro.cis.api.shipping.model.CisLabel;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.web.common.AbstractCisResultResponseBuilder;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

/**
 * Creates a {@link com.calvitro.cis.api.shipping.model.CisShipment} {@link javax.ws.rs.core.Response}Builder that includes
 * hyperlinks.
 */
public class CisShipmentResultBuilder extends AbstractCisResultResponseBuilder<CisShipment>
{
	/**
	 * Initialize with a fully populated result.
	 * 
	 * @param result
	 *           The result object.
	 * @param status
	 *           The status of this requests. If successful, the response status will set to this one. In case of any error
	 *           returned by the result, a different response code will set.
	 * @param baseUrl
	 *           The baseUrl of the response. If relative URLS in the resource are used, they are made relative to this base.
	 * @param partsOfTheUrlToRemove
	 *           hybris specific: the url contains one part extra which needs to be removed (e.g. format (json/xml))
	 */
	public CisShipmentResultBuilder(final CisShipment result, final Response.Status status, final String baseUrl,
			final Integer partsOfTheUrlToRemove)
	{
		super(result, status, baseUrl, partsOfTheUrlToRemove);
	}

	/**
	 * Hook with nothing to do for shipments.
	 */
	public void preProcessUrb(final UriBuilder urb)
	{
		// no pre-processing needed
	}

	/**
	 * The parent's sub-locations are added first, then each label's href.
	 */
	@Override
	protected void addSubLocations(final UriBuilder urb)
	{
		super.addSubLocations(urb);
		for (final CisLabel label : getRstl().getLabels())
		{
			// The builder is cloned for every label, so path segments from earlier labels never
			// pile up. For example, ".../shipments/7" becomes ".../shipments/7/labels/L1".
			// UriBuilder.path rejects a null id. An empty label list sets no hrefs.
			label.setHref(urb.clone().path("labels").path(label.getId()).build().normalize().toString());
		}
	}

	public void postProcessUrb(final UriBuilder urb)
	{
		// no post-processing needed
	}

}
