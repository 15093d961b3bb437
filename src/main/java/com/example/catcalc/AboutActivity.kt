/*
 * Shows an about screen with a back arrow that closes it, the installed version name, two tappable
 * agreement titles and a beianCode view. onCreate inflates the binding before setupViews, because
 * every listener and text assignment goes through that binding. setupPrivacyLinks builds the
 * styled clickable spans, and both those spans and the beianCode listener open their addresses
 * through openUrl, in whatever app handles ACTION_VIEW.
 */
package com.example.catcalc

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.catcalc.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 动态获取版本号
        try {
            // Flag 0 asks for no extra package data, since only versionName is read; a failed
            // lookup falls back to the fixed text in the catch.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            binding.tvVersion.text = "当前版本: $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            binding.tvVersion.text = "当前版本: 1.0.0"
        }

        // 隐私政策链接
        setupPrivacyLinks()

        // 备案号
        binding.beianCode.setOnClickListener {
            openUrl("https://beian.miit.gov.cn")
        }
    }

    private fun setupPrivacyLinks() {
        // Spans are placed by searching this literal, so its titles must match the searched
        // strings exactly: the first title covers 0 to 6, and the second, after a space, a
        // character and a space, covers 9 to 15.
        val fullText = "《用户协议》 及 《隐私政策》"
        val spannableString = SpannableString(fullText)
        val primaryColor = Color.parseColor("#ff7a48")

        // 用户协议点击
        val userAgreementStart = fullText.indexOf("《用户协议》", 0, false)
        if (userAgreementStart >= 0) {
            // The end offset start + 6 is the length of the bracketed title, brackets included;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrl(getString(R.string.UserUrl))
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = primaryColor
                }
            }, userAgreementStart, userAgreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 隐私政策点击
        val privacyStart = fullText.indexOf("《隐私政策》", 0, false)
        if (privacyStart >= 0) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrl(getString(R.string.PrivateUrl))
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = primaryColor
                }
            }, privacyStart, privacyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvPrivacyLinks.text = spannableString
        // Without LinkMovementMethod the TextView passes no taps to ClickableSpan.onClick, and the
        // transparent highlight hides the tint drawn while a link is pressed.
        binding.tvPrivacyLinks.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacyLinks.highlightColor = Color.TRANSPARENT
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
