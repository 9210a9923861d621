/*
 * Shows a home dashboard with two parts: a horizontal RecyclerView grid of up to twelve feature
 * modules, which the user can reorder by dragging and show or hide through a dialog, and a
 * ViewPager of message, weather and banner pages. The module order and the per-module active flags
 * are stored as parallel comma-separated strings in shared preferences. geticonposition turns
 * those strings into positionorder, and itemChanged and dynamicmodule write them back after each
 * drag or toggle. On resume, Metertypedatatask loads property data and picks a zip code, then
 * starts loader 10, whose GetNotificationCountAndDasboardOrdertask fills static fields before
 * onLoadFinished builds the grid and the pages. Confirming logoff starts loader 0, which runs
 * SaveDasboardOrdertask to upload the stored order.
 */
package com.solsavo.scm_milpitas.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.dynamicgridview.DynGridViewAdapter;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.dynamicgridview.RecyclerViewAdapter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.Handler.PropertyDetailhandler;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_milpitas.dataset.DashBoardMessage;
import com.solsavo.scm_milpitas.dataset.Dashboard_moduleorderdataset;
import com.solsavo.scm_milpitas.dataset.MultipleDashboardMessage;
import com.solsavo.scm_milpitas.fragments.DashboardBannerFragment;
import com.solsavo.scm_milpitas.fragments.DashboardMessageFragment;
import com.solsavo.scm_milpitas.fragments.DashboardWeatherFragment;
import com.solsavo.scm_milpitas.helper.OnStartDragListener;
import com.solsavo.scm_milpitas.helper.SimpleItemTouchHelperCallback;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.Interfaces;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard_Screen extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<String> {

	/**
	 * Static flag checked by GetNotificationCountAndDasboardOrdertask: while it is true, the next
	 * load overwrites the stored order and active flags with the server's order and then sets it
	 * to false. SaveDasboardOrdertask sets it back to true.
	 */
	public static boolean firsttime=true;
	/**
	 * Unread count taken from the "Inbox" entry of the mail count response; it is static, so the
	 * value outlives this activity instance.
	 */
	public static int inboxcount=0;
	/**
	 * Static so the static loader classes below can read preferences; it is assigned in onCreate,
	 * so those loaders rely on onCreate having run first.
	 */
	public static SharedprefStorage sharedpref;
	/**
	 * Filled from the first rows of Table, Table1 and Table2, in that order. onLoadFinished reads
	 * the billing text from message1, the outage text from message2 and the high-usage text from
	 * message3. They stay null until a response carries those tables.
	 */
	static DashBoardMessage message1, message2, message3;
	/**
	 * Cleared and refilled on every dashboard load; the WEATHER page is listed only while this
	 * list has entries.
	 */
	static ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetailArray = new ArrayList<CustomDashBoardorderDetail_Dataset>();
	/**
	 * Banner content from the first Table3 row; it keeps its previous value when Table3 is empty,
	 * and the BANNER page is listed only while it is non-empty.
	 */
	static String bannerName = "";
	/**
	 * One entry per Table4 row; onLoadFinished walks these name/flag pairs to decide whether the
	 * MESSAGE page is listed.
	 */
	static ArrayList<MultipleDashboardMessage> multiDashboardMessage;
	/**
	 * Comma string of "true"/"false" flags kept in step with order: entry i of ActiveorderArray
	 * belongs to the module id at entry i of orderArray.
	 */
	private String activeorder;
	private String[] ActiveorderArray;
	/**
	 * Instance flag, separate from the static firsttime: false until IntitializeGridview first
	 * attaches rcAdapter and the ItemTouchHelper, after which later calls only refresh the
	 * adapter.
	 */
	boolean firstTime;
	/**
	 * Created in IntitializeGridview; onStartDrag calls it, so the grid must be initialised before
	 * a drag can start.
	 */
	ItemTouchHelper mItemTouchHelper;
	/**
	 * Built once per activity instance in onLoadFinished, guarded by dashboardMessageLoaded; later
	 * loads only call notifyDataSetChanged on it.
	 */
	ViewPagerAdapter adapter;
	/**
	 * Each fragment is cached by ViewPagerAdapter.getItem the first time the pager asks for its
	 * page, so onLoadFinished can push new data into the same instance; each stays null until
	 * then.
	 */
	DashboardBannerFragment dashboardBannerFragment;
	DashboardWeatherFragment dashboardWeatherFragment;
	DashboardMessageFragment dashMessageFragment;
	/**
	 * Highlights the indicator button that matches the type of the page being shown.
	 */
	private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			// All three indicators are reset to gray on every scroll callback, then exactly one is
			// highlighted. Because onPageScrolled fires continuously during a swipe, the highlight
			// follows the page at the given position.
			pageDashboardOne.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
			pageDashboardThree.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
			pageDashboardTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));

			// fragmentTypes maps a page index to its type. Example: with [WEATHER, BANNER] listed,
			// position 1 is BANNER and falls to the else branch, highlighting pageDashboardThree.
			if(fragmentTypes != null && fragmentTypes.size() > 0){
				if(fragmentTypes.get(position) == DashboardFragmentTypes.MESSAGE){
					pageDashboardOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
				}else if (fragmentTypes.get(position) == DashboardFragmentTypes.WEATHER) {
					pageDashboardTwo.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
				}else {
					pageDashboardThree.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
				} 
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};
	private TextView txtHeader,txtWelcomeName;
	private RecyclerView rView;
	RecyclerViewAdapter rcAdapter;
	/**
	 * Passed to RecyclerViewAdapter; it hands the touched view holder to mItemTouchHelper so a
	 * drag starts from the adapter's own trigger.
	 */
	OnStartDragListener onStartDrag = new OnStartDragListener() {

		@Override
		public void onStartDrag(RecyclerView.ViewHolder vh) {
			mItemTouchHelper.startDrag(vh);
		}
	};
	/**
	 * Callbacks from RecyclerViewAdapter: each positionChanged persists the new order through
	 * itemChanged, and onDrop redraws the grid once the drag ends.
	 */
	Interfaces.SetItemSwapped setSwip = new Interfaces.SetItemSwapped() {

		@Override
		public void positionChanged(int positionOne, int positionTwo) {

			itemChanged(positionOne,positionTwo);
		}

		@Override
		public void onDrop() {

			rcAdapter.notifyDataSetChanged();

		}
	};
	/**
	 * Source of localized label text through getLabelText and of per-feature visibility switches
	 * through getFeatureShowStatus.
	 */
	public DBHelper DBNew=null;
	/**
	 * Smaller of the screen's width and height in dp; it is compared against 720 to choose between
	 * the phone and tablet layouts.
	 */
	private float smallestWidth;
	private GlobalAccess globalvariables;
	private String[] orderArray;
	private String order;
	private RelativeLayout rel_sidedrawer_callout,lay_notifications;
	private Button pageOne, pageTwo,iv_setting_dots;
	private Button pageDashboardOne, pageDashboardThree, pageDashboardTwo;
	/**
	 * All twelve module ids in default order; it is written back whenever no saved order exists or
	 * the saved one does not have exactly twelve entries.
	 */
	private String defaultpackage="1,2,3,4,5,6,7,8,9,10,11,12";
	private DynGridViewAdapter m_gridviewAdapter=null;
	/**
	 * Holds only the active modules, in positionorder order. rcAdapter keeps this same list, so
	 * clearing and refilling it and then notifying updates the grid.
	 */
	private ArrayList<DynGridViewItemData> itemList=null;
	boolean mToggleFavs;
	private Dashboard_moduleorderdataset dashboardmoduledata;
	/**
	 * Recounted from zero on each tap in the hide/show dialog before a module may be hidden.
	 */
	private int activecount=0;
	private Button iv_addhidemodule;
	private Dialog hideshowdialog;
	ViewPager vPager;
	float widthDp;
	private Dialog progressdialog;
	/**
	 * Kept from onCreate and passed as the args bundle when loaders are started later.
	 */
	private Bundle savedInstanceState=null;
	/**
	 * Every module whose feature is enabled, in saved order, each with its active flag. It feeds
	 * both the grid and the hide/show dialog, and the dialog cell at position i edits entry i.
	 */
	private ArrayList<Dashboard_moduleorderdataset> positionorder=new ArrayList<Dashboard_moduleorderdataset>();
	/**
	 * Replaced by landScapeView and portrateView; the scroll listener reads this field on each
	 * callback, so it always uses the current manager.
	 */
	private GridLayoutManager gv=null;
	/**
	 * Kept so IntitializeGridview can remove the previous listener before adding a new one,
	 * leaving exactly one attached.
	 */
	private RecyclerView.OnScrollListener gridScrollListener;
	public String languageCode;
	boolean imageUrl=true;
	/**
	 * Page types in pager order, rebuilt on every load; ViewPagerAdapter takes both its page count
	 * and each page's fragment from this list.
	 */
	ArrayList<DashboardFragmentTypes> fragmentTypes;

	enum DashboardFragmentTypes{
		MESSAGE,
		WEATHER,
		BANNER
	}
	/**
	 * Wires the views, measures the screen, picks the grid layout and indicator visibility for the
	 * current orientation, and sets the greeting. Data loading is left to onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if content has
		// already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dashboard_screen1);

		try {
			// The cast requires GlobalAccess to be the application class; it holds the shared
			// property list, session state and network helpers used below.
			globalvariables=(GlobalAccess)getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);


			this.savedInstanceState = savedInstanceState;

			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


			iv_setting_dots = (Button) findViewById(R.id.iv_setting_dots);
			iv_setting_dots.setOnClickListener(this);
			iv_addhidemodule = (Button) findViewById(R.id.iv_addhidemodule);
			iv_addhidemodule.setOnClickListener(this);
			txtWelcomeName=(TextView) findViewById(R.id.txtWelcomeName);
			txtHeader= (TextView) findViewById(R.id.txtHeader);

			setMicroPhone();


			pageOne = (Button) findViewById(R.id.pageOne);
			pageTwo = (Button) findViewById(R.id.pageTwo);
			pageDashboardOne = (Button) findViewById(R.id.pageDashboardOne);
			pageDashboardTwo = (Button) findViewById(R.id.pageDashboardTwo);
			pageDashboardThree = (Button) findViewById(R.id.pageDashboardThree);
			vPager = (ViewPager) findViewById(R.id.vpPager);
			vPager.addOnPageChangeListener(onPageChange);
			// A limit of 3 keeps up to three pages on each side alive, which covers the at most
			// three pages, so the cached fragment fields stay attached.
			vPager.setOffscreenPageLimit(3);
			lay_notifications=(RelativeLayout)findViewById(R.id.lay_notifications);
			fragmentTypes = new ArrayList<Dashboard_Screen.DashboardFragmentTypes>();	
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;
			float density = displaymetrics.density;
			 // Example: 1080 by 1920 pixels at density 3 gives 360 by 640 dp, so smallestWidth is
			 // 360 and the phone branches below are taken.
			 widthDp = width / density;
			float heightDp = height / density;
			 smallestWidth = Math.min(widthDp, heightDp);

			setComponent(this);


			// setStatusBarColor exists only from Lollipop on; translucent status is cleared and
			// system bar backgrounds enabled so the color is drawn.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}

			// "false" (in any case) selects the paged layout; any other value takes the compact
			// layout with the top bar shown, notifications hidden and a fixed three-row grid.
			if(sharedpref.loadPreferences("dashboard_view").equalsIgnoreCase("false")){

				// For a horizontal GridLayoutManager the span count is the number of rows: screens
				// over 720 dp get 3 rows and no position indicator, smaller ones get 2 rows.
				if(smallestWidth > 720){
					gv =new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
					findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
				}else{

					gv =new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);

				}
			}else{
				findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
				lay_notifications.setVisibility(View.GONE);
				findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
				gv =new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);

			}

			rView = (RecyclerView)findViewById(R.id.recycler_view);
			rView.setHasFixedSize(true);

			rView.setLayoutManager(gv);




			// Applies the orientation-specific visibility and grid rows once at start; later
			// rotations go through onConfigurationChanged.
			int display_mode = getResources().getConfiguration().orientation;

			if (display_mode == Configuration.ORIENTATION_PORTRAIT) {

				portrateView();

			} else {

				landScapeView();

			}
			setDashBoardText();
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();

		}

	}

	/**
	 * <h2>setDashBoardText</h2>
	 * <p>
	 *     this function is used to set the dashboard text in dashboard on the basis of timings
	 * </p>
	 */
	private void setDashBoardText(){

		try {

			String dashboarddynamicText="";
			int Hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

			// Hours 4–11 get the morning label, 12–16 the noon label and 17–23 the evening label;
			// hours 0–3 fall to the last else and also get the evening label. Example: at 14:00
			// the text is the ML_NoonGreet label, a comma and the stored customer name.
			if(Hour>=4 && Hour<12){

				dashboarddynamicText=DBNew.getLabelText("ML_MorningngWish", languageCode)+", "+sharedpref.loadPreferences(Constant.CUSTNAME);
			}

			else if(Hour>=12 && Hour<17){

				dashboarddynamicText=DBNew.getLabelText("ML_NoonGreet", languageCode)+", "+sharedpref.loadPreferences(Constant.CUSTNAME);
			}
			else if(Hour>=17){

				dashboarddynamicText=DBNew.getLabelText("ML_EveGreet", languageCode)+", "+sharedpref.loadPreferences(Constant.CUSTNAME);
			}
			else{

				dashboarddynamicText=DBNew.getLabelText("ML_EveGreet", languageCode)+", "+sharedpref.loadPreferences(Constant.CUSTNAME);
			}
			// The same text goes to both TextViews, so the greeting is present whichever of them
			// the current layout shows.
			txtWelcomeName.setText(dashboarddynamicText);
			txtHeader.setText(dashboarddynamicText);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultcode,Intent Data) {
		super.onActivityResult(requestCode, resultcode, Data);
		// Only speech recognition results are handled; the first entry of the recognizer's result
		// list is lowercased and passed to commonspeech.
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT:
			if (resultcode == RESULT_OK && Data != null) {
				ArrayList<String> result = Data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String resultlowercase = result.get(0).toLowerCase();
				commonspeech(resultlowercase);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Shows a bottom-anchored confirmation dialog with localized texts. On "yes" it starts the
	 * order upload when online, then closes this screen and opens Login_Screen.
	 */
	@Override
	public void logoff(){
		try{
			final Dialog logoutDialog = new Dialog(this, R.style.DialogSlideAnim);
			logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			logoutDialog.setContentView(R.layout.dialog_logout);
			TextView tv_are_you_sure = (TextView) logoutDialog.findViewById(R.id.tv_are_you_sure);
			TextView tv_yes = (TextView) logoutDialog.findViewById(R.id.tv_yes);
			TextView tv_no = (TextView) logoutDialog.findViewById(R.id.tv_no);

			tv_are_you_sure.setText(DBNew.getLabelText(getString(R.string.Common_Confirm_Logout),languageCode));
			tv_yes.setText(DBNew.getLabelText(getString(R.string.Common_Yes),languageCode));
			tv_no.setText(DBNew.getLabelText(getString(R.string.Common_No),languageCode));

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(logoutDialog.getWindow().getAttributes());
			lp.gravity = Gravity.BOTTOM;
			// Width and height come from dimension resources converted through Constant.getPixels
			// and are applied to a copy of the dialog's current window attributes.
			lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dialog_logout_width));
			lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dialog_logout_height));
			logoutDialog.getWindow().setAttributes(lp); 
			logoutDialog.setCancelable(true);
			logoutDialog.show();

			tv_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					logoutDialog.dismiss();
					if(global_access.haveNetworkConnection(Dashboard_Screen.this))
					{
						// Loader id 0 uses this activity's callbacks, so onCreateLoader below
						// creates SaveDasboardOrdertask. The upload is only started here, since
						// the activity finishes right after; without a connection the order is not
						// sent.
						getSupportLoaderManager().initLoader(0, savedInstanceState,
								Dashboard_Screen.this);
					}
					mactivity.finish();
					Intent i = new Intent(mactivity, Login_Screen.class);
					// CLEAR_TOP removes any activities above an existing Login_Screen in the back
					// stack rather than stacking a new one on top of them.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();

				}
			});

			tv_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					logoutDialog.cancel();
				}
			});
		}
		catch (Resources.NotFoundException e) {

			e.printStackTrace();

		}
	}


	@Override
	public void onClick(View v) {
		try{
			// The settings button toggles the side menu provided by the base class.
			if(v==iv_setting_dots)
			{
				slidingMenuToggleBase();
			}
			else if (v == iv_addhidemodule) {
				try {

					System.out.println("clicked on add module");
					hideshowdialog = new Dialog(this);
					hideshowdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					hideshowdialog.setContentView(R.layout.dialog_hideshowmodules);
					hideshowdialog.setCancelable(true);
					GridView gv_hideshow = (GridView)hideshowdialog.findViewById(R.id.gv_hideshow);




					// geticonposition appends, so the list must be emptied first or modules would
					// appear twice.
					if(!positionorder.isEmpty())
					{
						positionorder.clear();
					}
					// A saved order is used as is; otherwise the default order and
					// Constant.DEFAULT_ACTIVE_VALUE are saved under the default keys and read
					// back.
					if(sharedpref.iscontains(Constant.DASHBOARDLOADED))
					{
						order=sharedpref.loadPreferences(Constant.DASHBOARDLOADED);


						orderArray=order.split(",");
						activeorder=sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
						ActiveorderArray=activeorder.split(",");

						for (int i=0;i<orderArray.length;i++)
						{
							try
							{
								// The try is per entry, so a non-numeric id or a flags array
								// shorter than the order array skips only that module.
								geticonposition(Integer.parseInt(orderArray[i]),i,ActiveorderArray[i]);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						Constant.DEFAULT_ORDER_VALUE=defaultpackage;
						sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY,Constant.DEFAULT_ORDER_VALUE);
						sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,Constant.DEFAULT_ACTIVE_VALUE);


						order=sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);


						orderArray=order.split(",");
						activeorder=sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
						ActiveorderArray=activeorder.split(",");

						for (int i=0;i<orderArray.length;i++)
						{
							try
							{
								geticonposition(Integer.parseInt(orderArray[i]),i,ActiveorderArray[i]);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

					// The adapter gets positionorder itself, not a copy, so toggles in the dialog
					// change the same entries that dynamicmodule reads.
					final 	HideShowModulesAdapter hideShowAdapter =new	HideShowModulesAdapter(Dashboard_Screen.this, positionorder);		
					gv_hideshow.setAdapter(hideShowAdapter);



					// Attributes are applied after show(). Portrait always wraps content;
					// landscape wraps content too unless more than nine modules are listed.
					if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
						hideshowdialog.show();
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


						lp.copyFrom(hideshowdialog.getWindow().getAttributes());

						lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
						lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


						hideshowdialog.getWindow().setAttributes(lp); 

					}else{


						hideshowdialog.show();
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
						
						// Example: with twelve enabled modules the dialog takes the fixed
						// landscape size from the hideshow_landscape dimensions; with eight it
						// wraps its content.
						if(positionorder.size()>9)
						{
							lp.copyFrom(hideshowdialog.getWindow().getAttributes());

							lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_width));
							lp.height =  Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_height));


						}
						else
						{

							lp.copyFrom(hideshowdialog.getWindow().getAttributes());
							lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
							lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

						}

						hideshowdialog.getWindow().setAttributes(lp); 
					}



				}
				catch (Exception e) {

					Log.e(e.getClass().getName(), e.getMessage());
				}


			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try{
			logoff();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a module id from 1 to 12 to its icon, feature switch and label, and appends it only
	 * when that feature is enabled; other ids add nothing. The position is stored 1-based. Because
	 * disabled modules are skipped, list indices can differ from positions: with order "1,2,3" and
	 * Billing disabled, positionorder holds ids 1 and 3 with positions 1 and 3.
	 */
	public void geticonposition(int itemid,int position,String active)
	{
		try
		{
			if(itemid==1)
			{


				if(DBNew.getFeatureShowStatus("MyAccount"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					// Boolean.parseBoolean yields true only for "true" in any case; any other flag
					// text makes the module hidden.
					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_my_account);
					data.setModuleID(1);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}
			}
			else if(itemid==2)
			{

				if(DBNew.getFeatureShowStatus("Billing"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_billing);
					data.setModuleID(2);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}
			}
			else if(itemid==3)
			{
				if(DBNew.getFeatureShowStatus("Usage"))
				{

					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_usage);
					data.setModuleID(3);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}
			}
			else if(itemid==4)
			{
				if(DBNew.getFeatureShowStatus("ConnectMe"))
				{

					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_connect_me);
					data.setModuleID(4);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}
			}
			else if(itemid==5)
			{
				if(DBNew.getFeatureShowStatus("Outages"))
				{

					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_notification_outage);
					data.setModuleID(5);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Anchor_Outages",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}

			}
			else if(itemid==6)
			{
				if(DBNew.getFeatureShowStatus("Notification"))
				{

					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_notifications);
					data.setModuleID(6);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}
			}
			else if(itemid==7)
			{
				if(DBNew.getFeatureShowStatus("Services"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_services);
					data.setModuleID(7);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}
			}
			else if(itemid==8)
			{
				if(DBNew.getFeatureShowStatus("Compare"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_compare_new);
					data.setModuleID(8);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);
				}

			}
			else if(itemid==9)
			{
				if(DBNew.getFeatureShowStatus("SmartHome"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();
					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_smart_home);
					data.setModuleID(9);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);

				}

			}
			else if(itemid==10)
			{
				if(DBNew.getFeatureShowStatus("EV"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_electric_vehicle);
					data.setModuleID(10);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);

				}

			}
			else if(itemid==11)
			{

				if(DBNew.getFeatureShowStatus("Efficiency"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_efficiency);
					data.setModuleID(11);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);

				}


			}
			else if(itemid==12)
			{
				if(DBNew.getFeatureShowStatus("FootPrint"))
				{
					Dashboard_moduleorderdataset data=new Dashboard_moduleorderdataset();

					data.setIsactive(Boolean.parseBoolean(active));
					data.setModuleicon(R.string.scm_footprint);
					data.setModuleID(12);
					data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint",languageCode)));
					data.setModuleposition(position+1);
					positionorder.add(data);

				}

			}
		}
		catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Stores a third of the screen width minus 10 pixels in Constant.DASHBOARD_WIDTH; for example,
	 * 1080 pixels gives 350.
	 */
	private void getWidth() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Constant.DASHBOARD_WIDTH=((metrics.widthPixels/3)-10);
	}

	// intialize dashboard grid after reorder and delete module from sharedprefrence.
	public void IntitializeGridview()
	{
		// The saved order is used only when both the id list and the flag list have exactly twelve
		// entries; otherwise both are reset. After positionorder is rebuilt, itemList is refilled
		// with the active modules and the grid is attached on the first call or refreshed on later
		// ones.
		try{
			if(!positionorder.isEmpty())
			{
				positionorder.clear();
			}
			if(sharedpref.iscontains(Constant.DASHBOARDLOADED))
			{
				try {

					System.out.println("second time load data after changes");
					order=sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
					System.out.println("order after change : " + order);

					orderArray=order.split(",");
					activeorder=sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
					System.out.println("active state after change : " + activeorder);
					ActiveorderArray=activeorder.split(",");
					Log.e(Integer.toString(orderArray.length),Integer.toString(ActiveorderArray.length));
					// Example: a saved order with eleven ids fails this check, so the default
					// order 1–12 is written to DASHBOARDLOADED together with the current
					// Constant.DEFAULT_ACTIVE_VALUE.
					if(orderArray.length==12 && ActiveorderArray.length==12)
					{

						for (int i=0;i<orderArray.length;i++){
							geticonposition(Integer.parseInt(orderArray[i]),i,ActiveorderArray[i]);
						}

					}
					else{

						Constant.DEFAULT_ORDER_VALUE=defaultpackage;
						sharedpref.savePreferences(Constant.DASHBOARDLOADED,defaultpackage);
						sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,Constant.DEFAULT_ACTIVE_VALUE);


						order=sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
						System.out.println("order before change : " + order);

						orderArray=order.split(",");
						activeorder=sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
						System.out.println("active state before change : " + activeorder);
						ActiveorderArray=activeorder.split(",");

						for (int i=0;i<orderArray.length;i++)
						{

							geticonposition(Integer.parseInt(orderArray[i]),i,ActiveorderArray[i]);
						}

					}
				}catch (NumberFormatException e) {

					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
			else
			{
				// This branch writes DEFAULT_ORDER_KEY but not DASHBOARDLOADED, so later calls
				// take this path again until a load, drag or toggle saves DASHBOARDLOADED.
				System.out.println("first time load data from server");

				Constant.DEFAULT_ORDER_VALUE=defaultpackage;
				sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY,Constant.DEFAULT_ORDER_VALUE);
				sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,Constant.DEFAULT_ACTIVE_VALUE);


				order=sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);
				System.out.println("order before change : " + order);

				orderArray=order.split(",");
				activeorder=sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
				System.out.println("active state before change : " + activeorder);
				ActiveorderArray=activeorder.split(",");

				for (int i=0;i<orderArray.length;i++)
				{
					geticonposition(Integer.parseInt(orderArray[i]),i,ActiveorderArray[i]);
				}


			}

			// The list object is reused rather than replaced because rcAdapter keeps a reference
			// to it.
			if (itemList == null) {
				itemList = new ArrayList<DynGridViewItemData>();
			} else {
				itemList.clear();
			}
			System.out.println("POSITION ORDER SIZE: "+positionorder.size());
			// Only active modules become cells, and the last constructor argument is the index in
			// positionorder, not in itemList. Example: [A active, B hidden, C active] gives cells
			// A with 0 and C with 2.
			for(int i=0; i < positionorder.size();i++){

				if(positionorder.get(i).isIsactive())
				{
					System.out.println("POSITION ORDER ACTIVE: "+positionorder.get(i).getModulename());
					DynGridViewItemData item = new DynGridViewItemData(positionorder.get(i).getModulename(), 0, 0, 0, 0, 0, 0, false, mToggleFavs,positionorder.get(i).getModuleicon(),i);
					itemList.add(item);
				}


			}
			m_gridviewAdapter = new DynGridViewAdapter(this, itemList,false);
			// On the first call the adapter, swap callbacks and ItemTouchHelper are set up exactly
			// once; attaching a second helper would make one drag be handled twice. Later calls
			// only notify, since rcAdapter already holds itemList.
			if (!firstTime) {

				rcAdapter = new RecyclerViewAdapter(this, itemList,onStartDrag, sharedpref);
				rcAdapter.setOnItemChanged(setSwip);
				rView.setAdapter(rcAdapter);
				firstTime = true;
				ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(rcAdapter);
				mItemTouchHelper = new ItemTouchHelper(callback);
				mItemTouchHelper.attachToRecyclerView(rView);


			}else{

				rcAdapter.notifyDataSetChanged();
			}


			// Removing the earlier listener first keeps exactly one attached however often the
			// grid is rebuilt.
			if (gridScrollListener != null) {
				rView.removeOnScrollListener(gridScrollListener);
			}
			gridScrollListener = new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

					// The child count includes partly visible cells. Example while scrolling
					// right: 12 items, 6 children and first visible index 6 give 6 + 6 >= 12, so
					// pageTwo is highlighted.
					int visibleItemCount = gv.getChildCount();
					int totalItemCount = gv.getItemCount();
					int pastVisiblesItems = gv.findFirstVisibleItemPosition();

					// Only dx > 0 counts as scrolling right; dx of 0 takes the else branch, where
					// a first visible index of 0 or 1 highlights pageOne.
					if(dx > 0){

						if((visibleItemCount + pastVisiblesItems) >= totalItemCount){

							pageOne.setTextColor(getResources().getColor(
									R.color.fontawesome_gray_arrow_color));
							pageTwo.setTextColor(getResources().getColor(
									R.color.fontawesome_image_color));

						}else if(visibleItemCount <= pastVisiblesItems){
							pageOne.setTextColor(getResources().getColor(
									R.color.fontawesome_image_color));
							pageTwo.setTextColor(getResources().getColor(
									R.color.fontawesome_gray_arrow_color));
						}
					}else{

						if(sharedpref.loadPreferences("dashboard_view").equalsIgnoreCase("false")){

							if((pastVisiblesItems) <= 1){
								pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
								pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
							}

						}else{
							if((pastVisiblesItems) <= 1){
								pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
								pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
							}
						}
					}

				}
			};
			rView.addOnScrollListener(gridScrollListener);


		}catch (NumberFormatException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Moves an entry of positionorder after a drag, shifting the ones in between as the grid does,
	 * and stores the result. A failing move, such as an index out of range, is only logged, and the
	 * unchanged order is still written. Example: ids 1,2,3 with 2 hidden and the first entry moved
	 * to the third place are stored as "2,3,1" and "false,true,true". An empty positionorder makes
	 * the trailing comma strip throw.
	 */
	public void itemChanged(int positionOne, int positionTwo)
	{
		try{

			// Remove-then-insert shifts every entry between the two indices by one, matching how
			// the grid shows a drag; the indices come from the grid adapter and are applied to
			// positionorder directly.
			positionorder.add(positionTwo, positionorder.remove(positionOne));

		}catch (Exception e){
			System.out.println("positionOne: "+positionOne+"-------"+positionTwo);
			for (int i = 0; i < positionorder.size(); i++){
				System.out.println("positionorder: "+positionorder.get(i).getModuleID());
			}
		}

		String itemchangeorder = "";
		for (Dashboard_moduleorderdataset s : positionorder) {
			itemchangeorder += s.getModuleID() + ",";
		}
		itemchangeorder = itemchangeorder.substring(0, itemchangeorder.length() - 1);
		System.out.println("updated position: " + itemchangeorder);
		sharedpref.savePreferences(Constant.DASHBOARDLOADED, itemchangeorder);

		String itemhideorder = "";
		for (Dashboard_moduleorderdataset s : positionorder) {
			itemhideorder += s.isactive + ",";
		}
		itemhideorder = itemhideorder.substring(0, itemhideorder.length() - 1);
		System.out.println("updated active state : " + itemhideorder);
		// Keeping Constant.DEFAULT_ACTIVE_VALUE in step means a later reset in IntitializeGridview
		// saves these flags rather than older ones.
		Constant.DEFAULT_ACTIVE_VALUE = itemhideorder;
		sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, itemhideorder);

	}
	/**
	 * Landscape only relayouts. Portrait also reloads the dashboard data while the session is
	 * still open, or shows the network alert when offline, before relayouting.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getWidth();
		try
		{
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

				landScapeView();

			}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

				if(globalvariables.Sessiontimecomplete==false)
				{
					if(globalvariables.haveNetworkConnection(Dashboard_Screen.this)){
						final Metertypedatatask metertypetask = new Metertypedatatask();
						metertypetask.applicationContext = Dashboard_Screen.this;
						metertypetask.execute(sharedpref.loadPreferences(Constant.CUSTID));    	
					}
					else
					{
						globalvariables.Networkalertmessage(Dashboard_Screen.this);
					}    	    

				}
				portrateView();
			}

		}catch (Resources.NotFoundException e) {

			e.printStackTrace();

		}

	}

	/**
	 * In the paged mode, screens under 720 dp show the top bar and hide the notifications and
	 * position indicator, while larger ones switch to a two-row grid and show the indicator; a
	 * smallestWidth of exactly 720 takes that second branch. The compact mode always uses two
	 * rows. rcAdapter is null-checked because onCreate calls this before the grid is initialised.
	 */
	public void landScapeView(){

		if(sharedpref.loadPreferences("dashboard_view").equalsIgnoreCase("false")){

			if(smallestWidth < 720)  {

				findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
				lay_notifications.setVisibility(View.GONE);
				findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
			}else{
				gv =new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
				rView.setLayoutManager(gv);
				if(rcAdapter!=null)
				{
					rcAdapter.notifyDataSetChanged();
				}
				findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);
			}

			// An open hide/show dialog is resized with the same rule used when it was opened in
			// landscape.
			if(hideshowdialog!=null && hideshowdialog.isShowing()){

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				if(positionorder.size()>9)
				{
					lp.copyFrom(hideshowdialog.getWindow().getAttributes());

					lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_width));
					lp.height =  Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_height));


				}
				else
				{

					lp.copyFrom(hideshowdialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

				}

				hideshowdialog.getWindow().setAttributes(lp);
			}

		}else{

			gv =new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
			rView.setLayoutManager(gv);
			if(rcAdapter!=null)
			{
				rcAdapter.notifyDataSetChanged();
			}

		}


		if(rcAdapter!=null)
		{
			rcAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Mirror of landScapeView for portrait: small screens hide the top bar and show notifications
	 * and the indicator, large screens get three rows and hide the indicator, and the compact mode
	 * uses three rows.
	 */
	public void portrateView(){

		if(sharedpref.loadPreferences("dashboard_view").equalsIgnoreCase("false")){

			if(smallestWidth < 720)  {

				findViewById(R.id.topbarlayout).setVisibility(View.GONE);
				lay_notifications.setVisibility(View.VISIBLE);
				findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);
			}else{
				gv =new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
				rView.setLayoutManager(gv);
				if(rcAdapter!=null)
				{
					rcAdapter.notifyDataSetChanged();
				}
				findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
			}
			// An open hide/show dialog always wraps its content in portrait.
			if(hideshowdialog!=null && hideshowdialog.isShowing()){

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

				lp.copyFrom(hideshowdialog.getWindow().getAttributes());
				lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

				hideshowdialog.getWindow().setAttributes(lp);

			}

		}else{

			gv =new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
			rView.setLayoutManager(gv);
			if(rcAdapter!=null)
			{
				rcAdapter.notifyDataSetChanged();
			}

		}

		if(rcAdapter!=null)
		{
			rcAdapter.notifyDataSetChanged();
		}


	}

	/**
	 * Grid adapter for the hide/show dialog over the shared positionorder list; each cell shows a
	 * module name styled by its active flag, and a tap toggles that flag.
	 */
	public class HideShowModulesAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Dashboard_moduleorderdataset> moduleList=new ArrayList<Dashboard_moduleorderdataset>();
		int arrayposition=0;
		private Context context;

		public HideShowModulesAdapter(Context context,ArrayList<Dashboard_moduleorderdataset> moduleList) {
			try
			{
				this.context=context;
				this.moduleList=moduleList;
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {

			// A null or empty list yields no cells.
			return  (moduleList != null && moduleList.size() > 0) ? moduleList.size():0;
		}

		@Override
		public Dashboard_moduleorderdataset getItem(int position) {

			return moduleList.get(position);

		}

		@Override
		public long getItemId(int position) {

			return position;
		}
		public class ViewHolder {
			public ImageView iv_gridmoduleicon;
			TextView   tv_gridmoduletext;
			LinearLayout ll_griditemcontainer;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			final View gridview;
			// Reapplied on each cell bind so the soft keyboard stays hidden while the dialog is
			// open.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				gridview = inflater.inflate(R.layout.grid_hideshowmodule, null);
				holder = new ViewHolder();

				holder.ll_griditemcontainer=(LinearLayout)gridview.findViewById(R.id.ll_griditemcontainer);
				holder.iv_gridmoduleicon=(ImageView)gridview.findViewById(R.id.iv_gridmoduleicon);
				holder.tv_gridmoduletext=(TextView)gridview.findViewById(R.id.tv_gridmoduletext);
				// The holder goes in the view's default tag and is read back when a view is
				// recycled; the container is also stored under its own id key.
				gridview.setTag(R.id.ll_griditemcontainer,holder.ll_griditemcontainer);
				gridview.setTag(holder);

			} else {
				gridview = convertView;
				holder = (ViewHolder) gridview.getTag();
			}

			final ViewHolder holder1=holder;

			try {

				// This writes the activity-level field, which always holds the item of the most
				// recently bound cell.
				dashboardmoduledata=getItem(position);
				// The container's tag carries the current position, so a recycled view reports the
				// item it now shows when tapped.
				holder.ll_griditemcontainer.setTag(position);
				if (dashboardmoduledata != null) {
					try {

						holder.tv_gridmoduletext.setText(""+ dashboardmoduledata.getModulename().toString());

						if(dashboardmoduledata.isIsactive())
						{
							System.out.println(""+dashboardmoduledata.getModulename() + " is active");

							holder.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
							holder.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
						}
						else
						{
							System.out.println(""+ dashboardmoduledata.getModulename() + " is inactive");

							holder.ll_griditemcontainer.setBackgroundResource(R.drawable.modulehid_border);
							holder.tv_gridmoduletext.setTextColor(Color.parseColor("#808080"));
						}

						holder.ll_griditemcontainer.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A hidden module is always shown again. An active one is hidden
								// only when at least three modules are active, so at least two
								// remain visible. Example: with three active, a tap hides one and
								// leaves two; with two active, the alert appears and nothing
								// changes.
								int getPosition = (Integer) v.getTag(); 
								activecount=0;
								if (!positionorder.get(getPosition).isIsactive()) {

									holder1.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
									holder1.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
									positionorder.get(getPosition).setIsactive(true);
									dynamicmodule();
								} else {

									for (int i = 0; i < positionorder.size(); i++) {
										if(positionorder.get(i).isIsactive())
										{
											activecount++;
										}
									}
									if(activecount<3)
									{
										Constant.showAlert(Dashboard_Screen.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "You can hide maximum 10 modules", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
									}
									else {

										if(positionorder.get(getPosition).isIsactive()){

											holder1.ll_griditemcontainer.setBackgroundResource(R.drawable.modulehid_border);
											holder1.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.gray_usage));
											positionorder.get(getPosition).setIsactive(false);
										}

										dynamicmodule();
									}

								}

							}
						});

					} catch (Resources.NotFoundException e) {

						e.printStackTrace();
					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return gridview;

		}

	}
	/**
	 * Rebuilds itemList from the active entries of positionorder, refreshes the grid, and saves
	 * the order and flags the same way itemChanged does. itemList and rcAdapter must already exist
	 * from IntitializeGridview; otherwise the exception is only printed and nothing is saved.
	 */
	void dynamicmodule()
	{
		try
		{
			if (!itemList.isEmpty()) {

				itemList.clear();}

			for (int i = 0; i < positionorder.size(); i++) {

				if(positionorder.get(i).isIsactive())
				{
					DynGridViewItemData item = new DynGridViewItemData(positionorder.get(i).getModulename(), 0, 0, 0, 0, 0, 0, false, mToggleFavs,positionorder.get(i).getModuleicon(),i);
					itemList.add(item);
				}
			}
			rcAdapter.notifyDataSetChanged();
			String itemchangeorder = "";
			for (Dashboard_moduleorderdataset s : positionorder) {
				itemchangeorder += s.getModuleID() + ",";
			}
			// An empty positionorder makes this substring throw, so the catch below is reached and
			// neither string is saved.
			itemchangeorder = itemchangeorder.substring(0, itemchangeorder.length() - 1);
			sharedpref.savePreferences(Constant.DASHBOARDLOADED, itemchangeorder);

			String activeFlags = "";
			for (Dashboard_moduleorderdataset s : positionorder) {
				activeFlags += s.isactive + ",";
			}
			activeFlags = activeFlags.substring(0, activeFlags.length() - 1);
			Constant.DEFAULT_ACTIVE_VALUE = activeFlags;
			sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, activeFlags);

			int showitem=0;

			for (int i = 0; i < positionorder.size(); i++) {

				if(positionorder.get(i).isIsactive())
				{
					showitem++;
				}
			}
		}
		catch (Exception e ) {

			e.printStackTrace();
		}

	}

	//------------------ Metertype code-----------------------------//

	private class Metertypedatatask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;


		@Override
		protected void onPreExecute() {


			try
			{
				// A dialog already showing is reused, so a resume followed by a rotation does not
				// stack two. Its message is the label whose key is the TextView's tag.
				if (progressdialog == null || !progressdialog.isShowing()) {
					progressdialog = new Dialog(applicationContext,	R.style.progress_dialog);
					progressdialog.setCancelable(false);
					progressdialog.setContentView(R.layout.customprogressdialog);

					TextView textView = (TextView) progressdialog.findViewById(R.id.id_tv_loadingmsg);
					DBHelper DBNew = DBHelper.getInstance(applicationContext);
					SharedprefStorage sharedpref=SharedprefStorage.getInstance(applicationContext);
					String languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
					textView.setText(DBNew.getLabelText((String) textView.getTag(),languageCode));
					progressdialog.getWindow().setBackgroundDrawableResource(	android.R.color.transparent);
					progressdialog.show();
				}
			}

			catch(Exception e){

				e.printStackTrace();

			}


		}

		@Override
		protected String doInBackground(String... params) {

			// Stays empty when the request throws, and onPostExecute treats an empty result as a
			// failure.
			String result = "";


			try
			{
				String LoginToken=sharedpref.loadPreferences("logintoken");
				result=WebServicesPost.getMeterType(params[0],LoginToken);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try
			{

				// The parsed property list is stored in GlobalAccess, and its size is passed to
				// setPropertyHideShow.
				if(!result.equalsIgnoreCase("")){

					int defaultaddressposition=0;
					PropertyDetailhandler propertyhandler = new PropertyDetailhandler();
					propertyhandler.setParserObjIntoObj(result);
					globalvariables.arrayuserproperty =(propertyhandler.fetchJobsList());
					setPropertyHideShow(propertyhandler.fetchJobsList().size());


					// With no saved account number, the last property with a non-empty default
					// address id wins, or index 0 if none has one. Example: [none, set, set]
					// selects index 2.
					if(sharedpref.loadPreferences("accountnumber").equalsIgnoreCase(""))
					{
						for(int i=0;i<globalvariables.arrayuserproperty.size();i++)
						{

							if(! globalvariables.arrayuserproperty.get(i).getDefaultAddressId().toString().equalsIgnoreCase(""))
							{
								defaultaddressposition=i;
							}


						}
						System.out.println("zipcode id"+defaultaddressposition);
						sharedpref.savePreferences(Constant.Zipcode,globalvariables.arrayuserproperty.get(defaultaddressposition).getZipCode());

					}
					else
					{

						// With a saved account number, the last property whose account matches
						// wins, else index 0. Only this branch updates the stored latitude and
						// longitude. An empty property list makes get(0) throw, which leads to the
						// outer catch.
						for(int i=0;i<globalvariables.arrayuserproperty.size();i++)
						{

							if(globalvariables.arrayuserproperty.get(i).getAccountNumber().toString().equalsIgnoreCase(sharedpref.loadPreferences("accountnumber")))
							{
								defaultaddressposition=i;

							}


						}
						System.out.println("zipcode id"+defaultaddressposition);
						Constant.Lattitude=globalvariables.arrayuserproperty.get(defaultaddressposition).getLatitude();
						Constant.Longitude=globalvariables.arrayuserproperty.get(defaultaddressposition).getLongitude();
						sharedpref.savePreferences(Constant.Zipcode,globalvariables.arrayuserproperty.get(defaultaddressposition).getZipCode());
					}

					// initLoader reuses an existing loader with the same id, so onLoadFinished
					// destroys loader 10 at its end to let the next resume create a fresh one.
					getSupportLoaderManager().initLoader(10, savedInstanceState, new LoaderManager.LoaderCallbacks<String>() {

						@Override
						public void onLoaderReset(Loader<String> arg0) {


						}

						@Override
						public void onLoadFinished(Loader<String> loader, String result) {
							try
							{
								// The grid is built first, from the order the loader has just
								// saved.
								IntitializeGridview();
							// The page list is rebuilt on each load. At most one MESSAGE entry is
							// added: the loop stops at the first entry whose Outage, Billing or
							// Usage flag is set and whose text is non-empty. A null message list
							// or message object throws, and the catch then only rebuilds the grid.
							fragmentTypes.clear();
                                for (int k = 0; k < multiDashboardMessage.size(); k++) {
                                    if (multiDashboardMessage.get(k).getName().equalsIgnoreCase("Outage") && multiDashboardMessage.get(k).isValue() && !message2.getOutageMessage().isEmpty()) {
                                        fragmentTypes.add(DashboardFragmentTypes.MESSAGE);
                                        pageDashboardOne.setVisibility(View.VISIBLE);
                                        break;
                                    }
									if(multiDashboardMessage.get(k).getName().equalsIgnoreCase("Billing") && multiDashboardMessage.get(k).isValue() && !message1.getBillingMessage().isEmpty()){
										fragmentTypes.add(DashboardFragmentTypes.MESSAGE);
                                        pageDashboardOne.setVisibility(View.VISIBLE);
                                        break;
									}
									if(multiDashboardMessage.get(k).getName().equalsIgnoreCase("Usage") && multiDashboardMessage.get(k).isValue() && !message3.getHighUsage().isEmpty()){
										fragmentTypes.add(DashboardFragmentTypes.MESSAGE);
                                        pageDashboardOne.setVisibility(View.VISIBLE);
                                        break;
									}
								}
								// The weather page is listed only when the last load returned
								// weather rows, and the banner page only when banner content is
								// non-empty.
								if (weatherDetailArray.size() > 0) {
									fragmentTypes.add(DashboardFragmentTypes.WEATHER);
									pageDashboardTwo.setVisibility(View.VISIBLE);

								}
								if (!bannerName.isEmpty()) {
									fragmentTypes.add(DashboardFragmentTypes.BANNER);
									pageDashboardThree.setVisibility(View.VISIBLE);
								}

								// Setting the adapter only once keeps the pager's fragments; later
								// loads change the pages through notifyDataSetChanged.
								if (!dashboardMessageLoaded) {
									adapter = new ViewPagerAdapter(getSupportFragmentManager());

									vPager.setAdapter(adapter);

									dashboardMessageLoaded = true;
								}




								// A fragment that the pager has not created yet gets its data when
								// getItem creates it.
								if (dashMessageFragment != null) {
									dashMessageFragment
									.setMessagesToText(message1, message2,
											message3);
								}

								if (dashboardWeatherFragment != null) {

									dashboardWeatherFragment.setWeatherText(weatherDetailArray);
								}

								if (dashboardBannerFragment != null) {
									dashboardBannerFragment.setImage(bannerName);
								}
								adapter.notifyDataSetChanged();

								// Destroying the finished loader lets the next initLoader(10)
								// create and run a new one.
								getSupportLoaderManager().destroyLoader(10);
							}
							catch(Exception e){

								IntitializeGridview();
								e.printStackTrace();
							}

							// The progress dialog is closed after both the success and the failure
							// path.
							if (progressdialog != null)
								progressdialog.cancel();
						}

						@Override
						public Loader<String> onCreateLoader(int arg0, Bundle arg1) {
							// forceLoad is needed because an AsyncTaskLoader does nothing on start
							// unless a load is requested.
							final GetNotificationCountAndDasboardOrdertask getNotificationCountAndDasboardOrdertask = new GetNotificationCountAndDasboardOrdertask(Dashboard_Screen.this);


							getNotificationCountAndDasboardOrdertask.forceLoad();
							return getNotificationCountAndDasboardOrdertask;
						}
					});

				}else{
					// An empty result shows the try-again alert and still builds the grid from the
					// stored order.
					progressdialog.cancel();
					globalvariables.showAlert(Dashboard_Screen.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), Constant.MSG_TRY_AGAIN, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					IntitializeGridview();
				}
			}
			catch (Exception e) {
				progressdialog.cancel();
				globalvariables.showAlert(Dashboard_Screen.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode), Constant.MSG_TRY_AGAIN, 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				IntitializeGridview();
			}

		}
	}
	/**
	 * Background load of the dashboard's server data: module order, mail counts and the
	 * message/weather JSON. It fills the activity's static fields, rewrites the stored order when
	 * firsttime is set, and returns the mail count string.
	 */
	public static class GetNotificationCountAndDasboardOrdertask extends	AsyncTaskLoader<String> {
		String customerResultDashboard = "", message = "";

		static ArrayList<CustomDashBoardorderDetail_Dataset> wholeCustomerResultDashboard = null;

		public GetNotificationCountAndDasboardOrdertask(Context context) {
			super(context);

		}

		@Override
		public String loadInBackground() {

			String AccountNumber = "";
			String email_Count = "";
			try {
				AccountNumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				wholeCustomerResultDashboard = WebServicesPost
						.CustomerDashBoardorderDetail(sharedpref
								.loadPreferences(Constant.CUSTID), "0", "",
								sharedpref.loadPreferences("logintoken"),
								AccountNumber, sharedpref
								.loadPreferences(Constant.Zipcode));
				// The order comes from the first element of the response. Any failure in this
				// block sets the full default order and keeps whatever was fetched before it; if
				// message is still empty, parsing it below throws, so nothing after that runs this
				// time.
				customerResultDashboard = wholeCustomerResultDashboard.get(0)
						.getOrder().toString();
				email_Count = WebServicesPost.getMailCount(AccountNumber);

				// load dashboard message

				message = WebServicesPost
						.getDashboardMessage(
								AccountNumber,
								"330",
								sharedpref.loadPreferences("sessioncode"),
								sharedpref.loadPreferences("logintoken"),
								sharedpref.loadPreferences(Constant.Zipcode));
			} catch (Exception e) {

				customerResultDashboard = "1,2,3,4,5,6,7,8,9,10,11,12";
			}

			try {
				JSONObject object = new JSONObject(message);

				if (object != null) {
					JSONArray arrayTableOne = object.optJSONArray("Table");
					JSONArray arrayTableTwo = object.optJSONArray("Table1");
					JSONArray arrayTableThree = object.optJSONArray("Table2");
					JSONArray arrayTableFour = object.optJSONArray("Table3");
					JSONArray arrayTableFive = object.optJSONArray("Table4");

					JSONArray weatherArray = object.optJSONArray("Weather");

					if (arrayTableOne != null && arrayTableOne.length() > 0) {
						message1 = new DashBoardMessage(arrayTableOne.optJSONObject(0));

					}
					if (arrayTableTwo != null && arrayTableTwo.length() > 0) {
						message2 = new DashBoardMessage(arrayTableTwo.optJSONObject(0));
					}
					if (arrayTableThree != null
							&& arrayTableThree.length() > 0) {
						message3 = new DashBoardMessage(arrayTableThree.optJSONObject(0));
					}
					if (arrayTableFour != null && arrayTableFour.length() > 0) {
						bannerName = arrayTableFour.optJSONObject(0).optString("BannerContent");
					}
					// multiDashboardMessage is replaced only when Table4 has at least one row.
					// Otherwise it keeps the list from an earlier load, or stays null.
					if (arrayTableFive != null && arrayTableFive.length() > 0) {
						multiDashboardMessage = new ArrayList<MultipleDashboardMessage>(
								arrayTableFive.length());
						for (int i = 0; i < arrayTableFive.length(); i++) {
							multiDashboardMessage
							.add(new MultipleDashboardMessage(
									arrayTableFive.optJSONObject(i)));
						}
					}

					// Cleared before refilling so weather rows from an earlier load do not remain.
					weatherDetailArray.clear();
					if (weatherArray != null && weatherArray.length() > 0) {

						for (int i = 0; i < weatherArray.length(); i++) {

							weatherDetailArray
							.add(new CustomDashBoardorderDetail_Dataset(
									weatherArray.optJSONObject(i)));
						}

					}
				}

				// Only the "Inbox" entry sets inboxcount. An empty or non-array mail count throws
				// here and skips the firsttime block below.
				JSONArray jarray = new JSONArray(email_Count);
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						if (jarray.optJSONObject(i).optString("NName").equalsIgnoreCase("Inbox"))
						{
							inboxcount=Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						}

					}
				}

				// Turns the server order into the stored order and flags. Example: "3,1,5" gives
				// three true flags then nine false ones, and the order
				// "3,1,5,2,4,6,7,8,9,10,11,12", so the server's modules show first. With all
				// twelve ids the flags end with a comma, which split drops, leaving twelve. A list
				// of more than twelve ids makes IntitializeGridview reset to defaults.
				if(firsttime){
					firsttime=false;

					Log.e("customerResultDashboard", customerResultDashboard);

					String[] CustomerResultDashboardArray=customerResultDashboard.split(",");
					String CustomerResultDashboardActiveOrderArray = "";

					for(int i=0;i<CustomerResultDashboardArray.length;i++){

						if (i == CustomerResultDashboardArray.length
								- 1) {
							CustomerResultDashboardActiveOrderArray += "true" + ",";
						} else {
							CustomerResultDashboardActiveOrderArray += "true"+ ",";
						}

					}

					for(int i=0;i<12-CustomerResultDashboardArray.length;i++){

						if (i == 12-CustomerResultDashboardArray.length
								- 1) {
							CustomerResultDashboardActiveOrderArray += "false";
						} else if(i == 0 ){
							CustomerResultDashboardActiveOrderArray += "false,";
						}else{
							CustomerResultDashboardActiveOrderArray += "false,";
						}

					}

					// The comma separates the server ids from the appended missing ids; if none
					// are missing, the final substring removes it. An empty server order gives
					// twelve true flags, and all ids 1–12 are appended.
					if (!customerResultDashboard.equalsIgnoreCase("")) {
						customerResultDashboard += "" + ",";
					}else{
						CustomerResultDashboardActiveOrderArray="true,true,true,true,true,true,true,true,true,true,true,true";
					}
					int f;

					// append the module ids missing from the server order
					for (int i = 1; i <= 12; i++) {
						f=0;
						for (int j = 0; j < CustomerResultDashboardArray.length; j++) {
							if (CustomerResultDashboardArray[j].equalsIgnoreCase(Integer.toString(i))) {
								f=1;
								break;
							}
						}
						if(f==0){

							customerResultDashboard+=""+i+",";

						}
					}

					customerResultDashboard = customerResultDashboard.substring(0,	customerResultDashboard.length() - 1);
					sharedpref.savePreferences(Constant.DASHBOARDLOADED, customerResultDashboard);


					sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, CustomerResultDashboardActiveOrderArray);
					System.out.println("updated active state from post : " + CustomerResultDashboardActiveOrderArray);
				}




			} catch (JSONException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
			return email_Count;
		}

	}
	/**
	 * Uploads the stored module order as "Module"-prefixed ids; for example, "3,1,2" is sent as
	 * "Module3,Module1,Module2". It also sets firsttime so the next dashboard load takes the
	 * server's order again.
	 */
	public static class SaveDasboardOrdertask extends AsyncTaskLoader<String> {
		String  CustomerResultDashboard = "";

		public SaveDasboardOrdertask(Context context) {
			super(context);

		}
		@Override
		public String loadInBackground() {

			String modulecode;
			try
			{
				Dashboard_Screen.firsttime=true;
				StringBuffer sb = new StringBuffer(); 
				String[] orderArray = sharedpref.loadPreferences(Constant.DASHBOARDLOADED).split(",");
				sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY).split(",");
				for (int i = 0; i < orderArray.length; i++) { 
					sb.append("Module" + orderArray[i] + "," ); 
				} 	

				modulecode = sb.toString();

				modulecode=modulecode.substring(0, modulecode.length() - 1);
			}
			catch (Exception e) {

				e.printStackTrace();
				return CustomerResultDashboard;
			}
			try
			{
				String AccountNumber="";
				AccountNumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				// Failures of the upload are ignored, and the loader returns the same empty string
				// either way.
				WebServicesPost.CustomerDashBoardorderDetail(sharedpref.loadPreferences(Constant.CUSTID), "1", modulecode,sharedpref.loadPreferences("logintoken"),AccountNumber, sharedpref.loadPreferences(Constant.Zipcode));
			}
			catch (Exception e) {
			}
			return CustomerResultDashboard;
		}

		/**
		 * When the LoaderManager stops this loader, for example when its host stops, the stored
		 * session code is cleared.
		 */
		@Override
		protected void onStopLoading() {

			super.onStopLoading();
			sharedpref.savePreferences("sessioncode","");

		}

	}
	/**
	 * These activity callbacks are used only for loader 0, started in logoff; any id creates the
	 * order-upload loader.
	 */
	@Override
	public Loader<String> onCreateLoader(int id, Bundle arg1) {

		SaveDasboardOrdertask saveDasboardOrdertask=new SaveDasboardOrdertask(Dashboard_Screen.this);
		saveDasboardOrdertask.forceLoad();
		return saveDasboardOrdertask;
	}
	@Override
	public void onLoadFinished(Loader<String> arg0, String arg1) {

	}
	@Override
	public void onLoaderReset(Loader<String> loader) {


	}
	/**
	 * FragmentStatePagerAdapter whose page count and page types come from fragmentTypes; getItem
	 * returns one cached fragment per type, creating it on first request, so onLoadFinished can
	 * update the same instances.
	 */
	public class ViewPagerAdapter extends FragmentStatePagerAdapter
	{


		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}



		@Override
		public android.support.v4.app.Fragment getItem(int position) {

			Fragment mFragment = null;

			switch (fragmentTypes.get(position)) {
			case MESSAGE:
				if(dashMessageFragment == null){
					dashMessageFragment = new DashboardMessageFragment();
					mFragment = dashMessageFragment;
				}else{
					mFragment = dashMessageFragment;
				}

				break;
			case WEATHER:
				if(dashboardWeatherFragment == null){
					dashboardWeatherFragment = new DashboardWeatherFragment();
					mFragment =dashboardWeatherFragment;
				}else{
					mFragment =dashboardWeatherFragment;
				}
				break;
			case BANNER:
				if (dashboardBannerFragment == null) {
					dashboardBannerFragment = new DashboardBannerFragment();
					mFragment = dashboardBannerFragment;
				} else {
					mFragment = dashboardBannerFragment;
				}
				break;

			default:
				mFragment = new Fragment();
				break;
			}
			return mFragment;
		}

		@Override
		public int getCount() {

			return fragmentTypes.size();
		}


	}

	/**
	 * False for each new activity instance, so onLoadFinished creates the pager adapter only once
	 * per instance.
	 */
	boolean dashboardMessageLoaded = false;

	@Override
	public void onPause() {

		super.onPause();

	}



	/**
	 * Recomputes the module width and, while the session is still open, reloads the dashboard data
	 * on every resume; offline, it shows the network alert, and the grid is not rebuilt here.
	 */
	@Override
	public void onResume() {


		super.onResume();
		getWidth();
		try
		{
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){

			}

			if(globalvariables.Sessiontimecomplete==false)
			{
				if(globalvariables.haveNetworkConnection(Dashboard_Screen.this)){
					final Metertypedatatask metertypetask = new Metertypedatatask();
					metertypetask.applicationContext = Dashboard_Screen.this;
					metertypetask.execute(sharedpref.loadPreferences(Constant.CUSTID));    	
				}
				else
				{
					globalvariables.Networkalertmessage(Dashboard_Screen.this);
				} 	    
			}
		}
		catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}




	
}
