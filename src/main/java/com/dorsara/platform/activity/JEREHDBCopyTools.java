package com.dorsara.platform.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsara.platform.db.JEREHDBService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Local database setup: the shipped area data (assets/data_area.sql) goes into the app's database the
 * first time it is opened, and again whenever JEREHDBService.DB_VERSION is raised.
 */
public class JEREHDBCopyTools {

	public static final String AREA_SQL = "data_area.sql";

	private Context ctx;

	public JEREHDBCopyTools(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Opens the database, which loads the area table when it is new or older.
	 */
	public void initDB() {
		JEREHDBService.getDatabase(ctx);
	}

	/**
	 * Runs the script, one statement a line ("--" lines are comments), in one transaction.
	 */
	public static void loadAreaData(Context ctx, SQLiteDatabase db) {
		BufferedReader reader = null;
		db.beginTransaction();
		try {
			reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(AREA_SQL), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("--")) {
					db.execSQL(line);
				}
			}
			db.setTransactionSuccessful();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + AREA_SQL, e);
		} finally {
			db.endTransaction();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
