/*
 * Holds the dashboard text in a private MutableLiveData set once at creation, exposed read-only as
 * text for DashboardFragment to observe.
 */
package lhc.app.PrefixNumber.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
