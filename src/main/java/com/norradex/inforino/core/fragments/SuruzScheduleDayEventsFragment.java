/*
 * Shows the events of one calendar day for a given schedule type, read through greenDAO queries on
 * the session held by Core. newInstance packs the type, key and date into the fragment arguments,
 * and onCreate unpacks them. onCreateView builds the list, and each onResume rebuilds its rows
 * through reloadData, so the views exist before any data loads. The static getEventsQuery holds
 * the rules for which events fall on a day, and the now/previous/next search helpers share it, so
 * navigation and display agree on which days have events. Rows pass through an adapter that
 * records a display type for each row, and tapping a normal row opens a detail dialog.
 */
package com.norradex.inforino.core.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.danil.recyclerbindableadapter.library.RecyclerBindableAdapter;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.ScheduleType;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.SuruzEvent;
import com.norradex.inforino.core.database.SuruzEventDao;
import com.norradex.inforino.core.database.SuruzFaculty;
import com.norradex.inforino.core.database.SuruzGroup;
import com.norradex.inforino.core.database.SuruzLessonTimes;
import com.norradex.inforino.core.database.SuruzStudyForm;
import com.norradex.inforino.core.database.SuruzStudyType;
import com.norradex.inforino.core.database.SuruzSubGroupDao;
import com.norradex.inforino.core.database.SuruzTeacher;
import com.norradex.inforino.core.ui.SimpleDividerItemDecoration;
import com.norradex.inforino.core.ui.TitledTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

public class SuruzScheduleDayEventsFragment extends Fragment {

    /**
     * Argument keys: the schedule type is stored as its enum name and the date as epoch
     * milliseconds, and onCreate reads both back.
     */
    private static final String ARG_SCHEDULE_TYPE = "ARG_SCHEDULE_TYPE";
    private static final String ARG_SCHEDULE_KEY = "ARG_SCHEDULE_KEY";
    private static final String ARG_DATE = "ARG_DATE";

    private TextView mHeaderView;
    private View mNoRecordsView;
    private RecyclerView mRecyclerView;
    private SuruzEventAdapter mAdapter;

    private ScheduleType mScheduleType;
    private String mScheduleKey;
    /**
     * True when the subgroup table has any rows at all. The detail dialog uses it to choose
     * between the event's subgroup and its first group.
     */
    private boolean mHasSubgroups;
    private SimpleDateFormat mDateFormat;
    private SimpleDateFormat mTodayFormat;
    private SimpleDateFormat mTimeFormat;
    /**
     * The day on screen, with the time of day kept as passed in. That full timestamp is also what
     * getEventsQuery compares start and end dates against.
     */
    private Date mCurrentDate;

