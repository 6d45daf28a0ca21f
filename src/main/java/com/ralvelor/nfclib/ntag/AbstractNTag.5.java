package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public abstract class AbstractNTag implements INTag {
	// counters stepped by decodeString
	static private int decodeCounter;
	static private int decodeStep = 1;
	// counters stepped by the tag operations
	static private int flowCounter;
	static private char[] keyTable;
	static private long keyMask;
	static private int flowState;
	int blockCursor;
	int pageCursor;
	int lockPage=0;
	int memorySize=0;
	int startPage=0;
	int endPage=0;
	int pageStep=2;
	private boolean nxpFlag = false;
	private byte[] cachedConfig=null;
	final CustomModules modules;

	@Override
	public void clear() {
			byte[] pagebuffer = new byte[] {0x00,0x00,0x00,0x00};
			int i=startPage;
			int step = flowState + 83;
			flowCounter = step % 128;
			for(;i<=endPage;i++){
				step = flowState + 53;
				flowCounter = step % 128;
				if(!isPageLocked(i)){
					step = flowState + 79;
					flowCounter = step % 128;
					writePage(i, pagebuffer);
				}
			}
			step = flowState + 121;
			flowCounter = step % 128;
		}

	// Writes zeros to every page from startPage to endPage.
	final void readPages(){
			byte[] pagebuffer = new byte[] {0x00,0x00,0x00,0x00};
			int i=startPage;
			while(i<=endPage){
				int step = flowCounter + 3;
				flowState = step % 128;
				writePage(i, pagebuffer);
				i++;
				step = flowState + 35;
				flowCounter = step % 128;
			}
		}

	@Override
	public byte[] getUID(){
			int step = flowCounter + 91;
			flowState = step % 128;
			byte[] uid = getReader().getProtocolDetails().uid;
			step = flowCounter + 109;
			flowState = step % 128;
			return uid;
		}

	@Override
	public boolean isNXP() {
		int step = flowCounter + 69;
		flowState = step % 128;
		byte[] mfrUID;
		try{
			mfrUID = getManufacturerUID();
			step = flowCounter + 75;
			flowState = step % 128;
		}catch(NxpNfcLibException e){
			ILogger logger = modules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3;
			int offset = MotionEvent.axisFromString("") + 1;
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 60308);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			logger.log(level, ((String) out[0]).intern(), e.getMessage(), e);
			mfrUID = null;
		}
		if (null!=mfrUID && mfrUID[0] == 0x04) {
			nxpFlag = true;
		}
		return nxpFlag;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.ntag.INTag#formatT2T()
	 */
	@Override
	public void formatT2T() {
			byte[] fetched = readChecked(true, true);

			byte[] b1 = CustomModules.getUtility().intToBytes(memorySize/8, 1);
			byte[] cmd_1 = new byte[]{(byte) 0xE1,(byte) 0x10,b1[0],(byte) 0x00};

			int step = flowState + 19;
			flowCounter = step % 128;
			for(int i=0;i<=3;i++){
				step = flowCounter + 1;
				flowState = step % 128;
				cmd_1[i] |= fetched[i];
			}
			writePage(3, cmd_1);

			writePage(4, new byte[]{});
			writePage(5, new byte[]{});
		}

	@Override
	public void formatT2T(int memSize ,byte tagWriteProtection, byte tagReadProtection) {
			ILogger logger = modules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int length = 3 - MotionEvent.axisFromString("");
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int offset = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
			char key = (char) (Color.red(0) + 60309);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			String tag = ((String) out[0]).intern();
			StringBuilder builder = new StringBuilder();
			int length1 = Color.rgb(0, 0, 0) + 16777243;
			int offset1 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 4524;
			char key1 = (char) (TextUtils.indexOf("", '0') + 13492);
			Object[] out1 = new Object[1];
			decodeString(length1, offset1, key1, out1);
			StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(memSize);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int length2 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 14;
			int offset2 = 4551 - TextUtils.getOffsetAfter("", 0);
			char key2 = (char) View.resolveSize(0, 0);
			Object[] out2 = new Object[1];
			decodeString(length2, offset2, key2, out2);
			StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(tagWriteProtection);
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			int length3 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 15;
			int offset3 = 4566 - KeyEvent.keyCodeFromString("");
			char key3 = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
			Object[] out3 = new Object[1];
			decodeString(length3, offset3, key3, out3);
			logger.log(level, tag, builder2.append(((String) out3[0]).intern()).append(tagReadProtection).toString());
			byte[] fetched = readChecked(true, true);

			byte[] cmd_1 = new byte[]{(byte) 0xE1,(byte) 0x10,CustomModules.getUtility().intToBytes(memSize/8, 1)[0],(byte) (tagWriteProtection | tagReadProtection)};

			int step = flowCounter + 43;
			flowState = step % 128;
			int i=0;
			while(i<=3){
				step = flowCounter + 113;
				flowState = step % 128;
				if (step % 2 == 0) {
					cmd_1[i] ^= fetched[i];
					i += 113;
					continue;
				}
				cmd_1[i] |= fetched[i];
				i++;
			}
			writePage(3, cmd_1);

			writePage(4, new byte[]{});
			writePage(5, new byte[]{});
		}

	private byte[] readChecked(boolean enforceCheckCC, boolean enforceCheckForRdAccess) {
		byte[] fetched = readFromPage(0x03);
		if (null != fetched) {
			int state = flowCounter;
			int step = state + 1;
			flowState = step % 128;
			if (fetched.length == 16) {
				if (enforceCheckCC) {
					state += 55;
					flowState = state % 128;
					if (state % 2 == 0 ? (fetched[5] | 0x21DC) != 0 : (fetched[3] & 0xF0) != 0) {
						int length = TextUtils.lastIndexOf("", '0') + 48;
						int offset = ImageFormat.getBitsPerPixel(0) + 4611;
						char key = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 41923);
						Object[] out = new Object[1];
						decodeString(length, offset, key, out);
						throw new UsageException(((String) out[0]).intern());
					}
				}
				if (enforceCheckForRdAccess && (fetched[3] & 0x0F) != 0) {
					int length = 48 - Gravity.getAbsoluteGravity(0, 0);
					int offset = 4657 - KeyEvent.normalizeMetaState(0);
					char key = (char) View.resolveSize(0, 0);
					Object[] out = new Object[1];
					decodeString(length, offset, key, out);
					throw new UsageException(((String) out[0]).intern());
				}
				return fetched;
			}
		}
		int length = 76 - AndroidCharacter.getMirror('0');
		int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 4582;
		char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		Object[] out = new Object[1];
		decodeString(length, offset, key, out);
		throw new NxpNfcLibException(((String) out[0]).intern());
	}

	@Override
	public boolean isT2T() {
		byte first;
		try {
			first = readFromPage(0x03)[0];
		} catch (NxpNfcLibException e) {
			return false;
		}
		if (first == (byte) 0xE1) {
			int step = flowCounter + 69;
			flowState = step % 128;
			return true;
		}
		int state = flowCounter;
		int step = state + 61;
		flowState = step % 128;
		step = state + 39;
		flowState = step % 128;
		return false;
	}

	@Override
	public void writeOTPBytes(byte data[]) {
		int step = flowState + 11;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			IUtility utility = CustomModules.getUtility();
			byte[][] parts = new byte[3][];
			parts[0] = new byte[]{(byte)0xA2, (byte)0x03};
			parts[1] = data;
			transceive(utility.append(parts));
		} else {
			transceive(CustomModules.getUtility().append(new byte[][]{{(byte)0xA2, (byte)0x03}, data}));
		}
		step = flowState + 49;
		flowCounter = step % 128;
	}

	@Override
	public void lockTheBlockingOfAllStaticPagesAndCCPage() {
		int step = flowCounter + 69;
		int state = step % 128;
		flowState = state;
		if (this.cachedConfig == null) {
			state += 39;
			flowCounter = state % 128;
			if (state % 2 != 0) {
				this.cachedConfig = this.readFromPage(0x03);
			} else {
				this.cachedConfig = this.readFromPage(0x02);
			}
		}
		byte[] config = this.cachedConfig;
		if ((config == null) || (config.length != 16)) {
			float maxVolume = AudioTrack.getMaxVolume();
			int length = 64 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			int offset = 429 - (ViewConfiguration.getEdgeSlop() >> 16);
			char key = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21456);
			Object[] out = new Object[1];
			decodeString(length, offset, key, out);
			throw new UsageException(((String) out[0]).intern());
		}
		byte[] bytes_D3_to_F = Arrays.copyOfRange(config, 0, config.length);
		bytes_D3_to_F[2] |= 7; // lowest 3 bits set
		byte[] bytes_0_to_3 = Arrays.copyOfRange(bytes_D3_to_F, 0, 4);
		this.updatePage(0x02, bytes_0_to_3);
		this.cachedConfig = config;
	}

	@Override
	public byte[] getManufacturerUID() {
		int step = flowState + 29;
		flowCounter = step % 128;
		byte[] fetched = readFromPage(0x00);
		if(getType() == CardType.NTagI2C2K){
			return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(fetched, 0, 0x04), Arrays.copyOfRange(fetched, 0x04, 0x07)});
		}
		step = flowState + 121;
		flowCounter = step % 128;
		if(getType() != CardType.NTagI2CPlus2K){
			return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(fetched, 0, 0x03), Arrays.copyOfRange(fetched, 0x04, 0x08)});
		}
		return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(fetched, 0, 0x04), Arrays.copyOfRange(fetched, 0x04, 0x07)});
	}

	// Decodes length chars of keyTable starting at offset with key and stores the string in out[0].
	private static void decodeString(int length, int offset, char key, Object[] out) {
		IndexHolder holder = new IndexHolder();
		long[] decoded = new long[length];
		holder.index = 0;
		int step = decodeStep + 47;
		decodeCounter = step % 128;
		while (holder.index < length) {
			step = decodeCounter + 115;
			decodeStep = step % 128;
			decoded[holder.index] = (char) (int) (keyTable[holder.index + offset] ^ 0xa616c08ee57f916bL)
					^ holder.index * (0xa616c08ee57f916bL ^ keyMask) ^ key;
			holder.index++;
		}
		char[] chars = new char[length];
		holder.index = 0;
		while (holder.index < length) {
			step = decodeStep + 65;
			decodeCounter = step % 128;
			chars[holder.index] = (char) (int) decoded[holder.index];
			holder.index++;
		}
		out[0] = new String(chars);
	}

}
