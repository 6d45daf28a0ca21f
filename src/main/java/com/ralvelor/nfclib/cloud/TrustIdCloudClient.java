/*
 * Checks a validation request and sends it to a server on a background thread, reporting the
 * outcome through a listener callback. The shared client comes from getInstance, and
 * validateTransactionAsync rejects a null request, null URL, null attributes or an unparseable URL
 * with UsageException before any thread starts. ServerRequestThread then sends the attributes'
 * toString() text through a new CloudHttpClient, chooses one of two send methods by URL prefix and
 * maps status codes and exceptions to listener calls. Messages, markers and the URL prefix are
 * produced at run time by the two private decoding helpers.
 */
package com.ralvelor.nfclib.cloud;

import com.ralvelor.nfclib.cipher.BlockState;
import com.decoder.state.RotationState;
import com.ralvelor.nfclib.desfire.MIFAREIdentityValidationAttributes;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;

public class TrustIdCloudClient {
   

	
private static  char keyChar = (char)0xecaf;


private static char[] keyChars = {
	//Keys
	
};

/**
 * XORed with a long constant in decodeShifted, and the int result is subtracted from every
 * character.
 */
private static final int SHIFT_KEY = 247921721;



	private static TrustIdCloudClient instance = null;

	private TrustIdCloudClient() {
		
	}

	/**
	 * Returns the shared client, creating it on the first call.
	 */
	public static TrustIdCloudClient getInstance() {
		if (instance == null) { 
			instance = new TrustIdCloudClient();
		}
		return instance;
	}

	/**
	 * Returns at once once the thread starts, so results arrive on the listener from another
	 * thread; a null listener is allowed because run checks it before each call.
	 */
	public void validateTransactionAsync(RestfulRequestParameters requestParameters, final MIFAREIdentityValidationAttributes validationAttributes, IResponseListener listener) {
		if( null == requestParameters ) {
			throw new UsageException(deobfuscateString(20, "", 52).intern());
		}
		if( null == requestParameters.getServerUrl() ) {
			throw new UsageException(deobfuscateString(17, "", 56).intern());
		}
		if( null == validationAttributes ) {
			throw new UsageException(deobfuscateString(37, "", 60).intern());
		}
		String serverUrl = requestParameters.getServerUrl();
		checkUrl(serverUrl);
		RestfulRequestParameters.HttpRequestType requestType = requestParameters.getHttpRequestType();
		ServerRequestThread requestThread = new ServerRequestThread(serverUrl, requestType, validationAttributes, listener);
		requestThread.start();
	}

	/**
	 * Only checks that java.net.URL accepts the string; nothing connects. A MalformedURLException
	 * leaves url null, which becomes a UsageException.
	 */
	private static void checkUrl(String serverUrl) {
		URL url = null;
		try {
			url = new URL(serverUrl);
		} catch (MalformedURLException e) {
		}
		if( url == null ) {
			throw new UsageException(deobfuscateString(105, "", 43).intern());
		}
	}

	// Returns the trimmed text that follows the start marker built around sourceName, up to the end marker.
	private static String extractBetween(String source, String sourceName) {
		if( null == sourceName || null == source ) {
			return null;
		}
		String start;
		int iBegin = -1;
		int iEnd = -1;
		String result = null;
		try {
			// The start marker is sourceName wrapped on both sides by the same decoded
			// one-character string.
			start = deobfuscateString(41, "", 1).intern() + sourceName + deobfuscateString(41, "", 1).intern();
			iBegin = source.indexOf(start);
			if (iBegin != -1 && iBegin<source.length()) {
				String end = deobfuscateString(108, "", 2).intern();
				// The end search starts past the whole start marker, so an end marker inside it is
				// never matched.
				iEnd = source.indexOf(end, iBegin+start.length());
				if (iEnd != -1 && iEnd<source.length())
					result = source.substring(iBegin + start.length(), iEnd);
			}
			// Result is still null when either marker is absent.
			if( null == result ) {
				return result;
			}
			result = result.trim();
			if( result.startsWith(deobfuscateString(46, "", 1).intern()) ) {
				result = result.replaceFirst(deobfuscateString(46, "", 1).intern(), "");
			}
			result = result.trim();
			if( result.startsWith(deobfuscateString(41, "", 1).intern())) {
				result = result.replaceFirst(deobfuscateString(41, "", 1).intern(), "");
			}
		} catch (Exception e) {

		}
		return result;
	}

