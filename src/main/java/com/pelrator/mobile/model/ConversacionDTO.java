package com.pelrator.mobile.model;

/**
 * Message in a conversation between a sender (emisor) and a receiver (receptor), with the codes
 * used for its type and states.
 */
public class ConversacionDTO {

	/**
	 * Single-letter code for each kind of link-acceptance message.
	 */
	public enum TipoEnlaceAceptacionDTO {

		/**
		 * Codes are not unique: "s" and "b" are each shared by two constants, so a lookup from
		 * code back to constant cannot tell those pairs apart.
		 */
		INVITAR_A_SER_MODERADOR("m"),
		SOLICITAR_ENTRAR_EN_GRUPO("p"),
		AGREGAR_LIGA_A_GRUPO("a"),
		SOLICITAR_SER_MODERADOR("s"),
		INVITAR_A_GRUPO("i"),
		MENSAJE_DENUNCIADO("d"),
		MENSAJE_RECHAZADO("r"),
		MENSAJE_PRIVADO("v"),
		/**
		 * Shares the code "s" with SOLICITAR_SER_MODERADOR.
		 */
		SOLICITAR_SER_MODERADOR_DE_LIGA("s"),
		/**
		 * Shares the code "b" with INVITAR_A_SER_ADMINISTRADOR_DE_CLUB.
		 */
		INVITAR_A_SER_MODERADOR_DE_CLUB("b"),
		INVITAR_A_SER_ADMINISTRADOR_DE_CLUB("b");

		private String _campo;

