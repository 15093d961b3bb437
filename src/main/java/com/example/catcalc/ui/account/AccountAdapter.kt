/*
 * Binds a fixed list of account entries to rows showing category, date and a two-decimal amount
 * colored by its sign. Each bind reattaches tap and long-press listeners that pass the entry and
 * its current adapter position to the caller's two callbacks.
 */
package com.example.catcalc.ui.account

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.catcalc.databinding.ItemAccountBinding

class AccountAdapter(
    private val entries: List<AccountEntry>,
    private val onItemClick: (AccountEntry, Int) -> Unit,
    private val onItemLongClick: (AccountEntry, Int) -> Unit
) : RecyclerView.Adapter<AccountAdapter.ViewHolder>() {
    
    /**
     * Keeps the inflated binding so each bind reaches the row's views without lookups.
     */
    class ViewHolder(val binding: ItemAccountBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]
        holder.binding.textCategory.text = entry.category
        holder.binding.textDateAccount.text = entry.date
        holder.binding.textAmount.text = "%.2f".format(entry.amount)
        
        // 根据金额正负设置颜色
        if (entry.amount >= 0) {
            // Zero counts as non-negative and takes this color, matching how the analysis screen
            // files zero amounts under income.
            holder.binding.textAmount.setTextColor(Color.parseColor("#4CAF50"))
        } else {
            holder.binding.textAmount.setTextColor(Color.parseColor("#F44336"))
        }
        
        // The position is read at tap time: rows move without a rebind when entries are added
        // above them or removed.
        holder.itemView.setOnClickListener {
            onItemClick(entries[holder.adapterPosition], holder.adapterPosition)
        }
        holder.itemView.setOnLongClickListener {
            onItemLongClick(entries[holder.adapterPosition], holder.adapterPosition)
            // Returning true marks the long press handled, so no ordinary click fires after it.
            true
        }
    }
    
    override fun getItemCount(): Int = entries.size
}
