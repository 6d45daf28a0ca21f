/*
 * Holds one-byte command codes as constants. The number in each name is the code's signed decimal
 * value, so CMD_32 is 0x20 and CMD_61 is 0x3D.
 */
package com.ralvelor.nfclib.icode;

interface IcodeCommands {

	public static final byte CMD_1 = 0x01;
	
	public static final byte CMD_2 = 0x02;
	
	public static final byte CMD_32 = 0x20;
	
	public static final byte CMD_33 = 0x21;
	
	public static final byte CMD_34 = 0x22;
	
	public static final byte CMD_35 = 0x23;
	
	public static final byte CMD_37 = 0x25;
	
	public static final byte CMD_38 = 0x26;
	
	public static final byte CMD_39 = 0x27;
	
	public static final byte CMD_40 = 0x28;
	
	public static final byte CMD_41 = 0x29;
	
	public static final byte CMD_42 = 0x2A;
	
	public static final byte CMD_43 = 0x2B;
	
	public static final byte CMD_44 = 0x2C;
	
	public static final byte CMD_45 = 0x2D;
	
	public static final byte CMD_48 = 0x30;
	
	public static final byte CMD_49 = 0x31;
	
	public static final byte CMD_50 = 0x32;
	
	public static final byte CMD_51 = 0x33;
	
	public static final byte CMD_59 = 0x3B;
	
	public static final byte CMD_60 = 0x3C;
	
	public static final byte CMD_61 = 0x3D;
	
	/**
	 * The cast is needed because 0xB8 (184) is above the signed byte range. It is stored as -72,
	 * which the name reflects.
	 */
	public static final byte CMD_MINUS_72 = (byte) 0xB8;
	
	
}
