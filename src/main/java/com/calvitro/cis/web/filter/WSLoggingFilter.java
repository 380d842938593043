/*
 * Logs each web service call as a request/response pair through the configured log stores. The
 * request filter asks WSLogService for a context. When at least one store is enabled, it fills the
 * shared WSLog with host, URI, query parameters, headers and optionally the body, stores the
 * request, and parks the context in the HttpContext properties under "wsLogCtx". The response
 * filter picks that context up and swaps in an Adapter as the response writer. The Adapter records
 * status and headers, optionally tees the body through a LoggingOutputStream, and stores the
 * response once writing is finished. Without a parked context, the response passes through
 * untouched.
 */
package com.calvitro.cis.web.filter;

import com.calvitro.cis.web.log.WSLogContext;
import com.calvitro.cis.web.log.WSLogService;
import com.sun.jersey.api.container.ContainerException;
import com.sun.jersey.api.core.ExtendedUriInfo;
import com.sun.jersey.api.core.HttpContext;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;
import com.sun.jersey.spi.container.ContainerResponse;
import com.sun.jersey.spi.container.ContainerResponseFilter;
import com.sun.jersey.spi.container.ContainerResponseWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class WSLoggingFilter implements ContainerRequestFilter, ContainerResponseFilter {

	/**
	 * Chunk size for copying the request entity; the whole body is still collected in memory.
	 */
	private static final int BODY_BUFFER_SIZE = 2048;
	private static final Logger LOG = LoggerFactory.getLogger(WSLoggingFilter.class);

	@Context
	private HttpContext httpContext;

	@Autowired
	@Qualifier("wsLogService")
	private WSLogService wsLogService;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.sun.jersey.spi.container.ContainerRequestFilter#filter(com.sun.jersey.spi.container.ContainerRequest)
	 */
	@Override
	public ContainerRequest filter(ContainerRequest request) {
		// The whole request URI is searched for the substring, so any URI containing "status"
		// anywhere, even in a query value, skips logging; no context is parked, so the response
		// side passes it through as well.
		if (request.getRequestUri().toString().contains("status")) {
			return request;
		}

		ExtendedUriInfo uriInf = httpContext.getUriInfo();

		// extract query parameters
		Map<String, String> qParams = uriInf == null ? null : convertMultiValueMapToHashmap(uriInf.getQueryParameters(true));
		// Query parameters are decoded and multiple values are joined with ';'; the "method"
		// parameter, when present, becomes the resource method name that the stores' blacklists
		// match against.
		String resourceMethodName = (qParams != null && !qParams.isEmpty()) ? qParams.get("method") : null;

		// construct a new context object with stores enabled
		WSLogContext ctx = wsLogService.newContext(request.getMethod(), request.getPath(true), resourceMethodName);
		// A null context means no store is enabled for this call: nothing is recorded, and without
		// the "wsLogCtx" property the response filter leaves the writer alone.
		if (ctx != null) {
			// there are active stores so put log info in the context
			// retrieve host
			List<String> hosts = request.getRequestHeader("Host");
			// Only the first Host header value is kept.
			String host = (hosts != null && !hosts.isEmpty()) ? hosts.get(0) : null;

			ctx.getWsLog().setHost(host);
			ctx.getWsLog().setRequestQueryParams(qParams);
			ctx.getWsLog().setRequestUri(request.getRequestUri().toString());
			ctx.getWsLog().setRequestHeaders(convertMultiValueMapToHashmap(request.getRequestHeaders()));
			// The body must be in the WSLog before storeRequest, because the stores mask and print
			// it during that call.
			includeBodyIfNeeded(request, ctx);

			ctx.storeRequest();

			// set the context in the properties so that it can be retrieved later on the ResponseFilter's side.
			httpContext.getProperties().put("wsLogCtx", ctx);
		}

		return request;
	}

	/**
	 * Reads the whole entity into memory, then replaces the request's entity stream with a replay
	 * of the same bytes; without this, the resource method would find the stream already consumed.
	 * The logged text is the ASCII request URI, a newline and the body decoded as UTF-8. A read
	 * failure is rethrown as ContainerException, aborting the request.
	 */
	private void includeBodyIfNeeded(final ContainerRequest request, final WSLogContext ctx) {
		// cache the entity and set it again
		if (ctx.isIncludeRequestBody()) {
			StringBuilder requestBody = new StringBuilder();
			requestBody.append(request.getRequestUri().toASCIIString()).append("\n");

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (
					InputStream ins = request.getEntityInputStream()) {
				byte[] data = new byte[BODY_BUFFER_SIZE];
				int read;
				while ((read = ins.read(data)) != -1) {
					out.write(data, 0, read);
				}
				byte[] requestEntity = out.toByteArray();
				request.setEntityInputStream(new ByteArrayInputStream(requestEntity));

				requestBody.append(new String(requestEntity, "UTF-8"));
				ctx.getWsLog().setRequest(requestBody.toString());
			} catch (IOException ex) {
				throw new ContainerException(ex);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.sun.jersey.spi.container.ContainerResponseFilter#filter(com.sun.jersey.spi.container.ContainerRequest,
	 * com.sun.jersey.spi.container.ContainerResponse) We set an Adapter on the response to retrieve outgoing parameters
	 */
	@Override
	public ContainerResponse filter(ContainerRequest request, ContainerResponse response) {
		// The request filter sets this only for the same call and only when a context existed.
		WSLogContext ctx = (WSLogContext) httpContext.getProperties().get("wsLogCtx");
		if (ctx != null) {
			Adapter adapter = new Adapter(response.getContainerResponseWriter(), ctx);
			response.setContainerResponseWriter(adapter);
		}
		return response;
	}

	/**
	 * Flattens a multivalued map by joining each key's values with ';' and cutting the trailing
	 * separator, e.g. {"Accept": ["a", "b"]} becomes "a;b". Each value must be a List, and a key
	 * whose value list is empty makes substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	protected static Map<String, String> convertMultiValueMapToHashmap(MultivaluedMap<String, ?> queryParameters) {
		Map<String, String> queryParams = new HashMap<>();
		for (Map.Entry<String, ?> e : queryParameters.entrySet()) {
			String header = e.getKey();
			StringBuffer sbr = new StringBuffer();
			for (Object value : (List<?>) e.getValue()) {
				sbr.append(value).append(';');
			}
			queryParams.put(header, sbr.toString().substring(0, sbr.length() - 1));
		}		
		return queryParams;
	}

	/**
	 * Wraps the container's writer for one response and shares that call's WSLogContext;
	 * responseStored ensures the stores receive the response at most once.
	 */
	protected static class Adapter implements ContainerResponseWriter {

		private final ContainerResponseWriter crw;
		private final WSLogContext ctx;
		private LoggingOutputStream out;
		private boolean responseStored;

		Adapter(ContainerResponseWriter crw, WSLogContext ctx) {
			this.crw = crw;
			this.ctx = ctx;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public OutputStream writeStatusAndHeaders(long contentLength, ContainerResponse response) throws IOException {
			ctx.getWsLog().setResponseStatus(Integer.toString(response.getStatus()));
			ctx.getWsLog().setResponseHeaders(convertMultiValueMapToHashmap(response.getHttpHeaders()));
			// Without an entity the response is stored here already, since no body will be
			// written; finish then stores it no second time.
			if (response.getEntity() == null) {
				flushWSLog();
			}

			// In both branches the underlying writer gets -1 instead of the given contentLength,
			// so the length is declared unknown to the container.
			if (ctx.isIncludeResponseBody()) {
				// wrap the output strem of the client
				out = new LoggingOutputStream(crw.writeStatusAndHeaders(-1, response), ctx);
				return out;
			}

			return crw.writeStatusAndHeaders(-1, response);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void finish() throws IOException {
			// The container writer is finished first, then the captured bytes are put into the
			// WSLog, and only after that are the stores called, so they see the body.
			crw.finish();

			if (out != null) {
				// flush it because we might not have a connection close.
				out.finish();
			}

			flushWSLog();
		}

		/**
		 * Duration runs from the request time set in WSLogService.newContext to now. The flag
		 * makes any second call a no-op, so a body-less response already stored in
		 * writeStatusAndHeaders is not stored again from finish.
		 */
		protected void flushWSLog() {
			if (responseStored) {
				return;
			}
			responseStored = true;
			ctx.getWsLog().setDurationInMillis(System.currentTimeMillis() - ctx.getWsLog().getRequestTime().getTime());
			ctx.storeReponse();
		}
	}

	/**
	 * Tees every write to both the client stream and an in-memory copy; finish turns the copy into
	 * the WSLog response text, decoded as UTF-8.
	 */
	protected static class LoggingOutputStream extends OutputStream {

		private boolean bInit;
		private final OutputStream out;
		private final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		private final WSLogContext ctx;

		LoggingOutputStream(OutputStream out, WSLogContext ctx) {
			this.out = out;
			this.ctx = ctx;
			this.bInit = false;
		}

		@Override
		public void write(byte[] bytes) throws IOException {
			init();
			bout.write(bytes);
			out.write(bytes);
		}

		@Override
		public void write(byte[] bytes, int off, int len) throws IOException {
			init();
			bout.write(bytes, off, len);
			out.write(bytes, off, len);
		}

		@Override
		public void write(int bytes) throws IOException {
			init();
			bout.write(bytes);
			out.write(bytes);
		}

		/**
		 * Records the captured body before closing the client stream.
		 */
		@Override
		public void close() throws IOException {
			finish();
			out.close();
		}

		/**
		 * Marks that at least one write happened; repeated calls change nothing.
		 */
		private void init() {
			if (bInit == false) {
				bInit = true;
			}
		}

		/**
		 * Does nothing unless bytes were written since the last call. Clearing bInit keeps a close
		 * after an explicit finish from setting the response again, unless further writes
		 * followed, in which case the whole buffer is recorded.
		 */
		private void finish() {
			if (bInit == true) {
				try {
					ctx.getWsLog().setResponse(bout.toString("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					LOG.error(e.getMessage(), e);
				}
				bInit = false;
			}
		}

	}

}
