/*
 * Implements the tag interface for one Type 5 card type. Most protocol commands pass straight to
 * AbstractICodeTag, and this class adds fixed memory geometry plus NDEF reading, writing,
 * formatting and clearing. The constructor sets the geometry to 512 blocks of 4 bytes.
 * getNumBlocks, getBlocksize and getTotalMemory report it, and readNDEF uses it to bound the
 * message length. readNDEF and writeNDEF first call isT5T, which lazily builds an ICode helper
 * from totalMemory, then check the access bits in byte 1 of block 0 before touching the TLV that
 * begins at block 1. Messages come from two static string helpers fed by tables that the static
 * initializer sets up.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.CharCursor;
import com.ralvelor.nfclib.cipher.Marker;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;

import java.util.Arrays;

public class NTAG5BoostImpl extends AbstractICodeTag implements com.ralvelor.nfclib.icode.INTAG5Boost {

	/**
	 * Created in the constructor from the same CustomModules instance that is handed to the
	 * superclass.
	 */
	private final NtagBitUtils bitUtils;
	/**
	 * Null until the first isT5T call, which fills it through initDecoder and reuses it
	 * afterwards.
	 */
	private ICode tagCodec;
	/**
	 * Byte capacity, numBlocks * blockSize, set once in the constructor. initDecoder compares it
	 * with 2048, and readNDEF uses it as the upper bound for the message length.
	 */
	private int totalMemory;
	private int numBlocks;
	private int blockSize;
	
	private static final String logTag = "";
	
	/**
	 * Default geometry: 0x200 = 512 blocks of 0x04 bytes, which gives 2048 bytes of total memory.
	 */
	private final int defaultBlockCount = 0x200;
	private final int defaultBlockSize = 0x04;
	/**
	 * Request flags used for the NDEF and read-access block reads. Many calls below pass the
	 * literal 32 instead, which is the same value.
	 */
	private byte flags = 32;
	/**
	 * Block index that readNDEF hands to computeNextBlock. It starts at 0 and only
	 * computeNextBlock changes it.
	 */
	private int nextblock = 0;
	

	/**
	 * This and the other one-line overrides add no behaviour of their own. Each passes its
	 * arguments unchanged to the AbstractICodeTag method of the same name, so command framing,
	 * flag handling and error reporting are decided there.
	 */
	@Override
	public void stayQuiet(byte flags) {
		super.stayQuiet(flags);
	}

	@Override
	public byte[] getSystemInfo(byte passedFlags) {
		return super.getSystemInfo(passedFlags);
	}

	@Override
	public byte[] getRandomNumber(byte flags) {
		return super.getRandomNumber(flags);
	}

	@Override
	public byte[] inventory(byte flags, byte maskLength, byte[] mask) {
		return super.inventory(flags, maskLength, mask);
	}

	@Override
	public byte[] inventory(byte flags, byte afi, byte maskLength,
			byte[] mask) {
		return super.inventory(flags, afi, maskLength, mask);
	}

	@Override
	public byte[] resetToReady(byte passedFlags) {
		return super.resetToReady(passedFlags);
	}

	@Override
	public byte[] select(byte passedFlags) {
		return super.select(passedFlags);
	}

	/**
	 * Package-private constructor. The debug log and the geometry assignment share one try block.
	 * If building the log text fails, construction aborts with an NxpNfcLibException carrying the
	 * original message, and the geometry is never set.
	 */
	NTAG5BoostImpl(CustomModules customModules) {
		super(customModules);
		bitUtils = new NtagBitUtils(customModules);
		try{
			Object[] tag = new Object[1];
			// Both string helpers return their text through element 0 of a one-element Object
			// array rather than a return value.
			decryptString(false, new int[]{}, "", tag);
			String title = ((String) tag[0]).intern();
			// These values are derived from platform calls and become the buildString parameters
			// for the debug message text.
			int charBase = 1170955642 - TextUtils.indexOf("", '0', 0);
			int index = View.MeasureSpec.getMode(0) + 1672451753;
			int length = -56 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			byte mask = (byte) (19 - TextUtils.indexOf("", ""));
			short delta = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
			Object[] text = new Object[1];
			buildString(charBase, index, length, mask, delta, text);
			tagLogger.log(ILogger.LogLevel.DEBUG, title, ((String) text[0]).intern());
		// 512 * 4 = 2048 bytes. initDecoder relies on exactly this product to give the helper a
		// block count of 512.
		numBlocks = defaultBlockCount;
		blockSize = defaultBlockSize; 
		totalMemory = numBlocks*blockSize;
		}catch(Exception ie){
			// Only the message survives the wrap: the new exception does not carry the original
			// type or stack trace.
			Object[] tag = new Object[1];
			decryptString(false, new int[]{}, "", tag);
			tagLogger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ie.getMessage());
			throw new NxpNfcLibException(ie.getMessage());
		}
	}
	
	

	@Override
	public byte[] getUID() {
		// Reads the UID from the holder kept by the superclass. getManufacturerUID returns the
		// same value.
		return holder.getUid();
	}

	@Override
	public void pickRandomUID(byte passedFlags) {
		super.pickRandomUID(passedFlags);
	}

	@Override
	public byte[] getNXPSystemInfo(byte flags) {
		return super.getNXPSystemInfo(flags);
	}

	@Override
	public byte[] readMultipleBlocks(byte flags, byte firstBlock, byte numBlocks) {
		// The numBlocks parameter shadows the field of the same name, and the field is left
		// untouched.
		return super.readMultipleBlocks(flags, firstBlock, numBlocks);
	}

	@Override
	public byte[] readInventory(byte flags, byte afi, byte maskLength,
			byte option, byte[] mask, byte firstBlock, byte numBlocks) {
		return super.readInventory(flags, afi, maskLength, option, mask,
				firstBlock, numBlocks);
	}

	@Override
	public byte[] readInventory(byte flags, byte afi, byte maskLength,
			byte[] maskValue, byte firstBlock, byte blockCount) {
		return super.readInventory(flags, afi, maskLength, maskValue,
				firstBlock, blockCount);
	}

	@Override
	public byte[] fastReadInventory(byte flags, byte afi, byte maskLength,
			byte option, byte[] mask, byte firstBlock, byte numBlocks) {
		return super.fastReadInventory(flags, afi, maskLength, option, mask,
				firstBlock, numBlocks);
	}

	@Override
	public byte[] readSingleBlockExtended(byte flags, byte[] blockNumber) {
		return super.readSingleBlockExtended(flags, blockNumber);
	}

	@Override
	public void writeSingleBlockExtended(byte flags, byte[] blockNumber,
			byte[] dataToWrite) {
		super.writeSingleBlockExtended(flags, blockNumber, dataToWrite);
	}

	@Override
	public void enable64BitPasswordProtection(byte flags) {
		super.enable64BitPasswordProtection(flags);
	}

	@Override
	public void lockPassword(byte flags, byte passwordId) {
		super.lockPassword(flags, passwordId);
	}

	@Override
	public void lockPageProtectionCondition(byte flags, byte pageAddress) {
		super.lockPageProtectionCondition(flags, pageAddress);
	}

	@Override
	public byte[] readSignature(byte flags) {
		return super.readSignature(flags);
	}

	@Override
	public byte[] readEASId(byte flags) {
		return super.readEASId(flags);
	}

	@Override
	public void writeEASId(byte flags, byte[] eas) {
		super.writeEASId(flags, eas);
	}

	@Override
	public void resetEAS(byte flags) {
		super.resetEAS(flags);
	}

	@Override
	public void setEAS(byte flags) {
		super.setEAS(flags);
	}

	@Override
	public void lockEAS(byte flags) {
		super.lockEAS(flags);
	}

	@Override
	public byte[] setEASAlarm(byte flags, byte idOrAlarm, byte[] commands) {
		return super.setEASAlarm(flags, idOrAlarm, commands);
	}

	@Override
	public byte readDSFID(byte flags) {
		return super.readDSFID(flags);
	}

	@Override
	public void writeDSFID(byte flags, byte dsfid) {
		super.writeDSFID(flags, dsfid);
	}

	@Override
	public byte readAFI(byte flags) {
		return super.readAFI(flags);
	}

	@Override
	public void writeAFI(byte flags, byte afi) {
		super.writeAFI(flags, afi);
	}

	@Override
	public void lockBlock(byte flags, byte blockNumber) {
		super.lockBlock(flags, blockNumber);
	}

	@Override
	public void lockAFI(byte flags) {
		super.lockAFI(flags);
	}

	@Override
	public byte[] readConfiguration(byte flags, byte blockAddress, byte numberOfBlocks) {
		return super.readConfiguration(flags, blockAddress, numberOfBlocks);
	}

	@Override
	public void writeConfiguration(byte flags, byte blockAddress, byte[] data) {
		super.writeConfiguration(flags, blockAddress, data);
	}

	@Override
	public byte[] readSRAM(byte flags, byte firstBlock, byte numBlocks) {
		return super.readSRAM(flags, firstBlock, numBlocks);
	}

	@Override
	public byte[] writeSRAM(byte flags, byte blockNumber, byte numBlocks, byte[] dataToWrite) {
		return super.writeSRAM(flags, blockNumber, numBlocks, dataToWrite);
	}

	@Override
	public void destroy(byte flags, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
		super.destroy(flags, password);
	}

	@Override
	public void enablePrivacy(byte flags, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
		super.enablePrivacy(flags, password);
	}

	@Override
	public byte[] readBuffer(byte flags, IKeyData keydata) {
		return super.readBuffer(flags, keydata);
	}

	@Override
	public void writeI2C(byte flags, byte i2cParam, byte length, byte[] data) {
		super.writeI2C(flags, i2cParam, length, data);
	}

	@Override
	public byte[] readI2C(byte flags, byte i2cParam, byte length) {
		return super.readI2C(flags, i2cParam, length);
	}

	@Override
	public void challenge(byte flags, byte keyNumber) {
		super.challenge(flags, keyNumber);
	}

	@Override
	public void setPassword(byte flags, byte kid, byte[] pwd) throws UsageException, PICCException, InvalidResponseLengthException {
		super.setPassword(flags, kid, pwd);
	}

	@Override
	public void writePassword(byte flags, byte passwordId, byte[] password) throws UsageException, PICCException, InvalidResponseLengthException {
		super.writePassword(flags, passwordId, password);
	}

	@Override
	public byte[] parameterRequest(byte flags) {
		return super.parameterRequest(flags);
	}

	@Override
	public void parameterSelect(byte flags, byte[] parameters) {
		super.parameterSelect(flags, parameters);
	}

	@Override
	public byte[] getSystemInfoExtended(byte flags, byte[] requestDesc) {
		return super.getSystemInfoExtended(flags, requestDesc);
	}

	@Override
	public byte[] getExtendedMultipleBlockSecurityStatus(byte flags, byte[] firstBlock, byte[] numBlocks) throws PICCException, InvalidResponseLengthException, UsageException {
		return super.getExtendedMultipleBlockSecurityStatus(flags, firstBlock, numBlocks);
	}

	@Override
	public byte[] getMultipleBlockSecurityStatus(byte flags, byte firstBlockNumber, byte nob) throws PICCException, InvalidResponseLengthException {
		return super.getMultipleBlockSecurityStatus(flags, firstBlockNumber, nob);
	}

	@Override
	public void lockDSFID(byte flags) {
		super.lockDSFID(flags);
	}

	@Override
	public boolean isLockBlockCommandSupportEnabledRegister(byte flags) {
		return super.isLockBlockCommandSupportEnabledRegister(flags);
	}

	@Override
	public boolean isLockBlockCommandSupportEnabled(byte flags) {
		return super.isLockBlockCommandSupportEnabled(flags);
	}

	@Override
	public boolean isExtendedCommandsSupportEnabled(byte flags) {
		return super.isExtendedCommandsSupportEnabled(flags);
	}

	@Override
	public boolean isExtendedCommandsSupportEnabledRegister(byte flags) {
		return super.isExtendedCommandsSupportEnabledRegister(flags);
	}

	@Override
	public IReader getReader() {
		return super.getReader();
	}

	@Override
	public void writeSingleBlock(byte flags, byte blockNumber, byte[] dataToWrite) {
		super.writeSingleBlock(flags, blockNumber, dataToWrite);
	}

	@Override
	public byte[] readSingleBlock(byte flags, byte blockNumber) {
		return super.readSingleBlock(flags, blockNumber);
	}

	@Override
	public void authenticateMAM(byte flags, IKeyData keyData, byte keyNumber) {
		super.authenticateMAM(flags, keyData, keyNumber);
		
	}

	@Override
	public void authenticateTAM(byte flags, IKeyData keyData, byte keyNumber) {
		super.authenticateTAM(flags, keyData, keyNumber);
		
	}

	@Override
	public byte[] fastReadMultiBlockExtended(byte flags, byte[] blockNumber, byte[] numBlock) {
		return super.fastReadMultiBlockExtended(flags, blockNumber, numBlock);
	}

	@Override
	public byte[] fastReadMultiBlocks(byte flags, byte blockNumber, byte numBlock) {
		return super.fastReadMultiBlocks(flags, blockNumber, numBlock);
	}

	@Override
	public void lockBlockExtended(byte flags, byte[] blockNumber) {
		super.lockBlockExtended(flags, blockNumber);
	}

	@Override
	public byte[] readMultiBlocksExtended(byte flags, byte[] blockNumber, byte[] numBlock) {
		return super.readMultiBlocksExtended(flags, blockNumber, numBlock);
	}

	@Override
	public void setPasswordProtectEASAFI(byte flags) {
		super.setPasswordProtectEASAFI(flags);
	}
	
	@Override
	public int getNumBlocks() {
		// Fixed at construction and never changed afterwards in this class.
		return numBlocks;
	}

	@Override
	public int getBlocksize() {
		return blockSize;
	}

	@Override
	public INdefMessage readNDEF() {
		INdefMessage ndefMessage = null;

		// Throws before any block is read when the helper reports that the tag is not a Type 5
		// tag.
		if (!isT5T()) {
			Object[] out = new Object[1];
			decryptString(true, new int[]{}, "", out);
			throw new UsageException(((String) out[0]).intern());
		}
		checkReadAccess();
		// Capability container magic byte selects the block holding the NDEF TLV
		byte ccMagic = readSingleBlock(flags, (byte) 0)[0];
		byte[] response = null;
		byte[] tlvBlock;
		if (ccMagic == (byte) 0xE1) {
			tlvBlock = readSingleBlock((byte) 32, (byte) 1);
		} else if (ccMagic == (byte) 0xE2) {
			tlvBlock = readSingleBlock((byte) 32, (byte) 2);
		} else {
			tlvBlock = null;
		}
		// Defaults used when no header is found: a length of zero and a 4-byte header offset,
		// which the check below may shrink.
		int ndefLength = 0;
		int offsetValue = 4;
		if (tlvBlock != null && tlvBlock[0] == 3) {
			byte lengthByte = tlvBlock[1];
			if (lengthByte != 0) {
				if (lengthByte == (byte) 0xFF) {
					// Long form: the 0xFF marker is followed by a two-byte length, and bytes 3 and
					// 2 are passed to bytesToInt in that order.
					ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{tlvBlock[3], tlvBlock[2]});
				} else {
					// Short form: the single length byte is the payload length.
					ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{tlvBlock[1]});
				}
			} else {
				// A zero length byte, like a missing header, sends the current nextblock to
				// computeNextBlock, and ndefLength stays 0.
				computeNextBlock(nextblock);
			}
		} else {
			computeNextBlock(nextblock);
		}
		// Short TLV header is 2 bytes, long header (03 FF hh ll) is 4 bytes
		if (ndefLength < 255) {
			// Example: length 20 gives offset 2 and end 22. Length 300 keeps offset 4 and gives
			// end 304.
			offsetValue = 2;
		}
		int end = ndefLength + offsetValue;
		// NDEF data starts after the capability container block and must fit in tag memory
		if (end > getTotalMemory() - getBlocksize()) {
			throw new UsageException("NDEF length " + ndefLength + " exceeds tag memory");
		}
		// Reads end / 4 whole blocks starting at block 1, so block 0 is never part of the
		// response. For end 22 this reads blocks 1 to 5.
		int blockNumber = 1;
		for (int i = 1; i <= end / 4; i++) {
			response = CustomModules.getUtility().append(
					new byte[][]{response, readSingleBlock((byte) 32, (byte) blockNumber)});
			blockNumber++;
		}
		// A partial final block is read in full, and copyOfRange below cuts off the extra bytes.
		// For end 22 the remainder 2 adds block 6, so 24 bytes are read.
		if (end % 4 > 0) {
			response = CustomModules.getUtility().append(
					new byte[][]{response, readSingleBlock((byte) 32, (byte) blockNumber)});
		}

		// Drops the header bytes and everything past end. With end 22 and offset 2, bytes 2 to 21
		// are kept. With ndefLength 0, end is 2, only block 1 is read and the payload is empty.
		ndefMessage = new NdefMessageWrapper(Arrays.copyOfRange(response, offsetValue, end));

		return ndefMessage;
		
	}

	@Override
	public void writeNDEF(INdefMessage message) {
		if (message != null) {
			if (!isT5T()) {
				Object[] out = new Object[1];
				decryptString(true, new int[]{}, "", out);
				throw new UsageException(((String) out[0]).intern());
			}
			checkWriteAccess();

			byte[] messageBytes = message.toByteArray();
			// blockNumber is incremented before each write, so the first block written is 1 and
			// block 0 is never overwritten here. The local blockSize of 4 shadows the field.
			int blockNumber = 0;
			int blockSize = 4;
			byte[] head;
			if (messageBytes.length > 254) {
				if (messageBytes.length > 1016) {
					// The rejection message joins two buildString results with the actual length
					// and the 1016 limit.
					int charBase = 1170955638 - (android.os.Process.myTid() >> 22);
					int index = 1672451804 - MotionEvent.axisFromString("");
					int length = ImageFormat.getBitsPerPixel(0) - 55;
					long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
					byte mask = (byte) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 36);
					short delta = (short) Color.alpha(0);
					Object[] prefix = new Object[1];
					buildString(charBase, index, length, mask, delta, prefix);
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					int charBase1 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1170955591;
					int index1 = 1672451828 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
					int length1 = ExpandableListView.getPackedPositionChild(0L) - 55;
					byte mask1 = (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 24);
					long packedPosition1 = ExpandableListView.getPackedPositionForChild(0, 0);
					short delta1 = (short) ((packedPosition1 < 0L ? -1 : packedPosition1 == 0L ? 0 : 1) + 1);
					Object[] middle = new Object[1];
					buildString(charBase1, index1, length1, mask1, delta1, middle);
					throw new UsageException(
							((String) prefix[0]).intern()
									+ messageBytes.length
									+ ((String) middle[0]).intern()
									+ 1016);
				}

				byte[] headx = new byte[] { 3, (byte) 0xFF };
				byte[] spltLength = CustomModules.getUtility().reverseBytes(
						CustomModules.getUtility().intToBytes(messageBytes.length, 2));
				head = CustomModules.getUtility().append(new byte[][]{headx, spltLength});
				
			} else {
				head = new byte[] { 3, (byte) messageBytes.length };
			}
			byte[] tlv = CustomModules.getUtility().append(new byte[][]{head, messageBytes});
			// The 0xFE terminator is appended only for lengths below 1016, so a payload of exactly
			// 1016 bytes is written without it.
			if (messageBytes.length < 1016) {
				byte terminator = ((byte) 0xFE);
				tlv = CustomModules.getUtility().append(tlv, terminator);
			}
			// Number of full 4-byte chunks. Example: a 10-byte payload gives 2 + 10 + 1 = 13 TLV
			// bytes, so blocks 1 to 3 are written whole and a 1-byte tail remains.
			int iterator = tlv.length / blockSize;
			for (int i = 0; i < iterator; i++) {
				int arrayStart = blockNumber * blockSize;
				int arrayEnd = arrayStart + blockSize;

				byte[] val = Arrays.copyOfRange(tlv, arrayStart, arrayEnd);
				++blockNumber;
				writeSingleBlock(flags, (byte) blockNumber, val);
			}

			if (tlv.length % 4 > 0) {
				
				// val holds the last tlv.length % 4 bytes. copyOfRange to blockSize pads them with
				// zeros to 4 bytes, and they go to the block after the last full one, which is
				// block 4 in the 13-byte example.
				byte[] val = Arrays.copyOfRange(tlv, tlv.length - (tlv.length % 4), tlv.length);
				// Pad the remaining bytes to a full block
				byte[] arrayVal = Arrays.copyOfRange(val, 0, blockSize);
				++blockNumber;
				writeSingleBlock(flags, (byte) blockNumber, arrayVal);
			
			}

		} else {
			// A null message ends here. The exception text is built by buildString from
			// platform-derived parameters.
			int charBase = 1170955638 - TextUtils.getOffsetBefore("", 0);
			float maxVolume = AudioTrack.getMaxVolume();
			int index = 1672451776 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			int length = (ViewConfiguration.getScrollBarSize() >> 8) - 56;
			byte mask = (byte) (KeyEvent.normalizeMetaState(0) + 77);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			short delta = (short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
			Object[] out = new Object[1];
			buildString(charBase, index, length, mask, delta, out);
			throw new UsageException(((String) out[0]).intern());
		}

	}

	@Override
	public void formatT5T() {
		// NDEF TLV holding one empty record (03 03 D0 00 00), then the terminator TLV (FE)
		writeSingleBlock((byte) 32, (byte) 1, new byte[] {0x03, 0x03, (byte) 0xD0, 0x00});
		writeSingleBlock((byte) 32, (byte) 2, new byte[] {0x00, (byte) 0xFE, 0x00, 0x00});
	}

	@Override
	public boolean isT5T() {
		// The first call builds the helper; later calls reuse it, and the answer comes from
		// ICode.isT5T.
		if (tagCodec == null) {
			initDecoder();
		}
		return tagCodec.isT5T();
	}

	private void initDecoder() {
		// Gives the helper a 4-byte block size and the card type. It sets a block count of 512
		// only when totalMemory is 2048; otherwise blockCount keeps whatever value ICode starts
		// with.
		tagCodec = new ICode(customModules);
		tagCodec.blockSize = 4;
		if(totalMemory==2048){
			tagCodec.blockCount = 512;
		}
		
		tagCodec.cardType = CardType.NTAG5Boost;
	}

	/**
	 * Fails unless the read access bits of the capability container allow reading.
	 */
	private void checkReadAccess() {
		// Mask 0x0C keeps the read access bits of byte 1 in block 0, and only 00 allows reading.
		// Example: 0x40 & 0x0C = 0 passes, while 0x44 & 0x0C = 4 throws.
		if ((readSingleBlock(flags, (byte) 0)[1] & 0xc) == 0) {
			return;
		}
		int charBase = 1170955642 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int index = 1672451893 - TextUtils.indexOf("", '0', 0, 0);
		int length = TextUtils.indexOf("", "", 0) - 56;
		byte mask = (byte) (35 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
		short delta = (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] out = new Object[1];
		buildString(charBase, index, length, mask, delta, out);
		throw new UsageException(((String) out[0]).intern());
	}

	/**
	 * Fails unless the write access bits of the capability container allow writing.
	 */
	private void checkWriteAccess() {
		// Same byte with mask 0x03, which keeps the write access bits. Any nonzero value throws
		// before writeNDEF writes anything.
		if ((readSingleBlock((byte) 32, (byte) 0)[1] & 3) == 0) {
			return;
		}
		Object[] out = new Object[1];
		decryptString(true, new int[]{}, "", out);
		throw new UsageException(((String) out[0]).intern());
	}

	@Override
	public String getDeliveryType() {
		// The text is rebuilt by buildString on every call, and nothing is cached.
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int charBase = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1170955637;
		int index = 1672451941 - Color.alpha(0);
		int length = -56 - (android.os.Process.myTid() >> 22);
		byte mask = (byte) (12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
		float scrollFriction = ViewConfiguration.getScrollFriction();
		short delta = (short) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
		Object[] out = new Object[1];
		buildString(charBase, index, length, mask, delta, out);
		return ((String) out[0]).intern();
	}

	@Override
	public CardType getType() {
		return CardType.NTAG5Boost;
	}

	@Override
	public int getTotalMemory() {
		return totalMemory;
	}

	@Override
	public boolean isNXP() {
		// Tests byte index 6 of the UID against 0x04. getUID must return at least 7 bytes, or the
		// array access throws.
		if (getUID()[6] == 0x04) {
			return true;
		}
		return false;
	}

	@Override
	public void clear() {
		int charBase = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1170955659;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int index = 1672451956 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		int length = -56 - TextUtils.indexOf("", "", 0);
		byte mask = (byte) (112 - MotionEvent.axisFromString(""));
		short delta = (short) Color.green(0);
		Object[] out = new Object[1];
		buildString(charBase, index, length, mask, delta, out);
		tagLogger.log(ILogger.LogLevel.DEBUG, logTag, ((String) out[0]).intern() + getNumBlocks());
		int blockLoop = 1;
		while (blockLoop < (getNumBlocks() - 1)) {
			// intToBytes gives a 2-byte block number, so indexes above 255, which a single byte
			// cannot hold, reach the extended write whole.
			byte[] loopBlock = CustomModules.getUtility().intToBytes(blockLoop, 2);
			writeSingleBlockExtended((byte) 32, loopBlock, NTAG5Constants.CLEAR_BLOCK_DATA);
			blockLoop = blockLoop + 1;
		}

	}

	/**
	 * Static tables and keys read by decryptString and buildString. They are filled once by
	 * initTables from the static initializer, before any instance is built.
	 */
	private static char[] charTable ;
	
	private static int keyB ;
	private static int keyA ;
	private static int xorKey ;
	
	private static byte[] byteTable ;
	private static short[] shortTable ;
		
	
	/**
	 * Runs from the static block below, so the tables exist before the constructor's first
	 * buildString call.
	 */
	static void initTables(){
		charTable = new char[] {};
		keyB = -1948097984;
		keyA = 397544224;
		xorKey = -1383683633;
		byteTable = new byte[] {};
	}
	static {
		initTables();
	}

	/**
	 * Writes a string into out[0] built from a slice of charTable. Each table char is XORed with a
	 * constant, and y[0] and y[1] give the slice start and length. When z is non-null, its bytes
	 * drive a running-difference step. After that, y[3] rotates the slice, x reverses it, and y[2]
	 * is subtracted from each char. Any failure is rethrown unchecked through rethrow.
	 */
	private static void decryptString(boolean x,int[] y,String z,Object[] out)	{
		try {
			byte[] abc = (z!=null) ? z.getBytes(""):null;
			Marker markerB=new Marker();
			int sectionA = y[0];
			int sectionB = y[1];
			int sectionC = y[2];
			int sectionD = y[3];
			char[] answer = null;
			char[] tableA = charTable;
			if(tableA != null){
				char[] tableB = new char[tableA.length];
				for (int i=0;i<tableB.length;i++) {
					// The XOR result is a long cast to int and then to char, so only the low 16
					// bits reach the table copy.
					tableB[i] = (char) (int) (tableA[i] ^ 0x9365ca0f08f604eaL);
				}
				tableA = tableB;
			}
			char[] arrayA = new char[sectionB];
			System.arraycopy(tableA, sectionA, arrayA, 0, sectionB);
			char[] arrayB = arrayA;
			if(abc != null){
				arrayB = new char[sectionB];
				char prev = 0;
				// Each output char is twice the slice char, plus 1 when the matching byte of z is
				// 1, minus the previous output char. Example: slice chars 5 and 7 with bytes 0 and
				// 1 give 10 and then 15 - 10 = 5.
				for (markerB.markerB=0;markerB.markerB<sectionB;markerB.markerB++) {
					if (abc[markerB.markerB]==1){
						arrayB[markerB.markerB] = (char)((arrayA[markerB.markerB]*2+1)-prev);
					}else{
						arrayB[markerB.markerB] = (char)((arrayA[markerB.markerB]*2)-prev);
					}
					prev = arrayB[markerB.markerB];
				}
			}

			char[] arrayC = null;
			// Rotate the characters by the fourth section value
			if(sectionD>0){
				// Left rotation by y[3]. Example: with length 5 and y[3] = 2, abcde becomes cdeab.
				arrayC = new char[sectionB];
				System.arraycopy(arrayB, 0, arrayC, 0, sectionB);
				System.arraycopy(arrayC, 0, arrayB, sectionB-sectionD, sectionD);
				System.arraycopy(arrayC, sectionD, arrayB, 0, sectionB-sectionD);

			}
			if(x){
				// When x is true, the whole slice is reversed after the rotation.
				arrayC = new char[sectionB];
				for(markerB.markerB=0;markerB.markerB<sectionB;markerB.markerB++)
				{
					arrayC[markerB.markerB] = arrayB[sectionB-markerB.markerB-1];
				}
				arrayB = arrayC;
			}

			if(sectionC > 0){
				// y[2] is subtracted from every char, and the char cast wraps the result modulo
				// 65536.
				for(markerB.markerB=0;markerB.markerB<sectionB;markerB.markerB++)
				{
					arrayB[markerB.markerB] = (char)(arrayB[markerB.markerB] - y[2]);
				}
			}

			answer = arrayB;
			out[0] = new String(answer);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Writes a string into out[0]. The first char comes from xorKey and charBase. Each further
	 * char is the previous char plus a table entry that is offset by delta and XORed with mask,
	 * with entries read backwards from a start position computed from index. The count normally
	 * comes from length; when the decoded count is -1, it is instead read from the table at a
	 * position based on index.
	 */
	private static void buildString(int charBase, int index, int length, byte mask, short delta, Object[] out) {
		CharCursor cursor = new CharCursor();
		StringBuilder builder = new StringBuilder();
		int count = length + (int) (keyA ^ 0xb93e9f5217b20b17L);
		int lookup;
		if (count == -1) {
			lookup = 1;
		} else {
			lookup = 0;
		}
		// The length itself is stored in the table
		if (lookup == 1) {
			byte[] table = byteTable;
			if (table != null) {
				int size = table.length;
				byte[] copy = new byte[size];
				for (int n = 0; n < size; n++) {
					copy[n] = (byte) (int) (table[n] ^ 0xb93e9f5217b20b17L);
				}
				table = copy;
			}
			// byteTable is used whenever it is non-null. The decoded copy only decides this
			// choice, because the entry is decoded again when it is read.
			if (table != null) {
				count = (byte) ((byte) (int) (byteTable[(int) (keyB ^ 0xb93e9f5217b20b17L) + index]
						^ 0xb93e9f5217b20b17L) + (int) (keyA ^ 0xb93e9f5217b20b17L));
			} else {
				count = (short) ((short) (int) (shortTable[(int) (keyB ^ 0xb93e9f5217b20b17L) + index]
						^ 0xb93e9f5217b20b17L) + (int) (keyA ^ 0xb93e9f5217b20b17L));
			}
		}
		// A count of zero or less produces an empty string.
		if (count > 0) {
			cursor.index = index + count - 2 + (int) (keyB ^ 0xb93e9f5217b20b17L) + lookup;
			cursor.current = (char) ((int) (xorKey ^ 0xb93e9f5217b20b17L) + charBase);
			builder.append(cursor.current);
			cursor.previous = cursor.current;
			byte[] table = byteTable;
			if (table != null) {
				int size = table.length;
				byte[] copy = new byte[size];
				for (int n = 0; n < size; n++) {
					copy[n] = (byte) (int) (table[n] ^ 0xb93e9f5217b20b17L);
				}
				table = copy;
			}
			boolean useBytes = table != null;
			cursor.count = 1;
			// The cursor moves down the table one entry per char until count chars have been
			// built.
			while (cursor.count < count) {
				if (useBytes) {
					byte value = (byte) (int) (byteTable[cursor.index--] ^ 0xb93e9f5217b20b17L);
					cursor.current = (char) (cursor.previous + ((byte) (value + delta) ^ mask));
				} else {
					short value = (short) (int) (shortTable[cursor.index--] ^ 0xb93e9f5217b20b17L);
					cursor.current = (char) (cursor.previous + ((short) (value + delta) ^ mask));
				}
				builder.append(cursor.current);
				cursor.previous = cursor.current;
				cursor.count++;
			}
		}
		out[0] = builder.toString();
	}

	/**
	 * Reads block next. When its second byte matches the check, it takes the length from one or
	 * two bytes, moves nextblock past that many blocks rounded up, and calls readNDEF again,
	 * discarding the result. Example: with 4-byte blocks and next 0, a length of 10 gives 0 + 2 +
	 * 1 = 3, and a length of 8 gives 2.
	 */
	private void computeNextBlock(int next) {
		byte[] data = readSingleBlock((byte) 32, (byte) next);
		if (data[1] == 0xFD) {
			if ( data[1]==0) {
				Object[] out = new Object[1];
				decryptString(false, new int[]{}, "", out);
				throw new UsageException(((String) out[0]).intern());
			}
			int length;
			if (data[1] == 255) {
				 byte[] arr = new byte[]{data[3], data[2]};
				
				length = CustomModules.getUtility().bytesToInt(arr);
			} else {
				length = CustomModules.getUtility().bytesToInt(new byte[]{data[1]});
				
			}

			if (length % getBlocksize() != 0) {
				nextblock = next + length / getBlocksize() + 1;
			} else {
				nextblock = next + length / getBlocksize();
			}
			readNDEF();
		}
		
	}

	/**
	 * The unchecked cast to the type parameter lets any Throwable leave without a throws clause.
	 * The declared RuntimeException is never returned; it only lets callers write throw
	 * rethrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	public byte[] getManufacturerUID() {		
		// Returns the same holder UID as getUID.
		return holder.getUid();
	}

}
