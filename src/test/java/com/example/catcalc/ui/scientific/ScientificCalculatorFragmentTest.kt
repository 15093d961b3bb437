package com.example.catcalc.ui.scientific

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.example.catcalc.MainActivity
import com.example.catcalc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScientificCalculatorFragmentTest {

    // The calculator is MainActivity's start tab
    private val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val display get() = activity.findViewById<TextView>(R.id.text_display_sci).text.toString()

    private fun press(vararg ids: Int): String {
        ids.forEach { activity.findViewById<Button>(it).performClick() }
        return display
    }

    @Test
    fun evaluatesWhatTheButtonsBuild() {
        val eq = R.id.btn_equals_sci
        assertEquals("0", display)
        assertEquals("2+3*4", press(R.id.btn_2_sci, R.id.btn_plus_sci, R.id.btn_3_sci, R.id.btn_multiply_sci, R.id.btn_4_sci))
        assertEquals("14", press(eq))
        press(R.id.btn_clear_sci)
        assertEquals("1024", press(R.id.btn_2_sci, R.id.btn_power, R.id.btn_1_sci, R.id.btn_0_sci, eq))
        press(R.id.btn_clear_sci)
        assertEquals("sqrt(9", press(R.id.btn_sqrt, R.id.btn_9_sci))
        assertEquals("3", press(R.id.btn_close_paren, eq))
        press(R.id.btn_clear_sci)
        assertEquals("2.5", press(R.id.btn_5_sci, R.id.btn_dot_sci, R.id.btn_5_sci, R.id.btn_minus_sci, R.id.btn_3_sci, eq))
        press(R.id.btn_clear_sci)
        assertEquals("0", press(R.id.btn_sin, R.id.btn_0_sci, R.id.btn_close_paren, eq))
        press(R.id.btn_clear_sci)
        assertEquals("π", press(R.id.btn_pi))
        assertEquals(Math.PI.toString(), press(eq))
        press(R.id.btn_clear_sci)
        assertEquals("e", press(R.id.btn_e))
        assertEquals(Math.E.toString(), press(eq))
    }

    @Test
    fun logIsBaseTenAndLnIsNatural() {
        assertEquals("log(100)", press(R.id.btn_log, R.id.btn_1_sci, R.id.btn_0_sci, R.id.btn_0_sci, R.id.btn_close_paren))
        assertEquals("2", press(R.id.btn_equals_sci))
        press(R.id.btn_clear_sci)
        assertEquals("ln(e)", press(R.id.btn_ln, R.id.btn_e, R.id.btn_close_paren))
        assertEquals("1", press(R.id.btn_equals_sci))
    }

    @Test
    fun clearDeleteAndErrors() {
        assertEquals("12", press(R.id.btn_1_sci, R.id.btn_2_sci, R.id.btn_3_sci, R.id.btn_del_sci))
        assertEquals("0", press(R.id.btn_clear_sci))
        assertEquals("0", press(R.id.btn_del_sci))
        // An incomplete expression shows the error string, and the next press starts anew
        assertEquals(activity.getString(R.string.error), press(R.id.btn_2_sci, R.id.btn_plus_sci, R.id.btn_equals_sci))
        assertEquals("7", press(R.id.btn_7_sci))
        // A result is where the next expression goes on from
        assertEquals("10", press(R.id.btn_plus_sci, R.id.btn_3_sci, R.id.btn_equals_sci))
    }
}
