/*
 * Hosts the profile form. On creation it places one PerfilFragment in the content frame, and it
 * routes the legal-text and save menu actions to that fragment. After the first save, the fragment
 * calls closeAndOpenMenu to move on to the tabbed menu.
 */
package com.alletia.pukonodroid;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alletia.pukonodroid.objects.PukonoFragmentActivity;

public class PerfilActivity extends PukonoFragmentActivity {

	/**
	 * This is set only in initContent, so the menu handlers rely on onCreate having run first.
	 */
	public PerfilFragment fragmentPerfil;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfil);
		initContent();
	}

	private void initContent() {
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

		// replace swaps out whatever the frame already holds, so a fragment restored by the
		// fragment manager is not stacked under the new one.
		if (fragmentPerfil==null)
			fragmentPerfil = PerfilFragment.newInstance();

		transaction.replace(R.id.content_frame_perfil, fragmentPerfil);

		// Commit the transaction
		transaction.commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_perfil_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The home button is consumed without any action.
		if (id == android.R.id.home) {
			return true;
		}else if (id == R.id.action_perfil_text_legal) {
			fragmentPerfil.openTextLegal();
			return true;
		}else if (id == R.id.action_perfil_guardar_settings) {
			fragmentPerfil.saveSettings();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		DLog("New config: "+newConfig);
	}

	public void closeAndOpenMenu() {
		Intent i = new Intent(this, MenuTabbarActivity.class);
		startActivity(i);
		// Finishing keeps the profile screen off the back stack once the menu opens.
		finish();
	}
}
