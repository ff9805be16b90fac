package com.dorsara.platform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsara.platform.activity.JEREHDBCopyTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Local database. A bean is kept in the table named after its class and has one column per field, both
 * written with underscores (FarmWork -> farm_work, parentId -> parent_id); SQLite ignores case, so
 * "SELECT * FROM Member" reads what saveOrUpdate(member) wrote.
 */
public class JEREHDBService {

	public static final String DB_NAME = "jereh.db";
	/**
	 * Raise when assets/data_area.sql changes: the area table is then loaded again.
	 */
	public static final int DB_VERSION = 1;

	private static DBHelper helper;

	public static synchronized SQLiteDatabase getDatabase(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (helper == null || helper.ctx != app) {
			// a new application (each test run has its own) gets its own database
			if (helper != null) {
				helper.close();
			}
			helper = new DBHelper(app);
		}
		return helper.getWritableDatabase();
	}

	/**
	 * Updates the row with the bean's id when there is one, else inserts. The table is made on the
	 * first save.
	 */
	public static synchronized void saveOrUpdate(Context ctx, Object bean) {
		SQLiteDatabase db = getDatabase(ctx);
		String table = toColumnName(bean.getClass().getSimpleName());
		List<Field> fields = getFields(bean.getClass());
		createTable(db, table, fields);
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields) {
				putValue(values, toColumnName(f.getName()), f.get(bean));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		Object id = values.get("id");
		if (id != null && !"0".equals(id.toString())
				&& db.update(table, values, "id=?", new String[] { id.toString() }) > 0) {
			return;
		}
		db.insert(table, null, values);
	}

	public static synchronized void deleteAll(Context ctx, Class<?> c) {
		try {
			getDatabase(ctx).delete(toColumnName(c.getSimpleName()), null, null);
		} catch (SQLiteException e) {
			// No table yet: nothing was saved
		}
	}

	/**
	 * Runs the query and fills one bean per row; an empty list when the table does not exist yet.
	 */
	public static <T> List<T> list(Context ctx, Class<T> c, String sql, String... args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = getDatabase(ctx).rawQuery(sql, args);
			while (cursor.moveToNext()) {
				list.add(toBean(cursor, c));
			}
		} catch (SQLiteException e) {
			// 表还未建立
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public static <T> T singleLoadBySQL(Context ctx, Class<T> c, String sql, String... args) {
		List<T> list = list(ctx, c, sql, args);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * memberId -> member_id, FarmWork -> farm_work.
	 */
	public static String toColumnName(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (Character.isUpperCase(ch) && i > 0) {
				sb.append('_');
			}
			sb.append(Character.toLowerCase(ch));
		}
		return sb.toString();
	}

	private static <T> T toBean(Cursor cursor, Class<T> c) {
		try {
			T bean = c.newInstance();
			for (Field f : getFields(c)) {
				int i = cursor.getColumnIndex(toColumnName(f.getName()));
				if (i < 0 || cursor.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				if (t == String.class) {
					f.set(bean, cursor.getString(i));
				} else if (t == int.class || t == Integer.class) {
					f.set(bean, cursor.getInt(i));
				} else if (t == long.class || t == Long.class) {
					f.set(bean, cursor.getLong(i));
				} else if (t == double.class || t == Double.class) {
					f.set(bean, cursor.getDouble(i));
				} else if (t == float.class || t == Float.class) {
					f.set(bean, cursor.getFloat(i));
				} else {
					f.set(bean, cursor.getInt(i) != 0);
				}
			}
			return bean;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + c.getName(), e);
		}
	}

	private static void putValue(ContentValues values, String column, Object v) {
		if (v == null) {
			values.putNull(column);
		} else if (v instanceof Boolean) {
			values.put(column, ((Boolean) v) ? 1 : 0);
		} else if (v instanceof Integer || v instanceof Long) {
			values.put(column, ((Number) v).longValue());
		} else if (v instanceof Number) {
			values.put(column, ((Number) v).doubleValue());
		} else {
			values.put(column, v.toString());
		}
	}

	/**
	 * CREATE TABLE on the first save; a field added to the bean later gets its column then.
	 */
	private static void createTable(SQLiteDatabase db, String table, List<Field> fields) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
		for (int i = 0; i < fields.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(columnDef(fields.get(i)));
		}
		db.execSQL(sql.append(")").toString());
		Set<String> columns = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (cursor.moveToNext()) {
			columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
		}
		cursor.close();
		for (Field f : fields) {
			if (!columns.contains(toColumnName(f.getName()))) {
				db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + columnDef(f));
			}
		}
	}

	private static String columnDef(Field f) {
		Class<?> t = f.getType();
		String type = t == String.class ? "TEXT"
				: (t == double.class || t == Double.class || t == float.class || t == Float.class) ? "REAL"
						: "INTEGER";
		return toColumnName(f.getName()) + " " + type;
	}

	/**
	 * The instance fields of simple types (text, numbers, booleans), the superclasses' included.
	 */
	private static List<Field> getFields(Class<?> c) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				Class<?> t = f.getType();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
					continue;
				}
				if (t == String.class || t.isPrimitive() && t != char.class && t != byte.class && t != short.class
						|| t == Integer.class || t == Long.class || t == Double.class || t == Float.class
						|| t == Boolean.class) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	static class DBHelper extends SQLiteOpenHelper {

		final Context ctx;

		DBHelper(Context ctx) {
			super(ctx, DB_NAME, null, DB_VERSION);
			this.ctx = ctx;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			JEREHDBCopyTools.loadAreaData(ctx, db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			JEREHDBCopyTools.loadAreaData(ctx, db);
		}
	}
}
