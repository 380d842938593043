/*
 * Marshals one fixed payload object into each outgoing web service message and, when debug logging
 * is on, logs the serialized request after passing its text through a Substituter. The constructor
 * captures the marshaller, logger, substituter and payload, and doWithMessage uses all four on
 * every call.
 */
package com.calvitro.cis.common.ws;

import com.calvitro.cis.common.misc.Substituter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.slf4j.Logger;
import org.springframework.oxm.Marshaller;
import org.springframework.ws.WebServiceMessage;
import org.springframework.ws.client.core.WebServiceMessageCallback;
import org.springframework.ws.support.MarshallingUtils;

/**
 * {@link WebServiceMessageCallback} implementation that use
 * Marshaller marshals an object in main branch of code.
 * Special implementation to add logging.
 */
public class MarshallingWebServiceMessageCallback implements WebServiceMessageCallback {
    private final Marshaller marshaller;
    private final Logger logger;
    private final Object graph;

    private final Substituter substitutor;


    /**
     * Constructor.
     *
     * @param marshaller The marshaller to use.
     */
    public MarshallingWebServiceMessageCallback(Marshaller marshaller, Logger logger, Substituter substitutor, Object payload) {
        this.marshaller = marshaller;
        this.logger = logger;
        this.graph = payload;

        // A null substituter is replaced here, so doWithMessage can call substitute without
        // checking for null.
        this.substitutor = substitutor == null ? new Substituter(null) : substitutor;
    }


    public void doWithMessage(WebServiceMessage message) throws IOException, TransformerException {
        // The constructor accepts a null marshaller, and it is rejected only here, when a message
        // is built.
        if (marshaller == null) {
            throw new IllegalStateException("No marshaller registered. Check configuration of WebServiceTemplate.");
        }

        MarshallingUtils.marshal(marshaller, graph, message);

        // Logging runs after marshalling so the logged text is the complete message as sent. The
        // message is only serialized to bytes when debug is enabled.
        if (logger.isDebugEnabled()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            message.writeTo(bos);
            logger.debug("Sent request [" + substitutor.substitute(bos.toString("UTF-8")) + "]");
        }
    }

    public Marshaller getMarshaller() {
        return marshaller;
    }

}
