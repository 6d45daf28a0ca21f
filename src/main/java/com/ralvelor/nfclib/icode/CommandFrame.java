/*
 * Joins a two-byte prefix and an optional payload into one array, prefix first. A null or
 * zero-length payload gives just the two prefix bytes.
 */
package com.ralvelor.nfclib.icode;

final class CommandFrame {

	private final byte[] payload;
	private final byte first, second;

	CommandFrame(byte first, byte second, byte[] payload) {
		this.first = first;
		this.second = second;
		this.payload = payload;
	}

	final byte[] getBytes() {
		int length = (payload == null
				|| payload.length == 0) ? 0
						: payload.length;
		byte[] data = new byte[2 + length];
		data[0] = first;
		data[1] = second;
		if (payload != null && payload.length != 0) {
			System.arraycopy(payload, 0,
					data, 2, payload.length);
		}
		return data;
	}
}
