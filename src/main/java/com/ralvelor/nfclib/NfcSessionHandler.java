/*
 * Decides at session start whether the library's license is valid and records the outcome in the
 * library's static flags licenseValid and usageLimitReached. startSession first compares the two
 * license keys with an encrypted copy cached in the default SharedPreferences. Failing that, it
 * either runs ServerCheckTask on a background thread when a network is connected, or verifies a
 * Base64 signature of the package name against an embedded public key. An encrypted usage counter
 * in the same preferences grows on failed offline checks and ends startSession with an exception
 * at 11, while a successful server check resets it and caches the keys. All tags, preference keys,
 * algorithm names and messages come from decodeString, which reads a character table that the
 * static initializer must load before any other code runs.
 */
package com.ralvelor.nfclib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.utils.DeviceDetails;
import com.ralvelor.nfclib.utils.NxpLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instance fields hold per-session inputs and the server reply, while the static fields outlive
 * any instance. Once sessionReady is true, every later startSession call on any instance skips all
 * checks.
 */
final class NfcSessionHandler {
    /**
     * Table read by decodeString; filled by loadEncodedChars before the other static fields are
     * set.
     */
    private static char[] encodedChars;
    /**
     * Mixed into each decoded character as index times (constant XOR keyLong), so the same table
     * slot yields different output at different positions.
     */
    private static long keyLong;
    /**
     * Decoded once at class load, then handed to ServerCheckTask, which opens its HTTP connection
     * on this value as the URL.
     */
    private static String tagLog;
    /**
     * Initialization vector given to every encrypt and decrypt in CryptoHelper.cipherBytes.
     */
    static byte[] iv;
    /**
     * Shared cipher key, overwritten from a decoded key text before each encrypt or decrypt in
     * saveCredentials, storeCounter, readCounter and checkStoredCredentials.
     */
    private static byte[] keyBytes;
    /**
     * A signature must have exactly this many characters before verifySignature decodes it.
     */
    private static int keyLength;
    /**
     * Default preferences of the calling activity, assigned in startSession; the counter and
     * credential methods dereference it, so startSession must run before them.
     */
    private static SharedPreferences prefs;
    /**
     * Set just before ServerCheckTask starts and sent as the value of one request header.
     */
    private static String serverAddress;
    /**
     * Set true only by a successful server check; from then on startSession does nothing.
     */
    private static boolean sessionReady;
    /**
     * Captured on the first startSession call; read by verifySignature and by the background task
     * for device details and the package name.
     */
    private Activity activity;
    private String signature;
    /**
     * Rebuilt on every startSession call, even when sessionReady is true; reportAnalytics reads
     * it.
     */
    private DeviceDetails deviceDetails;
    private final String cryptoKey;
    /**
     * Per-instance success flag set together with sessionReady; sendServerRequest returns it as
     * the task result.
     */
    boolean ready;
    private String statusType;
    /**
     * Starts empty, so the contains test after a request still has a string when the reply holds
     * no matching element.
     */
    private String serverResponse;
    private CryptoHelper cryptoHelper;

    static {
        // Must come first: every decodeString call, including the one on the next line, reads the
        // table this loads.
        loadEncodedChars();
        tagLog = decodeString(70 - Color.red(0), 1334 - TextUtils.getCapsMode("", 0, 0),
                (char) View.combineMeasuredStates(0, 0));
        iv = new byte[]{};
        keyBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        keyLength = 344;
        prefs = null;
        serverAddress = null;
        // False at class load, so the first startSession call performs the full check.
        sessionReady = false;
    }

    /**
     * Resets only per-instance state; static state such as sessionReady and prefs is left as it
     * was, so a new instance after a successful check still skips verification.
     */
    NfcSessionHandler() {
        cryptoKey = decodeString(392 - sign(ExpandableListView.getPackedPositionForGroup(0)), KeyEvent.getDeadChar(0, 0),
                (char) View.MeasureSpec.makeMeasureSpec(0, 0));
        ready = false;
        statusType = null;
        serverResponse = "";
        cryptoHelper = new CryptoHelper((byte) 0);
    }

