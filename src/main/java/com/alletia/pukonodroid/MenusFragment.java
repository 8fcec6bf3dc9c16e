/*
 * Inflates the fragment_menus layout, keeps it in a field and returns it as the fragment's view;
 * newInstance builds an instance with no arguments, and the other lifecycle overrides only call
 * the superclass.
 */
package com.alletia.pukonodroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alletia.pukonodroid.objects.PukonoFragment;

	public class MenusFragment extends PukonoFragment {

		private View view;
		
		public static MenusFragment newInstance() {
	    	return new MenusFragment();
	    }
	        
		@Override
		public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // Passing false leaves attaching the view to the container to the framework, so the
	        // view is not added twice.
	        view = inflater.inflate(R.layout.fragment_menus, container, false);
	        
	        initControls();
	        
	        return view;
	    }
		
		@Override
		public void onResume() {
			super.onResume();
		}
		
		private void initControls() {
			
		}
	}
