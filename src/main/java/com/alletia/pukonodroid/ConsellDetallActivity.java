/*
 * Shows one tip (consell), read from local storage by the id and category id passed as intent
 * extras. onCreate reads the ids and sets up the bar and views. loadConsell then fills the header
 * image, the title and a WebView whose HTML getTypedHtml wraps in inline CSS, and setTitlePadding
 * pushes that HTML below the header once the image is measured. The star toggles the stored
 * favorite through ConsellHelper and the Consell object together, the PDF icon opens the tip's PDF
 * URL, and the share item sends a plain-text intent. initControls must run before loadConsell,
 * because loadConsell uses the view fields.
 */
package com.alletia.pukonodroid;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alletia.pukonodroid.classes.FontsHelper;
import com.alletia.pukonodroid.database.ConsellHelper;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.objects.PukonoActivity;
import com.alletia.pukonodroid.urlimageviewhelper.UrlImageViewHelper;

import java.io.OutputStream;
import java.util.List;

/**
 * You need to receive the following params via intent:
 * id_consell
 * id_cat_consells
 */
public class ConsellDetallActivity extends PukonoActivity {

	/**
	 * Action bar height in pixels, set in onCreate and added to the header height in
	 * setTitlePadding.
	 */
	private int actionBarHeight;
	/**
	 * Measured image height, captured at the first pre-draw in setTitlePadding.
	 */
	private int imgHeight;

	private Consell consell;
	private int idCat;
	private int idConsell;
	/**
	 * Description HTML for the WebView: reset to empty in onCreate and appended to in loadConsell.
	 */
	private String htmlContent;

	private ScrollView scrollview;
	private WebView webContent;

	private RelativeLayout layoutHeader;
	private RelativeLayout layoutDownloading;
	private ImageView imgConsell;
	private TextView txtTitleConsell;
	private TextView txtConsell;
	private ImageView imgFavorite;
	private ImageView imgPdf;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset before loadConsell appends the description, so the WebView gets only this tip's
		// HTML.
		htmlContent = "";

		// Set view
		setContentView(R.layout.activity_consell_detall);

		// Check params
		Bundle b = getIntent().getExtras();

		// With no extras at all, both ids keep their default 0 instead of -1.
		if (b != null) {
			if (b.containsKey("id_consell"))
				idConsell = b.getInt("id_consell");
			else
				idConsell = -1;

			if (b.containsKey("id_cat_consells"))
				idCat = b.getInt("id_cat_consells");
			else
				idCat = -1;
		}

		// initControls must precede loadConsell and the header margin code, since both use the
		// view fields it assigns.
		initActionBar();
		setStatusBarTranslucent(true);
		initControls();
		// The PDF icon stays disabled unless loadConsell finds a tip with a non-empty PDF URL.
		imgPdf.setEnabled(false);
		loadConsell();

