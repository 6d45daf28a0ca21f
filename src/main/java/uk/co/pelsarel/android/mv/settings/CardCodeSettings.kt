/*
 * Shows five spinners for card reading settings, restores each one's selection from the activity's
 * private preferences, and writes every new choice back to those preferences and to MainActivity.
 * onCreateView sets the action bar title and inflates the layout. onViewCreated fills each spinner
 * from a fixed string array, selects the saved index without animation, attaches this fragment as
 * the listener and recolors the shown item. onItemSelected dispatches on the spinner's id and
 * stores the selected position, not the label, under that spinner's key. Saved values therefore
 * mean something only against the order of the arrays built here.
 */
package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R

class CardCodeSettings : Fragment(),
    AdapterView.OnItemSelectedListener {
    /**
     * Tag used by every Log call in this fragment.
     */
    private val TAG = "MG-CardCodeSettings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The action bar title is reset each time the view is created, so returning to this screen
     * restores it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (activity as MainActivity).setActionBarTitle(getString(R.string.action_bar_cardcode_settings))

        return inflater.inflate(R.layout.fragment_card_code_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Key Variables
        val activity = activity as MainActivity
        // getPreferences gives the file private to this activity, so any code using the activity's
        // preferences reads and writes the same keys used here.
        val sp = activity.getPreferences(Context.MODE_PRIVATE)

        // If nothing has been saved yet, this is 0, which selects "CSN".
        val defaultCardTech = sp.getInt("cardTech", 0)

        // Fall back to the first option when the saved value is out of range
        //noinspection MagicNumber
        val savedCardTech = if (defaultCardTech > 2) {
            0
        } else {
            defaultCardTech
        }

        val savedCardMode = sp.getInt("cardMode", 0)
        // The default 4 selects "UTF-8 Text", the fifth entry of qrArray.
        val savedQrMode = sp.getInt("qrMode",4)
        val savedExternalMode = sp.getInt("externalMode",0)
        // This stores the index, not the length: 0 means "8", 1 means "10" and 2 means "12".
        // cardCodeLength receives the same index.
        val savedCardCodeLength = sp.getInt("cardCodeLength", 0)

        // Card Technology Mode Setup
        val cardTechDropDown = view.findViewById<Spinner>(R.id.cardTechDropDown)
        // The position in this array is the value saved as "cardTech" and assigned to
        // activity.cardTech, so reordering or inserting labels changes what stored values mean.
        // For example, a stored 5 falls back to 0 at the check above and shows "CSN".
        val cardTechArray = arrayOf(
            "CSN",
            "Sensor Desfire(P)",
            "Sensor Desfire(E)"
        )
        val cardTechAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, cardTechArray)

        // Setup card tech drop down
        cardTechDropDown.adapter = cardTechAdapter
        // Passing false selects the saved index without animation, and it happens before the
        // listener is attached on the next line.
        cardTechDropDown.setSelection(savedCardTech, false)
        cardTechDropDown.onItemSelectedListener = this
        // The item layout's root is a CheckedTextView, a TextView subclass, so the cast holds. The
        // shown item is recolored here with the same color that onItemSelected applies to later
        // picks.
        val cardTechSelectedView = cardTechDropDown.selectedView as TextView
        cardTechSelectedView.setTextColor(ContextCompat.getColor(activity, R.color.Dark))

        // Card Length
        val cardCodeLengthDropDown = view.findViewById<Spinner>(R.id.cardCodeLengthDropDown)
        val cardCodeLengthArray = arrayOf(
            "8", "10", "12"
        )
        val cardCodeLengthAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, cardCodeLengthArray)

        // Setup card length drop down
        cardCodeLengthDropDown.adapter = cardCodeLengthAdapter
        cardCodeLengthDropDown.setSelection(savedCardCodeLength, false)
        cardCodeLengthDropDown.onItemSelectedListener = this
        val cardCodeLengthSelectedView = cardCodeLengthDropDown.selectedView as TextView
        cardCodeLengthSelectedView.setTextColor(ContextCompat.getColor(activity, R.color.Dark))

        // ID Card Mode
        val cardUIDModeDropDown = view.findViewById<Spinner>(R.id.cardUIDModeDropDown)
        // The position in this list is saved as "cardMode" and passed unchanged to setCardUIDMode.
        // For example, "(04) Decimal 6 Digits" is position 4 and "ReverseDecimal6" is position 12.
        val cardArray = arrayOf(
            "(00) Hexadecimal-ParaB0",
            "(02) Wiegand 44",
            "(03) Dec 24bits",
            "(03R) Reversed Dec 24bits",
            "(04) Decimal 6 Digits",
            "(05) Plain Decimal",
            "(08) Hexa Wiegand 08",
            "(08R) Reversed Hexa Wiegand 08",
            "(13) Decimal Wiegand 13",
            "Decimal Wiegand 13 R",
            "(14) Hexa Wiegand 14",
            "(15) Hexa Wiegand 15",
            "ReverseDecimal6"
        )
        val cardAdapterArrayAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, cardArray)

        // Setup UID drop down
        cardUIDModeDropDown.adapter = cardAdapterArrayAdapter
        cardUIDModeDropDown.setSelection(savedCardMode, false)
        cardUIDModeDropDown.onItemSelectedListener = this
        val cardUIDSelectedView = cardUIDModeDropDown.selectedView as TextView
        cardUIDSelectedView.setTextColor(ContextCompat.getColor(activity, R.color.Dark))

        // When NFC is off, the spinner still shows the saved mode but the user cannot change it.
        if (!activity.nfcEnabled) {
            cardUIDModeDropDown.isEnabled = false
        }

        // QR Card Mode
        val qrUIDModeDropDown = view.findViewById<Spinner>(R.id.qrUIDModeDropDown)
        // The position is stored as "qrMode" and assigned directly to activity.qrUIDMode. These
        // positions do not match cardArray: "(08) Hexa Wiegand 08" is 2 here but 6 there.
        val qrArray = arrayOf(
            "(00) Hexadecimal-ParaB0",
            "(04) Decimal 6 Digits",
            "(08) Hexa Wiegand 08",
            "(13) Decimal Wiegand 13",
            "UTF-8 Text",
            "UTF-8 Text,Comma"
        )
        val qrAdapterArrayAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, qrArray)

        // Setup QR card drop down
        qrUIDModeDropDown.adapter = qrAdapterArrayAdapter
        qrUIDModeDropDown.setSelection(savedQrMode, false)
        qrUIDModeDropDown.onItemSelectedListener = this
        val qrUIDSelectedView = qrUIDModeDropDown.selectedView as TextView
        qrUIDSelectedView.setTextColor(ContextCompat.getColor(activity, R.color.Dark))

        // External Mode Drop Down
        val externalModeDropDown = view.findViewById<Spinner>(R.id.externalModeDropDown)
        // The position is saved as "externalMode" and passed to setExternalUIDMode. For example,
        // "Pass-Through" is 0 and "(00) Hexadecimal-ParaB0" is 3.
        val externalArray = arrayOf(
            "Pass-Through",
            "125hz Mode1",
            "125hz Mode2",
            "(00) Hexadecimal-ParaB0",
            "(02) Wiegand 44",
            "(04) Decimal 6 Digits",
            "(08) Hexa Wiegand 08",
            "Hexa Wiegand 08 R",
            "(13) Decimal Wiegand 13",
            "Decimal Wiegand 13 R",
            "(14) Hexa Wiegand 14",
            "(15) Hexa Wiegand 15",
            "ReverseDecimal6"
        )
        val externalAdapterArrayAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, externalArray)

        // Fall back to the first option when the saved value is out of range
        //noinspection MagicNumber
        val defaultExternalMode = if (savedExternalMode > 13) {
            0
        } else {
            savedExternalMode
        }

        // Setup ext drop down
        externalModeDropDown.adapter = externalAdapterArrayAdapter
        externalModeDropDown.setSelection(defaultExternalMode, false)
        externalModeDropDown.onItemSelectedListener = this
        val externalUIDSelectedView = externalModeDropDown.selectedView as TextView
        externalUIDSelectedView.setTextColor(ContextCompat.getColor(activity, R.color.Dark))

    }

    /**
     * A single handler serves all five spinners. The view can be null when the spinner has no item
     * view to report, and then nothing is saved.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (view == null) return
        if (parent == null) return

        val activity = activity as MainActivity
        val sp = activity.getPreferences(Context.MODE_PRIVATE)

        // The label is used only for logging. Every branch below stores the numeric position.
        val selectedItem = parent.getItemAtPosition(position).toString()
        Log.d(TAG, "Area: $selectedItem, Position: $position")

        // make the text dark
        val txtView = view as TextView
        txtView.setTextColor(ContextCompat.getColor(activity, R.color.Dark))

        // Each branch writes with apply(). That updates the in-memory preferences at once and
        // saves to disk in the background. It then pushes the same position to the activity, so
        // the running session and a later restart agree.
        when (parent.id) {
            R.id.cardCodeLengthDropDown -> {
                val editor = sp.edit()
                editor.putInt("cardCodeLength", position)
                editor.apply()
                // The index (0, 1 or 2) is stored, not the length 8, 10 or 12.
                activity.cardCodeLength = position
            }
            R.id.cardTechDropDown -> {
                val editor = sp.edit()
                editor.putInt("cardTech", position)
                editor.apply()
                activity.cardTech = position
            }
            R.id.cardUIDModeDropDown -> {
                val editor = sp.edit()
                editor.putInt("cardMode", position)
                editor.apply()
                // set the card encoding mode
                activity.setCardUIDMode(position)
            }
            R.id.externalModeDropDown -> {
                val editor = sp.edit()
                editor.putInt("externalMode",position)
                editor.apply()
                // set the external encoding mode
                activity.setExternalUIDMode(position)
            }
            R.id.qrUIDModeDropDown -> {
                val editor = sp.edit()
                editor.putInt("qrMode",position)
                editor.apply()
                // set the QR encoding mode
                activity.qrUIDMode = position
            }
            else -> Log.d(TAG, "Unknown Item Selected")
        }

        // This line runs after every branch, so it also logs the current cardTech when a different
        // spinner changed.
        Log.d(TAG, "CardTech: ${activity.cardTech}")
    }

    /**
     * Clearing the selection changes neither the preferences nor the activity.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        Log.d(TAG, "Nothing Selected")
    }
}
