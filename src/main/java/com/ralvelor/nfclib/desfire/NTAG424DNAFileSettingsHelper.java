/*
 * Converts file settings between the NTAG424DNAFileSettings object and the byte layout exchanged
 * with the card. generateFileSettingBitMapForNTAG424DNA takes a prefix the caller has already
 * encoded. When SDM is on, it sets bit 0x40 of the first byte and appends an SDM options byte, two
 * SDM access-rights bytes and the three-byte fields that the options and rights call for. parse
 * reads the same layout back: type, mode, access rights, a three-byte size, then the optional SDM
 * block. Both walk the optional fields in the same order, so a field added to one must go into the
 * other at the same position.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;

import com.decoder.strings.CharTransform;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

public final class NTAG424DNAFileSettingsHelper
{
	private static int counterB;
	private static long key;
	private static int state;
	private static int counterA;
	private static int stateIndex;

	static {
		NTAG424DNAFileSettingsHelper.counterB = 1;
		NTAG424DNAFileSettingsHelper.key = 4661822709133945098L;
		NTAG424DNAFileSettingsHelper.stateIndex = 1;
	}
	/**
	 * data[0] is ORed in place, so the caller's array also carries the SDM bit. fileSettings must
	 * be an NTAG424DNAFileSettings, otherwise the cast throws ClassCastException. With SDM off,
	 * data is returned untouched.
	 */
	public static byte[] generateFileSettingBitMapForNTAG424DNA(byte[] data, final MFPDESFireFile.FileSettings fileSettings) {
		if (2 % 2 != 0) {
			throw null;
		}
		final NTAG424DNAFileSettings ntag424DNAFileSettings = (NTAG424DNAFileSettings)fileSettings;
		if (ntag424DNAFileSettings.isSDMEnabled()) {
			data[0] |= 0x40;
			byte sdmOptions;
			// Options byte bits: 0x80 (Byte.MIN_VALUE) for UID mirroring, 0x40 for the read
			// counter, 0x20 for the read-counter limit, plus 0x01 set below. For example, UID
			// mirroring with the read counter gives 0x80 | 0x40 | 0x01 = 0xC1.
			if (ntag424DNAFileSettings.isUIDMirroringEnabled()) {
				sdmOptions = Byte.MIN_VALUE;
			}
			else {
				sdmOptions = 0;
			}
			if (ntag424DNAFileSettings.isSDMReadCounterEnabled()) {
				sdmOptions |= 0x40;
			}
			if (ntag424DNAFileSettings.isSDMReadCounterLimitEnabled()) {
				sdmOptions |= 0x20;
			}
			if (ntag424DNAFileSettings.isSDMEncryptFileDataEnabled()) {
				final int n = NTAG424DNAFileSettingsHelper.stateIndex + 17;
				NTAG424DNAFileSettingsHelper.state = n % 128;
				byte b2;
				if (n % 2 != 0) {
					b2 = (byte)(sdmOptions | 0x5F);
				}
				else {
					b2 = (byte)(sdmOptions | 0x10);
				}
				sdmOptions = b2;
			}
			final byte b3 = (byte)(sdmOptions | 0x1);
			final byte[][] array = new byte[2][];
			array[0] = CustomModules.getUtility().append(new byte[][] { data, { b3 } });
			final IUtility utility = CustomModules.getUtility();
			array[1] = ntag424DNAFileSettings.getSdmAccessRights();
			data = utility.append(array);
			// b4 is the high nibble of the second access-rights byte and is always in the range 0
			// to 15. A value of 14 allows the UID and read-counter offsets; 0 to 4 adds the PICC
			// data offset. For a rights byte of 0xE2, b4 is 14 and fileRead below is 2.
			final byte b4 = (byte)(ntag424DNAFileSettings.getSdmAccessRights()[1] >> 4 & 0xF);
			if (ntag424DNAFileSettings.isUIDMirroringEnabled()) {
				final int n2 = NTAG424DNAFileSettingsHelper.state + 101;
				NTAG424DNAFileSettingsHelper.stateIndex = n2 % 128;
				if (n2 % 2 == 0 ? b4 == 21 : b4 == 14) {
					data = CustomModules.getUtility().append(new byte[][] { data, ntag424DNAFileSettings.getUidOffset() });
				}
			}
			if (ntag424DNAFileSettings.isSDMReadCounterEnabled() && b4 == 14) {
				final int n3 = NTAG424DNAFileSettingsHelper.state + 5;
				NTAG424DNAFileSettingsHelper.stateIndex = n3 % 128;
				if (n3 % 2 == 0) {
					final IUtility utility2 = CustomModules.getUtility();
					final byte[][] array2 = new byte[5][];
					array2[1] = data;
					array2[1] = ntag424DNAFileSettings.getSdmReadCounterOffset();
					data = utility2.append(array2);
				}
				else {
					data = CustomModules.getUtility().append(new byte[][] { data, ntag424DNAFileSettings.getSdmReadCounterOffset() });
				}
			}
			if (b4 >= 0 && b4 <= 4) {
				data = CustomModules.getUtility().append(new byte[][] { data, ntag424DNAFileSettings.getPiccDataOffset() });
			}
			// Any fileRead other than 15 appends, in this order, the MAC input offset, the
			// encryption offset and length (only when file-data encryption is on) and then the MAC
			// offset.
			final byte fileRead = (byte)(ntag424DNAFileSettings.getSdmAccessRights()[1] & 0xF);
			if (fileRead != 15) {
				data = CustomModules.getUtility().append(new byte[][] { data, ntag424DNAFileSettings.getSdmMacInputOffset() });
			}
			if (fileRead != 15) {
				final int n4 = NTAG424DNAFileSettingsHelper.state + 53;
				NTAG424DNAFileSettingsHelper.stateIndex = n4 % 128;
				final int n5 = n4 % 2;
				if (ntag424DNAFileSettings.isSDMEncryptFileDataEnabled()) {
					final byte[][] array3 = new byte[2][];
					array3[0] = CustomModules.getUtility().append(new byte[][] { data, ntag424DNAFileSettings.getSdmEncryptionOffset() });
					final IUtility utility3 = CustomModules.getUtility();
					array3[1] = ntag424DNAFileSettings.getSdmEncryptionLength();
					data = utility3.append(array3);
					final int n6 = NTAG424DNAFileSettingsHelper.state + 29;
					NTAG424DNAFileSettingsHelper.stateIndex = n6 % 128;
					final int n7 = n6 % 2;
				}
			}
			if (fileRead != 15) {
				data = CustomModules.getUtility().append(new byte[][] { data, ntag424DNAFileSettings.getSdmMacOffset() });
			}
			// The read-counter limit always comes last, after every offset field.
			if (ntag424DNAFileSettings.isSDMReadCounterLimitEnabled()) {
				data = CustomModules.getUtility().append(new byte[][] { data, ntag424DNAFileSettings.getSdmReadCounterLimit() });
			}
		}
		return data;
	}

	/**
	 * Returns null when the type byte is not a data file. Null input, or input shorter than 7
	 * bytes (type, option byte, two rights bytes, three size bytes), reaches the exception at the
	 * end instead.
	 */
	public static NTAG424DNAFileSettings parse(final byte[] settingsData) {
		if (2 % 2 != 0) {
			throw null;
		}
		boolean encryptFileData = false;
		if (settingsData != null) {
			final int n = NTAG424DNAFileSettingsHelper.stateIndex + 61;
			NTAG424DNAFileSettingsHelper.state = n % 128;
			final int n2 = n % 2;
			if (settingsData.length >= 7) {
				if (MFPDESFireFile.FileType.get(settingsData[0]) == MFPDESFireFile.FileType.DATA_FILE) {
					final int n3 = NTAG424DNAFileSettingsHelper.stateIndex + 87;
					NTAG424DNAFileSettingsHelper.state = n3 % 128;
					MFPCard.CommunicationMode communicationMode;
					boolean sdmEnabled;
					sdmCheck: {
						if (n3 % 2 != 0) {
							communicationMode = MFPCardHelper.getCommunicationModeForFile(settingsData[0]);
							if ((settingsData[0] & 0x62) == 0x71) {
								sdmEnabled = true;
								break sdmCheck;
							}
						}
						else {
							communicationMode = MFPCardHelper.getCommunicationModeForFile(settingsData[1]);
							if ((settingsData[1] & 0x40) == 0x40) {
								sdmEnabled = true;
								break sdmCheck;
							}
						}
						final int n4 = NTAG424DNAFileSettingsHelper.state + 33;
						NTAG424DNAFileSettingsHelper.stateIndex = n4 % 128;
						final int n5 = n4 % 2;
						sdmEnabled = false;
					}
					// Bytes 3 and 2 are each split into high and low nibbles, byte 3 first. For
					// example, byte 3 = 0x12 and byte 2 = 0x3E pass 1, 2, 3, 14 to the
					// constructor. Bytes 4 to 6 give the file size.
					final byte b2 = settingsData[3];
					final byte b3 = settingsData[2];
					final int fileSize = CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(settingsData, 4, 7));
					final NTAG424DNAFileSettings settings = new NTAG424DNAFileSettings(communicationMode, (byte)(b2 >> 4 & 0xF), (byte)(b2 & 0xF), (byte)(b3 >> 4 & 0xF), (byte)(b3 & 0xF));
					settings.setFileSize(fileSize);
					settings.setSDMEnabled(sdmEnabled);
					// The SDM block is read only when the SDM flag is set and bytes follow the
					// fixed 7. Otherwise the SDM options keep their defaults.
					if (sdmEnabled && settingsData.length > 7) {
						final byte sdmOptions = settingsData[7];
						boolean uidMirroring;
						// Masking with ~0x7F keeps only bit 7, and sign extension makes that -128
						// when the bit is set. For 0xC1 (-63), -63 & ~0x7F = -128, so UID
						// mirroring is on.
						if ((sdmOptions & ~0x7F) == -128) {
							final int n6 = NTAG424DNAFileSettingsHelper.stateIndex + 97;
							NTAG424DNAFileSettingsHelper.state = n6 % 128;
							final int n7 = n6 % 2;
							uidMirroring = true;
						}
						else {
							uidMirroring = false;
						}
						boolean readCounter;
						if ((sdmOptions & 0x40) == 0x40) {
							readCounter = true;
						}
						else {
							readCounter = false;
						}
						boolean readCounterLimit;
						if ((sdmOptions & 0x20) == 0x20) {
							readCounterLimit = true;
						}
						else {
							readCounterLimit = false;
						}
						if ((sdmOptions & 0x10) == 0x10) {
							encryptFileData = true;
						}
						settings.setUIDMirroringEnabled(uidMirroring);
						settings.setSDMReadCounterEnabled(readCounter);
						settings.setSDMReadCounterLimitEnabled(readCounterLimit);
						settings.setSDMEncryptFileDataEnabled(encryptFileData);
						// i is the read cursor. It starts after the 7 fixed bytes, the options
						// byte at 7 and the rights at 8 and 9, and each optional field moves it on
						// by 3. With UID mirroring and the read counter on and metaRead 14, the
						// UID offset is read from bytes 10 to 12, the counter offset from 13 to
						// 15, and i ends at 16.
						int i = 10;
						final byte[] sdmAccessRights = Arrays.copyOfRange(settingsData, 8, 10);
						settings.setSdmAccessRights(sdmAccessRights);
						final byte b6 = sdmAccessRights[1];
						final byte metaRead = (byte)(b6 >> 4 & 0xF);
						final byte fileRead = (byte)(b6 & 0xF);
						if (uidMirroring && metaRead == 14) {
							settings.setUidOffset(Arrays.copyOfRange(settingsData, 10, 13));
							i = 13;
						}
						if (readCounter && metaRead == 14) {
							final int n8 = i + 3;
							settings.setSdmReadCounterOffset(Arrays.copyOfRange(settingsData, i, n8));
							i = n8;
						}
						if (metaRead <= 4) {
							final int n9 = NTAG424DNAFileSettingsHelper.stateIndex + 17;
							NTAG424DNAFileSettingsHelper.state = n9 % 128;
							if (n9 % 2 != 0) {
								settings.setPiccDataOffset(Arrays.copyOfRange(settingsData, i, i - 5));
								i >>= 3;
							}
							else {
								final int n10 = i + 3;
								settings.setPiccDataOffset(Arrays.copyOfRange(settingsData, i, n10));
								i = n10;
							}
						}
						// With i = 13 and encryption on, the MAC input offset is read from bytes
						// 13 to 15, the encryption offset from 16 to 18, the length from 19 to 21
						// and the MAC offset from 22 to 24, leaving i at 25. Arrays.copyOfRange
						// zero-pads when the end index passes the array length, so a short tail
						// gives zero-filled fields rather than an exception, as long as the start
						// index is within bounds.
						if (fileRead != 15) {
							int n11 = i + 3;
							settings.setSdmMacInputOffset(Arrays.copyOfRange(settingsData, i, n11));
							if (encryptFileData) {
								final int n12 = i + 6;
								settings.setSdmEncryptionOffset(Arrays.copyOfRange(settingsData, n11, n12));
								n11 = i + 9;
								settings.setSdmEncryptionLength(Arrays.copyOfRange(settingsData, n12, n11));
							}
							i = n11 + 3;
							settings.setSdmMacOffset(Arrays.copyOfRange(settingsData, n11, i));
						}
						if (readCounterLimit) {
							final int n13 = NTAG424DNAFileSettingsHelper.stateIndex + 53;
							NTAG424DNAFileSettingsHelper.state = n13 % 128;
							if (n13 % 2 != 0) {
								settings.setSdmReadCounterLimit(Arrays.copyOfRange(settingsData, i, i - 3));
							}
							else {
								settings.setSdmReadCounterLimit(Arrays.copyOfRange(settingsData, i, i + 3));
							}
						}
					}
					return settings;
				}
				return null;
			}
		}
		// The error message is decoded here, just before throwing.
		final int argb = Color.argb(0, 0, 0, 0);
		final Object[] array2 = { null };
		decryptString("", argb, array2);
		throw new InvalidResponseLengthException(((String)array2[0]).intern());
	}

	// Decodes an obfuscated string into array[0].
	private static void decryptString(final String str, final int n, final Object[] array) {
		Object source = str;
		if (2 % 2 != 0) {
			throw null;
		}
		final int n2 = NTAG424DNAFileSettingsHelper.counterA + 79;
		NTAG424DNAFileSettingsHelper.counterB = n2 % 128;
		if (n2 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (str != null) {
			source = str.toCharArray();
			final int n3 = NTAG424DNAFileSettingsHelper.counterA + 57;
			NTAG424DNAFileSettingsHelper.counterB = n3 % 128;
			final int n4 = n3 % 2;
		}
		final char[] chars = (char[])source;
		final CharTransform charTransform = new CharTransform();
		// The first four chars of the transformed array act as a repeating key. From index 4 on,
		// each char is XORed with array2[index % 4] and with (index - 4) times the derived key.
		// For example, index 5 uses array2[1] and offset 1. The four key chars are dropped from
		// the returned string.
		final char[] array2 = CharTransform.transform(NTAG424DNAFileSettingsHelper.key ^ 0x735A8A4C0B094192L, chars, n);
		charTransform.index = 4;
		while (charTransform.index < array2.length) {
			charTransform.offset = charTransform.index - 4;
			array2[charTransform.index] = (char)(int)(array2[charTransform.index] ^ array2[charTransform.index % 4] ^ charTransform.offset * (NTAG424DNAFileSettingsHelper.key ^ 0x735A8A4C0B094192L));
			++charTransform.index;
			final int n5 = NTAG424DNAFileSettingsHelper.counterB + 67;
			NTAG424DNAFileSettingsHelper.counterA = n5 % 128;
			final int n6 = n5 % 2;
		}
		array[0] = new String(array2, 4, array2.length - 4);
	}
}
