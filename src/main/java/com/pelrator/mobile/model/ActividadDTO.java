package com.pelrator.mobile.model;

import com.pelrator.mobile.model.base.BaseIdentificadorDTO;

/**
 * Plain data holder for one entry of the activity feed; every field is a boxed or reference type,
 * so any of them may be null when the source omits it.
 */
public class ActividadDTO extends BaseIdentificadorDTO {

	/**
	 * Selects which subset of activities a page request asks for; the lowercase string each
	 * constant carries is the value sent, not the constant's name.
	 */
	public enum ConjuntoActividadesDTO {

		// Modos de recuperar el contenido de la página de actividades
		TODO("todo"),
		/**
		 * Restricts the activity list to leagues.
		 */
		LIGAS("ligas"),
		/**
		 * Restricts the activity list to teams.
		 */
		EQUIPOS("equipos");

		/**
		 * Set once by the constructor and never changed afterwards.
		 */
		private String _campo;

		private ConjuntoActividadesDTO(String campo) {
			this._campo = campo;
		}

		/**
		 * @return the campo
		 */
		public String getCampo() {
			return _campo;
		}

	}

	/**
	 * Dates arrive as strings in both local and UTC forms and are kept unparsed, so callers must
	 * parse them themselves.
	 */
	private String fechaString;
	private String fechaStringUTC;
	private String fechaTimestamp;
	private String fechaTimestampUTC;
	private String foto145;
	private String foto600;
	private Integer idActividad;
	private Integer idItem;
	private Integer idTipo;
	private Integer idUsuarioAutor;
	private String imagenUsuarioAutor;
	private String item;
	private String nombreTipo;
	/**
	 * Stored and returned exactly as received; nothing in this class interprets it.
	 */
	private String t;
	private String tipo;
	private String tipoItem;
	private String urlTipo;
	private String usuarioAutor;

	/**
	 * @return the fechaString
	 */
	public String getFechaString() {
		return fechaString;
	}

	/**
	 * @return the fechaStringUTC
	 */
	public String getFechaStringUTC() {
		return fechaStringUTC;
	}

	/**
	 * @return the fechaTimestamp
	 */
	public String getFechaTimestamp() {
		return fechaTimestamp;
	}

	/**
	 * @return the fechaTimestampUTC
	 */
	public String getFechaTimestampUTC() {
		return fechaTimestampUTC;
	}

	/**
	 * @return the foto145
	 */
	public String getFoto145() {
		return foto145;
	}

	/**
	 * @return the foto600
	 */
	public String getFoto600() {
		return foto600;
	}

	/**
	 * @return the idActividad
	 */
	public Integer getIdActividad() {
		return idActividad;
	}

	/**
	 * @return the idItem
	 */
	public Integer getIdItem() {
		return idItem;
	}

	/**
	 * @return the idTipo
	 */
	public Integer getIdTipo() {
		return idTipo;
	}

	/**
	 * @return the idUsuarioAutor
	 */
	public Integer getIdUsuarioAutor() {
		return idUsuarioAutor;
	}

	/**
	 * @return the imagenUsuarioAutor
	 */
	public String getImagenUsuarioAutor() {
		return imagenUsuarioAutor;
	}

	/**
	 * @return the item
	 */
	public String getItem() {
		// Unlike every other getter here, this one never returns null: a missing item comes back
		// as an empty string, so callers can concatenate or measure it without a null check.
		return item == null ? "" : item;
	}

	/**
	 * @return the nombreTipo
	 */
	public String getNombreTipo() {
		return nombreTipo;
	}

