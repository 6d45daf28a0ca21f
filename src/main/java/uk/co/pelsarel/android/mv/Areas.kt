/*
 * Shows the site's areas as a list of rows, each with a count fetched separately, and on the
 * landscape layout also a paged cardholder list for the selected area. It runs a lookup for the
 * card code it was opened with. onCreate reads the fragment arguments and the saved stale-pass
 * setting, onCreateView sets the title, and onViewCreated builds the rows, loads the list and
 * starts the lookup. All data comes through the activity's gp object. The lookup reports back
 * through four member callbacks, each of which calls the activity's updateEventCounter.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import uk.co.pelsarel.android.mv.areas.CustomAdapter
import uk.co.pelsarel.android.mv.areas.ScoredCardholder
import uk.co.pelsarel.android.mv.gp.Cardholder
import uk.co.pelsarel.android.mv.settings.AreaSettings

private const val ARG_PARAM1 = "cardUID"
private const val ARG_PARAM2 = "areaName"
private const val DEBUG = false

class Areas : Fragment() {
    /**
     * The default is one of the placeholder codes that cardLookup ignores, so a fragment opened
     * without a card runs no lookup.
     */
    private var cardUID: String = "00000000"  // The CardCode of the card being searched for
    /**
     * Replaced in onCreate by the localised string, which onCreateView compares against areaName
     * to decide whether an area was chosen.
     */
    private var noChangeStr: String = "no change"  // The 'no change' string
    private var areasTitle: String = "Areas"
    private var areaName: String = ""
    /**
     * Seconds derived from the saved dropdown position; every count, cardholder query and
     * navigation to the cardholder list passes it on.
     */
    var lastPassOffset: Int = 0
    private val TAG = "AreasFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // toString() keeps the field non-null, so a missing key becomes the text "null" rather
            // than leaving the default.
            cardUID = it.getString("cardUID").toString()
            areaName = it.getString("areaName").toString()
        }

        // Resolved here because getString needs an attached context, and onCreateView relies on
        // these values.
        noChangeStr = getString(R.string.no_change)
        areasTitle = getString(R.string.areas_title)

        //Get last Pass Dropdown Position as default
        val sharedPreference = (activity as MainActivity).getPreferences(Context.MODE_PRIVATE)
        // Falls back to position 0 when the preference was never saved.
        val stalePosition = sharedPreference.getInt("staleDropDownPosition", 0)
        lastPassOffset = AreaSettings.stalePositionToSeconds(stalePosition)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val mActivity: MainActivity = activity as MainActivity

        //Add area name to title if one was selected
        if(areaName != noChangeStr && areaName != "None") {
            mActivity.setActionBarTitle("$areasTitle - $areaName")
        }
        else
            mActivity.setActionBarTitle(areasTitle)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_areas, container, false) as ConstraintLayout

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mActivity: MainActivity = activity as MainActivity

        // Set the dark ActionBg
        val colorDrawable = resources.getDrawable(R.color.Dark, resources.newTheme())
        mActivity.supportActionBar?.setBackgroundDrawable(colorDrawable)

        // This view exists only in the landscape layout, so a null result marks portrait mode for
        // the click handlers and the list refresh below.
        val landscapeLayoutContainerCL = view.findViewById<ConstraintLayout>(R.id.areas_container_landscape) //Landscape Container
        val areasLayout = view.findViewById<View>(R.id.areas_ll) as LinearLayout //List of Areas Container

        // Each row is built inside runOnUiThread because the list callback's thread is not assumed
        // to be the UI thread.
        mActivity.gp.getAreaList { areaList ->
            areaList.forEach { area->
                if(area.uid != "0") {
                    mActivity.runOnUiThread {

                        // Inflated without a parent; it is attached by addView below.
                        val customView = LayoutInflater.from(mActivity).inflate(R.layout.area_segment, null, false)

                        //Text title views
                        val textAreaTitle = customView.findViewById<TextView>(R.id.textAreaTitle)
                        val textAreaCount = customView.findViewById<TextView>(R.id.textAreaCount)
                        val progressBarCount = customView.findViewById<ProgressBar>(R.id.areaCountProgressBar)

                        //Highlight seleted area
                        if(areaName == area.name) {
                            customView.setBackgroundColor(mActivity.getColor(R.color.MedLight))
                        }

                        //Set text values to area info
                        textAreaTitle.text = area.name
                        // The bar shows only loading state: 0 until this area's count arrives,
                        // then 100, never a proportion.
                        progressBarCount.progress = 0

                        customView.setOnClickListener {
                            // In landscape the fragment reloads itself with the placeholder card,
                            // so no lookup repeats, and with the area name, so the row is
                            // highlighted and the side list loads.
                            if(landscapeLayoutContainerCL != null) {
                                //Landscape Mode -> Reload self with the selected area
                                val actionSelfChange = AreasDirections.actionAreasOverviewSelf("00000000", area.name)
                                mActivity.navController.navigate(actionSelfChange)
                            }
                            else {
                                //Portrait Mode -> Select an area and navigate to Cardholder List
                                val action = AreasDirections.actionAreasOverviewToCardholderListFragment2(area.uid, area.name, lastPassOffset)
                                mActivity.navController.navigate(action)
                            }
                        }

                        areasLayout.addView(customView)

                        //Fetch the area count asynchronously for the bar graph
                        mActivity.gp.getAreaCount(area, lastPassOffset) { count ->
                            //Update Count Asynchronously
                            mActivity.runOnUiThread {
                                textAreaCount.text = count
                                progressBarCount.progress = 100
                            }
                        }
                    }
                }

            }
        }

        //If in landscape mode, show the card holder list as well.
        if(landscapeLayoutContainerCL != null) {
            refreshCardholderList(areaName)
        }

        //View Created - start a card search
        cardLookup(cardUID)
    }

    /**
     * Ignores all three parameters and opens the card-found view for a fixed test code.
     */
    private fun cardTriggerBtnPressed(areas: Areas, mActivity: MainActivity, cardHolderList: View?){
        Log.d(TAG, "cardTriggerBtn Pressed")
        //Use a fixed test card number
        val tmpCardNumber = "1FA7036C"
        mActivity.navigateToCardFoundView(tmpCardNumber)
    }

    /**
     * Each call installs a fresh adapter over an empty list, loads a first page of 20 unless the
     * area is "None", then loads 15 more whenever a downward scroll reaches the end.
     */
    private fun refreshCardholderList(areaName: String){
        // Nothing is done before the view exists or after it is destroyed.
        if(view == null){ return }
        val cardHolderList = this.requireView().findViewById<RecyclerView>(R.id.cardHolderListView)
        val mActivity = activity as MainActivity
        val mContext: Context = mActivity
        cardHolderList.layoutManager = LinearLayoutManager(mContext)
        val data = ArrayList<ScoredCardholder>()
        val adapter = CustomAdapter(data)
        cardHolderList.adapter = adapter
        adapter.addContext(mContext)

        if(areaName != "None") {
            //Load the first page of cardholders
            mActivity.gp.getCardHolders(offset = data.size, count = 20, areaName, lastPassOffset,
                onSuccess = { cardholders ->
                    cardholders.forEach { cardholder ->
                        adapter.addItem(cardholder)
                        // Caching runs in lifecycleScope, so pending cache writes are cancelled
                        // when the fragment is destroyed.
                        lifecycleScope.launch {
                            mActivity.gp.addCardholderToCache(cardholder)
                        }
                    }
                }, {Log.e("CardholderList", "Failed to get Cardholders")}
            )
        }

        // Gate for paging: false while a page request is outstanding, so repeated scroll events
        // don't request the same offset twice; both callbacks reopen it.
        var loading = true
        var visibleItemCount: Int
        var totalItemCount: Int
        var pastVisiblesItems: Int

        cardHolderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) { //down
                    visibleItemCount = (cardHolderList.layoutManager as LinearLayoutManager).childCount
                    totalItemCount = (cardHolderList.layoutManager as LinearLayoutManager).itemCount
                    pastVisiblesItems = (cardHolderList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Example: 8 rows visible starting at position 12 with 20 items loaded gives 8
                    // + 12 >= 20, so the next page is requested.
                    if (loading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        loading = false

                        // The request is posted rather than made inside the scroll callback
                        // itself.
                        cardHolderList.post {
                            // The offset comes from data, the list handed to the adapter.
                            mActivity.gp.getCardHolders(offset = data.size, count = 15, areaName, lastPassOffset, onSuccess = { cardholders ->
                                    cardholders.forEach { cardholder->
                                        adapter.addItem(cardholder)
                                        lifecycleScope.launch {
                                            mActivity.gp.addCardholderToCache(cardholder)
                                        }
                                    }
                                    loading = true
                                }, { Log.e("CardholderList", "Failed to get Cardholders")
                                    loading = true
                            })
                        }
                    }
                }
            }
        })

    }

    internal fun lookupRemoteFailure(cardCode: String, msg: String){
        // Example: msg "Timeout" with code "ABC" gives "Timeout (ABC)".
        val failMessage = msg + " ($cardCode)"
        val failLength = Snackbar.LENGTH_SHORT
        // The view is captured now; the posted block then does nothing if the fragment has no
        // view.
        val view = this.view
        (activity as? MainActivity)?.updateEventCounter()
        // The failure arrives on the client's thread: the views change on the UI thread.
        activity?.runOnUiThread {
            view?.findViewById<ProgressBar>(R.id.progressBar3)?.visibility = View.INVISIBLE
            if (view != null) {
                Snackbar.make(view, failMessage, failLength).show()
            }
        }
    }

    //Called via the lookup callback to log a card as seen
    internal fun lookupLogged(){
        (activity as? MainActivity)?.updateEventCounter()
    }

    /**
     * Returns silently when detached; otherwise caches the cardholder, then updates the
     * cardholder's area using gp's selected area.
     */
    internal fun lookupRemoteSuccess(cardHolder: Cardholder) {
        Log.d(TAG, "lookupRemoteSuccess")

        val mActivity = activity as? MainActivity ?: return
        mActivity.updateEventCounter()

        lifecycleScope.launch {
            mActivity.gp.addCardholderToCache(cardHolder)
            val selectedArea = mActivity.gp.selectedArea
            mActivity.gp.updateCardHolderArea(
                cardHolder, selectedArea, { s ->
                    val actionSelfChange = AreasDirections.actionAreasOverviewSelf("00000000", s)
                    // Navigation is posted to the UI thread because this callback runs inside
                    // updateCardHolderArea's result handling.
                    mActivity.runOnUiThread { mActivity.navController.navigate(actionSelfChange) } },
                {_ -> },
                {}
            )
        }

    }

    /**
     * A local hit only logs and counts; it navigates nowhere and hides no spinner.
     */
    internal fun lookupLocalSuccess(cardholder: Cardholder) {
        Log.d(TAG, "lookupLocalSuccess")
        Log.d(TAG,"CardHolder Found:" + cardholder.firstName)
        (activity as MainActivity).updateEventCounter()
    }

    fun cardLookup(cardCode: String) {

        // requireView throws if called while the fragment has no view, so this must run between
        // view creation and destruction.
        val progressBar3: ProgressBar? = this.requireView().findViewById(R.id.progressBar3)
        //Error Handling
        if(cardCode == "authFailure" || cardCode == "0" || cardCode == "00000000") {
            progressBar3?.visibility = View.INVISIBLE
            return
        }

        //Show progress while the lookup runs
        activity?.runOnUiThread { progressBar3?.visibility = View.VISIBLE }

        // The lookup runs in lifecycleScope and is cancelled with the fragment; results come back
        // through the four callbacks, where lookupRemoteFailure hides the spinner.
        lifecycleScope.launch {
            //Wrap GP Calls into on lifecycleScope Coroutine
            var mGP = (activity as MainActivity).gp
            mGP.lookupByCardCode(
                cardCode,
                ::lookupLocalSuccess,
                ::lookupRemoteSuccess,
                ::lookupRemoteFailure,
                ::lookupLogged
            )
        }
    }
}