    /**
     * Only plain values go into the Bundle: the type's toString name, the key string and
     * date.getTime(). A null type or date fails here, before any fragment is created.
     */
    public static SuruzScheduleDayEventsFragment newInstance(ScheduleType scheduleType, String key, Date date) {
        Bundle args = new Bundle();
        args.putString(ARG_SCHEDULE_TYPE, scheduleType.toString());
        args.putString(ARG_SCHEDULE_KEY, key);
        args.putLong(ARG_DATE, date.getTime());
        SuruzScheduleDayEventsFragment fragment = new SuruzScheduleDayEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the given date if it has any matching event, and otherwise the result of
     * findNextDate. That result is the input date again when the next 45 days are empty too.
     */
    public static Date findNowDate(ScheduleType type, Date date) {
        QueryBuilder<SuruzEvent> qb = getEventsQuery(type, date);
        if(qb.count() > 0) {
            return date;
        } else {
            return findNextDate(type, date);
        }
    }

    /**
     * Steps back one day at a time, checking at most 45 earlier days, and returns the first day
     * with any matching event. Each tried day keeps the input's time of day. If none of the 45
     * days match, the input date itself is returned, so a result equal to the input means nothing
     * was found.
     */
    public static Date findPrevDate(ScheduleType type, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int loopCount = 45; // search max 45 prev days;
        do {
            cal.add(Calendar.DAY_OF_YEAR, -1);
            QueryBuilder<SuruzEvent> qb = getEventsQuery(type, cal.getTime());
            if(qb.count() > 0) {
                return cal.getTime();
            }
            loopCount--;
        } while (loopCount > 0);
        return date;
    }

    /**
     * Same search as findPrevDate but forward: days +1 to +45 are tried in order, and the input
     * date is returned when none has events.
     */
    public static Date findNextDate(ScheduleType type, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int loopCount = 45; // search max 45 next days;
        do {
            cal.add(Calendar.DAY_OF_YEAR, 1);

            QueryBuilder<SuruzEvent> qb = getEventsQuery(type, cal.getTime());
            if(qb.count() > 0) {
                return cal.getTime();
            }
            loopCount--;
        } while (loopCount > 0);
        return date;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuruzSubGroupDao subGroupDao = Core.getInstance().getDaoSession().getSuruzSubGroupDao();
        // A count query on the subgroup table that runs once per fragment creation. Subgroups
        // added later are not seen until the fragment is recreated.
        mHasSubgroups = (subGroupDao.count() > 0);
        if (getArguments() != null) {
            // When arguments exist but lack these keys, the type falls back to Subgroup, the key
            // to null and the date to epoch millisecond 0.
            mScheduleType = ScheduleType.valueOf(getArguments().getString(ARG_SCHEDULE_TYPE, ScheduleType.Subgroup.toString()));
            mScheduleKey = getArguments().getString(ARG_SCHEDULE_KEY, null);
            mCurrentDate = new Date();
            mCurrentDate.setTime(getArguments().getLong(ARG_DATE, 0L));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_suruz_schedule_day_events, container, false);

        mDateFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        // The trailing space is needed: bindView appends a time such as "09:00" to this output,
        // and the joined text has to match mTimeFormat's "yyyy-MM-dd HH:mm" pattern to parse.
        mTodayFormat =  new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());
        mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        mHeaderView = rootView.findViewById(R.id.suruz_header);
        mNoRecordsView = rootView.findViewById(R.id.suruz_recycler_no_records);

        mRecyclerView = rootView.findViewById(R.id.suruz_recycler);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Exams mode mixes title and hint rows into the list, so no divider is added there. Every
        // other type gets a light gray line inset by the standard padding.
        if (mScheduleType != ScheduleType.Exams) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                    getActivity(),
                    ContextCompat.getColor(getActivity(), R.color.light_gray),
                    StyleHelper.getDimension(R.dimen.line_border),
                    StyleHelper.getDimension(R.dimen.standard_padding))
            );
        }
        mAdapter = new SuruzEventAdapter();
        // Stable ids depend on SuruzEventAdapter.getItemId, which keeps a hint row's id apart from
        // a normal row for the same event.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows are rebuilt on every resume, so the list contents and the current-lesson
        // highlight are recomputed whenever the fragment returns to the foreground.
        reloadData();
    }

    private void reloadData() {
        // Must come first. The adapter's clear also empties its display-type list, which keeps row
        // positions and types lined up for the adds below.
        mAdapter.clear();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(mCurrentDate);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // This is the same parity test as in getEventsQuery, so the header label matches the
        // recurrence filter. For example, WEEK_OF_YEAR 3 gives 3 % 2 == 1, so the header shows the
        // first label and the query matches "EVEN" events.
        boolean isEvenWeek = (calendar.get(Calendar.WEEK_OF_YEAR) % 2 == 1);
        mHeaderView.setText(String.format(Locale.getDefault(), "%s (%s)",
                mDateFormat.format(mCurrentDate), isEvenWeek ? "Четная" : "Нечетная"));

        QueryBuilder<SuruzEvent> qb = getEventsQuery(mScheduleType, mCurrentDate);
        List<SuruzEvent> events = qb.list();
        // The day's own events, ordered by lesson, come first as normal rows. Only these rows are
        // clickable.
        for (SuruzEvent e : events) {
            mAdapter.add(e, SuruzEventAdapter.TYPE_NORMAL);
        }

        // Exams mode also adds a title row and then every exam in the database, on any date,
        // ordered by start date, as hint rows below the day's events.
        if (mScheduleType == ScheduleType.Exams) {
            SuruzEventHeader header = new SuruzEventHeader("Летняя сессия");
            mAdapter.add(header, SuruzEventAdapter.TYPE_TITLE);
            SuruzEventDao eventsDao = Core.getInstance().getDaoSession().getSuruzEventDao();
            // Detached, a day's exam listed above loads again as its own object with its own
            // display type.
            eventsDao.detachAll();
            QueryBuilder<SuruzEvent> examsQuery = eventsDao.queryBuilder();
            examsQuery.where(SuruzEventDao.Properties.Exam.eq(true));
            examsQuery.orderAsc(SuruzEventDao.Properties.StartDate);
            List<SuruzEvent> exams = examsQuery.list();
            for (SuruzEvent e : exams) {
                mAdapter.add(e, SuruzEventAdapter.TYPE_HINT);
            }
        }

        // INVISIBLE rather than GONE keeps the placeholder's layout space when rows exist. The
        // exams title row alone is enough to hide it.
        mNoRecordsView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds a query for events that fall on the given day. All where clauses are combined with
     * AND: the weekday name, one of the allowed recurrences, a date range holding the given
     * timestamp, and an exam filter that depends on the schedule type. The builder is returned
     * unexecuted, so callers can choose count() or list().
     */
    public static QueryBuilder<SuruzEvent> getEventsQuery(ScheduleType type, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        boolean isEvenWeek = (calendar.get(Calendar.WEEK_OF_YEAR) % 2 == 1);
        SuruzEventDao eventsDao = Core.getInstance().getDaoSession().getSuruzEventDao();
        QueryBuilder<SuruzEvent> qb = eventsDao.queryBuilder();

        // getWeekday turns Calendar's DAY_OF_WEEK constant into the uppercase English name stored
        // in the Weekday column.
        qb.where(SuruzEventDao.Properties.Weekday.eq(getWeekday(calendar.get(Calendar.DAY_OF_WEEK))));
        // "EVERY" and "ONCE" events match in any week. Otherwise only the recurrence for this
        // week's parity matches.
        qb.whereOr(
                SuruzEventDao.Properties.Recurrence.eq(isEvenWeek ? "EVEN" : "ODD"),
                SuruzEventDao.Properties.Recurrence.eq("EVERY"),
                SuruzEventDao.Properties.Recurrence.eq("ONCE")
        );
        // Compares against the full timestamp passed in, not the start of the day. An event range
        // is therefore checked at the time of day the caller's Date carries.
        qb.where(SuruzEventDao.Properties.StartDate.le(calendar.getTime()),
                SuruzEventDao.Properties.EndDate.ge(calendar.getTime()));
        // Exams mode keeps only exams, Teacher mode applies no exam filter, and every other type
        // excludes exams.
        if (type == ScheduleType.Exams) {
            qb.where(SuruzEventDao.Properties.Exam.eq(true));
        } else if (type != ScheduleType.Teacher) {
            qb.where(SuruzEventDao.Properties.Exam.notEq(true));
        }
        qb.orderAsc(SuruzEventDao.Properties.Lesson);
        return qb;
    }

    public Date getDate() {
        return mCurrentDate;
    }

    /**
     * Fills the detail dialog from the tapped row's event. The position comes from the holder's
     * last bind, so it matches the adapter's current list.
     */
    private void onItemClicked(int position) {
        final View dialogView = getLayoutInflater(null).inflate(R.layout.dialog_suruz_event, null);

        final SuruzEvent event = mAdapter.getItem(position);
        TitledTextView faculty = dialogView.findViewById(R.id.suruz_event_popup_faculty);
        TitledTextView group = dialogView.findViewById(R.id.suruz_event_popup_group);
        // In Subgroup mode the group field holds one name: the event's subgroup when any subgroups
        // exist, or else the title of its first group. That second path expects at least one
        // group.
        if(mScheduleType == ScheduleType.Subgroup) {
            faculty.setText(event.getFaculty().getTitle());
            if(mHasSubgroups) {
                group.setText(event.getSubgroup().getTitle());
            } else {
                group.setText(event.getGroups().get(0).getTitle());
            }
        } else {
            faculty.setText(event.getFaculty().getTitle());
            // For other schedule types the field title changes to a course/group pair, and each
            // group gets its own line of the form "course / group".
            group.setTitle(String.format(Locale.getDefault(), "%s / %s", "Курс", "Группа"));
            StringBuilder groups = new StringBuilder();
            for(SuruzGroup g : event.getGroups()) {
                // A newline goes in only before the second and later entries, so there is no
                // leading separator.
                if(!TextUtils.isEmpty(groups)) {
                    groups.append("\n");
                }
                groups.append(g.getCourse().getTitle());
                groups.append(" / ");
                groups.append(g.getTitle());
            }
            group.setText(groups);
        }

        TitledTextView lessonType = dialogView.findViewById(R.id.suruz_event_popup_type);
        lessonType.setText(event.getStudyType().getTitle());

        TitledTextView lessonEvent = dialogView.findViewById(R.id.suruz_event_popup_subject);
        lessonEvent.setText(event.getTitle());

        TitledTextView professor = dialogView.findViewById(R.id.suruz_event_popup_teacher);
        // The teacher field is hidden in Teacher mode and when the event has no teachers.
        // Otherwise it lists one name per line.
        if(mScheduleType == ScheduleType.Teacher) {
            professor.setVisibility(View.GONE);
        } else {
            if (event.getTeachers().size() > 0) {
                StringBuilder teachersName = new StringBuilder();
                for(SuruzTeacher teacher : event.getTeachers()) {
                    teachersName.append(teacher.getName()).append("\n");
                }
                // trim drops the newline appended after the last name.
                professor.setText(teachersName.toString().trim());
            } else {
                professor.setVisibility(View.GONE);
            }
        }

        TitledTextView room = dialogView.findViewById(R.id.suruz_event_popup_room);
        room.setText(event.getRoom());
        // The room and comment fields are hidden whenever their text is empty or null.
        room.setVisibility(TextUtils.isEmpty(room.getText()) ? View.GONE : View.VISIBLE);
        TitledTextView comment = dialogView.findViewById(R.id.suruz_event_popup_comment);
        comment.setText(event.getComment());
        comment.setVisibility(TextUtils.isEmpty(comment.getText()) ? View.GONE : View.VISIBLE);

        final MaterialDialog eventDialog = new MaterialDialog.Builder(getActivity())
                .customView(dialogView, false)
                .show();

        // The custom view is resized after show(), to 90% of the display width and 60% of its
        // height, rounded up. For example, a 1080-pixel-wide display gives ceil(972.0) = 972.
        ViewGroup.LayoutParams layoutParams = eventDialog.getCustomView().getLayoutParams();
        Point p = StyleHelper.getDisplaySize();
        layoutParams.width = (int) Math.ceil(p.x * 0.9);
        layoutParams.height = (int) Math.ceil(p.y * 0.6);

        Button okButton = dialogView.findViewById(R.id.suruz_event_popup_ok_btn);
        okButton.setTextColor(Core.getInstance().getApplicationStyle().getColor1());
        // The OK button lives inside the custom layout, not among the dialog's own actions, so it
        // closes the dialog itself.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDialog.dismiss();
            }
        });
    }

    /**
     * The default label shares the SUNDAY branch, so any value outside Calendar's seven day
     * constants maps to "SUNDAY".
     */
    private static String getWeekday(int day) {
        switch (day) {
            default:
            case Calendar.SUNDAY:
                return "SUNDAY";
            case Calendar.MONDAY:
                return "MONDAY";
            case Calendar.TUESDAY:
                return "TUESDAY";
            case Calendar.WEDNESDAY:
                return "WEDNESDAY";
            case Calendar.THURSDAY:
                return "THURSDAY";
            case Calendar.FRIDAY:
                return "FRIDAY";
            case Calendar.SATURDAY:
                return "SATURDAY";
        }
    }

    /**
     * An adapter whose rows are SuruzEvent objects, each paired with a display type (normal, title
     * or hint). The type picks the row layout and the holder's behaviour.
     */
    protected class SuruzEventAdapter extends RecyclerBindableAdapter<SuruzEvent, SuruzEventViewHolder> {

        protected static final int TYPE_NORMAL = 0;
        protected static final int TYPE_TITLE = 1;
        protected static final int TYPE_HINT = 2;

        /**
         * A list kept alongside the adapter's items, with one type per item at the same index. The
         * add(event, type) overload and clear() keep the two lists the same length.
         */
        private final List<Integer> mDisplayTypes = new ArrayList<>();

        @Override
        public void clear() {
            super.clear();
            mDisplayTypes.clear();
        }

        @Override
        protected void onBindItemViewHolder(SuruzEventViewHolder holder, int position, int typeView) {
            // typeView goes unused here because each holder already carries the type it was
            // created for.
            SuruzEvent item = getItem(position);
            holder.bindView(item, position);
        }

        @Override
        protected int getItemType(int position) {
            // The row type comes straight from the parallel list, so an item added through the
            // base add without a type would leave this list shorter than the items.
            return mDisplayTypes.get(position);
        }

        @Override
        protected SuruzEventViewHolder viewHolder(View view, int typeView) {
            return new SuruzEventViewHolder(view, typeView);
        }

        @Override
        protected int layoutId(int typeView) {
            int result;
            switch (typeView) {
                default:
                case TYPE_NORMAL:
                    result = R.layout.list_item_suruz_event;
                    break;
                case TYPE_TITLE:
                    result = R.layout.list_item_suruz_event_title;
                    break;
                case TYPE_HINT:
                    result = R.layout.list_item_suruz_event_hint;
                    break;
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            // Exams mode can list a day's exam both as a normal row and as a hint row. Hint rows
            // take a negative id, never RecyclerView.NO_ID (-1), so the two ids stay distinct.
            long id = getItem(position).getId();
            return getItemType(position) == TYPE_HINT ? -2 - id : id;
        }

        /**
         * The type is written onto the event and also recorded in the parallel list, and the add
         * order keeps indexes matched.
         */
        public void add(SuruzEvent event, int type) {
            event.displayType = type;
            add(event);
            mDisplayTypes.add(type);
        }
    }

    /**
     * Holds the views of one row. Layout, colours and click handling are fixed at creation from
     * the row type and the app style, and bindView then fills in one event.
     */
    private class SuruzEventViewHolder extends RecyclerView.ViewHolder {

        private final int mType;
        private final int mColorPrimary;
        private final int mAlphaColor;
        private final View mRootView;
        private final TextView mLessonView;
        private final TextView mLessonTimeView;
        private final TextView mTitleView;
        private final TextView mTypeView;
        private final TextView mPositionView;
        private final TextView mTeacherView;
        private final TextView mRoomView;
        private final TextView mCommentView;
        private final View mTimeGroup;
        /**
         * The layout's original text colours are cached so that a recycled hint row, after being
         * greyed out, can get its normal colours back.
         */
        private final ColorStateList mTitleColors;
        private final ColorStateList mPositionColors;
        private final ColorStateList mTypeColors;
        private int mPosition;

        public SuruzEventViewHolder(View itemView, int type) {
            super(itemView);
            mType = type;
            mRootView = itemView;
            mColorPrimary = Core.getInstance().getApplicationStyle().getColor1();
            // Alpha 25 out of 255 gives a faint tint of the primary colour, used as the background
            // of the lesson in progress.
            mAlphaColor = ColorUtils.setAlphaComponent(mColorPrimary, 25);
            mTimeGroup = itemView.findViewById(R.id.suruz_event_time_group);
            mLessonView = itemView.findViewById(R.id.suruz_event_lesson);
            mLessonView.setBackgroundColor(mColorPrimary);
            mLessonTimeView = itemView.findViewById(R.id.suruz_event_lesson_time);
            mLessonTimeView.setTextColor(mColorPrimary);
            mTypeView = itemView.findViewById(R.id.suruz_event_type);
            mTitleView = itemView.findViewById(R.id.suruz_event_title);
            mPositionView = itemView.findViewById(R.id.suruz_event_position);
            mTeacherView = itemView.findViewById(R.id.suruz_event_teacher);
            mRoomView = itemView.findViewById(R.id.suruz_event_room);
            mRoomView.setTextColor(mColorPrimary);
            mCommentView = itemView.findViewById(R.id.suruz_event_comment);
            mTitleColors = mTitleView.getTextColors();
            mPositionColors = mPositionView.getTextColors();
            mTypeColors = mTypeView.getTextColors();

            // Only normal rows respond to taps. Title and hint rows have no click listener.
            if (type == SuruzEventAdapter.TYPE_NORMAL) {
                mRootView.setOnClickListener(v -> onItemClicked(mPosition));
            }
        }

        public void bindView(SuruzEvent event, int position) {
            // Recorded on every bind, so the click handler opens the event now bound rather than
            // the one from when the holder was created.
            mPosition = position;

            SuruzFaculty faculty = event.getFaculty();
            String dateTime = timeForLesson(event.getLesson(), faculty, event);
            try {
                // timeForLesson returns "start\nend". Each half is joined to the shown day's date
                // and parsed, and the row is tinted only when the current moment lies strictly
                // between the two.
                String[] fromTo = dateTime.split("\n");
                Date dateFrom = mTimeFormat.parse(mTodayFormat.format(mCurrentDate) + fromTo[0]);
                Date dateTo = mTimeFormat.parse(mTodayFormat.format(mCurrentDate) + fromTo[1]);
                Date now = new Date();
                boolean current = now.after(dateFrom) && now.before(dateTo);
                mRootView.setBackgroundColor(current ? mAlphaColor : Color.TRANSPARENT);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e); // warn only
            }

            // Exams mode hides the whole lesson-number and time block.
            mTimeGroup.setVisibility(mScheduleType == ScheduleType.Exams ? View.GONE : View.VISIBLE);

            mLessonView.setText(String.format(Locale.getDefault(), "%s пара", event.getLesson()));
            // Optional events are shown in italic, here and in every other text field below.
            mLessonView.setTypeface(null, event.getOptional() ? Typeface.ITALIC : Typeface.NORMAL);
            mLessonTimeView.setText(dateTime);
            mLessonTimeView.setTypeface(null, event.getOptional() ? Typeface.ITALIC : Typeface.NORMAL);

            // For lesson "11" the number label is hidden but keeps its space, and the event's
            // custom time text replaces the computed slot times.
            if (event.getLesson().equals("11")) {
                mLessonView.setVisibility(View.INVISIBLE);
                mLessonTimeView.setText(event.getCustomTime());
            } else {
                mLessonView.setVisibility(View.VISIBLE);
            }

            if (event.getStudyType() != null) {
                mTypeView.setText(event.getStudyType().getTitle());
                mTypeView.setVisibility(View.VISIBLE);
                mTypeView.setTypeface(null, event.getOptional() ? Typeface.ITALIC : Typeface.NORMAL);
            } else {
                mTypeView.setVisibility(View.GONE);
            }
            mTitleView.setText(event.getTitle());
            mTitleView.setTypeface(null, event.getOptional() ? Typeface.BOLD_ITALIC : Typeface.BOLD);
            mPositionView.setTypeface(null, event.getOptional() ? Typeface.ITALIC : Typeface.NORMAL);
            // Hint rows show the exam's start date where the teacher position would go, and they
            // never touch the teacher views.
            if (mType == SuruzEventAdapter.TYPE_HINT) {
                DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                mPositionView.setText(dateFormat.format(event.getStartDate()));
                // Exams whose end date is already before the displayed day are greyed out.
                if (event.getEndDate().before(mCurrentDate)) {
                    // grey colors
                    int greyColor = ContextCompat.getColor(getContext(), R.color.light_gray);
                    mTitleView.setTextColor(greyColor);
                    mPositionView.setTextColor(greyColor);
                    mTypeView.setTextColor(greyColor);
                } else {
                    // Restores the cached colours, because a recycled holder may have been greyed
                    // out on an earlier bind.
                    mTitleView.setTextColor(mTitleColors);
                    mPositionView.setTextColor(mPositionColors);
                    mTypeView.setTextColor(mTypeColors);
                }
            } else {
                mTeacherView.setTypeface(null, event.getOptional() ? Typeface.ITALIC : Typeface.NORMAL);

                List<SuruzTeacher> teachers = event.getTeachers();
                // Teacher lines appear only in Subgroup mode. One teacher shows a position and a
                // name, while several show a fixed label followed by the names, one per line.
                if (teachers.size() > 0 && mScheduleType == ScheduleType.Subgroup) {
                    if (teachers.size() == 1) {
                        SuruzTeacher teacher = teachers.get(0);
                        mPositionView.setText(teacher.getPosition());
                        mTeacherView.setText(teacher.getName());
                        mPositionView.setVisibility(View.VISIBLE);
                        mTeacherView.setVisibility(View.VISIBLE);
                    } else {
                        mPositionView.setText("Преподаватели");
                        mPositionView.setVisibility(View.VISIBLE);
                        mTeacherView.setVisibility(View.VISIBLE);
                        StringBuilder teachersName = new StringBuilder();
                        for (SuruzTeacher teacher : teachers) {
                            teachersName.append(teacher.getName()).append("\n");
                        }
                        mTeacherView.setText(teachersName.toString().trim());
                    }
                } else {
                    mPositionView.setVisibility(View.GONE);
                    mTeacherView.setVisibility(View.GONE);
                }
            }

            mRoomView.setText(event.getRoom());
            mRoomView.setVisibility(TextUtils.isEmpty(mRoomView.getText()) ? View.GONE : View.VISIBLE);
            mRoomView.setTypeface(null, event.getOptional() ? Typeface.ITALIC : Typeface.NORMAL);
            // In exams mode, for app id 55198 only, the comment line shows the exam time instead
            // of the event comment. It uses the custom time text for lesson "11".
            if (mScheduleType == ScheduleType.Exams && Core.getInstance().getInforinoAppsId() == 55198) {
                if (event.getLesson().equals("11")) {
                    mCommentView.setText(event.getCustomTime());
                } else {
                    // The slot text becomes a single range. For example, "09:00\n10:20" turns into
                    // "09:00-10:20".
                    mCommentView.setText(dateTime.replaceAll("\n", "-"));
                }
            } else {
                mCommentView.setText(event.getComment());
            }
            // Title and hint rows never show a comment, and normal rows show one only when its
            // text is not empty.
            mCommentView.setVisibility(mType != SuruzEventAdapter.TYPE_HINT && mType != SuruzEventAdapter.TYPE_TITLE
                    && !TextUtils.isEmpty(mCommentView.getText()) ? View.VISIBLE : View.GONE);
            mCommentView.setTypeface(null, event.getOptional() ? Typeface.ITALIC : Typeface.NORMAL);
        }

        /**
         * Returns the slot for a lesson as "HH:mm\nHH:mm". It first tries the lesson-times record
         * of the relevant study form and then falls back to a built-in table.
         */
        public String timeForLesson(final String lesson, final SuruzFaculty faculty, SuruzEvent event) {
            SuruzStudyForm studyForm;
            // Subgroup and Exams modes read the study form of the group whose id is the schedule
            // key, which Long.parseLong requires to be numeric. Other modes use the event's first
            // group.
            if (mScheduleType == ScheduleType.Subgroup || mScheduleType == ScheduleType.Exams ) {
                studyForm = Core.getInstance().getDaoSession()
                        .getSuruzGroupDao().load(Long.parseLong(mScheduleKey)).getStudyForm();
            } else {
                studyForm = event.getGroups().get(0).getStudyForm();
            }
            SuruzLessonTimes suruzLessonTimes = null;
            // Only the first lesson-times record of the study form is consulted. With no form, a
            // null list or an empty list, the built-in table is used.
            if (studyForm != null) {
                List<SuruzLessonTimes> times = studyForm.getLessonTimes();
                if (times != null && times.size() > 0) {
                    suruzLessonTimes = times.get(0);
                }
            }

            if (suruzLessonTimes != null) {
                String dateTime = suruzLessonTimes.getLessonTime(lesson);
                if (dateTime != null) {
                    // Each "-" becomes a newline, so "09:00-10:20" turns into "09:00\n10:20", the
                    // form bindView splits.
                    return dateTime.replace("-", "\n");
                }
            }

            String ret;
            // Lesson numbers without their own case, "11" among them, share the default branch
            // with "1" and get 09:00–10:20.
            switch (lesson) {
                default:
                case "1":
                    ret = "09:00\n10:20";
                    break;
                case "2":
                    ret = "10:35\n11:55";
                    break;
                case "3":
                    // The third slot has two timings. Faculties flagged for the alternative
                    // schedule start it at 12:55, and the rest, including a null faculty, start at
                    // 12:10.
                    ret = faculty != null && faculty.getAlternativeSchedule() ? "12:55\n14:15" : "12:10\n13:30";
                    break;
                case "4":
                    ret = "14:30\n15:50";
                    break;
                case "5":
                    ret = "16:00\n17:20";
                    break;
                case "6":
                    ret = "17:30\n18:50";
                    break;
                case "7":
                    ret = "19:00\n20:20";
                    break;
                case "8":
                    ret = "20:30\n21:50";
                    break;
            }
            return ret;
        }
    }

    /**
     * A title-only row placed in the exams list. Its overrides return fixed or empty values, so
     * binding it does not depend on relation lookups.
     */
    private class SuruzEventHeader extends SuruzEvent {

        public SuruzEventHeader(String title) {
            setTitle(title);
        }

        @Override
        public Long getId() {
            // A fixed id for the header row, which the adapter's stable ids need.
            return Long.MAX_VALUE;
        }

        @Override
        public List<SuruzTeacher> getTeachers() {
            return new ArrayList<>();
        }

        @Override
        public Boolean getOptional() {
            return false;
        }

        @Override
        public SuruzFaculty getFaculty() {
            return null;
        }

        @Override
        public String getLesson() {
            return "1";
        }

        @Override
        public SuruzStudyType getStudyType() {
            return null;
        }
    }
}
