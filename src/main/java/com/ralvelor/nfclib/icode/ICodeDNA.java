/*
 * Implements the ICodeDNA tag operations on top of ICodeSLIX2's command layer: reading and writing
 * configuration blocks, AES challenge–response authentication, mutual authentication that can also
 * enable privacy or destroy the tag, a counter kept in block 63, protection commands, and an ECDSA
 * signature check on the UID. Each public method logs its inputs, checks the flags byte through
 * ByteFlagValidator, builds a payload, and sends it with sendCommand or through a CommandFrame
 * passed to ApduResponseReader.exchange. Response lengths are checked before any decryption, and
 * failures surface as UsageException, InvalidResponseLengthException or the library's own
 * SecurityException. All log text and exception messages come from decodeString, which reads the
 * static character table and key that the class initializer loads before any method can run. The
 * only AES cipher is one ECB-mode cryptogram created in the constructor and reused by every method
 * that decrypts.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Reuses sendCommand, readSingleBlock, writeSingleBlock, getUID, readSignature and the cardType,
 * blockSize and blockCount fields inherited from ICodeSLIX2, and adds the IICodeDNA operations.
 * The constructor is package-private, so instances can only be made from inside this package.
 */
public class ICodeDNA extends ICodeSLIX2 implements IICodeDNA {
    private static int switchState;
    private static int guardCounter = 1;
    /**
     * Set to -62 in the constructor, the same value that pickRandomID passes as its command byte
     * literal.
     */
    private final byte logByte;
    /**
     * Passed as the IV to every aesCrypto.decrypt call and never assigned anything but null; ECB
     * mode takes no IV.
     */
    private final byte[] iv;
    private byte[] utilityBytes;
    /**
     * authenticateTAM accepts the tag's reply only if the first two decrypted bytes equal this
     * pair.
     */
    private final byte[] tamResponsePrefix;
    /**
     * mutualAuthenticate checks the first two decrypted bytes of the first reply against this
     * pair; its first byte, -38, is also the first byte of the purpose block built later in the
     * same method.
     */
    private final byte[] mamResponsePrefix;
    /**
     * The second AUTHENTICATE exchange in mutualAuthenticate succeeds only when the tag answers
     * with exactly this single byte.
     */
    private final byte[] macAcceptedResponse;
    /**
     * Made once per instance with ECB mode and shared by authenticateTAM, mutualAuthenticate and
     * readBuffer; the key comes with each call, so the object holds no key of its own.
     */
    private final ICryptoGram aesCrypto;
    /**
     * Command byte used only by readConfigurationBlock.
     */
    private static final byte READ_CONFIG_COMMAND = -64;
    private static final String CARDPLATFORM = null;
    private static final byte BYTE_58 = 58;
    private static final int INT_64 = 64;
    // Packed character table used by decodeString.
    private static char[] stringTable;
    /**
     * Assigned together with stringTable in loadStringTable and mixed into the per-position term
     * in decodeString; text comes out right only when the table and this key belong together.
     */
    private static long stringKey;
    private static final byte BYTE_63 = 63;
    /**
     * Command byte used only by writeConfigurationBlock.
     */
    private static final byte WRITE_CONFIG_COMMAND = -63;
    private static final byte BYTE_63B = 63;
    // Control-flow counters; they do not affect any result.
    private static int flowState;
    private static final byte BYTE_0 = 0;
    private static final byte BYTE_57 = 57;
    /**
     * Command byte shared by authenticateTAM and both exchanges of mutualAuthenticate; the second
     * payload byte tells them apart: 0 for authenticateTAM, 2 for the first mutual pass and 6 for
     * the second.
     */
    private static final byte AUTHENTICATE_COMMAND = 53;
    private static final String TAG;
    private static final byte BYTE_6 = 6;
    private static final byte BYTE_0B = 0;
    /**
     * Command byte sent by the protectEAS and protectAfi variants.
     */
    private static final byte PASSWORD_PROTECT_COMMAND = -90;
    private static final int INT_4 = 4;
    private static int flowCounter;

