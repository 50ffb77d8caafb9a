/*
 * Drives DiffUtil by comparing two nullable lists with plain equals; a null list counts as size
 * zero. Both checks use the same equality, so an item whose value changed is reported as removed
 * and inserted, never as updated in place.
 */
package com.brivovel.ai.util.diff

import androidx.recyclerview.widget.DiffUtil

class ListDiffUtilCallback<T : Any?>(private val oldList: List<T>?, private val newList: List<T>?) :
        DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        // A null new item never matches, even when the old item is also null.
        return newItem != null && newItem == oldItem
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        return newItem != null && newItem == oldItem
    }
}
