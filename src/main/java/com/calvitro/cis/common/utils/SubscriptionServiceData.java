package com.calvitro.cis.common.utils;

/**
 * The connection data of the subscription service that holds the tenants. The tenants are read from a properties file
 * here (see PropertyServiceConfigurationServiceClientImpl), so this bean carries nothing yet.
 */
public class SubscriptionServiceData {
}