    static {
        flowCounter = 1;
        TAG = null;
        // Runs during class initialization, so the table and key are in place before any method
        // calls decodeString. Moving this call out of the static block would make every log line
        // and exception message fail with a null table.
        loadStringTable();
        View.MeasureSpec.getSize(0);
        View.combineMeasuredStates(0, 0);
        KeyEvent.getDeadChar(0, 0);
        KeyEvent.getModifierMetaStateMask();
        TextUtils.lastIndexOf("", '0');
        Color.red(0);
        int step = flowState + 117;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 18 / 0;
        }
    }

    /**
     * The CustomModules instance supplies the logger, the crypto provider and the transceive
     * channel that every method reads through this.customModules.
     */
    ICodeDNA(final CustomModules customModules) {
        super(customModules);
        this.logByte = -62;
        this.iv = null;
        this.utilityBytes = null;
        this.tamResponsePrefix = new byte[] { -106, -59 };
        this.mamResponsePrefix = new byte[] { -38, -125 };
        this.macAcceptedResponse = new byte[] { -89 };
        // Fetched once and reused for every decryption in this instance, so all AES work in the
        // class goes through the same ECB cryptogram.
        this.aesCrypto = customModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
        this.cardType = CardType.ICodeDNA;
        // With 4-byte blocks and 64 blocks the memory spans 256 bytes. The counter methods use
        // block 63, the last index, and writeConfigurationBlock sizes its payload from blockSize.
        this.blockSize = 4;
        this.blockCount = 64;
    }

    /**
     * Logs the arguments, checks the flags, then sends READ_CONFIG_COMMAND with a two-byte payload
     * of block number and count minus one, and returns the raw response without checking its
     * length. A count of zero returns the fixed array {1, 2} without contacting the tag.
     */
    @Override
    public byte[] readConfigurationBlock(final byte flags, final byte blockNumber, final byte count) {
        final int zero = 2 % 2;
        // Each piece of log text is rebuilt from the shared table on every call; the char, length
        // and offset arguments come from framework calls plus literals, and a wrong length or
        // offset gives different text or an index error.
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final float length = PointF.length(0.0F, 0.0F);
        final char seed0 = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final int count0 = 9 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        final int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, packedPositionGroup, out0);
        final String tag = ((String) out0[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final char seed1 = (char) (54786 - View.MeasureSpec.getSize(0));
        final int count1 = 26 - (ViewConfiguration.getTapTimeout() >> 16);
        final int offset1 = 8 - TextUtils.getCapsMode("", 0, 0);
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        final StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(flags);
        final char seed2 = (char) View.MeasureSpec.getSize(0);
        final int count2 = KeyEvent.getDeadChar(0, 0) + 15;
        final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        final int offset2 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 33;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(blockNumber);
        final char seed3 = (char) (32672 - TextUtils.indexOf("", '0'));
        final int count3 = 28 - View.getDefaultSize(0, 0);
        final int offset3 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 49;
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offset3, out3);
        logger.log(level, tag, builder2.append(((String) out3[0]).intern()).append(count).toString());
        // Runs after logging but before any I/O, so whatever flags it rejects never produce a
        // command to the tag.
        ByteFlagValidator.requireFlag20Or2(flags);
        // Zero is handled on its own because the payload encodes the count as count - 1, which for
        // zero would become -1.
        if (count == 0) {
            final int state = ICodeDNA.flowState;
            final int step = state + 71;
            ICodeDNA.flowCounter = step % 128;
            final int parity = step % 2;
            final byte[] result = { 1, 2 };
            final int step1 = state + 91;
            ICodeDNA.flowCounter = step1 % 128;
            if (step1 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return result;
        }
        // The tag receives the number of extra blocks, not the total: asking for 3 blocks starting
        // at block 10 sends {10, 2}.
        final byte[] response = sendCommand(ICodeDNA.READ_CONFIG_COMMAND, flags, new byte[] { blockNumber, (byte) (count - 1) });
        final int step = ICodeDNA.flowCounter + 49;
        ICodeDNA.flowState = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return response;
    }

    /**
     * Writes one configuration block: the payload is the block number followed by blockSize data
     * bytes, sent with WRITE_CONFIG_COMMAND. The tag's reply is discarded, so failures can only
     * surface as exceptions from sendCommand.
     */
    @Override
    public void writeConfigurationBlock(final byte flags, final byte blockNumber, final byte[] data) {
        final int zero = 2 % 2;
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        final int count0 = 8 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        final int offset0 = -1 - TextUtils.lastIndexOf("", '0');
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String tag = ((String) out0[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final char seed1 = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        final int count1 = 27 - View.combineMeasuredStates(0, 0);
        final int offset1 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 77;
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        final StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(flags);
        final char seed2 = (char) TextUtils.getOffsetAfter("", 0);
        final int count2 = 15 - Color.green(0);
        final int offset2 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 104;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(blockNumber);
        final char seed3 = (char) (AndroidCharacter.getMirror('0') + 5106);
        final int count3 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7;
        final float scrollFriction = ViewConfiguration.getScrollFriction();
        final int offset3 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 118;
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offset3, out3);
        logger.log(level, tag,
                builder2.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        // Checked before the payload is built, so rejected flags leave the tag untouched.
        ByteFlagValidator.requireFlag20Or2(flags);
        // blockSize + 1 gives 5 bytes: byte 0 is the block number and bytes 1 to 4 hold the data.
        // Four data bytes fill it exactly; fewer leave trailing zeros; more than four make
        // System.arraycopy throw IndexOutOfBoundsException before anything is sent.
        final byte[] payload = new byte[blockSize + 1];
        payload[0] = blockNumber;
        System.arraycopy(data, 0, payload, 1, data.length);
        // The reply is not inspected, so a successful return means only that sendCommand did not
        // throw.
        sendCommand(ICodeDNA.WRITE_CONFIG_COMMAND, flags, payload);
        final int step = ICodeDNA.flowCounter + 97;
        ICodeDNA.flowState = step % 128;
        final int parity = step % 2;
    }

    /**
     * One-way authentication of the tag. It sends a fresh 10-byte random challenge with the key
     * id, expects a 17-byte reply, decrypts 16 bytes of it with keyData, and accepts only if the
     * plaintext starts with tamResponsePrefix and carries the challenge back in reversed order. It
     * returns normally on success and throws on every other outcome.
     */
    @Override
    public void authenticateTAM(final byte flags, final IKeyData keyData, final byte keyId) {
        final int zero = 2 % 2;
        final float minVolume = AudioTrack.getMinVolume();
        final char seed0 = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        final int count0 = 8 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        final int mode = View.MeasureSpec.getMode(0);
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, mode, out0);
        final String tag = ((String) out0[0]).intern();
        final char seed1 = (char) (52090 - View.MeasureSpec.makeMeasureSpec(0, 0));
        final int count1 = 7 - KeyEvent.normalizeMetaState(0);
        final int offset1 = (android.os.Process.myPid() >> 22) + 228;
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        // separator and prefix are decoded once here and reused by many log lines below, instead
        // of being rebuilt for each one.
        final String separator = ((String) out1[0]).intern();
        final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        final char seed2 = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        final long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        final int count2 = 7 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1);
        final int offset2 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 279;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final String prefix = ((String) out2[0]).intern();
        // Validation comes before the random challenge is generated and before any logging of key
        // material.
        ByteFlagValidator.requireFlag20Or2(flags);
        // A fresh challenge is made on every call and kept only in this local variable; the echo
        // check at the end compares against it, so replies to earlier calls cannot match.
        final byte[] challenge = this.customModules.getCrypto().generateRandom(10);
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final StringBuilder builder = new StringBuilder();
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final char seed3 = (char) (56782 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        final int count3 = Color.argb(0, 0, 0, 0) + 23;
        final int offset3 = (ViewConfiguration.getScrollBarSize() >> 8) + 126;
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offset3, out3);
        final StringBuilder builder1 = builder.append(((String) out3[0]).intern()).append(flags);
        final char seed4 = (char) TextUtils.getOffsetBefore("", 0);
        final int count4 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 20;
        final int offset4 = 148 - TextUtils.lastIndexOf("", '0');
        final Object[] out4 = new Object[1];
        decodeString(seed4, count4, offset4, out4);
        final StringBuilder builder2 = builder1.append(((String) out4[0]).intern()).append(Arrays.toString(challenge));
        final char seed5 = (char) (android.os.Process.myPid() >> 22);
        final long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        final int count5 = 7 - (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1);
        final int offset5 = TextUtils.indexOf("", "", 0, 0) + 169;
        final Object[] out5 = new Object[1];
        decodeString(seed5, count5, offset5, out5);
        logger.log(level, tag,
                builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge)).toString());
        // 13 bytes = 3 header bytes + 10 challenge bytes: {0, 0, keyId, c0 … c9}. The second byte,
        // 0, is what separates this request from the mutual authentication passes, which use 2 and
        // 6.
        final byte[] payload = new byte[13];
        payload[0] = 0;
        payload[1] = 0;
        payload[2] = keyId;
        System.arraycopy(challenge, 0, payload, 3, challenge.length);
        final ILogger logger1 = this.customModules.getLogger();
        final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        final StringBuilder builder3 = new StringBuilder();
        final char seed6 = (char) KeyEvent.normalizeMetaState(0);
        final float complexToFloat = TypedValue.complexToFloat(0);
        final int count6 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 23;
        final int offset6 = View.resolveSizeAndState(0, 0, 0) + 175;
        final Object[] out6 = new Object[1];
        decodeString(seed6, count6, offset6, out6);
        final StringBuilder builder4 = builder3.append(((String) out6[0]).intern()).append(flags);
        final char seed7 = (char) (2485 - android.os.Process.getGidForName(""));
        final long uptimeMillis = SystemClock.uptimeMillis();
        final int count7 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 7;
        final int offset7 = 198 - ExpandableListView.getPackedPositionGroup(0L);
        final Object[] out7 = new Object[1];
        decodeString(seed7, count7, offset7, out7);
        final StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(Arrays.toString(payload));
        final char seed8 = (char) (ImageFormat.getBitsPerPixel(0) + 24401);
        final int count8 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 6;
        final int offset8 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 206;
        final Object[] out8 = new Object[1];
        decodeString(seed8, count8, offset8, out8);
        logger1.log(level1, tag,
                builder5.append(((String) out8[0]).intern()).append(CustomModules.getUtility().dumpBytes(payload)).toString());
        // The reply is logged before it is validated, so the raw bytes are visible even when the
        // length check fails.
        final byte[] response = sendCommand(ICodeDNA.AUTHENTICATE_COMMAND, flags, payload);
        final ILogger logger2 = this.customModules.getLogger();
        final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        final StringBuilder builder6 = new StringBuilder();
        final char seed9 = (char) (Color.argb(0, 0, 0, 0) + 36607);
        final float length = PointF.length(0.0F, 0.0F);
        final int count9 = 5 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        final int offset9 = KeyEvent.getDeadChar(0, 0) + 212;
        final Object[] out9 = new Object[1];
        decodeString(seed9, count9, offset9, out9);
        final StringBuilder builder7 = builder6.append(((String) out9[0]).intern()).append(flags);
        final long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        final char seed10 = (char) (1 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1));
        final int count10 = View.MeasureSpec.makeMeasureSpec(0, 0) + 11;
        final int offset10 = 216 - TextUtils.lastIndexOf("", '0', 0, 0);
        final Object[] out10 = new Object[1];
        decodeString(seed10, count10, offset10, out10);
        logger2.log(level2, tag,
                builder7.append(((String) out10[0]).intern()).append(Arrays.toString(response)).append(separator)
                .append(CustomModules.getUtility().dumpBytes(response)).toString());
        // 17 bytes are one leading status-style byte plus one 16-byte AES block. A null reply or
        // any other length skips to the InvalidResponseLengthException at the end of the method.
        if (response != null && response.length == 17) {
            // Drops byte 0 and keeps the 16 bytes that are decrypted.
            final byte[] responseData = Arrays.copyOfRange(response, 1, response.length);
            // The tag's bytes are reversed before decryption; the tail of the plaintext is
            // reversed again before comparison, so both the ciphertext and the echoed challenge
            // line up with the order in which challenge was generated.
            final byte[] reversed = CustomModules.getUtility().reverseBytes(responseData);
            final ILogger logger3 = this.customModules.getLogger();
            final ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder8 = new StringBuilder();
            final char seed11 = (char) (TextUtils.getOffsetAfter("", 0) + 36607);
            final int count11 = TextUtils.getOffsetAfter("", 0) + 5;
            final int offset11 = TextUtils.lastIndexOf("", '0') + 213;
            final Object[] out11 = new Object[1];
            decodeString(seed11, count11, offset11, out11);
            final StringBuilder builder9 = builder8.append(((String) out11[0]).intern()).append(flags);
            final char seed12 = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            final long zoomControlsTimeout3 = ViewConfiguration.getZoomControlsTimeout();
            final int count12 = 11 - (zoomControlsTimeout3 < 0L ? -1 : zoomControlsTimeout3 == 0L ? 0 : 1);
            final int offset12 = TextUtils.indexOf("", '0', 0) + 270;
            final Object[] out12 = new Object[1];
            decodeString(seed12, count12, offset12, out12);
            logger3.log(level3, tag,
                    builder9.append(((String) out12[0]).intern()).append(Arrays.toString(reversed)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(reversed)).toString());
            // ECB decryption with the caller's key; a wrong key yields garbage that fails the
            // prefix or echo check below and ends in SecurityException, not in an exception from
            // decrypt.
            final byte[] decrypted = this.aesCrypto.decrypt(keyData, this.iv, reversed);
            final ILogger logger4 = this.customModules.getLogger();
            final ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder10 = new StringBuilder().append(prefix).append(flags);
            final char seed13 = (char) (54287 - ImageFormat.getBitsPerPixel(0));
            final int count13 = 10 - (ViewConfiguration.getTapTimeout() >> 16);
            final int offset13 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 285;
            final Object[] out13 = new Object[1];
            decodeString(seed13, count13, offset13, out13);
            logger4.log(level4, tag,
                    builder10.append(((String) out13[0]).intern()).append(Arrays.toString(decrypted)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(decrypted)).toString());
            // Bytes 0 and 1 of the plaintext, checked against tamResponsePrefix.
            final byte[] header = Arrays.copyOfRange(decrypted, 0, 2);
            final ILogger logger5 = this.customModules.getLogger();
            final ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder11 = new StringBuilder().append(prefix).append(flags);
            final char seed14 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
            final int count14 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 14;
            final int offset14 = 295 - Color.green(0);
            final Object[] out14 = new Object[1];
            decodeString(seed14, count14, offset14, out14);
            logger5.log(level5, tag,
                    builder11.append(((String) out14[0]).intern()).append(Arrays.toString(header)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(header)).toString());
            // For a 16-byte plaintext this is bytes 6 to 15, 10 bytes, the same length as the
            // challenge; bytes 2 to 5 are logged nowhere and not checked.
            final byte[] tail = Arrays.copyOfRange(decrypted, 6, decrypted.length);
            final ILogger logger6 = this.customModules.getLogger();
            final ILogger.LogLevel level6 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder12 = new StringBuilder().append(prefix).append(flags);
            final char seed15 = (char) (12243 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
            final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            final int count15 = 20 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            final float maxVolume = AudioTrack.getMaxVolume();
            final int offset15 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 308;
            final Object[] out15 = new Object[1];
            decodeString(seed15, count15, offset15, out15);
            logger6.log(level6, tag,
                    builder12.append(((String) out15[0]).intern()).append(Arrays.toString(tail)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(tail)).toString());
            // Undoes the byte order of the tag's echo: if the tail is {c9 … c0} this gives {c0 …
            // c9}, which Arrays.equals compares with challenge.
            final byte[] reversedTail = CustomModules.getUtility().reverseBytes(tail);
            final ILogger logger7 = this.customModules.getLogger();
            final ILogger.LogLevel level7 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder13 = new StringBuilder().append(prefix).append(flags);
            final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            final char seed16 = (char) (12244 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            final int count16 = (ViewConfiguration.getScrollBarSize() >> 8) + 20;
            final float length1 = PointF.length(0.0F, 0.0F);
            final int offset16 = 309 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1);
            final Object[] out16 = new Object[1];
            decodeString(seed16, count16, offset16, out16);
            logger7.log(level7, tag,
                    builder13.append(((String) out16[0]).intern()).append(Arrays.toString(reversedTail)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(reversedTail)).toString());
            final ILogger logger8 = this.customModules.getLogger();
            final ILogger.LogLevel level8 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder14 = new StringBuilder().append(prefix).append(flags);
            final char seed17 = (char) (Color.rgb(0, 0, 0) + 16777216);
            final int count17 = 15 - (ViewConfiguration.getTouchSlop() >> 8);
            final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            final int offset17 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 328;
            final Object[] out17 = new Object[1];
            decodeString(seed17, count17, offset17, out17);
            logger8.log(level8, tag,
                    builder14.append(((String) out17[0]).intern()).append(Arrays.toString(this.tamResponsePrefix))
                    .append(separator).append(CustomModules.getUtility().dumpBytes(this.tamResponsePrefix)).toString());
            // Success needs both the two-byte prefix match and the reversed-tail match; if either
            // fails, control leaves the labeled block and reaches the failure log and
            // SecurityException below.
            check: {
                if (Arrays.equals(header, this.tamResponsePrefix)) {
                    final int step = ICodeDNA.flowState + 101;
                    ICodeDNA.flowCounter = step % 128;
                    if (step % 2 == 0) {
                        final boolean matches = Arrays.equals(reversedTail, challenge);
                        final int trap = 24 / 0;
                        if (!matches) {
                            break check;
                        }
                    } else if (!Arrays.equals(reversedTail, challenge)) {
                        break check;
                    }
                    final int step1 = ICodeDNA.flowState + 25;
                    ICodeDNA.flowCounter = step1 % 128;
                    final int parity = step1 % 2;
                    final ILogger logger9 = this.customModules.getLogger();
                    final ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
                    final char seed18 = (char) (12492 - ImageFormat.getBitsPerPixel(0));
                    final int count18 = 26 - (android.os.Process.myTid() >> 22);
                    final int offset18 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 344;
                    final Object[] out18 = new Object[1];
                    decodeString(seed18, count18, offset18, out18);
                    logger9.log(level9, tag, ((String) out18[0]).intern());
                    // The method returns nothing; callers learn about failure only through the
                    // exceptions below.
                    return;
                }
            }
            // Reached when the decrypted reply has the right length but the wrong prefix or the
            // wrong echo.
            final ILogger logger9 = this.customModules.getLogger();
            final ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
            final char seed18 = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            final int count18 = TextUtils.indexOf("", "") + 26;
            final long zoomControlsTimeout4 = ViewConfiguration.getZoomControlsTimeout();
            final int offset18 = 371 - (zoomControlsTimeout4 < 0L ? -1 : zoomControlsTimeout4 == 0L ? 0 : 1);
            final Object[] out18 = new Object[1];
            decodeString(seed18, count18, offset18, out18);
            logger9.log(level9, tag, ((String) out18[0]).intern());
            final char seed19 = (char) (57848 - Color.green(0));
            final int count19 = TextUtils.indexOf("", '0', 0, 0) + 27;
            final int offset19 = 396 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            final Object[] out19 = new Object[1];
            decodeString(seed19, count19, offset19, out19);
            final String message = ((String) out19[0]).intern();
            // This is com.ralvelor.nfclib.exceptions.SecurityException, written out in full so it
            // is not confused with java.lang.SecurityException.
            throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
        }
        // Reached when the reply is null or not exactly 17 bytes; nothing was decrypted.
        final char seed11 = (char) (-1 - TextUtils.indexOf("", '0', 0));
        final int count11 = 34 - (android.os.Process.myPid() >> 22);
        final int offset11 = View.MeasureSpec.makeMeasureSpec(0, 0) + 235;
        final Object[] out11 = new Object[1];
        decodeString(seed11, count11, offset11, out11);
        final String message = ((String) out11[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Runs the full mutual authentication with ENABLE_PRIVACY, which sets the second purpose byte
     * to -119 in the block sent in the second pass.
     */
    @Override
    public void enablePrivacy(final byte flags, final IKeyData keyData, final byte keyId) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 109;
        ICodeDNA.flowCounter = step % 128;
        final int parity = step % 2;
        this.mutualAuthenticate(flags, keyData, keyId, ICodeDNAPrivacyFeature.ENABLE_PRIVACY);
        final int step1 = ICodeDNA.flowState + 125;
        ICodeDNA.flowCounter = step1 % 128;
        final int parity1 = step1 % 2;
    }

    /**
     * Runs the full mutual authentication with MUTUAL_AUTHENTICATION, which sets the second
     * purpose byte to -128.
     */
    @Override
    public void authenticateMAM(final byte flags, final IKeyData keyData, final byte keyId) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 53;
        ICodeDNA.flowCounter = step % 128;
        final int parity = step % 2;
        this.mutualAuthenticate(flags, keyData, keyId, ICodeDNAPrivacyFeature.MUTUAL_AUTHENTICATION);
        final int step1 = ICodeDNA.flowCounter + 73;
        ICodeDNA.flowState = step1 % 128;
        final int parity1 = step1 % 2;
    }

    /**
     * Runs the full mutual authentication with DESTROY, which sets the second purpose byte to
     * -117.
     */
    @Override
    public void destroy(final byte flags, final IKeyData keyData, final byte keyId) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 105;
        ICodeDNA.flowCounter = step % 128;
        if (step % 2 == 0) {
            this.mutualAuthenticate(flags, keyData, keyId, ICodeDNAPrivacyFeature.DESTROY);
            ((Object) null).hashCode();
            throw null;
        }
        this.mutualAuthenticate(flags, keyData, keyId, ICodeDNAPrivacyFeature.DESTROY);
        final int step1 = ICodeDNA.flowState + 13;
        ICodeDNA.flowCounter = step1 % 128;
        if (step1 % 2 == 0) {
            throw null;
        }
    }

    // Runs the two-pass mutual authentication and, depending on the feature, enables privacy or destroys the tag.
    private void mutualAuthenticate(final byte flags, final IKeyData keyData, final byte keyId,
            final ICodeDNAPrivacyFeature feature) {
        final int zero = 2 % 2;
        final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        final char seed0 = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        final int count0 = Color.green(0) + 8;
        final int offset0 = KeyEvent.getMaxKeyCode() >> 16;
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        // tag, prefix and separator are decoded once and reused by every log line in this method.
        final String tag = ((String) out0[0]).intern();
        final char seed1 = (char) (36607 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        final int count1 = 5 - KeyEvent.getDeadChar(0, 0);
        final int offset1 = 212 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        final String prefix = ((String) out1[0]).intern();
        final float maxVolume = AudioTrack.getMaxVolume();
        final char seed2 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 52089);
        final long uptimeMillis = SystemClock.uptimeMillis();
        final int count2 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 6;
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final int offset2 = 229 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final String separator = ((String) out2[0]).intern();
        // Checked before the random challenge is made and before the first exchange.
        ByteFlagValidator.requireFlag20Or2(flags);
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // Every start and outcome log line of this method begins with the feature's name, so the
        // three public callers can be told apart in the log.
        final StringBuilder builder = new StringBuilder().append(feature.toString());
        final char seed3 = (char) (40216 - (ViewConfiguration.getPressedStateDuration() >> 16));
        final float maxVolume1 = AudioTrack.getMaxVolume();
        final int count3 = (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 13;
        final int offset3 = Color.green(0) + 422;
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offset3, out3);
        logger.log(level, tag, builder.append(((String) out3[0]).intern()).toString());
        // Fresh 10 random bytes per call; they are checked against the tag's echo and also feed
        // the block sent in the second pass.
        final byte[] challenge = this.customModules.getCrypto().generateRandom(10);
        final ILogger logger1 = this.customModules.getLogger();
        final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        final StringBuilder builder1 = new StringBuilder();
        final char seed4 = (char) (TextUtils.getCapsMode("", 0, 0) + 56781);
        final int count4 = 23 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        final int offset4 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 126;
        final Object[] out4 = new Object[1];
        decodeString(seed4, count4, offset4, out4);
        final StringBuilder builder2 = builder1.append(((String) out4[0]).intern()).append(flags);
        final char seed5 = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
        final int count5 = 20 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        final int offset5 = 149 - View.getDefaultSize(0, 0);
        final Object[] out5 = new Object[1];
        decodeString(seed5, count5, offset5, out5);
        final StringBuilder builder3 = builder2.append(((String) out5[0]).intern()).append(Arrays.toString(challenge));
        final char seed6 = (char) View.MeasureSpec.getSize(0);
        final float complexToFloat = TypedValue.complexToFloat(0);
        final int count6 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6;
        final int offset6 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 169;
        final Object[] out6 = new Object[1];
        decodeString(seed6, count6, offset6, out6);
        logger1.log(level1, tag,
                builder3.append(((String) out6[0]).intern()).append(CustomModules.getUtility().dumpBytes(challenge)).toString());
        // Same 13-byte layout as in authenticateTAM, {0, 2, keyId, c0 … c9}, except that the
        // second byte is 2.
        final byte[] payload = new byte[13];
        payload[0] = 0;
        payload[1] = 2;
        payload[2] = keyId;
        System.arraycopy(challenge, 0, payload, 3, challenge.length);
        final ILogger logger2 = this.customModules.getLogger();
        final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        final StringBuilder builder4 = new StringBuilder();
        final char seed7 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
        final int count7 = KeyEvent.getDeadChar(0, 0) + 23;
        final int offset7 = 175 - TextUtils.indexOf("", "");
        final Object[] out7 = new Object[1];
        decodeString(seed7, count7, offset7, out7);
        final StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(flags);
        final char seed8 = (char) View.resolveSize(0, 0);
        final int count8 = Color.alpha(0) + 10;
        final int offset8 = 436 - TextUtils.getOffsetBefore("", 0);
        final Object[] out8 = new Object[1];
        decodeString(seed8, count8, offset8, out8);
        final StringBuilder builder6 = builder5.append(((String) out8[0]).intern()).append(Arrays.toString(payload));
        final char seed9 = (char) View.MeasureSpec.getMode(0);
        final int count9 = View.getDefaultSize(0, 0) + 8;
        final int offset9 = ExpandableListView.getPackedPositionGroup(0L) + 446;
        final Object[] out9 = new Object[1];
        decodeString(seed9, count9, offset9, out9);
        logger2.log(level2, tag,
                builder6.append(((String) out9[0]).intern()).append(CustomModules.getUtility().dumpBytes(payload)).toString());
        // First of two AUTHENTICATE exchanges; the second is sent only if this reply passes every
        // check.
        final byte[] response = sendCommand(ICodeDNA.AUTHENTICATE_COMMAND, flags, payload);
        final ILogger logger3 = this.customModules.getLogger();
        final ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        final StringBuilder builder7 = new StringBuilder();
        final char seed10 = (char) (56781 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        final long elapsedRealtime1 = SystemClock.elapsedRealtime();
        final int count10 = (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 22;
        final int offset10 = TextUtils.indexOf("", '0', 0) + 127;
        final Object[] out10 = new Object[1];
        decodeString(seed10, count10, offset10, out10);
        final StringBuilder builder8 = builder7.append(((String) out10[0]).intern()).append(flags);
        final char seed11 = (char) (31482 - TextUtils.indexOf("", "", 0, 0));
        final int count11 = TextUtils.getOffsetBefore("", 0) + 10;
        final int offset11 = -16776762 - Color.rgb(0, 0, 0);
        final Object[] out11 = new Object[1];
        decodeString(seed11, count11, offset11, out11);
        final StringBuilder builder9 = builder8.append(((String) out11[0]).intern()).append(Arrays.toString(response));
        final char seed12 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        final int count12 = 6 - KeyEvent.keyCodeFromString("");
        final int offset12 = TextUtils.lastIndexOf("", '0', 0) + 170;
        final Object[] out12 = new Object[1];
        decodeString(seed12, count12, offset12, out12);
        logger3.log(level3, tag,
                builder9.append(((String) out12[0]).intern()).append(CustomModules.getUtility().dumpBytes(response))
                .toString());
        // 23 bytes = 1 leading byte + 22 data bytes, made of a 16-byte AES block and a 6-byte
        // trailer. A null reply or any other length goes to the InvalidResponseLengthException at
        // the end.
        if (response != null && response.length == 23) {
            final byte[] responseData = Arrays.copyOfRange(response, 1, response.length);
            final ILogger logger4 = this.customModules.getLogger();
            final ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder10 = new StringBuilder().append(prefix).append(flags);
            final char seed13 = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 11299);
            final int count13 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 15;
            final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            final int offset13 = 499 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            final Object[] out13 = new Object[1];
            decodeString(seed13, count13, offset13, out13);
            logger4.log(level4, tag,
                    builder10.append(((String) out13[0]).intern()).append(Arrays.toString(responseData)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(responseData)).toString());
            // With data bytes d0 … d21, reversed[i] = d[21 - i], so reversed[0..15] is d21 down to
            // d6 (the ciphertext) and reversed[16..21] is d5 down to d0 (the trailer).
            final byte[] reversed = CustomModules.getUtility().reverseBytes(responseData);
            final ILogger logger5 = this.customModules.getLogger();
            final ILogger.LogLevel level5 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder11 = new StringBuilder().append(prefix).append(flags);
            final char seed14 = (char) (6981 - TextUtils.indexOf("", ""));
            final int count14 = 24 - View.MeasureSpec.getMode(0);
            final int offset14 = 514 - (ViewConfiguration.getTouchSlop() >> 8);
            final Object[] out14 = new Object[1];
            decodeString(seed14, count14, offset14, out14);
            logger5.log(level5, tag,
                    builder11.append(((String) out14[0]).intern()).append(Arrays.toString(reversed)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(reversed)).toString());
            // The 6 reversed bytes after the AES block; they are not decrypted but copied back
            // into the second-pass block.
            final byte[] trailer = Arrays.copyOfRange(reversed, 16, reversed.length);
            final ILogger logger6 = this.customModules.getLogger();
            final ILogger.LogLevel level6 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder12 = new StringBuilder().append(prefix).append(flags);
            final char seed15 = (char) (android.os.Process.myTid() >> 22);
            final int count15 = 36 - (ViewConfiguration.getLongPressTimeout() >> 16);
            final int offset15 = 538 - TextUtils.getCapsMode("", 0, 0);
            final Object[] out15 = new Object[1];
            decodeString(seed15, count15, offset15, out15);
            logger6.log(level6, tag,
                    builder12.append(((String) out15[0]).intern()).append(Arrays.toString(trailer)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(trailer)).toString());
            // First 16 reversed bytes, exactly one AES block for decryption.
            final byte[] encryptedBlock = Arrays.copyOfRange(reversed, 0, 16);
            final ILogger logger7 = this.customModules.getLogger();
            final ILogger.LogLevel level7 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder13 = new StringBuilder().append(prefix).append(flags);
            final char seed16 = (char) (TextUtils.indexOf("", "", 0, 0) + 29193);
            final int count16 = 24 - TextUtils.lastIndexOf("", '0', 0);
            final int offset16 = TextUtils.indexOf("", "", 0, 0) + 574;
            final Object[] out16 = new Object[1];
            decodeString(seed16, count16, offset16, out16);
            logger7.log(level7, tag,
                    builder13.append(((String) out16[0]).intern()).append(Arrays.toString(encryptedBlock)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(encryptedBlock)).toString());
            // Same key and same null IV as the later step that processes the outgoing block.
            final byte[] decrypted = this.aesCrypto.decrypt(keyData, this.iv, encryptedBlock);
            final ILogger logger8 = this.customModules.getLogger();
            final ILogger.LogLevel level8 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder14 = new StringBuilder().append(prefix).append(flags);
            final char seed17 = (char) (12998 - KeyEvent.keyCodeFromString(""));
            final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            final int count17 = 19 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            final float length = PointF.length(0.0F, 0.0F);
            final int offset17 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 599;
            final Object[] out17 = new Object[1];
            decodeString(seed17, count17, offset17, out17);
            logger8.log(level8, tag,
                    builder14.append(((String) out17[0]).intern()).append(Arrays.toString(decrypted)).append(separator)
                    .append(CustomModules.getUtility().dumpBytes(decrypted)).toString());
            // Prefix is plaintext bytes 0 and 1, and the tail is bytes 6 to 15, 10 bytes that,
            // once reversed, must equal the 10-byte challenge.
            final byte[] header = Arrays.copyOfRange(decrypted, 0, 2);
            final byte[] tail = Arrays.copyOfRange(decrypted, 6, decrypted.length);
            final byte[] reversedTail = CustomModules.getUtility().reverseBytes(tail);
            // Both checks must pass before anything else is sent; on failure the code goes to the
            // SecurityException at the end without a second exchange.
            if (Arrays.equals(header, this.mamResponsePrefix) && Arrays.equals(reversedTail, challenge)) {
                final ILogger logger9 = this.customModules.getLogger();
                final ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder15 = new StringBuilder().append(prefix).append(flags);
                final char seed18 = (char) (23216 - View.getDefaultSize(0, 0));
                final float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                final int count18 = 8 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1);
                final int offset18 = 617 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                final Object[] out18 = new Object[1];
                decodeString(seed18, count18, offset18, out18);
                logger9.log(level9, tag,
                        builder15.append(((String) out18[0]).intern()).append(Arrays.toString(this.mamResponsePrefix))
                        .append(separator).append(CustomModules.getUtility().dumpBytes(this.mamResponsePrefix)).toString());
                final ILogger logger10 = this.customModules.getLogger();
                final ILogger.LogLevel level10 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder16 = new StringBuilder().append(prefix).append(flags);
                final char seed19 = (char) (ExpandableListView.getPackedPositionGroup(0L) + 51022);
                final int count19 = View.MeasureSpec.getSize(0) + 28;
                final int offset19 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 625;
                final Object[] out19 = new Object[1];
                decodeString(seed19, count19, offset19, out19);
                logger10.log(level10, tag,
                        builder16.append(((String) out19[0]).intern()).append(Arrays.toString(reversedTail)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(reversedTail)).toString());
                final ILogger logger11 = this.customModules.getLogger();
                final ILogger.LogLevel level11 = ILogger.LogLevel.DEBUG;
                final char seed20 = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                final int count20 = android.os.Process.getGidForName("") + 27;
                final int offset20 = Color.blue(0) + 653;
                final Object[] out20 = new Object[1];
                decodeString(seed20, count20, offset20, out20);
                logger11.log(level11, tag, ((String) out20[0]).intern());
                // Plaintext bytes 2 to 5, 4 bytes, which go back to the tag inside the second-pass
                // block.
                final byte[] middle = Arrays.copyOfRange(decrypted, 2, 6);
                final ILogger logger12 = this.customModules.getLogger();
                final ILogger.LogLevel level12 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder17 = new StringBuilder().append(prefix).append(flags);
                final char seed21 = (char) (56437 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                final int count21 = 30 - Drawable.resolveOpacity(0, 0);
                final int offset21 = KeyEvent.keyCodeFromString("") + 732;
                final Object[] out21 = new Object[1];
                decodeString(seed21, count21, offset21, out21);
                logger12.log(level12, tag,
                        builder17.append(((String) out21[0]).intern()).append(Arrays.toString(middle)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(middle)).toString());
                // Two-byte purpose field: byte 0 is fixed at -38 and byte 1 is chosen from the
                // feature below.
                final byte[] purpose = new byte[2];
                purpose[0] = -38;
                // The mapping is ENABLE_PRIVACY to -119, DESTROY to -117 and MUTUAL_AUTHENTICATION
                // to -128.
                if (feature == ICodeDNAPrivacyFeature.ENABLE_PRIVACY) {
                    final ILogger logger13 = this.customModules.getLogger();
                    final ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
                    final char seed22 = (char) (42666 - View.resolveSizeAndState(0, 0, 0));
                    final float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    final int count22 = (complexToFraction2 > 0.0F ? 1 : complexToFraction2 == 0.0F ? 0 : -1) + 20;
                    final int offset22 = (ViewConfiguration.getTouchSlop() >> 8) + 762;
                    final Object[] out22 = new Object[1];
                    decodeString(seed22, count22, offset22, out22);
                    logger13.log(level13, tag, ((String) out22[0]).intern());
                    purpose[1] = -119;
                } else if (feature == ICodeDNAPrivacyFeature.DESTROY) {
                    final ILogger logger13 = this.customModules.getLogger();
                    final ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
                    final long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
                    final char seed22 = (char) ((globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1)
                            + 52259);
                    final int count22 = 13 - Color.alpha(0);
                    final int offset22 = KeyEvent.keyCodeFromString("") + 782;
                    final Object[] out22 = new Object[1];
                    decodeString(seed22, count22, offset22, out22);
                    logger13.log(level13, tag, ((String) out22[0]).intern());
                    purpose[1] = -117;
                    final int step = ICodeDNA.flowCounter + 103;
                    ICodeDNA.flowState = step % 128;
                    final int parity = step % 2;
                } else {
                    // Any other feature value throws UsageException here, after the first exchange
                    // has already succeeded but before the second is sent.
                    if (feature != ICodeDNAPrivacyFeature.MUTUAL_AUTHENTICATION) {
                        final char seed22 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                        final float maxVolume2 = AudioTrack.getMaxVolume();
                        final int count22 = (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1) + 22;
                        final int offset22 = 822 - TextUtils.getCapsMode("", 0, 0);
                        final Object[] out22 = new Object[1];
                        decodeString(seed22, count22, offset22, out22);
                        final String message = ((String) out22[0]).intern();
                        throw new UsageException(message);
                    }
                    final int step = ICodeDNA.flowCounter + 59;
                    ICodeDNA.flowState = step % 128;
                    final int parity = step % 2;
                    final ILogger logger13 = this.customModules.getLogger();
                    final ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
                    final char seed22 = (char) Color.alpha(0);
                    final int count22 = Color.argb(0, 0, 0, 0) + 27;
                    final long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    final int offset22 = (elapsedRealtime2 < 0L ? -1 : elapsedRealtime2 == 0L ? 0 : 1) + 794;
                    final Object[] out22 = new Object[1];
                    decodeString(seed22, count22, offset22, out22);
                    logger13.log(level13, tag, ((String) out22[0]).intern());
                    purpose[1] = -128;
                }
                final ILogger logger13 = this.customModules.getLogger();
                final ILogger.LogLevel level13 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder18 = new StringBuilder().append(prefix).append(flags);
                final char seed22 = (char) (ViewConfiguration.getTapTimeout() >> 16);
                final int count22 = 18 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                final int offset22 = 845 - View.resolveSizeAndState(0, 0, 0);
                final Object[] out22 = new Object[1];
                decodeString(seed22, count22, offset22, out22);
                logger13.log(level13, tag,
                        builder18.append(((String) out22[0]).intern()).append(Arrays.toString(purpose)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(purpose)).toString());
                // challengeTail = reversed[6..9]; reversed[i] = c[9 - i], so this holds c3, c2,
                // c1, c0, the first four challenge bytes in reverse.
                final byte[] reversedChallenge = CustomModules.getUtility().reverseBytes(challenge);
                final byte[] challengeTail = Arrays.copyOfRange(reversedChallenge, 6, reversedChallenge.length);
                final ILogger logger14 = this.customModules.getLogger();
                final ILogger.LogLevel level14 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder19 = new StringBuilder().append(prefix).append(flags);
                final char seed23 = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                final int count23 = 16 - TextUtils.getCapsMode("", 0, 0);
                final int offset23 = 863 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                final Object[] out23 = new Object[1];
                decodeString(seed23, count23, offset23, out23);
                logger14.log(level14, tag,
                        builder19.append(((String) out23[0]).intern()).append(Arrays.toString(challengeTail)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(challengeTail)).toString());
                // 6 trailer bytes followed by 4 middle bytes gives 10 bytes, assuming concat joins
                // its arguments in order.
                final byte[] combined = CustomModules.getUtility().concat(trailer, middle);
                final ILogger logger15 = this.customModules.getLogger();
                final ILogger.LogLevel level15 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder20 = new StringBuilder().append(prefix).append(flags);
                final char seed24 = (char) (25201 - AndroidCharacter.getMirror('0'));
                final int count24 = Color.rgb(0, 0, 0) + 16777237;
                final float minVolume = AudioTrack.getMinVolume();
                final int offset24 = 879 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                final Object[] out24 = new Object[1];
                decodeString(seed24, count24, offset24, out24);
                logger15.log(level15, tag,
                        builder20.append(((String) out24[0]).intern()).append(Arrays.toString(combined)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(combined)).toString());
                // 4 challenge bytes and 10 combined bytes give 14 bytes.
                final byte[] block = CustomModules.getUtility().concat(challengeTail, combined);
                final ILogger logger16 = this.customModules.getLogger();
                final ILogger.LogLevel level16 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder21 = new StringBuilder().append(prefix).append(flags);
                final char seed25 = (char) (60966 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                final int count25 = TextUtils.lastIndexOf("", '0', 0, 0) + 21;
                final int offset25 = Gravity.getAbsoluteGravity(0, 0) + 900;
                final Object[] out25 = new Object[1];
                decodeString(seed25, count25, offset25, out25);
                logger16.log(level16, tag,
                        builder21.append(((String) out25[0]).intern()).append(Arrays.toString(block)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(block)).toString());
                // 2 purpose bytes and 14 bytes give 16, exactly one AES block, which is what the
                // 18-byte second payload has room for.
                final byte[] plain = CustomModules.getUtility().concat(purpose, block);
                final ILogger logger17 = this.customModules.getLogger();
                final ILogger.LogLevel level17 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder22 = new StringBuilder().append(prefix).append(flags);
                final char seed26 = (char) (11341 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                final int count26 = KeyEvent.keyCodeFromString("") + 16;
                final int offset26 = KeyEvent.getDeadChar(0, 0) + 920;
                final Object[] out26 = new Object[1];
                decodeString(seed26, count26, offset26, out26);
                logger17.log(level17, tag,
                        builder22.append(((String) out26[0]).intern()).append(Arrays.toString(plain)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(plain)).toString());
                // The 16-byte block goes through aesCrypto.decrypt with the same key, and the
                // result becomes the body of the second command.
                final byte[] processed = this.aesCrypto.decrypt(keyData, this.iv, plain);
                final ILogger logger18 = this.customModules.getLogger();
                final ILogger.LogLevel level18 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder23 = new StringBuilder().append(prefix).append(flags);
                final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                final char seed27 = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
                final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                final int count27 = 15 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                final long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                final int offset27 = (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) + 935;
                final Object[] out27 = new Object[1];
                decodeString(seed27, count27, offset27, out27);
                logger18.log(level18, tag,
                        builder23.append(((String) out27[0]).intern()).append(Arrays.toString(processed)).append(separator)
                        .append(CustomModules.getUtility().dumpBytes(processed)).toString());
                // Reversed before sending, matching the way incoming blocks were reversed before
                // decryption.
                final byte[] reversedProcessed = CustomModules.getUtility().reverseBytes(processed);
                final ILogger logger19 = this.customModules.getLogger();
                final ILogger.LogLevel level19 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder24 = new StringBuilder().append(prefix).append(flags);
                final char seed28 = (char) (TextUtils.indexOf("", '0') + 1);
                final int count28 = 16 - TextUtils.lastIndexOf("", '0', 0, 0);
                final int offset28 = 952 - (KeyEvent.getMaxKeyCode() >> 16);
                final Object[] out28 = new Object[1];
                decodeString(seed28, count28, offset28, out28);
                logger19.log(level19, tag,
                        builder24.append(((String) out28[0]).intern()).append(Arrays.toString(reversedProcessed))
                        .append(separator).append(CustomModules.getUtility().dumpBytes(reversedProcessed)).toString());
                // 18 bytes = {0, 6} + 16 processed bytes. If the processed block were longer than
                // 16 bytes, System.arraycopy would throw before anything was sent.
                final byte[] secondPayload = new byte[18];
                secondPayload[0] = 0;
                secondPayload[1] = 6;
                System.arraycopy(reversedProcessed, 0, secondPayload, 2, reversedProcessed.length);
                // Second AUTHENTICATE exchange; its reply decides the final outcome.
                final byte[] secondResponse = sendCommand(ICodeDNA.AUTHENTICATE_COMMAND, flags, secondPayload);
                final ILogger logger20 = this.customModules.getLogger();
                final ILogger.LogLevel level20 = ILogger.LogLevel.DEBUG;
                final StringBuilder builder25 = new StringBuilder().append(prefix).append(flags);
                final char seed29 = (char) (54459 - TextUtils.indexOf("", ""));
                final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                final int count29 = 16 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                final int offset29 = View.resolveSizeAndState(0, 0, 0) + 969;
                final Object[] out29 = new Object[1];
                decodeString(seed29, count29, offset29, out29);
                logger20.log(level20, tag,
                        builder25.append(((String) out29[0]).intern()).append(Arrays.toString(secondResponse))
                        .append(separator).append(CustomModules.getUtility().dumpBytes(secondResponse)).toString());
                // Only a one-byte reply is judged. Equal to macAcceptedResponse means success; any
                // other single byte means SecurityException with the feature name in the message;
                // a null reply or any other length gives InvalidResponseLengthException.
                if (secondResponse != null && secondResponse.length == 1) {
                    if (Arrays.equals(secondResponse, this.macAcceptedResponse)) {
                        final ILogger logger21 = this.customModules.getLogger();
                        final ILogger.LogLevel level21 = ILogger.LogLevel.DEBUG;
                        final StringBuilder builder26 = new StringBuilder().append(feature.toString());
                        final long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                        final char seed30 = (char) ((packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1)
                                + 47077);
                        final int count30 = Color.green(0) + 13;
                        final int offset30 = 1020 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        final Object[] out30 = new Object[1];
                        decodeString(seed30, count30, offset30, out30);
                        logger21.log(level21, tag, builder26.append(((String) out30[0]).intern()).toString());
                        // Successful path; the feature-specific effect on the tag is whatever the
                        // tag does after accepting the second command.
                        return;
                    }
                    final ILogger logger21 = this.customModules.getLogger();
                    final ILogger.LogLevel level21 = ILogger.LogLevel.DEBUG;
                    final StringBuilder builder26 = new StringBuilder().append(feature.toString());
                    final long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                    final char seed30 = (char) (48069
                            - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1));
                    final int count30 = TextUtils.getOffsetAfter("", 0) + 13;
                    final int offset30 = Drawable.resolveOpacity(0, 0) + 1033;
                    final Object[] out30 = new Object[1];
                    decodeString(seed30, count30, offset30, out30);
                    logger21.log(level21, tag, builder26.append(((String) out30[0]).intern()).toString());
                    final StringBuilder builder27 = new StringBuilder().append(feature.toString());
                    final char seed31 = (char) (19273 - android.os.Process.getGidForName(""));
                    final int count31 = 14 - TextUtils.indexOf("", "");
                    final int offset31 = 1046 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    final Object[] out31 = new Object[1];
                    decodeString(seed31, count31, offset31, out31);
                    final String message = builder27.append(((String) out31[0]).intern()).toString();
                    throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
                }
                final char seed30 = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                final int count30 = 36 - (ViewConfiguration.getPressedStateDuration() >> 16);
                final int offset30 = View.MeasureSpec.getMode(0) + 984;
                final Object[] out30 = new Object[1];
                decodeString(seed30, count30, offset30, out30);
                final String message = ((String) out30[0]).intern();
                throw new InvalidResponseLengthException(message);
            }
            // Reached when the first reply had the right length but the wrong prefix or a wrong
            // echo of the challenge.
            final ILogger logger9 = this.customModules.getLogger();
            final ILogger.LogLevel level9 = ILogger.LogLevel.DEBUG;
            final float maxVolume2 = AudioTrack.getMaxVolume();
            final char seed18 = (char) (1 - (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1));
            final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            final int count18 = 25 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
            final long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
            final int offset18 = (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) + 678;
            final Object[] out18 = new Object[1];
            decodeString(seed18, count18, offset18, out18);
            logger9.log(level9, tag, ((String) out18[0]).intern());
            final float maxVolume3 = AudioTrack.getMaxVolume();
            final char seed19 = (char) ((maxVolume3 > 0.0F ? 1 : maxVolume3 == 0.0F ? 0 : -1) - 1);
            final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            final int count19 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 26;
            final int offset19 = TextUtils.indexOf("", "", 0) + 705;
            final Object[] out19 = new Object[1];
            decodeString(seed19, count19, offset19, out19);
            final String message = ((String) out19[0]).intern();
            throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
        }
        // Reached when the first reply is null or not 23 bytes; nothing was decrypted and no
        // second exchange took place.
        final long elapsedRealtime2 = SystemClock.elapsedRealtime();
        final char seed13 = (char) ((elapsedRealtime2 < 0L ? -1 : elapsedRealtime2 == 0L ? 0 : 1) + 29225);
        final int count13 = 35 - (ViewConfiguration.getLongPressTimeout() >> 16);
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final int offset13 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 463;
        final Object[] out13 = new Object[1];
        decodeString(seed13, count13, offset13, out13);
        final String message = ((String) out13[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Sends a challenge command (byte 57) carrying the key id and 10 fresh random bytes, preceded
     * by whatever ByteFlagValidator.uidIfAddressed returns for these flags. It throws
     * UsageException when hasFlag10, hasFlag4 or hasFlag20 reports true, and sends only when all
     * three report false. The random bytes are only logged, never returned or stored, and the
     * exchange result is discarded.
     */
    @Override
    public void challenge(final byte flags, final byte keyId) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 85;
        ICodeDNA.flowCounter = step % 128;
        // Any hasFlag10 hit leaves the labeled block straight to the final UsageException; the
        // other two flag checks throw their own UsageException inside the block.
        check: {
            String tag;
            if (step % 2 == 0) {
                final char seed0 = (char) (1 >>> ImageFormat.getBitsPerPixel(0));
                final int count0 = 93 / Color.red(0);
                final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                final int offset0 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1;
                final Object[] out0 = new Object[1];
                decodeString(seed0, count0, offset0, out0);
                tag = ((String) out0[0]).intern();
                if (ByteFlagValidator.hasFlag10(flags)) {
                    break check;
                }
            } else {
                final char seed0 = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                final int count0 = Color.red(0) + 8;
                final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                final int offset0 = 1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                final Object[] out0 = new Object[1];
                decodeString(seed0, count0, offset0, out0);
                tag = ((String) out0[0]).intern();
                if (ByteFlagValidator.hasFlag10(flags)) {
                    break check;
                }
            }
            // The hasFlag4 and hasFlag20 checks are nested, so the send happens only on the path
            // where both report false.
            if (!ByteFlagValidator.hasFlag4(flags)) {
                if (!ByteFlagValidator.hasFlag20(flags)) {
                    // Two parts: the UID bytes chosen by the flags, then the 13-byte payload,
                    // joined by utility.append.
                    final byte[][] parts = new byte[2][];
                    // Layout {0, 0, keyId, r0 … r9}, the same header as authenticateTAM's payload.
                    final byte[] payload = new byte[13];
                    payload[0] = 0;
                    payload[1] = 0;
                    payload[2] = keyId;
                    final byte[] random = this.customModules.getCrypto().generateRandom(10);
                    final ILogger logger = this.customModules.getLogger();
                    final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    final StringBuilder builder = new StringBuilder();
                    final float maxVolume = AudioTrack.getMaxVolume();
                    final char seed0 = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    final int count0 = 31 - Color.green(0);
                    final int offset0 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1145;
                    final Object[] out0 = new Object[1];
                    decodeString(seed0, count0, offset0, out0);
                    logger.log(level, tag,
                            builder.append(((String) out0[0]).intern()).append(CustomModules.getUtility().dumpBytes(random))
                            .toString());
                    // Copied after logging, so the first payload dump in the log shows the random
                    // bytes separately from the assembled payload.
                    System.arraycopy(random, 0, payload, 3, random.length);
                    final ILogger logger1 = this.customModules.getLogger();
                    final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
                    final StringBuilder builder1 = new StringBuilder();
                    final char seed1 = (char) (View.MeasureSpec.getSize(0) + 31571);
                    final int count1 = 31 - View.combineMeasuredStates(0, 0);
                    final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    final int offset1 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1175;
                    final Object[] out1 = new Object[1];
                    decodeString(seed1, count1, offset1, out1);
                    logger1.log(level1, tag,
                            builder1.append(((String) out1[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(payload)).toString());
                    final ILogger logger2 = this.customModules.getLogger();
                    final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
                    final StringBuilder builder2 = new StringBuilder();
                    final char seed2 = (char) (3403 - TextUtils.indexOf("", "", 0));
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    final int count2 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4;
                    final int offset2 = 1207 - Gravity.getAbsoluteGravity(0, 0);
                    final Object[] out2 = new Object[1];
                    decodeString(seed2, count2, offset2, out2);
                    logger2.log(level2, tag,
                            builder2.append(((String) out2[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(getUID())).toString());
                    final IUtility utility = CustomModules.getUtility();
                    // Whatever uidIfAddressed returns for these flags goes in front of the
                    // payload; the rest of the frame does not depend on it.
                    parts[0] = ByteFlagValidator.uidIfAddressed(flags, getUID());
                    parts[1] = payload;
                    final byte[] command = utility.append(parts);
                    final ILogger logger3 = this.customModules.getLogger();
                    final ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
                    final StringBuilder builder3 = new StringBuilder();
                    final char seed3 = (char) View.resolveSize(0, 0);
                    final int count3 = 11 - TextUtils.indexOf("", '0', 0);
                    final int offset3 = (ViewConfiguration.getLongPressTimeout() >> 16) + 1212;
                    final Object[] out3 = new Object[1];
                    decodeString(seed3, count3, offset3, out3);
                    logger3.log(level3, tag,
                            builder3.append(((String) out3[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(command)).toString());
                    // The frame is built explicitly here instead of through sendCommand, with 57
                    // as the command byte.
                    final CommandFrame commandFrame = new CommandFrame(flags, (byte) 57, command);
                    final byte[] frameBytes = commandFrame.getBytes();
                    final ILogger logger4 = this.customModules.getLogger();
                    final ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
                    final StringBuilder builder4 = new StringBuilder();
                    final char seed4 = (char) (31849 - TextUtils.getOffsetBefore("", 0));
                    final int count4 = View.resolveSizeAndState(0, 0, 0) + 11;
                    final int offset4 = TextUtils.indexOf("", "", 0, 0) + 1224;
                    final Object[] out4 = new Object[1];
                    decodeString(seed4, count4, offset4, out4);
                    logger4.log(level4, tag,
                            builder4.append(((String) out4[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(frameBytes)).toString());
                    // Only the exchange's side effects matter here; the reply object is dropped.
                    ApduResponseReader.exchange(this.customModules.getTransceive(), commandFrame);
                    final int step1 = ICodeDNA.flowCounter + 27;
                    ICodeDNA.flowState = step1 % 128;
                    final int parity = step1 % 2;
                    return;
                }
                final char seed0 = (char) (TextUtils.lastIndexOf("", '0') + 12533);
                final int count0 = 25 - TextUtils.getCapsMode("", 0, 0);
                final int offset0 = 1120 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                final Object[] out0 = new Object[1];
                decodeString(seed0, count0, offset0, out0);
                final String message = ((String) out0[0]).intern();
                throw new UsageException(message);
            }
            final char seed0 = (char) (26434 - AndroidCharacter.getMirror('0'));
            final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            final int count0 = 27 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            final int offset0 = (android.os.Process.myTid() >> 22) + 1094;
            final Object[] out0 = new Object[1];
            decodeString(seed0, count0, offset0, out0);
            final String message = ((String) out0[0]).intern();
            throw new UsageException(message);
        }
        // UsageException for the hasFlag10 case.
        final char seed0 = (char) (40119 - (ViewConfiguration.getTouchSlop() >> 8));
        final int count0 = ExpandableListView.getPackedPositionType(0L) + 34;
        final int offset0 = (android.os.Process.myPid() >> 22) + 1060;
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String message = ((String) out0[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Sends command 58 with the UID part chosen by the flags, expects exactly 16 data bytes,
     * reverses them and returns their AES-ECB decryption under keyData. It throws UsageException
     * when hasFlag10 reports true and InvalidResponseLengthException for a non-null reply of any
     * other length.
     */
    @Override
    public byte[] readBuffer(final byte flags, final IKeyData keyData, final byte keyId) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowCounter + 1;
        ICodeDNA.flowState = step % 128;
        check: {
            String tag;
            if (step % 2 != 0) {
                final char seed0 = (char) (android.os.Process.myTid() / 42);
                final int count0 = 15 % (ViewConfiguration.getEdgeSlop() * 104);
                final int offset0 = ViewConfiguration.getScrollBarSize() >>> 35;
                final Object[] out0 = new Object[1];
                decodeString(seed0, count0, offset0, out0);
                tag = ((String) out0[0]).intern();
                if (ByteFlagValidator.hasFlag10(flags)) {
                    break check;
                }
            } else {
                final char seed0 = (char) (android.os.Process.myTid() >> 22);
                final int count0 = (ViewConfiguration.getEdgeSlop() >> 16) + 8;
                final int offset0 = ViewConfiguration.getScrollBarSize() >> 8;
                final Object[] out0 = new Object[1];
                decodeString(seed0, count0, offset0, out0);
                tag = ((String) out0[0]).intern();
                if (ByteFlagValidator.hasFlag10(flags)) {
                    break check;
                }
            }
            // Unlike challenge, the command carries no payload of its own, only the UID part
            // chosen by the flags.
            final byte[] command = ByteFlagValidator.uidIfAddressed(flags, getUID());
            final CommandFrame commandFrame = new CommandFrame(flags, (byte) 58, command);
            final byte[] frameBytes = commandFrame.getBytes();
            final ILogger logger = this.customModules.getLogger();
            final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            final StringBuilder builder = new StringBuilder();
            final char seed0 = (char) TextUtils.getOffsetAfter("", 0);
            final int count0 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 23;
            final float length = PointF.length(0.0F, 0.0F);
            final int offset0 = 1235 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            final Object[] out0 = new Object[1];
            decodeString(seed0, count0, offset0, out0);
            logger.log(level, tag,
                    builder.append(((String) out0[0]).intern()).append(CustomModules.getUtility().dumpBytes(frameBytes))
                    .toString());
            // getData strips the frame down to its data bytes, which is what the 16-byte length
            // check applies to.
            final byte[] response = ApduResponseReader.exchange(this.customModules.getTransceive(), commandFrame).getData();
            // This logger comes from the TagSession singleton, not from customModules like the
            // other log lines, so it may go to a different sink if the two differ.
            final ILogger logger1 = TagSession.getInstance().getModules().getLogger();
            final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder1 = new StringBuilder();
            final char seed1 = (char) Color.alpha(0);
            final int count1 = TextUtils.lastIndexOf("", '0', 0) + 23;
            final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            final int offset1 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1258;
            final Object[] out1 = new Object[1];
            decodeString(seed1, count1, offset1, out1);
            logger1.log(level1, tag,
                    builder1.append(((String) out1[0]).intern()).append(CustomModules.getUtility().dumpBytes(response))
                    .toString());
            final ILogger logger2 = this.customModules.getLogger();
            final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder2 = new StringBuilder();
            final char seed2 = (char) Color.green(0);
            final int count2 = 32 - View.MeasureSpec.getMode(0);
            final int offset2 = 1280 - (ViewConfiguration.getLongPressTimeout() >> 16);
            final Object[] out2 = new Object[1];
            decodeString(seed2, count2, offset2, out2);
            logger2.log(level2, tag, builder2.append(((String) out2[0]).intern()).append(response.length).toString());
            if (response != null) {
                final int step1 = ICodeDNA.flowState + 115;
                ICodeDNA.flowCounter = step1 % 128;
                final int parity = step1 % 2;
                // 16 bytes is one AES block; any other length is rejected before decryption.
                if (response.length != 16) {
                    final char seed3 = (char) (21847 - View.combineMeasuredStates(0, 0));
                    final int count3 = 77 - AndroidCharacter.getMirror('0');
                    final int offset3 = 1312 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    final Object[] out3 = new Object[1];
                    decodeString(seed3, count3, offset3, out3);
                    final String message = ((String) out3[0]).intern();
                    throw new InvalidResponseLengthException(message);
                }
            }
            // Reversed before decryption, the same order handling as in authenticateTAM.
            final byte[] reversed = CustomModules.getUtility().reverseBytes(response);
            final ILogger logger3 = this.customModules.getLogger();
            final ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder3 = new StringBuilder();
            final char seed3 = (char) (TextUtils.getOffsetBefore("", 0) + 13401);
            final int count3 = 29 - (ViewConfiguration.getPressedStateDuration() >> 16);
            final int offset3 = 1341 - (KeyEvent.getMaxKeyCode() >> 16);
            final Object[] out3 = new Object[1];
            decodeString(seed3, count3, offset3, out3);
            logger3.log(level3, tag,
                    builder3.append(((String) out3[0]).intern()).append(CustomModules.getUtility().dumpBytes(reversed))
                    .toString());
            // The plaintext is returned unchecked; unlike authenticateTAM, nothing here compares
            // it with a prefix or a challenge.
            final byte[] decrypted = this.aesCrypto.decrypt(keyData, this.iv, reversed);
            final ILogger logger4 = this.customModules.getLogger();
            final ILogger.LogLevel level4 = ILogger.LogLevel.DEBUG;
            final StringBuilder builder4 = new StringBuilder();
            final float maxVolume = AudioTrack.getMaxVolume();
            final char seed4 = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            final float minVolume = AudioTrack.getMinVolume();
            final int count4 = 16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            final int offset4 = 1370 - Drawable.resolveOpacity(0, 0);
            final Object[] out4 = new Object[1];
            decodeString(seed4, count4, offset4, out4);
            logger4.log(level4, tag,
                    builder4.append(((String) out4[0]).intern()).append(CustomModules.getUtility().dumpBytes(decrypted))
                    .toString());
            final int step2 = ICodeDNA.flowState + 89;
            ICodeDNA.flowCounter = step2 % 128;
            if (step2 % 2 == 0) {
                throw null;
            }
            return decrypted;
        }
        // UsageException for the hasFlag10 case.
        final char seed0 = (char) (TextUtils.lastIndexOf("", '0') + 40120);
        final int count0 = 34 - View.MeasureSpec.getSize(0);
        final int offset0 = 1060 - View.getDefaultSize(0, 0);
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String message = ((String) out0[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Deprecated form: sends PASSWORD_PROTECT_COMMAND with fixed flags 32 and an empty payload,
     * skips flag validation, and discards the reply.
     */
    @Override
    @Deprecated
    public void protectEAS() {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 51;
        ICodeDNA.flowCounter = step % 128;
        final int parity = step % 2;
        sendCommand(ICodeDNA.PASSWORD_PROTECT_COMMAND, (byte) 32, new byte[0]);
        final int step1 = ICodeDNA.flowState + 17;
        ICodeDNA.flowCounter = step1 % 128;
        final int parity1 = step1 % 2;
    }

    /**
     * Both branches validate the flags first and send an empty payload; only the command byte
     * differs between them. The reply is discarded.
     */
    @Override
    public void protectEAS(final byte flags) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowCounter + 79;
        ICodeDNA.flowState = step % 128;
        if (step % 2 != 0) {
            ByteFlagValidator.requireFlag20Or2(flags);
            sendCommand((byte) 74, flags, new byte[0]);
        } else {
            ByteFlagValidator.requireFlag20Or2(flags);
            sendCommand(ICodeDNA.PASSWORD_PROTECT_COMMAND, flags, new byte[0]);
        }
    }

    /**
     * Deprecated: sends command byte -85 with fixed flags 32 and an empty payload and returns the
     * raw reply with no length check.
     */
    @Override
    @Deprecated
    public byte[] getNXPSystemInformation() {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowCounter + 103;
        ICodeDNA.flowState = step % 128;
        final int parity = step % 2;
        final byte[] response = sendCommand((byte) -85, (byte) 32, new byte[0]);
        final int step1 = ICodeDNA.flowCounter + 93;
        ICodeDNA.flowState = step1 % 128;
        if (step1 % 2 != 0) {
            throw null;
        }
        return response;
    }

    /**
     * Deprecated: both branches use flags 96 and an empty payload and return the raw reply; only
     * the command byte differs between them.
     */
    @Override
    @Deprecated
    public byte[] protectAfi() {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 47;
        ICodeDNA.flowCounter = step % 128;
        return step % 2 == 0 ? sendCommand((byte) 32, (byte) 96, new byte[0])
                : sendCommand(ICodeDNA.PASSWORD_PROTECT_COMMAND, (byte) 96, new byte[0]);
    }

    /**
     * Both branches validate the flags and return the raw reply; one sends a single zero byte as
     * payload, the other an empty payload with PASSWORD_PROTECT_COMMAND.
     */
    @Override
    public byte[] protectAfi(final byte flags) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 89;
        ICodeDNA.flowCounter = step % 128;
        byte[] response;
        if (step % 2 == 0) {
            ByteFlagValidator.requireFlag20Or2(flags);
            response = sendCommand((byte) 76, flags, new byte[1]);
        } else {
            ByteFlagValidator.requireFlag20Or2(flags);
            response = sendCommand(ICodeDNA.PASSWORD_PROTECT_COMMAND, flags, new byte[0]);
        }
        return response;
    }

    /**
     * Read-modify-write of block 63 with fixed flags 32: byte 3 is set to 1 and the block is
     * written back, then read again only to log the result. Bytes 0 to 2, which readCounter treats
     * as the counter, are written back unchanged.
     */
    @Override
    public void enableCounterProtection() {
        final int zero = 2 % 2;
        // Block 63 is the last block, since blockCount is 64 and indices start at 0.
        final byte[] block = readSingleBlock((byte) 32, (byte) 63);
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        final int count0 = TextUtils.indexOf("", '0') + 9;
        final int offset0 = MotionEvent.axisFromString("") + 1;
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String tag = ((String) out0[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final char seed1 = (char) TextUtils.getTrimmedLength("");
        final int count1 = View.MeasureSpec.getSize(0) + 38;
        final int offset1 = Color.argb(0, 0, 0, 0) + 1386;
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        final StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(Arrays.toString(block));
        final char seed2 = (char) (TextUtils.getOffsetAfter("", 0) + 52090);
        final int count2 = TextUtils.getOffsetBefore("", 0) + 7;
        final int offset2 = View.resolveSizeAndState(0, 0, 0) + 228;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        logger.log(level, tag,
                builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(block)).toString());
        // An empty read means the block could not be read, and ends in
        // InvalidResponseLengthException; a non-empty block must still have at least four bytes,
        // or block[3] throws an index error.
        if (block.length != 0) {
            // Byte 3 is the byte that incrementCounter copies into its new value, so a later
            // increment keeps this setting.
            block[3] = 1;
            final ILogger logger1 = this.customModules.getLogger();
            final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            final char seed3 = (char) Color.red(0);
            final int count3 = TextUtils.getOffsetBefore("", 0) + 8;
            final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            final int offset3 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1;
            final Object[] out3 = new Object[1];
            decodeString(seed3, count3, offset3, out3);
            final String tag1 = ((String) out3[0]).intern();
            final StringBuilder builder2 = new StringBuilder();
            final char seed4 = (char) KeyEvent.getDeadChar(0, 0);
            final int count4 = 38 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            final float complexToFloat = TypedValue.complexToFloat(0);
            final int offset4 = 1386 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            final Object[] out4 = new Object[1];
            decodeString(seed4, count4, offset4, out4);
            final StringBuilder builder3 = builder2.append(((String) out4[0]).intern()).append(Arrays.toString(block));
            final char seed5 = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 52090);
            final int count5 = TextUtils.getTrimmedLength("") + 7;
            final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            final int offset5 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 228;
            final Object[] out5 = new Object[1];
            decodeString(seed5, count5, offset5, out5);
            logger1.log(level1, tag1,
                    builder3.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(block))
                    .toString());
            // Writes the whole block, including the three counter bytes read above; if the counter
            // changed between the read and this write, the older value is restored.
            writeSingleBlock((byte) 32, (byte) 63, block);
            // The re-read only feeds the log; the method does not compare it with what was
            // written.
            final byte[] updated = readSingleBlock((byte) 32, (byte) 63);
            final ILogger logger2 = this.customModules.getLogger();
            final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            final char seed6 = (char) (ViewConfiguration.getTapTimeout() >> 16);
            final int count6 = TextUtils.indexOf("", '0', 0, 0) + 9;
            final int offset6 = ViewConfiguration.getPressedStateDuration() >> 16;
            final Object[] out6 = new Object[1];
            decodeString(seed6, count6, offset6, out6);
            final String tag2 = ((String) out6[0]).intern();
            final StringBuilder builder4 = new StringBuilder();
            final char seed7 = (char) (TextUtils.getOffsetBefore("", 0) + 39050);
            final int count7 = Color.alpha(0) + 49;
            final int offset7 = TextUtils.indexOf("", "", 0) + 1424;
            final Object[] out7 = new Object[1];
            decodeString(seed7, count7, offset7, out7);
            final StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(Arrays.toString(updated));
            final char seed8 = (char) (TextUtils.indexOf("", '0', 0, 0) + 52091);
            final float scrollFriction = ViewConfiguration.getScrollFriction();
            final int count8 = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 6;
            final int offset8 = 228 - (ViewConfiguration.getTapTimeout() >> 16);
            final Object[] out8 = new Object[1];
            decodeString(seed8, count8, offset8, out8);
            logger2.log(level2, tag2,
                    builder5.append(((String) out8[0]).intern()).append(CustomModules.getUtility().dumpBytes(updated))
                    .toString());
            final int step = ICodeDNA.flowCounter + 33;
            ICodeDNA.flowState = step % 128;
            final int parity = step % 2;
            return;
        }
        final float complexToFloat = TypedValue.complexToFloat(0);
        final char seed3 = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 21847);
        final int count3 = 29 - View.getDefaultSize(0, 0);
        final int offset3 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1312;
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offset3, out3);
        final String message = ((String) out3[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Same read-modify-write of block 63 as enableCounterProtection, except that byte 3 is set to
     * 0.
     */
    @Override
    public void disableCounterProtection() {
        final int zero = 2 % 2;
        final byte[] block = readSingleBlock((byte) 32, (byte) 63);
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) (Color.rgb(0, 0, 0) + 16777216);
        final int count0 = 8 - (ViewConfiguration.getPressedStateDuration() >> 16);
        final int red = Color.red(0);
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, red, out0);
        final String tag = ((String) out0[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final char seed1 = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
        final int count1 = 38 - TextUtils.indexOf("", "", 0);
        final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        final int offset1 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1386;
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        final StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(Arrays.toString(block));
        final char seed2 = (char) (View.resolveSizeAndState(0, 0, 0) + 52090);
        final int count2 = 7 - TextUtils.indexOf("", "");
        final int offset2 = 228 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        logger.log(level, tag,
                builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().dumpBytes(block)).toString());
        // An empty block ends in InvalidResponseLengthException; otherwise at least four bytes are
        // needed for block[3].
        if (block.length != 0) {
            block[3] = 0;
            final ILogger logger1 = this.customModules.getLogger();
            final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            final char seed3 = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
            final int count3 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8;
            final int offset3 = (byte) KeyEvent.getModifierMetaStateMask() + 1;
            final Object[] out3 = new Object[1];
            decodeString(seed3, count3, offset3, out3);
            final String tag1 = ((String) out3[0]).intern();
            final StringBuilder builder2 = new StringBuilder();
            final float length = PointF.length(0.0F, 0.0F);
            final char seed4 = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            final int count4 = ExpandableListView.getPackedPositionType(0L) + 38;
            final int offset4 = TextUtils.getTrimmedLength("") + 1386;
            final Object[] out4 = new Object[1];
            decodeString(seed4, count4, offset4, out4);
            final StringBuilder builder3 = builder2.append(((String) out4[0]).intern()).append(Arrays.toString(block));
            final char seed5 = (char) (52090 - Color.alpha(0));
            final int count5 = TextUtils.getTrimmedLength("") + 7;
            final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            final int offset5 = 229 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
            final Object[] out5 = new Object[1];
            decodeString(seed5, count5, offset5, out5);
            logger1.log(level1, tag1,
                    builder3.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(block))
                    .toString());
            // Writes back all four bytes, with the counter bytes as they were read.
            writeSingleBlock((byte) 32, (byte) 63, block);
            final byte[] updated = readSingleBlock((byte) 32, (byte) 63);
            final ILogger logger2 = this.customModules.getLogger();
            final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            final float scrollFriction = ViewConfiguration.getScrollFriction();
            final char seed6 = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
            final int count6 = TextUtils.getOffsetBefore("", 0) + 8;
            final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            final int offset6 = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            final Object[] out6 = new Object[1];
            decodeString(seed6, count6, offset6, out6);
            final String tag2 = ((String) out6[0]).intern();
            final StringBuilder builder4 = new StringBuilder();
            final char seed7 = (char) (39050 - TextUtils.getTrimmedLength(""));
            final int count7 = 48 - ImageFormat.getBitsPerPixel(0);
            final long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
            final int offset7 = (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) + 1423;
            final Object[] out7 = new Object[1];
            decodeString(seed7, count7, offset7, out7);
            final StringBuilder builder5 = builder4.append(((String) out7[0]).intern()).append(Arrays.toString(updated));
            final char seed8 = (char) (52090 - Color.argb(0, 0, 0, 0));
            final int count8 = 7 - TextUtils.getOffsetBefore("", 0);
            final int offset8 = Color.blue(0) + 228;
            final Object[] out8 = new Object[1];
            decodeString(seed8, count8, offset8, out8);
            logger2.log(level2, tag2,
                    builder5.append(((String) out8[0]).intern()).append(CustomModules.getUtility().dumpBytes(updated))
                    .toString());
            final int step = ICodeDNA.flowState + 121;
            ICodeDNA.flowCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return;
        }
        final char seed3 = (char) (21847 - (ViewConfiguration.getEdgeSlop() >> 16));
        final float scrollFriction = ViewConfiguration.getScrollFriction();
        final int count3 = 30 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        final int offset3 = View.combineMeasuredStates(0, 0) + 1312;
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offset3, out3);
        final String message = ((String) out3[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Deprecated: reads the signature with readSignature() and checks it against the UID with the
     * ECDSA secp128 cryptogram; the boolean is logged and returned. Errors from reading or
     * verifying propagate as thrown.
     */
    @Override
    @Deprecated
    public boolean doOriginalityCheck() {
        final int zero = 2 % 2;
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) (-1 - MotionEvent.axisFromString(""));
        final int count0 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 8;
        final int offset0 = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String tag = ((String) out0[0]).intern();
        final char seed1 = (char) (9398 - TextUtils.getCapsMode("", 0, 0));
        final int count1 = 18 - Color.red(0);
        final int offset1 = 1473 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        logger.log(level, tag, ((String) out1[0]).intern());
        final byte[] signature = readSignature();
        final byte[] uid = getUID();
        final IAsymmetricCryptoGram ecdsaSecp128CryptoGram = this.customModules.getCrypto().getECDSASecp128CryptoGram();
        final char seed2 = (char) (Color.rgb(0, 0, 0) + 16818392);
        final int count2 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 66;
        final int offset2 = TextUtils.lastIndexOf("", '0', 0) + 1492;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        // The first argument is a string rebuilt from the table; signature and UID are passed
        // exactly as read.
        final boolean signatureValid = ecdsaSecp128CryptoGram.verifySignature(((String) out2[0]).intern(), signature, uid);
        final ILogger logger1 = this.customModules.getLogger();
        final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        final long uptimeMillis = SystemClock.uptimeMillis();
        final char seed3 = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
        final int count3 = 8 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        final int offsetBefore = TextUtils.getOffsetBefore("", 0);
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offsetBefore, out3);
        final String tag1 = ((String) out3[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final char seed4 = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 21458);
        final int count4 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 30;
        final int offset4 = KeyEvent.normalizeMetaState(0) + 1557;
        final Object[] out4 = new Object[1];
        decodeString(seed4, count4, offset4, out4);
        logger1.log(level1, tag1, builder.append(((String) out4[0]).intern()).append(signatureValid).toString());
        final int step = ICodeDNA.flowCounter + 49;
        ICodeDNA.flowState = step % 128;
        if (step % 2 != 0) {
            final int trap = 74 / 0;
        }
        return signatureValid;
    }

    /**
     * Same check as the deprecated form, except that the signature is read with the caller's
     * flags; getUID takes no flags either way.
     */
    @Override
    public boolean doOriginalityCheck(final byte flags) {
        final int zero = 2 % 2;
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) Color.alpha(0);
        final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        final int count0 = 7 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        final float maxVolume = AudioTrack.getMaxVolume();
        final int offset0 = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String tag = ((String) out0[0]).intern();
        final char seed1 = (char) (TextUtils.getCapsMode("", 0, 0) + 9398);
        final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        final int count1 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 17;
        final int offset1 = 1473 - KeyEvent.keyCodeFromString("");
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        logger.log(level, tag, ((String) out1[0]).intern());
        final byte[] signature = readSignature(flags);
        final byte[] uid = getUID();
        final IAsymmetricCryptoGram ecdsaSecp128CryptoGram = this.customModules.getCrypto().getECDSASecp128CryptoGram();
        final char seed2 = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 41176);
        final int count2 = Gravity.getAbsoluteGravity(0, 0) + 66;
        final float length = PointF.length(0.0F, 0.0F);
        final int offset2 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1491;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        // Verification failure gives false, not an exception.
        final boolean signatureValid = ecdsaSecp128CryptoGram.verifySignature(((String) out2[0]).intern(), signature, uid);
        final ILogger logger1 = this.customModules.getLogger();
        final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        final char seed3 = (char) (-1 - ImageFormat.getBitsPerPixel(0));
        final int count3 = Color.red(0) + 8;
        final int offset3 = -1 - (byte) KeyEvent.getModifierMetaStateMask();
        final Object[] out3 = new Object[1];
        decodeString(seed3, count3, offset3, out3);
        final String tag1 = ((String) out3[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final char seed4 = (char) (21458 - (android.os.Process.myTid() >> 22));
        final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        final int count4 = 30 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        final int offset4 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1557;
        final Object[] out4 = new Object[1];
        decodeString(seed4, count4, offset4, out4);
        logger1.log(level1, tag1, builder.append(((String) out4[0]).intern()).append(signatureValid).toString());
        final int step = ICodeDNA.flowCounter + 47;
        ICodeDNA.flowState = step % 128;
        final int parity = step % 2;
        return signatureValid;
    }

    /**
     * Deprecated: reads block 63 with flags 32 and returns bytes 0 to 2 as an unsigned 24-bit
     * counter; byte 3 is ignored. An empty block gives InvalidResponseLengthException.
     */
    @Override
    @Deprecated
    public int readCounter() {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowCounter + 95;
        ICodeDNA.flowState = step % 128;
        final int parity = step % 2;
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) (android.os.Process.myPid() >> 22);
        final int count0 = Gravity.getAbsoluteGravity(0, 0) + 8;
        final int argb = Color.argb(0, 0, 0, 0);
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, argb, out0);
        final String tag = ((String) out0[0]).intern();
        final char seed1 = (char) KeyEvent.keyCodeFromString("");
        final float length = PointF.length(0.0F, 0.0F);
        final int count1 = 12 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        final float scrollFriction = ViewConfiguration.getScrollFriction();
        final int offset1 = 1588 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        logger.log(level, tag, ((String) out1[0]).intern());
        // Byte 0 stays zero after the reordering, so the int is never negative; the range is 0 to
        // 16777215.
        final byte[] counterBytes = { 0, 0, 0, 0 };
        final byte[] block = readSingleBlock((byte) 32, (byte) 63);
        if (block.length != 0) {
            // Turn the 3-byte little-endian counter into a big-endian int.
            System.arraycopy(block, 0, counterBytes, 0, 3);
            // Starting from {b0, b1, b2, 0}, these steps give c[3] = b0, c[0] = b2, c[2] = b1,
            // c[1] = b2, then c[0] = 0, ending as {0, b2, b1, b0}.
            counterBytes[3] = counterBytes[0];
            final byte swap = counterBytes[0] = counterBytes[2];
            counterBytes[2] = counterBytes[1];
            counterBytes[1] = swap;
            counterBytes[0] = 0;
            // For block {5, 1, 0, p} the array becomes {0, 0, 1, 5}, and getInt reads big-endian
            // 0x000105 = 261.
            final int counter = ByteBuffer.wrap(counterBytes).getInt();
            final ILogger logger1 = this.customModules.getLogger();
            final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            final char seed2 = (char) KeyEvent.keyCodeFromString("");
            final int count2 = TextUtils.indexOf("", '0') + 9;
            final int offset2 = ViewConfiguration.getTouchSlop() >> 8;
            final Object[] out2 = new Object[1];
            decodeString(seed2, count2, offset2, out2);
            final String tag1 = ((String) out2[0]).intern();
            final StringBuilder builder = new StringBuilder();
            final char seed3 = (char) (19990 - TextUtils.indexOf("", "", 0, 0));
            final int count3 = 32 - TextUtils.getOffsetBefore("", 0);
            final int offset3 = 1599 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            final Object[] out3 = new Object[1];
            decodeString(seed3, count3, offset3, out3);
            logger1.log(level1, tag1, builder.append(((String) out3[0]).intern()).append(counter).toString());
            final int step1 = ICodeDNA.flowCounter + 119;
            ICodeDNA.flowState = step1 % 128;
            final int parity1 = step1 % 2;
            return counter;
        }
        final char seed2 = (char) (ImageFormat.getBitsPerPixel(0) + 21848);
        final int count2 = View.getDefaultSize(0, 0) + 29;
        final int offset2 = ExpandableListView.getPackedPositionGroup(0L) + 1312;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final String message = ((String) out2[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Same decoding as readCounter(), but the flags are validated and also used for the block
     * read.
     */
    @Override
    public int readCounter(final byte flags) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowCounter + 43;
        ICodeDNA.flowState = step % 128;
        final int parity = step % 2;
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) Gravity.getAbsoluteGravity(0, 0);
        final int count0 = 8 - TextUtils.indexOf("", "", 0);
        final int offset0 = ViewConfiguration.getEdgeSlop() >> 16;
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String tag = ((String) out0[0]).intern();
        final char seed1 = (char) View.resolveSize(0, 0);
        final int count1 = Color.alpha(0) + 12;
        final int offset1 = 1586 - ImageFormat.getBitsPerPixel(0);
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        logger.log(level, tag, ((String) out1[0]).intern());
        // Validated before the read, so rejected flags cause no I/O.
        ByteFlagValidator.requireFlag20Or2(flags);
        final byte[] counterBytes = { 0, 0, 0, 0 };
        // The caller's flags are passed to readSingleBlock here, unlike the deprecated form's
        // fixed 32.
        final byte[] block = readSingleBlock(flags, (byte) 63);
        if (block.length != 0) {
            System.arraycopy(block, 0, counterBytes, 0, 3);
            counterBytes[3] = counterBytes[0];
            final byte swap = counterBytes[0] = counterBytes[2];
            counterBytes[2] = counterBytes[1];
            counterBytes[1] = swap;
            counterBytes[0] = 0;
            final int counter = ByteBuffer.wrap(counterBytes).getInt();
            final ILogger logger1 = this.customModules.getLogger();
            final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            final char seed2 = (char) Color.blue(0);
            final float length = PointF.length(0.0F, 0.0F);
            final int count2 = 8 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            final int offset2 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
            final Object[] out2 = new Object[1];
            decodeString(seed2, count2, offset2, out2);
            final String tag1 = ((String) out2[0]).intern();
            final StringBuilder builder = new StringBuilder();
            final char seed3 = (char) (ViewConfiguration.getTapTimeout() >> 16);
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final int count3 = 34 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            final int offset3 = 1631 - View.combineMeasuredStates(0, 0);
            final Object[] out3 = new Object[1];
            decodeString(seed3, count3, offset3, out3);
            logger1.log(level1, tag1, builder.append(((String) out3[0]).intern()).append(counter).toString());
            final int step1 = ICodeDNA.flowState + 103;
            ICodeDNA.flowCounter = step1 % 128;
            if (step1 % 2 == 0) {
                final int trap = 4 / 0;
            }
            return counter;
        }
        final char seed2 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 21847);
        final float minVolume = AudioTrack.getMinVolume();
        final int count2 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 29;
        final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        final int offset2 = 1313 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final String message = ((String) out2[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Deprecated: reads the counter from block 63 with flags 32, adds the increment and writes
     * back the low three bytes in little-endian order together with the original byte 3.
     */
    @Override
    @Deprecated
    public void incrementCounter(final int increment) {
        final int zero = 2 % 2;
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) (android.os.Process.myPid() >> 22);
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final int count0 = 9 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        final int capsMode = TextUtils.getCapsMode("", 0, 0);
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, capsMode, out0);
        final String tag = ((String) out0[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final char seed1 = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 14484);
        final int count1 = 24 - (KeyEvent.getMaxKeyCode() >> 16);
        final int offset1 = (ViewConfiguration.getPressedStateDuration() >> 16) + 1664;
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        logger.log(level, tag, builder.append(((String) out1[0]).intern()).append(increment).toString());
        final byte[] counterBytes = { 0, 0, 0, 0 };
        // An empty read goes to the InvalidResponseLengthException at the end, and nothing is
        // written.
        final byte[] block = readSingleBlock((byte) 32, (byte) 63);
        if (block.length != 0) {
            System.arraycopy(block, 0, counterBytes, 0, 3);
            counterBytes[3] = counterBytes[0];
            final byte swap = counterBytes[0] = counterBytes[2];
            counterBytes[2] = counterBytes[1];
            counterBytes[1] = swap;
            counterBytes[0] = 0;
            final int counter = ByteBuffer.wrap(counterBytes).getInt();
            final ILogger logger1 = this.customModules.getLogger();
            final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            final long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
            final char seed2 = (char) ((globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) - 1);
            final int count2 = 8 - KeyEvent.normalizeMetaState(0);
            final int resolveSize = View.resolveSize(0, 0);
            final Object[] out2 = new Object[1];
            decodeString(seed2, count2, resolveSize, out2);
            final String tag1 = ((String) out2[0]).intern();
            final StringBuilder builder1 = new StringBuilder();
            final char seed3 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final int count3 = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            final int offset3 = 1688 - View.getDefaultSize(0, 0);
            final Object[] out3 = new Object[1];
            decodeString(seed3, count3, offset3, out3);
            logger1.log(level1, tag1, builder1.append(((String) out3[0]).intern()).append(counter).toString());
            // The sum is stored big-endian as {B3, B2, B1, B0}: for 261 + 1 = 262 this is {0, 0,
            // 1, 6}.
            final byte[] newValue = ByteBuffer.allocate(4).putInt(counter + increment).array();
            final ILogger logger2 = this.customModules.getLogger();
            final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            final char seed4 = (char) (-1 - TextUtils.indexOf("", '0', 0));
            final int count4 = 7 - TextUtils.lastIndexOf("", '0', 0);
            final int mode = View.MeasureSpec.getMode(0);
            final Object[] out4 = new Object[1];
            decodeString(seed4, count4, mode, out4);
            final String tag2 = ((String) out4[0]).intern();
            final StringBuilder builder2 = new StringBuilder();
            final char seed5 = (char) (65376 - KeyEvent.keyCodeFromString(""));
            final float complexToFloat = TypedValue.complexToFloat(0);
            final int count5 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 17;
            final int offset5 = (android.os.Process.myPid() >> 22) + 1698;
            final Object[] out5 = new Object[1];
            decodeString(seed5, count5, offset5, out5);
            logger2.log(level2, tag2,
                    builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(newValue))
                    .toString());
            // Back to little-endian; byte 3 keeps the block's protection byte.
            final byte first = newValue[0];
            // After the swaps the array holds {B0, B1, B2, p}: 262 is written as {6, 1, 0, p}. B3
            // is dropped, so 16777215 + 1 is written as {0, 0, 0, p}, and a negative total keeps
            // only its low three bytes.
            newValue[0] = newValue[3];
            newValue[3] = block[3];
            final byte second = newValue[1];
            newValue[1] = newValue[2];
            newValue[2] = second;
            // The block is written with fixed flags 32; the read-then-write is not atomic.
            writeSingleBlock((byte) 32, (byte) 63, newValue);
            final int step = ICodeDNA.flowState + 43;
            ICodeDNA.flowCounter = step % 128;
            if (step % 2 == 0) {
                final int trap = 23 / 0;
            }
            return;
        }
        final float length = PointF.length(0.0F, 0.0F);
        final char seed2 = (char) (21847 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
        final int count2 = 28 - TextUtils.lastIndexOf("", '0', 0, 0);
        final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        final int offset2 = 1313 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final String message = ((String) out2[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Same increment as the deprecated form, but the flags are validated and used for the read,
     * while the write still uses fixed flags 32.
     */
    @Override
    public void incrementCounter(final int increment, final byte flags) {
        final int zero = 2 % 2;
        final ILogger logger = this.customModules.getLogger();
        final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        final char seed0 = (char) (-1 - android.os.Process.getGidForName(""));
        final int count0 = TextUtils.indexOf("", "", 0, 0) + 8;
        final int offset0 = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String tag = ((String) out0[0]).intern();
        final StringBuilder builder = new StringBuilder();
        final char seed1 = (char) (Color.rgb(0, 0, 0) + 16791700);
        final int count1 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 24;
        final long uptimeMillis = SystemClock.uptimeMillis();
        final int offset1 = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1663;
        final Object[] out1 = new Object[1];
        decodeString(seed1, count1, offset1, out1);
        logger.log(level, tag, builder.append(((String) out1[0]).intern()).append(increment).toString());
        ByteFlagValidator.requireFlag20Or2(flags);
        final byte[] counterBytes = { 0, 0, 0, 0 };
        // An empty read means no write and InvalidResponseLengthException.
        final byte[] block = readSingleBlock(flags, (byte) 63);
        if (block.length != 0) {
            System.arraycopy(block, 0, counterBytes, 0, 3);
            counterBytes[3] = counterBytes[0];
            final byte swap = counterBytes[0] = counterBytes[2];
            counterBytes[2] = counterBytes[1];
            counterBytes[1] = swap;
            counterBytes[0] = 0;
            final int counter = ByteBuffer.wrap(counterBytes).getInt();
            final ILogger logger1 = this.customModules.getLogger();
            final ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
            final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            final char seed2 = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
            final int count2 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8;
            final long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
            final int offset2 = -1 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1);
            final Object[] out2 = new Object[1];
            decodeString(seed2, count2, offset2, out2);
            final String tag1 = ((String) out2[0]).intern();
            final StringBuilder builder1 = new StringBuilder();
            final char seed3 = (char) Color.argb(0, 0, 0, 0);
            final float maxVolume = AudioTrack.getMaxVolume();
            final int count3 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 9;
            final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            final int offset3 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1687;
            final Object[] out3 = new Object[1];
            decodeString(seed3, count3, offset3, out3);
            logger1.log(level1, tag1, builder1.append(((String) out3[0]).intern()).append(counter).toString());
            // Big-endian {B3, B2, B1, B0} of the sum; the reorder below turns it into {B0, B1, B2,
            // p}.
            final byte[] newValue = ByteBuffer.allocate(4).putInt(counter + increment).array();
            final ILogger logger2 = this.customModules.getLogger();
            final ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
            final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            final char seed4 = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            final int count4 = TextUtils.lastIndexOf("", '0') + 9;
            final int indexOf = TextUtils.indexOf("", "", 0, 0);
            final Object[] out4 = new Object[1];
            decodeString(seed4, count4, indexOf, out4);
            final String tag2 = ((String) out4[0]).intern();
            final StringBuilder builder2 = new StringBuilder();
            final char seed5 = (char) (65376 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
            final int count5 = (byte) KeyEvent.getModifierMetaStateMask() + 18;
            final long uptimeMillis1 = SystemClock.uptimeMillis();
            final int offset5 = 1699 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1);
            final Object[] out5 = new Object[1];
            decodeString(seed5, count5, offset5, out5);
            logger2.log(level2, tag2,
                    builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(newValue))
                    .toString());
            final byte first = newValue[0];
            newValue[0] = newValue[3];
            newValue[3] = block[3];
            final byte second = newValue[1];
            newValue[1] = newValue[2];
            newValue[2] = second;
            // Fixed flags 32, whatever flags the caller passed for the read.
            writeSingleBlock((byte) 32, (byte) 63, newValue);
            final int step = ICodeDNA.flowState + 45;
            ICodeDNA.flowCounter = step % 128;
            if (step % 2 == 0) {
                final int trap = 63 / 0;
            }
            return;
        }
        final char seed2 = (char) (View.combineMeasuredStates(0, 0) + 21847);
        final int count2 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 29;
        final int offset2 = (ViewConfiguration.getEdgeSlop() >> 16) + 1312;
        final Object[] out2 = new Object[1];
        decodeString(seed2, count2, offset2, out2);
        final String message = ((String) out2[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Builds the frame with ApduCommandBuilder.extendedGetSystemInformation from the flags, the
     * UID and the caller's parameter bytes, and returns the reply's data bytes unchanged with no
     * length check.
     */
    @Override
    public byte[] getExtendedSystemInformation(final byte flags, final byte[] parameters) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 109;
        ICodeDNA.flowCounter = step % 128;
        byte[] response;
        if (step % 2 == 0) {
            final CommandFrame commandFrame = ApduCommandBuilder.extendedGetSystemInformation(flags, getUID(), parameters);
            response = ApduResponseReader.exchange(this.customModules.getTransceive(), commandFrame).getData();
            final int trap = 85 / 0;
        } else {
            final CommandFrame commandFrame = ApduCommandBuilder.extendedGetSystemInformation(flags, getUID(), parameters);
            response = ApduResponseReader.exchange(this.customModules.getTransceive(), commandFrame).getData();
        }
        final int step1 = ICodeDNA.flowState + 55;
        ICodeDNA.flowCounter = step1 % 128;
        if (step1 % 2 == 0) {
            final int trap = 86 / 0;
        }
        return response;
    }

    /**
     * Delegates to resetCounterBlock with 1 as its third argument, where resetCounter passes 0;
     * the counter value and flags are passed through unchanged.
     */
    @Override
    public void resetCounterWithProtection(final byte[] counterValue, final byte flags) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 73;
        ICodeDNA.flowCounter = step % 128;
        this.resetCounterBlock(counterValue, flags, (byte) 1, step % 2 == 0 ? (byte) 70 : (byte) 63);
    }

    /**
     * Delegates to resetCounterBlock with 0 as the third argument and block 63, the counter block
     * read by readCounter.
     */
    @Override
    public void resetCounter(final byte[] counterValue, final byte flags) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowCounter + 43;
        ICodeDNA.flowState = step % 128;
        final int parity = step % 2;
        this.resetCounterBlock(counterValue, flags, (byte) 0, (byte) 63);
        final int step1 = ICodeDNA.flowState + 111;
        ICodeDNA.flowCounter = step1 % 128;
        final int parity1 = step1 % 2;
    }

    /**
     * Sends command -62 with the UID part chosen by the flags and no other payload; the reply is
     * discarded. It throws UsageException when hasFlag10 reports true, before building any frame.
     */
    @Override
    public void pickRandomID(final byte flags) {
        final int zero = 2 % 2;
        final int step = ICodeDNA.flowState + 43;
        ICodeDNA.flowCounter = step % 128;
        final int parity = step % 2;
        // The frame is built and sent only when hasFlag10 reports false.
        if (!ByteFlagValidator.hasFlag10(flags)) {
            final byte[] command = ByteFlagValidator.uidIfAddressed(flags, getUID());
            final CommandFrame commandFrame = new CommandFrame(flags, (byte) -62, command);
            final byte[] frameBytes = commandFrame.getBytes();
            final ILogger logger = this.customModules.getLogger();
            final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            final char seed0 = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
            final int count0 = 8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            final int offset0 = ViewConfiguration.getWindowTouchSlop() >> 8;
            final Object[] out0 = new Object[1];
            decodeString(seed0, count0, offset0, out0);
            final String tag = ((String) out0[0]).intern();
            final StringBuilder builder = new StringBuilder();
            final char seed1 = (char) (Color.argb(0, 0, 0, 0) + 31849);
            final int count1 = 59 - AndroidCharacter.getMirror('0');
            final int offset1 = (ViewConfiguration.getPressedStateDuration() >> 16) + 1224;
            final Object[] out1 = new Object[1];
            decodeString(seed1, count1, offset1, out1);
            logger.log(level, tag,
                    builder.append(((String) out1[0]).intern()).append(CustomModules.getUtility().dumpBytes(frameBytes))
                    .toString());
            ApduResponseReader.exchange(this.customModules.getTransceive(), commandFrame);
            final int step1 = ICodeDNA.flowState + 95;
            ICodeDNA.flowCounter = step1 % 128;
            final int parity1 = step1 % 2;
            return;
        }
        // UsageException for the hasFlag10 case.
        final char seed0 = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 40119);
        final int count0 = 34 - Drawable.resolveOpacity(0, 0);
        final float minVolume = AudioTrack.getMinVolume();
        final int offset0 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1060;
        final Object[] out0 = new Object[1];
        decodeString(seed0, count0, offset0, out0);
        final String message = ((String) out0[0]).intern();
        throw new UsageException(message);
    }

    // Rebuilds a string of the given length from the packed character table.
    private static void decodeString(final char seed, final int count, final int offset, final Object[] out) {
        final int zero = 2 % 2;
        // One mutable index holder is shared by both loops and reset to zero between them.
        final com.decoder.state.IndexHolder holder = new com.decoder.state.IndexHolder();
        // count values are produced; a count of zero gives an empty string, and offset + count
        // above the table's 1715 characters throws an index error.
        final long[] values = new long[count];
        holder.index = 0;
        final int step = guardCounter + 69;
        switchState = step % 128;
        final int parity = step % 2;
        while (holder.index < count) {
            final int step1 = guardCounter + 7;
            switchState = step1 % 128;
            final int parity1 = step1 % 2;
            // Each output position i combines the table character at offset + i, a constant XOR,
            // the product of i with a term mixed with stringKey, and the seed. Because of the i
            // term, the same table character gives different output at different positions.
            values[holder.index] = (char) (int) (stringTable[offset + holder.index] ^ 0xa616c08ee57f916bL)
                    ^ holder.index * (0xa616c08ee57f916bL ^ stringKey) ^ seed;
            holder.index++;
        }
        final char[] chars = new char[count];
        holder.index = 0;
        while (holder.index < count) {
            // Only the low 16 bits of each long survive this cast, so the high bits left by the
            // XORs above never reach the string.
            chars[holder.index] = (char) (int) values[holder.index];
            holder.index++;
        }
        // The result goes back through the one-element array; callers cast and intern it.
        out[0] = new String(chars);
    }

    /**
     * Fills the 1715-character table from a byte string: ISO-8859-1 maps each character to one
     * byte, and the char buffer reads two bytes per character in ByteBuffer's default big-endian
     * order, so 3430 bytes are needed.
     */
    static void loadStringTable() {
        try {
            final char[] chars = new char[1715];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1715);
            // The table and the key are assigned only after the read succeeds, so a failed read
            // leaves both unset.
            ICodeDNA.stringTable = chars;
            ICodeDNA.stringKey = 6615509607716530292L;
        } catch (final Throwable thrown) {
            // Every failure, checked or not, goes through rethrow and reaches class initialization
            // unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast is unchecked, so the
     * original Throwable is thrown without wrapping even when it is a checked exception. The
     * RuntimeException return type lets callers write the call as the operand of a throw
     * statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
