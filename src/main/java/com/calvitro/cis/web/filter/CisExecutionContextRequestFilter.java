/*
 * Checks and records per-request identity for each incoming Jersey request. It requires the
 * X-CIS-Client-Ref and X-tenantId headers on every path except "status", then copies the client
 * reference, a fresh request id and the tenant into both the SLF4J MDC and the injected
 * CisExecutionContext bean. Host name, host IP and a service name cut from the base URI also go
 * into the MDC, so log lines written later on the same thread carry them. The helpers resolve
 * these values on every call and turn any failure into an InternalServerErrorException, which
 * aborts the request.
 */
package com.calvitro.cis.web.filter;

import com.calvitro.cis.api.CisExecutionContext;
import com.calvitro.cis.api.exception.InternalServerErrorException;
import com.calvitro.cis.api.exception.ServicePreconditionFailedException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.WebServiceExceptionCodes;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class CisExecutionContextRequestFilter implements ContainerRequestFilter {
	private static final Logger LOG = LoggerFactory.getLogger(CisExecutionContextRequestFilter.class);

	private static final String MDC_REQUEST_ID = "requestId";
	private static final String MDC_CLIENT_REF_ID = "clientRefId";
	
	@Context
	private UriInfo uriInfo;
	
	@Autowired
    @Qualifier("cisExecutionContext")
	private transient CisExecutionContext executionContext;
	
	@Override
	public ContainerRequest filter(ContainerRequest request) {
		
		
		// get client reference
		String clientRefId = request.getHeaderValue("X-CIS-Client-Ref");
		String tenantId  = request.getHeaderValue("X-tenantId");
		
		// The path is relative to the base URI and compared exactly, so only a request for
		// "status" itself skips the header checks; there both values may stay null and are still
		// written to the MDC and the context below.
		if (!"status".equals(uriInfo.getPath())) {
			// The client reference is checked first, so a request missing both headers is rejected
			// for this one and the tenant check is never reached.
			if (clientRefId == null) {
				// fail
				throw new ServicePreconditionFailedException(new ServiceExceptionDetail(WebServiceExceptionCodes.UNMARSHALL_EXCEPTION, "Expected to find header value 'X-CIS-Client-Ref'"));
			}
			if (tenantId == null) {
				// fail
				throw new ServicePreconditionFailedException(new ServiceExceptionDetail(WebServiceExceptionCodes.UNMARSHALL_EXCEPTION, "Expected to find header value 'X-tenantId'"));
			}
		}
		
		// These lookups run on every request; if the local host can't be resolved or the base URI
		// has no slash, the request fails here even though the header checks passed.
		MDC.put("hostName", getHostName());
		MDC.put("hostIpAddress", getHostIpAddress());
		MDC.put("application", getService());
		MDC.put("tenant", tenantId);
		
		executionContext.setClientRefId(clientRefId);
		MDC.put(MDC_CLIENT_REF_ID, clientRefId);

		// A new random id for each request, shared by the context and the MDC so both refer to the
		// same call.
		String requestId = UUID.randomUUID().toString();
		executionContext.setRequestId(requestId);
		MDC.put(MDC_REQUEST_ID, requestId);

		// The tenant header value also serves as the user id of the execution context.
		executionContext.setUserId(tenantId);
		
	    
		return request;
	}

	/**
	 * Resolves the local host on each call; an UnknownHostException is logged and rethrown as
	 * InternalServerErrorException, which fails the whole request.
	 */
	private static String getHostName() {
		
		try{
			InetAddress addr = InetAddress.getLocalHost();
			return addr.getHostName();
		} catch (UnknownHostException e) {
			LOG.error("Could not resolve hostname.", e);
			throw new InternalServerErrorException(e);
		}
	}
	
	private String getService() {
		String base = uriInfo.getBaseUri().toASCIIString();
		LOG.info("base URI is " + base);
		// Cutting two characters first skips a trailing slash, so the search finds the slash
		// before the last segment rather than the trailing one.
		int index = base.substring(0, base.length()-2).lastIndexOf("/");
		if (index < 0) {
			LOG.error("Unable to extract service name from base URI: "+ base);
			throw new InternalServerErrorException(new Exception("Service not available"));
		}
		return base.substring(index, base.length()-1);
	}

	
	/**
	 * Same lookup as getHostName but returns the textual address; a failure here also fails the
	 * request.
	 */
	private static String getHostIpAddress() {

		try{
			InetAddress addr = InetAddress.getLocalHost();
			return addr.getHostAddress();
		} catch (UnknownHostException e) {
			LOG.error("Could not resolve Ip address.", e);
			throw new InternalServerErrorException(e);
		}
	}	

}
