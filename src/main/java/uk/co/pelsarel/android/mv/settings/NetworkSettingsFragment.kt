/*
 * Shows and edits the connection settings (username, password, server address and a client
 * certificate alias from the Android KeyChain) and saves them only after a login with them
 * succeeds. onViewCreated fills the fields from the activity's private preferences and loads
 * details of the stored certificate on a worker thread, and the select button lets the user pick
 * another alias through KeyChain. saveSettings checks the address, builds an SSL socket factory
 * for the alias through MainActivity and starts a login whose callbacks are loginSuccess and
 * loginFailure. loginSuccess writes the fields back to the same preference keys and passes the
 * common name and device name that showCertificateDetails stored in fields to the activity's
 * warning bar.
 */
package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.security.KeyChain
import android.security.KeyChainAliasCallback
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import java.net.MalformedURLException
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.regex.Pattern
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R

/**
 * Must be hosted by MainActivity, because the lifecycle methods and callbacks cast activity to it.
 */
class NetworkSettingsFragment : Fragment() {

    private val TAG = "MG-NetworkSettings"
    /**
     * Common name (CN) of the last certificate shown. It stays empty until showCertificateDetails
     * finds a CN, and loginSuccess passes it to showWarningBar.
     */
    private var commonName:String = ""
    /**
     * Device name read from Settings.Global.DEVICE_NAME on each showCertificateDetails call. It
     * becomes null when that setting is absent, and it is compared with the certificate CN.
     */
    private var device_name: String? = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    /**
     * Sets the action bar title before inflating. attachToRoot is false because the fragment
     * manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ma = (activity as MainActivity)

        ma.setActionBarTitle(getString(R.string.action_bar_connection_settings))

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_network_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ma = (activity as MainActivity)
        // The !! assumes the activity has a support action bar.
        ma.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Load SharedPreferences
        val preferences = ma.getPreferences(Context.MODE_PRIVATE)
        // Keys usr, pwd, ads and crt are the ones loginSuccess writes, so the fields show the last
        // successfully logged-in values, or these defaults if no login has succeeded.
        val username = preferences.getString("usr", "admin")
        val password = preferences.getString("pwd", "admin")
        val address = preferences.getString("ads", "https://gateway.example")
        val certificate = preferences.getString("crt", "mobileguarddefault")

        // UI Elements/Fields
        val usernameInput: EditText = view.findViewById<EditText>(R.id.usernameInput)
        val passwordInput: EditText = view.findViewById<EditText>(R.id.passwordInput)
        val addressInput: EditText = view.findViewById<EditText>(R.id.addressInput)
        val selectedDeviceCertificate: TextView = view.findViewById<TextView>(R.id.selectedDeviceCertificate)
        val deviceCertificateDetailsCard: CardView = view.findViewById<CardView>(R.id.deviceCertificateDetailsCard)

        // The card stays hidden until showCertificateDetails finds a chain for the alias.
        // KeyChain.getCertificateChain blocks, so the lookup runs on a new thread instead of the
        // main thread.
        deviceCertificateDetailsCard.visibility = View.GONE
        if(certificate != null) {
            thread { showCertificateDetails(deviceCertificateDetailsCard, certificate)}
        }

        //View Page Fields - from Loaded SharedPreferences
        usernameInput.setText(username)
        passwordInput.setText(password)
        addressInput.setText(address)
        selectedDeviceCertificate.text = certificate

        //SAVE Button Handler
        view.findViewById<Button>(R.id.saveBtn).setOnClickListener {
            saveSettings()
        }

        //SELECT CERT Button Handler
        view.findViewById<Button>(R.id.selectClientCertBtn).setOnClickListener {
                    // Opens the system certificate picker. The four nulls leave the picker's
                    // filters and preselected alias unset.
                    KeyChain.choosePrivateKeyAlias(ma,
                        KeyChainAliasCallback {
                            // This callback is not on the main thread, so view changes go
                            // through runOnUiThread.
                            when (it) {
                                // A null alias means no certificate was chosen, so the label goes
                                // back to the default alias and the details card is hidden.
                                null -> ma.runOnUiThread {
                                    selectedDeviceCertificate.text = "mobileguarddefault"
                                    deviceCertificateDetailsCard.visibility = View.GONE
                                }

                                else -> {
                                    ma.runOnUiThread { selectedDeviceCertificate.text = it }
                                    // The blocking chain lookup can be called directly here.
                                    showCertificateDetails(deviceCertificateDetailsCard, it)
                                }
                            }
                        }, null, null, null, null)

        }
    }

    /**
     * Reads the device name and the certificate chain for alias, then fills the details card on
     * the UI thread from the leaf certificate at index 0. It returns early, leaving the card
     * hidden, when KeyChain has no chain for the alias or the fragment has no view.
     */
    private fun showCertificateDetails(deviceCertificateDetailsCard: CardView, alias: String) {
        device_name = Settings.Global.getString(requireContext().contentResolver, Settings.Global.DEVICE_NAME)
        val certificateChain = KeyChain.getCertificateChain(requireContext(), alias)
        if (certificateChain == null || view == null) {
            return
        }

        activity?.runOnUiThread {
            deviceCertificateDetailsCard.visibility = View.VISIBLE

            val textDeviceName: TextView = requireView().findViewById<TextView>(R.id.textDeviceName)
            val textOrganisation: TextView = requireView().findViewById<TextView>(R.id.textOrganisation)
            val textValidFrom: TextView = requireView().findViewById<TextView>(R.id.textValidFrom)
            val textValidTo: TextView = requireView().findViewById<TextView>(R.id.textValidTo)
            val textIssuer: TextView = requireView().findViewById<TextView>(R.id.textIssuer)
            val textCertificateMessage: TextView = requireView().findViewById<TextView>(R.id.textCertificateMessage)
            val imageRosette: ImageView = requireView().findViewById<ImageView>(R.id.imageRosette)

            if(certificateChain.isNotEmpty()) {
                val certificate = certificateChain[0]
                val subject = certificate.subjectX500Principal
                // The lazy group takes the text after CN= up to the first comma or the end. For
                // the subject 'CN=Tablet 7,O=Example Org,C=GB' it yields 'Tablet 7', and the O=
                // pattern below yields 'Example Org'.
                val subjectPattern = Pattern.compile("CN=(.*?)(?:,|\$)")
                val commonNameMatcher = subjectPattern.matcher(subject.name)
                if (commonNameMatcher.find()) {
                    textDeviceName.text = commonNameMatcher.group(1)
                    // Stored for loginSuccess, which runs later and passes it to showWarningBar.
                    commonName = commonNameMatcher.group(1) ?: ""
                }
                val organizationMatcher = Pattern.compile("O=(.*?)(?:,|\$)").matcher(subject.name)
                if (organizationMatcher.find()) {
                    textOrganisation.text = organizationMatcher.group(1)
                }
                textValidFrom.text = certificate.notBefore.toString()
                textValidTo.text = certificate.notAfter.toString()

                // The issuer's organisation, not the subject's, is what fills the issuer field.
                val issuer = certificate.issuerDN
                val issuerMatcher = Pattern.compile("O=(.*?)(?:,|\$)").matcher(issuer.name)
                if (issuerMatcher.find()) {
                    textIssuer.text = issuerMatcher.group(1)
                }
                // Validity is tested against local midnight at the start of today, not the current
                // time. A certificate with notBefore at 09:00 today is reported as not active for
                // the rest of today, while one whose notAfter falls later today still counts as
                // valid.
                val currentDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
                val currentDateTime = Date.from(currentDate)
                if(certificate.notAfter.after(currentDateTime)) {
                    if(certificate.notBefore.before(currentDateTime)) {
                        // Only a certificate inside its validity window gets the name check. The
                        // shown CN must equal the device name exactly, or the rosette is hidden
                        // and the mismatch message names the device.
                        if (!textDeviceName.text.equals(device_name)) {
                            imageRosette.visibility = View.GONE
                                textCertificateMessage.text = getString(R.string.certificate_name_mismatch) + " (${device_name})"
                        } else {
                            imageRosette.visibility = View.VISIBLE
                            textCertificateMessage.text = ""
                        }
                    } else {
                        imageRosette.visibility = View.GONE
                        textCertificateMessage.text = getString(R.string.certificate_not_active)
                    }
                } else {
                    imageRosette.visibility = View.GONE
                    textCertificateMessage.text = getString(R.string.certificate_expired)
                }
            }
        }
    }


