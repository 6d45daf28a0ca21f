/*
 * Shows four switches that turn categories of event logging on or off: lookups, area updates,
 * lookup failures and relay activations. Each switch starts from a Boolean in the activity's
 * private preferences, with failures defaulting to off and the other three to on. Each toggle
 * writes the new value back under the same key and assigns it to the matching property under
 * mainActivity.gp. The stored value and that property are kept in step only through these
 * listeners.
 */
package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.materialswitch.MaterialSwitch
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R

class EventLogSettings : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The action bar title is set on every view creation, so it is restored when the user returns
     * to this screen; the cast fails if the fragment is hosted by any activity other than
     * MainActivity.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as MainActivity).setActionBarTitle(getString(R.string.action_bar_log_settings))
        return inflater.inflate(R.layout.fragment_event_log_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as MainActivity
        // getPreferences gives a file private to the calling activity, so these keys are shared
        // only with code that reads preferences through MainActivity.
        val sharedPref = mainActivity.getPreferences(Context.MODE_PRIVATE)
        var lookupLogEvent = sharedPref.getBoolean("logLookupEvents", true)
        var logAreaEvent = sharedPref.getBoolean("logAreaUpdateEvents", true)
        var logFailures = sharedPref.getBoolean("logLookupFailures", false)
        var logRelayEvent = sharedPref.getBoolean("logRelayActivations", true)

        val cardHolderSwitch = view.findViewById<MaterialSwitch>(R.id.CardHolderLookupEventsSwitch)
        // Setting isChecked before attaching the listener means restoring the stored value does
        // not trigger a write back.
        cardHolderSwitch.isChecked = lookupLogEvent
        cardHolderSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            with(sharedPref.edit()) {
                putBoolean("logLookupEvents", isChecked)
                // apply updates the in-memory value at once and writes to disk in the background,
                // so later reads in this process see the new value immediately.
                apply()
            }
            mainActivity.gp.logLookup = isChecked
        }

        val areaUpdateSwitch = view.findViewById<MaterialSwitch>(R.id.CardHolderAreaUpdatesEventsSwitch)
        areaUpdateSwitch.isChecked = logAreaEvent
        areaUpdateSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            with(sharedPref.edit()) {
                putBoolean("logAreaUpdateEvents", isChecked)
                apply()
            }
            mainActivity.gp.logAreaUpdate = isChecked
        }

        val logFailuresSwitch = view.findViewById<MaterialSwitch>(R.id.LookupFailuresEventsSwitch)
        logFailuresSwitch.isChecked = logFailures
        logFailuresSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            with(sharedPref.edit()) {
                putBoolean("logLookupFailures", isChecked)
                apply()
            }
            mainActivity.gp.logFailures = isChecked
        }

        val relaySwitch = view.findViewById<MaterialSwitch>(R.id.RelayActivationsEventsSwitch)
        relaySwitch.isChecked = logRelayEvent
        relaySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            with(sharedPref.edit()) {
                putBoolean("logRelayActivations", isChecked)
                apply()
            }
            mainActivity.gp.logRelayActivations = isChecked
        }

    }
}