		// Place the header below the status bar and the action bar
		TypedValue tv = new TypedValue();
		int attribute = android.R.attr.actionBarSize;
		int attributeSize = R.attr.actionBarSize;
		int[] attrs = new int[] { attribute, attributeSize };
		// Index 1 of the result is the app's own actionBarSize attribute; getDimension returns -1
		// when it does not resolve.
		TypedArray ta = obtainStyledAttributes(tv.data, attrs);
		float actionBarSize = ta.getDimension(1, -1);
		actionBarHeight = (int) actionBarSize;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutHeader.getLayoutParams());
		// The top margin is the status bar height plus the action bar height, so with 24 and 56 px
		// the header starts 80 px down, below both bars.
		params.setMargins(0, getStatusBarHeight() + (int) actionBarSize, 0, 0);
		layoutHeader.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// OPTIONS MENU
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_consell_detall_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Share is consumed even when no tip is loaded, but it only acts once consell is set; home
	 * closes the screen.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_consell_detall_share:
				if (consell != null)
					share();
				return true;
		}
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}


	private void initControls() {
		layoutDownloading = findViewById(R.id.layoutDownloading);
		layoutHeader = findViewById(R.id.layoutHeader);
		scrollview = findViewById(R.id.scrollview);
		imgConsell = findViewById(R.id.imgConsell);
		imgFavorite = findViewById(R.id.imgFavorite);
		txtTitleConsell = findViewById(R.id.txtTitleConsell);
		txtConsell = findViewById(R.id.txtConsell);
		webContent = findViewById(R.id.webContent);

		txtTitleConsell.setTypeface(FontsHelper.getInstance(mContext).gothamMedium);
		txtConsell.setTypeface(FontsHelper.getInstance(mContext).gothamMedium);

		imgPdf = findViewById(R.id.imgPdf);
		imgPdf.setOnClickListener(onClickPdf);
	}

	/**
	 * Looks up the platform dimension by name; getIdentifier gives 0 when it is not found, and the
	 * method then returns 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Reads the tip synchronously; if ConsellHelper returns null, nothing else runs, so the
	 * loading layout stays shown and the scroll view stays hidden.
	 */
	private void loadConsell() {

		showLayoutUpdating();

		consell = ConsellHelper.getConsell(mContext, idConsell, idCat);

		if (consell != null) {
			// First img
			if (consell.getStrUrlImg() != null && !consell.getStrUrlImg().equalsIgnoreCase("")) {
				imgConsell.setVisibility(View.VISIBLE);

				// With an image, the scroll view is revealed only in the image-load callback,
				// although the loading layout is hidden at the end of this method anyway; without
				// an image both happen at once.
				UrlImageViewHelper.setUrlDrawable(imgConsell, consell.getStrUrlImg(), (imageView, loadedDrawable, url, loadedFromCache) -> {
					scrollview.setVisibility(View.VISIBLE);
					hideLayoutUpdating();
				});
			} else {
				imgConsell.setVisibility(View.GONE);
				hideLayoutUpdating();
				scrollview.setVisibility(View.VISIBLE);
			}

			if (consell.getStrTitle() != null && !consell.getStrTitle().equalsIgnoreCase("")) {
				txtTitleConsell.setText(consell.getStrTitle());
				txtTitleConsell.setVisibility(View.VISIBLE);
			} else {
				txtTitleConsell.setVisibility(View.GONE);
			}
			// Registers a one-shot pre-draw listener, since the image and header heights are known
			// only at layout time.
			setTitlePadding();


			// Without a description htmlContent stays empty, so the WebView below loads the styled
			// document with an empty body.
			if (consell.getStrHtmlDesc() != null && !consell.getStrHtmlDesc().equalsIgnoreCase("")) {
				htmlContent += consell.getStrHtmlDesc();
			} else {
				txtConsell.setVisibility(View.GONE);
				webContent.setVisibility(View.GONE);
			}

			// Enabled only for a non-empty PDF URL; onClickPdf checks the same condition.
			imgPdf.setEnabled(!consell.getStrUrlPdf().isEmpty());

			setFavoriteIcon();

			webContent.getSettings().setJavaScriptEnabled(true);

			String data = getTypedHtml(mContext, htmlContent);

			// Main content
			webContent.getSettings().setJavaScriptEnabled(true);
			webContent.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
			webContent.setVisibility(View.VISIBLE);

			hideLayoutUpdating();
		}
	}

	private void setTitlePadding() {
		imgConsell.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Removed at its first call so that the padding is computed only once.
				imgConsell.getViewTreeObserver().removeOnPreDrawListener(this);
				imgHeight = imgConsell.getMeasuredHeight();

				int totalHeight = layoutHeader.getMeasuredHeight() + actionBarHeight + 1;

				if (totalHeight > imgHeight) {
					// With a header of 244 px, actionBarHeight 56 and an image of 250 px,
					// totalHeight is 301 and the top padding is 301 - 250 + 10 = 61. No padding is
					// set when the image is at least as tall.
					int recalculatedPadding = (totalHeight - imgHeight) + 10;
					// Left padding is 30 px, right and bottom 10 px, and the top is the computed
					// overlap.
					webContent.setPadding(30, recalculatedPadding, 10, 10);
				}
				// Returning true lets the pending draw go ahead.
				return true;
			}
		});
	}

	/**
	 * Font sizes depend on the isTablet resource: tablet sizes are 1.25 times the phone sizes, so
	 * 14 becomes 17.5 and 17 becomes 21.25.
	 */
	private String getTypedHtml(Context context, String content) {
		double contentFontSize;
		double titleFontSize;
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet) {
			contentFontSize = 17.5;
			titleFontSize = 21.25;
		} else {
			contentFontSize = 14.0;
			titleFontSize = 17.0;
		}


		// regularFont and boldFont come from font paths held in string resources, while mediumFont
		// uses a fixed asset path. The universal selector gives every element regularFont at the
		// content size, .title switches to mediumFont at the title size, and b uses boldFont.
		String css = "<style type=\"text/css\">"
				+ "body {margin: 0px;} "
				+ "@font-face {font-family: regularFont;"
				+ "src:url(\"file:///android_asset/" + getString(R.string.normal_font) + "\")} "
				+ "@font-face {font-family: boldFont;"
				+ "src:url(\"file:///android_asset/" + getString(R.string.medium_font) + "\")} "
				+ "@font-face {font-family: mediumFont;"
				+ "src:url(\"file:///android_asset/fonts/GothamRndMedium.otf\")} "
				+ "* {font-family: regularFont;"
				+ "font-size: " + contentFontSize + "px; "
				+ "max-width: 100%;} " + ".title {font-family: mediumFont;"
				+ "font-size: " + (titleFontSize) + "px; "
				+ "max-width: 100%; " + "margin-top: 10px;} "
				+ ".desc {margin-bottom: 10px;} "
				+ "b {font-family: boldFont;} "
				+ "#video {align: right;} "
				+ "#content {margin: 10px;} "
				+ "#imgRecepta {"
				+ "width:100%; height: auto;}"
				+ "</style>";

		// The CSS goes in the head and the tip's HTML is inserted into the body as it is.
		String customHtml = "<html><head>" + css + "<head><body>" + content + "</body></html>";
		return customHtml;
	}

	/**
	 * Chooses the star drawable that matches isFav, using the same pair of drawables that
	 * onClickFavorite swaps between.
	 */
	private void setFavoriteIcon() {
		if (consell.isFav())
			imgFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_star_white_on_receptes));
		else
			imgFavorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_star_on));

		imgFavorite.setOnClickListener(onClickFavorite);
	}

	private void initActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back_full);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.screen_background_light_transparent));
	}

	/**
	 * Targets the first ACTION_SEND text handler whose package or activity name contains
	 * type. The names are lowercased before matching, so type must be lowercase.
	 * Returns null when handlers exist but none matches, and the untargeted intent when there are
	 * no handlers.
	 */
	private Intent getShareIntent(String type) {

		Intent exportIntent = new Intent(android.content.Intent.ACTION_SEND);
		exportIntent.setType("text/plain");
		final PackageManager pm = getPackageManager();
		final List<ResolveInfo> resinfo = pm.queryIntentActivities(exportIntent, 0);
		System.out.println("resinfo: " + resinfo);

		if (!resinfo.isEmpty()) {
			boolean found = false;

			// Handlers are checked in the order queryIntentActivities returns them, and the break
			// below keeps only the first match.
			for (ResolveInfo info : resinfo) {
				if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {

					String shareText = "";
					if (consell.getStrTitle() != null && !consell.getStrTitle().equalsIgnoreCase("")) {
						exportIntent.putExtra(android.content.Intent.EXTRA_TITLE, consell.getStrTitle() + " " + getString(R.string.consell_share_via));
						exportIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, consell.getStrTitle() + " " + getString(R.string.consell_share_via));
						shareText += consell.getStrTitle();
					}
					// With title "A" and description "B", the text is "A\nB\n" followed by the via
					// string; with no title it starts with the newline.
					shareText = (consell.getStrHtmlDesc() != null && !consell.getStrHtmlDesc().equalsIgnoreCase("")) ? (shareText + "\n" + consell.getStrHtmlDesc()) : shareText;
					shareText += "\n" + getString(R.string.consell_share_via);

					String shareHtmlText = "";
					if (consell.getStrTitle() != null && !consell.getStrTitle().equalsIgnoreCase("")) {
						shareHtmlText += consell.getStrTitle();
					}
					shareHtmlText = (consell.getStrHtmlDesc() != null && !consell.getStrHtmlDesc().equalsIgnoreCase("")) ? (shareHtmlText + "<br>" + consell.getStrHtmlDesc()) : shareHtmlText;
					shareHtmlText += "<br>" + getString(R.string.consell_share_via);
					exportIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
					exportIntent.putExtra(android.content.Intent.EXTRA_HTML_TEXT, shareHtmlText);

					// Attach an image ...
					try {

						// Save bitmap in the media store
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.TITLE, consell.getStrTitle());
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
						Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						OutputStream outstream = getContentResolver().openOutputStream(uri);
						imgConsell.buildDrawingCache();
						imgConsell.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, outstream);
						outstream.close();
						exportIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Restricts the intent to the matched app's package, so no chooser is
					// involved.
					exportIntent.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}

			if (found)
				return exportIntent;
			else
				return null;
		} else
			return exportIntent;
	}

	/**
	 * Builds the body as lines: title, share URL, a blank line, then the
	 * receptaDetail_activity_share_byPukono string.
	 */
	private String buildBody() {
		return consell.getStrTitle() + "\n" + consell.getStrUrlShare() + "\n\n" + getString(R.string.receptaDetail_activity_share_byPukono);
	}

	/**
	 * The ACTION_SEND intent names no package, so the system resolves the target; the HTML extra
	 * holds only the share URL and the same string.
	 */
	private void share() {
		String body = buildBody();
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, consell.getStrTitle() + " " + getResources().getString(R.string.receptaDetail_activity_share_byPukono));
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, consell.getStrTitle() + " " + getResources().getString(R.string.receptaDetail_activity_share_byPukono));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		sharingIntent.putExtra(android.content.Intent.EXTRA_HTML_TEXT, consell.getStrUrlShare() + " " + getResources().getString(R.string.receptaDetail_activity_share_byPukono));
		startActivity(sharingIntent);
	}

	// visibility
	private void showLayoutUpdating() {
		layoutDownloading.setVisibility(View.VISIBLE);
		scrollview.setVisibility(View.GONE);
	}

	/**
	 * Hides only the loading layout; callers show the scroll view themselves.
	 */
	private void hideLayoutUpdating() {
		if (layoutDownloading.getVisibility() != View.GONE) {
			layoutDownloading.setVisibility(View.GONE);
		}
	}

	private void openPdf(final String pdfUrl) {

		String strUrl = pdfUrl;

		if (!strUrl.startsWith("http://") && !strUrl.startsWith("https://")) {
			strUrl = "http://" + strUrl;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
		startActivity(intent);
	}


	/**
	 * Each branch writes the stored favorite through ConsellHelper and also updates consell's flag
	 * and the icon, keeping all three in step. It uses the activity's idConsell and idCat, not the
	 * tip's own fields.
	 */
	private View.OnClickListener onClickFavorite = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (consell.isFav()) {
				ConsellHelper.removeFavorit(mContext, idConsell, idCat);
				consell.setFav(false);
				imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_star_on));
			} else {
				ConsellHelper.addFavorit(mContext, idConsell, idCat);
				imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_star_white_on_receptes));
				consell.setFav(true);
			}
		}
	};


	private final View.OnClickListener onClickPdf = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The URL is checked again at click time; openPdf then runs on a new thread, and any
			// exception there is only printed.
			if (!consell.getStrUrlPdf().isEmpty()) {
				new Thread(() -> {
					try {
						openPdf(consell.getStrUrlPdf());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}).start();
			}
		}
	};
}
