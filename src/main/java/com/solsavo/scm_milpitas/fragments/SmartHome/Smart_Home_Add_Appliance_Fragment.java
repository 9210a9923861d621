/*
 * Lets the user pick which of nine appliances are in their smart home, and saves that choice to a
 * web service. On view creation, the checkbox listeners are attached first. A background task then
 * fetches the account's saved appliances and ticks the matching boxes. Because setChecked fires
 * those listeners whenever a box's state changes, the static comma-separated id list is rebuilt
 * from the server's state. Later ticks and unticks edit the same list through saveapplianceid, and
 * the add button sends it in a second task; on success, that task's dialog pops this fragment off
 * the back stack.
 */
package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.dataset.SmartHomeDataset;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

public class Smart_Home_Add_Appliance_Fragment extends BaseFragment
{
	
	public static final String TAG = Smart_Home_Add_Appliance_Fragment.class.getName();

	/** The host opens the details of an appliance, given by its id (1 to 9). */
	public interface Smart_Home_Add_Appliance_Fragment_Listener
	{
		public void on_Smart_Home_Device_Selected(int applianceId);
	}
	TextView tv_editmode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	public Button btn_add_appliance;
	CheckBox cb_dishwasher,cb_centralairsystem,cb_dryer,cb_fridge,cb_jacuzzi,cb_light,cb_tv,cb_washingmachine,cb_waterheater;
	/**
	 * Static, so one list is shared by every instance of this fragment and outlives each of them;
	 * onCreateView resets it to empty. It holds ids "1" to "9" separated by commas, in the order
	 * the boxes were ticked.
	 */
	public static String applianceids=new String("");
	/**
	 * accountnumber is filled in onCreateView only when a network connection is present at that
	 * moment.
	 */
	String languageCode,accountnumber="",custid="";
	DBHelper DBNew=null;
	/**
	 * Replaced as a whole by the load task's result and read on the main thread in onPostExecute.
	 */
	ArrayList<SmartHomeDataset> Arraysmarthome=new ArrayList<SmartHomeDataset>();
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// The application object is cast to GlobalAccess. Any failure here is only printed,
			// which leaves these fields null for later calls.
			globalvariables=(GlobalAccess)getActivity().getApplicationContext();
			DBNew=DBHelper.getInstance(getActivity());
			sharedpref = SharedprefStorage.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			custid = sharedpref.loadPreferences(Constant.CUSTID);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.smart_home_add_appliance, container, false);
		// Cleared before the load task runs, so the list rebuilt from the server's ticks starts
		// empty rather than carrying ids over from an earlier instance.
		applianceids="";
		
		try
		{
			// Looked up in the activity's layout, not in this fragment's view.
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			btn_add_appliance=(Button)view.findViewById(R.id.btn_add_appliance);
			cb_dishwasher=(CheckBox)view.findViewById(R.id.cb_dishwasher);
			cb_centralairsystem=(CheckBox)view.findViewById(R.id.cb_centralairsystem);
			cb_dryer=(CheckBox)view.findViewById(R.id.cb_dryer);
			cb_fridge=(CheckBox)view.findViewById(R.id.cb_fridge);
			cb_jacuzzi=(CheckBox)view.findViewById(R.id.cb_jacuzzi);
			cb_light=(CheckBox)view.findViewById(R.id.cb_light);
			cb_tv=(CheckBox)view.findViewById(R.id.cb_tv);
			cb_washingmachine=(CheckBox)view.findViewById(R.id.cb_washingmachine);
			cb_waterheater=(CheckBox)view.findViewById(R.id.cb_waterheater);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			
			// Each box adds its id to the list when ticked and removes it when unticked. The ids
			// are dishwasher 1, light 2, central air 3, TV 4, fridge 5, washing machine 6, jacuzzi
			// 7, dryer 8 and water heater 9, and they must match the ids used by the load task and
			// the details links.
			cb_dishwasher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("1", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("1", false);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			cb_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("2", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("2", false);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			cb_centralairsystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("3", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("3", false);
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}		
				}
			});
		
			cb_tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("4", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("4", false);
						}	
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		
			cb_washingmachine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("6", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("6", false);
						}	
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			cb_jacuzzi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("7", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("7", false);
						}	
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		
			cb_dryer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("8", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("8", false);
						}	
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		
			cb_waterheater.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("9", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("9", false);
						}	
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}		
				}
			});
			
			// Registered last, but it carries id 5, the same id the load task and the details link
			// use for the fridge.
			cb_fridge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try
					{
						if(isChecked)
						{
							saveapplianceid("5", true);
						}
						else if(!isChecked)
						{
							saveapplianceid("5", false);
						}	
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}		
				}
			});	
		
			// Each row's details link opens that appliance, by the same ids as the boxes.
			int[][] detailLinks = { { R.id.tv_details_dishwasher, 1 }, { R.id.tv_details_light, 2 },
					{ R.id.tv_details_centralairsystem, 3 }, { R.id.tv_details_tv, 4 }, { R.id.tv_details_fridge, 5 },
					{ R.id.tv_details_washingmachine, 6 }, { R.id.tv_details_jacuzzi, 7 }, { R.id.tv_details_dryer, 8 },
					{ R.id.tv_details_waterheater, 9 } };
			// link is final so the anonymous listener can capture it. The host activity must
			// implement Smart_Home_Add_Appliance_Fragment_Listener, because the cast is made on
			// each click rather than in onAttach.
			for (final int[] link : detailLinks)
			{
				view.findViewById(link[0]).setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						((Smart_Home_Add_Appliance_Fragment_Listener) getActivity()).on_Smart_Home_Device_Selected(link[1]);
					}
				});
			}

			// Sends whatever the id list holds at click time, leading comma included, e.g. ",1,3".
			// Inside the task, the account number for the service is read again from preferences.
			btn_add_appliance.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						if(globalvariables.haveNetworkConnection(getActivity()))
						{
							saveapplianceaddedstatetask task = new saveapplianceaddedstatetask();
							task.applicationContext = getActivity();
							task.execute(""+accountnumber,applianceids);
						}
						else
						{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			// Runs after every checkbox listener is attached, so the ticks applied in the task's
			// onPostExecute pass through saveapplianceid. Without a connection nothing is loaded
			// and all boxes start unticked.
			if(globalvariables.haveNetworkConnection(getActivity()))
			{
				System.out.println("first time loading data");
				accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				loadsmarthomeaddedappliancedatatask task = new loadsmarthomeaddedappliancedatatask();
				task.applicationContext = getActivity();
				task.execute(new Void[0]);
			}
			else
			{
				globalvariables.Networkalertmessage(getActivity());
			}
			globalvariables.findAlltexts((ViewGroup) view);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Edits the static id list in place. Adding appends ",<id>", and because the list starts as ""
	 * rather than null, the first add gives ",1", not "1". Removing handles the id being last or
	 * in the middle. Trace with ",1,3": unticking 3 matches endsWith, and cutting 2 characters
	 * leaves ",1". Unticking 1 instead skips the tail cut, and replaceAll("1,", "") gives ",3".
	 * This depends on every id being one digit, so neither check can match part of another id.
	 */
	public void saveapplianceid(String applianceid,boolean addedappliance)
	{
		try
		{
			if(addedappliance)
			{
				if (applianceids==null)
				applianceids=""+applianceid;
				else
				{
					applianceids=applianceids+","+applianceid;
					System.out.println("###################CHECKED "+applianceids);
				}
			}
			else
			{
				// Drop a trailing ",<id>" first, then any "<id>," occurrence
				if (applianceids.endsWith(applianceid)) 
				{
					// Removes the id together with the comma before it, which is 2 characters for
					// a one-digit id.
					applianceids = applianceids.substring(0,applianceids.length() - (applianceid.length()+1));
				}
				
				String unchecked = applianceid+",";
				// replaceAll reads its pattern as a regex; a digit followed by a comma has no
				// special characters, so it matches literally.
				applianceids = applianceids.replaceAll(unchecked, "");
				System.out.println("###################UNCHECKED "+applianceids);
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the account's saved appliances off the main thread into Arraysmarthome and shows a
	 * localized wait dialog meanwhile. The caller must set applicationContext before execute,
	 * because onPreExecute builds the dialog from it.
	 */
	private class loadsmarthomeaddedappliancedatatask extends AsyncTask<Void, Void, Integer>
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		@Override
		protected void onPreExecute()
		{
			try 
			{
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		@Override
		protected Integer doInBackground(Void... params)
		{
			try
			{
				// Uses the accountnumber field that was set just before the task was started.
				Arraysmarthome=WebServicesPost.loadsmarthomeaddedappliancesdata(accountnumber);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return 0;
			}
			// Returns 0 if the call throws, so the service-unavailable alert shows instead of
			// the "no information" one. Otherwise returns 1.
			return 1; 
		}
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result); 
			try
			{
				progressdialog.cancel(); 
				
				// There are three outcomes. A failed call shows the service-unavailable alert, an
				// empty list shows the no-information alert, and otherwise the boxes are set from
				// the list.
				if(result==0)
				{
					Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
				}
				else if(Arraysmarthome.size()>0)
				{
					
					// Each entry is matched by the string form of its id against "1" to "9", and
					// any other id is ignored. setChecked fires a box's listener only when its
					// state changes. So an active entry ticks its box and adds the id to
					// applianceids, while an inactive entry for a box that is already unticked
					// changes nothing. If an id appears twice, the later entry decides the box's
					// final state.
					for (int i = 0; i < Arraysmarthome.size(); i++)
					{
						if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("1")) 
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_dishwasher.setChecked(true);
							}
							else 
							{
								cb_dishwasher.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("2")) 
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_light.setChecked(true);
							}
							else 
							{
								cb_light.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("3")) 
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_centralairsystem.setChecked(true);
							}
							else 
							{
								cb_centralairsystem.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("4")) 
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_tv.setChecked(true);
							}
							else 
							{
								cb_tv.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("5"))
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_fridge.setChecked(true);
							}
							else 
							{
								cb_fridge.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("6"))
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_washingmachine.setChecked(true);
							}
							else 
							{
								cb_washingmachine.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("7")) 
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_jacuzzi.setChecked(true);
							}
							else 
							{
								cb_jacuzzi.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("8")) 
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_dryer.setChecked(true);
							}
							else 
							{
								cb_dryer.setChecked(false);
							}
						}
						else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("9"))
						{
							if (Arraysmarthome.get(i).getIsActive() == 1) 
							{
								cb_waterheater.setChecked(true);
							}
							else 
							{
								cb_waterheater.setChecked(false);
							}
						}
					}
				}	
				else
				{
					// The body text here is looked up by a literal key rather than through a
					// string resource.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew.getLabelText("Account_Span_ErrMsg_No_Informtion", languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
				}
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Posts the id list from params[1] to the web service and reports the outcome. As with the
	 * load task, applicationContext must be set before execute.
	 */
	private class saveapplianceaddedstatetask extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		
		@Override
		protected void onPreExecute() 
		{
			try 
			{
				progressdialog=ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(String... params)
		{
			String Result="";
			try
			{
				String accountnum = params[0];
				String Applianceids = params[1];

				// The account number passed to the service is read from preferences at this
				// moment.
				Result= WebServicesPost.sendsmarthomeaddappliancedata(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),Applianceids);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Result="0";
			}
			return Result;
		}
		protected void onPostExecute(String result) 
		{ 
			super.onPostExecute(result);
			try
			{
				progressdialog.cancel();
				// This message and the dialog title below are fixed English text, unlike the OK
				// label, which goes through getLabelText.
				String msg = "Your appliances have been saved successfully!";
				
			// A thrown call returns "0", which shows the not-saved alert. Any other result
			// only dismisses the progress dialog.
			if(result.equalsIgnoreCase("1"))
			{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

					builder.setTitle("Message");
					// setCancelable(false) keeps the dialog open on back press or an outside
					// touch, so only OK closes it and pops the back stack.
					builder.setMessage(msg).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
							// The entry with this name is popped as well. The name must match the one
							// the transaction was added with.
							getActivity().getSupportFragmentManager().popBackStack("Smart_Home_Add_Appliance_Fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
							
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
			}
			else if(result.equalsIgnoreCase("0"))
			{
				progressdialog.cancel();
				globalvariables.showAlert(getActivity(), 
						DBNew.getLabelText(getString(R.string.SmartHome_Add_Appliance_error),languageCode), 
		 				DBNew.getLabelText(getString(R.string.SmartHome_Add_Appliance_Not_Saved),languageCode), 
		 				1, 
		 				DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
			} 
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
