/*
 * Checked exception that the photo services throw when a failed request's error message contains
 * "401".
 */
package com.pelrator.mobile.servicios.excepciones;

public class UnauthorizedException extends Exception {

    /**
     * Para serializar
     *
     */
    private static final long serialVersionUID = 7976163857608944975L;

}
