/*
 * Hosts ShoppingCarFragment in the activity_special layout and passes it the English and local
 * city names from the intent as fragment arguments.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.ShoppingCarFragment;
import com.cyberia.selftravel.model.Location;

public class ShoppingCarActivity extends BaseActivity {

    private Context appContext;
    private ShoppingCarFragment carFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_special);

        carFragment = new ShoppingCarFragment();
        Bundle bundle = new Bundle();
        Location location = (Location) getIntent().getParcelableExtra("extra_coordinates");
        bundle.putString("cityname_en", getIntent().getStringExtra("cityname_en"));
        bundle.putString("cityname", getIntent().getStringExtra("cityname"));
        carFragment.setArguments(bundle);

        // The fragment is added only when the layout has the container and no state was restored.
        if (findViewById(R.id.fragment_container) != null && savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container, carFragment).commit();
        }
    }

}
