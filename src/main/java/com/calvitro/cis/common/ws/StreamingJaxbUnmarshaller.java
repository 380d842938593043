package com.calvitro.cis.common.ws;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

/**
 * Uses the StAX cursor API together with JAXB for XML processing.
 */
public class StreamingJaxbUnmarshaller extends Jaxb2Marshaller {

    private static final Logger LOG = LoggerFactory.getLogger(StreamingJaxbUnmarshaller.class);

    /**
     * Iterate through named elements using StAX XMLStreamReader, (cursor API).
     * Pass the reader positioned at each matching element to the callback,
     * which can convert the element contents to POJOs using JAXB API.
     */
    public void unmarshalWithEvents(XMLStreamReader xmlsr, DoWithElement callback) {
        try {
            while (xmlsr.hasNext()) {
                // The callback gets the reader at the start tag. When it leaves the reader on
                // another start tag (JAXB stops right after the element's end tag), that tag is
                // examined next rather than stepped over.
                if (xmlsr.getEventType() == XMLStreamConstants.START_ELEMENT) {
                    if (callback.getElementNames().contains(xmlsr.getLocalName())) {
                        int offset = xmlsr.getLocation().getCharacterOffset();
                        callback.onElement(xmlsr);
                        if (xmlsr.getEventType() == XMLStreamConstants.START_ELEMENT
                                && xmlsr.getLocation().getCharacterOffset() != offset) {
                            continue;
                        }
                    }
                }
                // Move forward one event.
                xmlsr.next();
            }

        } catch (XMLStreamException ex) {
            // Wrapped as unchecked so callers and callbacks need no checked XML handling.
            throw new RuntimeException(ex.getMessage(), ex);

        } finally {
            // The reader is always closed, even when a callback throws. A failure to close is only
            // logged, so it never hides the exception already in flight.
            try {
                xmlsr.close();
            } catch (XMLStreamException ex) {
                LOG.warn(ex.getMessage(), ex);
            }
        }
    }


    public <T> JAXBElement<T> unmarshal(XMLStreamReader reader, Class<T> declaredType) throws JAXBException {
        // Each call creates a new Unmarshaller from the shared context, because JAXB unmarshallers
        // are not thread-safe.
        return getJaxbContext().createUnmarshaller().unmarshal(reader, declaredType);
    }


    // Abstract class to correctly set up call back pattern.
    public abstract class DoWithElement {
        private List<String> elementNames;

        public DoWithElement(String... elementNames) {
            // Arrays.asList gives a fixed-size list, so adding names means calling
            // setElementNames.
            this.elementNames = Arrays.asList(elementNames);
        }

        public abstract void onElement(XMLStreamReader xmlsr);

        protected <T> T unmarshall(XMLStreamReader xmlsr, Class<T> declaredType) {
            try {
                return unmarshal(xmlsr, declaredType).getValue();

            } catch (JAXBException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        public List<String> getElementNames() {
            return elementNames;
        }

        public void setElementNames(List<String> elementNames) {
            this.elementNames = elementNames;
        }

    }

}
