/*
 * Lets the user switch three sounds on or off: the beep when a card is found, and the sounds for
 * access granted and access denied. Each switch starts from a boolean kept in the activity's
 * private preferences. On each change the switch updates the activity's live setting, plays the
 * sound once as a preview if it was turned on, and saves the new value under the same key. Both
 * lifecycle methods cast the host to MainActivity, so any other host throws.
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
import uk.co.pelsarel.android.mv.Misc
import uk.co.pelsarel.android.mv.R

class SoundSettings : Fragment() {

    private val TAG = "MG-SoundSettings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //set the title in the action bar
        val activity = (activity as MainActivity?)!!
        activity.setActionBarTitle(getString(R.string.action_bar_sound_settings))

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sound_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (activity as MainActivity?)!!

        val p = activity.getPreferences(Context.MODE_PRIVATE)
        // The card-found beep is on unless a value is stored; the granted and denied sounds are
        // off by default. The listeners below write back to these same keys.
        val cb = p.getBoolean("cardBeep", true)
        val cgb = p.getBoolean("cardGrantedBeep", false)
        val cdb = p.getBoolean("cardDeniedBeep", false)

       val cardFoundToggle = view.findViewById<MaterialSwitch>(R.id.CardFoundSwitch)
        // The stored value is set before the listener is attached, so opening the screen plays no
        // preview sound and writes nothing.
        cardFoundToggle.isChecked = cb
        cardFoundToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            activity.cardBeep = isChecked
            // A sound plays only when a switch is turned on, so the user hears what they enabled;
            // turning it off is silent.
            if(isChecked)
                Misc.beep()
            val e = p.edit()
            e.putBoolean("cardBeep", isChecked)
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            e.apply()
        }

        val cardGrantedToggle = view.findViewById<MaterialSwitch>(R.id.CardGrantedSoundSwitch)
        cardGrantedToggle.isChecked = cgb
        cardGrantedToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            activity.setPlaySoundAccessGranted(isChecked)
            if(isChecked)
                activity.successBeep()
            val e = p.edit()
            e.putBoolean("cardGrantedBeep", isChecked)
            e.apply()
        }

        val cardDeniedToggle = view.findViewById<MaterialSwitch>(R.id.CardDeniedSoundSwitch)
        cardDeniedToggle.isChecked = cdb
        cardDeniedToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            activity.setPlaySoundAccessDenied(isChecked)
            if(isChecked)
                activity.failureBeep()
            val e = p.edit()
            e.putBoolean("cardDeniedBeep", isChecked)
            e.apply()
        }
    }
}
