/*
 * Loads health questionnaire topics with their answer options from HealthNewTable.db and writes
 * the user's chosen answer values back into it. Both methods lock on the Context, open the
 * database through NewHealthDB.openNewHealthDB, which begins a transaction, and end it in closeDB.
 * The read path never marks the transaction successful. The save path marks it successful only
 * after every update, so an exception rolls back the whole save. The name parameter of both
 * methods is not read.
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

public enum NewHealthDAO {
    INSTANCE;

    /**
     * For each topic row whose sex column differs from the given sex, runs a second query for that
     * topic's answer options, filtered the same way, and attaches them as the topic's value list.
     * For example, with sex 1, rows stored with 1 drop out of both queries and rows with any other
     * value stay. On an exception, the topics collected so far are returned.
     */
    public List<Ly_New_Health_Question_All> getQuestionAnswerList(Context context, int sex, String name) {
        List<Ly_New_Health_Question_All> list = new ArrayList<Ly_New_Health_Question_All>();
        synchronized (context) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            Cursor ic = null;
            try {
                db = NewHealthDB.openNewHealthDB(context);
                String sql = "SELECT topic_id,topic_name,answer_type,page_num,jumpType,pagination FROM healthquestion WHERE sex != ?";
                cursor = db.rawQuery(sql, new String[]{sex + ""});
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    Ly_New_Health_Question_All question = new Ly_New_Health_Question_All();
                    question.setTopic_id(id);
                    question.setTopic_name(cursor.getString(1));
                    question.setAnswer_type(cursor.getInt(2));
                    question.setPage_num(cursor.getInt(3));
                    question.setJumpType(cursor.getString(4));
                    question.setPagination(cursor.getInt(5));
                    List<NewHealthAnswerAll> answerList = new ArrayList<NewHealthAnswerAll>();
                    String sql1 = "SELECT item_numbers,answer,bean_name,upload_id,item_topic_name,jumpCount,editRule,answer_value FROM healthanswers WHERE sex != ? AND topic_id=?";
                    if (id == 1083) {
                        sql1 = sql1+"ORDER BY item_numbers";
                    }
                    ic = db.rawQuery(sql1, new String[]{String.valueOf(sex), String.valueOf(id)});
                    while (ic.moveToNext()) {
                        NewHealthAnswerAll answer = new NewHealthAnswerAll();
                        answer.setItemNumbers(ic.getInt(0));
                        answer.setAnswer(ic.getString(1));
                        answer.setBean_name(ic.getString(2));
                        answer.setUpload_id(ic.getInt(3));
                        answer.setItemTitle(ic.getString(4));
                        answer.setJumpCount(ic.getString(5));
                        answer.setEditRule(ic.getString(6));
                        answer.setAnswerValue(ic.getString(7));
                        answerList.add(answer);
                    }
                    question.setValuelist(answerList);
                    list.add(question);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the answer cursor without touching the database, then closes the topic
                // cursor together with the database, so the transaction is ended only once.
                closeDB(ic, null);
                closeDB(cursor, db);
            }

            return list;

        }
    }

    /**
     * Copies each entry's value into the answer_value of every healthanswers row whose bean_name
     * equals the entry's name. Entries with no matching row change nothing, and rows that share a
     * bean_name all get the same value. Everything runs in one transaction, so a failure partway
     * through rolls back to the answers stored before the call.
     */
    public void saveQuestionAnswerList(Context context, List<Cl_SaveWenjuanTempBean> list, String name) {
        synchronized (context) {
            SQLiteDatabase db = null;

            try {
                db = NewHealthDB.openNewHealthDB(context);

                // Blanking every stored value first means any answer missing from list ends up
                // empty after the save.
                String sql = "UPDATE healthanswers SET answer_value=''";
                db.execSQL(sql);

                for(int k = 0;k<list.size();k++){
                    Cl_SaveWenjuanTempBean temp = list.get(k);
                    ContentValues cv = new ContentValues();
                    cv.put("answer_value", temp.getValue());
                    String whereClause = "bean_name = ?";
                    String[] whereArgs = {temp.getName()};
                    db.update("healthanswers", cv, whereClause, whereArgs);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB(null, db);
            }

        }
    }

    /**
     * The cursor may be null, as on the save path; a null db skips ending the transaction.
     */
    private void closeDB(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.endTransaction();
            db.close();
        }
    }
}
