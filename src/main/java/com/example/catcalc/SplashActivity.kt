/*
 * Holds the first launch behind a consent dialog and only then starts analytics and the main
 * screen. onCreate reads a stored flag: when it is set, the shared handler posts startMainActivity
 * after 2 s; when it is not, a dialog offers agree, which stores the flag and starts at once, or
 * disagree, which swaps in a confirm dialog that either closes the task or returns to the consent
 * dialog. The analytics SDK is configured only inside startMainActivity, so it runs only after
 * consent, stored or just given.
 */
package com.example.catcalc

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class SplashActivity : AppCompatActivity() {

    /**
     * Lazy, so the preferences are opened on first use, after the Activity has a Context; this
     * file holds the consent flag read at launch and written by the agree button.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        if (isPrivacyAccepted()) {
            startMainActivityDelayed()
        } else {
            showPrivacyDialog()
        }
    }

    private fun isPrivacyAccepted(): Boolean {
        // A missing key reads as false, so a fresh install or cleared data shows the consent
        // dialog.
        return sharedPreferences.getBoolean("is_privacy_accepted", false)
    }

    private fun startMainActivityDelayed() {
        handler.postDelayed({
            startMainActivity()
        }, 2000)
    }

    override fun onDestroy() {
        // A splash that is left before its 2 s are up opens no main screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun startMainActivity() {
        // 初始化友盟SDK
        UMConfigure.preInit(this, null, null)
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setSessionContinueMillis(1000 * 40)
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
        MobclickAgent.setCatchUncaughtExceptions(true)
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null)

        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        startActivity(intent)
        // finish drops the splash from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    private fun showPrivacyDialog() {
        val privacyDialog = AlertDialog.Builder(this).create()
        privacyDialog.also {
            // Not cancelable, so Back or a tap outside cannot dismiss it, and the user must pick a
            // button.
            it.setCancelable(false)
            // setContentView comes after show because showing an AlertDialog installs its own
            // content, which would replace a layout set earlier; the transparent background lets
            // the custom layout's own shape show.
            it.show()
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            it.setContentView(R.layout.dialog_privacy_policy)

            // 设置隐私政策内容
            val contentTextView = it.findViewById<TextView>(R.id.tv_privacy_content)
            val appNameCn = getString(R.string.app_name_cn)
            val fullText = getString(R.string.common_policy_desc, appNameCn)
            val spannableString = SpannableString(fullText)

            val primaryColor = Color.parseColor("#ff7a48")

            // 隐私政策点击
            val privacyStart = fullText.indexOf("《隐私政策》", 0, false)
            if (privacyStart >= 0) {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.PrivateUrl)))
                        startActivity(intent)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = primaryColor
                    }
                }, privacyStart, privacyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // 用户协议点击
            val userAgreementStart = fullText.indexOf("《用户协议》", 0, false)
            if (userAgreementStart >= 0) {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.UserUrl)))
                        startActivity(intent)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = primaryColor
                    }
                }, userAgreementStart, userAgreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            contentTextView?.text = spannableString
            contentTextView?.movementMethod = LinkMovementMethod.getInstance()
            contentTextView?.highlightColor = Color.TRANSPARENT

            // 动态设置ScrollView最大高度
            val scrollView = it.findViewById<View>(R.id.sv_content)
            val screenHeight = resources.displayMetrics.heightPixels
            val params = scrollView?.layoutParams as? ConstraintLayout.LayoutParams
            // Caps the scroll area at half the screen height, so a 2400 px screen gives at most
            // 1200 px, and long policy text scrolls inside the dialog instead of stretching it.
            params?.matchConstraintMaxHeight = screenHeight / 2
            scrollView?.layoutParams = params

            // 同意按钮
            val agreeButton = it.findViewById<View>(R.id.btn_agree)
            agreeButton?.setOnClickListener {
                // apply writes the flag in the background so the next launch skips the dialog;
                // unlike the stored-consent path, no delay follows.
                sharedPreferences.edit().putBoolean("is_privacy_accepted", true).apply()
                privacyDialog.dismiss()
                startMainActivity()
            }

            // 不同意按钮
            val disagreeButton = it.findViewById<View>(R.id.tv_disagree)
            disagreeButton?.setOnClickListener {
                privacyDialog.dismiss()
                showConfirmDialog()
            }
        }
    }

    private fun showConfirmDialog() {
        val confirmDialog = AlertDialog.Builder(this).create()
        confirmDialog.also {
            it.setCancelable(false)
            it.show()
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            it.setContentView(R.layout.dialog_privacy_confirm)

            // 退出按钮
            val exitButton = it.findViewById<View>(R.id.btn_exit)
            exitButton?.setOnClickListener {
                confirmDialog.dismiss()
                // finishAffinity closes this Activity and the others of the task below it, ending
                // the app without consent.
                finishAffinity()
            }

            // 查看协议按钮
            val viewButton = it.findViewById<View>(R.id.btn_view_agreement)
            viewButton?.setOnClickListener {
                confirmDialog.dismiss()
                // A new consent dialog is built each time, so the user can move between the two
                // dialogs any number of times.
                showPrivacyDialog()
            }
        }
    }
}
