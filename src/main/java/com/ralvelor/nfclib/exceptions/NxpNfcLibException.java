package com.ralvelor.nfclib.exceptions;

/**
 * Top-level class for all the exceptions generated inside NFCLib
 *
 */
public class NxpNfcLibException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NxpNfcLibException(Throwable cause, String message) {
		super(message, cause);
	}

	public NxpNfcLibException(Throwable cause) {
		super(cause);
	}

	public NxpNfcLibException(String message) {
		super(message);
	}

}
