package com.pelrator.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Category holding its leagues, parcelable so it can be passed between Android components.
 */
public class CategoriaDTO extends BaseDTO implements Parcelable {

	public static final Creator<CategoriaDTO> CREATOR = new Creator<CategoriaDTO>() {
		@Override
		public CategoriaDTO createFromParcel(final Parcel parcel) {
			return new CategoriaDTO(parcel);
		}

		@Override
		public CategoriaDTO[] newArray(final int size) {
			return new CategoriaDTO[size];
		};
	};

	private String bandera;
	private String categoria;
	private Integer idCategoria;
	/**
	 * Starts as an empty list so getLigas does not return null until setLigas is handed null.
	 */
	private List<LigaShortDTO> ligas = new ArrayList<LigaShortDTO>();
	private String orden;
	private String tipo;
	private String url;

	/**
	 * Constructor por defecto.
	 */
	public CategoriaDTO() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; any change to one must be
	 * mirrored in the other or fields will be read into the wrong slots.
	 */
	CategoriaDTO(final Parcel parcel) {
		// readValue restores the boxed id, so an id that was null before writing comes back as
		// null.
		this.idCategoria = (Integer) parcel.readValue(Integer.class.getClassLoader());
		this.categoria = parcel.readString();
		this.orden = parcel.readString();
		this.tipo = parcel.readString();
		// readTypedList fills an existing list, so a fresh one is created first.
		this.ligas = new ArrayList<LigaShortDTO>();
		parcel.readTypedList(this.ligas, LigaShortDTO.CREATOR);
		this.bandera = parcel.readString();
		this.url = parcel.readString();
	}

	@Override
	public int describeContents() {
		// No special contents such as file descriptors are written.
		return 0;
	}

	/**
	 * @return the bandera
	 */
	public String getBandera() {
		return bandera;
	}

	/**
	 * @return the categoria
	 */
	public String getCategoria() {
		return categoria;
	}

	/**
	 * @return the idCategoria
	 */
	public Integer getIdCategoria() {
		return idCategoria;
	}

	/**
	 * @return the ligas
	 */
	public List<LigaShortDTO> getLigas() {
		return ligas;
	}

	/**
	 * @return the orden
	 */
	public String getOrden() {
		return orden;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param bandera
	 *            the bandera to set
	 */
	public void setBandera(final String bandera) {
		this.bandera = bandera;
	}

	/**
	 * @param categoria
	 *            the categoria to set
	 */
	public void setCategoria(final String categoria) {
		this.categoria = categoria;
	}

	/**
	 * @param idCategoria
	 *            the idCategoria to set
	 */
	public void setIdCategoria(final Integer idCategoria) {
		this.idCategoria = idCategoria;
	}

	/**
	 * @param ligas
	 *            the ligas to set
	 */
	public void setLigas(final List<LigaShortDTO> ligas) {
		this.ligas = ligas;
	}

	/**
	 * @param orden
	 *            the orden to set
	 */
	public void setOrden(final String orden) {
		this.orden = orden;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(final String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(final String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "CategoriaDTO [idCategoria=" + this.idCategoria
				+ ", categoria=" + this.categoria + ", orden=" + this.orden
				+ ", tipo=" + this.tipo + ", ligas=" + this.ligas
				+ ", bandera=" + this.bandera + ", url=" + this.url + "]";
	}

	@Override
	public void writeToParcel(final Parcel parcel, final int flags) {
		// Written as a value, so a category whose id is null can still be written.
		parcel.writeValue(this.idCategoria);
		parcel.writeString(this.categoria);
		parcel.writeString(this.orden);
		parcel.writeString(this.tipo);
		// Written as a typed list, which requires LigaShortDTO to be Parcelable with a matching
		// CREATOR.
		parcel.writeTypedList(this.ligas);
		parcel.writeString(this.bandera);
		parcel.writeString(this.url);
	}

}
