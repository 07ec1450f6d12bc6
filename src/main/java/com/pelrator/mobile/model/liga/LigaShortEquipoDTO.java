/*
 * Carries one team entry across Android Parcels: writeToParcel writes its sixteen fields, five int
 * and eleven String, and the Parcel constructor called by CREATOR reads them back. A Parcel stores
 * values by position with no names, so both methods must use the same types in the same order.
 * LigaShortEquipoContenedorDTO reads whole lists of these through CREATOR.
 */
package com.pelrator.mobile.model.liga;

import android.os.Parcel;
import android.os.Parcelable;

public class LigaShortEquipoDTO implements Parcelable {

	private String color;
	/**
	 * posicion, pj, pp, sancion and puesto are primitive int, so unset values travel as 0; the
	 * String fields can travel as null, since writeString and readString keep null.
	 */
	private int posicion;
	private String idEquipo;
	private String nombreEquipo;
	private String cortoEquipo;
	private String iconoEquipo;
	private String url;
	private int pj;
	/**
	 * pg, pe, gf, gc and pt are Strings while the neighbouring pj and pp are ints, so every read
	 * and write must keep these exact types.
	 */
	private String pg;
	private String pe;
	private int pp;
	private String gf;
	private String gc;
	private String pt;
	private int sancion;
	private int puesto;

	/**
	 * Reads in exactly the order writeToParcel writes; adding a field means putting its read and
	 * its write at the same position, or every later field takes a neighbour's slot.
	 */
	protected LigaShortEquipoDTO(Parcel in) {
		color = in.readString();
		posicion = in.readInt();
		idEquipo = in.readString();
		nombreEquipo = in.readString();
		cortoEquipo = in.readString();
		iconoEquipo = in.readString();
		url = in.readString();
		pj = in.readInt();
		pg = in.readString();
		pe = in.readString();
		pp = in.readInt();
		gf = in.readString();
		gc = in.readString();
		pt = in.readString();
		sancion = in.readInt();
		puesto = in.readInt();
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getColor() {
		return color;
	}

	public String getCortoEquipo() {
		return cortoEquipo;
	}

	public String getGc() {
		return gc;
	}

	public String getGf() {
		return gf;
	}

	public String getIconoEquipo() {
		return iconoEquipo;
	}

	public String getIdEquipo() {
		return idEquipo;
	}

	public String getNombreEquipo() {
		return nombreEquipo;
	}

	public String getPe() {
		return pe;
	}

	public String getPg() {
		return pg;
	}

	public int getPj() {
		return pj;
	}

	public int getPosicion() {
		return posicion;
	}

	public int getPp() {
		return pp;
	}

	public String getPt() {
		return pt;
	}

	public int getPuesto() {
		return puesto;
	}

	public int getSancion() {
		return sancion;
	}

	public String getUrl() {
		return url;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCortoEquipo(String cortoEquipo) {
		this.cortoEquipo = cortoEquipo;
	}

	public void setGc(String gc) {
		this.gc = gc;
	}

	public void setGf(String gf) {
		this.gf = gf;
	}

	public void setIconoEquipo(String iconoEquipo) {
		this.iconoEquipo = iconoEquipo;
	}

	public void setIdEquipo(String idEquipo) {
		this.idEquipo = idEquipo;
	}

	public void setNombreEquipo(String nombreEquipo) {
		this.nombreEquipo = nombreEquipo;
	}

	public void setPe(String pe) {
		this.pe = pe;
	}

	public void setPg(String pg) {
		this.pg = pg;
	}

	public void setPj(int pj) {
		this.pj = pj;
	}

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

	public void setPp(int pp) {
		this.pp = pp;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public void setPuesto(int puesto) {
		this.puesto = puesto;
	}

	public void setSancion(int sancion) {
		this.sancion = sancion;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(color);
		dest.writeInt(posicion);
		dest.writeString(idEquipo);
		dest.writeString(nombreEquipo);
		dest.writeString(cortoEquipo);
		dest.writeString(iconoEquipo);
		dest.writeString(url);
		dest.writeInt(pj);
		dest.writeString(pg);
		dest.writeString(pe);
		dest.writeInt(pp);
		dest.writeString(gf);
		dest.writeString(gc);
		dest.writeString(pt);
		dest.writeInt(sancion);
		dest.writeInt(puesto);
	}

	/**
	 * readTypedList calls createFromParcel once per element; newArray only makes an array of nulls
	 * of the requested size.
	 */
	public static final Creator<LigaShortEquipoDTO> CREATOR = new Creator<LigaShortEquipoDTO>() {
		@Override
		public LigaShortEquipoDTO createFromParcel(Parcel in) {
			return new LigaShortEquipoDTO(in);
		}

		@Override
		public LigaShortEquipoDTO[] newArray(int size) {
			return new LigaShortEquipoDTO[size];
		}
	};
}
