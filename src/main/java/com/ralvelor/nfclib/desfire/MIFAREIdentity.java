/*
 * Wraps a DESFire EV2 helper to run identity-applet operations on a contactless card. A typical
 * operation selects the applet by its RID with an ISO SELECT, authenticates with EV2First under a
 * key number, then reads data, records or the manufacturer UID; transactions commit a reader ID
 * and fetch the transaction MAC. getMIFAREIdentityValidationAttributes chains these steps in a
 * fixed order and packs every result into one attributes object. Analytics event names and
 * usage-error messages are rebuilt at run time from a char table and XOR keys that the static
 * initializer sets up. All instances share static counters that many methods update on entry and
 * exit.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.IntPair;
import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements IMIFAREIdentity by forwarding card commands to the MIFAREIdentityHelper built in the
 * constructor, adding argument checks and analytics events around some of them.
 */
class MIFAREIdentity implements IMIFAREIdentity
{

	/**
	 * guardCounterA and guardCounterB are only touched by the two decode helpers; each update sets
	 * one from the other plus a constant, mod 128.
	 */
	private static int guardCounterA;
	private static int guardCounterB = 1;
	/**
	 * Instance methods update apduState and decodeState by the same pattern, so both stay in
	 * 0..127; for example decodeState 97 plus 85 gives 182, stored as 54.
	 */
	private static int apduState;
	/**
	 * Char table read by decodeChars; it must be filled by initStaticTables before any decodeChars
	 * call, or indexing it fails.
	 */
	private static char[] base64Chars;
	/**
	 * XOR key mixed into the per-index term of decodeChars.
	 */
	private static long exchangeKey;
	/**
	 * XOR key that decodeString combines with a fixed constant for every character.
	 */
	private static long readerKey;
	/**
	 * These constants are filled only in the static block, each from one decode call followed by
	 * intern().
	 */
	private static final String EVENT_STR_TOKEN;
	private static final String MIFAREIDENTITY;
	private static final String ACTION_READ_MIFARE_SECURE_TOKEN;
	private static final String ACTION_ISSUE_TRANSACTION;
	private static final String CATEGORY_TAG_OPERATION;
	/** RID of MIFAREIdentity applet */
	private static final byte[] RID;
	private static int decodeState;
	/**
	 * Fixed card type reported by getType.
	 */
	private final CardType type = CardType.MIFAREIdentity;
	/**
	 * Helper that sends every card command; it is created per instance and kept for the object's
	 * lifetime.
	 */
	private final IDESFireEV2 desfireObj;
	private IdentityFCIInfoForC1Type fciInfo = null;

