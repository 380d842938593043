/*
 * Runs the client library end to end against a running CIS web service. It loads the client Spring
 * context, takes the geolocation, tax and shipping clients from it, and makes every call inside
 * one tenant context for tenant demo. The calls run in order because later ones reuse earlier
 * data: the geolocated address is also the shipment's address, and the quoted order is the one
 * that gets shipped. The label link is taken from the created shipment's response, then that label
 * is fetched and printed as UTF-8 text.
 */
package com.calvitro.cis.client.rest.common.example;

import com.calvitro.cis.api.geolocation.model.CisLocationRequest;
import com.calvitro.cis.api.model.CisAddress;
import com.calvitro.cis.api.model.CisLineItem;
import com.calvitro.cis.api.model.CisOrder;
import com.calvitro.cis.api.shipping.model.CisShipment;
import com.calvitro.cis.client.rest.geolocation.GeolocationClient;
import com.calvitro.cis.client.rest.shipping.ShippingClient;
import com.calvitro.cis.client.rest.tax.TaxClient;
import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;

import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example of the client library: calls the started CIS web service (setting cis.client.baseUrl) as tenant demo
 * through the real clients and prints what comes back.
 */
public final class CisClientExample {

    /**
     * Private, so the class only holds main.
     */
    private CisClientExample() {
    }

    public static void main(final String[] args) {
        // The try-with-resources closes the Spring context and its beans once the calls end, or
        // when one of them throws.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("cis-client-context.xml")) {
            final GeolocationClient geolocationClient = context.getBean("geolocationClient", GeolocationClient.class);
            final TaxClient taxClient = context.getBean("taxClient", TaxClient.class);
            final ShippingClient shippingClient = context.getBean("shippingClient", ShippingClient.class);

            // Every client call sits inside this template, so each one runs with tenant demo set.
            context.getBean(TenantContextService.class).executeWithTenant(new TenantContextTemplate<Void>("demo") {
                @Override
                public Void execute() {
                    System.out.println("ping: " + geolocationClient.ping("example").getStatusCode());

                    final CisAddress address = new CisAddress();
                    address.setZipCode("10115");
                    address.setCountry("DE");
                    address.setCity("Berlin");
                    final CisLocationRequest location = new CisLocationRequest();
                    location.setAddresses(Collections.singletonList(address));
                    // Takes the first returned location; an empty list would throw
                    // IndexOutOfBoundsException here.
                    final CisAddress located = geolocationClient.getGeolocation("example", location).getResult().getGeoLocations().get(0);
                    System.out.println("geolocation of " + located.getZipCode() + ": " + located.getLatitude() + ", " + located.getLongitude());

                    final CisOrder order = new CisOrder();
                    // Appending the current time in milliseconds gives each run its own order
                    // code.
                    order.setCode("example-" + System.currentTimeMillis());
                    order.setLines(Collections.singletonList(new CisLineItem(new BigDecimal("100.00"), null)));
                    System.out.println("tax quote for 100.00: " + taxClient.quote("example", order).getResult().getLines().get(0).getTax());

                    final CisShipment shipment = new CisShipment();
                    shipment.setOrder(order);
                    shipment.setAddress(address);
                    final RestResponse<CisShipment> created = shippingClient.createShipment("example", shipment);
                    System.out.println("shipment: " + created.getLocation());
                    // The label link is read from the first label of the created shipment and
                    // turned into a URI for the download.
                    final String href = created.getResult().getLabels().get(0).getHref();
                    System.out.println("label " + href + ":\n"
                            + new String(shippingClient.getLabel("example", URI.create(href)).getResult(), StandardCharsets.UTF_8));
                    return null;
                }
            });
        }
    }
}
