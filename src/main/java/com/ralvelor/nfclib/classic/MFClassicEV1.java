/*
 * Wraps a MIFARE Classic tag as an EV1 card: it opens the tag, sizes its memory from the SAK byte,
 * sets the card's load modulation and checks an elliptic-curve originality signature read from
 * sector 17. getClassicEV1 fills the inherited static fields nfcA, uid and mifareClassic, so every
 * instance shares one tag until the next call replaces them. getTagName must run before
 * doOriginalityCheck, since it sets the memorySize that the check tests. Log tags, messages, keys
 * and curve constants come from two private string routines fed by the static fields that
 * initConstants sets.
 */
package com.ralvelor.nfclib.classic;

import android.graphics.drawable.Drawable;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.CharCursor;
import com.decoder.strings.CharTransform;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Objects;

public class MFClassicEV1 extends MFClassic implements IMFClassicEV1 {

  // Sector that holds the originality signature
  private static final int SIGNATURE_SECTOR = 17;
  // Command byte that sets the load modulation strength
  private static final byte SET_LOAD_MODULATION_COMMAND = 67;
  /**
   * Seed for decodeString; it is XORed with a fixed long before every use.
   */
  private static long cardKey;
  /**
   * Source characters that decryptString unmasks and slices; it is set once by initConstants.
   */
  private static char[] charTable;

  static {
    // Must run first so cardKey and charTable are set before any string routine runs.
    initConstants();
    KeyEvent.getModifierMetaStateMask();
    AndroidCharacter.getMirror('0');
  }

  /**
   * All tag I/O goes through the inherited mifareClassic field, which getClassicEV1 also writes.
   */
  public MFClassicEV1(MifareClassic classic)
  {
    super(classic);
  }

  public static IMFClassicEV1 getClassicEV1(final Tag tag)
  {
    // A null tag throws NullPointerException here rather than returning null.
    Objects.requireNonNull(tag);
    // Returns null in each of three cases: no registered activity, no NfcA technology, or no
    // MifareClassic technology.
    if (!NxpNfcLib.getInstance().isActivityRegistered())
      return null;
    // These assignments go to shared static fields, so a second call replaces the tag used by
    // every existing instance.
    nfcA = NfcA.get(tag);
    if (nfcA == null)
      return null;
    uid = nfcA.getTag().getId();
    mifareClassic = MifareClassic.get(tag);
    if (mifareClassic == null)
      return null;
    MFClassicEV1 classicEV1 = new MFClassicEV1(mifareClassic);
    try
    {
      // The connection is closed before the object is returned; a close failure is only logged,
      // and the object is still returned.
      mifareClassic.close();
    }
    catch (IOException localIOException)
    {
      Object[] arrayOfObject = new Object[1];
      decodeString("", (ViewConfiguration.getScrollBarSize() >> 8) + 1, arrayOfObject);
      NxpLogUtils.e(((String)arrayOfObject[0]).intern(), localIOException.getMessage(), localIOException);
    }
    return classicEV1;
  }

  @Override
  public CardType getType()
  {
    Object[] arrayOfObject = new Object[1];
    decodeString("", TextUtils.indexOf("", "", 0, 0) + 1, arrayOfObject);
    String str1 = ((String)arrayOfObject[0]).intern();
    int[] arrayOfInt = {};
    Object[] arrayOfObject1 = new Object[1];
    decryptString("", true, arrayOfInt, arrayOfObject1);
    String str2 = ((String)arrayOfObject1[0]).intern();
    // The raw type from MifareClassic is only logged; the method returns EV1 whatever that type
    // is.
    int i = mifareClassic.getType();
    NxpLogUtils.d(str1, str2 + i);
    return CardType.MIFAREClassicEV1;
  }