	/**
	 * @return the t
	 */
	public String getT() {
		return t;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @return the tipoItem
	 */
	public String getTipoItem() {
		return tipoItem;
	}

	/**
	 * @return the urlTipo
	 */
	public String getUrlTipo() {
		return urlTipo;
	}

	/**
	 * @return the usuarioAutor
	 */
	public String getUsuarioAutor() {
		return usuarioAutor;
	}

	/**
	 * @param fechaString
	 *            the fechaString to set
	 */
	public void setFechaString(String fechaString) {
		this.fechaString = fechaString;
	}

	/**
	 * @param fechaStringUTC
	 *            the fechaStringUTC to set
	 */
	public void setFechaStringUTC(String fechaStringUTC) {
		this.fechaStringUTC = fechaStringUTC;
	}

	/**
	 * @param fechaTimestamp
	 *            the fechaTimestamp to set
	 */
	public void setFechaTimestamp(String fechaTimestamp) {
		this.fechaTimestamp = fechaTimestamp;
	}

	/**
	 * @param fechaTimestampUTC
	 *            the fechaTimestampUTC to set
	 */
	public void setFechaTimestampUTC(String fechaTimestampUTC) {
		this.fechaTimestampUTC = fechaTimestampUTC;
	}

	/**
	 * @param foto145
	 *            the foto145 to set
	 */
	public void setFoto145(String foto145) {
		this.foto145 = foto145;
	}

	/**
	 * @param foto600
	 *            the foto600 to set
	 */
	public void setFoto600(String foto600) {
		this.foto600 = foto600;
	}

	/**
	 * @param idActividad
	 *            the idActividad to set
	 */
	public void setIdActividad(Integer idActividad) {
		this.idActividad = idActividad;
	}

	/**
	 * @param idItem
	 *            the idItem to set
	 */
	public void setIdItem(Integer idItem) {
		this.idItem = idItem;
	}

	/**
	 * @param idTipo
	 *            the idTipo to set
	 */
	public void setIdTipo(Integer idTipo) {
		this.idTipo = idTipo;
	}

	/**
	 * @param idUsuarioAutor
	 *            the idUsuarioAutor to set
	 */
	public void setIdUsuarioAutor(Integer idUsuarioAutor) {
		this.idUsuarioAutor = idUsuarioAutor;
	}

	/**
	 * @param imagenUsuarioAutor
	 *            the imagenUsuarioAutor to set
	 */
	public void setImagenUsuarioAutor(String imagenUsuarioAutor) {
		this.imagenUsuarioAutor = imagenUsuarioAutor;
	}

	/**
	 * @param item
	 *            the item to set
	 */
	public void setItem(String item) {
		this.item = item;
	}

	/**
	 * @param nombreTipo
	 *            the nombreTipo to set
	 */
	public void setNombreTipo(String nombreTipo) {
		this.nombreTipo = nombreTipo;
	}

	/**
	 * @param t
	 *            the t to set
	 */
	public void setT(String t) {
		this.t = t;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @param tipoItem
	 *            the tipoItem to set
	 */
	public void setTipoItem(String tipoItem) {
		this.tipoItem = tipoItem;
	}

	/**
	 * @param urlTipo
	 *            the urlTipo to set
	 */
	public void setUrlTipo(String urlTipo) {
		this.urlTipo = urlTipo;
	}

	/**
	 * @param usuarioAutor
	 *            the usuarioAutor to set
	 */
	public void setUsuarioAutor(String usuarioAutor) {
		this.usuarioAutor = usuarioAutor;
	}

	@Override
	public String toString() {
		// Leaves out fechaString, fechaStringUTC and fechaTimestampUTC, so a logged instance does
		// not show every field.
		return "ActividadDTO [idActividad=" + idActividad
				+ ", idUsuarioAutor=" + idUsuarioAutor + ", usuarioAutor="
				+ usuarioAutor + ", imagenUsuarioAutor=" + imagenUsuarioAutor
				+ ", tipo=" + tipo + ", idTipo=" + idTipo + ", urlTipo="
				+ urlTipo + ", nombreTipo=" + nombreTipo + ", tipoItem="
				+ tipoItem + ", idItem=" + idItem + ", item=" + item
				+ ", fechaTimestamp=" + fechaTimestamp + ", t=" + t
				+ ", foto145=" + foto145 + ", foto600=" + foto600 +
				"]";
	}

}
