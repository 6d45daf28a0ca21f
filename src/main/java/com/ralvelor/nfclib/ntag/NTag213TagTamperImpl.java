/*
 * Drives an NTAG213 TT tag through an inherited page read/write layer: it sends raw commands such
 * as GET_VERSION, READ_TT_STATUS, READ_CNT, PWD_AUTH, FAST_READ and WRITE, and edits the
 * configuration pages at 41 and 42. The inherited configBytes field acts as a cache of the
 * configuration. getConfigBytes, enableCounter, the mirroring and password setters, and
 * checkAccess fill it with one read on first use. Each setter then copies it, changes bits, writes
 * only the affected page, and stores the copy back. checkAccess compares page addresses with AUTH0
 * (config byte 3) and the PROT bit (byte 4) unless authenticatePwd has succeeded. Message texts
 * come from decodeString, which the static block prepares before any instance exists.
 */
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.nio.ByteBuffer;
import java.util.Arrays;

final class NTag213TagTamperImpl extends NTag210u implements INTag213TagTamper{
	
	
	/**
	 * Command codes and page numbers from the tag's command set. commandPage and responseCodePage
	 * both point at page 0x2D, the page writeCustomTTMessage writes to.
	 */
	private final byte versionCommand = (byte) 0x60;
   	private final byte readTTCommand = (byte) 0xA4;
   	private final byte writeCommand      = (byte) 0xA2;
   	private final byte pwdAuthCommand = (byte) 0x1B;
   	private final byte  readCommand     = (byte) 0x3A;
   	private final byte sw1Command       = (byte) 0x39;
   	private final int setPage = 46;
   	private final int totalMemoryBytes = 0xB8;
   	private final int userMemoryBytes = 0x90;
   	private final int cryptoPage = 0x24;
   	private final int commandPage = 0x2D;
       	private final int responseCodePage = 0x2D;
   	
	/**
	 * The dynamic lock bytes sit on page 40 and the two configuration pages start at 41. Config
	 * bytes 0 to 3 are page 41 and bytes 4 to 7 are page 42.
	 */
	private final int lockPage = 40;
	private final int configPage = 41;
	private final int ackMode = 0x02;
	/**
	 * Set only by a successful authenticatePwd. Nothing in this final class resets it, so from
	 * then on checkAccess skips its AUTH0 and PROT checks.
	 */
	private boolean isoExternalAuthenticate = false;
	
	// encoded message table and key used by decodeString
	private static char[] encodedChars;
	private static long stringKey;
	private static final byte[] emptyBytes;
	
	static {
		// Must run before decodeString is used, because the constructor already calls it to set
		// tagName.
		loadEncodedStrings();
		emptyBytes = new byte[]{};
	}
	
	
	/**
	 * Loads this tag's geometry into the inherited fields. maxCommandPage (45) is the upper bound
	 * that enableMirroring checks against.
	 */
	NTag213TagTamperImpl(CustomModules cm) {
		super(cm);
		totalMemory = totalMemoryBytes;
		userMemory = userMemoryBytes;
		pwdLimit = setPage;
		pageSize = cryptoPage;
		readPageCount = 4;
		maxPage = 39;
		maxCommandPage = commandPage;
		cardType = CardType.NTag213TagTamper;
		tagName = decodeString(17, 0, (char) 24614).intern();
	}
	
	static byte[] getNTag213TagTamperVersion() {
		return emptyBytes;
	}

	/**
	 * Protocol fields are copied only when the reader returns details; otherwise uid, atqa, sak
	 * and length keep their defaults.
	 */
	@Override
	public NTag203x.CardDetails getCardDetails() {
		NTag203x.CardDetails cd = new NTag203x.CardDetails();
		cd.userMemory = userMemoryBytes;
		cd.totalMemory = totalMemoryBytes;
		cd.tagName = CardType.NTag213TagTamper.getTagName();
		cd.productName = decodeString(17, 0, (char) 24614).intern();
		cd.blockSize = 4;
		ProtocolDetails pd = getReader().getProtocolDetails();
		if(pd != null){
			cd.uid = pd.uid;
			cd.atqa = pd.atqa;
			cd.sak = pd.sak;
			cd.maxTransceiveLength = pd.maxTransceiveLength;
		}
		return cd;
	}
	
	@Override
	public byte[] getVersion() {
		return sendCommand(new byte[]{versionCommand});
	}
	
	@Override
	public byte [] readTTStatus() {
		return sendCommand(new byte[]{readTTCommand, 0x00} );
	}
	
