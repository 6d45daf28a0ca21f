package com.ralvelor.nfclib.exceptions;

/**
 * Top-level class for all the exceptions generated inside NFCLib
 *
 */
public class NxpNfcLibException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NxpNfcLibException(Throwable r, String message) {
		super(message, r);
	}

	public NxpNfcLibException(Throwable r) {
		super(r);
	}

	public NxpNfcLibException(String message) {
		super(message);
	}

}
