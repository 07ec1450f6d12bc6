package com.pelrator.mobile.servicios.foto;

import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.partido.FotoDTO;
import com.pelrator.mobile.servicios.ServiciosBasePelraTor;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;

import java.util.Locale;

import lombok.SneakyThrows;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;

/**
 * Servicios de obtencion de foto mas votada utilizando Spring Rest Template.
 *
 *
 */
public class ServicioDeFotoMasVotada extends ServiciosBasePelraTor {

    /**
     * Id de inicio de sesion
     */
    private String _idSesion;
    /**
     * Id del elemento consultado
     */
    private String _idTipo;
    /**
     * Tipo de liga
     */
    private TiposLigaConstantesDTO _tipoLiga;
    /**
     * Tipo del elemento consultado
     */
    private String _tipo;

    /**
     * The order is tipo then idTipo, the reverse of the field declarations, so callers must pass
     * them in this order.
     */
    public ServicioDeFotoMasVotada(Locale locale, String idSesion, String tipo, String idTipo, TiposLigaConstantesDTO tipoLiga) {
        super(locale, true);
        _idSesion = idSesion;
        _idTipo = idTipo;
        _tipo = tipo;
        // A null league type falls back to MODESTO, so getCampo() is always safe in
        // obtenerFotoMasVotada.
        if (tipoLiga == null) {
            _tipoLiga = TiposLigaConstantesDTO.MODESTO;
        } else {
            _tipoLiga = tipoLiga;
        }
    }

    /**
     * Envia la peticion POST y devuelve el cuerpo de la respuesta.
     *
     * @param url Direccion del servicio
     * @param parameterNames Nombre de los parametros
     * @param parameterValues Valores de los parametros
     * @return Foto devuelta por el servicio
     */
    @SneakyThrows
    private FotoDTO sendRequestPost(String url, String[] parameterNames, Object[] parameterValues) {
        FotoDTO responseObject = null;
        ResponseEntity<FotoDTO> responseEntity = null;
        try {
            // Create a new RestTemplate instance
            createHttpHeadersAndRestTemplate(true);

            // Add the common headers
            agregarCabeceras(getRequestHeaders());
            // Send the parameters as a URL-encoded form
            getRequestHeaders().setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            // Build the form parameters
            MultiValueMap<String, Object> params = postMultiValueParams(parameterNames, parameterValues);
            // Create the HttpEntity instance
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<MultiValueMap<String, Object>>(params, getRequestHeaders());
            // Add the message converters
            getRestTemplate().getMessageConverters().add(new GsonHttpMessageConverter());
            // Get the response to the given request
            responseEntity = getRestTemplate().exchange(url, HttpMethod.POST, requestEntity, FotoDTO.class);
			// Verify that the HTTP response's code is `200 OK`
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                // Escapes undeclared through @SneakyThrows; it is not a RestClientException, so
                // the 401 mapping in the caller does not apply.
                throw new WebServiceStatusFailException();
            } else {
                responseObject = responseEntity.getBody();
            }
        } catch (RestClientException ex) {
            // Rethrown so obtenerFotoMasVotada can map a 401 to UnauthorizedException.
            throw ex;
        }
        return responseObject;
    }

    /**
     * Método para obtener la foto mas votada.
     *
     * @return FotoDTO con la información de la foto más votada
     * @throws UnauthorizedException
     */
    public FotoDTO obtenerFotoMasVotada() throws UnauthorizedException, WebServiceStatusFailException {
        FotoDTO respuesta = null;
        String url = LOGIN_API_URL;
        {
            try {
                // The league field goes under "t" here, not "tipo"; "tipo" carries the element
                // type string.
                Object[] parameterValues = {"Foto", "masVotada", _idSesion, _idTipo, _tipo, _tipoLiga.getCampo()};
                respuesta = sendRequestPost(url, new String[]{"s", "fc", "idSesion", "idTipo", "tipo", "t"}, parameterValues);
            } catch (RestClientException ex) {
                // The match is on message text only, so a 401 is recognised wherever it appears in
                // the message.
                if (ex.getMessage().contains("401")) {
                    throw new UnauthorizedException();
                } else {
                    throw ex;
                }
            }
        }
        return respuesta;
    }

}
