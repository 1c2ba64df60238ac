/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport (see org/litepal/LitePal.java): a model
 * class's non-static, non-transient fields of plain types (String, numbers, boolean, Date) are its
 * columns; the row id is kept in baseObjId, or in the model's own "id" field when it has one.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePalSupport {
    private static final Set<String> created = new HashSet<>();

    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void clearSavedState() {
        baseObjId = 0;
    }

    public boolean save() {
        ContentValues values = values(this);
        if (isSaved()) {
            return LitePal.getDatabase().update(tableOf(getClass()), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = LitePal.getDatabase().insert(tableOf(getClass()), null, values);
        if (id > 0) {
            setId(this, id);
        }
        return id > 0;
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        if (updateAll(conditions) > 0) {
            return true;
        }
        return save();
    }

    public int updateAll(String... conditions) {
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        // Every column is written, nulls and zeros included; the library's updateAll writes only
        // fields holding non-default values and needs setToDefault to reset one.
        return LitePal.getDatabase().update(tableOf(getClass()), values(this), selection, args(conditions));
    }

    public static void forgetTables() {
        synchronized (created) {
            created.clear();
        }
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static String tableOf(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        synchronized (created) {
            // Each table is created once per process from the class's fields at that moment, and
            // an existing table is never altered, so a field added later has no column in a
            // database made before it.
            if (created.add(table)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(field.getName()).append(isText(field.getType()) ? " TEXT" : " NUMERIC");
                }
                LitePal.getDatabase().execSQL(sql.append(")").toString());
            }
        }
        return table;
    }

    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) value = cursor.getString(index);
                else if (type == int.class || type == Integer.class) value = cursor.getInt(index);
                else if (type == long.class || type == Long.class) value = cursor.getLong(index);
                else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
                else if (type == double.class || type == Double.class) value = cursor.getDouble(index);
                else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
                else value = new Date(cursor.getLong(index));
                field.set(model, value);
            }
            setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Date) values.put(name, ((Date) value).getTime());
                else if (value instanceof Number) values.put(name, value.toString());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void setId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        try {
            Field own = model.getClass().getDeclaredField("id");
            own.setAccessible(true);
            if (own.getType() == long.class) own.setLong(model, id);
            else if (own.getType() == int.class) own.setInt(model, (int) id);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.getName().equals("id")
                        || !(isText(field.getType()) || field.getType().isPrimitive()
                        || Number.class.isAssignableFrom(field.getType()) || field.getType() == Boolean.class
                        || field.getType() == Date.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isText(Class<?> type) {
        return type == String.class;
    }
}
