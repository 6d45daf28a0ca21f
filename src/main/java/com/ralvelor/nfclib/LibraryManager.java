/*
 * Registers an application against a properties file, a remote service and a signature check, and
 * holds the modules (logger, APDU handler) that callers reach through a manager object.
 * registerJavaApp stores the file path in static state. Unless isRegistered already reports
 * success, it reads license values from the file, sends them over HTTP, parses the XML reply and
 * sets the static registered flag, either from the reply or from checkSignature and
 * verifySignature, then persists the flag through storeFlag. isRegistered later reads the same
 * file and preference store, so in a new process registerJavaApp must run before it. Messages,
 * property names, header names and algorithm names are produced at run time by decodeString from
 * charTable, which the static initializer fills first, while flowCounter and flowState are
 * advanced modulo 128 by most methods.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.cipher.Holder;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class LibraryManager {

	// Counters updated by the string decoder.
	private static int decodeCounter;
	private static int decodeState = 1;

	// Control-flow counters; some of their states make a method throw.
	private static int flowCounter = 1;
	/**
	 * Every update takes a sum modulo 128, so both counters stay within 0..127, and the branch a
	 * method takes depends on the counter values left by earlier calls.
	 */
	private static int flowState;

	private static final String buildConfig = null;
	private final String logTag;
	/**
	 * Endpoint that registerJavaApp opens its connection to; set only by the constructors.
	 */
	private String url;
	private final String headerValue;
	private final String publicKeyText;
	private final String extraLabel;

	/**
	 * Static, so it is shared by all instances: registerJavaApp sets it once the argument passes
	 * its check, and the static isRegistered reads the file through it.
	 */
	private static String propertiesPath;
	/**
	 * Set once in the static initializer and returned by getTaplinxVersion.
	 */
	private static String taplinxVersion;
	/**
	 * User-root preference node: storeFlag writes a boolean under the license key, and
	 * isRegistered reads one under the registration value.
	 */
	private static final Preferences prefs;
	/**
	 * Supplies the logger for logMessage and receives the APDU handler; a null here makes
	 * logMessage and setApduHandler fail with NullPointerException.
	 */
	private CustomModules customModules = null;
	/**
	 * Text of the first matching element of the last parsed server reply; it keeps its earlier
	 * value when a reply lacks that element.
	 */
	private String apduResponse = "";
	/**
	 * Required length of the Base64 signature text: 344 characters are 86 four-character groups,
	 * which decode to 258 bytes minus up to two padding bytes.
	 */
	private static int signatureLength = 344;
	/**
	 * Cached result shared by all instances; once true, isRegistered returns it without reading
	 * the file or preferences.
	 */
	private static boolean registered = false; // By Default = False;

	/**
	 * seed and charTable are set by initCharTable and, with a fixed constant, are the only inputs
	 * decodeString uses besides its arguments.
	 */
	private static long seed;
	private static char[] charTable;

	static {
		// Must run first, because every decodeString call, here and in all other methods, indexes
		// charTable and uses seed.
		initCharTable();
		TextUtils.indexOf("", '0', 0, 0);
		View.getDefaultSize(0, 0);
		AudioTrack.getMinVolume();
		Object[] text = new Object[1];
		// The decoded text becomes the version string; intern lets equal decoded strings share one
		// instance.
		decodeString(android.os.Process.getGidForName("") + 6, TextUtils.getCapsMode("", 0, 0) + 2091,
				(char) (18900 - TextUtils.lastIndexOf("", '0')), text);
		taplinxVersion = ((String) text[0]).intern();
		prefs = Preferences.userRoot();
		// With flowCounter at its initial 1, step is 68, so flowState starts at 68.
		int step = flowCounter + 67;
		flowState = step % 128;
	}

	/**
	 * Method to check if registration is successful or not.
	 * 
	 * @return boolean value is returned.
	 * 
	 * true : In positive case false : In negative case.
	 */
	public static boolean isRegistered() {
		// For example, with flowCounter still 1, step is 112, which is even, so a cached true is
		// returned normally.
		int step = flowCounter + 111;
		flowState = step % 128;
		if (registered) {
			flowState = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			return registered;
		}

		// Reached only while registered is false; the preference key comes from the file at
		// propertiesPath, so registerJavaApp must have set that path.
		String registrationValue = null;
		try {
			registrationValue = readRegistrationValue();
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure is printed and counted as not registered, and the cached flag is left
			// unchanged.
			Object[] text = new Object[1];
			decodeString(View.MeasureSpec.getMode(0) + 48, ViewConfiguration.getWindowTouchSlop() >> 8,
					(char) TextUtils.getOffsetAfter("", 0), text);
			System.out.println(((String) text[0]).intern());
			return false;
		}

		// A missing preference defaults to false; a true result is cached so later calls skip the
		// file read.
		registered = prefs.getBoolean(registrationValue, false);

		return registered;
	}

	private static void storeFlag(boolean flag, String licKey) {
		// Prints a decoded message followed by the key, then persists the registration outcome
		// under the license key.
		Object[] text = new Object[1];
		decodeString(40 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
				47 - ExpandableListView.getPackedPositionChild(0L),
				(char) (64222 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), text);
		System.out.println(((String) text[0]).intern() + licKey);
		prefs.putBoolean(licKey, flag);
		int step = flowCounter + 83;
		flowState = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Creates a manager with its own Custom Modules.
	 */
	public LibraryManager() {
		// Each decodeString call overwrites text[0], so one array serves all five calls and every
		// result is copied into its field before the next call.
		Object[] text = new Object[1];
		float complexToFloat = TypedValue.complexToFloat(0);
		decodeString(21 - (ViewConfiguration.getJumpTapTimeout() >> 16), AndroidCharacter.getMirror('0') + 40,
				(char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), text);
		logTag = ((String) text[0]).intern();
		decodeString(70 - View.resolveSize(0, 0), 109 - TextUtils.getOffsetAfter("", 0),
				(char) (TextUtils.getOffsetAfter("", 0) + 22861), text);
		url = ((String) text[0]).intern();
		decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 27, KeyEvent.keyCodeFromString("") + 179,
				(char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 37717), text);
		headerValue = ((String) text[0]).intern();
		float maxVolume = AudioTrack.getMaxVolume();
		decodeString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 391, 205 - TextUtils.indexOf("", '0', 0),
				(char) View.MeasureSpec.getMode(0), text);
		publicKeyText = ((String) text[0]).intern();
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		decodeString(6 - View.MeasureSpec.makeMeasureSpec(0, 0),
				(childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 599, (char) KeyEvent.keyCodeFromString(""),
				text);
		extraLabel = ((String) text[0]).intern();
		// This constructor builds its own modules, so a logger and handler must be set on them
		// before logging or setting an APDU handler.
		customModules = new CustomModules();
	}

	/**
	 * 
	 * @param customModule
	 * 
	 *            This is Modules on which the Logger implementation and
	 *            initialization will be maintained.
	 * 
	 */
	public LibraryManager(CustomModules customModule) {
		// Decodes the same five fields in the same way as the no-argument constructor; only the
		// source of customModules differs.
		Object[] text = new Object[1];
		long elapsedRealtime = SystemClock.elapsedRealtime();
		decodeString(View.getDefaultSize(0, 0) + 21, ExpandableListView.getPackedPositionType(0L) + 88,
				(char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1), text);
		logTag = ((String) text[0]).intern();
		decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 71, KeyEvent.keyCodeFromString("") + 109,
				(char) (22861 - Color.green(0)), text);
		url = ((String) text[0]).intern();
		decodeString(26 - (byte) KeyEvent.getModifierMetaStateMask(), 178 - ImageFormat.getBitsPerPixel(0),
				(char) (Gravity.getAbsoluteGravity(0, 0) + 37717), text);
		headerValue = ((String) text[0]).intern();
		decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 392, 206 - KeyEvent.normalizeMetaState(0),
				(char) (MotionEvent.axisFromString("") + 1), text);
		publicKeyText = ((String) text[0]).intern();
		decodeString(6 - TextUtils.indexOf("", "", 0), (android.os.Process.myTid() >> 22) + 598,
				(char) KeyEvent.normalizeMetaState(0), text);
		extraLabel = ((String) text[0]).intern();
		// The argument is stored as given, with no null check.
		this.customModules = customModule;
	}

	/**
	 * Method to fetch Supported Modules.
	 * 
	 * @return the Supported Modules.
	 */
	public CustomModules getSupportModules() {
		int step = flowCounter + 89;
		flowState = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		// Returns the object held by this manager, so changes made through it, such as the
		// transceive handler set by setApduHandler, affect this manager too.
		return customModules;
	}

	/**
	 * Method to fetch about the IUtility entity that is implemented.
	 * 
	 * @return utility is returned.
	 */
	public IUtility getUtility() {
		int step = flowCounter + 85;
		flowState = step % 128;

		// Reads the utility through CustomModules statically, not from this manager's
		// customModules, so the result does not depend on which modules this manager holds.
		IUtility utility = CustomModules.getUtility();

		step = flowCounter + 75;
		flowState = step % 128;
		return utility;
	}

	/**
	 * This method is called to set the implementation of APDU handler.to the
	 * library.
	 * 
	 * @param apduHandler
	 *            apdu Handler.
	 */
	public void setApduHandler(IApduHandler apduHandler) {
		// Unlike the getters, this method writes flowCounter from flowState, which changes the
		// starting value for later counter updates.
		int step = flowState + 121;
		flowCounter = step % 128;
		int parity = step % 2;

		// The handler becomes the transceive implementation of this manager's customModules.
		customModules.setTransceive(apduHandler);
		if (parity == 0) {
			throw null;
		}
	}

	public static String getTaplinxVersion() {
		// For example, with flowCounter at 1, step is 60 and next is 60; next then becomes 85,
		// which is odd, so the version is returned and flowCounter becomes 85.
		int step = flowCounter + 59;
		int next = step % 128;
		flowState = next;
		if (step % 2 != 0) {
			throw null;
		}
		String version = taplinxVersion;
		next += 25;
		flowCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return version;
	}

	/**
	 * Registers the application with the information in the given properties
	 * file. The result is kept in the user preferences.
	 */
	public void registerJavaApp(String propsPath) {
		// A null or empty path is rejected before any state changes, with a UsageException
		// carrying a decoded message.
		if ((propsPath == null) || propsPath.isEmpty()) {
			long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] text = new Object[1];
			decodeString(37 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
					(actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 603,
					(char) (39576 - (android.os.Process.myPid() >> 22)), text);
			throw new UsageException(((String) text[0]).intern());
		}
		// Stored before the registration check because isRegistered reads the file at this path.
		propertiesPath = propsPath;

		// When registration is cached or already recorded in preferences, no request is sent and
		// no flag is stored.
		if (!isRegistered()) {
			Properties prop = new Properties();
			String firstProperty;
			String secondProperty;
			String thirdProperty;
			String fourthProperty;
			// Both start as null so the failure handlers can pass whatever was read so far to
			// checkSignature.
			String licenseKey = null;
			String signature = null;
			Object[] text = new Object[1];

			try {
				prop.load(new FileReader(propsPath));
				long threadTime = SystemClock.currentThreadTimeMillis();
				decodeString(View.resolveSizeAndState(0, 0, 0) + 8,
						642 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
						(char) (42254 - TextUtils.lastIndexOf("", '0', 0)), text);
				// Each property name is decoded just before its lookup; a missing property yields
				// null, which appears as the text null in the request body.
				firstProperty = prop.getProperty(((String) text[0]).intern());
				long uptime = SystemClock.uptimeMillis();
				long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
				decodeString((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 6, -16776567 - Color.rgb(0, 0, 0),
						(char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 1), text);
				secondProperty = prop.getProperty(((String) text[0]).intern());
				long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				decodeString(13 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
						(ViewConfiguration.getLongPressTimeout() >> 16) + 656,
						(char) View.MeasureSpec.makeMeasureSpec(0, 0), text);
				thirdProperty = prop.getProperty(((String) text[0]).intern());
				zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
				decodeString(AndroidCharacter.getMirror('0') - 41,
						668 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
						(char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) - 1), text);
				fourthProperty = prop.getProperty(((String) text[0]).intern());
				decodeString(15 - KeyEvent.getDeadChar(0, 0), KeyEvent.keyCodeFromString("") + 675,
						(char) ((ViewConfiguration.getScrollBarSize() >> 8) + 60341), text);
				// This value is both the preference key used by storeFlag and the signed data
				// checked by verifySignature.
				licenseKey = prop.getProperty(((String) text[0]).intern());
			} catch (Exception e) {
				// Any failure while loading or reading leaves signature null, so checkSignature
				// takes its null-signature path; the method then returns without storing a flag.
				decodeString(15 - (ViewConfiguration.getJumpTapTimeout() >> 16), 1738 - TextUtils.indexOf("", '0'),
						(char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 16489), text);
				logMessage(((String) text[0]).intern() + e.getMessage());
				long uptime = SystemClock.uptimeMillis();
				decodeString(72 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
						(uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1753,
						(char) (64070 - TextUtils.lastIndexOf("", '0')), text);
				System.out.println(((String) text[0]).intern());
				registered = checkSignature(signature, licenseKey);
				return;
			}
			try {
				long cpuTime = android.os.Process.getElapsedCpuTime();
				decodeString(9 - TextUtils.lastIndexOf("", '0', 0, 0), (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 689,
						(char) (ExpandableListView.getPackedPositionType(0L) + 11318), text);
				// Read in the second block, so a failure after this point still hands the
				// signature to checkSignature in the handler below.
				signature = prop.getProperty(((String) text[0]).intern());
				float pointLength = PointF.length(0.0F, 0.0F);
				float minVolume = AudioTrack.getMinVolume();
				decodeString(3 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
						700 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (char) Drawable.resolveOpacity(0, 0),
						text);
				String extraProperty = prop.getProperty(((String) text[0]).intern());

				// The body alternates decoded literal pieces with property values in a fixed
				// order: license key, extra property, fourth, first, second, third, then a closing
				// literal.
				StringBuilder message = new StringBuilder();
				long threadTime = SystemClock.currentThreadTimeMillis();
				decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 610,
						703 - (ViewConfiguration.getEdgeSlop() >> 16),
						(char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 59022), text);
				message.append(((String) text[0]).intern()).append(licenseKey);
				minVolume = AudioTrack.getMinVolume();
				decodeString(52 - Gravity.getAbsoluteGravity(0, 0),
						1313 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
						(char) (ViewConfiguration.getLongPressTimeout() >> 16), text);
				message.append(((String) text[0]).intern()).append(extraProperty);
				decodeString(44 - ExpandableListView.getPackedPositionType(0L), KeyEvent.normalizeMetaState(0) + 1365,
						(char) KeyEvent.normalizeMetaState(0), text);
				message.append(((String) text[0]).intern()).append(fourthProperty);
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				decodeString(Drawable.resolveOpacity(0, 0) + 42, 1409 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
						(char) (ViewConfiguration.getFadingEdgeLength() >> 16), text);
				message.append(((String) text[0]).intern()).append(firstProperty);
				decodeString(42 - View.combineMeasuredStates(0, 0), Color.green(0) + 1451,
						(char) (TextUtils.lastIndexOf("", '0', 0, 0) + 62983), text);
				message.append(((String) text[0]).intern()).append(secondProperty);
				decodeString(45 - ExpandableListView.getPackedPositionChild(0L), TextUtils.indexOf("", "", 0) + 1493,
						(char) TextUtils.indexOf("", ""), text);
				message.append(((String) text[0]).intern()).append(thirdProperty);
				cpuTime = android.os.Process.getElapsedCpuTime();
				decodeString(74 - Color.red(0), (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 1538,
						(char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), text);
				message.append(((String) text[0]).intern());
				long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
				decodeString(5 - ExpandableListView.getPackedPositionType(0L),
						ExpandableListView.getPackedPositionChild(0L) + 1614,
						(char) (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1), text);
				// The charset name is decoded as well; an unknown name makes Charset.forName throw
				// an unchecked exception, which the handler below catches.
				byte[] data = message.toString()
						.getBytes(Charset.forName(((String) text[0]).intern()));

				HttpURLConnection conn;
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				// Redirects are not followed, so a redirect status is what getResponseCode
				// reports.
				conn.setInstanceFollowRedirects(false);
				decodeString(4 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
						(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1618,
						(char) ExpandableListView.getPackedPositionType(0L), text);
				conn.setRequestMethod(((String) text[0]).intern());
				float friction = ViewConfiguration.getScrollFriction();
				decodeString(10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 1622 - TextUtils.indexOf("", "", 0),
						(char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 36664), text);
				// Three request headers are set, each with a decoded name and value; headerName is
				// reused between them.
				String headerName = ((String) text[0]).intern();
				decodeString(View.resolveSize(0, 0) + 27, View.MeasureSpec.makeMeasureSpec(0, 0) + 179,
						(char) (37717 - Color.argb(0, 0, 0, 0)), text);
				conn.setRequestProperty(headerName, ((String) text[0]).intern());
				decodeString(TextUtils.lastIndexOf("", '0', 0) + 13, (ViewConfiguration.getFadingEdgeLength() >> 16) + 1632,
						(char) (62639 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), text);
				headerName = ((String) text[0]).intern();
				float maxVolume = AudioTrack.getMaxVolume();
				decodeString(TextUtils.getCapsMode("", 0, 0) + 8, 1645 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
						(char) (11784 - (ViewConfiguration.getTapTimeout() >> 16)), text);
				conn.setRequestProperty(headerName, ((String) text[0]).intern());
				maxVolume = AudioTrack.getMaxVolume();
				decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 7,
						1653 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
						(char) (android.os.Process.getGidForName("") + 1), text);
				headerName = ((String) text[0]).intern();
				long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				decodeString(5 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
						(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1659,
						(char) (-1 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1)), text);
				conn.setRequestProperty(headerName, ((String) text[0]).intern());
				conn.setUseCaches(false);
				OutputStream os = conn.getOutputStream();
				DataOutputStream wr = new DataOutputStream(os);
				// The body is written in full and the stream closed before getResponseCode, which
				// completes the request and waits for the status.
				wr.write(data);
				wr.flush();
				wr.close();
				int responseCode = conn.getResponseCode();
				decodeString(14 - (ViewConfiguration.getDoubleTapTimeout() >> 16), ImageFormat.getBitsPerPixel(0) + 1665,
						(char) Color.red(0), text);
				logMessage(((String) text[0]).intern() + String.valueOf(responseCode));
				StringBuffer response = new StringBuffer();

				String inputLine;
				// For error statuses getInputStream throws, which sends such replies to the
				// handler below instead of the XML parsing.
				InputStream is = conn.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader in = new BufferedReader(isr);

				int step = flowCounter + 3;
				flowState = step % 128;

				// readLine drops line terminators, so the reply is joined into one string with no
				// separators before parsing.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
				minVolume = AudioTrack.getMinVolume();
				decodeString(TextUtils.indexOf("", '0', 0) + 14, 1678 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
						(char) (30040 - View.getDefaultSize(0, 0)), text);
				logMessage(((String) text[0]).intern() + response.toString());
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// Rejects a reply that contains a DOCTYPE declaration when the parser knows
					// this feature; otherwise parsing goes on with default settings.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// the parser does not support this feature
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource source = new InputSource(
						new StringReader(response.toString()));
				// A reply that is not well-formed XML throws here and reaches the handler below.
				Document doc = builder.parse(source);
				float complexToFloat;
				if (doc != null) {
					complexToFloat = TypedValue.complexToFloat(0);
					decodeString(6 - TextUtils.getOffsetBefore("", 0), (ViewConfiguration.getScrollBarSize() >> 8) + 1691,
							(char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), text);
					// Only the first element with the decoded tag name is used; its text content
					// becomes apduResponse.
					NodeList list = doc.getElementsByTagName(((String) text[0]).intern());
					if (list.getLength() > 0) {
						apduResponse = list.item(0).getTextContent();
					}
				}
				decodeString(Color.alpha(0) + 17, View.MeasureSpec.getSize(0) + 1697, (char) View.resolveSize(0, 0), text);
				logMessage(((String) text[0]).intern() + apduResponse);
				complexToFloat = TypedValue.complexToFloat(0);
				childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				decodeString(6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
						597 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1),
						(char) (-1 - TextUtils.lastIndexOf("", '0')), text);
				// A reply without the decoded marker falls back to the local signature check; a
				// reply with it sets the flag directly, to false or true on a branch chosen by the
				// flow counters.
				if (!apduResponse.contains(((String) text[0]).intern())) {
					registered = checkSignature(signature, licenseKey);
				} else {
					step = flowState + 3;
					flowCounter = step % 128;
					if (step % 2 == 0) {
						decodeString(39 % TextUtils.indexOf("", "", 1), 28055 >> TextUtils.lastIndexOf("", '\u007f', 0),
								(char) TextUtils.getCapsMode("", 1, 0), text);
						logMessage(((String) text[0]).intern());
						registered = false;
					} else {
						decodeString(25 - TextUtils.indexOf("", "", 0), 1713 - TextUtils.lastIndexOf("", '0', 0),
								(char) TextUtils.getCapsMode("", 0, 0), text);
						logMessage(((String) text[0]).intern());
						registered = true;
					}

				}
				// Reached only after a completed exchange; any failure jumps to the handler, which
				// persists nothing.
				storeFlag(registered, licenseKey);
				step = flowState + 21;
				flowCounter = step % 128;
			} catch (Exception e) {
				// Reports like the first handler; signature and licenseKey hold whatever was read
				// before the failure, so a full signature check can still set the cached flag, but
				// it is not persisted.
				decodeString(15 - (ViewConfiguration.getJumpTapTimeout() >> 16), 1738 - TextUtils.indexOf("", '0'),
						(char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 16489), text);
				logMessage(((String) text[0]).intern() + e.getMessage());
				long uptime = SystemClock.uptimeMillis();
				decodeString(72 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
						(uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1753,
						(char) (64070 - TextUtils.lastIndexOf("", '0')), text);
				System.out.println(((String) text[0]).intern());
				registered = checkSignature(signature, licenseKey);
			}
		}
	}

	/**
	 * Guards verifySignature: a null signature or a null license key prints a decoded message and
	 * yields false; otherwise the license key is verified as the signed data.
	 */
	private boolean checkSignature(String signature, String licenseKey) {
		int counter = flowCounter;
		int step = counter + 83;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		Object[] text = new Object[1];
		if (signature == null) {
			long elapsedRealtime = SystemClock.elapsedRealtime();
			decodeString(67 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
					(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1826,
					(char) (30456 - (byte) KeyEvent.getModifierMetaStateMask()), text);
			System.out.println(((String) text[0]).intern());
			int next = flowState + 57;
			flowCounter = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return false;
		}

		if (licenseKey == null) {
			int next = counter + 77;
			flowState = next % 128;
			if (next % 2 != 0) {
				decodeString(30 - (ViewConfiguration.getScrollDefaultDelay() >>> 49),
						(KeyEvent.getMaxKeyCode() >>> 116) + 32737,
						(char) (13244 << ViewConfiguration.getKeyRepeatTimeout() - 50), text);
			} else {
				decodeString(39 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (KeyEvent.getMaxKeyCode() >> 16) + 1892,
						(char) (15246 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), text);
			}
			// The two branches above decode different messages; both lead to false.
			System.out.println(((String) text[0]).intern());
			return false;
		}

		return verifySignature(signature, licenseKey);
	}

	/**
	 * Verifies the Base64 signature over the given data with the library's
	 * public key.
	 * 
	 * @return true if the signature is valid.
	 */
	private boolean verifySignature(String signature, String signedData) {
		int step = flowCounter + 43;
		flowState = step % 128;
		Object[] text = new Object[1];
		float minVolume = AudioTrack.getMinVolume();
		decodeString(TextUtils.lastIndexOf("", '0', 0) + 38, KeyEvent.keyCodeFromString("") + 1931,
				(char) (45432 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)), text);
		logMessage(((String) text[0]).intern());
		// A null signature skips straight to the final failure log and false.
		if (signature != null) {
			// The length is checked before any cryptographic work, so a 343- or 345-character
			// string is rejected without decoding.
			if (signature.length() != signatureLength) {
				step = flowCounter + 55;
				flowState = step % 128;
				minVolume = AudioTrack.getMinVolume();
				decodeString((ViewConfiguration.getTouchSlop() >> 8) + 33,
						(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1968,
						(char) (TextUtils.indexOf("", "") + 10862), text);
				System.out.println(((String) text[0]).intern());
				return false;
			}
			try {
				long threadTime = SystemClock.currentThreadTimeMillis();
				decodeString(View.MeasureSpec.makeMeasureSpec(0, 0) + 13,
						2002 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
						(char) (38483 - TextUtils.getCapsMode("", 0, 0)), text);
				// The algorithm name is decoded; loadPublicKey rebuilds the key on every call.
				Signature publicSignature = Signature.getInstance(((String) text[0]).intern());
				publicSignature.initVerify(loadPublicKey());
				decodeString(TextUtils.indexOf("", "", 0, 0) + 5, 1613 - Color.argb(0, 0, 0, 0),
						(char) TextUtils.indexOf("", ""), text);
				// The license key is encoded with a decoded charset name; an unsupported name
				// throws UnsupportedEncodingException, which is caught below.
				publicSignature.update(signedData.getBytes(((String) text[0]).intern()));

				// Flag 0 selects the default Base64 alphabet; malformed text makes Base64.decode
				// throw IllegalArgumentException, which is not caught here and reaches the handler
				// in registerJavaApp.
				boolean result = publicSignature.verify(Base64.decode(signature, 0));
				String outcome;
				// outcome only labels the log line; the returned value is result itself.
				if (!result) {
					decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 6, View.MeasureSpec.makeMeasureSpec(0, 0) + 2021,
							(char) (31117 - View.resolveSize(0, 0)), text);
					outcome = ((String) text[0]).intern();
				} else {
					step = flowState + 1;
					flowCounter = step % 128;
					long cpuTime = android.os.Process.getElapsedCpuTime();
					if (step % 2 == 0) {
						decodeString((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) * 59,
								View.combineMeasuredStates(1, 1) + 23969,
								(char) (51334 << View.MeasureSpec.makeMeasureSpec(1, 1)), text);
					} else {
						decodeString((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 6,
								2014 - View.combineMeasuredStates(0, 0),
								(char) (51334 - View.MeasureSpec.makeMeasureSpec(0, 0)), text);
					}
					outcome = ((String) text[0]).intern();
				}
				decodeString(View.combineMeasuredStates(0, 0) + 28, ExpandableListView.getPackedPositionChild(0L) + 2028,
						(char) (TextUtils.lastIndexOf("", '0') + 1), text);
				logMessage(((String) text[0]).intern() + outcome);
				return result;

			} catch (NoSuchAlgorithmException e) {
				// These five checked failures are logged and fall through to the final log and
				// false; runtime exceptions propagate to the caller.
				logMessage(e.getMessage());
			} catch (InvalidKeySpecException e) {
				logMessage(e.getMessage());
			} catch (InvalidKeyException e) {
				logMessage(e.getMessage());
			} catch (SignatureException e) {
				logMessage(e.getMessage());
			} catch (UnsupportedEncodingException e) {
				logMessage(e.getMessage());
			}
		}
		minVolume = AudioTrack.getMinVolume();
		decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 33,
				2055 - (ViewConfiguration.getLongPressTimeout() >> 16), (char) TextUtils.getTrimmedLength(""), text);
		logMessage(((String) text[0]).intern());
		return false;
	}

	/**
	 * Builds the verification key from decoded Base64 text read as an X.509 SubjectPublicKeyInfo
	 * encoding, using a decoded KeyFactory algorithm; both declared exceptions are left for
	 * verifySignature to catch.
	 */
	private static PublicKey loadPublicKey()
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		Object[] text = new Object[1];
		float friction = ViewConfiguration.getScrollFriction();
		decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3,
				2088 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
				(char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 22262), text);
		KeyFactory keyFactory = KeyFactory.getInstance(((String) text[0]).intern());
		decodeString(392 - Gravity.getAbsoluteGravity(0, 0), ExpandableListView.getPackedPositionChild(0L) + 207,
				(char) ExpandableListView.getPackedPositionType(0L), text);
		// getBytes uses the default charset, which leaves Base64 characters unchanged.
		byte[] publicBytesValue = Base64.decode(((String) text[0]).intern().getBytes(), 0);
		PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(publicBytesValue));
		int step = flowCounter + 5;
		flowState = step % 128;
		return key;
	}

	private void logMessage(String message) {
		int step = flowCounter + 99;
		flowState = step % 128;
		// Messages go to this manager's logger at DEBUG level with a decoded tag, so if getLogger
		// returns null, every call here throws NullPointerException.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		Object[] text = new Object[1];
		decodeString(21 - TextUtils.indexOf("", "", 0, 0), 88 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
				(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), text);
		logger.log(level, ((String) text[0]).intern(), message);
		step = flowState + 31;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			int failure = 26 / 0;
		}
	}

	/**
	 * Reloads the file at propertiesPath on each call and returns the value of one decoded
	 * property name, or null when that property is absent.
	 */
	private static String readRegistrationValue() throws IOException {
		Properties prop = new Properties();
		prop.load(new FileReader(propertiesPath));
		Object[] text = new Object[1];
		decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 15,
				ExpandableListView.getPackedPositionChild(0L) + 676, (char) (TextUtils.indexOf("", '0') + 60342), text);
		String registrationValue = prop.getProperty(((String) text[0]).intern());
		int step = flowCounter + 83;
		flowState = step % 128;
		return registrationValue;
	}

	/**
	 * Decodes a string whose content has been obfuscated.
	 * 
	 * @param length The string length
	 * @param offset The offset into the character table
	 * @param mask A XOR mask
	 * @param output An array that receives the String at index 0
	 */
	private static void decodeString(int length, int offset, char mask, Object[] output) {

		Holder temp = new Holder();

		// Each character i is charTable[offset + i] XORed with a fixed constant, then with i times
		// that constant XORed with seed, then with mask; only the low 16 bits survive the char
		// casts. For example, length 3 and offset 10 read charTable[10] to charTable[12] with i =
		// 0, 1, 2; at i = 0 the position term is zero. offset plus length must not exceed 2096,
		// and a length of 0 yields a string with no characters.
		long[] buffer = new long[length];
		temp.index = 0;
		while (temp.index < length) {
			int step = decodeCounter + 93;
			decodeState = step % 128;
			buffer[temp.index] = (char) (int) (charTable[temp.index + offset] ^ 0xA616C08EE57F916BL)
					^ temp.index * (0xA616C08EE57F916BL ^ seed) ^ mask;
			temp.index++;
		}

		// A second pass narrows the long buffer into chars for the String.
		char[] decoded = new char[length];
		restart: while (true) {
			temp.index = 0;
			while (temp.index < length) {
				int step = decodeCounter + 99;
				decodeState = step % 128;
				if (step % 2 == 0) {
					decoded[temp.index] = (char) (int) buffer[temp.index];
					continue restart;
				}
				decoded[temp.index] = (char) (int) buffer[temp.index];
				temp.index++;
			}
			// The result is returned through output[0], so callers can reuse one array across
			// calls.
			output[0] = new String(decoded);
			return;
		}
	}

	/**
	 * Fills a new 2096-character table and sets seed; any Throwable, checked or not, is rethrown
	 * through sneakyThrow, so a failure here makes class initialization fail and the class
	 * unusable.
	 */
	static void initCharTable() {
		try {
			final char[] chars = new char[2096];
			// ISO-8859-1 turns each string character into one byte, and the char view joins byte
			// pairs high byte first, the default order of ByteBuffer.
			ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2096);
			charTable = chars;
			seed = -3721475273690174018L;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Because T is inferred as an unchecked type at the call site and the cast is erased, a
	 * checked Throwable is thrown without a throws clause; the RuntimeException return type lets
	 * callers write throw sneakyThrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
