/*
 * A long press on any trip row switches the trip list adapter between normal and edit mode. The
 * press is reported as consumed even when no adapter exists yet.
 */
package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;

class EditModeToggleListener implements ItemClickSupport.OnItemLongClickListener {
	final TripListFragment owner;
	
	EditModeToggleListener(TripListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onItemLongClick(RecyclerView parent, View view,
			int position, long id) {
		
		if (owner.adapter != null) {
			owner.adapter.setEditMode(!owner.adapter.isEditMode());
		}
		return true;
	}
}
