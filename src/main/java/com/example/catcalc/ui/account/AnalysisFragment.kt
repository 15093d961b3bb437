/*
 * Builds an expense or income breakdown from account entries saved as JSON in shared preferences,
 * shown as a pie chart and a ranked list of horizontal bars. The radio group flips isExpense and
 * reruns loadAndDisplayData, which rereads storage, retitles the page and rebuilds both charts
 * each time. The view binding exists only between onCreateView and onDestroyView, so every load
 * must run while the view is alive.
 */
package com.example.catcalc.ui.account

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.example.catcalc.R
import com.example.catcalc.databinding.FragmentAnalysisBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.abs

class AnalysisFragment : Fragment() {

    private var _binding: FragmentAnalysisBinding? = null
    /**
     * Throws if read outside the view's lifetime, because the backing field is cleared in
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private val gson = Gson()

    private var isExpense = true // true for expense, false for income

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnalysisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // Any checked button other than rb_expense switches the screen to income.
        binding.rgAnalysisType.setOnCheckedChangeListener { _, checkedId ->
            isExpense = checkedId == R.id.rb_expense
            loadAndDisplayData()
        }

        loadAndDisplayData()
    }

    private fun loadAndDisplayData() {
        val prefs = requireContext().getSharedPreferences("account_book", Context.MODE_PRIVATE)
        // Null when nothing has been saved yet; in that case only the titles below change, and the
        // charts keep whatever they already showed.
        val json = prefs.getString("entries", null)

        // 更新标题
        binding.tvPageTitle.text = getString(if (isExpense) R.string.expense_analysis else R.string.income_analysis)
        binding.tvPieTitle.text = if (isExpense) "分类占比 (饼状图)" else "收入占比 (饼状图)"
        binding.tvBarTitle.text = if (isExpense) "支出排行 (条形图)" else "收入排行 (条形图)"

        if (json != null) {
            val type = object : TypeToken<List<AccountEntry>>() {}.type
            // Zero amounts fall on the income side, and each category sums absolute values: food
            // -30 and -20 plus rent -50 give food 50 and rent 50.
            val entries: List<AccountEntry> = gson.fromJson(json, type)

            // 计算数据
            val data = entries
                .filter { if (isExpense) it.amount < 0 else it.amount >= 0 }
                .groupBy { it.category }
                .mapValues { entry -> entry.value.sumOf { abs(it.amount) } }

            // 更新饼状图
            binding.pieChart.setData(data)

            // 更新条形图
            binding.layoutChartContainer.removeAllViews()

            // The container was cleared just above, so bars never pile up across reloads; an empty
            // selection shows a message instead.
            if (data.isNotEmpty()) {
                val maxAmount = data.values.maxOrNull() ?: 1.0
                // Largest total comes first, and the stable sort keeps equal totals in the order
                // their categories first appeared.
                val sortedData = data.entries.sortedByDescending { it.value }

                sortedData.forEach { (category, amount) ->
                    val barLayout = LinearLayout(requireContext())
                    barLayout.orientation = LinearLayout.VERTICAL
                    // The 16 margin is in raw pixels, unlike the bar height below, which is
                    // converted from dp.
                    barLayout.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = 16 }

                    val textView = TextView(requireContext())
                    textView.text = "$category: ${getString(R.string.currency_format, amount)}"
                    textView.setTextColor(resources.getColor(R.color.warm_text, null))
                    barLayout.addView(textView)

                    val progressBar = ProgressBar(
                        requireContext(),
                        null,
                        android.R.attr.progressBarStyleHorizontal
                    )
                    progressBar.max = 100
                    // Progress is scaled to the largest total, so the top bar is always full: with
                    // a maximum of 200, a total of 50 fills 25, and fractions are truncated.
                    progressBar.progress = (amount / maxAmount * 100).toInt()
                    
                    // 确保有合适的尺寸
                    val height = (20 * resources.displayMetrics.density).toInt()  // 20dp高度
                    progressBar.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height
                    )
                    
                    // 使用自定义样式
                    progressBar.progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.progress_rounded)
                    
                    // 根据分析类型设置颜色
                    if (isExpense) {
                        progressBar.progressTintList = ColorStateList.valueOf(resources.getColor(R.color.warm_primary, null))
                    } else {
                        progressBar.progressTintList = ColorStateList.valueOf(resources.getColor(R.color.warm_secondary, null))
                    }
                    barLayout.addView(progressBar)

                    binding.layoutChartContainer.addView(barLayout)
                }
            } else {
                val textView = TextView(requireContext())
                textView.text = if (isExpense) getString(R.string.no_expense_data) else getString(R.string.no_income_data)
                textView.setPadding(0, 16, 0, 0)
                textView.setTextColor(resources.getColor(R.color.warm_text, null))
                binding.layoutChartContainer.addView(textView)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not hold on to the
        // destroyed hierarchy.
        _binding = null
    }
}
