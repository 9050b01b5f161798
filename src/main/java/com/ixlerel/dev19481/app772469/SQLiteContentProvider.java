/*
 * Abstract ContentProvider base that keeps a per-thread transaction flag.
 */
package com.ixlerel.dev19481.app772469;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
