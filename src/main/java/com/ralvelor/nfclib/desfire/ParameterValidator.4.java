package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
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
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;

/*
 * Static checks for DESFire and NTAG424 file settings and identifiers.
 * Each failed check obtains its message through decodeMessage.
 */
class ParameterValidator {

	// Counters stepped on every call; their parity selects the branches taken.
	private static int flowCounter = 1;
	private static int flowIndex;

	static void validateNTAG424DNATTFileSettings(NTAG424DNATTFileSettings settings) {
		int zero = 2 % 2;
		int step = flowIndex + 57;
		flowCounter = step % 128;
		int parity = step % 2;
		// Null settings skip every check and throw at the end of the method. Settings with SDM
		// disabled pass without any field being checked.
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				// The access rights must be exactly 2 bytes before any check reads index 1 (the
				// rfu nibble and the MAC nibble). Moving this check below those reads would turn a
				// UsageException into an index or null error.
				if (settings.getSdmAccessRights() == null || settings.getSdmAccessRights().length != 2) {
					int messageLength = 55 - View.getDefaultSize(0, 0);
					int messageOffset = 2615 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
					char messageKey = (char) (KeyEvent.normalizeMetaState(0) + 62685);
					// Every failure builds its message the same way. The three computed values go
					// to decodeMessage, and result[0] is then cast to String and interned, so the
					// cast fails if anything else is stored there.
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// The shift runs on a sign-extended int, so the mask is needed to keep the result
				// in 0..15. For example, byte 0xE5 is -27; shifted right by 4 it gives -2, and
				// masking that gives 14.
				byte rfu = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
				// The UID offset is needed only when rfu is 14 and UID mirroring is on. In that
				// case it must be exactly 3 bytes, and null fails as well.
				if (rfu == 14 && settings.isUIDMirroringEnabled()
						&& (settings.getUidOffset() == null || settings.getUidOffset().length != 3)) {
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int messageLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 49;
					int messageOffset = 2670 - TextUtils.getCapsMode("", 0, 0);
					char messageKey = (char) (23788 - TextUtils.indexOf("", '0'));
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				// Under the same rfu value of 14, an enabled read counter needs a 3-byte offset.
				if (rfu == 14 && settings.isSDMReadCounterEnabled()) {
					int counterStep = flowCounter + 75;
					flowIndex = counterStep % 128;
					int counterParity = counterStep % 2;
					if (settings.getSdmReadCounterOffset() == null || settings.getSdmReadCounterOffset().length != 3) {
						int messageLength = 62 - TextUtils.lastIndexOf("", '0');
						int messageOffset = TextUtils.indexOf("", '0', 0, 0) + 2721;
						char messageKey = (char) Color.argb(0, 0, 0, 0);
						Object[] result = new Object[1];
						decodeMessage(messageLength, messageOffset, messageKey, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				piccCheck: {
					// Since rfu is 0..15, this branch covers the values 0 to 4. In that range a
					// PICC data offset must be present, or the method throws.
					if (rfu <= 4) {
						if (settings.getPiccDataOffset() != null) {
							int piccStep = flowIndex + 53;
							flowCounter = piccStep % 128;
							if (piccStep % 2 == 0 ? settings.getPiccDataOffset().length == 5
									: settings.getPiccDataOffset().length == 3) {
								break piccCheck;
							}
						}
						int messageLength = TextUtils.lastIndexOf("", '0', 0, 0) + 52;
						int messageOffset = 2783 - KeyEvent.keyCodeFromString("");
						char messageKey = (char) (737 - View.getDefaultSize(0, 0));
						Object[] result = new Object[1];
						decodeMessage(messageLength, messageOffset, messageKey, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				// The TT status offset is checked whatever rfu holds. When the status is enabled,
				// it must be 3 bytes.
				if (settings.isTTStatusEnabled()
						&& (settings.getTtStatusOffset() == null || settings.getTtStatusOffset().length != 3)) {
					int messageLength = 55 - View.resolveSize(0, 0);
					int messageOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 3144;
					char messageKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				macCheck: {
					// The low nibble of access-rights byte 1 decides the MAC checks. The value 15
					// skips every MAC and encryption field check; any other value requires a
					// 3-byte MAC input offset.
					if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
						if (settings.getSdmMacInputOffset() == null || settings.getSdmMacInputOffset().length != 3) {
							int messageLength = 60 - KeyEvent.keyCodeFromString("");
							int messageOffset = 2834 - TextUtils.getTrimmedLength("");
							float complexToFloat = TypedValue.complexToFloat(0);
							char messageKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
							Object[] result = new Object[1];
							decodeMessage(messageLength, messageOffset, messageKey, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						// The encryption fields are checked only once the MAC input offset has
						// passed. The order is encryption offset, then encryption length, then MAC
						// offset, and the first missing or wrong-length field decides which
						// message is thrown.
						if (settings.isSDMEncryptFileDataEnabled()) {
							int encStep = flowIndex + 49;
							flowCounter = encStep % 128;
							int encParity = encStep % 2;
							if (settings.getSdmEncryptionOffset() != null
									&& settings.getSdmEncryptionOffset().length == 3) {
								if (settings.getSdmEncryptionLength() != null
										&& settings.getSdmEncryptionLength().length == 3) {
									if (settings.getSdmMacOffset() != null) {
										int macStep = flowIndex + 37;
										flowCounter = macStep % 128;
										if (macStep % 2 == 0 ? settings.getSdmMacOffset().length == 5
												: settings.getSdmMacOffset().length == 3) {
											break macCheck;
										}
									}
									int messageLength = (ViewConfiguration.getEdgeSlop() >> 16) + 54;
									int messageOffset = 3028 - (ViewConfiguration.getTouchSlop() >> 8);
									char messageKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 9044);
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								int messageLength = TextUtils.getOffsetBefore("", 0) + 67;
								int messageOffset = 2960 - ExpandableListView.getPackedPositionChild(0L);
								char messageKey = (char) TextUtils.indexOf("", "");
								Object[] result = new Object[1];
								decodeMessage(messageLength, messageOffset, messageKey, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							int messageLength = Color.argb(0, 0, 0, 0) + 67;
							int messageOffset = 2894 - Color.red(0);
							float scrollFriction = ViewConfiguration.getScrollFriction();
							char messageKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 710);
							Object[] result = new Object[1];
							decodeMessage(messageLength, messageOffset, messageKey, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
					}
				}
				// The limit is checked only when it is enabled. A null limit falls through to the
				// throw just like a wrong length.
				if (settings.isSDMReadCounterLimitEnabled()) {
					if (settings.getSdmReadCounterLimit() != null) {
						int limitStep = flowCounter + 57;
						flowIndex = limitStep % 128;
						if (limitStep % 2 != 0 ? settings.getSdmReadCounterLimit().length == 3
								: settings.getSdmReadCounterLimit().length == 3) {
							int doneStep = flowCounter + 49;
							flowIndex = doneStep % 128;
							int doneParity = doneStep % 2;
							// A valid read counter limit is the last check, so returning here
							// skips nothing.
							return;
						}
					}
					int messageLength = 62 - View.getDefaultSize(0, 0);
					int messageOffset = 3082 - View.MeasureSpec.makeMeasureSpec(0, 0);
					char messageKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			int exitStep = flowCounter + 49;
			flowIndex = exitStep % 128;
			int exitParity = exitStep % 2;
			return;
		}
		// This point is reached only for null settings.
		int messageLength = TextUtils.indexOf("", "", 0, 0) + 34;
		float maxVolume = AudioTrack.getMaxVolume();
		int messageOffset = 2582 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		char messageKey = (char) Color.alpha(0);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only null is rejected; any enum constant passes.
	 */
	static void validateRandomIDTypeForNull(MFPCard.RandomIDType type) {
		int zero = 2 % 2;
		int step = flowCounter + 73;
		int index = flowIndex = step % 128;
		int parity = step % 2;
		if (type != null) {
			int nextStep = index + 1;
			flowCounter = nextStep % 128;
			int nextParity = nextStep % 2;
			return;
		}
		int messageLength = -16777182 - Color.rgb(0, 0, 0);
		int messageOffset = 3199 - KeyEvent.normalizeMetaState(0);
		char messageKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only null is rejected; the structure's fields are not examined here.
	 */
	static void validateFileRenamingConfigurationStructure(FileRenamingConfigurationStructure configurationstruct) {
		int zero = 2 % 2;
		int index = flowIndex;
		int step = index + 123;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (configurationstruct != null) {
			index += 119;
			flowCounter = index % 128;
			int parity = index % 2;
			return;
		}
		int messageLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 56;
		int messageOffset = 3281 - AndroidCharacter.getMirror('0');
		char messageKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only null is rejected; the value-file fields are not examined here.
	 */
	static void validateValueFileConfigurationStructure(ValueFileConfigurationStructure valueFileParam) {
		int zero = 2 % 2;
		int step = flowIndex + 63;
		int next = step % 128;
		flowCounter = next;
		if (step % 2 == 0) {
			throw null;
		}
		if (valueFileParam != null) {
			next += 57;
			flowIndex = next % 128;
			if (next % 2 != 0) {
				throw null;
			}
			return;
		}
		int messageLength = TextUtils.getTrimmedLength("") + 53;
		int messageOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 3289;
		char messageKey = (char) (48514 - Color.red(0));
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * This method throws InvalidResponseLengthException instead of UsageException. Both a null
	 * array and a zero-length array fail, and any other length passes.
	 */
	static void validateGetTTStatusResponse(byte[] data) {
		int zero = 2 % 2;
		int current = flowCounter;
		int step = current + 97;
		flowIndex = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (data != null && data.length != 0) {
			current += 91;
			flowIndex = current % 128;
			if (current % 2 != 0) {
				throw null;
			}
			return;
		}
		int messageLength = (ViewConfiguration.getScrollBarSize() >> 8) + 39;
		int messageOffset = Color.alpha(0) + 3342;
		char messageKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 48540);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new InvalidResponseLengthException(message);
	}

	/**
	 * File numbers 1 to 3 inclusive pass. Zero, negative values and anything above 3 all fall
	 * through to the throw.
	 */
	static void validateNTAG424TTDNAFileNumber(int fileNo) {
		int zero = 2 % 2;
		int step = flowIndex + 63;
		int next = step % 128;
		flowCounter = next;
		rangeCheck: {
			if (step % 2 == 0) {
				int trap = 60 / 0;
				if (fileNo <= 0) {
					break rangeCheck;
				}
			} else if (fileNo <= 0) {
				break rangeCheck;
			}
			if (fileNo <= 3) {
				next += 59;
				flowIndex = next % 128;
				if (next % 2 != 0) {
					throw null;
				}
				return;
			}
		}
		int messageLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 32;
		int messageOffset = 829 - View.MeasureSpec.makeMeasureSpec(0, 0);
		char messageKey = (char) (61251 - Gravity.getAbsoluteGravity(0, 0));
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Any non-negative number passes, so 0 is allowed here, unlike in
	 * validateNTAG424TTDNAFileNumber. There is no upper bound.
	 */
	static void validateFileNumberForDESFire(int fileno) {
		int zero = 2 % 2;
		int step = flowCounter + 109;
		int next = step % 128;
		flowIndex = next;
		int parity = step % 2;
		if (fileno >= 0) {
			next += 37;
			flowCounter = next % 128;
			if (next % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		int messageLength = 32 - (KeyEvent.getMaxKeyCode() >> 16);
		int messageOffset = AndroidCharacter.getMirror('0') + 781;
		char messageKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 61252);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateFileNumberRangeForDESFire(int fileNumber) {
		int zero = 2 % 2;
		int index = flowIndex;
		int step = index + 87;
		flowCounter = step % 128;
		int parity = step % 2;
		// Only the low 7 bits are compared, so bit 7 is ignored. For example, 0x85 becomes 5 and
		// passes, 0xA0 becomes 32 and fails, 128 becomes 0 and passes, and -1 becomes 127 and
		// fails.
		if ((fileNumber & 0x7f) <= 31) {
			index += 55;
			flowCounter = index % 128;
			if (index % 2 == 0) {
				int trap = 13 / 0;
			}
			return;
		}
		int messageLength = TextUtils.getOffsetAfter("", 0) + 63;
		int messageOffset = 3381 - Color.green(0);
		char messageKey = (char) KeyEvent.getDeadChar(0, 0);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only the DataStandard type is checked in depth. Other types, and settings with SDM off,
	 * return without further checks. Null settings throw.
	 */
	static void validateFileSettingsForDESFire(DESFireEV3File.EV3FileSettings fileSetting) {
		int zero = 2 % 2;
		int step = flowIndex + 41;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (fileSetting != null) {
			if (fileSetting.type == DESFireEV3File.EV3FileType.DataStandard) {
				int typeStep = flowCounter + 69;
				flowIndex = typeStep % 128;
				int typeParity = typeStep % 2;
				// This cast depends on the type test above. A DataStandard setting that is not a
				// StdEV3DataFileSettings would throw ClassCastException.
				DESFireEV3File.StdEV3DataFileSettings stdDataSetting = (DESFireEV3File.StdEV3DataFileSettings) fileSetting;
				if (stdDataSetting.isSDMEnabled()) {
					if (stdDataSetting.getSdmAccessRights() != null) {
						int rightsStep = flowCounter + 63;
						flowIndex = rightsStep % 128;
						int rightsParity = rightsStep % 2;
						// If the access rights are null or not exactly 2 bytes, control leaves
						// this block and reaches the throw after it.
						if (stdDataSetting.getSdmAccessRights().length == 2) {
							byte rfu = (byte) (stdDataSetting.getSdmAccessRights()[1] >> 4 & 0xf);
							uidCheck: {
								// The UID offset must be 3 bytes only when rfu is 14 and mirroring
								// is enabled.
								if (rfu == 14 && stdDataSetting.isUIDMirroringEnabled()) {
									if (stdDataSetting.getUidOffset() != null) {
										int uidStep = flowCounter + 121;
										flowIndex = uidStep % 128;
										int uidParity = uidStep % 2;
										if (stdDataSetting.getUidOffset().length == 3) {
											break uidCheck;
										}
									}
									int messageLength = AndroidCharacter.getMirror('0') + 2;
									int messageOffset = 2670 - (ViewConfiguration.getPressedStateDuration() >> 16);
									char messageKey = (char) (android.os.Process.getGidForName("") + 23790);
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							readCounterCheck: {
								if (rfu == 14) {
									int counterStep = flowCounter + 31;
									flowIndex = counterStep % 128;
									if (counterStep % 2 != 0) {
										stdDataSetting.isSDMReadCounterEnabled();
										throw null;
									}
									// The read counter offset must be 3 bytes when the counter is
									// enabled under rfu 14.
									if (stdDataSetting.isSDMReadCounterEnabled()) {
										if (stdDataSetting.getSdmReadCounterOffset() != null) {
											int offsetStep = flowCounter + 93;
											flowIndex = offsetStep % 128;
											int offsetParity = offsetStep % 2;
											if (stdDataSetting.getSdmReadCounterOffset().length == 3) {
												break readCounterCheck;
											}
										}
										int messageLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 63;
										float maxVolume = AudioTrack.getMaxVolume();
										int messageOffset = 2721 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
										char messageKey = (char) Color.red(0);
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
								}
							}
							// Since rfu is masked to 0..15, the lower bound always holds. For rfu
							// values 0 to 4, the PICC data offset must be exactly 3 bytes.
							if (rfu >= 0 && rfu <= 4) {
								int piccStep = flowCounter + 79;
								flowIndex = piccStep % 128;
								if (piccStep % 2 != 0) {
									stdDataSetting.getPiccDataOffset();
									((Object) null).hashCode();
									throw null;
								}
								if (stdDataSetting.getPiccDataOffset() == null || stdDataSetting.getPiccDataOffset().length != 3) {
									int messageLength = 51 - View.getDefaultSize(0, 0);
									int messageOffset = TextUtils.indexOf("", "", 0) + 2783;
									long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
									char messageKey = (char) (737
											- (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							// A low nibble of 15 skips the MAC input, encryption and MAC offset
							// checks.
							if ((byte) (stdDataSetting.getSdmAccessRights()[1] & 0xf) != 15) {
								if (stdDataSetting.getSdmMacInputOffset() == null
										|| stdDataSetting.getSdmMacInputOffset().length != 3) {
									int messageLength = 60 - TextUtils.getOffsetAfter("", 0);
									int messageOffset = ImageFormat.getBitsPerPixel(0) + 2835;
									char messageKey = (char) (MotionEvent.axisFromString("") + 1);
									Object[] result = new Object[1];
									decodeMessage(messageLength, messageOffset, messageKey, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								// Encryption offset, encryption length and MAC offset must each be
								// 3 bytes, and they are checked in that order.
								if (stdDataSetting.isSDMEncryptFileDataEnabled()) {
									if (stdDataSetting.getSdmEncryptionOffset() == null
											|| stdDataSetting.getSdmEncryptionOffset().length != 3) {
										int messageLength = 67 - Color.argb(0, 0, 0, 0);
										int messageOffset = Color.argb(0, 0, 0, 0) + 2894;
										float minVolume = AudioTrack.getMinVolume();
										char messageKey = (char) (711 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									if (stdDataSetting.getSdmEncryptionLength() == null
											|| stdDataSetting.getSdmEncryptionLength().length != 3) {
										int messageLength = 67 - ExpandableListView.getPackedPositionGroup(0L);
										int messageOffset = 2961 - (android.os.Process.myPid() >> 22);
										char messageKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									if (stdDataSetting.getSdmMacOffset() == null || stdDataSetting.getSdmMacOffset().length != 3) {
										int messageLength = 54 - View.getDefaultSize(0, 0);
										int messageOffset = Color.argb(0, 0, 0, 0) + 3028;
										char messageKey = (char) (AndroidCharacter.getMirror('0') + 8996);
										Object[] result = new Object[1];
										decodeMessage(messageLength, messageOffset, messageKey, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
								}
							}
							// This is the last check. A null limit or one that is not 3 bytes
							// throws, and a 3-byte limit returns.
							if (stdDataSetting.isSDMReadCounterLimitEnabled()) {
								if (stdDataSetting.getSdmReadCounterLimit() != null) {
									int limitStep = flowIndex + 99;
									flowCounter = limitStep % 128;
									int limitParity = limitStep % 2;
									if (stdDataSetting.getSdmReadCounterLimit().length == 3) {
										return;
									}
								}
								int messageLength = 62 - TextUtils.indexOf("", "", 0, 0);
								int messageOffset = 3081 - MotionEvent.axisFromString("");
								char messageKey = (char) Color.argb(0, 0, 0, 0);
								Object[] result = new Object[1];
								decodeMessage(messageLength, messageOffset, messageKey, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							return;
						}
					}
					// This point is reached when SDM is enabled but the access rights are null or
					// not 2 bytes.
					long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int messageLength = 56 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
					int messageOffset = 2615 - (android.os.Process.myTid() >> 22);
					char messageKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 62685);
					Object[] result = new Object[1];
					decodeMessage(messageLength, messageOffset, messageKey, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			return;
		}
		// This point is reached only when fileSetting is null.
		int messageLength = 34 - View.resolveSize(0, 0);
		int messageOffset = KeyEvent.getDeadChar(0, 0) + 2581;
		char messageKey = (char) (android.os.Process.getGidForName("") + 1);
		Object[] result = new Object[1];
		decodeMessage(messageLength, messageOffset, messageKey, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}
}
