package com.calvitro.cis.web.log;

import com.calvitro.cis.common.lang.Triple;

/**
 *
 * A WSLogStore takes care of storing web service invocation information.
 * Beware: The implementation of this class must be thread save unless only one thread is used in the WS.
 */
public interface WSLogStore {

    /**
     * Evaluates whether the store will do it's work for a respective webservice invocation.
     * <p>
     * The decision is based on the passed in metadata of the invocation.
     * Passing in null / empty values for the parameters implies that the log store cannot
     * make decision buy itself and has to say YES / NO always.
     * <p>
     * It also has to tell if it wants to get called back with the request and / response body
     * parameters of the HTTP invocation.
     *
     * @param httpMethod     Httphttp method name as in {@link javax.ws.rs.HttpMethod.POST}
     * @param resourceName   the name of the webservice resource as specified in the class name, e.g. 'IdentityResource'
     * @param resourceMethod the logical name of the webservice method as specified in the method name, e.g. 'addUser'
     * @return a triple of booleans: 1) enabled, 2) include request body, 3) include response body
     */

    Triple<Boolean, Boolean, Boolean> isEnabled(String httpMethod, String resourceName, String resourceMethod);

    /**
     * Called once per logged call, before the resource runs, with the request fields filled in;
     * the same WSLog object is later passed to storeResponse.
     */
    void storeRequest(WSLog wsl);

    /**
     * Called after the response is written, with status, headers, duration and, if enabled, the
     * body filled in. With no entity it can run from writeStatusAndHeaders as well as from finish.
     */
    void storeResponse(WSLog wsl);
}
