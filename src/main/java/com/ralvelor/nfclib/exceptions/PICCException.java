/*
 * Unchecked library exception carrying a message, a cause, or both; the two-argument constructor
 * takes the cause first.
 */
package com.ralvelor.nfclib.exceptions;

public class PICCException extends NxpNfcLibException {

	/**
	 * Custom exception for any PICC response error
	 * 
	 */
	private static final long serialVersionUID = 1L;

	public PICCException(String message) {
		super(message);
	}

	public PICCException(Throwable cause) {
		super(cause);
	}

	public PICCException(Throwable cause, String message) {
		super(cause, message);
	}

}
