/*
 * Unchecked NxpNfcLibException subclass that only forwards a message, a cause, or both, cause
 * first, to its parent.
 */
package com.ralvelor.nfclib.exceptions;

public class NotSupportedException extends NxpNfcLibException {


	/**
	 *  Cases where current call is not supported
	 */
	private static final long serialVersionUID = 1L;

	public  NotSupportedException(String message)
	{
		super(message);
	}
	public  NotSupportedException(Throwable cause)
	{
		super(cause);
	}
	public NotSupportedException(Throwable cause, String message)
	{
		super(cause,message);
	}
}
