/*
 * Shows the smart-home entry screen with two tappable cards and forwards each tap to the host
 * activity: one opens appliance setup and the other the thermostat screen. The host is cast to the
 * listener in onAttach, so it must implement both callbacks before onCreateView attaches the click
 * handlers.
 */
package com.solsavo.scm_milpitas.fragments.SmartHome;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.fragments.BaseFragment;
import com.solsavo.scm_milpitas.utilities.GlobalAccess;

public class Smart_Home_Intro_Fragment extends BaseFragment 
{
	GlobalAccess globalvariables;
	RelativeLayout cv_appliance;
	RelativeLayout cv_thermostat;
	
	Smart_Home_Intro_Fragment_Listener mCallback;

	public interface Smart_Home_Intro_Fragment_Listener 
	{
		public void on_Smart_Home_Fragment_Selected();
		public void on_Ecobee_thermostat_selected();
	}
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		try 
		{
			// A host that does not implement the listener fails here, with a ClassCastException
			// naming the activity, instead of failing later on a click.
			mCallback = (Smart_Home_Intro_Fragment_Listener) activity;
		} 
		catch (ClassCastException e) 
		{
			throw new ClassCastException(activity.toString()+ " must implement Listener");
		}
	}
	
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	View view=null;
    	try
    	{
    		view = inflater.inflate(R.layout.smart_home_intro_fragment, container, false);
	        globalvariables=(GlobalAccess)getActivity().getApplicationContext();
    	}
    	catch (Exception e) 
		{
    		e.printStackTrace();
		}	    	
        try
        {
        	// If inflation failed above, view is null and this line throws. The catch prints the
        	// error and the method returns null.
        	cv_appliance=(RelativeLayout)view.findViewById(R.id.cv_appliance);
        	cv_thermostat=(RelativeLayout)view.findViewById(R.id.cv_thermostat);
        	
        	cv_appliance.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					try
					{
						mCallback.on_Smart_Home_Fragment_Selected();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
        	
        	cv_thermostat.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					try
					{
						// The host decides what to show; this fragment only reports which card was
						// tapped.
						mCallback.on_Ecobee_thermostat_selected();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
	        globalvariables.findAlltexts((ViewGroup)view);
        }
        catch(Exception e)
        {
			e.printStackTrace();
        }
		return view;
    }
  
}
