/*
 * Runtime exception whose message is not passed in but rebuilt at construction from a private
 * static character table. The constructor calls buildMessage, which runs decryptMessage and
 * interns the string left in a one-element result array. decryptMessage works in a fixed order:
 * XOR each entry, cut a slice, optionally undo a running difference, rotate, optionally reverse,
 * then subtract a key. Two static counters, shared by every call, are stepped modulo 128 along the
 * way.
 */
package com.ralvelor.nfclib.exceptions;

import com.ralvelor.nfclib.cipher.Marker;

public class NfcServiceOffException extends NxpNfcLibException {

	private static int guardIndex;
	private static int static_count = 1;
	public NfcServiceOffException() {
		super(buildMessage());
	}

	private static char[] array = {};

	private static String buildMessage() {

		int[] args = {};
		Object[] _result = new Object[1];
		decryptMessage(false, args, "", _result);

		return ((String)_result[0]).intern();
	}

	// Rebuilds the message text from the scrambled character table
	private static void decryptMessage(boolean decrypt, int args[], String PLAIN_TEXT, Object[] _call_result) {
		try {
			char[] _array_1 = array;
			int _zero =2 % 2;
			if(PLAIN_TEXT != null) {
				int guard = static_count + 105;
				guardIndex = guard % 128;
				int _parity  = guard % 2;
				if(guard % 2 != 0) {
					PLAIN_TEXT.getBytes("ISO-8859-1");
					((Object)null).hashCode();
				}
			}
			byte[] _text = PLAIN_TEXT != null ? PLAIN_TEXT.getBytes("ISO-8859-1") : null;
			Marker byteMarker = new Marker();
			// args must hold at least four ints: slice offset, slice length, key and rotation, in
			// that order.
			int _input_offset = args[0];
			int _input_size = args[1];
			int _key = args[2];
			int _rotation = args[3];
			if(_array_1 != null){
				int guard = static_count + 25;
				guardIndex = guard % 128;
				int _parity  =  guard% 2;
				char[] _temp = new char[_array_1.length];
				int i = 0;
				while(i < _temp.length) {
					guard = guardIndex + 97;
					static_count = guard % 128;
					if(guard % 2 == 0) {
						_temp[i] = (char) (_array_1[i] / -7825626611562707734L);
						i = 0;
						continue;
					}
					// Only the low 16 bits of the 64-bit constant survive the cast to char, so
					// each entry is XORed with those bits.
					_temp[i] = (char) (_array_1[i] ^ 0x9365ca0f08f604eaL);
					i++;
				}
				_array_1 = _temp;
			}
			char[] _array_2 = new char[_input_size];
			System.arraycopy(_array_1,_input_offset,_array_2,0,_input_size);
			char[] _array_3;
			char _diff = '\0';
			if(_text != null) {
				_array_3 = new char[_input_size];
				for (byteMarker.markerB = 0; byteMarker.markerB < _input_size; byteMarker.markerB++) {
					int guard = guardIndex + 15;
					static_count = guard % 128;
					int _parity = guard % 2;
					// A flag byte of 1 adds one to the doubled value, and each output then
					// subtracts the previous output; entries 3 and 4 with flags 0 and 1 give 6 and
					// 9 - 6 = 3.
					if(_text[byteMarker.markerB] == 1) {
						guard = static_count + 99;
						guardIndex = guard % 128;
						int _innerParity = guard % 2;
						_array_3[byteMarker.markerB] = (char) ((_array_2[byteMarker.markerB]*2 + 1) - _diff);
					}
					else
						_array_3[byteMarker.markerB] = (char) ((_array_2[byteMarker.markerB]*2) - _diff);
					_diff = _array_3[byteMarker.markerB];
				}
				_array_2 = _array_3;
			}
			if(_rotation > 0) {

				char[] _here = new char[_input_size];
				System.arraycopy(_array_2,0,_here,0,_input_size);
				_array_3 = _array_2;
				// Rotates left by _rotation places: for length 5 and rotation 2, abcde becomes
				// cdeab.
				int _len = _input_size-_rotation;
				System.arraycopy(_here,0,_array_3,_len,_rotation);
				System.arraycopy(_here,_rotation,_array_3,0,_len);
				_array_2 = _array_3;
			}
			if(decrypt) {
				int guard = guardIndex + 105;
				static_count = guard % 128;
				int _parity = guard%2;

				_array_3 = new char[_input_size];
				for(byteMarker.markerB = 0 ; byteMarker.markerB < _input_size ; byteMarker.markerB++) {
					_array_3[byteMarker.markerB] = _array_2[_input_size-byteMarker.markerB-1];
				}
				_array_2 = _array_3;
			}
			if(_key > 0)
			{
				for(byteMarker.markerB = 0 ; byteMarker.markerB < _input_size ; byteMarker.markerB++) {
					_array_2[byteMarker.markerB] = (char) (_array_2[byteMarker.markerB] - args[2]);
				}
			}
			_call_result[0] = new String(_array_2);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