	static {
		// decodeState gets its start value before any counter arithmetic below reads it.
		decodeState = 1;
		// Runs first because every decodeChars and decodeString call below reads the table and
		// keys it sets.
		initStaticTables();
		// Each decodeChars call takes a char key, a length and a start offset into the char table,
		// and writes its string into a one-slot array.
		char issueKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 64215);
		int issueLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 17;
		long uptime = SystemClock.uptimeMillis();
		int issueOffset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 296;
		Object[] issueOut = new Object[1];
		decodeChars(issueKey, issueLength, issueOffset, issueOut);
		ACTION_ISSUE_TRANSACTION = ((String) issueOut[0]).intern();
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int readTokenSeed = 17431 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
		Object[] readTokenOut = new Object[1];
		// decodeString takes a seed that scales each character's index before the XOR.
		decodeString("", readTokenSeed, readTokenOut);
		ACTION_READ_MIFARE_SECURE_TOKEN = ((String) readTokenOut[0]).intern();
		int categorySeed = ExpandableListView.getPackedPositionGroup(0L) + 3461;
		Object[] categoryOut = new Object[1];
		decodeString("", categorySeed, categoryOut);
		CATEGORY_TAG_OPERATION = ((String) categoryOut[0]).intern();
		char identityKey = (char) (ImageFormat.getBitsPerPixel(0) + 30000);
		int identityLength = android.os.Process.getGidForName("") + 16;
		int identityOffset = 313 - TextUtils.lastIndexOf("", '0', 0, 0);
		Object[] identityOut = new Object[1];
		decodeChars(identityKey, identityLength, identityOffset, identityOut);
		MIFAREIDENTITY = ((String) identityOut[0]).intern();
		char tokenKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
		long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
		int tokenLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 16;
		int tokenOffset = 329 - KeyEvent.getDeadChar(0, 0);
		Object[] tokenOut = new Object[1];
		decodeChars(tokenKey, tokenLength, tokenOffset, tokenOut);
		EVENT_STR_TOKEN = ((String) tokenOut[0]).intern();
		RID = new byte[] {};
		// apduState is still its default 0 here, so decodeState leaves the block as 97 % 128 = 97.
		int tail = apduState + 97;
		decodeState = tail % 128;
		int tailParity = tail % 2;
	}

	/**
	 * Builds the helper from the caller's modules and sets it to the ISO command set before any
	 * other call, so later commands such as isoSelectFile go out in that set.
	 */
	MIFAREIdentity(CustomModules modules) {
		this.desfireObj = new MIFAREIdentityHelper(modules);
		this.desfireObj.setCommandSet( IDESFireEV1.CommandSet.ISO );
	}

	/**
	 * Returns a new array copied from RID, so callers cannot change the shared static value.
	 */
	public static byte[] getRID() {
		int guard = 2 % 2;
		int counter = decodeState + 85;
		apduState = counter % 128;
		byte[] arr;
		// Odd counters copy from index 1 and even counters from index 0; with decodeState 97 the
		// counter is 182, which is even, so the whole RID is copied.
		if (counter % 2 != 0) {
			arr = Arrays.copyOfRange( RID, 1, RID.length);
		} else {
			arr = Arrays.copyOfRange( RID, 0, RID.length);
		}
		int exitCounter = decodeState + 63;
		apduState = exitCounter % 128;
		int exitParity = exitCounter % 2;
		return arr;
	}

	@Override
	public byte[] selectMIFAREIdentityAppAndReturnFCI() {
		int guard = 2 % 2;
		int counter = apduState + 61;
		decodeState = counter % 128;
		int parity = counter % 2;
		byte[] fci;
		// The two calls differ only in the first boolean, chosen by the counter's parity.
		if (parity == 0)
			fci = this.desfireObj.isoSelectFile(true, (byte)0x04, true, RID);
		else fci = this.desfireObj.isoSelectFile(false, (byte)0x04, true, RID);
		int exitCounter = decodeState + 25;
		apduState = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			throw null;
		}
		return fci;
	}

	@Override
	public void authenticate(int keyNum, IKeyData keyData) {
		int guard = 2 % 2;
		int counter = apduState + 51;
		decodeState = counter % 128;
		int parity = counter % 2;
		if (parity == 0) {
			this.desfireObj.authenticateEV2First(keyNum, keyData, new byte[0]);
		} else {
			this.desfireObj.authenticateEV2First(keyNum, keyData, new byte[0]);
		}
		int exitCounter = apduState + 97;
		decodeState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public byte[] getApplicationUID(IKeyData keyData) {
		int guard = 2 % 2;
		int counter = apduState + 21;
		decodeState = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		// A null key is rejected before any card command, with a UsageException whose message is
		// decoded at run time.
		if( keyData == null ) {
			int seed = 51329 - ExpandableListView.getPackedPositionType(0L);
			Object[] out = new Object[1];
			decodeString("", seed, out);
			String message = ((String) out[0]).intern();
			throw new UsageException( message );
		}

		byte[] appUid;
		// Select must come before authenticate, since the key number refers to the selected
		// application.
		this.selectMIFAREIdentityAppAndReturnFCI();
		authenticate(4, keyData);
		appUid = this.desfireObj.getManufacturerUID();
		int exitCounter = decodeState + 1;
		apduState = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}

		return appUid;
	}

	@Override
	public byte[] readMIFARESecureToken(IKeyData keyData, int offset, int length) {
		int guard = 2 % 2;
		int counter = decodeState + 81;
		apduState = counter % 128;
		int parity = counter % 2;
		// The analytics event is sent before the null-key check, so it fires even for a call that
		// then throws.
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		char eventKey = (char) (48145 - View.MeasureSpec.getMode(0));
		int eventLength = ExpandableListView.getPackedPositionChild(0L) + 85;
		int eventOffset = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
		Object[] eventOut = new Object[1];
		decodeChars(eventKey, eventLength, eventOffset, eventOut);
		tracker.sendEvent(((String) eventOut[0]).intern());

		byte[] mst;
		if ( keyData != null ) {
			selectMIFAREIdentityAppAndReturnFCI();
			authenticate(1, keyData);
			// File 0 is read from the caller's offset for the caller's length; the helper does not
			// bound-check either value before the card sees them.
			mst = this.desfireObj.readData( 0, offset, length);
			int exitCounter = decodeState + 117;
			apduState = exitCounter % 128;
			if (exitCounter % 2 != 0) {
				int trap = 67 / 0;
			}
		} else {
			// A null key ends in a UsageException, and no card command is sent.
			int seed = (ViewConfiguration.getScrollBarSize() >> 8) + 55201;
			Object[] out = new Object[1];
			decodeString("", seed, out);
			String message = ((String) out[0]).intern();
			throw new UsageException( message );
		}
		return mst;
	}

	@Override
	public byte[] commitTransaction() {
		int guard = 2 % 2;
		int counter = apduState + 7;
		decodeState = counter % 128;
		int parity = counter % 2;
		byte[] tmcAndTmv;
		tmcAndTmv = this.desfireObj.commitAndGetTransactionMac();
		if (parity == 0) {
			int trap = 81 / 0;
		}
		int exitCounter = apduState + 97;
		decodeState = exitCounter % 128;
		int exitParity = exitCounter % 2;
		return tmcAndTmv;
	}

	@Override
	public byte[] issueTransaction(IMIFAREIdentity.IssueTransactionParams param) {
		int guard = 2 % 2;
		// The event is sent before any validation, so rejected parameters are still counted.
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char eventKey = (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 46326);
		int eventLength = 77 - KeyEvent.getDeadChar(0, 0);
		int eventOffset = TextUtils.getOffsetBefore("", 0) + 84;
		Object[] eventOut = new Object[1];
		decodeChars(eventKey, eventLength, eventOffset, eventOut);
		tracker.sendEvent(((String) eventOut[0]).intern());

		byte[] tmri;
		// Each field is optional: a null field skips its length check and goes to append as null.
		if ( param.getPosId() != null)
		{
			// The POS id must be exactly 5 bytes when given.
			if ( param.getPosId().length != 5 )
			{
				long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
				char key = (char) (12539 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
				int length = Color.blue(0) + 34;
				int offset = TextUtils.getTrimmedLength("") + 161;
				Object[] out = new Object[1];
				decodeChars(key, length, offset, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}
		if ( param.getUnixTime() != null)
		{
			// The time field must be exactly 4 bytes when given.
			if ( param.getUnixTime().length != 4 )
			{
				long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				char key = (char) ((keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) - 1);
				int length = 37 - TextUtils.getTrimmedLength("");
				long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
				int offset = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 194;
				Object[] out = new Object[1];
				decodeChars(key, length, offset, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}
		if ( param.getGpsCoordinates() != null) {
			int counter = decodeState + 49;
			apduState = counter % 128;
			int parity = counter % 2;
			// The coordinate field must be exactly 6 bytes when given.
			if ( param.getGpsCoordinates().length != 6 )
			{
				int seed = 9239 - ExpandableListView.getPackedPositionType(0L);
				Object[] out = new Object[1];
				decodeString("", seed, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}
		if ( param.getTransactionSummary() != null) {
			int counter = decodeState + 51;
			apduState = counter % 128;
			if (counter % 2 != 0 ? param.getTransactionSummary().length != 0
					: param.getTransactionSummary().length != 1) {
				long cpuTime = android.os.Process.getElapsedCpuTime();
				char key = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
				int length = 46 - KeyEvent.keyCodeFromString("");
				int offset = ExpandableListView.getPackedPositionChild(0L) + 233;
				Object[] out = new Object[1];
				decodeChars(key, length, offset, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}

		// Fields are joined in the fixed order posId, time, coordinates, summary; with every field
		// present and valid that is 5 + 4 + 6 + 1 = 16 bytes.
		byte[] inputBytes = CustomModules.getUtility().append(param.getPosId(),
		                                                      param.getUnixTime(),
		                                                      param.getGpsCoordinates(),
		                                                      param.getTransactionSummary()
		                                                     );
		// commitReaderId receives only the joined bytes; select and authentication are left to the
		// caller or an earlier step.
		tmri = this.desfireObj.commitReaderId(inputBytes);
		int exitCounter = apduState + 79;
		decodeState = exitCounter % 128;
		int exitParity = exitCounter % 2;

		return tmri;
	}

	@Override
	public void writeOfflineTransaction(IMIFAREIdentity.IssueTransactionParams param) {
		int guard = 2 % 2;
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		char eventKey = (char) (46326 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
		float pointLength = PointF.length(0.0F, 0.0F);
		int eventLength = 77 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		int eventOffset = KeyEvent.getDeadChar(0, 0) + 84;
		Object[] eventOut = new Object[1];
		decodeChars(eventKey, eventLength, eventOffset, eventOut);
		tracker.sendEvent(((String) eventOut[0]).intern());

		// The POS id must be exactly 5 bytes when present.
		if ( param.getPosId() != null) {
			int counter = apduState + 107;
			decodeState = counter % 128;
			if ( param.getPosId().length != 5 )
			{
				char key = (char) (12539 - (ViewConfiguration.getLongPressTimeout() >> 16));
				int length = AndroidCharacter.getMirror('0') - 14;
				int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 161;
				Object[] out = new Object[1];
				decodeChars(key, length, offset, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}
		if ( param.getUnixTime() != null) {
			// The time field must be exactly 4 bytes when present.
			if ( param.getUnixTime().length != 4 )
			{
				char key = (char) (android.os.Process.myTid() >> 22);
				float complexValue = TypedValue.complexToFloat(0);
				int length = (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 37;
				float maxVolume = AudioTrack.getMaxVolume();
				int offset = 196 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				Object[] out = new Object[1];
				decodeChars(key, length, offset, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}
		if ( param.getGpsCoordinates() != null) {
			int counter = decodeState + 83;
			apduState = counter % 128;
			int parity = counter % 2;
			// The coordinate field must be exactly 6 bytes when present.
			if ( param.getGpsCoordinates().length != 6 ) {
				int seed = 9239 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				Object[] out = new Object[1];
				decodeString("", seed, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}
		if ( param.getTransactionSummary() != null) {
			// Here the summary must be exactly 1 byte when present.
			if ( param.getTransactionSummary().length != 1 )
			{
				char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
				int length = 46 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				int offset = TextUtils.indexOf("", "", 0) + 232;
				Object[] out = new Object[1];
				decodeChars(key, length, offset, out);
				String message = ((String) out[0]).intern();
				throw new UsageException( message );
			}
		}

		byte inputBytes[] = CustomModules.getUtility().append(param.getPosId(),
		                                                      param.getUnixTime(),
		                                                      param.getGpsCoordinates(),
		                                                      param.getTransactionSummary()
		                                                     );
		// Writes to record file 1 at offset 0 with enciphered communication; no select or
		// authenticate is sent here, so the helper's current session is used.
		this.desfireObj.writeRecord(1, 0, inputBytes, IDESFireEV1.CommunicationType.Enciphered);
	}

	@Override
	public List<byte[]> readOfflineTransaction() {
		int guard = 2 % 2;
		List<byte[]> rspList = new ArrayList<byte[]>();

		// Offset 0 and count 0 are passed straight to readRecords for file 1.
		byte[] readOutput = this.desfireObj.readRecords(1, 0, 0);
		// Integer division drops a trailing partial record: a 70-byte reply gives 2 entries and
		// the last 6 bytes are ignored; an empty reply gives an empty list.
		int recordNum = readOutput.length/32;
		for ( int i = 0 ; i < recordNum; i ++ ) {
			int counter = apduState + 31;
			decodeState = counter % 128;
			int parity = counter % 2;
			// Entry i covers bytes 32*i up to 32*i+32, each copied into its own new array.
			rspList.add(Arrays.copyOfRange(readOutput, 32*i, (32*i)+32));
			int stepCounter = apduState + 107;
			decodeState = stepCounter % 128;
			int stepParity = stepCounter % 2;
		}
		int exitCounter = decodeState + 63;
		apduState = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			throw null;
		}

		return rspList;
	}
	
	@Override
	public MIFAREIdentityValidationAttributes getMIFAREIdentityValidationAttributes(IMIFAREIdentity.IssueTransactionParams param,
	                                                                                IKeyData readAppKeyData,
	                                                                                IKeyData readSecureTokenKeyData,
	                                                                                int offset,
	                                                                                int length) {
		int guard = 2 % 2;
		MIFAREIdentityValidationAttributes attributes = new MIFAREIdentityValidationAttributes();

		//Select Application(s) + Get file Info
		byte[] selectApplicationAPDUResponse = this.selectMIFAREIdentityAppAndReturnFCI();

		//Authenticate(1)
		this.authenticate(4, readAppKeyData);

		// The UID is read while the key-4 session is active, before the second authentication
		// replaces it.
		byte[] uid = this.desfireObj.getManufacturerUID();

		attributes.setUid(uid);
		attributes.setFci(selectApplicationAPDUResponse);

		//Authenticate(2)
		this.authenticate(1, readSecureTokenKeyData);

		// The token read uses file 0 with the caller's offset and length, under the key-1 session.
		byte[] mst = this.desfireObj.readData(0, offset, length);

		attributes.setMst(mst);

		// issueTransaction checks the parameter lengths here, so a bad field throws after both
		// authentications and the token read have already run.
		byte[] ptmri = issueTransaction( param );

		// The TMRI attribute holds the joined input fields, while PTMRI holds what the card
		// returned for them.
		byte[] tmri = CustomModules.getUtility().append(param.getPosId(),
		                                                param.getUnixTime(),
		                                                param.getGpsCoordinates(),
		                                                param.getTransactionSummary()
		                                               );
		attributes.setPtmri(ptmri);
		attributes.setTmri(tmri);

		// Command byte and file number are recorded as one-byte arrays, with file 0 matching the
		// readData call above.
		byte[] command = {(byte) 0xAD};
		byte[] fileNo = {0x00};

		attributes.setCommand(command);
		attributes.setFileNo(fileNo);
		// Offset and length are stored as 4-byte encodings from the utility's intToBytes.
		attributes.setOffset( CustomModules.getUtility().intToBytes(offset, 4));
		attributes.setLength( CustomModules.getUtility().intToBytes(length, 4));
		attributes.setData(mst);
		byte[] tmcAndTmv = commitTransaction();
		// Bytes 0..3 become the TMC and 4..11 the TMV; if the reply is shorter than 12 bytes,
		// Arrays.copyOfRange pads the TMV with zeros.
		attributes.setTmc( Arrays.copyOfRange(tmcAndTmv, 0, 4) );
		attributes.setTmv( Arrays.copyOfRange(tmcAndTmv, 4, 12) );
		int exitCounter = decodeState + 83;
		apduState = exitCounter % 128;
		int exitParity = exitCounter % 2;

		return attributes;
	}

	@Override
	public IReader getReader() {
		int guard = 2 % 2;
		int counter = decodeState + 63;
		apduState = counter % 128;
		if (counter % 2 != 0) {
			this.desfireObj.getReader();
			throw null;
		}
		return this.desfireObj.getReader();
	}
	
	@Override
	public String getDeliveryType() {
		int guard = 2 % 2;
		char key = (char) (49075 - ExpandableListView.getPackedPositionGroup(0L));
		int length = 19 - ExpandableListView.getPackedPositionGroup(0L);
		int offset = 277 - TextUtils.indexOf("", '0', 0, 0);
		Object[] out = new Object[1];
		decodeChars(key, length, offset, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException( message );
	}

	@Override
	public CardType getType() {
		int guard = 2 % 2;
		int counter = decodeState + 89;
		int state = apduState = counter % 128;
		int parity = counter % 2;
		CardType cardType = this.type;
		int exitCounter = state + 113;
		decodeState = exitCounter % 128;
		int exitParity = exitCounter % 2;
		return cardType;
	}
	
	@Override
	public int getTotalMemory() {
		int guard = 2 % 2;
		int counter = apduState + 27;
		decodeState = counter % 128;
		int parity = counter % 2;
		int memory = this.desfireObj.getTotalMemory();
		if (parity == 0) {
			int trap = 35 / 0;
		}
		int exitCounter = decodeState + 93;
		apduState = exitCounter % 128;
		int exitParity = exitCounter % 2;
		return memory;
	}

	@Override
	public byte[] getUID() {
		int guard = 2 % 2;
		int counter = decodeState + 55;
		apduState = counter % 128;
		if (counter % 2 != 0) {
			this.desfireObj.getUID();
			((Object) null).hashCode();
			throw null;
		}
		byte[] uid = this.desfireObj.getUID();
		int exitCounter = decodeState + 33;
		apduState = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			throw null;
		}
		return uid;
	}

	@Override
	public byte[] getManufacturerUID() {
		int guard = 2 % 2;
		int counter = decodeState + 59;
		apduState = counter % 128;
		int parity = counter % 2;
		byte[] uid = this.desfireObj.getManufacturerUID();
		if (parity != 0) {
			int trap = 80 / 0;
		}
		int exitCounter = apduState + 69;
		decodeState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			int trap = 57 / 0;
		}
		return uid;
	}

	@Override
	public boolean isNXP() {
		int guard = 2 % 2;
		int counter = apduState + 95;
		decodeState = counter % 128;
		int parity = counter % 2;
		boolean nxp = this.desfireObj.isNXP();
		if (parity == 0) {
			int trap = 76 / 0;
		}
		return nxp;
	}

	@Override
	public CardDetails getCardDetails() {
		int guard = 2 % 2;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char key = (char) (49076 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		float maxVolume = AudioTrack.getMaxVolume();
		int length = 20 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		int offset = Color.argb(0, 0, 0, 0) + 278;
		Object[] out = new Object[1];
		decodeChars(key, length, offset, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException( message );
	}

	@Override
	public byte[] selectVirtualCard(byte[] iid, IKeyData vcSelectMacKey, IKeyData vcSelectEncKey) {
		int guard = 2 % 2;
		int counter = decodeState + 33;
		apduState = counter % 128;
		int parity = counter % 2;
		byte[] response = this.desfireObj.selectVirtualCard(iid, vcSelectMacKey, vcSelectEncKey);
		int exitCounter = apduState + 121;
		decodeState = exitCounter % 128;
		int exitParity = exitCounter % 2;
		return response;
	}

	@Override
	public byte[] commitTranscation() {
		int guard = 2 % 2;
		int counter = apduState + 1;
		decodeState = counter % 128;
		int parity = counter % 2;
		byte[] tmcAndTmv = this.desfireObj.commitAndGetTransactionMac();
		int exitCounter = apduState + 27;
		decodeState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return tmcAndTmv;
	}

	// Decodes an obfuscated string by XOR-ing each char with its index times the seed and a fixed key.
	private static void decodeString( String str, int seed, Object[] out )
	{
		// For a null string the cast below yields a null buffer, and reading its length throws
		// NullPointerException.
		Object source = str;
		int guard = 2%2;
		if (str != null) {
			int counter = guardCounterA + 73;
			guardCounterB = counter % 128;
			if (counter % 2 == 0) {
				source = str.toCharArray();
				int trap = 95 / 0;
			} else {
				source = str.toCharArray();
			}
		}
		char[] inBuffer = (char[]) source;
		// first holds the seed and second is the running index for both loops.
		IntPair indexStruct = new IntPair();
		indexStruct.first = seed;
		int length = inBuffer.length;
		long[] resultBuffer = new long[length];
		indexStruct.second = 0;
		while ( indexStruct.second < inBuffer.length )
		{
			// Each output value is the input char XOR (index times seed) XOR a key built from
			// readerKey and a fixed constant; at index 0 the seed term is 0, so only the key
			// changes that char.
			resultBuffer[indexStruct.second] = inBuffer[ indexStruct.second ] ^ ((long) indexStruct.second * indexStruct.first) ^ ( readerKey ^ 0x5ADE2D329C5EF74EL );
			indexStruct.second ++;
		}

		char[] outBuffer = new char[length];
		indexStruct.second = 0;
		while ( indexStruct.second < inBuffer.length )
		{
			// The second pass narrows each long to its low 16 bits to form the char.
			outBuffer[indexStruct.second] = (char) (int) resultBuffer[indexStruct.second];
			indexStruct.second ++;
		}
		String result = new String( outBuffer );
		int exitCounter = guardCounterB + 21;
		guardCounterA = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			int trap = 9 / 0;
			out[ 0 ] = result;
			return;
		}
		out[ 0 ] = result;
		
	}

	// Decodes a string of the given length from the char table, starting at offset.
	private static void decodeChars( char key, int length, int offset, Object[] out )
	{
		int guard = 2%2;
		IndexHolder indexStruct = new IndexHolder();
		// Works in two passes like decodeString: it fills a long buffer, then narrows each value
		// to a char.
		long resultBuffer[] = new long[length];
		indexStruct.valueB=0;
		int counter = guardCounterA + 55;
		guardCounterB = counter % 128;
		int parity = counter % 2;
		while ( indexStruct.valueB < length )
		{
			int step = guardCounterB + 7;
			guardCounterA = step % 128;
			int stepParity = step % 2;
			// Table char offset+i is XORed with a constant and cut to 16 bits, then XORed with i
			// times (constant XOR exchangeKey) and with key; offset+length must stay inside the
			// table or indexing throws.
			resultBuffer[ indexStruct.valueB ] = (char) (int) (base64Chars[ offset + indexStruct.valueB ] ^ 0xA616C08EE57F916BL)
					^ indexStruct.valueB * (0xA616C08EE57F916BL ^ exchangeKey) ^ key;
			indexStruct.valueB ++;
		}
		char outBuffer[] = new char[length];
		indexStruct.valueB = 0;
		while ( indexStruct.valueB < length )
		{
			// Only the low 16 bits of each mixed value survive into the string.
			outBuffer[indexStruct.valueB] = (char) (int) resultBuffer[indexStruct.valueB];
			indexStruct.valueB++;
		}
		String result = new String( outBuffer );
		int exitCounter = guardCounterB + 113;
		guardCounterA = exitCounter % 128;
		int exitParity = exitCounter % 2;
		out[ 0 ] = result;
		
	}
	
	/**
	 * Sets the reader key, the char table and the exchange key that both decoders read; the static
	 * block calls it before its first decode.
	 */
	static void initStaticTables()
	{
		readerKey = -2206995012178256290L;
		base64Chars = new char[]{};
		exchangeKey = 2939136978236828045L;
	}

}
