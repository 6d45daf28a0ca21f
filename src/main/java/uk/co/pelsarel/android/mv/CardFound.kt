/*
 * Shows the result of looking up one card, by cardholder UID or card code, and then returns to the
 * scan page it came from. onCreate reads the arguments and builds the shared CountDownTimer.
 * onViewCreated starts the lookup. That lookup puts a loading spinner into the card container and
 * passes four callback references to the activity's gp. The success and failure callbacks replace
 * the container's contents with a card_success or card_failure layout. In most cases they then
 * start the timer, so the timer must exist before any result arrives, and onStop cancels it.
 */
package uk.co.pelsarel.android.mv

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.launch
import uk.co.pelsarel.android.mv.gp.Cardholder

class CardFound : Fragment() {
    private val TAG = "MG-CardFound"
    /**
     * Created in onCreate only when the host is MainActivity. goBackAfterTimer starts it and
     * onStop cancels it.
     */
    private lateinit var timer : CountDownTimer
    /**
     * Filled from the arguments in onCreate. It stays empty only when there are no arguments at
     * all.
     */
    private var cardCode = ""
    private var cardholderUID = ""
    /**
     * Seconds a result stays on screen before the timer navigates back. Zero keeps the page open.
     */
    private var displaySeconds = 0
    /**
     * Expected values are "QrScan", "NfcScan" or "CardFound". They decide whether results beep and
     * which scan page the timer returns to.
     */
    private var previousPage = ""

