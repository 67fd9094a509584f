/*
 * Stand-in for xUtils 2's DbUtils (package com.lidroid.xutils), which no registry serves: a small
 * working replacement over Android's SQLite. An entity's table is named by @Table, or else after
 * its class; its key is the @Id field, or else a field named id or _id, and an int or long key is
 * filled in by the database. Its other fields of simple type are columns, named by @Column or
 * after the field. save inserts a row (a key that is already stored fails), saveBindingId also
 * writes a generated key back into the entity, saveOrUpdate replaces the row with the same key;
 * finds on a table that was never written return null.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Each call opens the database and returns a new DbUtils with its own table cache, unlike
     * xUtils, which keeps one instance per database name and returns that same instance to later
     * calls.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) throws DbException {
        insert(entity, false, false);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, true, true);
    }

    /**
     * Returns true in every case that does not throw, unlike xUtils, which returns false when it
     * cannot read back the generated key.
     */
    public boolean saveBindingId(Object entity) throws DbException {
        insert(entity, true, false);
        return true;
    }

    public void saveBindingIdAll(List<?> entities) throws DbException {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, true, false);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (!table.exists(db)) {
            return null;
        }
        List<T> found = query(table, entityType, quote(table.idColumn) + "=?", new String[]{String.valueOf(idValue)});
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        TableInfo table = table(entityType);
        if (!table.exists(db)) {
            return null;
        }
        return query(table, entityType, null, null);
    }

    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        if (!table.exists(db)) {
            return;
        }
        try {
            db.delete(quote(table.name), quote(table.idColumn) + "=?", new String[]{String.valueOf(table.id.get(entity))});
        } catch (IllegalAccessException | SQLiteException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        if (!table.exists(db)) {
            return;
        }
        try {
            db.delete(quote(table.name), null, null);
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    private void insert(Object entity, boolean bindId, boolean replace) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            table.create(db);
            ContentValues values = new ContentValues();
            if (!table.autoIncrement) {
                put(values, table.idColumn, table.id.get(entity));
            }
            for (int i = 0; i < table.columns.size(); i++) {
                put(values, table.columnNames.get(i), table.columns.get(i).get(entity));
            }
            long rowId = db.insertWithOnConflict(quote(table.name), null, values,
                    replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
            if (bindId && table.autoIncrement) {
                Class<?> type = table.id.getType();
                table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (IllegalAccessException | SQLiteException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(TableInfo table, Class<T> entityType, String where, String[] args) throws DbException {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(quote(table.name), null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = entityType.getDeclaredConstructor().newInstance();
                read(cursor, table.idColumn, table.id, entity);
                for (int i = 0; i < table.columns.size(); i++) {
                    read(cursor, table.columnNames.get(i), table.columns.get(i), entity);
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException | SQLiteException e) {
            throw new DbException(e);
        }
        return result;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static void read(Cursor cursor, String column, Field field, Object entity) throws IllegalAccessException {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private synchronized TableInfo table(Class<?> entityType) {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private static boolean isSimple(Class<?> type) {
        return type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }

    private static class TableInfo {
        final String name;
        Field id;
        String idColumn;
        final boolean autoIncrement;
        final List<Field> columns = new ArrayList<>();
        final List<String> columnNames = new ArrayList<>();
        private boolean created;

        TableInfo(Class<?> entityType) {
            Table table = entityType.getAnnotation(Table.class);
            name = table != null ? table.name() : entityType.getName().replace('.', '_');
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic() && isSimple(field.getType())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            for (Field field : fields) {
                if (field.isAnnotationPresent(Id.class)) {
                    id = field;
                }
            }
            for (Field field : fields) {
                if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    id = field;
                }
            }
            if (id == null) {
                throw new IllegalArgumentException(entityType + " has no id");
            }
            idColumn = columnName(id);
            Class<?> idType = id.getType();
            autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
            for (Field field : fields) {
                if (field != id) {
                    columns.add(field);
                    columnNames.add(columnName(field));
                }
            }
        }

        private static String columnName(Field field) {
            Column column = field.getAnnotation(Column.class);
            return column != null ? column.column() : field.getName();
        }

        boolean exists(SQLiteDatabase db) {
            if (created) {
                return true;
            }
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{name})) {
                created = cursor.moveToFirst() && cursor.getInt(0) > 0;
            }
            return created;
        }

        void create(SQLiteDatabase db) {
            if (exists(db)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (")
                    .append(quote(idColumn)).append(autoIncrement ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY NOT NULL");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(", ").append(quote(columnNames.get(i)));
                if (columns.get(i).isAnnotationPresent(NotNull.class)) {
                    sql.append(" NOT NULL");
                }
            }
            db.execSQL(sql.append(")").toString());
            created = true;
        }
    }
}
