/*
 * Shows how many cardholder records are cached on the device and lets the user clear them,
 * download every area's cardholders, turn auto sync on or off, and sync stale records.
 * onViewCreated reads two values from MainActivity's private preferences and wires each control to
 * a private helper. Each helper works through mainActivity.gp and then refreshes the two count
 * labels through updateCardholderDatabaseTotal or updateOlderThanCount. The helpers return early
 * when the fragment is not attached to an activity, and they set label text through runOnUiThread.
 */
package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.launch
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R
import uk.co.pelsarel.android.mv.gp.AreaEntry

class CacheSettings : Fragment() {
    private val TAG : String = "MG-CacheSettings"
    /**
     * Both labels are bound in onViewCreated and are null before that, so the safe-call writes to
     * them do nothing until the view exists.
     */
    var cardholderCacheCount : TextView? = null
    var cardholderOlderThanCacheCount : TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainActivity = activity as MainActivity?
        mainActivity!!.setActionBarTitle(getString(R.string.action_bar_cache_settings))

        return inflater.inflate(R.layout.fragment_cache_settings, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = activity as MainActivity
        cardholderCacheCount = view.findViewById(R.id.cardholderCount)
        cardholderOlderThanCacheCount = view.findViewById(R.id.expiredCardHolderCount)
        val prefs = mainActivity.getPreferences(Context.MODE_PRIVATE)
        // pos defaults to 2, which getCardholderCacheTimeStamp maps to 21600000 ms (six hours). It
        // is read once here and captured by the sync listener, so a later change to the preference
        // has no effect until the view is created again.
        val pos = prefs.getInt("recordRefreshAgePosition", 2)
        val autoSyncSwitchPosition = prefs.getBoolean("autoSyncSwitchPosition", false)

        // lifecycleScope runs on the main thread, so this first count is written straight to the
        // label without runOnUiThread.
        lifecycleScope.launch {
            val cardholderCount = mainActivity.gp.countCachedCardholders()
            cardholderCacheCount?.text = cardholderCount.toString()
        }

        val clearBtn : Button = view.findViewById(R.id.clearCacheBtn)
        clearBtn.setOnClickListener {
            clearCardholderDatabase()
        }

        val downloadBtn : Button = view.findViewById(R.id.downloadAllBtn)
        downloadBtn.setOnClickListener {
            downloadAll()
        }

        val autoSyncSwitch : MaterialSwitch = view.findViewById(R.id.auto_sync_switch)
        // The state is restored before the listener is attached, so restoring it neither writes
        // the preference back nor sets gp.autoSyncOn.
        autoSyncSwitch.setChecked(autoSyncSwitchPosition)
        autoSyncSwitch?.setOnCheckedChangeListener { _, checked ->
            with(prefs!!.edit()) {
                putBoolean("autoSyncSwitchPosition", checked)
                apply()
            }
            mainActivity.gp.autoSyncOn = checked
        }

        val syncBtn : Button = view.findViewById(R.id.syncBtn)
        syncBtn.setOnClickListener {
            // The button stays disabled and dark until the last callback below restores it, which
            // blocks a second sync from being started while one is running.
            syncBtn.isEnabled = false
            syncBtn.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.Dark))
            lifecycleScope.launch {
                val cacheTime = getCardholderCacheTimeStamp(pos)
                // The first lambda logs the remaining count, the second refreshes both labels
                // whenever it is invoked, and the third re-enables the button on the UI thread.
                mainActivity.gp.trySyncCardholders(
                    cacheTime,
                    { remaining ->
                        Log.d(TAG, "Cardholders to update: $remaining")
                    },
                    {
                        updateOlderThanCount(pos)
                        updateCardholderDatabaseTotal()
                    },
                    {
                        mainActivity.runOnUiThread {
                            Log.d(TAG, "Sync finished")
                            syncBtn.isEnabled = true
                            syncBtn.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.accent))
                        }
                    }
                )
            }
        }


        val recordAgeSeekBar = view.findViewById<SeekBar>(R.id.recordAgeSeekBar)
        // The seek bar is hidden, so pos cannot be changed from this screen.
        recordAgeSeekBar.visibility = View.GONE
    }

    // download an area's cardholders page by page through recursion
    private fun downloadNext(offset: Int, areaEntry: AreaEntry) {
        if (activity == null) return
        val mainActivity = activity as MainActivity

        // Pages are requested 10 records at a time at offsets 0, 10, 20 and so on. The next page
        // is requested straight away, without waiting for the current page to be cached. The chain
        // ends at the first empty page or at a failure.
        mainActivity.gp.getCardholders(offset, 10, areaEntry,
            onFailure = { Log.e(TAG, "Download stopped for area ${areaEntry.name} at offset $offset") },
            onSuccess = { cardholders ->
                if (cardholders.size > 0) {
                    lifecycleScope.launch {
                        for (cardholder in cardholders) {
                            mainActivity.gp.addCardholderToCache(cardholder)
                        }
                        updateCardholderDatabaseTotal()
                    }
                    // request the next batch
                    downloadNext(10 + offset, areaEntry)
                }
            })
    }

    private fun downloadAll() {
        if (activity == null) return
        val mainActivity = activity as MainActivity
        // The flag is turned off for the download and restored to its saved value once the
        // getAreaList call returns.
        val backupIgnoreNotLocated = mainActivity.gp.ignoreNotLocated
        // temporarily set this to update all records regardless
        mainActivity.gp.ignoreNotLocated = false
        mainActivity.gp.getAreaList(onComplete = { areas ->
            for(area in areas) {
                // Any area whose name equals noChangeStr is skipped and not downloaded.
                if (area.name != mainActivity.gp.noChangeStr) {
                    downloadNext(0, area)
                }
            }
        })
        mainActivity.gp.ignoreNotLocated = backupIgnoreNotLocated
    }

    private fun clearCardholderDatabase() {
        if (activity == null) return
        val mainActivity = activity as MainActivity

        lifecycleScope.launch {
            // The recount runs after deleteAll inside the same coroutine, so the label shows the
            // count after the deletion.
            mainActivity.gp.deleteAll()
            updateCardholderDatabaseTotal()
        }
    }

    private fun updateCardholderDatabaseTotal() {
        if (activity == null) return
        val mainActivity = activity as MainActivity
        lifecycleScope.launch {
            val cardholderCount = mainActivity.gp.countCachedCardholders()
            mainActivity.runOnUiThread {
                cardholderCacheCount?.text = cardholderCount.toString()
            }
        }
    }

    private fun updateOlderThanCount(pos: Int) {
        if (activity == null) return
        val mainActivity = activity as MainActivity
        lifecycleScope.launch {
            val cacheTime = getCardholderCacheTimeStamp(pos)
            // For example, with pos 2 the cutoff is the current time minus 21600000 ms. Only
            // records older than that cutoff are counted. An unmapped pos gives an age of 0, so
            // the cutoff becomes the current time.
            val oldestTime = System.currentTimeMillis() - cacheTime
            val cardholderCount = mainActivity.gp.countOlderThanCardholders(oldestTime)
            mainActivity.runOnUiThread {
                cardholderOlderThanCacheCount?.text = cardholderCount.toString() +  getString(R.string.cache_settings_offline_records_need_updating)
            }
        }
    }

    /**
     * Converts the stored position into a record age in milliseconds. Any position outside 0 to 4
     * gives 0.
     */
    private fun getCardholderCacheTimeStamp(pos: Int): Long {
        return when (pos) {
            0 -> {  60000L  }         // 1 min
            1 -> {  3600000L   }      // 1 hour
            2 -> {  21600000L   }     // 6 hr
            3 -> {  86400000L  }      // 1 day
            4 -> {  172800000L  }     // 2 day
            else -> {  0L }
        }
    }
}
