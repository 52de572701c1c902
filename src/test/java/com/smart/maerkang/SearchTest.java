/*
 * Drives the home-screen search of MainActivity under Robolectric against the CMS that
 * TestCms.start sets up before each test, and compares the result titles shown with titles
 * computed from CmsServer.store(). Each test calls open to build a fresh screen and wait for its
 * hot-keyword list, then search to type a word and tap the search button. The list helpers lay a
 * RecyclerView out at a fixed size so that its child rows exist and can be read or clicked.
 * matching derives the expected order on its own, from the store's news array.
 */
package com.smart.maerkang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.smart.cms.CmsServer;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.fragment.NewslistFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 15: the search on the home screen, its panel, history and results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Screen built by the latest open; search, results and the list helpers all read from it, so a
     * second open within one test points them at the new screen.
     */
    private MainActivity main;
    private EditText box;

    @Before
    public void setUp() throws Exception {
        TestCms.start();
    }

    @Test
    public void typedWordListsTheMatchingNews() throws Exception {
        open(4);
        search("文化旅游节");
        assertEquals(matching("文化旅游节"), results());
    }

    @Test
    public void emptyBoxSearchesTheHint() throws Exception {
        open(4);
        String hint = box.getHint().toString();
        assertFalse(hint.isEmpty());
        // An empty box is expected to search its hint: the hint is copied into the box and the
        // results match the hint, which the assertion above requires to be non-empty.
        search("");
        assertEquals(hint, box.getText().toString());
        assertEquals(matching(hint), results());
    }

    @Test
    public void nothingToSearchAsksForAWord() throws Exception {
        // The store is changed before open builds the screen, so the hot-keyword list loads empty
        // and open(0) waits for zero items; with neither a word nor a hint, no result frame
        // appears.
        CmsServer.store().add("hotkeywords", new JsonArray());
        open(0);
        search("");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.main_fl).getVisibility());
    }

    @Test
    public void historyIsKeptAndDeletingLasts() throws Exception {
        open(4);
        search("嘉绒");
        assertEquals(matching("嘉绒"), results());
        search("乡村振兴");
        assertEquals(matching("乡村振兴"), results());
        // A new MainActivity is built here, so the history it shows must outlive the first screen;
        // the newest search is listed first.
        open(4);
        assertEquals("[乡村振兴, 嘉绒]", texts(R.id.rv_recommend_bar_history).toString());

        // After iv_delete is clicked, a click on row 0, the newest entry 乡村振兴, is expected to
        // remove that row; the third screen built below shows that the removal persisted.
        main.findViewById(R.id.iv_delete).performClick();
        item(R.id.rv_recommend_bar_history, 0).performClick();
        assertEquals("[嘉绒]", texts(R.id.rv_recommend_bar_history).toString());
        open(4);
        assertEquals("[嘉绒]", texts(R.id.rv_recommend_bar_history).toString());
    }

    @Test
    public void hotKeywordSearchesItself() throws Exception {
        open(4);
        assertEquals("[马尔康, 文化旅游节, 嘉绒, 乡村振兴]", texts(R.id.rv_recommend_bar_2).toString());
        // Position 2 of the four hot keywords asserted above is 嘉绒, which the box and the results
        // then match.
        item(R.id.rv_recommend_bar_2, 2).performClick();
        assertEquals("嘉绒", box.getText().toString());
        assertEquals(matching("嘉绒"), results());
    }

    /** Starts the main screen, waits for the hot keywords and opens the search panel. */
    private void open(int hotKeywords) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        box = main.findViewById(R.id.top_search);
        // The hot-keyword adapter count must equal the given number before going on; open(0) is
        // the case for an emptied keyword list.
        TestCms.settle(() -> list(R.id.rv_recommend_bar_2).getAdapter().getItemCount() == hotKeywords);
        TestCms.idle(300);
        box.requestFocus();
    }

    private void search(String word) {
        box.setText(word);
        main.findViewById(R.id.mian_search).performClick();
    }

    /** Titles of the search results once they arrived. */
    private List<String> results() throws Exception {
        // Waits for a visible NewslistFragment whose list holds more than one item; rows without a
        // news_title view are skipped below, so the titles returned can be fewer than the adapter
        // count.
        TestCms.settle(() -> resultList() != null && resultList().getAdapter().getItemCount() > 1);
        RecyclerView list = resultList();
        List<String> titles = new ArrayList<>();
        // RecyclerView creates child rows only after measure and layout, so without this call
        // getChildCount would stay at zero.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.news_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private RecyclerView resultList() {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewslistFragment && f.isVisible()) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }

    /** Titles of the data file's news containing the word, newest first. */
    private static List<String> matching(String word) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : CmsServer.store().getAsJsonArray("news")) {
            String title = e.getAsJsonObject().get("title").getAsString();
            if (title.contains(word)) {
                // Inserting at the front reverses the stored order: for stored titles A, B and C,
                // where A and C contain the word, the result is [C, A].
                titles.add(0, title);
            }
        }
        return titles;
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    private View item(int id, int position) {
        layout(list(id));
        return list(id).getChildAt(position);
    }

    private List<String> texts(int id) {
        RecyclerView list = list(id);
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.search_content)).getText().toString());
        }
        return texts;
    }

    /**
     * Width is exactly 720 and height at most 4000, so only the rows that fit are created and
     * read; the layout height of at least 1 gives an empty list non-zero bounds.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, Math.max(list.getMeasuredHeight(), 1));
    }
}
