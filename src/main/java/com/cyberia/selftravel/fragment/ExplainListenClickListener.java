package com.cyberia.selftravel.fragment;

import android.view.View;

/**
 * The header's listen switch turns playing on selection on or off; both lists redraw the switch.
 */
class ExplainListenClickListener implements View.OnClickListener {
    final PopExplainListFragment.ExplainAdapter adapter;

    ExplainListenClickListener(PopExplainListFragment.ExplainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PopExplainListFragment fragment = adapter.fragment;
        fragment.setSwitchOn(!fragment.switchOn);
    }
}
