/*
 * Turns REST responses with status 300 or above into typed CIS service exceptions. The constructor
 * builds two lookup tables: one from error-code strings to StandardServiceExceptionCode values,
 * and one from HTTP status strings to lists of (error code, exception class) pairs read from
 * properties. For a failed response, handle reads an ErrorsDto from the body and collects its
 * codes and details. It then instantiates the first mapped class whose code is "*" or present in
 * the body, and wraps it in a RestResponseException. If the body cannot be read as ErrorsDto, the
 * result is UnknownClientErrorException. If no mapped class matches or can be built, it is
 * IllegalRestResponseException.
 */
package com.calvitro.cis.client.rest.common.handler;

import com.calvitro.cis.api.exception.AbstractCisServiceException;
import com.calvitro.cis.api.exception.UnknownClientErrorException;
import com.calvitro.cis.api.exception.codes.ServiceExceptionDetail;
import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCode;
import com.calvitro.cis.api.model.ErrorDto;
import com.calvitro.cis.api.model.ErrorsDto;
import com.calvitro.cis.api.model.Pair;
import com.calvitro.cis.client.rest.common.exception.IllegalRestResponseException;
import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.client.RestResponseException;
import com.calvitro.commons.client.RestResponseHandler;
import com.sun.jersey.api.client.ClientHandlerException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CIS client exception handler takes instances of CIS service exceptions and transforms them into concrete
 * sub-types of the exception <ul> <li>An exception hierarchy is provided for each CIS service (payment, fraud,
 * risk)</li><li>Each service exception can contain specific error codes </ul>
 */
public final class CisRestClientExceptionHandler implements RestResponseHandler {

	private static final Logger LOG = LoggerFactory.getLogger(CisRestClientExceptionHandler.class);

	/**
	 * Keyed by the status part of each property key, for example "404". Pair order follows HashSet
	 * iteration in the loader, not the order of lines in the properties.
	 */
	private final Map<String, List<Pair<String,Class<? extends AbstractCisServiceException>>>> exceptionsMapping = new HashMap<String, List<Pair<String,Class<? extends AbstractCisServiceException>>>>();
	private final Map<String, StandardServiceExceptionCode> errorCodesToEnumClass = new HashMap<String, StandardServiceExceptionCode>();

	
	/**
	 * The enum table must be filled before the response-time lookups in buildException use it. A
	 * property value naming a class that cannot be loaded aborts construction with
	 * ClassNotFoundException.
	 */
	public CisRestClientExceptionHandler(List<StandardServiceExceptionCode[]> exceptionCodeCollection, List<Properties> publicExceptionMappingProperties) throws ClassNotFoundException {
	    initEnumerationMapping(exceptionCodeCollection);
        initExceptionsMappingFromProperties(publicExceptionMappingProperties);
	}
	
	@Override
	public <T> RestResponse<T> handle(RestResponse<T> response) throws RestResponseException {
		int statusCode = response.getStatusCode();
		// Any status below 300 passes through unchanged, for example 204. Statuses such as 302 or
		// 404 throw.
		if (statusCode < 300) {
			return response;
		} else {
			throw new RestResponseException(response, buildException(response));
		}
	}
	
	private void initEnumerationMapping(List<StandardServiceExceptionCode[]> exceptionCodeCollection) {
	    for (StandardServiceExceptionCode[] codeEnumValues : exceptionCodeCollection) {
            for (StandardServiceExceptionCode value : codeEnumValues) {
                // Codes are stored as strings so they match ErrorDto.getCode(). If two enum values
                // share a code, the one seen last wins.
                errorCodesToEnumClass.put(String.valueOf(value.getCode()),value);
            }
        }	    
	}
	
