/*
 * Unchecked library exception built from a message, a cause, or both; the two-argument constructor
 * takes the cause first.
 */
package com.ralvelor.nfclib.exceptions;

public class CloneDetectedException extends NxpNfcLibException {

	private static final long serialVersionUID = 1L;

	public CloneDetectedException(String message) {
		super(message);
	}
	public CloneDetectedException(Throwable cause) {
		super(cause);
	}
	public CloneDetectedException(Throwable cause, String message) {
		super(cause, message);
	}
}
