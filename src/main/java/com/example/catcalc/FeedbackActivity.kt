/*
 * Runs the feedback form. The back arrow closes the screen. The submit button trims the entered
 * text and, when nothing remains, shows an error toast and keeps the screen open; otherwise it
 * shows a success toast and closes.
 */
package com.example.catcalc

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.catcalc.databinding.ActivityFeedbackBinding

class FeedbackActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            finish()
        }

        // 提交按钮
        binding.btnSubmit.setOnClickListener {
            // Trimming first makes input of only spaces or line breaks count as empty.
            val content = binding.etFeedbackContent.text.toString().trim()
            if (content.isEmpty()) {
                Toast.makeText(this, getString(R.string.feedback_empty_error), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // 模拟提交成功
            Toast.makeText(this, getString(R.string.feedback_success), Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
