/*
 * Holds a fixed text in MutableLiveData and exposes it read-only as LiveData.
 */
package lhc.app.PrefixNumber.ui.remove

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RemoveViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
