package com.pelrator.mobile.model.usuario;

import com.pelrator.mobile.model.base.BaseDTO;

/**
 * Answer of the session check: only ok, error and msg.
 */
public class ResponseComprobarUsuarioDTO extends BaseDTO {
}
