package uk.co.pelsarel.android.mv

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.pelsarel.android.mv.areas.CustomAdapter
import uk.co.pelsarel.android.mv.areas.ScoredCardholder
import uk.co.pelsarel.android.mv.gp.Cardholder

class ManLookup : Fragment()
{
    val TAG = "MG-ManLookup"
    lateinit var recyclerview: RecyclerView
    private var searchGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val view =  inflater.inflate(R.layout.fragment_man_lookup, container, false)
        return view
    }

    /* TextInputEditText input triggers a function 'Input' after an event after clearing/ cancelling */
    /* any input that's made within 'delayMillis' milliseconds */
    fun TextInputEditText.afterTextChangedDebounce(delayMillis: Long, input: (String)->Unit)
    {
        var lastInput = ""
        var debounceJob: Job? = null
        val scope = viewLifecycleOwner.lifecycleScope
        this.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?)
            {
                s?.toString()?.let {
                    // A text that differs from lastInput cancels the pending search and starts a
                    // new one. The same text arriving again leaves the pending search running.
                    if (lastInput != it) {
                        debounceJob?.cancel()
                        lastInput = it
                        debounceJob = scope.launch {
                            delay(delayMillis)
                            // The callback fires only if the text still equals the value this job
                            // was started for.
                            if (lastInput == it) {
                                input(it)
                            }
                        }

                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        val mainActivity: MainActivity = activity as MainActivity

        //Recycler layout
        recyclerview = view.findViewById(R.id.searchResultsListView)
        recyclerview.layoutManager = LinearLayoutManager(mainActivity)
        // With no animator, the clear-and-refill done on each search is drawn without item
        // transitions.
        recyclerview.itemAnimator = null

        val data = ArrayList<ScoredCardholder>()
        val adapter = CustomAdapter(data)
        recyclerview.adapter = adapter
        adapter.addContext(mainActivity)


        //Search bar button 'Listener'
        val manSearchTextLayout = view.findViewById<TextInputLayout>(R.id.SearchTextLayout)
        val manSearchText = view.findViewById<TextInputEditText>(R.id.SearchText)


        manSearchTextLayout.setEndIconOnClickListener {
            adapter.clear {
                val textStr = manSearchText.text.toString()
                if (textStr.trim().isNotEmpty()) {
                    lookup(textStr, adapter)
                }
            }
        }

        //Text change functionality 'listener' callback

        //If there's no change in input from user keystroke for 100ms then the query is
        //dispatched.
        manSearchText.afterTextChangedDebounce(100) {
            adapter.clear {
                // This reads the field's current text rather than the debounced value, so the
                // newest text is searched.
                val textStr = manSearchText.text.toString()
                if (textStr.trim().isNotEmpty()) {
                    lookup(textStr, adapter)
                }
            }
        }
    }

    /* Lookup cardholders in global data */
    private fun lookup(searchTerms: String, adapter: CustomAdapter)
    {
        val mainActivity = activity as MainActivity

        // This flag is local to one lookup call, so each search starts with it false.
        var foundOnline = false
        val generation = ++searchGeneration

        lifecycleScope.launch {
            //List of one or more words in the search bar, in reverse order
            val word_list = searchTerms.trim().split(Regex("\\s+")).toTypedArray().toList().reversed()

            mainActivity.gp.lookupBySearchTerms(
                word_list,
                { results ->
                    if (results.isNotEmpty()) {
                        Log.d(TAG, "Received Offline Results")
                        // Once the online callback has run, later offline results are dropped.
                        // Offline items already added stay in the list.
                        if (!foundOnline) { //this is to avoid 'altering' a finished search
                            val cardholders = scoreCardholders(word_list, results)
                            // Launched as a child of the lifecycleScope coroutine, so adapter
                            // changes run on the main dispatcher and stop with the view's
                            // lifecycle.
                            launch {
                                if (generation != searchGeneration) return@launch
                                cardholders.forEach {
                                    adapter.addItemDistinct(it)
                                }
                                recyclerview.scrollToPosition(0)
                            }
                        }
                    }
                },
                { results ->
                    foundOnline = true
                    if (results.isNotEmpty()) {
                        Log.d(TAG, "Received Online Results")
                        val cardholders = scoreCardholders(word_list, results)
                        lifecycleScope.launch {
                            if (generation != searchGeneration) return@launch
                            // Only let the results with a 'higher' score
                            // to appear.
                            cardholders.forEach {
                                // A single prefix match (3) passes, but one or two contains-only
                                // matches (1 or 2) never do.
                                if(it.score > 2)
                                {
                                    adapter.addItemDistinct(it)
                                }
                            }
                            recyclerview.scrollToPosition(0)
                        }
                    }
                }) { log ->
                Log.d(TAG, log)
            }
        }
    }

    fun scoreCardholders(word_list: List<String>, cardholders: List<Cardholder>): List<ScoredCardholder>
    {
        //Scores every cardholder in the list against the search words; the list is
        //neither sorted nor filtered here.
        val scoredCardholders = ArrayList<ScoredCardholder>()
        cardholders.forEach ()
        {
            var score = 0
            var temp_search_term = ""
            // Each word is paired with the word before it in word_list, the word typed after it on
            // screen: typing "smith john" gives [john, smith], and on the second pass "john smith"
            // is compared with each whole field. On the first pass the pair is " john", with a
            // leading space.
            word_list.forEach()
            { word ->
                if(it.lastName.equals("$temp_search_term $word", true) ) //exact full match
                {
                    score += 5
                }

                else if(it.lastName.equals(word, true) ) //exact full match individual word
                {
                    score += 4
                }

                else if(it.lastName.startsWith(word, true) ) //start of word match
                {
                    score += 3
                }

                else if( it.lastName.contains(word, true ))
                {
                    score += 1
                }

                if(it.firstName.equals("$temp_search_term $word", true) ) //exact full match
                {
                    score += 5
                }

                else if(it.firstName.equals(word, true) ) //exact full match individual word
                {
                    score += 4
                }

                else if(it.firstName.startsWith(word, true)) //start of word match
                {
                    score += 3
                }

                else if( it.firstName.contains(word, true ))
                {
                    score += 1
                }

                if(it.company.equals("$temp_search_term $word", true) ) //exact full match
                {
                    score += 5
                }

                else if(it.company.equals(word, true) ) //exact full match individual word
                {
                    score += 4
                }

                else if(it.company.startsWith(word, true) ) //start of word match
                {
                    score += 3
                }

                else if( it.company.contains(word, true ))
                {
                    score += 1
                }

                temp_search_term = word
            }

            // Every cardholder is kept, including those scoring 0. Filtering is left to the
            // callers.
            scoredCardholders.add( ScoredCardholder(score, it) )

        }
        return scoredCardholders.toList()
    }
}
