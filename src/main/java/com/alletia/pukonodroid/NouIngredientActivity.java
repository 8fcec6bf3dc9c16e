package com.alletia.pukonodroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.alletia.pukonodroid.models.AlimentComprar;
import com.alletia.pukonodroid.objects.PukonoActivity;

/**
 * Creates a new shopping-list ingredient or edits an existing one, returning the result to the
 * caller through the launching intent.
 */
public class NouIngredientActivity extends PukonoActivity {

	AlimentComprar aliComp;
	
	// EditText
	EditText etNouIngredient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Set layout
		setContentView(R.layout.activity_nou_ingredient);
		
		initActionBar();
		
		etNouIngredient = findViewById(R.id.etNouIngredient);
		
		// The caller must pass extras with "isNew". The field is prefilled only when editing and
		// "objecteOriginal" is present with a non-empty toString().
		if (!getIntent().getExtras().getBoolean("isNew") && 
			getIntent().getExtras().getSerializable("objecteOriginal") != null &&
			!getIntent().getExtras().getSerializable("objecteOriginal").toString().isEmpty()) {
			// Agafam el objecte
			aliComp = (AlimentComprar) getIntent().getExtras().getSerializable("objecteOriginal");
			// Posam el registre de la llista de registres al texfield
			etNouIngredient.setText(aliComp.getStrTitle());
		}
		
	}
	
	//-------------------------------//
	//-------- OPTIONS MENU ---------//
	//-------------------------------//
	/**
	 * Mètode per inflar el menu, en cas que es canvii
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.activity_nou_ingredient_menu, menu);
		
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Mètode per gestionar els clicks del menu d'opcions.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The launching intent is reused, so its original extras go back along with the ones added
		// below.
		Intent returnIntent = getIntent();
		
		// Saving with empty text finishes without setResult, so the caller receives
		// RESULT_CANCELED.
		switch (item.getItemId()) {
			
			// Si hem clicat el botó fet
			case R.id.action_save_nou_ingredient:
				// Si el nou ingredient está buit sortim de la activitat.
				if (etNouIngredient.getText().toString().isEmpty())
					finish();
				// Si no, retornam l'ingredient.
				else {
					// Si estam creant un nou
					if (getIntent().getExtras().getBoolean("isNew")) {
						// The current time in milliseconds serves as the new ingredient's first
						// constructor value.
						AlimentComprar nouIngredient = new AlimentComprar(System.currentTimeMillis(), 
								   etNouIngredient.getText().toString(), false);
						returnIntent.putExtra("isNew", true);
						returnIntent.putExtra("objecteNou", nouIngredient);
						setResult(RESULT_OK, returnIntent);
						finish();
					}
					// Si estam editant un d'existent
					else {
						// When editing, the original object and the new text are returned
						// separately; the stored object itself is not changed here.
						returnIntent.putExtra("isNew", false);
						returnIntent.putExtra("objecteOriginal", aliComp);
						returnIntent.putExtra("strNou", etNouIngredient.getText().toString());
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				}
				return true;
			// Botó untaj el HOME de l'ActionBar
			case android.R.id.home:
				setResult(RESULT_CANCELED, returnIntent);
		        finish();
		        return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	//--------------------------------//
	//------- INIT ACTION BAR --------//
	//--------------------------------//
	/**
	 * Mètode per inicialitzar la ActionBar.
	 */
	private void initActionBar() {
		
		// Show ActionBar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        
        // Custom title

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        
        // Background
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent));
	}
	
	
}
