/*
 * Builds a JAX-RS response that carries a CisResult as its entity and, when the result has an id,
 * a Location header. The UriInfo overload picks a starting URI: either the request's absolute
 * path, or a configured base URI plus the request path with some leading segments removed. It then
 * hands that URI to the UriBuilder overload, which appends the vendor id and result id between the
 * subclass hooks preProcessUrb and postProcessUrb. Calls chain on one instance, and build() comes
 * last because it attaches the entity and creates the response.
 */
package com.calvitro.cis.web.common;

import com.calvitro.cis.api.model.CisResult;
import com.calvitro.cis.common.utils.StringUtils;
import com.sun.jersey.api.uri.UriBuilderImpl;

import java.util.List;

import javax.ws.rs.core.PathSegment;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

public abstract class AbstractCisResultResponseBuilder<T extends CisResult> {
	private final T rstl;
	private final Response.ResponseBuilder builder;
	private final String baseUri;

	/**
	 * Number of leading request path segments dropped when baseUri is set; null is treated like 0.
	 */
	private final Integer partsOfUrlToRemove;

	public AbstractCisResultResponseBuilder(T rstl, Response.Status status, String baseUri, Integer partsOfUrlToRemove) {
		this.rstl = rstl;
		this.builder = Response.status(status);
		this.baseUri = baseUri;
		this.partsOfUrlToRemove = partsOfUrlToRemove;
	}

	public AbstractCisResultResponseBuilder<T> addLocationFromResult(UriInfo uriInfo, boolean addVendorId,
			boolean addResultId) {
		UriBuilder urb;
		if (StringUtils.isBlank(baseUri)) {
			// Default behaviour: Assume CIS url is directly before the service call
			urb = uriInfo.getAbsolutePathBuilder();
		} else {
			// Use the given Base-URI and remove parts of relative URL
			urb = UriBuilderImpl.fromPath(baseUri);
			// Null and zero both mean no trimming, so the whole relative request path is appended
			// to the base URI.
			if (partsOfUrlToRemove == null || partsOfUrlToRemove.equals(new Integer(0))) {
				urb.path(uriInfo.getPath());
			} else {
				List<PathSegment> pathSegmentList = uriInfo.getPathSegments();
				// With a value of 2 and request path a/b/c/d, only c and d are appended after the
				// base URI; a value larger than the segment count makes subList throw.
				pathSegmentList = pathSegmentList.subList(partsOfUrlToRemove, pathSegmentList.size());
				for (PathSegment path : pathSegmentList) {
					urb.path(path.getPath());
				}
			}
		}
		addLocationFromResult(urb, addVendorId, addResultId);
		addSubLocations(urb);
		return this;
	}

	public AbstractCisResultResponseBuilder<T> addLocationFromResult(UriBuilder urb, boolean addVendorId,
			boolean addResultId) {
		UriBuilder result = urb;

		// Without an id, neither hook runs, no Location header is set and the builder is returned
		// unchanged.
		if (getRstl().getId() != null) {
			preProcessUrb(urb);
			if (addVendorId) {
				result = urb.path(rstl.getVendorId());
			}
			if (addResultId) {
				result = urb.path(this.rstl.getId() + "/");
			}
			postProcessUrb(urb);
			// normalize() resolves any "." and ".." segments before the URI becomes the Location
			// header.
			builder.location(result.build().normalize());
		}

		return this;
	}

	/**
	 * Hook called by the UriInfo overload even when no Location was set; it receives the same
	 * builder, already extended by the vendor id and result id if they were added.
	 */
	protected void addSubLocations(UriBuilder urb) {
	}

	public abstract void preProcessUrb(UriBuilder urb);

	public abstract void postProcessUrb(UriBuilder urb);

	public Response build() {
		return builder.entity(rstl).build();
	}

	public T getRstl() {
		return rstl;
	}
}
