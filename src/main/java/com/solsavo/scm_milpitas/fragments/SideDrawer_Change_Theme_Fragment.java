/*
 * Lists two fixed theme names, black and blue, through an inner BaseAdapter whose rows each hold a
 * label and a radio button. onCreateView fills the list and attaches the adapter. The adapter
 * reads names straight from the list it was given and reuses row views through a ViewHolder kept
 * in each row's tag. The header views are looked up in this fragment's own layout rather than in
 * the activity.
 */
package com.solsavo.scm_milpitas.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;

import java.util.ArrayList;

public class SideDrawer_Change_Theme_Fragment extends Fragment {
	TextView tv_modulename, tv_back;
	String theme;
	ListView lv_changetheme;
	ArrayList<String> themelist;
	ChangeThemeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_change_theme, container,
				false);
		// The list is built fresh on each onCreateView, so the two entries are not duplicated when
		// the view is recreated.
		themelist = new ArrayList<>();

		try {

			tv_modulename = (TextView) view.findViewById(R.id.tv_modulename);
			tv_back = (TextView) view.findViewById(R.id.tv_back);
			lv_changetheme = (ListView) view.findViewById(R.id.lv_changetheme);

		
			themelist.add("Black Theme");
			themelist.add("Blue Theme");
		
			// The adapter gets this same list object, not a copy.
			adapter = new ChangeThemeAdapter(getActivity(),themelist);
			lv_changetheme.setAdapter(adapter);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	public class ChangeThemeAdapter extends BaseAdapter {

		private Context context;
		ArrayList<String> themelist;
		public static final String LOG_TAG = "BI::CA";
		public ChangeThemeAdapter(Context context,ArrayList<String> themelist) {

			this.context = context;
			this.themelist=themelist;
		}
		

		@Override
		public int getCount() {

			return themelist.size();
		}

		@Override
		public String getItem(int position) {

			return themelist.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View listview = convertView;
			ViewHolder holder = null;
			
			try {
				
				// This runs on every row bind and keeps the soft keyboard hidden while the list is
				// shown.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				// convertView is null when no recycled row is available. Only then is a row
				// inflated and its views looked up; otherwise the holder is read back from the
				// tag.
				if (listview == null) {

					holder = new ViewHolder();
					listview = vi.inflate(R.layout.listview_changetheme, parent, false);
					
					holder.tv_themes_details = (TextView) listview
							.findViewById(R.id.tv_themes_details);
					holder.rb_themes=(RadioButton) listview
							.findViewById(R.id.rb_themes);

					listview.setTag(holder);
				} else {

					holder = (ViewHolder) listview.getTag();
				}
				
				try {
										
							// Only the label is bound. The row's radio button keeps whatever state
							// the layout or a recycled row gives it.
							holder.tv_themes_details.setText(themelist.get(position));
						
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return listview;
		}
		
		

		/**
		 * Caches a row's child views so findViewById runs once per inflated row.
		 */
		public class ViewHolder {
			public TextView tv_themes_details;
			public RadioButton rb_themes;
		}

	}
}
