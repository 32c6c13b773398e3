package com.norradex.inforino.core.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Entity mapped to table "SURUZ_LESSON_TIMES", written in the generator's shape (DaoSchema skips
 * it). times holds each lesson's span as JSON, such as {"1":"08:30-09:50","2":"10:00-11:20"}.
 */
public class SuruzLessonTimes {

    private Long id;
    private Long studyFormId;
    private String times;

    public SuruzLessonTimes() {
    }

    public SuruzLessonTimes(Long id, Long studyFormId, String times) {
        this.id = id;
        this.studyFormId = studyFormId;
        this.times = times;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStudyFormId() {
        return studyFormId;
    }

    public void setStudyFormId(Long studyFormId) {
        this.studyFormId = studyFormId;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /** The span of that lesson, such as "08:30-09:50", or null when it has none. */
    public String getLessonTime(String lesson) {
        Map<String, String> spans = new Gson().fromJson(times, new TypeToken<Map<String, String>>() {}.getType());
        return spans == null ? null : spans.get(lesson);
    }
}
