/*
 * Shows diary entries in a RecyclerView, each row holding its date, text, mood emoji and a
 * horizontal row of images served by a nested adapter. Tapping a row passes the entry and its
 * current position to onOptionsClick. Tapping an image passes that image's URI string to
 * onImageClick.
 */
package com.example.catcalc.ui.diary

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.catcalc.databinding.ItemDiaryBinding
import com.example.catcalc.databinding.ItemDiaryImageBinding

class DiaryAdapter(
    private val entries: List<DiaryEntry>,
    private val onOptionsClick: (DiaryEntry, Int) -> Unit,
    private val onImageClick: (String) -> Unit
) : RecyclerView.Adapter<DiaryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemDiaryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDiaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The horizontal layout manager is set once per holder; only the nested adapter changes on
         * each bind.
         */
        binding.recyclerImages.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]
        holder.binding.textDate.text = entry.date
        holder.binding.textContent.text = entry.content
        // A mood outside 0..7, such as 8 or -1, falls back to the first emoji.
        holder.binding.textMood.text = moodEmojis.getOrElse(entry.mood) { moodEmojis[0] }
        // A fresh ImageAdapter is created on each bind so that a recycled row never keeps the
        // previous entry's images.
        holder.binding.recyclerImages.adapter = ImageAdapter(entry.imageUris)
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since binding and can be
            // RecyclerView.NO_POSITION if the item is gone.
            onOptionsClick(entry, holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = entries.size

    companion object {
        // The same order as the mood dialog's mood_1..mood_8; PetDiaryFragment's add dialog reads it too.
        val moodEmojis = listOf("😄", "🤩", "😎", "😐", "😢", "😡", "😷", "😴")
    }

    private inner class ImageAdapter(private val uris: List<String>) :
        RecyclerView.Adapter<ImageAdapter.ImageHolder>() {

        inner class ImageHolder(val binding: ItemDiaryImageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder =
            ImageHolder(ItemDiaryImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val uri = uris[position]
            holder.binding.imageItem.setImageURI(Uri.parse(uri))
            holder.binding.imageItem.setOnClickListener { onImageClick(uri) }
        }

        override fun getItemCount(): Int = uris.size
    }
}
