/*
 * Stand-in for LitePal's FluentQuery (see LitePal.java): where / order / limit, then find.
 */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * findFirst sets this query's limit to 1 and keeps it there for later calls, while LitePal's
 * findFirst restores the earlier limit afterwards.
 */
public class FluentQuery {
    private String[] conditions;
    private String orderBy;
    private String limit;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String table = LitePalSupport.tableOf(modelClass);
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table, null, selection,
                LitePalSupport.args(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                result.add(LitePalSupport.read(modelClass, cursor));
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> modelClass) {
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
