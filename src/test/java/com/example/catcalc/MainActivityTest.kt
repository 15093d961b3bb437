/*
 * Robolectric test that drives MainActivity's bottom bar. It starts on the calculator, clicks each
 * tab and checks which fragment the NavHostFragment shows and which item is selected, then opens
 * analysis from the account tab and returns. Navigation is posted to the main looper, so each
 * click is followed by idle() before anything is asserted.
 */
package com.example.catcalc

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.example.catcalc.ui.account.AccountFragment
import com.example.catcalc.ui.account.AnalysisFragment
import com.example.catcalc.ui.diary.PetDiaryFragment
import com.example.catcalc.ui.profile.ProfileFragment
import com.example.catcalc.ui.scientific.ScientificCalculatorFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun bottomBarSwitchesTabsAndHidesOnAnalysis() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment of the nav host's child manager is the destination
        // currently on screen.
        fun current() = navHost.childFragmentManager.primaryNavigationFragment
        // The icons keep their own colours
        assertNull(navView.itemIconTintList)
        assertTrue(current() is ScientificCalculatorFragment)

        // The list ends on the account tab, which the analysis step below needs because
        // btn_analysis is looked up in the current fragment's view.
        for ((tab, type) in listOf(
            R.id.navigation_account to AccountFragment::class.java,
            R.id.navigation_diary to PetDiaryFragment::class.java,
            R.id.navigation_profile to ProfileFragment::class.java,
            R.id.navigation_calculator to ScientificCalculatorFragment::class.java,
            R.id.navigation_account to AccountFragment::class.java
        )) {
            assertTrue(navView.findViewById<View>(tab).performClick())
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("tab $tab shows ${current()}", type.isInstance(current()))
            assertEquals(tab, navView.selectedItemId)
        }

        current()!!.requireView().findViewById<View>(R.id.btn_analysis).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is AnalysisFragment)
        // While analysis shows, the bar is GONE, not just INVISIBLE; going back must make it
        // VISIBLE again.
        assertEquals(View.GONE, navView.visibility)

        // btn_back is the back image held by FragmentAnalysisBinding.
        current()!!.requireView().findViewById<View>(R.id.btn_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current() is AccountFragment)
        assertEquals(View.VISIBLE, navView.visibility)
    }
}
