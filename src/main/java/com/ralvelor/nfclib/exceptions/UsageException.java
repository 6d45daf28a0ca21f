/*
 * Unchecked library exception built from a message, a cause, or both, with the cause first.
 */
package com.ralvelor.nfclib.exceptions;

public class UsageException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	public UsageException(String message) {
		super(message);
	}

	public UsageException(Throwable cause) {
		super(cause);
	}

	public UsageException(Throwable cause, String message) {
		super(cause, message);
	}

}
