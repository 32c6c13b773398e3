/*
 * Holds a teacher row's four columns in the order of DaoSchema's SuruzTeacher properties, and
 * implements Searchable for the search list. The table has no title column, so the Searchable
 * title is the teacher's name.
 */
package com.norradex.inforino.core.database;

import com.norradex.inforino.core.Searchable;

/**
 * Entity mapped to table "SURUZ_TEACHER", written in the generator's shape (DaoSchema skips it) so
 * that a teacher is searched and listed by name.
 */
public class SuruzTeacher implements Searchable {

    private Long id;
    private String name;
    private String position;
    private String searchable;

    public SuruzTeacher() {
    }

    /**
     * The generated DAO builds rows through this constructor, so its argument order must follow
     * the column order.
     */
    public SuruzTeacher(Long id, String name, String position, String searchable) {
        this.id = id;
        this.name = name;
        this.position = position;
        this.searchable = searchable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSearchable() {
        return searchable;
    }

    public void setSearchable(String searchable) {
        this.searchable = searchable;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