	// Decodes character pairs by a grid substitution over the key table, then removes the XOR mask.
	private static String deobfuscateString( int bitStart , String data , int offset) {
		char [] obj = data != null ?data.toCharArray():null;
	
		final BlockState block = new BlockState();

		// The table is rebuilt on every call, and the cast to char keeps the low 16 bits of each
		// XOR.
		char[] keys = new char[keyChars.length];
		for (int i = 0;i < keys.length; i++) {
			keys[i] = (char) (keyChars[i] ^ 0x81c781a5df6ceca9L);
		}

		char keyLen = (char) (0x81c781a5df6ceca9L ^ keyChar);
		// Output length is offset, so data must hold at least offset characters.
		char[] bytesOut = new char[offset];
		int len = offset;

		// An odd offset decodes the last character alone by subtracting bitStart, leaving an even
		// count for the pair loop.
		if (offset%2!=0) {
			len--;
			bytesOut[len] = (char) (obj[len] - bitStart);
		}

		if (len > 1) {
			block.index = 0;
			while (block.index < len) {

				int key1;
				int key2;

				block.first = obj[block.index];
				block.second = obj[block.index+1];

				// Equal pairs skip the grid and are only shifted down by bitStart.
				if( block.first == block.second ) {
					bytesOut[block.index] = (char) (block.first - bitStart);
					bytesOut[block.index + 1] = (char) (block.second - bitStart);
					block.index+=2;
					continue;
				}
				// Each character maps to a grid cell; with keyLen 5, character 12 is row 2, column
				// 2.
				block.firstRow = block.first / keyLen;
				block.firstColumn = block.first % keyLen;
				block.secondRow = block.second / keyLen;
				block.secondColumn = block.second % keyLen;


				// In a shared column both rows step back one, wrapping, so with keyLen 5 row 0
				// becomes row 4.
				if (block.firstColumn == block.secondColumn ) {
					block.firstRow = (block.firstRow + keyLen - 1)%keyLen;
					block.secondRow = (block.secondRow + keyLen - 1)%keyLen;
					key1 = block.firstRow * keyLen + block.firstColumn;
					key2 = block.secondRow * keyLen + block.secondColumn;
				} else if ( block.firstRow == block.secondRow ) {
					block.firstColumn = (block.firstColumn + keyLen -1)%keyLen;
					block.secondColumn = (block.secondColumn + keyLen -1)%keyLen;
					key1 = block.firstRow * keyLen + block.firstColumn;
					key2 = block.secondRow * keyLen + block.secondColumn;
				} else {
					key1 = block.firstRow * keyLen + block.secondColumn;
					key2 = block.secondRow * keyLen + block.firstColumn;
				}

				bytesOut[block.index] = keys[key1];
				bytesOut[block.index + 1] = keys[key2];
				block.index += 2;
			}
		}
		// The final XOR covers every output character, including those from the equal-pair and
		// odd-length paths.
		for (int i = 0;i < offset;i ++) {
			bytesOut[i] = (char) (bytesOut[i] ^ 0x359A);
		}

		return new String(bytesOut);
	}

	// Decodes a string by shifting each character, rotating the result and optionally reversing it.
	private static String decodeShifted(boolean reverse, int offset, int length, String data, int rotation) {
		char [] obj = data != null ?data.toCharArray():null;

		final RotationState state = new RotationState();
		char[] chars = new char[length];
		state.index = 0;
		while (state.index < length) {
			state.current = obj[state.index];
			// Char arithmetic wraps modulo 65536.
			chars[state.index] = (char) (state.current + offset);
			chars[state.index] -= (int) (SHIFT_KEY ^ 0xfaacd80d0ec6fcfdL);
			state.index++;
		}
		// Rotates left: with length 5 and rotation 2, "abcde" becomes "cdeab"; rotation must not
		// exceed length.
		if (rotation > 0) {
			state.rotation = rotation;
			char[] copy = new char[length];
			System.arraycopy(chars, 0, copy, 0, length);
			System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation);
			System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation);
		}
		// Reversal is applied after rotation.
		if (reverse) {
			char[] reversed = new char[length];
			state.index = 0;
			while (state.index < length) {
				reversed[state.index] = chars[length - state.index - 1];
				state.index++;
			}
			chars = reversed;
		}
		return new String(chars);
	}

	/**
	 * Inner thread that holds one request's URL, type, attributes and listener, captured when it
	 * is created.
	 */
	final class ServerRequestThread extends Thread {
		private String serverUrl;
		private RestfulRequestParameters.HttpRequestType requestType;
		private IResponseListener listener;
		private MIFAREIdentityValidationAttributes attributes;
		ServerRequestThread(String url, RestfulRequestParameters.HttpRequestType type, MIFAREIdentityValidationAttributes validationAttributes, IResponseListener responseListener)
		{
			this.serverUrl = url;
			this.requestType = type;
			this.listener = responseListener;
			this.attributes = validationAttributes;
		}
		/**
		 * Uses a fresh CloudHttpClient for each request, sending the attributes' toString() text
		 * with the REQUEST_TIMEOUT_MS timeout.
		 */
		@Override
		public final void run() {
			CloudHttpClient httpClient = new CloudHttpClient();
			try {
				String response;
				if (serverUrl.toLowerCase(Locale.getDefault()).startsWith(decodeShifted(false, 308, 5, "", 3).intern()))
					response = httpClient.sendMatchedSchemeRequest(serverUrl, requestType, CloudHttpClient.REQUEST_TIMEOUT_MS, attributes.toString());
				else
					response = httpClient.sendRequest(serverUrl, requestType, CloudHttpClient.REQUEST_TIMEOUT_MS, attributes.toString());

				int responseCode = httpClient.getResponseCode();

				if( listener != null ) {
					// Only 200 and 409 trigger a callback when no exception occurs; for 409 the
					// message is cut out of the response body between the decoded markers.
					if (responseCode == 200)
						listener.onStatusOk(decodeShifted(false, 278, 14, "", 4).intern());
					else if (responseCode == 409) {
						String message = extractBetween(response, decodeShifted(true, 301, 7, "", 4).intern());
						listener.onServerError(responseCode, message);
					}
				}

			} catch (SocketTimeoutException e) {
				// SocketTimeoutException must be caught before IOException, its superclass, or
				// this clause would be unreachable and fail to compile.
				if( listener != null ) {
					listener.onError(CloudHttpClient.TIMEOUT_ERROR);
				}
			} catch (IOException e) {
				// Any other I/O failure is reported as CONNECTION_ERROR.
				if( listener != null ) {
					listener.onError(CloudHttpClient.CONNECTION_ERROR);
				}
			} catch (CloudRuntimeException e) {
				// When CloudHttpClient throws CloudRuntimeException, the listener receives the
				// status code and the response body as a string.
				if( listener != null ) {
					int responseCode = httpClient.getResponseCode();
					listener.onServerError(responseCode, httpClient.getResponseBody().toString());
				}
			}
		}
	}
}
