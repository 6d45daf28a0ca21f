/*
 * Defines fixed single-byte values, two-byte sequences and one int count for use only within this
 * package; nothing here runs any logic. Every field is public, static and final.
 */
package com.ralvelor.nfclib.icode;

interface IsoCommandCodes {
	public static final byte PROTOCOL_NONE = 0x00;

	/**
	 * The cast is needed because 0xA0 is the int 160, which is above the byte maximum of 127; it
	 * is stored as -96, so comparing it with a byte read from elsewhere as an unsigned int needs a
	 * mask of 0xFF.
	 */
	public static final byte CLA_PROPRIETARY = (byte) 0xA0;

	public static final byte INS_SELECT = (byte) 0xA4;

	public static final byte P1_NONE = 0x00;

	public static final byte P2_ALT = 0x35;

	public static final byte INS_READ_BINARY = (byte) 0xA3;

	public static final byte INS_UPDATE_BINARY = (byte) 0xD2;

	public static final byte INS_ERASE_BINARY = (byte) 0xD3;

	public static final byte INS_AUTHENTICATE = (byte) 0xB2;

	public static final byte INS_READ_RECORD = (byte) 0xB6;

	public static final byte INS_APPEND_RECORD = (byte) 0xD5;

	public static final byte INS_SELECT_FILE = (byte) 0xBA;

	public static final byte INS_WRITE_RECORD = (byte) 0xA6;

	public static final byte INS_GET_RESPONSE = (byte) 0xD1;

	public static final byte KEY_LENGTH = (byte) 0xB5;

	public static final byte INS_ENABLE_VERIFY = (byte) 0xB4;

	public static final byte INS_PSO = (byte) 0xBB;

	public static final byte INS_VERIFY = (byte) 0xA2;

	public static final byte INS_CHANGE_REF_DATA = (byte) 0xA5;

	public static final byte INS_DISABLE_VERIFY = (byte) 0xA7;

	public static final byte INS_GET_DATA = (byte) 0xC0;

	public static final byte INS_PUT_DATA = (byte) 0xB7;

	public static final byte INS_GENERAL_AUTHENTICATE = (byte) 0xA1;

	public static final byte INS_MANAGE_CHANNEL = (byte) 0xBD;

	public static final byte INS_SEARCH_RECORD = (byte) 0xD0;

	public static final byte INS_INTERNAL_AUTHENTICATE = (byte) 0xC1;

	public static final byte INS_GET_CHALLENGE = (byte) 0xD4;

	public static final byte INS_EXTERNAL_ALT = (byte) 0xAB;

	public static final byte INS_RESERVED = (byte) 0xB9;

	public static final byte INS_LIST_FILES = (byte) 0xC2;

	public static final byte INS_ASSIGN = (byte) 0xB3;

	/**
	 * This is an int, unlike the other single-value constants, so it can be used as a count or
	 * array size without a cast.
	 */
	public static final int KEY_SLOT_COUNT = 4;

	/**
	 * Compare this array with Arrays.equals or element by element, since == on arrays only checks
	 * whether they are the same object.
	 */
	public static final byte[] TAM_RESPONSE_PREFIX = { (byte) 0x96, (byte) 0xC5 };

	/**
	 * 0x39 fits in a byte, so no cast is needed here.
	 */
	public static final byte SW1_WARNING = 0x39;

	public static final byte SW2_NO_ERROR_ALT = 0x06;

	public static final byte SW1_ALT = (byte) 0x3A;

	public static final byte[] MAM_RESPONSE_PREFIX = { (byte) 0xDA, (byte) 0x83 };

	/**
	 * This is a one-element array rather than a byte, so it can be compared the same way as the
	 * two-byte prefix arrays.
	 */
	public static final byte[] MAC_ACCEPTED_RESPONSE = { (byte) 0xA7 };
}
