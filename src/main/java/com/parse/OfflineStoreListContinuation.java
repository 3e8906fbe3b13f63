/*
 * Keeps a store and a list built from a LinkedList. When the previous task completes, it returns
 * OfflineStore.r applied to both and that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.LinkedList;
import java.util.List;

public final class OfflineStoreListContinuation implements Continuation {
  public final OfflineStore store;
  public final List list;

  public OfflineStoreListContinuation(OfflineStore store, LinkedList list) {
    this.store = store;
    this.list = list;
  }

  @Override
  public Object then(Task task) {
    return OfflineStore.r(store, list, task);
  }
}
