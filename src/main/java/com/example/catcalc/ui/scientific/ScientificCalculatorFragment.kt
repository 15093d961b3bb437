/*
 * Runs a scientific calculator screen by keeping the typed expression as a string and showing it
 * on the display. Button listeners append to that string, and equals hands it to exp4j and
 * replaces it with the formatted result, or clears it on failure. The view binding exists only
 * between onCreateView and onDestroyView, so every handler relies on the view being alive.
 */
package com.example.catcalc.ui.scientific

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.catcalc.R
import com.example.catcalc.databinding.FragmentScientificCalculatorBinding
import net.objecthunter.exp4j.ExpressionBuilder

class ScientificCalculatorFragment : Fragment() {

    private var _binding: FragmentScientificCalculatorBinding? = null
    /**
     * Throws if read outside the view's lifetime, since the backing field is null then.
     */
    private val binding get() = _binding!!
    private var currentExpression = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScientificCalculatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
    }

    private fun setupButtons() {
        val numButtons = listOf(
            binding.btn0Sci, binding.btn1Sci, binding.btn2Sci, binding.btn3Sci, binding.btn4Sci,
            binding.btn5Sci, binding.btn6Sci, binding.btn7Sci, binding.btn8Sci, binding.btn9Sci,
            binding.btnDotSci, binding.btnPi, binding.btnE
        )

        numButtons.forEach { btn ->
            btn.setOnClickListener {
                appendText(btn.text.toString())
            }
        }

        val opButtons = listOf(
            binding.btnPlusSci, binding.btnMinusSci, binding.btnMultiplySci,
            binding.btnPower, binding.btnOpenParen, binding.btnCloseParen
        )

        opButtons.forEach { btn ->
            btn.setOnClickListener {
                appendText(btn.text.toString())
            }
        }

        val funcButtons = listOf(
            binding.btnSin, binding.btnCos, binding.btnTan,
            binding.btnLog, binding.btnLn, binding.btnSqrt
        )

        funcButtons.forEach { btn ->
            btn.setOnClickListener {
                // Function keys add their label plus an opening bracket, so the user must type the
                // closing bracket before evaluating.
                appendText(btn.text.toString() + "(")
            }
        }

        binding.btnClearSci.setOnClickListener {
            currentExpression = ""
            updateDisplay()
        }

        binding.btnDelSci.setOnClickListener {
            if (currentExpression.isNotEmpty()) {
                // Removes one character only, so a function inserted as several characters needs
                // one press per character.
                currentExpression = currentExpression.dropLast(1)
                updateDisplay()
            }
        }

        binding.btnEqualsSci.setOnClickListener {
            calculateResult()
        }
    }

    private fun appendText(text: String) {
        currentExpression += text
        updateDisplay()
    }

    private fun updateDisplay() {
        // The 0 is only shown; the expression stays empty, so the next key replaces the 0 rather
        // than following it.
        binding.textDisplaySci.text = if (currentExpression.isEmpty()) "0" else currentExpression
    }

    private fun calculateResult() {
        try {
            // exp4j reads log as the natural logarithm and knows no ln: log is base 10, ln natural.
            val expression = ExpressionBuilder(currentExpression.replace("log(", "log10(").replace("ln(", "log(")).build()
            val result = expression.evaluate()
            currentExpression = result.toString()
            // Trims whole-number results, so 4.0 shows as 4 while 2.5 stays as it is.
            if (currentExpression.endsWith(".0")) {
                currentExpression = currentExpression.dropLast(2)
            }
            updateDisplay()
        } catch (e: Exception) {
            binding.textDisplaySci.text = getString(R.string.error)
            currentExpression = ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