	private void initExceptionsMappingFromProperties(List<Properties> props) throws ClassNotFoundException {
		// Merging into a set drops entries that repeat both key and value across files. The same
		// key with different class names is kept twice and yields two pairs.
		Set<Map.Entry<Object, Object>> propertiesSet = new HashSet<>();
		for (Properties prop : props) {
			if (LOG.isTraceEnabled()) {
			    StringWriter writer = new StringWriter();
			    prop.list(new PrintWriter(writer));
				LOG.trace("loading exceptions " + writer.getBuffer().toString());
			}
			propertiesSet.addAll(prop.entrySet());
		}
		// keys have the form "<statusCode>.<errorCode>", values are exception class names
		for (Map.Entry<Object, Object> entry : propertiesSet) {
		    // A key "404.1001" gives status "404" and error code "1001", and "404.*" gives a
		    // wildcard. A key without a dot fails on the next line with
		    // ArrayIndexOutOfBoundsException.
		    String statusCode = ((String) entry.getKey()).split("\\.")[0];
		    String errorCode = ((String) entry.getKey()).split("\\.")[1];
			List<Pair<String,Class<? extends AbstractCisServiceException>>> entries = exceptionsMapping.get(statusCode);
			if (entries == null) {
				entries = new ArrayList<Pair<String, Class<? extends AbstractCisServiceException>>>();
				exceptionsMapping.put(statusCode, entries);
			}
			entries.add(new Pair<>(errorCode,(Class<? extends AbstractCisServiceException>) Class.forName((String)entry.getValue())));
			exceptionsMapping.put(statusCode, entries);
		}
	}

	private Exception buildException(RestResponse<?> response) {
	    List<String> errorCodes = new ArrayList<>();
	    List<ServiceExceptionDetail> exceptionDetails = new ArrayList<>();
	    // Buffering lets the body be read a second time as a String in the catch below, after an
	    // ErrorsDto read has failed.
	    response.getResponse().bufferEntity();
	    if (response.getResponse().hasEntity()) {
    	    try {
	            ErrorsDto dtos = response.getResponse().getEntity(ErrorsDto.class);
	            if (dtos != null) {
        	        for (final ErrorDto dto : dtos.getErrors()) {
        	            errorCodes.add(dto.getCode());
        	            // A code missing from the enum table produces a detail holding a null enum
        	            // value, but its raw code still takes part in matching.
        	            ServiceExceptionDetail serviceExceptionDetail = new ServiceExceptionDetail(errorCodesToEnumClass.get(dto.getCode()), dto.getMessage());
        	            exceptionDetails.add(serviceExceptionDetail);
        	        }
	            }
    	    } catch (ClientHandlerException ex) {
    	        String body = response.getResponse().getEntity(String.class);
    	        // This path skips the status mapping entirely.
    	        return new UnknownClientErrorException("Exception with following content was thrown: " + body);
    	    }
	    }
		// An empty body leaves both lists empty, so only "*" pairs for this status can match.
		return buildException(response.getStatusCode(), errorCodes, exceptionDetails);
	}

	private Exception buildException(int statusCode, List<String> errorCodes, List<ServiceExceptionDetail> exceptionDetails) {
		List<Pair<String,Class<? extends AbstractCisServiceException>>> entries = exceptionsMapping.get(String.valueOf(statusCode));
		if (entries != null) {
			for (Pair<String,Class<? extends AbstractCisServiceException>> entry : entries) {
			    if ("*".equals(entry.getKey()) || errorCodes.contains(entry.getKey())) {
			        try {
			            // The mapped class needs a public constructor taking a List. If reflection
			            // fails, the error is logged and the next matching pair is tried.
			            return entry.getValue().getConstructor(List.class).newInstance(exceptionDetails);
			        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException
			                | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			            LOG.error(String.format("Instantiation of exception class type %s with arg of List<ServiceExceptionDetail> failed: " + e.getMessage(), entry.getValue()), e);
			        }
			    }
			}
		}
		// Reached when the status has no mapping, no pair matches, or every matching instantiation
		// failed.
		return new IllegalRestResponseException();
	}

}
