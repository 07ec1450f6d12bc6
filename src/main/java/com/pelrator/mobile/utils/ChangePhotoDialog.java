package com.pelrator.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.asynctask.UploadUserPhotoAsyncTask;
import com.pelrator.mobile.fragments.ProfileFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cambio de la foto de perfil: ofrece camara o galeria, y la foto que vuelve se sube con
 * UploadUserPhotoAsyncTask, que recarga el perfil al terminar.
 */
public class ChangePhotoDialog {

	/**
	 * setResult ignores every other request code, so these must not clash with the fragment's
	 * other requests.
	 */
	private static final int CAMARA_CODE = 10;
	private static final int GALERIA_CODE = 11;

	private ProfileFragment fragment;

	public ChangePhotoDialog(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	public void showDialogButtonClick() {
		String[] opciones = { fragment.getString(R.string.edit_camera), fragment.getString(R.string.edit_gallery) };
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(fragment.getString(R.string.alert_change_photo_title));
		builder.setItems(opciones, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which follows the order of opciones, so 0 is the camera and anything else is the
				// gallery.
				if (which == 0) {
					// La camara guarda la foto en el fichero que le pasamos; se borra la anterior.
					getFichero().delete();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFichero()));
					fragment.startActivityForResult(intent, CAMARA_CODE);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					fragment.startActivityForResult(intent, GALERIA_CODE);
				}
			}
		});
		builder.setNegativeButton(fragment.getString(R.string.alert_change_photo_close), null);
		builder.create().show();
	}

	/**
	 * Recibe todos los resultados del fragment; solo atiende los de la camara y la galeria.
	 */
	public void setResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || (requestCode != CAMARA_CODE && requestCode != GALERIA_CODE)) {
			return;
		}
		// The camera and the gallery share one file in the external cache, and each new photo
		// overwrites the last.
		File foto = getFichero();
		try {
			// The camera needs no copy, because the file exists only if the camera wrote to it.
			if (requestCode == GALERIA_CODE) {
				// La galeria devuelve un content://, se copia al fichero para subirlo.
				InputStream in = fragment.getActivity().getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(foto);
				byte[] buffer = new byte[8192];
				int leidos;
				while ((leidos = in.read(buffer)) != -1) {
					out.write(buffer, 0, leidos);
				}
				in.close();
				out.close();
			}
		} catch (Exception e) {
			// Any failure while reading or copying, including a result with no data Intent, drops
			// the partial file so the check below reports the error.
			foto.delete();
		}
		if (!foto.exists()) {
			Boast.makeText(fragment.getActivity(), fragment.getString(R.string.error_save_photo_camera),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The host activity must be a ProfileActivity, otherwise this cast throws
		// ClassCastException.
		new UploadUserPhotoAsyncTask((ProfileActivity) fragment.getActivity(), foto).execute();
	}

	private File getFichero() {
		return new File(fragment.getActivity().getExternalCacheDir(), "foto_perfil.jpg");
	}
}
