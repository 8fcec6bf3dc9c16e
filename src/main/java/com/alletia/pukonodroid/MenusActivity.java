package com.alletia.pukonodroid;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alletia.pukonodroid.adapters.MenusAdapter;
import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.classes.Preferences;
import com.alletia.pukonodroid.classes.PukonoUtils;
import com.alletia.pukonodroid.database.SettingsHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.MenuPlats;
import com.alletia.pukonodroid.models.MenusListResult;
import com.alletia.pukonodroid.models.PdfMenu;
import com.alletia.pukonodroid.models.Settings;
import com.alletia.pukonodroid.objects.PukonoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows the menus of category idCat fetched from the server, opens a menu's detail on tap, and
 * fetches or opens the category's PDF from the bottom text.
 */
public class MenusActivity extends PukonoActivity {

	// Llista de menus a mostrar
	private ArrayList<MenuPlats> arrayMenus;
	
	// Listview per pintar els menus
	private ListView listMenus;
	
	// Bottom text per el PDF
	private TextView txtBottom;
	
	// ProgressDialog per la generació de PDF
	private ProgressDialog dialog;
	
	// Layout que es mostra a la part superior mentres descarrega
	private RelativeLayout layoutUpdating;
	private TextView textviewUpdating;
	
	// Layout per no elements disponibles
	private TextView textviewNoElements;
	
	// Layout per descarregar dades
	private RelativeLayout layoutDownloading;
	private TextView textviewDownloading;
	
	// Adapter per l'activitat
	private MenusAdapter adapter;
	
	// Manager per descarregar les dades del servidor
	private DataManagerPukono dataManager;
	
	// Identificador de la categoria de menus que volem mostrar
	private int idCat;
	
	// Si actualment s'estan buscant noves dades
	private boolean isUpdating = false;
	
	// Boolean per saber si s'ha inflat ja el menu
	private boolean optionsMenuPrepared = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Set layout
		setContentView(R.layout.activity_menus_list);
		
		// Iniciam el dataManager
		if (dataManager == null)
			dataManager = new DataManagerPukono(mContext); 

		Bundle bundle = getIntent().getExtras();
		
		// Without extras idCat keeps the int default 0; -1 is used only when extras exist but lack
		// "id_cats_menus".
		if (bundle != null) {
			if (bundle.containsKey("id_cats_menus"))
				idCat = bundle.getInt("id_cats_menus");
			else
				idCat = -1;
		}
		
		// Iniciam els elements del layout
		initControls();
		
