package com.calvitro.cis.common.ws;

import java.util.Collections;
import java.util.List;

import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.soap.client.SoapFaultClientException;

/**
 * Custom subclass of  {@link SoapFaultClientException} that pre-unmarshals any fault details.
 * <p/>
 * Pre-unmarshalling fault details has the advantage that an  {@link org.springframework.ws.client.WebServiceIOException}
 * is thrown early if the fault details cannot be loaded properly.
 */
public class UnmarshalledSoapFaultClientException extends SoapFaultClientException {

    private final List<Object> faultDetails;


    public UnmarshalledSoapFaultClientException(SoapMessage faultMessage, List<Object> faultDetails) {
        super(faultMessage);
        // The list is kept as passed in. The getter returns a read-only view of it, so changes
        // made later by the caller still show through.
        this.faultDetails = faultDetails;
    }


    /**
     * @return an unmodifiable list of fault details
     */
    public List<Object> getFaultDetails() {
        return Collections.unmodifiableList(faultDetails);
    }

    /**
     * Tests if #this contains a fault detail of the given type.
     *
     * @return <code>true</code> if found, <code>false</code> otherwise.
     */
    public boolean containsFaultDetailOfType(Class<?> type) {
        for (Object detail : faultDetails) {
            // Subclasses of the given type also match. An empty list gives false, and a null entry
            // makes this throw.
            if (type.isAssignableFrom(detail.getClass())) {
                return true;
            }
        }

        return false;
    }
}
