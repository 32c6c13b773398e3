/*
 * Runs the app in a Robolectric test and prints what its screen shows. It may first load a SQL
 * seed file into the app's database, then opens BaseActivity with a search intent and may run a
 * named action with an id. Finally it walks the container's view tree and prints one line for each
 * visible text and one line for each list row. The seed, query, action and id all come from system
 * properties, so one run can be pointed at any data and screen.
 */
package com.norradex.inforino.core;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric and prints the texts that its screen shows, a line a list row.
 * Its name keeps it out of the plain test run; see README.md:
 * mvn -B test -Dtest=AppLauncher -Dseed=stubs/sample-data.sql -Dquery=учебник
 * mvn -B test -Dtest=AppLauncher -Dseed=stubs/sample-data.sql -Daction=suruz_schedule_teacher -Did=1
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String seed = System.getProperty("seed");
        if (seed != null) {
            Database db = Core.getInstance().getDaoSession().getDatabase();
            String sql = new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8);
            // Lines starting with -- are removed first. The text is then split at each semicolon
            // followed by optional whitespace and a line end or the end of the text, so "INSERT
            // ...;\nINSERT ...;" gives two statements plus an empty tail that the blank check
            // skips.
            for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*(\\n|$)")) {
                if (!statement.isBlank()) {
                    db.execSQL(statement);
                }
            }
        }
        // With no query property, the search text is empty.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, System.getProperty("query", ""));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        String action = System.getProperty("action");
        if (action != null) {
            activity.performAction(action, System.getProperty("id"));
            // Idling the main looper runs any work the action posted, before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.container), texts);
        System.out.println(String.join("\n", texts));
        Core.getInstance().getDaoSession().getDatabase().close();
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped along with its whole subtree. An empty TextView falls through
        // every check and adds nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Only the rows the RecyclerView has laid out as children are read, and each row is
            // folded into one line such as "- A | B".
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getChildAt(i), row);
                texts.add("- " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