    override fun onStop() {
        super.onStop()
        timer.cancel()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Wrapping getString in a template turns a missing key into the literal text "null".
            // That is why onViewCreated tests cardholderUID against "null" as well as empty.
            cardCode = "${it.getString("cardCode")}"
            cardholderUID = "${it.getString("cardholderUID")}"
            // getInt gives 0 for an absent key, which makes the countdown zero long and skips
            // navigation in onFinish.
            displaySeconds = it.getInt("displaySeconds")
            previousPage = "${it.getString("previousPage")}"
        }
        (activity as? MainActivity)?.run {
            // For example, 15 seconds gives a 15000 ms countdown. The 5000 ms tick interval has no
            // effect because onTick is empty.
            val timerMilliseconds: Long = (displaySeconds * 1000).toLong()
            // Returns to the page the card was scanned from once the display time is over
            timer = object: CountDownTimer(timerMilliseconds, 5000) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    if (displaySeconds > 0 ) {
                        runOnUiThread {
                            // Navigation only happens while this destination is still current. A
                            // timer finishing after the user has moved elsewhere therefore does
                            // nothing.
                            if (navController.currentDestination != null) {
                                if (navController.currentDestination?.id == R.id.cardFound) {
                                    val nav_host_fragment =
                                        this@run.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment?
                                    val cardFoundFragment = nav_host_fragment?.childFragmentManager?.fragments?.get(0) as CardFound
                                    if (cardFoundFragment.isVisible) {
                                        if (previousPage == "QrScan") {
                                            val action = CardFoundDirections.actionCardFoundToQrScan()
                                            navController.navigate(action)
                                        } else if (previousPage == "NfcScan") {
                                            val action = CardFoundDirections.actionCardFoundToNfcScan()
                                            navController.navigate(action)
                                        } else {
                                            // Covers "CardFound" and any other value: the page
                                            // stays where it is.
                                            Log.d(TAG, "No Matching Previous Page ")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        (activity as? MainActivity)?.run {
            // The title is set again on every resume, because other pages set their own.
            val action_bar_title = getString(R.string.action_bar_card_found)
            setActionBarTitle(action_bar_title)
        }
        super.onResume()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_card_found, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as? MainActivity
        val c = resources.getDrawable(R.color.Dark, resources.newTheme())
        mainActivity?.supportActionBar?.setBackgroundDrawable(c)
        // The action bar gets the Dark colour and an up arrow while a card is shown.
        mainActivity?.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A UID takes precedence over a card code. An empty code, or a code of "0", starts no
        // lookup and leaves the layout's initial content in place.
        if (cardholderUID != "" && cardholderUID != "null") {
            Log.d(TAG,cardholderUID)
            cardLookup(null,cardholderUID)
        } else
        if (cardCode != "" && cardCode != "0") {
            cardLookup(cardCode,null)
        }
    }

    private fun showSpinner(cardFoundView: View) {
        val mainActivity = activity as? MainActivity
        // R.id.card is the container that the spinner, success and failure layouts take turns
        // filling.
        val cardHandler = cardFoundView.findViewById<View>(R.id.card) as ConstraintLayout
        val spinnerView: View = LayoutInflater.from(activity).inflate(R.layout.card_loading, null, false)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        spinnerView.layoutParams = layoutParams
        // The view swap runs on the UI thread. displayCard and lookupRemoteFailure later empty the
        // same container, so whichever of these runs last decides what is shown.
        mainActivity?.runOnUiThread {
            cardHandler.removeAllViews()
            cardHandler.addView(spinnerView)
        }
    }
    /**
     * Starts a lookup by exactly one key: the code is used when it is non-null, otherwise the UID.
     * Nothing happens if the fragment has no view yet.
     */
    fun cardLookup(cardCode: String?,cardholderUID: String?) {
        view?.let { cardFoundView ->
            val cardText = cardFoundView.findViewById<TextView>(R.id.cardText)
            showSpinner(cardFoundView)
            if (cardCode != null) {
                // The marker "authFailure" is not looked up. It goes straight to the failure
                // screen with the placeholder "00000000" as both the shown code and the key.
                if (cardCode == "authFailure") {
                    cardText.setText("00000000")
                    lookupRemoteFailure(cardCodeOrCardholderUID = "00000000","authFailure")
                } else {
                    cardText.setText("$cardCode")
                    lifecycleScope.launch {
                        (activity as? MainActivity)?.run {
                            // The references route results back here: a local hit goes to
                            // lookupLocalSuccess, a remote hit to the cache-and-display callback,
                            // an error message to lookupRemoteFailure, and lookupLogged bumps the
                            // event counter.
                            gp?.lookupByCardCode(cardCode,::lookupLocalSuccess,::lookupRemoteSuccessFromCardCodeLookup,::lookupRemoteFailure,::lookupLogged)
                        }
                    }
                }
            } else if (cardholderUID != null) {
                lifecycleScope.launch {
                    (activity as? MainActivity)?.run {
                        // Same as the card-code lookup, except that the remote success callback
                        // passes fromCardCodeLookup = false.
                        gp?.lookupByCardholderUID(cardholderUID,::lookupLocalSuccess,::lookupRemoteSuccessFromUIDLookup,::lookupRemoteFailure,::lookupLogged)
                    }
                }
            }
        }
    }
    /**
     * Only refreshes the activity's event counter and does not touch this page's views.
     */
    private fun lookupLogged(): Unit {
        (activity as? MainActivity)?.run {
            updateEventCounter()
        }
    }
    private fun lookupRemoteSuccessFromUIDLookup(cardHolder: Cardholder): Unit {
        Log.v(TAG,"lookupSuccessRemoteFromUIDLookup")
        // The cache write runs in its own coroutine, so displayCard below is called without
        // waiting for it.
        lifecycleScope.launch {
            (activity as? MainActivity)?.run {
                gp?.addCardholderToCache(cardHolder)
            }
        }
        displayCard(cardHolder,localSrc =  false, fromCardCodeLookup = false)
    }
    private fun lookupRemoteSuccessFromCardCodeLookup(cardHolder: Cardholder): Unit {
        Log.v(TAG,"lookupSuccessRemoteFromCardCodeLookup")
        lifecycleScope.launch {
            (activity as? MainActivity)?.run {
                gp?.addCardholderToCache(cardHolder)
            }
        }
        // fromCardCodeLookup = true makes a Validated result update the cardholder's area at once
        // instead of offering a check-in button.
        displayCard(cardHolder,localSrc =  false, fromCardCodeLookup = true)
    }
    /**
     * Local results are not cached again. They are flagged localSrc, which marks the status as
     * OFFLINE and suppresses beeps.
     */
    private fun lookupLocalSuccess(cardHolder: Cardholder): Unit {
        Log.v(TAG,"lookupSuccessLocal")
        displayCard(cardHolder,localSrc =  true, fromCardCodeLookup = false)
    }
    /**
     * Replaces the container's contents with a filled card_success layout, picks the status colour
     * and beep, and may draw a spot check. Unless a spot check was drawn, it starts the return
     * timer.
     */
    private fun displayCard(cardholder: Cardholder, localSrc: Boolean, fromCardCodeLookup: Boolean) {
        var cardholder_uid_text: TextView
        var company_text: TextView
        var status_text: TextView
        var number_text: TextView
        var number_row: TableRow
        var photo: ImageView
        var first_name_text: TextView
        var last_name_text: TextView
        var SecGroup_text: TextView
        var InsideArea_text: TextSwitcher
        var LastPass_text: TextSwitcher
        var spot_check_view: CardView

        var cardholder_type_text: TextView
        var data_source_text: TextView

        view?.let {
            var playSound = false
            var sc = false
            // Without a MainActivity host nothing is displayed and the timer is not started.
            val mainActivity = activity as? MainActivity ?: return
            // Only results reached from one of these three pages may beep. Any other previousPage
            // keeps every result silent.
            when (previousPage) {
                "QrScan" -> playSound = true
                "NfcScan" -> playSound = true
                "CardFound" -> playSound = true
            }

            // The same cardholder with an unchanged status is already shown, so stay silent
            if (requireView().findViewById<TextView>(R.id.data_source) != null) {
                cardholder_uid_text = requireView().findViewById<TextView>(R.id.cardholder_uid)
                status_text = requireView().findViewById<TextView>(R.id.statusText)
                // Both values are read from the card currently on screen. A local result followed
                // by a matching remote one therefore beeps only once.
                if (cardholder_uid_text.text == cardholder.uid && status_text.text == cardholder.status) {
                    playSound = false
                }
            }

            mainActivity.runOnUiThread {
                val cardHandler = requireView().findViewById<ConstraintLayout>(R.id.card)
                // The layout is inflated against cardHandler only for its layout parameters
                // (attachToRoot is false). addView below attaches it.
                val cardSuccess: View = LayoutInflater.from(activity).inflate(R.layout.card_success, cardHandler, false)
                val cardCheckInButton = cardSuccess.findViewById<Button>(R.id.check_in_button)
                cardholder_uid_text = cardSuccess.findViewById<TextView>(R.id.cardholder_uid)
                data_source_text = cardSuccess.findViewById<TextView>(R.id.data_source)
                cardholder_type_text = cardSuccess.findViewById<TextView>(R.id.cardholder_type)
                photo = cardSuccess.findViewById<ImageView>(R.id.photo)
                first_name_text = cardSuccess.findViewById<TextView>(R.id.firstNameText)
                last_name_text = cardSuccess.findViewById<TextView>(R.id.lastNameText)
                SecGroup_text = cardSuccess.findViewById<TextView>(R.id.SecGroupText)
                InsideArea_text = cardSuccess.findViewById<TextSwitcher>(R.id.InsideAreaTextSwitcher)
                InsideArea_text.setInAnimation(context, android.R.anim.slide_in_left)
                InsideArea_text.setOutAnimation(context, android.R.anim.slide_out_right)
                LastPass_text = cardSuccess.findViewById<TextSwitcher>(R.id.LastPassTextSwitcher)
                LastPass_text.setInAnimation(context, android.R.anim.slide_in_left)
                LastPass_text.setOutAnimation(context, android.R.anim.slide_out_right)

                company_text = cardSuccess.findViewById<TextView>(R.id.companyText)
                status_text = cardSuccess.findViewById<TextView>(R.id.statusText)
                number_text = cardSuccess.findViewById<TextView>(R.id.numberText)
                number_row = cardSuccess.findViewById<TableRow>(R.id.numberRow)
                spot_check_view = cardSuccess.findViewById<CardView>(R.id.spotCheckCardView)
                // The two tints only tell cached (opaque_white) from remote (white) records apart.
                // Both branches show the record's timestamp.
                if (localSrc) {
                    cardHandler.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.opaque_white, mainActivity.theme)))
                    var ms = cardholder.timeStamp
                    data_source_text.text = Date(ms).toString()
                } else {
                    cardHandler.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.white, mainActivity.theme)))
                    var ms = cardholder.timeStamp
                    data_source_text.text = Date(ms).toString()
                }
                var photoBitmap : Bitmap? = null
                if (cardholder.photo != null) {
                    // Flag 0 is Base64.DEFAULT. decodeByteArray returns null for bytes it cannot
                    // decode, which leaves the photo empty.
                    val imageBytes: ByteArray = Base64.decode(cardholder.photo, 0)
                    photoBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                } else {
                    // Without a photo, the unknown_person drawable is rendered to a 600x600
                    // bitmap.
                    photoBitmap = mainActivity.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.unknown_person
                        )
                    }?.toBitmap(600,600)
                }
                cardSuccess.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT)
                // Randomly request a spot check with the configured probability
                var max = 101
                if (mainActivity.sc_probability != 0) {
                    // A spot check fires when the value is below sc_probability: 10 matches values
                    // 0..9 of 100, a 10% chance; 100 always checks, and 0 turns checks off.
                    val random_number = (0..99).random()
                    max = mainActivity.sc_probability
                    if (random_number < max) {
                        Log.d(TAG,"Spot Check Requested")
                        sc = true
                    }
                } else {
                    sc = false
                }
                // The counter is refreshed each time a card is displayed, in addition to the
                // refresh in lookupLogged.
                mainActivity.updateEventCounter()
                // Removes the spinner or the previously shown card before the new card is
                // attached.
                cardHandler.removeAllViews()
                cardHandler.addView(cardSuccess)
                cardholder_type_text.text = cardholder.type
                cardholder_uid_text.text = cardholder.uid
                first_name_text.text = cardholder.firstName
                last_name_text.text = cardholder.lastName
                SecGroup_text.text = cardholder.secGroupName
                // setCurrentText changes the text without the slide animations. Only the later
                // setText calls in updateArea animate.
                InsideArea_text.setCurrentText(cardholder.insideAreaName)
                // The newer of the two pass times is shown. For example, 5000 and 3000 give 5000,
                // formatted in the device's time zone.
                val last_pass_timestamp = Math.max(cardholder.mobileGuardLastPassTimeStamp,cardholder.lastPassTimeStamp)

