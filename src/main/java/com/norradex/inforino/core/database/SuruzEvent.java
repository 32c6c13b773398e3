/*
 * Holds a schedule row's fifteen columns, which the generated DAO fills through the full
 * constructor. It loads the row's faculty, study type, subgroup, groups and teachers lazily
 * through the DaoSession that the DAO hands it. Each to-one caches the loaded entity together with
 * the key it was loaded for, and reloads when that foreign key changes. The to-many lists are
 * loaded once and then kept. Any relation getter called before __setDaoSession throws
 * DaoException.
 */
package com.norradex.inforino.core.database;

import org.greenrobot.greendao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SURUZ_EVENT", written in the generator's shape (DaoSchema skips it): the
 * schedule screen keeps each row's display type in it, and its title row extends it and overrides
 * its getters.
 */
public class SuruzEvent {
    /**
     * The fields follow the column order of DaoSchema's SuruzEvent entity.
     */
    private Long id;
    private String title;
    private String weekday;
    private String recurrence;
    private Date startDate;
    private Date endDate;
    private String lesson;
    /**
     * exam is a primitive because its column is not null, while optional may be null.
     */
    private boolean exam;
    private Boolean optional;
    private String customTime;
    private String room;
    private String comment;
    private Long facultyId;
    private Long studyTypeId;
    private Long subgroupId;

    /** The row type that the schedule adapter shows this event as; not stored. */
    public int displayType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private SuruzFaculty faculty;
    /**
     * Holds the facultyId that the cached faculty was loaded for. Null means not loaded yet.
     */
    private transient Long faculty__resolvedKey;

    private SuruzStudyType studyType;
    private transient Long studyType__resolvedKey;

    private SuruzSubGroup subgroup;
    private transient Long subgroup__resolvedKey;

    /**
     * Stays null until the first getGroups. No setter here resets it, so a later change in the
     * join table is not seen.
     */
    private List<SuruzGroup> groups;
    private List<SuruzTeacher> teachers;

    public SuruzEvent() {
    }

    /**
     * The argument order is the column order that the generated DAO reads a row in.
     */
    public SuruzEvent(Long id, String title, String weekday, String recurrence, Date startDate,
            Date endDate, String lesson, boolean exam, Boolean optional, String customTime,
            String room, String comment, Long facultyId, Long studyTypeId, Long subgroupId) {
        this.id = id;
        this.title = title;
        this.weekday = weekday;
        this.recurrence = recurrence;
        this.startDate = startDate;
        this.endDate = endDate;
        this.lesson = lesson;
        this.exam = exam;
        this.optional = optional;
        this.customTime = customTime;
        this.room = room;
        this.comment = comment;
        this.facultyId = facultyId;
        this.studyTypeId = studyTypeId;
        this.subgroupId = subgroupId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public boolean getExam() {
        return exam;
    }

    public void setExam(boolean exam) {
        this.exam = exam;
    }

    public Boolean getOptional() {
        return optional;
    }

    public void setOptional(Boolean optional) {
        this.optional = optional;
    }

    public String getCustomTime() {
        return customTime;
    }

    public void setCustomTime(String customTime) {
        this.customTime = customTime;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(Long facultyId) {
        this.facultyId = facultyId;
    }

    public Long getStudyTypeId() {
        return studyTypeId;
    }

    public void setStudyTypeId(Long studyTypeId) {
        this.studyTypeId = studyTypeId;
    }

    public Long getSubgroupId() {
        return subgroupId;
    }

    public void setSubgroupId(Long subgroupId) {
        this.subgroupId = subgroupId;
    }

    /** To-one relationship, resolved on first access. */
    public SuruzFaculty getFaculty() {
        Long __key = this.facultyId;
        // Loads only when nothing is cached or the key has moved. For example, with facultyId 5
        // the first call loads 5 and later calls reuse it, and after setFacultyId(7) the next call
        // loads 7. A null facultyId never becomes the resolved key, so it is looked up again on
        // every call.
        if (faculty__resolvedKey == null || !faculty__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SuruzFaculty facultyNew = daoSession.getSuruzFacultyDao().load(__key);
            // The entity and its key are assigned together under the lock, so another thread never
            // sees one updated without the other.
            synchronized (this) {
                faculty = facultyNew;
                faculty__resolvedKey = __key;
            }
        }
        return faculty;
    }

    public void setFaculty(SuruzFaculty faculty) {
        synchronized (this) {
            this.faculty = faculty;
            // Takes the foreign key from the given faculty and marks it resolved, so the next
            // getFaculty returns it without a query. Passing null clears the key.
            facultyId = faculty == null ? null : faculty.getId();
            faculty__resolvedKey = facultyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SuruzStudyType getStudyType() {
        Long __key = this.studyTypeId;
        // Follows the same cache-and-reload rule as getFaculty, keyed by studyTypeId.
        if (studyType__resolvedKey == null || !studyType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SuruzStudyType studyTypeNew = daoSession.getSuruzStudyTypeDao().load(__key);
            synchronized (this) {
                studyType = studyTypeNew;
                studyType__resolvedKey = __key;
            }
        }
        return studyType;
    }

    public void setStudyType(SuruzStudyType studyType) {
        synchronized (this) {
            this.studyType = studyType;
            studyTypeId = studyType == null ? null : studyType.getId();
            studyType__resolvedKey = studyTypeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SuruzSubGroup getSubgroup() {
        Long __key = this.subgroupId;
        // Follows the same cache-and-reload rule as getFaculty, keyed by subgroupId.
        if (subgroup__resolvedKey == null || !subgroup__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SuruzSubGroup subgroupNew = daoSession.getSuruzSubGroupDao().load(__key);
            synchronized (this) {
                subgroup = subgroupNew;
                subgroup__resolvedKey = __key;
            }
        }
        return subgroup;
    }

    public void setSubgroup(SuruzSubGroup subgroup) {
        synchronized (this) {
            this.subgroup = subgroup;
            subgroupId = subgroup == null ? null : subgroup.getId();
            subgroup__resolvedKey = subgroupId;
        }
    }

    /** To-many relationship through its join table, resolved on first access. */
    public List<SuruzGroup> getGroups() {
        if (groups == null) {
            __throwIfDetached();
            // Finds the groups linked to this event's id through the SuruzEventGroup join table.
            List<SuruzGroup> groupsNew = daoSession.getSuruzGroupDao()._querySuruzEvent_Groups(id);
            synchronized (this) {
                // The second check keeps whichever list another thread stored first.
                if (groups == null) {
                    groups = groupsNew;
                }
            }
        }
        return groups;
    }

    /** To-many relationship through its join table, resolved on first access. */
    public List<SuruzTeacher> getTeachers() {
        if (teachers == null) {
            __throwIfDetached();
            // Finds the teachers through the SuruzEventTeacher join table, with the same load-once
            // rule as getGroups.
            List<SuruzTeacher> teachersNew = daoSession.getSuruzTeacherDao()._querySuruzEvent_Teachers(id);
            synchronized (this) {
                if (teachers == null) {
                    teachers = teachersNew;
                }
            }
        }
        return teachers;
    }

    private void __throwIfDetached() {
        // daoSession is set only through __setDaoSession, so an event built with new and never
        // given a session fails here.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
