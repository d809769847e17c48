/*
 * Manages the international code SQLite database file. initInternationalCodeAData copies a
 * prebuilt database from the app assets to the database path unless a non-empty file is already
 * there, and checkInternationalExists tests that file by size. As a SQLiteOpenHelper the class
 * opens the file at version 2, creating the table only when the helper sees a new database, while
 * insert and queryAll map rows to and from InternationalCode objects. The copy has to run before
 * the helper first opens the file: opening creates a file holding only the empty table, which the
 * copy step then counts as present.
 */
package com.raltedex.yours.activity.international;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class InternationalDBReader extends SQLiteOpenHelper{
	//创建表名
	private static final String CREATE_TBL = " create table  international_code (_id integer primary key autoincrement,cnName text,enName text,twName text,esName text, code text,abbreviation text,first_abb text,full_pinyin text,en_first text) ";
	//创建库的名字
	public static final String DB_NAME = "international_code.db";
	private SQLiteDatabase db;
	public InternationalDBReader(Context context) {
		// Version 2 with an empty onUpgrade, so an older file is kept as it is.
		super(context, DB_NAME, null, 2);
	}
	
	public static boolean checkInternationalExists(Context context)
	{
		File s = context.getDatabasePath(DB_NAME);
		// Passes only when the file exceeds 30,000 bytes, so a file holding just the empty table
		// fails here even though initInternationalCodeAData accepts it.
		return s.exists() && s.length() > 30*1000;
	}
	public static boolean initInternationalCodeAData(Context context) {
		File s = context.getDatabasePath(DB_NAME);
		// Any non-empty file counts as already copied and is left alone; a zero-length file is
		// deleted and copied again.
		if(s.exists())
		{
			if(s.length() >0)
			{
				return true;
			}else{
				try {
					s.delete();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		try {
			File file = new File(s.getParent());
			if(!file.exists())
			{
				file.mkdirs();
			}
			// createNewFile returns false when the file still exists, e.g. after a failed delete,
			// and the copy is then skipped.
			if(!s.createNewFile())
			{
				return false;
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}

		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = context.getAssets().open(DB_NAME);
			myOutput = new FileOutputStream(s);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks until read returns -1 at the end of the asset.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closes whatever the try block left open after an exception; errors while closing are
			// ignored.
			try { if (myOutput != null) myOutput.close(); } catch (IOException e) { }
			try { if (myInput != null) myInput.close(); } catch (IOException e) { }
		}
		return true;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Errors from creating the table are swallowed, so onCreate never fails the open.
			db.execSQL(CREATE_TBL);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase old, int oldVersion, int newVersion) {
	}

	public long insert(InternationalCode inter){
		long result = 0;
		// Each call opens the writable database and closes it in finally.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("cnName", inter.getCnName());
			cv.put("enName", inter.getEnName());
			cv.put("esName", inter.getEsName());
			cv.put("twName", inter.getTwName());
			cv.put("code", inter.getCode());
			cv.put("first_abb", inter.getFirstAbb());
			cv.put("full_pinyin", inter.getFullPinYin());
			cv.put("abbreviation", inter.getAbbvertion());
			cv.put("en_first", inter.getEnFirst());

			// If an exception is thrown before or inside this call, result stays 0.
			result = db.insert("international_code", null, cv);
			// 由于该方法返回值为long类型，所以插入异常时返回-1  
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			db.close();
		}
		return result;
	}
	
	public List<InternationalCode> queryAll(){
		List<InternationalCode> result = new ArrayList<InternationalCode>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Null columns and filters select every column of every row, in table order.
			cursor = db.query("international_code", null, null, null, null, null, null);
			System.out.println("cursor" + cursor.getCount());
			
			if(cursor != null){
				if(cursor.moveToFirst()){
					// Walks from the first row to past the last, advancing at the end of each
					// pass.
					while(!cursor.isAfterLast()){
						InternationalCode i = new InternationalCode();
						i.setCnName(cursor.getString(cursor.getColumnIndex("cnName")));
						i.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
						i.setEsName(cursor.getString(cursor.getColumnIndex("esName")));
						i.setTwName(cursor.getString(cursor.getColumnIndex("twName")));
						// code is read as an int although the column is text; SQLite converts a
						// numeric string such as "86" to 86.
						i.setCode(cursor.getInt(cursor.getColumnIndex("code")));
						i.setFirstAbb(cursor.getString(cursor.getColumnIndex("first_abb")));
						i.setAbbvertion(cursor.getString(cursor.getColumnIndex("abbreviation")));
						i.setFullPinYin(cursor.getString(cursor.getColumnIndex("full_pinyin")));
						i.setEnFirst(cursor.getString(cursor.getColumnIndex("en_first")));
						
						result.add(i);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			if (cursor != null) cursor.close();
			// Closing here means the next helper call reopens the database.
			db.close();
		}
		return result;
	}
	public void createDB()
	{
		// Opening the database makes the helper create the file and run onCreate when no database
		// exists yet.
		this.getReadableDatabase();
	}
}
