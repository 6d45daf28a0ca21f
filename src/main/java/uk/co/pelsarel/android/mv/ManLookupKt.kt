package uk.co.pelsarel.android.mv

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputEditText

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Passes the text to input only once it has stayed unchanged for delayMillis.
private fun TextInputEditText.afterTextChangedDebounce(
    delayMillis: Long,
    input: (String) -> Unit
) {
    var lastInput: String = ""
    var debounceJob: Job? = null
    // Each call gets its own main-thread scope. SupervisorJob stops one failed launch from
    // cancelling the scope for later edits.
    val uiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { text ->
                    // Text equal to the last value starts no new wait and leaves the pending one
                    // running. With delayMillis 300, typing "a" then "ab" 100 ms apart passes only
                    // "ab", 300 ms after the second key.
                    if (lastInput != text) {
                        debounceJob?.cancel()
                        lastInput = text
                        debounceJob = uiScope.launch {
                            delay(delayMillis)
                            // Passes the text on only if nothing newer arrived during the delay.
                            if (lastInput == text) {
                                input(text)
                            }
                        }
                    }
                }
            }
        })
}
