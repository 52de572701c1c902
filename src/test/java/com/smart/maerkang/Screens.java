package com.smart.maerkang;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.maerkang.activity.TypeinforActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test support for list screens: reading what views show, opening a page in TypeinforActivity, a pull to refresh. */
final class Screens {
    private Screens() {
    }

    /** The visible views with the id under root, in order. */
    static List<View> find(View root, int id) {
        List<View> out = new ArrayList<>();
        // GONE and INVISIBLE both end the search for the whole subtree. The ancestors of root
        // itself are not checked.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The texts of the visible TextViews with the id under root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : find(root, id)) {
            // A view with this id that isn't a TextView throws ClassCastException.
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The visible TextView with the id and text under root, or null. */
    static TextView text(View root, int id, String text) {
        for (View v : find(root, id)) {
            if (((TextView) v).getText().toString().equals(text)) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** The visible TextView showing the text under root, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The instanceof check in the condition ends the loop at once for views that aren't
        // groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the list row (the RecyclerView's child) that holds the view. */
    static void clickRow(View inRow) {
        View row = inRow;
        // inRow must sit inside a RecyclerView. Otherwise the climb ends in a failing cast or a
        // null parent.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** TypeinforActivity opened with the extras NewsUtil.GoTypeinforActivity sets. */
    static TypeinforActivity typeinfor(String fragment, int id, int hasbanner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class);
        // The title extra is the fragment type string itself.
        intent.putExtra("send_title", fragment);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragment);
        // hasbanner goes in as an int under "send_int_string".
        intent.putExtra("send_int_string", hasbanner);
        return open(intent);
    }

    /** TypeinforActivity opened with a started intent. */
    static TypeinforActivity open(Intent intent) {
        return Robolectric.buildActivity(TypeinforActivity.class, intent).setup().get();
    }

    /**
     * What a pull does once the spinner is in place: the view animation that leads there runs only on drawn
     * frames, so the layout's listener is called as it would then be.
     */
    static void pullToRefresh(View page) throws Exception {
        SwipeRefreshLayout refresh = page.findViewById(R.id.swipe_refresh_layout);
        // The private listener field of SwipeRefreshLayout is read by name. Renaming the field in
        // the library breaks this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner but does not notify the listener, so the listener
        // is called by hand afterwards, as a real pull would call it.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /**
     * True while the spinner shows. The page ends it when its refresh completes.
     */
    static boolean refreshing(View page) {
        return ((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout)).isRefreshing();
    }
}
