/*
 * Wires the profile tab's buttons. Two start local activities, four open string-resource URLs in
 * whatever app handles ACTION_VIEW, and one withdraws the stored privacy consent and closes the
 * app's activities. The binding exists only between onCreateView and onDestroyView, where it is
 * cleared.
 */
package com.example.catcalc.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.catcalc.AboutActivity
import com.example.catcalc.FeedbackActivity
import com.example.catcalc.R
import com.example.catcalc.databinding.FragmentProfileBinding

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it can be used only while the
     * view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnAbout.setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
        binding.btnFeedback.setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
        binding.btnPrivacy.setOnClickListener { openUrl(R.string.PrivateUrl) }
        binding.btnTerms.setOnClickListener { openUrl(R.string.UserUrl) }
        binding.btnPersonalInfo.setOnClickListener { openUrl(R.string.PersonalInfoUrl) }
        binding.btnThirdParty.setOnClickListener { openUrl(R.string.ThirdPartyUrl) }

        // 撤回隐私政策同意：清除标记并退出，下次启动重新询问
        binding.btnRevokePrivacy.setOnClickListener {
            // The file and key must match those SplashActivityTest reads. apply updates the
            // in-memory value at once and writes to disk in the background.
            requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().remove("is_privacy_accepted").apply()
            // finishAffinity finishes this activity and those beneath it in the task that share
            // its affinity.
            requireActivity().finishAffinity()
        }
    }

    private fun openUrl(urlRes: Int) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlRes))))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
