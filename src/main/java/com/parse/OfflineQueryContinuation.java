/*
 * Holds a store, query logic, query state, user, database and object list. When run as a
 * continuation, it passes all six with the finished task to OfflineStore.B and returns whatever
 * that returns.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class OfflineQueryContinuation implements Continuation {

  public final OfflineStore store;
  public final OfflineQueryLogic logic;
  public final ParseQuery.State state;
  public final ParseUser user;
  public final ParseSQLiteDatabase db;
  public final List objects;


  public OfflineQueryContinuation(
      OfflineStore store,
      OfflineQueryLogic logic,
      ParseQuery.State state,
      ParseUser user,
      ParseSQLiteDatabase db,
      ArrayList objects) {

    this.store = store;
    this.logic = logic;
    this.state = state;
    this.user = user;
    this.db = db;
    this.objects = objects;
  }

  @Override
  public Object then(Task task) {
    // The arguments keep the field order, and the task comes last.
    return OfflineStore.B(store, logic, state, user, db, objects, task);
  }

}
