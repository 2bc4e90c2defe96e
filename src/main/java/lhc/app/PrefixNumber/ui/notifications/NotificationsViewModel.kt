/*
 * Holds a fixed text in MutableLiveData and exposes it read-only as LiveData for the fragment to
 * observe.
 */
package lhc.app.PrefixNumber.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NotificationsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
