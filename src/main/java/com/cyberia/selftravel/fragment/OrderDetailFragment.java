/*
 * Drives one order screen in two modes, chosen by the TRADE_NO argument. With no trade number it
 * is a checkout: it loads a default address, prices a shopping list or cart items, and submits a
 * new order. With a trade number it loads that order's details and lays them out according to
 * ORDER_MODE. Arguments are read in onCreate, views are injected and hidden behind a progress view
 * in onCreateView, and onActivityCreated starts the single load for the mode. showContent fills
 * every section and reveals it; clicks then lead to address picking, order submission, dialing or
 * payment, whose outcome returns through onActivityResult.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.HarvestAddressActivity;
import com.cyberia.selftravel.adapter.CartItemAdapter;
import com.cyberia.selftravel.adapter.OrderCustomerInfoAdapter;
import com.cyberia.selftravel.adapter.OrderInfoHeaderAdapter;
import com.cyberia.selftravel.adapter.OrderPriceInfoAdapter;
import com.cyberia.selftravel.adapter.OrderServiceInfoAdapter;
import com.cyberia.selftravel.adapter.OrderSpecsAdapter;
import com.cyberia.selftravel.adapter.OrderStatusInfoAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.loader.DataLoader;
import com.cyberia.selftravel.model.AddressMode;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.model.ChargeResult;
import com.cyberia.selftravel.model.OrderDetail;
import com.cyberia.selftravel.model.OrderSpecial;
import com.cyberia.selftravel.model.Special;
import com.cyberia.selftravel.model.SpecialDetails;
import com.cyberia.selftravel.support.PaymentHelper;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.PayManager;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.MyListView;
import com.cyberia.selftravel.widget.NormalListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the action bar's left view, the address row, the contact view and
 * the buy button, and onClick dispatches all of them by view id. The injected fields are
 * package-visible so the injector can assign them.
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.action_bar) ActionBar mActionBar;
    @InjectView(R.id.address) NormalListItem address;
    @InjectView(R.id.order_item_header) View order_item_header;
    @InjectView(R.id.order_number) TextView order_number;
    @InjectView(R.id.order_list) MyListView order_list;
    @InjectView(R.id.infomation_list) MyListView infomation_list;
    @InjectView(R.id.message_et) EditText message_et;
    @InjectView(R.id.pay_way_list) LinearLayout pay_way_list;
    @InjectView(R.id.payway_message) View payway_message;

    @InjectView(R.id.buy_bar) View buy_bar;
    @InjectView(R.id.loading_progress) View loading_progress;
    @InjectView(R.id.order_content_sv) ScrollView order_content_sv;
    @InjectView(R.id.buy_car_btn) Button buy_car_btn;
    @InjectView(R.id.buy_now_btn) Button buy_now_btn;
    @InjectView(R.id.special_fee_tv) TextView special_fee_tv;
    @InjectView(R.id.contact_customer) View contact_customer;

    /**
     * Built with the fragment itself and handed to DataLoader in onCreate; because it is a field
     * initializer, it already exists before that call.
     */
    private Handler handler = new OrderDetailHandler(this);
    private DataLoader dataLoader;
    private com.android.volley.RequestQueue requestQueue;
    private View rootView;
    private PaymentHelper paymentHelper;

    ArrayList<SpecialDetails> shoppingList;
    private List<Special> specials;
    /**
     * onClick and calculateTotalPrice treat any value other than 0 as cart data, while
     * bindOrderList sets an adapter only for exactly 0 or 1.
     */
    private int shoppingMode = 0;// 0: 使用SHOPPING_LIST，1: 使用购物车数据
    /**
     * Empty or null selects checkout mode in every bind method, in updatePrice and in getPayPrice.
     * onClick alone tests for null, so an empty string takes the payment branch there.
     */
    private String tradeNo;
    public static final int REQUEST_ADDRESS = 300;
    /**
     * Checkout total in yuan, refreshed by updatePrice and getPayPrice. The order builders send it
     * multiplied by 100 and rounded.
     */
    private float totalPrice;
    AddressMode selectedAddress;
    OrderDetail orderDetail;
    private int orderMode;
    private int infoMode;

    /**
     * Matched against orderMode in bindInfoList and bindBuyBar. Any other value leaves the
     * information list without an adapter and the buy bar hidden, as initViews set it.
     */
    public static final int MODE_PAY_NOW = 1;
    public static final int MODE_CANCELLED = 2;
    public static final int MODE_CONTACT = 7;// 联系客服
    public static final int MODE_PAY_LATER = 8;

    private int pendingCount;

    private static final int ITEM_TYPE_SPECIAL = 2;
    private static final int ITEM_TYPE_CART = 1;
    private static final int ITEM_TYPE_ORDER = 2;

    /**
     * Trade number used to pay for an existing order; the buy button starts payment only when it
     * is non-empty.
     */
    private String extraTradeNo;
    /**
     * Sent as the trade_no parameter by submitPayResult.
     */
    String orderTradeNo;// 用来保存传递给后台订单的tradeNo值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. Missing int keys read as 0, so without
        // extra_key_mode the screen uses the shopping list, and without ORDER_MODE no MODE_
        // constant matches.
        shoppingList = getArguments().getParcelableArrayList("SHOPPING_LIST");
        tradeNo = getArguments().getString("TRADE_NO");
        extraTradeNo = getArguments().getString("extra_trade_no");
        shoppingMode = getArguments().getInt("extra_key_mode");
        specials = getArguments().getParcelableArrayList("extra_key_shop_car_data");
        orderMode = getArguments().getInt("ORDER_MODE");
        requestQueue = RequestManager.getInstance().getRequestQueue();
        dataLoader = new DataLoader(getActivity(), handler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container is ignored. initViews must run before
        // returning, because it injects the fields that everything else relies on.
        rootView = View.inflate(getActivity(), R.layout.layout_order_detail, null);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Exactly one request starts per creation: the default address in checkout mode, or the
        // detail for tradeNo otherwise. Both are tagged with requestTag and answered by listener
        // classes bound to this fragment.
        if (TextUtils.isEmpty(tradeNo)) {
            String url = ServerAPI.UrlConfig.DEFAULT_ADDRESS_URL;
            RequestManager.getInstance().load(url, AddressMode.class, new AddressLoadSuccessListener(this), new AddressLoadErrorListener(this), requestTag);
        } else {
            String url = ServerAPI.Order.getDetailUrl(tradeNo);
            RequestManager.getInstance().load(url, OrderDetail.class, new OrderLoadSuccessListener(this), new OrderLoadErrorListener(this), requestTag);
        }
    }

    private void initViews() {
        // Injection comes first because initActionBar and the visibility calls below dereference
        // the injected fields.
        ButterKnife.inject(this, rootView);
        initActionBar();
        // The content and the buy bar stay INVISIBLE, keeping their layout space, while the
        // progress view shows; showContent later swaps progress for content.
        loading_progress.setVisibility(View.VISIBLE);
        order_content_sv.setVisibility(View.INVISIBLE);
        buy_bar.setVisibility(View.INVISIBLE);
        order_content_sv.smoothScrollTo(0, 0);
    }

    /**
     * Needs its data in place: orderDetail for an existing order, or shoppingList or specials for
     * the current shoppingMode in checkout. Each call appends another payment row through
     * bindPayWay, so it is meant to run once per loaded view.
     */
    final void showContent() {
        bindAddress();
        bindOrderList();
        bindInfoList();
        bindMessage();
        bindPayWay();
        bindBuyBar();
        // Display:
        loading_progress.setVisibility(View.INVISIBLE);
        order_content_sv.setVisibility(View.VISIBLE);
    }

    /**
     * In checkout the row is tappable whether or not an address is known. It shows either the
     * name, four spaces, the phone, a line break and the address, or the prompt "添加收货地址". An
     * existing order shows its stored address in the same format, with no click handler.
     */
    private void bindAddress() {
        if (TextUtils.isEmpty(tradeNo)) {
            if (selectedAddress != null) {
                address.getTextView().setText(selectedAddress.name + "    " + selectedAddress.phone + "\n" + selectedAddress.address);
                address.getArrowView().setImageResource(R.drawable.ic_arrow_more);
                address.setOnClickListener(this);
            } else {
                address.getTextView().setText("添加收货地址");
                address.getArrowView().setImageResource(R.drawable.ic_arrow_more);
                address.setOnClickListener(this);
            }
        } else {
            address.getTextView().setText(orderDetail.address_name + "    " + orderDetail.address_phone + "\n" + orderDetail.address);
        }
    }

    /**
     * Checkout hides the order-number header and lists either shopping-list items or cart
     * specials; an existing order shows its trade number and its specs.
     */
    private void bindOrderList() {
        if (TextUtils.isEmpty(tradeNo)) {
            if (shoppingMode == 0) {
                order_item_header.setVisibility(View.INVISIBLE);
                ShoppingListAdapter av1 = new ShoppingListAdapter(this,getActivity(), shoppingList);
                order_list.setAdapter(av1);
            } else if (shoppingMode == 1) {
                order_item_header.setVisibility(View.INVISIBLE);
                CartItemAdapter cc1 = new CartItemAdapter(getActivity(), specials);
                order_list.setAdapter(cc1);
            }
        } else {
            order_number.setText(orderDetail.trade_no);
            OrderSpecsAdapter ac1 = new OrderSpecsAdapter(getActivity(), orderDetail.specs);
            order_list.setAdapter(ac1);
        }

    }

    /**
     * Checkout shows the header adapter with its own touch and item-click listeners. An existing
     * order picks one of four adapters by orderMode, and an unmatched mode sets none.
     */
    private void bindInfoList() {
        if (TextUtils.isEmpty(tradeNo)) {
            infoMode = 4;
            infomation_list.setAdapter(new OrderInfoHeaderAdapter(getActivity()));
            infomation_list.setOnTouchListener(new InfoListTouchListener(this));
            infomation_list.setOnItemClickListener(new InfoListItemClickListener(this));
        } else {
            switch (orderMode) {
                case MODE_PAY_NOW:
                    infomation_list.setAdapter(new OrderStatusInfoAdapter(getActivity(), orderDetail));
                    break;
                case MODE_CANCELLED:
                    infomation_list.setAdapter(new OrderCustomerInfoAdapter(getActivity(), orderDetail));
                    break;
                case MODE_CONTACT:
                    infomation_list.setAdapter(new OrderServiceInfoAdapter(getActivity(), orderDetail));
                    break;
                case MODE_PAY_LATER:
                    infomation_list.setAdapter(new OrderPriceInfoAdapter(getActivity(), orderDetail));
                    break;
            }
        }

    }

    /**
     * The note field is shown only for checkout, where the order builders read its text into the
     * message parameter.
     */
    private void bindMessage() {
        if (TextUtils.isEmpty(tradeNo)) {
            message_et.setVisibility(View.VISIBLE);
        } else {
            message_et.setVisibility(View.GONE);
        }
    }

    /**
     * Each call inflates a fresh Alipay row and appends it to the payment list. For an existing
     * order, the payment message view is removed from the layout instead.
     */
    private void bindPayWay() {
        if (TextUtils.isEmpty(tradeNo)) {
            View view = View.inflate(getActivity(), R.layout.item_alipay, null);
            pay_way_list.addView(view);
        } else {
            payway_message.setVisibility(View.GONE);
        }
    }

    /**
     * Checkout shows the computed total and the buy button, with the cart button hidden but still
     * taking space. For an existing order, PAY_NOW and CANCELLED remove the bar, CONTACT keeps it
     * with only the contact view, and PAY_LATER shows the order's price and the buy button.
     */
    private void bindBuyBar() {
        if (TextUtils.isEmpty(tradeNo)) {
            buy_bar.setVisibility(View.VISIBLE);
            // Stores totalPrice, which the order builders read later, so a new order sends the
            // total last computed.
            updatePrice();
            buy_car_btn.setVisibility(View.INVISIBLE);
            buy_now_btn.setOnClickListener(this);
        } else {
            switch (orderMode) {
                case MODE_PAY_NOW:
                    buy_bar.setVisibility(View.GONE);
                    break;
                case MODE_CANCELLED:
                    buy_bar.setVisibility(View.GONE);
                    break;
                case MODE_CONTACT:
                    buy_bar.setVisibility(View.VISIBLE);
                    buy_car_btn.setVisibility(View.GONE);
                    special_fee_tv.setVisibility(View.GONE);
                    buy_now_btn.setVisibility(View.GONE);
                    contact_customer.setVisibility(View.VISIBLE);
                    contact_customer.setOnClickListener(this);
                    break;
                case MODE_PAY_LATER:
                    buy_bar.setVisibility(View.VISIBLE);
                    updatePrice();
                    buy_car_btn.setVisibility(View.INVISIBLE);
                    buy_now_btn.setOnClickListener(this);
                    break;
            }
        }
    }

    private void initActionBar() {
        mActionBar.getTitleView().setText(R.string.order);
        mActionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
        // Clicks on the left view arrive in onClick, whose action_bar_left case finishes the
        // activity.
        mActionBar.getLeftView().setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // When ClickUtils.isFastClick() is true, the whole click is ignored before any branch
        // runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                getActivity().finish();
                break;
            case R.id.address:
                Intent intent1 = new Intent(getActivity(), HarvestAddressActivity.class);
                // Started through the host activity, so the result reaches this fragment's
                // REQUEST_ADDRESS branch only if the activity passes it on.
                getActivity().startActivityForResult(intent1, REQUEST_ADDRESS);
                break;
            case R.id.contact_customer:// 联系客服
                // Reads orderDetail.phone, so it depends on an existing order, and the contact
                // view is wired only in MODE_CONTACT. ACTION_DIAL opens the dialer with the number
                // filled in rather than placing the call.
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.phone));
                startActivity(dial);
                break;
            case R.id.buy_now_btn:
                // This check applies to checkout only, and it must come before the builders below,
                // which read selectedAddress.id.
                if (TextUtils.isEmpty(tradeNo) && selectedAddress == null) {// 还没有选择地址
                    ToastUtils.show(getActivity(), "地址不能为空");
                    return;
                }
                if (tradeNo == null) {// 提交订单请求
                    String url = ServerAPI.Order.getCreateUrl();
                    OrderParam orderParam;
                    if (shoppingMode == 0) {
                        orderParam = buildShoppingListParam();
                    } else {
                        orderParam = buildShopCarParam();
                    }
                    // Gson writes the fields by name, for example
                    // {"address_id":5,"products":[{"id":"12","num":2}],"price":"1250",...}. The
                    // reply is parsed as ChargeResult.
                    String paramsStr = new Gson().toJson(orderParam);
                    RequestManager.getInstance().send(1, url, paramsStr, ChargeResult.class, new SubmitOrderSuccessListener(this),
                            new SubmitOrderErrorListener(this, url), requestTag);
                } else {
                    String channel = "alipay";
                    if (channel == null) {
                        ToastUtils.showRes(getActivity(), R.string.select_pay_channel);
                        return;
                    }
                    // With no extra trade number, the click ends without any feedback.
                    if (!TextUtils.isEmpty(extraTradeNo)) {
                        pay(channel, extraTradeNo);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = "";
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2:// 支付结果
                // Only RESULT_OK is inspected. The pay_result extra picks the outcome: "success"
                // is reported to the server through submitPayResult("9000"), while fail, cancel
                // and invalid each show a toast. Any other string shows nothing.
                if (resultCode == Activity.RESULT_OK) {
                    result = data.getExtras().getString("pay_result");
                    String errorMsg = data.getExtras().getString("error_msg");
                    String extraMsg = data.getExtras().getString("extra_msg");
                    if (result.equals("success")) {
                        submitPayResult("9000");
                    } else {
                        switch (result) {
                            case "fail":
                                ToastUtils.showRes(getActivity(), R.string.pay_fail);
                                break;
                            case "cancel":
                                ToastUtils.showRes(getActivity(), R.string.pay_cancel);
                                break;
                            case "invalid":
                                ToastUtils.showRes(getActivity(), R.string.pay_defect);
                                break;
                        }
                    }
                }
                break;
            case REQUEST_ADDRESS:
                // There is no resultCode check here. selectedAddress is overwritten even when the
                // extra is absent, so a null result clears the choice while the row keeps its
                // earlier text.
                AddressMode addressMode = (AddressMode) data.getParcelableExtra("ADDRESS_MODE");
                selectedAddress = addressMode;
                if (selectedAddress != null) {
                    address.getTextView().setText(
                            selectedAddress.name + "    " + selectedAddress.phone + "\n" + selectedAddress.address);
                }
                break;
            default:
                break;
        }

    }



    private OrderParam buildOrderDetailParam() {
        OrderParam param = new OrderParam();
        ArrayList<OrderParamList> paramLists = new ArrayList<OrderParamList>();
        for (OrderSpecial orderSpecial : orderDetail.specs) {
            OrderParamList orderParamList = new OrderParamList();
            orderParamList.id = "1";
            orderParamList.num = orderSpecial.num;
            paramLists.add(orderParamList);
        }
        param.address_id = selectedAddress.id;
        param.price = totalPrice + "";
        param.device = "02";
        param.is_coupon = 0;
        param.coupon_id = 0;
        param.message = message_et.getText().toString();
        param.products = paramLists;
        return param;
    }

    /**
     * One product entry per item, carrying its id and number, with is_cart set to 1. The total is
     * sent in fen, so 12.5 yuan becomes Math.round(1250.0f) = 1250, sent as "1250". totalPrice
     * must already be computed, which bindBuyBar does through updatePrice.
     */
    private OrderParam buildShoppingListParam() {
        OrderParam param = new OrderParam();
        ArrayList<OrderParamList> paramLists = new ArrayList<OrderParamList>();
        for (SpecialDetails details : shoppingList) {
            OrderParamList orderParamList = new OrderParamList();
            orderParamList.id = details.id;
            orderParamList.num = details.number;
            paramLists.add(orderParamList);
        }
        param.address_id = selectedAddress.id;
        param.price = Math.round(totalPrice * 100) + "";
        param.device = "02";
        param.is_coupon = 0;
        param.coupon_id = 0;
        param.is_cart = 1;
        param.message = message_et.getText().toString();
        param.products = paramLists;
        return param;
    }

    /**
     * Cart counterpart of buildShoppingListParam: ids are converted to strings, each count is sent
     * as stored, and is_cart is 0.
     */
    private OrderParam buildShopCarParam() {
        OrderParam param = new OrderParam();
        ArrayList<OrderParamList> paramLists = new ArrayList<OrderParamList>();
        for (Special special : specials) {
            OrderParamList orderParamList = new OrderParamList();
            orderParamList.id = special.id + "";
            orderParamList.num = special.count;
            paramLists.add(orderParamList);
        }
        param.address_id = selectedAddress.id;
        param.price = Math.round(totalPrice * 100) + "";
        param.device = "02";
        param.is_coupon = 0;
        param.coupon_id = 0;
        param.is_cart = 0;
        param.message = message_et.getText().toString();
        param.products = paramLists;
        return param;
    }

    /**
     * Checkout recomputes and stores totalPrice, then shows it with the 元 suffix, so 12.5 reads
     * "12.5元". An existing order shows orderDetail.price unchanged.
     */
    final void updatePrice() {
        String buttonText;
        if (TextUtils.isEmpty(tradeNo)) {
            totalPrice = calculateTotalPrice();
            special_fee_tv.setText(totalPrice + "元");
        } else {
            buttonText = orderDetail.price + "元";
            special_fee_tv.setText(buttonText);
        }
    }

    /**
     * Sums per-line amounts, passing each through ValidationUtils.round before adding, and returns
     * 0 for an empty list. A blank price is rewritten to "0" on the item itself, and a non-numeric
     * price makes Float.parseFloat throw. Example: price "3.5" with number 2 plus price "" with
     * number 1 gives round(7.0) + round(0). In cart mode a count of 0 is priced as 1.
     */
    private float calculateTotalPrice() {
        float priceToUse = 0, price = 0;
        if (shoppingMode == 0) {
            for (SpecialDetails details : shoppingList) {
                if (TextUtils.isEmpty(details.price)) {
                    details.price = "0";
                }
                price = Float.parseFloat(details.price);
                priceToUse = ValidationUtils.round(details.number * price) + priceToUse;
            }
        } else {
            for (Special special : specials) {
                // 价格为空时记为0，避免解析异常
                if (TextUtils.isEmpty(special.price)) {
                    special.price = "0";
                }
                price = Float.parseFloat(special.price);
                priceToUse = ValidationUtils.round(
                        (special.count == 0 ? 1 : special.count) * price) + priceToUse;
            }
        }
        return priceToUse;
    }

    final void submitPayResult(String result) {
        String url = ServerAPI.Order.PAY_RESULT_URL;
        // The map carries the request parameters trade_no, result_status and price, with price in
        // yuan as text from getPayPrice. The reply is parsed as StatusResponse.
        Map<String, String> cookies = new HashMap<String, String>();
        cookies.put("trade_no", orderTradeNo);
        cookies.put("result_status", result);
        cookies.put("price",getPayPrice());
        RequestManager.getInstance().loadWithParams(url, StatusResponse.class, new PayResultSuccessListener(this), new PayResultErrorListener(this), false, cookies, requestTag);
    }

    /**
     * Returns yuan as text, such as "12.5", unlike order creation, which sends fen. In checkout it
     * also recalculates and stores totalPrice.
     */
    private String getPayPrice() {
        String str = "";
        if (TextUtils.isEmpty(tradeNo)) {
            totalPrice = calculateTotalPrice();
            str = totalPrice + "";
        } else {
            str = orderDetail.price;
        }
        return str;
    }

    /**
     * 发起支付
     * @param channel 支付通道
     * @param tradeNo 商品tradeNo
     */
    final void pay(String channel,String tradeNo) {
        // The AlipayResultListener bound to this fragment is passed as the payment callback.
        PayManager.getInstance().pay(channel,tradeNo , new AlipayResultListener(this));
    }

    /**
     * 使用charge启动支付页面
     * @param result charge数据
     */
    final void startPayment(String result) {
        // A null charge only shows the "请求出错" toast. Otherwise the screen is addressed explicitly
        // as the .wxapi.WXPayEntryActivity class in this app's package. Request code 2 is the one
        // onActivityResult's payment case matches, and starting from the fragment routes the
        // result back here.
        if (result == null) {
            ToastUtils.show(getActivity(), "请求出错");
        } else {
            // 启动WXPayEntryActivity进行支付
            Intent intent = new Intent();
            String packageName = getActivity().getPackageName();
            ComponentName componentName = new ComponentName(packageName,
                    packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Request body for order creation, serialized field by field by Gson in onClick. price holds
     * fen as a string, and products holds one OrderParamList per line.
     */
    class OrderParam implements Parcelable {
        public int address_id;
        public ArrayList<OrderParamList> products = new ArrayList<OrderParamList>();
        public String price;
        public String device;
        public int is_coupon;
        public int coupon_id;
        public int is_cart;
        public String message;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * One product line of the order body: the product id as a string and its quantity.
     */
    class OrderParamList implements Parcelable {
        public String id;
        public int num;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
