/*
 * Drives MainActivity's area, cache and certificate settings screens against a local
 * GuardPointStub. Each test saves the stub's address and login in preferences, builds the
 * activity, opens a screen and polls with waitFor. Results are read from views, the gp state, the
 * started share intent and the written PDF.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.pelsarel.android.mv.stub.GuardPointStub

/** Area, cache and certificate settings against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AreaAndCacheSettingsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh stub, and port() reads
     * back where it listens.
     */
    private val stub = GuardPointStub("guard", "secret").apply { start(0) }

    @After
    fun tearDown() {
        stub.stop()
        // Clears the store path set by the certificate test, so later tests start without it.
        System.clearProperty("keychain.file")
    }

    private fun start(vararg saved: Pair<String, String>): MainActivity {
        // The login matches the one the stub was built with. Extra pairs are written after it, and
        // commit finishes before the activity reads them.
        val editor = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("ads", "http://127.0.0.1:${stub.port()}").putString("usr", "guard").putString("pwd", "secret")
        saved.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun open(activity: MainActivity, destination: Int) {
        activity.navController.navigate(destination)
        // The wait's result is not checked here; callers assert on what follows.
        waitFor { activity.navController.currentDestination?.id == destination }
    }

    private fun selected(activity: MainActivity) =
        listOf(R.id.siteDropDown, R.id.areaDropDown).map { activity.findViewById<Spinner>(it).selectedItem?.toString() }

    @Test
    fun spinnersShowTheSavedSiteAndAreaAndAChoiceIsKeptAndUsedByLookups() {
        val activity = start("siteUID" to "2", "areaUID" to "12")
        open(activity, R.id.areaSettings)
        // Saved site 2 and area 12 show as Warehouse and Car Park.
        assertTrue(waitFor { selected(activity) == listOf("Warehouse", "Car Park") })
        activity.findViewById<MaterialSwitch>(R.id.HideNotLocatedSwitch).isChecked = false
        // With the switch off, the area list grows to five entries and the selection stays.
        assertTrue(waitFor { activity.findViewById<Spinner>(R.id.areaDropDown).count == 5 && selected(activity)[1] == "Car Park" })
        activity.findViewById<Spinner>(R.id.siteDropDown).setSelection(1)
        activity.findViewById<Spinner>(R.id.areaDropDown).setSelection(2)
        // Site position 1 and area position 2 give UIDs 1 and 11.
        assertTrue(waitFor { activity.gp.selectedSite.uid == "1" && activity.gp.selectedArea.uid == "11" })
        activity.findViewById<MaterialSwitch>(R.id.HideNotLocatedSwitch).isChecked = true
        // Switching back on shrinks the list to four entries and keeps area 11, now shown as
        // Reception.
        assertTrue(waitFor { activity.findViewById<Spinner>(R.id.areaDropDown).count == 4 && selected(activity)[1] == "Reception" })
        assertEquals("11", activity.gp.selectedArea.uid)
        activity.navController.popBackStack()
        open(activity, R.id.areaSettings)
        // The choice survives leaving the screen and opening it again.
        assertTrue(waitFor { selected(activity) == listOf("Head Office", "Reception") })
        open(activity, R.id.nfcScan)
        activity.navigateToCardFoundView("33333333")
        // A lookup after the change must end in the no-cardholder status for this card.
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.status)?.text?.toString() == activity.getString(R.string.no_cardholder_found) })
    }

    @Test
    fun generatePdfWritesTheAreasReportAndSharesIt() {
        val activity = start()
        open(activity, R.id.areaSettings)
        val button = activity.findViewById<Button>(R.id.generatePDFBtn)
        button.performClick()
        // The end of generation is taken to be the button enabled again.
        assertTrue(waitFor(30) { button.isEnabled })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        val shared = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The PDF is shared through a chooser wrapping an intent whose stream URI uses the
        // package's provider authority.
        assertEquals("${activity.packageName}.provider", shared.authority)
        val text = PdfTextExtractor(PdfReader(File(activity.filesDir, "mg_report.pdf").path)).getTextFromPage(1)
        // Rows must appear in this order on page 1; DOT_MATCHES_ALL lets the gaps span line
        // breaks.
        assertTrue(Regex("3 Clark Carol Pelsarel Car Park.*2 Archer Alice Pelsarel Reception.*1 Dare Dan Pelsarel Warehouse Floor",
            RegexOption.DOT_MATCHES_ALL).containsMatchIn(text))
        assertTrue("Baker" !in text)
    }

    @Test
    fun downloadAllFillsTheCacheAndClearEmptiesIt() {
        val activity = start()
        open(activity, R.id.cacheSettings)
        val count = activity.findViewById<TextView>(R.id.cardholderCount)
        // The cache is empty at first, holds four after download all, and is empty again after
        // clear.
        assertTrue(waitFor { count.text == "0" })
        activity.findViewById<Button>(R.id.downloadAllBtn).performClick()
        assertTrue(waitFor(10) { count.text == "4" })
        activity.findViewById<Button>(R.id.clearCacheBtn).performClick()
        assertTrue(waitFor { count.text == "0" })
    }

    @Test
    fun syncAfterAFailedCountCachesTheCardholdersNeedingAnUpdate() {
        val activity = start()
        // The port is kept so that the restarted stub matches the saved address.
        val port = stub.port()
        stub.stop()
        open(activity, R.id.cacheSettings)
        activity.findViewById<Button>(R.id.syncBtn).performClick()
        // The first sync ends without a server. The screen is then reopened, so the retry starts
        // from a fresh fragment.
        assertTrue(waitFor { !activity.gp.cardholderDatabaseSyncInProgress }) // the count has failed
        stub.start(port)
        activity.navController.popBackStack()
        open(activity, R.id.cacheSettings)
        activity.findViewById<Button>(R.id.syncBtn).performClick()
        assertTrue(waitFor(10) { activity.findViewById<TextView>(R.id.cardholderCount).text == "4" })
        // After the retry, all four cardholders are cached and the expired count starts with 0.
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.expiredCardHolderCount).text.startsWith("0") })
    }

    @Test
    fun aChosenClientCertificateShowsItsDetails() {
        val store = File(Files.createTempDirectory("keychain").toFile(), "device.p12")
        // Creates a PKCS12 store with an EC key pair using the running JDK's keytool. The 30-day
        // certificate is self-signed, so its issuer and subject are the same name.
        val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "device",
            "-keyalg", "EC", "-dname", "CN=Pixel,O=Pelsarel", "-validity", "30", "-storetype", "PKCS12",
            "-keystore", store.path, "-storepass", "secret", "-keypass", "secret").inheritIO().start()
        assertEquals(0, keytool.waitFor())
        // Set before the activity starts; tearDown clears only the file property.
        System.setProperty("keychain.file", store.path)
        System.setProperty("keychain.password", "secret")
        val activity = start()
        open(activity, R.id.networkSettingsFragment2)
        activity.findViewById<Button>(R.id.selectClientCertBtn).performClick()
        assertTrue(waitFor { activity.findViewById<View>(R.id.deviceCertificateDetailsCard).visibility == View.VISIBLE })
        assertEquals("device", activity.findViewById<TextView>(R.id.selectedDeviceCertificate).text.toString())
        // Name and organisation come from CN and O, and the issuer shows O as well because the
        // certificate is self-signed.
        assertEquals(listOf("Pixel", "Pelsarel", "Pelsarel"), listOf(R.id.textDeviceName, R.id.textOrganisation, R.id.textIssuer)
            .map { activity.findViewById<TextView>(it).text.toString() })
        assertTrue(activity.findViewById<TextView>(R.id.textValidTo).text.isNotEmpty())
    }
}
