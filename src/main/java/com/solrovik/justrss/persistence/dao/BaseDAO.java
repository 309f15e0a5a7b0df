/*
 * Generic Room DAO base that gives any entity type single, varargs and list inserts plus delete
 * and update; only the single insert returns the new row id.
 */
package com.solrovik.justrss.persistence.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import java.util.List;

public interface BaseDAO <T> {
    @Insert
    long insert(T t);
    @Insert
    void insert(T... article);
    @Insert
    void insert(List<T> articles);
    @Delete
    void delete(T t);
    @Update
    void update(T t);
}
