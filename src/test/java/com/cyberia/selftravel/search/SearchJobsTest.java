/*
 * Robolectric tests that drive the search, scenic-search, special-search and city-choosing screens
 * against the data held by TestServer, and check what each screen shows and hands back. Each test
 * builds one activity and waits with TestServer.waitFor until the texts read by texts() show what
 * it expects. It then types a key through enter() or setText, or clicks a row found by item()
 * through tap(), and checks the result intent or the started intent that Robolectric records. The
 * helpers read the view tree only as it is laid out, so rows that are off screen are invisible to
 * texts() until they are scrolled in. tap() has to cope with the ClickUtils double-tap guard,
 * which keeps its state from one test to the next.
 */
package com.cyberia.selftravel.search;

import static com.cyberia.selftravel.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.TestServer;
import com.cyberia.selftravel.activity.CityChooseActivity;
import com.cyberia.selftravel.activity.CityListActivity;
import com.cyberia.selftravel.activity.CityScenicListActivity;
import com.cyberia.selftravel.activity.SearchActivity;
import com.cyberia.selftravel.activity.SearchScenicActivity;
import com.cyberia.selftravel.activity.SearchSpecialActivity;
import com.cyberia.selftravel.adapter.CityListAdapter;
import com.cyberia.selftravel.adapter.SearchCityAdapter;
import com.cyberia.selftravel.fragment.ScenicGridFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.util.PreferenceUtil;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        // Touches the shared TestServer before each test, so the activities built below have it to
        // query.
        TestServer.get();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    private static List<String> texts(View view) {
        // Walks the tree depth first, so texts come out in child order: for a parent holding a
        // title and then a list, the title comes first.
        List<String> found = new ArrayList<String>();
        // A hidden view ends the walk for its whole subtree, so rows inside a GONE container are
        // not counted.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // EditTexts are skipped, so a typed key such as "东方" is never mistaken for a shown result.
        if (view instanceof TextView && !(view instanceof EditText)) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Lets time pass for the double-tap guard (its last tap may be from an earlier test), then taps. */
    private static void tap(View view) {
        // Each pass idles the main looper ten seconds, until the guard no longer sees the tap as
        // too close to the previous one.
        while (ClickUtils.isFastDoubleClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // One more second passes before the click, so it never lands right on top of the guard's
        // last check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener ran, so a row without a handler
        // fails the test here rather than later.
        assertTrue(view.performClick());
    }

    private static void enter(EditText box, String text) {
        box.setText(text);
        // Only ACTION_DOWN of Enter is sent, and the screens under test are expected to search on
        // that alone; idling afterwards runs whatever they posted.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view of the shown list under the root whose text is the given one. */
    private static View item(View root, String text) {
        // The match has to be an exact full-text match on a TextView that sits inside a
        // RecyclerView row, because the loop climbs until the parent is the RecyclerView and
        // returns that row.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Hidden groups are not searched, so a name that is only present in a GONE list gives
        // null.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Names of the six hottest scenics on the server, hottest first, as the hot lists ask. */
    private static List<JsonObject> hotScenics() {
        // Sorts by "hot" in descending order, with entries that lack "hot" ranked as -1 so they
        // fall to the end; subList(0, 6) needs at least six scenics on the server.
        List<JsonObject> scenics = TestServer.get().items("scenics");
        scenics.sort(Comparator.comparingDouble((JsonObject s) -> s.has("hot") ? s.get("hot").getAsDouble() : -1).reversed());
        return scenics.subList(0, 6);
    }

    private static List<String> cityNames(List<CityItem> items) {
        List<String> names = new ArrayList<String>();
        for (CityItem item : items) {
            // Group entries carry no City, and the pinyin stands in as their name; this is how the
            // "荐" head entry is checked by position.
            names.add(item.getCity() == null ? item.getPinyin() : item.getCity().name);
        }
        return names;
    }

    private static List<String> cityNames(ListView list) {
        List<String> names = new ArrayList<String>();
        // Reads every adapter item rather than only the laid-out rows, so filtered and off-screen
        // cities are all compared; every item must be a CityItem with a city.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CityItem) list.getAdapter().getItem(i)).getCity().name);
        }
        return names;
    }

    private static Fragment resultFragment(Activity activity) {
        // Returns the first visible ScenicGridFragment, or null while no search result is on
        // screen; the blank-key test relies on that null.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof ScenicGridFragment && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static void touchLetter(View sideBar, int index) {
        // Splits the side bar into 27 equal slots and touches the middle of slot index; with a bar
        // 540 px high and index 23, y = 540 × 23.5 / 27 = 470.
        float y = sideBar.getHeight() * (index + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make one touch of a single letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void searchShowsHotScenicsThenResultsAndReturnsTheChosenOne() {
        // TYPE_SCENIC makes the search list scenics; the six hottest have to appear before the
        // search is tried.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("extra_search_type", SearchActivity.TYPE_SCENIC)).setup().get();
        View container = activity.findViewById(R.id.fragment_container);
        for (JsonObject hot : hotScenics()) {
            waitFor(() -> texts(container).contains(hot.get("name").getAsString()));
        }
        // The city list below holds the cities, grouped by pinyin.
        ListView cities = (ListView) activity.findViewById(R.id.city_letter_list);
        // At least 13 entries have to arrive before searching, so the results are checked against
        // a loaded screen.
        waitFor(() -> cities.getAdapter().getCount() >= 13);

        enter((EditText) activity.findViewById(R.id.search_content), "东方");
        // The result fragment appears only after the search answer comes back, so both the
        // fragment and its row are awaited together.
        waitFor(() -> resultFragment(activity) != null && texts(resultFragment(activity).getView()).contains("东方明珠"));
        View results = resultFragment(activity).getView();
        assertFalse(texts(results).contains("拙政园"));

        tap(item(results, "东方明珠"));
        // Picking a result finishes the search and hands back the scenic's id and name; 102 is the
        // id the server holds for 东方明珠.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(102, result.getIntExtra("extra_id", 0));
        assertEquals("东方明珠", result.getStringExtra("extra_name"));
    }

    @Test
    public void searchIgnoresBlankKeyAndReturnsAHotScenic() {
        // Without an extra the activity is built with its default search type.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View container = activity.findViewById(R.id.fragment_container);
        JsonObject last = hotScenics().get(5);
        String name = last.get("name").getAsString();
        waitFor(() -> texts(container).contains(name));
        // A key made only of spaces must not start a search, so no result fragment may appear and
        // the hot list stays tappable.
        enter((EditText) activity.findViewById(R.id.search_content), "   ");
        assertTrue(resultFragment(activity) == null);

        tap(item(container, name));
        // The id handed back has to match the server record of the sixth-hottest scenic.
        assertEquals(last.get("id").getAsInt(), shadowOf(activity).getResultIntent().getIntExtra("extra_id", 0));
    }

    @Test
    public void scenicSearchListsCitiesByLetterAndFindsScenics() {
        SearchScenicActivity activity = Robolectric.buildActivity(SearchScenicActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        String hottest = hotScenics().get(0).get("name").getAsString();
        waitFor(() -> list.getAdapter() != null && texts(list).contains("长沙") && texts(list).contains(hottest));
        // The loading spinner has to be hidden once both the hot scenics and the cities are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        // The hot scenics come first, then the cities in pinyin order: changsha, chengdu, chongqing.
        List<CityItem> items = ((SearchCityAdapter) list.getAdapter()).getEntries();
        List<String> entries = cityNames(items);
        assertEquals("荐", entries.get(0));
        assertTrue(entries.indexOf("长沙") < entries.indexOf("成都"));
        assertTrue(entries.indexOf("成都") < entries.indexOf("重庆"));
        // 厦门 sorts after 苏州 and lies beyond the first screen, which is why it is not yet among the
        // shown texts.
        assertTrue(entries.indexOf("苏州") < entries.indexOf("厦门"));
        assertFalse(texts(list).contains("厦门"));

        // Touching "X" on the side bar brings the first X city into view.
        City firstX = null;
        // Keeps the first entry whose sort letter is "X", which is the city the side bar should
        // scroll to.
        for (CityItem item : items) {
            if (firstX == null && "X".equals(item.getSortLetter())) {
                firstX = item.getCity();
            }
        }
        String xName = firstX.name;
        // Slot 23 of the 27 is the one the test expects to be "X".
        touchLetter(activity.findViewById(R.id.sidebar), 23);
        waitFor(() -> texts(list).contains(xName));

        // A tapped city opens its scenic list, whose pick comes back through onActivityResult.
        tap(item(list, xName));
        ShadowActivity shadow = shadowOf(activity);
        // A city row starts CityScenicListActivity for a result and passes the city code, not its
        // name.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CityScenicListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(firstX.code, started.getStringExtra("extra_city"));

        EditText box = (EditText) activity.findViewById(R.id.search_content);
        enter(box, "拙政");
        // Entering a key hides the city list and shows the results container in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.search_container).getVisibility());
        View results = activity.findViewById(R.id.fragment_container);
        waitFor(() -> texts(results).contains("拙政园"));

        // Clearing the box brings the city list back.
        box.setText("");
        // Setting the box to empty with no Enter has to be enough to switch the views back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_container).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        enter(box, "拙政");
        waitFor(() -> item(results, "拙政园") != null);
        tap(item(results, "拙政园"));
        // The same search is run again, and picking 拙政园 returns id 107 and its name as the
        // activity result.
        assertEquals(107, shadow.getResultIntent().getIntExtra("extra_id", 0));
        assertEquals("拙政园", shadow.getResultIntent().getStringExtra("extra_name"));
    }

    @Test
    public void specialSearchListsMatchesOfTheTypedKey() {
        SearchSpecialActivity activity = Robolectric.buildActivity(SearchSpecialActivity.class).setup().get();
        View container = activity.findViewById(R.id.fragment_container);
        // One idle second with no key typed, so an eager search would already show rows here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing is listed before a key is typed.
        assertFalse(texts(container).contains("西湖龙井"));

        EditText box = (EditText) activity.findViewById(R.id.search_content);
        // Only setText is called, with no Enter, so this screen has to search on the text change
        // itself.
        box.setText("龙井");
        waitFor(() -> texts(container).contains("西湖龙井"));
        assertFalse(texts(container).contains("北京烤鸭"));
        // The price of the match is shown formatted as "¥128.00".
        assertTrue(texts(container).contains("¥128.00"));

        // A key nothing matches empties the list and shows the hint.
        box.setText("没有这个");
        View hint = container.findViewById(R.id.empty_hint_view);
        // The hint belongs to the results container and becomes visible once a key matches
        // nothing.
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertFalse(texts(container).contains("西湖龙井"));
    }

    @Test
    public void cityListGroupsCitiesAndHandsTheChoiceBack() {
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class,
                new Intent().putExtra("extra_city", "杭州")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && texts(list).contains("上海"));
        // The extra_city passed in is shown as the current city.
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.now_city)).getText().toString());
        // The hot cities come first, the list is kept for the next visit.
        List<CityItem> items = ((CityListAdapter) list.getAdapter()).getItems();
        List<String> names = cityNames(items);
        assertEquals("荐", items.get(0).getSortLetter());
        assertTrue(names.indexOf("长沙") < names.indexOf("苏州"));
        // 苏州 is filed under the letter "S" and is not laid out on the first screen.
        assertEquals("S", items.get(names.indexOf("苏州")).getSortLetter());
        assertFalse(texts(list).contains("苏州"));
        // Once loaded, the city list is kept in preferences under KEY_CITIES, and the test checks
        // that a known city code is in the stored text.
        assertTrue(PreferenceUtil.getString(activity, CityListActivity.KEY_CITIES).contains("lijiang"));

        // Slot 18 of the 27 is the one the test expects to be "S".
        touchLetter(activity.findViewById(R.id.sidebar), 18);
        waitFor(() -> texts(list).contains("苏州"));
        tap(item(list, "苏州"));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The scenic list for the tapped city is started for a result, with the city code
        // "suzhou".
        assertEquals("suzhou", started.intent.getStringExtra("extra_city"));

        Intent picked = new Intent().putExtra("extra_id", 107).putExtra("extra_name", "拙政园");
        // The scenic picked there is handed to the city list, which has to finish with RESULT_OK
        // and pass the same pick back to its caller.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, picked);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("拙政园", shadow.getResultIntent().getStringExtra("extra_name"));
    }

    @Test
    public void cityListShowsTheKeptListAndReturnsTheCurrentCity() {
        // Stores a one-city list before the activity starts, so the list shown comes from the kept
        // copy.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), CityListActivity.KEY_CITIES,
                "{\"list\":[{\"id\":9,\"city_code\":\"wuxi\",\"city_name\":\"无锡\"}]}");
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class,
                new Intent().putExtra("extra_city", "无锡")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second the list holds only the kept 无锡, not the server's cities.
        assertEquals(Arrays.asList("无锡"), texts(list));

        tap(activity.findViewById(R.id.city_item_header_lay));
        // Tapping the current-city header returns that city under "citymode".
        assertEquals("无锡", shadowOf(activity).getResultIntent().getStringExtra("citymode"));
    }

    @Test
    public void cityChooserFiltersAsTypedAndReturnsTheCity() {
        CityChooseActivity activity = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.city_letter_list);
        GridView hot = (GridView) activity.findViewById(R.id.hot_city_view);
        // At least 16 cities have to load before the filter is tried; `all` is kept so the
        // unfiltered order can be compared later.
        waitFor(() -> list.getAdapter().getCount() >= 16);
        List<String> all = cityNames(list);
        assertTrue(all.indexOf("长沙") < all.indexOf("厦门"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The hot-city grid fills in separately from the list; 三亚 is expected in it and 厦门 is not.
        assertTrue(texts(hot).contains("三亚"));
        assertFalse(texts(hot).contains("厦门"));

        EditText filter = (EditText) activity.findViewById(R.id.filter_edit);
        // Filtering runs on setText with no idling, so it must update the adapter at once. "sh"
        // matches by pinyin and brings in both 上海 and 深圳.
        filter.setText("sh");
        List<String> some = cityNames(list);
        assertTrue(some.containsAll(Arrays.asList("上海", "深圳")));
        assertFalse(some.contains("厦门"));
        // A Chinese key matches by name, and here only 深圳 is left.
        filter.setText("深");
        assertEquals(Arrays.asList("深圳"), cityNames(list));
        filter.setText("Xi'an");
        assertEquals(Arrays.asList("Xi'an"), cityNames(list));
        // An empty filter restores the full list in its first order.
        filter.setText("");
        assertEquals(all, cityNames(list));

        filter.setText("深圳");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicks position 0 of the filtered list, which is 深圳; the chooser finishes and returns a
        // Location for it, with a latitude of 22.5431.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(activity.isFinishing());
        Location location = shadowOf(activity).getResultIntent().getParcelableExtra("extra_coordinates");
        assertNotNull(location);
        assertEquals("深圳", location.city);
        assertEquals(22.5431, location.latitude, 1e-6);
    }
}
