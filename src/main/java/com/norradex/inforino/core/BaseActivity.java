package com.norradex.inforino.core;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norradex.inforino.core.database.SuruzSubGroup;
import com.norradex.inforino.core.fragments.SearchResultFragment;
import com.norradex.inforino.core.fragments.SuruzScheduleDayEventsFragment;

import java.util.Date;

/** The launcher and search activity: shows the results of the query it is started with. */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SearchResultFragment.newInstance(getQuery(getIntent())))
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof SearchResultInterface) {
            ((SearchResultInterface) fragment).updateResults(getQuery(intent));
        }
    }

    private static String getQuery(Intent intent) {
        String query = Intent.ACTION_SEARCH.equals(intent.getAction()) ? intent.getStringExtra(SearchManager.QUERY) : null;
        return query == null ? "" : query;
    }

    /**
     * Opens what a search result names. The catalogue actions (pricelist, pricelist_item,
     * menu_category, menu_type, menu_detail) have no screen here and do nothing.
     */
    public void performAction(String action, String id) {
        switch (action) {
            case "suruz_schedule_teacher":
                showSchedule(ScheduleType.Teacher, id);
                break;
            case "schedule_school_group":
                // The subgroup schedule is keyed by the subgroup's group, whose study form gives
                // the lesson times.
                SuruzSubGroup subGroup = Core.getInstance().getDaoSession().getSuruzSubGroupDao().load(Long.valueOf(id));
                showSchedule(ScheduleType.Subgroup, String.valueOf(subGroup.getGroupId()));
                break;
        }
    }

    /** Shows the schedule from the first day, from today on, that has lessons. */
    private void showSchedule(ScheduleType type, String key) {
        Date date = SuruzScheduleDayEventsFragment.findNowDate(type, new Date());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SuruzScheduleDayEventsFragment.newInstance(type, key, date))
                .addToBackStack(null)
                .commit();
    }
}
