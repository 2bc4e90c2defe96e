// Stand-in for the device's contacts provider, which Robolectric does not have: phone rows
// (_id, contact_id, number) kept in an in-memory SQLite table. Registered by the tests and the
// start with Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY).
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

class ContactsProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE data (${Phone._ID} INTEGER PRIMARY KEY, ${Phone.CONTACT_ID} INTEGER, ${Phone.NUMBER} TEXT)")
        return true
    }

    /**
     * Every uri reaches the one table, unlike the real provider, which routes by uri.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor = db.query("data", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("data", null, values))

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = db.update("data", values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete("data", selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