	@Override
	public void programPWDPack(byte[] password, byte[] pack) {
		// The 2-byte PACK is padded with zeros to a 4-byte page by copyOfRange. PWD goes to page
		// 43 and PACK to page 44.
		if(password.length == 4 && pack.length == 2){
			writePage(43, password);
			writePage(44, Arrays.copyOfRange(pack, 0, 4));
		}else{
			throw new UsageException(decodeString(110, 17, (char) 37104).intern());			
		}
	}

	@Override
	public byte[] readCounter() {
		// READ_CNT (0x39) of the NFC counter, address 2
		return sendCommand(new byte[]{sw1Command, 0x02});
	}
	
	@Override
	public void authenticatePwd(byte[] password, byte[] pack) {
		if(password.length == 4){
		byte[] apdu = CustomModules.getUtility().append(new byte[][]{{pwdAuthCommand}, password});
		byte[] response = sendCommand(apdu);
		if(response.length == 2){		// If PACK is sent
				if(Arrays.equals(response, pack)){
					isoExternalAuthenticate = true;
				} else {
					throw new SecurityException(decodeString(31, 206, (char) 23428).intern());
				}
			}
		else {
			throw new SecurityException(decodeString(18, 188, (char) 0).intern());
		}
		}
		else{
			throw new UsageException(decodeString(61, 127, (char) 46933).intern());
		}	
	}
	
	@Override
	public boolean isPwdAuthenticated(){
		return isoExternalAuthenticate;
		
	}
	
	@Override
	public byte []fastRead(int startPage, int endPage) {
		checkPage(startPage);
		checkPage(endPage);
		checkAccess(startPage, true);
		checkAccess(endPage, true);
		return sendCommand(new byte[] { readCommand,(byte)startPage,(byte)endPage}); 
	}
	
	@Override
	public void writeCompatibility(int page, byte[] compatibilityWriteData) {
		super.writeCompatibility(page, compatibilityWriteData);
	}
	
	@Override
	public byte [] read(int page){
		return super.read(page);
	}
	
	@Override
	public byte[] getConfigBytes() {
		// The first call fills the shared cache from page 41. Every call returns only the first 8
		// bytes, which cover pages 41 and 42.
		if(configBytes==null){
			configBytes = readPage(configPage);
			return Arrays.copyOfRange(configBytes,0, 0+8);
		}
		return Arrays.copyOfRange(configBytes,0, 0+8);
	}
	
	
	@Override
	public void writeConfigBytes(byte[] configBytes) {
		boolean isValid1 = false, isValid2 = false;
		
			isValid1 = (configBytes.length == 8);
			isValid2 = (configBytes.length == 8);
		
		// Exactly 8 bytes are needed. The cache is padded with zeros to 16 bytes, the length
		// checkAccess requires.
		if( isValid1 && isValid2 ){
			writePage(configPage, Arrays.copyOfRange(configBytes, 0, 0+4));
			writePage(configPage+1, Arrays.copyOfRange(configBytes, 4, 0+8));
			this.configBytes = Arrays.copyOf(configBytes, 16);
		} 
		else{
			throw new UsageException(decodeString(56, 237, (char) 0).intern());
		}
	}
	
	@Override
	public void lockTheConfiguration(){
		byte[] configBytes = readPage(configPage+1);
		configBytes = Arrays.copyOfRange(configBytes, 0, configBytes.length);
		// Bit 0x40 of the first byte of page 42 (config byte 4) is set. The other bits are kept
		// because the page is read first.
		configBytes[0] = (byte)(configBytes[0] | 0x40);
		writePage(configPage+1, Arrays.copyOfRange(configBytes,0,0+4));
	}
	
	@Override
	public void enableCounter(boolean isEnabled) {

		if(configBytes == null){
			
			configBytes = readPage(configPage);
		}
		byte[] newConfig = Arrays.copyOfRange(configBytes, 0, configBytes.length);
		if(isEnabled)
		{
			// Bit 0x10 of config byte 4 is the counter enable bit; clearing it uses mask 0xEF.
			// Only page 42 is rewritten.
			newConfig[4] = (byte) (newConfig[4]| 0x10);
		}
		else{
			newConfig[4] = (byte) ( newConfig[4]& 0xEF);
		}
		writePage(configPage+1, Arrays.copyOfRange(newConfig, 4, 4 + 4));
		configBytes = Arrays.copyOfRange(newConfig, 0, configBytes.length);
	}
	
