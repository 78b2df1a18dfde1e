/*
 * Shows one sale item's details. The item id and name arrive as fragment arguments, a GET request
 * fetches SpecialDetails, and bindSpecialDetails fills the views and then starts a comment load
 * that adds up to three comment rows. While loading, only the progress view shows, and a failure
 * shows a reload view that restarts the whole sequence. Buy-now forwards the loaded item to
 * OrderDetailActivity, add-to-cart posts to the cart API for a logged-in user, and the action
 * bar's right icon opens the cart after a login check. Detail and comment requests share
 * requestTag, while the cart post uses postTag.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.activity.OrderDetailActivity;
import com.cyberia.selftravel.activity.ShoppingCarActivity;
import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.DataRequest;
import com.cyberia.selftravel.data.ListLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.ShoppingCarResult;
import com.cyberia.selftravel.model.SpecialDetails;
import com.cyberia.selftravel.util.AppUtils;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 卖货专区详情页
 *
 */
public class SpecialDetailsFragment extends BaseFragment implements
        OnClickListener, DataLoader.LoadListener {

    /**
     * Request code passed to LoginChecker.needLogin. onActivityResult opens the cart only when a
     * result with this code comes back as RESULT_OK.
     */
    private static final int REQUEST_CODE_SHOPPING_CAR = 23;
    @InjectView(R.id.loading_progress)
    View mLoadingProgress;
    @InjectView(R.id.reload_view)
    View mReloadView;
    @InjectView(R.id.action_bar)
    ActionBar mActionBar;
    @InjectView(R.id.buy_now_btn)
    Button    buyNow;
    @InjectView(R.id.buy_car_btn)
    Button    buyCar;

    @InjectView(R.id.special_fee_tv)
    TextView      fee;   //费用
    @InjectView(R.id.special_content_sv)
    View          contentView; //正文
    @InjectView(R.id.scenic_cover_image)
    NetworkImageView scenic_cover_image;
    @InjectView(R.id.special_name_tv)
    TextView         special_name_tv;
    @InjectView(R.id.source)
    TextView         source;
    @InjectView(R.id.sales_num)
    TextView         sales_num;
    @InjectView(R.id.express_price)
    TextView         express_price;
    @InjectView(R.id.standard_desc)
    TextView         standard_desc;
    @InjectView(R.id.special_content_tv)
    TextView         special_content_tv;
    @InjectView(R.id.comment_lay)
    LinearLayout     comment_lay;
    /**
     * Created lazily by loadComments and dropped by startLoading, so each load sequence builds a
     * fresh loader for the current specialId.
     */
    private ListLoader<Comment.CommentList> commentLoader;
    private ImageLoader         imageLoader;
    /**
     * Tag of the add-to-cart request, kept apart from requestTag so a reload does not cancel it.
     */
    private final String postTag = SpecialDetailsFragment.class.getName() + ".post";
    /**
     * Called by commentLoader, the only loader given this listener. The response is cast to
     * Comment.CommentList, the class that loader was built with.
     */
    @Override
    public void onLoadFinished(Object response, int requestId) {
    onCommentsLoaded((Comment.CommentList) response, requestId);
  }
    //判断是否重新加载
    boolean                 loadRequested;
    DataRequest<SpecialDetails> detailsRequest;
    /**
     * Set only after a successful bind, with name and id overwritten from the arguments; it stays
     * null before that.
     */
    SpecialDetails special;
    /**
     * Read from the "extra_id" argument. It is 0 when the argument is missing, and that stops
     * startLoading from making the first automatic request.
     */
    private int specialId;
    private String specialName;

    //待购买的商品列表
    private ArrayList<SpecialDetails>shoppingList=new ArrayList<>();
    private ViewGroup rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = RequestManager.getInstance().getImageLoader();
    }

    private List<Comment>   comments = new ArrayList<>();

    public SpecialDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_special_detail,
                container, false);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        specialId = getArguments().getInt("extra_id");
        specialName= getArguments().getString("extra_name");
            // Binding happens before onActivityCreated, which relies on every injected view being
            // present.
            ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and listeners are set up before the first request, so the reload view is already
        // clickable if that request fails.
        setupViews();
        startLoading();
    }


    private void setupViews() {
        setupActionBar();
        setupBuyButtons();
        mReloadView.setOnClickListener(this);
    }

    private void setupBuyButtons() {
        buyNow.setOnClickListener(this);
        buyCar.setOnClickListener(this);
    }

    private void setupActionBar() {
        // The title comes from the name argument, not from the loaded details, so it shows before
        // loading finishes.
        mActionBar.getTitleView().setText(specialName);
        mActionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
        mActionBar.getLeftView().setOnClickListener(this);
        mActionBar.getRightLayout().setVisibility(View.VISIBLE);
        mActionBar.getRightView().setImageResource(R.drawable.shop_car);
        mActionBar.getRightView().setOnClickListener(this);
    }

    /**
     * 拼装评论
     */
    private void addCommentViews() {
        // Caps the rows at three: five stored comments add three rows, and two add two.
        int size = comments.size() > 3 ? 3 : comments.size();
        for (int i = 0; i < size; i++) {
            Comment comment = comments.get(i);
            View view = View.inflate(getActivity(), R.layout.guide_comment_item, null);
            comment_lay.addView(view);
            NetworkImageView mAvatarImageView = (NetworkImageView) view.findViewById(R.id.comment_iv_avatat);
            TextView name = (TextView) view.findViewById(R.id.comment_item_name);
            TextView mPublishTimeView = (TextView) view.findViewById(R.id.comment_item_date);
            TextView content = (TextView) view.findViewById(R.id.comment_item_content);
            RatingBar starView = (RatingBar) view.findViewById(R.id.comment_rating);

            String avatar = comment.avatar;
            // An empty avatar URL skips the image request, so the avatar view stays as the row
            // layout defines it.
            if (!TextUtils.isEmpty(avatar)) {
                RequestManager.getInstance().getImageLoader().get(avatar,
                        ImageLoader.getImageListener(
                                mAvatarImageView,
                                R.drawable.bg_banner_hint, R.drawable.bg_banner_hint));
            }
            name.setText(comment.username);
            content.setText(comment.content);
            mPublishTimeView.setText(comment.createTime);
            starView.setRating(comment.star);

        }
    }

    private void startLoading() {
        contentView.setVisibility(View.GONE);
        mLoadingProgress.setVisibility(View.VISIBLE);
        mReloadView.setVisibility(View.GONE);
        // Nulling the loader and cancelling everything tagged requestTag keeps a previous details
        // or comment request from binding stale data.
        commentLoader = null;
        RequestManager.getInstance().getRequestQueue().cancelAll(requestTag);
        // A reload always requests. The first load requests only when specialId is positive;
        // otherwise the progress view stays shown.
        if (loadRequested) {
            requestSpecialDetails();
        } else if (specialId > 0) {
            requestSpecialDetails();
        }
    }

    private void requestSpecialDetails() {
        final String url = ServerAPI.Specials.detailsUrl(specialId);

        // 0 为 GET 请求
        detailsRequest = RequestManager.getInstance().sendRequest(0, url, SpecialDetails.class,
                null, new Listener<SpecialDetails>() {
                    @Override
                    public void onResponse(SpecialDetails response) {
                        loadRequested = false;
                        bindSpecialDetails(response);
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are reported through onLoadError, which shows the Volley error,
                        // and the reload view is shown.
                        onLoadError(0, error);
                        showLoadError();
                    }
                }
                , true, requestTag);

    }

    private void bindSpecialDetails(SpecialDetails data) {
        // A null body is handled like a failed request.
        if (data == null) {
            showLoadError();
            return;
        }

        scenic_cover_image.setImageUrl(data.image, imageLoader);

        special_name_tv.setText(specialName);
        sales_num.setText(data.sales_num + "笔");
        // These optional fields are set only when non-empty, so an empty value leaves whatever the
        // layout already shows.
        if (!TextUtils.isEmpty(data.source)) {
            source.setText(data.source);
        }
        if (!TextUtils.isEmpty(data.express_price)) {
            // Html.fromHtml renders the amount in orange, enlarged three steps and followed by the
            // unit. The item price below is enlarged two steps.
            express_price.setText(Html.fromHtml("<font color='#ff5a00'><big><big><big>" + data.express_price + "</big></big></big></font>元"));
        }

        if (!TextUtils.isEmpty(data.standard)) {
            standard_desc.setText(data.standard + "/箱");
        }

        if (!TextUtils.isEmpty(data.price)) {
            fee.setText(Html.fromHtml("<font color='#ff5a00'><big><big>" + data.price + "</big></big></font>元"));
        }

        if (!TextUtils.isEmpty(data.description)) {

            special_content_tv.setText(data.description);
        }
        mLoadingProgress.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // The fetched object gets the argument name and the id as a string, then becomes the
        // single entry in shoppingList. Clearing the list first keeps a reload from adding a
        // second copy.
        special=data;
        special.name=specialName;
        special.id=specialId+"";
        shoppingList.clear();
        shoppingList.add(special);
        // Comments are requested only after details succeed, so a failed details load shows no
        // comments.
        loadComments();
    }

    /**
     * 加载失败时显示
     */
    final void showLoadError() {
        contentView.setVisibility(View.GONE);
        mLoadingProgress.setVisibility(View.GONE);
        mReloadView.setVisibility(View.VISIBLE);
    }

    private void loadComments() {
            // The loader is reused across calls until startLoading nulls it. If the fragment is
            // detached, no loader is created and nothing loads.
            if (commentLoader == null) {
                if (getActivity() == null) {
                    return;
                }
                commentLoader = new ListLoader<Comment.CommentList>(
                        requestTag, Comment.CommentList.class);
                commentLoader.setUrl(ServerAPI.Comments.listUrl(specialId));
            }
            commentLoader.load(this, 1);
    }
    public void onCommentsLoaded(Comment.CommentList response, int requestId) {
        // Comments are appended to the list, and addCommentViews renders from the start of that
        // list. response.list must be non-null, because addAll throws on null.
        comments.addAll(response.list);
        addCommentViews();
    }

    @Override
    public void onLoadError(int requestId, VolleyError error) {
        // Shared by commentLoader and by the details request's error listener. That listener
        // passes requestId 0 and then also shows the reload view.
        AppUtils.showVolleyError(getActivity(),error);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.reload_view:
                // Setting loadRequested makes startLoading request even when specialId is not
                // positive.
                loadRequested = true;
                startLoading();
                break;
            case R.id.action_bar_left:
                getActivity().finish();
                break;
            case R.id.action_bar_right:
                // When needLogin returns false, the cart opens at once; otherwise it waits for
                // onActivityResult with REQUEST_CODE_SHOPPING_CAR.
                if (!LoginChecker.needLogin(getActivity(), REQUEST_CODE_SHOPPING_CAR)) {
                    openShoppingCar();
                }
                break;
            case R.id.buy_now_btn:
                // Sends shoppingList under "SHOPPING_LIST". The list holds the item only once the
                // details have loaded.
                if (!AppUtils.isActionBlocked(getActivity(),1)) {
                    Intent shoppingDetailActivityIntent=new Intent(getActivity(),OrderDetailActivity.class);
                    shoppingDetailActivityIntent.putParcelableArrayListExtra("SHOPPING_LIST",shoppingList);
                    startActivity(shoppingDetailActivityIntent);
                }
                break;
            case R.id.buy_car_btn:
                if (!AppUtils.isActionBlocked(getActivity(),1)){
                    AppUtils.isActionBlocked(getActivity(),1);
                    // Without a stored user, the login screen opens and no request is sent. With a
                    // user, addParams builds the form for this specialId and the post is tagged
                    // postTag.
                    if(UserUtils.getUser(getActivity())!=null) {
                        String shoppingCarAddUrl= ServerAPI.ShoppingCar.addUrl();
                        Map<String,String>shoppingCarParams= ServerAPI.ShoppingCar.addParams(getActivity(),specialId);
                        Listener<ShoppingCarResult> listener=new Listener<ShoppingCarResult>() {
                            @Override
                            public void onResponse(ShoppingCarResult response) {
                                // The server's success flag decides the toast, since the HTTP
                                // request itself has already succeeded at this point.
                                if(response.success){
                                    ToastUtils.show(getActivity(),"加入购物车成功");
                                }else {
                                    ToastUtils.show(getActivity(), "加入购物车失败");
                                }
                            }
                        };
                        ErrorListener errorListener=new ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Parse, timeout and network errors produce their own toast. Any
                                // other VolleyError shows a general failure toast.
                                if(error instanceof ParseError){
                                    ToastUtils.show(getActivity(), "报错");
                                }else if(error instanceof TimeoutError) {
                                    ToastUtils.show(getActivity(), "超时");
                                }else if(error instanceof NetworkError) {
                                    ToastUtils.show(getActivity(), "网络~");
                                }else {
                                    ToastUtils.show(getActivity(), "加入购物车失败");
                                }
                            }
                        };
                        RequestManager.getInstance().sendPostRequest(shoppingCarAddUrl, ShoppingCarResult.class, listener, errorListener, true, shoppingCarParams, postTag);
                    }else {
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    }
                }
                break;
        }
    }



    private void openShoppingCar() {
        startActivity(new Intent(getActivity(), ShoppingCarActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE_SHOPPING_CAR with RESULT_OK open the cart; any other
        // result is ignored here.
        if (requestCode == REQUEST_CODE_SHOPPING_CAR
                && resultCode == Activity.RESULT_OK) {
            openShoppingCar();
        }
    }

}
