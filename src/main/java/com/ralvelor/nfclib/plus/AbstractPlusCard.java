/*
 * Drives a contactless card over a base card class, adding an encrypted mode that changes how IVs
 * and session keys are derived, plus native commands for version, signature and reader-ID commit.
 * authenticateFirst sets encryptedMode from its option byte and marks the session authenticated;
 * resetAuth clears that mark. While authenticated, commands carry a truncated MAC over the
 * command, a two-byte counter and transactionId, and each such command advances readCounter or
 * writeCounter. Every exchange goes through transceive, which either sends the native frame as is
 * or wraps it in an ISO 7816 APDU, depending on the command set. Log texts and exception messages
 * are produced at run time by two static decoders keyed by values set in the static initializer.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISOCommands;
import com.ralvelor.nfclib.ISOResponseCodes;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.cipher.Scrambler;

import java.util.Arrays;

abstract class AbstractPlusCard extends PlusCardBase {

    /**
     * Set only by authenticateFirst: true when the first option byte is 0x01. It selects the local
     * IV and key derivation over the base versions.
     */
    private boolean encryptedMode;
    /**
     * True from a successful authenticateFirst until resetAuth. It decides whether getVersion and
     * readSignature append a MAC and whether unwrapResponse strips 8 trailing bytes.
     */
    private boolean authenticated;
    /**
     * Native by default; ISO makes transceive wrap every command in an APDU.
     */
    private IPlus.CommandSet cs;

    private final ISOCommands isoCommands;

    private final String logTag;

    private static final String stringKeyB = null;

    private static  final byte  READ_SIGNATURE_CMD                  = 0x3C;

    private static  final byte  GET_VERSION_CMD                     = 0x60;
    private static final byte COMMIT_READER_ID_CMD = (byte) 0xC8;
    private static final String stringKeyA = null;

    /**
     * First byte of a native response on success; also compared as the second status byte of an
     * ISO response.
     */
    private static final byte STATUS_SUCCESS = (byte) 0x90;
    private static byte EXTERNAL_AUTH_INS = (byte) 0x82;
    private static byte SELECT_INS = (byte) 0xA4;
    /**
     * Native status byte meaning another frame follows; getVersion reads two more frames with it
     * as the command.
     */
    private static final byte STATUS_MORE_DATA = (byte) 0xAF;

    /**
     * Assigned only in initKeys, which the static initializer calls, so both are set before any
     * instance decodes a string.
     */
    private static long longKeyA, longKeyB;

    static void initKeys() {
        longKeyA = -1032322376963311748L;
        longKeyB = 4730036227265471824L;
    }

    // Decodes an obfuscated string constant into rv[0].
    private static void decryptStringA(String s, int key, Object[] rv) {
        // A null s yields a null array, and chars.length then throws NullPointerException.
        char[] chars = s != null ? s.toCharArray() : null;
        IntPair state = new IntPair();
        state.multiplier = key;
        int length = chars.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            // Since * binds tighter than ^, index times key is computed first; e.g. index 2 with
            // key k is XORed with 2*k and then with the mixed constant.
            mixed[state.index] = chars[state.index] ^ (long) state.index * state.multiplier ^ (longKeyA ^ 0x5ade2d329c5ef74eL);
            state.index++;
        }
        char[] result = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            // The cast keeps only the low 16 bits of each mixed long.
            result[state.index] = (char) mixed[state.index];
            state.index++;
        }
        rv[0] = new String(result);
    }

    // Decodes an obfuscated string constant into rv[0]; the first four decoded chars are a key prefix.
    private static void decryptStringB(String s, int key, Object[] rv) {
        char[] chars = s != null ? s.toCharArray() : null;
        Scrambler state = new Scrambler();
        char[] result = Scrambler.decrypt(longKeyB ^ 0x735a8a4c0b094192L, chars, key);
        // The first four chars are left as they are and reused as a repeating pad: e.g. index 9 is
        // XORed with result[1] and with 5 times the mixed key.
        state.index = 4;
        while (state.index < result.length) {
            state.position = state.index - 4;
            result[state.index] = (char) (result[state.index] ^ result[state.index % 4] ^ state.position * (longKeyB ^ 0x735a8a4c0b094192L));
            state.index++;
        }
        // Drops the four pad chars, so the decoded array must hold at least four chars or the
        // String constructor throws.
        rv[0] = new String(result, 4, result.length - 4);
    }


    AbstractPlusCard(final CustomModules cm) {
        super(cm);
        String s = "";
        int diff = 52919 - (int) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] ro = new Object[1];
        decryptStringA(s,diff,ro);
        // Decoded once per instance and interned; used as the tag for most log calls.
        this.logTag = ((String)ro[0]).intern();
        cs = IPlus.CommandSet.Native;
        encryptedMode = false;
        authenticated = false;
        // Built after super so it gets the customModules field the base constructor set.
        isoCommands = new ISOCommands(customModules);
    }

    @Override
    public void authenticateFirst(int keyNo, IKeyData key, byte[] abOption) {
        // A null option is treated as empty, which leaves encryptedMode false; any first byte
        // other than 0x01 also gives false.
        if(abOption == null) {
            abOption = new byte[0];
        }
        if(abOption.length>0)
        {
            if (abOption[0] == 0x01)
                encryptedMode = true;
            else
                encryptedMode = false;
        }
        else
            encryptedMode = false;

        // The mode is set before the base authentication runs, so the overridden IV and
        // key-derivation methods see this session's mode if that run reaches them.
        super.authenticateFirst(keyNo, key, abOption);
        // Set only after the base call returns; if it throws, the flag keeps its earlier value.
        authenticated = true;
    }

    @Override
    public void resetAuth() {
        // encryptedMode is not cleared here; the next authenticateFirst sets it again.
        super.resetAuth();
        authenticated = false;
    }

    /**
     * In encrypted mode the IV input block is built from the transaction identifier and the
     * counters and encrypted with the session encryption key.
     * @param readCtr first counter bytes
     * @param writeCtr second counter bytes
     * @param dryRun if set, only an empty block of the IV size is returned
     * @return the encrypted IV block
     */
    @Override
    final byte[] computeResponseIv(byte[] readCtr, byte[] writeCtr, final boolean dryRun) {
        byte[] ivInput;
        if(encryptedMode){
            if (dryRun) {
                // A dry run returns 16 zero bytes without reading transactionId or encKey.
                return new byte[16];
            }
            // Label 5A A5, then transactionId, writeCtr, readCtr and six zero bytes; with a 4-byte
            // transactionId and 2-byte counters the input is 2+4+2+2+6 = 16 bytes, one block.
            ivInput = CustomModules.getUtility().append(new byte[][]{{0x5a, (byte) 0xa5}, transactionId, writeCtr, readCtr, {0x00, 0x00, 0x00, 0x00, 0x00, 0x00}});
            Object[] ro = new Object[1];
            decryptStringA("", 64792 - android.os.Process.getGidForName(""), ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern() + CustomModules.getUtility().byteToHexString(ivInput));
            // The block is encrypted with a zero IV under the session encryption key.
            byte[] iv = new byte[16];
            return cipher.encrypt(encKey, iv, ivInput);
        }else {
            Object[] ro = new Object[1];
            float length = PointF.length(0.0F, 0.0F);
            decryptStringB("", length > 0.0F ? 1 : length == 0.0F ? 0 : -1, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern());
            // dryRun is not passed on; the base method always gets false here.
            return super.computeResponseIv(readCtr, writeCtr,false);
        }
    }

    @Override
    final byte[] computeCommandIv(byte[] readCtr, byte[] writeCtr, final boolean dryRun) {

        if(!encryptedMode){
            Object[] ro = new Object[1];
            decryptStringB("", AndroidCharacter.getMirror('0') - 48, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern());
            // As in computeResponseIv, the base method is always called with dryRun false.
            return super.computeCommandIv(readCtr, writeCtr, false);
        }

        if (dryRun) {
            return new byte[16];
        }
        // Differs from the response IV in its label A5 5A and in putting readCtr before writeCtr,
        // so command and response IVs differ for the same counters.
        byte[] ivInput = CustomModules.getUtility().append(new byte[][]{{(byte) 0xA5, 0x5A}, transactionId, readCtr, writeCtr, {0x00, 0x00, 0x00, 0x00, 0x00, 0x00}});
        Object[] ro = new Object[1];
        decryptStringA("", (android.os.Process.myPid() >> 22) + 16073, ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern() + CustomModules.getUtility().byteToHexString(ivInput));
        byte[] iv = new byte[16];
        return cipher.encrypt(encKey, iv, ivInput);
    }

    /**
     * Returns the three native version frames joined; when authenticated, one MAC over 60,
     * readCounter and transactionId covers the whole exchange and readCounter advances once.
     */
    public byte[] getVersion() {
        byte[] inputData = new byte[]{GET_VERSION_CMD};
        byte[] temp;
        if(authenticated){
            temp= computeMac(CustomModules.getUtility().append(new byte[][]{inputData, CustomModules.getUtility().intToBytes(readCounter, 2), transactionId}));
            Object[] ro = new Object[1];
            decryptStringA("", 56951 - TextUtils.indexOf("", "", 0, 0), ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) ro[0]).intern() + CustomModules.getUtility().dumpBytes(temp));
            inputData = concat(inputData, truncateMac(temp));
            readCounter++;
        }
        temp = unwrapResponse(transceive(inputData));
        inputData = new byte[]{(byte) 0xAF};
        // Operands are evaluated left to right, so frames join in the order received; AF frames
        // keep all bytes after their status, while a 90 frame loses 8 more bytes when
        // authenticated.
        byte[] version = concat(concat(temp, unwrapResponse(transceive(inputData))), unwrapResponse(transceive(inputData)));
        return version;
    }

    /**
     * Strips the status byte; on success while authenticated it also drops the last 8 bytes, e.g.
     * a 15-byte response yields 6 bytes. An authenticated success shorter than 9 bytes makes
     * copyOfRange throw IllegalArgumentException.
     */
    private  byte[] unwrapResponse(byte[] response) {
        if (response == null || response.length == 0) {
            String s = "";
            int val = Color.green(0); Object[] ro = new Object[1];
            decryptStringB(s,val,ro); s = ((String) ro[0]).intern();
            throw new PICCException(s);
        }
        // AF is checked before the success test, so a more-data frame never has MAC bytes removed.
        if (response[0] == STATUS_MORE_DATA) {
            response = Arrays.copyOfRange(response, 1, response.length);
            return response;
        }
        if (response[0] != STATUS_SUCCESS) {
            String s = "";
            int diff = Color.green(0) + 7069; Object[] ro = new Object[1];
            decryptStringA(s,diff,ro); s = ((String) ro[0]).intern();
            // The message is the decoded text followed by the name looked up for the status byte.
            throw new PICCException(s + ISOResponseCodes.sNativeRespStatus.get(response[0]));
        } else if (authenticated)
        {
            return Arrays.copyOfRange(response, 1, response.length - 8);
        }
        else
            return Arrays.copyOfRange(response, 1, response.length);
    }

    @Override
    final void deriveSessionKeys(final byte[] rndA, final byte[] rndB) {
        if(encryptedMode){
            Object[] ro = new Object[1];
            decryptStringB("", ViewConfiguration.getDoubleTapTimeout() >> 16, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern());
            // session vectors: label A5 5A (encryption) or 5A A5 (MAC), 00 01 00 80, then the mixed randoms
            byte encICVec[][] = {{(byte) 0xA5, 0x5A, 0x00, 0x01, 0x00, (byte) 0x80}, {}};
            byte macICVec[][] = {{0x5A, (byte) 0xA5, 0x00, 0x01, 0x00, (byte) 0x80}, {}};
            byte rir[][] = new byte[4][];
            IUtility ut = CustomModules.getUtility();
            float length = PointF.length(0.0F, 0.0F);
            decryptStringA("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 3571, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern()+ut.dumpBytes(rndA));
            decryptStringB("", Color.red(0), ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern()+ut.dumpBytes(rndB));
            byte[] part1 = Arrays.copyOfRange(rndA,2,8);
            byte[] part2 = Arrays.copyOfRange(rndB,0,6);
            byte[] part2_1 = ut.xor(part1,part2);

            // Random mix: rndA[0..1], rndA[2..7] XOR rndB[0..5], rndB[6..15], rndA[8..15], which
            // is 2+6+10+8 = 26 bytes.
            rir[0]= new byte[]{rndA[0],rndA[1]};
            rir[1] = part2_1;
            rir[2] =  Arrays.copyOfRange(rndB,6,16);
            rir[3] =  Arrays.copyOfRange(rndA,8,16);

            // Both vectors share one mixed array, so they differ only in their 6-byte label; each
            // appended vector is 6+26 = 32 bytes, the length logged below.
            macICVec[1] = encICVec[1] = ut.append(rir);
            byte[] encICVec_app = ut.append(encICVec);
            byte[] macICVec_app = ut.append(macICVec);
            decryptStringA("", 8161 - (ViewConfiguration.getDoubleTapTimeout() >> 16), ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern() + ut.dumpBytes(macICVec_app));
            decryptStringA("", 39451 - (ViewConfiguration.getJumpTapTimeout() >> 16), ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern() + ut.dumpBytes(encICVec_app));
            float complexToFloat = TypedValue.complexToFloat(0);
            decryptStringA("", (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 8699, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern() + encICVec_app.length);
            // Holding the authentication key first makes both CMACs use it; otherwise macKey would
            // be derived from the freshly derived encKey.
            IKeyData key1 = encKey;
            encKey = cmacProvider.getKeyInfo(cmacProvider.getCMAC(key1,encICVec_app));
            macKey = cmacProvider.getKeyInfo(cmacProvider.getCMAC(key1,macICVec_app));

        }else {
            Object[] ro = new Object[1];
            decryptStringB("", TextUtils.indexOf("", '0') + 1, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern());
            // Without encrypted mode, the base derivation is used unchanged.
            super.deriveSessionKeys(rndA, rndB);
        }

    }

	/**
	 * With the ISO command set, the native command is wrapped into an ISO 7816 APDU and the
	 * status word is mapped back to a native status byte.
	 */
	@Override
	byte[] transceive(byte[] command) {
        // In the native set the command is sent as is and the raw response returned.
        if(cs != IPlus.CommandSet.ISO)
        {
            return customModules.getTransceive().apduExchange(command);
        }
        // CLA 90, INS is the native command byte, P1 and P2 zero; an empty command throws on
        // command[0].
        byte[] header = new byte[]{(byte)0x90, command[0], 0x00, 0x00};
        byte[] response;
        if(command.length>0x01){
            byte[] p2d = Arrays.copyOfRange(command,1, command.length);
            // Lc is the command length minus one, then the rest of the command and Le 00; e.g. C8
            // 11 22 becomes 90 C8 00 00 02 11 22 00, while a lone AF becomes 90 AF 00 00 00.
            response = customModules.getTransceive().apduExchange(CustomModules.getUtility().append(new byte[][]{header, {(byte)(command.length - 0x01)},p2d,{0x00}}));
        }
        else
            response = customModules.getTransceive().apduExchange(CustomModules.getUtility().append(new byte[][]{header,{0x00}}));
        // The last two bytes are the status word, so the response needs at least two bytes.
        byte status[] = Arrays.copyOfRange(response,response.length-2,response.length);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,CustomModules.getUtility().dumpBytes(status));
        // On 91 with a second byte of 90 or AF, the result is rebuilt as a native frame: that
        // byte, then the data.
        if(status[0] == (byte)0x91 && (status[1] == STATUS_SUCCESS || status[1] == STATUS_MORE_DATA)){
            return CustomModules.getUtility().append(new byte[][]{{status[1]},Arrays.copyOfRange(response,0,response.length-2)});
        }else return new byte[]{status[1]};
	}

    public void setCommandSet(IPlus.CommandSet cs) {
        // Takes effect on the next transceive call, including those inside getVersion and
        // readSignature.
        this.cs = cs;
    }

    public void isoSelect(byte[] abAidBytes) {
        isoCommands.isoSelect(abAidBytes);
    }

    public void isoSelect(byte[] abAidBytes, IKeyData key) {
        isoCommands.isoSelect(abAidBytes,key);
    }

    public void isoExternalAuthenticate(IKeyData key) {
        isoCommands.isoExternalAuthenticate(key);
    }

    @Override
    public CardType getType() {
        return CardType.PlusEV1SL3;
    }

    /**
     * Returns false on an empty version or a library exception from getVersion; any other result
     * counts as valid.
     */
    private boolean hasValidVersion()
    {
        byte[] version;
        try {
            version = getVersion();
            if(version == null || version.length <= 0)
            {
                return false;
            }
        } catch (NxpNfcLibException e) {
            Object[] ro = new Object[1];
            decryptStringA("", 57901 - Drawable.resolveOpacity(0, 0), ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern());
            return false;
        }
        return true;
    }

    @Override
    public boolean doOriginalityCheck() {
        byte[] pcdCapabilities = new byte[0];
        IUtility utility = CustomModules.getUtility();
        Object[] ro = new Object[1];
        decryptStringA("", 50767 - TextUtils.getCapsMode("", 0, 0), ro);
        // Authenticates with AES at key number 0x8000, using a key built from decoded text and
        // empty PCD capabilities.
        authenticateAes(true,cipher.getKeyInfo(utility.stringToBytes(((String) ro[0]).intern())),0x8000, pcdCapabilities);
        decryptStringB("", KeyEvent.normalizeMetaState(0), ro);
        String options = ((String) ro[0]).intern();
        float minVolume = AudioTrack.getMinVolume();
        decryptStringA("", 25523 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), ro);
        String challenge = ((String) ro[0]).intern();
        decryptStringB("", android.os.Process.myTid() >> 22, ro);
        String signatureStatus = ((String) ro[0]).intern();
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,options+true + challenge + CustomModules.getUtility().byteToHexString(null) +
                signatureStatus + CustomModules.getUtility().byteToHexString(pcdCapabilities));
        // Returns true whenever the AES authentication above returns without throwing.
        return true;
    }

    public final boolean doAsymmetricOriginalityCheck(byte[] data)
    {
        byte[] signature;

        Object[] ro = new Object[1];
        decryptStringA("", 15199 - TextUtils.indexOf("", ""), ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern());

        // Null or empty data throws UsageException before any card exchange.
        if (data == null || data.length == 0)
        {
            decryptStringB("", KeyEvent.getDeadChar(0, 0), ro);
            throw new UsageException(((String) ro[0]).intern());
        }

        signature = readSignature();

        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,CustomModules.getUtility().dumpBytes(signature));

        boolean status;
        String outcome;

        IAsymmetricCryptoGram verifier = customModules.getCrypto().getECDSASecp224CryptoGram();
        decryptStringA("", 36653 - (ViewConfiguration.getTouchSlop() >> 8), ro);
        // The signature read from the card is checked against data with a secp224 ECDSA verifier
        // and a public key decoded from text; the result is returned.
        if(verifier.verifySignature(((String) ro[0]).intern(),signature,data))
        {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            decryptStringB("", 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), ro);
            outcome = ((String) ro[0]).intern();
            status = true;
        }else {
            decryptStringB("", TextUtils.indexOf("", "", 0), ro);
            outcome = ((String) ro[0]).intern();
            status = false;
        }

        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        decryptStringA("", 32141 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern()+outcome);

        return status;
    }

    public final byte[] readSignature()
    {
        // Native command 3C with argument 00; when authenticated, a MAC over it, readCounter and
        // transactionId is appended and readCounter advances.
        byte[] temp,cmdByte = new byte[]{READ_SIGNATURE_CMD, 0x00} ;
        if(authenticated)
        {
            temp = computeMac(CustomModules.getUtility().append(new byte[][]{cmdByte, CustomModules.getUtility().intToBytes(readCounter, 2), transactionId}));
            Object[] ro = new Object[1];
            float minVolume = AudioTrack.getMinVolume();
            decryptStringA("", 56951 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) ro[0]).intern() + CustomModules.getUtility().dumpBytes(temp));
            cmdByte = concat(cmdByte, truncateMac(temp));
            readCounter++;
        }
        temp = transceive(cmdByte);
        Object[] ro = new Object[1];
        decryptStringA("", 673 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) ro[0]).intern() + CustomModules.getUtility().byteToHexString(temp));
        // The response goes through neither unwrapResponse nor checkStatus; only the status byte
        // is removed, so no trailing bytes are stripped.
        if(temp == null || temp.length == 0)
        {
            String s = "";
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int val = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1;
            decryptStringB(s,val,ro); s = ((String) ro[0]).intern();
            throw new PICCException(s);
        }

        if(temp[0] == STATUS_SUCCESS)
        {
            temp = Arrays.copyOfRange(temp, 1, temp.length);
        }else
        {
            String s = "";
            int diff = 7069 - Color.red(0);
            decryptStringA(s,diff,ro); s = ((String) ro[0]).intern();
            throw new PICCException(s + ISOResponseCodes.sNativeRespStatus.get(temp[0]));
        }

        return temp;
    }

    @Override
    public int getTotalMemory() {
        int nTotalMem = 0;
        byte[] version = getVersion();
        // Byte 5 of the version selects the size; an unlisted code or a version of six bytes or
        // fewer keeps whatever totalMemSize held before.
        if(version.length > 5)
        {
            switch (version[5]) {
                case 0x16:
                    totalMemSize = TotalMemSize.TwoK;
                    break;

                case 0x18:
                    totalMemSize = TotalMemSize.FourK;
                    break;

                case 0x1A:
                    totalMemSize = TotalMemSize.EightK;
                    break;

                case 0x10:
                    totalMemSize = TotalMemSize.TwoFiftySix;
                    break;

                case 0x12:
                    totalMemSize = TotalMemSize.FiveTwelveByte;
                    break;

                default:
                    break;
            }
        }

        nTotalMem = totalMemSize.getMemorySizeInBytes();

        return nTotalMem;
    }

    @Override
    public boolean isNXP() {
        try {
            byte[] version = getVersion();
            // Requires exactly 28 bytes, the three frames joined, with first byte 0x04.
            if (version != null && version.length == 7 * 4) {
                if (version[0] == 0x04) {
                    return true;
                }
            }
        } catch (NxpNfcLibException e) {
            // a failed version query counts as a non-NXP card
        }

        return false;
    }

    public void commitReaderID(int nReaderId, byte[] bReaderName) {
        byte[] abReaderId;

        // The reader name must be exactly 16 bytes.
        checkCommitLength(bReaderName);

        abReaderId = CustomModules.getUtility().intToBytes(nReaderId,2);

        // The MAC covers C8, writeCounter, transactionId, reader ID and name, but the frame sent
        // carries only C8, reader ID, name and the truncated MAC.
        byte[] commandMac = truncateMac(computeMac(CustomModules.getUtility().append(COMMIT_READER_ID_CMD, new byte[][]{CustomModules.getUtility().intToBytes(writeCounter, 2),transactionId,abReaderId,bReaderName})));
        Object[] ro = new Object[1];
        decryptStringB("", ViewConfiguration.getPressedStateDuration() >> 16, ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG,logTag, ((String) ro[0]).intern() + writeCounter);


        byte[] temp = CustomModules.getUtility().append(new byte[][]{{COMMIT_READER_ID_CMD}, CustomModules.getUtility().intToBytes(nReaderId, 2), bReaderName, commandMac});
        decryptStringB("", View.getDefaultSize(0, 0), ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) ro[0]).intern() + CustomModules.getUtility().byteToHexString(temp));

        temp = transceive(temp);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        decryptStringA("", 64398 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) ro[0]).intern() + CustomModules.getUtility().byteToHexString(temp));
        // The counter advances before checkStatus, so it moves on even when the card's status
        // makes checkStatus throw.
        writeCounter++;

        checkStatus(temp);
    }

    /**
     * Shared by both commit methods: empty or null response, or a first byte other than 90, throws
     * PICCException.
     */
    private static void checkStatus(byte[] response) {
        if(response == null || response.length == 0){
            String s = "";
            int gval = 48 - AndroidCharacter.getMirror('0');
            Object[] ro = new Object[1];
            decryptStringB(s,gval,ro); s = ((String) ro[0]).intern();
            throw new PICCException(s);
        }else if(response[0] != STATUS_SUCCESS){
            String s = "";
            int gval = (ViewConfiguration.getScrollBarSize() >> 8) + 7069;
            Object[] ro = new Object[1];
            decryptStringA(s,gval,ro); s = ((String) ro[0]).intern();
            throw new PICCException(s + ISOResponseCodes.sNativeRespStatus.get(response[0]));
        }
    }

    /**
     * Null or empty and wrong length raise UsageException with different messages.
     */
    private static void checkCommitLength(byte[] readerName) {
        if (readerName == null || readerName.length == 0)
        {
            String s = "";
            int diff = ((int) ViewConfiguration.getWindowTouchSlop() >> 8)+28591; Object[] ro = new Object[1];
            decryptStringA(s,diff,ro); s = ((String) ro[0]).intern();
            throw new UsageException(s);
        }
        else if (readerName.length != 16)
        {
            String s = "";
            int val = Color.alpha(0); Object[] ro = new Object[1];
            decryptStringB(s,val,ro); s = ((String) ro[0]).intern();
            throw new UsageException(s);
        }
    }

    /**
     * Same exchange as commitReaderID, but when the response is 25 bytes (status, 16-byte TMRI,
     * 8-byte MAC) it verifies the MAC and returns the TMRI; any other length returns null with no
     * MAC check.
     */
    public byte[] commitReaderIDWithTMRIPrev(int nReaderId, byte[] byReaderName) {
        byte[] abReaderId;

        String s = "";
        float length = PointF.length(0.0F, 0.0F);
        int val = 52919 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1); Object[] ro = new Object[1];
        // The decoded text serves as the log tag for this method instead of logTag.
        decryptStringA(s,val,ro); s = ((String) ro[0]).intern();
        checkCommitLength(byReaderName);

        abReaderId = CustomModules.getUtility().intToBytes(nReaderId,2);

        byte[] commandMac = truncateMac(computeMac(CustomModules.getUtility().append(COMMIT_READER_ID_CMD, new byte[][]{CustomModules.getUtility().intToBytes(writeCounter, 2), transactionId, abReaderId, byReaderName})));

        float complexToFloat = TypedValue.complexToFloat(0);
        decryptStringB("", complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, s, ((String) ro[0]).intern() + writeCounter);

        byte[] temp = CustomModules.getUtility().append(new byte[][]{{COMMIT_READER_ID_CMD}, CustomModules.getUtility().intToBytes(nReaderId, 2), byReaderName, commandMac});
        decryptStringB("", KeyEvent.normalizeMetaState(0), ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, s, ((String) ro[0]).intern() + CustomModules.getUtility().byteToHexString(temp));

        temp = transceive(temp);
        decryptStringA("", 64398 - TextUtils.lastIndexOf("", '0', 0), ro);
        customModules.getLogger().log(ILogger.LogLevel.DEBUG, s, ((String) ro[0]).intern() + CustomModules.getUtility().byteToHexString(temp));
        writeCounter++;

        checkStatus(temp);

        byte[] tmri;
        if (temp.length == 25) {
            byte[] responseMac = Arrays.copyOfRange(temp, 17, temp.length);

            decryptStringA("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 16603, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, s, ((String) ro[0]).intern() + CustomModules.getUtility().dumpBytes(responseMac));

            tmri = Arrays.copyOfRange(temp, 1, 17);

            decryptStringB("", ViewConfiguration.getWindowTouchSlop() >> 8, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, s, ((String) ro[0]).intern() + CustomModules.getUtility().dumpBytes(tmri));

            // the response MAC covers the status byte, the write counter, the transaction identifier and the TMRI
            byte[] expectedMac = truncateMac(computeMac(CustomModules.getUtility().append(temp[0], new byte[][]{CustomModules.getUtility().intToBytes(writeCounter,2), transactionId, tmri})));

            decryptStringB("", ViewConfiguration.getJumpTapTimeout() >> 16, ro);
            customModules.getLogger().log(ILogger.LogLevel.DEBUG, s, ((String) ro[0]).intern() + CustomModules.getUtility().dumpBytes(expectedMac));

            // A mismatch throws PICCException, and no TMRI is returned.
            if (!Arrays.equals(expectedMac, responseMac)) {
                String s2 = "";
                int val2 = View.getDefaultSize(0, 0) + 40927; Object[] ro2 = new Object[1];
                decryptStringA(s2,val2,ro2); s2 = ((String) ro2[0]).intern();
                throw new PICCException(s2);
            }
        } else {
            tmri = null;
        }

        return tmri;
    }

    static {
        // Runs first so both key fields are set before any constructor or static check decodes
        // text.
        initKeys();

        android.os.Process.getGidForName("");
        ViewConfiguration.getTouchSlop();
    }

}