	@Override
	public void enableMirroring(MirrorType mirrorType, int pageAddress, byte byteAddress){
		
		if(mirrorType==null ){
			throw new UsageException(decodeString(25, 293, (char) 43498).intern());
		}
		
		// The switch below sets len, the number of ASCII bytes the mirror occupies plus the start
		// byte offset. byteAddress must be 0 to 3.
		if(byteAddress > 3 || byteAddress < 0){
			
			throw new UsageException(decodeString(56, 318, (char) 0).intern());
		}
		int len=0;
		if(configBytes==null){
		 configBytes = readPage(configPage);
		}
		byte[] sourceBytes = Arrays.copyOfRange(configBytes, 0, configBytes.length);
		
		switch(mirrorType){
		case UID_NFC_CNT_ASCII_MIRROR:
			len = 21 + byteAddress;
			break;
		case UID_ASCII_MIRROR:
			len = 7 * 2 + byteAddress;
			break;
		case NFC_CNT_ASCII_MIRROR:
			len = 3 * 2 + byteAddress;
			break;
		case UID_TT_ASCII_MIRROR:
			len = 23 + byteAddress;
			break;
		case TT_ASCII_MIRROR:  
			len = 8 + byteAddress;
			break;
		case UID_NFC_CNT_TT_ASCII_MIRROR:
			len = 30 + byteAddress;
			break;
		case NFC_CNT_TT_ASCII_MIRROR:
			len = 15 + byteAddress;
			break;
		case NO_ASCII_MIRROR:
			len = 0;
			break;
		default:
			return;
		}
		if(len !=0 )
		{
			// len is rounded up to whole pages. Example: UID_ASCII_MIRROR with byteAddress 2 gives
			// len 16 and pageLen 4, so pageAddress may range from 3 to 41. The error message
			// appends 41, which is maxCommandPage minus pageLen.
			int pageLen = ((len%4)>0 ? 1 : 0) + len/4;
			if(pageAddress < 3 || (pageAddress + pageLen) > maxCommandPage){
				throw new UsageException(decodeString(66, 374, (char) 0).intern() + (maxCommandPage-pageLen));
			}
			
			// Config byte 0 holds the mirror code in its top bits and byteAddress in bits 3 to 4.
			// Byte 2 holds the mirror page. NO_ASCII_MIRROR writes its code and clears the page.
			sourceBytes[0] = (byte) (MirrorType.mirrorCode(mirrorType) << 5);
			sourceBytes[0] =  (byte) ( sourceBytes[0] | (byteAddress<<3));
			sourceBytes[2] =  (byte) pageAddress;
			
		} else {
			sourceBytes[0] = (byte) (MirrorType.mirrorCode(mirrorType) << 5);
			sourceBytes[2] =  (byte) 0;
		}
		// update mirroring in the tag w.r.t to given mirrorType
		writePage( configPage, Arrays.copyOfRange(sourceBytes,0,4) );
		// update configBytes buffer
		configBytes = Arrays.copyOfRange(sourceBytes, 0, configBytes.length);
		
	}	
	
	@Override
	public void setMirrorPage(int MirrorPage){
		
		// Accepts only user pages 3 to 39. Only config byte 2 changes, so the mirror type and byte
		// offset are kept.
		if(MirrorPage < 3 || MirrorPage > 39){
			throw new UsageException(decodeString(69, 440, (char) 0).intern());
		}
		if(configBytes == null){
			configBytes = readPage(configPage);
		}
		byte[] sourceBytes = Arrays.copyOfRange(configBytes, 0, configBytes.length);
		sourceBytes[2] = (byte) MirrorPage;
		writePage( configPage, Arrays.copyOfRange(sourceBytes,0,4) );
		configBytes = Arrays.copyOfRange(sourceBytes, 0, configBytes.length);
	}
	
	@Override
	public void enablePasswordProtection(boolean isReadProtectionEnabled, int pageAddress) {
		if(pageAddress < 0 || pageAddress > 255){		// reject invalid page addresses
			throw new UsageException(decodeString(67, 509, (char) 13991).intern());
		} else{		// if correct
			if(configBytes == null){	// if config not already read from tag
				configBytes = readPage(configPage);		//then read
			}
			byte[] newConfigBytes = Arrays.copyOfRange(configBytes, 0, configBytes.length);
			// AUTH0 (byte 3) is written to page 41 before the PROT bit (0x80 of byte 4) goes to
			// page 42. If the second write fails, the tag keeps the new AUTH0.
			newConfigBytes[3] = (byte)pageAddress;		// configure address to the config data
			writePage(configPage, Arrays.copyOfRange(newConfigBytes,0,4));
			if(isReadProtectionEnabled) {
				newConfigBytes[4] = (byte) (newConfigBytes[4] | 0x80);
			} else {
				byte b = newConfigBytes[4];
				newConfigBytes[4] = (byte) (b & 0x7F);
			}
			writePage(configPage + 1, Arrays.copyOfRange(newConfigBytes, 4, 4 + 4));		// write to tag
			configBytes = Arrays.copyOfRange(newConfigBytes, 0, configBytes.length);
		}
	}
	
