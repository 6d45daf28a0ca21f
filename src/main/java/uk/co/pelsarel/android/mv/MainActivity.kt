/*
 * Hosts every screen under one navigation controller and turns each card input into a card code
 * string. Inputs are an NFC tag UID, a Sensor DESFire serial read through the NFC library, or keys
 * typed by a keyboard-wedge reader. cardCodeFound then either matches the code against the
 * hide-settings code or passes it to navigateToCardFoundView. onCreate reads the settings from the
 * activity's private preferences and builds GuardPoint; a background thread loads the client
 * certificate and runs the first login. Later logins come from onResume and from the connection
 * monitor. onResume turns NFC foreground dispatch on and onPause turns it off, so tags arrive
 * through onNewIntent.
 */
package uk.co.pelsarel.android.mv

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.room.Room
import com.ralvelor.nfclib.NxpNfcLib
import com.ralvelor.nfclib.desfire.DESFireFactory
import com.ralvelor.nfclib.desfire.IDESFireEV1
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import uk.co.pelsarel.android.mv.areas.CardholderListFragment
import uk.co.pelsarel.android.mv.databinding.ActivityMainBinding
import uk.co.pelsarel.android.mv.gp.AreaEntry
import uk.co.pelsarel.android.mv.gp.CardholderDatabase
import uk.co.pelsarel.android.mv.gp.EventDatabase
import uk.co.pelsarel.android.mv.gp.GuardPoint
import uk.co.pelsarel.android.mv.gp.SiteEntry
import uk.co.pelsarel.android.mv.gp.tls.CustomX509KeyManager

