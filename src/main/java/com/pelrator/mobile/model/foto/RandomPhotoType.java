/*
 * Pairs each of four constants with a fixed lowercase string, which getCampo returns unchanged.
 */
package com.pelrator.mobile.model.foto;

public enum RandomPhotoType {

    LIGA("liga"),
    EQUIPO("equipo"),
    PARTIDO("partido"),
    CAMPO("campo");

    private String _campo;

    RandomPhotoType(String campo){
        this._campo = campo;
    }

    public String getCampo(){
        return _campo;
    }
}