	@Override
	public void setNegativePwdLimit(byte error) {
		if(error < 0 || error > 7){
			throw new UsageException(decodeString(56, 576, (char) 0).intern());
		}
		if(configBytes == null){
			configBytes = readPage(configPage);
		}
		byte[] newConfigBytes = Arrays.copyOfRange(configBytes, 0, configBytes.length);
		// Replaces only the low three bits of config byte 4. Example: error 5 with byte 0x87 gives
		// (0x87 & 0xF8) | 5 = 0x85.
		newConfigBytes[4] = (byte)(error | (newConfigBytes[4] & 0xF8));
		writePage(configPage + 1, Arrays.copyOfRange(newConfigBytes, 4, 4 + 4));
		configBytes = Arrays.copyOfRange(newConfigBytes, 0, configBytes.length);
	}
	
	@Override
	public void enableConfigPwdProtection(boolean isWriteProtectionEnabled) {
		if(configBytes == null){
			configBytes = readPage(configPage);
		}
		byte[] cnfData = Arrays.copyOfRange(configBytes, 0, configBytes.length);
		byte[] auth0Bytes = {cnfData[3]};
		int auth0Page = CustomModules.getUtility().bytesToInt(auth0Bytes);
		boolean shiftPwdProtection;
		
		if(isWriteProtectionEnabled){		// if WRITE PROTECTION has to be enabled
			// Enabling moves AUTH0 down to 41 so the configuration pages become protected.
			// Disabling moves it to 46 if it is 41 or lower. The page is written even when AUTH0
			// is unchanged.
			shiftPwdProtection = (auth0Page > 41);			
			if(shiftPwdProtection){
				cnfData[3] = (byte) 0x29;
			}
			writePage(configPage, Arrays.copyOfRange(cnfData, 0, 4));
		} else{		// if PWD PROTECTION has to be disabled
			shiftPwdProtection = (auth0Page <= 41);
			if(shiftPwdProtection){
				cnfData[3] = (byte) 0x2E;
			}
			writePage(configPage, Arrays.copyOfRange(cnfData, 0, 4));
		}
		configBytes = Arrays.copyOfRange(cnfData, 0, configBytes.length);
	}
	
	@Override
	public void lockBlockOfPage(int pageAddress) {
		
		if( pageAddress == lockPage || pageAddress < 16 || pageAddress > 39)
		{
			throw new UsageException(decodeString(92, 712, (char) 0).intern());
		} 
		byte[] block = readPage(lockPage);
		byte[] dynamicLockBits = Arrays.copyOfRange(block, 0, 4);
		// one dynamic lock bit per two pages, starting at page 16
		int blockNum = (pageAddress - 16 ) / 2;
		dynamicLockBits[blockNum / 8] = (byte) (dynamicLockBits[blockNum / 8] | (1 << (blockNum % 8)));
		writePage(lockPage, Arrays.copyOfRange(dynamicLockBits, 0, 4));
	}

	@Override
	public boolean isBlockOfPageLocked(int pageAddress) {
		// Reads the same bit that lockBlockOfPage sets for this page, fresh from page 40 on each
		// call.
		if( pageAddress == lockPage || pageAddress < 16 || pageAddress > 39){
			throw new UsageException(decodeString(109, 804, (char) 0).intern());
		}
		byte[] block;
		block = readPage(lockPage);
		byte[] dynamicLockBits = Arrays.copyOfRange(block, 0, 4);
		int blockNum = (pageAddress - 16 ) / 2;
		byte mask = (byte) (1 << (blockNum % 8));
		if( (dynamicLockBits[blockNum / 8] & mask) == mask){
			return true;
		} else{
			return false;
		}
		
	}
	
	@Override
	public void blockDynamicLocking(int blNum) {
		if( blNum == lockPage || blNum < 16 || blNum > 39){
		throw new UsageException(decodeString(108, 913, (char) 36997).intern());
		}
		byte[] block = readPage(lockPage);
		byte[] dynamicLockBits = Arrays.copyOfRange(block, 0, 4);
		// Each bit of lock byte 2 covers four pages. Example: page 30 gives (30-16)/4 = 3, so bit
		// 3 is set.
		int blockNum = (blNum - 16 ) / 4;
		dynamicLockBits[2] = (byte) (dynamicLockBits[2] | (1 << (blockNum)));
		writePage(lockPage, Arrays.copyOfRange(dynamicLockBits, 0, 4));
		
	}
	
