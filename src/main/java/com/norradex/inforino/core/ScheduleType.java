package com.norradex.inforino.core;

/** Whose day the schedule screen shows. */
public enum ScheduleType {
    Subgroup,
    Teacher,
    Exams
}
