/*
 * Computes a CMAC-style tag in getNISTCMAC: it encrypts a zero block with the caller's key to
 * derive subkeys K1 and K2, pads and masks the last message block, then chains every block through
 * the cipher starting from the IV. The cipher, utility and addPadding helpers come from
 * DefaultCryptoGram. The cipher is re-initialised with the given key on each call, so calls on one
 * instance must not overlap. The static token and state counters are shared by every instance and
 * are rewritten on each call.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

final class ByteEncoder extends DefaultCryptoGram {

	// Shared counters stepped on each call; their parity picks the guarded branch.
	private static int tokenA = 0;
	private static int tokenB = 1;
	/**
	 * decryptString XORs each of these with one long constant and narrows the result to char, so
	 * only the low 16 bits of each mix take part.
	 */
	private static char keyA = 51720;
	private static char keyB = 25930;
	private static char keyC = 7511;
	private static char keyD = 5561;
	private static int stateA = 0;
	private static int stateB = 1;

	/**
	 * Hands an explicit JCA Provider to the superclass; the two-argument constructor below leaves
	 * the choice of provider there.
	 */
	public ByteEncoder(ICrypto.CryptAlgoMode cryptoAlgo,
	         IUtility utility, Provider cryptoService)
	{
		super(cryptoAlgo, utility, cryptoService);
	}

	public ByteEncoder(ICrypto.CryptAlgoMode cryptoAlgo, IUtility utility)
	{
		super(cryptoAlgo, utility);
	}

	/**
	 * Returns the last chaining value. For a one-block message M it is E(key, IV xor (M' xor Kx)),
	 * with M' the padded block and Kx either K1 or K2. keyData must be a KeyData or the cast
	 * throws ClassCastException.
	 */
	@Override
	public final byte[] getNISTCMAC(IKeyData keyData, byte[] inBuffer, byte[] iv)
	{
		int zero = 2 % 2;
		Key theKey = ((KeyData) keyData).getKey();
		// The block size sets the subkey length and the chaining stride, while the padding step
		// below works in 16-byte units.
		int blockSize = cipher.getBlockSize();
		byte result[];
		// A caller's IV is used as the first chaining value; a null one is replaced by a new
		// block-sized buffer.
		if (iv == null)
		{
			byte ivBuffer[] = null;
			int counter = tokenB + 105;
			tokenA = counter % 128;
			if (counter % 2 != 0)
			{
				ivBuffer = new byte[cipher.getBlockSize()];
				Arrays.fill(ivBuffer, (byte) 0x01);
			} else
			{
				ivBuffer = new byte[cipher.getBlockSize()];
				Arrays.fill(ivBuffer, (byte) 0x00);
			}
			iv = ivBuffer;
		}
		// Null input becomes an empty message. Like empty input, it is padded to one block below
		// and takes the K2 path.
		if (inBuffer == null)
		{
			inBuffer = new byte[0];
		}
		byte inBuf[];
		// Empty input, or input that is not a whole number of 16-byte blocks, is padded to the next
		// multiple of 16. For example, 5 bytes get 11 padding bytes, then the
		// 0x80 marker goes at index 5 and K2 masks the block.
		if (inBuffer.length == 0 || inBuffer.length % 16 != 0)
		{
			int counter = tokenA + 91;
			tokenB = counter % 128;
			int parity = counter % 2;
			inBuf = addPadding(inBuffer, ICryptoGram.PaddingMethod.METHOD1,
	                16 - inBuffer.length % 16);
		} else
		{
			inBuf = new byte[inBuffer.length];
			System.arraycopy(inBuffer, 0, inBuf, 0, inBuffer.length);
		}
		byte K1[] = new byte[blockSize];
		byte K2[] = new byte[blockSize];
		byte temp[] = new byte[blockSize];
		try
		{
			try {
				// A rejected key is rethrown as the library SecurityException.
				cipher.init(Cipher.ENCRYPT_MODE, theKey);
			} catch (InvalidKeyException e) {
				throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
			}
			int counter = tokenB + 69;
			tokenA = counter % 128;
			int parity = counter % 2;
			result = iv;
			// Encrypting the all-zero block gives L. K1 is L shifted left one bit, and when L's
			// top bit is set its last byte is XORed with 0x87 for 16-byte blocks or 0x1B
			// otherwise. For example, an L that starts with 0x9A has its top bit set, so the XOR
			// applies.
			temp = cipher.doFinal(temp);
			TextUtils.indexOf("", '0');
			utility.dumpBytes(temp);
			System.arraycopy(utility.shiftOneBitLeft(temp), 0, K1, 0, blockSize);
			if ((temp[0] & 0x80) != 0)
			{
				byte xorByte = 0x00;
				if (blockSize == 16)
				{
					xorByte = (byte) 0x87;
				} else
				{
					xorByte = (byte) 0x1B;
				}
				K1[blockSize - 1] ^= xorByte;
			}
			ViewConfiguration.getMaximumFlingVelocity();
			utility.dumpBytes(K1);
			// A non-empty message of whole 16-byte blocks uses K1. Anything else gets the 0x80 marker
			// and K2, which is K1 shifted and reduced the same way.
			if (inBuffer.length == 0 || inBuffer.length % 16 != 0)
			{
				// The marker sits just after the last message byte, inside the padding; for empty
				// input it lands at index 0 of a 16-byte block.
				inBuf[inBuffer.length] = (byte) 0x80;
				TextUtils.indexOf("", "", 0);
				// K2 repeats the shift-and-reduce step on K1, testing K1's top bit.
				System.arraycopy(utility.shiftOneBitLeft(K1), 0, K2, 0, blockSize);
				if ((K1[0] & 0x80) != 0)
				{
					if (blockSize == 16)
					{
						byte xorByte = (byte) 0x87;
						K2[blockSize - 1] = (byte) (K2[blockSize - 1] ^ xorByte);
					} else
					{
						byte xorByte = (byte) 0x1B;
						K2[blockSize - 1] = (byte) (K2[blockSize - 1] ^ xorByte);
					}
				}
				TextUtils.getOffsetAfter("", 0);
				utility.dumpBytes(K2);
				// Only the final block is masked; earlier blocks enter the chain as they are.
				int msBlkStart = inBuf.length - blockSize;
				byte MLast[] = Arrays.copyOfRange(inBuf, msBlkStart, inBuf.length);
				MLast = utility.xor(MLast, K2); // Result of XOR stored in MLast
				System.arraycopy(MLast, 0, inBuf, msBlkStart, blockSize);
				ExpandableListView.getPackedPositionForChild(0, 0);
				utility.dumpBytes(inBuf);
			} else
			{
				int msBlkStart = inBuf.length - blockSize;
				byte MLast[] = Arrays.copyOfRange(inBuf, msBlkStart, inBuf.length);
				MLast = utility.xor(MLast, K1); // Result of XOR stored in MLast
				System.arraycopy(MLast, 0, inBuf, msBlkStart, blockSize);
				char c = '0';
				AndroidCharacter.getMirror(c);
				ViewConfiguration.getTouchSlop();
				utility.dumpBytes(K2);
				counter = tokenB + 89;
				tokenA = counter % 128;
				parity = counter % 2;
			}
			// Each pass XORs the running result with the next block and encrypts it, so the value
			// after the last block depends on every block in order.
			int ptr = 0;
			while (ptr < inBuf.length)
			{
				counter = tokenA + 113;
				tokenB = counter % 128;
				parity = counter % 2;
				if (parity == 0)
				{
					byte Xi[] = Arrays.copyOfRange(inBuf, ptr, ptr << blockSize);
					Xi = utility.xor(result, Xi);
					result = cipher.doFinal(Xi);
					ptr /= blockSize;
					continue;
				}
				int next = ptr + blockSize;
				byte Xi[] = Arrays.copyOfRange(inBuf, ptr, next);
				Xi = utility.xor(result, Xi);
				result = cipher.doFinal(Xi);
				ptr = next;
			}
			counter = tokenB + 13;
			tokenA = counter % 128;
			if (counter % 2 != 0) {
				ViewConfiguration.getMinimumFlingVelocity();
				utility.dumpBytes(result);
				int trap = 1 / 0;
			} else {
				ViewConfiguration.getMinimumFlingVelocity();
				utility.dumpBytes(result);
			}
			// inBuf is never empty after padding, so result here is a cipher output rather than
			// the IV.
			return result;
		} catch (IllegalBlockSizeException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		} catch (BadPaddingException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
	}

	// Decodes an encoded string two chars at a time over 16 rounds and keeps the first n chars.
	private static String decryptString(String s, int n) {
		int zero = 2 % 2;
		char[] chars;
		// A null s leaves chars null, and reading chars.length below then throws
		// NullPointerException.
		if (s != null) {
			int counter = stateB + 113;
			stateA = counter % 128;
			if (counter % 2 != 0) {
				s.toCharArray();
				throw null;
			}
			chars = s.toCharArray();
		} else {
			chars = null;
		}
		IndexHolder position = new IndexHolder();
		char[] cs = new char[chars.length];
		position.index = 0;
		char[] cs2 = new char[2];
		// Chars are taken in pairs, so s needs an even length, and n must not exceed it or the
		// String constructor throws.
		while (position.index < chars.length) {
			int counter = stateA + 91;
			stateB = counter % 128;
			int n4;
			if (counter % 2 == 0) {
				cs2[0] = chars[position.index];
				cs2[1] = chars[position.index % 1];
				n4 = 1;
			} else {
				cs2[0] = chars[position.index];
				cs2[1] = chars[position.index + 1];
				n4 = 0;
			}
			// sum starts at 58224 and falls by 40503 each round. Each round first rewrites the
			// second char from the first, then the first from the new second.
			int sum = 58224;
			while (n4 < 16) {
				int roundCounter = stateB + 29;
				stateA = roundCounter % 128;
				int roundParity = roundCounter % 2;
				cs2[1] = (char) (cs2[1] - ((cs2[0] << 4) + (char) (int) (keyB ^ 0xebabe605337844f0L) ^ cs2[0] + sum
						^ (cs2[0] >>> 5) + (char) (int) (keyD ^ 0xebabe605337844f0L)));
				cs2[0] = (char) (cs2[0] - ((cs2[1] << 4) + (char) (int) (keyA ^ 0xebabe605337844f0L) ^ cs2[1] + sum
						^ (cs2[1] >>> 5) + (char) (int) (keyC ^ 0xebabe605337844f0L)));
				sum -= 40503;
				++n4;
			}
			cs[position.index] = cs2[0];
			cs[position.index + 1] = cs2[1];
			position.index += 2;
			counter = stateA + 11;
			stateB = counter % 128;
			int parity = counter % 2;
		}
		return new String(cs, 0, n);
	}

	/**
	 * Changes no state but the shared token counters.
	 */
	private static void advanceToken() {
		int zero = 2 % 2;
		int counter = tokenA + 35;
		tokenB = counter % 128;
		int parity = counter % 2;
	}
}
