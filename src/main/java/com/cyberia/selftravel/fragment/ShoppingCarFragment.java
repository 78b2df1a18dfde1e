/*
 * Hosts the shopping cart screen: it inflates the layout, binds its views and embeds a
 * ShoppingCarListFragment, handing it the loading view and registering this class as its selection
 * listener. Each selection change reported through onSelectionChanged recomputes the total shown
 * in priceTotalTv. Buy-now sends the current selection to OrderDetailActivity, and the action
 * bar's left icon finishes the activity. Page start and end are reported to MobclickAgent in
 * onResume and onPause.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.OrderDetailActivity;
import com.cyberia.selftravel.adapter.ShoppingCarAdapter;
import com.cyberia.selftravel.model.Special;
import com.cyberia.selftravel.util.AppUtils;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车卖货专区
 */
public class ShoppingCarFragment extends BaseFragment implements
        OnClickListener, ShoppingCarAdapter.OnSelectionChangeListener {

    @InjectView(R.id.action_bar)
    ActionBar actionBar;

    @InjectView(R.id.live_loading_progress)
    View mLoadingProgress;

    @InjectView(R.id.buy_car_btn)
    Button  buyCar;
    @InjectView(R.id.buy_now_btn)
    Button  buyNow;
    @InjectView(R.id.special_fee_tv)
    TextView priceTotalTv;

    String            cityName;
    String            cityCode;

    private final String pageName="SpecialFragment";

    ShoppingCarListFragment shoppingCarListFragment;

    public ShoppingCarFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shopping_car, container, false);
        ButterKnife.inject(this, root);
        // Must run after ButterKnife.inject, because it passes mLoadingProgress to the list
        // fragment and that field is null before injection.
        addListFragment();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar();
        setupBuyButtons();
    }

    private void setupBuyButtons() {
        //隐藏购物车按钮
        buyCar.setVisibility(View.INVISIBLE);
        // Only buy-now gets this listener. The add-to-cart button is made INVISIBLE rather than
        // GONE, so it still takes its layout space.
        buyNow.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cityName = "北京";
        cityCode = "beijing";
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addListFragment() {
        // Looks up an existing instance by tag first, so a fragment restored after recreation is
        // reused instead of a second copy being added to special_container.
        shoppingCarListFragment = (ShoppingCarListFragment) getFragmentManager().findFragmentByTag("ShoppingCarListFragment");
        boolean restored = shoppingCarListFragment != null;
        if (!restored) {
            shoppingCarListFragment = new ShoppingCarListFragment();
        }
        // Both calls run for restored and new instances alike, so the list fragment always
        // receives this view tree's mLoadingProgress and reports selection changes to this
        // instance.
        shoppingCarListFragment.attachLoadingProgress(mLoadingProgress);
        shoppingCarListFragment.setOnSelectionChangeListener(this);
        if (!restored) {
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // accepting that the change may be lost on restore.
            getFragmentManager().beginTransaction().add(R.id.special_container, shoppingCarListFragment, "ShoppingCarListFragment").commitAllowingStateLoss();
        }
    }

    private void setupActionBar() {
        actionBar.setTitle(R.string.shopping_car);
        actionBar.setBackgroundColor(AppUtils.ACTION_BAR_COLOR);
        actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too close to the previous one are ignored.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                getActivity().finish();
                break;
            case R.id.buy_now_btn:
                //数据处理
                List<Special> list = shoppingCarListFragment.getSelectedList();
                // A new ArrayList copy is passed because putParcelableArrayListExtra takes an
                // ArrayList, and mode 1 goes under extra_key_mode. An empty selection only shows a
                // toast.
                if(list.size()>0){
                    Intent shoppingDetailActivityIntent=new Intent(getActivity(), OrderDetailActivity.class);
                    shoppingDetailActivityIntent.putExtra("extra_key_mode", 1);
                    shoppingDetailActivityIntent.putParcelableArrayListExtra("extra_key_shop_car_data", new ArrayList<Special>(list));
                    startActivity(shoppingDetailActivityIntent);
                }else {
                    ToastUtils.show(getActivity(), "请选择商品");
                }
                break;
        }
    }

    @Override
    public void onSelectionChanged() {
        // Sums count times price over the selected items, with a count of 0 treated as 1. For
        // example, a count of 0 at price "30" and a count of 2 at price "12.5" add 30 and 25, each
        // passed through formatPrice first. Float.parseFloat throws on a null or non-numeric
        // price.
        float totalPrice=0f;
        for(Special special:shoppingCarListFragment.getSelectedList()){
            int count=special.count==0?1:special.count;
            float price=Float.parseFloat(special.price)==0?100:Float.parseFloat(special.price);
            totalPrice+=AppUtils.formatPrice(count*price);
        }
        // The float is appended as is, so a sum of 55 is shown as "55.0元".
        priceTotalTv.setText(totalPrice+"元");
    }

}
