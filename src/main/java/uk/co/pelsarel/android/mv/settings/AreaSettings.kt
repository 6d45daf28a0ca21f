package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.materialswitch.MaterialSwitch
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R
import uk.co.pelsarel.android.mv.gp.AreaEntry
import uk.co.pelsarel.android.mv.gp.SiteEntry
import uk.co.pelsarel.android.mv.pdf.PDFBuilder

/**
 * One listener serves the site, area and stale spinners; onItemSelected tells them apart by parent
 * id.
 */
class AreaSettings : Fragment(),
    AdapterView.OnItemSelectedListener {
    private val TAG = "MG-AreaSettings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).setActionBarTitle(getString(R.string.action_bar_area_settings))
        return inflater.inflate(R.layout.fragment_area_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Key THings we need
        val activity = activity as MainActivity
        val sp = activity.getPreferences(Context.MODE_PRIVATE)

        val savedAreaUid = sp.getString("areaUID", "0")
        val savedSiteUid = sp.getString("siteUID", "0")
        val staleDropDownPosition = sp.getInt("staleDropDownPosition", 0)

        createSiteDropDown(view, activity, this, savedSiteUid)
        createAreaDropDown(view, activity, this, savedAreaUid)

        // Hide Not Located Switch
        val hideNotLocatedSwitch = view.findViewById<MaterialSwitch>(R.id.HideNotLocatedSwitch)
        val ignoreNotLocated = sp.getBoolean("ignoreNotLocated", true)
        hideNotLocatedSwitch.isChecked = ignoreNotLocated

        hideNotLocatedSwitch.setOnCheckedChangeListener { _, isChecked ->
            val editor = sp.edit()
            editor.putBoolean("ignoreNotLocated", isChecked)
            editor.apply()
            activity.gp.ignoreNotLocated = isChecked
            // The rebuilt list reselects the area uid saved in preferences when the switch is
            // toggled.
            activity.gp.updateAreaList(
                { onAreaListUpdated(this,activity, view,sp.getString("areaUID", "0")) },
                {
                    Log.v(TAG,"Failed to update Area List")
                }
            )
        }

        createStaleDropDown(view, activity, this, staleDropDownPosition)

        // Generate PDF button
        val genPDFBTN = view.findViewById<Button>(R.id.generatePDFBtn)
        val oldText = genPDFBTN.text.toString()
        genPDFBTN.setOnClickListener {

            // Disabled so the PDF cannot be started twice; onPdfGenerated restores the button on
            // the UI thread.
            genPDFBTN.isEnabled = false
            genPDFBTN.text = "loading ..."
            Log.d(TAG, "Gen Btn Clicked")
            val pdfBuilder = PDFBuilder(activity)

            // get start seconds from passed in position of drop down
            val passedSpinnerPosition = sp.getInt("staleDropDownPosition", 0)
            pdfBuilder.lastPassOffset = stalePositionToSeconds(passedSpinnerPosition)

            // link call back for on completion
            context?.let {
                pdfBuilder.generatePDF(it) {
                    onPdfGenerated(activity,genPDFBTN,oldText)
                }
            }

        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun createSiteDropDown(view: View, activity: MainActivity, fragment: AreaSettings, savedSiteUid: String?) {

        // create empty list
        val arrSiteEntry: ArrayList<SiteEntry> = ArrayList()

        // create a ref to the spinner
        val siteDropDown = view.findViewById<Spinner>(R.id.siteDropDown)

        // create an adapter and link to drop down
        val siteArrayAdapter =
            ArrayAdapter<SiteEntry>(activity, android.R.layout.simple_spinner_dropdown_item, arrSiteEntry)
        siteDropDown.adapter = siteArrayAdapter

        // execute call to populate
        activity.gp.getSiteList { siteList -> populateSiteDropDown(siteDropDown,fragment,siteArrayAdapter,savedSiteUid,siteList)}
    }

    private fun populateSiteDropDown(
        siteDropDown: Spinner,
        fragment: AreaSettings,
        siteArrayAdapter: ArrayAdapter<SiteEntry>,
        savedSiteUid: String?,
        siteList: List<SiteEntry>)
    {
        siteList.forEachIndexed { index, site ->
            run {
                // post to UI as a runnable - reliable way to ensure data is available
                siteDropDown.post {
                    siteArrayAdapter.add(site)

                    if (site.uid == savedSiteUid) siteDropDown.setSelection(index, false)

                }
            }
        }

        // The listener is attached before the posted adds have run.
        siteDropDown.onItemSelectedListener = fragment
    }

    // Creates the Area dropdown
    private fun createAreaDropDown(view: View, activity: MainActivity, fragment: AreaSettings, savedAreaUid: String?) {

        // create empty list
        val arrAreaEntry: ArrayList<AreaEntry> = ArrayList()

        // create a ref to the spinner
        val areaDropDown = view.findViewById<Spinner>(R.id.areaDropDown)

        // create an adapter and link to drop down
        val areaArrayAdapter =
            ArrayAdapter<AreaEntry>(activity, android.R.layout.simple_spinner_dropdown_item, arrAreaEntry)
        areaDropDown.adapter = areaArrayAdapter

        // get a list of areas currently set with current site
        activity.gp.getAreaList { areaList -> populateAreaDropDown(areaDropDown,fragment,areaArrayAdapter,savedAreaUid,areaList)}
    }

    private fun populateAreaDropDown(
        areaDropDown:Spinner ,
        fragment: AreaSettings,
        areaArrayAdapter: ArrayAdapter<AreaEntry>,
        savedAreaUid: String?, areaList: List<AreaEntry>)
    {
        areaList.forEachIndexed { index, area ->
            run {
                // post to UI as a runnable - reliable way to ensure data is available
                areaDropDown.post {
                    areaArrayAdapter.add(area)

                    if (area.uid == savedAreaUid) areaDropDown.setSelection(index, false)

                }
            }
        }

        areaDropDown.onItemSelectedListener = fragment
    }

    private fun onAreaListUpdated(fragment: AreaSettings, activity: MainActivity, view: View, savedAreaUid:String? ) {
        // rebuild the drop down area list
        Log.v(TAG,"Area List updated")

        // reset the data in the drop
        activity.runOnUiThread {
            // Replaces the adapter with a new empty one, so entries from the previous list are
            // dropped before the new ones are added.
            createAreaDropDown(view, activity, fragment, savedAreaUid)
        }

    }

    // Creates the stale period dropdown
    private fun createStaleDropDown(view: View, activity: MainActivity, fragment: AreaSettings, staleDropDownPosition: Int) {

        // The order of this list must stay in step with the cases in stalePositionToSeconds,
        // because only the index is stored in "staleDropDownPosition".
        val stalePeriods = listOf(
            "Never",
            "Today",
            "1 Day",
            "2 Days",
            "1 Week",
            "1 Month",
            "1 Year"
        )

        // create a ref to the spinner
        val staleSpinner = view.findViewById<Spinner>(R.id.makeStaleDropDown)
        val staleStringArrayAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, stalePeriods)

        // set adapter and event listener
        staleSpinner.adapter = staleStringArrayAdapter
        staleSpinner.onItemSelectedListener = fragment

        staleSpinner.setSelection(staleDropDownPosition)
    }

    private fun onPdfGenerated(activity: MainActivity, genPDFBTN: Button, oldText: String) {

        activity.runOnUiThread {
            genPDFBTN.isEnabled = true
            genPDFBTN.text = oldText
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A spinner can report a selection with no view, for example while its adapter is empty.
        if (view == null) return
        if (parent == null) return

        val activity = activity as MainActivity
        val sp = activity.getPreferences(Context.MODE_PRIVATE)
        // The cast relies on simple_spinner_dropdown_item, whose root view is a TextView.
        val txtView = view as TextView
        txtView.setTextColor(ContextCompat.getColor(activity, R.color.Dark))

        // are we a stale drop down
        if (parent.id == R.id.makeStaleDropDown) {
            Log.d(TAG, "Stale Dropdown")

            val selectedItem = parent.getItemAtPosition(position).toString()
            Log.d(TAG, "Stale Period: $selectedItem, Position: $position")

            // Write to preferences
            val editor = sp.edit()
            editor.putInt("staleDropDownPosition", position)
            editor.apply()
        }

        // Are we a site select dropdown?
        if (parent.id == R.id.siteDropDown) {
            Log.d(TAG, "Site Dropdown")

            // save our selected item
            val selectedItem = parent.getItemAtPosition(position).toString()
            Log.d(TAG, "Site: $selectedItem, Position: $position")

            // Are we a site select drop down
            if (parent.id == R.id.siteDropDown) {

                // Get the site list from
                activity.gp.getSiteList { siteList ->
                    siteList.forEachIndexed { _, site ->
                        if (site.name == selectedItem) {
                            val editor2 = sp.edit()
                            editor2.putString("siteUID", site.uid)
                            editor2.putString("siteName", site.name)
                            editor2.apply()
                            // Set the selected site object in gp
                            activity.gp.selectedSite = site
                        }
                    }
                }
            } else {
                Log.d(TAG, "Unknown Item Selected")
            }
        }

        // are we an Area Select Drop down
        if (parent.id == R.id.areaDropDown) {
            Log.d(TAG, "Area Dropdown")

            // save our selected item
            val selectedItem = parent.getItemAtPosition(position).toString()
            Log.d(TAG, "Area: $selectedItem, Position: $position")

            // Are we a area select drop down
            if (parent.id == R.id.areaDropDown) {

                // Get the area list from
                activity.gp.getAreaList { areaList ->
                    areaList.forEachIndexed { _, area ->
                        if (area.name == selectedItem) {
                            val editor2 = sp.edit()
                            editor2.putString("areaUID", area.uid)
                            editor2.putString("areaName", area.name)
                            editor2.apply()

                            // Set the selected area object in gp
                            activity.gp.selectedArea = area
                            // The selected area is set in gp before updateCurrentArea runs, on the UI thread.
                            activity.runOnUiThread { activity.updateCurrentArea() }
                        }
                    }
                }
            } else {
                Log.d(TAG, "Unknown Item Selected")
            }
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        Log.d(TAG, "Nothing Selected")
    }

    companion object {
        // seconds elapsed since local midnight
        private fun secondsToday(): Int {
            // Builds local midnight by subtracting the current hour, minute, second and nano. Both
            // values are converted with the same UTC offset, so the offset cancels and the result
            // is wall-clock seconds since midnight. For example, 14:30:15 gives 14*3600 + 30*60 +
            // 15 = 52215, always in 0..86399.
            val today = LocalDateTime.now(ZoneId.systemDefault())

            val earlyMorning = today
                .minusHours(today.hour.toLong())
                .minusMinutes(today.minute.toLong())
                .minusSeconds(today.second.toLong())
                .minusNanos(today.nano.toLong())

            val passed = today.toEpochSecond(ZoneOffset.UTC)-earlyMorning.toEpochSecond(ZoneOffset.UTC)

            Log.d("secondsToday", passed.toString())

            return passed.toInt()
        }

        /**
         * Maps a stale spinner position to a look-back in seconds. A month counts as 31 days and a
         * year as 365. Position 0 ("Never") and any unknown position give 0.
         */
        fun stalePositionToSeconds(pos: Int): Int {

            return when (pos) {
                1 -> secondsToday()
                2 -> 86400
                3 -> 86400 * 2 // 172800
                4 -> 86400 * 7 // 604800
                5 -> 86400 * 31 // 2678400
                6 -> 86400 * 365 // 31536000
                else -> 0 // 0
            }
        }
    }
}
