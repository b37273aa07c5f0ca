/*
 * Generic Room DAO giving entity-typed DAOs a shared insert.
 */
package app.message;

import androidx.room.Dao;
import androidx.room.Insert;

/**
 * 通用Dao
 *
 */
@Dao
public interface MessageDao<T> {
    @Insert
    void insert(T t);
}
