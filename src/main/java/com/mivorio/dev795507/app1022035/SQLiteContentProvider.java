/*
 * Abstract ContentProvider base that holds a per-thread transaction flag.
 */
package com.mivorio.dev795507.app1022035;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
	// Per-thread boolean flag.
	private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
