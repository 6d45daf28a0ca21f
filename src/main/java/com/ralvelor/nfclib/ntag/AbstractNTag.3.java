package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.util.Arrays;

public abstract class AbstractNTag implements INTag {
	final CustomModules customModules;
	CardType cardType = CardType.NTag203X;
	private static int branchCounter;
	private static int decodeState;

	// Information Fields
	int infoOffset = 0;
	int infoLength = 0;
	int userMemoryPages;
	int memoryPages;

	// first page read when looking for the NDEF TLV
	int ndefStartPage = 0;
	int keyIndex = 2;

	private INdefMessage readNdefFromTag() {
		int guard = 2 % 2;
		int counter = branchCounter + 77;
		decodeState = counter % 128;
		int parity = counter % 2;
		boolean type2Tag = isT2T();
		int block = 0;
		if (type2Tag) {
			prepareCommunication(true, false);
			byte[] header = readPages(ndefStartPage);
			// 0x03 is the NDEF message TLV tag
			if (header[0] == 3) {
				byte lengthByte = header[1];
				byte[] data = null;
				int ndefLength;
				if (lengthByte == -1) {
					// 0xFF announces a two-byte length
					ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{header[3], header[2]});
					ILogger logger = customModules.getLogger();
					ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
					int length = 3 - TextUtils.indexOf("", '0', 0);
					int offset = android.os.Process.getThreadPriority(0) + 20 >> 6;
					char key = (char) (60309 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
					Object[] out = new Object[1];
					decryptString(length, offset, key, out);
					String tag = ((String) out[0]).intern();
					StringBuilder builder = new StringBuilder();
					int messageLength = 33 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					int messageOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1518;
					char messageKey = (char) (29107 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
					Object[] messageOut = new Object[1];
					decryptString(messageLength, messageOffset, messageKey, messageOut);
					logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(ndefLength).toString());
				} else {
					if (lengthByte == 0) {
						int next = branchCounter + 91;
						decodeState = next % 128;
						if (next % 2 == 0) {
							NdefMessageWrapper.getEmptyNdefRecord();
							throw null;
						}
						return NdefMessageWrapper.getEmptyNdefRecord();
					}
					ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{header[1]});
				}
				int headerSize;
				if (ndefLength >= 255) {
					headerSize = 4;
				} else {
					headerSize = 2;
				}
				int next = branchCounter + 47;
				decodeState = next % 128;
				int nextParity = next % 2;
				int total;
				// each read returns 16 bytes (four pages)
				while (true) {
					total = ndefLength + headerSize;
					if (block >= total / 16) {
						break;
					}
					data = CustomModules.getUtility().append(new byte[][]{data, readPages(ndefStartPage + (block << 2))});
					block++;
				}
				byte[] message = Arrays.copyOfRange(total % 16 > 0
						? CustomModules.getUtility().append(new byte[][]{data, readPages(ndefStartPage + (block << 2))})
						: data, headerSize, total);
				return new NdefMessageWrapper(message);
			}
			int length = Color.rgb(0, 0, 0) + 16777274;
			int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1460;
			float complexToFloat = TypedValue.complexToFloat(0);
			char key = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32186);
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		int length = Color.alpha(0) + 27;
		int offset = 1433 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char key = (char) KeyEvent.normalizeMetaState(0);
		Object[] out = new Object[1];
		decryptString(length, offset, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public INdefMessage readNDEF() {
		int guard = 2 % 2;
		if (cardType == CardType.NTag203X) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			float minVolume = AudioTrack.getMinVolume();
			int length = 62 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			int offset = 1551 - (android.os.Process.myTid() >> 22);
			char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 394);
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag210) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = 61 - Color.red(0);
			int offset = ExpandableListView.getPackedPositionChild(0L) + 1614;
			char key = (char) (59785 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag210u) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			float complexToFloat = TypedValue.complexToFloat(0);
			int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 62;
			int offset = 1673 - MotionEvent.axisFromString("");
			char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag212) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int length = 62 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			int offset = 1736 - Color.red(0);
			char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1278);
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag213) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = android.os.Process.getGidForName("") + 62;
			int offset = 1797 - ExpandableListView.getPackedPositionGroup(0L);
			char key = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 49126);
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType == CardType.NTag213F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 62;
			int offset = 1858 - (ViewConfiguration.getTouchSlop() >> 8);
			char key = (char) (8937 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
			int next = branchCounter + 93;
			decodeState = next % 128;
			int parity = next % 2;
		} else if (cardType == CardType.NTag216) {
			int next = decodeState + 115;
			branchCounter = next % 128;
			AnalyticsTracker tracker;
			Object event;
			if (next % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int length = (ViewConfiguration.getMaximumFlingVelocity() >>> 78) + 35;
				int offset = 14572 - (ViewConfiguration.getTouchSlop() >>> 77);
				char key = (char) Color.alpha(1);
				Object[] out = new Object[1];
				decryptString(length, offset, key, out);
				event = out[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int length = 61 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				int offset = (ViewConfiguration.getTouchSlop() >> 8) + 1920;
				char key = (char) Color.alpha(0);
				Object[] out = new Object[1];
				decryptString(length, offset, key, out);
				event = out[0];
			}
			tracker.sendEvent(((String) event).intern());
		} else if (cardType == CardType.NTag216F) {
			int next = decodeState + 123;
			branchCounter = next % 128;
			AnalyticsTracker tracker;
			Object event;
			if (next % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int length = Color.argb(1, 1, 1, 0) * 97;
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				int offset = (elapsedCpuTime < 1L ? -1 : elapsedCpuTime == 1L ? 0 : 1) + 8519;
				char key = (char) (ViewConfiguration.getTapTimeout() / 22);
				Object[] out = new Object[1];
				decryptString(length, offset, key, out);
				event = out[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int length = Color.argb(0, 0, 0, 0) + 62;
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				int offset = 1982 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
				char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
				Object[] out = new Object[1];
				decryptString(length, offset, key, out);
				event = out[0];
			}
			tracker.sendEvent(((String) event).intern());
		} else if (cardType == CardType.NTag215) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = 61 - ExpandableListView.getPackedPositionGroup(0L);
			int offset = -16775173 - Color.rgb(0, 0, 0);
			char key = (char) ExpandableListView.getPackedPositionType(0L);
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (cardType != CardType.NTagI2C1K && cardType != CardType.NTagI2C2K) {
			if (cardType != CardType.NTagI2CPlus1K && cardType != CardType.NTagI2CPlus2K) {
				if (cardType == CardType.NTAG223DNA) {
					int next = decodeState + 125;
					branchCounter = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					float maxVolume = AudioTrack.getMaxVolume();
					int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 66;
					int offset = (KeyEvent.getMaxKeyCode() >> 16) + 2231;
					char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 40475);
					Object[] out = new Object[1];
					decryptString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
				} else if (cardType == CardType.NTAG223DNAStatusDetect) {
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int length = TextUtils.indexOf("", "", 0, 0) + 80;
					int offset = 2298 - View.MeasureSpec.getSize(0);
					char key = (char) (38158 - (ViewConfiguration.getTouchSlop() >> 8));
					Object[] out = new Object[1];
					decryptString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
					int next = branchCounter + 31;
					decodeState = next % 128;
					int parity = next % 2;
				} else if (cardType == CardType.NTAG224DNA) {
					int next = branchCounter + 105;
					decodeState = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int length = 67 - (ViewConfiguration.getPressedStateDuration() >> 16);
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					int offset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2378;
					char key = (char) (TextUtils.getOffsetBefore("", 0) + 58443);
					Object[] out = new Object[1];
					decryptString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
				} else if (cardType == CardType.NTAG224DNAStatusDetect) {
					int next = branchCounter + 69;
					decodeState = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 80;
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int offset = 2446 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
					char key = (char) (24322 - View.combineMeasuredStates(0, 0));
					Object[] out = new Object[1];
					decryptString(length, offset, key, out);
					tracker.sendEvent(((String) out[0]).intern());
				}
			} else {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 66;
				int offset = KeyEvent.normalizeMetaState(0) + 2165;
				char key = (char) Color.green(0);
				Object[] out = new Object[1];
				decryptString(length, offset, key, out);
				tracker.sendEvent(((String) out[0]).intern());
			}
		} else {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int length = 61 - ExpandableListView.getPackedPositionType(0L);
			int offset = KeyEvent.getDeadChar(0, 0) + 2104;
			char key = (char) View.MeasureSpec.getMode(0);
			Object[] out = new Object[1];
			decryptString(length, offset, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		}
		return readNdefFromTag();
	}

	void writePage(int index, byte[] pages) {
		int guard = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int length = 4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		int offset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
		char key = (char) (TextUtils.getOffsetBefore("", 0) + 60309);
		Object[] out = new Object[1];
		decryptString(length, offset, key, out);
		String tag = ((String) out[0]).intern();
		StringBuilder builder = new StringBuilder();
		int pageLength = 27 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		int pageOffset = View.resolveSize(0, 0) + 2525;
		char pageKey = (char) (11496 - ExpandableListView.getPackedPositionChild(0L));
		Object[] pageOut = new Object[1];
		decryptString(pageLength, pageOffset, pageKey, pageOut);
		StringBuilder pageBuilder = builder.append(((String) pageOut[0]).intern()).append(index);
		float minVolume = AudioTrack.getMinVolume();
		int dataLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int dataOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2551;
		char dataKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
		Object[] dataOut = new Object[1];
		decryptString(dataLength, dataOffset, dataKey, dataOut);
		logger.log(level, tag,
				pageBuilder.append(((String) dataOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(pages)).toString());
		if (pages != null) {
			int next = decodeState + 117;
			branchCounter = next % 128;
			if (next % 2 != 0 ? pages.length == 3 : pages.length == 4) {
				checkPageAddress(index);
				if (!isPageLocked(index)) {
					// 0xA2 is the WRITE command, followed by the page address and the page data
					sendCommand(CustomModules.getUtility().append(new byte[][]{{-94, (byte) index}, pages}));
					ILogger doneLogger = customModules.getLogger();
					ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
					int doneTagLength = 4 - KeyEvent.keyCodeFromString("");
					int doneTagOffset = KeyEvent.keyCodeFromString("");
					char doneTagKey = (char) (60308 - TextUtils.lastIndexOf("", '0'));
					Object[] doneTagOut = new Object[1];
					decryptString(doneTagLength, doneTagOffset, doneTagKey, doneTagOut);
					String doneTag = ((String) doneTagOut[0]).intern();
					int doneLength = 22 - (ViewConfiguration.getTouchSlop() >> 8);
					int doneOffset = 2633 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
					char doneKey = (char) View.getDefaultSize(0, 0);
					Object[] doneOut = new Object[1];
					decryptString(doneLength, doneOffset, doneKey, doneOut);
					doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
					int after = branchCounter + 55;
					decodeState = after % 128;
					int parity = after % 2;
					return;
				}
				StringBuilder lockedBuilder = new StringBuilder();
				int prefixLength = TextUtils.lastIndexOf("", '0', 0, 0) + 6;
				int prefixOffset = 2587 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				char prefixKey = (char) (31089 - (ViewConfiguration.getTapTimeout() >> 16));
				Object[] prefixOut = new Object[1];
				decryptString(prefixLength, prefixOffset, prefixKey, prefixOut);
				StringBuilder lockedPageBuilder = lockedBuilder.append(((String) prefixOut[0]).intern()).append(index);
				int suffixLength = 41 - View.getDefaultSize(0, 0);
				int suffixOffset = TextUtils.getOffsetBefore("", 0) + 2592;
				float minVolumeLocked = AudioTrack.getMinVolume();
				char suffixKey = (char) (minVolumeLocked > 0.0F ? 1 : minVolumeLocked == 0.0F ? 0 : -1);
				Object[] suffixOut = new Object[1];
				decryptString(suffixLength, suffixOffset, suffixKey, suffixOut);
				String message = lockedPageBuilder.append(((String) suffixOut[0]).intern()).toString();
				throw new UsageException(message);
			}
		}
		int errorLength = View.MeasureSpec.getSize(0) + 29;
		int errorOffset = 2557 - TextUtils.lastIndexOf("", '0', 0, 0);
		char errorKey = (char) TextUtils.getOffsetAfter("", 0);
		Object[] errorOut = new Object[1];
		decryptString(errorLength, errorOffset, errorKey, errorOut);
		String message = ((String) errorOut[0]).intern();
		throw new UsageException(message);
	}
}
