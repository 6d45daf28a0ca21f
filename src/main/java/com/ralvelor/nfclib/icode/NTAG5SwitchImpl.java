package com.ralvelor.nfclib.icode;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.Marker;
import com.ralvelor.nfclib.cipher.Slot;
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

/**
 * 	NTAG5Switch Implementation which implements INTAG5Switch interfaces.
 */
 public class NTAG5SwitchImpl extends AbstractICodeTag implements INTAG5Switch {

	private static char cipherKey4;
	private static char cipherKey1;
	private static char cipherKey3;
	private static char[] encodedChars;
	private static char cipherKey2;

	static void initKeys() {

		encodedChars = new char[] {  };

		cipherKey2 =
		    '\u8ffe'
		;

		cipherKey1 =
		    '\ucb4e'
		;

		cipherKey3 =
		    '\u9f41'
		;

		cipherKey4 =
		    '\u0a54'
		;

	}

	private static final String logTag = "";

	static {
		initKeys();
	}

	/**
	 * Block size of NTAG5Switch
	 */
	private int blockSize;

	/**
	 * Card platform. It could be ICODE.
	 */
	private ICode cardPlatform;

	/**
	 * total memory of NTAG5Switch
	 */
	private int memorySize;

	/**
	 * Total number of blocks of NTAG5Switch
	 */
	private int numBlocks;

	/**
	 * Number of blocks of NTAG5Switch.
	 */
	private final int maxLength = 128;

	private final int shortLength = 4;

	/**
	 * Flags byte used for NDEF block reads and writes
	 */
	private byte configPage = 0x20;

	/**
	 * NDEF Start Block
	 */
	private int ndefStart = 0;

	private final NtagBitUtils bitUtils;

	NTAG5SwitchImpl(CustomModules customModules) {
		super(customModules);
		bitUtils = new NtagBitUtils(customModules);
		try {

			tagLogger
					.log(ILogger.LogLevel.DEBUG, decodeString(true, new int[] {}, ""),
							decodeClearString("",
							(ViewConfiguration.getDoubleTapTimeout() >> 16) + 22));

			numBlocks = maxLength;
			blockSize = shortLength;
			memorySize = numBlocks * blockSize;

		} catch (Exception e) {
			tagLogger.log(ILogger.LogLevel.DEBUG, decodeString(true,
					new int[] {}, ""), e.getMessage());
			throw new NxpNfcLibException(e.getMessage());
		}
	}

	/**
	 * This is the command initiates authentication to MAM area of NTAG5 switch
	 * CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param keyData
	 *            Gets the key or password data in form of byte array which is
	 *            internally req for authentication to tag.
	 * @param P2
	 *            in parameter of APDU command .
	 */
	@Override
	public void authenticateMAM(byte P1, IKeyData keyData, byte P2) {
		super.authenticateMAM(P1, keyData, P2);

	}

	/**
	 * This is the command initiates authentication to TAM area of NTAG5 switch
	 * CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param keyData
	 *            Gets the key or password data in form of byte array which is
	 *            internally req for authentication to tag.
	 * @param P2
	 *            in parameterof APDU command .
	 */
	@Override
	public void authenticateTAM(byte P1, IKeyData keyData, byte P2) {
		super.authenticateTAM(P1, keyData, P2);

	}

	/**
	 * This is the challenge command of NTAG5 switch CHIP. This command is
	 * equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param P2
	 *            in parameterof APDU command .
	 */
	@Override
	public void challenge(byte P1, byte P2) {
		super.challenge(P1, P2);

	}

	/**
	 * This is the destroy command of NTAG5Switch CHIP. This command is
	 * equatable to APDU Command.
	 *
	 * @param SysDataParams
	 *            is the system data parameter .
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public void destroy(byte P1, byte[] SysDataParams)
			throws UsageException, PICCException,
			InvalidResponseLengthException {
		super.destroy(P1, SysDataParams);

	}

	/**
	 * This is the command enables support of 64 bit password protection of
	 * NTAG5 switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public void enable64BitPasswordProtection(byte P1) {
		super.enable64BitPasswordProtection(P1);

	}

	/**
	 * This is the enable privacy command of NTAG5Switch CHIP. This command is
	 * equatable to APDU Command.
	 *
	 * @param SysDataParams
	 *            is the system data parameter .
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public void enablePrivacy(byte P1, byte[] SysDataParams)
			throws UsageException, PICCException,
			InvalidResponseLengthException {
		super.enablePrivacy(P1, SysDataParams);

	}

	/**
	 * This is the Fast read Inventory Command of NTAG5 switch CHIP This command
	 * is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param P2
	 *            in parameterof APDU command .
	 * @param AFI
	 *            is application family identifier (AFI).
	 * @param maskLength
	 *            is the mask length of the parameter
	 * @param preMaskData
	 *            is the pre mask data.
	 * @param P3
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] fastReadInventory(byte maskLength, byte P1, byte P2,
			byte P3, byte[] preMaskData, byte P4, byte AFI) {
		return super.fastReadInventory(
				maskLength, P1, P2, P3, preMaskData, P4, AFI);

	}

	/**
	 * This command used to perform read of block in extended mode NTAG5 switch
	 * CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param startBlockNumberBytes
	 *            is start block number bytes.
	 * @param numberOfBlocksBytes
	 *            is number of block bytes.
	 */
	@Override
	public byte[] fastReadMultiBlockExtended(byte P1,
			byte[] startBlockNumberBytes, byte[] numberOfBlocksBytes) {
		return super.fastReadMultiBlockExtended(P1, startBlockNumberBytes,
				numberOfBlocksBytes);

	}

	/**
	 * This command used to perform fast read of multiple blocks of NTAG5 switch
	 * CHIP. This command is equatable to APDU Command.
	 *
	 * @param startBlockNumber
	 *            is start block number.
	 * @param firstBlockNumber
	 *            is first block number.
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] fastReadMultiBlocks(byte P1,
			byte startBlockNumber, byte firstBlockNumber) {
		return super.fastReadMultiBlocks(P1, startBlockNumber, firstBlockNumber);
	}

	/**
	 * This is the command used to read the block security status parameter of
	 * NTAG5 switch CHIP in extended mode. This command is equatable to APDU
	 * Command.
	 *
	 * @param startBlockNumberBytes
	 *            is start block number bytes.
	 * @param P1
	 *            in parameterof APDU command .
	 * @param numberOfBlocksBytes
	 *            is number of block bytes.
	 */
	@Override
	public byte[] getExtendedMultipleBlockSecurityStatus(byte P1,
			byte[] startBlockNumberBytes, byte[] numberOfBlocksBytes)
			throws PICCException, InvalidResponseLengthException,
			UsageException {
		return super.getExtendedMultipleBlockSecurityStatus(P1,
				startBlockNumberBytes, numberOfBlocksBytes);

	}

	/**
	 * This is the Command used to read the block security status parameter of
	 * NTAG5 switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param startBlockNumber
	 *            is start block number.
	 * @param numberOfBlocks
	 *            is number of block number.
	 */
	@Override
	public byte[] getMultipleBlockSecurityStatus(byte P1,
			byte startBlockNumber, byte numberOfBlocks) throws PICCException,
			InvalidResponseLengthException {
		return super.getMultipleBlockSecurityStatus(
				P1, startBlockNumber, numberOfBlocks);

	}

	/**
	 * This is the Command is used to get the NXP system information of NTAG5
	 * switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] getNXPSystemInfo(byte P1) {
		return super.getNXPSystemInfo(P1);

	}

	/**
	 * This is the command used to get the random number of NTAG5 switch CHIP.
	 * This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] getRandomNumber(byte P1) {
		return super.getRandomNumber(P1);

	}

	/**
	 * To get the reader used by this tag.
	 *
	 * @return The IReader object of this tag.
	 */
	@Override
	public IReader getReader() {
		return super.getReader();

	}

	/**
	 * This is the Command used to get the system information of NTAG5 switch
	 * CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] getSystemInfo(byte P1) {
		return super.getSystemInfo(P1);

	}

	/**
	 * This is the command get the system information extended parameter of
	 * NTAG5 switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param SysDataParams
	 *            is the system data parameter .
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] getSystemInfoExtended(byte P1,
			byte[] SysDataParams) {
		return super.getSystemInfoExtended(P1, SysDataParams);

	}

	/**
	 * This is the Inventory command of NTAG5 switch CHIP. This command is
	 * equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param AFI
	 *            is application family identifier ( AFI );
	 * @param maskLength
	 *            is the mask length of the parameter
	 * @param maskValue
	 *            is the mask value.
	 */
	@Override
	public byte[] inventory(byte P1, byte AFI, byte maskLength,
			byte[] maskValue) {
		return super.inventory(P1, AFI, maskLength, maskValue);

	}

	/**
	 * This is the command used for check the individual tag slot status of
	 * NTAG5 switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param inventaryParams
	 *            is system inventary parameter.
	 * @param AFIVal
	 *            is application family identifier value. value of AFI byte as
	 *            per requirement.
	 * @param maskLength
	 *            is the mask length of the parameter.
	 */
	@Override
	public byte[] inventory(byte AFIVal, byte maskLength, byte[] inventaryParams) {
		return super.inventory(AFIVal, maskLength, inventaryParams);

	}

	/**
	 * This is the command check if extended mode is enabled or not for NTAG5
	 * switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public boolean isExtendedCommandsSupportEnabled(byte P1) {
		return super.isExtendedCommandsSupportEnabled(P1);

	}

	/**
	 * This is the command check if support of extended commands is enabled in
	 * the register of NTAG5 switch CHIP. This command is equatable to APDU
	 * Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public boolean isExtendedCommandsSupportEnabledRegister(byte P1) {
		return super.isExtendedCommandsSupportEnabledRegister(P1);

	}

	/**
	 * This is the command to verify if Lock Block command is enabled or not for
	 * NTAG5Switch CHIP. This command is equatable to APDU Command.
	 * @param P1 in parameterof APDU command .
	 */
	@Override
	public boolean isLockBlockCommandSupportEnabled(byte P1) {
		return super.isLockBlockCommandSupportEnabled(P1);

	}

	/**
	 * This is the Command enables to check the lock block command support
	 * register value in NTAG5 switch CHIP. This command is equatable to APDU
	 * Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public boolean isLockBlockCommandSupportEnabledRegister(byte P1) {
		return super.isLockBlockCommandSupportEnabledRegister(P1);

	}

	/**
	 * This is the command locking the application Family Identifier (AFI) value
	 * of NTAG5 switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public void lockAFI(byte P1) {
		super.lockAFI(P1);

	}

	/**
	 * This is the command locks the NTAG5 switch CHIP block. This command is
	 * equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param P2
	 *            in parameter of APDU command .
	 */
	@Override
	public void lockBlock(byte P1, byte P2) {
		super.lockBlock(P1, P2);

	}

	/**
	 * This is the Command is used to lock NTAG5Switch CHIP block in extended
	 * mode. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param startBlockNumberBytes
	 *            is start block number bytes.
	 */
	@Override
	public void lockBlockExtended(byte P1,
			byte[] startBlockNumberBytes) {
		super.lockBlockExtended(P1, startBlockNumberBytes);

	}

	/**
	 * This is command used to lock NTAG5Switch CHIP Data Structure
	 * Identifier(DSFID value). This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public void lockDSFID(byte P1) {
		super.lockDSFID(P1);

	}

	/**
	 * This is the command used to lock the EAS of NTAG5Switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public void lockEAS(byte P1) {
		super.lockEAS(P1);

	}

	/**
	 * This is the command used to lock NTAG5Switch CHIP page protection
	 * condition. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param P2
	 *            in parameter of APDU command .
	 */
	@Override
	public void lockPageProtectionCondition(byte P1, byte P2) {
		super.lockPageProtectionCondition(P1, P2);

	}

	/**
	 * This is command used to lock the Password of NTAG5Switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param passWord
	 *            is the password .
	 */

	@Override
	public void lockPassword(byte P1, byte passWord) {
		super.lockPassword(P1, passWord);

	}

	/**
	 * This is the Parameter Request command of NTAG5 switch CHIP. This command
	 * is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] parameterRequest(byte P1) {
		return super.parameterRequest(P1);

	}

	/**
	 * This is the command selects the parameter the NTAG5 switch CHIP . This
	 * command is equatable to APDU Command.
	 *
	 * @param PValue
	 *            in parameterof APDU command .
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public void parameterSelect(byte P1, byte[] PValue) {
		super.parameterSelect(P1, PValue);

	}

	/**
	 * This is the command Picks a Random UID and set this as UID of Tag. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public void pickRandomUID(byte P1) {
		super.pickRandomUID(P1);

	}

	/**
	 * This is the command used to read the Application Family Identifier (AFI)
	 * value of NTAG5 CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte readAFI(byte P1) {
		return super.readAFI(P1);

	}

	/**
	 * This is the command used to read the buffer of NTAG5Switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param pwd
	 *            is password to authenticate the buffer.
	 */
	@Override
	public byte[] readBuffer(byte P1, IKeyData pwd) {
		return super.readBuffer(P1, pwd);

	}

	/**
	 * This is the command used to read the configuration is NTAG5 switch CHIP .
	 * This command is equatable to APDU Command.
	 *
	 * @param configPage
	 *            is Configuration Block Number .
	 * @param configRegister
	 *            is the Configuration Register .
	 * @param P1
	 *            in parameterof APDU command .
	 *
	 * @return byte[] .
	 */
	@Override
	public byte[] readConfiguration(byte P1, byte configRegister,
			byte configPage) {
		return super.readConfiguration(P1, configRegister, configPage);

	}

	/**
	 * This is the command used to read the Data Structure Identifier(DSFID)
	 * value of NTAG5 CHIP. This command is equatable to APDU Command.
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public byte readDSFID(byte P1) {
		return super.readDSFID(P1);

	}

	/**
	 * This is the command used to read the EAS id from NTAG5Switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 */
	@Override
	public byte[] readEASId(byte P1) {
		return super.readEASId(P1);

	}

	/**
	 * This is the Command used to read I2C of NTAG5 switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param numberOfBlocks
	 *            is number of block in EEPROM.
	 * @param blockNumberLSB
	 *            is block number in EEPROM.
	 */
	@Override
	public byte[] readI2C(byte P1, byte numberOfBlocks,
			byte blockNumberLSB) {
		return super.readI2C(P1, numberOfBlocks, blockNumberLSB);

	}

	/**
	 * This is the command is used to check identification of NTAG5 CHIP . This
	 * command is equatable to APDU Command.
	 *
	 * @param SysDataParams
	 *            is the system data parameter.
	 * @param AFIVal
	 *            is application family identifier . value of AFI byte as per
	 *            requirement.
	 * @param maskLength
	 *            is the mask length of the parameter.
	 *
	 * @return byte[].
	 */
	@Override
	public byte[] readInventory(byte P1, byte AFIVal, byte maskLength,
			byte callFrom, byte[] SysDataParams, byte stateChange,
			byte P2) {
		return super.readInventory(P1, AFIVal, maskLength, callFrom,
				SysDataParams, stateChange, P2);

	}

	/**
	 * This is the command is used to check identification of NTAG5 CHIP . This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param AFIVal
	 *            is application family identifier value.
	 * @param maskLength
	 *            is the mask length of the parameter.
	 * @param SysDataParams
	 *            is the system data parameter.
	 */
	@Override
	public byte[] readInventory(byte P1, byte AFIVal, byte maskLength,
			byte[] SysDataParams, byte stateChange, byte callFrom) {
		return super.readInventory(P1, AFIVal, maskLength, SysDataParams,
				stateChange, callFrom);

	}

	/**
	 * This is the command used to read the block information in extended
	 * parameter for one or more blocks of NTAG5Switch CHIP memory. This command
	 * is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param startBlockNumberBytes
	 *            is start block number bytes.
	 * @param numberOfBlocksBytes
	 *            is number of block bytes.
	 */
	@Override
	public byte[] readMultiBlocksExtended(byte P1,
			byte[] startBlockNumberBytes, byte[] numberOfBlocksBytes) {
		return super.readMultiBlocksExtended(
				P1, startBlockNumberBytes, numberOfBlocksBytes);

	}

	/**
	 * This is the command used to read the one or more blocks information of
	 * NTAG5Switch CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param startBlockNumber
	 *            is start block number.
	 * @param numberOfBlocks
	 *            is number of block number.
	 */
	@Override
	public byte[] readMultipleBlocks(byte P1, byte startBlockNumber,
			byte numberOfBlocks) {
		return super.readMultipleBlocks(P1, startBlockNumber, numberOfBlocks);

	}

	/**
	 * This is the command used to read number of blocks of NTAG5 CHIP used for
	 * SRAM Read. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param numberOfBlocks
	 *            is number of block number.
	 * @param blockNumberLSB
	 *            is least significant blocks.
	 */
	@Override
	public byte[] readSRAM(byte P1, byte numberOfBlocks,
			byte blockNumberLSB) {
		return super.readSRAM(P1, numberOfBlocks, blockNumberLSB);

	}

	/**
	 * This is the command used to get the signature from NTAG5Switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @return byte[] represent the signature.
	 */
	@Override
	public byte[] readSignature(byte P1) {
		return super.readSignature(P1);

	}

	/**
	 * This is the command used to read the one block information of NTAG5
	 * CHIP.This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param blockNumberLSB
	 *            is least significant blocks.
	 */
	@Override
	public byte[] readSingleBlock(byte P1, byte blockNumberLSB) {
		return super.readSingleBlock(P1, blockNumberLSB);

	}

	/**
	 * This is the command used to read the block information using extended
	 * mode for one or more blocks of NTAG5 memory. This command is equatable to
	 * APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 * @param blockNumberBytes
	 *            is blocks number bytes.
	 */
	@Override
	public byte[] readSingleBlockExtended(byte P1, byte[] blockNumberBytes) {
		return super.readSingleBlockExtended(P1, blockNumberBytes);

	}

	/**
	 * This is the command used to reset to ready state of NTAG5Switch CHIP .
	 * This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public byte[] resetToReady(byte P1) {
		return super.resetToReady(P1);

	}

	/**
	 * This is the command select unique id of NTAG5 switch CHIP. This command
	 * is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameterof APDU command .
	 *
	 * @return byte[].
	 */
	@Override
	public byte[] select(byte P1) {
		return super.select(P1);

	}

	/**
	 * This is the command used to set EAS of NTAG5Switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public void setEAS(byte P1) {
		super.setEAS(P1);

	}

	/**
	 * This is the command used to set the Easalarm of NTAG5Switch CHIP.This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param P2
	 *            in parameter of APDU command .
	 * @param sequenceBytes
	 *            is the sequence of EAS.
	 */
	@Override
	public byte[] setEASAlarm(byte P1, byte P2, byte[] sequenceBytes) {
		return super.setEASAlarm(P1, P2, sequenceBytes);

	}

	/**
	 * This is the command used to set the password of NTAG5Switch CHIP.This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param password
	 *            is the password of NTAG5Switch CHIP.
	 * @param identifier
	 *            is the identifier, the definition of which password is to be
	 *            set.
	 */
	@Override
	public void setPassword(byte P1, byte identifier, byte[] password)
			throws UsageException, PICCException,
			InvalidResponseLengthException {
		super.setPassword(P1, identifier, password);

	}

	/**
	 * This is the command used to set the Password to enable EAS/AFI write
	 * access of NTAG5Switch CHIP.This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public void setPasswordProtectEASAFI(byte P1) {
		super.setPasswordProtectEASAFI(P1);

	}

	/**
	 * This is the command make stay quite in this chip.This command is
	 * equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 */
	@Override
	public void stayQuiet(byte P1) {
		super.stayQuiet(P1);

	}

	/**
	 * This is the command used to write the Application Family Identifier (AFI)
	 * value of NTAG5 CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param value
	 *            is the value to be write into chip.
	 */
	@Override
	public void writeAFI(byte P1, byte value) {
		super.writeAFI(P1, value);

	}

	/**
	 * This is the command used to write the configuration in a chip.This command
	 * is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param configRegister
	 *            is the Configuration Register .
	 * @param configData
	 *            is the data to be written into chip.
	 */
	@Override
	public void writeConfiguration(byte P1, byte configRegister,
			byte[] configData) {
		super.writeConfiguration(P1, configRegister, configData);

	}

	/**
	 * This is the command use to write the Data Structure Identifier value
	 * (DSFID value) of NTAG5 CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param value
	 *            is the value of the Data Structure Identifier value.
	 */
	@Override
	public void writeDSFID(byte P1, byte value) {
		super.writeDSFID(P1, value);

	}

	/**
	 * This is the command used to write the Easalarm IDof NTAG5Switch CHIP.This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param easalarmID
	 *            new easalarm id .
	 */
	@Override
	public void writeEASId(byte P1, byte[] easalarmID) {
		super.writeEASId(P1, easalarmID);

	}

	/**
	 * This is the command used to write the I2C of NTAG5 CHIP. This command is
	 * equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param numberOfBlocks
	 *            is the total number of blocks to write.
	 * @param blockNumberLSB
	 *            is the Least Significant Block in NTAG5 chip.
	 * @param i2cData
	 *            is the data to be write into chip.
	 */
	@Override
	public void writeI2C(byte P1, byte numberOfBlocks, byte blockNumberLSB,
			byte[] i2cData) {
		super.writeI2C(P1, numberOfBlocks, blockNumberLSB, i2cData);

	}

	/**
	 * This is the command used to write the Password of NTAG5Switch CHIP. This
	 * command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command.
	 * @param password
	 *            is the password.
	 * @param identifier
	 *            is the identifier, the definition of which password is to be
	 *            set.
	 */
	@Override
	public void writePassword(byte P1, byte identifier, byte[] password)
			throws UsageException, PICCException,
			InvalidResponseLengthException {
		super.writePassword(P1, identifier, password);

	}

	/**
	 * This is the command used to write SRAM memory of NTAG5 CHIP. This command
	 * is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command.
	 * @param numberOfBlocks
	 *            is the total number of blocks to write.
	 * @param blockNumberLSB
	 *            is the Least Significant Block in NTAG5 chip.
	 * @param dataToWriteBytes
	 *            is the data to be write into chip.
	 */
	@Override
	public byte[] writeSRAM(byte P1, byte numberOfBlocks,
			byte blockNumberLSB, byte[] dataToWriteBytes) {
		return super.writeSRAM(
				P1, numberOfBlocks, blockNumberLSB, dataToWriteBytes);

	}

	/**
	 * This is the Command used to write the data in a specific block of NTAG5
	 * CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command .
	 * @param blockNumber
	 *            is the number of Block where the data to be written.
	 * @param writeData
	 *            is the data to be written.
	 */
	@Override
	public void writeSingleBlock(byte P1, byte blockNumber,
			byte[] writeData) {
		super.writeSingleBlock(P1, blockNumber, writeData);

	}

	/**
	 * This is the Command used to write data in Extended format in a specific
	 * block of NTAG5 CHIP. This command is equatable to APDU Command.
	 *
	 * @param P1
	 *            in parameter of APDU command.
	 * @param blockNumberBytes
	 *            number of block on where the data to be written(in terms of
	 *            Bytes).
	 * @param writeData
	 *            is the data to be written.
	 */
	@Override
	public void writeSingleBlockExtended(byte P1, byte[] blockNumberBytes,
			byte[] writeData) {
		super.writeSingleBlockExtended(P1, blockNumberBytes, writeData);

	}

	/**
	 * This is the command used to reset EAS. This command is equatable to APDU
	 * Command.
	 *
	 * @param P1
	 *            in parameter of APDU command.
	 */
	@Override
	public void resetEAS(byte P1) {
		super.resetEAS(P1);

	}

	@Override
	public String getDeliveryType() {
		return decodeClearString("",
				14 - (byte) KeyEvent.getModifierMetaStateMask());
	}

	@Override
	public CardType getType() {
		return CardType.NTAG5Switch;
	}

	@Override
	public int getTotalMemory() {
		return memorySize;
	}

	@Override
	public byte[] getUID() {
		return holder.getUid();
	}

	@Override
	public byte[] getManufacturerUID() {
		return holder.getUid();
	}

	@Override
	public boolean isNXP() {
		byte[] uId = getUID();
		return uId[6] == 0x04;
	}

	@Override
	public int getBlocksize() {
		return blockSize;
	}

	@Override
	public int getNumBlocks() {
		return numBlocks;
	}

	@Override
	public void writeNDEF(INdefMessage message) {
		if (message == null) {
			throw new UsageException(decodeClearString("",
					Drawable.resolveOpacity(0, 0) + 30));
		}
		if (isT5T()) {
			checkAccess();
			byte[] data = message.toByteArray();
			if (data.length <= 250) {
				byte[] ndefLen = {
						(byte) 0x03,
						(byte) data.length };
				byte[] tlvData = CustomModules.getUtility().append(
						new byte[][] { ndefLen, data });
				// append the terminator TLV when the message is shorter
				// than 250 bytes
				if (data.length < 250) {
					tlvData = CustomModules.getUtility().append(tlvData,
							(byte) 0xFE);
				}
				int i = 1;
				int j = 0;
				int offset = 0;
				int numOfBlocks = tlvData.length / 4;
				while (j < numOfBlocks) {
					byte[] blockData = Arrays.copyOfRange(tlvData, offset,
							offset + 4);
					writeSingleBlock(configPage, (byte) i, blockData);
					i += 1;
					j += 1;
					offset += 4;
				}

				int rem = tlvData.length % 4;

				if (rem > 0) {
					byte[] lastBlockData = Arrays.copyOfRange(tlvData,
							tlvData.length - rem, tlvData.length);
					writeSingleBlock(configPage, (byte) i,
							Arrays.copyOfRange(lastBlockData, 0, 4));
				}
			} else {
				float minVolume = AudioTrack.getMinVolume();
				throw new UsageException(decodeClearString("",
						22 - TextUtils.indexOf("", '0'))
						+ data.length + decodeClearString("",
								66 - (minVolume > 0.0F ? 1
										: minVolume == 0.0F ? 0 : -1))
						+ 250);
			}

		} else {
			throw new UsageException(decodeString(false, new int[] {}, ""));

		}
	}

	@Override
	public INdefMessage readNDEF() {
		if (isT5T()) {
			checkLockState();
			byte block = 0;
			byte[] ndef = readSingleBlock(configPage, block);
			byte[] data = null;
			if (ndef[0] == (byte) 0xE1) {
				data = readSingleBlock((byte) 0x20, (byte) 1);
			}
			int length = 0;
			if (data != null && data[0] == 0x03) {
				if (data[1] != 0) {
					length = CustomModules.getUtility().bytesToInt(
							new byte[] { data[1] });
				} else {
					locateNdef(ndefStart);
				}
			} else {
				locateNdef(ndefStart);
			}

			length = length + 2;
			byte[] wholeNdef = null;
			int numBlocks = (length / 4);
			int n = 1;
			for (int i = 1; i <= numBlocks; i++) {
				byte[] blockData = readSingleBlock((byte) 0x20, (byte) n);
				wholeNdef = (CustomModules.getUtility().append(
						new byte[][] { wholeNdef, blockData }));
				n++;
			}
			if (length % 4 > 0) {

				byte[] blockData = readSingleBlock((byte) 0x20, (byte) n);
				wholeNdef = (CustomModules.getUtility()
						.append(new byte[][] { wholeNdef, blockData }));

			}
			byte[] response = Arrays.copyOfRange(wholeNdef, 2, length);
			NdefMessageWrapper ndefResp = new NdefMessageWrapper(response);
			return ndefResp;
		} else {
			throw new UsageException(decodeString(false, new int[] {}, ""));
		}

	}

	/**
	 * Moves the NDEF start past the TLV found in the given block and reads the
	 * NDEF again.
	 */
	private void locateNdef(int start) {
		byte[] resp = readSingleBlock((byte) 0x20, (byte) start);
		if (resp[1] != 253)
			return;
		int dataLength;

		if (resp[1] == 0) {
			throw new UsageException(decodeString(true, new int[] {}, ""));
		} else {
			if (resp[1] == 255) {
				dataLength = CustomModules.getUtility().bytesToInt(
						new byte[] { resp[3], resp[2] });
			} else {
				dataLength = CustomModules.getUtility().bytesToInt(
						new byte[] { resp[1] });
			}
		}
		if (dataLength % getBlocksize() != 0) {
			ndefStart = start + dataLength / getBlocksize() + 1;
		} else {
			ndefStart = start + dataLength / getBlocksize();
		}
		readNDEF();
	}

	private void checkAccess() {
		boolean access = ((readSingleBlock((byte) 0x20, (byte) 0)[1] & 3) != 0);
		if (access) {
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			throw new UsageException(decodeClearString("",
					(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 48));
		}

	}

	private void checkLockState() {

		boolean access = ((readSingleBlock(configPage, (byte) 0)[1] & 12) != 0);
		if (access) {
			throw new UsageException(decodeString(true, new int[] {}, ""));
		}
	}

	@Override
	public boolean isT5T() {
		if (cardPlatform == null)
			initCardPlatform();
		return cardPlatform.isT5T();
	}

	@Override
	public void formatT5T() {
		// NDEF TLV holding one empty record (03 03 D0 00 00), then the terminator TLV (FE)
		writeSingleBlock((byte) 0x20, (byte) 1, new byte[] {0x03, 0x03, (byte) 0xD0, 0x00});
		writeSingleBlock((byte) 0x20, (byte) 2, new byte[] {0x00, (byte) 0xFE, 0x00, 0x00});
	}

	private void initCardPlatform() {
		cardPlatform = new ICode(customModules);
		cardPlatform.blockSize = 4;
		if (memorySize == 512) {
			cardPlatform.blockCount = 128;
		}
		cardPlatform.cardType = CardType.NTAG5Switch;
	}

	@Override
	public void setHostIfConfiguration(byte protoCol, NTAG5Constants.HostConf hostConf) {
		byte[] config = readConfiguration(protoCol,
				(byte) 55, (byte) 0x00); // address where HOST INTERFACE
											// CONFIGURATION is fixed.
		// clear the host interface bits
		byte hostVal = (byte)(config[1]);
		hostVal &= 0xCF;
		config[1]=hostVal;
		if (hostConf == NTAG5Constants.HostConf.GPIO_PWM) {
			hostVal |= 0x20;
			config[1]=hostVal;
		} else if (hostConf == NTAG5Constants.HostConf.DISABLED) {
			hostVal |= 0x30;
			config[1]=hostVal;
		}
		// write final value back.
		writeConfiguration(protoCol,
				(byte) 55, config);
	}

	@Override
	public NTAG5Constants.HostConf getHostIfConfiguration(byte protoCol) {
		byte[] config = readConfiguration(protoCol,
				(byte) 55, (byte) 0x00);
		byte hostVal = (byte)(config[1]);
		hostVal &= 0x30;

		switch (hostVal) {
		case (byte)0x20:
			return NTAG5Constants.HostConf.GPIO_PWM;
		case (byte)0x30:
			return NTAG5Constants.HostConf.DISABLED;
		}
		return NTAG5Constants.HostConf.GPIO_PWM;
	}

	@Override
	public void clear() {
		tagLogger.log(ILogger.LogLevel.DEBUG, logTag, decodeClearString("",
				26 - Long.signum(SystemClock.elapsedRealtime())) + getNumBlocks());
                for(int i=1;i < getNumBlocks()-1;i+=1){
                        writeSingleBlock((byte)0x20,(byte)i, NTAG5Constants.CLEAR_BLOCK_DATA);
                }
	}

	/** Rebuilds an obfuscated string from the shared character table. */
	private static String decodeString(boolean start, int[] values, String param) {
		try {
			byte[] conversion = param != null ? param.getBytes("") : null;
			Marker marker = new Marker();
			int offset = values[0];
			int length = values[1];
			int key = values[2];
			int flag = values[3];
			char[] temp1 = encodedChars;
			if (temp1 != null) {
				char[] temp2 = new char[temp1.length];

				for (int index = 0; index < temp2.length; ++index) {
					temp2[index] = (char) (temp1[index] ^ 0x9365ca0f08f604eaL);
				}
				temp1 = temp2;
			}

			char[] destArray = new char[length];
			System.arraycopy(temp1, offset, destArray, 0, length);
			if (conversion != null) {
				char[] temp3 = new char[length];
				char code = 0;
				for (marker.markerB = 0; marker.markerB < length; ++marker.markerB) {
					if (conversion[marker.markerB] == 1) {
						temp3[marker.markerB] = (char) (destArray[marker.markerB] * 2 + 1 - code);
					} else {
						temp3[marker.markerB] = (char) (destArray[marker.markerB] * 2 - code);
					}
					code = temp3[marker.markerB];
				}
				destArray = temp3;
			}

			if (flag > 0) {
				char[] temp = new char[length];
				System.arraycopy(destArray, 0, temp, 0, length);
				System.arraycopy(temp, 0, destArray, length - flag, flag);
				System.arraycopy(temp, flag, destArray, 0, length - flag);
			}

			if (start) {
				char[] temp = new char[length];
				marker.markerB = 0;

				while (marker.markerB < length) {
					temp[marker.markerB] = destArray[length - marker.markerB - 1];
					++marker.markerB;
				}
				destArray = temp;
			}

			if (key > 0) {
				marker.markerB = 0;
				while (marker.markerB < length) {
					destArray[marker.markerB] = (char) (destArray[marker.markerB] - values[2]);
					++marker.markerB;
				}
			}

			String line2 = new String(destArray);

			return line2.intern();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/** Main decoder method */
	private static String decodeClearString(String paramString, int length) {
		char[] arrayOfChar = (paramString != null) ? paramString.toCharArray()
				: null;
		Slot slot = new Slot();
		char[] temp = new char[arrayOfChar.length];
		slot.slotIndex = 0;
		while (slot.slotIndex < arrayOfChar.length) {
			char[] arrayOfChar2 = new char[2];
			arrayOfChar2[0] = arrayOfChar[slot.slotIndex];
			arrayOfChar2[1] = arrayOfChar[slot.slotIndex + 1];
			int sum = 58224;
			int round = 0;
			while (round < 16) {
				char c = arrayOfChar2[1];
				char c1 = arrayOfChar2[0];
				char c2 = (char) (c - (c1 + sum ^ (c1 << 4) + (char) (cipherKey1 ^ 0xebabe605337844f0L)
						^ (c1 >>> 5) + (char) (cipherKey4 ^ 0xebabe605337844f0L)));
				arrayOfChar2[1] = c2;
				int mixed = c2 + sum ^ (c2 << 4) + (char) (cipherKey3 ^ 0xebabe605337844f0L);
				arrayOfChar2[0] = (char) (c1 - ((c2 >>> 5) + (char) (cipherKey2 ^ 0xebabe605337844f0L) ^ mixed));
				sum -= 40503;
				++round;
			}
			temp[slot.slotIndex] = arrayOfChar2[0];
			temp[slot.slotIndex + 1] = arrayOfChar2[1];
			slot.slotIndex += 2;
		}
		return new String(temp, 0, length).intern();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
