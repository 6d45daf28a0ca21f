/*
 * Forwards log messages to Android's Log, keeps a copy of many of them in memory, and writes that
 * copy to an XML file or writes the output of a command to a text file. The static wrappers (i, e,
 * w, v, wtf) always call Log; e always records, and i, w, v and the two message-taking wtf forms
 * record only while infoEnabled is set, each record being a timestamp, tag and message added to
 * logEntries. save() works out the directory and logFile, then writeLogXml() turns logEntries into
 * XML, and getLogDump() reads that XML back as one string per entry. All literal text the class
 * uses (names, patterns, properties) comes from decodeString or decodeWithKey, which return their
 * result in slot 0 of a one-element Object array. Both decoders read tables and seeds that
 * initTables sets, so it must run before the first decode call.
 */
package com.ralvelor.nfclib.utils;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.BlockState;
import com.ralvelor.nfclib.cipher.TypedPair;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class NxpLogUtils implements ILogger {
	/**
	 * Sets the masked seeds, tables and grid key that both decoders read; the static initializer
	 * calls it first because no decode call works before these fields are set.
	 */
	static void initTables() {
		offsetBase = 1853545180;
		keySeedA = 397544230;
		keySeedB = 1488944761;
		byteTable = new byte[]{};
		charTable = new char[]{};
		xorChar = '\uecac';
	}

	/**
	 * Read by decodeString only on the path where the unmasked byte table is null; no method shown
	 * assigns it.
	 */
	private static short[] shortTable;

	/**
	 * Builds a string one char at a time: the first char is key plus the unmasked keySeedB, and
	 * each later char is the previous char plus ((table entry + key2) ^ key0), with entries read
	 * backwards from intC; the result, or an empty string when the length is not positive, is put
	 * in resultArray[0].
	 */
	private static void decodeString(int key, int val2, short key2, int val0, byte key0, Object[] resultArray) {
		TypedPair value = new TypedPair();
		StringBuilder outMsg = new StringBuilder();
		// Each seed and table entry is XORed with the same 64-bit constant and cut down to int
		// before use; a val2 that brings this sum to -1 switches to reading the length from the
		// table.
		int length = (int) (keySeedA ^ 0xb93e9f5217b20b17L) + val2;
		// a length of -1 means the real length is stored in the table
		boolean lengthInTable = length == -1;
		if (lengthInTable) {
			byte[] myBytes = byteTable;
			if (myBytes != null) {
				// The unmasked copy is used only to choose between the byte and the short table;
				// the reads further down unmask each byteTable entry themselves.
				byte[] restored = new byte[myBytes.length];
				for (int i = 0; i < restored.length; i++) {
					restored[i] = (byte) (int) (myBytes[i] ^ 0xb93e9f5217b20b17L);
				}
				myBytes = restored;
			}
			if (myBytes != null) {
				// The length entry sits at val0 plus the unmasked offsetBase; the sum is cast to
				// byte after the seed is added, so the length wraps into -128..127 and any
				// non-positive result gives an empty string.
				length = (byte) ((byte) (int) (byteTable[val0 + (int) (offsetBase ^ 0xb93e9f5217b20b17L)]
						^ 0xb93e9f5217b20b17L) + (int) (keySeedA ^ 0xb93e9f5217b20b17L));
			} else {
				length = (short) ((short) (int) (shortTable[val0 + (int) (offsetBase ^ 0xb93e9f5217b20b17L)]
						^ 0xb93e9f5217b20b17L) + (int) (keySeedA ^ 0xb93e9f5217b20b17L));
			}
		}

		if (length > 0) {
			// intC starts at the last char entry and counts down. Example: with val0 + offset =
			// 10, a table length of 4 and lengthInTable set, intC = 10 + 4 - 2 + 1 = 13, so
			// entries 13, 12 and 11 are read and entry 10, which holds the length, is skipped.
			value.intC = val0 + length - 2 + (int) (offsetBase ^ 0xb93e9f5217b20b17L) + (lengthInTable ? 1 : 0);
			// The first char comes only from key and the seed, not from the table, so the loop
			// below runs length - 1 times.
			value.charD = (char) ((int) (keySeedB ^ 0xb93e9f5217b20b17L) + key);
			outMsg.append(value.charD);
			value.charA = value.charD;
			byte[] myBytes = byteTable;

			if (myBytes != null) {
				byte[] restored = new byte[myBytes.length];
				for (int i = 0; i < restored.length; i++) {
					restored[i] = (byte) (int) (myBytes[i] ^ 0xb93e9f5217b20b17L);
				}
				myBytes = restored;
			}
			boolean mybytesDefined = myBytes != null;
			value.intE = 1;
			while (value.intE < length) {
				if (mybytesDefined) {
					byte temp = (byte) (int) (byteTable[value.intC--] ^ 0xb93e9f5217b20b17L);
					// Each step stores a difference, so a char depends on every char before it;
					// char arithmetic wraps modulo 65536.
					value.charD = (char) (value.charA + ((byte) (temp + key2) ^ key0));
				} else {
					short temp = (short) (int) (shortTable[value.intC--] ^ 0xb93e9f5217b20b17L);
					value.charD = (char) (value.charA + ((short) (temp + key2) ^ key0));
				}
				outMsg.append(value.charD);
				value.charA = value.charD;
				value.intE++;
			}
		}
		resultArray[0] = outMsg.toString();
	}

	/**
	 * offsetBase and keySeedA are stored masked and are XORed with the constant each time they are
	 * read.
	 */
	private static int offsetBase;
	private static int keySeedA;

	/**
	 * Reverses a pairwise grid substitution: the unmasked charTable is a key-by-key grid, and each
	 * input char's quotient and remainder by key give its row and column. Pairs are then mapped by
	 * three rules. Matching chars and an odd last char are only shifted down by byteVar. Every
	 * output char is then XORed with 0x359a and the string is put in args[0]; someValue sets the
	 * output length.
	 */
	private static void decodeWithKey(int someValue, byte byteVar, String str2, Object[] args) {
		char[] charArr = (str2 != null) ? str2.toCharArray() : null;
		BlockState myState = new BlockState();
		char[] tempCharArray = charTable;
		if (tempCharArray != null) {
			char[] restored = new char[tempCharArray.length];
			for (int i = 0; i < restored.length; i++) {
				restored[i] = (char) (int) (tempCharArray[i] ^ 0x81c781a5df6ceca9L);
			}
			tempCharArray = restored;
		}
		// The grid side length; valid grid indices run from 0 to key * key - 1.
		char key = (char) (int) (0x81c781a5df6ceca9L ^ xorChar);
		char[] outputArr = new char[someValue];
		int pairedLength;
		// take care if there was a partial sequence at the end
		if (someValue % 2 != 0) {
			pairedLength = someValue - 1;
			outputArr[pairedLength] = (char) (charArr[pairedLength] - byteVar);
		} else {
			pairedLength = someValue;
		}

		if (pairedLength > 1) {
			myState.intC = 0;
			while (myState.intC < pairedLength) {
				myState.charE = charArr[myState.intC];
				myState.charA = charArr[myState.intC + 1];

				// Two identical chars can't be told apart in the grid, so each is just shifted by
				// byteVar.
				if (myState.charE == myState.charA) {
					outputArr[myState.intC] = (char) (myState.charE - byteVar);
					outputArr[myState.intC + 1] = (char) (myState.charA - byteVar);
				} else {
					// Row is the quotient and column the remainder; with key 5, char 13 lies at
					// row 2, column 3.
					myState.intB = (myState.charE / key);
					myState.intH = (myState.charE % key);
					myState.intD = (myState.charA / key);
					myState.intI = (myState.charA % key);

					// Same column: each row steps back one with wraparound, since (r + key - 1) %
					// key turns row 0 into key - 1 (4 when key is 5).
					if (myState.intH == myState.intI) {
						myState.intB = ((myState.intB + key - 1) % key);
						myState.intD = ((myState.intD + key - 1) % key);
						int first = (myState.intB * key) + myState.intH;
						int second = (myState.intD * key) + myState.intI;
						outputArr[myState.intC] = tempCharArray[first];
						outputArr[myState.intC + 1] = tempCharArray[second];
					} else if (myState.intB == myState.intD) {
						myState.intH = ((myState.intH + key - 1) % key);
						myState.intI = ((myState.intI + key - 1) % key);
						int first = (myState.intB * key) + myState.intH;
						int second = (myState.intD * key) + myState.intI;
						outputArr[myState.intC] = tempCharArray[first];
						outputArr[myState.intC + 1] = tempCharArray[second];
					} else {
						// Different row and column: each char keeps its row and takes the other
						// char's column, which swaps the rectangle corners.
						int first = (myState.intB * key) + myState.intI;
						int second = (myState.intD * key) + myState.intH;
						outputArr[myState.intC] = tempCharArray[first];
						outputArr[myState.intC + 1] = tempCharArray[second];
					}
				}
				myState.intC += 2;
			}
		}
		for (int i = 0; i < someValue; i++) {
			// The XOR applies to every position, including the shifted pairs and the odd last
			// char.
			outputArr[i] ^= 0x359a;
		}
		args[0] = new String(outputArr);
	}

	private static int keySeedB;
	private static char[] charTable;
	private static byte[] byteTable;
	private static char xorChar;

	public static final String LOG_SEPARATOR_SECOND;
	public static final String LOG_SEPARATOR_FIRST;

	static {
		// Must come before any decode call; both decoders read the fields it sets.
		initTables();
		Object[] outKey = new Object[1];
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		// Each argument is a literal adjusted by a platform call on fixed inputs or by a sign test
		// (-1, 0 or 1) of a runtime reading, and the decoded text depends on those adjustments.
		decodeString(-1326282052 - View.MeasureSpec.getMode(0), -46 - View.MeasureSpec.getSize(0),
				(short) TextUtils.getTrimmedLength(""), TextUtils.indexOf("", '0', 0) - 2043203920,
				(byte) (-1 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1)), outKey);
		// The decoders return through Object[], so the result is cast; intern returns the
		// canonical instance of the string.
		LOG_SEPARATOR_SECOND = ((String) (outKey[0])).intern();

		long uptime = SystemClock.uptimeMillis();
		float scrollFriction = ViewConfiguration.getScrollFriction();
		outKey = new Object[1];
		decodeString(-1326282052 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
				(uptime < 0L ? -1 : uptime == 0L ? 0 : 1) - 47,
				(short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
				(android.os.Process.myTid() >> 22) - 2043203923, (byte) View.resolveSize(0, 0), outKey);
		LOG_SEPARATOR_FIRST = ((String) (outKey[0])).intern();
	}

	/**
	 * Set lazily to the external storage root by whichever of dumpLogsToTextFile, save and
	 * getLogDump first finds it null.
	 */
	private static File logDirectory = null;
	/**
	 * A flat list of triples in the order timestamp, tag, message; writeLogXml reads it in steps
	 * of three, so each recording call must add exactly three elements in that order. No method
	 * here removes entries, so each save writes every entry recorded so far.
	 */
	private static ArrayList<String> logEntries = new ArrayList<String>();
	/**
	 * Set by dumpLogsToTextFile or save; writeLogXml writes to it, so it must be set before
	 * writeLogXml runs.
	 */
	private static File logFile;
	/**
	 * Caller-supplied directory; while it is null, a default directory under external storage is
	 * used.
	 */
	private static String logFilePath = null;
	/**
	 * Absolute path of the default directory, recorded only when that directory is resolved;
	 * getLogFilePath falls back to it.
	 */
	private static String logDirPath = null;
	/**
	 * Debug starts off and the other levels start on; the static methods and the ILogger methods
	 * share these flags.
	 */
	private static boolean debugEnabled = false;
	private static boolean infoEnabled = true;
	private static boolean warningEnabled = true;
	private static boolean errorEnabled = true;

	static {
		// Runs after the field initializers above, so infoEnabled is true once the class is
		// loaded.
		NxpLogUtils.enableLog();
	}

	public static String getLogFilePath() {
		// The override wins; with no override this is null until a dump or save has resolved the
		// default directory.
		if (logFilePath != null) {
			return logFilePath;
		}
		return logDirPath;
	}

	public static void setLogFilePath(String logdir) {
		// logdir must not be null, because lastIndexOf is called on it next.
		NxpLogUtils.logFilePath = logdir;
		Object[] separator = new Object[1];
		long cpuTime = android.os.Process.getElapsedCpuTime();
		decodeString((android.os.Process.myPid() >> 22) - 1326282047,
				(ViewConfiguration.getScrollBarSize() >> 8) - 48, (short) View.combineMeasuredStates(0, 0),
				(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 2043204044,
				(byte) (-1 - TextUtils.lastIndexOf("", '0')), separator);
		// Two decoded separator strings are tried in turn; only the first one found anywhere in
		// the path decides whether a trailing char is stripped.
		if (logdir.lastIndexOf(((String) separator[0]).intern()) != -1) {
			Object[] trailing = new Object[1];
			decodeString(TextUtils.getOffsetAfter("", 0) - 1326282047, -48 - (android.os.Process.myPid() >> 22),
					(short) (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", "") - 2043204043,
					(byte) (ViewConfiguration.getKeyRepeatTimeout() >> 16), trailing);
			// lastIndexOf equals length - 1 only for a one-char match at the very end; for
			// example, a four-char path whose last char matches gives 3, so the substring keeps
			// the first three chars. At most one trailing char is removed.
			if (NxpLogUtils.logFilePath.lastIndexOf(((String) trailing[0]).intern()) == NxpLogUtils.logFilePath
					.length() - 1) {
				logFilePath = logFilePath.substring(0, logFilePath.length() - 1);
			}
		} else {
			Object[] altSeparator = new Object[1];
			decodeWithKey(-MotionEvent.axisFromString(""), (byte) (Color.rgb(0, 0, 0) + 16777334), "",
					altSeparator);
			if (NxpLogUtils.logFilePath.lastIndexOf(((String) altSeparator[0]).intern()) != -1) {
				Object[] altTrailing = new Object[1];
				decodeWithKey(View.combineMeasuredStates(0, 0) + 1, (byte) (KeyEvent.normalizeMetaState(0) + 118),
						"", altTrailing);
				if (NxpLogUtils.logFilePath.lastIndexOf(((String) altTrailing[0]).intern()) == NxpLogUtils.logFilePath
						.length() - 1) {
					logFilePath = logFilePath.substring(0, logFilePath.length() - 1);
				}
			}
		}
	}

	public static void disableLog() {
		infoEnabled = false;
	}

	public static void enableLog() {
		infoEnabled = true;
	}

	/**
	 * common method to return formatted time for logs
	 */
	private static String formatTimestamp() {
		// A new SimpleDateFormat is made on each call because the class is not thread-safe;
		// Locale.US keeps the digits and names the same whatever the device locale is.
		Object[] pattern = new Object[1];
		decodeString(-1326281974 - TextUtils.indexOf("", '0', 0, 0), Color.alpha(0) - 26,
				(short) ExpandableListView.getPackedPositionGroup(0L), View.getDefaultSize(0, 0) - 2043204043,
				(byte) View.MeasureSpec.getMode(0), pattern);
		return new SimpleDateFormat(((String) pattern[0]).intern(), // NO I18N
				Locale.US).format(new Date());
	}

	/**
	 * dump logs into the text file
	 */
	public static void dumpLogsToTextFile() {
		// Resolves the directory and logFile the same way save does, runs a command whose text is
		// decoded at run time, and writes all of its standard output over logFile.
		BufferedReader reader = null;
		StringBuilder output;
		try {
			long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			Object[] nameKey = new Object[1];
			decodeString((groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) - 1326282047,
					-38 - TextUtils.indexOf("", ""), (short) View.MeasureSpec.makeMeasureSpec(0, 0),
					-2043204021 - (ViewConfiguration.getScrollBarSize() >> 8),
					(byte) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), nameKey);
			String logFileName = ((String) nameKey[0]).intern(); // NO I18N
			File dir;
			// With no override, the directory is the external storage root plus a decoded
			// subdirectory name, and its absolute path is kept in logDirPath for getLogFilePath.
			if (logFilePath == null) {
				if (logDirectory == null) {
					logDirectory = Environment.getExternalStorageDirectory();
				}
				String dirPrefix = logDirectory.getPath() + File.separator;
				long threadTime = SystemClock.currentThreadTimeMillis();
				Object[] dirKey = new Object[1];
				decodeWithKey((ViewConfiguration.getPressedStateDuration() >> 16) + 10,
						(byte) (73 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)), "", dirKey);
				dir = new File(dirPrefix + ((String) dirKey[0]).intern()); // NO I18N
				logFile = new File(dir, logFileName);
				logDirPath = dir.getAbsolutePath();
			} else {
				dir = new File(logFilePath);
				logFile = new File(logFilePath + File.separator + logFileName);
			}

			// mkdir creates only the last path level, so the parent must already exist.
			if (!dir.exists()) {
				dir.mkdir();
			}
			// A failure here is ignored; the FileOutputStream below creates or truncates the file
			// anyway.
			if (!logFile.exists()) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
				}
			}
			long elapsed = SystemClock.elapsedRealtime();
			Object[] commandKey = new Object[1];
			decodeWithKey(9 - (ViewConfiguration.getFadingEdgeLength() >> 16),
					(byte) ((elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) + 63), "", commandKey);
			// Runtime.exec with a single string splits the command into arguments at whitespace.
			Process mLogcatProc = Runtime.getRuntime().exec(((String) commandKey[0]).intern()); // NO I18N
			InputStream inputStream = mLogcatProc.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			output = new StringBuilder();
			// Reads until the process closes its output; the '\n' is put back because readLine
			// removes line terminators.
			while ((line = reader.readLine()) != null) {
				output.append(line).append('\n');
			}
			// FileOutputStream replaces any earlier content, and the finally block closes it even
			// when write fails.
			OutputStream out = new FileOutputStream(logFile);
			try {
				// getBytes uses the platform default charset.
				byte[] buffer = output.toString().getBytes();
				out.write(buffer);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save logs into the text file
	 */
	public static void save() {
		// Resolves the file exactly as dumpLogsToTextFile does, then replaces its content with the
		// XML of all recorded entries; any exception from writeLogXml is caught and ignored.
		float complexValue = TypedValue.complexToFloat(0);
		long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
		Object[] nameKey = new Object[1];
		decodeString((ViewConfiguration.getPressedStateDuration() >> 16) - 1326282047,
				-37 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
				(short) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
				-2043204011 + (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1),
				(byte) View.combineMeasuredStates(0, 0), nameKey);
		String logFileName = ((String) nameKey[0]).intern();
		File dir;
		if (logFilePath == null) {
			if (logDirectory == null) {
				logDirectory = Environment.getExternalStorageDirectory();
			}
			String dirPrefix = logDirectory.getPath() + File.separator;
			Object[] dirKey = new Object[1];
			decodeWithKey(10 - ExpandableListView.getPackedPositionGroup(0L),
					(byte) (KeyEvent.getDeadChar(0, 0) + 72), "", dirKey);
			dir = new File(dirPrefix + ((String) dirKey[0]).intern()); // NO I18N
			logFile = new File(dir, logFileName);
			logDirPath = dir.getAbsolutePath();
		} else {
			dir = new File(logFilePath);
			logFile = new File(logFilePath + File.separator + logFileName); // NO I18N
		}
		// Only the last directory level is created; the XML write then creates or truncates the
		// file.
		if (!dir.exists()) {
			dir.mkdir();
		}
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
			}
		}
		try {
			writeLogXml();
		} catch (Exception e) {
		}
	}

	/**
	 * write Log entries
	 */
	private static void writeLogXml() {
		// Builds a DOM with one root element and one child element per recorded triple, each
		// holding three text elements, sets three output properties whose names and values are
		// decoded, and writes the result to logFile.
		Element currentEntry = null;
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			// The same slot is reused for each decoded name, so each name is read before the next
			// decode overwrites it.
			Object[] decoded = new Object[1];
			decodeWithKey((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 3,
					(byte) (TextUtils.getTrimmedLength("") + 84), "", decoded);
			Element rootElement = doc.createElement(((String) decoded[0]).intern()); // NO I18N
			doc.appendChild(rootElement);
			// index < size - 2 makes sure index + 2 exists, so an incomplete trailing group is
			// skipped; for example, a size of 7 visits indices 0 and 3, then stops because 6 < 5
			// is false.
			for (int index = 0; index < logEntries.size() - 2; index = index + 3) {
				float maxVolume = AudioTrack.getMaxVolume();
				decodeString(-1326282017 - MotionEvent.axisFromString(""),
						(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 40,
						(short) (ViewConfiguration.getDoubleTapTimeout() >> 16),
						TextUtils.indexOf("", '0', 0, 0) - 2043203999,
						(byte) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), decoded);
				currentEntry = doc.createElement(((String) decoded[0]).intern()); // NO I18N
				rootElement.appendChild(currentEntry);

				decodeWithKey(MotionEvent.axisFromString("") + 10,
						(byte) (45 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), "", decoded);
				Element timeStamp = doc.createElement(((String) decoded[0]).intern()); // NO I18N
				currentEntry.appendChild(timeStamp);
				// String.valueOf turns a null entry into the text "null", so createTextNode never
				// gets null.
				timeStamp.appendChild(doc.createTextNode(String.valueOf(logEntries.get(index))));

				decodeString(-1326282028 - TextUtils.lastIndexOf("", '0', 0), -41 - TextUtils.indexOf("", '0'),
						(short) (TextUtils.lastIndexOf("", '0') + 1), -2043203992 - TextUtils.getOffsetBefore("", 0),
						(byte) (MotionEvent.axisFromString("") + 1), decoded);
				Element logTag = doc.createElement(((String) decoded[0]).intern()); // NO I18N
				currentEntry.appendChild(logTag);
				logTag.appendChild(doc.createTextNode(String.valueOf(logEntries.get(index + 1))));

				long threadTime = SystemClock.currentThreadTimeMillis();
				decodeWithKey(9 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
						(byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 73), "", decoded);
				Element logMsg = doc.createElement(((String) decoded[0]).intern()); // NO I18N
				currentEntry.appendChild(logMsg);
				logMsg.appendChild(doc.createTextNode(String.valueOf(logEntries.get(index + 2))));
			}
			// A Transformer with no stylesheet copies the DOM unchanged to the output.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();

			float maxVolume = AudioTrack.getMaxVolume();
			float pointLength = PointF.length(0.0F, 0.0F);
			Object[] propertyName = new Object[1];
			decodeString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1326281994,
					-41 - (ViewConfiguration.getLongPressTimeout() >> 16),
					(short) (android.os.Process.getThreadPriority(0) + 20 >> 6),
					-2043203984 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					(byte) (KeyEvent.getMaxKeyCode() >> 16), propertyName);
			Object[] propertyValue = new Object[1];
			decodeString(-1326282021 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					View.resolveSize(0, 0) - 39, (short) Color.red(0),
					(android.os.Process.myPid() >> 22) - 2043203977,
					(byte) (-1 - MotionEvent.axisFromString("")), propertyValue);
			transformer.setOutputProperty(((String) propertyName[0]).intern(), // NO I18N
					((String) propertyValue[0]).intern()); // NO I18N

			decodeString(-1326281971 - TextUtils.indexOf("", "", 0),
					-8 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (short) View.resolveSizeAndState(0, 0, 0),
					MotionEvent.axisFromString("") - 2043203967,
					(byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), propertyName);
			long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			decodeString(Gravity.getAbsoluteGravity(0, 0) - 1326282042, (KeyEvent.getMaxKeyCode() >> 16) - 48,
					(short) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
					-2043203927 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
					(byte) (KeyEvent.getMaxKeyCode() >> 16), propertyValue);
			transformer.setOutputProperty(((String) propertyName[0]).intern(),
					((String) propertyValue[0]).intern()); // NO I18N

			float minVolume = AudioTrack.getMinVolume();
			decodeString(TextUtils.getOffsetBefore("", 0) - 1326281989,
					-43 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
					(short) (android.os.Process.myTid() >> 22),
					-2043203928 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					(byte) (-1 - ImageFormat.getBitsPerPixel(0)), propertyName);
			decodeWithKey(3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
					(byte) ((android.os.Process.myTid() >> 22) + 3), "", propertyValue);
			transformer.setOutputProperty(((String) propertyName[0]).intern(),
					((String) propertyValue[0]).intern()); // NO I18N

			DOMSource source = new DOMSource(doc);
			// FileWriter truncates logFile, and try-with-resources closes it even when transform
			// throws.
			try (FileWriter fWriter = new FileWriter(logFile)) {
				StreamResult result = new StreamResult(fWriter);
				transformer.transform(source, result);
			} catch (IOException e) {
			}
		} catch (TransformerException e) {
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * get Log dump from text file
	 */
	public static ArrayList<String> getLogDump() {
		// Reads the XML written by save and returns one string per entry in the form time,
		// separator, tag, separator, message, then the value of a decoded system property. A parse
		// or I/O failure stops the loop and returns whatever has been collected, which may be an
		// empty list.
		ArrayList<String> nodeDumpList = new ArrayList<String>();
		String time, tag, message;
		// One buffer is reused for all entries and cleared at the end of each pass.
		StringBuffer node = new StringBuffer();
		if (logDirectory == null) {
			logDirectory = Environment.getExternalStorageDirectory();
		}
		String dirPrefix = logDirectory.getPath() + File.separator;
		Object[] decoded = new Object[1];
		decodeWithKey(10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
				(byte) (ExpandableListView.getPackedPositionType(0L) + 72), "", decoded);
		// Unlike save, this does not set logDirPath when it picks the default directory.
		File dir = logFilePath != null ? new File(logFilePath) : new File(dirPrefix + ((String) decoded[0]).intern()); // NO I18N
		Document doc;
		try {
			decodeString(-1326282047 - TextUtils.indexOf("", ""),
					(ViewConfiguration.getPressedStateDuration() >> 16) - 37,
					(short) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
					-2043204011 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
					(byte) View.getDefaultSize(0, 0), decoded);
			String logFileName = ((String) decoded[0]).intern(); // NO I18N
			File file = new File(dir, logFileName);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entity expansion is turned off and DOCTYPE declarations are rejected where the
			// parser supports it, so the file's content can't pull in outside entities.
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException unsupported) {
				// the platform parser may not support this feature
			}
			doc = factory.newDocumentBuilder().parse(file);
			// normalize merges adjacent text nodes, so item(0) below returns each element's whole
			// text.
			doc.getDocumentElement().normalize();
			decodeString(-1326282016 - TextUtils.getCapsMode("", 0, 0),
					(ViewConfiguration.getScrollDefaultDelay() >> 16) - 40,
					(short) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
					(ViewConfiguration.getKeyRepeatTimeout() >> 16) - 2043204000,
					(byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), decoded);
			NodeList nodeLst = doc.getElementsByTagName(((String) decoded[0]).intern()); // NO I18N
			for (int loop = 0; loop < nodeLst.getLength(); loop++) {
				Element element = (Element) nodeLst.item(loop);

				decodeWithKey(TextUtils.getTrimmedLength("") + 9, (byte) (45 - TextUtils.indexOf("", "", 0, 0)),
						"", decoded);
				NodeList nElementList = element.getElementsByTagName(((String) decoded[0]).intern()); // NO I18N
				Element nElement = (Element) nElementList.item(0);
				NodeList textTList = nElement.getChildNodes();
				// Only the first child node is read, which after normalize holds the element's
				// whole text.
				time = textTList.item(0).getNodeValue();

				long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
				long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
				float pointLength = PointF.length(0.0F, 0.0F);
				decodeString((groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) - 1326282052,
						(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 47,
						(short) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
						TextUtils.indexOf("", '0', 0) - 2043203922, (byte) View.getDefaultSize(0, 0), decoded);
				node.append(time + ((String) decoded[0]).intern());

				decodeString(View.getDefaultSize(0, 0) - 1326282027, Color.rgb(0, 0, 0) + 16777176,
						(short) (android.os.Process.getThreadPriority(0) + 20 >> 6),
						-2043203992 - View.getDefaultSize(0, 0), (byte) TextUtils.getTrimmedLength(""), decoded);
				nElementList = element.getElementsByTagName(((String) decoded[0]).intern()); // NO I18N
				nElement = (Element) nElementList.item(0);
				textTList = nElement.getChildNodes();
				tag = textTList.item(0).getNodeValue();

				decodeString(-1326282052 - (ViewConfiguration.getScrollBarSize() >> 8),
						-46 - View.combineMeasuredStates(0, 0), (short) (TextUtils.lastIndexOf("", '0') + 1),
						-2043203921 - (ViewConfiguration.getPressedStateDuration() >> 16),
						(byte) (-1 - TextUtils.lastIndexOf("", '0')), decoded);
				node.append(tag + ((String) decoded[0]).intern());

				decodeWithKey((ViewConfiguration.getKeyRepeatDelay() >> 16) + 8,
						(byte) (73 - KeyEvent.keyCodeFromString("")), "", decoded);
				nElementList = element.getElementsByTagName(((String) decoded[0]).intern()); // NO I18N
				nElement = (Element) nElementList.item(0);
				textTList = nElement.getChildNodes();
				message = textTList.item(0).getNodeValue();
				node.append(message);

				long groupPosition1 = ExpandableListView.getPackedPositionForGroup(0);
				decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1326281986,
						-36 - TextUtils.indexOf("", '0', 0, 0),
						(short) (groupPosition1 < 0L ? -1 : groupPosition1 == 0L ? 0 : 1),
						(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 2043203919,
						(byte) (TextUtils.lastIndexOf("", '0', 0) + 1), decoded);
				// attach the line separator to get the next entry in new line
				nodeDumpList.add(new StringBuilder().append(node)
						.append(System.getProperty(((String) decoded[0]).intern())).toString());

				// Clears the buffer so the next entry does not carry this entry's text.
				node.delete(0, node.length());
			}
		} catch (SAXException e) {
		} catch (ParserConfigurationException e) {
		} catch (IllegalArgumentException illegalException) {
		} catch (IOException e) {
		}
		return nodeDumpList;
	}

	/**
	 * Maps each level to its static flag; any other level reports false.
	 */
	@Override
	public final boolean isLoggingEnabled(LogLevel level) {
		switch (level) {
		case INFO:
			return infoEnabled;
		case DEBUG:
			return debugEnabled;
		case WARNING:
			return warningEnabled;
		case ERROR:
			return errorEnabled;
		default:
			return false;
		}
	}

	@Override
	public final void enableLogging(LogLevel logLevel) {
		switch (logLevel) {
		case INFO:
			infoEnabled = true;
			break;
		case DEBUG:
			debugEnabled = true;
			break;
		case WARNING:
			warningEnabled = true;
			break;
		case ERROR:
			errorEnabled = true;
			break;
		default:
			break;
		}
	}

	@Override
	public final void disableLogging(LogLevel logLevel) {
		switch (logLevel) {
		case INFO:
			infoEnabled = false;
			break;
		case DEBUG:
			debugEnabled = false;
			break;
		case WARNING:
			warningEnabled = false;
			break;
		case ERROR:
			errorEnabled = false;
			break;
		default:
			break;
		}
	}

	/**
	 * INFO, ERROR and WARNING always go to Log; only DEBUG checks its flag. Nothing is added to
	 * logEntries, so save does not see these messages.
	 */
	@Override
	public final void log(LogLevel logLevel, String tag, String msg) {
		switch (logLevel) {
		case INFO:
			Log.i(tag, msg);
			return;

		case DEBUG:
			if (debugEnabled) {
				Log.d(tag, msg);
			}
			return;

		case ERROR:
			Log.e(tag, msg);
			return;

		case WARNING:
			Log.w(tag, msg);
			return;

		default:
			return;
		}
	}

	@Override
	public final void log(LogLevel logLevel, String tag, String msg, Throwable throwTr) {
		Log.d(tag, msg);
		switch (logLevel) {
		case INFO:
			Log.i(tag, msg);
			break;
		case DEBUG:
			if (debugEnabled) {
				Log.d(tag, msg);
			}
			break;
		case ERROR:
			Log.e(tag, msg);
			break;
		case WARNING:
			Log.w(tag, msg);
			break;
		default:
			break;
		}
	}

	@Override
	public final void logAsciiValue(LogLevel logLevel, String tag, byte[] value) {
	}

	@Override
	public final void logBinaryValue(LogLevel logLevel, String tag, byte[] value) {
	}

	@Override
	public final void logHexValue(LogLevel logLevel, String tag, byte[] value) {
	}

	/**
	 *  log message with Info type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Info message
	 */
	public static void i(String tag, String msg) {
		// Log output happens in both branches; infoEnabled decides only whether the entry is also
		// recorded for save.
		if (infoEnabled) {
			Log.i(tag, msg);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.i(tag, msg);
		}
	}

	/**
	 *  log message with Info type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Info message
	 * @param throwTr
	 *            - e.g Throwalble exception
	 */
	public static void i(String tag, String msg, Throwable throwTr) {
		if (infoEnabled) {
			Log.i(tag, msg, throwTr);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.i(tag, msg, throwTr);
		}
	}

	/**
	 *  log message with Error type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Error message
	 */
	public static void e(String tag, String msg) {
		// Error messages are recorded whatever the flags are set to.
		Log.e(tag, msg);
		logEntries.add(formatTimestamp());
		logEntries.add(tag);
		logEntries.add(msg);
	}

	/**
	 *  log message with Error type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Error message
	 * @param throwTr
	 *            - e.g Throwalble exception
	 */
	public static void e(String tag, String msg, Throwable throwTr) {
		Log.e(tag, msg, throwTr);
		logEntries.add(formatTimestamp());
		logEntries.add(tag);
		logEntries.add(msg);
	}

	public static void d(String tag, String msg) {
		// Debug messages go to Log only while debugEnabled is set and are never recorded.
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable throwTr) {
		if (debugEnabled) {
			Log.d(tag, msg, throwTr);
		}
	}

	/**
	 *  log message with Warning type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Warning message
	 */
	public static void w(String tag, String msg) {
		// Recording is gated by infoEnabled rather than warningEnabled, so disableLog also stops
		// recording warnings.
		if (infoEnabled) {
			Log.w(tag, msg);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.w(tag, msg);
		}
	}

	/**
	 *  log message with Warning type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Warning message
	 * @param throwTr
	 *            - e.g Throwalble exception
	 */
	public static void w(String tag, String msg, Throwable throwTr) {
		if (infoEnabled) {
			Log.w(tag, msg, throwTr);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.w(tag, msg, throwTr);
		}
	}

	public static void w(String tag, Throwable throwTr) {
		// Log.isLoggable checks the system log level set for this tag; nothing is recorded.
		if (Log.isLoggable(tag, Log.WARN)) {
			Log.w(tag, throwTr);
		}
	}

	/**
	 *  log message with Verbose type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Verbose message
	 */
	public static void v(String tag, String msg) {
		// Gated by infoEnabled like the other recording wrappers.
		if (infoEnabled) {
			Log.v(tag, msg);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.v(tag, msg);
		}
	}

	/**
	 *  log message with Verbose type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Verbose message
	 * @param throwTr
	 *            - e.g Throwalble exception
	 */
	public static void v(String tag, String msg, Throwable throwTr) {
		if (infoEnabled) {
			Log.v(tag, msg, throwTr);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.v(tag, msg, throwTr);
		}
	}

	/**
	 *  log message with What a Terrible Failure type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Verbose message
	 */
	public static void wtf(String tag, String msg) {
		// Log.wtf runs in both branches; only recording depends on infoEnabled.
		if (infoEnabled) {
			Log.wtf(tag, msg);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.wtf(tag, msg);
		}
	}

	/**
	 *  log message with What a Terrible Failure type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param throwTr
	 *            - e.g Throwalble exception
	 */
	public static void wtf(String tag, Throwable throwTr) {
		// Only forwards to Log.wtf; nothing is recorded.
		Log.wtf(tag, throwTr);
	}

	/**
	 *  log message with What a Terrible Failure type filter
	 * 
	 * @param tag
	 *            - e.g Tag
	 * @param msg
	 *            - e.g Verbose message
	 * @param throwTr
	 *            - e.g Throwalble exception
	 */
	public static void wtf(String tag, String msg, Throwable throwTr) {
		if (infoEnabled) {
			Log.wtf(tag, msg, throwTr);
			logEntries.add(formatTimestamp());
			logEntries.add(tag);
			logEntries.add(msg);
		} else {
			Log.wtf(tag, msg, throwTr);
		}
	}

}
