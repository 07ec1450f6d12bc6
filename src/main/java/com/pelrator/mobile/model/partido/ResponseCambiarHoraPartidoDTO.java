/*
 * Wraps a single ResponsePartidoDTO, with its goals, media and comments, as one response object;
 * the field stays null until setPartido is called.
 */
package com.pelrator.mobile.model.partido;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseCambiarHoraPartidoDTO extends BaseDTO{

    private ResponsePartidoDTO partido;

    public ResponsePartidoDTO getPartido() {
        return partido;
    }

    public void setPartido(ResponsePartidoDTO partido) {
        this.partido = partido;
    }
}
