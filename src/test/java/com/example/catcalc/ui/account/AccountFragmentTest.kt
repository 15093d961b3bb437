package com.example.catcalc.ui.account

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.catcalc.MainActivity
import com.example.catcalc.R
import com.example.catcalc.all
import com.example.catcalc.click
import com.example.catcalc.idle
import com.example.catcalc.latestDialog
import com.example.catcalc.save
import com.example.catcalc.views
import com.example.catcalc.widget.MaxHeightScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

// A tall screen, so that the dialogs' category grid shows every cell without scrolling
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    private lateinit var activity: MainActivity

    private fun view(id: Int): View = activity.findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun AlertDialog.withText(text: String) = views().first { it is TextView && it.text.toString() == text }
    /** The category cells of a dialog's grid, by name. */
    private fun AlertDialog.cells() = views().filter { it.id != R.id.text_category_name && it.findViewById<TextView>(R.id.text_category_name) != null && it.parent is RecyclerView }
        .associateBy { it.findViewById<TextView>(R.id.text_category_name).text.toString() }

    /** Opens MainActivity, as a new start, on the account tab. */
    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(view(R.id.navigation_account))
    }

    /** Opens the add dialog's date picker and picks the day. */
    private fun AlertDialog.pickDate(year: Int, month: Int, day: Int) {
        click(views().first { it is TextView && it.text.startsWith("  选择日期:") })
        val picker = latestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    private fun record(amount: String, income: Boolean, category: String, monthsBack: Int = 0) {
        click(view(R.id.fab_add_account))
        val dialog = latestDialog()
        dialog.views().filterIsInstance<EditText>().first().setText(amount)
        if (monthsBack > 0) {
            val day = Calendar.getInstance().apply { add(Calendar.MONTH, -monthsBack) }
            dialog.pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1)
        }
        click(dialog.withText(activity.getString(if (income) R.string.income else R.string.expense)))
        click(dialog.cells().getValue(category))
        dialog.save()
    }

    private fun rows() = (view(R.id.recycler_account) as RecyclerView).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.text_category).text.toString() + " " + it.findViewById<TextView>(R.id.text_amount).text
        }
    }

    @Test
    fun recordsTransactionsNewestFirstAndKeepsThem() {
        start()
        click(view(R.id.fab_add_account))
        val dialog = latestDialog()
        // No amount: a toast, and the dialog stays open
        dialog.save()
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // A lone decimal point is no amount either
        dialog.views().filterIsInstance<EditText>().first().setText(".")
        dialog.save()
        assertTrue(dialog.isShowing)

        dialog.views().filterIsInstance<EditText>().first().setText("25.5")
        // The date picker sets the entry's date
        dialog.pickDate(2026, 2, 15)
        click(dialog.cells().getValue("餐饮"))
        dialog.save()
        assertTrue(!dialog.isShowing)
        record("3000", income = true, category = "工资")

        assertEquals(listOf("工资 3000.00", "餐饮 -25.50"), rows())
        val date = (view(R.id.recycler_account) as RecyclerView).getChildAt(1).findViewById<TextView>(R.id.text_date_account)
        assertTrue(date.text.startsWith("03-15 "))
        assertEquals("¥3000.00", text(R.id.text_income))
        assertEquals("¥-25.50", text(R.id.text_expense))
        assertEquals("¥2974.50", text(R.id.text_balance))

        start()
        assertEquals(listOf("工资 3000.00", "餐饮 -25.50"), rows())
        assertEquals("¥2974.50", text(R.id.text_balance))
    }

    @Test
    fun customCategoryJoinsTheGridAndStays() {
        start()
        click(view(R.id.fab_add_account))
        val dialog = latestDialog()
        click(dialog.withText(activity.getString(R.string.add_category)))
        val nameDialog = latestDialog()
        nameDialog.views().filterIsInstance<EditText>().first().setText(" 猫粮 ")
        nameDialog.save()
        assertTrue(dialog.cells().containsKey("猫粮"))
        // The new category can be chosen at once
        dialog.views().filterIsInstance<EditText>().first().setText("12")
        click(dialog.cells().getValue("猫粮"))
        dialog.save()
        assertEquals(listOf("猫粮 -12.00"), rows())

        start()
        click(view(R.id.fab_add_account))
        assertTrue(latestDialog().cells().containsKey("猫粮"))
    }

    @Test
    fun editAndDeleteFollowTheSummary() {
        start()
        record("40", income = false, category = "交通")
        record("10", income = false, category = "零食")

        // Tap the older row: amount, type and category change
        click((view(R.id.recycler_account) as RecyclerView).getChildAt(1))
        val edit = latestDialog()
        assertEquals("40.0", edit.views().filterIsInstance<EditText>().first().text.toString())
        edit.views().filterIsInstance<EditText>().first().setText(".")
        edit.save()
        assertTrue(edit.isShowing)
        edit.views().filterIsInstance<EditText>().first().setText("30")
        click(edit.views().first { it is RadioButton && it.text == activity.getString(R.string.income) })
        click(edit.cells().getValue("奖金"))
        edit.save()
        assertEquals(listOf("零食 -10.00", "奖金 30.00"), rows())
        assertEquals("¥30.00", text(R.id.text_income))
        assertEquals("¥20.00", text(R.id.text_balance))

        // A long press asks, then deletes
        (view(R.id.recycler_account) as RecyclerView).getChildAt(0).performLongClick()
        idle()
        latestDialog().save()
        assertEquals(listOf("奖金 30.00"), rows())
        assertEquals("¥0.00", text(R.id.text_expense))
        start()
        assertEquals(listOf("奖金 30.00"), rows())
    }

    @Test
    fun budgetShowsWhatIsLeft() {
        start()
        record("250", income = false, category = "购物")
        record("500", income = true, category = "工资")
        click(view(R.id.btn_set_budget))
        val dialog = latestDialog()
        dialog.views().filterIsInstance<EditText>().first().setText("1000")
        dialog.save()
        assertEquals("本月预算剩余 ¥750.00 / ¥1000.00", text(R.id.text_budget_info))
        assertEquals(25, (view(R.id.progress_budget) as ProgressBar).progress)
        // A lone decimal point leaves the budget as it was
        click(view(R.id.btn_set_budget))
        latestDialog().let { it.views().filterIsInstance<EditText>().first().setText("."); it.save() }
        assertEquals("本月预算剩余 ¥750.00 / ¥1000.00", text(R.id.text_budget_info))
        // Last month's spending counts in the totals, not in this month's budget
        record("400", income = false, category = "购物", monthsBack = 1)
        assertEquals("¥-650.00", text(R.id.text_expense))
        assertEquals("本月预算剩余 ¥750.00 / ¥1000.00", text(R.id.text_budget_info))
        // Spending past the budget fills the bar and leaves a negative sum
        record("1000", income = false, category = "购物")
        assertEquals("本月预算剩余 ¥-250.00 / ¥1000.00", text(R.id.text_budget_info))
        assertEquals(100, (view(R.id.progress_budget) as ProgressBar).progress)
    }

    /** Records the slices and labels that a chart draws. */
    private class RecordingCanvas : Canvas(Bitmap.createBitmap(700, 500, Bitmap.Config.ARGB_8888)) {
        val arcs = mutableListOf<Float>()
        val texts = mutableListOf<String>()
        val circles = mutableListOf<Pair<Float, Float>>()
        override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) {
            arcs += sweepAngle
        }
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { circles += cx to cy }
    }

    private fun bars() = (view(R.id.layout_chart_container) as LinearLayout).let { c ->
        (0 until c.childCount).map { c.getChildAt(it) }.map { bar ->
            bar.all().filterIsInstance<TextView>().first().text.toString() + " " +
                (bar.all().filterIsInstance<ProgressBar>().firstOrNull()?.progress ?: "-")
        }
    }

    @Test
    fun analysisChartsEachKindAndGoesBack() {
        start()
        record("20", income = false, category = "餐饮")
        record("10", income = false, category = "交通")
        record("5", income = false, category = "餐饮")
        click(view(R.id.btn_analysis))
        assertEquals(View.GONE, view(R.id.nav_view).visibility)
        assertEquals(activity.getString(R.string.expense_analysis), text(R.id.tv_page_title))
        assertEquals(listOf("餐饮: ¥25.00 100", "交通: ¥10.00 40"), bars())
        val pie = RecordingCanvas().also { view(R.id.pie_chart).draw(it) }
        assertEquals(listOf(360f * 25 / 35, 360f * 10 / 35), pie.arcs)
        assertEquals(listOf("餐饮 71%", "交通 29%"), pie.texts)

        // No income yet: the no-data line, and an empty pie
        click(view(R.id.rb_income))
        assertEquals(activity.getString(R.string.income_analysis), text(R.id.tv_page_title))
        assertEquals(listOf(activity.getString(R.string.no_income_data) + " -"), bars())
        assertEquals(emptyList<Float>(), RecordingCanvas().also { view(R.id.pie_chart).draw(it) }.arcs)

        click(view(R.id.btn_back))
        assertEquals(View.VISIBLE, view(R.id.nav_view).visibility)
        record("3000", income = true, category = "工资")
        click(view(R.id.btn_analysis))
        click(view(R.id.rb_income))
        assertEquals(listOf("工资: ¥3000.00 100"), bars())
        assertEquals(listOf("工资 100%"), RecordingCanvas().also { view(R.id.pie_chart).draw(it) }.texts)
    }

    @Test
    fun lineChartDrawsItsLabelledPoints() {
        val chart = LineChartView(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        chart.layout(0, 0, 660, 460)
        chart.setData(listOf("一月" to 100.0, "二月" to 200.0))
        val canvas = RecordingCanvas().also { chart.draw(it) }
        // x axis at 460 - 60 = 400 and a plot 340 high: 100 of 200 sits at 230, 200 at the top
        assertEquals(listOf(60f to 230f, 600f to 60f), canvas.circles)
        assertTrue(canvas.texts.containsAll(listOf("0", "100", "200", "一月", "二月")))
    }

    @Test
    fun maxHeightScrollViewCapsAtTwoThirdsOfTheScreen() {
        val context = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scroll = MaxHeightScrollView(context).apply { addView(View(context).apply { minimumHeight = 100_000 }) }
        scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        assertEquals((context.resources.displayMetrics.heightPixels * 0.66).toInt(), scroll.measuredHeight)
    }
}
