package com.pelrator.mobile.servicios.excepciones;

/**
 * Excepcion que se controla cuando el servicio web devuelve un codigo de error
 *
 *
 */
public class WebServiceStatusFailException  extends Exception {

    /**
	 * Para serializar
	 */
    private static final long serialVersionUID = -2692005359440430704L;

}
