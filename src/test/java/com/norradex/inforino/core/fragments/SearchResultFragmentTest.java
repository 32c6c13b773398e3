/*
 * Tests the search results that BaseActivity shows for a search intent. The @Before method stores
 * an address_id of 5, fills several tables with rows whose upper-case search column may hold the
 * words of "зелёный чай", and starts the activity with that query. The tests read rows from the
 * simple_recycler list, send new searches through the same controller, and click rows to see which
 * schedule fragment replaces the results.
 */
package com.norradex.inforino.core.fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.database.DaoSession;
import com.norradex.inforino.core.database.MenuCategory;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuType;
import com.norradex.inforino.core.database.PriceCategory;
import com.norradex.inforino.core.database.PriceProduct;
import com.norradex.inforino.core.database.SuruzSubGroup;
import com.norradex.inforino.core.database.SuruzTeacher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h1600dp screen lets the list lay out every result row as a child, which the row-index
 * lookups rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchResultFragmentTest {

    private ActivityController<BaseActivity> mController;
    private BaseActivity mActivity;

    @Before
    public void fillDatabase() {
        PreferenceManager.getDefaultSharedPreferences(Core.getInstance()).edit().putLong("address_id", 5L).commit();
        DaoSession session = Core.getInstance().getDaoSession();
        // Of these, only "Чай зелёный" is expected in the results. "Зелёный кофе" lacks ЧАЙ,
        // "Старый чай" has true in its last field, and "Чужой чай" carries 7 where the others
        // carry 0.
        session.getPriceCategoryDao().insertInTx(
                new PriceCategory(null, "Чай зелёный", "ЧАЙ ЗЕЛЁНЫЙ", 0L, false),
                new PriceCategory(null, "Зелёный кофе", "ЗЕЛЁНЫЙ КОФЕ", 0L, false),
                new PriceCategory(null, "Старый чай", "ЧАЙ ЗЕЛЁНЫЙ СТАРЫЙ", 0L, true),
                new PriceCategory(null, "Чужой чай", "ЧАЙ ЗЕЛЁНЫЙ ЧУЖОЙ", 7L, false));
        session.getPriceProductDao().insert(new PriceProduct(null, "Сенча", "СЕНЧА ЗЕЛЁНЫЙ ЧАЙ", "A-17", 1250.0, "Только в Москве", true, 5L, false));
        // "Скрытые" differs from "Напитки" only by 10 in place of 0, and it is not among the
        // expected titles.
        session.getMenuCategoryDao().insertInTx(
                new MenuCategory(null, "Напитки", "НАПИТКИ ЗЕЛЁНЫЙ ЧАЙ", null, null, 0, false),
                new MenuCategory(null, "Скрытые", "СКРЫТЫЕ ЗЕЛЁНЫЙ ЧАЙ", null, null, 10, false));
        session.getMenuTypeDao().insert(new MenuType(null, "Бар", "БАР ЧАЙ ЗЕЛЁНЫЙ", null, 0L, false));
        session.getMenuItemDao().insert(new MenuItem(null, "Матча", "МАТЧА ЗЕЛЁНЫЙ ЧАЙ", null, null, 5L, false));
        // The teacher's search text holds ЧАЙКОВ but not ЧАЙ as a word on its own, yet the teacher
        // is expected, so a query word may match part of a longer one.
        session.getSuruzTeacherDao().insert(new SuruzTeacher(3L, "Зелёный Чайков", "Доцент", "ЗЕЛЁНЫЙ ЧАЙКОВ"));
        session.getSuruzSubGroupDao().insert(new SuruzSubGroup(4L, "ЧАЙ-ЗЕЛЁНЫЙ/1", "ЧАЙ-ЗЕЛЁНЫЙ/1", 9L));

        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "зелёный чай");
        mController = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        mActivity = mController.get();
    }

    @After
    public void closeDatabase() {
        Core.getInstance().getDaoSession().getDatabase().close();
    }

    @Test
    public void listsTheRowsHoldingEveryWordTableByTable() {
        // Results come grouped by table in a fixed order: price categories, products, menu
        // categories, menu types, menu items, teachers, then subgroups.
        assertEquals(Arrays.asList("Чай зелёный", "Сенча", "Напитки", "Бар", "Матча", "Зелёный Чайков", "ЧАЙ-ЗЕЛЁНЫЙ/1"), titles());
        assertTrue(fragment().hasResults());

        View product = list().getChildAt(1);
        assertEquals("A-17", text(product, R.id.price_item_article));
        // The product's 1250.0 is shown with a space between the thousands and a ruble sign, and
        // its row shows the only-in-Moscow overlay image.
        assertEquals("1 250 ₽", text(product, R.id.price_item_price));
        ImageView overlay = product.findViewById(R.id.price_item_image_overlay);
        assertEquals(R.drawable.overlay_only_in_moscow, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        // A category row hides its price, and the teacher row at index 5 hides its image layout.
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.price_item_price).getVisibility());
        assertEquals(View.GONE, list().getChildAt(5).findViewById(R.id.image_layout).getVisibility());
    }

    @Test
    public void aShortOrUnmatchedQueryShowsTheEmptyView() {
        // Both a one-letter query and a query whose second word no row holds end with the empty
        // view shown and the list gone.
        for (String query : new String[]{"з", "зелёный пуэр"}) {
            // newIntent hands the new search to the running activity, and idling the main looper
            // lets the results refresh before they are checked.
            mController.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, mActivity.findViewById(R.id.empty_view).getVisibility());
            assertEquals(View.GONE, list().getVisibility());
            assertFalse(fragment().hasResults());
        }
    }

    @Test
    public void aTeacherOpensTheTeachersSchedule() {
        // Row 5 is the teacher with id 3, so the schedule key is the teacher's own id.
        Bundle arguments = open(5);
        assertEquals("Teacher", arguments.getString("ARG_SCHEDULE_TYPE"));
        assertEquals("3", arguments.getString("ARG_SCHEDULE_KEY"));
    }

    @Test
    public void aSubgroupOpensItsGroupsSchedule() {
        // Row 6 is the subgroup with id 4, but its key is 9, the value in the subgroup's last
        // field.
        Bundle arguments = open(6);
        assertEquals("Subgroup", arguments.getString("ARG_SCHEDULE_TYPE"));
        assertEquals("9", arguments.getString("ARG_SCHEDULE_KEY"));
    }

    /**
     * Clicks the row, lets the fragment transaction run, and returns the arguments of the
     * SuruzScheduleDayEventsFragment that must now fill the container.
     */
    private Bundle open(int row) {
        list().getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof SuruzScheduleDayEventsFragment);
        return shown.getArguments();
    }

    private SearchResultFragment fragment() {
        return (SearchResultFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView list() {
        return mActivity.findViewById(R.id.simple_recycler);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            titles.add(text(list().getChildAt(i), R.id.price_item_title));
        }
        return titles;
    }

    /**
     * Package-visible so that the schedule fragment test can reuse it to read a row's text by view
     * id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
