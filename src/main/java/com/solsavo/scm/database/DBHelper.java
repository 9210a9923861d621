/*
 * Keeps a local SQLite cache of screen labels, feature show/hide flags, customers, account
 * addresses, usage ranges, and power, net power, water and gas readings at hourly, daily, monthly
 * and seasonal grain. One shared helper from getInstance owns the schema: onCreate builds the
 * tables, and onUpgrade drops them and builds them again. Writers store parsed server data from
 * JSON arrays or dataset lists. The usage writers first delete the rows for one account and unit,
 * then insert the new batch. Readers return a single string or boolean, or hand back a raw Cursor
 * filtered by account and unit, which the caller must close.
 */
package com.solsavo.scm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.Labeldataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesDailydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_milpitas.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.dataset.UsageSeasonaldataset;
import com.solsavo.scm_milpitas.dataset.UsagesRangeDataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_milpitas.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_milpitas.utilities.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper. The framework calls onCreate the first time the database file is
 * opened, and onUpgrade when the version given to super is higher than the stored one.
 */
public class DBHelper extends SQLiteOpenHelper {
	
	/**
	 * The one instance that getInstance hands out for the whole process. It stays null until the
	 * first call.
	 */
	private static DBHelper mInstance = null;
	/**
	 * A cached writable handle. Only getMyWritableDatabase reads it and only close clears it.
	 * Every other method opens its handle through getWritableDatabase or getReadableDatabase.
	 */
	private static SQLiteDatabase SCMDb;
	/**
	 * The file name passed to the superclass. Changing it makes the app open a new, empty database
	 * file instead of the existing one.
	 */
	public static final String SCM_DB = "susscmdb";
	
	// Table names
	public final String SCM_LAST_UPDATED ="lastUpdated";
	/**
	 * These names are spliced directly into the CREATE, DROP, query and delete strings. onCreate
	 * runs only for a new file, so renaming a table without raising the version leaves existing
	 * installs querying a table that does not exist.
	 */
	public final String SCM_LABEL_TABLE ="labeltable";
	public final String SCM_CUSTOMER_TABLE ="customertable";
	public final String SCM_CUSTOMER_ADDRESS_TABLE ="customeraddresstable";
	public final String SCM_HIDESHOW_STATUS_TABLE="hideshowstatustable";
	public final String SCM_USAGE_RANGE_TABLE = "usagerangetable";
	public final String SCM_USAGE_POWER_MINUTE_TABLE = "powerminutetable";
	public final String SCM_USAGE_POWER_HOURLY_TABLE = "powerhourlytable";
	public final String SCM_USAGE_POWER_DAILY_TABLE = "powerdailytable";
	public final String SCM_USAGE_POWER_MONTHLY_TABLE = "powermonthlytable";
	public final String SCM_USAGE_POWER_SEASONAL_TABLE = "powerseasonaltable";
	public final String SCM_USAGE_NETPOWER_HOURLY_TABLE = "netpowerhourlytable";
	public final String SCM_USAGE_NETPOWER_DAILY_TABLE = "netpowerdailytable";
	public final String SCM_USAGE_NETPOWER_MONTHLY_TABLE = "netpowermonthlytable";
	public final String SCM_USAGE_NETPOWER_SEASONAL_TABLE = "netpowerseasonaltable";
	public final String SCM_USAGE_WATER_HOURLY_TABLE = "waterhourlytable";
	public final String SCM_USAGE_WATER_DAILY_TABLE = "waterdailytable";
	public final String SCM_USAGE_WATER_MONTHLY_TABLE = "watermonthlytable";
	public final String SCM_USAGE_WATER_SEASONAL_TABLE = "waterseasonaltable";
	public final String SCM_USAGE_GAS_HOURLY_TABLE = "gashourlytable";
	public final String SCM_USAGE_GAS_DAILY_TABLE = "gasdailytable";
	public final String SCM_USAGE_GAS_MONTHLY_TABLE = "gasmonthlytable";
	public final String SCM_USAGE_GAS_SEASONAL_TABLE = "gasseasonaltable";
	
	public final String SCM_USAGE_GENERATION_LAST_TABLE = "generationlasttable";
	public final String SCM_USAGE_GENERATION_NEXT_TABLE = "generationnexttable";
	
	
	// Label table columns
		public final String SCM_LABEL_CONTROLGUID = "ControlGuId";
		/**
		 * These column names are also the JSON keys read in AddOrUpdateLabelTable. The server
		 * payload must spell each field exactly like these strings, including the case of names
		 * such as ControlGuId.
		 */
		public final String SCM_LABEL_CONTROLID = "ControlId";
		public final String SCM_LABEL_CONTROLPLACEHOLDER = "ControlPlaceHolder";
		public final String SCM_LABEL_CONTROLTEXT = "ControlText";
		public final String SCM_LABEL_CONTROLTITLE = "ControlTitle";
		public final String SCM_LABEL_LANGUAGECODE = "LanguageCode";
		public final String SCM_LABEL_MODULEGUID = "ModuleGuId";
		public final String SCM_LABEL_ERRORMESSAGE = "ErrorMessage";
		public final String SCM_LABEL_LASTUPDATED = "LastUpdated";
		
		// Customer table columns	
		public final String SCM_CUSTOMER_ID = "custid";
		/**
		 * custid is the INTEGER PRIMARY KEY of the customer table. An insert with CONFLICT_IGNORE
		 * for an id that is already stored is skipped, and the first name stays.
		 */
		public final String SCM_CUSTOMER_NAME = "custname";
		
		// Customer Address table columns		
		public final String SCM_CUSTOMERADDRESS_CUSTOMERID = "customerid";
		/**
		 * The primary key of the address table is accountnumber, not addressid. Each usage table
		 * points at it through its own column that is also named accountnumber.
		 */
		public final String SCM_CUSTOMERADDRESS_ID = "addressid";
		public final String SCM_CUSTOMERADDRESS_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_CUSTOMERADDRESS_ADDRESS = "address";
		
		 // Range table columns
		public final String SCM_RANGE_ACCOUNTNUMBER = "range_accountnumber";
		/**
		 * The range table stores its account under range_accountnumber. The usage tables all reuse
		 * the plain accountnumber name instead.
		 */
		public final String SCM_RANGE_METERTYPE = "metertype";
		public final String SCM_RANGE_RANGETYPE = "rangetype";
		public final String SCM_RANGE_UNITTYPE = "unittype";
		public final String SCM_RANGE_USAGE_LOW = "usagelow";
		public final String SCM_RANGE_USAGE_AVERAGE = "usageaverage";
		
		// Power minute columns
		public final String SCM_POWERMINUTE_DATE = "date";
		/**
		 * The minute table has no value or cost column. Each row holds only hour, date, unit and
		 * account number.
		 */
		public final String SCM_POWERMINUTE_HOUR = "hour";
		public final String SCM_POWERMINUTE_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_POWERMINUTE_UNIT = "unit";
		
		// Power hourly columns
		public final String SCM_POWERHOURLY_DATE = "date";
		/**
		 * The unit decides which columns hold data. The power writers put unit 1 figures in the
		 * value columns and unit 2 figures in the cost columns, and leave the other columns null.
		 */
		public final String SCM_POWERHOURLY_HOUR = "hour";
		public final String SCM_POWERHOURLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_POWERHOURLY_UNIT = "unit";
		public final String SCM_POWERHOURLY_USAGEVALUE = "usagevalue";
		public final String SCM_POWERHOURLY_USAGECOST = "usagecost";
		public final String SCM_POWERHOURLY_GENERATIONVALUE = "generationvalue";
		public final String SCM_POWERHOURLY_GENERATIONCOST = "generationcost";
		
		// Power daily columns
		public final String SCM_POWERDAILY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_POWERDAILY_DATEOFREADING = "dateofreading";
		public final String SCM_POWERDAILY_UNIT = "unit";
		public final String SCM_POWERDAILY_USAGEVALUE = "usagevalue";
		public final String SCM_POWERDAILY_USAGECOST = "usagecost";
		public final String SCM_POWERDAILY_GENERATIONVALUE = "generationvalue";
		public final String SCM_POWERDAILY_GENERATIONCOST = "generationcost";
		
		// Power monthly columns
		public final String SCM_POWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_POWERMONTHLY_YEAR = "year";
		public final String SCM_POWERMONTHLY_MONTH = "month";
		public final String SCM_POWERMONTHLY_UNIT = "unit";
		public final String SCM_POWERMONTHLY_USAGEVALUE = "usagevalue";
		public final String SCM_POWERMONTHLY_USAGECOST = "usagecost";
		public final String SCM_POWERMONTHLY_GENERATIONVALUE = "generationvalue";
		public final String SCM_POWERMONTHLY_GENERATIONCOST = "generationcost";
		
		// Power seasonal columns
		public final String SCM_POWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_POWERSEASONAL_SEASON = "season";
		public final String SCM_POWERSEASONAL_UNIT = "unit";
		public final String SCM_POWERSEASONAL_USAGEVALUE = "usagevalue";
		public final String SCM_POWERSEASONAL_USAGECOST = "usagecost";
		public final String SCM_POWERSEASONAL_GENERATIONVALUE = "generationvalue";
		public final String SCM_POWERSEASONAL_GENERATIONCOST = "generationcost";
		
		// Net Power hourly columns
		public final String SCM_NETPOWERHOURLY_DATE = "date";
		/**
		 * Net power rows fill both the usage and the generation fields. The plain power writers
		 * fill only the usage side.
		 */
		public final String SCM_NETPOWERHOURLY_HOUR = "hour";
		public final String SCM_NETPOWERHOURLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_NETPOWERHOURLY_UNIT = "unit";
		public final String SCM_NETPOWERHOURLY_USAGEVALUE = "usagevalue";
		public final String SCM_NETPOWERHOURLY_USAGECOST = "usagecost";
		public final String SCM_NETPOWERHOURLY_GENERATIONVALUE = "generationvalue";
		public final String SCM_NETPOWERHOURLY_GENERATIONCOST = "generationcost";
		
		// Net Power daily columns
		public final String SCM_NETPOWERDAILY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_NETPOWERDAILY_DATEOFREADING = "dateofreading";
		public final String SCM_NETPOWERDAILY_UNIT = "unit";
		public final String SCM_NETPOWERDAILY_USAGEVALUE = "usagevalue";
		public final String SCM_NETPOWERDAILY_USAGECOST = "usagecost";
		public final String SCM_NETPOWERDAILY_GENERATIONVALUE = "generationvalue";
		public final String SCM_NETPOWERDAILY_GENERATIONCOST = "generationcost";
		
		// Net Power seasonal columns
		public final String SCM_NETPOWERSEASONAL_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_NETPOWERSEASONAL_SEASON = "season";
		public final String SCM_NETPOWERSEASONAL_UNIT = "unit";
		public final String SCM_NETPOWERSEASONAL_USAGEVALUE = "usagevalue";
		public final String SCM_NETPOWERSEASONAL_USAGECOST = "usagecost";
		public final String SCM_NETPOWERSEASONAL_GENERATIONVALUE = "generationvalue";
		public final String SCM_NETPOWERSEASONAL_GENERATIONCOST = "generationcost";
		
		
		// Net Power monthly columns
		public final String SCM_NETPOWERMONTHLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_NETPOWERMONTHLY_YEAR = "year";
		public final String SCM_NETPOWERMONTHLY_MONTH = "month";
		public final String SCM_NETPOWERMONTHLY_UNIT = "unit";
		public final String SCM_NETPOWERMONTHLY_USAGEVALUE = "usagevalue";
		public final String SCM_NETPOWERMONTHLY_USAGECOST = "usagecost";
		public final String SCM_NETPOWERMONTHLY_GENERATIONVALUE = "generationvalue";
		public final String SCM_NETPOWERMONTHLY_GENERATIONCOST = "generationcost";
		
