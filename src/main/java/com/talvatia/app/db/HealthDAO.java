/*
 * Reads and writes a health questionnaire stored in one of three SQLite files, chosen by a
 * questionUrl code. RISK002 and RISK003 each pick their own file, and any other value, null
 * included, picks the default one. getQuestionAnswerList builds each question from
 * healthquestionnaire, then fills its answer list with a second query on healthanswer.
 * saveQuestionAnswerList writes answer_value by bean_name. Every HealthDB opener starts a
 * transaction, so each path ends in closeDB, which ends it and closes the file; errors are printed
 * and swallowed, giving an empty or partial list or an unsaved write.
 */
package com.talvatia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Cl_SaveWenjuanTempBean;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;

import java.util.ArrayList;
import java.util.List;

/**
 * The single constant gives callers one shared instance; it holds no fields, so all state lives in
 * the opened database file.
 */
public enum HealthDAO {

    INSTANCE;

    /**
     * 功能描述:通过用户性别查询出数据库存储的问卷信息
     */
    public List<Ly_New_Health_Question_All> getQuestionAnswerList(Context context, int sex, String questionUrl) {
        // Locks on the passed Context object, so only calls that pass the same instance are
        // serialized with each other.
        synchronized (context) {
            List<Ly_New_Health_Question_All> questionList = new ArrayList<>();
            Cursor cursor1 = null;
            Cursor cursor2 = null;
            SQLiteDatabase mSQLiteDatabase = null;
            try {
                if ("RISK002".equals(questionUrl)) {
                    mSQLiteDatabase = HealthDB.openOldHealthDB(context);
                } else if ("RISK003".equals(questionUrl)) {
                    mSQLiteDatabase = HealthDB.openSimHealthDB(context);
                } else {
                    mSQLiteDatabase = HealthDB.openHealthDB(context);
                }
                // Only rows whose sex column differs from the given value are read; for example,
                // sex 1 keeps rows stored with 0 or 2 and drops those stored with 1.
                cursor1 = mSQLiteDatabase.rawQuery("SELECT topic_id,topic_name,answer_type,page_num,jumpType,pagination FROM healthquestionnaire WHERE sex != ?", new String[]{sex + ""});
                while (cursor1.moveToNext()) {
                    int topic_id = cursor1.getInt(0);
                    Ly_New_Health_Question_All mQuestion = new Ly_New_Health_Question_All();
                    mQuestion.setTopic_id(topic_id);
                    mQuestion.setTopic_name(cursor1.getString(1));
                    mQuestion.setAnswer_type(cursor1.getInt(2));
                    mQuestion.setPage_num(cursor1.getInt(3));
                    mQuestion.setJumpType(cursor1.getString(4));
                    mQuestion.setPagination(cursor1.getInt(5));
                    List<NewHealthAnswerAll> mValuelist = new ArrayList<>();
                    String answerSql = "SELECT item_numbers,answer,bean_name,upload_id,item_topic_name,jumpCount,editRule,answer_value FROM healthanswer WHERE sex != ? AND topic_id=?";
                    // Topic 1083 alone gets its answers ordered by item_numbers; other topics come
                    // back in whatever order SQLite returns them.
                    if (topic_id == 1083) {
                        answerSql += "ORDER BY item_numbers";
                    }
                    // Closes the previous topic's answer cursor before it is replaced; on the
                    // first topic cursor2 is still null and nothing happens, and the last one is
                    // closed in finally.
                    closeDB(cursor2, null);
                    // This query runs once per question row, so a questionnaire of n questions
                    // costs n + 1 queries.
                    cursor2 = mSQLiteDatabase.rawQuery(answerSql, new String[]{sex + "", topic_id + ""});
                    while (cursor2.moveToNext()) {
                        NewHealthAnswerAll mValue = new NewHealthAnswerAll();
                        mValue.setItemNumbers(cursor2.getInt(0));
                        mValue.setAnswer(cursor2.getString(1));
                        mValue.setBean_name(cursor2.getString(2));
                        mValue.setUpload_id(cursor2.getInt(3));
                        mValue.setItemTitle(cursor2.getString(4));
                        mValue.setJumpCount(cursor2.getString(5));
                        mValue.setEditRule(cursor2.getString(6));
                        mValue.setAnswerValue(cursor2.getString(7));
                        mValuelist.add(mValue);
                    }
                    mQuestion.setValuelist(mValuelist);
                    questionList.add(mQuestion);
                }
            } catch (Exception e) {
                // Any failure, such as a table absent from a freshly created empty file, stops the
                // loop, but questions already built are still returned.
                e.printStackTrace();
            } finally {
                closeDB(cursor2, null);
                // Passing the database here ends the transaction the opener began; it was never
                // marked successful, so it rolls back, which changes nothing after these reads.
                closeDB(cursor1, mSQLiteDatabase);
            }
            return questionList;
        }
    }

    public void saveQuestionAnswerList(Context context, List<Cl_SaveWenjuanTempBean> list, String questionUrl) {
        synchronized (context) {
            SQLiteDatabase mSQLiteDatabase = null;
            try {
                if ("RISK002".equals(questionUrl)) {
                    mSQLiteDatabase = HealthDB.openOldHealthDB(context);
                } else if ("RISK003".equals(questionUrl)) {
                    mSQLiteDatabase = HealthDB.openSimHealthDB(context);
                } else {
                    mSQLiteDatabase = HealthDB.openHealthDB(context);
                }
                // Clears answer_value on every row first, so any bean_name absent from list ends
                // up empty after the save.
                mSQLiteDatabase.execSQL("UPDATE healthanswer SET answer_value=''");
                for (int i = 0; i < list.size(); i++) {
                    Cl_SaveWenjuanTempBean temp = list.get(i);
                    ContentValues cv = new ContentValues();
                    cv.put("answer_value", temp.getValue());
                    // Rows match by bean_name: a name matching no row updates nothing, and one
                    // matching several rows writes the same value to each of them.
                    mSQLiteDatabase.update("healthanswer", cv, "bean_name = ?", new String[]{temp.getName()});
                }
                // Marking success only after the loop means a failure anywhere rolls back both the
                // clearing and the updates when closeDB ends the transaction.
                mSQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(null, mSQLiteDatabase);
            }
        }
    }

    /**
     * 功能描述:数据库关闭的方法
     */
    private void closeDB(Cursor cursor, SQLiteDatabase mSQLiteDatabase) {
        if (null != cursor) {
            cursor.close();
        }

        if (null != mSQLiteDatabase) {
            // Ends the transaction each HealthDB opener began, committing only if
            // setTransactionSuccessful was called, before the file is closed.
            mSQLiteDatabase.endTransaction();
            mSQLiteDatabase.close();
        }
    }
}