    /**
     * Looks up the app's own ApplicationInfo by package name and returns its label, or a decoded
     * fallback text when the lookup fails; the lookup error is logged, not thrown.
     */
    private static String getAppLabel(Activity activity) {
        Context applicationContext = activity.getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(applicationContext.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            NxpLogUtils.e(decodeString(16 - TextUtils.getTrimmedLength(""),
                    393 - sign(ViewConfiguration.getGlobalActionKeyTimeout()),
                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16)), e.getMessage(), e);
            applicationInfo = null;
        }
        CharSequence applicationLabel;
        if (applicationInfo != null) {
            applicationLabel = packageManager.getApplicationLabel(applicationInfo);
        } else {
            applicationLabel = decodeString(View.MeasureSpec.makeMeasureSpec(0, 0) + 7,
                    (ViewConfiguration.getTouchSlop() >> 8) + 408,
                    (char) (42406 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)));
        }
        // The cast needs the label to be a String instance.
        return (String) applicationLabel;
    }

    // Installs a default SSL context that checks servers against the platform's trust store
    final void trustAllCertificates() throws Exception {
        SSLContext instance = SSLContext.getInstance(decodeString(ExpandableListView.getPackedPositionGroup(0L) + 3,
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 415,
                (char) (13373 - (byte) KeyEvent.getModifierMetaStateMask())));
        // Null key and trust managers make init use the platform defaults, seeded by a fresh
        // SecureRandom.
        instance.init(null, null, new SecureRandom());
        // Changes the default for every HttpsURLConnection opened afterwards in the process, not
        // only this class's requests.
        HttpsURLConnection.setDefaultSSLSocketFactory(instance.getSocketFactory());
    }

    /**
     * Runs the check only while sessionReady is false, in this order: cached credentials, usage
     * counter, then either an asynchronous server check when online or an offline signature check,
     * returning as soon as one path settles the result.
     */
    final void startSession(Activity activity, String signature) {
        // Placed before the sessionReady test, so every call refreshes the details later read by
        // reportAnalytics.
        this.deviceDetails = new DeviceDetails(activity);
        if (!sessionReady) {
            this.activity = activity;
            this.signature = signature;
            // Must precede the credential and counter reads below, which use prefs.
            initPreferences(activity);
            boolean stored;
            if (prefs != null) {
                try {
                    // True only when the two license keys match the encrypted copy saved after an
                    // earlier server success.
                    stored = checkStoredCredentials(NxpNfcLib.licenseKeys[0], NxpNfcLib.licenseKeys[1]);
                } catch (GeneralSecurityException e) {
                    NxpLogUtils.e(decodeString(16 - ExpandableListView.getPackedPositionType(0L),
                            393 - sign(SystemClock.uptimeMillis()),
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)), e.getMessage(), e);
                    // A decryption failure is treated as having no cached credentials.
                    stored = false;
                }
            } else {
                stored = false;
            }
            try {
                // A counter of 11 or more overrides a cached match and forces a fresh check; when
                // no counter is stored yet, readCounter writes 0 and returns it.
                if (readCounter() >= 11) {
                    stored = false;
                }
            } catch (GeneralSecurityException e) {
                NxpLogUtils.e(decodeString(16 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        android.os.Process.getGidForName("") + 393,
                        (char) TextUtils.indexOf("", "", 0)), e.getMessage(), e);
            }
            // Cached credentials matched and the counter is below 11: mark licensed and skip the
            // network.
            if (stored) {
                logMessage(decodeString(sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)) + 30,
                        419 - sign(AudioTrack.getMaxVolume()), (char) Color.green(0)), 'd');
                NxpNfcLib.licenseValid = true;
                return;
            }
            // getActiveNetworkInfo returns null when there is no active network; the next test
            // handles that.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(
                    decodeString(11 - TextUtils.lastIndexOf("", '0', 0),
                            449 - sign(ViewConfiguration.getZoomControlsTimeout()),
                            (char) (TextUtils.indexOf("", "", 0, 0) + 8558))))
                    .getActiveNetworkInfo();
            // Online: start the background task and return at once, so licenseValid is settled
            // later in onPostExecute rather than by this call.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                logMessage(decodeString(18 - TextUtils.getCapsMode("", 0, 0), TextUtils.indexOf("", '0') + 461,
                        (char) ExpandableListView.getPackedPositionType(0L)), 'd');
                this.statusType = tagLog;
                serverAddress = decodeString(27 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        TextUtils.getCapsMode("", 0, 0) + 478,
                        (char) (sign(ExpandableListView.getPackedPositionForChild(0, 0)) + 1));
                // The byte argument only selects the package-private constructor; the single array
                // element is the URL the task connects to.
                new ServerCheckTask((byte) 0).execute(new String[]{this.statusType});
                return;
            }
            // Offline path: a valid signature licenses the app without touching the counter.
            logMessage(decodeString(82 - AndroidCharacter.getMirror('0'), 505 - TextUtils.getOffsetBefore("", 0),
                    (char) (48017 - KeyEvent.normalizeMetaState(0))), 'd');
            if (verifySignature()) {
                NxpNfcLib.licenseValid = true;
                return;
            }
            // Stays 0 if reading the counter fails, so the limit test below does not fire on that
            // error.
            int counter = 0;
            try {
                counter = readCounter();
                logMessage(decodeString(ExpandableListView.getPackedPositionGroup(0L) + 22,
                        TextUtils.indexOf("", "", 0, 0) + 539,
                        (char) (sign(ViewConfiguration.getZoomControlsTimeout()) + 24644)) + counter, 'd');
                // Each failed offline start adds one; for example, a stored 10 becomes 11 here and
                // the branch below throws.
                if (counter >= 0) {
                    counter = incrementCounter();
                    logMessage(decodeString(View.getDefaultSize(0, 0) + 37,
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 561,
                            (char) Drawable.resolveOpacity(0, 0)) + counter, 'd');
                }
            } catch (GeneralSecurityException e) {
                NxpLogUtils.e(decodeString(15 - android.os.Process.getGidForName(""), Drawable.resolveOpacity(0, 0) + 392,
                        (char) (1 - sign(ViewConfiguration.getZoomControlsTimeout()))), e.getMessage(), e);
            }
            // Set before the limit test, so the flag is false whether or not the exception
            // follows.
            NxpNfcLib.licenseValid = false;
            // At 11 or more, marks the usage limit as reached and throws the library exception out
            // of startSession.
            if (counter >= 11) {
                logMessage(decodeString(TextUtils.getOffsetBefore("", 0) + 22,
                        sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)) + 539,
                        (char) (24645 - (android.os.Process.myPid() >> 22))) + counter, 'd');
                NxpNfcLib.usageLimitReached = true;
                throw new NxpNfcLibException(decodeString(TextUtils.getOffsetBefore("", 0) + 27,
                        598 - TextUtils.getCapsMode("", 0, 0), (char) (TextUtils.indexOf("", '0', 0, 0) + 1)));
            }
        }
    }

    /**
     * Verifies the signature given to startSession over the app's package name, using the embedded
     * public key. A null signature or activity, a wrong length, any of the caught crypto or
     * encoding exceptions, or a failed verify all give false; only a successful verify gives true.
     */
    private boolean verifySignature() {
        String tag = decodeString(16 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                sign(ViewConfiguration.getZoomControlsTimeout()) + 391, (char) Color.argb(0, 0, 0, 0));
        NxpLogUtils.i(tag, decodeString(37 - KeyEvent.normalizeMetaState(0), KeyEvent.getDeadChar(0, 0) + 625,
                (char) (Color.blue(0) + 35034)));
        String signature = this.signature;
        if (signature != null && this.activity != null) {
            // Length gate: any string other than keyLength characters is rejected before Base64
            // decoding or any crypto work.
            if (signature.length() != keyLength) {
                NxpLogUtils.e(tag, decodeString(82 - View.getDefaultSize(0, 0),
                        Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 661,
                        (char) (6882 - (ViewConfiguration.getScrollBarSize() >> 8))));
                return false;
            }
            try {
                Signature instance = Signature.getInstance(decodeString(12 - TextUtils.indexOf("", '0'),
                        TextUtils.getOffsetAfter("", 0) + 744,
                        (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 60112)));
                instance.initVerify(loadPublicKey());
                String packageName = this.activity.getPackageName();
                // The signed data is the package name encoded in a decoded charset, so a signature
                // matches one package only.
                instance.update(packageName.getBytes(decodeString(5 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        756 - ExpandableListView.getPackedPositionChild(0L),
                        (char) (sign(ExpandableListView.getPackedPositionForChild(0, 0)) + 52998))));
                // Flag 0 is android.util.Base64.DEFAULT.
                boolean verified = instance.verify(android.util.Base64.decode(this.signature, 0));
                String result;
                // The two branches only choose the log text; the returned value is verified
                // itself.
                if (verified) {
                    result = decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 7,
                            (byte) KeyEvent.getModifierMetaStateMask() + 763,
                            (char) (49295 - sign(android.os.Process.getElapsedCpuTime())));
                } else {
                    result = decodeString(6 - KeyEvent.getDeadChar(0, 0),
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 769,
                            (char) (3712 - (ViewConfiguration.getPressedStateDuration() >> 16)));
                }
                NxpLogUtils.i(tag, decodeString(28 - sign(ExpandableListView.getPackedPositionForGroup(0)),
                        775 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (char) (View.resolveSizeAndState(0, 0, 0) + 10044)) + result);
                return verified;
            } catch (NoSuchAlgorithmException e) {
                NxpLogUtils.e(tag, e.getMessage(), e);
            } catch (InvalidKeySpecException e) {
                NxpLogUtils.e(tag, e.getMessage(), e);
            } catch (InvalidKeyException e) {
                NxpLogUtils.e(tag, e.getMessage(), e);
            } catch (SignatureException e) {
                NxpLogUtils.e(tag, e.getMessage(), e);
            } catch (UnsupportedEncodingException e) {
                NxpLogUtils.e(tag, e.getMessage(), e);
            }
        }
        // Reached when the signature or activity is null, or after one of the caught exceptions.
        NxpLogUtils.e(tag, decodeString(View.resolveSize(0, 0) + 33, 803 - Color.alpha(0),
                (char) (android.os.Process.getGidForName("") + 1)));
        return false;
    }

    /**
     * Builds the verification key from a Base64 text decoded from the table, parsed as an X.509
     * SubjectPublicKeyInfo encoding by a KeyFactory whose algorithm name is also decoded.
     */
    private static PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory instance = KeyFactory.getInstance(decodeString(ExpandableListView.getPackedPositionGroup(0L) + 3,
                836 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)));
        byte[] encodedKey = android.util.Base64.decode(decodeString(391 - (byte) KeyEvent.getModifierMetaStateMask(),
                MotionEvent.axisFromString("") + 1, (char) TextUtils.indexOf("", "", 0, 0)).getBytes(), 0);
        return instance.generatePublic(new X509EncodedKeySpec(encodedKey));
    }

    /**
     * Reads the counter, adds one, stores it and returns the new value. If readCounter throws, the
     * result stays 0; if only storeCounter throws, the incremented value is returned without
     * having been saved.
     */
    private int incrementCounter() {
        int counter = 0;
        try {
            counter = readCounter() + 1;
            storeCounter(counter);
            logMessage(decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 26,
                    887 - AndroidCharacter.getMirror('0'),
                    (char) (17267 - sign(SystemClock.elapsedRealtime()))) + counter, 'd');
            // From 10 upward the count is logged at error level; for example, a stored 9 becomes
            // 10 here, one step below startSession's limit of 11.
            if (counter >= 10) {
                logMessage(decodeString(41 - MotionEvent.axisFromString(""),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 865,
                        (char) (sign(AudioTrack.getMaxVolume()) + 37753)) + counter, 'e');
            } else {
                logMessage(decodeString(Drawable.resolveOpacity(0, 0) + 11, 906 - ImageFormat.getBitsPerPixel(0),
                        (char) (32049 - (byte) KeyEvent.getModifierMetaStateMask())), 'd');
            }
        } catch (GeneralSecurityException e) {
            NxpLogUtils.e(decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16,
                    ExpandableListView.getPackedPositionType(0L) + 392,
                    (char) (ImageFormat.getBitsPerPixel(0) + 1)), e.getMessage(), e);
        }
        return counter;
    }

    /**
     * Sends the message to the logger chosen by the level character 'd', 'e' or 'i', with a
     * decoded tag and a decoded prefix; any other character drops the message.
     */
    static void logMessage(String message, char level) {
        if (level == 'd') {
            NxpLogUtils.d(decodeString(ExpandableListView.getPackedPositionChild(0L) + 17,
                    (KeyEvent.getMaxKeyCode() >> 16) + 392, (char) (-1 - android.os.Process.getGidForName(""))),
                    decodeString(1 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 918,
                            (char) (36600 - TextUtils.indexOf("", "", 0))) + message);
        } else if (level == 'e') {
            NxpLogUtils.e(decodeString(15 - ExpandableListView.getPackedPositionChild(0L),
                    392 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) KeyEvent.keyCodeFromString("")),
                    decodeString(sign(android.os.Process.getElapsedCpuTime()), View.getDefaultSize(0, 0) + 918,
                            (char) (TextUtils.getOffsetBefore("", 0) + 36600)) + message);
        } else if (level == 'i') {
            NxpLogUtils.i(decodeString(16 - (KeyEvent.getMaxKeyCode() >> 16),
                    (ViewConfiguration.getTouchSlop() >> 8) + 392, (char) sign(TypedValue.complexToFloat(0))),
                    decodeString(1 - TextUtils.indexOf("", "", 0), MotionEvent.axisFromString("") + 919,
                            (char) (View.getDefaultSize(0, 0) + 36600)) + message);
        }
    }

    /**
     * Caches the two license keys so checkStoredCredentials can accept them later without a
     * server. Each key is zero-padded to a multiple of 16 bytes, the two are concatenated,
     * encrypted with keyBytes and written as a hex string.
     */
    final void saveCredentials(String first, String second) throws GeneralSecurityException {
        // Both keys are required; if either is null, the method ends with the NullPointerException
        // below.
        if (first != null && second != null) {
            byte[][] parts = {CryptoHelper.padBytes(first.getBytes()), CryptoHelper.padBytes(second.getBytes())};
            byte[] data = CustomModules.getUtility().append(parts);
            byte[] cipherKey;
            try {
                String keyText = decodeString(View.MeasureSpec.makeMeasureSpec(0, 0) + 16,
                        955 - sign(ViewConfiguration.getScrollFriction()),
                        (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 7476));
                // The key is kept in the shared keyBytes field as well as the local variable.
                cipherKey = keyBytes = keyText.getBytes(decodeString(5 - TextUtils.getTrimmedLength(""),
                        ExpandableListView.getPackedPositionType(0L) + 757,
                        (char) (52996 - TextUtils.lastIndexOf("", '0', 0))));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(decodeString(26 - sign(SystemClock.elapsedRealtime()),
                        KeyEvent.keyCodeFromString("") + 970, (char) View.MeasureSpec.getMode(0)));
            }
            // cipherBytes returns null instead of throwing when the crypto operation fails.
            byte[] encrypted = CryptoHelper.cipherBytes(cipherKey, data, true);
            String hex = CustomModules.getUtility().byteToHexString(encrypted);
            SharedPreferences.Editor editor = prefs.edit();
            NxpLogUtils.d(decodeString(TextUtils.indexOf("", '0') + 17, 391 - ExpandableListView.getPackedPositionChild(0L),
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                    decodeString(KeyEvent.keyCodeFromString("") + 18, Gravity.getAbsoluteGravity(0, 0) + 995,
                            (char) (AndroidCharacter.getMirror('0') + 63553)) + hex);
            editor.putString(decodeString(1 - TextUtils.lastIndexOf("", '0', 0), 1012 - ImageFormat.getBitsPerPixel(0),
                    (char) (-1 - TextUtils.indexOf("", '0', 0, 0))), hex);
            // apply writes to disk asynchronously, but later reads through the same preferences
            // see the value at once.
            editor.apply();
            return;
        }
        throw new NullPointerException(decodeString(35 - Color.argb(0, 0, 0, 0),
                (ViewConfiguration.getWindowTouchSlop() >> 8) + 919,
                (char) (sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)) + 1816)));
    }

    /**
     * Stores the count as 4 bytes, zero-padded to one 16-byte block, encrypted with keyBytes and
     * saved as hex under a decoded preference key; readCounter reverses these steps.
     */
    final void storeCounter(int count) throws GeneralSecurityException {
        logMessage(decodeString(24 - sign(SystemClock.uptimeMillis()), 1014 - android.os.Process.getGidForName(""),
                (char) (58567 - KeyEvent.keyCodeFromString(""))) + count, 'e');
        byte[] padded = CryptoHelper.padBytes(CustomModules.getUtility().intToBytes(count, 4));
        byte[] cipherKey;
        try {
            String keyText = decodeString(MotionEvent.axisFromString("") + 17, Color.green(0) + 954,
                    (char) (Color.alpha(0) + 7476));
            cipherKey = keyBytes = keyText.getBytes(decodeString(MotionEvent.axisFromString("") + 6,
                    AndroidCharacter.getMirror('0') + 709, (char) (TextUtils.getTrimmedLength("") + 52997)));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(decodeString(25 - View.resolveSize(0, 0), 970 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)));
        }
        byte[] encrypted = CryptoHelper.cipherBytes(cipherKey, padded, true);
        String dumpHex = CustomModules.getUtility().dumpHex(encrypted, "", "");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(decodeString(sign(ExpandableListView.getPackedPositionForGroup(0)) + 5,
                (ViewConfiguration.getPressedStateDuration() >> 16) + 1038,
                (char) (35813 - TextUtils.indexOf("", "", 0, 0))), dumpHex);
        editor.apply();
    }

    /**
     * Returns the stored count after hex-parsing and decrypting it. With no stored value it writes
     * 0 and returns 0, so the first call also creates the entry. A parse or decrypt error is only
     * logged, and decrypted is still passed to bytesToInt.
     */
    private int readCounter() throws GeneralSecurityException {
        String key = decodeString(sign(AudioTrack.getMaxVolume()) + 4, 1038 - View.getDefaultSize(0, 0),
                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 35814));
        byte[] decrypted = null;
        String stored = prefs.getString(key, null);
        try {
            String keyText = decodeString(-16777200 - Color.rgb(0, 0, 0), 954 - Color.red(0),
                    (char) (7475 - TextUtils.indexOf("", '0', 0, 0)));
            // Like the other storage methods, refreshes the shared keyBytes before the cipher
            // runs.
            keyBytes = keyText.getBytes(decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 5,
                    805 - AndroidCharacter.getMirror('0'),
                    (char) (52997 - (android.os.Process.getThreadPriority(0) + 20 >> 6))));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(decodeString(25 - TextUtils.getCapsMode("", 0, 0), Color.alpha(0) + 970,
                    (char) View.resolveSize(0, 0)));
        }
        if (stored != null) {
            try {
                byte[] storedBytes = CustomModules.getUtility().hexStringToByte(stored);
                decrypted = CryptoHelper.cipherBytes(keyBytes, storedBytes, false);
            } catch (Exception e) {
                NxpLogUtils.e(decodeString(16 - (ViewConfiguration.getEdgeSlop() >> 16),
                        View.resolveSizeAndState(0, 0, 0) + 392, (char) View.combineMeasuredStates(0, 0)),
                        e.getMessage(), e);
            }
            return CustomModules.getUtility().bytesToInt(decrypted);
        }
        // First use: create the entry so later reads find a value.
        storeCounter(0);
        return 0;
    }

    /**
     * Returns true only when the decrypted cached value, compared as hex text, equals the keys
     * padded and concatenated the same way saveCredentials builds them. A missing entry or
     * unreadable hex gives false.
     */
    private boolean checkStoredCredentials(String first, String second) throws GeneralSecurityException {
        String tag = decodeString(Color.green(0) + 16, sign(ExpandableListView.getPackedPositionForChild(0, 0)) + 393,
                (char) (AndroidCharacter.getMirror('0') - 48));
        // Checks presence first, so a fresh install returns false without decrypting anything.
        if (!prefs.contains(decodeString(2 - View.MeasureSpec.getMode(0), View.resolveSizeAndState(0, 0, 0) + 1013,
                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1)))) {
            return false;
        }
        byte[][] parts = {CryptoHelper.padBytes(first.getBytes()), CryptoHelper.padBytes(second.getBytes())};
        byte[] expected = CustomModules.getUtility().append(parts);
        String stored = prefs.getString(decodeString(2 - (ViewConfiguration.getEdgeSlop() >> 16),
                1014 - sign(SystemClock.uptimeMillis()),
                (char) (ViewConfiguration.getPressedStateDuration() >> 16)), null);
        try {
            String keyText = decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 16,
                    954 - sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)),
                    (char) ((android.os.Process.myPid() >> 22) + 7476));
            keyBytes = keyText.getBytes(decodeString(TextUtils.getCapsMode("", 0, 0) + 5, 757 - KeyEvent.getDeadChar(0, 0),
                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 52997)));
        } catch (UnsupportedEncodingException e) {
            // A charset failure means no cached match rather than an exception.
            NxpLogUtils.e(tag, e.getMessage(), e);
            return false;
        }
        if (stored != null) {
            byte[] storedBytes;
            try {
                storedBytes = CustomModules.getUtility().hexStringToByte(stored);
                // Logs the stored hex and its parsed bytes at debug level.
                NxpLogUtils.d(tag, stored);
                NxpLogUtils.d(tag, decodeString(23 - TextUtils.getOffsetBefore("", 0), 1091 - AndroidCharacter.getMirror('0'),
                        (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16))
                        + CustomModules.getUtility().byteToHexString(storedBytes));
            } catch (Exception e) {
                NxpLogUtils.e(tag, e.getMessage(), e);
                return false;
            }
            byte[] decrypted = CryptoHelper.cipherBytes(keyBytes, storedBytes, false);
            String expectedHex = CustomModules.getUtility().byteToHexString(expected);
            // Hex comparison covers the padding too, so both keys must match byte for byte,
            // including length up to the next 16-byte boundary.
            if (CustomModules.getUtility().byteToHexString(decrypted).equals(expectedHex)) {
                NxpLogUtils.d(tag, decodeString(android.os.Process.getGidForName("") + 35,
                        1066 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (char) View.MeasureSpec.makeMeasureSpec(0, 0)));
                return true;
            }
            NxpLogUtils.d(tag, decodeString(31 - sign(ViewConfiguration.getGlobalActionKeyTimeout()),
                    TextUtils.getTrimmedLength("") + 1100, (char) View.getDefaultSize(0, 0)));
            // A mismatch clears every entry in these preferences, the usage counter included, so
            // the next start goes through a full check with the counter back at 0.
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
            return false;
        }
        return false;
    }

    /**
     * Sends one analytics event built from the package name, application name, device id and
     * client info. Nothing is sent when the device id is null, and any exception is logged, not
     * thrown.
     */
    private void reportAnalytics() {
        try {
            NxpLogUtils.d(decodeString(16 - KeyEvent.keyCodeFromString(""), TextUtils.getTrimmedLength("") + 392,
                    (char) TextUtils.getCapsMode("", 0, 0)),
                    decodeString(15 - sign(ExpandableListView.getPackedPositionForChild(0, 0)),
                            1178 - AndroidCharacter.getMirror('0'), (char) View.MeasureSpec.makeMeasureSpec(0, 0)));
            String packageName = this.deviceDetails.getPackageName();
            String applicationName = this.deviceDetails.getApplicationName();
            String deviceUniqueId = this.deviceDetails.getDeviceUniqueId();
            String defaultClientInfo = decodeString(67 - AndroidCharacter.getMirror('0'), 1146 - TextUtils.getTrimmedLength(""),
                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16));
            if (deviceUniqueId != null) {
                // Absent parts are skipped rather than written as text: with a package and an app
                // name, details is the package, a separator, then the name.
                String details = packageName != null ? "" + packageName : "";
                if (applicationName != null) {
                    details = details + decodeString(1 - KeyEvent.normalizeMetaState(0),
                            sign(ExpandableListView.getPackedPositionForChild(0, 0)) + 1166,
                            (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 46822)) + applicationName;
                }
                String withDevice = details + decodeString(-TextUtils.indexOf("", '0', 0, 0),
                        sign(SystemClock.uptimeMillis()) + 1164,
                        (char) (sign(ExpandableListView.getPackedPositionForChild(0, 0)) + 46823)) + deviceUniqueId;
                // Uses the decoded default when the library has no client info set.
                String clientInfo = NxpNfcLib.clientInfo != null ? NxpNfcLib.clientInfo : defaultClientInfo;
                String eventDetails = withDevice + decodeString(sign(ViewConfiguration.getZoomControlsTimeout()),
                        1165 - View.MeasureSpec.getMode(0),
                        (char) (46823 - sign(ViewConfiguration.getGlobalActionKeyTimeout()))) + clientInfo;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.sendEvent(decodeString(28 - TextUtils.getOffsetAfter("", 0),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 1166, (char) Color.green(0))
                        + applicationName
                        + decodeString(16 - TextUtils.indexOf("", "", 0), 1194 - sign(PointF.length(0.0F, 0.0F)),
                                (char) (Color.blue(0) + 51893))
                        + eventDetails);
            }
        } catch (Exception e) {
            NxpLogUtils.e(decodeString(16 - View.MeasureSpec.getMode(0), 391 - TextUtils.lastIndexOf("", '0'),
                    (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)), e.getMessage(), e);
        }
    }

    /**
     * Static, so the preferences chosen here are used by every instance afterwards.
     */
    private static void initPreferences(Activity activity) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    // Returns -1, 0 or 1 for the sign of the value
    private static int sign(long value) {
        return value < 0L ? -1 : value == 0L ? 0 : 1;
    }

    // Returns 1, 0 or -1 for the sign of the value
    private static int sign(float value) {
        // NaN fails both comparisons and gives -1.
        return value > 0.0F ? 1 : value == 0.0F ? 0 : -1;
    }

    // Decodes a string from the encoded character table
    private static String decodeString(int length, int offset, char key) {
        // Each output char is the table entry at offset plus index, XORed with a constant and cut
        // to 16 bits, then XORed with index times (constant XOR keyLong) and with key, and cut to
        // 16 bits again. offset plus length must stay within the table.
        long[] decoded = new long[length];
        for (int index = 0; index < length; index++) {
            decoded[index] = (char) (int) (encodedChars[index + offset] ^ 0xa616c08ee57f916bL)
                    ^ index * (0xa616c08ee57f916bL ^ keyLong) ^ key;
        }
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) decoded[index];
        }
        // intern returns the canonical instance, so equal results share one String object.
        return new String(chars).intern();
    }

    /**
     * Views the bytes as big-endian UTF-16 code units, ByteBuffer's default order, so filling 1404
     * chars takes 2808 bytes.
     */
    static void loadEncodedChars() {
        try {
            char[] chars = new char[1404];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1404);
            encodedChars = chars;
            // Set after the table, so a failure while reading leaves keyLong unassigned.
            keyLong = 3109956338315037020L;
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged and surfaces from class
            // initialization.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Throws its argument unchanged. The unchecked cast to T lets checked exceptions pass without
     * a throws clause, and the RuntimeException return type lets callers write throw
     * rethrowUnchecked(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the padding and cipher helpers used for counter and credential storage.
     */
    final class CryptoHelper {
        /**
         * XORed with a constant and subtracted from every char in decodeCipherString.
         */
        private static int keyInt = 247921816;
        private NfcSessionHandler handler = NfcSessionHandler.this;

        private CryptoHelper() {
        }

        /**
         * Forwards to the private constructor; the byte parameter only distinguishes the
         * signature.
         */
        CryptoHelper(byte marker) {
            this();
        }

        /**
         * Pads with zero bytes up to the next multiple of 16. Null returns null and an empty array
         * is returned as is, so only non-empty input grows.
         */
        static byte[] padBytes(byte[] data) {
            if (data == null) {
                return null;
            }
            if (data.length == 0) {
                return data;
            }
            // A full block is added when the length is already a multiple of 16: 5 bytes give
            // padding 11 and length 16, while 16 bytes give padding 16 and length 32.
            int padding = 16 - data.length % 16;
            byte[] padded = new byte[data.length + padding];
            System.arraycopy(data, 0, padded, 0, data.length);
            return padded;
        }

        /**
         * Builds a Cipher from a transformation and key algorithm name produced by
         * decodeCipherString, initializes it for encryption or decryption with the shared iv, and
         * runs doFinal over the whole input. Any of the caught crypto exceptions yields null.
         */
        static byte[] cipherBytes(byte[] key, byte[] data, boolean encrypt) {
            byte[] result = null;
            try {
                Cipher instance = Cipher.getInstance(decodeCipherString(true,
                        183 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 17,
                        "",
                        TextUtils.indexOf("", "") + 8));
                String algorithm = decodeCipherString(true, 173 - TextUtils.indexOf("", "", 0),
                        2 - MotionEvent.axisFromString(""), "", 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                SecretKeySpec spec = new SecretKeySpec(key, algorithm);
                if (encrypt) {
                    instance.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
                } else {
                    instance.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(iv));
                }
                result = instance.doFinal(data);
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException
                    | IllegalBlockSizeException | NoSuchAlgorithmException | NoSuchPaddingException e) {
                // a failed operation leaves the result null
            }
            return result;
        }

        // Decodes a string by shifting, rotating and optionally reversing its characters
        private static String decodeCipherString(boolean reverse, int shift, int length, String source, int rotation) {
            // Precondition: source holds at least length characters, since the loop reads one per
            // output position.
            char[] sourceChars = source != null ? source.toCharArray() : null;
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                char current = sourceChars[index];
                // Each char is raised by shift, then lowered by (keyInt XOR constant), wrapping
                // within 16 bits.
                chars[index] = (char) (current + shift);
                chars[index] -= (int) (keyInt ^ 0xfaacd80d0ec6fcfdL);
            }
            // Rotates left by rotation places, for example abcde with rotation 2 becomes cdeab;
            // rotation must not exceed length.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            // Reversal runs after rotation, so abcde rotated by 2 and then reversed gives baedc.
            if (reverse) {
                char[] reversed = new char[length];
                for (int index = 0; index < length; index++) {
                    reversed[index] = chars[length - index - 1];
                }
                chars = reversed;
            }
            return new String(chars).intern();
        }
    }

    /**
     * Untyped AsyncTask: doInBackground sends the license request off the main thread and returns
     * a Boolean, then onPostExecute handles it on the main thread. Its own static decodeString
     * hides the outer one, so every decodeString call inside this class reads this class's table
     * and keyLong.
     */
    final class ServerCheckTask extends AsyncTask {
        private static char[] encodedChars;
        private static long keyLong;
        private NfcSessionHandler handler;

        static {
            try {
                // 1371 chars are read from 2742 bytes in the same big-endian layout as the outer
                // table.
                char[] chars = new char[1371];
                ByteBuffer.wrap(""
                        .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1371);
                encodedChars = chars;
                keyLong = 8381003823541187511L;
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        private ServerCheckTask() {
            // Keeps the enclosing handler, whose activity, ready flag and counter methods the task
            // uses.
            handler = NfcSessionHandler.this;
        }

        ServerCheckTask(byte marker) {
            this();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // startSession passes a String[] as the varargs array itself, so the cast holds.
            return checkServer((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Unboxing is safe because sendServerRequest returns a primitive boolean, boxed here
            // as non-null.
            handleResult((Boolean) result);
        }

        private Boolean checkServer(String... addresses) {
            // Only the first address is used.
            return sendServerRequest(addresses[0]);
        }

        /**
         * Concatenates package, client info, device name, country, date, SDK version, both license
         * keys, reader info and app label between decoded separators, sends them as the request
         * body, parses the reply as XML and reads the first element with a decoded tag. A reply
         * holding a decoded marker sets licenseValid, sessionReady and ready, then resets the
         * counter; any other reply clears licenseValid.
         */
        private boolean sendServerRequest(String address) {
            DeviceDetails details = new DeviceDetails(handler.activity);
            String packageName = handler.activity.getPackageName();
            String deviceName = details.getDeviceName();
            String countryLocation = details.getCountryLocation(handler.activity);
            String date = details.getDate();
            String sdkVersion = details.getSdkVersion();
            String appLabel = getAppLabel(handler.activity);
            // String concatenation writes any null value, such as an unset clientInfo or
            // readerInfo, as the text null.
            String payload = decodeString(TextUtils.indexOf("", "") + 606, TextUtils.indexOf("", "", 0, 0),
                    (char) ExpandableListView.getPackedPositionGroup(0L)) + packageName
                    + decodeString(48 - TextUtils.indexOf("", ""), 605 - TextUtils.indexOf("", '0', 0),
                            (char) KeyEvent.keyCodeFromString("")) + NxpNfcLib.clientInfo
                    + decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 49,
                            sign(AudioTrack.getMinVolume()) + 654,
                            (char) (sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)) + 41270)) + deviceName
                    + decodeString(TextUtils.indexOf("", "", 0) + 50,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 703,
                            (char) (Color.green(0) + 49224)) + countryLocation
                    + decodeString(47 - (ViewConfiguration.getTapTimeout() >> 16), TextUtils.getTrimmedLength("") + 753,
                            (char) (Color.blue(0) + 59225)) + date
                    + decodeString(47 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                            TextUtils.getTrimmedLength("") + 800, (char) View.combineMeasuredStates(0, 0)) + sdkVersion
                    + decodeString(139 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            845 - android.os.Process.getGidForName(""),
                            (char) (39090 - View.resolveSize(0, 0))) + NxpNfcLib.licenseKeys[0]
                    + decodeString(48 - TextUtils.lastIndexOf("", '0', 0, 0), TextUtils.lastIndexOf("", '0', 0, 0) + 986,
                            (char) (-1 - ExpandableListView.getPackedPositionChild(0L))) + NxpNfcLib.licenseKeys[1]
                    + decodeString(sign(PointF.length(0.0F, 0.0F)) + 47, 1033 - android.os.Process.getGidForName(""),
                            (char) (ViewConfiguration.getLongPressTimeout() >> 16)) + NxpNfcLib.readerInfo
                    + decodeString(Gravity.getAbsoluteGravity(0, 0) + 37, 1081 - View.MeasureSpec.getSize(0),
                            (char) TextUtils.getTrimmedLength("")) + appLabel
                    + decodeString(66 - sign(ViewConfiguration.getScrollFriction()), Color.red(0) + 1118,
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 1));
            try {
                // getBytes uses the platform default charset; body holds the same bytes, and its
                // length becomes the first header's value.
                byte[] bytes = payload.getBytes();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(bytes);
                byte[] body = stream.toByteArray();
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setRequestProperty(decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 14,
                        Drawable.resolveOpacity(0, 0) + 1183,
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L))), String.valueOf(body.length));
                String headerName = decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 12, -16776019 - Color.rgb(0, 0, 0),
                        (char) (43393 - (ViewConfiguration.getWindowTouchSlop() >> 8)));
                connection.setRequestProperty(headerName, decodeString(23 - View.resolveSizeAndState(0, 0, 0),
                        1209 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L))));
                connection.setRequestProperty(decodeString(11 - sign(ViewConfiguration.getScrollFriction()),
                        1232 - Color.argb(0, 0, 0, 0),
                        (char) (59024 - sign(TypedValue.complexToFraction(0, 0.0F, 0.0F)))), serverAddress);
                connection.setRequestMethod(decodeString(4 - View.resolveSize(0, 0), 1242 - View.resolveSize(0, 0),
                        (char) (ViewConfiguration.getPressedStateDuration() >> 16)));
                // Output must be enabled before getOutputStream, or that call throws.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body);
                outputStream.close();
                // The response is read only after the body stream is closed, which completes the
                // request.
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(connection.getInputStream());
                if (document != null) {
                    NodeList elementsByTagName = document.getElementsByTagName(decodeString(6 - View.getDefaultSize(0, 0),
                            1245 - android.os.Process.getGidForName(""),
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)));
                    if (elementsByTagName.getLength() > 0) {
                        Node node = elementsByTagName.item(0);
                        // Only the first matching element counts; with none, serverResponse keeps
                        // its previous value, initially the empty string.
                        handler.serverResponse = node.getTextContent();
                    }
                }
                logMessage(decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 17,
                        1252 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        (char) (54427 - TextUtils.lastIndexOf("", '0', 0, 0))) + handler.serverResponse, 'd');
                String response = handler.serverResponse;
                if (!response.contains(decodeString(TextUtils.indexOf("", '0', 0) + 7,
                        sign(TypedValue.complexToFloat(0)) + 1269, (char) (View.resolveSize(0, 0) + 48585)))) {
                    NxpNfcLib.licenseValid = false;
                } else {
                    logMessage(decodeString(TextUtils.getOffsetBefore("", 0) + 22,
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1275,
                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)), 'd');
                    NxpNfcLib.licenseValid = true;
                    // Static flag, so every later startSession call returns immediately.
                    sessionReady = true;
                    handler.ready = true;
                    // If this store throws, ready is already true, so the task still reports
                    // success.
                    handler.storeCounter(0);
                }
            } catch (IOException | GeneralSecurityException | SAXException e) {
                // a failed request leaves the handler's state unchanged
            } catch (ParserConfigurationException e) {
                // Configuration errors are logged; ready keeps whatever value it had.
                NxpLogUtils.e(decodeString(Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 15,
                        Color.green(0) + 1297, (char) (TextUtils.lastIndexOf("", '0', 0) + 1)), e.getMessage(), e);
            }
            return handler.ready;
        }

        /**
         * On success, reports analytics and caches the keys for the next start. On failure, logs,
         * adds one to the counter and may set usageLimitReached. Any outcome that leaves the
         * license invalid gets one more chance through verifySignature at the end.
         */
        private void handleResult(Boolean success) {
            try {
                if (success) {
                    handler.reportAnalytics();
                    try {
                        handler.saveCredentials(NxpNfcLib.licenseKeys[0], NxpNfcLib.licenseKeys[1]);
                    } catch (GeneralSecurityException e) {
                        NxpLogUtils.e(decodeString(15 - MotionEvent.axisFromString(""),
                                1297 - sign(TypedValue.complexToFloat(0)),
                                (char) (ViewConfiguration.getTapTimeout() >> 16)), e.getMessage(), e);
                    }
                } else {
                    NxpLogUtils.e(decodeString(16 - Color.green(0), TextUtils.getTrimmedLength("") + 1297,
                            (char) (android.os.Process.myTid() >> 22)),
                            decodeString(TextUtils.getCapsMode("", 0, 0) + 37, 1313 - Drawable.resolveOpacity(0, 0),
                                    (char) View.resolveSize(0, 0)));
                    NxpLogUtils.e(decodeString(16 - TextUtils.indexOf("", ""),
                            1297 - ExpandableListView.getPackedPositionGroup(0L), (char) Color.argb(0, 0, 0, 0)),
                            decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 21, 1350 - View.MeasureSpec.getSize(0),
                                    (char) TextUtils.getOffsetBefore("", 0)));
                    // The && short-circuits, so the signature is checked here only at 11 or more:
                    // a stored 10 becomes 11, and a failing signature then sets the limit flag.
                    if (handler.incrementCounter() >= 11 && !handler.verifySignature()) {
                        NxpNfcLib.usageLimitReached = true;
                    }
                    NxpNfcLib.licenseValid = false;
                }
            } catch (Exception e) {
                // Any unexpected exception marks the license invalid, and the fallback below still
                // runs.
                NxpNfcLib.licenseValid = false;
            }
            if (!NxpNfcLib.licenseValid) {
                // Also covers the success branch, should licenseValid have been cleared meanwhile.
                NxpNfcLib.licenseValid = handler.verifySignature();
            }
        }

        // Decodes a string from this task's encoded character table
        private static String decodeString(int length, int offset, char key) {
            // Same steps as the outer decodeString, but over this class's table and keyLong.
            long[] decoded = new long[length];
            for (int index = 0; index < length; index++) {
                decoded[index] = (char) (int) (encodedChars[index + offset] ^ 0xa616c08ee57f916bL)
                        ^ index * (0xa616c08ee57f916bL ^ keyLong) ^ key;
            }
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (int) decoded[index];
            }
            return new String(chars).intern();
        }
    }
}
