/*
 * Hosts an OrderDetailFragment that does the order work. onCreate copies the order extras from the
 * launching intent into the fragment's arguments under the same keys. onActivityResult hands
 * results on to that fragment, found again by its tag.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.OrderDetailFragment;
import com.cyberia.selftravel.model.Special;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	public static final String EXTRA_KEY_MODE = "extra_key_mode";
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_SHOP_CAR = 1;

	public static final String EXTRA_KEY_SHOP_CAR_DATA = "extra_key_shop_car_data";
	private int mode;
	private List<Special> shopCarList;
	/**
	 * mode starts at MODE_DEFAULT, but onCreate always replaces it with the intent extra, which
	 * itself falls back to MODE_DEFAULT.
	 */
	public OrderDetailActivity() {
		super();
		mode = MODE_DEFAULT;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList shoppingList = getIntent().getParcelableArrayListExtra("SHOPPING_LIST");
		String tradeNo = getIntent().getStringExtra("TRADE_NO");
		String tradeBillNo = getIntent().getStringExtra("extra_trade_no");
		// ORDER_MODE becomes -1 when the intent lacks it, and the fragment receives that -1
		// unchanged.
		int orderMode = getIntent().getIntExtra("ORDER_MODE", -1);
		mode = getIntent().getIntExtra(EXTRA_KEY_MODE, MODE_DEFAULT);
		// The shop-car list is read only in MODE_SHOP_CAR, so in any other mode shopCarList stays
		// null and its key is left out of the arguments.
		if(mode ==MODE_SHOP_CAR){
			shopCarList = getIntent().getParcelableArrayListExtra(EXTRA_KEY_SHOP_CAR_DATA);
		}
		setContentView(R.layout.activity_fragment);
		OrderDetailFragment callFragment = new OrderDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("SHOPPING_LIST", shoppingList);
		bundle.putString("TRADE_NO", tradeNo);
		bundle.putInt("ORDER_MODE", orderMode);
		bundle.putString("extra_trade_no", tradeBillNo);
		bundle.putInt(EXTRA_KEY_MODE, mode);
		if(shopCarList!=null){
			// Bundle.putParcelableArrayList takes an ArrayList, so the List field is copied into
			// one.
			bundle.putParcelableArrayList(EXTRA_KEY_SHOP_CAR_DATA, new ArrayList(shopCarList));
		}
		callFragment.setArguments(bundle);
		getFragmentManager().beginTransaction()
				.add(R.id.fragment_container, callFragment, "OrderDetailFragment")
				.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Fragment fragment = getFragmentManager()
				.findFragmentByTag("OrderDetailFragment");
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
