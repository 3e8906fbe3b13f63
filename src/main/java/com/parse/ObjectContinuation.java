/*
 * Continuation carrying a ParseObject and an untyped argument. Selector 0 treats argument as an
 * OfflineStore and calls ParseObject.pinInStore. Any other selector treats object as a ParseUser
 * and argument as a ParseOperationSet for ParseUser.afterUserSave.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectContinuation implements Continuation {
    public final Object argument;
    public final ParseObject object;
    // Selects which continuation body runs.
    public final int selector;

    public ObjectContinuation(int selector, ParseObject object, Object argument) {
        this.selector = selector;
        this.object = object;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return ParseObject.pinInStore((OfflineStore) argument, object, task);
            // The object field is declared ParseObject, so this branch also needs it to be a
            // ParseUser at run time.
            default:
                return ParseUser.afterUserSave(
                        (ParseUser) object, (ParseOperationSet) argument, task);
        }
    }
}