/**
 * The single activity: bottom navigation over the scan, lookup, areas and settings screens, the
 * server connection (GuardPoint) and the settings every screen reads.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    lateinit var gp: GuardPoint
    lateinit var navController: NavController
    private val connectionStateMonitor = ConnectionStateMonitor()
    private var statusLayout: LinearLayout? = null
    /**
     * The Lazy is kept as a field so onDestroy can ask isInitialized and release only a generator
     * that was actually created. Volume 100 is the maximum ToneGenerator takes.
     */
    private val toneGeneratorLazy = lazy { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100) }
    private val toneGenerator by toneGeneratorLazy

    // Settings, loaded at start from what the settings screens save
    var nfcEnabled = false
    var cameraPermitted = false
    /**
     * 0 means the tag UID is the code; any other value reads a Sensor DESFire, with 1 for plain
     * communication and any other value for enciphered.
     */
    var cardTech = 0
    var sc_probability = 0
    var resetSeconds = 0
    /**
     * Mapped by codeLength: 1 gives 10 digits, 2 gives 12, and anything else gives 8.
     */
    var cardCodeLength = 0
    var qrUIDMode = 4
    var cardBeep = true
    /**
     * The index into cardUIDCode's format list; 0 and any value outside 1..12 give toFormat00.
     */
    private var cardUIDMode = 0
    /**
     * 0 passes typed text through, 1 and 2 are the 125 kHz formats, and 3 and above go through
     * EXTERNAL_TO_CARD_MODE.
     */
    private var externalUIDMode = 0
    /**
     * Replaced by the decoded keyMaskB64 preference when one is stored; it is passed to the Sensor
     * DESFire serial read.
     */
    private var keyMask = ByteArray(16)
    private var hasExternalKB = true
    private var protectedSettings = false
    private var hideSettingsSwitchPos = false
    /**
     * Compared with scanned codes ignoring case, so "ffffffff" matches the default.
     */
    private var hideSettingsCardCode = "FFFFFFFF"
    private var playSoundAccessGranted = false
    private var playSoundAccessDenied = false
    /**
     * Collects the characters a keyboard reader types between Enter presses.
     */
    private val keyInput = StringBuilder()
    // The first login runs from onCreate once the client certificate is loaded
    private var firstResume = true

    /**
     * The order matters: preferences fill the fields and GuardPoint first, navigation is wired
     * next, and only then does the login thread start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // QrScan reads this when its view is created, before the first resume checks it
        cameraPermitted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sp = getPreferences(MODE_PRIVATE)
        cardTech = sp.getInt("cardTech", 0)
        cardUIDMode = sp.getInt("cardMode", 0)
        qrUIDMode = sp.getInt("qrMode", 4)
        externalUIDMode = sp.getInt("externalMode", 0)
        cardCodeLength = sp.getInt("cardCodeLength", 0)
        cardBeep = sp.getBoolean("cardBeep", true)
        playSoundAccessGranted = sp.getBoolean("cardGrantedBeep", false)
        playSoundAccessDenied = sp.getBoolean("cardDeniedBeep", false)
        hasExternalKB = sp.getBoolean("kbReader", true)
        protectedSettings = sp.getBoolean("protectedSettings", false)
        hideSettingsSwitchPos = sp.getBoolean("hideSettingsSwitchPos", false)
        hideSettingsCardCode = sp.getString("hideSettingsCardCode", "FFFFFFFF") ?: "FFFFFFFF"
        resetSeconds = sp.getInt("resetSeconds", 0)
        sc_probability = sp.getInt("sc_probability", 0)
        // Without a stored mask the 16-byte field keeps its initial value.
        sp.getString("keyMaskB64", null)?.let { keyMask = Base64.decode(it, Base64.DEFAULT) }

        // These defaults apply when no connection settings are stored; the elvis operators only
        // cover a null coming back from getString.
        val address = sp.getString("ads", "https://gateway.example") ?: ""
        val username = sp.getString("usr", "admin") ?: ""
        val password = sp.getString("pwd", "admin") ?: ""
        val certificate = sp.getString("crt", "mobileguarddefault") ?: ""
        // This database has no migration fallback, so Room fails to open it after a schema version
        // change that has no migration.
        val cardholderDatabase = Room.databaseBuilder(applicationContext, CardholderDatabase::class.java, "cardholder-database").build()
        // When no migration exists, Room drops and rebuilds the cached events rather than failing.
        val eventDatabase = Room.databaseBuilder(applicationContext, EventDatabase::class.java, "event-database")
            .fallbackToDestructiveMigration(true).build()
        // Starts with the platform's default socket factory; the login thread swaps in the
        // client-certificate factory before it logs in.
        gp = GuardPoint(this, address, username, password, cardholderDatabase, eventDatabase,
            sp.getBoolean("ignoreNotLocated", true), SSLSocketFactory.getDefault() as SSLSocketFactory)
        // Without stored values, the site and area fall back to gp's all-sites and no-change
        // entries with UID "0".
        gp.selectedSite = SiteEntry(sp.getString("siteName", gp.allSiteStr) ?: gp.allSiteStr, sp.getString("siteUID", "0") ?: "0")
        gp.selectedArea = AreaEntry(sp.getString("areaName", gp.noChangeStr) ?: gp.noChangeStr, sp.getString("areaUID", "0") ?: "0")
        gp.logLookup = sp.getBoolean("logLookupEvents", true)
        gp.logAreaUpdate = sp.getBoolean("logAreaUpdateEvents", true)
        gp.logFailures = sp.getBoolean("logLookupFailures", false)
        gp.logRelayActivations = sp.getBoolean("logRelayActivations", true)
        gp.autoSyncOn = sp.getBoolean("autoSyncSwitchPosition", false)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        navController = navHostFragment.navController
        // Five top-level destinations show no Up arrow; no drawer layout is passed, and
        // AlwaysFalse is given as the fallback listener.
        val appBarConfiguration = AppBarConfiguration(
            setOf(R.id.qrScan, R.id.nfcScan, R.id.manLookup, R.id.areasOverview, R.id.settings), null, AlwaysFalse)
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)
        // The settings tab starts hidden when hideSettingsSwitchPos is set; cardCodeFound shows it
        // again.
        binding.navView.menu.findItem(R.id.settings).isVisible = !hideSettingsSwitchPos
        // Protected settings: once the user leaves them, the hidden settings tab needs the hide code again
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (protectedSettings && hideSettingsSwitchPos && destination.id in appBarConfiguration.topLevelDestinations
                && destination.id != R.id.settings) {
                binding.navView.menu.findItem(R.id.settings).isVisible = false
            }
        }
        // Runs after gp.selectedArea is set, since it reads that value.
        updateCurrentArea()

        // With no NFC hardware the adapter is null, so the flag stays false.
        nfcEnabled = NfcAdapter.getDefaultAdapter(this)?.isEnabled == true
        // The NFC library's licence session: without a valid licence its factories refuse the Sensor DESFire modes
        try {
            // Any Throwable is only logged, so the activity still starts; later library calls then
            // fail inside readSensorDesfire's catch.
            NxpNfcLib.getInstance().registerActivity(this, getString(R.string.nfclib_licence_key))
        } catch (e: Throwable) {
            android.util.Log.e("MainActivity", "NFC library registration failed", e)
        }
        // The key chain blocks, so the client certificate is loaded off the main thread before the login
        thread {
            // Both branches of getSSLContext build a context, so the settings are updated even
            // when no certificate loaded; the factory then offers no client key.
            getSSLContext(this, certificate).first?.socketFactory?.let { gp.updateConnectionSettings(address, username, password, it) }
            // Runs on the same thread after the update, so the first login already uses the
            // certificate factory.
            gp.login(OnCreateLoginSuccess(this), OnCreateLoginFailure(this))
        }
        // The monitor gets a callback that logs in again with the resume handlers.
        connectionStateMonitor.enable(this) { gp.login(OnResumeLoginSuccess(this), OnResumeLoginFailure(this)) }
    }

    override fun onResume() {
        super.onResume()
        // onCreate's thread already makes the first login, so the first resume skips it and only
        // later resumes log in.
        if (firstResume) firstResume = false else gp.login(OnResumeLoginSuccess(this), OnResumeLoginFailure(this))
        NfcAdapter.getDefaultAdapter(this)?.let { adapter ->
            nfcEnabled = adapter.isEnabled
            // SINGLE_TOP delivers tag intents to this instance's onNewIntent instead of starting a
            // new activity.
            val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // FLAG_MUTABLE is needed because the system fills the tag extras into this intent.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
            // Null filters and tech lists send every discovered tag to this activity while it is
            // in front.
            adapter.enableForegroundDispatch(this, pendingIntent, null, null)
        }
        updateEventCounter()
    }

    override fun onPause() {
        super.onPause()
        // Foreground dispatch may only stay on while the activity is resumed, so it is turned off
        // on every pause.
        NfcAdapter.getDefaultAdapter(this)?.disableForegroundDispatch(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading toneGenerator without the check would create a generator just to release it.
        if (toneGeneratorLazy.isInitialized()) toneGenerator.release()
        // The monitor is a network callback, so it is removed from ConnectivityManager when the
        // activity ends.
        getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(connectionStateMonitor)
    }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Landscape gets the wide status layout.
        val wide = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val item = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, R.string.app_name)
        item.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setActionView(if (wide) R.layout.status_item_wide else R.layout.status_item)
        // Kept so updateEventCounter can write into it; until this menu exists, that method
        // returns early.
        statusLayout = item.actionView as LinearLayout
        updateEventCounter()
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        @Suppress("DEPRECATION")
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        // Tags count only on the NFC scan and card-found screens; anywhere else they are dropped.
        if (navController.currentDestination?.id != R.id.nfcScan && navController.currentDestination?.id != R.id.cardFound) return
        // For a Sensor DESFire the beep comes later, from sensorDesfireFound after the read
        // succeeds.
        if (cardTech != 0) return readSensorDesfire(tag)
        if (cardBeep) Misc.beep()
        // The raw tag UID bytes are formatted by the current card UID mode.
        cardCodeFound(cardUIDCode(tag.id, cardUIDMode))
    }

    /** Sensor DESFire (P)/(E): the card object comes from the NFC library, behind its licence check. */
    private fun readSensorDesfire(tag: Tag) {
        // Card I/O blocks, so it runs off the main thread.
        thread {
            try {
                // Any Throwable here, including library refusals and lost tags, ends in the
                // warning bar instead of a crash.
                sensorDesfireFound(DESFireFactory.getInstance().getDESFire(NxpNfcLib.getInstance().getCustomModules(tag)))
            } catch (e: Throwable) {
                // The library refuses (e.g. no licence) or the tag is lost
                showWarning("NFC: ${e.message ?: e.javaClass.simpleName}")
            }
        }
    }

    /** Reads the Sensor DESFire serial as the card code; a failed authentication is the code "authFailure". */
    fun sensorDesfireFound(desfire: IDESFireEV1) {
        // cardTech 1 reads in plain mode; every other nonzero value reads enciphered.
        val commType = if (cardTech == 1) IDESFireEV1.CommunicationType.Plain else IDESFireEV1.CommunicationType.Enciphered
        val code = try {
            // Only AuthenticationException becomes the "authFailure" code, which then flows
            // through cardCodeFound like any other code; other exceptions reach
            // readSensorDesfire's catch.
            cardUIDCode(CardLogic.readSensorC1PSerial(desfire, commType, keyMask), cardUIDMode)
        } catch (e: AuthenticationException) {
            "authFailure"
        }
        // The beep and navigation run on the main thread because this method is called from the
        // reader thread.
        runOnUiThread {
            if (cardBeep) Misc.beep()
            cardCodeFound(code)
        }
    }

    /** A keyboard-wedge reader types the card code and ends it with Enter. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events count, and only when no EditText has focus, so typing into text
        // fields is never captured.
        if (hasExternalKB && event.action == KeyEvent.ACTION_DOWN && currentFocus !is android.widget.EditText) {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // The buffer is cleared on every Enter, so each code starts fresh even when this
                // one is discarded.
                val typed = keyInput.toString()
                keyInput.clear()
                if (typed.length >= MINIMUM_KEY_INPUT) {
                    externalCode(typed)?.let { cardCodeFound(it) }
                }
                // Enter is consumed even when the input was too short.
                return true
            }
            val char = event.unicodeChar
            // Keys with no character, such as Shift, report 0 and are skipped; all keys still
            // reach super below.
            if (char != 0) keyInput.append(char.toChar())
        }
        return super.dispatchKeyEvent(event)
    }

    /** The hide-settings card code shows the settings tab again; any other code is looked up. */
    private fun cardCodeFound(code: String) {
        // A match opens settings and is never looked up as a card.
        if (code.equals(hideSettingsCardCode, ignoreCase = true)) {
            binding.navView.menu.findItem(R.id.settings).isVisible = true
            navController.navigate(R.id.settings)
        } else {
            navigateToCardFoundView(code)
        }
    }

    /**
     * For example, cardCodeLength 2 gives 12.
     */
    private fun codeLength() = when (cardCodeLength) { 1 -> 10; 2 -> 12; else -> 8 }

    /** The card code of a UID in the card UID mode (the order of the card code settings' list). */
    private fun cardUIDCode(bytes: ByteArray, mode: Int): String {
        val card = CardUID(bytes, codeLength())
        // Mode 0 and any unknown mode fall through to toFormat00.
        return when (mode) {
            1 -> card.toFormat02()
            2 -> card.toFormat03()
            3 -> card.toFormat03R()
            4 -> card.toFormat04()
            5 -> card.toFormat05()
            6 -> card.toFormat08()
            7 -> card.toFormat08R()
            8 -> card.toFormat13()
            9 -> card.toFormat13R()
            10 -> card.toFormat14()
            11 -> card.toFormat15()
            12 -> card.toReverseDecimal6()
            else -> card.toFormat00()
        }
    }

    /** A typed code in the external mode (pass-through, the 125 kHz modes, then the CardUID formats of a hex UID). */
    private fun externalCode(typed: String): String? {
        // Built from the text's bytes for the 125 kHz modes; the CardUID formats instead parse the
        // text as hex.
        val card = CardUID(typed.toByteArray(), codeLength())
        return try {
            // For modes 3 and above, externalUIDMode 5 gives index 2, card mode 4, and so
            // toFormat04; mode 3 gives card mode 0.
            when (externalUIDMode) {
                0 -> typed
                1 -> card.toFormat125mode1()
                2 -> card.toFormat125mode2()
                else -> cardUIDCode(typed.hexToByteArray(), EXTERNAL_TO_CARD_MODE[externalUIDMode - 3])
            }
        } catch (e: IllegalArgumentException) {
            // hexToByteArray throws IllegalArgumentException on text that is not hex, and the null
            // return means no lookup happens.
            null
        }
    }

    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    /** Shows the number of events waiting in the cache. */
    fun updateEventCounter() {
        val layout = statusLayout ?: return
        // The launch runs in the lifecycle scope, so the work is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { updateEventCounter(layout, this@MainActivity) }
    }

    fun updateCurrentArea() {
        // The no-change area shows no subtitle.
        supportActionBar?.subtitle = if (gp.selectedArea.name == gp.noChangeStr) null else gp.selectedArea.name
    }

    /** Opens the card screen for a scanned code, or looks it up in place where the screen in front does that itself. */
    fun navigateToCardFoundView(code: String) {
        // The primary navigation fragment is the screen currently in front, which the in-place
        // lookups call.
        val fragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
        // On any other destination the code is dropped.
        when (navController.currentDestination?.id) {
            R.id.nfcScan -> navController.navigate(NfcScanDirections.actionNfcScanToCardFound(
                cardholderUID = "", cardCode = code, displaySeconds = resetSeconds, previousPage = "NfcScan"))
            // In landscape the QR screen looks the code up itself instead of navigating.
            R.id.qrScan -> if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (fragment as QrScan).cardLookup(code)
            } else {
                navController.navigate(QrScanDirections.actionQrScanToCardFound(
                    cardholderUID = "", cardCode = code, displaySeconds = resetSeconds, previousPage = "QrScan"))
            }
            R.id.cardFound -> (fragment as CardFound).cardLookup(code, null)
            R.id.areasOverview -> (fragment as Areas).cardLookup(code)
        }
    }

    fun successBeep() {
        // Durations are in milliseconds; each sound plays only when its setting is on.
        if (playSoundAccessGranted) toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 200)
    }

    fun failureBeep() {
        if (playSoundAccessDenied) toneGenerator.startTone(ToneGenerator.TONE_SUP_ERROR, 400)
    }

    fun checkCameraPermission() {
        cameraPermitted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (!cameraPermitted) {
            // The answer arrives in onRequestPermissionsResult, which updates cameraPermitted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST) {
            // A cancelled request gives empty results, so firstOrNull is null and the camera
            // counts as not permitted.
            cameraPermitted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * These setters change only the in-memory values; nothing shown here writes them to the
     * preferences.
     */
    fun setCardUIDMode(mode: Int) { cardUIDMode = mode }
    fun setExternalUIDMode(mode: Int) { externalUIDMode = mode }
    fun setKeyMask(mask: ByteArray) { keyMask = mask }
    fun setHasExternalKB(on: Boolean) { hasExternalKB = on }
    fun setProtectedSettings(on: Boolean) { protectedSettings = on }
    fun setHideSettingsSwitchPos(on: Boolean) { hideSettingsSwitchPos = on }
    fun setHideSettingsCardCode(code: String) { hideSettingsCardCode = code }
    fun setPlaySoundAccessGranted(on: Boolean) { playSoundAccessGranted = on }
    fun setPlaySoundAccessDenied(on: Boolean) { playSoundAccessDenied = on }

    /** The warning bar tells when the connection is not encrypted or the certificate is not this device's. */
    fun showWarningBar(address: String, commonName: String, deviceName: String?) {
        val warnings = mutableListOf<String>()
        if (!address.startsWith("https://")) warnings.add("Connection not encrypted")
        if (commonName != deviceName) warnings.add("${getString(R.string.certificate_name_mismatch)} ($deviceName)")
        showWarning(warnings.joinToString(" - "))
    }

    private fun showWarning(text: String) {
        // Callers include reader and login threads, so the views are changed on the main thread.
        runOnUiThread {
            binding.warningBar.text = text
            binding.warningBar.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The client certificate from the key chain; without one the context carries no client key. Blocks: call it off the main thread. */
    fun getSSLContext(context: Context, alias: String): Pair<SSLContext?, String?> {
        val sslContext = SSLContext.getInstance("TLS")
        return try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null initialises an empty keystore of the default type, which is then
            // passed to the key manager.
            keyStore.load(null)
            sslContext.init(arrayOf(CustomX509KeyManager.fromAlias(context, alias, keyStore, alias, "")), null, null)
            Pair(sslContext, null)
        } catch (e: Exception) {
            // Null managers give the default trust and no client key, and the error text is
            // returned alongside.
            sslContext.init(null, null, null)
            Pair(sslContext, e.message)
        }
    }

    fun loginSuccess() {
        // The empty text hides the warning bar.
        showWarning("")
        updateEventCounter()
    }

    fun loginFailure(message: String) {
        showWarning(message)
    }

    companion object {
        private const val CAMERA_REQUEST = 10
        // The external mode list's CardUID formats, as indexes of the card UID mode list
        private val EXTERNAL_TO_CARD_MODE = intArrayOf(0, 1, 4, 6, 7, 8, 9, 10, 11, 12)
    }
}