	@Override
	public void lockTheBlockingOfAllDynamicPages() {
		byte [] LockBytes= readPage(lockPage);
		LockBytes = Arrays.copyOfRange(LockBytes, 0, 4);
	    // Sets the six low bits of lock byte 2 at once, which are the bits blockDynamicLocking
	    // sets one at a time for pages 16 to 39.
	    LockBytes[2] |= 0x3F; 
		 writePage(lockPage, LockBytes);
	}
	
    @Override
    void checkAccess(int pageAddress, boolean isRead) {
    	if(this.isoExternalAuthenticate) return;		// if authentication has been done, it's fine you can access.
		if(configBytes == null){
			// FAST_READ of the four configuration pages: AUTH0 is byte 3, ACCESS byte 4
			configBytes = sendCommand(new byte[]{readCommand, (byte) configPage, (byte) (configPage + 3)});
		}
		if(configBytes != null){
			// A 16-byte cache is required. A cache filled by readPage or writeConfigBytes must
			// also be that long to pass this check.
			if(configBytes.length != 16){
				throw new UsageException(decodeString(69, 1021, (char) 65183).intern());
			} else{
				byte[] startData = Arrays.copyOfRange(configBytes, 0, configBytes.length);
				byte[] auth0Bytes = {startData[3]};
				int auth0Page = CustomModules.getUtility().bytesToInt(auth0Bytes);
				// Writes at or above AUTH0 are always rejected here. Reads there are rejected only
				// while PROT (0x80 of byte 4) is set. All other pages fall through to the
				// inherited rules.
				if(pageAddress >= auth0Page){		// if page is protected
					if(!isRead){		// if the request is of write
						throw new UsageException(decodeString(13, 1128, (char) 0).intern() + pageAddress + decodeString(25, 1103, (char) 46038).intern());
					} else{
						if((startData[4] & 0x80) == 0x80){
							throw new UsageException(decodeString(13, 1090, (char) 30507).intern() + pageAddress + decodeString(25, 1103, (char) 46038).intern());		// is request is of read and the pageprotection is for read data ==> reject
						} else{
							super.checkAccess(pageAddress, isRead);		// else, this page can be accessed under normal rules of UL(0,1)
						}
					}
				} else{
					super.checkAccess(pageAddress, isRead);
				}
			}
		} else{
			throw new UsageException(decodeString(69, 1021, (char) 65183).intern());
		}
	}
	
	@Override
	public void writeCustomTTMessage(byte[] tagTamperMessage){
		byte[] newConfig;
		
		// Config byte 1 is checked against the allowed values 0, 1, 8 and 9. Before that, the page
		// access checks for 0x2D run, so the config cache is loaded first.
		newConfig = (Arrays.copyOfRange(getConfigBytes(), 1, 1+1));
		int cD = CustomModules.getUtility().bytesToInt(newConfig);
		accessPage(0x2D);
		checkAccess(0x2D,false);
		
		if(cD == 0 || cD == 1 || cD == 8 || cD == 9     )
		{
		}
		else
			throw new UsageException(decodeString(46, 666, (char) 3332).intern());
		
		if( tagTamperMessage != null && tagTamperMessage.length == 4)
		{
			byte[] APDU = new byte[2] ;
			 APDU[0] = writeCommand;
			 APDU[1] = (byte) 0x2D;
		 // A raw WRITE (0xA2) to page 0x2D followed by exactly four message bytes.
		 sendCommand((CustomModules.getUtility().append(new byte[][]{APDU,tagTamperMessage})));
		}
		else 
			throw new UsageException(decodeString(34, 632, (char) 51357).intern());	
	}
	
	// rebuilds a message from the encoded table at the given offset
	private static String decodeString(int length, int offset, char key) {
		// Each output char is the table entry XORed with a fixed mask, with index times a value
		// derived from stringKey, and with the per-call key, then truncated to 16 bits. length and
		// offset select a slice of the table.
		long[] values = new long[length];
		for (int index = 0; index < length; index++) {
			values[index] = (char) (int) (encodedChars[index + offset] ^ 0xa616c08ee57f916bL)
					^ index * (0xa616c08ee57f916bL ^ stringKey) ^ key;
		}
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (int) values[index];
		}
		return new String(chars);
	}
	
	static void loadEncodedStrings() {
		try {
			char[] cs = new char[1141];
			// The bytes are read as big-endian 16-bit chars, two bytes per table entry, filling
			// the 1141-entry table. Any failure is rethrown unchanged.
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1141);
			encodedChars = cs;
			stringKey = -5998282453560203323L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
