package com.calvitro.cis.client.rest.common.handler;

import com.calvitro.cis.api.exception.codes.StandardServiceExceptionCode;

/**
 * Error codes of a custom service, registered beside the standard ones in /common-context-with-custom-exceptions.xml.
 */
public enum CustomExceptionCodes implements StandardServiceExceptionCode {

	CUSTOM(101), CUSTOM_NOT_FOUND(404);

	private final int code;

	CustomExceptionCodes(final int code) {
		this.code = code;
	}

	@Override
	public int getCode() {
		return code;
	}
}
