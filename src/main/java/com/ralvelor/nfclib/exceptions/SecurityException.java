/*
 * Unchecked library exception from a message, a cause, or both; its simple name shadows
 * java.lang.SecurityException only where explicitly imported.
 */
package com.ralvelor.nfclib.exceptions;

public class SecurityException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	public SecurityException(String message) {
		super(message);
	}

	public SecurityException(Throwable cause) {
		super(cause);
	}

	public SecurityException(Throwable cause, String message) {
		super(cause, message);
	}

}
