/*
 * Wraps a list of LigaShortEquipoDTO so the whole list can travel in an Android Parcel.
 * writeToParcel writes it with writeTypedList, and the constructor, reached through CREATOR, reads
 * it back with readTypedList, which rebuilds each element through LigaShortEquipoDTO.CREATOR.
 */
package com.pelrator.mobile.model.liga;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LigaShortEquipoContenedorDTO implements Parcelable {

	private List<LigaShortEquipoDTO> clasificacion;

	/**
	 * Package-private and Parcel-only, so code outside this package gets instances only through
	 * CREATOR; the list must exist before readTypedList, because that call fills a list it is
	 * given rather than creating one.
	 */
	LigaShortEquipoContenedorDTO(Parcel in){
		clasificacion = new ArrayList<LigaShortEquipoDTO>();
		in.readTypedList(clasificacion, LigaShortEquipoDTO.CREATOR);
	}
	
	@Override
	public int describeContents() {
		// Returns 0: the container holds no file descriptors.
		return 0;
	}

	public List<LigaShortEquipoDTO> getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(List<LigaShortEquipoDTO> clasificacion) {
		this.clasificacion = clasificacion;
	}

	/**
	 * Android looks up this static field by name when unparcelling, so it must stay public, static
	 * and named CREATOR.
	 */
	public static final Parcelable.Creator<LigaShortEquipoContenedorDTO> CREATOR = new Parcelable.Creator<LigaShortEquipoContenedorDTO>() {
		public LigaShortEquipoContenedorDTO createFromParcel(Parcel in) {
			return new LigaShortEquipoContenedorDTO(in);
		}

		public LigaShortEquipoContenedorDTO[] newArray(int size) {
			return new LigaShortEquipoContenedorDTO[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(clasificacion);
	}

}
