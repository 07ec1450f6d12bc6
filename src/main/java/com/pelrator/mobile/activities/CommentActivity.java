/*
 * Lets the user write a match comment, with at most one picture, and sends it through
 * AddCommentToMatchAsyncTask. A picture comes back in onActivityResult, is written to one cache
 * file and kept in the photo field, which send later passes to the task. The intent extras can
 * open the gallery or the camera at once. Each share box becomes a "1" or "0" flag for the task.
 */
package com.pelrator.mobile.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrator.mobile.R;
import com.pelrator.mobile.asynctask.partido.AddCommentToMatchAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.utils.Boast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a comment on a match, with an optional photo from the gallery or the camera. Opened by
 * MatchCommentsFragment with "idMatch", "tipo", "isGallery" and "isPhoto"; AddCommentToMatchAsyncTask
 * returns the result to it.
 */
public class CommentActivity extends SherlockFragmentActivity {

	/**
	 * Request codes for startActivityForResult; onActivityResult treats any code other than
	 * GALLERY as a camera result.
	 */
	private static final int GALLERY = 1;
	private static final int CAMERA = 2;

	private SharedPreferences prefs;
	private EditText commentEdit;
	private ImageView photoView;
	private CheckBox checkTwitter;
	private CheckBox checkFacebook;
	/**
	 * Null until a picture is saved, and set back to null if saving fails; send uses it to tell a
	 * photo comment from an empty one.
	 */
	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		prefs = getSharedPreferences("pelrator", MODE_PRIVATE);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setDisplayHomeAsUpEnabled(true);
		View vw = getLayoutInflater().inflate(R.layout.titleview, null);
		TextView titleTV = (TextView) vw.findViewById(R.id.title);
		titleTV.setTypeface(GlobalValues.TYPEFACE.TitleAB(this));
		titleTV.setText(getString(R.string.comment_ab));
		ab.setCustomView(vw);

		commentEdit = (EditText) findViewById(R.id.commentEdit);
		commentEdit.setHint(getString(R.string.match_comment_hint));
		photoView = (ImageView) findViewById(R.id.photo);
		checkTwitter = (CheckBox) findViewById(R.id.checkTwitter);
		checkFacebook = (CheckBox) findViewById(R.id.checkFacebook);
		checkTwitter.setText(getString(R.string.match_dialog_isresultallright_share_twitter));
		checkFacebook.setText(getString(R.string.match_dialog_isresultallright_share_facebook));
		// Each share box starts checked when that network is linked, as in DialogSubirResultado.
		checkTwitter.setChecked(!prefs.getString("oauth_uid_user_token", "0").equals("0"));
		// A key that is not stored reads as "0", so its box starts unchecked.
		checkFacebook.setChecked(!prefs.getString("idFacebook", "0").equals("0"));

		findViewById(R.id.commentGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallery();
			}
		});
		findViewById(R.id.commentPhoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
			}
		});
		Button commentSend = (Button) findViewById(R.id.commentSend);
		commentSend.setText(getString(R.string.message_button_send));
		commentSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});

		// The gallery wins if both extras are true; with neither, the screen waits for the
		// buttons.
		if (getIntent().getBooleanExtra("isGallery", false)) {
			openGallery();
		} else if (getIntent().getBooleanExtra("isPhoto", false)) {
			openCamera();
		}
	}

	private void openGallery() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
	}

	private void openCamera() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
	}

	/**
	 * The picture, from either source, is saved as a JPEG in the cache folder and shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no intent, keeps any photo chosen before.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			Bitmap bitmap;
			if (requestCode == GALLERY) {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			} else {
				// The camera path reads the "data" extra, the small bitmap ACTION_IMAGE_CAPTURE
				// returns when no output file is given.
				bitmap = (Bitmap) data.getExtras().get("data");
			}
			// The same file name is reused, so each new picture replaces the previous one on disk.
			photo = new File(getCacheDir(), "comment.jpg");
			FileOutputStream out = new FileOutputStream(photo);
			// JPEG at quality 90 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			photoView.setImageBitmap(bitmap);
			photoView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Any failure in reading or writing drops the photo, so send does not attach a
			// half-written file.
			photo = null;
			Boast.makeText(this, getString(R.string.error_save_photo_camera), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A comment needs a text or a photo; a photo alone goes with an empty text.
	 */
	private void send() {
		// Trimmed, so a text of only spaces counts as empty.
		String comment = commentEdit.getText().toString().trim();
		if (comment.length() == 0 && photo == null) {
			Boast.makeText(this, getString(R.string.match_empty_comment), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the extra "m" selects MODESTO; any other value, a missing one included, gives BASE.
		LigaDTO.TiposLigaConstantesDTO tipo = "m".equals(getIntent().getStringExtra("tipo"))
				? LigaDTO.TiposLigaConstantesDTO.MODESTO : LigaDTO.TiposLigaConstantesDTO.BASE;
		// A missing idMatch is sent as 0, and an empty text goes with the photo.
		new AddCommentToMatchAsyncTask(this, getIntent().getIntExtra("idMatch", 0), comment, tipo, photo,
				checkTwitter.isChecked() ? "1" : "0", checkFacebook.isChecked() ? "1" : "0").execute();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(GlobalValues.comment_activity_close_transition_in,
					GlobalValues.comment_activity_close_transition_out);
		}
		return true;
	}
}
