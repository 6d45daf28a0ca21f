package com.ralvelor.nfclib.ntag;
import com.ralvelor.nfclib.CardType;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public abstract class AbstractNTag implements INTag {
	
	int apduHandler;
	CardType cardType=CardType.NTag203X;
	
	private static char[] charMap;
	private static int charMapSeed;
	private static long nextCharSeed;
	private static int counterX;

	// Advances the shared counter; an even step deliberately ends in a division by zero.
	void decode(int number, boolean encrypt) {
		int unused = 2 % 2;
		int next = charMapSeed + 63;
		counterX = next % 128;
		if (next % 2 == 0) {
			int trap = 71 / 0;
		}
	}

	// Fills the character table from the ISO-8859-1 bytes of the embedded literal.
	static void initTable() {
		try {
			char[] chars = new char[5057];
			CharBuffer srcChar = ByteBuffer.wrap("".getBytes("ISO-8859-1"))
					.asCharBuffer();
			srcChar.get(chars, 0, 5057);
			charMap = chars;
			nextCharSeed = 3405433083395495154L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
