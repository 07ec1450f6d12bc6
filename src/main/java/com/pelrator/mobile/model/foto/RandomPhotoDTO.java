package com.pelrator.mobile.model.foto;

import android.util.Log;

public class RandomPhotoDTO {

	String url;

	public String getUrl() {

		// Elimina la barra duplicada delante de "html"
		String url2 = url.replace("//html", "/html");
		// Logs an empty verbose message on every call; it has no effect on the returned value.
		Log.v("sss", "");

		return url2;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
