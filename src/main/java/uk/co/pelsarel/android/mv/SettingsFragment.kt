/*
 * Shows the settings menu screen: it inflates the layout, fills in the app version and the current
 * display language, and links each menu button to a navigation action from
 * SettingsFragmentDirections. The host activity must be MainActivity, which supplies
 * setActionBarTitle, the support action bar and navController. onCreateView only builds the view,
 * and onViewCreated then does the one-time setup on it.
 */
package uk.co.pelsarel.android.mv

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

class SettingsFragment : Fragment()
{
    private val TAG = "MG-Settings"

    override fun onResume() {
        (activity as MainActivity).setActionBarTitle(getString(R.string.action_bar_settings))
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity = (activity as MainActivity)

        // The !! throws if the activity has no support action bar.
        activity.getSupportActionBar()!!.setDisplayHomeAsUpEnabled(false)
        // Builds a drawable from the Dark colour resource, using a fresh theme, and makes it the
        // action bar background.
        resources.getDrawable(R.color.Dark,  resources.newTheme()).let { activity.getSupportActionBar()?.setBackgroundDrawable(it) }

        // Only NameNotFoundException is caught. If it is thrown, the version and language texts
        // keep whatever the layout gives them.
        try {
            // Flags 0 asks for basic package info only, which is enough to read versionName.
            val pInfo: PackageInfo = requireContext().packageManager.getPackageInfo(requireContext().getPackageName(), 0)
            var version = pInfo.versionName

            // Example: if the version string is "Version" and versionName is "1.2", the text shows
            // "Version 1.2".
            var formatted  = getString(R.string.version) + " " +  version
            var txt = view.findViewById( R.id.versionText ) as TextView
            txt.text = formatted

            val configuration: Configuration = resources.configuration
            val localeList = configuration.locales
            // Index 0 is the user's highest-priority locale. getDisplayLanguage names it in the
            // default locale, for example "English".
            val firstLocale = localeList[0]

            var txtl = view.findViewById( R.id.languageText ) as TextView
            txtl.text = firstLocale.getDisplayLanguage()

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Every button follows the same pattern: build the directions object, then navigate with
        // the activity's controller. Navigate throws IllegalArgumentException if the action is not
        // reachable from the current destination.
        view.findViewById<Button>(R.id.AreaSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToAreaSettings()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.CardCodeSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToCardCodeSettings()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.SoundSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToSoundSettings()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.NetworkSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToNetworkSettingsFragment2()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.EventLogSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToEventLogSettings()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.CacheSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToCacheSettings()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.MifareBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToMifareKeysFragment()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.MiscSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToMiscFragment()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.RelaysSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToRelaysFragment()
            activity.navController.navigate(nav)
        }

        view.findViewById<Button>(R.id.SpotCheckSettingsBtn).setOnClickListener {
            val nav = SettingsFragmentDirections.actionSettingsToSpotCheckSettingsFragment()
            activity.navController.navigate(nav)
        }

    }
}
