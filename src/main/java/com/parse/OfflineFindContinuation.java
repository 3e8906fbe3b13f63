/*
 * Captures a store, a list, a query state, a boolean and a database. When the preceding task
 * completes, then hands all of them plus that task to OfflineStore.G and returns its result. The
 * constructor takes an ArrayList for the list field.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class OfflineFindContinuation implements Continuation {

  public final OfflineStore store;
  public final List list;
  public final ParseQuery.State state;
  public final boolean local;
  public final ParseSQLiteDatabase db;

  public OfflineFindContinuation(
      OfflineStore store,
      ArrayList list,
      ParseQuery.State state,
      boolean local,
      ParseSQLiteDatabase db) {

    this.store = store;
    this.list = list;
    this.state = state;
    this.local = local;
    this.db = db;
  }

  @Override
  public Object then(Task task) {
    return OfflineStore.G(store, list, state, local, db, task);
  }

}
