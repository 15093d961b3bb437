package com.example.catcalc.ui.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.catcalc.AboutActivity
import com.example.catcalc.FeedbackActivity
import com.example.catcalc.MainActivity
import com.example.catcalc.R
import com.example.catcalc.SplashActivity
import com.example.catcalc.click
import com.example.catcalc.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps a button of the profile tab, and returns the activity intent it started. */
    private fun tap(id: Int): Intent {
        click(activity.findViewById(R.id.navigation_profile))
        click(activity.findViewById(id))
        return shadowOf(activity).nextStartedActivity
    }

    private fun <T : Activity> launch(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun assertOpens(url: String, intent: Intent) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun aboutShowsVersionAndLinks() {
        val about = launch(AboutActivity::class.java, tap(R.id.btn_about))
        assertEquals("当前版本: 1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        val links = about.findViewById<TextView>(R.id.tv_privacy_links)
        val text = links.text as Spanned
        for ((phrase, url) in listOf("《用户协议》" to R.string.UserUrl, "《隐私政策》" to R.string.PrivateUrl)) {
            val start = text.indexOf(phrase)
            text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(links)
            assertOpens(about.getString(url), shadowOf(about).nextStartedActivity)
        }
        click(about.findViewById(R.id.beian_code))
        assertOpens("https://beian.miit.gov.cn", shadowOf(about).nextStartedActivity)
        click(about.findViewById(R.id.iv_back))
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackNeedsTextThenCloses() {
        val intent = tap(R.id.btn_feedback)
        val feedback = launch(FeedbackActivity::class.java, intent)
        click(feedback.findViewById(R.id.btn_submit))
        assertEquals(feedback.getString(R.string.feedback_empty_error), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        feedback.findViewById<EditText>(R.id.et_feedback_content).setText("the cat app is great")
        click(feedback.findViewById(R.id.btn_submit))
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)

        val again = launch(FeedbackActivity::class.java, intent)
        click(again.findViewById(R.id.iv_back))
        assertTrue(again.isFinishing)
    }

    @Test
    fun pageButtonsOpenTheirUrls() {
        assertOpens(activity.getString(R.string.PrivateUrl), tap(R.id.btn_privacy))
        assertOpens(activity.getString(R.string.UserUrl), tap(R.id.btn_terms))
        assertOpens(activity.getString(R.string.PersonalInfoUrl), tap(R.id.btn_personal_info))
        assertOpens(activity.getString(R.string.ThirdPartyUrl), tap(R.id.btn_third_party))
    }

    @Test
    fun revokeClearsConsentAndClosesTheApp() {
        val prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("is_privacy_accepted", true).commit()
        click(activity.findViewById(R.id.navigation_profile))
        click(activity.findViewById(R.id.btn_revoke_privacy))
        assertFalse(prefs.contains("is_privacy_accepted"))
        assertTrue(activity.isFinishing)

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.tv_privacy_content) != null)
    }
}
