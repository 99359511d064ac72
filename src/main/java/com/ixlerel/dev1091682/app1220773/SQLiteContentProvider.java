package com.ixlerel.dev1091682.app1220773;

import android.content.ContentProvider;

/**
 * Each thread keeps its own transactionFlag value; an unset value reads as null.
 */
public abstract class SQLiteContentProvider
        extends ContentProvider {

    // flag specific to the current thread
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
