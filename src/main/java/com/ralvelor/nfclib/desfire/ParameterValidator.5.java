package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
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
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import java.util.Arrays;

/**
 * Static argument checks for DESFire calls. Each method returns normally when its input is
 * accepted and throws a UsageException when a rule is broken.
 */
class ParameterValidator {

	static private int counter = 1;
	static private int counterNext = 0;

	/**
	 * A null settings object is rejected. Only standard data files with SDM enabled are checked
	 * further, and in this order: the access-rights length comes first because every later rule
	 * reads byte 1 of that array.
	 */
	static void validateFileSettingsForDESFireEV3C(DESFireEV3CFile.EV3CFileSettings fileSettings) {
		int i = 2 % 2;
		if (fileSettings != null) {
			if (fileSettings.type == DESFireEV3File.EV3FileType.DataStandard) {
				DESFireEV3CFile.EV3CDataFileSettings stdFileSettings = (DESFireEV3CFile.StdEV3CDataFileSettings) fileSettings;
				if (stdFileSettings.isSDMEnabled()) {
					// The SDM access rights must be exactly two bytes, because byte 1 is indexed
					// below. A shorter array would otherwise fail with an index error instead of a
					// UsageException.
					if (stdFileSettings.getSdmAccessRights() == null || stdFileSettings.getSdmAccessRights().length != 2) {
						int length = 55 - View.resolveSizeAndState(0, 0, 0);
						int start = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2615;
						char key = (char) (TextUtils.indexOf("", "", 0, 0) + 62685);
						Object[] result = new Object[1];
						decryptString(length, start, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
					// This is the high nibble of access-rights byte 1. For example, 0xE5 gives
					// (0xE5 >> 4) & 0xF = 14. Masking keeps the value in 0..15.
					byte sdmCurrAccess = (byte) (stdFileSettings.getSdmAccessRights()[1] >> 4 & 0xf);
					uidCheck: {
						// When the nibble is 14 and UID mirroring is on, the UID offset must be
						// present and exactly 3 bytes. With mirroring off, nothing is required.
						if (sdmCurrAccess == 14) {
							int next = counterNext + 125;
							counter = next % 128;
							if (next % 2 == 0) {
								stdFileSettings.isUIDMirroringEnabled();
								((Object) null).hashCode();
								throw null;
							}
							if (stdFileSettings.isUIDMirroringEnabled()) {
								if (stdFileSettings.getUidOffset() != null) {
									int step = counterNext + 11;
									counter = step % 128;
									int parity = step % 2;
									if (stdFileSettings.getUidOffset().length == 3) {
										break uidCheck;
									}
								}
								int length = 50 - TextUtils.indexOf("", "", 0);
								int start = 2669 - ImageFormat.getBitsPerPixel(0);
								long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
								char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 23788);
								Object[] result = new Object[1];
								decryptString(length, start, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
					}
					readCounterCheck: {
						// With the same nibble value 14, an enabled SDM read counter needs a
						// read-counter offset of exactly 3 bytes. A null offset is rejected like a
						// wrong length.
						if (sdmCurrAccess == 14 && stdFileSettings.isSDMReadCounterEnabled()) {
							if (stdFileSettings.getSdmReadCounterOffset() != null) {
								int step = counterNext + 49;
								counter = step % 128;
								int parity = step % 2;
								if (stdFileSettings.getSdmReadCounterOffset().length == 3) {
									break readCounterCheck;
								}
							}
							int length = 63 - View.getDefaultSize(0, 0);
							int start = View.resolveSize(0, 0) + 2720;
							char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
							Object[] result = new Object[1];
							decryptString(length, start, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
					}
					if (sdmCurrAccess >= 0) {
						int next = counterNext + 3;
						counter = next % 128;
						if ((next % 2 == 0 ? sdmCurrAccess <= 3 : sdmCurrAccess <= 4)
								&& (stdFileSettings.getPiccDataOffset() == null || stdFileSettings.getPiccDataOffset().length != 3)) {
							int length = View.resolveSizeAndState(0, 0, 0) + 51;
							int start = AndroidCharacter.getMirror('0') + 2735;
							long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
							char key = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
									+ 737);
							Object[] result = new Object[1];
							decryptString(length, start, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
					}
					macCheck: {
						// The low nibble of byte 1 decides the MAC rules. For example, 0xE5 & 0xF
						// = 5, so they apply; only 15 skips them.
						if ((byte) (stdFileSettings.getSdmAccessRights()[1] & 0xf) != 15) {
							// Any low nibble other than 15 needs a 3-byte MAC input offset.
							if (stdFileSettings.getSdmMacInputOffset() == null || stdFileSettings.getSdmMacInputOffset().length != 3) {
								int length = 60 - (ViewConfiguration.getTapTimeout() >> 16);
								int start = 2834 - (KeyEvent.getMaxKeyCode() >> 16);
								char key = (char) TextUtils.getOffsetBefore("", 0);
								Object[] result = new Object[1];
								decryptString(length, start, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							// When file data encryption is on, three more values must be present.
							// The encryption offset and the encryption length must each be 3
							// bytes, and the MAC offset must be non-null.
							if (stdFileSettings.isSDMEncryptFileDataEnabled()) {
								int next = counterNext + 89;
								counter = next % 128;
								if (next % 2 == 0) {
									stdFileSettings.getSdmEncryptionOffset();
									throw null;
								}
								if (stdFileSettings.getSdmEncryptionOffset() != null
										&& stdFileSettings.getSdmEncryptionOffset().length == 3) {
									if (stdFileSettings.getSdmEncryptionLength() != null
											&& stdFileSettings.getSdmEncryptionLength().length == 3) {
										if (stdFileSettings.getSdmMacOffset() != null) {
											int step = counterNext + 53;
											counter = step % 128;
											if (step % 2 == 0 ? stdFileSettings.getSdmMacOffset().length == 4
													: stdFileSettings.getSdmMacOffset().length == 3) {
												break macCheck;
											}
										}
										int length = (KeyEvent.getMaxKeyCode() >> 16) + 54;
										int start = 3028 - (ViewConfiguration.getScrollBarSize() >> 8);
										char key = (char) (KeyEvent.getDeadChar(0, 0) + 9044);
										Object[] result = new Object[1];
										decryptString(length, start, key, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									// This is reached when the encryption offset is valid but the
									// encryption length is null or not 3 bytes.
									float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
									int length = 67 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
									int start = 2960 - TextUtils.lastIndexOf("", '0');
									char key = (char) (android.os.Process.myPid() >> 22);
									Object[] result = new Object[1];
									decryptString(length, start, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								// This is reached when the encryption offset is null or not 3
								// bytes.
								int length = 67 - (ViewConfiguration.getLongPressTimeout() >> 16);
								int start = (android.os.Process.myPid() >> 22) + 2894;
								char key = (char) (710 - MotionEvent.axisFromString(""));
								Object[] result = new Object[1];
								decryptString(length, start, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
					}
					// With a read-counter limit enabled, the limit must be exactly 3 bytes.
					// Passing this check ends validation with the return below.
					if (stdFileSettings.isSDMReadCounterLimitEnabled()) {
						int next = counter + 65;
						counterNext = next % 128;
						limitCheck: {
							if (next % 2 != 0) {
								byte[] sdmReadCounterLimit = stdFileSettings.getSdmReadCounterLimit();
								int zero = 24 / 0;
								if (sdmReadCounterLimit == null) {
									break limitCheck;
								}
							} else if (stdFileSettings.getSdmReadCounterLimit() == null) {
								break limitCheck;
							}
							if (stdFileSettings.getSdmReadCounterLimit().length == 3) {
								return;
							}
						}
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						int length = 63 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
						int start = 3082 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
						char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
						Object[] result = new Object[1];
						decryptString(length, start, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
			}
			// Settings pass without further checks in these cases: non-standard file types,
			// standard files with SDM off, and SDM files with no read-counter limit enabled.
			return;
		}
		// This is reached only when fileSettings is null.
		int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34;
		int start = 2581 - Gravity.getAbsoluteGravity(0, 0);
		char key = (char) KeyEvent.getDeadChar(0, 0);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * The ISO file ID must be non-null and exactly two bytes. Four reserved values are also
	 * refused: 00 00, 3F 00, 3F FF and FF FF.
	 */
	static void validateISOFileID(byte[] cFileId) {
		int i = 2 % 2;
		int next = counterNext + 53;
		int nextCounter = next % 128;
		counter = nextCounter;
		int parity = next % 2;
		if (cFileId != null) {
			int step = nextCounter + 59;
			counterNext = step % 128;
			int stepParity = step % 2;
			if (cFileId.length == 2) {
				// Arrays.equals compares contents, so any array holding these bytes is refused,
				// not only these instances.
				byte[] masterFileLevelISOId = {(byte) 0x00, (byte) 0x00};
				byte[] appLevelMasterFileISOId = {(byte) 0x3F, (byte) 0x00};
				byte[] parrentOfParentISOId = {(byte) 0x3F, (byte) 0xFF};
				byte[] parentFileName = {(byte) 0xFF, (byte) 0xFF};

				// Reserved ISO file identifiers are rejected
				if (Arrays.equals(cFileId, masterFileLevelISOId) || Arrays.equals(cFileId, appLevelMasterFileISOId)
						|| Arrays.equals(cFileId, parrentOfParentISOId) || Arrays.equals(cFileId, parentFileName)) {
					nextCounter += 77;
					counterNext = nextCounter % 128;
					int reservedParity = nextCounter % 2;
					float pointLength = PointF.length(0.0F, 0.0F);
					int length = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 41;
					int start = ExpandableListView.getPackedPositionChild(0L) + 3445;
					char key = (char) (-1 - TextUtils.indexOf("", '0'));
					Object[] result = new Object[1];
					decryptString(length, start, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				return;
			}
		}
		// This is reached for a null ID or a length other than 2.
		float complexToFloat = TypedValue.complexToFloat(0);
		int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 41;
		int start = 3444 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * A Value file cannot be created with an ISO file ID. Every other type passes, including null,
	 * since null compares unequal to Value.
	 */
	static void validateValueFileCreationWithISOFID(DESFireEV3File.EV3FileType type) {
		int i = 2 % 2;
		int next = counterNext + 77;
		counter = next % 128;
		if (next % 2 == 0) {
			DESFireEV3File.EV3FileType valueType = DESFireEV3File.EV3FileType.Value;
			throw null;
		}
		if (type != DESFireEV3File.EV3FileType.Value) {
			int step = counterNext + 49;
			counter = step % 128;
			int parity = step % 2;
			return;
		}
		int length = TextUtils.indexOf("", "", 0, 0) + 36;
		int start = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 3485;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char key = (char) (22164 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * A TransactionMac file cannot be created with an ISO file ID. Every other type passes,
	 * including null.
	 */
	static void validateTMACFileCreationWithISOFID(DESFireEV3File.EV3FileType type) {
		int i = 2 % 2;
		int next = counter + 19;
		counterNext = next % 128;
		if (next % 2 != 0) {
			DESFireEV3File.EV3FileType transactionMacType = DESFireEV3File.EV3FileType.TransactionMac;
			throw null;
		}
		if (type != DESFireEV3File.EV3FileType.TransactionMac) {
			int step = counterNext + 93;
			counter = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			return;
		}
		float complexToFloat = TypedValue.complexToFloat(0);
		int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 47;
		int start = (android.os.Process.myPid() >> 22) + 3521;
		char key = (char) (45461 - View.combineMeasuredStates(0, 0));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Checks run in this order: appId non-null and 3 bytes, then a 32-byte session key, then the
	 * ISO-file-identifier flag in the key settings, then a 2-byte clear ISO file ID, then an
	 * optional size bound on commandData. The first failure decides which message is thrown.
	 */
	static void validateGenerateMISmartAppMACWithISO(byte[] appId, EV3ApplicationKeySettings evAppKeySettings,
													 byte[] appSessionKey, byte[] clearISOFileId, byte[] commandData) {
		int i = 2 % 2;
		int next = counterNext + 7;
		counter = next % 128;
		int parity = next % 2;
		if (appId != null) {
			if (appId.length == 3) {
				if (appSessionKey.length == 32) {
					if (evAppKeySettings.isIsoFileIdentifierPresent()) {
						if (clearISOFileId != null) {
							if (clearISOFileId.length == 2) {
								// A null commandData is accepted. Only a non-null array is held to
								// the length bound.
								if (commandData != null) {
									int step = counter + 65;
									counterNext = step % 128;
									if (step % 2 != 0 ? commandData.length > 22 : commandData.length > 16) {
										long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
										int length = (currentThreadTimeMillis < -1L ? -1
												: currentThreadTimeMillis == -1L ? 0 : 1) + 52;
										int start = 138 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
										char key = (char) (-1 - android.os.Process.getGidForName(""));
										Object[] result = new Object[1];
										decryptString(length, start, key, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
								}
								return;
							}
							// The clear ISO file ID is non-null here but not 2 bytes long.
							int length = 45 - Gravity.getAbsoluteGravity(0, 0);
							int start = 3724 - android.os.Process.getGidForName("");
							char key = (char) (AndroidCharacter.getMirror('0') - 48);
							Object[] result = new Object[1];
							decryptString(length, start, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						// The clear ISO file ID is null while the settings say one is present.
						int length = 35 - (ViewConfiguration.getEdgeSlop() >> 16);
						int start = View.MeasureSpec.getSize(0) + 3690;
						char key = (char) (-1 - android.os.Process.getGidForName(""));
						Object[] result = new Object[1];
						decryptString(length, start, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
					// Key settings without the ISO file identifier flag are rejected by this
					// variant. validateGenerateMISmartAppMAC applies only the appId and key
					// checks.
					int length = MotionEvent.axisFromString("") + 67;
					int start = TextUtils.lastIndexOf("", '0', 0) + 1;
					char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
					Object[] result = new Object[1];
					decryptString(length, start, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// appId is 3 bytes, but the session key is not 32 bytes.
				int length = 47 - Drawable.resolveOpacity(0, 0);
				int start = 3643 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				char key = (char) (51471 - (ViewConfiguration.getPressedStateDuration() >> 16));
				Object[] result = new Object[1];
				decryptString(length, start, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			// appId is non-null but not 3 bytes.
			int length = 38 - View.MeasureSpec.getMode(0);
			int start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 3605;
			char key = (char) (android.os.Process.myPid() >> 22);
			Object[] result = new Object[1];
			decryptString(length, start, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// This is reached only when appId is null.
		int length = 37 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 3568;
		char key = (char) (5524 - View.resolveSizeAndState(0, 0, 0));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * appId must be non-null and exactly 3 bytes, and the session key exactly 32 bytes. The same
	 * limits apply in the ISO variant above.
	 */
	static void validateGenerateMISmartAppMAC(byte[] appId, byte[] appSessionKey) {
		int i = 2 % 2;
		int next = counterNext + 59;
		int nextCounter = next % 128;
		counter = nextCounter;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (appId != null) {
			if (appId.length == 3) {
				if (appSessionKey.length == 32) {
					nextCounter += 25;
					counterNext = nextCounter % 128;
					if (nextCounter % 2 != 0) {
						throw null;
					}
					return;
				}
				int length = 85 - AndroidCharacter.getMirror('0');
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				int start = 3807 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
				char key = (char) (Color.rgb(0, 0, 0) + 16777216);
				Object[] result = new Object[1];
				decryptString(length, start, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			int length = Color.blue(0) + 38;
			int start = 3605 - TextUtils.indexOf("", "");
			char key = (char) KeyEvent.normalizeMetaState(0);
			Object[] result = new Object[1];
			decryptString(length, start, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		int length = TextUtils.getOffsetBefore("", 0) + 38;
		int start = Color.rgb(0, 0, 0) + 16780986;
		char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * keyNum must lie in 1..8 inclusive, so both 0 and 9 are rejected. Key data may then be null
	 * only when requiredKeyData is true and authType is neither Native nor ISO.
	 */
	static void validateProximityCheckParam(IKeyData keyData, int keyNum,
			boolean requiredKeyData, IDESFireEV1.AuthType authType) {
		int i = 2 % 2;
		int current = counter;
		int next = current + 71;
		counterNext = next % 128;
		int parity = next % 2;
		if (keyNum > 0 && keyNum <= 8) {
			if (keyData == null) {
				current += 81;
				counterNext = current % 128;
				int nullParity = current % 2;
				// A null keyData combined with requiredKeyData false is rejected before authType
				// is looked at.
				if (!requiredKeyData) {
					int length = Color.alpha(0) + 140;
					int start = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3911;
					char key = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47650);
					Object[] result = new Object[1];
					decryptString(length, start, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			// This passes whenever keyData is present, or when authType is anything other than
			// Native or ISO, null included.
			if (authType != IDESFireEV1.AuthType.Native && authType != IDESFireEV1.AuthType.ISO || keyData != null) {
				int step = counter + 75;
				counterNext = step % 128;
				int stepParity = step % 2;
				return;
			}
			// Native and ISO authentication cannot proceed without key data.
			int length = ExpandableListView.getPackedPositionType(0L) + 89;
			long uptimeMillis = SystemClock.uptimeMillis();
			int start = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4050;
			char key = (char) (TextUtils.lastIndexOf("", '0') + 50768);
			Object[] result = new Object[1];
			decryptString(length, start, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// This is reached only for a keyNum outside 1..8.
		int length = View.resolveSizeAndState(0, 0, 0) + 66;
		int start = 3845 - (KeyEvent.getMaxKeyCode() >> 16);
		char key = (char) (29094 - ImageFormat.getBitsPerPixel(0));
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only settings whose type is Value are accepted. Every other file type gets a UsageException.
	 */
	static void validateEV3CValueFileType(DESFireEV3CFile.EV3CFileSettings fileSettings) {
		int i = 2 % 2;
		int next = counterNext + 101;
		counter = next % 128;
		notValue: {
			if (next % 2 == 0) {
				DESFireEV3File.EV3FileType fType = fileSettings.type;
				DESFireEV3File.EV3FileType valueType = DESFireEV3File.EV3FileType.Value;
				int zero = 82 / 0;
				if (fType != valueType) {
					break notValue;
				}
			} else if (fileSettings.type != DESFireEV3File.EV3FileType.Value) {
				break notValue;
			}
			int step = counter + 97;
			counterNext = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			return;
		}
		// This is reached for any type other than Value.
		int length = 44 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int start = 4140 - Gravity.getAbsoluteGravity(0, 0);
		char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] result = new Object[1];
		decryptString(length, start, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}
}
