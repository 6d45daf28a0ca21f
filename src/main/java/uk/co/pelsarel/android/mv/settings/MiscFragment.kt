/*
 * Edits miscellaneous settings held in the activity's private preferences: the kbReader flag,
 * protected settings, the hidden settings switch position, the hidden settings card code and a
 * reset time in seconds. Each control is loaded from its preference with a default. Each change
 * writes the preference and then calls the matching MainActivity setter or property, so stored and
 * running values move together. The card code is saved only once it reaches eight characters,
 * while the seek bar saves on every step.
 */
package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.materialswitch.MaterialSwitch
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R

class MiscFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as MainActivity).setActionBarTitle(getString(R.string.action_bar_misc_settings))
        return inflater.inflate(R.layout.fragment_misc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as MainActivity
        val sharedPref = mainActivity.getPreferences(Context.MODE_PRIVATE)

        var extKb = sharedPref.getBoolean("kbReader", true)
        var protectedSet = sharedPref.getBoolean("protectedSettings", false)
        var hideSet = sharedPref.getBoolean("hideSettingsSwitchPos", false)
        // The default is eight characters, the same minimum length afterTextChanged requires
        // before saving.
        var hideCode = sharedPref.getString("hideSettingsCardCode", "FFFFFFFF")
        var resetSec = sharedPref.getInt("resetSeconds", 0)

        val kbSwitch = view.findViewById<MaterialSwitch>(R.id.kbSwitch)
        kbSwitch.isChecked = extKb
        kbSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            with(sharedPref.edit()) {
                putBoolean("kbReader", isChecked)
                apply()
            }
            mainActivity.setHasExternalKB(isChecked)
        }

        val proSetSwitch = view.findViewById<MaterialSwitch>(R.id.proSetSwitch)
        proSetSwitch.isChecked = protectedSet

        proSetSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            with(sharedPref.edit()) {
                putBoolean("protectedSettings", isChecked)
                apply()
            }
            mainActivity.setProtectedSettings(isChecked)
        }

        val hideSetSwitch = view.findViewById<MaterialSwitch>(R.id.hideSetSwitch)
        hideSetSwitch.isChecked = hideSet

        hideSetSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            with(sharedPref.edit()) {
                putBoolean("hideSettingsSwitchPos", isChecked)
                apply()
            }
            mainActivity.setHideSettingsSwitchPos(isChecked)
        }

        val hideCodeText = view.findViewById<EditText>(R.id.hideCodeCodeTxt)
        // The stored code is loaded before the TextWatcher is added, so loading it does not save
        // it again.
        hideCodeText.setText(hideCode)

        hideCodeText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
                // ignore this
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // ignore this
            }

            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                // Shorter text is neither saved nor passed on, so partial edits leave the last
                // accepted code in force. For example, typing 1234567 keeps the previous code, and
                // the eighth character saves the new one; each later keystroke saves again.
                if(value.length >= 8){
                    with(sharedPref.edit()) {
                        putString("hideSettingsCardCode", value)
                        apply()
                    }
                    mainActivity.setHideSettingsCardCode(value)
                }
            }
        })

        val bar = view.findViewById<SeekBar>(R.id.resetSeekBar)
        // The progress is set before the listener is attached so the restored value is not written
        // back; SeekBar clamps it to its range.
        bar.progress = resetSec
        val resetLookupTxt = view.findViewById<TextView>(R.id.resetLookupTxt)
        bar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {

            // This runs for both user and programmatic changes because fromUser is not checked,
            // and it writes preferences on every step, so dragging from 0 to 10 can cause up to
            // ten writes.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                resetLookupTxt.text = "Seconds: "+progress
                with(sharedPref.edit()) {
                    putInt("resetSeconds", progress)
                    apply()
                }
                mainActivity.resetSeconds = progress

            }

            // is used for implementation of other methods
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })
        // The label is filled here because no listener was attached when the restored progress was
        // set.
        resetLookupTxt.text = "Seconds: "+resetSec
    }

}
