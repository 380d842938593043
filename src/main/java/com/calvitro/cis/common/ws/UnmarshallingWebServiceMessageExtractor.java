/*
 * Converts a received web service message into an object of type T. extractData first logs the raw
 * message at debug level through the Substituter. For a SOAP message whose fault has a detail
 * element with entries, it unmarshals each entry and throws UnmarshalledSoapFaultClientException
 * carrying them. Otherwise it unmarshals the message payload and returns it.
 */
package com.calvitro.cis.common.ws;

import com.calvitro.cis.common.misc.Substituter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.slf4j.Logger;
import org.springframework.oxm.Unmarshaller;
import org.springframework.ws.WebServiceMessage;
import org.springframework.ws.client.WebServiceIOException;
import org.springframework.ws.client.core.WebServiceMessageExtractor;
import org.springframework.ws.soap.SoapFaultDetail;
import org.springframework.ws.soap.SoapFaultDetailElement;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.support.MarshallingUtils;

/**
 * {@link WebServiceMessageExtractor} implementation that use
 * Unmarshaller which unmarshals an object in main branch of code.
 * Special implementation to add logging.
 */
public class UnmarshallingWebServiceMessageExtractor<T> implements WebServiceMessageExtractor<T> {
    private final Unmarshaller unmarshaller;
    private final Logger logger;

    private final Substituter substitutor;

    /**
     * Constructor.
     *
     * @param unmarshaller The unmarshaller to use.
     */
    public UnmarshallingWebServiceMessageExtractor(Unmarshaller unmarshaller, Logger logger, Substituter substitutor) {
        this.unmarshaller = unmarshaller;
        this.logger = logger;
        // As in the request callback, a null substituter is replaced so that logging never needs a
        // null check.
        this.substitutor = substitutor == null ? new Substituter(null) : substitutor;
    }

    public T extractData(WebServiceMessage message) throws IOException, TransformerException {
        if (unmarshaller == null) {
            throw new IllegalStateException("No unmarshaller registered. Check configuration of WebServiceTemplate.");
        }

        // Logging comes before fault handling, so a faulting response is still logged before the
        // exception is thrown.
        if (logger.isDebugEnabled()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            message.writeTo(bos);
            logger.debug("Received response [" + substitutor.substitute(bos.toString("UTF-8")) + "]");
        }

        if (message instanceof SoapMessage) {
            SoapMessage soapMsg = (SoapMessage) message;
            if (soapMsg.hasFault()) {
                SoapFaultDetail faultDetail = soapMsg.getSoapBody().getFault().getFaultDetail();
                // A fault with no detail element, or with a detail that has no entries, falls
                // through to ordinary unmarshalling below.
                if (faultDetail != null) {
                    processFaultDetail(soapMsg, faultDetail);
                }
            }
        }

        // The cast is unchecked because of erasure, so a type mismatch appears as a
        // ClassCastException where the caller uses the result.
        return (T) MarshallingUtils.unmarshal(unmarshaller, message);
    }

    /**
     * This throws whenever a detail entry exists, carrying every detail, and returns normally only
     * when there are none.
     */
    private void processFaultDetail(SoapMessage soapMessage, SoapFaultDetail faultDetail) {
        try {
            List<Object> unmarshalledEntries = new ArrayList<Object>();
            Iterator<?> entries = faultDetail.getDetailEntries();

            // Unmarshal every detail entry.
            while (entries.hasNext()) {
                SoapFaultDetailElement faultDetailElement = (SoapFaultDetailElement) entries.next();
                // Entries keep their document order. For example, two detail entries give a
                // two-element list, and both objects end up in the thrown exception.
                unmarshalledEntries.add(unmarshaller.unmarshal(faultDetailElement.getSource()));
            }

            if (!unmarshalledEntries.isEmpty()) {
                throw new UnmarshalledSoapFaultClientException(soapMessage, unmarshalledEntries);
            }

        } catch (IOException ex) {
            // Only I/O failures from unmarshalling are wrapped here. The fault exception thrown
            // above is not an IOException, so it passes through unchanged.
            throw new WebServiceIOException("I/O error: " + ex.getMessage(), ex);
        }
    }

}
