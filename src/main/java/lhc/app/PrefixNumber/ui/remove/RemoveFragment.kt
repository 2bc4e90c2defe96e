/*
 * Removes phone numbers that repeat within one contact in the device address book. When the view
 * is created it asks for contact read and write permission. A tap on the remove button checks both
 * permissions again, asks for confirmation, then scans every phone row on a background thread.
 * Within each contact, numbers are compared as digits only: the first row with a number is kept
 * and each later row with the same digits is deleted straight away. The worker reports progress
 * and the outcome through runOnUiThread into showProgress, hideProgress and toasts, which skip
 * their work once the binding is gone.
 */
package lhc.app.PrefixNumber.ui.remove

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProviderOperation
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.concurrent.thread
import lhc.app.PrefixNumber.databinding.FragmentRemoveBinding

class RemoveFragment : Fragment() {

    private var _binding: FragmentRemoveBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onCreateView.
     */
    val PERMISSION_REQUEST_CODE = 1000;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModel =
            ViewModelProvider(this).get(RemoveViewModel::class.java)
        _binding = FragmentRemoveBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // request contacts permissions
        requestPermissions(
            arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
            PERMISSION_REQUEST_CODE
        )

        // Holds the fragment so the nested lambdas can name it explicitly; inside the apply block
        // further down, this refers to the ContentProviderOperation instead.
        val that = this
        binding.btnRemove.setOnClickListener() {
            // Both permissions are checked at tap time because the request made at view creation
            // may have been refused or revoked since.
            if (ActivityCompat.checkSelfPermission(
                    that.requireContext(),
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    that.requireContext(),
                    Manifest.permission.WRITE_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                var builder: AlertDialog.Builder = AlertDialog.Builder(that.requireContext())

                builder.setTitle("Remove duplicated numbers")
                builder.setMessage("Do you want to remove all duplicated numbers and keep only one?\nPlease backup your contact before change.")

                // NO only closes the dialog, so nothing is scanned or changed.
                builder.setNegativeButton("NO") { dialogInterface: DialogInterface, i: Int -> }
                builder.setPositiveButton("YES") { dialogInterface: DialogInterface, i: Int ->
                    var phoneBooks = HashMap<String, List<String>>()
                    var count = 0
                    // Taken on the main thread, so the scan goes on if the screen is left before it
                    // ends.
                    val activity = that.requireActivity()
                    // phoneBooks maps each CONTACT_ID to the digit-only numbers already kept for
                    // it; after this point only this worker thread reads or writes it.
                    thread {
                        val contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                        val projection = arrayOf(
                            ContactsContract.CommonDataKinds.Phone._ID,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        )
                        var progressCount = 0
                        // No selection, arguments or sort order are given, so every phone data row
                        // is returned in the provider's default order.
                        val cursor = activity.contentResolver.query(
                            contentUri,
                            projection,
                            null,
                            null,
                            null
                        );
                        if (cursor == null) {
                            activity.runOnUiThread {
                                Toast.makeText(
                                    activity,
                                    "Cannot get contacts from your device.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            // With no phone rows, moveToFirst is false: the cursor is closed and
                            // no progress or message is shown.
                            if (cursor.moveToFirst()) {
                                // total is at least 1 here, so the percentage below never divides
                                // by zero.
                                val total = cursor.count
                                try {
                                    do {
                                        val phone = cursor.getString(
                                            cursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER
                                            )
                                        )
                                        val id = cursor.getString(
                                            cursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone._ID
                                            )
                                        )
                                        val contactID = cursor.getString(
                                            cursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            )
                                        )
                                        // Each row posts one update, and progressCount is
                                        // incremented on the UI thread in posting order. With
                                        // total 4 the bar shows 0, 25, 50 and 75 percent;
                                        // hideProgress then resets it instead of showing 100.
                                        activity.runOnUiThread {
                                            progressCount++
                                            that.showProgress(
                                                "Process $phone ($progressCount/$total)",
                                                (progressCount - 1) * 100 / total
                                            )
                                        }
                                        // Only digits are compared, so "+1 (555) 123" and
                                        // "1555123" both become "1555123" and count as the same
                                        // number.
                                        val phoneFormated = phone.replace("[^0-9]".toRegex(), "")
                                        if (!phoneBooks.containsKey(contactID)) {
                                            phoneBooks.put(contactID, listOf(phoneFormated));
                                        } else {
                                            // Duplicates are found only within one contact; the
                                            // same number stored under two different contacts is
                                            // kept in both.
                                            if (phoneBooks.getValue(contactID)
                                                    .contains(phoneFormated)
                                            ) {
                                                // The row is deleted from the Data table by its
                                                // Phone._ID, which identifies this one phone row.
                                                // Each delete is applied as its own batch right
                                                // away, so deletions made before a later failure
                                                // stay in place.
                                                count++
                                                // delete number
                                                ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                                                    .withSelection(
                                                        ContactsContract.CommonDataKinds.Phone._ID + " = ? ",
                                                        arrayOf(id)
                                                    )
                                                    .build().apply {
                                                        activity.contentResolver.applyBatch(
                                                            ContactsContract.AUTHORITY,
                                                            arrayListOf(this)
                                                        )
                                                    }
                                            } else {
                                                // plus returns a new list, which replaces the stored
                                                // one for this contact.
                                                phoneBooks[contactID] = phoneBooks.getValue(contactID).plus(phoneFormated);
                                            }
                                        }
                                    } while (cursor.moveToNext())
                                    // Runs only when the loop finishes; hideProgress brings back
                                    // the remove button that showProgress hid.
                                    activity.runOnUiThread {
                                        Toast.makeText(
                                            activity,
                                            "Completed successfully! Thank for using.",
                                            Toast.LENGTH_LONG
                                        ).show()
                                        that.hideProgress()
                                    }
                                } catch (e: Exception) {
                                    // Any exception stops the scan at the current row, for example
                                    // one from applyBatch or a null number. The message is shown,
                                    // or the exception text when there is none, and the progress
                                    // UI is reset.
                                    activity.runOnUiThread {
                                        Toast.makeText(
                                            activity,
                                            e.message ?: e.toString(),
                                            Toast.LENGTH_LONG
                                        ).show();
                                        that.hideProgress()
                                    }
                                }
                            }
                            // Reached whether the loop finished or failed, because the exception
                            // is caught inside.
                            cursor.close()
                        }
                    }
                }
                builder.show()
            } else {
                Toast.makeText(
                    that.requireContext(),
                    "Permission denied to read your contact. Please allow app access your contact first.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Puts prefix in front of phone only when its length equals requiredLenth exactly; otherwise
     * phone comes back unchanged. For example, "912345" with prefix "0" and length 6 gives
     * "0912345", while a 7-character number is returned as is.
     */
    fun addPrefix(phone: String, prefix: String, requiredLenth: Int): String {
        if (phone.length == requiredLenth) {
            return prefix + phone;
        }
        return phone;
    }

    /**
     * The label and bar are made visible on the first update only. Hiding the remove button on
     * each update keeps a second scan from being started while one runs.
     */
    fun showProgress(msg: String, percent: Int) {
        // Updates posted by a scan can arrive after onDestroyView, when there is no view to show.
        if (_binding == null) return
        if (binding.lblStatus.visibility == View.INVISIBLE) {
            binding.lblStatus.visibility = View.VISIBLE
            binding.prgbar.visibility = View.VISIBLE
        }
        binding.lblStatus.text = msg
        binding.prgbar.progress = percent
        binding.btnRemove.visibility = View.INVISIBLE
    }

    /**
     * Undoes showProgress: it hides the label and bar, clears their values and shows the remove
     * button again.
     */
    fun hideProgress() {
        if (_binding == null) return
        binding.lblStatus.visibility = View.INVISIBLE
        binding.prgbar.visibility = View.INVISIBLE
        binding.btnRemove.visibility = View.VISIBLE
        binding.lblStatus.text = ""
        binding.prgbar.progress = 0
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result, for READ_CONTACTS as the first permission requested, decides
        // whether the denial toast is shown.
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // if request is cancelled, result arrays are empty
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // permission granted, nothing to do
                } else {
                    // permission is denied
                    Toast.makeText(
                        requireContext(),
                        "Permission denied to access your contact. Please allow this app to access your contact in settings",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
        }
    }

}
