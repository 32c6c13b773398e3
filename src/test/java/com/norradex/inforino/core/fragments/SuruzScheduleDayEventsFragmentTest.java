/*
 * Tests the day schedule fragment and its static helpers that search for days with lessons. Each
 * test starts BaseActivity over Core's shared database, and most fill a small timetable of Monday
 * events for one teacher and two groups. show then places a new fragment for a schedule type, key
 * and date in the container, and the tests read the laid-out rows of suruz_recycler. All dates
 * come from a local helper, so week parity and exam days fall on known calendar days.
 */
package com.norradex.inforino.core.fragments;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.ScheduleType;
import com.norradex.inforino.core.database.DaoSession;
import com.norradex.inforino.core.database.SuruzCourse;
import com.norradex.inforino.core.database.SuruzEvent;
import com.norradex.inforino.core.database.SuruzEventGroup;
import com.norradex.inforino.core.database.SuruzEventTeacher;
import com.norradex.inforino.core.database.SuruzFaculty;
import com.norradex.inforino.core.database.SuruzGroup;
import com.norradex.inforino.core.database.SuruzLessonTimes;
import com.norradex.inforino.core.database.SuruzStudyForm;
import com.norradex.inforino.core.database.SuruzStudyType;
import com.norradex.inforino.core.database.SuruzSubGroup;
import com.norradex.inforino.core.database.SuruzTeacher;
import com.norradex.inforino.core.ui.TitledTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.norradex.inforino.core.fragments.SearchResultFragmentTest.text;
import static com.norradex.inforino.core.fragments.SuruzScheduleDayEventsFragment.findNextDate;
import static com.norradex.inforino.core.fragments.SuruzScheduleDayEventsFragment.findNowDate;
import static com.norradex.inforino.core.fragments.SuruzScheduleDayEventsFragment.findPrevDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h1600dp screen lets every schedule row be laid out, so column sees them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SuruzScheduleDayEventsFragmentTest {

    /** Monday of an even week ("Четная"), the Sunday after it and the next, odd, Monday. */
    private static final Date EVEN_MONDAY = date(2026, 14, 12);
    private static final Date SUNDAY = date(2026, 20, 12);
    private static final Date ODD_MONDAY = date(2026, 21, 12);

    private DaoSession mSession;
    private BaseActivity mActivity;

    @Before
    public void startApp() {
        mSession = Core.getInstance().getDaoSession();
        mActivity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void closeDatabase() {
        mSession.getDatabase().close();
    }

    private void fillDatabase() {
        // Faculty 1 is flagged false and faculty 2 true; the tests expect faculty 2's lessons at
        // different default times.
        mSession.getSuruzFacultyDao().insertInTx(new SuruzFaculty(1L, "Экономический", false), new SuruzFaculty(2L, "Юридический", true));
        mSession.getSuruzStudyTypeDao().insert(new SuruzStudyType(1L, "Лекция"));
        mSession.getSuruzCourseDao().insert(new SuruzCourse(1L, "1 курс"));
        mSession.getSuruzStudyFormDao().insert(new SuruzStudyForm(1L, "Очная"));
        // The JSON maps lesson 2 to 10:00-11:20, which the tests expect for lesson 2, while lesson
        // 1 shows 09:00-10:20.
        mSession.getSuruzLessonTimesDao().insert(new SuruzLessonTimes(1L, 1L, "{\"2\":\"10:00-11:20\"}"));
        mSession.getSuruzGroupDao().insertInTx(new SuruzGroup(1L, "ЭК-101", 1L, 1L), new SuruzGroup(2L, "ЮР-201", 1L, null));
        mSession.getSuruzSubGroupDao().insert(new SuruzSubGroup(1L, "ЭК-101/1", "ЭК-101/1", 1L));
        mSession.getSuruzTeacherDao().insert(new SuruzTeacher(1L, "Иванов И.И.", "Доцент", "ИВАНОВ И.И."));

        // The range from 1 December 2000 to 1 December 2100 covers every tested day, so it never
        // hides these lessons.
        Date from = date(2000, 1, 0);
        Date to = date(2100, 1, 0);
        event(1L, "Микроэкономика", "EVERY", "2", false, 1L, 1L, from, to);
        event(2L, "Статистика", "EVEN", "1", false, 1L, 1L, from, to);
        event(3L, "История", "ODD", "3", false, 1L, 1L, from, to);
        event(4L, "Право", "ODD", "3", false, 2L, 2L, from, to);
        // Архив ends in December 2001, so it never appears on the tested days.
        event(5L, "Архив", "EVERY", "4", false, 1L, 1L, from, date(2001, 1, 0));
        // Exam 6 spans 14 December 2026 from midnight to 23:00, the even Monday. Exam 7 falls on
        // 14 June 2027 for the other group and faculty.
        event(6L, "Экзамен по статистике", "ONCE", "1", true, 1L, 1L, date(2026, 14, 0), date(2026, 14, 23));
        event(7L, "Экзамен по праву", "ONCE", "3", true, 2L, 2L, date(2027, 14, 0), date(2027, 14, 23));
    }

    private void event(Long id, String title, String recurrence, String lesson, boolean exam, Long faculty, Long group, Date from, Date to) {
        // Every event falls on MONDAY, gets room "А-" plus its id and comment "Билеты " plus its
        // id, and is linked to one group and to teacher 1.
        mSession.getSuruzEventDao().insert(new SuruzEvent(id, title, "MONDAY", recurrence, from, to, lesson, exam, false, null,
                "А-" + id, "Билеты " + id, faculty, 1L, 1L));
        mSession.getSuruzEventGroupDao().insert(new SuruzEventGroup(null, id, group));
        mSession.getSuruzEventTeacherDao().insert(new SuruzEventTeacher(null, id, 1L));
    }

    /** A day of December (of June in 2027) at the given hour. */
    private static Date date(int year, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the current time, so minutes, seconds and milliseconds are zero and equal
        // dates compare equal. 2027 picks June and every other year picks December: date(2026, 14,
        // 12) is noon on 14 December 2026.
        calendar.set(year, year == 2027 ? Calendar.JUNE : Calendar.DECEMBER, day, hour, 0);
        return calendar.getTime();
    }

    private RecyclerView show(ScheduleType type, String key, Date date) {
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SuruzScheduleDayEventsFragment.newInstance(type, key, date))
                .commitNow();
        // commitNow attaches the fragment at once, and idling the main looper lets its posted
        // loading finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.findViewById(R.id.suruz_recycler);
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    @Test
    public void showsTheDaysLessonsWithTheirTimes() {
        fillDatabase();

        // Subgroup 1 belongs to group 1. On the even Monday this brings Статистика (EVEN, lesson
        // 1) and Микроэкономика (EVERY, lesson 2) in lesson order, while the group's ODD, ended
        // and exam events stay out.
        RecyclerView list = show(ScheduleType.Subgroup, "1", EVEN_MONDAY);

        String header = ((TextView) mActivity.findViewById(R.id.suruz_header)).getText().toString();
        assertTrue(header, header.contains("14") && header.endsWith("(Четная)"));
        assertEquals(Arrays.asList("Статистика", "Микроэкономика"), column(list, R.id.suruz_event_title));
        assertEquals(Arrays.asList("09:00\n10:20", "10:00\n11:20"), column(list, R.id.suruz_event_lesson_time));
        assertEquals(Arrays.asList("Доцент", "Доцент"), column(list, R.id.suruz_event_position));
        assertEquals("А-1", text(list.getChildAt(1), R.id.suruz_event_room));
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.suruz_recycler_no_records).getVisibility());
    }

    @Test
    public void anOddWeekTakesItsOwnLessonsAndTheFacultysTimes() {
        fillDatabase();

        // Teacher 1 teaches every event, so both groups' ODD lessons appear. For the same lesson
        // 3, История of faculty 1 shows 12:10-13:30 and Право of faculty 2 shows 12:55-14:15.
        RecyclerView list = show(ScheduleType.Teacher, "1", ODD_MONDAY);

        String header = ((TextView) mActivity.findViewById(R.id.suruz_header)).getText().toString();
        assertTrue(header, header.endsWith("(Нечетная)"));
        assertEquals("Микроэкономика", text(list.getChildAt(0), R.id.suruz_event_title));
        List<String> times = column(list, R.id.suruz_event_lesson_time);
        List<String> titles = column(list, R.id.suruz_event_title);
        assertEquals("12:10\n13:30", times.get(titles.indexOf("История")));
        assertEquals("12:55\n14:15", times.get(titles.indexOf("Право")));
    }

    @Test
    public void eachModeFiltersExams() {
        fillDatabase();

        // Subgroup mode hides the day's exam. Teacher mode lists it alongside the two lessons,
        // giving three rows.
        assertFalse(column(show(ScheduleType.Subgroup, "1", EVEN_MONDAY), R.id.suruz_event_title).contains("Экзамен по статистике"));
        List<String> teacher = column(show(ScheduleType.Teacher, "1", EVEN_MONDAY), R.id.suruz_event_title);
        assertEquals(3, teacher.size());
        assertTrue(teacher.contains("Экзамен по статистике"));

        // In exams mode the day's exam comes first, then a "Летняя сессия" row before both exams,
        // and the June exam shows its date 14.06.2027 in the position column.
        RecyclerView exams = show(ScheduleType.Exams, "1", EVEN_MONDAY);
        assertEquals(Arrays.asList("Экзамен по статистике", "Летняя сессия", "Экзамен по статистике", "Экзамен по праву"),
                column(exams, R.id.suruz_event_title));
        assertEquals("14.06.2027", text(exams.getChildAt(3), R.id.suruz_event_position));
        assertEquals("Билеты 6", text(exams.getChildAt(0), R.id.suruz_event_comment));
    }

    @Test
    public void aFinishedExamsGreyRowTurnsBackWhenItShowsAnUpcomingExam() {
        fillDatabase();
        // On the odd Monday exam 6 has passed, so no exam leads the list and the finished exam is
        // drawn in light gray.
        RecyclerView exams = show(ScheduleType.Exams, "1", ODD_MONDAY);
        assertEquals(Arrays.asList("Летняя сессия", "Экзамен по статистике", "Экзамен по праву"), column(exams, R.id.suruz_event_title));
        TextView finished = exams.getChildAt(1).findViewById(R.id.suruz_event_title);
        TextView upcoming = exams.getChildAt(2).findViewById(R.id.suruz_event_title);
        assertEquals(mActivity.getColor(R.color.light_gray), finished.getCurrentTextColor());

        // Rebinding the finished row's holder to the upcoming exam checks that a reused holder
        // does not keep the gray color.
        exams.getAdapter().bindViewHolder(exams.getChildViewHolder(exams.getChildAt(1)), 2);

        assertEquals("Экзамен по праву", finished.getText().toString());
        assertEquals(upcoming.getCurrentTextColor(), finished.getCurrentTextColor());
    }

    @Test
    public void appWithId55198ShowsTheExamsSpanAsItsComment() {
        fillDatabase();
        // With inforino_apps_id set to 55198, the exam's comment shows lesson 1's span,
        // 09:00-10:20, in place of its ticket text.
        PreferenceManager.getDefaultSharedPreferences(Core.getInstance()).edit().putInt("inforino_apps_id", 55198).commit();

        RecyclerView exams = show(ScheduleType.Exams, "1", EVEN_MONDAY);

        assertEquals("09:00-10:20", text(exams.getChildAt(0), R.id.suruz_event_comment));
        assertEquals(View.VISIBLE, exams.getChildAt(0).findViewById(R.id.suruz_event_comment).getVisibility());
    }

    @Test
    public void anEmptyDayShowsTheNoRecordsView() {
        fillDatabase();

        // No event falls on a Sunday, so the list is empty and the no-records view is shown.
        assertEquals(0, show(ScheduleType.Subgroup, "1", SUNDAY).getChildCount());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.suruz_recycler_no_records).getVisibility());
    }

    @Test
    public void aLessonOpensItsDetails() {
        fillDatabase();
        RecyclerView list = show(ScheduleType.Subgroup, "1", EVEN_MONDAY);

        // Row 1 is Микроэкономика. The click opens a dialog of TitledTextViews filled with the
        // event's faculty, subgroup, study type, subject, teacher, room and comment.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String[] expected = {"Экономический", "ЭК-101/1", "Лекция", "Микроэкономика", "Иванов И.И.", "А-1", "Билеты 1"};
        int[] ids = {R.id.suruz_event_popup_faculty, R.id.suruz_event_popup_group, R.id.suruz_event_popup_type,
                R.id.suruz_event_popup_subject, R.id.suruz_event_popup_teacher, R.id.suruz_event_popup_room, R.id.suruz_event_popup_comment};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TitledTextView) dialog.findViewById(ids[i])).getText().toString());
        }

        // The ok button dismisses the dialog.
        dialog.findViewById(R.id.suruz_event_popup_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void findsTheNearestDayWithLessons() {
        Date wednesday = date(2026, 16, 12);
        // Before any events exist, the next and previous searches return the starting Wednesday
        // itself.
        assertEquals(wednesday, findNextDate(ScheduleType.Subgroup, wednesday));
        assertEquals(wednesday, findPrevDate(ScheduleType.Subgroup, wednesday));

        fillDatabase();

        // With Monday lessons in place, the next day with lessons after Wednesday 16 December is
        // the odd Monday and the previous one is the even Monday. findNowDate moves forward from a
        // day without lessons and keeps a day that has them.
        assertEquals(ODD_MONDAY, findNextDate(ScheduleType.Subgroup, wednesday));
        assertEquals(EVEN_MONDAY, findPrevDate(ScheduleType.Subgroup, wednesday));
        assertEquals(ODD_MONDAY, findNowDate(ScheduleType.Subgroup, wednesday));
        assertEquals(EVEN_MONDAY, findNowDate(ScheduleType.Subgroup, EVEN_MONDAY));
    }
}
