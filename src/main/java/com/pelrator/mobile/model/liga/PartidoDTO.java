/*
 * Holds one match as mutable, mostly nullable fields: teams, clubs, goals, dates, counters, link
 * data and a numeric state, each read and written through plain getters and setters. Two accessors
 * go beyond that. getEstado turns an unset state into 0, and convertToCalendar builds a local
 * Calendar from a seconds timestamp without touching any field. The nested enums give the numeric
 * state codes and the one-letter streak codes as named constants. The class never reads them
 * itself, so callers match fields against getCampo values.
 */
package com.pelrator.mobile.model.liga;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pelrator.mobile.model.base.BaseDTO;

import java.sql.Date;
import java.util.Calendar;

/**
 * Turns off Android lint's UseValueOf check for the whole class.
 */
@SuppressLint("UseValueOf")
public class PartidoDTO extends BaseDTO {

	private String tipo;
	private String nombreEnlace;
	private String urlEnlace;
	
	private String fechaString;
	private String fechaStringUTC;
	private Integer idPartido;
	private Integer idLiga;
	private Integer idClubLocal;
	private Integer idClubVisitante;
	private Integer idUsuario;
	private String nombreEquipoLocal;
	private String iconoEquipoLocal;
	private String nombreEquipoVisitante;
	private String iconoEquipoVisitante;
	private Integer golesLocal;
	private Integer golesVisitante;
	private Integer numeroComentarios;
	private Integer numeroMedias;
	private Integer idCampoLocal;
	private String fecha;
	private String fechaResultado;
	private String fechaCompleta;
	private String hora;
	private String karma;
	private String positivo;
	private String negativo;
	/**
	 * Boxed Boolean, so it is null until set, and unboxing it in a condition would throw.
	 */
	private Boolean terminado;
	/**
	 * Read through getEstado, which reports 0 while this is null. Set values are expected to be
	 * EstadoPartidoDTO codes.
	 */
	private Integer estado;
	/**
	 * These are the same letters as the RachaPartidoDTO codes, so compare them with getCampo()
	 * using equals.
	 */
	private String racha;  // "d", "v", "e"
	private Integer golesLocalAlt;
	private Integer golesVisitanteAlt;
	private String nombreCampoLocal;
	private String nombreLiga;
	private String hashtag;
	private String idEquipoLocal;
	private String idEquipoVisitante;
	
	public String getFechaString() {
        return fechaString;
    }

    public void setFechaString(String _fechaString) {
        this.fechaString = _fechaString;
    }
    
    public String getFechaStringUTC() {
        return fechaStringUTC;
    }

    public void setFechaStringUTC(String _fechaStringUTC) {
        this.fechaStringUTC = _fechaStringUTC;
    }

	public String getTipo() {
        return tipo;
    }

    public void setTipo(String _tipo) {
        this.tipo = _tipo;
    }
	
	public String getNombreEnlace() {
        return nombreEnlace;
    }

    public void setNombreEnlace(String _nombreEnlace) {
        this.nombreEnlace = _nombreEnlace;
    }
    
    public String getUrlEnlace() {
        return urlEnlace;
    }

    public void setUrlEnlace(String _urlEnlace) {
        this.urlEnlace = _urlEnlace;
    }
	
	public Integer getIdPartido() {
		return idPartido;
	}

	public void setIdPartido(Integer idPartido) {
		this.idPartido = idPartido;
	}

	public Integer getIdLiga() {
		return idLiga;
	}

	public void setIdLiga(Integer idLiga) {
		this.idLiga = idLiga;
	}

	public Integer getIdClubLocal() {
		return idClubLocal;
	}

	public void setIdClubLocal(Integer idClubLocal) {
		this.idClubLocal = idClubLocal;
	}

	public Integer getIdClubVisitante() {
		return idClubVisitante;
	}

