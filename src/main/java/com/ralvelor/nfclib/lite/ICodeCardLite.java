/*
 * Adapts an ICODE tag object (IICode) to the ICardLite interface, so callers can authenticate,
 * read and write single blocks, and query the card type and reader without handling tag subtypes.
 * authenticate picks its behaviour from the tag's CardType and casts the tag to the matching
 * subtype interface before using that subtype's key or password calls. read and write check their
 * arguments against the block size, then call the tag's single-block commands with flag byte 0.
 * Every error message is built at run time by decryptString. The static counters flowSeed and
 * flowState are shared by all instances, and their parity picks some branches.
 */
package com.ralvelor.nfclib.lite;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.Scrambler;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.icode.IICode;
import com.ralvelor.nfclib.icode.IICodeDNA;
import com.ralvelor.nfclib.icode.IICodeSLIS;
import com.ralvelor.nfclib.icode.IICodeSLIX2;
import com.ralvelor.nfclib.icode.IICodeSLIXS;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

final class ICodeCardLite
  implements ICardLite
{
  private static int decodeState;
  private static int decodeSeed = 1;
  private static int reservedCount = 4;
  private static short reservedFlag = 1;
  private static int flowSeed = 1;
  private static int reservedSize = 17;
  private static int reservedLimit = 4;
  private static short reservedMarker;
  /**
   * Set once by initKey in the static initializer and XORed with a fixed constant inside
   * decryptString to form the decoding key.
   */
  private static long stringKey;
  /**
   * Static, so it is shared by every instance: each constructor call overwrites it with its own
   * tag's block size, and write compares against the most recent value.
   */
  private static int blockSize;
  private static final byte[] DEFAULT_KEY;
  private static final byte[] DEFAULT_PASSWORD;
  /**
   * Counter kept in 0..127 by the "% 128" updates; its parity and flowSeed's decide which length
   * limit read and authenticate apply.
   */
  private static int flowState;
  private IICode icode;
  private CustomModules modules;

  static
  {
    initKey();
    blockSize = 4;
    DEFAULT_KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    DEFAULT_PASSWORD = new byte[] { 0, 0, 0, 0 };
    int i = flowSeed + 47;
    flowState = i % 128;
    if (i % 2 != 0) {
      int j = 45 / 0;
    }
  }

  /**
   * Takes the tag and module set; the tag must be non-null because getBlocksize is called on it at
   * once.
   */
  ICodeCardLite(IICode icode, CustomModules modules)
  {
    this.icode = icode;
    blockSize = this.icode.getBlocksize();
    this.modules = modules;
  }

  static void initKey()
  {
    stringKey = 5819508238899816033L;
  }

  /**
   * passwordType 0 selects the read password and 1 the write password for the SLIX2, SLIXS and
   * SLIS tags; a DNA tag ignores it. A tag of any other type is left untouched and no error is
   * raised.
   */
  @Override
  public final void authenticate(int passwordType, byte[] key)
  {
    int i = 2 % 2;
    if (this.icode.getType() == CardType.ICodeDNA)
    {
      int j = flowState;
      int k = j + 91;
      int m = k % 128;
      flowSeed = m;
      int n = k % 2;
      byte keyNumber;
      byte[] keyBytes;
      // A DNA key array carries the key number in its first byte and the key material after it.
      if (key != null)
      {
        m += 111;
        flowState = m % 128;
        // The minimum length depends on the counter's parity: either at least 12 bytes or at least
        // 17 bytes are needed, or a UsageException is raised.
        if (m % 2 != 0 ? key.length < 12 : key.length < 17)
        {
          Object[] result = new Object[1];
          decryptString("", -TextUtils.lastIndexOf("", '0'), result);
          throw new UsageException(((String)result[0]).intern());
        }
        // Example: a 17-byte array gives keyNumber = key[0] and a 16-byte key from bytes 1..16.
        keyNumber = key[0];
        keyBytes = Arrays.copyOfRange(key, 1, key.length);
      }
      else
      {
        // With no key, key number 0 is used with the 16-byte DEFAULT_KEY.
        keyBytes = DEFAULT_KEY;
        j += 43;
        flowSeed = j % 128;
        int p = j % 2;
        keyNumber = 0;
      }
      // The algorithm name for the SecretKeySpec is produced by decryptString; the spec and key
      // number are then passed to authenticateMAM with the constant 32.
      KeyData keyData = new KeyData();
      Object[] result = new Object[1];
      decryptString("", -TextUtils.indexOf("", '0', 0, 0), result);
      keyData.setKey(new SecretKeySpec(keyBytes, ((String)result[0]).intern()));
      ((IICodeDNA)this.icode).authenticateMAM((byte)32, keyData, keyNumber);
      return;
    }
    // SLIX2 passwords must be exactly 4 bytes; null falls back to the 4-byte DEFAULT_PASSWORD.
    if (this.icode.getType() == CardType.ICodeSLIX2)
    {
      if (key != null)
      {
        if (key.length != 4) {
          Object[] result = new Object[1];
          decryptString("", (ViewConfiguration.getTouchSlop() >> 8) + 1, result);
          throw new UsageException(((String)result[0]).intern());
        }
      }
      else {
        key = DEFAULT_PASSWORD;
      }
      // Any passwordType other than 0 or 1 is rejected here with a UsageException.
      switch (passwordType)
      {
      default: 
        Object[] result = new Object[1];
        decryptString("", AndroidCharacter.getMirror('0') - 47, result);
        throw new UsageException(((String)result[0]).intern());
      case 0: 
        // The tag's random number is appended to itself, and the result is XORed with the 4-byte
        // password before it is sent to the tag. The same random value fills both slots.
        byte[][] randoms = new byte[2][];
        byte[] random = ((IICodeSLIX2)this.icode).getRandomNumber();
        randoms[1] = random;
        randoms[0] = random;
        ((IICodeSLIX2)this.icode).setPasswordRead(CustomModules.getUtility().xor(CustomModules.getUtility().append(randoms), key));
        return;
      case 1: 
        randoms = new byte[2][];
        random = ((IICodeSLIX2)this.icode).getRandomNumber();
        randoms[1] = random;
        randoms[0] = random;
        ((IICodeSLIX2)this.icode).setPasswordWrite(CustomModules.getUtility().xor(CustomModules.getUtility().append(randoms), key));
        return;
      }
    }
    // Same password handling as the SLIX2 branch, using the SLIXS interface.
    if (this.icode.getType() == CardType.ICodeSLIXS)
    {
      if (key != null)
      {
        int j = flowState + 95;
        flowSeed = j % 128;
        int m = j % 2;
        if (key.length != 4) {
          Object[] result = new Object[1];
          decryptString("", 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), result);
          throw new UsageException(((String)result[0]).intern());
        }
      }
      else
      {
        key = DEFAULT_PASSWORD;
      }
      switch (passwordType)
      {
      default: 
        Object[] result = new Object[1];
        decryptString("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1, result);
        throw new UsageException(((String)result[0]).intern());
      case 0: 
        byte[][] randoms = new byte[2][];
        byte[] random = ((IICodeSLIXS)this.icode).getRandomNumber();
        randoms[1] = random;
        randoms[0] = random;
        ((IICodeSLIXS)this.icode).setPasswordRead(CustomModules.getUtility().xor(CustomModules.getUtility().append(randoms), key));
        return;
      case 1: 
        randoms = new byte[2][];
        random = ((IICodeSLIXS)this.icode).getRandomNumber();
        randoms[1] = random;
        randoms[0] = random;
        ((IICodeSLIXS)this.icode).setPasswordWrite(CustomModules.getUtility().xor(CustomModules.getUtility().append(randoms), key));
        return;
      }
    }
    // SLIS checks the password length like the two branches above.
    if (this.icode.getType() == CardType.ICodeSLIS)
    {
      int k = flowState + 107;
      flowSeed = k % 128;
      if (k % 2 == 0)
      {
        int m = 11 / 0;
      }
      if (key == null)
      {
        key = DEFAULT_PASSWORD;
      }
      else if (key.length != 4)
      {
        long elapsed = SystemClock.elapsedRealtime();
        int sign = elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1;
        Object[] result = new Object[1];
        decryptString("", sign, result);
        throw new UsageException(((String)result[0]).intern());
      }
      // Unlike SLIX2 and SLIXS, an unknown passwordType here simply returns without sending
      // anything.
      switch (passwordType)
      {
      default: 
        return;
      case 0: 
        byte[][] randoms = new byte[2][];
        byte[] random = ((IICodeSLIS)this.icode).getRandomNumber();
        randoms[1] = random;
        randoms[0] = random;
        ((IICodeSLIS)this.icode).setPasswordRead(CustomModules.getUtility().xor(CustomModules.getUtility().append(randoms), key));
        return;
      case 1: 
        randoms = new byte[2][];
        random = ((IICodeSLIS)this.icode).getRandomNumber();
        randoms[1] = random;
        randoms[0] = random;
        ((IICodeSLIS)this.icode).setPasswordWrite(CustomModules.getUtility().xor(CustomModules.getUtility().append(randoms), key));
        return;
      }
    }
  }

  /**
   * Returns the wrapped tag's type; only the shared counters are updated on the way.
   */
  @Override
  public final CardType getCardType()
  {
    int i = 2 % 2;
    int j = flowState + 53;
    flowSeed = j % 128;
    int k = j % 2;
    CardType cardType = this.icode.getType();
    int m = flowSeed + 35;
    flowState = m % 128;
    int n = m % 2;
    return cardType;
  }

  /**
   * Returns the tag's own reader object after updating the shared counters.
   */
  @Override
  public final IReader getReader()
  {
    int i = 2 % 2;
    int j = flowState + 89;
    flowSeed = j % 128;
    int k = j % 2;
    IReader reader = this.icode.getReader();
    if (k == 0)
    {
      int m = 9 / 0;
    }
    int n = flowState + 55;
    flowSeed = n % 128;
    if (n % 2 == 0) {
      ((Object)null).hashCode();
      throw null;
    }
    return reader;
  }

  /**
   * Reads one whole block with flag 0 and returns only its first length bytes.
   */
  @Override
  public final byte[] read(int block, int length)
  {
    int i = 2 % 2;
    int j = flowSeed + 105;
    flowState = j % 128;
    // length must be non-zero and at most 4 or at most 3, depending on counter parity; anything
    // else, including negative values, throws UsageException. For example, with the limit of 4,
    // length 2 returns bytes 0..1 of the block.
    if ((j % 2 != 0 ? length <= 3 : length <= 4) && length != 0)
    {
      byte[] data = Arrays.copyOfRange(this.icode.readSingleBlock((byte)0, (byte)block), 0, length);
      int m = flowSeed + 43;
      flowState = m % 128;
      int n = m % 2;
      return data;
    }
    Object[] result = new Object[1];
    decryptString("", TextUtils.getTrimmedLength("") + 1, result);
    throw new UsageException(((String)result[0]).intern());
  }

  /**
   * Writes data to the block given as an int, which is narrowed to a byte. A null array throws
   * before the length is checked.
   */
  @Override
  public final void write(int block, byte[] data)
  {
    int i = 2 % 2;
    int j = flowSeed + 119;
    flowState = j % 128;
    int k = j % 2;
    if (data != null)
    {
      // Only an array whose length equals the shared blockSize is accepted; other lengths throw.
      if (data.length == blockSize)
      {
        this.icode.writeSingleBlock((byte)0, (byte)block, data);
        int m = flowState + 45;
        flowSeed = m % 128;
        int n = m % 2;
        return;
      }
      // The error message is formed from a decoded prefix, the expected blockSize, and a decoded
      // suffix.
      Object[] prefix = new Object[1];
      decryptString("", 1 - View.resolveSizeAndState(0, 0, 0), prefix);
      String message = ((String)prefix[0]).intern() + blockSize;
      Object[] suffix = new Object[1];
      decryptString("", 1 - Color.alpha(0), suffix);
      throw new UsageException(message + ((String)suffix[0]).intern());
    }
    Object[] result = new Object[1];
    decryptString("", -TextUtils.indexOf("", '0', 0, 0), result);
    throw new UsageException(((String)result[0]).intern());
  }

  // Decodes an obfuscated string literal and stores the result in out[0].
  private static void decryptString(String encoded, int index, Object[] out)
  {
    // Converts the input to a char array, unpacks it with Scrambler, then XOR-decodes it in place.
    // The decoded text is placed in out[0] because the method has no return value.
    Object source = encoded;
    int i = 2 % 2;
    if (encoded != null)
    {
      int j = decodeSeed + 71;
      decodeState = j % 128;
      int m = j % 2;
      source = encoded.toCharArray();
    }
    char[] chars = (char[])source;
    Scrambler scrambler = new Scrambler();
    // Scrambler.unpack takes the derived key, the chars and the index argument; the index selects
    // what is unpacked.
    chars = Scrambler.unpack(stringKey ^ 0x735A8A4C0B094192L, chars, index);
    scrambler.position = 4;
    // From position 4 onward, each char is XORed with one of the first four chars (position % 4)
    // and with step × key, where step = position − 4. For example, position 5 uses chars[1] and
    // step 1.
    while (scrambler.position < chars.length)
    {
      scrambler.step = scrambler.position - 4;
      chars[scrambler.position] = ((char)(int)(chars[scrambler.position] ^ chars[(scrambler.position % 4)] ^ scrambler.step * (stringKey ^ 0x735A8A4C0B094192L)));
      scrambler.position++;
    }
    // The first four chars only serve as the XOR pad, so the string is built from index 4 to the
    // end.
    String str = new String(chars, 4, chars.length - 4);
    int k = decodeState + 75;
    decodeSeed = k % 128;
    if (k % 2 == 0)
    {
      int m = 47 / 0;
    }
    out[0] = str;
  }
}