		// Water hourly columns
		public final String SCM_WATERHOURLY_DATE = "date";
		public final String SCM_WATERHOURLY_HOUR = "hour";
		public final String SCM_WATERHOURLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_WATERHOURLY_UNIT = "unit";
		public final String SCM_WATERHOURLY_USAGEVALUE = "usagevalue";
		public final String SCM_WATERHOURLY_USAGECOST = "usagecost";
		/**
		 * Water has a third unit. Unit 3 figures go to usageglcost, next to unit 1 in usagevalue
		 * and unit 2 in usagecost.
		 */
		public final String SCM_WATERHOURLY_USAGEGLCOST = "usageglcost";
		
		
		// Water daily columns
		public final String SCM_WATERDAILY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_WATERDAILY_DATEOFREADING = "dateofreading";
		public final String SCM_WATERDAILY_UNIT = "unit";
		public final String SCM_WATERDAILY_USAGEVALUE = "usagevalue";
		public final String SCM_WATERDAILY_USAGECOST = "usagecost";
		public final String SCM_WATERDAILY_USAGEGLCOST = "usageglcost";
		
		// Water monthly columns
		public final String SCM_WATERMONTHLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_WATERMONTHLY_YEAR = "year";
		public final String SCM_WATERMONTHLY_MONTH = "month";
		public final String SCM_WATERMONTHLY_UNIT = "unit";
		public final String SCM_WATERMONTHLY_USAGEVALUE = "usagevalue";
		public final String SCM_WATERMONTHLY_USAGECOST = "usagecost";
		public final String SCM_WATERMONTHLY_USAGEGLCOST = "usageglcost";		
		
		// Water seasonal columns
		public final String SCM_WATERSEASONAL_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_WATERSEASONAL_SEASON = "season";
		public final String SCM_WATERSEASONAL_UNIT = "unit";
		public final String SCM_WATERSEASONAL_USAGEVALUE = "usagevalue";
		public final String SCM_WATERSEASONAL_USAGECOST = "usagecost";
		/**
		 * The column string here is generationglcost, not the usageglcost used by the other water
		 * tables. Code must reach this column through this constant, not by reusing another water
		 * table's name.
		 */
		public final String SCM_WATERSEASONAL_USAGEGLCOST = "generationglcost";
		public final String SCM_WATERSEASONAL_GENERATIONVALUE = "generationvalue";
		public final String SCM_WATERSEASONAL_GENERATIONCOST = "generationcost";
		
		// Gas hourly columns
		public final String SCM_GASHOURLY_DATE = "date";
		/**
		 * The gas writers store a figure only for units 1 and 2.
		 */
		public final String SCM_GASHOURLY_HOUR = "hour";
		public final String SCM_GASHOURLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_GASHOURLY_UNIT = "unit";
		public final String SCM_GASHOURLY_USAGEVALUE = "usagevalue";
		public final String SCM_GASHOURLY_USAGECOST = "usagecost";
				
		
		// Gas daily columns
		public final String SCM_GASDAILY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_GASDAILY_DATEOFREADING = "dateofreading";
		public final String SCM_GASDAILY_UNIT = "unit";
		public final String SCM_GASDAILY_USAGEVALUE = "usagevalue";
		public final String SCM_GASDAILY_USAGECOST = "usagecost";
				
		// Gas monthly columns
		public final String SCM_GASMONTHLY_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_GASMONTHLY_YEAR = "year";
		public final String SCM_GASMONTHLY_MONTH = "month";
		public final String SCM_GASMONTHLY_UNIT = "unit";
		public final String SCM_GASMONTHLY_USAGEVALUE = "usagevalue";
		public final String SCM_GASMONTHLY_USAGECOST = "usagecost";
		
		// Gas seasonal columns
		public final String SCM_GASSEASONAL_ACCOUNTNUMBER = "accountnumber";
		public final String SCM_GASSEASONAL_SEASON = "season";
		public final String SCM_GASSEASONAL_UNIT = "unit";
		public final String SCM_GASSEASONAL_USAGEVALUE = "usagevalue";
		public final String SCM_GASSEASONAL_USAGECOST = "usagecost";
		public final String SCM_GASSEASONAL_GENERATIONVALUE = "generationvalue";
		public final String SCM_GASSEASONAL_GENERATIONCOST = "generationcost";
		
		// Hide show feature status columns
		public final String SCM_HIDE_SHOW_FEATURE_ID = "featureid";
		/**
		 * featureid has no unique constraint, so one feature can appear in several rows. Readers
		 * take whichever matching row the query returns first.
		 */
		public final String SCM_HIDE_SHOW_FEATURE_NAME = "featurename";
		public final String SCM_HIDE_SHOW_STATUS = "status";
		public final String SCM_HIDE_SHOW_LAST_UPDATED ="lastupdated";
		
