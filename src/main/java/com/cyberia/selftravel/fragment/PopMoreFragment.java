/*
 * Offers three choice buttons: share, time capsule and message. Each tap reports a fixed code,
 * 102, 103 or 104 respectively, to the PopSelectListener given through setListener, so the
 * listener must be set before any button is tapped.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.NaviMapActivity;

public class PopMoreFragment extends BaseFragment implements View.OnClickListener {
    private NaviMapActivity.PopSelectListener listener;

    private TextView shareTab;
    private TextView timeCapsuleTab;
    private TextView messageTab;
    private int selectedIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, since the fragment manager adds the view to
        // the container.
        View view = inflater.inflate(R.layout.activity_more_choice,container,false);
        shareTab = (TextView)view.findViewById(R.id.share);
        timeCapsuleTab = (TextView)view.findViewById(R.id.timecapsule);
        messageTab = (TextView)view.findViewById(R.id.message);
        shareTab.setOnClickListener(this);
        timeCapsuleTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        return view;
    }

    public void setListener(NaviMapActivity.PopSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.share:
                listener.onItemSelected(102);
                break;
            case R.id.timecapsule:
                listener.onItemSelected(103);
                break;
            case R.id.message:
                listener.onItemSelected(104);
                break;
        }
    }
}
