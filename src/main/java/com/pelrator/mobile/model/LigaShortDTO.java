/*
 * Carries a short summary of a league with an optional nested LigaShortEquipoContenedorDTO, and
 * implements Parcelable so it can be passed between Android components. writeToParcel writes the
 * ten fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two sequences must stay aligned field for field, or every later value is
 * read from the wrong slot.
 */
package com.pelrator.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.liga.LigaShortEquipoContenedorDTO;

public class LigaShortDTO extends BaseDTO implements Parcelable {
	private Integer idLiga;
	private String liga;
	private String temporada;
	private String tipo;
	private Integer orden;
	private String url;
	private String randomFoto;
	private String modo;
	private Integer numeroSeguidores;
	private LigaShortEquipoContenedorDTO datos;

	public LigaShortDTO() {
		//no-op
	}
	

	/**
	 * Each read mirrors the write at the same position in writeToParcel and uses the matching
	 * method: readValue for the Integer fields and readString for the String ones. A new field
	 * must be added at the same point in both.
	 */
	LigaShortDTO(Parcel in) {
		// readValue restores a null written for id, orden or numeroSeguidores.
		this.idLiga = (Integer) in.readValue(Integer.class.getClassLoader());
		this.liga = in.readString();
		this.temporada = in.readString();
		this.tipo = in.readString();
		this.orden = (Integer) in.readValue(Integer.class.getClassLoader());
		this.url = in.readString();
		this.randomFoto = in.readString();
		this.modo = in.readString();
		this.numeroSeguidores = (Integer) in.readValue(Integer.class.getClassLoader());
		// The nested container is read with its own class loader so its CREATOR can be found. A
		// null written by writeParcelable comes back as null.
		this.datos = in.readParcelable(LigaShortEquipoContenedorDTO.class.getClassLoader());
	}


	@Override
	public int describeContents() {
		// No special contents such as file descriptors.
		return 0;
	}


	public LigaShortEquipoContenedorDTO getDatos() {
		return datos;
	}

	public Integer getIdLiga() {
		return idLiga;
	}

	public String getLiga() {
		return liga;
	}

	public String getModo() {
		return modo;
	}

	public Integer getNumeroSeguidores() {
		return numeroSeguidores;
	}

	public Integer getOrden() {
		return orden;
	}

	public String getRandomFoto() {
		return randomFoto;
	}

	public String getTemporada() {
		return temporada;
	}

	public String getTipo() {
		return tipo;
	}

	public String getUrl() {
		return url;
	}

	public void setDatos(LigaShortEquipoContenedorDTO datos) {
		this.datos = datos;
	}

	public void setIdLiga(Integer idLiga) {
		this.idLiga = idLiga;
	}

	public void setLiga(String liga) {
		this.liga = liga;
	}

	public void setModo(String modo) {
		this.modo = modo;
	}

	public void setNumeroSeguidores(Integer numeroSeguidores) {
		this.numeroSeguidores = numeroSeguidores;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public void setRandomFoto(String randomFoto) {
		this.randomFoto = randomFoto;
	}

	public void setTemporada(String temporada) {
		this.temporada = temporada;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Lists every field except datos.
		return "LigaShortDTO [idLiga=" + idLiga + ", liga=" + liga
				+ ", temporada=" + temporada + ", tipo=" + tipo + ", orden="
				+ orden + ", url=" + url + ", modo=" + modo + ", randomFoto="
				+ randomFoto + ", numeroSeguidores=" + numeroSeguidores + "]";
	}


	/**
	 * Android looks this static field up by name when rebuilding instances from a parcel. newArray
	 * only allocates an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<LigaShortDTO> CREATOR = new Parcelable.Creator<LigaShortDTO>() {
		public LigaShortDTO createFromParcel(Parcel in) {
			return new LigaShortDTO(in);
		}

		public LigaShortDTO[] newArray(int size) {
			return new LigaShortDTO[size];
		}
	};


	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeValue keeps a null idLiga, orden or numeroSeguidores as null.
		out.writeValue(this.idLiga);
		out.writeString(this.liga);
		out.writeString(this.temporada);
		out.writeString(this.tipo);
		out.writeValue(this.orden);
		out.writeString(this.url);
		out.writeString(this.randomFoto);
		out.writeString(this.modo);
		out.writeValue(this.numeroSeguidores);
		// Passes flags of 0 to the nested object instead of the flags this method received.
		out.writeParcelable(this.datos, 0);
	}
	
	
}
