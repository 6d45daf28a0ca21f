/*
 * Drives a contactless card of the Plus EV1 subtype on top of PlusCardBase. It turns library calls
 * into native or ISO 7816 command frames, sends them through transceive or the transceive module,
 * and checks the status byte or status word of each reply, throwing PICCException, UsageException
 * or NotSupportedException when a check fails. Sector switching runs through switchSectors, a
 * two-command exchange that chains decryptions and encryptions over key A and a set of numbered B
 * keys. The two-argument isoSelect stores a 32-byte session value that isoExternalAuthenticate
 * later MACs, so the select must come first. The authenticated flag is set by the authenticate
 * overrides, cleared by resetAuth, and decides whether getVersion appends a command MAC; every
 * message and log text the class builds itself comes from decodeString over a static char table
 * loaded once at class initialization.
 */
package com.ralvelor.nfclib.plus;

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
import com.ralvelor.nfclib.ISOResponseCodes;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Serves both IPlusEV1SL1 and IPlusEV1SL3 through one object; the block, value and sector-geometry
 * methods of those interfaces all throw NotSupportedException here without any card traffic.
 */
class PlusEV1Card extends PlusCardBase implements IPlusEV1SL1, IPlusEV1SL3
{
	/**
	 * True once authenticateFirst or authenticateNonFirst has returned normally, and false again
	 * after resetAuth; getVersion reads it to decide whether to append a MAC from readCommandMac
	 * to its first command.
	 */
	private boolean authenticated;
	private static final byte CONST_60 = (byte)60;
	/**
	 * rndA followed by rndB, 32 bytes, set only by the two-argument isoSelect when the card
	 * answers 90 00 with data; isoExternalAuthenticate refuses to run while it is null, and
	 * resetAuth does not clear it.
	 */
	private byte[] sessionMac = null;
	private static final byte CONST_68 = (byte)68;
	/**
	 * Native command byte 0x4B that opens the frame built by vcSupportLastISOL3.
	 */
	private static final byte CMD_4B = (byte)75;
	/**
	 * 0xAF as a signed byte; getVersion sends it alone to ask for the next frame, and
	 * unwrapResponse treats a reply starting with it as a frame whose bytes after the first are
	 * all payload.
	 */
	private static final byte CMD_AF = (byte)-81;
	/**
	 * ISO 7816 SELECT instruction byte 0xA4, placed second in both select APDUs.
	 */
	private static final byte CMD_SELECT = (byte)-92;
	private static final String SET_TRANSCEIVE_NAME = null;
	private static final String ISO_SELECT_NAME = null;
	/**
	 * Receipt status code passed to switchSectors by the two sectorSwitchToSL3 overloads; it
	 * becomes the second and third bytes of the first switch command.
	 */
	private static final int RESP_STATUS_9006 = 0x9006;
	/**
	 * Receipt status code used by the two sectorSwitchToSL1SL3Mix overloads, in the same position
	 * as 0x9006.
	 */
	private static final int RESP_STATUS_9007 = 0x9007;
	private static final byte ZERO_BYTE = 0x00;
	/**
	 * 0x82 as a signed byte, the INS of the external authenticate APDU.
	 */
	private static final byte CMD_EXTERNAL_AUTH = -126;
	/**
	 * 0x60, the one-byte command that starts the getVersion exchange.
	 */
	private static final byte GET_VERSION_CMD = 96;
	/**
	 * Char table filled once by encodeToString; decodeString reads slices of it by offset and
	 * length.
	 */
	private static char[] encodedChars;
	/**
	 * Mixing value for decodeString, set together with encodedChars.
	 */
	private static long decodeSeed;
	/**
	 * Name copied into getCardDetails; the constructor fixes it to the text of SubType.PLUS_EV1.
	 */
	String cardName;

	static {
		// Runs at class load, so a failure while loading the table surfaces as a class
		// initialization error and the class cannot be used at all.
		encodeToString();
	}
	
	/**
	 * Sets the inherited isEV1 flag and the card name; no card traffic happens until a method is
	 * called.
	 */
	PlusEV1Card(CustomModules cmds) {
		super(cmds);
		isEV1 = true;
		cardName = SubType.PLUS_EV1.toString();
	}	
	
