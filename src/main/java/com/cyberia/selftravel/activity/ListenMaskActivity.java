/*
 * Full-screen overlay that ListenActivity opens once on first use; a tap anywhere on its root
 * container goes to MaskCloseClickListener.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;

import com.cyberia.selftravel.R;

public class ListenMaskActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listen_mask);

		findViewById(R.id.root_container).setOnClickListener(new MaskCloseClickListener(this));
	}

}