		int To_Insert_Method = 0;
		// get instance for db
		public static DBHelper getInstance(Context ctx) {
			// Builds the shared helper on the first call and returns that same helper on later
			// calls. The ctx passed on later calls is ignored, so the Context kept is the one from
			// the first call.
			if (mInstance == null) {
				mInstance = new DBHelper(ctx);
			}
			return mInstance;
		}
		// initialize db object
		private DBHelper(Context context) {	

			// Version 1, with no cursor factory. Raising this number makes the framework run
			// onUpgrade, which here drops and rebuilds the tables.
			super(context, SCM_DB, null, 1);
			// Kept for the string-resource lookups in getLabelText.
			this.context = context;
		}
		private final Context context;
		/**
		 * Returns the shared writable handle from the static field. It opens a new one when the
		 * field is null or the handle was closed, so callers can keep using this method after
		 * close().
		 */
		public SQLiteDatabase getMyWritableDatabase() {
			if (SCMDb == null || !SCMDb.isOpen()) {
				SCMDb = this.getWritableDatabase();
			}

			return SCMDb;
		}
		// close db
		@Override
		public void close() {
			// super.close() closes the handles the framework opened. The static handle is then
			// closed and set to null, so getMyWritableDatabase opens a fresh one next time.
			super.close();
			if (SCMDb != null) {
				SCMDb.close();
				SCMDb = null;
			}
		}

	
		/**
		 * Runs once, when the database file is first created. Each statement is a plain CREATE
		 * TABLE, so running it against an existing schema would fail with "table already exists",
		 * which is why onUpgrade drops the tables first. Only unit, id and account columns are
		 * INTEGER; readings and costs are TEXT, so they come back as strings. SQLite checks the
		 * declared FOREIGN KEY references only when foreign-key support is switched on, and no
		 * shown code switches it on.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Create Label table
			db.execSQL("CREATE TABLE "+SCM_LABEL_TABLE+"("
					+SCM_LABEL_CONTROLGUID+" VARCHAR, "
					+SCM_LABEL_CONTROLID+" VARCHAR, "
					+SCM_LABEL_CONTROLPLACEHOLDER+" TEXT, "
					+SCM_LABEL_CONTROLTEXT+" TEXT, "
					+SCM_LABEL_ERRORMESSAGE+" TEXT, "
					+SCM_LABEL_CONTROLTITLE+" TEXT, "
					+SCM_LABEL_LANGUAGECODE+" TEXT, "
					+SCM_LABEL_MODULEGUID+" TEXT, "
					+SCM_LABEL_LASTUPDATED+" VARCHAR"
					+")");
			
			// Create Customer table
			db.execSQL("CREATE TABLE "+SCM_CUSTOMER_TABLE+"("
					+SCM_CUSTOMER_ID+" INTEGER PRIMARY KEY,"
					+SCM_CUSTOMER_NAME+" TEXT"
					+")");
			
			// Create Customer Address table
			db.execSQL("CREATE TABLE "+SCM_CUSTOMER_ADDRESS_TABLE+"("
					+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+" INTEGER PRIMARY KEY,"
					+SCM_CUSTOMERADDRESS_ADDRESS+" TEXT, "
					+SCM_CUSTOMERADDRESS_ID+" INTEGER, "
					+SCM_CUSTOMERADDRESS_CUSTOMERID+" INTEGER, "
					+" FOREIGN KEY ("+SCM_CUSTOMERADDRESS_CUSTOMERID+") REFERENCES "
					+SCM_CUSTOMER_TABLE +" ("+SCM_CUSTOMER_ID+")"
					+")");
			
			// Create Range table
			db.execSQL("CREATE TABLE "+SCM_USAGE_RANGE_TABLE+"("
					+SCM_RANGE_METERTYPE+" TEXT,"
					+SCM_RANGE_RANGETYPE+" TEXT, "
					+SCM_RANGE_UNITTYPE+" TEXT, "
					+SCM_RANGE_USAGE_LOW+" TEXT, "
					+SCM_RANGE_USAGE_AVERAGE+" TEXT, "
					+SCM_RANGE_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_RANGE_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// Create Power minute table
			db.execSQL("CREATE TABLE "+SCM_USAGE_POWER_MINUTE_TABLE+"("
					+SCM_POWERMINUTE_HOUR+" TEXT,"
					+SCM_POWERMINUTE_DATE+" TEXT, "
					+SCM_POWERMINUTE_UNIT+" INTEGER, "				
					+SCM_POWERMINUTE_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_POWERMINUTE_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// Create Power hourly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_POWER_HOURLY_TABLE+"("
					+SCM_POWERHOURLY_HOUR+" TEXT,"
					+SCM_POWERHOURLY_DATE+" TEXT, "
					+SCM_POWERHOURLY_UNIT+" INTEGER, "
					+SCM_POWERHOURLY_USAGEVALUE+" TEXT, "
					+SCM_POWERHOURLY_USAGECOST+" TEXT, "
					+SCM_POWERHOURLY_GENERATIONVALUE+" TEXT, "
					+SCM_POWERHOURLY_GENERATIONCOST+" TEXT, "
					+SCM_POWERHOURLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_POWERHOURLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			// create power daily table
			db.execSQL("CREATE TABLE "+SCM_USAGE_POWER_DAILY_TABLE+"("
					+SCM_POWERDAILY_DATEOFREADING+" TEXT, "
					+SCM_POWERDAILY_UNIT+" INTEGER, "
					+SCM_POWERDAILY_USAGEVALUE+" TEXT, "
					+SCM_POWERDAILY_USAGECOST+" TEXT, "
					+SCM_POWERDAILY_GENERATIONVALUE+" TEXT, "
					+SCM_POWERDAILY_GENERATIONCOST+" TEXT, "
					+SCM_POWERDAILY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_POWERDAILY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			// create power monthly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_POWER_MONTHLY_TABLE+"("
					+SCM_POWERMONTHLY_YEAR+" TEXT, "
					+SCM_POWERMONTHLY_MONTH+" TEXT, "
					+SCM_POWERMONTHLY_UNIT+" INTEGER, "
					+SCM_POWERMONTHLY_USAGEVALUE+" TEXT, "
					+SCM_POWERMONTHLY_USAGECOST+" TEXT, "
					+SCM_POWERMONTHLY_GENERATIONVALUE+" TEXT, "
					+SCM_POWERMONTHLY_GENERATIONCOST+" TEXT, "
					+SCM_POWERMONTHLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_POWERMONTHLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			// create power seasonal table
			db.execSQL("CREATE TABLE "+SCM_USAGE_POWER_SEASONAL_TABLE+"("
					+SCM_POWERSEASONAL_SEASON+" TEXT, "
					+SCM_POWERSEASONAL_UNIT+" INTEGER, "
					+SCM_POWERSEASONAL_USAGEVALUE+" TEXT, "
					+SCM_POWERSEASONAL_USAGECOST+" TEXT, "
					+SCM_POWERSEASONAL_GENERATIONVALUE+" TEXT, "
					+SCM_POWERSEASONAL_GENERATIONCOST+" TEXT, "
					+SCM_POWERSEASONAL_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_POWERSEASONAL_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// create netpower hourly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_NETPOWER_HOURLY_TABLE+"("
					+SCM_NETPOWERHOURLY_HOUR+" TEXT,"
					+SCM_NETPOWERHOURLY_DATE+" TEXT, "
					+SCM_NETPOWERHOURLY_UNIT+" INTEGER, "
					+SCM_NETPOWERHOURLY_USAGEVALUE+" TEXT, "
					+SCM_NETPOWERHOURLY_USAGECOST+" TEXT, "
					+SCM_NETPOWERHOURLY_GENERATIONVALUE+" TEXT, "
					+SCM_NETPOWERHOURLY_GENERATIONCOST+" TEXT, "
					+SCM_NETPOWERHOURLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_NETPOWERHOURLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			// create netpower daily table
			db.execSQL("CREATE TABLE "+SCM_USAGE_NETPOWER_DAILY_TABLE+"("
					+SCM_NETPOWERDAILY_DATEOFREADING+" TEXT, "
					+SCM_NETPOWERDAILY_UNIT+" INTEGER, "
					+SCM_NETPOWERDAILY_USAGEVALUE+" TEXT, "
					+SCM_NETPOWERDAILY_USAGECOST+" TEXT, "
					+SCM_NETPOWERDAILY_GENERATIONVALUE+" TEXT, "
					+SCM_NETPOWERDAILY_GENERATIONCOST+" TEXT, "
					+SCM_NETPOWERDAILY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_NETPOWERDAILY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// create netpower monthly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_NETPOWER_MONTHLY_TABLE+"("
					+SCM_NETPOWERMONTHLY_YEAR+" TEXT, "
					+SCM_NETPOWERMONTHLY_MONTH+" TEXT, "
					+SCM_NETPOWERMONTHLY_UNIT+" INTEGER, "
					+SCM_NETPOWERMONTHLY_USAGEVALUE+" TEXT, "
					+SCM_NETPOWERMONTHLY_USAGECOST+" TEXT, "
					+SCM_NETPOWERMONTHLY_GENERATIONVALUE+" TEXT, "
					+SCM_NETPOWERMONTHLY_GENERATIONCOST+" TEXT, "
					+SCM_NETPOWERMONTHLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_NETPOWERMONTHLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			// create netpower seasonal table
			db.execSQL("CREATE TABLE "+SCM_USAGE_NETPOWER_SEASONAL_TABLE+"("
					+SCM_NETPOWERSEASONAL_SEASON+" TEXT, "
					+SCM_NETPOWERSEASONAL_UNIT+" INTEGER, "
					+SCM_NETPOWERSEASONAL_USAGEVALUE+" TEXT, "
					+SCM_NETPOWERSEASONAL_USAGECOST+" TEXT, "
					+SCM_NETPOWERSEASONAL_GENERATIONVALUE+" TEXT, "
					+SCM_NETPOWERSEASONAL_GENERATIONCOST+" TEXT, "
					+SCM_NETPOWERSEASONAL_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_NETPOWERSEASONAL_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			
			// create water hourly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_WATER_HOURLY_TABLE+"("
					+SCM_WATERHOURLY_HOUR+" TEXT,"
					+SCM_WATERHOURLY_DATE+" TEXT, "
					+SCM_WATERHOURLY_UNIT+" INTEGER, "
					+SCM_WATERHOURLY_USAGEVALUE+" TEXT, "
					+SCM_WATERHOURLY_USAGECOST+" TEXT, "
					+SCM_WATERHOURLY_USAGEGLCOST+" TEXT, "
					+SCM_WATERHOURLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_WATERHOURLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			// create water daily table
			db.execSQL("CREATE TABLE "+SCM_USAGE_WATER_DAILY_TABLE+"("
					+SCM_WATERDAILY_DATEOFREADING+" TEXT, "
					+SCM_WATERDAILY_UNIT+" INTEGER, "
					+SCM_WATERDAILY_USAGEVALUE+" TEXT, "
					+SCM_WATERDAILY_USAGECOST+" TEXT, "
					+SCM_WATERDAILY_USAGEGLCOST+" TEXT, "
					+SCM_WATERDAILY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_WATERDAILY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// create water monthly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_WATER_MONTHLY_TABLE+"("
					+SCM_WATERMONTHLY_YEAR+" TEXT, "
					+SCM_WATERMONTHLY_MONTH+" TEXT, "
					+SCM_WATERMONTHLY_UNIT+" INTEGER, "
					+SCM_WATERMONTHLY_USAGEVALUE+" TEXT, "
					+SCM_WATERMONTHLY_USAGECOST+" TEXT, "
					+SCM_WATERMONTHLY_USAGEGLCOST+" TEXT, "
					+SCM_WATERMONTHLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_WATERMONTHLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// create water seasonal table
			db.execSQL("CREATE TABLE "+SCM_USAGE_WATER_SEASONAL_TABLE+"("
					+SCM_WATERSEASONAL_SEASON+" TEXT, "
					+SCM_WATERSEASONAL_UNIT+" INTEGER, "
					+SCM_WATERSEASONAL_USAGEVALUE+" TEXT, "
					+SCM_WATERSEASONAL_USAGECOST+" TEXT, "
					+SCM_WATERSEASONAL_USAGEGLCOST+" TEXT, "
					+SCM_WATERSEASONAL_GENERATIONVALUE+" TEXT, "
					+SCM_WATERSEASONAL_GENERATIONCOST+" TEXT, "
					+SCM_WATERSEASONAL_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_WATERSEASONAL_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// create gas hourly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_GAS_HOURLY_TABLE+"("
					+SCM_GASHOURLY_HOUR+" TEXT,"
					+SCM_GASHOURLY_DATE+" TEXT, "
					+SCM_GASHOURLY_UNIT+" INTEGER, "
					+SCM_GASHOURLY_USAGEVALUE+" TEXT, "
					+SCM_GASHOURLY_USAGECOST+" TEXT, "
					+SCM_GASHOURLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_GASHOURLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			// create gas daily table
			db.execSQL("CREATE TABLE "+SCM_USAGE_GAS_DAILY_TABLE+"("
					+SCM_GASDAILY_DATEOFREADING+" TEXT, "
					+SCM_GASDAILY_UNIT+" INTEGER, "
					+SCM_GASDAILY_USAGEVALUE+" TEXT, "
					+SCM_GASDAILY_USAGECOST+" TEXT, "
					+SCM_GASDAILY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_GASDAILY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// create gas monthly table
			db.execSQL("CREATE TABLE "+SCM_USAGE_GAS_MONTHLY_TABLE+"("
					+SCM_GASMONTHLY_YEAR+" TEXT, "
					+SCM_GASMONTHLY_MONTH+" TEXT, "
					+SCM_GASMONTHLY_UNIT+" INTEGER, "
					+SCM_GASMONTHLY_USAGEVALUE+" TEXT, "
					+SCM_GASMONTHLY_USAGECOST+" TEXT, "
					+SCM_GASMONTHLY_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_GASMONTHLY_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// create gas seasonal table
			db.execSQL("CREATE TABLE "+SCM_USAGE_GAS_SEASONAL_TABLE+"("
					+SCM_GASSEASONAL_SEASON+" TEXT, "
					+SCM_GASSEASONAL_UNIT+" INTEGER, "
					+SCM_GASSEASONAL_USAGEVALUE+" TEXT, "
					+SCM_GASSEASONAL_USAGECOST+" TEXT, "
					+SCM_GASSEASONAL_GENERATIONVALUE+" TEXT, "
					+SCM_GASSEASONAL_GENERATIONCOST+" TEXT, "
					+SCM_GASSEASONAL_ACCOUNTNUMBER+" INTEGER, "
					+" FOREIGN KEY ("+SCM_GASSEASONAL_ACCOUNTNUMBER+") REFERENCES "
					+SCM_CUSTOMER_ADDRESS_TABLE +" ("+SCM_CUSTOMERADDRESS_ACCOUNTNUMBER+")"
					+")");
			
			// Create HideShowStatus table
			db.execSQL("CREATE TABLE "+SCM_HIDESHOW_STATUS_TABLE+"("
					+SCM_HIDE_SHOW_FEATURE_ID+" INTEGER, "
					+SCM_HIDE_SHOW_FEATURE_NAME+" VARCHAR, "
					+SCM_HIDE_SHOW_STATUS+" TEXT, "
					+SCM_HIDE_SHOW_LAST_UPDATED+" VARCHAR"
					+")");
			
		}

		/**
		 * Discards all cached data instead of migrating it. Each table that onCreate builds is
		 * dropped with IF EXISTS, which also tolerates a table missing from an older schema, and
		 * the tables are then rebuilt empty.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + SCM_LABEL_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_HIDESHOW_STATUS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_CUSTOMER_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_CUSTOMER_ADDRESS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_RANGE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_MINUTE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_HOURLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_DAILY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_MONTHLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_POWER_SEASONAL_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_HOURLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_DAILY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_MONTHLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_NETPOWER_SEASONAL_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_HOURLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_DAILY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_MONTHLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_WATER_SEASONAL_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_HOURLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_DAILY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_MONTHLY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCM_USAGE_GAS_SEASONAL_TABLE);
			// Must run after the drops; otherwise its CREATE TABLE statements would collide with
			// the old tables.
			onCreate(db);
		}

		/**
		 * A null where clause with no arguments deletes every row. The table and its columns
		 * remain, so later inserts work without rebuilding anything.
		 */
		public void deleteTable(String tablename) {

			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(tablename, null, null);
		}
		
		
		/**
		 * Writes each JSON object as one label row inside a single transaction, so a call either
		 * commits all its rows or, if any step throws, none of them. It only inserts. The label
		 * table has no unique key, so CONFLICT_IGNORE never fires and an already stored
		 * ControlGuId gets a second row. Returns 0 on both success and failure.
		 */
		public int AddOrUpdateLabelTable(JSONArray result) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.beginTransaction();
			try {
				// An empty array skips the loop but still commits an empty transaction.
				int length = result.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						ContentValues customerData = new ContentValues();
						// optJSONObject returns null for an element that is not an object. The
						// optString call after it then throws, and the catch rolls back the whole
						// batch.
						JSONObject jsonObject = result.optJSONObject(i);
						// optString returns an empty string for a missing key, so an absent field
						// is stored as empty text, not NULL.
						String controlGuId = jsonObject.optString(SCM_LABEL_CONTROLGUID);
						String controlId = jsonObject.optString(SCM_LABEL_CONTROLID);
						String controlPlaceHolder = jsonObject
								.optString(SCM_LABEL_CONTROLPLACEHOLDER);
						String controlText = jsonObject.optString(SCM_LABEL_CONTROLTEXT);
						String errorMessage = jsonObject.optString(SCM_LABEL_ERRORMESSAGE);
						String controlTitle = jsonObject.optString(SCM_LABEL_CONTROLTITLE);
						String languageCode = jsonObject.optString(SCM_LABEL_LANGUAGECODE);
						String moduleGuId = jsonObject.optString(SCM_LABEL_MODULEGUID);
						
						String lastUpdated = jsonObject.optString(SCM_LABEL_LASTUPDATED);
						
						customerData.put(SCM_LABEL_CONTROLGUID, controlGuId);
						customerData.put(SCM_LABEL_CONTROLID, controlId);
						customerData.put(SCM_LABEL_CONTROLPLACEHOLDER,
								controlPlaceHolder);
						customerData.put(SCM_LABEL_CONTROLTEXT, controlText);
						customerData.put(SCM_LABEL_ERRORMESSAGE, errorMessage);
						customerData.put(SCM_LABEL_CONTROLTITLE, controlTitle);
						customerData.put(SCM_LABEL_LANGUAGECODE, languageCode);
						customerData.put(SCM_LABEL_MODULEGUID, moduleGuId);
						customerData.put(SCM_LABEL_LASTUPDATED, lastUpdated);
						
						db.insertWithOnConflict(SCM_LABEL_TABLE, null, customerData, SQLiteDatabase.CONFLICT_IGNORE);
				}
				}
			// Reached only after every insert has run. endTransaction in the finally commits only
			// when this flag has been set.
			db.setTransactionSuccessful();
		    } catch (Exception e) {
		    e.printStackTrace();
		      return 0;
		     } finally {
			db.endTransaction();
		     }
		return 0;
			}
		
		/**
		 * Parses result as a JSON array of feature objects and inserts one row per element inside
		 * a transaction. An empty string skips parsing. A parse or element error is caught inside
		 * and printed. The finally marks the transaction successful, so rows inserted before an
		 * exception are committed. A null result throws from equalsIgnoreCase; the finally still
		 * runs, and the exception then leaves the method. Always returns 0.
		 */
		public int AddShowStatusTable(String result) {

			SQLiteDatabase db = this.getWritableDatabase();
			db.beginTransaction();
			try {
				if (!(result.equalsIgnoreCase(""))) {

					try {
						JSONArray jarray = new JSONArray(result);

						if (jarray.length() > 0) {
							for (int i = 0; i < jarray.length(); i++) {
								ContentValues customerdata = new ContentValues();
								// optJSONObject(i) is called again for each field. For an element
								// that is not an object it returns null, and the exception that
								// follows ends the loop at that index.
								customerdata.put(
										SCM_HIDE_SHOW_FEATURE_ID,jarray.optJSONObject(i).optString("FeatureId"));
								customerdata.put(
										SCM_HIDE_SHOW_FEATURE_NAME,jarray.optJSONObject(i).optString("FeatureName"));
								customerdata.put(SCM_HIDE_SHOW_STATUS,jarray.optJSONObject(i).optString("Status"));
								customerdata.put(SCM_HIDE_SHOW_LAST_UPDATED,jarray.optJSONObject(i).optString("LastUpdated"));
								System.out.println("feature status added at"+ i);
								db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE, null, customerdata,SQLiteDatabase.CONFLICT_IGNORE);
							}

							Log.d("DB-HideShow: ", "feature status added in db");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} finally {
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			return 0;
		}		
		
		/**
		 * Applies a JSON array of feature flags without a transaction. For each element it inserts
		 * a row, then updates every row whose featureid matches, so the newest values overwrite
		 * older rows for that id. featureid is not unique, so each insert adds a row, and repeated
		 * calls leave several identical rows per feature.
		 */
		public void updateStatusTable(String data) {
			Cursor cursor = null;
			int whetherpresent = 0;
			SQLiteDatabase db = this.getWritableDatabase();
			try {
				// An empty string does nothing. A null string throws inside the outer try, where
				// the exception is only printed.
				if (!(data.equalsIgnoreCase(""))) {
					try {
						JSONArray jarray = new JSONArray(data);

						if (jarray.length() > 0) {
							for (int i = 0; i < jarray.length(); i++) {

								ContentValues customerdata = new ContentValues();

								customerdata.put(SCM_HIDE_SHOW_FEATURE_ID,jarray.optJSONObject(i).optString("FeatureId"));
								customerdata.put(SCM_HIDE_SHOW_FEATURE_NAME,jarray.optJSONObject(i).optString("FeatureName"));
								customerdata.put(SCM_HIDE_SHOW_STATUS,jarray.optJSONObject(i).optString("Status"));
								customerdata.put(SCM_HIDE_SHOW_LAST_UPDATED,	jarray.optJSONObject(i).optString("LastUpdated"));

								db.insertWithOnConflict(SCM_HIDESHOW_STATUS_TABLE,null, customerdata, SQLiteDatabase.CONFLICT_IGNORE);

								String whereclause = SCM_HIDE_SHOW_FEATURE_ID + " = ?";
								String[] whereargs = { "" + jarray.optJSONObject(i).optString("FeatureId") };

								// This table has no constraints, so CONFLICT_IGNORE never applies
								// and every matching row is rewritten with the current element's
								// values.
								db.updateWithOnConflict(SCM_HIDESHOW_STATUS_TABLE,customerdata, whereclause,whereargs,SQLiteDatabase.CONFLICT_IGNORE);

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (whetherpresent != 0)
					cursor.close();

				Log.d("DB", "label not updated finally");
			}

		}

		/**
		 * Looks up the status string for a feature name and defaults to showing the feature. It
		 * returns false only when the first matching row reads False, in any letter case. No row,
		 * a True value, any other text, a NULL status or an exception all give true.
		 */
		public boolean getFeatureShowStatus(String featurename) {
			boolean featurestatus = true;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = null;
			try {
					cursor = db.query(SCM_HIDESHOW_STATUS_TABLE, new String[] { SCM_HIDE_SHOW_STATUS }, SCM_HIDE_SHOW_FEATURE_NAME + "=?",
					new String[] { featurename }, null, null, null);
						if (cursor.getCount() > 0) {
							// Reads only the first matching row. Where updateStatusTable has left
							// several rows for one name, they all carry the same values.
							cursor.moveToFirst();
							String result = cursor.getString(0);
							if(result.equalsIgnoreCase("False")){
								featurestatus = false;
							}
							else if (result.equalsIgnoreCase("True")){
							featurestatus = true;
							}
						}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
				cursor.close();
				}
			}
			return featurestatus;

		}
		
		
		
	/**
	 * Inserts one label from a dataset object, without a transaction. The label table has no
	 * unique key, so each call adds a row even when that ControlGuId is already stored. Always
	 * returns 0.
	 */
	public int AddLabelTable(Labeldataset labeldata) {

			SQLiteDatabase db = this.getWritableDatabase();
			try {

					ContentValues customerdata = new ContentValues();

					customerdata.put(SCM_LABEL_CONTROLGUID, labeldata.getControlGuId());
					customerdata.put(SCM_LABEL_CONTROLID, labeldata.getControlId());
					customerdata.put(SCM_LABEL_CONTROLPLACEHOLDER,labeldata.getControlPlaceHolder());
					customerdata.put(SCM_LABEL_CONTROLTEXT, labeldata.getControlText());
					customerdata.put(SCM_LABEL_ERRORMESSAGE, labeldata.getErrorMessage());
					customerdata.put(SCM_LABEL_CONTROLTITLE, labeldata.getControlTitle());
					customerdata.put(SCM_LABEL_LANGUAGECODE, labeldata.getLanguageCode());
					customerdata.put(SCM_LABEL_MODULEGUID, labeldata.getModuleGuId());
					customerdata.put(SCM_LABEL_LASTUPDATED, labeldata.getLastUpdated());

					// Reopens the handle if it has been closed since it was obtained at the top of
					// the method.
					if (!db.isOpen()) {
						db = this.getWritableDatabase();

					}

					db.insertWithOnConflict(SCM_LABEL_TABLE, null, customerdata, SQLiteDatabase.CONFLICT_IGNORE);

			} catch (Exception e) {
				e.printStackTrace();
			  return 0;
			} finally {
				Log.d("DB", "label inserted finally");

			}

			return 0;
		}
	/**
	 * Overwrites every label row whose ControlGuId equals the dataset's, duplicate rows included.
	 * When no row matches, nothing is inserted and the printed count is 0.
	 */
	public void updateLabelTable(Labeldataset labeldata) {
		Cursor cursor = null;
		int whetherpresent = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
				ContentValues customerdata = new ContentValues();

				customerdata.put(SCM_LABEL_CONTROLGUID, labeldata.getControlGuId());
				customerdata.put(SCM_LABEL_CONTROLID, labeldata.getControlId());
				customerdata.put(SCM_LABEL_CONTROLPLACEHOLDER,labeldata.getControlPlaceHolder());
				customerdata.put(SCM_LABEL_CONTROLTEXT, labeldata.getControlText());
				customerdata.put(SCM_LABEL_ERRORMESSAGE, labeldata.getErrorMessage());
				customerdata.put(SCM_LABEL_CONTROLTITLE, labeldata.getControlTitle());
				customerdata.put(SCM_LABEL_LANGUAGECODE, labeldata.getLanguageCode());
				customerdata.put(SCM_LABEL_MODULEGUID, labeldata.getModuleGuId());
				customerdata.put(SCM_LABEL_LASTUPDATED, labeldata.getLastUpdated());

				String whereclause =  SCM_LABEL_CONTROLGUID + " = ?";
				// Concatenating with an empty string turns a null id into the text "null", which
				// matches no row unless a label was stored with that literal id.
				String[] whereargs = { "" + labeldata.getControlGuId() };

				int count = db.updateWithOnConflict(SCM_LABEL_TABLE, customerdata,
						whereclause, whereargs, SQLiteDatabase.CONFLICT_IGNORE);

				System.out.println("update label count => " + count);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (whetherpresent != 0)
				cursor.close();

			Log.d("DB", "label updated finally");
		}

	}
	
	/**
	 * Compares a label's stored LastUpdated with the server timestamp and returns a three-way
	 * code. It returns 0 when no row exists, when either timestamp fails to parse, or on any other
	 * exception. It returns 1 when the stored timestamp is empty or the server one is strictly
	 * later. It returns 2 when the stored timestamp is the same or later.
	 */
	public int CheckIsLabelExistsorUpdated(String labelGuid,String ServerLastUpdated) {

		int returnvalue = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		String TABLE = SCM_LABEL_TABLE;
		String[] FIELDS = { SCM_LABEL_CONTROLGUID,SCM_LABEL_LASTUPDATED};
		String WHERE = SCM_LABEL_CONTROLGUID + "= ?";
		String[] WHEREARGS = { labelGuid };
		String LocalLastupdated="";
		Cursor cursor = null;

		try {
			// Grouping by ControlGuId folds duplicate rows for one id into a single result row, so
			// the count is 0 or 1. getString(1) then reads the LastUpdated that SQLite picks for
			// that group.
			cursor = db.query(TABLE, FIELDS, WHERE, WHEREARGS, SCM_LABEL_CONTROLGUID, null,
					null);

			if (cursor == null) {
				returnvalue = 0;
			} else if (cursor.getCount() <= 0) {
				returnvalue = 0;
			} else if (cursor.moveToFirst()) {
				// A NULL LastUpdated makes getString return null, and the equalsIgnoreCase call
				// throws. The outer catch then leaves the code at 0.
				LocalLastupdated = cursor.getString(1);
				if(!LocalLastupdated.equalsIgnoreCase(""))
				{
					// The pattern is month/day/year with a 12-hour clock and an AM/PM marker. Both
					// strings must match it. SimpleDateFormat built without a locale reads the
					// marker in the device's default locale.
					SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			       	Date Localupdatedate;
					try {
						Localupdatedate = df.parse(LocalLastupdated);
						Date Serverupdateddate = df.parse(ServerLastUpdated);	
					    System.out.println("Localupdatedate: "+Localupdatedate); 
					    System.out.println("Serverupdateddate: "+Serverupdateddate);
							// If the server time is one hour after the stored time, compareTo is
							// positive and the code is 1, meaning the stored label is stale. Two
							// identical strings parse to equal dates and give 2.
							if(Serverupdateddate.compareTo(Localupdatedate)>0){
							  			returnvalue = 1;
							  		}else{
							  			returnvalue = 2;
							  		}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
				}else{
					returnvalue = 1;
				}
				
				
	         }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return returnvalue;

	}
		
	/**
	 * Returns the ControlText of a label for a control id and a language. Four common ids, matched
	 * case-insensitively against string resources, are looked up once and cached in static fields
	 * of Constant. While a field is non-null, its cached text is returned for any languageCode. An
	 * empty lookup result is cached too, because only null triggers a new lookup.
	 */
	public String getLabelText(String controlId,String languageCode) {
		String returnvalue = "";
		String value = "";
		Cursor cursor = null;
		SQLiteDatabase db = this.getReadableDatabase();
		if(controlId.equalsIgnoreCase(context.getString(R.string.Common_Mandatory))){
			if(Constant.MANDATORY == null)
				Constant.MANDATORY = getTagValue(controlId, languageCode, cursor, db);
			returnvalue = Constant.MANDATORY;
		}else if(controlId.equalsIgnoreCase(context.getString(R.string.Common_Optional))){
			if(Constant.OPTIONAL == null)
				Constant.OPTIONAL = getTagValue(controlId, languageCode, cursor, db);
			returnvalue = Constant.OPTIONAL;
		}else if(controlId.equalsIgnoreCase(context.getString(R.string.Common_Please_Wait))){
			if(Constant.PLEASE_WAIT == null)
				Constant.PLEASE_WAIT = getTagValue(controlId, languageCode, cursor, db);
			returnvalue = Constant.PLEASE_WAIT;

		}else if(controlId.equalsIgnoreCase(context.getString(R.string.Common_Message))){
			if(Constant.MESSAGE == null)
				Constant.MESSAGE = getTagValue(controlId, languageCode, cursor, db);
			returnvalue = Constant.MESSAGE;
		}else{
			value = getTagValue(controlId, languageCode, cursor, db);
			returnvalue = value;
		}
		return returnvalue;
	}
	/**
	 * Queries the label rows that match both the control id and the language, and returns
	 * ControlText from the first one. It returns an empty string when nothing matches or the query
	 * throws. The cursor argument serves only as a local variable: the query result replaces it
	 * and is closed before returning. The db handle stays open.
	 */
	public String getTagValue(String controlId,String languageCode,Cursor cursor,SQLiteDatabase db){
		String value="";
		try {

			cursor = db.query(SCM_LABEL_TABLE, new String[] { SCM_LABEL_CONTROLGUID, SCM_LABEL_CONTROLID, SCM_LABEL_CONTROLTEXT, SCM_LABEL_LANGUAGECODE },
					SCM_LABEL_CONTROLID + "=? and "+SCM_LABEL_LANGUAGECODE
							+ "=?", new String[] { controlId ,languageCode }, null,
					null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Index 2 follows the order of the projection array (ControlGuId, ControlId,
				// ControlText, LanguageCode). Reordering that array changes which column is
				// returned.
				value = cursor.getString(2);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return value;
	}
	/**
	 * Same lookup as getTagValue, but returns the ErrorMessage column. An empty string means no
	 * matching row, or a query that threw.
	 */
	public String getErrorMessageText(String controlid,String languagecode) {
		String result = "";		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {

			cursor = db.query(SCM_LABEL_TABLE, new String[] { SCM_LABEL_CONTROLGUID, SCM_LABEL_CONTROLID, SCM_LABEL_ERRORMESSAGE, SCM_LABEL_LANGUAGECODE },
					SCM_LABEL_CONTROLID + "=? and "+SCM_LABEL_LANGUAGECODE
							+ "=?", new String[] { controlid,languagecode }, null,
					null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getString(2);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return result;
	}
	/**
	 * Inserts one customer. custid is the primary key, so with CONFLICT_IGNORE an id that is
	 * already present is skipped and its stored name stays. The id arrives as a string, and
	 * SQLite's INTEGER column affinity stores it as a number when it looks numeric. Always returns
	 * 0.
	 */
	public int addcustomerTable(String CustomerID,String CustomerName) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
				ContentValues customerdata = new ContentValues();
				customerdata.put(SCM_CUSTOMER_ID, CustomerID);
				customerdata.put(SCM_CUSTOMER_NAME, CustomerName);

				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

				db.insertWithOnConflict(SCM_CUSTOMER_TABLE, null, customerdata, SQLiteDatabase.CONFLICT_IGNORE);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power hourly insert finally");
		}
		return 0;
	}
	/**
	 * Inserts one account address keyed by account number. A repeated account number is ignored,
	 * so the first address, customer id and address id stay in place. Always returns 0.
	 */
	public int addcustomerAddressTable(String CustomerID,String AddressID,String AccountNumber,String Address) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
				ContentValues customeraddressdata = new ContentValues();
				customeraddressdata.put(SCM_CUSTOMERADDRESS_CUSTOMERID,CustomerID);
				customeraddressdata.put(SCM_CUSTOMERADDRESS_ID, AddressID);
				customeraddressdata.put(SCM_CUSTOMERADDRESS_ACCOUNTNUMBER, AccountNumber);
				customeraddressdata.put(SCM_CUSTOMERADDRESS_ADDRESS, Address);
				
				
				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}
				
				db.insertWithOnConflict(SCM_CUSTOMER_ADDRESS_TABLE, null, customeraddressdata, SQLiteDatabase.CONFLICT_IGNORE);
		} 
		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
		Log.d("DB", "usage power hourly insert finally");
		}
		return 0;
	}
	/**
	 * Appends one range row per dataset entry for the given account and meter type. getLowRange
	 * goes to usagelow and getHighRange to usageaverage. There is no unique key, so storing the
	 * same ranges twice gives duplicate rows, which updaterangeTable then rewrites together.
	 * Always returns 0.
	 */
	public int addrangeTable(String metertype,ArrayList<UsagesRangeDataset> usagerangedata,String accountnumber){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// One ContentValues is reused across iterations. All six keys are rewritten on each
			// pass, so no value carries over from one row into the next.
			ContentValues customerdata = new ContentValues();
			
			for (int i = 0; i < usagerangedata.size(); i++)
			{
				customerdata.put(SCM_RANGE_ACCOUNTNUMBER,accountnumber);
				customerdata.put(SCM_RANGE_METERTYPE,metertype);
				customerdata.put(SCM_RANGE_RANGETYPE,usagerangedata.get(i).getRangeMode());
				customerdata.put(SCM_RANGE_UNITTYPE,usagerangedata.get(i).getType());
				customerdata.put(SCM_RANGE_USAGE_LOW,usagerangedata.get(i).getLowRange());
				customerdata.put(SCM_RANGE_USAGE_AVERAGE,usagerangedata.get(i).getHighRange());
				
				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}
				
				db.insertWithOnConflict(SCM_USAGE_RANGE_TABLE, null, customerdata, SQLiteDatabase.CONFLICT_IGNORE);
			}

	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		Log.d("DB", "usage range insert finally");
	}
	return 0;	
	}
	/**
	 * Rewrites existing range rows that match on account, meter type, range mode and unit type. An
	 * entry with no matching row is not inserted. Any exception ends the method without printing,
	 * and the updates done before it stay, because there is no transaction.
	 */
	public void updaterangeTable(String metertype,ArrayList<UsagesRangeDataset> usagerangedata,String accountnumber){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues customerdata = new ContentValues();
			
			for (int i = 0; i < usagerangedata.size(); i++)
			{
				customerdata.put(SCM_RANGE_ACCOUNTNUMBER,accountnumber);
				customerdata.put(SCM_RANGE_METERTYPE,metertype);
				customerdata.put(SCM_RANGE_RANGETYPE,usagerangedata.get(i).getRangeMode());
				customerdata.put(SCM_RANGE_UNITTYPE,usagerangedata.get(i).getType());
				customerdata.put(SCM_RANGE_USAGE_LOW,usagerangedata.get(i).getLowRange());
				customerdata.put(SCM_RANGE_USAGE_AVERAGE,usagerangedata.get(i).getHighRange());
				
				if (!db.isOpen()) {
					db = this.getWritableDatabase();
					
				}
				String where = SCM_RANGE_ACCOUNTNUMBER+" = ? and "+SCM_RANGE_METERTYPE+" = ? and "+SCM_RANGE_RANGETYPE+" = ? and "+SCM_RANGE_UNITTYPE+" = ?";
				String[] whereArgs = {accountnumber,metertype,usagerangedata.get(i).getRangeMode(),usagerangedata.get(i).getType()};
				db.update(SCM_USAGE_RANGE_TABLE, customerdata, where, whereArgs);
			}

	} catch (Exception e) {
		return;
	} finally {
		Log.d("DB", "usage range insert finally");
	}	
	}
	/**
	 * Replaces the hourly power rows for one account and unit. It deletes the rows matching both,
	 * then inserts one row per reading. An empty list skips the delete, so the old rows stay. Unit
	 * 1 stores getUnit in usagevalue and unit 2 in usagecost; any other unit stores rows with
	 * neither column set. There is no transaction, so an exception mid-loop leaves the delete and
	 * the rows inserted so far in place. Always returns 0.
	 */
	public int addpowerhourlyTable(String accountnumber,List<UsageHourlydataset> usagedata,int usageunit ) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {

		   // The delete is limited to one unit, so value and cost data for one account are
		   // refreshed separately. For example, account 1001 with unit 2 and three readings
		   // removes only the unit 2 rows of 1001 and writes three new rows with usagecost set.
		   db.delete(SCM_USAGE_POWER_HOURLY_TABLE, SCM_POWERHOURLY_ACCOUNTNUMBER+ "= ? and "+SCM_POWERHOURLY_UNIT+"= ?",
					new String[]{accountnumber,String.valueOf(usageunit)});
			// Reused across rows. The keys written depend only on usageunit, which is fixed for
			// the call, so each pass overwrites the same set of keys.
			ContentValues powerusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_hourly.put(SCM_POWERHOURLY_ACCOUNTNUMBER,
							accountnumber);
					powerusage_hourly.put(SCM_POWERHOURLY_DATE, usagedata
							.get(i).getDateOfReading());
					powerusage_hourly.put(SCM_POWERHOURLY_HOUR,
							usagedata.get(i).getHourly());
					powerusage_hourly.put(SCM_POWERHOURLY_UNIT, usageunit);
					if (usageunit == 1) {
						powerusage_hourly.put(SCM_POWERHOURLY_USAGEVALUE,
								usagedata.get(i).getUnit());	
					} else if (usageunit == 2) {
						powerusage_hourly.put(SCM_POWERHOURLY_USAGECOST,
								usagedata.get(i).getUnit());
					}

					// Reopens the handle if it has been closed. Outside a transaction, each insert
					// commits as soon as it runs.
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_POWER_HOURLY_TABLE, null, powerusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage power hourly insert finally");
			}
		}
		return 0;	
	}
	/**
	 * Daily power refresh with the same delete-then-insert steps, keyed by date of reading.
	 * getTotalValue goes to usagevalue for unit 1 or to usagecost for unit 2. An empty list leaves
	 * the existing rows alone.
	 */
	public int addpowerdailyTable(String accountnumber,List<UsageDailydataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {
                                db.delete(SCM_USAGE_POWER_DAILY_TABLE, SCM_POWERDAILY_ACCOUNTNUMBER+ "= ? and "+SCM_POWERDAILY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});
				// The keys set in each pass depend only on the fixed usageunit, so reusing this
				// object never mixes fields from different readings.
				ContentValues powerusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{

					powerusage_daily.put(SCM_POWERDAILY_ACCOUNTNUMBER,accountnumber);
					powerusage_daily.put(SCM_POWERDAILY_DATEOFREADING,usagedata.get(i).getDateOfReading());
					powerusage_daily.put(SCM_POWERDAILY_UNIT,usageunit);
				if(usageunit==1){
					powerusage_daily.put(SCM_POWERDAILY_USAGEVALUE,usagedata.get(i).getTotalValue());
				}
				else if(usageunit==2)
				{
					powerusage_daily.put(SCM_POWERDAILY_USAGECOST, usagedata.get(i).getTotalValue());					 
				}

					if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

					db.insertWithOnConflict(SCM_USAGE_POWER_DAILY_TABLE, null, powerusage_daily, SQLiteDatabase.CONFLICT_IGNORE);
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power daily insert finally");
		}
		}
	return 0;
	}
	/**
	 * Monthly power refresh. Each row carries month and year as separate text fields, plus the
	 * total in the value or cost column chosen by unit. Nothing prevents two rows for the same
	 * month when the list repeats one.
	 */
	public int addpowermonthlyTable(String accountnumber,List<UsageMonthlydataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {
                          db.delete(SCM_USAGE_POWER_MONTHLY_TABLE, SCM_POWERMONTHLY_ACCOUNTNUMBER+ "= ? and "+SCM_POWERMONTHLY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});
				ContentValues powerusage_monthly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{

					powerusage_monthly.put(SCM_POWERMONTHLY_ACCOUNTNUMBER,accountnumber);
					powerusage_monthly.put(SCM_POWERMONTHLY_MONTH,usagedata.get(i).getMonth());
					powerusage_monthly.put(SCM_POWERMONTHLY_YEAR,usagedata.get(i).getYear());
					powerusage_monthly.put(SCM_POWERMONTHLY_UNIT,usageunit);
				if(usageunit==1){
					powerusage_monthly.put(SCM_POWERMONTHLY_USAGEVALUE,usagedata.get(i).getTotalValue());
				}
				else if(usageunit==2)
				{
					powerusage_monthly.put(SCM_POWERMONTHLY_USAGECOST, usagedata.get(i).getTotalValue());					 
				}

					if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

					db.insertWithOnConflict(SCM_USAGE_POWER_MONTHLY_TABLE, null, powerusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power monthly insert finally");
		}
		}
	return 0;
	}
	/**
	 * Seasonal power refresh keyed by season name. There is no unique key, so two list entries for
	 * the same season both become rows.
	 */
	public int addpowerseasonalTable(String accountnumber,List<UsageSeasonaldataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
		try {
                        db.delete(SCM_USAGE_POWER_SEASONAL_TABLE, SCM_POWERSEASONAL_ACCOUNTNUMBER+ "= ? and "+SCM_POWERSEASONAL_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});
			ContentValues powerusage_seasonal = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{

					powerusage_seasonal.put(SCM_POWERSEASONAL_ACCOUNTNUMBER,accountnumber);
					powerusage_seasonal.put(SCM_POWERSEASONAL_SEASON,usagedata.get(i).getSeasonName());
					powerusage_seasonal.put(SCM_POWERSEASONAL_UNIT,usageunit);
				if(usageunit==1){
					powerusage_seasonal.put(SCM_POWERSEASONAL_USAGEVALUE,usagedata.get(i).getTotalValue());
				}
				else if(usageunit==2)
				{
					powerusage_seasonal.put(SCM_POWERSEASONAL_USAGECOST, usagedata.get(i).getTotalValue());					 
				}
					if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

					db.insertWithOnConflict(SCM_USAGE_POWER_SEASONAL_TABLE, null, powerusage_seasonal, SQLiteDatabase.CONFLICT_IGNORE);
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage power seasonal insert finally");
		}
		}
	return 0;
	}
	/**
	 * Net hourly refresh for one account and unit. Unlike the plain power writer, it stores two
	 * figures per row, usage and generation: in usagevalue and generationvalue for unit 1, or in
	 * usagecost and generationcost for unit 2.
	 */
	public int addnetpowerhourlyTable(String accountnumber,List<NetUsagesHourlydataset> usagedata,int usageunit ) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {

                         // Clears only this account's rows for this unit. A call with unit 1
                         // leaves the unit 2 cost rows in place, and the reverse.
                         db.delete(SCM_USAGE_NETPOWER_HOURLY_TABLE, SCM_NETPOWERHOURLY_ACCOUNTNUMBER+ "= ? and "+SCM_NETPOWERHOURLY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});
			ContentValues powerusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					powerusage_hourly.put(SCM_NETPOWERHOURLY_ACCOUNTNUMBER,
							accountnumber);
					powerusage_hourly.put(SCM_NETPOWERHOURLY_DATE, usagedata
							.get(i).getDateOfReading());
					powerusage_hourly.put(SCM_NETPOWERHOURLY_HOUR,
							usagedata.get(i).getHourly());
					powerusage_hourly.put(SCM_NETPOWERHOURLY_UNIT, usageunit);
					if (usageunit == 1) {
						powerusage_hourly.put(SCM_NETPOWERHOURLY_USAGEVALUE,
								usagedata.get(i).getUsage());
						powerusage_hourly.put(SCM_NETPOWERHOURLY_GENERATIONVALUE,
								usagedata.get(i).getGeneration());	
					} else if (usageunit == 2) {
						powerusage_hourly.put(SCM_NETPOWERHOURLY_USAGECOST,
								usagedata.get(i).getUsage());
						powerusage_hourly.put(SCM_NETPOWERHOURLY_GENERATIONCOST,
								usagedata.get(i).getGeneration());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_NETPOWER_HOURLY_TABLE, null, powerusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage net power hourly insert finally");
			}
		}
		return 0;	
	}
	/**
	 * Daily net refresh. Unit 1 fills usagevalue and generationvalue, unit 2 fills the matching
	 * cost columns, and any other unit leaves all four empty, with only date, unit and account
	 * set.
	 */
	public int addnetpowerdailyTable(String accountnumber,List<NetUsagesDailydataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {
                          db.delete(SCM_USAGE_NETPOWER_DAILY_TABLE, SCM_NETPOWERDAILY_ACCOUNTNUMBER+ "= ? and "+SCM_NETPOWERDAILY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});

				ContentValues powerusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{

					powerusage_daily.put(SCM_NETPOWERDAILY_ACCOUNTNUMBER,accountnumber);
					powerusage_daily.put(SCM_NETPOWERDAILY_DATEOFREADING,usagedata.get(i).getDateOfReading());
					powerusage_daily.put(SCM_NETPOWERDAILY_UNIT,usageunit);
				if(usageunit==1){
					powerusage_daily.put(SCM_NETPOWERDAILY_USAGEVALUE,usagedata.get(i).getUsage());
					powerusage_daily.put(SCM_NETPOWERDAILY_GENERATIONVALUE,usagedata.get(i).getGeneration());
				}
				else if(usageunit==2)
				{
					powerusage_daily.put(SCM_NETPOWERDAILY_USAGECOST, usagedata.get(i).getUsage());					 
					powerusage_daily.put(SCM_NETPOWERDAILY_GENERATIONCOST, usagedata.get(i).getGeneration());					 
				}

				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

				db.insertWithOnConflict(SCM_USAGE_NETPOWER_DAILY_TABLE, null, powerusage_daily, SQLiteDatabase.CONFLICT_IGNORE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage net power daily insert finally");
		}
		}
	return 0;
	}
	/**
	 * Monthly net refresh that stores month and year per row. The usage and generation figures go
	 * to the value pair or the cost pair depending on unit, as in the daily writer.
	 */
	public int addnetpowermonthlyTable(String accountnumber,List<NetUsagesMonthlydataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {
                         db.delete(SCM_USAGE_NETPOWER_MONTHLY_TABLE, SCM_NETPOWERMONTHLY_ACCOUNTNUMBER+ "= ? and "+SCM_NETPOWERMONTHLY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});

			ContentValues powerusage_monthly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{

					powerusage_monthly.put(SCM_NETPOWERMONTHLY_ACCOUNTNUMBER,accountnumber);
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_MONTH,usagedata.get(i).getMonth());
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_YEAR,usagedata.get(i).getYear());
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_UNIT,usageunit);
				if(usageunit==1){
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_USAGEVALUE,usagedata.get(i).getUsage());
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_GENERATIONVALUE,usagedata.get(i).getGeneration());
				}
				else if(usageunit==2)
				{
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_USAGECOST, usagedata.get(i).getUsage());					 
					powerusage_monthly.put(SCM_NETPOWERMONTHLY_GENERATIONCOST, usagedata.get(i).getGeneration());					
				}
					if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

					db.insertWithOnConflict(SCM_USAGE_NETPOWER_MONTHLY_TABLE, null, powerusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage net power monthly insert finally");
		}
		}
	return 0;
	}
	/**
	 * Water hourly refresh, taking the same hourly dataset type as power. Besides units 1 and 2,
	 * it accepts unit 3, whose readings go to usageglcost. For example, a call with unit 3 deletes
	 * only the account's unit 3 rows and leaves its unit 1 and unit 2 rows untouched.
	 */
	public int addwaterhourlyTable(String accountnumber,List<UsageHourlydataset> usagedata,int usageunit ) {
		SQLiteDatabase db = this.getWritableDatabase();

		if (!usagedata.isEmpty()) {
			try {
				
			db.delete(SCM_USAGE_WATER_HOURLY_TABLE, SCM_WATERHOURLY_ACCOUNTNUMBER+ "= ? and "+SCM_WATERHOURLY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});
			ContentValues waterusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					waterusage_hourly.put(SCM_WATERHOURLY_ACCOUNTNUMBER,
							accountnumber);
					waterusage_hourly.put(SCM_WATERHOURLY_DATE, usagedata
							.get(i).getDateOfReading());
					waterusage_hourly.put(SCM_WATERHOURLY_HOUR,
							usagedata.get(i).getHourly());
					waterusage_hourly.put(SCM_WATERHOURLY_UNIT, usageunit);
					if (usageunit == 1) {
						waterusage_hourly.put(SCM_WATERHOURLY_USAGEVALUE,
								usagedata.get(i).getUnit());	
					} else if (usageunit == 2) {
						waterusage_hourly.put(SCM_WATERHOURLY_USAGECOST,
								usagedata.get(i).getUnit());
					}
					else if (usageunit == 3) {
						waterusage_hourly.put(SCM_WATERHOURLY_USAGEGLCOST,
								usagedata.get(i).getUnit());
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_WATER_HOURLY_TABLE, null, waterusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage water hourly insert finally");
			}
		}
		
		return 0;	
	}
	/**
	 * Daily water refresh. getTotalValue goes to usagevalue, usagecost or usageglcost for units 1,
	 * 2 and 3; any other unit stores rows without a figure.
	 */
	public int addwaterdailyTable(String accountnumber,List<UsageDailydataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {
                          db.delete(SCM_USAGE_WATER_DAILY_TABLE, SCM_WATERDAILY_ACCOUNTNUMBER+ "= ? and "+SCM_WATERDAILY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});

			ContentValues waterusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{

					waterusage_daily.put(SCM_WATERDAILY_ACCOUNTNUMBER,accountnumber);
					waterusage_daily.put(SCM_WATERDAILY_DATEOFREADING,usagedata.get(i).getDateOfReading());
					waterusage_daily.put(SCM_WATERDAILY_UNIT,usageunit);
				if(usageunit==1){
					waterusage_daily.put(SCM_WATERDAILY_USAGEVALUE,usagedata.get(i).getTotalValue());
				}
				else  if(usageunit==2){
					waterusage_daily.put(SCM_WATERDAILY_USAGECOST,usagedata.get(i).getTotalValue());	
				}
				else  if(usageunit==3){
					waterusage_daily.put(SCM_WATERDAILY_USAGEGLCOST,usagedata.get(i).getTotalValue());	
				}

				if (!db.isOpen()) {
				db = this.getWritableDatabase();
				}

				db.insertWithOnConflict(SCM_USAGE_WATER_DAILY_TABLE, null, waterusage_daily, SQLiteDatabase.CONFLICT_IGNORE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage water daily insert finally");
		}	
		}
	return 0;
	}
	/**
	 * Monthly water refresh. It stores month and year separately and puts the total in the column
	 * chosen by the same three-way unit mapping as the daily writer.
	 */
	public int addwatermonthlyTable(String accountnumber,List<UsageMonthlydataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {
                         db.delete(SCM_USAGE_WATER_MONTHLY_TABLE, SCM_WATERMONTHLY_ACCOUNTNUMBER+ "= ? and "+SCM_WATERMONTHLY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});

			ContentValues waterusage_monthly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{

					waterusage_monthly.put(SCM_WATERMONTHLY_ACCOUNTNUMBER,accountnumber);
					waterusage_monthly.put(SCM_WATERMONTHLY_MONTH,usagedata.get(i).getMonth());
					waterusage_monthly.put(SCM_WATERMONTHLY_YEAR,usagedata.get(i).getYear());
					waterusage_monthly.put(SCM_WATERMONTHLY_UNIT,usageunit);
				if(usageunit==1){
					waterusage_monthly.put(SCM_WATERMONTHLY_USAGEVALUE,usagedata.get(i).getTotalValue());
				}
				else if(usageunit==2)
				{
					waterusage_monthly.put(SCM_WATERMONTHLY_USAGECOST,usagedata.get(i).getTotalValue());					 
				}
				else if(usageunit==3)
				{
					waterusage_monthly.put(SCM_WATERMONTHLY_USAGEGLCOST,usagedata.get(i).getTotalValue());					 
				}

					if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}

					db.insertWithOnConflict(SCM_USAGE_WATER_MONTHLY_TABLE, null, waterusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage water monthly insert finally");
		}
		}
	return 0;
	}
	/**
	 * Same delete-then-insert pattern, one row per season name, with unit 3 in the gallon column.
	 */
	public int addwaterseasonalTable(String accountnumber,List<UsageSeasonaldataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
		try {
			// Scoped to account and unit like the other writers. An empty list returns before this
			// point, so a refresh with no data keeps the old seasonal rows.
			db.delete(SCM_USAGE_WATER_SEASONAL_TABLE, SCM_WATERSEASONAL_ACCOUNTNUMBER+ "= ? and "+SCM_WATERSEASONAL_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});
			ContentValues waterusage_seasonal = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{
					waterusage_seasonal.put(SCM_WATERSEASONAL_ACCOUNTNUMBER,accountnumber);
					waterusage_seasonal.put(SCM_WATERSEASONAL_SEASON,usagedata.get(i).getSeasonName());
					waterusage_seasonal.put(SCM_WATERSEASONAL_UNIT,usageunit);
				if(usageunit==1){
					waterusage_seasonal.put(SCM_WATERSEASONAL_USAGEVALUE,usagedata.get(i).getTotalValue());
				}
				else if(usageunit==2)
				{
					waterusage_seasonal.put(SCM_WATERSEASONAL_USAGECOST,usagedata.get(i).getTotalValue());
				}
				else if(usageunit==3)
				{
					// Unit 3 values land in the column named by SCM_WATERSEASONAL_USAGEGLCOST.
					// That column's stored name differs from the usageglcost column of the other
					// water tables.
					waterusage_seasonal.put(SCM_WATERSEASONAL_USAGEGLCOST,usagedata.get(i).getTotalValue());
				}
					db.insertWithOnConflict(SCM_USAGE_WATER_SEASONAL_TABLE, null, waterusage_seasonal, SQLiteDatabase.CONFLICT_IGNORE);
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage water seasonal insert finally");
		}
		}
	return 0;
	}
	/**
	 * Gas hourly refresh. The date comes from getUsageDate, not getDateOfReading, and only units 1
	 * and 2 store a figure, in usagevalue or usagecost.
	 */
	public int addgashourlyTable(String accountnumber,List<Usages_Gas_Hourly_dataset> usagedata,int usageunit ) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
			try {
                          db.delete(SCM_USAGE_GAS_HOURLY_TABLE, SCM_GASHOURLY_ACCOUNTNUMBER+ "= ? and "+SCM_GASHOURLY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});
			ContentValues gasusage_hourly = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++) {
					gasusage_hourly.put(SCM_GASHOURLY_ACCOUNTNUMBER,
							accountnumber);
					gasusage_hourly.put(SCM_GASHOURLY_DATE, usagedata
							.get(i).getUsageDate());
					gasusage_hourly.put(SCM_GASHOURLY_HOUR,
							usagedata.get(i).getHourly());
					gasusage_hourly.put(SCM_GASHOURLY_UNIT, usageunit);
					if (usageunit == 1) {
						gasusage_hourly.put(SCM_GASHOURLY_USAGEVALUE,
								usagedata.get(i).getUnit());	
					} else if (usageunit == 2) {
						gasusage_hourly.put(SCM_GASHOURLY_USAGECOST,
								usagedata.get(i).getUnit());
					}

					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_GAS_HOURLY_TABLE, null, gasusage_hourly, SQLiteDatabase.CONFLICT_IGNORE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas hourly insert finally");
			}
		}
		return 0;	
	}
	/**
	 * Daily gas refresh. It deletes the account's rows for this unit, then writes getTotalValue
	 * from each entry into usagevalue or usagecost, keyed by getUsageDate.
	 */
	public int addgasdailyTable(String accountnumber,List<Usages_Gas_Dailydataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {		
			try {
                         db.delete(SCM_USAGE_GAS_DAILY_TABLE, SCM_GASDAILY_ACCOUNTNUMBER+ "= ? and "+SCM_GASDAILY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});

			ContentValues gasusage_daily = new ContentValues();
				for (int i = 0; i < usagedata.size(); i++)
				{
					gasusage_daily.put(SCM_GASDAILY_ACCOUNTNUMBER,accountnumber);
					gasusage_daily.put(SCM_GASDAILY_DATEOFREADING,usagedata.get(i).getUsageDate());
					gasusage_daily.put(SCM_GASDAILY_UNIT,usageunit);
				if(usageunit==1){
					gasusage_daily.put(SCM_GASDAILY_USAGEVALUE,usagedata.get(i).getTotalValue());
				}
				else if(usageunit==2)
				{
					gasusage_daily.put(SCM_GASDAILY_USAGECOST, usagedata.get(i).getTotalValue());					 
				}
				if (!db.isOpen()) {
					db = this.getWritableDatabase();
				}
				db.insertWithOnConflict(SCM_USAGE_GAS_DAILY_TABLE, null, gasusage_daily, SQLiteDatabase.CONFLICT_IGNORE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Log.d("DB", "usage gas daily insert finally");
		}
		}
		return 0;
	}
	/**
	 * Monthly gas refresh. It stores month and year separately, with the total in the value or
	 * cost column for units 1 and 2.
	 */
	public int addgasmonthlyTable(String accountnumber,List<Usages_Gas_Monthly_dataset> usagedata,int usageunit){
		SQLiteDatabase db = this.getWritableDatabase();
		if (!usagedata.isEmpty()) {
				try {
                             db.delete(SCM_USAGE_GAS_MONTHLY_TABLE, SCM_GASMONTHLY_ACCOUNTNUMBER+ "= ? and "+SCM_GASMONTHLY_UNIT+"= ?",
			        new String[]{accountnumber,String.valueOf(usageunit)});

			ContentValues gasusage_monthly = new ContentValues();
			for (int i = 0; i < usagedata.size(); i++)
				{
					gasusage_monthly.put(SCM_GASMONTHLY_ACCOUNTNUMBER,accountnumber);
					gasusage_monthly.put(SCM_GASMONTHLY_MONTH,usagedata.get(i).getMonth());
					gasusage_monthly.put(SCM_GASMONTHLY_YEAR,usagedata.get(i).getYear());
					gasusage_monthly.put(SCM_GASMONTHLY_UNIT,usageunit);
					if(usageunit==1){
						gasusage_monthly.put(SCM_GASMONTHLY_USAGEVALUE,usagedata.get(i).getTotalValue());
					}
					else if(usageunit==2)
					{
						gasusage_monthly.put(SCM_GASMONTHLY_USAGECOST, usagedata.get(i).getTotalValue());					 
					}
					if (!db.isOpen()) {
						db = this.getWritableDatabase();
					}

					db.insertWithOnConflict(SCM_USAGE_GAS_MONTHLY_TABLE, null, gasusage_monthly, SQLiteDatabase.CONFLICT_IGNORE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.d("DB", "usage gas monthly insert finally");
			}
		}
		return 0;
		
	}
	/**
	 * Returns every range row for an account and meter type, in whatever order SQLite returns
	 * them, since no ORDER BY is given. The caller owns the cursor and must close it; the database
	 * handle stays open.
	 */
	public Cursor getrangeData(String metertype,String Accountnumber) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = null;
		
			 result =db.query(SCM_USAGE_RANGE_TABLE, new String[] {SCM_RANGE_ACCOUNTNUMBER,SCM_RANGE_METERTYPE,SCM_RANGE_RANGETYPE,SCM_RANGE_UNITTYPE,SCM_RANGE_USAGE_LOW,SCM_RANGE_USAGE_AVERAGE},
		      SCM_RANGE_ACCOUNTNUMBER + "=? and "+SCM_RANGE_METERTYPE + "=?",
		      new String[] {Accountnumber,metertype},
		      null, null, null);
		
			return result;
		}
	/**
	 * Both branches run the same query. Any unit other than 1 or 2 returns null instead of an
	 * empty cursor, so a caller must check for null before using the result.
	 */
	public Cursor getpowerusage_minuteData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = null;
		
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_POWER_MINUTE_TABLE, new String[] {SCM_POWERMINUTE_ACCOUNTNUMBER,SCM_POWERMINUTE_HOUR,SCM_POWERMINUTE_DATE,SCM_POWERMINUTE_UNIT},
				      SCM_POWERMINUTE_ACCOUNTNUMBER+ "=? and "+SCM_POWERMINUTE_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_POWER_MINUTE_TABLE, new String[] {SCM_POWERMINUTE_ACCOUNTNUMBER,SCM_POWERMINUTE_HOUR,SCM_POWERMINUTE_DATE,SCM_POWERMINUTE_UNIT},
				      SCM_POWERMINUTE_ACCOUNTNUMBER+ "=? and "+SCM_POWERMINUTE_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		
			return result;
		}
	/**
	 * The projection changes with the unit. Index 3 holds usagevalue for unit 1 or usagecost for
	 * unit 2, so a caller can read index 3 either way. Units other than 1 and 2 give a null
	 * cursor.
	 */
	public Cursor getpowerusage_hourlyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_POWER_HOURLY_TABLE, new String[] {SCM_POWERHOURLY_ACCOUNTNUMBER,SCM_POWERHOURLY_HOUR,SCM_POWERHOURLY_DATE,SCM_POWERHOURLY_USAGEVALUE,SCM_POWERHOURLY_UNIT},
				      SCM_POWERHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_POWERHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_POWER_HOURLY_TABLE, new String[] {SCM_POWERHOURLY_ACCOUNTNUMBER,SCM_POWERHOURLY_HOUR,SCM_POWERHOURLY_DATE,SCM_POWERHOURLY_USAGECOST,SCM_POWERHOURLY_UNIT},
				      SCM_POWERHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_POWERHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Columns come back as account, date of reading, figure, unit, so index 2 is the value or cost
	 * column for the unit asked. Other units return null.
	 */
	public Cursor getpowerusage_dailyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_POWER_DAILY_TABLE, new String[] {SCM_POWERDAILY_ACCOUNTNUMBER,SCM_POWERDAILY_DATEOFREADING,SCM_POWERDAILY_USAGEVALUE,SCM_POWERDAILY_UNIT},
				      SCM_POWERDAILY_ACCOUNTNUMBER+ "=? and "+SCM_POWERDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_POWER_DAILY_TABLE, new String[] {SCM_POWERDAILY_ACCOUNTNUMBER,SCM_POWERDAILY_DATEOFREADING,SCM_POWERDAILY_USAGECOST,SCM_POWERDAILY_UNIT},
				      SCM_POWERDAILY_ACCOUNTNUMBER+ "=? and "+SCM_POWERDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Columns come back as account, year, month, figure, unit, so index 3 holds the figure for
	 * either unit. Rows come in table order, not sorted by year or month.
	 */
	public Cursor getpowerusage_monthlyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_POWER_MONTHLY_TABLE, new String[] {SCM_POWERMONTHLY_ACCOUNTNUMBER,SCM_POWERMONTHLY_YEAR,SCM_POWERMONTHLY_MONTH,SCM_POWERMONTHLY_USAGEVALUE,SCM_POWERMONTHLY_UNIT},
				      SCM_POWERMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_POWERMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_POWER_MONTHLY_TABLE, new String[] {SCM_POWERMONTHLY_ACCOUNTNUMBER,SCM_POWERMONTHLY_YEAR,SCM_POWERMONTHLY_MONTH,SCM_POWERMONTHLY_USAGECOST,SCM_POWERMONTHLY_UNIT},
				      SCM_POWERMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_POWERMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Index 2 holds usagevalue for unit 1 or usagecost for unit 2, after account. Season name is
	 * at index 1. Any other unit returns null.
	 */
	public Cursor getpowerusage_SeasonalData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_POWER_SEASONAL_TABLE, new String[] {SCM_POWERSEASONAL_ACCOUNTNUMBER,SCM_POWERSEASONAL_SEASON,SCM_POWERSEASONAL_USAGEVALUE,SCM_POWERSEASONAL_UNIT},
				      SCM_POWERSEASONAL_ACCOUNTNUMBER+ "=? and "+SCM_POWERSEASONAL_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_POWER_SEASONAL_TABLE, new String[] {SCM_POWERSEASONAL_ACCOUNTNUMBER,SCM_POWERSEASONAL_SEASON,SCM_POWERSEASONAL_USAGECOST,SCM_POWERSEASONAL_UNIT},
				      SCM_POWERSEASONAL_ACCOUNTNUMBER+ "=? and "+SCM_POWERSEASONAL_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Returns account, hour, date, usage figure, generation figure and unit. The pair comes from
	 * the value columns for unit 1 or the cost columns for unit 2. Any other unit gives null.
	 */
	public Cursor getnetpowerusage_hourlyData(String Accountnumber, int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_NETPOWER_HOURLY_TABLE, new String[] {SCM_NETPOWERHOURLY_ACCOUNTNUMBER,SCM_NETPOWERHOURLY_HOUR,SCM_NETPOWERHOURLY_DATE,SCM_NETPOWERHOURLY_USAGEVALUE,SCM_NETPOWERHOURLY_GENERATIONVALUE,SCM_NETPOWERHOURLY_UNIT},
				      SCM_NETPOWERHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_NETPOWERHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_NETPOWER_HOURLY_TABLE, new String[] {SCM_NETPOWERHOURLY_ACCOUNTNUMBER,SCM_NETPOWERHOURLY_HOUR,SCM_NETPOWERHOURLY_DATE,SCM_NETPOWERHOURLY_USAGECOST,SCM_NETPOWERHOURLY_GENERATIONCOST,SCM_NETPOWERHOURLY_UNIT},
				      SCM_NETPOWERHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_NETPOWERHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Projects only the usage figure at index 2, not the generation columns. A null cursor is
	 * returned for units other than 1 and 2.
	 */
	public Cursor getnetpowerusage_dailyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_NETPOWER_DAILY_TABLE, new String[] {SCM_NETPOWERDAILY_ACCOUNTNUMBER,SCM_NETPOWERDAILY_DATEOFREADING,SCM_NETPOWERDAILY_USAGEVALUE,SCM_NETPOWERDAILY_UNIT},
				      SCM_NETPOWERDAILY_ACCOUNTNUMBER+ "=? and "+SCM_NETPOWERDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_NETPOWER_DAILY_TABLE, new String[] {SCM_NETPOWERDAILY_ACCOUNTNUMBER,SCM_NETPOWERDAILY_DATEOFREADING,SCM_NETPOWERDAILY_USAGECOST,SCM_NETPOWERDAILY_UNIT},
				      SCM_NETPOWERDAILY_ACCOUNTNUMBER+ "=? and "+SCM_NETPOWERDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Index 3 carries usage and index 4 generation, from the value columns for unit 1 or the cost
	 * columns for unit 2, after account, year and month.
	 */
	public Cursor getnetpowerusage_monthlyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_NETPOWER_MONTHLY_TABLE, new String[] {SCM_NETPOWERMONTHLY_ACCOUNTNUMBER,SCM_NETPOWERMONTHLY_YEAR,SCM_NETPOWERMONTHLY_MONTH,SCM_NETPOWERMONTHLY_USAGEVALUE,SCM_NETPOWERMONTHLY_GENERATIONVALUE,SCM_NETPOWERMONTHLY_UNIT},
				      SCM_NETPOWERMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_NETPOWERMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_NETPOWER_MONTHLY_TABLE, new String[] {SCM_NETPOWERMONTHLY_ACCOUNTNUMBER,SCM_NETPOWERMONTHLY_YEAR,SCM_NETPOWERMONTHLY_MONTH,SCM_NETPOWERMONTHLY_USAGECOST,SCM_NETPOWERMONTHLY_GENERATIONCOST,SCM_NETPOWERMONTHLY_UNIT},
				      SCM_NETPOWERMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_NETPOWERMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Accepts three units. Index 3 is usagevalue, usagecost or usageglcost for units 1, 2 and 3.
	 * Any other unit returns null.
	 */
	public Cursor getwaterusage_hourlyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] {SCM_WATERHOURLY_ACCOUNTNUMBER,SCM_WATERHOURLY_HOUR,SCM_WATERHOURLY_DATE,SCM_WATERHOURLY_USAGEVALUE,SCM_WATERHOURLY_UNIT},
				      SCM_WATERHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_WATERHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] {SCM_WATERHOURLY_ACCOUNTNUMBER,SCM_WATERHOURLY_HOUR,SCM_WATERHOURLY_DATE,SCM_WATERHOURLY_USAGECOST,SCM_WATERHOURLY_UNIT},
				      SCM_WATERHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_WATERHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==3)
		{
			result =db.query(SCM_USAGE_WATER_HOURLY_TABLE, new String[] {SCM_WATERHOURLY_ACCOUNTNUMBER,SCM_WATERHOURLY_HOUR,SCM_WATERHOURLY_DATE,SCM_WATERHOURLY_USAGEGLCOST,SCM_WATERHOURLY_UNIT},
					SCM_WATERHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_WATERHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Index 2 holds the figure for units 1, 2 or 3, matching the columns addwaterdailyTable
	 * writes. Other units return null.
	 */
	public Cursor getwaterusage_dailyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] {SCM_WATERDAILY_ACCOUNTNUMBER,SCM_WATERDAILY_DATEOFREADING,SCM_WATERDAILY_USAGEVALUE,SCM_WATERDAILY_UNIT},
				      SCM_WATERDAILY_ACCOUNTNUMBER+ "=? and "+SCM_WATERDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] {SCM_WATERDAILY_ACCOUNTNUMBER,SCM_WATERDAILY_DATEOFREADING,SCM_WATERDAILY_USAGECOST,SCM_WATERDAILY_UNIT},
				      SCM_WATERDAILY_ACCOUNTNUMBER+ "=? and "+SCM_WATERDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==3)
		{
			result =db.query(SCM_USAGE_WATER_DAILY_TABLE, new String[] {SCM_WATERDAILY_ACCOUNTNUMBER,SCM_WATERDAILY_DATEOFREADING,SCM_WATERDAILY_USAGEGLCOST,SCM_WATERDAILY_UNIT},
					SCM_WATERDAILY_ACCOUNTNUMBER+ "=? and "+SCM_WATERDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Columns are account, year, month, figure, unit. The figure column at index 3 follows the
	 * same three-way unit mapping as the writer.
	 */
	public Cursor getwaterusage_monthlyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] {SCM_WATERMONTHLY_ACCOUNTNUMBER,SCM_WATERMONTHLY_YEAR,SCM_WATERMONTHLY_MONTH,SCM_WATERMONTHLY_USAGEVALUE,SCM_WATERMONTHLY_UNIT},
				      SCM_WATERMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_WATERMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] {SCM_WATERMONTHLY_ACCOUNTNUMBER,SCM_WATERMONTHLY_YEAR,SCM_WATERMONTHLY_MONTH,SCM_WATERMONTHLY_USAGECOST,SCM_WATERMONTHLY_UNIT},
				      SCM_WATERMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_WATERMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==3)
		{
			result =db.query(SCM_USAGE_WATER_MONTHLY_TABLE, new String[] {SCM_WATERMONTHLY_ACCOUNTNUMBER,SCM_WATERMONTHLY_YEAR,SCM_WATERMONTHLY_MONTH,SCM_WATERMONTHLY_USAGEGLCOST,SCM_WATERMONTHLY_UNIT},
				      SCM_WATERMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_WATERMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Index 2 is the seasonal figure. For unit 3 it reads the column named by
	 * SCM_WATERSEASONAL_USAGEGLCOST, the same one addwaterseasonalTable writes.
	 */
	public Cursor getwaterusage_SeasonalData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] {SCM_WATERSEASONAL_ACCOUNTNUMBER,SCM_WATERSEASONAL_SEASON,SCM_WATERSEASONAL_USAGEVALUE,SCM_WATERSEASONAL_UNIT},
				      SCM_WATERSEASONAL_ACCOUNTNUMBER+ "=? and "+SCM_WATERSEASONAL_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] {SCM_WATERSEASONAL_ACCOUNTNUMBER,SCM_WATERSEASONAL_SEASON,SCM_WATERSEASONAL_USAGECOST,SCM_WATERSEASONAL_UNIT},
				      SCM_WATERSEASONAL_ACCOUNTNUMBER+ "=? and "+SCM_WATERSEASONAL_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==3)
		{
			result =db.query(SCM_USAGE_WATER_SEASONAL_TABLE, new String[] {SCM_WATERSEASONAL_ACCOUNTNUMBER,SCM_WATERSEASONAL_SEASON,SCM_WATERSEASONAL_USAGEGLCOST,SCM_WATERSEASONAL_UNIT},
				      SCM_WATERSEASONAL_ACCOUNTNUMBER+ "=? and "+SCM_WATERSEASONAL_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Index 3 holds usagevalue for unit 1 or usagecost for unit 2. Gas has no third unit, so unit
	 * 3 returns null.
	 */
	public Cursor getgasusage_hourlyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_GAS_HOURLY_TABLE, new String[] {SCM_GASHOURLY_ACCOUNTNUMBER,SCM_GASHOURLY_HOUR,SCM_GASHOURLY_DATE,SCM_GASHOURLY_USAGEVALUE,SCM_GASHOURLY_UNIT},
				      SCM_GASHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_GASHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_GAS_HOURLY_TABLE, new String[] {SCM_GASHOURLY_ACCOUNTNUMBER,SCM_GASHOURLY_HOUR,SCM_GASHOURLY_DATE,SCM_GASHOURLY_USAGECOST,SCM_GASHOURLY_UNIT},
				      SCM_GASHOURLY_ACCOUNTNUMBER+ "=? and "+SCM_GASHOURLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Index 2 is the daily figure for the unit asked. A unit other than 1 or 2 returns null.
	 */
	public Cursor getgasusage_dailyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_GAS_DAILY_TABLE, new String[] {SCM_GASDAILY_ACCOUNTNUMBER,SCM_GASDAILY_DATEOFREADING,SCM_GASDAILY_USAGEVALUE,SCM_GASDAILY_UNIT},
				      SCM_GASDAILY_ACCOUNTNUMBER+ "=? and "+SCM_GASDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_GAS_DAILY_TABLE, new String[] {SCM_GASDAILY_ACCOUNTNUMBER,SCM_GASDAILY_DATEOFREADING,SCM_GASDAILY_USAGECOST,SCM_GASDAILY_UNIT},
				      SCM_GASDAILY_ACCOUNTNUMBER+ "=? and "+SCM_GASDAILY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Columns are account, year, month, figure, unit. A unit other than 1 or 2 returns null.
	 */
	public Cursor getgasusage_monthlyData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_GAS_MONTHLY_TABLE, new String[] {SCM_GASMONTHLY_ACCOUNTNUMBER,SCM_GASMONTHLY_YEAR,SCM_GASMONTHLY_MONTH,SCM_GASMONTHLY_USAGEVALUE,SCM_GASMONTHLY_UNIT},
				      SCM_GASMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_GASMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_GAS_MONTHLY_TABLE, new String[] {SCM_GASMONTHLY_ACCOUNTNUMBER,SCM_GASMONTHLY_YEAR,SCM_GASMONTHLY_MONTH,SCM_GASMONTHLY_USAGECOST,SCM_GASMONTHLY_UNIT},
				      SCM_GASMONTHLY_ACCOUNTNUMBER+ "=? and "+SCM_GASMONTHLY_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
	/**
	 * Filters by account and unit, with the season name at index 1 and a figure at index 2. Units
	 * other than 1 and 2 give a null cursor.
	 */
	public Cursor getgasusage_SeasonalData(String Accountnumber,int unit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result=null;
		if(unit ==1)
		{
			result =db.query(SCM_USAGE_GAS_SEASONAL_TABLE, new String[] {SCM_GASSEASONAL_ACCOUNTNUMBER,SCM_GASSEASONAL_SEASON,SCM_GASSEASONAL_USAGEVALUE,SCM_GASSEASONAL_UNIT},
				      SCM_GASSEASONAL_ACCOUNTNUMBER+ "=? and "+SCM_GASSEASONAL_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
		else if (unit==2)
		{
			result =db.query(SCM_USAGE_GAS_SEASONAL_TABLE, new String[] {SCM_GASSEASONAL_ACCOUNTNUMBER,SCM_GASSEASONAL_SEASON,SCM_GASSEASONAL_USAGEVALUE,SCM_GASSEASONAL_UNIT},
				      SCM_GASSEASONAL_ACCOUNTNUMBER+ "=? and "+SCM_GASSEASONAL_UNIT + "=?",
				      new String[] {Accountnumber,String.valueOf(unit)},
				      null, null, null);
		}
			return result;
		}
}
