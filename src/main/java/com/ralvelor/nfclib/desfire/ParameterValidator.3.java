package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;
import java.util.Arrays;

class ParameterValidator {
	// Counters that only drive the opaque branch checks below.
	private static int branchCounter = 1;
	private static int branchToggle;

	static void validateKeyLength(byte[] data) {
		int zero = 2 % 2;
		int next = branchCounter + 55;
		int state = next % 128;
		branchToggle = state;
		if (next % 2 != 0 ? data.length == 77 : data.length == 16) {
			state += 125;
			branchCounter = state % 128;
			if (state % 2 == 0) {
				throw null;
			}
			return;
		}
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int start = 51 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int limit = 1656 - View.MeasureSpec.getMode(0);
		char key = (char) TextUtils.getOffsetAfter("", 0);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateFileRenamingConfiguration(FileRenamingConfigurationStructure fileRenamingStructure) {
		int zero = 2 % 2;
		if (fileRenamingStructure != null) {
			invalidFirstPair: {
				if (fileRenamingStructure.getFirstFileOldNumber() == -1) {
					int next = branchCounter + 75;
					branchToggle = next % 128;
					int parity = next % 2;
					if (fileRenamingStructure.getFirstFileNewNumber() != -1) {
						break invalidFirstPair;
					}
				}
				if ((fileRenamingStructure.getFirstFileNewNumber() != -1 || fileRenamingStructure.getFirstFileOldNumber() == -1)
						&& (fileRenamingStructure.getFirstFileNewNumber() != -1 || fileRenamingStructure.getFirstFileOldNumber() != -1)) {
					if (fileRenamingStructure.getFirstFileOldNumber() >= 0 && fileRenamingStructure.getFirstFileOldNumber() <= 31) {
						if (fileRenamingStructure.getFirstFileNewNumber() >= 0 && fileRenamingStructure.getFirstFileNewNumber() <= 31) {
							if (fileRenamingStructure.getSecondFileOldNumber() == -1 && fileRenamingStructure.getSecondFileNewNumber() != -1
									|| fileRenamingStructure.getSecondFileNewNumber() == -1
									&& fileRenamingStructure.getSecondFileOldNumber() != -1) {
								int start = 73 - ImageFormat.getBitsPerPixel(0);
								long uptimeMillis = SystemClock.uptimeMillis();
								int limit = 1917 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
								char key = (char) (38286 - (KeyEvent.getMaxKeyCode() >> 16));
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							if (fileRenamingStructure.getSecondFileOldNumber() != -1 && (fileRenamingStructure.getSecondFileOldNumber() < 0
									|| fileRenamingStructure.getSecondFileOldNumber() > 31)) {
								float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
								int start = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 44;
								int limit = TextUtils.indexOf("", "") + 1990;
								char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							secondNewNumberChecked: {
								if (fileRenamingStructure.getSecondFileNewNumber() != -1) {
									if (fileRenamingStructure.getSecondFileNewNumber() >= 0) {
										int next = branchToggle + 73;
										branchCounter = next % 128;
										int parity = next % 2;
										if (fileRenamingStructure.getSecondFileNewNumber() <= 31) {
											break secondNewNumberChecked;
										}
									}
									int start = 43 - TextUtils.indexOf("", '0', 0, 0);
									int limit = 2034 - Color.argb(0, 0, 0, 0);
									long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
									char key = (char) (packedPositionForGroup < 0L ? -1
											: packedPositionForGroup == 0L ? 0 : 1);
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							if (fileRenamingStructure.getFirstFileNewID() != null && fileRenamingStructure.getFirstFileNewID().length != 2) {
								int start = 76 - (ViewConfiguration.getFadingEdgeLength() >> 16);
								int limit = -16775138 - Color.rgb(0, 0, 0);
								char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							if (fileRenamingStructure.getFirstFileNewID() != null && (Arrays.equals(fileRenamingStructure.getFirstFileNewID(),
									new byte[]{0, 0}) || Arrays.equals(fileRenamingStructure.getFirstFileNewID(), new byte[]{})
									|| Arrays.equals(fileRenamingStructure.getFirstFileNewID(), new byte[]{})
									|| Arrays.equals(fileRenamingStructure.getFirstFileNewID(), new byte[]{-1, -1}))) {
								int start = (ViewConfiguration.getScrollBarSize() >> 8) + 65;
								int limit = 2154 - KeyEvent.keyCodeFromString("");
								char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 1788);
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							if (fileRenamingStructure.getSecondFileNewID() != null && fileRenamingStructure.getFirstFileNewID() == null) {
								int start = (ViewConfiguration.getJumpTapTimeout() >> 16) + 70;
								int limit = TextUtils.indexOf("", "") + 2219;
								char key = (char) KeyEvent.keyCodeFromString("");
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							if (fileRenamingStructure.getFirstFileNewID() != null) {
								int next = branchCounter + 33;
								branchToggle = next % 128;
								int parity = next % 2;
								if (fileRenamingStructure.getSecondFileOldNumber() != -1 && fileRenamingStructure.getSecondFileNewNumber() != -1
										&& fileRenamingStructure.getSecondFileNewID() == null) {
									int start = 70 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
									int limit = Color.green(0) + 2219;
									char key = (char) KeyEvent.getDeadChar(0, 0);
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							if (fileRenamingStructure.getSecondFileNewID() != null && fileRenamingStructure.getSecondFileNewID().length != 2) {
								int start = 77 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
								int limit = (ViewConfiguration.getTapTimeout() >> 16) + 2289;
								char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
								Object[] result = new Object[1];
								decryptString(start, limit, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
							secondNewIdChecked: {
								if (fileRenamingStructure.getSecondFileNewID() != null) {
									if (!Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{0, 0})
											&& !Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{})) {
										int next = branchToggle + 7;
										branchCounter = next % 128;
										if (next % 2 == 0) {
											Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{});
											throw null;
										}
										if (!Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{})
												&& !Arrays.equals(fileRenamingStructure.getSecondFileNewID(), new byte[]{-1, -1})) {
											break secondNewIdChecked;
										}
									}
									int start = TextUtils.getTrimmedLength("") + 66;
									int limit = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2366;
									char key = (char) (View.resolveSize(0, 0) + 59869);
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
							}
							int next = branchToggle + 23;
							branchCounter = next % 128;
							if (next % 2 == 0) {
								((Object) null).hashCode();
								throw null;
							}
							return;
						}
						int start = 43 - View.MeasureSpec.makeMeasureSpec(0, 0);
						int limit = 1873 - (ViewConfiguration.getTapTimeout() >> 16);
						char key = (char) (60919 - TextUtils.lastIndexOf("", '0', 0));
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
					int start = TextUtils.getOffsetAfter("", 0) + 43;
					int limit = KeyEvent.keyCodeFromString("") + 1830;
					char key = (char) View.resolveSizeAndState(0, 0, 0);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			int start = 73 - KeyEvent.getDeadChar(0, 0);
			int limit = 1757 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			Object[] result = new Object[1];
			decryptString(start, limit, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int start = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 52;
		int limit = 1706 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		char key = (char) View.MeasureSpec.getSize(0);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateNotNull(Object value) {
		int zero = 2 % 2;
		int next = branchToggle + 97;
		int state = next % 128;
		branchCounter = state;
		int parity = next % 2;
		if (value != null) {
			state += 45;
			branchToggle = state % 128;
			int nextParity = state % 2;
			return;
		}
		int start = (byte) KeyEvent.getModifierMetaStateMask() + 21;
		int limit = (ViewConfiguration.getTouchSlop() >> 8) + 943;
		char key = (char) (893 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateUpdateBinaryParamsFor424DNA(int offset, byte[] data) {
		int zero = 2 % 2;
		if (data != null) {
			int current = branchCounter;
			int next = current + 121;
			branchToggle = next % 128;
			int parity = next % 2;
			if (data.length > 0) {
				if (offset >= 0) {
					current += 55;
					branchToggle = current % 128;
					if (current % 2 != 0) {
						int trap = 81 / 0;
					}
					return;
				}
				int start = 64 - View.resolveSize(0, 0);
				int limit = ExpandableListView.getPackedPositionType(0L) + 2482;
				char key = (char) (Color.alpha(0) + 64203);
				Object[] result = new Object[1];
				decryptString(start, limit, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
		}
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int start = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 51;
		int limit = TextUtils.getCapsMode("", 0, 0) + 2432;
		char key = (char) (View.getDefaultSize(0, 0) + 36968);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateFileIdentifier(byte[] data) {
		int zero = 2 % 2;
		int next = branchCounter + 21;
		int state = next % 128;
		branchToggle = state;
		invalid: {
			if (next % 2 != 0) {
				int trap = 73 / 0;
				if (data == null) {
					break invalid;
				}
			} else if (data == null) {
				break invalid;
			}
			int advanced = state + 35;
			branchCounter = advanced % 128;
			int parity = advanced % 2;
			if (data.length != 0) {
				state += 109;
				branchCounter = state % 128;
				int nextParity = state % 2;
				if (data.length <= 2) {
					return;
				}
			}
		}
		float maxVolume = AudioTrack.getMaxVolume();
		int start = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21;
		int limit = 1617 - (ViewConfiguration.getTapTimeout() >> 16);
		char key = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 38712);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateHardwareOptionForNull(MFPCard.HardwareOption option) {
		int zero = 2 % 2;
		int current = branchCounter;
		int next = current + 71;
		branchToggle = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		if (option != null) {
			current += 119;
			branchToggle = current % 128;
			if (current % 2 != 0) {
				throw null;
			}
			return;
		}
		int start = View.MeasureSpec.getMode(0) + 35;
		int limit = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2546;
		char key = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 55188);
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	static void validateFileSettings(NTAG424DNAFileSettings settings) {
		int zero = 2 % 2;
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				int next = branchToggle + 93;
				branchCounter = next % 128;
				if (next % 2 == 0) {
					settings.getSdmAccessRights();
					((Object) null).hashCode();
					throw null;
				}
				if (settings.getSdmAccessRights() == null || settings.getSdmAccessRights().length != 2) {
					int start = 54 - TextUtils.indexOf("", '0', 0, 0);
					int limit = 2615 - TextUtils.indexOf("", "");
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					char key = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 62685);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				byte upperNibble = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
				if (upperNibble == 14 && settings.isUIDMirroringEnabled()
						&& (settings.getUidOffset() == null || settings.getUidOffset().length != 3)) {
					int start = 50 - (ViewConfiguration.getFadingEdgeLength() >> 16);
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					int limit = 2669 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
					float maxVolume = AudioTrack.getMaxVolume();
					char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 23788);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				if (upperNibble == 14 && settings.isSDMReadCounterEnabled()) {
					int step = branchToggle + 91;
					branchCounter = step % 128;
					if (step % 2 == 0) {
						settings.getSdmReadCounterOffset();
						throw null;
					}
					if (settings.getSdmReadCounterOffset() == null || settings.getSdmReadCounterOffset().length != 3) {
						int start = 62 - TextUtils.indexOf("", '0', 0, 0);
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						int limit = 2720 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
						char key = (char) View.combineMeasuredStates(0, 0);
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				if (upperNibble >= 0 && upperNibble <= 4
						&& (settings.getPiccDataOffset() == null || settings.getPiccDataOffset().length != 3)) {
					int start = TextUtils.lastIndexOf("", '0', 0, 0) + 52;
					int limit = (ViewConfiguration.getLongPressTimeout() >> 16) + 2783;
					char key = (char) (View.combineMeasuredStates(0, 0) + 737);
					Object[] result = new Object[1];
					decryptString(start, limit, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
				macChecked: {
					if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
						if (settings.getSdmMacInputOffset() != null) {
							int step = branchCounter + 83;
							branchToggle = step % 128;
							if (step % 2 != 0 ? settings.getSdmMacInputOffset().length == 4
									: settings.getSdmMacInputOffset().length == 3) {
								if (settings.isSDMEncryptFileDataEnabled()) {
									if (settings.getSdmEncryptionOffset() != null
											&& settings.getSdmEncryptionOffset().length == 3) {
										if (settings.getSdmEncryptionLength() != null
												&& settings.getSdmEncryptionLength().length == 3) {
											if (settings.getSdmMacOffset() != null) {
												int macStep = branchCounter + 49;
												branchToggle = macStep % 128;
												if (macStep % 2 != 0 ? settings.getSdmMacOffset().length == 2
														: settings.getSdmMacOffset().length == 3) {
													break macChecked;
												}
											}
											float length = PointF.length(0.0F, 0.0F);
											int start = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 54;
											int limit = View.combineMeasuredStates(0, 0) + 3028;
											char key = (char) (Drawable.resolveOpacity(0, 0) + 9044);
											Object[] result = new Object[1];
											decryptString(start, limit, key, result);
											String message = ((String) result[0]).intern();
											throw new UsageException(message);
										}
										int start = 67 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
										int limit = 2961 - (ViewConfiguration.getWindowTouchSlop() >> 8);
										char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
										Object[] result = new Object[1];
										decryptString(start, limit, key, result);
										String message = ((String) result[0]).intern();
										throw new UsageException(message);
									}
									int start = 67 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
									int limit = 2894 - (ViewConfiguration.getTouchSlop() >> 8);
									long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
									char key = (char) (710
											- (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
									Object[] result = new Object[1];
									decryptString(start, limit, key, result);
									String message = ((String) result[0]).intern();
									throw new UsageException(message);
								}
								break macChecked;
							}
						}
						int start = Drawable.resolveOpacity(0, 0) + 60;
						int limit = 2834 - (ViewConfiguration.getWindowTouchSlop() >> 8);
						char key = (char) Color.alpha(0);
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
				if (settings.isSDMReadCounterLimitEnabled()) {
					int step = branchToggle + 35;
					branchCounter = step % 128;
					int parity = step % 2;
					if (settings.getSdmReadCounterLimit() == null || settings.getSdmReadCounterLimit().length != 3) {
						int start = 62 - Color.green(0);
						int limit = (ViewConfiguration.getPressedStateDuration() >> 16) + 3082;
						char key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
						Object[] result = new Object[1];
						decryptString(start, limit, key, result);
						String message = ((String) result[0]).intern();
						throw new UsageException(message);
					}
				}
			}
			int next = branchCounter + 7;
			branchToggle = next % 128;
			if (next % 2 != 0) {
				int trap = 66 / 0;
			}
			return;
		}
		int start = 34 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int limit = ExpandableListView.getPackedPositionGroup(0L) + 2581;
		char key = (char) (-1 - android.os.Process.getGidForName(""));
		Object[] result = new Object[1];
		decryptString(start, limit, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}
}