    /**
     * Validates the address, then logs in with the entered values on a worker thread. Nothing is
     * written to preferences here; that happens only in loginSuccess.
     */
    private fun saveSettings() {
        // UI Elements/Fields
        if (view != null) {
            val usernameInput: EditText = requireView().findViewById<EditText>(R.id.usernameInput)
            val passwordInput: EditText = requireView().findViewById<EditText>(R.id.passwordInput)
            val addressInput: EditText = requireView().findViewById<EditText>(R.id.addressInput)
            val progressBar: ProgressBar = requireView().findViewById<ProgressBar>(R.id.progressBar2)
            val selectedDeviceCertificate: TextView =
                requireView().findViewById<TextView>(R.id.selectedDeviceCertificate)

            // The progress bar stays visible until loginFailure or loginSuccess hides it.
            progressBar.visibility = View.VISIBLE

            //UI Fields to Variables Before Save
            val username = usernameInput.text.toString()
            val password = passwordInput.text.toString()
            val address = addressInput.text.toString()
            val certificateAlias = selectedDeviceCertificate.text.toString()

            Log.d(TAG, "username: $username")
            Log.d(TAG, "Address: $address")
            Log.d(TAG, "CertificateAlias: $certificateAlias")

            // An address that URLUtil does not accept stops the save here, before any SSL setup or
            // login.
            if (!URLUtil.isValidUrl(address)) {
                Log.d(TAG, "Invalid Address: $address")
                loginFailure("Malformed Address")
                return
            }

            val ma = (activity as MainActivity)

            try {
                // getSSLContext and the login run off the main thread. The alias taken from the
                // label chooses the client certificate for the socket factory, and login gets
                // loginSuccess and loginFailure as its callbacks.
                thread {
                    if (context != null) {
                        val sslSocketFactory = ma.getSSLContext(requireContext(),certificateAlias).first?.socketFactory
                        if (sslSocketFactory != null) {
                            ma.gp.updateConnectionSettings(address, username, password, sslSocketFactory)
                            ma.gp.login(this::loginSuccess, this::loginFailure)
                            // deleteAll runs as a coroutine in the fragment's lifecycle scope,
                            // started once login has been called, so it is cancelled if the
                            // fragment is destroyed first.
                            lifecycleScope.launch {
                                ma.gp.deleteAll()
                            }
                        }
                    }
                }
            } catch (Ex: IllegalArgumentException) {
                loginFailure("Illegal Argument")
            } catch (m: MalformedURLException) {
                loginFailure("Malformed URL")
            } catch (m: Exception) {
                loginFailure("Login Failure - Unknown")
            }
        }
    }

