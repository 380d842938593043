/*
 * Resolves coordinates for a list of addresses through a geolocation service and returns the
 * addresses that could be placed. The three overridden steps pass data along. convertRequest
 * checks the request and yields its address list. process hands that list to the persistence-layer
 * GeolocationService. convertResponse turns the returned address-to-geolocations map into a
 * GeoLocationResult.
 */
package com.calvitro.cis.ext.geolocation.executor;

import com.calvitro.cis.api.exception.ServicePreconditionFailedException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.executor.AbstractSimpleServiceMethodExecutor;
import com.calvitro.cis.api.geolocation.exception.GeolocationServiceExceptionCodes;
import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.geolocation.model.GeoLocationResult;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.common.utils.SubscriptionServiceData;
import com.calvitro.cis.persistence.model.Geolocation;
import com.calvitro.cis.persistence.service.GeolocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Required;
import org.springframework.util.CollectionUtils;

/**
 * The generic arguments fix the request, result, intermediate address list and service-response
 * map types that the three steps exchange.
 */
public class GetGeolocationExecutor
        extends
        AbstractSimpleServiceMethodExecutor<CisLocationRequest, GeoLocationResult, List<CisAddress>, Map<CisAddress, List<Geolocation>>> {

    private GeolocationService geoService;
    private SubscriptionServiceData subscriptionServiceData;

    @Override
    protected List<CisAddress> convertRequest(final CisLocationRequest request) {
        // A null request or a null address list is rejected with the ADDRESS_NOT_SET code. An
        // empty list passes.
        if (request == null || request.getAddresses() == null) {
            throw new ServicePreconditionFailedException(new ServiceExceptionDetail(
                            GeolocationServiceExceptionCodes.ADDRESS_NOT_SET));
        }
        return request.getAddresses();
    }

    @Override
    protected GeoLocationResult convertResponse(final CisLocationRequest request,
                    final List<CisAddress> vendorSpecificRequest, final Map<CisAddress, List<Geolocation>> vendorSpecificResponse) {

        final GeoLocationResult result = new GeoLocationResult();

        final List<CisAddress> locationList = new ArrayList<CisAddress>();

        // Output order follows the iteration order of the map the service returns. The map must be
        // non-null.
        for (final Map.Entry<CisAddress, List<Geolocation>> mapEntry : vendorSpecificResponse.entrySet()) {

            final List<Geolocation> loc = mapEntry.getValue();
            // addresses without a geolocation are left out; otherwise the first one is used
            if (!CollectionUtils.isEmpty(loc)) {
                // For example, an address with two geolocations gets the first one's coordinates.
                // With three addresses and one empty or null list, the result holds two.
                final Geolocation location = loc.get(0);
                // The address objects used as map keys are changed in place, not copied.
                mapEntry.getKey().setLatitude(location.getLatitude());
                mapEntry.getKey().setLongitude(location.getLongitude());
                locationList.add(mapEntry.getKey());
            }
        }

        result.setGeoLocations(locationList);

        return result;
    }

    @Override
    protected Map<CisAddress, List<Geolocation>> process(final List<CisAddress> vendorSpecificRequest) {
        return this.geoService.getGeolocations(vendorSpecificRequest);
    }

    public GeolocationService getGeoService() {
        return this.geoService;
    }

    public void setGeoService(final GeolocationService geoService) {
        this.geoService = geoService;
    }

    public SubscriptionServiceData getSubscriptionServiceData() {
        return subscriptionServiceData;
    }

    @Required
    public void setSubscriptionServiceData(final SubscriptionServiceData subscriptionServiceData) {
        this.subscriptionServiceData = subscriptionServiceData;
    }


}
