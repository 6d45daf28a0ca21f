/*
 * Unchecked exception, visible only within this package, carrying a plain message.
 */
package com.ralvelor.nfclib.cloud;

final class CloudRuntimeException extends RuntimeException
{

	CloudRuntimeException(String message) {
		super(message);
	}
}