                // Zero in both fields means no recorded pass, shown as "-".
                if (last_pass_timestamp == 0L) {
                    LastPass_text.setCurrentText("-")
                } else {
                    LastPass_text.setCurrentText(DateTimeFormatter
                        .ofPattern("yyyy-MM-dd HH:mm:ss")
                        .format(Date(last_pass_timestamp).toInstant().atZone(ZoneId.systemDefault())))
                }
                photo.setImageBitmap(photoBitmap)
                company_text.text = cardholder.company
                status_text.text = cardholder.status
                // Only an empty string hides the row. A null number gives null rather than 0 here,
                // so the row stays visible with empty text.
                if (cardholder.number?.length == 0) {
                    number_row.visibility = View.GONE
                } else {
                    number_text.text = cardholder.number
                }

                // The spot-check card is shown, and the timer below is not started, so the page
                // stays until the user leaves it.
                if (sc) {
                    spot_check_view.visibility = View.VISIBLE
                }

                Log.d("MG","LocalSrc:"+localSrc)
                Log.d("MG","PlaySound:"+playSound)
                // Statuses other than these two keep the layout's default colour and play no
                // sound.
                when (cardholder.status) {
                    "Invalidated" -> {
                        status_text.setTextColor(resources.getColor(R.color.InvalidatedRed, mainActivity?.theme))
                        if (!localSrc) {
                            if (playSound && mainActivity != null) {
                                mainActivity.failureBeep()
                            }
                        } else {
                            // An Invalidated result from the cache stays silent and is labelled
                            // OFFLINE. The colour set above still applies.
                            status_text.append(" (OFFLINE)")
                        }
                    }
                    "Validated" -> {
                        if (!localSrc) {
                            status_text.setTextColor(resources.getColor(R.color.ValidatedGreen, mainActivity.theme))
                            if (playSound && mainActivity != null) {
                                mainActivity.successBeep()
                            }
                            // Card-code lookups check the cardholder into the selected area
                            // straight away and never show the button.
                            if (fromCardCodeLookup) {
                                cardCheckInButton.visibility = View.GONE
                                updateArea( mainActivity,cardholder,InsideArea_text,LastPass_text)
                            } else {
                                // UID lookups offer the button only when an area other than "no
                                // change" is selected and it differs from the cardholder's current
                                // area.
                                val area_name = mainActivity?.gp!!.selectedArea.name
                                val area_selected:Boolean = area_name != "no change"
                                if (area_name != cardholder.insideAreaName && area_selected) {
                                    cardCheckInButton.visibility = View.VISIBLE
                                    cardCheckInButton.setOnClickListener{
                                        // Disabling the button and showing "..." stops repeat taps
                                        // while updateArea waits for its callbacks.
                                        cardCheckInButton.setEnabled(false)
                                        cardCheckInButton.setText("...")
                                        updateArea( mainActivity,cardholder,InsideArea_text,LastPass_text)
                                        it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                                    }
                                }
                            }
                        } else {
                            // A Validated result from the cache is yellow and silent, since it
                            // could not be confirmed remotely.
                            status_text.setTextColor(resources.getColor(R.color.OfflineYellow, mainActivity?.theme))
                            status_text.append(" (OFFLINE)")
                        }
                    }
                }
            }
            // This also runs for local results, so a cached card returns to the scan page on the
            // same schedule as a remote one.
            if (!sc) {
                goBackAfterTimer()
            }
        }
    }

    private fun goBackAfterTimer() {
        // The same timer object is shared by success and failure results.
        timer.start()
    }

    /**
     * Calls gp's updateCardHolderArea for the currently selected area with three callbacks. The
     * callbacks handle the new area name, the new mobile pass time, and failure (which is only
     * logged).
     */
    private fun updateArea(mainActivity: MainActivity?, cardholder: Cardholder, Area_text: TextSwitcher, LastPass_text: TextSwitcher) {
        mainActivity?.gp?.run {
            updateCardHolderArea(cardholder,selectedArea,{
                Log.d(TAG,"Area Update Success")
                // The new area is applied only when the selected area is not the no_change string.
                if (mainActivity?.gp!!.selectedArea.name != mainActivity.getString(R.string.no_change)) {
                    cardholder.insideAreaName = it
                    mainActivity.runOnUiThread {
                        view?.let {
                            // setText plays the slide animations set in displayCard. The view?.let
                            // guard skips the update if the page has already been left.
                            Area_text.setText(cardholder.insideAreaName)
                            requireView().findViewById<Button>(R.id.check_in_button).visibility = View.GONE
                        }
                    }
                }
            },{ lastMobilePass ->
                Log.d(TAG,"Mobile Scan Update Success")
                // Expects an ISO offset date-time such as "YYYY-MM-DDTHH:MM:SS+01:00". It is
                // converted to epoch milliseconds and then shown in the device's time zone. Text
                // in any other form throws DateTimeParseException.
                val timeStamp = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(lastMobilePass)
                val instant = Instant.from(timeStamp)
                val date = Date.from(instant)
                val time_tmp = date.time
                cardholder.mobileGuardLastPassTimeStamp = time_tmp
                mainActivity.runOnUiThread {
                    view?.let {
                        val last_pass_timestamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").
                            format(Date(time_tmp).toInstant().atZone(ZoneId.systemDefault()))
                        LastPass_text.setText(last_pass_timestamp)
                    }
                }
                // The cardholder, now holding the new pass time and area, is written back to the
                // cache.
                lifecycleScope.launch {
                    mainActivity?.gp?.addCardholderToCache(cardholder)
                }
            },{
                Log.d(TAG,"Area Update Failure")
            })
        }
    }

    /**
     * Shows why a lookup failed, unless the same card is already on screen from an earlier result.
     * In that case it only labels that card as an offline record.
     */
    private fun lookupRemoteFailure(cardCodeOrCardholderUID: String, msg: String): Unit {
        view?.let {
            if (activity != null) {
                val mainActivity = (activity as MainActivity)
                // A card is already displayed: mark it as an offline record instead of replacing it
                if (requireView().findViewById<TextView>(R.id.data_source) != null) {
                    var currentCardCodeInView = requireView().findViewById<TextView>(R.id.cardText)
                    var currentCardHolderUID = requireView().findViewById<TextView>(R.id.cardholder_uid)
                    // The code check uses contains while the UID check needs an exact match. For
                    // example, shown text "12345" matches the key "2345".
                    if (currentCardCodeInView.text.contains(cardCodeOrCardholderUID)) {
                        mainActivity.runOnUiThread {
                            val data_source = requireView().findViewById<TextView>(R.id.data_source)
                            data_source.append(" (OFFLINE RECORD)")
                        }
                        // Returning here skips goBackAfterTimer, which the earlier displayCard
                        // call has already handled.
                        return
                    } else if (currentCardHolderUID.text == cardCodeOrCardholderUID) {
                        mainActivity.runOnUiThread {
                            val data_source = requireView().findViewById<TextView>(R.id.data_source)
                            data_source.append(" (OFFLINE RECORD)")
                        }
                        return
                    }
                }
                mainActivity.runOnUiThread {
                    val cardHandler = requireView().findViewById<ConstraintLayout>(R.id.card)
                    val cardFailure: View = LayoutInflater.from(activity).inflate(R.layout.card_failure,  null, false)
                    var status_text: TextView
                    var photo: ImageView
                    status_text = cardFailure.findViewById<TextView>(R.id.status)
                    photo = cardFailure.findViewById<ImageView>(R.id.photo)
                    // The message is matched by prefix, so extra detail after a known prefix still
                    // selects the right text and icon.
                    if (msg.startsWith("authFailure")) {
                        status_text.setText("Authentication Failure")
                        photo.setImageResource(R.drawable.ic_baseline_key_24)
                    } else if (msg.startsWith("timeout")) {
                        status_text.setText("Connection Timeout")
                        photo.setImageResource(R.drawable.plug_and_plug_connection)
                    } else if (msg.startsWith("GP Server Login Failure")) {
                        status_text.setText("GP Server Login Failure")
                        photo.setImageResource(R.drawable.plug_and_plug_connection)
                    } else if (msg.startsWith("failed to connect")) {
                        // A failed connection while offline is reported as no offline cardholder
                        // found. Only when the device is online is it reported as a connection
                        // failure.
                        val is_online = Misc.isOnline(mainActivity)
                        if (is_online) {
                            status_text.setText(getString(R.string.conn_failure))
                            photo.setImageResource(R.drawable.plug_and_plug_connection)
                        } else {
                            status_text.setText(getString(R.string.no_offline_cardholder_found))
                            photo.setImageResource(R.drawable.unknown_person)
                        }
                    } else if (msg.startsWith("Unable to resolve host")) {
                        val is_online = Misc.isOnline(mainActivity)
                        if (is_online) {
                            status_text.setText(getString(R.string.dns_failure))
                            photo.setImageResource(R.drawable.plug_and_plug_connection)
                        } else {
                            status_text.setText(getString(R.string.no_offline_cardholder_found))
                            photo.setImageResource(R.drawable.unknown_person)
                        }
                    } else if (msg.startsWith("No Cardholder")) {
                        status_text.setText(getString(R.string.no_cardholder_found))
                        photo.setImageResource(R.drawable.unknown_person)
                    } else {
                        // Unknown messages are shown word for word with a question-mark icon.
                        status_text.setText(msg)
                        photo.setImageResource(R.drawable.ic_baseline_question_mark_24)
                    }
                    cardFailure.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                    cardHandler.removeAllViews()
                    cardHandler.addView(cardFailure)
                }
                // Every failure screen returns to the previous page when the timer finishes, even
                // when a spot check was set for an earlier card.
                goBackAfterTimer()
            }
        }
    }
}