  @Override
  public boolean setLoadModulationStrength(byte[] keyA, IMFClassicEV1.EnumLoadModulation loadModulation)
  {
    boolean success = false;
    try
    {
      Object[] arrayOfObject = new Object[1];
      decodeString("", 1 - (ViewConfiguration.getEdgeSlop() >> 16), arrayOfObject);
      String str1 = ((String)arrayOfObject[0]).intern();
      Object[] arrayOfObject1 = new Object[1];
      decodeString("", 1 - (android.os.Process.myTid() >> 22), arrayOfObject1);
      String str2 = ((String)arrayOfObject1[0]).intern();
      NxpLogUtils.d(str1, str2);
      // The connection opened here is closed by the second try block whether or not the command
      // succeeds.
      mifareClassic.connect();
      // Any loadModulation value other than Low, including null, keeps the high setting of 32.
      int strength = 32;
      if (loadModulation == IMFClassicEV1.EnumLoadModulation.EnumLoadModulationLow)
        strength = 0;
      // Sector 0 must be authenticated with key A before the card accepts the two-byte command.
      authenticateSectorWithKeyA(0, keyA);
      byte[] command = new byte[2];
      command[0] = SET_LOAD_MODULATION_COMMAND;
      command[1] = (byte) strength;
      byte[] response = mifareClassic.transceive(command);
      // 0x0A is the card's acknowledge
      if ((response != null) && (response.length > 0) && (response[0] == 10))
        success = true;
    }
    catch (Exception localException)
    {
      Object[] arrayOfObject2 = new Object[1];
      decodeString("", -ExpandableListView.getPackedPositionChild(0L), arrayOfObject2);
      NxpLogUtils.e(((String)arrayOfObject2[0]).intern(), localException.getMessage(), localException);
    }
    // The close runs in its own try, so a close error cannot change the result already computed.
    try
    {
      if ((mifareClassic != null) && (mifareClassic.isConnected()))
        mifareClassic.close();
    }
    catch (Exception localException1)
    {
      Object[] arrayOfObject3 = new Object[1];
      decodeString("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1, arrayOfObject3);
      NxpLogUtils.e(((String)arrayOfObject3[0]).intern(), localException1.getMessage(), localException1);
    }
    // True only when the card answered with a first byte of 0x0A; any exception gives false.
    return success;
  }

  @Override
  public boolean doOriginalityCheck()
  {
    Object[] arrayOfObject = new Object[1];
    decodeString("", 49 - AndroidCharacter.getMirror('0'), arrayOfObject);
    String str1 = ((String)arrayOfObject[0]).intern();
    Object[] arrayOfObject1 = new Object[1];
    decodeString("", 1 - TextUtils.getCapsMode("", 0, 0), arrayOfObject1);
    NxpLogUtils.d(str1, ((String)arrayOfObject1[0]).intern());
    // A memorySize of 4096 is set by getTagName for SAK 24 or 56, and such cards are refused here
    // with UnsupportedOperationException.
    if (memorySize == 4096)
    {
      long l = SystemClock.currentThreadTimeMillis();
      Object[] arrayOfObject2 = new Object[1];
      decodeString("", l < -1L ? -1 : l == -1L ? 0 : 1, arrayOfObject2);
      String str3 = ((String)arrayOfObject2[0]).intern();
      throw new UnsupportedOperationException(str3);
    }
    String result;
    boolean passed;
    try
    {
      byte[] manufacturerUID;
      try
      {
        // If the manufacturer UID cannot be read, the tag's UID is used instead, unless isFNUID
        // accepts it, in which case a UsageException is thrown.
        manufacturerUID = getManufacturerUID();
      }
      catch (Exception localException)
      {
        manufacturerUID = getUID();
        if (isFNUID(manufacturerUID))
        {
          float f = TypedValue.complexToFloat(0);
          Object[] arrayOfObject3 = new Object[1];
          decodeString("", (f > 0.0F ? 1 : f == 0.0F ? 0 : -1) + 1, arrayOfObject3);
          String str4 = ((String)arrayOfObject3[0]).intern();
          throw new UsageException(str4);
        }
      }
      boolean signatureValid = false;
      // Null from readSignatureBlocks, or an empty UID, skips verification and leaves
      // signatureValid false.
      byte[] signature = readSignatureBlocks();
      if ((signature != null) && (signature.length > 0) && (manufacturerUID != null) && (manufacturerUID.length > 0))
      {
        try
        {
          long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
          Object[] arrayOfObject4 = new Object[1];
          decodeString("", timeout < 0L ? -1 : timeout == 0L ? 0 : 1, arrayOfObject4);
          String publicKey = ((String)arrayOfObject4[0]).intern();
          // A missing algorithm is caught just below and counts as a failed check; the other
          // verification errors are turned into false inside verifySignature.
          signatureValid = verifySignature(publicKey, signature, manufacturerUID);
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
          long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
          Object[] arrayOfObject4 = new Object[1];
          decodeString("", timeout < 0L ? -1 : timeout == 0L ? 0 : 1, arrayOfObject4);
          NxpLogUtils.e(((String)arrayOfObject4[0]).intern(), localNoSuchAlgorithmException.getMessage(), localNoSuchAlgorithmException);
          signatureValid = false;
        }
      }
      if (signatureValid)
      {
        int[] arrayOfInt = {};
        Object[] arrayOfObject5 = new Object[1];
        decryptString("", false, arrayOfInt, arrayOfObject5);
        result = ((String)arrayOfObject5[0]).intern();
        passed = true;
      }
      else
      {
        Object[] arrayOfObject5 = new Object[1];
        decodeString("", 1 - (ViewConfiguration.getScrollBarSize() >> 8), arrayOfObject5);
        result = ((String)arrayOfObject5[0]).intern();
        passed = false;
      }
    }
    catch (Exception localException2)
    {
      Object[] arrayOfObject6 = new Object[1];
      decodeString("", -TextUtils.lastIndexOf("", '0', 0, 0), arrayOfObject6);
      NxpLogUtils.e(((String)arrayOfObject6[0]).intern(), localException2.getMessage(), localException2);
      int[] arrayOfInt = {};
      Object[] arrayOfObject7 = new Object[1];
      decryptString("", false, arrayOfInt, arrayOfObject7);
      result = ((String)arrayOfObject7[0]).intern();
      passed = false;
    }
    Object[] arrayOfObject8 = new Object[1];
    decodeString("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1, arrayOfObject8);
    String str5 = ((String)arrayOfObject8[0]).intern();
    Object[] arrayOfObject9 = new Object[1];
    decodeString("", 1 - Gravity.getAbsoluteGravity(0, 0), arrayOfObject9);
    String str6 = ((String)arrayOfObject9[0]).intern();
    // The outcome text is logged in every case; only the boolean reaches the caller.
    NxpLogUtils.d(str5, str6 + result);
    return passed;
  }

  private static boolean verifySignature(String publicKeyHex, byte[] signature, byte[] data)
      throws NoSuchAlgorithmException
  {
    // Builds fresh curve parameters and a key spec on every call; nothing is cached.
    ECParameterSpec curveParams = buildCurveParams();
    ECPublicKeySpec publicKeySpec = buildPublicKeySpec(publicKeyHex, curveParams);
    return verifySignature(publicKeySpec, signature, data);
  }

  private static boolean verifySignature(ECPublicKeySpec publicKeySpec, byte[] signature, byte[] data)
      throws NoSuchAlgorithmException
  {
    KeyFactory keyFactory;
    try
    {
      Object[] arrayOfObject1 = new Object[1];
      decodeString("", 1 - (ViewConfiguration.getLongPressTimeout() >> 16), arrayOfObject1);
      // If the first key factory algorithm is missing, a second name is tried; if that also fails,
      // NoSuchAlgorithmException goes to the caller.
      keyFactory = KeyFactory.getInstance(((String)arrayOfObject1[0]).intern());
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      int[] arrayOfInt = {};
      Object[] arrayOfObject1 = new Object[1];
      decryptString("", true, arrayOfInt, arrayOfObject1);
      keyFactory = KeyFactory.getInstance(((String)arrayOfObject1[0]).intern());
    }
    if (keyFactory != null)
    {
      try
      {
        PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
        int[] arrayOfInt = {};
        Object[] arrayOfObject2 = new Object[1];
        decryptString(null, true, arrayOfInt, arrayOfObject2);
        String str = ((String)arrayOfObject2[0]).intern();
        Signature verifier = Signature.getInstance(str);
        verifier.initVerify(publicKey);
        verifier.update(data);
        // The card stores r and s as raw bytes, so they are converted to DER before the verifier
        // sees them.
        return verifier.verify(toDerSignature(signature));
      }
      catch (SignatureException localSignatureException)
      {
        Object[] arrayOfObject5 = new Object[1];
        decodeString("", -ExpandableListView.getPackedPositionChild(0L), arrayOfObject5);
        String str4 = ((String)arrayOfObject5[0]).intern();
        NxpLogUtils.e(str4, localSignatureException.getMessage(), localSignatureException);
        return false;
      }
      catch (InvalidKeySpecException localInvalidKeySpecException)
      {
        Object[] arrayOfObject3 = new Object[1];
        decodeString("", 1 - (ViewConfiguration.getTouchSlop() >> 8), arrayOfObject3);
        String str1 = ((String)arrayOfObject3[0]).intern();
        NxpLogUtils.e(str1, localInvalidKeySpecException.getMessage(), localInvalidKeySpecException);
        return false;
      }
      catch (InvalidKeyException localInvalidKeyException)
      {
        Object[] arrayOfObject4 = new Object[1];
        decodeString("", 1 - (ViewConfiguration.getWindowTouchSlop() >> 8), arrayOfObject4);
        String str2 = ((String)arrayOfObject4[0]).intern();
        NxpLogUtils.e(str2, localInvalidKeyException.getMessage(), localInvalidKeyException);
        return false;
      }
    }
    return false;
  }

  // Converts a raw 32-byte r||s signature into a DER encoded ECDSA signature
  private static byte[] toDerSignature(byte[] rawSignature)
  {
    // Expects 32 bytes, r in the first 16 and s in the last 16; any bytes after 32 are ignored.
    byte[] r = Arrays.copyOfRange(rawSignature, 0, 16);
    byte[] s = Arrays.copyOfRange(rawSignature, 16, 32);
    // DER integers are minimal: leading zero bytes are dropped
    while ((r.length > 1) && (r[0] == 0))
      r = Arrays.copyOfRange(r, 1, r.length);
    while ((s.length > 1) && (s[0] == 0))
      s = Arrays.copyOfRange(s, 1, s.length);
    int rLength = r.length;
    int sLength = s.length;
    // A set top bit would make the DER integer read as negative, so one zero byte is reserved in
    // front of it.
    if ((r[0] & 0x80) != 0)
      rLength += 1;
    if ((s[0] & 0x80) != 0)
      sLength += 1;
    // Six bytes of headers: a SEQUENCE tag and length, then a tag and length for each INTEGER.
    // With r padded to 17 and s at 16, the array is 39 bytes long, der[1] is 37, and s's tag sits
    // at index 21. Every length stays under 128, so short-form lengths are enough.
    byte[] der = new byte[rLength + sLength + 6];
    der[0] = 48;
    der[1] = ((byte)(rLength + 4 + sLength));
    der[2] = 2;
    der[3] = ((byte)rLength);
    der[(rLength + 4)] = 2;
    der[(rLength + 5)] = ((byte)sLength);
    // These zeros remain only where padding was reserved; otherwise the arraycopy below overwrites
    // them with the integer's first byte.
    der[4] = 0;
    der[(rLength + 6)] = 0;
    // Right-aligns r after its header: with rLength 17 and 16 bytes, the copy starts at index 5,
    // just after the zero at index 4.
    System.arraycopy(r, 0, der, rLength + 4 - r.length, r.length);
    System.arraycopy(s, 0, der, rLength + 6 + sLength - s.length, s.length);
    return der;
  }

  private static ECPublicKeySpec buildPublicKeySpec(String publicKeyHex, ECParameterSpec curveParams)
  {
    // The key must be 66 hex characters: a 2-character prefix, then 32 for x and 32 for y, which
    // gives 16 bytes per coordinate.
    if ((publicKeyHex == null) || (publicKeyHex.length() != 66))
      return null;
    int[] arrayOfInt = {};
    Object[] arrayOfObject = new Object[1];
    decryptString("", true, arrayOfInt, arrayOfObject);
    // Returns null unless the prefix matches the decrypted marker string.
    if (!publicKeyHex.startsWith(((String)arrayOfObject[0]).intern()))
      return null;
    // Characters 2 to 33 give x and 34 to 65 give y, both read as unsigned base-16 integers.
    String xHex = publicKeyHex.substring(2, 34);
    String yHex = publicKeyHex.substring(34, 66);
    BigInteger x = new BigInteger(xHex, 16);
    BigInteger y = new BigInteger(yHex, 16);
    ECPoint w = new ECPoint(x, y);
    return new ECPublicKeySpec(w, curveParams);
  }

  private static ECParameterSpec buildCurveParams()
  {
    int[] arrayOfInt = {};
    Object[] arrayOfObject1 = new Object[1];
    decryptString("", true, arrayOfInt, arrayOfObject1);
    // Every curve value is parsed from hexadecimal: prime p, coefficients a and b, generator x and
    // y, and order.
    BigInteger p = new BigInteger(((String)arrayOfObject1[0]).intern(), 16);
    ECFieldFp field = new ECFieldFp(p);
    arrayOfObject1 = new Object[1];
    decodeString("", -TextUtils.lastIndexOf("", '0', 0, 0), arrayOfObject1);
    BigInteger a = new BigInteger(((String)arrayOfObject1[0]).intern(), 16);
    arrayOfObject1 = new Object[1];
    decodeString("", 1 - (KeyEvent.getMaxKeyCode() >> 16), arrayOfObject1);
    BigInteger b = new BigInteger(((String)arrayOfObject1[0]).intern(), 16);
    EllipticCurve curve = new EllipticCurve(field, a, b);
    arrayOfObject1 = new Object[1];
    decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 1, arrayOfObject1);
    BigInteger gx = new BigInteger(((String)arrayOfObject1[0]).intern(), 16);
    int[] arrayOfInt1 = {};
    arrayOfObject1 = new Object[1];
    decryptString("", false, arrayOfInt1, arrayOfObject1);
    BigInteger gy = new BigInteger(((String)arrayOfObject1[0]).intern(), 16);
    ECPoint generator = new ECPoint(gx, gy);

    int[] arrayOfInt2 = {};
    Object[] arrayOfObject3 = new Object[1];
    decryptString("", false, arrayOfInt2, arrayOfObject3);
    BigInteger order = new BigInteger(((String)arrayOfObject3[0]).intern(), 16);
    // Cofactor is fixed at 1.
    return new ECParameterSpec(curve, generator, order, 1);
  }

  // Reads the 32-byte originality signature stored in blocks 69 and 70
  private byte[] readSignatureBlocks()
  {
    // Reads two 16-byte blocks after a key B authentication of sector 17; any failure is logged
    // and gives null instead of an exception.
    try
    {
      int[] arrayOfInt = {};
      Object[] arrayOfObject2 = new Object[1];
      decryptString("", true, arrayOfInt, arrayOfObject2);
      authenticateSectorWithKeyB(SIGNATURE_SECTOR, Utilities.stringToBytes(((String)arrayOfObject2[0]).intern()));
      // With four blocks per sector, sector 17 begins at block 68, so 69 and 70 are its second and
      // third blocks.
      byte[] firstHalf = readBlock(69);
      byte[] secondHalf = readBlock(70);
      byte[] signature = new byte[32];
      System.arraycopy(firstHalf, 0, signature, 0, 16);
      System.arraycopy(secondHalf, 0, signature, 16, 16);
      return signature;
    }
    catch (Exception localException)
    {
      Object[] arrayOfObject1 = new Object[1];
      decodeString("", Drawable.resolveOpacity(0, 0) + 1, arrayOfObject1);
      NxpLogUtils.e(((String)arrayOfObject1[0]).intern(), localException.getMessage(), localException);
    }
    return null;
  }

  @Override
  public String getTagName()
  {
    // Only the SAK is used to pick the name and memory size.
    short sak = nfcA.getSak();
    String tagName;
    // SAK 1, 8, 40 or 136 gives a 1024-byte card, 24 or 56 gives 4096 bytes, and any other value
    // throws NxpNfcLibException with the SAK appended.
    if ((sak != 1) && (sak != 8) && (sak != 40) && (sak != 136))
    {
      if ((sak != 24) && (sak != 56))
      {
        Object[] arrayOfObject1 = new Object[1];
        decodeString("", -android.os.Process.getGidForName(""), arrayOfObject1);
        throw new NxpNfcLibException(((String)arrayOfObject1[0]).intern() + nfcA.getSak());
      }
      int[] host2 = {};
      Object[] arrayOfObject1 = new Object[1];
      decryptString("", false, host2, arrayOfObject1);
      tagName = ((String)arrayOfObject1[0]).intern();
      // readerType is 0 on both branches; only memorySize differs.
      readerType = 0;
      memorySize = 4096;
    }
    else
    {
      int[] host2 = {};
      Object[] arrayOfObject2 = new Object[1];
      decryptString("", true, host2, arrayOfObject2);
      tagName = ((String)arrayOfObject2[0]).intern();
      readerType = 0;
      memorySize = 1024;
    }

    Object[] arrayOfObject3 = new Object[1];
    decodeString("", View.getDefaultSize(0, 0) + 1, arrayOfObject3);
    String str5 = ((String)arrayOfObject3[0]).intern();
    int[] arrayOfInt = {};
    Object[] arrayOfObject5 = new Object[1];
    decryptString("", true, arrayOfInt, arrayOfObject5);
    String str6 = ((String)arrayOfObject5[0]).intern();
    NxpLogUtils.d(str5, str6 + readerType);
    Object[] arrayOfObject4 = new Object[1];
    decodeString("", 1 - View.combineMeasuredStates(0, 0), arrayOfObject4);
    String str7 = ((String)arrayOfObject4[0]).intern();
    Object[] arrayOfObject6 = new Object[1];
    decodeString("", 1 - TextUtils.getOffsetBefore("", 0), arrayOfObject6);
    String str8 = ((String)arrayOfObject6[0]).intern();
    NxpLogUtils.d(str7, str8 + memorySize);

    return tagName;
  }

  private static void decodeString(String paramString, int key, Object[] paramArrayOfObject)
  {
    char[] destArr = null;
    if (paramString != null) {
      destArr = paramString.toCharArray();
    }

    CharTransform charTransform = new CharTransform();
    // The transform is keyed by cardKey XOR a fixed long and by the caller's int key, so the same
    // input with a different key gives different text.
    char[] transformedChar = CharTransform.transform(cardKey ^ 0x735a8a4c0b094192L, destArr, key);
    charTransform.pos = 4;
    // From index 4 on, each char is XORed with one of the first four chars (chosen by pos % 4) and
    // with (pos - 4) times the derived key, cut to 16 bits. For example, index 6 uses seed char 2
    // and offset 2.
    while (charTransform.pos < transformedChar.length)
    {
      charTransform.offset = (charTransform.pos - 4);
      int tempInt = (int)(transformedChar[charTransform.pos] ^ transformedChar[(charTransform.pos % 4)]
          ^ charTransform.offset * (cardKey ^ 0x735a8a4c0b094192L));
      transformedChar[charTransform.pos] = ((char)tempInt);
      charTransform.pos += 1;
    }
    int newBufSize = transformedChar.length - 4;
    // The first four chars serve only as the seed and are dropped, so the result is four chars
    // shorter than the transform output.
    String newStr = new String(transformedChar, 4, newBufSize);
    paramArrayOfObject[0] = newStr;
  }

  private static void decryptString(String paramString, boolean paramBoolean, int[] paramArrayOfInt, Object[] paramArrayOfObject)
  {
    try
    {
      byte[] paramBytes = null;
      if (paramString != null) {
        paramBytes = paramString.getBytes("");
      }
      CharCursor tmpUtils = new CharCursor();
      // The int array holds, in order, the start index into charTable, the length, an amount
      // subtracted from each char, and a left rotation count.
      int tempInt0 = paramArrayOfInt[0];
      int tempInt1 = paramArrayOfInt[1];
      int tempInt2 = paramArrayOfInt[2];
      int tempInt3 = paramArrayOfInt[3];
      char[] tempChars = charTable;

      if (tempChars != null)
      {
        char[] origChars = tempChars;
        char[] transformedChars = new char[origChars.length];
        for (int i = 0; i < origChars.length; i++) {
          // Casting to char keeps only the low 16 bits, so this XORs each char with 0x04EA.
          int tempInt4 = (int)((origChars[i]) ^ 0x9365ca0f08f604eaL);
          transformedChars[i] = ((char)tempInt4);
        }
        tempChars = transformedChars;
      }

      char[] destinationArray = new char[tempInt1];
      // Copies length chars starting at the start index; a range that runs past charTable throws,
      // and sneakyThrow rethrows it.
      System.arraycopy(tempChars, tempInt0, destinationArray, 0, tempInt1);
      tempChars = destinationArray;

      if (paramBytes != null) {

        char[] tempCharArray3 = new char[tempInt1];

        tmpUtils.index = 0;
        char localCharacter1 = '\000';
        // Each output char is twice the input char, plus one where the matching byte is 1, minus
        // the previous output char. For inputs 3 and 4 with bytes 0 and 1, the outputs are 6 - 0 =
        // 6 and then 8 + 1 - 6 = 3.
        while (tmpUtils.index < tempInt1) {

          if (paramBytes[tmpUtils.index] == 1) {
            int tmpVal = tempChars[tmpUtils.index] * 2 + 1 - localCharacter1;
            tempCharArray3[tmpUtils.index] = ((char)tmpVal);
          } else {
            int tmpVal = tempChars[tmpUtils.index] * 2 - localCharacter1;
            tempCharArray3[tmpUtils.index] = ((char)tmpVal);
          }
          localCharacter1 = tempCharArray3[tmpUtils.index];
          tmpUtils.index++;
        }
        tempChars = tempCharArray3;

      }

      if (tempInt3 > 0)
      {
        char[] tempCharArray4 = new char[tempInt1];
        System.arraycopy(tempChars, 0, tempCharArray4, 0, tempInt1);

        // Rotates left by tempInt3 using a copy of the array: with length 5 and a count of 2,
        // "abcde" becomes "cdeab".
        System.arraycopy(tempCharArray4, 0, tempChars, tempInt1 - tempInt3, tempInt3);
        System.arraycopy(tempCharArray4, tempInt3, tempChars, 0, tempInt1 - tempInt3);
      }

      // Reversal happens after the rotation, so swapping these two steps changes the result.
      if (paramBoolean)
      {
        char[] reversedCharArray = new char[tempInt1];
        tmpUtils.index = 0;
        while (tmpUtils.index < tempInt1)
        {
          reversedCharArray[tmpUtils.index] = tempChars[(tempInt1 - tmpUtils.index - 1)];
          tmpUtils.index++;
        }

        tempChars = reversedCharArray;
      }

      if (tempInt2 > 0)
      {
        tmpUtils.index = 0;
        while (tmpUtils.index < tempInt1)
        {
          // Subtracts the third array entry from every char, and only when that entry is positive.
          tempChars[tmpUtils.index] = ((char)(tempChars[tmpUtils.index] - paramArrayOfInt[2]));
          tmpUtils.index += 1;
        }
      }
      String tempString = new String(tempChars);
      paramArrayOfObject[0] = tempString;
    }
    catch (Throwable thrown)
    {
      // Every Throwable, checked or not, leaves as thrown, without a wrapper or a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  static void initConstants()
  {
    // Called from the static initializer, so both fields are ready before the first decodeString
    // or decryptString call.
    cardKey = -65567260016316241L;
    charTable = new char[]{};
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // T is inferred as an unchecked type at the call site, so a checked exception gets through
    // unwrapped. The RuntimeException return type lets callers write throw sneakyThrow(t) so the
    // compiler sees the path end.
    throw (T) thrown;
  }
}
