/*
 * Reads and updates exam questions in the local SQLite database through the inherited `database`
 * handle, and turns each cursor row into an Exam_QuestionEntity through initData. Paper queries
 * first load the paper's caption rows in sequence order. They expand each caption's JSON id list
 * into a parameterised IN clause, then put the results back into the JSON order and number them.
 * Chapter and search queries match chapterPath with LIKE patterns and fill in a missing fuleixing
 * from the parent question through fuleixingMap, which they reload first. Count queries fill the
 * inner QuestionCountEntity with answered, total and right tallies, and tempCaption carries
 * caption state from one paper query to the next.
 */
package com.ld.android_exam_nj.db.impl;

import android.database.Cursor;
import android.database.SQLException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.BaseDao;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.db.IFuleixingDao;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.Page;
import com.ld.android_exam_nj.entity.Exam_FuLeiXing_Entity;
import com.ld.android_exam_nj.entity.Exam_History_Entity;
import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.entity.JsonQuestionIds;
import com.ld.android_exam_nj.entity.MyAnswerItem;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class _QuestionDaoImpl extends BaseDao<Serializable> implements IQuestionDao {
    /**
     * Caption name of the last question a paper query added. Each next question is compared with
     * it to set needShowCaption. It stays on the instance between calls, so a query whose first
     * caption equals the one the previous query ended with does not flag its first question.
     */
    String tempCaption = "";
    IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
    int tempCount;
    /**
     * Fuleixing id to entity. The chapter and search queries reload it before iterating, because
     * initEmptyFuleixing reads it for every row with a blank fuleixingId.
     */
    Map<String, Exam_FuLeiXing_Entity>  fuleixingMap = new HashMap<String, Exam_FuLeiXing_Entity>();

    IFuleixingDao fuleixingDao = new _FuLeiXingDaoImpl();

    @Override
    public List<Exam_QuestionEntity> findErrorQuetions(Page page, NJEnum.QuestionType... questionType) {
        List<Exam_QuestionEntity> list = new ArrayList<Exam_QuestionEntity>();
        // The inner join on id returns every question that also has a row in
        // error_question_history, in whatever order SQLite yields. An id listed twice in the
        // history table yields the question twice.
        Cursor cursor = database.rawQuery("select a.* from exam_question a ,error_question_history b where a.id = b.id", null);
        while (cursor.moveToNext()) {
            Exam_QuestionEntity entity = new Exam_QuestionEntity();
            entity.initData(cursor);
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    @Override
    public List<Exam_QuestionEntity> findCollections(Page page, NJEnum.QuestionType... questionType) {
        List<Exam_QuestionEntity> list = new ArrayList<Exam_QuestionEntity>();
        // Same shape as findErrorQuetions, joined with collection_question_history instead.
        Cursor cursor = database.rawQuery("select  a.* from exam_question a ,collection_question_history b where a.id = b.id", null);
        while (cursor.moveToNext()) {
            Exam_QuestionEntity entity = new Exam_QuestionEntity();
            entity.initData(cursor);
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    @Override
    public List<Exam_QuestionEntity> findQuestionsByCharpterId(String chapterId) {
        List<Exam_QuestionEntity> questions = new ArrayList<Exam_QuestionEntity>(0);
        // The LIKE on chapterPath matches the chapter id anywhere in a question's path, so
        // questions of nested chapters come back too. The inner joins drop questions whose chapter
        // or fuleixing row is absent. Rows are sorted by fuleixing sort number, then relationship,
        // then sortNo.
        String sql = "select a.*,b.name chapterName,c.name fuleixingName,c.description fuleixingDesc from exam_question a,exam_chapter b,exam_dic_fuleixing c where " + "a.chapterPath like ? and a.chapterId = b.id and a.fuleixingId = c.id and a.questionTypeId!='" + NJEnum.QuestionType.一题多问.id()  + "' order by c.sortno,a.relationship,a.sortNo ASC";


        // The map must be loaded before the loop, because initEmptyFuleixing reads it for each
        // row.
        fuleixingMap =  fuleixingDao.findAllFuLeiXing();

        Cursor cursor = database.rawQuery(sql, new String[]{"%" + chapterId + "%"});
        // tempQuestionType is the questionTypeId of the current run of consecutive rows, and
        // entities holds that run. When a run ends, each member gets showLocation = its 1-based
        // position in the run and showAllCount = the run length. Example: types A, A, B give 1/2
        // and 2/2 to the two A rows and 1/1 to the B row.
        String tempQuestionType = "";
        List<Exam_QuestionEntity> entities = new ArrayList<Exam_QuestionEntity>();
        while (cursor.moveToNext()) {
            Exam_QuestionEntity object = new Exam_QuestionEntity();
            object.initData(cursor);

            initEmptyFuleixing(object);

            // The first row opens the first run with provisional values 1 of 1. These stay correct
            // if the query returns a single row, because that row takes this branch and not the
            // isLast one.
            if(cursor.isFirst()){
                tempQuestionType = object.questionTypeId;
                object.showLocation =("1");
                object.showAllCount = ("1");
                entities.add(object);
            }else if(cursor.isLast()){
                if (tempQuestionType.equals(object.questionTypeId)) {
                    entities.add(object);
                    for (Exam_QuestionEntity exam_QuestionEntity : entities) {
                        // indexOf plus one gives the 1-based position of each entity within the
                        // run.
                        exam_QuestionEntity.showLocation=(String.valueOf(entities.indexOf(exam_QuestionEntity) + 1));
                        exam_QuestionEntity.showAllCount=(String.valueOf(entities.size()));
                    }
                    entities.clear();
                    tempQuestionType = object.questionTypeId;
                    entities = new ArrayList<Exam_QuestionEntity>();

                } else {
                    for (Exam_QuestionEntity exam_QuestionEntity : entities) {
                        exam_QuestionEntity.showLocation=(String.valueOf(entities.indexOf(exam_QuestionEntity) + 1));
                        exam_QuestionEntity.showAllCount=(String.valueOf(entities.size()));
                    }
                    entities.clear();
                    entities = null;
                    tempQuestionType = object.questionTypeId;
                    object.showLocation =("1");
                    object.showAllCount = ("1");
                }
            }else{
                // A middle row with a new type closes and numbers the previous run, then starts a
                // new run holding only this row.
                if (!(tempQuestionType.equals(object.questionTypeId))) {
                    for (Exam_QuestionEntity exam_QuestionEntity : entities) {
                        exam_QuestionEntity.showLocation=(String.valueOf(entities.indexOf(exam_QuestionEntity) + 1));
                        exam_QuestionEntity.showAllCount=(String.valueOf(entities.size()));
                    }
                    entities.clear();
                    tempQuestionType = object.questionTypeId;
                    entities = new ArrayList<Exam_QuestionEntity>();
                    entities.add(object);
                } else {
                    entities.add(object);
                }
            }
            // Every row goes into the result in query order. Runs only decide the showLocation and
            // showAllCount values.
            questions.add(object);
        }
        cursor.close();
        return questions;
    }

    @Override
    public List<Exam_QuestionEntity> findAllQuestionsByPaperId(String paperId) {
        try {
            // Captions come back ordered by sequence, which sets both the output order and the
            // 1-based tixingIndex passed below.
            List<Exam_Paper_Static_Entity> tixingList = findAllCaptionsByPaperId(paperId);

            List<Exam_QuestionEntity> list = new ArrayList<Exam_QuestionEntity>(0);


            for (int i = 0; i < tixingList.size(); i++) {
                Exam_Paper_Static_Entity caption = tixingList.get(i);

                // Expands the caption's JSON into "?" placeholders plus an id list in the same
                // order, so ids are bound as arguments and not written into the SQL text.
                SQLIN sqlInCls = getSqlInStr(caption);
                String sqlIn = sqlInCls.getSql();


                // ifnull supplies a fixed fallback chapter name when no exam_chapter row matches.
                // The result is keyed by question id, so the SQL row order is lost here and
                // rebuilt from the id list below.
                Map<String, Exam_QuestionEntity> temp_questions = execSql(caption, "select a.*, ifnull((select b.name from exam_chapter b  where  b.id = a.chapterId),\"其他\")  as chapterName  from exam_question a where a.id in (" + sqlIn + ") ", sqlInCls.getSqls(), i + 1);


//                保证sql结果与原题顺序一致
                List<String> ids = sqlInCls.getSqls();
                // newIds keeps the JSON order but drops ids that have no question row, so j below
                // counts only questions that were found. Example: ids [q1, q2, q3] with q2 absent
                // give newIds [q1, q3], numbered 1 and 2.
                List<String> newIds = new ArrayList<String>();
                for (int j = 0; j < ids.size(); j++) {
                    if (temp_questions.keySet().contains(ids.get(j))) {
                        newIds.add(ids.get(j));
                    }
                }


                for (int j = 0, size = newIds.size(); j < size; j++) {
                    Exam_QuestionEntity exam_QuestionEntity = temp_questions.get(newIds.get(j));
                    if (exam_QuestionEntity != null) {
                        // True only when this question's caption differs from the previous
                        // question's. The first question of each caption therefore carries the
                        // header flag.
                        exam_QuestionEntity.needShowCaption = !tempCaption.equals(caption.captionName);
                        exam_QuestionEntity.showLocation=(String.valueOf(j + 1));
                        list.add(exam_QuestionEntity);
                        // tempCaption is stored trimmed, with a null caption name turned into the
                        // empty string by trimToEmpty.
                        tempCaption = StringUtils.trimToEmpty(caption.captionName);
                        // The caption's fuleixingName is written into fuleixingDesc, replacing
                        // whatever initData read for that field.
                        exam_QuestionEntity.fuleixingDesc = caption.fuleixingName;
                    }
                }
            }
            return list;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes null selection arguments, so the SQL given here must contain no "?" placeholders.
     */
    private Map<String, Exam_QuestionEntity> execSql(Exam_Paper_Static_Entity caption, String sql, int tixingIndex) {
        return execSql(caption, sql, null, tixingIndex);
    }

    /**
     * Copies the ids into the String[] form rawQuery expects. Their order must match the
     * placeholders produced by getSqlInStr.
     */
    private Map<String, Exam_QuestionEntity> execSql(Exam_Paper_Static_Entity caption, String sql, List<String> args, int tixingIndex) {
        String[] selectionArgs = null;
        if (args != null) {
            selectionArgs = new String[args.size()];
            for (int i = 0; i < args.size(); i++) {
                selectionArgs[i] = String.valueOf(args.get(i));
            }
        }
        Map<String, Exam_QuestionEntity> map = new HashMap<String, Exam_QuestionEntity>();
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            Exam_QuestionEntity entity = initQuestionEntity(caption, cursor, tixingIndex);
            // Keyed by questionId. A repeated id in the SQL result would keep only the last row.
            map.put(entity.questionId, entity);
        }
        cursor.close();
        return map;
    }

    private Exam_QuestionEntity initQuestionEntity(Exam_Paper_Static_Entity caption, Cursor cursor, int tixingIndex) {
        Exam_QuestionEntity object = new Exam_QuestionEntity();
        object.initData(cursor);
        object.caption_Name = caption.captionName;
        object.paper_name = caption.paperName;
        object.paper_id = caption.paperId;
        // showAllCount is the number of rows this caption's query returned. It counts questions
        // actually found, not ids listed in the JSON.
        object.showAllCount=(String.valueOf(cursor.getCount()));
        object.tixingIndex = "" + tixingIndex;
        // Reads the chapterName alias that the paper query's ifnull subselect produces.
        object.chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));

        object.fuleixingName = caption.fuleixingName;

        return object;
    }

    @Override
    public List<Exam_QuestionEntity> findQuestionsByPaperIdAndCaptionId(String paperId, String captionId) {
        try {
            List<Exam_Paper_Static_Entity> tixingList = findAllCaptionsByPaperId(paperId);

            List<Exam_QuestionEntity> list = new ArrayList<Exam_QuestionEntity>(0);

            for (int i = 0; i < tixingList.size(); i++) {
                if (captionId.equals(tixingList.get(i).captionId)) {

                    Exam_Paper_Static_Entity caption = tixingList.get(i);

                    SQLIN sqlInCls = getSqlInStr(caption);
                    String sqlIn = sqlInCls.getSql();

                    Map<String, Exam_QuestionEntity> temp_questions = execSql(caption, "select a.*, ifnull((select b.name from exam_chapter b  where  b.id = a.chapterId),\"其他\")  as chapterName  from exam_question a where a.id in (" + sqlIn + ") ", sqlInCls.getSqls(), i + 1);

//                保证sql结果与原题顺序一致
                    List<String> ids = sqlInCls.getSqls();
                    List<String> newIds = new ArrayList<String>();
                    for (int j = 0; j < ids.size(); j++) {
                        if (temp_questions.keySet().contains(ids.get(j))) {
                            newIds.add(ids.get(j));
                        }
                    }


                    for (int j = 0, size = newIds.size(); j < size; j++) {
                        Exam_QuestionEntity exam_QuestionEntity = temp_questions.get(newIds.get(j));
                        if (exam_QuestionEntity != null) {
                            exam_QuestionEntity.needShowCaption = !tempCaption.equals(caption.captionName);
                            exam_QuestionEntity.showLocation=(String.valueOf(j + 1));
                            list.add(exam_QuestionEntity);
                            tempCaption = caption.captionName;
                        }
                    }
                }
            }
            return list;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each top-level JSON entry that has leaves contributes one placeholder per leaf id, and the
     * parent id itself is not added. An entry without leaves contributes its own id, unless its
     * type is NJEnum.QuestionType.一题多问. Example: [{qid:a}, {qid:b, leaf:[c, d]}] gives "?,?,?"
     * with ids [a, c, d].
     */
    private SQLIN getSqlInStr(Exam_Paper_Static_Entity caption) {
        StringBuffer buffer = new StringBuffer();
        List<String> list = new ArrayList<String>();

        List<JsonQuestionIds> ids = JSON.parseArray(caption.questionIds, JsonQuestionIds.class);

        for (JsonQuestionIds jsonQuestionIds : ids) {
            String questionid = jsonQuestionIds.getQid();

            String questionType = jsonQuestionIds.getQuestionTypeId();


            NJEnum.QuestionType typeEnum = NJEnum.QuestionType.getQuestionType(questionType);

            List<JsonQuestionIds> leaves = jsonQuestionIds.getLeaf();
            if (leaves != null && leaves.size() > 0) {
                for (JsonQuestionIds leaf : leaves) {
                    String leafId = leaf.getQid();
                    buffer.append("?,");
                    list.add(leafId);
                }
            } else {
                if (!(NJEnum.QuestionType.一题多问.equals(typeEnum))) {
                    buffer.append("?,");
                    list.add(questionid);
                }
            }
        }

        String sqlIn = "";
        // Drops the trailing comma. With no ids, sqlIn stays empty and the query becomes "in ()",
        // which SQLite accepts as an empty list matching no rows.
        if (buffer.length() > 1) {
            sqlIn = buffer.substring(0, buffer.length() - 1);
        }

        SQLIN sqlinCls = new SQLIN(sqlIn);
        sqlinCls.setSqls(list);

        return sqlinCls;
    }

    /**
     * Pairs the placeholder string with its ids. The two must stay the same length and order,
     * because execSql binds the ids positionally and the paper queries rebuild result order from
     * them.
     */
    class SQLIN {
        public SQLIN(String sql) {
            this.sql = sql;
        }

        private List<String> sqls;//与sql的in 语句里的参数顺序一致

        private String sql;

        public String getSql() {
            return sql;
        }

        public void setSql(String sql) {
            this.sql = sql;
        }

        public List<String> getSqls() {
            return sqls;
        }

        public void setSqls(List<String> sqls) {
            this.sqls = sqls;
        }
    }

    @Override
    public List<Exam_Paper_Static_Entity> findAllCaptionsByPaperId(String paperId) {
        List<Exam_Paper_Static_Entity> list = new ArrayList<Exam_Paper_Static_Entity>();
        // The inner joins keep only captions whose paper and fuleixing rows both exist. The paper
        // name comes back under the alias paperName for initData.
        Cursor cursor = database.rawQuery("select a.* , b.name paperName,c.name from exam_paper_static a,exam_paper b,exam_dic_fuleixing c where a.paperId = ? and a.paperId = b.id and a.fuleixingid = c.id order by a.sequence", new String[]{paperId});
        while (cursor.moveToNext()) {
            Exam_Paper_Static_Entity entity = new Exam_Paper_Static_Entity();
            entity.initData(cursor);

            list.add(entity);
        }
        cursor.close();
        return list;
    }


    @Override
    public Exam_QuestionEntity findQuesionById(String id) {
        Exam_QuestionEntity entity = null;
        Cursor cursor = database.rawQuery("select * from exam_question where id = ?", new String[]{id});
        if (cursor.moveToNext()) {
            entity = new Exam_QuestionEntity();
            entity.initData(cursor);
        }
        cursor.close();
        return entity;
    }


    @Override
    public Exam_QuestionEntity updateQuestion(Exam_QuestionEntity entity) {
        return null;
    }

    @Override
    public void updateMyQuestionAnswer(String id, String answer) {
        try {

            // Setting synchronizedStatus to 0 marks the row as pending, which is how
            // getNeedUpdateData finds it. lastUpdateTime is the current time formatted by
            // DateUtils.
            database.execSQL("update exam_question set myanswer = ?,synchronizedStatus=0 ,lastUpdateTime=? where id=?",
                    new Object[]{answer, DateUtils.formate(new Date()), id});

            // Runs only after the update succeeds. If execSQL throws, control jumps to the catch
            // and the version record is left alone.
            examVersionDao.updateExamVersion(TypeCodeEnum.最后一次答案学习记录, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public QuestionCountEntity getAnswerQuestionBalance(String date, String subjectId) {
        // A blank date selects the all-time statistics for the subject. Otherwise only the
        // chapters planned for that date are counted.
        if (StringUtils.isNotBlank(date)) {
            return getCurrentDateAnswerQuestionBanlance(date, subjectId);
        } else {
            return getAllAnswerQuestionBanlance(subjectId);
        }

    }

    /**
     * Runs three counts for the subject: answered, total with a non-empty chapterPath, and
     * answered correctly. Errors are answered minus right, and unanswered is total minus answered.
     * Example: 100 total, 30 answered and 24 right give 6 errors and 70 unanswered.
     */
    private QuestionCountEntity getAllAnswerQuestionBanlance(String subjectId) {
        QuestionCountEntity countEntity = new QuestionCountEntity();
        //all my answer
        int myAnswerCount = 0;
        // A NULL myanswer compares as NULL in SQL, so rows with NULL answers are not counted as
        // answered.
        String sql1 = "select count(id) myAnswerCount from exam_question where myanswer != ''" +
                " and questionTypeId!='" + NJEnum.QuestionType.一题多问.id() + "'" +
                " and subjectId = ? ";

        Cursor cursor = database.rawQuery(sql1, new String[]{subjectId});
        if (cursor.moveToNext()) {
            myAnswerCount = cursor.getInt(cursor.getColumnIndex("myAnswerCount"));
        }
        cursor.close();

        //all questions
        int allCount = 0;
        String sql2 = "select count(id) allCount from exam_question where subjectId = ? " +
                " and questionTypeId!='" + NJEnum.QuestionType.一题多问.id() + "' "+
                " and chapterPath != ''";

        cursor = database.rawQuery(sql2, new String[]{subjectId});
        if (cursor.moveToNext()) {
            allCount = cursor.getInt(cursor.getColumnIndex("allCount"));
        }
        cursor.close();

        //get all my right answer;
        int rightCount = 0;

        // In SQLite "==" is equality. Rows where either side is NULL never count as right.
        String sql3 = "select count(id) right_count from exam_question where subjectId = ? " +
                " and questionTypeId!='" + NJEnum.QuestionType.一题多问.id() + "' " +
                " and myanswer == answer";
        cursor = database.rawQuery(sql3, new String[]{subjectId});
        if (cursor.moveToNext()) {
            rightCount = cursor.getInt(cursor.getColumnIndex("right_count"));
        }
        cursor.close();

        countEntity.setAllCount(allCount);
        countEntity.setAnswerCount(myAnswerCount);
        countEntity.setRightCount(rightCount);
        countEntity.setErrorCount(myAnswerCount - rightCount);
        countEntity.setNoAnswerCount(allCount - myAnswerCount);
        return countEntity;
    }

    /**
     * Looks up the chapters planned for the date and subject, then restricts every count to
     * questions whose chapterPath matches any of them. Example: planned chapters X and Y give "
     * and (chapterPath like ? or chapterPath like ? )" bound to ["%X%", "%Y%", subjectId].
     */
    private QuestionCountEntity getCurrentDateAnswerQuestionBanlance(String date, String subjectId) {
        QuestionCountEntity countEntity = new QuestionCountEntity();

        //获取当天计划章节，生成Inquest语句
        String sql = "select chapter_id from exam_learn_shcedule_info where plan_time = ? and subject_id = ? ";

        Cursor cursor = database.rawQuery(sql, new String[]{date, subjectId});

        int index = 0;
        final int size = cursor.getCount();
        StringBuffer buffer = new StringBuffer();
        List<String> chapterArgs = new ArrayList<String>();

        while (cursor.moveToNext()) {
            index++;
            String chapterId = cursor.getString(cursor.getColumnIndex("chapter_id"));
            chapterArgs.add("%" + chapterId + "%");

            // The first match opens the parenthesis and closes it right away when there is only
            // one chapter. The last match closes it after the final "or" term.
            if (index == 1) {
                buffer.append("(chapterPath like ? ");
                if(size == 1){
                    buffer.append(")");
                }
            } else if (index < size) {
                buffer.append("or chapterPath like ? ");
            } else if (index == size) {
                buffer.append("or chapterPath like ?)");
            }
        }
        cursor.close();

        String orSql = " and " + buffer.toString();
        // With no planned chapters the chapter filter is dropped, so the counts cover the whole
        // subject.
        if (index <= 0) {
            orSql = "";
        }
        // subjectId is appended last because each count query puts "subjectId = ?" after the
        // chapter filter. Argument order must follow placeholder order.
        chapterArgs.add(subjectId);
        String[] countArgs = chapterArgs.toArray(new String[chapterArgs.size()]);

        //get all my current day's answer;
        int answerCount = 0;
        // Counts questions with a non-empty answer inside the planned chapters, excluding the 一题多问
        // type.
        String sql1 = "select count(id) answerCount from exam_question where myanswer!=''" +
                " " + orSql+
                " and questionTypeId!='" + NJEnum.QuestionType.一题多问.id() + "'" +
                " and subjectId = ?";
        cursor = database.rawQuery(sql1, countArgs);
        if (cursor.moveToNext()) {
            answerCount = cursor.getInt(cursor.getColumnIndex("answerCount"));
        }
        cursor.close();

        //get all current day's questions;
        int allCount = 0;
        String sql2 = "select count(id) allAnswerCount from exam_question where questionTypeId != '" + NJEnum.QuestionType.一题多问.id() + "' " + orSql + " " +
                " and subjectId = ?";
        cursor = database.rawQuery(sql2, countArgs);
        if (cursor.moveToNext()) {
            allCount = cursor.getInt(cursor.getColumnIndex("allAnswerCount"));
        }
        cursor.close();

        //get all current day's right answer;
        int rightCount = 0;
        // Right answers are rows where myanswer equals answer within the same chapter filter.
        // Errors and unanswered are derived below exactly as in the all-time method.
        String sql3 = "select count(id) rightCount from exam_question where myanswer = answer " + orSql +" and questionTypeId!='" + NJEnum.QuestionType.一题多问.id() + "'" +
                " and subjectId = ?";
        cursor = database.rawQuery(sql3, countArgs);
        if (cursor.moveToNext()) {
            rightCount = cursor.getInt(cursor.getColumnIndex("rightCount"));
        }
        cursor.close();

        countEntity.setAllCount(allCount);
        countEntity.setAnswerCount(answerCount);
        countEntity.setRightCount(rightCount);
        countEntity.setErrorCount(answerCount - rightCount);
        countEntity.setNoAnswerCount(allCount - answerCount);
        return countEntity;
    }

    /**
     * An inner, non-static class, so code outside this DAO needs a _QuestionDaoImpl instance to
     * create one. All counts start at 0, and any count a method does not set stays 0.
     */
    public class QuestionCountEntity {
        private int rightCount = 0;
        private int errorCount = 0;
        private int allCount = 0;
        private int noAnswerCount = 0;
        private int answerCount = 0;

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getNoAnswerCount() {
            return noAnswerCount;
        }

        public void setNoAnswerCount(int noAnswerCount) {
            this.noAnswerCount = noAnswerCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }
    }

    @Override
    public QuestionCountEntity countAllCurrentDayQuestions(String date, String superChapterId) {

        QuestionCountEntity countEntity = new QuestionCountEntity();

        //获取当天计划章节，生成Inquest语句
        String sql = "select chapter_id from exam_learn_shcedule_info where plan_time = ? and super_chapter = ?";

        Cursor cursor = database.rawQuery(sql, new String[]{date, superChapterId});

        int index = 0;
        final int size = cursor.getCount();
        StringBuffer buffer = new StringBuffer();
        List<String> chapterArgs = new ArrayList<String>();

        while (cursor.moveToNext()) {
            index++;
            String chapterId = cursor.getString(cursor.getColumnIndex("chapter_id"));
            chapterArgs.add("%" + chapterId + "%");

            if (index == 1) {
                buffer.append("(chapterPath like ? ");
                if(size == 1){
                    buffer.append(")");
                }
            } else if (index < size) {
                buffer.append("or chapterPath like ? ");
            } else if (index == size) {
                buffer.append("or chapterPath like ?)");
            }
        }
        cursor.close();

        String orSql = " and " + buffer.toString();
        // With no planned chapters the filter falls back to questions whose chapterPath contains
        // the super chapter id, with one bound argument.
        if (size <= 0) {
            orSql = " and chapterPath like ? ";
            chapterArgs.add("%" + superChapterId + "%");
        }
        String[] countArgs = chapterArgs.toArray(new String[chapterArgs.size()]);

        //get all my current day's answer;
        int answerCount = 0;
        String sql1 = "select count(id) answerCount from exam_question where myanswer!=''" +
                " " + orSql+
                " and questionTypeId!='" + NJEnum.QuestionType.一题多问.id() + "' ";
        cursor = database.rawQuery(sql1, countArgs);
        if (cursor.moveToNext()) {
            answerCount = cursor.getInt(cursor.getColumnIndex("answerCount"));
        }
        cursor.close();

        //get all current day's questions;
        int allCount = 0;
        String sql2 = "select count(id) allAnswerCount from exam_question where questionTypeId != '" + NJEnum.QuestionType.一题多问.id() + "' " + orSql;
        cursor = database.rawQuery(sql2, countArgs);
        if (cursor.moveToNext()) {
            allCount = cursor.getInt(cursor.getColumnIndex("allAnswerCount"));
        }
        cursor.close();

        countEntity.setAllCount(allCount);
        countEntity.setAnswerCount(answerCount);
        return countEntity;
    }

    @Override
    public List<Exam_QuestionEntity> findAllQuestionsHistoryInPaper(String paperId, String date) {

        List<Exam_QuestionEntity> exam_QuestionEntities = findAllQuestionsByPaperId(paperId);

        IExamHistoryDao paperHistoryDao = new _ExamHistoryDaoImpl();
        Exam_History_Entity entity = paperHistoryDao.findByPaperId(paperId);

        List<MyAnswerItem> list = JSONArray.parseArray(entity.myAnswer,MyAnswerItem.class);

        // A qid that appears twice in the stored answers keeps its last entry.
        Map<String,MyAnswerItem> map = new HashMap<String, MyAnswerItem>();
        for (MyAnswerItem myAnswerItem : list) {
            map.put(myAnswerItem.getQid(),myAnswerItem);
        }

        for (Exam_QuestionEntity questionEntity : exam_QuestionEntities) {
            questionEntity.myAnswer = map.get(questionEntity.questionId)  == null ? "" : map.get(questionEntity.questionId).getMyanswer();
        }
        return exam_QuestionEntities;
    }

    @Override
    public List<Exam_QuestionEntity> findAllErrorQuestionsHistoryInPaper(String paperId, String date) {

        List<Exam_QuestionEntity> exam_QuestionEntities = findAllQuestionsByPaperId(paperId);

        IExamHistoryDao paperHistoryDao = new _ExamHistoryDaoImpl();
        Exam_History_Entity entity = paperHistoryDao.findByPaperId(paperId);

        List<MyAnswerItem> list = JSONArray.parseArray(entity.myAnswer,MyAnswerItem.class);

        Map<String,MyAnswerItem> map = new HashMap<String, MyAnswerItem>();
        for (MyAnswerItem myAnswerItem : list) {
            map.put(myAnswerItem.getQid(),myAnswerItem);
        }

        for (Iterator<Exam_QuestionEntity> it = exam_QuestionEntities.iterator(); it.hasNext(); ) {
            Exam_QuestionEntity questionEntity = it.next();

            if(map.get(questionEntity.questionId) == null){
                it.remove();
                continue;
            }

            if(StringUtils.isBlank(map.get(questionEntity.questionId).getMyanswer())){
                it.remove();
                continue;
            }

            questionEntity.myAnswer = map.get(questionEntity.questionId).getMyanswer();

            // For NJEnum.QuestionType.问答题 the stored answer is not compared with answer. Only the
            // value "1" removes the question, and every other value keeps it as an error.
            if (NJEnum.QuestionType.问答题.id().equals(questionEntity.questionTypeId)) {
                if ("1".equals(questionEntity.myAnswer)) {
                    it.remove();
                }
                continue;
            }
            if (NJEnum.QuestionType.多项选择题.id().equals(questionEntity.questionTypeId)) {

                // For NJEnum.QuestionType.多项选择题 a choice is right when the number of picked
                // options equals the character count of answer and every picked option occurs in
                // answer. The count check treats each option in answer as one character. Example:
                // answer "A、C" with pick "C、A" gives 2 parts, 2 letters, both present, so the
                // question is removed. A pick of "A" gives 1 against 2, so the question is kept.
                String mutiMyAnswer[] = StringUtils.trimToEmpty(questionEntity.myAnswer).split("、");
                boolean isRight = false;
                // The answer's own "、" separators are not counted.
                if (mutiMyAnswer.length == questionEntity.answer.replace("、", "").length()) {

                    for (int i = 0; i < mutiMyAnswer.length; i++) {
                        if(!questionEntity.answer.contains(mutiMyAnswer[i])){
                            isRight = false;
                            break;
                        }else{
                            isRight = true;
                        }
                    }

                } else {
                    isRight = false;
                }
                if (isRight) {
                    it.remove();
                }
                continue;
            }

            // Every other type needs an exact string match between answer and myAnswer to count as
            // right and be removed.
            if (questionEntity.answer.equals(questionEntity.myAnswer)) {
                it.remove();
                continue;
            }
        }
        // Survivors are renumbered so the position and total reflect the filtered list and not the
        // full paper.
        int size = exam_QuestionEntities.size();
        for (int i = 0; i < exam_QuestionEntities.size(); i++) {
            Exam_QuestionEntity questionEntity = exam_QuestionEntities.get(i);
            questionEntity.showLocation = String.valueOf(i + 1);
            questionEntity.showAllCount = String.valueOf(size);
        }
        return exam_QuestionEntities;
    }

    @Override
    public int getAllReadyAnswerCountByChapterId(String subjectId, String chapterId) {
        int count = 0;

        String sql = "select count(id) count_answered from exam_question where myanswer!='' and chapterPath like ? and subjectId = ? and questionTypeId != '06'";

        Cursor cursor = database.rawQuery(sql, new String[]{"%" + chapterId + "%", subjectId});

        if (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count_answered"));
            cursor.close();
        } else {
            cursor.close();
        }

        return count;
    }

    @Override
    public int getAllQuestionCountByChapterId(String subjectId, String chapterId) {
        int count = 0;

        String sql = "select count(id) count_answered from exam_question where chapterPath like ? and subjectId = ? and questionTypeId != '06'";

        Cursor cursor = database.rawQuery(sql, new String[]{"%" + chapterId + "%", subjectId});

        if (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count_answered"));
            cursor.close();
        } else {
            cursor.close();
        }

        return count;
    }

    @Override
    public String getParentTitle(String relationship) {
        String title = "";


        Cursor cursor = database.rawQuery("select title from exam_question where id = ?", new String[]{relationship});
        if (cursor.moveToNext()) {

            title = cursor.getString(cursor.getColumnIndex("title"));

            cursor.close();
        } else {
            cursor.close();
        }

        return title;
    }

    @Override
    public List<Exam_QuestionEntity> getTryChapterInSql(String chapterId) {

        List<String> list = new ArrayList<String>();
        list.add(chapterId);

        inflactTryChapterIdList(list, chapterId);

        //获取所有大章节的试题;
        String sqlIn = "";
        if (list != null && list.size() > 0) {
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                marks.append(i == 0 ? "?" : ",?");
            }
            sqlIn = " a.chapterId in (" + marks + ")";
        }
        List<Exam_QuestionEntity> questions = new ArrayList<Exam_QuestionEntity>(0);

        if (StringUtils.isBlank(sqlIn)) {
            return questions;
        }

        fuleixingMap =  fuleixingDao.findAllFuLeiXing();

        String sql = "select a.*,b.name chapterName,c.name fuleixingName,c.description fuleixingDesc from exam_question a,exam_chapter b,exam_dic_fuleixing c where " + sqlIn + " and a.chapterId = b.id and a.fuleixingId = c.id and a.questionTypeId!='" + NJEnum.QuestionType.一题多问.id() + "' order by c.sortno,a.relationship,a.sortNo ASC";

        // Arguments are bound in list order, which matches the placeholders built from the same
        // list.
        Cursor cursor = database.rawQuery(sql, list.toArray(new String[list.size()]));
        while (cursor.moveToNext()) {
            Exam_QuestionEntity object = new Exam_QuestionEntity();
            object.initData(cursor);

            initEmptyFuleixing(object);

            questions.add(object);
        }
        cursor.close();
        return questions;
    }


    /**
     * Only rows with a blank fuleixingId are changed. The parent question is loaded through
     * relationship and its fuleixing is copied from fuleixingMap. The parent must exist and its
     * fuleixingId must be in the map, or the dereferences throw NullPointerException.
     */
    private void initEmptyFuleixing(Exam_QuestionEntity object) {
        if(StringUtils.isBlank(object.fuleixingId)){
            Exam_QuestionEntity parentEntity = findQuesionById(object.relationship);
            Exam_FuLeiXing_Entity fuLeiXing_Entity = fuleixingMap.get(parentEntity.fuleixingId);
            object.fuleixingId = fuLeiXing_Entity.id;
            object.fuleixingName = fuLeiXing_Entity.name;
            object.fuleixingDesc = fuLeiXing_Entity.description;
        }
    }

    /**
     * Depth-first: each open child is appended right after its parent, followed by its own
     * subtree. A closed chapter's subtree is skipped along with it. Example: root R with open
     * children A (which has child A1) and B gives [R, A, A1, B]. Each recursion level holds its
     * own open cursor.
     */
    List<String> inflactTryChapterIdList(List<String> list, String chapterId) {
        // "in (?)" with a single bound value acts as equality on superChapter.
        String sql = "select id from exam_chapter where superChapter in (?) and isOpen = '1'";
        Cursor cursor = database.rawQuery(sql, new String[]{chapterId});

        while (cursor.moveToNext()) {
            String childId = cursor.getString(cursor.getColumnIndex("id"));
            list.add(childId);
            inflactTryChapterIdList(list, childId);
        }
        cursor.close();
        return list;
    }

    @Override
    public List<Exam_QuestionEntity> findAllQuestionsLikeCondition(String chapterId, String condition) {

        List<Exam_QuestionEntity> questions = new ArrayList<Exam_QuestionEntity>(0);
        String sql = "select a.*,b.name chapterName,c.name fuleixingName,c.description fuleixingDesc from exam_question a,exam_chapter b,exam_dic_fuleixing c where " + "a.chapterPath like ? and a.title like ? and a.chapterId = b.id and a.fuleixingId = c.id and a.questionTypeId!='"+NJEnum.QuestionType.一题多问.id()+"' order by c.sortno,a.relationship,a.sortNo ASC";

        this.fuleixingMap =  fuleixingDao.findAllFuLeiXing();

        Cursor cursor = database.rawQuery(sql, new String[]{"%" + chapterId + "%", "%" + condition + "%"});
        while (cursor.moveToNext()) {
            Exam_QuestionEntity object = new Exam_QuestionEntity();
            object.initData(cursor);

            initEmptyFuleixing(object);

            questions.add(object);
        }
        cursor.close();

        return questions;
    }


    @Override
    public int countAllQuestionsLikeCondition(String chapterId, String condition) {
        // Uses the same joins and filters as findAllQuestionsLikeCondition, so the count equals
        // that list's size. The ORDER BY does not affect a single count row.
        String sql = "select count(*) count_ from exam_question a,exam_chapter b,exam_dic_fuleixing c where " + "a.chapterPath like ? and a.title like ? and a.chapterId = b.id and a.fuleixingId = c.id and a.questionTypeId!='" + NJEnum.QuestionType.一题多问.id()+ "' order by c.sortno,a.relationship,a.sortNo ASC";

        Cursor cursor = database.rawQuery(sql, new String[]{"%" + chapterId + "%", "%" + condition + "%"});
        if (cursor.moveToNext()) {
            int count = cursor.getInt(cursor.getColumnIndex("count_"));
            cursor.close();
            return count;
        } else {
            cursor.close();
            return 0;
        }
    }

    @Override
    public List<Exam_QuestionEntity> getNeedUpdateData() {
        List<Exam_QuestionEntity> list = new ArrayList<Exam_QuestionEntity>(0);
        String sql = "select id,myanswer,lastUpdateTime,currentVersion,synchronizedStatus from exam_question where synchronizedStatus = 0";
        Cursor cursor = database.rawQuery(sql, null);
        while(cursor.moveToNext()){
            Exam_QuestionEntity entity = new Exam_QuestionEntity();
            entity.initData(cursor);
            list.add(entity);
        }
        cursor.close();
        return list;
    }

}
