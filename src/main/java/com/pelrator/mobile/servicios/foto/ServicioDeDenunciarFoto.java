package com.pelrator.mobile.servicios.foto;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;

import java.util.Locale;

import org.springframework.web.client.RestClientException;

/**
 * Servicios de denuncia de foto utilizando Spring Rest Template.
 *
 *
 */
public class ServicioDeDenunciarFoto extends ServiciosBasePelraTor {

    /**
     * Id de inicio de sesion
     */
    private String _idSesion;
    /**
     * Id de la foto a denunciar
     */
    private String _idFoto;
    /**
     * Tipo de liga
     */
    private TiposLigaConstantesDTO _tipo;

    /**
     * A null league type falls back to MODESTO, so denunciarFoto can always call getCampo() on it.
     */
    public ServicioDeDenunciarFoto(Locale locale, String idSesion, String idFoto, TiposLigaConstantesDTO tipo) {
        super(locale, true);
        _idSesion = idSesion;
        _idFoto = idFoto;
        if (tipo == null) {
            _tipo = TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipo = tipo;
        }
    }

    /**
     * Método para denunciar una foto.
     *
     * @return BaseDTO con la respuesta de la denuncia
     * @throws UnauthorizedException
     */
    public BaseDTO denunciarFoto() throws UnauthorizedException {
        BaseDTO respuesta = null;
        String url = LOGIN_API_URL;

        try {
            // Paired by index with the names on the next line, e.g. "fc"="denunciar" and
            // "tipo"=the league field.
            Object[] parameterValues = {"Foto", "denunciar", _idSesion, _idFoto, _tipo.getCampo()};
            respuesta = genericRequestPost(url, new String[]{"s", "fc", "idSesion", "idFoto", "tipo"}, parameterValues);
        } catch (RestClientException ex) {
            // Any RestClientException whose message contains "401" becomes UnauthorizedException;
            // every other one is rethrown as it is.
            if (ex.getMessage().contains("401")) {
                throw new UnauthorizedException();
            } else {
                throw ex;
            }
        }
        return respuesta;
    }
}
