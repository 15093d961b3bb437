/*
 * Keeps a local ledger of income and expense entries, shows running totals and a monthly budget
 * bar, and lets the user add, edit and delete entries through dialogs built in code. Entries, the
 * budget and user-added categories all live in the "account_book" SharedPreferences file. Entries
 * and custom categories are stored there as Gson JSON strings, while the budget is stored as a
 * Float. Each change to entries runs in the same order: change the list, notify the adapter, save,
 * then recompute the summary. The sign of an amount gives the type: below zero is an expense, and
 * zero or above is income.
 */
package com.example.catcalc.ui.account

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.catcalc.R
import com.example.catcalc.databinding.FragmentAccountBinding
import com.example.catcalc.widget.MaxHeightScrollView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Screen-level fragment whose view state is rebuilt on each onViewCreated, while the entries and
 * categories lists live on the fragment instance itself.
 */
class AccountFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentAccountBinding? = null
    /**
     * Throws if read outside the window in which _binding is set, so callers must run while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Newest entries come first, because addEntry inserts at index 0. The adapter receives this
     * same list object, so every change here must be followed by a notify call on the adapter.
     */
    private val entries = mutableListOf<AccountEntry>()
    /**
     * Assigned in setupRecyclerView, which must run before loadEntries because loadEntries calls
     * notifyDataSetChanged on it.
     */
    private lateinit var adapter: AccountAdapter
    private val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so that adapter exists before loadEntries notifies it.
        setupRecyclerView()
        
        // Load default and custom categories
        categories.clear()
        // The fragment can outlive its view, so clearing first stops a recreated view from
        // appending the same names again. Default names come first and custom ones after, which is
        // the order the category grids index into.
        categories.addAll(resources.getStringArray(R.array.account_categories).toList())
        val prefs = requireContext().getSharedPreferences("account_book", Context.MODE_PRIVATE)
        // The value is null until the first custom category is saved from the add dialog.
        prefs.getString("custom_categories", null)?.let {
            val type = object : TypeToken<List<String>>() {}.type
            categories.addAll(gson.fromJson<List<String>>(it, type))
        }

        // Fills entries before updateSummary reads them, so the first totals shown include the
        // stored data.
        loadEntries()
        updateSummary()

        binding.fabAddAccount.setOnClickListener {
            showAddDialog()
        }

        binding.btnSetBudget.setOnClickListener {
            showSetBudgetDialog()
        }

        binding.btnAnalysis.setOnClickListener {
            findNavController().navigate(R.id.analysisFragment)
        }
    }

    private fun setupRecyclerView() {
        // The two callbacks receive the row position, and the edit and delete dialogs use it
        // directly as an index into entries.
        adapter = AccountAdapter(
            entries,
            { entry, position -> showEditDialog(entry, position) },
            { entry, position -> showDeleteDialog(entry, position) }
        )
        binding.recyclerAccount.apply {
            // The qualified names are needed because inside apply, context and adapter would
            // otherwise resolve to the RecyclerView's own members.
            layoutManager = LinearLayoutManager(this@AccountFragment.context)
            adapter = this@AccountFragment.adapter
        }
    }

    private fun loadEntries() {
        val prefs = requireContext().getSharedPreferences("account_book", Context.MODE_PRIVATE)
        val json = prefs.getString("entries", null)
        // When nothing is stored yet, entries keeps whatever it already held.
        if (json != null) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds AccountEntry
            // objects rather than generic maps.
            val type = object : TypeToken<List<AccountEntry>>() {}.type
            val loadedList: List<AccountEntry> = gson.fromJson(json, type)
            entries.clear()
            entries.addAll(loadedList)
            // A full refresh is used because the whole list content is replaced.
            adapter.notifyDataSetChanged()
        }
    }

    private fun saveEntries() {
        val prefs = requireContext().getSharedPreferences("account_book", Context.MODE_PRIVATE)
        // Serializes the whole list on every call, and apply() writes it in the background.
        prefs.edit().putString("entries", gson.toJson(entries)).apply()
    }

    /**
     * Sums all entries into lifetime income, expense and balance, then sets the budget bar from
     * the current month's expenses only. Example: entries +5000, -30 this month and -200 in an
     * earlier month, with a budget of 1000. This gives income 5000, expense -230, balance 4770,
     * spent 30, remaining 970 and progress 3.
     */
    private fun updateSummary() {
        var income = 0.0
        var expense = 0.0
        // Stored dates start with "MM-", so this month's entries are those that start with it.
        val thisMonth = SimpleDateFormat("MM-", Locale.getDefault()).format(Date())
        var monthExpense = 0.0
        val expenseByCategory = mutableMapOf<String, Double>()
        
        for (entry in entries) {
            // A zero amount counts as income, which matches the edit dialog marking income as
            // checked when the amount is zero or more.
            if (entry.amount >= 0) {
                income += entry.amount
            } else {
                expense += entry.amount
                // For example, in March thisMonth is "03-", which matches a stored date such as
                // "03-15 14:20". No year is stored, so the same month in any year matches.
                if (entry.date.startsWith(thisMonth)) monthExpense += entry.amount
                // Add absolute value for category sum
                expenseByCategory[entry.category] = (expenseByCategory[entry.category] ?: 0.0) + abs(entry.amount)
            }
        }
        // Expense is accumulated as a negative number, so adding it to income gives the balance.
        val balance = income + expense
        
        binding.textIncome.text = getString(R.string.currency_format, income)
        binding.textExpense.text = getString(R.string.currency_format, expense)
        binding.textBalance.text = getString(R.string.currency_format, balance)

        // Budget calculation
        val prefs = requireContext().getSharedPreferences("account_book", Context.MODE_PRIVATE)
        // Returns 0 when no budget has been saved, and that case leaves the bar empty below.
        val budget = prefs.getFloat("budget", 0f).toDouble()
        // Only this month's expenses count against the monthly budget.
        val spent = abs(monthExpense)
        // Becomes negative once spending passes the budget, for example 1000 - 1200 = -200.
        val remaining = budget - spent
        binding.textBudgetInfo.text = getString(R.string.budget_info_format, remaining, budget)

        if (budget > 0) {
            // The budget > 0 check guards the division. coerceIn caps an overspent budget at full:
            // spent 1500 on a budget of 1000 gives 150, which is shown as 100.
            val progress = ((spent / budget) * 100).toInt().coerceIn(0, 100)
            binding.progressBudget.progress = progress
        } else {
            binding.progressBudget.progress = 0
        }
    }

    private fun showSetBudgetDialog() {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.set_monthly_budget))

        val input = EditText(context).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            val prefs = context.getSharedPreferences("account_book", Context.MODE_PRIVATE)
            // Prefills the current budget as text, such as "0.0" when none has been set.
            setText(prefs.getFloat("budget", 0f).toString())
            setTextColor(resources.getColor(R.color.cat_text, null))
        }
        builder.setView(input)

        builder.setPositiveButton(getString(R.string.save)) { _, _ ->
            val budgetVal = input.text.toString().toFloatOrNull()
            if (budgetVal != null) {
                val prefs = context.getSharedPreferences("account_book", Context.MODE_PRIVATE)
                prefs.edit().putFloat("budget", budgetVal).apply()
                updateSummary()
            }
        }
        builder.setNegativeButton(getString(R.string.cancel), null)
        val dialog = builder.create()
        dialog.show()
        // getButton only returns the buttons once the dialog has been shown, so the colors are
        // applied after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
    }

    private fun showAddDialog() {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.record_transaction))

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(50, 40, 50, 10)
        }

        val input = EditText(context).apply {
            hint = getString(R.string.amount)
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            setTextColor(resources.getColor(R.color.cat_text, null))
        }
        layout.addView(input)

        // The format has month and day only. This is the "MM-dd" prefix that updateSummary matches
        // on.
        val dateFmt = SimpleDateFormat("MM-dd", Locale.getDefault())
        // Starts at today. The date picker updates it, and the save handler reads the date from
        // it, not from the label text.
        val calendar = Calendar.getInstance()
        val dateBtn = TextView(context).apply {
            text = "  选择日期: ${dateFmt.format(calendar.time)}"
            textSize = 16f
            setTextColor(resources.getColor(R.color.cat_text, null))
            setPadding(0, 20, 0, 20)
            setOnClickListener {
                val datePickerDialog = DatePickerDialog(
                    context,
                    { _, year, month, day ->
                        calendar.set(year, month, day)
                        text = "日期: ${dateFmt.format(calendar.time)}"
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.show()
                datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
                datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
            }
        }
        layout.addView(dateBtn)

        // The RadioGroup makes the two buttons exclusive. It tracks the checked button by view id,
        // which is why each button gets a generated id.
        val rgType = RadioGroup(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        val rbExpense = RadioButton(context).apply {
            id = View.generateViewId()
            text = getString(R.string.expense)
            isChecked = true
            setTextColor(resources.getColor(R.color.cat_text, null))
        }
        rgType.addView(rbExpense)

        val rbIncome = RadioButton(context).apply {
            id = View.generateViewId()
            text = getString(R.string.income)
            setTextColor(resources.getColor(R.color.cat_text, null))
        }
        rgType.addView(rbIncome)
        layout.addView(rgType)

        // Quick Category Features
        val rvCategory = RecyclerView(requireContext())
        // Lays the categories out as a grid of four columns.
        rvCategory.layoutManager = GridLayoutManager(requireContext(), 4)
        
        // Assumes categories is not empty. It starts on the first name, matching selectedPosition
        // 0 in the adapter below.
        var selectedCategory: String = categories[0]
        
        // The adapter reads the fragment's categories list directly, so a name appended by the
        // add-category button appears once it is notified.
        val catAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            var selectedPosition = 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_grid, parent, false)
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val catName = categories[position]
                // Uses the same name-to-icon table as getCategoryIcon. Names not listed, such as
                // custom categories, get the fallback icon.
                val icRes = when(catName) {
                    "人情" -> R.mipmap.icon_favour
                    "借入" -> R.mipmap.icon_borrow
                    "借出" -> R.mipmap.icon_lend
                    "交通" -> R.mipmap.icon_traffic
                    "其他" -> R.mipmap.icon_others
                    "医疗" -> R.mipmap.icon_medical
                    "娱乐" -> R.mipmap.icon_amusement
                    "奖金" -> R.mipmap.icon_bonus
                    "居住" -> R.mipmap.icon_house
                    "工资" -> R.mipmap.icon_salary
                    "投资" -> R.mipmap.icon_invest
                    "教育" -> R.mipmap.icon_education
                    "理财" -> R.mipmap.icon_manage
                    "红包" -> R.mipmap.icon_red
                    "购物" -> R.mipmap.icon_shopping
                    "还款" -> R.mipmap.icon_repayment
                    "通讯" -> R.mipmap.five_icon_communication_sel
                    "零食" -> R.mipmap.icon_snacks
                    "餐饮" -> R.mipmap.icon_meal
                    else -> R.mipmap.icon_others
                }
                
                holder.itemView.findViewById<ImageView>(R.id.img_category_icon).setImageResource(icRes)
                holder.itemView.findViewById<TextView>(R.id.text_category_name).text = catName
                
                // Highlight Selected
                if (position == selectedPosition) {
                    // The selected cell gets a solid background and a white icon tint. Other cells
                    // get the theme's selectable background and a light tint.
                    holder.itemView.setBackgroundColor(resources.getColor(R.color.warm_primary_variant, null))
                    holder.itemView.findViewById<ImageView>(R.id.img_category_icon).backgroundTintList = android.content.res.ColorStateList.valueOf(0xFFFFFFFF.toInt())
                } else {
                    val typedValue = android.util.TypedValue()
                    // With resolveRefs true, resourceId holds the drawable that the theme
                    // attribute points to.
                    requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    holder.itemView.setBackgroundResource(typedValue.resourceId)
                    holder.itemView.findViewById<ImageView>(R.id.img_category_icon).backgroundTintList = android.content.res.ColorStateList.valueOf(0xFFF5F5F5.toInt())
                }
                
                // adapterPosition is read at click time, so it reflects the holder's current
                // place. Rebinding only the old and new positions keeps exactly one cell
                // highlighted: moving from 0 to 5 rebinds rows 0 and 5.
                holder.itemView.setOnClickListener {
                    val prevPos = selectedPosition
                    selectedPosition = holder.adapterPosition
                    selectedCategory = categories[selectedPosition]
                    notifyItemChanged(prevPos)
                    notifyItemChanged(selectedPosition)
                }
            }

            override fun getItemCount(): Int = categories.size
        }
        rvCategory.adapter = catAdapter
        layout.addView(rvCategory)

        // Add Quick Category BTN
        val prefs = requireContext().getSharedPreferences("account_book", Context.MODE_PRIVATE)
        val addCatBtn = Button(context).apply {
            text = getString(R.string.add_category)
            setOnClickListener {
                val catInput = EditText(requireContext()).apply {
                    hint = getString(R.string.category_name_hint)
                    setTextColor(resources.getColor(R.color.cat_text, null))
                }
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.add_category))
                    .setView(catInput)
                    .setPositiveButton(getString(R.string.save)) { _, _ ->
                        val newCat = catInput.text.toString().trim()
                        // Input that is blank after trimming is ignored.
                        if (newCat.isNotEmpty()) {
                            // The name is appended at the end, which matches the position notified
                            // below and the default-then-custom order used at startup.
                            categories.add(newCat)
                            val customJson = prefs.getString("custom_categories", null)
                            // The stored list is read again instead of copying categories, so only
                            // custom names are written back. A MutableList type is requested so
                            // that add works on the result.
                            val list: MutableList<String> = if (customJson != null) {
                                val type = object : TypeToken<MutableList<String>>() {}.type
                                gson.fromJson(customJson, type)
                            } else mutableListOf()
                            list.add(newCat)
                            prefs.edit().putString("custom_categories", gson.toJson(list)).apply()
                            catAdapter.notifyItemInserted(categories.size - 1)
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create()
                dialog.show()
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
            }
        }
        layout.addView(addCatBtn)

        val scrollWrap = MaxHeightScrollView(context).apply {
            addView(layout)
        }
        builder.setView(scrollWrap)

        // A null listener here and a real one set after show() let the save handler keep the
        // dialog open on bad input. The listener set at creation would dismiss the dialog on every
        // click.
        builder.setPositiveButton(getString(R.string.save), null) // Override later
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }

        val dialog = builder.create()
        dialog.show()
        
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val amountStr = input.text.toString()
            // On a non-numeric amount, a toast is shown and the dialog stays open for correction.
            if (amountStr.toDoubleOrNull() == null) {
                Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // The radio buttons decide the sign, not the typed text. "12" or "-12" becomes -12 as
            // an expense and 12 as income.
            var amount = amountStr.toDouble()
            if (rbExpense.isChecked) {
                amount = -abs(amount) // Ensure it's negative
            } else {
                amount = abs(amount) // Ensure it's positive
            }
            
            // The time is always the moment of saving, joined to the picked date, for example
            // "03-15" + " " + "14:20".
            val timeStr = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            val combinedDate = dateFmt.format(calendar.time) + " " + timeStr

            addEntry(amount, selectedCategory, combinedDate)
            dialog.dismiss()
        }
        
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
    }

    private fun addEntry(amount: Double, category: String, dateStr: String) {
        // The id is taken from the current time in milliseconds.
        val entry = AccountEntry(
            id = System.currentTimeMillis(),
            amount = amount,
            category = category,
            date = dateStr
        )
        // The new entry is inserted at the top and the list scrolled there so it is visible, then
        // saved and summed.
        entries.add(0, entry) // Add to top
        adapter.notifyItemInserted(0)
        binding.recyclerAccount.scrollToPosition(0)
        
        saveEntries()
        updateSummary()
    }

    /**
     * Builds the same form as showAddDialog, prefilled from entry. On save it replaces the item at
     * position in place.
     */
    private fun showEditDialog(entry: AccountEntry, position: Int) {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.edit_transaction))

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(50, 40, 50, 10)
        }

        val input = EditText(context).apply {
            hint = getString(R.string.amount)
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Shows the size of the amount only, because the radio buttons carry the sign.
            setText(abs(entry.amount).toString())
            setTextColor(resources.getColor(R.color.cat_text, null))
        }
        layout.addView(input)

        val dateBtn = TextView(context).apply {
            val dateFmt = SimpleDateFormat("MM-dd", Locale.getDefault())
            // Starts at today rather than at the entry's date, so the picker opens on today.
            val calendar = Calendar.getInstance()
            // Takes the date part before the space: "03-15 14:20" gives "03-15".
            text = "日期: ${entry.date.split(" ")[0]}" // Date part of the stored "MM-dd HH:mm"
            textSize = 16f
            setTextColor(resources.getColor(R.color.cat_text, null))
            setPadding(0, 20, 0, 20)
            setOnClickListener {
                val datePickerDialog = DatePickerDialog(
                    context,
                    { _, year, month, day ->
                        calendar.set(year, month, day)
                        // This prefix must match the dialog's first label and the one stripped when
                        // saving, because the saved date is read back from this label.
                        text = "日期: ${dateFmt.format(calendar.time)}"
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.show()
                datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
                datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
            }
        }
        layout.addView(dateBtn)

        val rgType = RadioGroup(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        val rbExpense = RadioButton(context).apply {
            id = View.generateViewId()
            text = getString(R.string.expense)
            // Exactly one of the two buttons is checked, with zero counted as income as in
            // updateSummary.
            isChecked = entry.amount < 0
            setTextColor(resources.getColor(R.color.cat_text, null))
        }
        rgType.addView(rbExpense)

        val rbIncome = RadioButton(context).apply {
            id = View.generateViewId()
            text = getString(R.string.income)
            isChecked = entry.amount >= 0
            setTextColor(resources.getColor(R.color.cat_text, null))
        }
        rgType.addView(rbIncome)
        layout.addView(rgType)

        // Quick Category Features
        val rvCategory = RecyclerView(requireContext())
        rvCategory.layoutManager = GridLayoutManager(requireContext(), 4)
        
        // Keeps the entry's category unless the user taps another cell.
        var selectedCategory: String = entry.category
        
        val catAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // indexOf gives -1 when the entry's category is not in the list, and then no cell
            // starts highlighted.
            var selectedPosition = categories.indexOf(entry.category)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_grid, parent, false)
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
                val catName = categories[pos]
                val icRes = getCategoryIcon(catName)
                
                holder.itemView.findViewById<ImageView>(R.id.img_category_icon).setImageResource(icRes)
                holder.itemView.findViewById<TextView>(R.id.text_category_name).text = catName
                
                // Highlight Selected
                if (pos == selectedPosition) {
                    holder.itemView.setBackgroundColor(resources.getColor(R.color.warm_primary_variant, null))
                    holder.itemView.findViewById<ImageView>(R.id.img_category_icon).backgroundTintList = android.content.res.ColorStateList.valueOf(0xFFFFFFFF.toInt())
                } else {
                    val typedValue = android.util.TypedValue()
                    requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    holder.itemView.setBackgroundResource(typedValue.resourceId)
                    holder.itemView.findViewById<ImageView>(R.id.img_category_icon).backgroundTintList = android.content.res.ColorStateList.valueOf(0xFFF5F5F5.toInt())
                }
                
                holder.itemView.setOnClickListener {
                    val prevPos = selectedPosition
                    selectedPosition = holder.adapterPosition
                    selectedCategory = categories[selectedPosition]
                    notifyItemChanged(prevPos)
                    notifyItemChanged(selectedPosition)
                }
            }

            override fun getItemCount(): Int = categories.size
        }
        
        // Scroll to selected if exists
        rvCategory.adapter = catAdapter
        // Skips scrolling when the category was not found.
        if (catAdapter.selectedPosition != -1) {
            rvCategory.scrollToPosition(catAdapter.selectedPosition)
        }
        layout.addView(rvCategory)

        val scrollWrap = MaxHeightScrollView(context).apply {
            addView(layout)
        }
        builder.setView(scrollWrap)

        // As in the add dialog, the real handler is attached after show() so that validation can
        // keep the dialog open.
        builder.setPositiveButton(getString(R.string.save), null) // Override later
        builder.setNegativeButton(getString(R.string.cancel), null)

        val dialog = builder.create()
        dialog.show()
        
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val amountStr = input.text.toString()
            if (amountStr.toDoubleOrNull() == null) {
                Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            var amount = amountStr.toDouble()
            if (rbExpense.isChecked) {
                amount = -abs(amount) 
            } else {
                amount = abs(amount) 
            }
            
            val timeStr = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            // The date is read back from the label by stripping its prefix. The time part is
            // replaced with the current time on every edit.
            val combinedDate = dateBtn.text.toString().removePrefix("日期: ") + " " + timeStr

            // copy keeps the entry's id while replacing amount, category and date.
            val updatedEntry = entry.copy(
                amount = amount,
                category = selectedCategory,
                date = combinedDate
            )
            
            // Replaces the item at the index the adapter reported when the row was clicked.
            entries[position] = updatedEntry
            adapter.notifyItemChanged(position)
            
            saveEntries()
            updateSummary()
            dialog.dismiss()
        }
        
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
    }

    /**
     * Asks for confirmation, then removes the entry at position and saves and re-sums, in the same
     * order as the other changes.
     */
    private fun showDeleteDialog(entry: AccountEntry, position: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.delete_transaction))
        builder.setMessage("确定要删除这条记录吗？")
        builder.setPositiveButton(getString(R.string.delete)) { _, _ ->
            entries.removeAt(position)
            adapter.notifyItemRemoved(position)
            saveEntries()
            updateSummary()
        }
        builder.setNegativeButton(getString(R.string.cancel), null)
        val dialog = builder.create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
    }

    /**
     * Filled in onViewCreated with default names followed by custom names. Both category grids
     * index into this list.
     */
    private val categories = mutableListOf<String>()

    /**
     * Maps a category name to its icon, and any name not listed gets the fallback icon. The edit
     * dialog uses this, while the add dialog carries the same table inline.
     */
    private fun getCategoryIcon(categoryName: String): Int {
        return when(categoryName) {
            "人情" -> R.mipmap.icon_favour
            "借入" -> R.mipmap.icon_borrow
            "借出" -> R.mipmap.icon_lend
            "交通" -> R.mipmap.icon_traffic
            "其他" -> R.mipmap.icon_others
            "医疗" -> R.mipmap.icon_medical
            "娱乐" -> R.mipmap.icon_amusement
            "奖金" -> R.mipmap.icon_bonus
            "居住" -> R.mipmap.icon_house
            "工资" -> R.mipmap.icon_salary
            "投资" -> R.mipmap.icon_invest
            "教育" -> R.mipmap.icon_education
            "理财" -> R.mipmap.icon_manage
            "红包" -> R.mipmap.icon_red
            "购物" -> R.mipmap.icon_shopping
            "还款" -> R.mipmap.icon_repayment
            "通讯" -> R.mipmap.five_icon_communication_sel
            "零食" -> R.mipmap.icon_snacks
            "餐饮" -> R.mipmap.icon_meal
            else -> R.mipmap.icon_others
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here. binding must not be
        // read after this point.
        _binding = null
    }
}
