// Stand-in for the phone that hosts the app: starts MainActivity under Robolectric, with the
// contacts stand-in registered, and prints the views that its screen shows.
// Run with: mvn test -Dtest=Start
package stubs

import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import lhc.app.PrefixNumber.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show(activity.window.decorView, "")
    }

    private fun show(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        println("$indent${view.javaClass.simpleName} $id ${(view as? TextView)?.text ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}
