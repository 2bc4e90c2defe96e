/*
 * Shows activity_main and ties its bottom navigation bar to the navigation host, so tapping a bar
 * item opens its screen.
 */
package lhc.app.PrefixNumber

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Must follow setContentView, because both lookups search the inflated activity_main
        // views.
        NavigationUI.setupWithNavController(
            findViewById<BottomNavigationView>(R.id.nav_view),
            Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        )
    }
}
