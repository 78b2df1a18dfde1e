/*
 * Hosts an OrderFragment in fragment_container and passes the int "TAG" extra, defaulting to 0, on
 * to the fragment as its "TAG" argument.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.OrderFragment;

/**
 * 订单
 */
public class OrderActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        int postion = getIntent().getIntExtra("TAG", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("TAG", postion);
        Fragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        // Uses replace, tagged with the fragment's simple class name, so any fragment already in
        // the container is swapped out.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment,fragment.getClass().getSimpleName()).commit();
    }

}
