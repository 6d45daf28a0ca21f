/*
 * Hands out handler objects for the Ultralight card family once a license check passes, and works
 * out which variant a tag is from its reply to a one-byte version command. Each get method asks
 * LicenseManager whether use is allowed. If it is, the method builds a new handler around the
 * given CustomModules; if not, it throws the library's exception with a message that decryptString
 * produces from the static byte table. getUltralightType compares the tag's reply with the version
 * arrays published by UltralightEV1, UltralightNano and UltralightAES, and hands off to
 * resolveFallbackType when the exchange throws. Every isTag method reruns that detection and
 * stores the result in the shared field utype, so each call talks to the tag again.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;

import java.util.Arrays;

/**
 * Shared factory whose single instance is created lazily by getInstance. The constructor is
 * package-private, so code outside this package has to go through getInstance and therefore
 * through its license check.
 */
public class UltralightFactory {

	private static UltralightFactory instance = null;
	/**
	 * Card type from the most recent probe. getUltralightType resets it to CardType.UnknownCard on
	 * entry, and the isTag methods overwrite it with their result, so it never carries information
	 * from an earlier tag.
	 */
	private CardType utype = null;

    private static short[] cardPlatform;
    protected static final short defaultShort = (short) '\0';
    /**
     * Encoded message table read by decryptString. Every byte is XORed with the same 64-bit
     * constant before use, and only the low 8 bits of that result survive the cast back to byte.
     */
    private static byte[] encodedData;
    private static int flagIndex;
    private static int flagState = 1;
    private static int guardA;
    private static int guardB = 1;
    /**
     * keyB, keyC and keyOffset are set in initTables. decryptString XORs each of them with the
     * shared constant to get, in turn, a length base, a base for the first character and an offset
     * into the table.
     */
    private static int keyB;
    private static int keyC;
    private static int keyOffset;
    private static final byte[] unusedBytes = null;
    private static final String unusedText = null;

