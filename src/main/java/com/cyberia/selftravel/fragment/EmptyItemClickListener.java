/*
 * Item click listener for the scenic detail list; its onItemClick body is empty, so tapping a row
 * does nothing.
 */
package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;

class EmptyItemClickListener implements ItemClickSupport.OnItemClickListener {
	final ScenicDetailFragment fragment;

	EmptyItemClickListener(ScenicDetailFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
	}
}
