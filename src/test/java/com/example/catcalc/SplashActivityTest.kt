/*
 * Robolectric tests of the splash screen's privacy consent, stored as is_privacy_accepted in
 * app_prefs, the same key ProfileFragment's revoke button removes. On a first start the policy
 * dialog shows with one link per phrase. Agreeing stores the flag, runs the analytics set-up and
 * opens MainActivity, while declining leads to a confirm dialog that can reopen the policy or exit
 * without storing anything. With the flag already set, no dialog appears and MainActivity opens
 * after about two seconds.
 */
package com.example.catcalc

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * A getter, so each access reads the application of the running test.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun firstStartShowsPolicyAndAgreeOpensMain() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val activity = controller.get()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.tv_privacy_content)
        val text = content.text.toString()
        assertTrue(text.contains(activity.getString(R.string.app_name_cn)))

        // Each linked phrase opens its own page
        val spanned = content.text as Spanned
        for ((phrase, url) in listOf("《隐私政策》" to R.string.PrivateUrl, "《用户协议》" to R.string.UserUrl)) {
            val start = text.indexOf(phrase)
            val spans = spanned.getSpans(start, start + phrase.length, ClickableSpan::class.java)
            assertEquals(1, spans.size)
            assertEquals(start + phrase.length, spanned.getSpanEnd(spans[0]))
            spans[0].onClick(content)
            // nextStartedActivity removes the intent it returns, so each loop pass sees only its
            // own link's intent and the later MainActivity check is not confused by them.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(activity.getString(url), opened.dataString)
        }

        dialog.findViewById<android.view.View>(R.id.btn_agree).performClick()
        // The looper is drained before asserting so that any work posted by the agree click has
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getBoolean("is_privacy_accepted", false))
        // The analytics set-up ran: umeng's crash handler is in place (the SDK keeps it for the JVM)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith("com.umeng"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declineThenExitOrViewAgain() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val policy = latestDialog()
        policy.findViewById<android.view.View>(R.id.tv_disagree).performClick()
        // Disagree closes the policy dialog before showing the confirm dialog, so latestDialog
        // then returns the new one.
        assertFalse(policy.isShowing)
        val confirm = latestDialog()
        assertTrue(confirm.isShowing)

        confirm.findViewById<android.view.View>(R.id.btn_view_agreement).performClick()
        val again = latestDialog()
        assertTrue(again.isShowing)
        assertTrue(again.findViewById<TextView>(R.id.tv_privacy_content).text.contains("《隐私政策》"))

        again.findViewById<android.view.View>(R.id.tv_disagree).performClick()
        latestDialog().findViewById<android.view.View>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(prefs.getBoolean("is_privacy_accepted", false))
        // Null shows that exit started no activity at all, not even MainActivity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun laterStartOpensMainAfterTwoSecondsWithoutDialog() {
        // commit writes synchronously, so the flag is set before the activity reads it.
        prefs.edit().putBoolean("is_privacy_accepted", true).commit()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        // After 1900 ms nothing has started yet; after 200 ms more, 2100 ms in all, MainActivity
        // has, so the start is scheduled between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
