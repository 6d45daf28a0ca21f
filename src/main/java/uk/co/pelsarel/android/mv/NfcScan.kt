/*
 * Fragment behind the scan screen: it inflates its layout without keeping the binding, and on each
 * resume it sets MainActivity's action bar and one status line. The status text is worked out
 * again from nfcEnabled every time the screen comes to the front.
 */
package uk.co.pelsarel.android.mv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import uk.co.pelsarel.android.mv.databinding.FragmentNfcScanBinding

/**
 * Waits for a tag: MainActivity receives it while the app is in front and opens the card screen.
 */
class NfcScan : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentNfcScanBinding.inflate(inflater, container, false).root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).run {
            setActionBarTitle(getString(R.string.action_bar_nfc_scan))
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setBackgroundDrawable(resources.getDrawable(R.color.Dark, resources.newTheme()))
            // The view is bound again here because onCreateView keeps no binding; the text is
            // empty when NFC is on.
            FragmentNfcScanBinding.bind(requireView()).textView3.text = if (nfcEnabled) "" else "NFC is off"
        }
    }
}
