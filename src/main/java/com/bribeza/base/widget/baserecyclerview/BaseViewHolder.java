/*
 * View holder that also keeps the parent ViewGroup passed at creation, in a public field for
 * subclasses and adapters to use.
 */
package com.bribeza.base.widget.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup parentView;

    public BaseViewHolder(@NonNull View itemView, ViewGroup parentView) {
        super(itemView);
        this.parentView = parentView;
    }
}
