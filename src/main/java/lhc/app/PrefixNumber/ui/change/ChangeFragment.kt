/*
 * Rewrites the leading digits of every phone number in the device contacts, swapping one prefix
 * the user types for another. onCreateView asks for contact read and write access and wires the
 * button. After a confirmation dialog, a background pass goes over all phone rows: it strips
 * formatting, calls replacePrefix, and writes back only the numbers that changed. Each row posts a
 * progress update to the main thread through showProgress, and the pass ends with a toast and
 * hideProgress, whether it finished or threw.
 */
package lhc.app.PrefixNumber.ui.change

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import android.content.ContentProviderOperation
import kotlin.concurrent.thread
import lhc.app.PrefixNumber.databinding.FragmentChangeBinding

class ChangeFragment : Fragment() {
    /**
     * Holds the inflated layout only while the view exists; showProgress and hideProgress test
     * this for null before touching any view.
     */
    private var _binding: FragmentChangeBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Tag for the request made in onCreateView; onRequestPermissionsResult only reacts to results
     * carrying this value.
     */
    val PERMISSION_REQUEST_CODE = 1000

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val changeViewModel =
            ViewModelProvider(this).get(ChangeViewModel::class.java)

        _binding = FragmentChangeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Asked every time the view is created; the button handler re-checks both grants itself
        // instead of relying on the result callback.
        requestPermissions(arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        ), PERMISSION_REQUEST_CODE)

        binding.btnChangePrefix.setOnClickListener {
            // Both contact permissions must be granted, otherwise the else branch only shows a
            // short toast and no dialog opens.
            if (ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
            ) {

                val confirmBox = AlertDialog.Builder(requireContext())
                confirmBox.setTitle("Change your prefix number")
                // The message shows the prefix fields as they are when the button is pressed; the
                // YES handler reads them again at confirmation.
                confirmBox.setMessage("Do you want change prefix number from ${binding.txtOldPrefix.text} to ${binding.txtNewPrefix.text}?\nPlease backup your contact before change.")

                // Choosing NO just closes the dialog and changes nothing.
                confirmBox.setNegativeButton("NO") { dialogInterface, id ->

                }
                confirmBox.setPositiveButton("YES") { dialogInterface, id ->

                    // Contacts are rewritten on a worker thread; UI updates go through runOnUiThread.
                    // The activity and both prefixes are taken here, on the main thread, so the run
                    // goes on if the screen is left before it ends.
                    val activity = requireActivity()
                    val oldPrefix = binding.txtOldPrefix.text.toString()
                    val newPrefix = binding.txtNewPrefix.text.toString()
                    thread(start = true) {
                    // Phone rows are Data rows of the phone kind, so the _ID read here is the Data
                    // row id used by the update below. With no selection, every phone row on the
                    // device is visited.
                    val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    val projection = arrayOf(
                            ContactsContract.CommonDataKinds.Phone._ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                    )
                    val selection = null
                    val selectionArgs: Array<String>? = null
                    val cr = activity.contentResolver

                    val cursor = cr.query(uri, projection, selection, selectionArgs, null)

                    // A null cursor means the provider could not be queried. An empty cursor makes
                    // moveToFirst false, so no progress and no final toast are shown.
                    if(cursor == null)
                    {
                        activity.runOnUiThread {
                            Toast.makeText(
                                    activity,
                                    "Cannot get contacts from your device.",
                                    Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    else if(cursor.moveToFirst()) {
                        var progressCount = 0
                        // total is at least 1 because moveToFirst succeeded, so the progress
                        // percent never divides by zero.
                        val total = cursor.count
                        try {
                            do {
                                val columnIndexPhone: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                val columnIndexID: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)
                                val phone = cursor.getString(columnIndexPhone)
                                val id = cursor.getString(columnIndexID)
                                // progressCount changes only inside these main-thread posts, which
                                // run in order, so the final toast posted after the loop sees the
                                // full row count. The percent uses the count before this row: with
                                // total 4 the rows show 0, 25, 50 and 75.
                                activity.runOnUiThread {
                                    progressCount++
                                    showProgress(
                                            "Process $phone (${progressCount}/${total})",
                                            ((progressCount -1)*100) / total
                                    )
                                }

                                // Keeps only digits and plus signs, so "(012) 345-67" becomes
                                // "01234567"; the prefix is matched against this stripped form.
                                val tPhone = Regex("[^0-9+]").replace(phone, "")
                                val tNewPhone = this.replacePrefix(
                                        tPhone,
                                        oldPrefix,
                                        newPrefix
                                )
                                // Only changed numbers are written. A number whose prefix does not
                                // match keeps its original formatting, while a rewritten one is
                                // stored without spaces or punctuation.
                                if (tPhone != tNewPhone) {
                                    val whereClause: String =
                                            ContactsContract.Data._ID + " = ? "
                                    val whereArgs = arrayOf(id)

                                    val cpoBuilder: ContentProviderOperation.Builder = ContentProviderOperation.newUpdate(
                                            ContactsContract.Data.CONTENT_URI
                                    )
                                    val ops = ArrayList<ContentProviderOperation>()
                                    cpoBuilder.withSelection(whereClause, whereArgs)
                                            .withValue(
                                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                                    tNewPhone
                                            ).build().let {
                                                ops.add(
                                                        it
                                                )
                                            }
                                    // Each changed number is its own one-operation batch, so if a
                                    // later row throws, numbers already written stay changed.
                                    cr.applyBatch(ContactsContract.AUTHORITY, ops)
                                }
                            } while (cursor.moveToNext())
                            activity.runOnUiThread {
                                Toast.makeText(
                                        activity,
                                        "${progressCount} phone number have processed successfully! Thank for using.",
                                        Toast.LENGTH_LONG
                                ).show()
                                hideProgress()
                            }

                        }catch (ex:Exception){
                            // Any failure while reading or writing ends the whole pass; the
                            // exception message is shown and the progress views are reset.
                            activity.runOnUiThread {
                                Toast.makeText(activity, ex.message, Toast.LENGTH_LONG).show()
                                hideProgress()
                            }
                        }
                    }
                    // Reached after both the success and the failure branch, since the catch does
                    // not rethrow; the safe call covers the null cursor.
                    cursor?.close()

                    }


                }

           confirmBox.show()


            } else {
                Toast.makeText(
                    requireActivity(),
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
     * Replaces oldPrefix only at the start of phone: with phone "0123456", oldPrefix "01" and
     * newPrefix "9" the result is "923456". A phone that does not start with oldPrefix is returned
     * as is. An empty oldPrefix matches every number, so newPrefix is put in front of each.
     */
    fun replacePrefix(phone:String, oldPrefix:String, newPrefix:String):String{
        var result:String = phone
        if(phone.startsWith(oldPrefix)){
            val restNum = phone.removeRange(0, oldPrefix.length)
            result = newPrefix + restNum
        }
        return result
    }

    /**
     * Called on the main thread once per row; reveals the label and bar on first use and hides the
     * button so no second run can be started from it while progress is shown.
     */
    fun showProgress( msg:String, percent: Int){
        // Updates posted by a run can arrive after onDestroyView, when there is no view to show.
        if(_binding == null) return
        if(binding.lblStatus.visibility == INVISIBLE ){
            binding.lblStatus.visibility = VISIBLE
            binding.prgbar.visibility = VISIBLE
        }
        binding.lblStatus.text = msg
        binding.prgbar.progress = percent

        binding.btnChangePrefix.visibility = INVISIBLE
    }

    /**
     * Restores the idle layout that showProgress replaced: label and bar hidden and cleared,
     * button shown again.
     */
    fun hideProgress(){
        if(_binding == null) return
        binding.lblStatus.visibility = INVISIBLE
        binding.prgbar.visibility = INVISIBLE
        binding.btnChangePrefix.visibility = VISIBLE
        binding.lblStatus.text = ""
        binding.prgbar.progress = 0
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // Only the first result is checked, which is READ_CONTACTS in the order requested
                // in onCreateView; an empty result array also shows the toast.
                if(grantResults.size <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(
                            requireContext(),
                            "Permission denied to access your contact. Please allow this app to access your contact in settings",
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
