/*
 * Declares version records keyed by type code: list all, find one, initialise one, or update one
 * from SVNDataBean data.
 */
package com.ld.android_exam_nj.db;

import com.ld.android_exam_nj.entity.Exam_Version_Entity;
import com.ld.android_exam_nj.entity.SVNDataBean;
import com.ld.android_exam_nj.entity.TypeCodeEnum;

import java.io.Serializable;
import java.util.List;

public interface IExamVersionDao extends IBaseDao<Serializable>{
    List<Exam_Version_Entity> findAll();
    /**
     * Takes the code as a String, while init and update take a TypeCodeEnum.
     */
    Exam_Version_Entity findByTypeCode(String type_code);

    void initExamVersion(TypeCodeEnum typeCode);

    void updateExamVersion(TypeCodeEnum typeCode, SVNDataBean data);
}
