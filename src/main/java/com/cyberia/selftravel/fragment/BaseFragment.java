/*
 * Gives each fragment a request tag. The tag is this class's name by default, and onCreate
 * replaces it with the string under "extra_request_tag" when the arguments contain that key.
 */
package com.cyberia.selftravel.fragment;

import android.app.Fragment;
import android.os.Bundle;

public class BaseFragment extends Fragment {
	protected static final boolean enabled = true;
	protected String requestTag;

	public BaseFragment() {
		requestTag = BaseFragment.class.getName();
	}

	@Override
	public void onCreate(Bundle bundle) {
		Bundle args = getArguments();
		if (args != null && args.containsKey("extra_request_tag")) {
			requestTag = args.getString("extra_request_tag");
		}
		super.onCreate(bundle);
	}
}
