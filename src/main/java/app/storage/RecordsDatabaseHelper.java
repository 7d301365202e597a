/*
 * SQLite store in Records.db at schema version 8, holding a proxies table used by the load, save
 * and check methods and a rewards table whose column names come from the instance fields.
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version is lower.
 * Proxies are written from AdItem getters and read back into AdItem objects by column position.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import ad.model.AdItem;

import java.util.ArrayList;
import java.util.List;

public class RecordsDatabaseHelper extends SQLiteOpenHelper {

	// table_rewards
	public String rewardIdColumn = "id_reward";

	public String rewardNameColumn = "rewardName";

	public String rewardMainPriceColumn = "rewardMainPrice";

	public String rewardImageColumn = "rewardImage";


	public String isActiveColumn = "isActive";


	public String isOfferColumn = "isOffer";

	public String offValueColumn = "offValue";

	public String rewardOffPriceColumn = "rewardOffPrice";

	public String expiryTimeColumn = "expiryTime";

	public String linkRewardColumn = "link_reward";

	public String giveTimeColumn = "give_time";

	public String expireDateColumn = "expire_date";

	public String isExpiredColumn = "is_expired";



	public RecordsDatabaseHelper(Context context) {
		super(context, "Records.db", null, 8);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order fixes the indexes loadProxies reads: _id is 0, country 1, link 2,
		// conf_range 11 and objectId 12.
		db.execSQL("create table proxies(_id integer primary key,country text,link text,flag text,ad_link text,img_url_ad text,title_fa_ad text,title_en_ad text,text_fa_ad text,text_en_ad text,color_ad text,conf_range text,objectId text)");

		db.execSQL("create table rewards(" + rewardIdColumn
				+ " text," + rewardNameColumn + " text," + rewardMainPriceColumn + " text,"+
				rewardImageColumn+" text," + isActiveColumn + " text,"+
				isOfferColumn+" text,"+offValueColumn+" text,"+
				rewardOffPriceColumn+" text,"+expiryTimeColumn+" text,"+giveTimeColumn+" text,"+
				linkRewardColumn+" text,"+expireDateColumn+" text,"
				+isExpiredColumn+" text)");

	}
//below is proxies local database
	public List<AdItem> loadProxies(){
		ArrayList<AdItem> mList = new ArrayList<>();

		AdItem item;
		SQLiteDatabase db= getWritableDatabase();
		Cursor mCursor = db.query("proxies", null, null, null, null, null, null);

		if(mCursor.moveToFirst()){
			do{
				// Reads by position: country (1), link (2), _id (0) and conf_range (11); only
				// objectId is looked up by name.
				item = new AdItem(false,mCursor.getString(1),mCursor.getString(2),mCursor.getString(0),mCursor.getString(11));
				item.setObjectId(mCursor.getString(mCursor.getColumnIndex("objectId")));
				mList.add(item);
			}while(mCursor.moveToNext());
		}
		mCursor.close();
		db.close();
		return mList;
	}

	public void saveProxies(ArrayList<AdItem> proxies){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// One ContentValues serves every pass; all five keys are overwritten each time, so each
		// insert carries the current item and the ad columns stay null.
		for (int i = 0; i < proxies.size(); i++) {
			values.put("country", proxies.get(i).getCountry());
			values.put("objectId", proxies.get(i).getObjectId());
			values.put("link", proxies.get(i).getLink());
			values.put("flag", proxies.get(i).type);
			values.put("conf_range", ""+proxies.get(i).getConfRange());
			db.insert("proxies", null, values);

		}

	}


	public boolean hasProxies(){
		SQLiteDatabase db=getWritableDatabase();
		boolean isExist=false;
		Cursor mCursor;

		try {
			 // Any row makes the result true; a SQLiteException, such as one from a missing table,
			 // is logged and leaves it false.
			 mCursor = db.rawQuery("SELECT * FROM proxies", null);
			if(mCursor.getCount()>0){
				isExist=true;
			}
			mCursor.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
			db.close();

		}

		return isExist;
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every version upgrade discards the stored proxies and rewards.
		db.execSQL("drop table if exists proxies");
		db.execSQL("drop table if exists rewards");

 		onCreate(db);
	}



}
