/*
 * Keeps a pet diary as a list of entries stored as JSON in SharedPreferences, and lets the user
 * add, edit and delete entries with text, a date, a mood and pictures. On view creation the
 * adapter is built over the in-memory entries list, and loadEntries fills that list, converting
 * older records that held one imageUri into the imageUris list. The add button opens a mood
 * dialog. Tapping a mood, or letting the Next button's cycling highlight stop on one, closes it
 * and opens the add dialog with that mood's index. The add and edit dialogs share
 * selectedImageUris and imagesPreviewLayout with the image picker callback, so each dialog clears
 * or seeds them first, and every change to the list is followed by saveEntries rewriting the whole
 * list.
 */
package com.example.catcalc.ui.diary

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.catcalc.R
import com.example.catcalc.databinding.FragmentPetDiaryBinding
import com.example.catcalc.widget.MaxHeightScrollView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Keeps the entries list that the adapter shows and saveEntries serializes; the list is changed in
 * place, so the adapter sees each change only after the matching notify call.
 */
class PetDiaryFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window, so code that touches binding (addEntry, updateEmptyState) must run while the view
     * exists.
     */
    private var _binding: FragmentPetDiaryBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: DiaryAdapter
    /**
     * The same list object is handed to DiaryAdapter, so positions passed back by the adapter
     * index straight into it.
     */
    private val entries = mutableListOf<DiaryEntry>()
    private val gson = Gson()
    /**
     * Images chosen for the add or edit dialog that is currently open; filled by the picker
     * callback (and, for edits, from the entry), read on save, and cleared when a dialog opens and
     * after save or cancel.
     */
    private val selectedImageUris = mutableListOf<Uri>()
    // 图片预览布局，用于动态添加图片预览
    private var imagesPreviewLayout: LinearLayout? = null

    // 注册图片选择启动器
    private val pickImageLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        uris?.let {
            // 处理选中的图片
            for (uri in it) {
                // Each picked URI is handled in its own try, so one failed copy shows a toast and
                // the loop goes on with the rest.
                try {
                    // 复制图片到应用内部存储
                    val inputStream = requireContext().contentResolver.openInputStream(uri)
                    // The name joins the current milliseconds with a random number from 0 to 1000,
                    // so two images copied in the same millisecond still usually get different
                    // names.
                    val fileName = "diary_image_${System.currentTimeMillis()}_${(0..1000).random()}.jpg"
                    val file = File(requireContext().filesDir, fileName)
                    // use closes both streams, also when the copy throws.
                    inputStream.use {
                        // Copying means the entry ends up pointing at a file URI under filesDir
                        // rather than at the picker's content URI. When the resolver returns a
                        // null stream, copyTo is skipped and the file is left empty.
                        FileOutputStream(file).use { outputStream -> it?.copyTo(outputStream) }
                    }

                    val savedUri = Uri.fromFile(file)
                    // The copied file is recorded in the shared list and also shown in whichever
                    // dialog most recently built imagesPreviewLayout.
                    selectedImageUris.add(savedUri)
                    addImageToPreview(savedUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        requireContext(),
                        "图片加载失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPetDiaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before loadEntries, which calls notifyDataSetChanged on the lateinit adapter;
        // in the other order that access throws.
        setupRecyclerView()
        loadEntries()

        binding.fabAddDiary.setOnClickListener {
            showMoodSelectionDialog()
        }
    }

    // 心情选择弹窗
    private fun showMoodSelectionDialog() {
        // Inflated without a parent because the dialog supplies the window it is placed in.
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_mood_selection, null)
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setView(dialogView)

        // The window exists once the dialog is created, so background and dim flags are set here,
        // before show.
        val dialog = dialogBuilder.create()
        // 设置背景透明
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // 移除暗淡背景
        dialog.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // 获取所有心情视图
        val moodViews = listOf(
            dialogView.findViewById<View>(R.id.mood_1),
            dialogView.findViewById<View>(R.id.mood_2),
            dialogView.findViewById<View>(R.id.mood_3),
            dialogView.findViewById<View>(R.id.mood_4),
            dialogView.findViewById<View>(R.id.mood_5),
            dialogView.findViewById<View>(R.id.mood_6),
            dialogView.findViewById<View>(R.id.mood_7),
            dialogView.findViewById<View>(R.id.mood_8)
        )

        // Set by a tap on a mood, so that a running Next loop stops and leaves that choice alone.
        var moodTapped = false
        // 为每个心情视图设置点击事件
        moodViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                // Set before selectMood so that any highlight step or delayed pick still queued in
                // the handler sees the flag and does nothing.
                moodTapped = true
                // 添加选中动画效果
                selectMood(moodViews, index, dialog)
            }
        }


        // 设置下一步按钮点击事件
        val btnNext = dialogView.findViewById<View>(R.id.btn_next)
        // Cycles a highlight across the moods every 100 ms and picks one at random. The button
        // stays disabled for the life of this dialog, since a new dialog view is inflated on each
        // call.
        btnNext.setOnClickListener {
            // 禁用按钮，防止重复点击
            btnNext.isEnabled = false
            // 实现明暗跳转动画
            var count = 0
            var index = 0
            // Chosen once per click. Example with 8 moods and random = 5: three full passes over
            // indices 0 to 7 raise count to 3, then indices 0 to 5 follow, so there are 30
            // highlight steps. That is 29 delays of 100 ms, about 2.9 s, before the 200 ms pause
            // and the pick.
            val random = (0 until moodViews.size).random()
            // Bound to the main looper, so every delayed step runs on the UI thread and may touch
            // views.
            val handler = Handler(Looper.getMainLooper())

            // Each step schedules the next one instead of looping, so the UI thread stays free
            // between steps. The guard ends the chain if the fragment is detached, the dialog is
            // closed, or a mood was tapped.
            fun highlightNext() {
                // 检查Fragment是否仍附加且弹窗仍在显示
                if (isAdded && dialog.isShowing && !moodTapped) {
                    // 清除所有之前选中的背景
                    moodViews.forEach { moodView ->
                        moodView.setBackgroundResource(R.drawable.bg_mood_circle)
                        // 确保所有视图都恢复原状
                        moodView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                    }
                    // 高亮当前项
                    moodViews[index].setBackgroundResource(R.drawable.bg_mood_circle_highlight)
                    // A manual tap during the loop calls selectMood and sets moodTapped, which stops
                    // the loop before a next step can cancel the tap's animation.
                    moodViews[index].animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).start()
                    // 检查是否完成3轮且停留在随机位置
                    if (count >= 3 && index == random) {
                        // 在高亮状态下停留200ms
                        handler.postDelayed({
                            // 再次检查状态
                            if (isAdded && dialog.isShowing && !moodTapped) {
                                // 触发放大动画后关闭弹窗
                                selectMood(moodViews, index, dialog)
                            }
                        }, 200)
                    } else {
                        // 继续跳转
                        index++
                        if (index >= moodViews.size) {
                            // Wrapping back to the first mood marks one completed pass; count
                            // rises only here, so the stop test cannot pass before three full
                            // passes.
                            index = 0
                            count++
                        }
                        // 延迟100ms后继续
                        handler.postDelayed({ highlightNext() }, 100)
                    }
                }
            }
            // 开始跳转动画
            highlightNext()
        }

        // 设置关闭按钮点击事件
        dialogView.findViewById<View>(R.id.btn_close).setOnClickListener {
            // Dismissing also stops a running Next loop, because each step checks
            // dialog.isShowing.
            dialog.dismiss()
        }

        // The full-screen size is set after show so that it applies to the window that is now
        // displayed.
        dialog.show()
        // 设置为全屏
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 选择心情并添加动画效果
    private fun selectMood(moodViews: List<View>, index: Int, dialog: AlertDialog) {
        // Grows the chosen mood to 1.5x over 300 ms. The end action then closes the mood dialog
        // and opens the add dialog, passing the same index as the mood value.
        moodViews[index].animate().scaleX(1.5f).scaleY(1.5f).setDuration(300).withEndAction {
            // 检查Fragment是否仍然附加到Activity
            if (isAdded) {
                dialog.dismiss()
                // 显示添加日记的弹窗
                showAddDialog(index)
            }
        }.start()
    }

    private fun setupRecyclerView() {
        // Both callbacks route adapter events back into this fragment: the position goes to the
        // options dialog and the image string goes to the full-screen viewer.
        adapter = DiaryAdapter(entries, 
            onOptionsClick = { entry, position ->
                // 显示选项对话框
                showOptionsDialog(entry, position)
            },
            onImageClick = { imageUri ->
                // 点击图片放大查看
                showImageDetailDialog(imageUri)
            }
        )
        binding.recyclerDiary.layoutManager = LinearLayoutManager(context)
        binding.recyclerDiary.adapter = adapter
    }

    private fun loadEntries() {
        // The file name "pet_diary" and the key "entries" must match saveEntries.
        val sharedPref = requireContext().getSharedPreferences("pet_diary", Context.MODE_PRIVATE)
        val json = sharedPref.getString("entries", null)
        // A null value means nothing has been saved yet; the list stays empty and only the empty
        // state is updated below.
        if (json != null) {
            val type = object : TypeToken<List<DiaryEntry>>() {}.type
            // Gson fills fields by reflection, so a field missing from older JSON can come back
            // null whatever its Kotlin type; the mapping below checks for that.
            val loadedEntries: List<DiaryEntry> = gson.fromJson(json, type)
            // 数据迁移：将旧的imageUri转换为imageUris
            var needsSave = false
            // Three cases. An entry with imageUri "u1" and no imageUris becomes imageUris ["u1"]
            // with imageUri null. An entry where both are missing gets an empty list. Any other
            // entry is kept as is.
            val migratedEntries = loadedEntries.map { entry ->
                if ((entry.imageUris == null || entry.imageUris.isEmpty()) && !entry.imageUri.isNullOrEmpty()) {
                    needsSave = true
                    // 如果imageUris为空但imageUri不为空，则迁移数据
                    entry.copy(imageUris = listOf(entry.imageUri), imageUri = null)
                } else if (entry.imageUris == null) {
                    needsSave = true
                    // 确保imageUris不为null
                    entry.copy(imageUris = emptyList())
                } else {
                    entry
                }
            }
            entries.clear()
            entries.addAll(migratedEntries)
            adapter.notifyDataSetChanged()
            // Rewrites storage only when some entry was converted, so later loads find the new
            // shape and skip this step.
            if (needsSave) {
                saveEntries()
            }
        }
        // Runs whether or not anything was stored, so a first launch shows the empty-state text.
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // Exactly one of the empty text and the list is visible at a time.
        if (entries.isEmpty()) {
            binding.tvEmptyState.visibility = View.VISIBLE
            binding.recyclerDiary.visibility = View.GONE
        } else {
            binding.tvEmptyState.visibility = View.GONE
            binding.recyclerDiary.visibility = View.VISIBLE
        }
    }

    private fun saveEntries() {
        val sharedPref = requireContext().getSharedPreferences("pet_diary", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // Serializes the whole current list each time; there is no per-entry update.
        val json = gson.toJson(entries)
        editor.putString("entries", json)
        // apply writes to disk in the background, so the call returns before the file is written.
        editor.apply()
    }

    /**
     * 将图片添加到预览布局中
     */
    private fun addImageToPreview(uri: Uri) {
        val imageView = ImageView(requireContext())
        // LayoutParams take pixels, so the thumbnails are 200 px square with 16 px gaps whatever
        // the screen density.
        val imageSize = 200  // 图片大小
        val margin = 16  // 图片间距
        imageView.layoutParams = LinearLayout.LayoutParams(imageSize, imageSize).apply {
            marginEnd = margin
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageURI(uri)
        // 点击图片可以移除
        imageView.setOnClickListener {
            // Tapping a thumbnail drops its URI from the pending list, so the next save leaves it
            // out.
            selectedImageUris.remove(uri)
            imagesPreviewLayout?.removeView(imageView)
        }
        // If no dialog has built the preview row yet, the URI is still recorded but nothing is
        // shown.
        imagesPreviewLayout?.addView(imageView)
    }

    /**
     * 显示编辑弹窗（过程跟添加日记弹窗类似）
     */
    private fun showEditDialog(entry: DiaryEntry, position: Int) {
        // Seeded with the entry's current images, so saving without changes keeps them, while
        // removals and additions made in the dialog replace the stored list on save.
        selectedImageUris.clear()
        // 初始化已选图片
        selectedImageUris.addAll(entry.imageUris.map { Uri.parse(it) })

        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(getString(R.string.edit_diary))
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(50, 20, 50, 10)
        
        // 添加自定义日期选择器（点一下自动弹出日期选择器）
        val dateTextView = TextView(requireContext())
        // Same pattern as showAddDialog, so stored dates parse back here.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // Held as the formatted string rather than a Date, since that is what DiaryEntry stores.
        var selectedDate = entry.date
        dateTextView.text = "日期: $selectedDate"
        dateTextView.textSize = 16f
        dateTextView.setTextColor(resources.getColor(R.color.cat_text, null))
        dateTextView.setPadding(0, 10, 0, 10)
        dateTextView.setOnClickListener {
            // 创建日期选择对话框
            val calendar = Calendar.getInstance()
            // 解析已选日期
            try {
                // If the stored text does not match the pattern, the picker falls back to today's
                // date.
                val parsedDate = sdf.parse(selectedDate)
                calendar.time = parsedDate ?: Date()
            } catch (e: Exception) {
                // 如果解析失败，使用当前时间
                calendar.time = Date()
            }
            // DatePickerDialog uses the same zero-based month as Calendar.MONTH, so the values
            // pass straight through.
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    // Only year, month and day change here; hour and minute stay as parsed from
                    // the stored date (or the current time after a parse failure).
                    selectedDate = sdf.format(calendar.time)
                    dateTextView.text = "日期: $selectedDate"
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
            // getButton returns the buttons only after show has built the dialog, hence this
            // order.
            datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
            datePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        }
        layout.addView(dateTextView)
        
        val contentEdit = EditText(requireContext())
        contentEdit.hint = getString(R.string.diary_hint)
        contentEdit.setText(entry.content)
        contentEdit.setTextColor(resources.getColor(R.color.cat_text, null))
        layout.addView(contentEdit)
        
        val imageButton = Button(requireContext())
        imageButton.text = getString(R.string.add_image)
        imageButton.setOnClickListener {
            pickImageLauncher.launch("image/*")
        }
        layout.addView(imageButton)
        // 创建水平滚动布局来显示已选图片
        val scrollView = HorizontalScrollView(requireContext())
        // Replaces the shared preview row so that images picked while this dialog is open appear
        // in it.
        imagesPreviewLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        scrollView.addView(imagesPreviewLayout)
        layout.addView(scrollView)
        // 添加已选择的图片预览
        selectedImageUris.toList().forEach { uri ->
            addImageToPreview(uri)
        }
        // 包装一下限制高度
        val wrapperScrollView = MaxHeightScrollView(requireContext())
        wrapperScrollView.addView(layout)
        dialogBuilder.setView(wrapperScrollView)
        // A null listener here, with the real one attached after show, keeps the dialog open when
        // the content is empty.
        dialogBuilder.setPositiveButton(getString(R.string.save), null)
        dialogBuilder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
            selectedImageUris.clear()
        }
        val dialog = dialogBuilder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        // 保存按钮点击事件
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val content = contentEdit.text.toString().trim()
            if (content.isEmpty()) {
                Toast.makeText(
                    requireContext(), 
                    "请输入内容", 
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Checked against the list's current size before the slot at that position is
                // replaced.
                if (position >= 0 && position < entries.size) {
                    // 更新日记条目
                    val imageUriStrings = selectedImageUris.map { it.toString() }
                    // copy keeps the entry's id and mood; only date, text and images change.
                    val updatedEntry = entry.copy(
                        date = selectedDate,
                        content = content,
                        imageUris = imageUriStrings
                    )
                    entries[position] = updatedEntry
                    adapter.notifyItemChanged(position)
                    saveEntries()
                } else {
                    Toast.makeText(
                        requireContext(),
                        "记录不存在或已被删除",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Runs in both branches, so the pending images never carry over to the next
                // dialog.
                selectedImageUris.clear()
                dialog.dismiss()
            }
        }
    }

    /**
     * 显示图片放大查看对话框
     */
    private fun showImageDetailDialog(imageUri: String) {
        // The full-screen theme gives a bare window; the image fits inside it, and a tap anywhere
        // closes it.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val imageView = ImageView(requireContext())
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageURI(Uri.parse(imageUri))
        
        // 点击关闭对话框
        imageView.setOnClickListener {
            dialog.dismiss()
        }
        
        dialog.setContentView(imageView)
        dialog.show()
    }

    /**
     * 显示选项对话框（编辑和删除）
     */
    private fun showOptionsDialog(entry: DiaryEntry, position: Int) {
        // The array order fixes the meaning of which: 0 opens the editor, 1 opens the delete
        // confirmation.
        val options = arrayOf(getString(R.string.edit), getString(R.string.delete))
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setItems(options) { _, which ->
            when (which) {
                0 -> {
                    // 编辑
                    showEditDialog(entry, position)
                }
                1 -> {
                    // 删除
                    showDeleteDialog(entry, position)
                }
            }
        }
        dialogBuilder.show()
    }

    /**
     * 显示删除确认对话框
     */
    private fun showDeleteDialog(entry: DiaryEntry, position: Int) {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(getString(R.string.delete_diary))
        dialogBuilder.setMessage("确定要删除这条日记吗？")
        dialogBuilder.setPositiveButton(getString(R.string.delete)) { _, _ ->
            // 检查位置是否仍然有效
            if (position >= 0 && position < entries.size) {
                entries.removeAt(position)
                // notifyItemRemoved lets the list animate the removal, and updateEmptyState then
                // shows the empty text if this was the last entry.
                adapter.notifyItemRemoved(position)
                saveEntries()
                updateEmptyState()
            } else {
                Toast.makeText(
                    requireContext(),
                    "记录不存在或已被删除",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        dialogBuilder.setNegativeButton(getString(R.string.cancel), null)
        val dialog = dialogBuilder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
    }

    /**
     * selectedMoodIndex comes from the mood dialog and is stored as the entry's mood.
     */
    private fun showAddDialog(selectedMoodIndex: Int) {
        selectedImageUris.clear()
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(getString(R.string.write_diary))
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(50, 20, 50, 10)
        
        // 添加自定义日期选择器（点一下自动弹出日期选择器）
        val dateTextView = TextView(requireContext())
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // Kept as a Date and formatted only for display and on save.
        var selectedDate = Date()
        dateTextView.text = "日期: ${sdf.format(selectedDate)}"
        dateTextView.textSize = 16f
        dateTextView.setTextColor(resources.getColor(R.color.cat_text, null))
        dateTextView.setPadding(0, 10, 0, 10)
        dateTextView.setOnClickListener {
            // 创建日期选择对话框，初始为已选日期
            val calendar = Calendar.getInstance()
            // The picker opens on the day picked earlier rather than on today.
            calendar.time = selectedDate
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    // 保留当前时间
                    val currentCal = Calendar.getInstance()
                    // The time of day comes from the clock when the day is picked, not from the
                    // earlier selection.
                    calendar.set(Calendar.HOUR_OF_DAY, currentCal.get(Calendar.HOUR_OF_DAY))
                    calendar.set(Calendar.MINUTE, currentCal.get(Calendar.MINUTE))
                    selectedDate = calendar.time
                    dateTextView.text = "日期: ${sdf.format(selectedDate)}"
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
            datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
            datePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        }
        layout.addView(dateTextView)
        
        val contentEdit = EditText(requireContext())
        contentEdit.hint = getString(R.string.diary_hint)
        contentEdit.setTextColor(resources.getColor(R.color.cat_text, null))
        layout.addView(contentEdit)
        
        val moodEmojis = DiaryAdapter.moodEmojis
        
        // 创建心情显示文本
        val moodTextView = TextView(requireContext())
        // An index outside the adapter's emoji list shows the fallback emoji, but the raw index is
        // still what gets saved.
        moodTextView.text = "心情: ${if (selectedMoodIndex in moodEmojis.indices) moodEmojis[selectedMoodIndex] else "😄"}"
        moodTextView.textSize = 18f
        moodTextView.setTextColor(resources.getColor(R.color.cat_text, null))
        moodTextView.setPadding(0, 20, 0, 20)
        layout.addView(moodTextView)
        val imageButton = Button(requireContext())
        imageButton.text = getString(R.string.add_image)
        imageButton.setOnClickListener {
            pickImageLauncher.launch("image/*")
        }
        layout.addView(imageButton)
        // 创建水平滚动布局来显示已选图片
        val scrollView = HorizontalScrollView(requireContext())
        imagesPreviewLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        scrollView.addView(imagesPreviewLayout)
        layout.addView(scrollView)
        // 包装一下限制高度
        val wrapperScrollView = MaxHeightScrollView(requireContext())
        wrapperScrollView.addView(layout)
        dialogBuilder.setView(wrapperScrollView)
        // Same deferred listener as in the edit dialog, so empty content keeps this dialog open.
        dialogBuilder.setPositiveButton(getString(R.string.save), null)
        dialogBuilder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
            selectedImageUris.clear()
        }
        val dialog = dialogBuilder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.cat_text, null))
        // 保存按钮点击事件
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val content = contentEdit.text.toString().trim()
            if (content.isEmpty()) {
                Toast.makeText(
                    requireContext(), 
                    "请输入内容", 
                    Toast.LENGTH_SHORT
                ).show()
                // 不关闭对话框，让用户可以继续编辑
            } else {
                // 内容不为空时保存并关闭对话框
                val imageUriStrings = selectedImageUris.map { it.toString() }
                // The date string is formatted at save time with the same pattern the edit dialog
                // parses.
                addEntry(content, imageUriStrings, selectedMoodIndex, sdf.format(selectedDate))
                selectedImageUris.clear()
                dialog.dismiss()
            }
        }
    }

    private fun addEntry(content: String, imageUris: List<String>, mood: Int, date: String) {
        val entry = DiaryEntry(
            id = System.currentTimeMillis(),
            date = date,
            content = content,
            imageUris = imageUris,
            mood = mood
        )
        // New entries go to the front, so the list is newest-first by creation, and scrolling to 0
        // shows the new entry.
        entries.add(0, entry)
        adapter.notifyItemInserted(0)
        binding.recyclerDiary.scrollToPosition(0)
        saveEntries()
        // Needed after the first entry is added, to swap the empty text for the list.
        updateEmptyState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any later use of binding throws until onCreateView runs
        // again.
        _binding = null
    }
}
