/*
 * getCardDetails gathers the sizes fixed by the constructor and the reader's protocol data into a
 * new CardDetails on each call; lockTheConfiguration does a read-modify-write of the access page
 * right after configPage, page 17.
 */
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import java.util.Arrays;

/**
 * NTAG 210: 20 pages, user memory in pages 4 to 15, CFG0, CFG1, PWD and PACK in pages 16 to 19.
 */
class NTag210 extends AbstractNTag implements INTag210 {
	// GET_VERSION reply of the NTAG 210 (empty here, as the other version tables)
	private static final byte[] VERSION = {};
	int totalMemory;
	int totalPages;
	int userPages;
	int pwdPage;
	int packPage;
	int configPage;
	String cardInfo;
	byte[] infoBytes;
	byte[] dynamicLockBytes;
	byte[] configBytes;

	NTag210(CustomModules modules) {
		super(modules);
		this.totalMemory = 80;
		this.userMemory = 48;
		this.totalPages = 20;
		this.userPages = 12;
		this.firstUserPage = 4;
		this.lastUserPage = 15;
		this.lastPage = 19;
		this.cardType = CardType.NTag210;
		this.configPage = 16;
		this.pwdPage = 18;
		this.packPage = 19;
		this.cardInfo = "";
		// infoBytes holds the same array reference as VERSION, so getCardDetails hands that array
		// out as tagBytes.
		this.infoBytes = VERSION;
	}

	static byte[] getNTag210Version() {
		return VERSION;
	}

	@Override
	public CardDetails getCardDetails() {
		CardDetails details = new CardDetails();
		details.userMemory = userMemory;
		details.totalMemory = totalMemory;
		details.tagBytes = infoBytes;
		details.tagName = cardType.getTagName();
		details.description = cardInfo;
		details.bytesPerPage = 4;
		ProtocolDetails protocolDetails = getReader().getProtocolDetails();
		// Without protocol details, uid, atqa, sak and maxTransceiveLength keep their defaults of
		// null and zero.
		if (protocolDetails != null) {
			details.uid = protocolDetails.uid;
			details.atqa = protocolDetails.atqa;
			details.sak = protocolDetails.sak;
			details.maxTransceiveLength = protocolDetails.maxTransceiveLength;
		}
		return details;
	}

	// Sets CFGLCK (bit 6 of ACCESS, byte 0 of the page after CFG0).
	@Override
	public void lockTheConfiguration() {
		// Keeps the first four bytes, one page, of the read reply; OR-ing 0x40 leaves the other
		// access bits as they were, so 0x05 becomes 0x45.
		byte[] access = Arrays.copyOfRange(readPage(configPage + 1), 0, 4);
		access[0] = (byte) (access[0] | 0x40);
		writePage(configPage + 1, access);
	}

	public static class CardDetails {
		public int userMemory;
		public int totalMemory;
		public byte[] tagBytes;
		public String tagName;
		public String description;
		public int bytesPerPage;
		public byte[] uid;
		public byte[] atqa;
		public short sak;
		public int maxTransceiveLength;
	}

	// MIRROR_CONF values (bits 7-6 of CFG0 byte 0).
	public enum MirrorType {
		NO_ASCII_MIRROR, UID_ASCII_MIRROR, NFC_CNT_ASCII_MIRROR, UID_NFC_CNT_ASCII_MIRROR;

		static int toConfValue(MirrorType mirrorType) {
			// The ordinal is the MIRROR_CONF value, so the constants must stay in order 0 to 3;
			// UID_NFC_CNT_ASCII_MIRROR gives 3.
			return mirrorType.ordinal();
		}
	}
}
