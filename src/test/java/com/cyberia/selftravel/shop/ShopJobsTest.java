/*
 * Robolectric tests of the shop flows: specials, the shopping cart, ordering and paying, order
 * cancelling and comments, and delivery addresses, each checked against the records TestServer
 * keeps. A test signs in through signIn(), builds an activity, waits with waitFor until the texts
 * read by screen() or page() show the expected rows, and clicks rows found by row(). Flows that
 * span activities are followed by building the next activity from the intent Robolectric recorded,
 * and by passing results back with receiveResult. Results are checked both on screen and in the
 * server's stored items. ClickUtils' last click time and PayManager's test result are shared
 * across tests, so setUp resets the former and the payment test puts the latter back when it ends.
 */
package com.cyberia.selftravel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.AddAddressActivity;
import com.cyberia.selftravel.activity.AddOrderCommentActivity;
import com.cyberia.selftravel.activity.AddressListActivity;
import com.cyberia.selftravel.activity.EditAddAddressActivity;
import com.cyberia.selftravel.activity.HarvestAddressActivity;
import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.activity.MyHarvestAddressActivity;
import com.cyberia.selftravel.activity.OrderActivity;
import com.cyberia.selftravel.activity.OrderCancelActivity;
import com.cyberia.selftravel.activity.OrderDetailActivity;
import com.cyberia.selftravel.activity.ShoppingCarActivity;
import com.cyberia.selftravel.activity.SpecialDetailActivity;
import com.cyberia.selftravel.fragment.OrderListFragment;
import com.cyberia.selftravel.fragment.SpecialListFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Special;
import com.cyberia.selftravel.model.SpecialDetails;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.model.WriteComment;
import com.cyberia.selftravel.util.PayManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * The Robolectric application context, taken fresh in setUp, which is used for intents,
     * strings and stored user data.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // The app drops a click within 500 ms of the last one, remembered across tests while the
        // clock starts over: forget the last one.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so null is passed as the receiver; -1000 places the last click well
        // before any clock value a test can reach.
        last.setLong(null, -1000);
    }

    // ---- 1. Specials ----

    @Test
    @Config(qualifiers = "h1280dp") // room for every special in the store
    public void specialsListFilterAndDetails() {
        // A bare Activity hosts the fragment, so the list is tested without its usual screen
        // around it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new SpecialListFragment()).commitNow();
        waitFor(() -> screen(host).contains("Peking Duck") && screen(host).contains("Longjing Tea"));

        // The second tab of the expanding tab bar opens a popup whose content holds the type
        // ListView two levels down.
        click(((ViewGroup) host.findViewById(R.id.expandtab_view)).getChildAt(1));
        ListView types = (ListView) ((ViewGroup) ((ViewGroup) shadowOf(app)
                .getLatestPopupWindow().getContentView()).getChildAt(0)).getChildAt(0);
        // Three types are awaited before clicking, so the click lands on the loaded list and not
        // on an empty one.
        waitFor(() -> types.getAdapter().getCount() == 3);
        // Clicking type 1 has to reload the list with only the tea special.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1); // "    Tea"
        waitFor(() -> !screen(host).contains("Peking Duck") && screen(host).contains("Longjing Tea"));

        click(row(host, "Longjing Tea"));
        Intent open = shadowOf(host).getNextStartedActivity();
        // The row click starts the detail for special 1, and that intent is used to build the
        // detail activity.
        assertEquals(1, open.getIntExtra("extra_id", 0));
        Activity detail = Robolectric.buildActivity(SpecialDetailActivity.class, open).setup().get();
        waitFor(() -> screen(detail).contains("The tin keeps it well."));
        String shown = screen(detail);
        assertTrue(shown.contains("Spring green tea picked by the lake."));
        // The detail shows sales and packing values with their suffixes, for example "40笔" and
        // "250g/箱".
        assertTrue(shown.contains("40笔"));
        assertTrue(shown.contains("250g/箱"));
    }

    @Test
    public void specialErrors() {
        signIn();
        Activity unknown = Robolectric.buildActivity(SpecialDetailActivity.class,
                new Intent(app, SpecialDetailActivity.class).putExtra("extra_id", 99)).setup().get();
        // A missing special shows the server's error message as a toast.
        waitFor(() -> "no specials item 99".equals(ShadowToast.getTextOfLatestToast()));
        // Without an extra_id the detail activity finishes at once.
        assertTrue(Robolectric.buildActivity(SpecialDetailActivity.class).setup().get().isFinishing());

        // Clears the stored user, so the cart button has to send the user to the login screen.
        UserUtils.clearUserInfo(app);
        Activity detail = openSpecial(2, "Peking Duck");
        click(detail.findViewById(R.id.buy_car_btn));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 2. Shopping cart ----

    @Test
    public void cartAddChangeTotalAndOrder() {
        signIn();
        Activity detail = openSpecial(2, "Peking Duck");
        click(detail.findViewById(R.id.buy_car_btn));
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The add has to be stored on the server for user 1, with count 1 of special 2.
        assertTrue(TestServer.get().items("cart_items").stream().anyMatch(
                r -> r.get("id").getAsInt() == 2 && r.get("user_id").getAsInt() == 1 && r.get("count").getAsInt() == 1));

        Activity car = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        waitFor(() -> screen(car).contains("Peking Duck"));
        View row = row(car, "Peking Duck");
        TextView total = car.findViewById(R.id.special_fee_tv);
        // The total counts only checked rows: checking one duck at 68 gives 68.0元, adding one
        // gives 136.0元, and removing one gives 68.0元 again.
        click(row.findViewById(R.id.checkbox));
        assertEquals("68.0元", total.getText().toString());
        click(row.findViewById(R.id.iv_add));
        assertEquals("136.0元", total.getText().toString());
        click(row.findViewById(R.id.iv_minus));
        assertEquals("68.0元", total.getText().toString());
        // The count goes back to 2 before ordering, so the order intent carries a count of 2.
        click(row.findViewById(R.id.iv_add));
        click(car.findViewById(R.id.buy_now_btn));
        Intent order = shadowOf(car).getNextStartedActivity();
        // Mode 1 and the list of checked items are what the cart passes to the order page.
        assertEquals(1, order.getIntExtra(OrderDetailActivity.EXTRA_KEY_MODE, 0));
        ArrayList<Special> items = order.getParcelableArrayListExtra(OrderDetailActivity.EXTRA_KEY_SHOP_CAR_DATA);
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).count);

        // Unchecking leaves nothing selected, so the total is 0.0元 and ordering shows a toast
        // instead of starting a page.
        click(row.findViewById(R.id.checkbox));
        assertEquals("0.0元", total.getText().toString());
        click(car.findViewById(R.id.buy_now_btn));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }

    // ---- 3. Orders ----

    @Test
    public void orderPlacedFromProductWithPickedAddress() {
        signIn();
        Activity detail = openSpecial(1, "Longjing Tea");
        click(detail.findViewById(R.id.buy_now_btn));
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        OrderDetailActivity order = controller.get();
        // The default address from the server fills in on its own, and the single tea shows 25.0元.
        waitFor(() -> screen(order).contains("8 Jingshan Front Street"));
        assertTrue(screen(order).contains("25.0元"));

        click(order.findViewById(R.id.address));
        Intent pick = shadowOf(order).getNextStartedActivity();
        HarvestAddressActivity harvest = Robolectric.buildActivity(HarvestAddressActivity.class, pick).setup().get();
        waitFor(() -> screen(harvest).contains("1 Longjing Road"));
        // Each address row shows the zone and the street in one text view, with no space between
        // them.
        click(row(harvest, "Hangzhou Xihu1 Longjing Road"));
        assertTrue(harvest.isFinishing());
        // The picked address is passed back to the order page by hand, as Robolectric does not
        // route results between the two activities.
        shadowOf(order).receiveResult(pick, shadowOf(harvest).getResultCode(), shadowOf(harvest).getResultIntent());
        assertTrue(screen(order).contains("1 Longjing Road"));

        // Two teas make 50.0元.
        click(order.findViewById(R.id.iv_add));
        assertTrue(screen(order).contains("50.0元"));
        click(order.findViewById(R.id.buy_now_btn));
        // PayManager's result is cancelled unless set, so payment shows pay_cancel and the order
        // page stays open.
        waitFor(() -> app.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());

        // The placed order opens from the list with its address, items and price (2 x 25 + 8 express).
        String tradeNo = TestServer.get().items("orders").stream().filter(o -> o.get("user_id").getAsInt() == 1)
                .reduce((a, b) -> b).get().get("trade_no").getAsString();
        Activity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent(app, OrderActivity.class).putExtra("TAG", 1)).setup().get();
        waitFor(() -> page(orders, 0).contains(tradeNo));
        View placed = row(orders, tradeNo);
        assertEquals("2 items", ((TextView) placed.findViewById(R.id.tv_count)).getText().toString());
        click(placed);
        Activity opened = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        waitFor(() -> screen(opened).contains("58元"));
        assertTrue(screen(opened).contains("Emma Clarke    13800138000\nHangzhou Xihu 1 Longjing Road"));
        assertTrue(screen(opened).contains("Longjing Tea 250g"));
    }

    @Test
    public void ordersListedByStateAndPaidOnlyWhenServerConfirms() {
        signIn();
        Activity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent(app, OrderActivity.class).putExtra("TAG", 1)).setup().get();
        // Orders are split by state: ST0000000003 is on page 1, and 2 and 4 are on page 0.
        waitFor(() -> page(orders, 1).contains("ST0000000003") && page(orders, 0).contains("ST0000000002"));
        assertTrue(page(orders, 0).contains("ST0000000004"));
        assertFalse(page(orders, 0).contains("ST0000000003"));

        // The row's action button opens the order detail for paying.
        click(row(orders, "ST0000000002").findViewById(R.id.action));
        Activity pay = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        waitFor(() -> screen(pay).contains("148元"));
        assertTrue(screen(pay).contains("Peking Duck 1 duck"));
        try {
            click(pay.findViewById(R.id.buy_now_btn));
            assertEquals(app.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());

            // A successful payment alone is not enough: the server still reports the order as
            // unpaid, so the page shows "payment not confirmed" and stays open.
            PayManager.setResultForTest(PayManager.RESULT_SUCCESS);
            click(pay.findViewById(R.id.buy_now_btn));
            waitFor(() -> "payment not confirmed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(pay.isFinishing());

            // Marks the stored order as paid, after which the same payment finishes the page and
            // opens the order list with TAG 1.
            storedOrder("ST0000000002").addProperty("trade_status", 1);
            click(pay.findViewById(R.id.buy_now_btn));
            waitFor(pay::isFinishing);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(pay).getNextStartedActivity();
            assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("TAG", 0));
        } finally {
            // Resets the cancelled result even when an assertion fails, because other tests, such
            // as orderPlacedFromProductWithPickedAddress, expect payment to be cancelled.
            PayManager.setResultForTest(PayManager.RESULT_CANCELLED);
        }
    }

    @Test
    public void orderCancelledWithReason() {
        signIn();
        Activity cancel = Robolectric.buildActivity(OrderCancelActivity.class,
                new Intent(app, OrderCancelActivity.class).putExtra("TRADE_NO", "ST0000000001")).setup().get();
        ((TextView) cancel.findViewById(R.id.message_et)).setText("Ordered twice");
        // The action bar's right text is the submit button on this screen and on the comment and
        // address screens.
        click(cancel.findViewById(R.id.action_bar_right_text));
        waitFor(() -> "取消订单成功。".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled order is stored with trade_status -1 and the reason as it was typed.
        assertEquals(-1, storedOrder("ST0000000001").get("trade_status").getAsInt());
        assertEquals("Ordered twice", storedOrder("ST0000000001").get("cancel_reason").getAsString());
    }

    @Test
    public void orderCommentPosted() {
        signIn();
        WriteComment comment = new WriteComment();
        comment.object_id = "ST0000000003";
        Activity write = Robolectric.buildActivity(AddOrderCommentActivity.class,
                new Intent(app, AddOrderCommentActivity.class).putExtra("extra_write_comment", comment)).setup().get();
        ((RatingBar) write.findViewById(R.id.comment_rating)).setRating(4);
        ((TextView) write.findViewById(R.id.comment_text)).setText("Well packed");
        click(write.findViewById(R.id.action_bar_right_text));
        waitFor(write::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The comment has to be stored for user 1, with the star rating as the string "4".
        assertTrue(TestServer.get().items("order_comments").stream().anyMatch(c -> c.get("trade_no").getAsString()
                .equals("ST0000000003") && c.get("star").getAsString().equals("4")
                && c.get("content").getAsString().equals("Well packed") && c.get("user_id").getAsInt() == 1));
    }

    @Test
    public void orderErrors() {
        // Signed out: no default address comes, and an order needs one.
        SpecialDetails tea = new SpecialDetails();
        // Only id, name and price are set; that is what the order page reads from the shopping
        // list extra.
        tea.id = "1";
        tea.name = "Longjing Tea";
        tea.price = "25";
        ArrayList<SpecialDetails> list = new ArrayList<SpecialDetails>();
        list.add(tea);
        Activity order = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putParcelableArrayListExtra("SHOPPING_LIST", list)).setup().get();
        // With nobody signed in no default address loads, so the page prompts to add one and
        // ordering is refused.
        waitFor(() -> screen(order).contains("添加收货地址"));
        click(order.findViewById(R.id.buy_now_btn));
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        signIn();
        Activity cancel = Robolectric.buildActivity(OrderCancelActivity.class,
                new Intent(app, OrderCancelActivity.class).putExtra("TRADE_NO", "ST0000000003")).setup().get();
        click(cancel.findViewById(R.id.action_bar_right_text));
        // ST0000000003 is already paid (status 1), so the server refuses to cancel it and its
        // status stays 1.
        waitFor(() -> "only an unpaid order can be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, storedOrder("ST0000000003").get("trade_status").getAsInt());

        WriteComment comment = new WriteComment();
        comment.object_id = "ST0000000003";
        Activity write = Robolectric.buildActivity(AddOrderCommentActivity.class,
                new Intent(app, AddOrderCommentActivity.class).putExtra("extra_write_comment", comment)).setup().get();
        ((TextView) write.findViewById(R.id.comment_text)).setText("No stars");
        click(write.findViewById(R.id.action_bar_right_text));
        // With no stars set, the comment is refused locally with the rating hint, and the page
        // stays open.
        assertEquals(app.getString(R.string.comment_edit_input_rating), ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }

    // ---- 4. Addresses ----

    @Test
    public void addressAddedEditedAndDeleted() {
        signIn();
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = controller.get();
        // The existing address shows zone and street run together in one text.
        waitFor(() -> screen(list).contains("Beijing Dongcheng8 Jingshan Front Street"));

        click(list.findViewById(R.id.action_bar_right_text));
        Activity add = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(add, R.id.recipient, "Li Lei");
        type(add, R.id.phone_number, "13900001111");
        type(add, R.id.place_now, "Shanghai Huangpu");
        type(add, R.id.detailed_address, "9 Nanjing Road");
        // Choosing the big option hides the place choice; the new address is stored with
        // is_default "0" and user 1.
        click(add.findViewById(R.id.choice_big));
        assertEquals(View.GONE, add.findViewById(R.id.choice_place).getVisibility());
        click(add.findViewById(R.id.action_bar_right_text));
        waitFor(add::isFinishing);
        JsonObject stored = TestServer.get().items("addresses").stream()
                .filter(a -> a.get("name").getAsString().equals("Li Lei")).findFirst().get();
        assertEquals("13900001111", stored.get("mobile").getAsString());
        assertEquals("Shanghai Huangpu", stored.get("zone").getAsString());
        assertEquals("9 Nanjing Road", stored.get("address").getAsString());
        assertEquals("0", stored.get("is_default").getAsString());
        assertEquals(1, stored.get("user_id").getAsInt());

        // Pausing and resuming makes the list reload and show the new address.
        controller.pause().resume();
        waitFor(() -> screen(list).contains("Li Lei"));
        click(row(list, "Li Lei"));
        ActivityController<EditAddAddressActivity> edit = Robolectric.buildActivity(EditAddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        assertEquals("13900001111", ((TextView) edit.get().findViewById(R.id.phone_number)).getText().toString());
        type(edit.get(), R.id.recipient, "Li Mei");
        click(edit.get().findViewById(R.id.action_bar_right_text));
        waitFor(edit.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());
        // `stored` is the server's record for Li Lei, so this checks that the edit changed that
        // same record and kept is_default "0".
        assertEquals("Li Mei", stored.get("name").getAsString());
        assertEquals("0", stored.get("is_default").getAsString());

        controller.pause().resume();
        waitFor(() -> screen(list).contains("Li Mei"));
        // A long press opens a confirm dialog; confirming it removes the record from the server's
        // addresses.
        row(list, "Li Mei").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ld_btn_yes).performClick();
        waitFor(() -> !screen(list).contains("Li Mei"));
        assertFalse(TestServer.get().items("addresses").contains(stored));
    }

    @Test
    public void myAddressesListed() {
        signIn();
        Activity mine = Robolectric.buildActivity(MyHarvestAddressActivity.class).setup().get();
        waitFor(() -> screen(mine).contains("Hangzhou Xihu1 Longjing Road"));
        assertTrue(screen(mine).contains("13800138000"));
    }

    @Test
    public void addressErrors() {
        Activity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // Signed out, the load fails with a toast, the spinner is hidden and the reload view is
        // offered.
        waitFor(() -> "not signed in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.findViewById(R.id.loading_progress).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.reload_view).getVisibility());

        signIn();
        // After signing in, the same reload view fetches the addresses.
        click(list.findViewById(R.id.reload_view));
        waitFor(() -> screen(list).contains("1 Longjing Road"));
        Activity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.phone_number, "13900001111");
        click(add.findViewById(R.id.action_bar_right_text));
        // Saving without a recipient is refused with a toast, and the page stays open.
        assertEquals("收件人不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    // ---- helpers ----

    private void signIn() {
        TokenInfo token = new TokenInfo();
        try {
            // The login failing with an IOException fails the test instead of leaving it signed
            // out.
            token.accessToken = TestServer.login("13800138000", "travel2015");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        UserUtils.saveToken(app, token);
        User user = new User();
        // uid 1 matches the user_id checked on stored carts, orders, comments and addresses.
        user.uid = 1;
        user.name = "Emma Clarke";
        UserUtils.saveUser(app, user);
    }

    private Activity openSpecial(int id, String name) {
        Activity detail = Robolectric.buildActivity(SpecialDetailActivity.class, new Intent(app, SpecialDetailActivity.class)
                .putExtra("extra_id", id).putExtra("extra_name", name)).setup().get();
        // The content scroll view turns visible once the details have loaded.
        waitFor(() -> detail.findViewById(R.id.special_content_sv).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static JsonObject storedOrder(String tradeNo) {
        // findFirst().get() throws if the trade number is not stored, which fails the test.
        return TestServer.get().items("orders").stream()
                .filter(o -> o.get("trade_no").getAsString().equals(tradeNo)).findFirst().get();
    }

    /** The texts shown on the order page of the given type. */
    private static String page(Activity activity, int type) {
        // Order pages are child fragments of the one tagged "OrderFragment"; the page whose TYPE
        // matches is read.
        for (Fragment fragment : activity.getFragmentManager().findFragmentByTag("OrderFragment")
                .getChildFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment && fragment.getArguments().getInt("TYPE") == type
                    && fragment.getView() != null) {
                return texts(fragment.getView());
            }
        }
        // An empty string while the page has no view yet lets waitFor keep checking.
        return "";
    }

    private static void waitFor(Callable<Boolean> condition) {
        // Each check first lets a 50 ms frame pass, so work posted to the main looper runs between
        // checks.
        TestServer.waitFor(() -> {
            frame();
            return condition.call();
        });
    }

    /** Lets a frame pass, so lists lay out their rows. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(View view) {
        // Advancing the clock one second before every click keeps it beyond the 500 ms guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // A frame after the click lets the handlers' posted work and layout run before the test
        // reads the screen.
        frame();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under the view, one a line. */
    private static String texts(View view) {
        // A hidden view drops its whole subtree, so text on hidden pages and dialogs is not read.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // CheckBox labels are left out, so only row texts and totals are matched.
        if (view instanceof TextView && !(view instanceof CheckBox)) {
            // Each text ends with a newline, so contains() can match one text or several joined
            // ones.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The list row showing the text. */
    private static View row(Activity activity, String text) {
        // find() also looks inside hidden views, unlike texts(), and matches the whole text
        // exactly.
        View row = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, row);
        // Climbs from the matched text view to the row that is a direct child of a RecyclerView,
        // so clicks and findViewById work on the whole row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View find(View view, String text) {
        // A TextView matches only when its whole text equals the wanted one; the search is depth
        // first and returns the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
