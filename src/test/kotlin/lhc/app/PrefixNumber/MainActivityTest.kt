/*
 * Checks under Robolectric that the bottom bar switches MainActivity between its four screens, and
 * that the dashboard and notifications screens show their text. A fresh activity is built before
 * each test. press clicks an item, runs the queued main-looper work and reports the fragment now
 * shown.
 */
package lhc.app.PrefixNumber

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import lhc.app.PrefixNumber.ui.change.ChangeFragment
import lhc.app.PrefixNumber.ui.dashboard.DashboardFragment
import lhc.app.PrefixNumber.ui.notifications.NotificationsFragment
import lhc.app.PrefixNumber.ui.remove.RemoveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun press(item: Int): Fragment {
        activity.findViewById<View>(item).performClick()
        // Idling lets the navigation started by the click finish before the shown fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return shown()
    }

    /**
     * The navigation host's primary navigation fragment is its current destination; either !!
     * fails the test if the host or the destination is missing.
     */
    private fun shown(): Fragment = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.primaryNavigationFragment!!

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun startOpensChangeScreenAndEachItemShowsItsScreen() {
        // The change screen is the start destination, and isShown confirms its button is actually
        // on screen, not only in the view tree.
        assertTrue(shown() is ChangeFragment)
        assertTrue(activity.findViewById<View>(R.id.btnChangePrefix).isShown)
        assertTrue(press(R.id.navigation_example) is RemoveFragment)
        assertTrue(activity.findViewById<View>(R.id.btnRemove).isShown)
        assertTrue(press(R.id.navigation_dashboard) is DashboardFragment)
        assertTrue(press(R.id.navigation_notifications) is NotificationsFragment)
        assertTrue(press(R.id.navigation_home) is ChangeFragment)
    }

    @Test
    fun dashboardAndNotificationsShowTheirViewModelsText() {
        press(R.id.navigation_dashboard)
        assertEquals("This is dashboard Fragment", text(R.id.text_dashboard))
        press(R.id.navigation_notifications)
        assertEquals("This is notifications Fragment", text(R.id.text_notifications))
    }
}
