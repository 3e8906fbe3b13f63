// Stand-in for the Parse SDK's ParseSQLiteDatabase (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import com.parse.boltsinternal.Task;

/**
 * Nothing opens, queries, updates or commits a database here, since arguments besides the last
 * task are ignored, whereas the Parse SDK's class wraps an Android SQLiteDatabase.
 */
public class ParseSQLiteDatabase {
    public static Object afterBeginTransaction(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterCloseTask(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterDeleteTask(Task a0) {
        return a0.getResult();
    }

    public static Object afterEndTransaction(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterOpenTask(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterQueryTask(Task a0) {
        return a0.getResult();
    }

    public static Object afterSetTransactionSuccessful(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterUpdateTask(Task a0) {
        return a0.getResult();
    }

    public static Object g(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object h(ParseSQLiteDatabase a0, String a1, ContentValues a2, Task a3) {
        return a3.getResult();
    }

    public static Object m(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object o(ParseSQLiteDatabase a0, SQLiteOpenHelper a1, Task a2) {
        return a2.getResult();
    }

    public static Object r(ParseSQLiteDatabase a0, String a1, String[] a2, Task a3) {
        return a3.getResult();
    }

    public static Object v(Task a0) {
        return a0.getResult();
    }
}
