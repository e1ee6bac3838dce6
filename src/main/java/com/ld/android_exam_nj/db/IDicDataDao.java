package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_DicData_Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用于数据字典的相关操作
 */
public interface IDicDataDao extends IBaseDao<Serializable>{
    /**
     * 获取字典中所有的试卷类型
     *
     * @return
     */
    List<Exam_DicData_Entity> getPaperType();
}
