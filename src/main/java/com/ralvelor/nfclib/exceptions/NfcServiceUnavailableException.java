/*
 * Runtime exception whose message is rebuilt at construction from a static character table. The
 * constructor derives a key from the window touch slop and passes it to buildMessage, which calls
 * decryptMessage and interns the string placed in a one-element result array. decryptMessage XORs
 * the table, derives a second key from _sk, and maps each index from its input, taken in reverse
 * order, through the table.
 */
package com.ralvelor.nfclib.exceptions;

import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.CounterState;

public class NfcServiceUnavailableException extends NxpNfcLibException {

	private static int guardIndex;
	private static int static_count = 1;
	public NfcServiceUnavailableException() {
		// Slop values below 256 shift to 0, giving key 127.
		super(buildMessage(127 - (ViewConfiguration.getWindowTouchSlop()>>8)));
	}

	private static char[] array = {};

	private static int _sk = -1243844453;

	private static boolean useF = true;
	private static boolean useT = true;

	private static String buildMessage(int key) {

		Object[] _result = new Object[1];
		decryptMessage(null,null,key,"",_result);

		return ((String) _result[0]).intern();
	}

	// Rebuilds the message text from the scrambled character table
	private static void decryptMessage(String PLAIN_TEXT, int[] EX_TEXT, int key, String secret_key, Object[] _call_result) {
		try {
			int _zero = 2 % 2;

			byte[] _secret = secret_key != null ? secret_key.getBytes("ISO-8859-1") : null;
			char[] _text = PLAIN_TEXT != null ? PLAIN_TEXT.toCharArray() : null;

			CounterState counter = new CounterState();
			int _k1;
			char[] _cipher_final = null;
			char[] _cipher = array;

			if(_cipher != null) {
				_cipher_final = new char[_cipher.length];
				int guard = static_count + 107;
				guardIndex = guard % 128;
				int _parity = guard %  2;
				for (int i = 0; i < _cipher_final.length; i++)
					_cipher_final[i] = (char) (_cipher[i] ^ 0xd423615ab5dc70a2L);
			}
			else
				_cipher_final = _cipher;

			// Keeps the low 32 bits of the XOR, which are subtracted from every looked-up
			// character.
			_k1 =(int) (_sk^0xd423615ab5dc70a2L);

			// useF and useT start true and nothing in this class reassigns them, so the _secret
			// branch is the one that runs.
			if(useF){
				char[] _cipher_text = new char[_secret.length];
				counter.countD = _secret.length;
				counter.countE = 0;
				while(counter.countE < counter.countD){
					// Bytes are read last to first and are signed, so values above 127 count as
					// negative; with key 127 a byte of 5 reads table entry 132.
					_cipher_text[counter.countE] = (char) (_cipher_final[_secret[counter.countD - 1 - counter.countE] + key] - _k1);
					counter.countE++;
				}
				_call_result[0] =  new String(_cipher_text);
			}
			else if(useT){
				char[] _cipher_text = new char[_text.length];
				counter.countD = _text.length;
				counter.countE = 0;
				while(counter.countE < counter.countD){
					int guard = guardIndex + 61;
					static_count = guard%128;
					int _parity  = guard % 2;
					_cipher_text[counter.countE] = (char) (_cipher_final[_text[counter.countD - 1 - counter.countE] - key] - _k1);
					counter.countE++;
				}
				_call_result[0] =  new String(_cipher_text);
			}
			else{
				char[] _cipher_text = new char[EX_TEXT.length];
				counter.countD = _cipher_text.length;
				counter.countE = 0;
				while(counter.countE < counter.countD){
					_cipher_text[counter.countE] = (char) (_cipher_final[EX_TEXT[counter.countD - 1 - counter.countE] - key] - _k1);
					counter.countE++;
				}
				int guard = guardIndex + 69;
				static_count = guard % 128;
				if(guard%2 == 0)
					((Object)null).hashCode();
				_call_result[0] = new String(_cipher_text);
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
