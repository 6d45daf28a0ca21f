package uk.co.pelsarel.android.mv.settings

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R
import uk.co.pelsarel.android.mv.gp.Controller

class RelaysFragment : Fragment() {

    val TAG = "RelaysFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //set the title in the action bar
        val activity = (activity as MainActivity?)!!
        activity.setActionBarTitle("Relays")

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_relays, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (activity as MainActivity?)!!
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        //get the views for the loading screen and the relay list
        val relayLoadLayout = view.findViewById<ConstraintLayout>(R.id.relayLoadLayout)
        val relayLoadMessage = relayLoadLayout.findViewById<TextView>(R.id.relayLoadMessage)

        val scroll = view.findViewById<ScrollView>(R.id.relays_ll_scroll)
        val ll = view.findViewById<LinearLayout>(R.id.relays_ll)

        //get the colour for relays
        val medDark = resources.getColor(R.color.MedDark, resources.newTheme())

        val inflater = LayoutInflater.from(activity)

        //first we need a list of all the relays available from this app
        //1) get a list of controllers
        //2) work out which ones are enabled locally
        //3) get the relay list and add a segment for each relay

        //step 1
        activity.gp.getControllersList({
            //onSuccess

            //step 2
            var onList = listOf<Controller>()

            for (c in it) {
                // Both flags come back as strings, so only controllers reporting exactly "true"
                // for activated and connected go into onList. Only relays on these controllers can
                // be fired.
                if(c.isActivated == "true" && c.isConnected == "true")
                    onList += c
            }

            //step 3
            activity.gp.getRelayList({
                //onSuccess
                for (r in it) {

                    // The callback may run off the UI thread, so each segment is inflated and
                    // added on the UI thread.
                    activity.runOnUiThread {

                        //inflate a member of the Relay Segment
                        val newSeg = inflater.inflate(R.layout.relay_segment, scroll, false)

                        //populate the data
                        newSeg.findViewById<TextView>(R.id.textRelayName).text = r.name
                        newSeg.findViewById<TextView>(R.id.textRelayNumber).text = r.number.toString()
                        val pb = newSeg.findViewById<ProgressBar>(R.id.progressBar5)
                        pb.visibility = View.INVISIBLE

                        // A missing description arrives as the literal string "null", so the uid
                        // is shown instead.
                        if(r.description != "null")
                            newSeg.findViewById<TextView>(R.id.textRelayDescription).text = r.description
                        else
                            newSeg.findViewById<TextView>(R.id.textRelayDescription).text = r.uid

                        //1 find out if this relays controller is activated
                        //look at the list we generated with relevant controllers
                        val cl = onList.filter { t -> t.uid == r.controllerUID }
                        // Exactly one matching controller is required. No match, or a controller
                        // uid that appears twice, leaves the relay greyed out and unclickable.
                        if(cl.size == 1) {
                            //2 set the on click
                            newSeg.setOnClickListener {

                                Log.d(TAG, "Fire Relay")
                                pb.visibility = View.VISIBLE

                                // The tick interval equals the duration, so onTick never does any
                                // work. Only onFinish matters, 5 seconds after the relay fires.
                                val relaySegTimer = object : CountDownTimer(5000, 5000) {
                                    override fun onTick(millisUntilFinished: Long) {

                                    }

                                    override fun onFinish() {
                                        //only change back to medDark if we didnt navigate away to another screen
                                        if(newSeg.visibility == View.VISIBLE) {
                                            newSeg.setBackgroundColor(medDark)
                                        }
                                    }
                                }

                                activity.runOnUiThread {

                                    // On success the segment turns green until the timer restores
                                    // medDark. On failure only the spinner is hidden and no timer
                                    // starts.
                                    // The answers come from a worker thread: the views change on the UI thread.
                                    activity.gp.activateRelay(r.uid, 5, { activity.runOnUiThread {
                                        newSeg.setBackgroundColor(Color.rgb(102, 200, 102))
                                        pb.visibility = View.INVISIBLE
                                        relaySegTimer.start()
                                    } }, { activity.runOnUiThread {
                                        pb.visibility = View.INVISIBLE
                                        Log.d(TAG, "Relay Failed")
                                    } })
                                }
                            }

                        } else {
                            //we cant fire this relay while it is associated with a disabled controller
                            newSeg.setBackgroundColor(Color.DKGRAY)
                        }

                        //add the button to the scroll view
                        ll.addView(newSeg)
                    }
                }

                // This is posted after every segment's runnable, so the list is shown only once
                // all segments are queued. An empty relay list still swaps to an empty scroll
                // view.
                activity.runOnUiThread {
                    //hide the loading screen
                    relayLoadLayout.visibility = View.GONE
                    //show the relay buttons
                    scroll.visibility = View.VISIBLE
                }
            }, {
                //onFailure
                Log.e(TAG, it)
                // The loading screen stays up and shows the error in place of the loading message.
                activity.runOnUiThread { relayLoadMessage.text = it }
            })
        },{
            //onFailure
            Log.e(TAG, it)
            activity.runOnUiThread { relayLoadMessage.text = it }
        })
    }
}
