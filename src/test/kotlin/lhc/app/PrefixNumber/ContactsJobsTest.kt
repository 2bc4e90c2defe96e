/*
 * Runs the change-prefix and remove-duplicates screens of MainActivity against an in-memory
 * contacts table seeded in addContacts, then checks toasts, stored rows and button visibility.
 * Each test opens a screen with open, which grants the contact permissions unless told not to.
 * pressAndAnswer then confirms or cancels the job's dialog and polls for its toast.
 */
package lhc.app.PrefixNumber

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.ContactsProvider

@RunWith(RobolectricTestRunner::class)
class ContactsJobsTest {
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver
    /**
     * Replaced by each open call, so activity always reads the latest one.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun addContacts() {
        // Routes resolver calls on Phone.CONTENT_URI, including the app's own, to
        // ContactsProvider's SQLite table.
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        // Contact 1 holds two spellings each of two numbers; contact 2 holds the same digits as
        // contact 1's 090 number, plus a 0912 number.
        for ((contact, number) in listOf(
            1 to "090 123 4567", 1 to "(090)-123-4567", 1 to "+84 90 111 2222",
            1 to "84-90-111-2222", 2 to "0901234567", 2 to "0912-345-678"
        )) {
            resolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put(Phone.CONTACT_ID, contact)
                put(Phone.NUMBER, number)
            })
        }
    }

    private fun rows(): List<String> {
        val rows = ArrayList<String>()
        resolver.query(Phone.CONTENT_URI, arrayOf(Phone.CONTACT_ID, Phone.NUMBER), null, null, null)!!.use {
            while (it.moveToNext()) rows.add("${it.getString(0)}: ${it.getString(1)}")
        }
        return rows
    }

    /**
     * Runs the tasks queued on the main looper, so posted UI work takes effect before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(item: Int, granted: Boolean = true) {
        if (granted) {
            // The permissions are granted before the activity is built, so it starts with both
            // held.
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        }
        // setup takes the activity through create, start, resume and visible before the bottom-bar
        // click.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.findViewById<View>(item).performClick()
        idle()
    }

    /**
     * Presses the button, answers the dialog and waits for the worker's last toast; afterAnswer
     * runs before the answer reaches the screen.
     */
    private fun pressAndAnswer(button: Int, answer: Int, title: String, afterAnswer: () -> Unit = {}): String? {
        activity.findViewById<View>(button).performClick()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(title, shadowOf(dialog).title)
        dialog.getButton(answer).performClick()
        afterAnswer()
        // Runs up to 300 rounds of idle plus a 10 ms sleep, about three seconds, which gives the
        // worker time to post. It returns the first toast seen, or null if none came, as after a
        // cancel.
        repeat(300) {
            idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun denyLastRequest() {
        val request = shadowOf(activity).lastRequestedPermission
        // Feeds back the request's own code, with DENIED for every permission it asked for.
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        idle()
    }

    @Test
    fun changePrefixRewritesTheNumbersThatStartWithTheOldPrefix() {
        open(R.id.navigation_home)
        // Digits starting 090 get +8490 in place of 090, so 090 123 4567 and (090)-123-4567 both
        // become +84901234567.
        activity.findViewById<EditText>(R.id.txtOldPrefix).setText("090")
        activity.findViewById<EditText>(R.id.txtNewPrefix).setText("+8490")

        val toast = pressAndAnswer(R.id.btnChangePrefix, AlertDialog.BUTTON_POSITIVE, "Change your prefix number")

        assertEquals("6 phone number have processed successfully! Thank for using.", toast)
        // The count covers all 6 rows, though only three change. Unmatched numbers keep their
        // symbols, and 0912-345-678 stays because its digits start 091.
        assertEquals(
            listOf(
                "1: +84901234567", "1: +84901234567", "1: +84 90 111 2222",
                "1: 84-90-111-2222", "2: +84901234567", "2: 0912-345-678"
            ),
            rows()
        )
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnChangePrefix).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.prgbar).visibility)
    }

    @Test
    fun removeDuplicatesDeletesLaterRepeatsWithinEachContact() {
        open(R.id.navigation_example)

        val toast = pressAndAnswer(R.id.btnRemove, AlertDialog.BUTTON_POSITIVE, "Remove duplicated numbers")

        assertEquals("Completed successfully! Thank for using.", toast)
        // Each contact keeps the first spelling: once symbols are ignored, (090)-123-4567 repeats
        // 090 123 4567 and 84-90-111-2222 repeats +84 90 111 2222. Contact 2's 0901234567 stays.
        assertEquals(listOf("1: 090 123 4567", "1: +84 90 111 2222", "2: 0901234567", "2: 0912-345-678"), rows())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnRemove).visibility)
    }

    @Test
    fun removeDuplicatesShowsTheButtonAgainAfterAnError() {
        // A row without a number stops the scan with an error.
        resolver.insert(Phone.CONTENT_URI, ContentValues().apply { put(Phone.CONTACT_ID, 2) })
        open(R.id.navigation_example)

        // Only checks that the job ends with some toast.
        assertNotNull(pressAndAnswer(R.id.btnRemove, AlertDialog.BUTTON_POSITIVE, "Remove duplicated numbers"))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnRemove).visibility)
    }

    @Test
    fun eachJobFinishesWhenTheScreenIsClosedDuringTheRun() {
        // Both jobs run in turn on the same rows, each in a fresh activity.
        for ((item, button, title) in listOf(
            Triple(R.id.navigation_home, R.id.btnChangePrefix, "Change your prefix number"),
            Triple(R.id.navigation_example, R.id.btnRemove, "Remove duplicated numbers")
        )) {
            open(item)
            // The remove screen has no prefix fields, so the ?. calls skip them.
            activity.findViewById<EditText?>(R.id.txtOldPrefix)?.setText("090")
            activity.findViewById<EditText?>(R.id.txtNewPrefix)?.setText("+8490")
            // Drops the first run's toast, which pressAndAnswer would otherwise return at once.
            ShadowToast.reset()
            assertEquals(
                if (button == R.id.btnRemove) "Completed successfully! Thank for using."
                else "6 phone number have processed successfully! Thank for using.",
                pressAndAnswer(button, AlertDialog.BUTTON_POSITIVE, title) {
                    // The screen closes before the run's first update reaches it.
                    Handler(Looper.getMainLooper()).post { controller.pause().stop().destroy() }
                }
            )
        }
        // Change yields the six rows checked earlier; remove then drops contact 1's second
        // +84901234567 and its 84-90-111-2222.
        assertEquals(listOf("1: +84901234567", "1: +84 90 111 2222", "2: +84901234567", "2: 0912-345-678"), rows())
    }

    @Test
    fun answeringNoChangesNothing() {
        val before = rows()
        open(R.id.navigation_home)
        activity.findViewById<EditText>(R.id.txtOldPrefix).setText("090")
        // Null means the whole poll window passed without a toast.
        assertNull(pressAndAnswer(R.id.btnChangePrefix, AlertDialog.BUTTON_NEGATIVE, "Change your prefix number"))
        // Switches screens within the same activity, since open would build a new one.
        activity.findViewById<View>(R.id.navigation_example).performClick()
        idle()
        assertNull(pressAndAnswer(R.id.btnRemove, AlertDialog.BUTTON_NEGATIVE, "Remove duplicated numbers"))
        assertEquals(before, rows())
    }

    @Test
    fun withoutPermissionsEachScreenOnlyWarns() {
        val before = rows()
        open(R.id.navigation_home, granted = false)
        for ((item, button) in listOf(R.id.navigation_home to R.id.btnChangePrefix, R.id.navigation_example to R.id.btnRemove)) {
            activity.findViewById<View>(item).performClick()
            idle()
            denyLastRequest()
            assertEquals(
                "Permission denied to access your contact. Please allow this app to access your contact in settings",
                ShadowToast.getTextOfLatestToast()
            )
            activity.findViewById<View>(button).performClick()
            idle()
            assertEquals(
                "Permission denied to read your contact. Please allow app access your contact first.",
                ShadowToast.getTextOfLatestToast()
            )
            // No dialog appeared anywhere in the test, so neither button reached its confirmation.
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
        }
        assertEquals(before, rows())
    }
}
