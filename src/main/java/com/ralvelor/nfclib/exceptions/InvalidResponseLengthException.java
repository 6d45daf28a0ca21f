/*
 * Unchecked library exception that forwards a message, a cause, or both to its parent, with the
 * cause given first.
 */
package com.ralvelor.nfclib.exceptions;

public class InvalidResponseLengthException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	public InvalidResponseLengthException(String message) {
		super(message);
	}

	public InvalidResponseLengthException(Throwable cause) {
		super(cause);
	}

	public InvalidResponseLengthException(Throwable cause, String message) {
		super(cause, message);
	}

}
