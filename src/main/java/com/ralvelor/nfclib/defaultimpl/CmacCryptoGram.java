/*
 * Computes a CMAC over the cipher from CipherCryptoGram, with its own rule for short input:
 * anything under 32 bytes is padded up to 32 before subkeys K1 and K2 are derived and the last
 * block is masked. Longer input is zero-filled to a block multiple, and the loop then chains block
 * by block from the IV.
 */
package com.ralvelor.nfclib.defaultimpl;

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

/**
 * CMAC over the cipher with a 32-byte minimum: shorter input is padded to 32 bytes before
 * masking.
 */
final class CmacCryptoGram extends CipherCryptoGram
{

	CmacCryptoGram(ICrypto.CryptAlgoMode cryptoAlgo, IUtility utility)
	{
		super(cryptoAlgo, utility);
	}

	CmacCryptoGram(ICrypto.CryptAlgoMode cryptoAlgo, IUtility utility,
	        Provider cryptoService)
	{
		super(cryptoAlgo, utility, cryptoService);
	}

	@Override
	public final byte[] getCMAC(IKeyData keyData, byte[] inBuffer, byte[] iv)
	{
		Key theKey = ((KeyData) keyData).getKey();
		// A null IV becomes an all-zero block.
		if (iv == null)
		{
			iv = new byte[cipher.getBlockSize()];
			Arrays.fill(iv, (byte) 0x00);
		}
		byte inBuf[];
		// A null inBuffer throws NullPointerException here. Empty input becomes 32 zero bytes
		// without addPadding, while 1 to 31 bytes get the difference from addPadding; for example,
		// 10 bytes get 22.
		if (inBuffer.length < 0x20)
		{
			int inputLength = inBuffer.length;
			int paddingLen = 0x20 - inputLength;
			inBuf = inputLength == 0 ? new byte[paddingLen] : addPadding(inBuffer, ICryptoGram.PaddingMethod.METHOD1,
			        paddingLen);
		} else
		{
			int blk = cipher.getBlockSize();
			// Rounds up to a block multiple: with 16-byte blocks, 40 bytes give 48 zero-filled
			// bytes and 32 bytes stay 32.
			inBuf = new byte[(inBuffer.length + blk - 1) / blk * blk];
			System.arraycopy(inBuffer, 0, inBuf, 0, inBuffer.length);
		}
		// Subkeys match the cipher's block size.
		byte K1[] = new byte[cipher.getBlockSize()];
		byte K2[] = new byte[cipher.getBlockSize()];
		final int SIZE_OF_SUBKEY_1_2 = cipher.getBlockSize();
		byte result[] = iv;
		try
		{
			cipher.init(Cipher.ENCRYPT_MODE, theKey);
			int blocksize = cipher.getBlockSize();
			byte temp[] = new byte[blocksize];
			temp = cipher.doFinal(temp);
			System.arraycopy(utility.shiftOneBitLeft(temp), 0, K1, 0, SIZE_OF_SUBKEY_1_2);
			if ((temp[0] & 0x80) != 0)
			{
				byte xorByte = 0x00;
				if (blocksize == 0x10)
					xorByte = (byte) 0x87;
				else
					xorByte = (byte) 0x1B;
				K1[SIZE_OF_SUBKEY_1_2 - 1] = (byte) (K1[SIZE_OF_SUBKEY_1_2 - 1] ^ xorByte);
			}
			// Any buffer that padding or rounding lengthened takes the 0x80 marker after the last
			// input byte and is masked with K2. A block-aligned input of 32 bytes or more keeps
			// its length and uses K1. Empty input gets its marker at index 0.
			if (inBuffer.length != inBuf.length)
			{
				int newLengthMarker = 0x80;
				inBuf[inBuffer.length] = (byte) newLengthMarker;
				System.arraycopy(utility.shiftOneBitLeft(K1), 0, K2, 0, SIZE_OF_SUBKEY_1_2);
				if ((K1[0] & 0x80) != 0)
				{
					if (blocksize == 0x10)
					{
						byte xorByte = (byte) 0x87;
						K2[SIZE_OF_SUBKEY_1_2 - 1] = (byte) (K2[SIZE_OF_SUBKEY_1_2 - 1] ^ xorByte);
					} else
					{
						byte xorByte = (byte) 0x1B;
						K2[SIZE_OF_SUBKEY_1_2 - 1] = (byte) (K2[SIZE_OF_SUBKEY_1_2 - 1] ^ xorByte);
					}
				}
				int msBlkStart = inBuf.length - blocksize;
				byte MLast[] = Arrays.copyOfRange(inBuf, msBlkStart, inBuf.length);
				MLast = utility.xor(MLast, K2); // Result of XOR stored in MLast
				System.arraycopy(MLast, 0, inBuf, msBlkStart, blocksize);
			} else
			{
				int msBlkStart = inBuf.length - blocksize;
				byte MLast[] = Arrays.copyOfRange(inBuf, msBlkStart, inBuf.length);
				MLast = utility.xor(MLast, K1); // Result of XOR stored in MLast
				System.arraycopy(MLast, 0, inBuf, msBlkStart, blocksize);
			}
			// Each pass XORs the previous output with the next block and encrypts it; with 16-byte
			// blocks, the 32-byte minimum means at least two passes.
			int ptr = 0;
			for (;;)
			{
				if (ptr >= inBuf.length)
					break;
				byte Xi[] = Arrays.copyOfRange(inBuf, ptr, ptr + blocksize);
				Xi = utility.xor(result, Xi);
				result = cipher.doFinal(Xi);
				ptr += blocksize;
			}
		}

		catch (IllegalBlockSizeException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		} catch (BadPaddingException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		} catch (InvalidKeyException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
		// Returns the last chaining output; cipher, padding and key errors have already reached
		// callers as the library SecurityException.
		return result;
	}
}
