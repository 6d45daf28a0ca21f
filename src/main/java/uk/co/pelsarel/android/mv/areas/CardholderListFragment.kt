/*
 * Shows the cardholders of one area as a scrolling list that loads more pages as the user reaches
 * the end. The area and a pass offset come from the fragment arguments in onCreate, so onCreate
 * must run before onCreateView and onViewCreated. Each page is fetched through the activity's gp
 * object, and every result is both added to the adapter and cached. A local loading flag, shared
 * by the scroll listener and the fetch callbacks, allows only one page request at a time.
 */
package uk.co.pelsarel.android.mv.areas

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R
import uk.co.pelsarel.android.mv.gp.AreaEntry

private const val ARG_PARAM1 = "areaUID"
private const val ARG_PARAM2 = "areaName"
private const val ARG_PARAM3 = "lastPassOffset"

class CardholderListFragment: Fragment() {
    private lateinit var areaEntry: AreaEntry
    private var lastPassOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments areaEntry is never set, and onCreateView would then fail when it reads
        // areaEntry.name; a missing string key turns into the text "null" through the string
        // template.
        arguments?.let {
            areaEntry = AreaEntry("${it.getString("areaName")}" , "${it.getString("areaUID")}")
            lastPassOffset = it.getInt("lastPassOffset")

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (activity as MainActivity).setActionBarTitle(areaEntry.name)
        return inflater.inflate(R.layout.fragment_cardholder_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In landscape this fragment pops itself off the back stack, but the list setup below
        // still runs on this view.
        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            Navigation.findNavController(view).popBackStack()
        }
        val mainActivity = activity as MainActivity
        val cardHolderList: RecyclerView = view.findViewById(R.id.cardHolderListView)

        cardHolderList.layoutManager = LinearLayoutManager(mainActivity)

        // This is the list handed to the adapter, and its size is the start offset of each
        // request, so paging depends on the adapter's addItem growing this same list.
        val list: ArrayList<ScoredCardholder> = ArrayList()
        val adapter = CustomAdapter(list)
        cardHolderList.adapter = adapter
        adapter.addContext(mainActivity)

        // The first page asks for 20 cardholders from offset 0; later pages ask for 15. Each one
        // is cached in a coroutine bound to this fragment's lifecycle.
        mainActivity.gp.getCardholders(list.size, 20, areaEntry, lastPassOffset, {
            for (cardholder in it) {
                adapter.addItem(cardholder)
                lifecycleScope.launch { mainActivity.gp.addCardholderToCache(cardholder) }
            }
        }, {
            Log.e("CardholderList", "Failed to get Cardholders")
        })

        // loading is true while no request is pending; a request clears it, and both the success
        // and failure callbacks set it back so scrolling can fetch again.
        var loading = true
        var pastVisiblesItems: Int
        var visibleItemCount: Int
        var totalItemCount: Int
        cardHolderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) { //check for scroll down
                    visibleItemCount = (cardHolderList.layoutManager as LinearLayoutManager).childCount
                    totalItemCount = (cardHolderList.layoutManager as LinearLayoutManager).itemCount
                    pastVisiblesItems = (cardHolderList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (loading) {
                        // A page is loaded when the last visible row is the last item, e.g.
                        // childCount 8 plus first visible position 12 reaches itemCount 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false
                            // The fetch is posted to run after the current scroll callback, not
                            // during it.
                            cardHolderList.post {
                                mainActivity.gp.getCardholders(list.size, 15, areaEntry, lastPassOffset, {
                                    for (cardholder in it) {
                                        adapter.addItem(cardholder)
                                        lifecycleScope.launch { mainActivity.gp.addCardholderToCache(cardholder) }
                                    }
                                    loading = true
                                }, {
                                    Log.e("CardholderList", "Failed to get Cardholders")
                                    loading = true
                                })
                            }
                        }
                    }
                }
            }
        })
    }
}
