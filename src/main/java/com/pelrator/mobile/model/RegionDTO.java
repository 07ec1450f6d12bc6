/*
 * Describes a region with its categorias list and several string attributes, and implements
 * Parcelable so it can travel between Android components. writeToParcel and the Parcel constructor
 * must handle the seven fields in the same order. categorias is written with writeTypedList and
 * read with readTypedList using CategoriaDTO.CREATOR, so CategoriaDTO must itself be Parcelable.
 */
package com.pelrator.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class RegionDTO extends BaseDTO implements Parcelable {
	private Integer idRegion;
	private String region;
	private List<CategoriaDTO> categorias = new ArrayList<CategoriaDTO>();
	private String bandera;
	private String url;
	private String tipo;
	/**
	 * orden is a String here, unlike the Integer orden of LigaShortDTO, and it is parcelled with
	 * writeString.
	 */
	private String orden;

	/**
	 * Lets instances be created empty and filled through setters, alongside the Parcel
	 * constructor.
	 */
	public RegionDTO() {
	}

	RegionDTO(Parcel in) {
		// readValue restores a null written for idRegion.
		this.idRegion = (Integer) in.readValue(Integer.class.getClassLoader());
		this.region = in.readString();
		// readTypedList fills the list passed to it, so categorias must already hold a list before
		// that call.
		this.categorias = new ArrayList<CategoriaDTO>();
		in.readTypedList(categorias, CategoriaDTO.CREATOR);
		this.bandera = in.readString();
		this.url = in.readString();
		this.tipo = in.readString();
		this.orden = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getBandera() {
		return bandera;
	}

	public List<CategoriaDTO> getCategorias() {
		return categorias;
	}

	public Integer getIdRegion() {
		return idRegion;
	}

	public String getOrden() {
		return orden;
	}

	public String getRegion() {
		return region;
	}

	public String getTipo() {
		return tipo;
	}

	public String getUrl() {
		return url;
	}

	public void setBandera(String bandera) {
		this.bandera = bandera;
	}

	public void setCategorias(List<CategoriaDTO> categorias) {
		this.categorias = categorias;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}

	public void setOrden(String orden) {
		this.orden = orden;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "RegionDTO [idRegion=" + idRegion + ", region=" + region
				+ ", categorias=" + categorias + ", bandera=" + bandera
				+ ", url=" + url + ", tipo=" + tipo + ", orden=" + orden + "]";
	}

	/**
	 * Used by Android, and by readTypedList calls that receive it, to rebuild RegionDTO instances
	 * from a parcel.
	 */
	public static final Parcelable.Creator<RegionDTO> CREATOR = new Parcelable.Creator<RegionDTO>() {
		public RegionDTO createFromParcel(Parcel in) {
			return new RegionDTO(in);
		}

		public RegionDTO[] newArray(int size) {
			return new RegionDTO[size];
		}
	};

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeValue keeps a null idRegion as null.
		out.writeValue(this.idRegion);
		out.writeString(this.region);
		// Each CategoriaDTO writes itself through its own writeToParcel, in list order.
		out.writeTypedList(this.categorias);
		out.writeString(this.bandera);
		out.writeString(this.url);
		out.writeString(this.tipo);
		out.writeString(this.orden);
	}

}