        /**
         * Can be called from a worker thread, so the snackbar and the progress bar change run on
         * the UI thread. It does nothing once the view is gone.
         */
        internal fun loginFailure(msg: String) {
            if (view != null) {
                (activity as MainActivity).runOnUiThread {
                    val snackbar: Snackbar = Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG)
                    snackbar.show()
                    requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Reads the current field values again and persists them under the keys onViewCreated
         * loads, so only settings that were used for a successful login are stored. apply writes
         * them asynchronously.
         */
        internal fun loginSuccess() {
            if (view != null) {
                val usernameInput: EditText = requireView().findViewById<EditText>(R.id.usernameInput)
                val passwordInput: EditText = requireView().findViewById<EditText>(R.id.passwordInput)
                val addressInput: EditText = requireView().findViewById<EditText>(R.id.addressInput)
                val selectedDeviceCertificate: TextView = requireView().findViewById<TextView>(R.id.selectedDeviceCertificate)

                //UI Fields to Variables Before Save
                val username = usernameInput.text.toString()
                val password = passwordInput.text.toString()
                val address = addressInput.text.toString()
                val certificateAlias = selectedDeviceCertificate.text.toString()

                val ma = (activity as MainActivity)

                val edit = ma.getPreferences(Context.MODE_PRIVATE).edit()
                edit.putString("usr", username)
                edit.putString("pwd", password)
                edit.putString("ads", address)
                edit.putString("crt", certificateAlias)
                edit.apply()

                ma.runOnUiThread {
                    val snackbar: Snackbar = Snackbar.make(requireView(), getString(R.string.settings_successfully_saved), Snackbar.LENGTH_LONG)
                    snackbar.show()
                    requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.INVISIBLE
                    // commonName and device_name are whatever the last showCertificateDetails call
                    // stored. commonName is empty if no CN was found.
                    ma.showWarningBar(address, commonName, device_name)
                }
            }
        }
}
