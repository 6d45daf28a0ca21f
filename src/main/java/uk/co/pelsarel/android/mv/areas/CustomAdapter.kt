package uk.co.pelsarel.android.mv.areas

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import uk.co.pelsarel.android.mv.AreasDirections
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.ManLookupDirections
import uk.co.pelsarel.android.mv.R
import uk.co.pelsarel.android.mv.gp.Cardholder

/**
 * mList is held and changed in place, not copied. addItemDistinct keeps one entry per cardholder
 * uid.
 */
class CustomAdapter(private  var mList: ArrayList<ScoredCardholder>) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
    private lateinit var context: Context
    private val TAG= "CustomAdapter"
    private val mutex = Mutex()
    /**
     * This must be called before the first bind, because onBindViewHolder reads context without an
     * initialization check.
     */
    fun addContext(context: Context) {
        this.context = context
    }


    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the cardholder_view layout
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cardholder_view, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ItemsViewModel = mList[position]
        // A photo counts as missing both when it is null and when it is the literal text "null".
        if(ItemsViewModel.cardholder.photo != null
            && ItemsViewModel.cardholder.photo != "null"
        ){
            val imageBytes = Base64.decode(ItemsViewModel.cardholder.photo, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // with no bitmap.
            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            holder.photo.setImageBitmap(decodedImage)
        } else {
            holder.photo.setImageResource(R.drawable.unknown_person)
        }
        val bgTintColor = context.getColor(R.color.accent)

        holder.bg.backgroundTintList = ColorStateList.valueOf(bgTintColor)


        // sets the text to the textview from our itemHolder class
        holder.firstName.text = ItemsViewModel.cardholder.firstName

        // sets the text to the textview from our itemHolder class
        holder.lastName.text = ItemsViewModel.cardholder.lastName
        holder.number.text = ItemsViewModel.cardholder.number
        // The rank shown is one-based, so position 0 displays "1".
        holder.position.text = "${position + 1}"
        holder.moreButton.setOnClickListener {
            // A click before addContext does nothing.
            if (::context.isInitialized) {

                // This throws ClassCastException unless the context is a MainActivity.
                val activity = (context as MainActivity)

                val currentDestination =
                    activity.navController.currentDestination

                // Check if the current destination matches a specific
                // fragment id
                if (currentDestination?.id == R.id.areasOverview) {
                    val action = AreasDirections.actionAreasOverviewToCardFound(
                        ItemsViewModel.cardholder.uid,
                        ItemsViewModel.cardholder.cardCode
                    )
                    activity.navController.navigate(action)
                }
                // The destination is read again after each possible navigate, so later checks see
                // the new screen and not the one just left.
                val currentDestination2 =
                    activity.navController.currentDestination

                // Check if the current destination matches a specific
                // fragment id
                if (currentDestination2?.id == R.id.cardholderListFragment) {
                    val action = CardholderListFragmentDirections.actionCardholderListFragmentToCardFound(
                        ItemsViewModel.cardholder.uid,
                        ItemsViewModel.cardholder.cardCode
                    )
                    activity.navController.navigate(action)
                }

                val currentDestination3 =
                    activity.navController.currentDestination

                // Check if the current destination matches a specific
                // fragment id
                if (currentDestination3?.id == R.id.manLookup) {
                    val action = ManLookupDirections.actionManLookupToCardFound(
                        ItemsViewModel.cardholder.uid,
                    )
                    activity.navController.navigate(action)
                }
            }
        }
    }

    /**
     * The lock stops concurrent callers from interleaving the remove and the re-insert. The notify
     * calls and the list changes run on the main thread.
     */
    suspend fun addItemDistinct(scoredCardholder: ScoredCardholder) {
        mutex.withLock() { withContext(Dispatchers.Main) {
            // The removal happens on the next line.
            val index = indexOfCardholder(scoredCardholder.cardholder)
            if (index >= 0) {
                mList.removeAt(index)
            }
            val newIndex = addItem(scoredCardholder)
            if (index == newIndex) {
                // If the entry kept its place, this refreshes ten rows from that index. Index 3
                // refreshes rows 3 to 12.
                notifyItemRangeChanged(index, 10)
            } else if (index >= 0) {
                // An existing entry was relocated, for example from row 5 to row 2.
                notifyItemMoved(index, newIndex)
                notifyItemRangeChanged(minOf(index, newIndex), maxOf(index, newIndex) - minOf(index, newIndex) + 1)
            } else {
                notifyItemInserted(newIndex)
                notifyItemRangeChanged(newIndex + 1, mList.size - newIndex - 1)
            }
        } }
    }
    fun findItem(scoredCardholder: ScoredCardholder){
       mList.indexOf(scoredCardholder)
    }


    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * This returns the first index with the same uid, or -1, and leaves the list unchanged. Scores
     * are ignored.
     */
    fun indexOfCardholder(cardholder: Cardholder): Int {
        for ((index, item) in mList.withIndex()) {
            if (item.cardholder.uid == cardholder.uid) {
                Log.d(TAG, "Found Duplicate")
                return index
            }
        }
        return -1
    }

    // Inserts the item before the first entry with an equal or lower score
    fun addItem(scoredCardholder: ScoredCardholder):Int {
        if (mList.size == 0) {
            mList.add(0,scoredCardholder)
            return 0
        } else {
            for ((index, scoredItem) in mList.withIndex()) {
                // New items go ahead of equal scores. Inserting 5 into [9,5,5,2] gives index 1,
                // and a score lower than all others is appended.
                if (scoredCardholder.score >= scoredItem.score) {
                    mList.add(index, scoredCardholder)
                    return index
                }
            }
            mList.add(scoredCardholder)

            return mList.size - 1
        }
    }
    /**
     * This runs later on the main thread and appends with score 0 at the end, with no uid check
     * and no sorting.
     */
    fun addItem(cardholder: Cardholder){
        Handler(Looper.getMainLooper()).post {
            mList.add(ScoredCardholder(0, cardholder))
            notifyItemInserted(itemCount - 1)
        }
    }
    fun clear(onComplete: () -> Unit){
        // The list empties later on the main thread, together with the notification and
        // onComplete.
        Handler(Looper.getMainLooper()).post {
            mList.clear()
            notifyDataSetChanged()
            onComplete()
        }
    }
    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val photo: ImageView = itemView.findViewById(R.id.imagePhoto)
        val moreButton: ImageButton = itemView.findViewById(R.id.imageMore)

        val firstName: TextView = itemView.findViewById(R.id.tVfirstName)
        val lastName: TextView = itemView.findViewById(R.id.tVlastName)
        val number: TextView = itemView.findViewById(R.id.tVNumber)
        val position: TextView = itemView.findViewById(R.id.tVcount)

        val bg: ConstraintLayout=itemView.findViewById(R.id.bg)

    }
}
