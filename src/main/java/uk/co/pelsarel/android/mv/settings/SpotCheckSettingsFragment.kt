/*
 * Shows and edits the spot-check probability as a percentage, using a slider. The stored integer,
 * or 0 if none is stored, sets the slider's start position and its label. Each slider change
 * rewrites the label, saves the integer under the same key and copies it to the activity. Both
 * lifecycle methods cast the host to MainActivity, so any other host throws.
 */
package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.slider.Slider
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R

class SpotCheckSettingsFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //set the title in the action bar
        val activity = (activity as MainActivity?)!!
        activity.setActionBarTitle("Spot Check")

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_spot_check_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (activity as MainActivity?)!!
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        val preferences = activity.getPreferences(Context.MODE_PRIVATE)

        val scPro = preferences.getInt("sc_probability", 0)

        val seekBar = view.findViewById<Slider>(R.id.probabilitySeekBar)
        seekBar.value = scPro.toFloat()

        val sbText = view.findViewById<TextView>(R.id.probabilityTxt)
        val percentagesText = "$scPro%"
        sbText.text = percentagesText

        // The listener is attached after the initial value is set, so that value is not saved
        // again. Every change while dragging is saved.
        seekBar.addOnChangeListener { _, value, _ ->
            val valueSelected = value.toInt()

            val percentsText = "$valueSelected%"
            sbText.text = percentsText

            //set into the preferences
            val e = preferences.edit()
            e.putInt("sc_probability", valueSelected)
            e.apply()

            // The activity's copy is updated as well as the stored preference.
            activity.sc_probability = valueSelected

        }


    }
}