    static {
        // This has to run before anything else so that decryptString finds its keys and table the
        // first time a method builds an error or log message.
        initTables();
        android.os.Process.myTid();
        TextUtils.lastIndexOf("", '0', 0, 0);
        ViewConfiguration.getDoubleTapTimeout();
        TextUtils.getTrimmedLength("");
        Color.rgb(0, 0, 0);
        instance = null;
        int i = flagState + 95;
        flagIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    UltralightFactory() {
	}

	/**
	 * Checks LicenseManager.isLicenseValid() on every call, including after the instance exists.
	 * The first valid call creates the factory and later valid calls return that same object. When
	 * the check fails, nothing is created and an exception is thrown, so callers never receive
	 * null from this method.
	 */
	public static UltralightFactory getInstance() {
        int i = 2 % 2;
        int i1 = flagIndex + 25;
        flagState = i1 % 128;
        int i2 = i1 % 2;
        if (LicenseManager.isLicenseValid()) {
            UltralightFactory ultralightFactory = instance;
            if (ultralightFactory == null) {
                return instance = new UltralightFactory();
            }
            int i3 = flagState + 121;
            flagIndex = i3 % 128;
            int i4 = i3 % 2;
            return ultralightFactory;
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] objArr = new Object[1];
        // The message arguments are worked out from platform calls. For example, TextUtils.indexOf
        // on an empty string finds nothing and returns -1, so the first argument comes to
        // 1999953506 + 1 = 1999953507. decryptString writes its result into objArr[0], which is
        // then read as a String.
        decryptString(1999953506 - TextUtils.indexOf("", '0', 0, 0), (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 22, (short) (81 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 376131303), (byte) (-11 - (ViewConfiguration.getScrollBarSize() >> 8)), objArr);
        throw new NxpNfcLibException(((String) objArr[0]).intern());
    }

    /**
     * Builds a fresh UltralightEV1 on every allowed call; nothing is cached. The
     * isUltralightAllowed check is repeated each time, so a change in license state takes effect
     * immediately.
     */
    public com.ralvelor.nfclib.ultralight.UltralightEV1 getUltralightEV1(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagState + 43;
        flagIndex = i1 % 128;
        int i2 = i1 % 2;
        if (LicenseManager.isUltralightAllowed()) {
            UltralightEV1 ultralightEV1 = new UltralightEV1(customModules);
            int i3 = flagIndex + 45;
            flagState = i3 % 128;
            int i4 = i3 % 2;
            return ultralightEV1;
        }
        Object[] objArr = new Object[1];
        decryptString(1999953488 - TextUtils.getOffsetBefore("", 0), -1 - android.os.Process.getGidForName(""), (short) (117 - TextUtils.indexOf("", '0', 0)), (TextUtils.indexOf("", '0', 0) - 376131232), (byte) (87 - TextUtils.indexOf("", "", 0)), objArr);
        throw new NxpNfcLibException(((String) objArr[0]).intern());
    }

    /**
     * Works like getUltralightEV1 but builds an UltralightC. The check is the same
     * isUltralightAllowed call, so a single permission covers all the family's handlers.
     */
    public com.ralvelor.nfclib.ultralight.UltralightC getUltralightC(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagState + 43;
        flagIndex = i1 % 128;
        int i2 = i1 % 2;
        if (LicenseManager.isUltralightAllowed()) {
            UltralightC ultralightC = new UltralightC(customModules);
            int i3 = flagIndex + 9;
            flagState = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
            return ultralightC;
        }
        Object[] objArr = new Object[1];
        decryptString(TextUtils.getOffsetAfter("", 0) + 1999953488, -2 - (ViewConfiguration.getFadingEdgeLength() >> 16), (short) (-13 - View.getDefaultSize(0, 0)), (Color.rgb(0, 0, 0) - 359353970), (byte) (101 - Color.green(0)), objArr);
        throw new NxpNfcLibException(((String) objArr[0]).intern());
    }

    /**
     * Builds a plain Ultralight handler under the same permission check, and throws with a
     * table-decoded message when that check fails.
     */
    public com.ralvelor.nfclib.ultralight.Ultralight getUltralight(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagState + 121;
        flagIndex = i1 % 128;
        int i2 = i1 % 2;
        if (LicenseManager.isUltralightAllowed()) {
            Ultralight ultralight = new Ultralight(customModules);
            int i3 = flagState + 75;
            flagIndex = i3 % 128;
            int i4 = i3 % 2;
            return ultralight;
        }
        Object[] objArr = new Object[1];
        decryptString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1999953488, TextUtils.indexOf("", '0') - 3, (short) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 108), -376131093 - AndroidCharacter.getMirror('0'), (byte) (-122 - Color.argb(0, 0, 0, 0)), objArr);
        throw new NxpNfcLibException(((String) objArr[0]).intern());
    }