		initActionBar();
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// 1. Comprovam si tenim una llista buida
		if (arrayMenus == null || arrayMenus.size() == 0) {
			// A null or empty list starts the first load with the full-screen downloading layout;
			// otherwise the cached list is redrawn without a server call.
			downloadData(true);
		}
		// 2. Si ja tenim dades, les mostram
		else {
			showOrderedMenus();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();

		// Dismiss progressDialog
		if (dialog != null) {
			dialog.dismiss();
			// Nulled so a later onStop does not dismiss the same dialog again.
			dialog = null;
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
        
	
	//-------------------------------//
	//-------- OPTIONS MENU ---------//
	//-------------------------------//
	/**
	 * Mètode per inflar el menu, en cas que es canvii
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// onPrepareOptionsMenu runs each time the menu is shown, so without this flag the items
		// would be inflated again on every call.
		if (!optionsMenuPrepared) { 
			getMenuInflater().inflate(R.menu.activity_menu_menu, menu);
			optionsMenuPrepared = true;
		    return super.onPrepareOptionsMenu(menu);
		}
		else
			return true;
	}

	/**
	 * Mètode per gestionar els clicks del menu d'opcions.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			
			// The click is consumed whether or not there is a connection; a refresh starts only
			// when internet() is true.
			case R.id.action_menus_refresh:
				// Comprobam si hi ha internet
				if (internet()) {
					downloadData(false);
					return true;
				}
				else
					return true;
				
			case R.id.action_menus_favs:
				// Start FAVORITS activity
				Intent i = new Intent(mContext, MenusFavoritsActivity.class);
				startActivity(i);
				return true;
			// Botó untaj el HOME de l'ActionBar
			case android.R.id.home:
		        finish();
		        return false;
			default:
				return super.onOptionsItemSelected(item); 
		}
	}
	
	
	//------------------------------------//
	//-------- INICIALITZAR VISTA --------//
	//------------------------------------//
	/**
	 * Mètode per iniciar tots els elements del layout.
	 */
	private void initControls() {
	
		// Layouts visibilitat
		layoutUpdating = findViewById(R.id.layoutUpdating);
		textviewUpdating = findViewById(R.id.textviewUpdating);
		layoutDownloading = findViewById(R.id.layoutDownloading);
		textviewDownloading = findViewById(R.id.textviewDownloading);

		// PDF link
		txtBottom = findViewById(R.id.txtBottom);

		// ListView definition
		listMenus = findViewById(R.id.listMenus);
		
		// Layout per no elements disponibles
		textviewNoElements = findViewById(R.id.textviewNoElements);

		// Typefaces
		textviewNoElements.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);		
		textviewUpdating.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		textviewDownloading.setTypeface(FontsHelper.getInstance(mContext).proximaNovaRegular);
		
		// Responsive UI
		if (mResources.getBoolean(R.bool.isTablet)) {
			// On tablets each text grows by a quarter of its current size.
			textviewDownloading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewDownloading.getTextSize() * 1.25));
			textviewNoElements.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewNoElements.getTextSize() * 1.25));
			textviewUpdating.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textviewUpdating.getTextSize() * 1.25));
			txtBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (txtBottom.getTextSize() * 1.25));
		}
	}
	
	
	//--------------------------------//
	//-------- DOWNLOAD DATA ---------//
	//--------------------------------//
	/**
	 * Mètode per mostrar el layout de descàrrega o d'actualització.
	 */
	private void showLayoutUpdating(boolean isFirst) {
		
		// isFirst shows the full downloading layout; a refresh shows only the animated top bar.
		textviewNoElements.setVisibility(View.GONE);
		// Mostram el layout
		if (isFirst)
			layoutDownloading.setVisibility(View.VISIBLE);
		else {
			layoutUpdating.setVisibility(View.VISIBLE);
			layoutUpdating.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_show_anim));
		}
	}
	
	private void hideLayoutUpdating() {
		
		// Only one layout is hidden per call, the update bar first. It becomes GONE only when its
		// hide animation ends, while the downloading layout disappears at once.
		if (layoutUpdating.getVisibility() != View.GONE) {
		
			Animation animHide = AnimationUtils.loadAnimation(mContext, R.anim.view_hide_anim);
			animHide.setAnimationListener(new Animation.AnimationListener() {
	
				@Override
				public void onAnimationStart(Animation animation) {}
	
				@Override
				public void onAnimationRepeat(Animation animation) {}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					
					layoutUpdating.setVisibility(View.GONE);
				}
	
			});
			layoutUpdating.startAnimation(animHide);
		}
		else if (layoutDownloading.getVisibility() != View.GONE)
			layoutDownloading.setVisibility(View.GONE);	
	}
	
	/**
	 * Mètode per descarregar dades del servidor i
	 * després mostrar-les.
	 */
	private void downloadData(final boolean isFirst) {
		
		// Si estam actualitzant sortim del metode
		if (!isUpdating)
			isUpdating = true;
		else
			return;
		
		// Mostram el layout
		showLayoutUpdating(isFirst);
		// Settings
		Settings settings = SettingsHelper.getSettings(mContext);
		
		// Without stored settings no request is made, and the list is shown as it is.
		if (settings == null)
			showMenus();
		else {
			
			// Descarregam les dades del servidor
			dataManager.getMenus(Preferences.getLang(mContext), settings.isPredialisi(),
								 settings.isDialisi(), settings.isHipertensio(), String.valueOf(idCat),
								 new SDataManagerListener() {

				@Override
				public void onCompletion(Object response) {
					
					// An existing list is refilled in place because the adapter was built on this
					// same list object; a null response keeps the previous items.
					MenusListResult menusListResult = (MenusListResult) response;
					if (menusListResult != null) {
						if (arrayMenus != null)  {
							arrayMenus.clear();
							arrayMenus.addAll(menusListResult.getArrayMenus());
						}
						else 
							arrayMenus = menusListResult.getArrayMenus();
					}
					
					// Show MENUS
					showOrderedMenus();
				}

				@Override
				public void onError(Object response) {
					
					MenusListResult menusListResult = (MenusListResult) response;
					
					// Only a "KO" result (any case) with a non-empty message replaces the list;
					// any other error keeps the current items. The result of internet() is ignored
					// here.
					if (menusListResult != null && menusListResult.getStrResult().equalsIgnoreCase("KO") &&
							!menusListResult.getStrMsg().equals("")) {
						// Comprovam la connexió a internet
						internet();
						if (arrayMenus != null) {
							arrayMenus.clear();
							arrayMenus.addAll(menusListResult.getArrayMenus());
						}
						else
							arrayMenus = menusListResult.getArrayMenus();
					}

					// Show MENUS
					showOrderedMenus();
				}
			});
		}
	}

	/**
	 * Delegates directly; the list is shown in the order it arrived.
	 */
	public void showOrderedMenus () {
        showMenus();
	}
	
	/**
	 * Every load path ends here, and the isUpdating flag is cleared at the end so the next refresh
	 * can start.
	 */
	public void showMenus() {
		
		// Amagam el layout
		hideLayoutUpdating();
		
		// Si no hi ha dades mostram 'no elements disponibles'
		if (arrayMenus == null || arrayMenus.size() == 0) {
			// Mostram el layout
			textviewNoElements.setVisibility(View.VISIBLE);
			listMenus.setVisibility(View.GONE);
		}
		// Si hi ha dades a mostrar
		else {
			// Mostram el layout
			textviewNoElements.setVisibility(View.GONE);
			listMenus.setVisibility(View.VISIBLE);
			
			// Show MENUS
			if (adapter == null) 
				adapter = new MenusAdapter(mContext, R.id.listMenus, arrayMenus);
			else
				adapter.refill(arrayMenus);
			// The adapter is created once and later refilled with the current list.
			listMenus.setAdapter(adapter);
			
			// Control del click dels items
			listMenus.setOnItemClickListener(onItemClickListener);
		}
		
		// Set on every redraw, replacing the previous listener.
		txtBottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Every branch of onCompletion dismisses this dialog; onError dismisses it first. onStop
				// may have dismissed and nulled it while the request was pending.
				dialog = ProgressDialog.show(mContext, "", getString(R.string.generantPdf), true);
	            dialog.setIndeterminate(true);
	            
	            // Mostram el layout
	            layoutDownloading.setVisibility(View.VISIBLE);
				
				// Settings
				Settings settings = SettingsHelper.getSettings(mContext);
				
				if (settings == null) {
					dialog.dismiss();
					layoutDownloading.setVisibility(View.GONE);
					return;
				} else {
					
					// Descarregam les dades del servidor
					dataManager.getPdfMenu(Preferences.getLang(mContext), Integer.toString(idCat), settings.isPredialisi(),
										 	settings.isDialisi(), settings.isHipertensio(), new SDataManagerListener() {
	
						@Override
						public void onCompletion(Object response) {
							
							txtBottom.setText(getString(R.string.descarregaPdf));

							PdfMenu pdfMenu = (PdfMenu) response;
							if (pdfMenu != null) {
								// Here "KO" is compared case-sensitively. The message
								// "internetConnectionFailed" maps to a localised text, and any
								// other non-empty message is shown as sent.
								if (pdfMenu.getStrResult().equals("KO")) {	
									if (dialog != null) dialog.dismiss();
									if(!TextUtils.isEmpty(pdfMenu.getStrMsg())) {
										if(pdfMenu.getStrMsg().equals("internetConnectionFailed"))
											showErrorMessage(getResources().getString(R.string.descarregaPdf_errorInternet));
										else
											showErrorMessage(pdfMenu.getStrMsg());
									}
									else
										showErrorMessage(getResources().getString(R.string.descarregaPdf_errorBody));
								}
								else {
									// Mostrar PDF si la URL no està buida.
									if(!TextUtils.isEmpty(pdfMenu.getStrUrlPdf())) {
										// openPdf may only start a background download, so the
										// dialog closes before the file is ready.
										if (dialog != null) dialog.setMessage(getString(R.string.descarregantPDF));
										openPdf(pdfMenu.getStrUrlPdf());
										if (dialog != null) dialog.dismiss();
									}
									else {
										if (dialog != null) dialog.dismiss();
										showErrorMessage(getResources().getString(R.string.descarregaPdf_errorBody));
									}
								}
							}
							// Si la resposta és null
							else {
								if (dialog != null) dialog.dismiss();
								showErrorMessage(getResources().getString(R.string.descarregaPdf_errorBody));
							}
						}
	
						@Override
						public void onError(Object response) {
							
							// Unlike onCompletion, this path also redraws the list, which clears
							// isUpdating and sets the click listener again.
							if (dialog != null) dialog.dismiss();
							
							txtBottom.setText(getString(R.string.descarregaPdf));
							
							PdfMenu pdfMenu = (PdfMenu) response;
							
							// Show error message
							if (pdfMenu.getStrResult().equals("KO")) {
								if(!TextUtils.isEmpty(pdfMenu.getStrMsg())) {
									if(pdfMenu.getStrMsg().equals("internetConnectionFailed"))
										showErrorMessage(getResources().getString(R.string.descarregaPdf_errorInternet));
									else
										showErrorMessage(pdfMenu.getStrMsg());
								}
								else
									showErrorMessage(getResources().getString(R.string.descarregaPdf_errorBody));
							}
							
							// Show MENUS
							showOrderedMenus();
						}
					});
				}
			}
		});

		// Ja no s'estan buscant dades
		isUpdating = false;
	}
	
	/**
	 * Mètode per mostrar l'avis d'error.
	 * 
	 * @param mensaje - Missatge a mostrar pel Dialog
	 */
	public void showErrorMessage(String mensaje) {
		
		// Iniciam les dades del dialog
		Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_error);
		final TextView tvDialog = dialog.findViewById(R.id.tvDialog);
		
		tvDialog.setText(mensaje);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
	}
	
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// position indexes arrayMenus directly, so the list and adapter must hold the same
			// items in the same order.
			final MenuPlats menu = arrayMenus.get(position);

			Intent i = new Intent(mContext, MenuDetallActivity.class);
			i.putExtra("id_menu",  menu.getIdMenu());
			i.putExtra("id_cats_menus", menu.getIdCat());

			startActivity(i);
		}
	};
	
	//------------------------------//
	//-------- OPEN PDF ---------//
	//------------------------------//
	/**
	 * Mètode per obrir el PDF en un altre App compatible.
	 * 
	 * @param url URL del PDF
	 */
	private void openPdf(String url) {
		if (!url.startsWith("http"))
			url = "http://" + url;
		// The file name, the last segment, is also the name of the local copy in the PDF folder.
		String [] urlAndName = urlAndNameSplitted(url);
		// A local file with the same name is reused without checking its content.
		if (exists(urlAndName[1])) {
			open(urlAndName[1]);
		} else {
			download(urlAndName);
		}
		// Hidden at once, even while a download still runs in the background.
		layoutDownloading.setVisibility(View.GONE);
	}

	// Check if already saved in local storage
	private boolean exists(String name_file) {
		File file = new File(PukonoUtils.getPDFDownloadFolder() + File.separator + name_file);
		return file.exists();
	}

    // Method to download the PDF file
    private void download(String[] urlAndName) {
    	new DownloadPdf().execute(urlAndName); // First parameter is the URL of the PDF file and the second is the file name of the PDF
    }
    
    // Open the PDF file
    private void open(String name_file) {
    	File file = new File(PukonoUtils.getPDFDownloadFolder() + File.separator + name_file); // Set the path of the PDF file using the file name

		Intent intent = new Intent(Intent.ACTION_VIEW); // Creating the default Intent for Image/Video/Document format
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant read permission on the URI
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); // Replace the flags so the viewer is not kept in the history
		intent.setDataAndType(Uri.fromFile(file), "application/pdf"); // Set the path and type of the defined Intent

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) { // No app can open the PDF
			e.printStackTrace();
		}
    }
    
    // Class for downloading the PDF
    private class DownloadPdf extends AsyncTask<String[], Void, String> {

    	@Override
    	protected void onPreExecute() {
    	}

    	@Override
    	protected void onProgressUpdate(Void... progress) {
    	}

    	@Override
    	protected String doInBackground(String[]... params) {
    		// The URL is rebuilt as folder + "/" + name, matching urlAndNameSplitted.
    		try (FileOutputStream fos = new FileOutputStream(PukonoUtils.getPDFDownloadFolder() + File.separator + params[0][1])) { // Defining the output stream to write the path and file of the downloaded file
    			URL url = new URL(params[0][0] + "/" + params[0][1]); // Connect with the URL (PDF file Path)
    			HttpURLConnection connection = (HttpURLConnection) url.openConnection(); // Open the HTTP connection to the URL
    			connection.setRequestMethod("GET");
    			connection.connect();

    			// Defining InputStream to read from the connection
    			InputStream inputStream = connection.getInputStream();

    			// Buffer for the downloading PDF/file
    			byte[] buffer = new byte[1024];

    			// Variable to hold the buffer within while statement
    			int bufferLength = 0;

    			// Reading the buffer and write to the output stream
    			while ((bufferLength = inputStream.read(buffer)) > 0) {
    				fos.write(buffer, 0, bufferLength);
    			}

    			// Close the streams after completing the loop
    			fos.close();
    			inputStream.close();
    			connection.disconnect();
    		} catch (Exception e) {
    			e.printStackTrace();
    			// A partial file would later be taken for the whole PDF by exists()
    			new File(PukonoUtils.getPDFDownloadFolder() + File.separator + params[0][1]).delete();
    			return null;
    		}
    		return params[0][1];
    	}

    	@Override
    	protected void onPostExecute(String name_file) {

    		if (name_file != null)
    			open(name_file); // Open the PDF file by passing the file name as a String
    		else
    			showErrorMessage(getResources().getString(R.string.descarregaPdf_errorBody));
    	}
    }
    
    private String [] urlAndNameSplitted(String url) {
    	
    	String [] splitURL = url.split("/"); // Creating the data with the PDF path
		String path = "";
		String name = "";
		
		for (int j = 0; j < splitURL.length; j++) { // Loop to set the data
			// Only the last segment becomes the name; each earlier segment is joined with "/", so
			// the empty segment after "http:" restores "//".
			if (j == (splitURL.length - 1)) { // Check if the data in the array is at the last index
				name = splitURL[j]; // set the pdf file name
			} else {
				if (path.length() != 0)
					path = path + "/";
				path = path + splitURL[j]; // set the pdf file path
			}
		}
		
		return new String [] {path, name};
    }
}
