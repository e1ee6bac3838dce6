/*
 * Declares notice storage for TongZhiInfo entries keyed by an Integer id: add, list all, fetch the
 * latest or one by id, update, and delete.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.TongZhiInfo;

import java.io.Serializable;
import java.util.List;

public interface IExamNotifyCenterDao extends IBaseDao<Serializable>{
    void addExam_Notify_Center_Entity(TongZhiInfo tongzhiInfo);

    List<TongZhiInfo> findAllList();

    TongZhiInfo findLastestTongZhi();

    TongZhiInfo findById(Integer id);

    void updateById(Integer notify_id);

    void deleteById(Integer id);
}