		private TipoEnlaceAceptacionDTO(String campo) {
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
	 * Single-letter code for the overall state of a conversation, compared against the estado
	 * string.
	 */
	public enum TipoEstadoConversacionDTO {

		/**
		 * ACEPTADO uses "t", not "a"; the codes do not follow the constant names' first letters.
		 */
		DENUNCIADO("d"), RECHAZADO("r"), ACEPTADO("t"), PRIVADO("v"),
		ENLACE_ACEPTACION("l");

		private String _campo;

		private TipoEstadoConversacionDTO(String campo) {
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
	 * Numeric state kept separately for sender and receiver, matched against ESTADOemisor and
	 * ESTADOreceptor.
	 */
	public enum TipoEstadoEmisorReceptorDTO {

		/**
		 * Values run from 0 to 5 in declaration order, so each code also equals the constant's
		 * ordinal.
		 */
		NUEVO(0), LEIDO(1), RECHAZADO(2), DENUNCIADO(3), ACEPTADO(4), BORRADO(5);

		private Integer _campo;

		private TipoEstadoEmisorReceptorDTO(final Integer campo) {
			this._campo = campo;
		}

		/**
		 * @return the campo
		 */
		public Integer getCampo() {
			return _campo;
		}

	}

	/**
	 * Capitalised field names are kept as they stand; renaming them changes the accessor names
	 * derived from them.
	 */
	private Integer ESTADOemisor;
	private Integer ESTADOreceptor;
	private Integer IDemisor;
	private Integer IDreceptor;
	/**
	 * Held alongside IDemisor and IDreceptor as separate fields; this class does not link the two
	 * pairs.
	 */
	private Integer emisor;
	/**
	 * Stores the raw code; compare with TipoEstadoConversacionDTO.getCampo() rather than with the
	 * constant itself.
	 */
	private String estado;
	private String fechaString;
	private String fechaStringUTC;
	private String fechaTimestamp;
	private String fechaTimestampUTC;
	private Integer idmensaje;
	private Integer idtipo;

	private String imagenEmisor;
	private String imagenReceptor;
	private String mensaje;
	private String nombreEmisor;
	private String nombreReceptor;
	private Integer receptor;
	private String tipo;

	/**
	 * @return the eSTADOemisor
	 */
	public Integer getESTADOemisor() {
		return ESTADOemisor;
	}

	/**
	 * @return the eSTADOreceptor
	 */
	public Integer getESTADOreceptor() {
		return ESTADOreceptor;
	}

	/**
	 * @return the emisor
	 */
	public Integer getEmisor() {
		return emisor;
	}

	/**
	 * @return the estado
	 */
	public String getEstado() {
		return estado;
	}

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
	 * @return the IDemisor
	 */
	public Integer getIDemisor() {
		return IDemisor;
	}

	/**
	 * @return the IDreceptor
	 */
	public Integer getIDreceptor() {
		return IDreceptor;
	}

	/**
	 * @return the idmensaje
	 */
	public Integer getIdmensaje() {
		return idmensaje;
	}

	/**
	 * @return the idtipo
	 */
	public Integer getIdtipo() {
		return idtipo;
	}

	/**
	 * @return the imagenEmisor
	 */
	public String getImagenEmisor() {
		return imagenEmisor;
	}

	/**
	 * @return the imagenReceptor
	 */
	public String getImagenReceptor() {
		return imagenReceptor;
	}

	/**
	 * @return the mensaje
	 */
	public String getMensaje() {
		return mensaje;
	}

	/**
	 * @return the nombreEmisor
	 */
	public String getNombreEmisor() {
		return nombreEmisor;
	}

	/**
	 * @return the nombreReceptor
	 */
	public String getNombreReceptor() {
		return nombreReceptor;
	}

	/**
	 * @return the receptor
	 */
	public Integer getReceptor() {
		return receptor;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param eSTADOemisor
	 *            the eSTADOemisor to set
	 */
	public void setESTADOemisor(final Integer eSTADOemisor) {
		// Assigns without "this." because the parameter name differs in case from the field.
		ESTADOemisor = eSTADOemisor;
	}

	/**
	 * @param eSTADOreceptor
	 *            the eSTADOreceptor to set
	 */
	public void setESTADOreceptor(final Integer eSTADOreceptor) {
		ESTADOreceptor = eSTADOreceptor;
	}

	/**
	 * @param emisor
	 *            the emisor to set
	 */
	public void setEmisor(final Integer emisor) {
		this.emisor = emisor;
	}

	/**
	 * @param estado
	 *            the estado to set
	 */
	public void setEstado(final String estado) {
		this.estado = estado;
	}

	/**
	 * @param fechaString
	 *            the fechaString to set
	 */
	public void setFechaString(final String fechaString) {
		this.fechaString = fechaString;
	}

	/**
	 * @param fechaStringUTC
	 *            the fechaStringUTC to set
	 */
	public void setFechaStringUTC(final String fechaStringUTC) {
		this.fechaStringUTC = fechaStringUTC;
	}

	/**
	 * @param fechaTimestamp
	 *            the fechaTimestamp to set
	 */
	public void setFechaTimestamp(final String fechaTimestamp) {
		this.fechaTimestamp = fechaTimestamp;
	}

	/**
	 * @param fechaTimestampUTC
	 *            the fechaTimestampUTC to set
	 */
	public void setFechaTimestampUTC(final String fechaTimestampUTC) {
		this.fechaTimestampUTC = fechaTimestampUTC;
	}

	/**
	 * @param iDemisor
	 *            the iDemisor to set
	 */
	public void setIDemisor(final Integer iDemisor) {
		IDemisor = iDemisor;
	}

	/**
	 * @param iDreceptor
	 *            the iDreceptor to set
	 */
	public void setIDreceptor(final Integer iDreceptor) {
		IDreceptor = iDreceptor;
	}

	/**
	 * @param idmensaje
	 *            the idmensaje to set
	 */
	public void setIdmensaje(final Integer idmensaje) {
		this.idmensaje = idmensaje;
	}

	/**
	 * @param idtipo
	 *            the idtipo to set
	 */
	public void setIdtipo(final Integer idtipo) {
		this.idtipo = idtipo;
	}

	/**
	 * @param imagenEmisor
	 *            the imagenEmisor to set
	 */
	public void setImagenEmisor(final String imagenEmisor) {
		this.imagenEmisor = imagenEmisor;
	}

	/**
	 * @param imagenReceptor
	 *            the imagenReceptor to set
	 */
	public void setImagenReceptor(final String imagenReceptor) {
		this.imagenReceptor = imagenReceptor;
	}

	/**
	 * @param mensaje
	 *            the mensaje to set
	 */
	public void setMensaje(final String mensaje) {
		this.mensaje = mensaje;
	}

	/**
	 * @param nombreEmisor
	 *            the nombreEmisor to set
	 */
	public void setNombreEmisor(final String nombreEmisor) {
		this.nombreEmisor = nombreEmisor;
	}

	/**
	 * @param nombreReceptor
	 *            the nombreReceptor to set
	 */
	public void setNombreReceptor(final String nombreReceptor) {
		this.nombreReceptor = nombreReceptor;
	}

	/**
	 * @param receptor
	 *            the receptor to set
	 */
	public void setReceptor(final Integer receptor) {
		this.receptor = receptor;
	}

	/**
	 * @param tipo
	 *            the tipo to set
	 */
	public void setTipo(final String tipo) {
		this.tipo = tipo;
	}

}