    /**
     * Builds an UltralightNano under the same permission check. The sign of
     * SystemClock.uptimeMillis() feeds only the length argument passed to decryptString.
     */
    public com.ralvelor.nfclib.ultralight.UltralightNano getUltralightNano(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagState + 67;
        flagIndex = i1 % 128;
        int i2 = i1 % 2;
        if (LicenseManager.isUltralightAllowed()) {
            UltralightNano ultralightNano = new UltralightNano(customModules);
            int i3 = flagState + 65;
            flagIndex = i3 % 128;
            int i4 = i3 % 2;
            return ultralightNano;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] objArr = new Object[1];
        decryptString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1999953488, uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1, (short) (TextUtils.lastIndexOf("", '0') - 85), ((ViewConfiguration.getScrollBarSize() >> 8) - 376131098), (byte) (ExpandableListView.getPackedPositionType(0L) + 109), objArr);
        throw new NxpNfcLibException(((String) objArr[0]).intern());
    }

    /**
     * Sends the version command and maps an exact reply to an EV1, Nano or AES card type. Any
     * reply that matches none of the known arrays yields CardType.UnknownCard. A RuntimeException
     * from the exchange falls through to the authenticate probe instead.
     */
    public com.ralvelor.nfclib.CardType getUltralightType(CustomModules customModules) {
        int i = 2 % 2;
		// Reset here so that a reply matching nothing returns UnknownCard rather than the result
		// of an earlier tag.
		utype = CardType.UnknownCard;
        byte[] versionReply;
        try {
            // GET_VERSION command
            versionReply = customModules.getTransceive().apduExchange(new byte[]{96});
            // The raw reply is logged at debug level as a byte dump, which is useful when adding a
            // new version array.
            ILogger logger = customModules.getLogger();
            ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] objArr = new Object[1];
            decryptString(1999953502 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 37, (short) (TextUtils.getOffsetBefore("", 0) + 104), (-376131050 - TextUtils.indexOf("", "", 0)), (byte) (KeyEvent.keyCodeFromString("") + 101), objArr);
            logger.log(logLevel, ((String) objArr[0]).intern(), CustomModules.getUtility().dumpBytes(versionReply));
        } catch (RuntimeException e) {
            // A RuntimeException from the exchange, for example from a tag that rejects the
            // command, routes detection through resolveFallbackType. This method then returns
            // whatever that probe left in utype.
            resolveFallbackType(customModules);
            return utype;
        }
        // Arrays.equals needs the same length and the same bytes, so a reply with even one extra
        // or different byte matches nothing below.
        if (Arrays.equals(versionReply, UltralightEV1.getUltralightEV1Version_11())) {
            int i1 = flagIndex + 11;
            flagState = i1 % 128;
            if (i1 % 2 == 0) {
                utype = CardType.UltralightEV1_11;
                ((Object) null).hashCode();
                throw null;
            }
            return utype = CardType.UltralightEV1_11;
        }
        if (Arrays.equals(versionReply, UltralightEV1.getUltralightEV1Version_21())) {
            int i1 = flagIndex + 9;
            flagState = i1 % 128;
            if (i1 % 2 == 0) {
                utype = CardType.UltralightEV1_21;
                ((Object) null).hashCode();
                throw null;
            }
            return utype = CardType.UltralightEV1_21;
        }
        // The two capacitance variants of the 40 version both map to UltralightNano_40, and the 48
        // pair maps to UltralightNano_48.
        if (!Arrays.equals(versionReply, UltralightNano.getUltralightNanoVersion_40_17pf())
                && !Arrays.equals(versionReply, UltralightNano.getUltralightNanoVersion_40_50pf())) {
            if (!Arrays.equals(versionReply, UltralightNano.getUltralightNanoVersion_48_17pf())
                    && !Arrays.equals(versionReply, UltralightNano.getUltralightNanoVersion_48_50pf())) {
                // Any of the four AES version arrays returns CardType.MIFAREUltralightAES. Unlike
                // the other branches, these returns do not assign utype, so a direct call leaves
                // utype at UnknownCard; isTagUltralightAES stores the returned value itself.
                if (!Arrays.equals(versionReply, UltralightAES.getUltralightAES104B17pfVersion())) {
                    int i1 = flagState + 65;
                    flagIndex = i1 % 128;
                    int i2 = i1 % 2;
                    if (!Arrays.equals(versionReply, UltralightAES.getUltralightAES104B50pfVersion())) {
                        int i3 = flagState + 49;
                        flagIndex = i3 % 128;
                        if (i3 % 2 != 0) {
                            boolean equals = Arrays.equals(versionReply, UltralightAES.getUltralightAES208B17pfVersion());
                            int i4 = 24 / 0;
                            if (equals) {
                                return CardType.MIFAREUltralightAES;
                            }
                        } else if (Arrays.equals(versionReply, UltralightAES.getUltralightAES208B17pfVersion())) {
                            return CardType.MIFAREUltralightAES;
                        }
                        if (!Arrays.equals(versionReply, UltralightAES.getUltralightAES208B50pfVersion())) {
                            // No known array matched, so this returns utype, which still holds the
                            // UnknownCard set at the start.
                            return utype;
                        }
                    }
                }
                return CardType.MIFAREUltralightAES;
            }
            return utype = CardType.UltralightNano_48;
        }
        return utype = CardType.UltralightNano_40;
    }

    // Tells Ultralight C from plain Ultralight by probing the authenticate command.
    private void resolveFallbackType(CustomModules customModules) {
        // Runs only after the version exchange has thrown. The method ends with utype set to
        // UltralightC or Ultralight on every path that returns normally.
        int i = 2 % 2;
        int i1 = flagState + 87;
        flagIndex = i1 % 128;
        int i2 = i1 % 2;
        done: {
            Throwable failure;
            failed: {
                byte[] bArr;
                try {
                    // The reader is closed before the probe is sent, and the same close is
                    // repeated on each exit path below.
                    customModules.getTransceive().getReader().close();
                    utype = CardType.UnknownCard;
                    try {
                        // Sends the two bytes 26 and 0, joined by the utility's append. A
                        // RuntimeException here is swallowed and becomes a null reply.
                        bArr = customModules.getTransceive()
                                .apduExchange(CustomModules.getUtility().append((byte) 26, (byte) 0));
                    } catch (RuntimeException e) {
                        customModules.getTransceive().getReader().close();
                        bArr = null;
                    }
                    // A null reply, or one that is not exactly 9 bytes long, ends the probe with
                    // utype still UnknownCard. The final check below then turns that into plain
                    // Ultralight.
                    if (bArr == null) {
                        break done;
                    }
                    if (bArr.length != 9) {
                        break done;
                    }
                } catch (RuntimeException e) {
                    failure = e;
                    break failed;
                }
                int i3 = flagIndex + 101;
                flagState = i3 % 128;
                int i4 = i3 % 2;
                try {
                    // A 9-byte reply whose first byte matches the expected value marks the tag as
                    // UltralightC. Any other first byte leaves UnknownCard, which later becomes
                    // Ultralight.
                    if (i4 == 0 ? bArr[0] == 96 : bArr[0] == -81) {
                        customModules.getTransceive().getReader().close();
                        this.utype = CardType.UltralightC;
                    }
                    break done;
                } catch (RuntimeException e) {
                    failure = e;
                }
            }
            // Reached only when a close or the reply check throws. The reader is closed again and
            // the exception message is logged at debug level, and utype stays UnknownCard for the
            // conversion below.
            customModules.getTransceive().getReader().close();
            ILogger logger = customModules.getLogger();
            ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
            Object[] objArr = new Object[1];
            decryptString(1999953507 - TextUtils.indexOf("", '0', 0, 0), -32 - ImageFormat.getBitsPerPixel(0), (short) (TextUtils.indexOf("", '0') - 124), (-376131040 - (ViewConfiguration.getTapTimeout() >> 16)), (byte) (-87 - (byte) KeyEvent.getModifierMetaStateMask()), objArr);
            logger.log(logLevel, ((String) objArr[0]).intern(), failure.getMessage());
        }
        // Every failed or negative probe ends here. UnknownCard becomes CardType.Ultralight, so
        // after a failed version command getUltralightType returns either UltralightC or
        // Ultralight.
        if (this.utype == CardType.UnknownCard) {
            int i3 = flagIndex + 63;
            flagState = i3 % 128;
            int i4 = i3 % 2;
            this.utype = CardType.Ultralight;
        }
    }

    /**
     * True for either EV1 variant, EV1_11 or EV1_21. Each call sends the version command again and
     * overwrites utype.
     */
    public boolean isTagUltralightEv1(CustomModules customModules) {
        int i = 2 % 2;
        if ((this.utype = getUltralightType(customModules)) != CardType.UltralightEV1_11) {
            int i1 = flagIndex + 103;
            flagState = i1 % 128;
            int i2 = i1 % 2;
            if (this.utype != CardType.UltralightEV1_21) {
                int i3 = flagIndex + 47;
                flagState = i3 % 128;
                int i4 = i3 % 2;
                return false;
            }
        }
        return true;
    }

    /**
     * True when detection returns either Nano size, 40 or 48. The result is stored in utype as a
     * side effect.
     */
    public boolean isTagUltralightNano(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagIndex + 101;
        flagState = i1 % 128;
        int i2 = i1 % 2;
        if ((this.utype = getUltralightType(customModules)) != CardType.UltralightNano_40
                && this.utype != CardType.UltralightNano_48) {
            return false;
        }
        int i3 = flagIndex + 55;
        flagState = i3 % 128;
        int i4 = i3 % 2;
        return true;
    }

    /**
     * UltralightC comes only from the fallback probe. This method is therefore true only when the
     * version command throws and the 9-byte authenticate reply then matches.
     */
    public boolean isTagUltralightC(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagState + 25;
        flagIndex = i1 % 128;
        if (i1 % 2 != 0) {
            this.utype = getUltralightType(customModules);
            CardType unused = CardType.UltralightC;
            ((Object) null).hashCode();
            throw null;
        }
        if ((this.utype = getUltralightType(customModules)) == CardType.UltralightC) {
            return true;
        }
        int i2 = flagIndex + 47;
        flagState = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 49 / 0;
        }
        return false;
    }

    /**
     * Plain Ultralight is also reported only by the fallback path. A tag that answers the version
     * command with an unknown reply gives UnknownCard, so this method returns false for it.
     */
    public boolean isTagUltralight(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagIndex + 7;
        flagState = i1 % 128;
        int i2 = i1 % 2;
        if ((this.utype = getUltralightType(customModules)) == CardType.Ultralight) {
            return true;
        }
        int i3 = flagIndex + 113;
        flagState = i3 % 128;
        int i4 = i3 % 2;
        return false;
    }

    /**
     * Builds a new UltralightAES when isUltralightAllowed passes. Otherwise it throws with a
     * message decoded from the table.
     */
    public UltralightAES getUltralightAES(CustomModules customModules) {
        int i = 2 % 2;
        int i1 = flagIndex + 69;
        flagState = i1 % 128;
        if (i1 % 2 == 0) {
            LicenseManager.isUltralightAllowed();
            throw null;
        }
        if (LicenseManager.isUltralightAllowed()) {
            UltralightAES ultralightAES = new UltralightAES(customModules);
            int i2 = flagState + 115;
            flagIndex = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 8 / 0;
            }
            return ultralightAES;
        }
        Object[] objArr = new Object[1];
        decryptString(ExpandableListView.getPackedPositionGroup(0L) + 1999953488, ViewConfiguration.getLongPressTimeout() >> 16, (short) ((ViewConfiguration.getKeyRepeatDelay() >> 16) - 20), (-376131024 - View.combineMeasuredStates(0, 0)), (byte) (44 - TextUtils.indexOf("", "", 0, 0)), objArr);
        throw new NxpNfcLibException(((String) objArr[0]).intern());
    }

    /**
     * Compares against CardType.MIFAREUltralightAES, which getUltralightType returns for any of
     * the four AES version arrays. Storing that result here is what sets utype for AES tags.
     */
    public boolean isTagUltralightAES(CustomModules customModules) {
        int i = 2 % 2;
        if ((this.utype = getUltralightType(customModules)) == CardType.MIFAREUltralightAES) {
            int i1 = flagState + 11;
            flagIndex = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return true;
        }
        int i1 = flagIndex + 37;
        flagState = i1 % 128;
        int i2 = i1 % 2;
        return false;
    }

    // Decodes a string from the encoded table and stores it in resultObjectArray[0].
    private static void decryptString(int offsetInt, int lengthModifier, short charMask, int originalDataStartIndex, byte charMod, Object[] resultObjectArray) {
        int i = 2 % 2;
        TypedPair typedPair = new TypedPair();
        StringBuilder stringBuilder = new StringBuilder();
        // The length is the decoded keyB plus lengthModifier. The cast to int keeps the low 32
        // bits of the XOR, and a result of exactly -1 switches to reading the length from the
        // table.
        int length = (int) (keyB ^ 0xb93e9f5217b20b17L) + lengthModifier;
        // a length of -1 means the length is read from the table
        int lengthFromTable;
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            // Builds a decoded copy of the whole table and leaves the field itself untouched. The
            // copy serves only as a non-null check, because the read below XORs encodedData
            // directly.
            byte[] localEncodedData = encodedData;
            if (localEncodedData != null) {
                int i1 = guardB + 63;
                guardA = i1 % 128;
                int dataLength;
                byte[] decodedData;
                int index;
                if (i1 % 2 != 0) {
                    dataLength = localEncodedData.length;
                    decodedData = new byte[dataLength];
                    index = 1;
                } else {
                    dataLength = localEncodedData.length;
                    decodedData = new byte[dataLength];
                    index = 0;
                }
                while (index < dataLength) {
                    int i2 = guardB + 53;
                    guardA = i2 % 128;
                    if (i2 % 2 != 0) {
                        decodedData[index] = (byte) (int) (localEncodedData[index] | 0xb93e9f5217b20b17L);
                        index >>>= 1;
                        continue;
                    }
                    decodedData[index] = (byte) (int) (localEncodedData[index] ^ 0xb93e9f5217b20b17L);
                    index++;
                }
                localEncodedData = decodedData;
            }
            if (localEncodedData != null) {
                // Reads one byte at originalDataStartIndex plus the decoded keyOffset, decodes it,
                // then adds the decoded keyB. Both sides are cast to byte, so a length read from
                // the table always falls in -128..127.
                length = (byte) ((byte) (int) (encodedData[originalDataStartIndex + (int) (keyOffset ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (keyB ^ 0xb93e9f5217b20b17L));
            } else {
                length = (short) ((short) (int) (cardPlatform[originalDataStartIndex + (int) (keyOffset ^ 0xb93e9f5217b20b17L)]
                        ^ 0xb93e9f5217b20b17L) + (int) (keyB ^ 0xb93e9f5217b20b17L));
            }
        }
        // A length of zero or less skips the loop entirely, and the caller then receives an empty
        // string.
        if (length > 0) {
            // The start index points to the last encoded character of the message, and reading
            // walks backwards through intC--. One is added when the length was read from the
            // table.
            int offset = originalDataStartIndex + length - 2 + (int) (keyOffset ^ 0xb93e9f5217b20b17L);
            int extra;
            if (lengthFromTable != 0) {
                int i1 = guardA + 113;
                guardB = i1 % 128;
                int i2 = i1 % 2;
                extra = 1;
            } else {
                extra = 0;
            }
            typedPair.intC = offset + extra;
            // The first character does not come from the table: it is the decoded keyC plus
            // offsetInt, so offsetInt alone decides it.
            typedPair.charD = (char) ((int) (keyC ^ 0xb93e9f5217b20b17L) + offsetInt);
            stringBuilder.append(typedPair.charD);
            typedPair.charA = typedPair.charD;
            byte[] localEncodedData = encodedData;
            if (localEncodedData != null) {
                int i1 = guardA + 123;
                guardB = i1 % 128;
                int dataLength;
                byte[] bArr;
                int index;
                if (i1 % 2 == 0) {
                    dataLength = localEncodedData.length;
                    bArr = new byte[dataLength];
                    index = 1;
                } else {
                    dataLength = localEncodedData.length;
                    bArr = new byte[dataLength];
                    index = 0;
                }
                for (; index < dataLength; index++) {
                    bArr[index] = (byte) (int) (localEncodedData[index] ^ 0xb93e9f5217b20b17L);
                }
                localEncodedData = bArr;
            }
            int useBytes;
            if (localEncodedData != null) {
                int i1 = guardB + 63;
                guardA = i1 % 128;
                if (i1 % 2 == 0) {
                    useBytes = 1;
                } else {
                    useBytes = 0;
                }
            } else {
                useBytes = 0;
            }
            // Appends length minus 1 further characters. Each one is the previous character plus
            // the term ((table value + charMask) XOR charMod), so every character depends on the
            // one before it. For example, a previous 'A' (65) with a term of 3 gives 'D' (68).
            typedPair.intE = 1;
            while (typedPair.intE < length) {
                int i4 = guardA + 29;
                int i5 = i4 % 128;
                guardB = i5;
                if (i4 % 2 == 0) {
                    throw null;
                }
                if (useBytes != 0) {
                    i5 += 107;
                    guardA = i5 % 128;
                    int nextChar;
                    if (i5 % 2 != 0) {
                        byte current = (byte) (int) (encodedData[typedPair.intC = typedPair.intC] & 0xb93e9f5217b20b17L);
                        nextChar = typedPair.charA % ((byte) (current >>> charMask) | charMod);
                    } else {
                        byte current = (byte) (int) (encodedData[typedPair.intC--] ^ 0xb93e9f5217b20b17L);
                        nextChar = typedPair.charA + ((byte) (current + charMask) ^ charMod);
                    }
                    typedPair.charD = (char) nextChar;
                } else {
                    // This path reads the short table instead of the byte table and applies the
                    // same recurrence with 16-bit arithmetic.
                    short current = (short) (int) (cardPlatform[typedPair.intC--] ^ 0xb93e9f5217b20b17L);
                    typedPair.charD = (char) (typedPair.charA + ((short) (current + charMask) ^ charMod));
                    int i6 = guardB + 27;
                    guardA = i6 % 128;
                    int i7 = i6 % 2;
                }
                stringBuilder.append(typedPair.charD);
                typedPair.charA = typedPair.charD;
                typedPair.intE++;
            }
        }
        // A String is always stored here, empty in the worst case, so callers that cast objArr[0]
        // and call intern never meet null.
        resultObjectArray[0] = stringBuilder.toString();
    }

    /**
     * Fills keyOffset, keyB, keyC and encodedData in one step. Every decoded message depends on
     * these exact values together with the offsets that each caller passes, so changing any one of
     * them alters every string.
     */
    static void initTables() {
        keyOffset = 31016432;
        keyB = 397544231;
        keyC = -1619449114;
        encodedData = new byte[]{-121, -119, -102, -22, -95, -120, -68, -79, -87, -128, -97, -17, -86, -96, -70, -70, 101,
                -22, -76, -86, -94, -74, -96, -111, 99, -95, -15, -70, -85, -90, -115, 103, -22, -77, -94, -97, -107,
                29, -80, -92, -67, -120, 116, -17, -82, -84, -78, -69, -86, 117, -31, -82, -75, -72, -126, -34, -83,
                -76, -71, -79, -79, -94, 65, -5, -39, -120, -128, -49, -66, -80, 48, 37, 84, -2, -55, -10, -15, -73,
                -110, -53, -9, -76, -109, -16, -65, 97, 47, 61, -57, 59, -56, -77, 85, 1, -57, -21, -110, -14, -9, 36,
                35, -15, 85, 36, -2, -35, -5, -108, -55, -1, -116, -109, -10, -12, -56, -10, -24, 68, -63, 97, 102, -65,
                -78, 108, -128, -65, 109, 104, 74, -121, -41, -80, -113, 109, 100, 101, 108, 38, -63, 122, 102, 47, -62,
                107, 46, -4, -66, -120, -106, -118, 99, 34, -49, 100, 110, 39, -62, 101, 111, 99, 101, 67, 9, 12, 27,
                24, 54, -22, 27, 53, 50, 80, -29, -13, 26, -21, 53, 14, 13, 54, 76, -87, 0, 12, 75, -88, 55, 116, -58,
                4, 18, 60, 16, 15, 72, -85, 14, 52, 67, -88, 13, 11, 15, 13, 47, -43, -95, -61, -114, 0, -96, -43, -2,
                -15, -85, -49, -2, -84, -57, -71, -10, 6, -1, -50, -84, -45, -44, -85, -107, 0, -87, -43, 110, 1, -86,
                109, 59, -3, -25, -59, -7, -46, 97, 14, -45, -83, -106, 1, -44, -82, -46, -44, -78, -19, -23, 33, 27,
                -24, 1, 37, -20, 55, -20, 61, 49, -39, 47, 50, 57, -30, 52, 63, -58, -61, 9, -43, -58, 8, 45, 33, 43,
                54, -125, 35, 86, -15, -14, 44, -64, -15, 47, 88, 58, -55, 25, -16, -63, 47, 84, 87, 44, -106, -125, 42,
                86, 97, -126, 45, 110, -68, -2, -8, 70, -6, 85, 98, -127, 84, 46, 105, -126, 87, 33, 85, 87, 53, 23, 23,
                23, 23, 23, 23, 23, 23};
    }
}
