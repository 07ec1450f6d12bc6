/*
 * Reports a comment to the web service by posting "Comentario"/"denunciar" with the session,
 * comment id, match id, reason text and league type, and the type defaults to MODESTO when null.
 * The request itself is delegated to the base class's genericRequestPost. A RestClientException
 * whose message contains "401" is turned into UnauthorizedException, and other ones are rethrown.
 */
package com.pelrator.mobile.servicios.comentario;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import org.springframework.web.client.RestClientException;

public class ServicioDeDenunciarComentario extends ServiciosBasePelraTor {

    private String _idSesion;
    private Integer _idComentario;
    private Integer _idPartido;
    private String _motivo;
    private TiposLigaConstantesDTO _tipo;

    public ServicioDeDenunciarComentario(Locale locale, String idSesion, Integer idComentario, Integer idPartido, String motivo, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _idComentario = idComentario;
        _idPartido = idPartido;
        _motivo = motivo;
        if (tipo == null)
            _tipo = TiposLigaConstantesDTO.MODESTO;
        else
            _tipo = tipo;
    }

    public BaseDTO enviarDenuncia() throws UnauthorizedException, WebServiceStatusFailException {
        String url = LOGIN_API_URL;
        try {
            // Construccion peticion al WS.
            String[] fields = {
                    "s",
                    "fc",
                    "tipo",
                    "idSesion",
                    "idComentario",
                    "idPartido",
                    "motivo"
            };
            // Values line up by index with fields, so "motivo" receives _motivo as the last pair.
            Object[] values = {
                    "Comentario",
                    "denunciar",
                    _tipo.getCampo(), _idSesion, _idComentario, _idPartido, _motivo
            };

            // genericRequestPost performs the POST and returns the reply as the general BaseDTO
            // type.
            return genericRequestPost(url, fields, values);
        } catch (RestClientException e) {
            //Se produjo un 401 u otro status fuera del 2xx
            if (e.getMessage().contains("401"))
                throw new UnauthorizedException();
            else {
                // Errors that do not mention "401" propagate unchanged.
                throw e;
            }
        }

    }
}
