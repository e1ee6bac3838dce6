/*
 * Declares storing one string value and reading it back with findDate.
 */
package com.ld.android_exam_nj.db;

import java.io.Serializable;

public interface ITestDao extends IBaseDao<Serializable>{
    void addNewDate(String changeCurrentDay);

    String findDate();
}