	public void setIdClubVisitante(Integer idClubVisitante) {
		this.idClubVisitante = idClubVisitante;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getNombreEquipoLocal() {
		return nombreEquipoLocal;
	}

	public void setNombreEquipoLocal(String nombreEquipoLocal) {
		this.nombreEquipoLocal = nombreEquipoLocal;
	}

	public String getIconoEquipoLocal() {
		return iconoEquipoLocal;
	}

	public void setIconoEquipoLocal(String iconoEquipoLocal) {
		this.iconoEquipoLocal = iconoEquipoLocal;
	}

	public String getNombreEquipoVisitante() {
		return nombreEquipoVisitante;
	}

	public void setNombreEquipoVisitante(String nombreEquipoVisitante) {
		this.nombreEquipoVisitante = nombreEquipoVisitante;
	}

	public String getIconoEquipoVisitante() {
		return iconoEquipoVisitante;
	}

	public void setIconoEquipoVisitante(String iconoEquipoVisitante) {
		this.iconoEquipoVisitante = iconoEquipoVisitante;
	}

	public Integer getGolesLocal() {
		return golesLocal;
	}

	public void setGolesLocal(Integer golesLocal) {
		this.golesLocal = golesLocal;
	}

	public Integer getGolesVisitante() {
		return golesVisitante;
	}

	public void setGolesVisitante(Integer golesVisitante) {
		this.golesVisitante = golesVisitante;
	}

	public Integer getNumeroComentarios() {
		return numeroComentarios;
	}

	public void setNumeroComentarios(Integer numeroComentarios) {
		this.numeroComentarios = numeroComentarios;
	}

	public Integer getNumeroMedias() {
		return numeroMedias;
	}

	public void setNumeroMedias(Integer numeroMedias) {
		this.numeroMedias = numeroMedias;
	}

	public Integer getIdCampoLocal() {
		return idCampoLocal;
	}

	public void setIdCampoLocal(Integer idCampoLocal) {
		this.idCampoLocal = idCampoLocal;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	
	public String getFechaResultado() {
		return fechaResultado;
	}

	public void setFechaResultado(String fechaResultado) {
		this.fechaResultado = fechaResultado;
	}
	
	public String getFechaCompleta() {
		return fechaCompleta;
	}

	public void setFechaCompleta(String fechaCompleta) {
		this.fechaCompleta = fechaCompleta;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getKarma() {
		return karma;
	}

	public void setKarma(String karma) {
		this.karma = karma;
	}

	public String getPositivo() {
		return positivo;
	}

	public void setPositivo(String positivo) {
		this.positivo = positivo;
	}

	public String getNegativo() {
		return negativo;
	}

	public void setNegativo(String negativo) {
		this.negativo = negativo;
	}

	public Boolean getTerminado() {
        return terminado;
    }

    public void setTerminado(Boolean _terminado) {
        this.terminado = _terminado;
    }
    
    /**
     * Falls back to 0 so callers can unbox or switch on the result without a null check. 0 is the
     * SIN_RESULTADO code. For example, a DTO that never had setEstado called returns 0 here, while
     * toString still prints estado=null.
     */
    public Integer getEstado() {
        if (estado == null) {
            return 0;
        }
        return estado;
    }

    public void setEstado(Integer _estado) {
        this.estado = _estado;
    }
    
    public String getRacha() {
        return racha;
    }

    public void setRacha(String _racha) {
        this.racha = _racha;
    }
    
    public Integer getGolesLocalAlt() {
        return golesLocalAlt;
    }

    public void setGolesLocalAlt(Integer _golesLocalAlt) {
        this.golesLocalAlt = _golesLocalAlt;
    }
    
    public Integer getGolesVisitanteAlt() {
        return golesVisitanteAlt;
    }

    public void setGolesVisitanteAlt(Integer _golesVisitanteAlt) {
        this.golesVisitanteAlt = _golesVisitanteAlt;
    }
    
    public String getNombreCampoLocal() {
        return nombreCampoLocal;
    }

    public void setNombreCampoLocal(String nombreCampoLocal) {
        this.nombreCampoLocal = nombreCampoLocal;
    }
    
    public String getNombreLiga() {
        return nombreLiga;
    }

    public void setNombreLiga(String nombreLiga) {
        this.nombreLiga = nombreLiga;
    }
    
    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }
    
    /**
     * The backing field is declared near the end of the class, after the enums.
     */
    public String getFechaTimestamp() {
        return fechaTimestamp;
    }

    public void setFechaTimestamp(String fechaTimestamp) {
        this.fechaTimestamp = fechaTimestamp;
    }

    public String getIdEquipoLocal() {
        return idEquipoLocal;
    }

    public void setIdEquipoLocal(String _idEquipoLocal) {
        this.idEquipoLocal = _idEquipoLocal;
    }

    public String getIdEquipoVisitante() {
        return idEquipoVisitante;
    }

    public void setIdEquipoVisitante(String _idEquipoVisitante) {
        this.idEquipoVisitante = _idEquipoVisitante;
    }

    /**
     * Uses only its argument, not instance state. The input is read as seconds since the epoch, so
     * 1,000 becomes 1,000,000 milliseconds before the date is built. A null argument makes the
     * unboxing in the multiplication throw NullPointerException, which is caught, so the result is
     * null. Callers must check for null before using the Calendar.
     */
    public Calendar convertToCalendar(Long timestamp) {
        
        Calendar cal = null;
        
        try {
            // Timestamp en segundos 
            timestamp *= 1000;
            // java.sql.Date extends java.util.Date and keeps the full millisecond instant, so
            // Calendar.setTime accepts it and no time of day is lost.
            Date date = new Date(timestamp);

            // Uses the default time zone and locale, so field reads such as HOUR_OF_DAY give
            // device-local values for the given instant.
            cal = Calendar.getInstance();
            cal.setTime(date);
            
        } catch (Exception e) {
            // Only the exception's text is logged, and null is returned as the failure signal.
            Log.e("Error en la conversion de fechas :: PartidoDTO ", e.toString());
            cal = null;
        }          
              
        return cal;
        
    }	

	/**
	 * Prints the raw estado, so an unset state appears as null and not as getEstado's 0. It leaves
	 * out nombreEnlace, fechaString, fechaStringUTC, fechaTimestamp, fechaTimestampUTC and
	 * horaDeterminada, so those fields never appear in log output.
	 */
	@Override
	public String toString() {
		return "PartidoDTO [tipo=" + tipo + ", idPartido=" + idPartido
				+ ", idLiga=" + idLiga + ", idClubLocal=" + idClubLocal
				+ ", idEquipoLocal=" + idEquipoLocal + ", idUsuario=" + idUsuario 
				+ ", nombreEquipoLocal=" + nombreEquipoLocal + ", iconoEquipoLocal=" + iconoEquipoLocal 
				+ ", idClubVisitante=" + idClubVisitante + ", idEquipoVisitante=" + idEquipoVisitante 
				+ ", nombreEquipoVisitante=" + nombreEquipoVisitante + ", iconoEquipoVisitante=" + iconoEquipoVisitante 
				+ ", golesLocal=" + golesLocal + ", golesVisitante=" + golesVisitante 
				+ ", numeroComentarios=" + numeroComentarios + ", numeroMedias=" + numeroMedias 
				+ ", idCampoLocal=" + idCampoLocal + ", fecha=" + fecha 
				+ ", fechaResultado=" + fechaResultado + ", fechaCompleta=" + fechaCompleta 
				+ ", hora=" + hora + ", karma=" + karma 
				+ ", positivo=" + positivo + ", negativo=" + negativo 
				+ ", terminado=" + terminado + ", estado=" + estado
				+ ", racha=" + racha + ", golesLocalAlt=" + golesLocalAlt 
				+ ", golesVisitanteAlt=" + golesVisitanteAlt + ", nombreCampoLocal=" + nombreCampoLocal
                + ", nombreLiga=" + nombreLiga + ", hashtag=" + hashtag + ", urlEnlace=" + urlEnlace + "]";
	}
	
	/********* ENUM *********/
	
	public enum EstadoPartidoDTO {
		
		/**
		 * Codes run 0 to 6 in declaration order. There is no lookup from a code back to a
		 * constant, so match a stored estado by comparing it with getCampo().
		 */
		SIN_RESULTADO(0),
		PUBLICADO(1),
		PENDIENTE_DE_VOTACION(2),
		APLAZADO(3),
		ALTERNATIVO(4),
		ALTERNATIVO_APLAZADO(5),
		EN_JUEGO(6);
		
		/**
		 * Boxed Integer: compare it with equals and not ==, since both sides of such comparisons
		 * are Integer objects.
		 */
		private Integer _campo = null;

        EstadoPartidoDTO(Integer campo) {
            _campo = campo;
        }

        public Integer getCampo() {
            return _campo;
        }
		
	}
	
	public enum RachaPartidoDTO {
		
		/**
		 * getCampo returns lowercase single letters that differ from the constant names. For
		 * example, EMPATE.getCampo() is "e" while name() is "EMPATE".
		 */
		VICTORIA("v"),
		EMPATE("e"),
		DERROTA("d");
		
		private String _campo = null;

        RachaPartidoDTO(String campo) {
            _campo = campo;
        }

        public String getCampo() {
            return _campo;
        }
		
	}
	
	/**
	 * Declared after the enums but used by getFechaTimestamp and setFechaTimestamp above. Like the
	 * other strings, it stays null until set.
	 */
	private String fechaTimestamp;
	/**
	 * A primitive int, so unlike the other numeric fields it starts at 0 and can never be null.
	 */
	private int horaDeterminada;

	private String fechaTimestampUTC;

	public int getHoraDeterminada() {
		return horaDeterminada;
	}

	public void setHoraDeterminada(int horaDeterminada) {
		this.horaDeterminada = horaDeterminada;
	}
}