	/**
	 * Requires oldKeyA and a non-empty map of key number to B key, otherwise throws UsageException
	 * before touching the reader. On the valid path it closes and reconnects the reader, activates
	 * layer 4, runs switchSectors with status 0x9006, then closes and reconnects again, so the
	 * card is left freshly connected whether or not the caller reconnects. An exception from
	 * switchSectors skips the final reconnect.
	 */
	@Override
	public void sectorSwitchToSL3(IKeyData oldKeyA, Map<Integer, IKeyData> map)
	{
		if(oldKeyA != null)
		{
			if(map != null && map.size() != 0)
			{
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			activateLayer4();
			switchSectors(oldKeyA, map, (RESP_STATUS_9006));
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			return;
			}
			// Reached with a null or empty map; the message is selected by the key, length and
			// offset handed to decodeString.
			char key = (char) (ExpandableListView.getPackedPositionType(0L) + 53999);
			float minVolume = AudioTrack.getMinVolume();
			int len = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 58;
			int off = Color.blue(0) + 50;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		// Reached when oldKeyA is null, which is checked before the map, so this message wins when
		// both are missing.
		char key = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 59131);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int len = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 49;
		int off = Color.alpha(0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new UsageException(((String) out[0]).intern());
	}

	/**
	 * Wraps keyNo and keyB into a one-entry map and follows the same reconnect, activate,
	 * switchSectors with 0x9006, reconnect order as the map overload. Example: keyNo 5 gives the
	 * map {5=keyB}, so switchSectors sends a count byte of 1 followed by the two bytes
	 * intToBytes(5, 2) produces.
	 */
	@Override
	public void sectorSwitchToSL3(IKeyData oldKeyA, int keyNo, IKeyData keyB) 
	{
		if(oldKeyA != null)
		{
			if(keyB != null)
			{
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			activateLayer4();
			Map<Integer, IKeyData> map = new HashMap<Integer, IKeyData>(1);
			map.put(Integer.valueOf(keyNo), keyB);
			switchSectors(oldKeyA, map, (RESP_STATUS_9006));
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			return;
			}
			// keyB was null while oldKeyA was present.
			char key = (char) (18106 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
			int len = KeyEvent.normalizeMetaState(0) + 38;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int off = 107 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		// oldKeyA was null; checked first, so this message wins when both keys are missing.
		char key = (char) (59131 - Drawable.resolveOpacity(0, 0));
		int len = ExpandableListView.getPackedPositionType(0L) + 50;
		int off = TextUtils.getOffsetBefore("", 0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new UsageException(((String) out[0]).intern());
	}

	/**
	 * Same sequence and checks as the map form of sectorSwitchToSL3 but with receipt status
	 * 0x9007, which only changes the second and third bytes of the first command that
	 * switchSectors sends.
	 */
	@Override
	public void sectorSwitchToSL1SL3Mix(IKeyData keyA, Map<Integer, IKeyData> keyBsAndNos) 
	{
		if(keyA != null)
		{
			if(keyBsAndNos != null && keyBsAndNos.size() != 0)
			{
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			activateLayer4();
			switchSectors(keyA, keyBsAndNos, (RESP_STATUS_9007));
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			return;
			}
			// Null or empty key map with a present keyA.
			char key = (char) (View.getDefaultSize(0, 0) + 53999);
			int len = 58 - View.resolveSize(0, 0);
			int off = ExpandableListView.getPackedPositionType(0L) + 50;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		// keyA was null.
		char key = (char) (59131 - KeyEvent.keyCodeFromString(""));
		int len = android.os.Process.getGidForName("") + 51;
		int off = -1 - ImageFormat.getBitsPerPixel(0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new UsageException(((String) out[0]).intern());
	}

	/**
	 * One-entry map form of sectorSwitchToSL1SL3Mix; keyNo becomes the only key number in the
	 * switch command and keyB the only B-key layer in both cipher loops.
	 */
	@Override
	public void sectorSwitchToSL1SL3Mix(IKeyData keyA, int keyNo, IKeyData keyB) 
	{
		if(keyA != null)
		{
			if(keyB != null)
			{
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			activateLayer4();
			Map<Integer, IKeyData> map = new HashMap<Integer, IKeyData>(1);
			map.put(Integer.valueOf(keyNo), keyB);
			this.switchSectors(keyA, map, (RESP_STATUS_9007));
			customModules.getTransceive().getReader().close();
			customModules.getTransceive().getReader().connect();
			return;
			}
			char key = (char) (TextUtils.indexOf("", "", 0, 0) + 18106);
			int len = (ViewConfiguration.getLongPressTimeout() >> 16) + 38;
			int off = 108 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		char key = (char) (59131 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
		int len = 50 - TextUtils.indexOf("", "");
		float maxVolume = AudioTrack.getMaxVolume();
		int off = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new UsageException(((String) out[0]).intern());
	}

	/**
	 * Sends its frame through the transceive module's apduExchange rather than transceive, and
	 * reads the first reply byte as the status: 0x90 (-112 as a signed byte) returns normally, any
	 * other byte throws PICCException with the text ISOResponseCodes.sNativeRespStatus gives for
	 * it. A null or empty reply throws PICCException without status text.
	 */
	@Override
	public void enableLayer4Activation() 
	{
		byte status;
		byte[] cmdAPDU = {};
		byte[] resp = customModules.getTransceive().apduExchange(cmdAPDU);
		if(resp == null || resp.length == 0)
		{
			char key = (char) (-1 - TextUtils.indexOf("", '0', 0));
			int len = 28 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
			int off = 146 - View.combineMeasuredStates(0, 0);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern());
		}
		if(resp[0] != -112)
		{
			status = resp[0];
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 43731);
			float maxVolume = AudioTrack.getMaxVolume();
			int len = 12 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			int off = (android.os.Process.myTid() >> 22) + 174;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern() + ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(status)));
		}
	}

	/**
	 * Mirrors enableLayer4Activation: same exchange path through apduExchange and the same rule
	 * that only a leading 0x90 counts as success.
	 */
	@Override
	public void disableLayer4Activation() 
	{
		byte status;
		byte[] cmdAPDU = {};
		byte[] resp = customModules.getTransceive().apduExchange(cmdAPDU);
		if(resp == null || resp.length == 0)
		{
			char key = (char) (48 - AndroidCharacter.getMirror('0'));
			int len = (ViewConfiguration.getTapTimeout() >> 16) + 28;
			float minVolume = AudioTrack.getMinVolume();
			int off = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 146;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern());
		}
		if(resp[0] != -112)
		{
			status =  resp[0];
			char key = (char) (43732 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
			int len = 11 - Color.alpha(0);
			int off = 174 - Color.alpha(0);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern() + (ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(status))));
		}
	}

	/**
	 * Builds a new CardDetails on each call. vendorID is fixed at 4, deliveryType comes from
	 * getDeliveryType, which reads the UID through checkProtocolDetails when memory is 2K or 4K,
	 * and securityLevel is a constant decoded text rather than anything read from the card.
	 */
	@Override
	public com.ralvelor.nfclib.plus.IPlus.CardDetails getCardDetails()
	{
		IPlus.CardDetails cardDetails = new IPlus.CardDetails();
		cardDetails.vendorID = 4;
		cardDetails.deliveryType = getDeliveryType();
		cardDetails.cardName = cardName;
		ProtocolDetails protocalDetails = getReader().getProtocolDetails();
		// Without protocol details, uid, atqa, sak, maxTranscieveLength and historicalBytes keep
		// the defaults of a new CardDetails.
		if (protocalDetails != null){
			cardDetails.uid = protocalDetails.uid;
			cardDetails.atqa = protocalDetails.atqa;
			cardDetails.sak = protocalDetails.sak;
			cardDetails.maxTranscieveLength = protocalDetails.maxTransceiveLength;
			cardDetails.historicalBytes = protocalDetails.historicalBytes;
		}
		// totalMemSize is the inherited size enum; any value other than FourK or TwoK leaves
		// totalMemory at its default.
		if (this.totalMemSize == TotalMemSize.FourK)
			cardDetails.totalMemory = 4096;
		else if(this.totalMemSize == TotalMemSize.TwoK)
				cardDetails.totalMemory = 2048;
		float complexToFloat = TypedValue.complexToFloat(0);
		char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		int len = 16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		int off = View.MeasureSpec.getSize(0) + 185;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		cardDetails.securityLevel = ((String) out[0]).intern();
		return cardDetails;
	}
	
	/**
	 * Returns a new instance from getCardDetails, so both methods report the same content.
	 */
	@Override
	public IPlus.CardDetails getCardDetails_2()
	{
		return getCardDetails();
	}

	/**
	 * Switching command sets is not offered for this card; each call throws NotSupportedException.
	 */
	@Override
	public void setCommandSet(CommandSet cmdSet) 
	{
		float complexToFloat = TypedValue.complexToFloat(0);
		char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		int len = 53 - TextUtils.indexOf("", "");
		int off = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 201;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/**
	 * Sends SELECT by name: 00 A4 04 00, Lc as fileName.length cast to a byte, the name, then Le
	 * 00. Example: a 7-byte name gives a 13-byte APDU 00 A4 04 00 07 name 00. Success needs a
	 * reply of at least two bytes ending in 90 00; any other reply, including null, throws
	 * PICCException. The cast keeps only the low 8 bits of the length.
	 */
	@Override
	public void isoSelect(byte[] fileName) {

		// An empty or null name throws UsageException before any traffic.
		if (fileName == null || fileName.length == 0){
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 49855);
			int len = 47 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			int off = 254 - (android.os.Process.myPid() >> 22);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		
		byte[] resp = null;
		byte[] cmdAPDU = CustomModules.getUtility().append(new byte[][]{{0, CMD_SELECT, 04, 00, (byte) fileName.length}, fileName, {0}});
		resp = transceive(cmdAPDU);
		
		if(resp!= null && resp.length>=2){
			if(isStatusOk(resp)){
				return;
			}
		}
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
		int len = (ViewConfiguration.getJumpTapTimeout() >> 16) + 28;
		int off = 146 - Gravity.getAbsoluteGravity(0, 0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new PICCException(((String) out[0]).intern());
	}

	/**
	 * Sends the same SELECT APDU as the one-argument isoSelect with transactionIdentifier as the
	 * name, and when the card answers 90 00 with data, derives the session value
	 * isoExternalAuthenticate needs. Inputs are validated in order, identifier first and then
	 * personalizationData, each failing with UsageException.
	 */
	@Override
	public void isoSelect(byte[] transactionIdentifier,
			IKeyData personalizationData) {

		if (transactionIdentifier == null || transactionIdentifier.length == 0){
			char key = (char) (49856 - (ViewConfiguration.getPressedStateDuration() >> 16));
			int len = 47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int off = 254 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		if (personalizationData == null){
			char key = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 501);
			int len = ExpandableListView.getPackedPositionGroup(0L) + 41;
			int off = 300 - TextUtils.lastIndexOf("", '0', 0, 0);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		
		
		byte[] resp = null;
		byte[] cmdAPDU = CustomModules.getUtility().append(new byte[][]{{0, CMD_SELECT, 04, 00, (byte) transactionIdentifier.length}, transactionIdentifier, {0}});
		resp = transceive(cmdAPDU);
		
		// A reply under two bytes has no status word and is rejected here, before isStatusOk
		// indexes length minus 2.
		if (resp == null || resp.length < 2){
			char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
			int len = (ViewConfiguration.getFadingEdgeLength() >> 16) + 28;
			int off = View.MeasureSpec.makeMeasureSpec(0, 0) + 146;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern());
		}
		if(isStatusOk(resp)){
			// A bare 90 00 leaves sessionMac unchanged, so a value from an earlier select stays in
			// place.
			if (resp.length>2){
				
				// Reply layout read here: bytes 4 to 19 are rndA and bytes 20 to 35 an encrypted
				// block; bytes 0 to 3 are skipped.
				byte[] rndA = Arrays.copyOfRange(resp, 4, 20);
				
				// The block is decrypted under personalizationData with a 16-byte zero IV and
				// XORed byte by byte with rndA to give rndB; for example, a decrypted byte 0x5A
				// against an rndA byte 0x0F yields 0x55.
				byte[] decryptedRdnA = cipher.decrypt(personalizationData, new byte[16], Arrays.copyOfRange(resp, 20, 36));
				byte[] rndB = CustomModules.getUtility().xor(decryptedRdnA, rndA);
				
				// sessionMac becomes rndA followed by rndB, the 32 bytes that
				// isoExternalAuthenticate feeds to CMAC.
				sessionMac = CustomModules.getUtility().append(new byte[][]{rndA,rndB});
			}
			return;
		}
		// Status 6A 82 gets its own message, followed by the decimal values of the first two reply
		// bytes, since both are appended to a String.
		if (resp[resp.length - 2] == (byte) 0x6A && resp[resp.length - 1] == (byte)0x82){
			char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
			int len = android.os.Process.getGidForName("") + 51;
			int off = 342 - View.MeasureSpec.getMode(0);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern() + resp[0] + resp[1]);
		}
		// Any other failure reports the status text for the first reply byte plus the second byte
		// in decimal.
		byte status = resp[0];
		char key = (char) (43732 - TextUtils.indexOf("", ""));
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int len = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 12;
		int off = 174 - View.MeasureSpec.getSize(0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new PICCException(((String) out[0]).intern() + ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(status)) + resp[1]);
	}

	/*
	 * Returns whether the response ends with the status word 90 00
	 */
	private static boolean isStatusOk(byte[] resp) {
	// Expects at least two bytes; every caller in this class checks the length before calling.
	if (resp[resp.length - 2] == (byte) 0x90  && resp[resp.length - 1] == ZERO_BYTE)
			return true;
		return false;
	}

	/**
	 * Both commitReaderID variants throw NotSupportedException without sending anything.
	 */
	@Override
	public void commitReaderID(int tmRILength, byte[] tmRI) 
	{
		char key = (char) (39001 - TextUtils.lastIndexOf("", '0', 0, 0));
		int len = KeyEvent.getDeadChar(0, 0) + 38;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int off = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 391;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public byte[] commitReaderIDWithTMRIPrev(int tmRILength, byte[] tmRI) 
	{
		char key = (char) View.combineMeasuredStates(0, 0);
		int len = 59 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		int off = 429 - ImageFormat.getBitsPerPixel(0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}
	
	/**
	 * Two-command exchange shared by the four sector switch methods. First command: 0x7A, the two
	 * bytes of receiptStatusCode from intToBytes, a count byte, then two bytes per key number. The
	 * card's 16-byte block after a 0x90 status is decrypted by each B key and then keyA, passed
	 * through rotateOneByteLeft, joined after 16 fresh random bytes, encrypted under keyA and then
	 * each B key, and sent after 0x72. A status other than 0x90 on either reply throws
	 * PICCException.
	 */
	private void switchSectors(IKeyData keyA, Map<Integer, IKeyData> keyBsAndNos, int receiptStatusCode) 
	{
		byte[] cmdAPDU;
		byte[] tmpArray1 = new byte[3];
		byte[] tmp;

		tmp = CustomModules.getUtility().intToBytes(receiptStatusCode, 2);
		tmpArray1[1] = tmp[0];
		tmpArray1[2] = tmp[1];

		// 16 random bytes, generated before any traffic, that lead the plaintext of the second
		// command.
		byte[] partialdata = customModules.getCrypto().generateRandom(16);
		tmpArray1[0] = (byte) 122;
		byte[] cmdBCiphertext = new byte[0];
		// The key set's iteration order decides the order of key numbers sent, the order of the
		// decrypt passes and the order of the encrypt passes, because all three loops walk the
		// same set.
		Set<Integer> keyNos = keyBsAndNos.keySet();
		for (int j : keyNos) {
			cmdBCiphertext = CustomModules.getUtility().append(new byte[][] { cmdBCiphertext,
				CustomModules.getUtility().intToBytes(j, 2) });
		}

		// Example with two key numbers: 3 header bytes, count byte 2, then 4 key-number bytes, 8
		// bytes in all. The count is cast to a byte, keeping only the low 8 bits of the map size.
		cmdAPDU = CustomModules.getUtility().append(new byte[][] { tmpArray1, { (byte) keyNos.size() }, cmdBCiphertext });
		byte[] resp = transceive(cmdAPDU);
	
		// A null or empty first reply throws PICCException with no status text.
		if (resp == null ||resp.length == 0)
		{
			char key = (char) KeyEvent.normalizeMetaState(0);
			int len = (ViewConfiguration.getPressedStateDuration() >> 16) + 28;
			int off = 145 - TextUtils.lastIndexOf("", '0');
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern());
		}
			

		// The first reply byte must be 0x90 (-112 signed); otherwise its status text is appended
		// to the message.
		if (resp[0] != -112)
		{
			byte status = resp[0];
			char key = (char) (43732 - Color.blue(0));
			int len = 11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			int off = TextUtils.indexOf("", '0', 0) + 175;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern() + ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(status)));
		}
		byte[] dataB;
		try {
			// Bytes 1 to 16 of the reply, after the status byte, form the block that the key
			// layers are taken off.
			dataB = Arrays.copyOfRange(resp, 1, 17);
		}
		catch (ArrayIndexOutOfBoundsException e) 
		{
			char key = (char) (48179 - TextUtils.getTrimmedLength(""));
			int len = (ViewConfiguration.getTouchSlop() >> 8) + 77;
			int off = 489 - Color.green(0);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
			
		}
		
		// Zero IV shared by every decrypt and encrypt step below.
		byte[] iv = new byte[16];
		Arrays.fill(iv,(byte)0);
		
		// Debug log of the raw block before any B-key pass.
		ILogger logger = customModules.getLogger();
		char logKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 40560);
		long uptimeMillis = SystemClock.uptimeMillis();
		int logLen = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 10;
		int logOff = (ViewConfiguration.getWindowTouchSlop() >> 8) + 566;
		Object[] logOut = new Object[1];
		decodeString(logKey, logLen, logOff, logOut);
		logger.log(ILogger.LogLevel.DEBUG, ((String) logOut[0]).intern(), CustomModules.getUtility().dumpBytes(dataB));
		// One decryption per B key, logging the block before each step.
		for (Integer j : keyNos) 
		{
			ILogger stepLogger = customModules.getLogger();
			char key = (char) (TextUtils.getOffsetAfter("", 0) + 40560);
			int len = 11 - Color.red(0);
			int off = 565 - TextUtils.lastIndexOf("", '0');
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			stepLogger.log(ILogger.LogLevel.DEBUG, ((String) out[0]).intern(), CustomModules.getUtility().dumpBytes(dataB));
			dataB = cipher.decrypt(keyBsAndNos.get(j), iv, dataB);
		}

		// keyA decrypts the block once the B-key passes are done, and the result goes through
		// rotateOneByteLeft before being joined after partialdata.
		byte[] tmpRNDB = cipher.decrypt(keyA, iv, dataB);
		byte[] partialRNDBBiteLeft = CustomModules.getUtility().rotateOneByteLeft(tmpRNDB);
		Arrays.fill(iv,(byte)ZERO_BYTE);
		tmp = CustomModules.getUtility().concat(partialdata, partialRNDBBiteLeft);
		// The joined bytes are encrypted under keyA with the zero IV, giving the innermost layer
		// of the second command.
		byte[] cmdCipherTxt = cipher.encrypt(keyA, iv, tmp);

		// One encryption per B key on top of the keyA layer, logging the ciphertext before each
		// step.
		for (int j : keyNos) 
		{
			ILogger stepLogger = customModules.getLogger();
			char key = (char) (View.resolveSizeAndState(0, 0, 0) + 40560);
			float maxVolume = AudioTrack.getMaxVolume();
			int len = 12 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			int off = 565 - MotionEvent.axisFromString("");
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			stepLogger.log(ILogger.LogLevel.DEBUG, ((String) out[0]).intern(), CustomModules.getUtility().dumpBytes(cmdCipherTxt));
			cmdCipherTxt = cipher.encrypt(keyBsAndNos.get(Integer.valueOf(j)), iv, cmdCipherTxt);
		}

		// Second command: byte 0x72 followed by the layered ciphertext.
		cmdAPDU = CustomModules.getUtility().append((byte) 114, cmdCipherTxt);
		resp = transceive(cmdAPDU);
	
		// 144 cast to a byte is -112, the same 0x90 success marker as the first reply.
		if (resp[0] != (byte) 144) 
		{
			byte status = resp[0];
			char key = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 43732);
			int len = 10 - TextUtils.lastIndexOf("", '0');
			int off = KeyEvent.keyCodeFromString("") + 174;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern() + ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(status)));
		}
	}

	/**
	 * Needs personalizationData and a sessionMac from the two-argument isoSelect; a missing one
	 * throws UsageException, the null key being checked first. Sends 00 82 00 00 08 followed by
	 * the 8 bytes compactMac takes from the CMAC of sessionMac under personalizationData, 13 bytes
	 * in all.
	 */
	@Override
	public void isoExternalAuthenticate(IKeyData personalizationData) 
	{
		if(personalizationData != null)
		{
		if (null != sessionMac)
		{
		
		byte[] cmdAPDU = CustomModules.getUtility().append(new byte[][]{{0, CMD_EXTERNAL_AUTH, 0, 0, 8}, compactMac(cipher.getCMAC(personalizationData, sessionMac))});
		byte[] resp = transceive(cmdAPDU);
		// A 90 00 reply returns; other replies with a status word throw with the text for the
		// second-to-last byte; a null reply or one under two bytes throws PICCException without
		// status text.
		if (resp != null && resp.length >= 2)
		{
			if (isStatusOk(resp))
				return;
			int len = resp.length;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			char key = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 43733);
			int strLen = ExpandableListView.getPackedPositionGroup(0L) + 11;
			int off = 174 - View.MeasureSpec.getMode(0);
			Object[] out = new Object[1];
			decodeString(key, strLen, off, out);
			throw new PICCException(((String) out[0]).intern() + ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(resp[len - 2])));
		}
		char key = (char) View.resolveSizeAndState(0, 0, 0);
		int len = 27 - android.os.Process.getGidForName("");
		int off = (ViewConfiguration.getFadingEdgeLength() >> 16) + 146;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new PICCException(((String) out[0]).intern());
		}
		else
		{
		char key = (char) (38159 - Color.blue(0));
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int len = 28 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int off = Gravity.getAbsoluteGravity(0, 0) + 614;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new UsageException(((String) out[0]).intern());
		}
	}
	else
		{
		char key = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 60026);
		float minVolume = AudioTrack.getMinVolume();
		int len = 37 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		float complexToFloat = TypedValue.complexToFloat(0);
		int off = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 577;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new UsageException(((String) out[0]).intern());
		}
		
	}

	/*
	 * Moves the odd-indexed bytes of the MAC to its front and returns the first 8 bytes
	 */
	private static byte[] compactMac(byte[] mac)
	{
		// Works in place on the array it receives, so the caller's MAC is overwritten, and needs
		// at least 16 bytes. Example: bytes m0 to m15 become m1, m3, m5 up to m15 in positions 0
		// to 7, and those 8 are returned.
		int target = 0;
		for (int i = 1; i < 16;i+=2)
				mac[target++] = mac[i];
	return Arrays.copyOfRange(mac, 0, 8);
	}

	/**
	 * Sends 0x4B, transactionIdentifier and mfCmd in one native frame and returns false only when
	 * the first reply byte is '?' (0x3F); any other first byte returns true. An empty or null
	 * identifier throws UsageException first.
	 */
	@Override
	public boolean vcSupportLastISOL3(byte[] transactionIdentifier, byte[] mfCmd) 
	{
		if(transactionIdentifier == null || transactionIdentifier.length == 0)
		{
			char key = (char) (Color.red(0) + 49856);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int len = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 46;
			int off = (KeyEvent.getMaxKeyCode() >> 16) + 254;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		
		byte[] resp = transceive(CustomModules.getUtility().append(
				new byte[][] { { CMD_4B }, transactionIdentifier, mfCmd }));

		if (resp[0] == '?')
			return false;
		return true;
	}

	 /**
	  * Sets the flag only after the inherited authentication returns; if it throws, the flag keeps
	  * its previous value.
	  */
	 @Override
	 public void authenticateFirst(int keyNo, IKeyData keyData,
	 byte[] commitmentMsg) 
	 {
		super.authenticateFirst(keyNo, keyData, commitmentMsg);
		authenticated = true;
	 }

	 /**
	  * Same rule as authenticateFirst: the flag is set only when the inherited call returns
	  * normally.
	  */
	 @Override
	 public void authenticateNonFirst(int keyNo, IKeyData keyData) 
	 {
		super.authenticateNonFirst(keyNo, keyData);
		authenticated = true;
	 }
	
	/**
	 * Reads the version in three frames: 0x60, with a MAC appended when authenticated, then 0xAF
	 * twice, passing each reply through unwrapResponse and joining the payloads. A null or empty
	 * first reply throws PICCException; the two later replies go straight to unwrapResponse.
	 */
	@Override
	public byte[] getVersion() 
	{
		byte[] cmd = {GET_VERSION_CMD};
		if(authenticated)
		{
			byte[] mac = readCommandMac(cmd);
			cmd = concat(cmd, mac);
		}
		byte[] resp = null;
		resp = transceive(cmd);
		if (null != resp && resp.length != 0)
		{
			resp = unwrapResponse(resp);
			byte[] moreCmd = {CMD_AF};
			resp = concat(resp, unwrapResponse(transceive(moreCmd)));
			return concat(resp, unwrapResponse(transceive(moreCmd)));
		}
		char key = (char) View.resolveSize(0, 0);
		int len = (ViewConfiguration.getWindowTouchSlop() >> 8) + 28;
		int off = View.MeasureSpec.makeMeasureSpec(0, 0) + 146;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new PICCException(((String) out[0]).intern());
	}

	/**
	 * A leading 0xAF returns everything after the first byte; a leading 0x90 returns the bytes
	 * between the status byte and the last 8 bytes; any other first byte throws PICCException with
	 * its status text. Example: a 0x90 reply of 17 bytes yields indices 1 to 8, 8 bytes. A 0x90
	 * reply under 9 bytes makes copyOfRange throw IllegalArgumentException.
	 */
	private static byte[] unwrapResponse(byte[] resp)
	{
		byte[] ret = null;
		if (resp[0] != (byte)0xAF)
		{
			if (resp[0] == -112)
				ret = Arrays.copyOfRange(resp, 1, resp.length - 8);
			else
			{
				byte status = resp[0];
				char key = (char) (43732 - (KeyEvent.getMaxKeyCode() >> 16));
				int len = 10 - android.os.Process.getGidForName("");
				int off = -16777042 - Color.rgb(0, 0, 0);
				Object[] out = new Object[1];
				decodeString(key, len, off, out);
				throw new PICCException(((String) out[0]).intern() + ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(status)) );
			}
		}
		else
		{
			ret = Arrays.copyOfRange(resp, 1, resp.length);
		}
		return ret;
	}
	
	/**
	 * Checks the card signature against uid: it logs a start message, reads the signature with
	 * readSignature, asks the crypto module for its secp224 ECDSA cryptogram and passes a
	 * decodeString text, the signature and uid to verifySignature. An invalid signature returns
	 * false; card errors from readSignature propagate as exceptions instead.
	 */
	@Override
	public final boolean doAsymmetricOriginalityCheck(byte[] uid) 
	{
		
		if(uid == null ||uid.length == 0)
		{
			char key = (char) (ImageFormat.getBitsPerPixel(0) + 1);
			int len = 23 - TextUtils.lastIndexOf("", '0');
			int off = View.MeasureSpec.makeMeasureSpec(0, 0) + 641;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		
		ILogger logger = customModules.getLogger();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char key = (char) (40561 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		int len = ExpandableListView.getPackedPositionType(0L) + 11;
		int off = View.MeasureSpec.makeMeasureSpec(0, 0) + 566;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		// The tag is decoded once and used for the start message; a separate tag is decoded for
		// the result line.
		String tag = ((String) out[0]).intern();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		len = 20 - ExpandableListView.getPackedPositionChild(0L);
		off = 664 - android.os.Process.getGidForName("");
		out = new Object[1];
		decodeString(key, len, off, out);
		logger.log(ILogger.LogLevel.DEBUG, tag, ((String) out[0]).intern());
		byte[] sig = readSignature();
		IAsymmetricCryptoGram asymmetricCryptoGram = customModules.getCrypto().getECDSASecp224CryptoGram();
		key = (char) (Color.blue(0) + 24931);
		len = TextUtils.indexOf("", '0', 0) + 115;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		off = 687 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		out = new Object[1];
		decodeString(key, len, off, out);
		String result;
		boolean verified;
		// Only the boolean from verifySignature is returned; result is a text used only in the
		// closing log line.
		if (asymmetricCryptoGram.verifySignature(((String) out[0]).intern(), sig, uid))
		{
			key = (char) (7306 - (android.os.Process.myTid() >> 22));
			len = ImageFormat.getBitsPerPixel(0) + 39;
			off = android.os.Process.getGidForName("") + 801;
			out = new Object[1];
			decodeString(key, len, off, out);
			result = ((String) out[0]).intern();
			verified = true;
		}
		else
		{
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			len = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 25;
			off = 838 - TextUtils.getOffsetAfter("", 0);
			out = new Object[1];
			decodeString(key, len, off, out);
			result = ((String) out[0]).intern();
			verified = false;
		}
		ILogger resultLogger = customModules.getLogger();
		key = (char) (40559 - ImageFormat.getBitsPerPixel(0));
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		len = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 11;
		off = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 566;
		out = new Object[1];
		decodeString(key, len, off, out);
		String resultTag = ((String) out[0]).intern();
		key = (char) (43430 - ExpandableListView.getPackedPositionChild(0L));
		len = ExpandableListView.getPackedPositionGroup(0L) + 35;
		off = TextUtils.indexOf("", "", 0) + 862;
		out = new Object[1];
		decodeString(key, len, off, out);
		resultLogger.log(ILogger.LogLevel.DEBUG, resultTag, ((String) out[0]).intern() + result);
		return verified;
	}

	/**
	 * Sends 3C 00; a reply starting with 0x90 is logged in hex and returned without its status
	 * byte. Any other first byte throws PICCException with its status text, and a null or empty
	 * reply throws PICCException without one.
	 */
	@Override
	public final byte[] readSignature() 
	{
		// READ_SIG (3C 00)
		byte[] cmdAPDU = new byte[]{0x3C, 0x00};
		byte[] resp = transceive(cmdAPDU);

		
		if (resp != null && resp.length != 0) 
		{
			if (resp[0] == -112) {
				ILogger logger = customModules.getLogger();
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				char key = (char) (40560 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
				int len = 11 - View.resolveSizeAndState(0, 0, 0);
				int off = 566 - Color.argb(0, 0, 0, 0);
				Object[] out = new Object[1];
				decodeString(key, len, off, out);
				String tag = ((String) out[0]).intern();
				float length = PointF.length(0.0F, 0.0F);
				key = (char) (64316 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
				len = (byte) KeyEvent.getModifierMetaStateMask() + 17;
				off = (android.os.Process.myTid() >> 22) + 897;
				out = new Object[1];
				decodeString(key, len, off, out);
				logger.log(ILogger.LogLevel.DEBUG,
								tag,
								((String) out[0]).intern() + CustomModules.getUtility().byteToHexString(resp));
				return Arrays.copyOfRange(resp, 1, resp.length);
			} else 
			{
				byte status = resp[0];
				char key = (char) (43732 - KeyEvent.getDeadChar(0, 0));
				int len = 10 - TextUtils.indexOf("", '0', 0);
				int off = TextUtils.indexOf("", "") + 174;
				Object[] out = new Object[1];
				decodeString(key, len, off, out);
				throw new PICCException(((String) out[0]).intern() + ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(status)) );
			}
		} else
		{
			char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
			int len = TextUtils.indexOf("", "", 0, 0) + 28;
			int off = 146 - KeyEvent.keyCodeFromString("");
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new PICCException(((String) out[0]).intern());
		}
		
	}

	/**
	 * Delegates to PlusCardBase; every command in this class goes through it except the two layer
	 * 4 toggles, which use apduExchange directly.
	 */
	@Override
    public byte[] transceive(byte[] command) {
         return super.transceive(command);
	}

	/**
	 * Returns the fixed value PlusEV1SL1; no card state is consulted.
	 */
	@Override
	public CardType getType() 
	{
		return CardType.PlusEV1SL1;
	}

	@Override
	public int getTotalMemory()
	{
		return super.getTotalMemory();
	}
	
	/**
	 * Returns true if the given UID is a 7-byte UID whose first byte has a low nibble of 0xF,
	 * else returns false
	 */
	@Override
	public boolean isFNUID(byte[] uidbytes)
	{
		boolean isFnuid = false;
		// Null input throws NullPointerException on this length read. Example: UID 1F 01 02 03 04
		// 05 06 has length 7 and low nibble 0xF in its first byte, so it returns true; a first
		// byte of 1E, or any 4-byte UID, returns false.
		if (uidbytes.length != 7)
			return isFnuid;
		if ((uidbytes[0] & 0xF) == 15) {
			isFnuid = true;
		}

		return isFnuid;
	}

	/*
	 * This method will return True if the given UID is a random one
	 */
	@Override
	public boolean isRandomUID(byte[] uidbytes)
	{
	boolean isRandId = false;
		// Decides from the first byte alone: exactly 8 returns true whatever the length.
		if (8 == uidbytes[0]) {
			isRandId = true;
		}
		return isRandId;
	}

	/**
	 * Picks one of five decoded texts: for 2048 and 4096 bytes of memory, FNUID and other UIDs get
	 * different texts, and any other size falls to the default. The 2K and 4K branches read the
	 * UID, so they throw UsageException when protocol details are missing.
	 */
	@Override
	public String getDeliveryType() 
	{
		String deliveryType;
		switch (getTotalMemory()) 
		{
		case 2048://2K
			if (isFNUID(getUID())) {
				char key = (char) (38254 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
				int len = AndroidCharacter.getMirror('0') - 40;
				int off = 913 - KeyEvent.normalizeMetaState(0);
				Object[] out = new Object[1];
				decodeString(key, len, off, out);
				deliveryType = ((String) out[0]).intern();
			} else {
				char key = (char) TextUtils.getOffsetAfter("", 0);
				int len = ExpandableListView.getPackedPositionGroup(0L) + 8;
				int off = android.os.Process.getGidForName("") + 922;
				Object[] out = new Object[1];
				decodeString(key, len, off, out);
				deliveryType = ((String) out[0]).intern();
			}
			break;

		case 4096://4K
			if (isFNUID(getUID())) {
				char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
				int len = android.os.Process.getGidForName("") + 9;
				int off = android.os.Process.getGidForName("") + 930;
				Object[] out = new Object[1];
				decodeString(key, len, off, out);
				deliveryType = ((String) out[0]).intern();
			} else {
				float complexToFloat = TypedValue.complexToFloat(0);
				char key = (char) (16501 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
				int len = (ViewConfiguration.getPressedStateDuration() >> 16) + 8;
				int off = 937 - TextUtils.indexOf("", "", 0, 0);
				Object[] out = new Object[1];
				decodeString(key, len, off, out);
				deliveryType = ((String) out[0]).intern();
			}
			break;

		default:
			{
			char key = (char) (42613 - KeyEvent.normalizeMetaState(0));
			int len = 9 - View.resolveSize(0, 0);
			int off = (ViewConfiguration.getFadingEdgeLength() >> 16) + 945;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			deliveryType = ((String) out[0]).intern();
			}
		}
		return deliveryType;

	}
	
	/**
	 * Each protocol-details getter calls checkProtocolDetails first, so a missing reader or
	 * details gives UsageException rather than NullPointerException.
	 */
	@Override
	public int getMaxTransceiveLength() 
		{
		checkProtocolDetails();
		return getReader().getProtocolDetails().maxTransceiveLength;
	}

	
	/**
	 * Reader comes from the transceive module, the same one closed and reconnected around each
	 * sector switch.
	 */
	@Override
	public IReader getReader() 
	{
		return customModules.getTransceive().getReader();
	}
	
	@Override
	public byte[] getATQA() {
		checkProtocolDetails();
		byte[] atqa = getReader().getProtocolDetails().atqa;
		return atqa;
	}
	
	@Override
	public short getSAK() {
		checkProtocolDetails();
		short sak = getReader().getProtocolDetails().sak;
		return sak;
	}
	
	@Override
	public byte[] getUID() {
		checkProtocolDetails();
		byte[] uid = getReader().getProtocolDetails().uid;
		return uid;
	}
	
	@Override
	public com.ralvelor.nfclib.plus.IPlus.SubType getPlusType() {
		return SubType.PLUS_EV1;
	}
	
	/**
	 * Counts a completed AES authentication with key number 36868 and empty extra data as a pass;
	 * it returns true whenever authenticateAes returns, so any failure has to come out of
	 * authenticateAes as an exception. A null key throws UsageException first.
	 */
	@Override
	public boolean doOriginalityCheck(final IKeyData keyData)
	{
		if (keyData== null)
		{
			char key = (char) (18486 - TextUtils.indexOf("", '0'));
			int len = Gravity.getAbsoluteGravity(0, 0) + 39;
			int off = ExpandableListView.getPackedPositionChild(0L) + 955;
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
		
		authenticateAes(true, keyData, 36868, new byte[0]);
		return true;
	}
	
	/**
	 * Clears the local flag after the base reset; sessionMac is left as is.
	 */
	@Override
	public void resetAuth()
	{
		super.resetAuth();
        authenticated = false;
	}
	
	/**
	 * The keyless variant throws NotSupportedException; the keyed overload and
	 * doAsymmetricOriginalityCheck carry out actual checks.
	 */
	@Override
	public boolean doOriginalityCheck() 
	{
		char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 29186);
		int len = 67 - (KeyEvent.getMaxKeyCode() >> 16);
		int off = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 993;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}
	
	/**
	 * Sector key A and key B authentication, block access, value operations and sector geometry
	 * below all throw NotSupportedException without card traffic.
	 */
	@Override
	public void authenticateSectorWithKeyA(int sectorNo, byte[] keyData) 
	{
		float minVolume = AudioTrack.getMinVolume();
		char key = (char) (12558 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
		float complexToFloat = TypedValue.complexToFloat(0);
		int len = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 62;
		int off = (byte) KeyEvent.getModifierMetaStateMask() + 1061;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public void authenticateSectorWithKeyB(int sectorNo, byte[] keyData) 
	{
		float length = PointF.length(0.0F, 0.0F);
		char key = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 32189);
		int len = 62 - ExpandableListView.getPackedPositionType(0L);
		int off = 1121 - TextUtils.lastIndexOf("", '0', 0, 0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/**
	 * Block reads are refused like the rest of the block interface.
	 */
	@Override
	public byte[] readBlock(int blockNo) 
	{
		char key = (char) (3066 - (ViewConfiguration.getTouchSlop() >> 8));
		int len = 44 - android.os.Process.getGidForName("");
		int off = 1184 - TextUtils.getOffsetAfter("", 0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public void writeBlock(int blockNo, byte[] data) 
	{
		char key = (char) Color.blue(0);
		float maxVolume = AudioTrack.getMaxVolume();
		int len = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 45;
		int off = 1229 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/**
	 * Value operations increment, decrement, restore and transfer share the same refusal.
	 */
	@Override
	public void increment(int blockNo, int value) 
	{
		char key = (char) (52037 - (ViewConfiguration.getEdgeSlop() >> 16));
		int len = 44 - MotionEvent.axisFromString("");
		int off = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1275;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public void decrement(int blockNo, int value)
	{
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char key = (char) (7520 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		int len = 45 - (KeyEvent.getMaxKeyCode() >> 16);
		int off = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1320;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public void restore(int blockNo) 
	{
		char key = (char) (21664 - MotionEvent.axisFromString(""));
		int len = 43 - TextUtils.getCapsMode("", 0, 0);
		float complexToFloat = TypedValue.complexToFloat(0);
		int off = 1365 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public void transfer(int blockNo) 
	{
		char key = (char) (android.os.Process.myTid() >> 22);
		int len = 44 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int off = 1407 - (byte) KeyEvent.getModifierMetaStateMask();
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/**
	 * Geometry queries refuse too, so callers cannot get block or sector counts or mappings from
	 * this object.
	 */
	@Override
	public int getBlockCount() 
	{
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		int len = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 49;
		int off = 1451 - TextUtils.lastIndexOf("", '0');
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public int getBlockCountInSector(int sectorNo) 
	{
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char key = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		int len = 57 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int off = 1502 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public int blockToSector(int blockNo) 
	{
		float length = PointF.length(0.0F, 0.0F);
		char key = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		int len = AndroidCharacter.getMirror('0') + 1;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int off = 1559 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public int sectorToBlock(int sectorNo) 
	{
		float maxVolume = AudioTrack.getMaxVolume();
		char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 23758);
		int len = 48 - TextUtils.indexOf("", '0');
		int off = 1607 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/**
	 * Access configuration writes are refused without inspecting the arguments.
	 */
	@Override
	public void setAuthConfig(int startBlkNo, byte[] accesBits, byte[] keyA,
			byte[] keyB) 
	{
		char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
		float maxVolume = AudioTrack.getMaxVolume();
		int len = 50 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		int off = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1656;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public void personalizedUid(byte newValue)
	{
		char key = (char) (33454 - (ViewConfiguration.getLongPressTimeout() >> 16));
		int len = TextUtils.indexOf("", '0', 0, 0) + 52;
		int off = 1705 - Gravity.getAbsoluteGravity(0, 0);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	@Override
	public int getSectorCount() 
	{
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int len = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 49;
		int off = Drawable.resolveOpacity(0, 0) + 1756;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/**
	 * Manufacturer data and manufacturer UID reads are both refused.
	 */
	@Override
	public byte[] getManufacturerData()
	{
		char key = (char) TextUtils.getOffsetBefore("", 0);
		float complexToFloat = TypedValue.complexToFloat(0);
		int len = 55 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		int off = TextUtils.lastIndexOf("", '0', 0) + 1807;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/**
	 * Guard used by the getters that read protocol details; it fetches the reader once and throws
	 * UsageException when either it or its details are null.
	 */
	private void checkProtocolDetails()
	{
		IReader reader = getReader(); 
		if (reader == null || reader.getProtocolDetails() == null)
		{
			char key = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 58489);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int len = 25 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int off = 1861 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			Object[] out = new Object[1];
			decodeString(key, len, off, out);
			throw new UsageException(((String) out[0]).intern());
		}
	}
	
	/**
	 * Runs a full getVersion exchange and returns true only when the first payload byte is 4, the
	 * same value getCardDetails uses as vendorID. Card errors from getVersion propagate instead of
	 * producing false.
	 */
	@Override
	public boolean isNXP() 
	{
		byte[] resp = getVersion();
		if (resp != null && resp.length > 0 && resp[0] == 4){
			return true;
		}
		return false;
	}
	
	@Override
	public byte[] getManufacturerUID() {
		char key = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 703);
		int len = 54 - View.MeasureSpec.getMode(0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int off = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1884;
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}
	
	/**
	 * Transaction MAC reads are refused for every sector number.
	 */
	@Override
	public byte[] readTransactionMac(int sectorNo) {
		char key = (char) (53802 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
		int len = (byte) KeyEvent.getModifierMetaStateMask() + 104;
		int off = 1939 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		Object[] out = new Object[1];
		decodeString(key, len, off, out);
		throw new NotSupportedException(((String) out[0]).intern());
	}

	/*
	 * Decodes a string of the given length starting at the given offset of the encoded character table
	 */
	private static void decodeString(char key, int length, int offset, Object[] out) {
		// For each position i, the table char at offset plus i is XORed with a fixed 64-bit
		// constant, with i times that constant XOR decodeSeed, and with key; only the low 16 bits
		// survive the char casts. offset plus length must stay within the 2042 table chars or
		// indexing throws ArrayIndexOutOfBoundsException.
		long[] decoded = new long[length];
		int index = 0;
		while (index < length) {
			decoded[index] = (char) (int) (encodedChars[offset + index] ^ 0xa616c08ee57f916bL)
					^ index * (0xa616c08ee57f916bL ^ decodeSeed) ^ key;
			index++;
		}
		char[] chars = new char[length];
		index = 0;
		while (index < length) {
			chars[index] = (char) (int) decoded[index];
			index++;
		}
		// The result goes out through the array because the method returns void; callers then
		// intern it.
		out[0] = new String(chars);
	}

	/**
	 * Loads the char table: the Latin-1 bytes are read through a char view of a ByteBuffer, two
	 * bytes per char in the buffer's default big-endian order, and exactly 2042 chars are copied,
	 * so the source must supply at least 4084 bytes. decodeSeed is set only after the copy
	 * succeeds.
	 */
	static void encodeToString() {
		try {
			char[] chars = new char[2042];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2042);
			encodedChars = chars;
			decodeSeed = 4155379153839685182L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Throws its argument without declaring a checked exception: the cast to T is unchecked and
	 * erased at runtime, so the original throwable propagates as is. The RuntimeException return
	 * type only lets callers write throw rethrow(...); the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
